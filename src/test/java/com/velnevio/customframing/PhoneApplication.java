package com.velnevio.customframing;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * MyApplication as the phone starts it: Android installs the manifest's content providers (among
 * them FirebaseInitProvider) before Application.onCreate, a step this host leaves out. Retrofit
 * also learns here that it runs on Android, as on the phone's VM, so its callbacks come on the main
 * thread. Robolectric keeps the app's classes between tests where the phone starts a new process,
 * so the database singleton is made anew for each new application.
 */
public class PhoneApplication extends MyApplication {
    static {
        // URL.getContent() answers with the response stream for every type, as on the phone (the
        // desktop JVM turns images into AWT sources). One factory per JVM: the first sandbox sets it.
        try {
            java.net.URLConnection.setContentHandlerFactory(type -> new java.net.ContentHandler() {
                @Override
                public Object getContent(java.net.URLConnection c) throws java.io.IOException {
                    return c.getInputStream();
                }
            });
        } catch (Error alreadySet) {
        }
    }

    @Override
    public void onCreate() {
        String vm = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, getClassLoader());
            System.setProperty("java.vm.name", vm);
            java.lang.reflect.Field db = com.velnevio.customframing.database.FramingDatabase.class.getDeclaredField("instance");
            db.setAccessible(true);
            db.set(null, null);
            // an installed app is signed (the sign-in screen logs its key hash)
            org.robolectric.Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName())
                    .signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
            // and the phone has a device id
            android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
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
