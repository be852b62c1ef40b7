package com.velnevio.customframing;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * MyApplication as the phone starts it: Android installs the manifest's content providers (among
 * them FirebaseInitProvider) before Application.onCreate, a step this host leaves out. Retrofit
 * also learns here that it runs on Android, as on the phone's VM, so its callbacks come on the main
 * thread.
 */
public class PhoneApplication extends MyApplication {
    @Override
    public void onCreate() {
        String vm = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, getClassLoader());
            System.setProperty("java.vm.name", vm);
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                provider.attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
