/*
 * Records the device's ANDROID_ID as "udid" in the "mypref" preferences, reads the saved login
 * type, hides the action bar, and after a short delay routes the user. A stored profile (first
 * name, last name and user name or email) or a "guest" login type leads to the home page; anything
 * else leads to the intro page. The splash finishes after starting the next screen, so Back does
 * not return to it.
 */
package com.velnevio.customframing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.velnevio.base.BaseActivity;
import com.velnevio.customframing.databinding.BaseBinding;
import com.velnevio.customframing.viewmodel.ViewModelHolder;

public class Activity_Splash extends BaseActivity<BaseBinding, ViewModelHolder> {
    /**
     * Delay in milliseconds before the routing check runs.
     */
    private static int splashDelayMs = 350;
    private String androidId;
    SharedPreferences prefs;
    public String loginType;

    private void openIntroPage() {
        startActivity(new Intent(Activity_Splash.this, Activity_Intro_Page.class));
    }

    private void openHomePage() {
        startActivity(new Intent(Activity_Splash.this, Activity_HomePage.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("mypref", MODE_PRIVATE);
        //need to save this udid to pref

        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("udid", androidId);
        // commit writes synchronously, so udid is on disk before the delayed routing runs.
        editor.commit();

        SharedPreferences loginPrefs = getSharedPreferences("Logintype", MODE_PRIVATE);
        // Defaults to "" so that a missing login type never matches "guest".
        loginType = loginPrefs.getString("type", "");
        getSupportActionBar().hide();
        MyApplication.getDataPrefs();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // All three profile keys must be present. For example, a first and last name
                // without userNameOrEmail falls through to the guest check.
                if(prefs.contains("firstname") && prefs.contains("lastname") && prefs.contains("userNameOrEmail"))
                {
                    openHomePage();
                }else if(loginType.equals("guest"))
                {
                    openHomePage();
                }else{
                    openIntroPage();
                }
                // Runs after whichever screen was started, removing the splash from the back
                // stack.
                finish();
            }
        }, splashDelayMs);
    }

    @Override
    protected int getBindingVariableId() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected Class<ViewModelHolder> getViewModelClass() {
        return ViewModelHolder.class;
    }



}
