/*
 * Account screen that shows the saved name and email from "mypref". Its logout wipes those
 * preferences and restarts the app at the intro screen, and the back area simply finishes.
 */
package com.velnevio.customframing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_Logout extends AppCompatActivity implements View.OnClickListener {
    TextView nameText, emailText, logoutText;
    RelativeLayout backLayout;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        getSupportActionBar().hide();

        backLayout = (RelativeLayout) findViewById(R.id.rlBackButton);
        backLayout.setOnClickListener(this);
        emailText = (TextView) findViewById(R.id.txtEmail);
        nameText = (TextView) findViewById(R.id.txtName);
        logoutText = (TextView) findViewById(R.id.txtLogout);

        preferences = getSharedPreferences("mypref", MODE_PRIVATE);

        String firstName = preferences.getString("firstname", "");
        String lastName = preferences.getString("lastname", "");
        String emailAddress = preferences.getString("userNameOrEmail", "");

        // With no saved names, both keys default to empty, so the name line shows a single space.
        nameText.setText(firstName + " " + lastName);
        emailText.setText(emailAddress);

        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit rather than apply makes sure the cleared preferences, including userId,
                // are on disk before the intro screen starts.
                preferences.edit().clear().commit();
                Intent in = new Intent(Activity_Logout.this, Activity_Intro_Page.class);
                // The flags empty the task so Back cannot reach screens opened while signed in,
                // and finish also ends this activity.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlBackButton:
                finish();
                break;
        }
    }
}
