/*
 * Entry screen that offers guest access, sign-in and sign-up. Each time it is created, it saves
 * the device's ANDROID_ID under "udid" in "mypref", so the sign-out paths that clear "mypref" and
 * return here get that key written again. Choosing guest also records the login type in a separate
 * "Logintype" preferences file before the home page opens.
 */
package com.velnevio.customframing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_Intro_Page extends AppCompatActivity implements View.OnClickListener {
    Button signInButton, guestButton;
    TextView signUpButton;
    SharedPreferences preferences;
    String deviceId;
    Typeface appFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_page);
        getSupportActionBar().hide();

        appFont = Typeface.createFromAsset(getAssets(), "fonts/productsansbold.ttf");
        preferences = getSharedPreferences("mypref", MODE_PRIVATE);
        // ANDROID_ID is a device identifier from the secure settings, and commit writes it
        // synchronously before the buttons are set up.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SharedPreferences.Editor editor_1 = preferences.edit();
        editor_1.putString("udid", deviceId);
        editor_1.commit();

        signInButton = (Button) findViewById(R.id.btnSignIn);
        guestButton = (Button) findViewById(R.id.btnGuest);
        signUpButton = (TextView) findViewById(R.id.btnSignUp);

        guestButton.setTypeface(appFont);
        signInButton.setTypeface(appFont);
        signUpButton.setTypeface(appFont);

        guestButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGuest:
                // The pressed background and white text set here are not reset anywhere in this
                // class.
                guestButton.setBackgroundResource(R.drawable.button_back_shape_intro);
                guestButton.setTextColor(getResources().getColor(R.color.white));
                // This local preferences object shadows the field and points at "Logintype", not
                // "mypref"; apply writes it in the background.
                SharedPreferences preferences = getSharedPreferences("Logintype", MODE_PRIVATE);
                SharedPreferences.Editor preferenceEditor = preferences.edit();
                preferenceEditor.putString("type", "guest");
                preferenceEditor.apply();
                Intent intent1 = new Intent(this, Activity_HomePage.class);
                startActivity(intent1);
                break;

            case R.id.btnSignIn:
                signInButton.setBackgroundResource(R.drawable.button_back_shape_intro);
                signInButton.setTextColor(getResources().getColor(R.color.white));
                Intent intent = new Intent(this, Activity_Login.class);
                startActivity(intent);
                break;

            case R.id.btnSignUp:
                // Sign-up opens registration without restyling its view.
                Intent in = new Intent(this, Activity_Registration.class);
                startActivity(in);
                break;
        }

    }
}
