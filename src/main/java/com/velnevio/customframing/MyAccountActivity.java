/*
 * Shows the signed-in user's name, email and profile picture from the "mypref" preferences, or a
 * guest view when no user id is stored. onCreate chooses between the two by the stored userId and
 * wires the sign button to match. Guests are sent to the login screen. Signed-in users are logged
 * out of the Facebook SDK, have their preferences cleared and are sent to the intro screen on a
 * fresh task. The activity's own onClick handles only the back container.
 */
package com.velnevio.customframing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.login.LoginManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class MyAccountActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView profileImage;
    TextView userNameText, userEmailText;
    private String userId;
    RelativeLayout backButtonContainer;
    Button signButton;
    /**
     * This is the same "mypref" file SelectionActivity reads, and sign-out clears all of it.
     */
    SharedPreferences userPrefs;

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rlBackBtnContainer)
        {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        getSupportActionBar().hide();

        userPrefs = getSharedPreferences("mypref", MODE_PRIVATE);
        // Defaults to an empty string, so a missing key and an explicitly empty id both lead to
        // the guest view.
        userId = userPrefs.getString("userId", "");

        backButtonContainer = (RelativeLayout) findViewById(R.id.rlBackBtnContainer);
        profileImage = (ImageView) findViewById(R.id.imgProfilePic);
        userNameText = (TextView) findViewById(R.id.tvUserName);
        userEmailText = (TextView) findViewById(R.id.tvUserEmail);
        signButton = (Button) findViewById(R.id.btnSignOut);

        backButtonContainer.setOnClickListener(this);

        if(userId.equalsIgnoreCase("")) {
            userNameText.setText("Welcome Guest");
            userEmailText.setText("Sign In");
            // In guest mode the email label doubles as a sign-in link; in the signed-in branch it
            // gets no listener.
            userEmailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyAccountActivity.this, Activity_Login.class);
                    startActivity(intent);
                }
            });

            // Set only for guests; signed-in users keep the layout's scale type.
            profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // The guest picture is requested with user id 0 from the same endpoint the signed-in
            // branch uses.
            String imgUrl = "https://www.gallery-shop.example/cfqaapi/v4/index.php?user_id=0&size=profile&action=profilepic";
            RequestCreator requestCreator = Picasso.get().load(imgUrl);
            // Picasso decodes the image at 100 by 100 pixels before placing it in the view.
            requestCreator.resize(100, 100);
            requestCreator.into(profileImage);

            signButton.setText("SIGN IN");

            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyAccountActivity.this, Activity_Login.class);
                    startActivity(intent);
                }
            });
        }

        else {
            String firstName, lastname, email;

            firstName = userPrefs.getString("firstname", "");
            lastname = userPrefs.getString("lastname", "");
            email = userPrefs.getString("userNameOrEmail", "");

            // A missing name part leaves a stray space; for example, a first name with no last
            // name shows the first name followed by one space.
            userNameText.setText(firstName + " " + lastname);
            userEmailText.setText(email);

            String imgUrl = "https://www.gallery-shop.example/cfqaapi/v4/index.php?user_id=" + userId + "&size=profile&action=profilepic";
            RequestCreator requestCreator = Picasso.get().load(imgUrl);
            requestCreator.resize(100, 100);
            requestCreator.into(profileImage);

            signButton.setText("SIGN OUT");

            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginManager.getInstance().logOut();
                    // commit writes synchronously, so the preferences are already empty when the
                    // intro screen starts and reads them.
                    userPrefs.edit().clear().commit();
                    Intent logOutIntent = new Intent(MyAccountActivity.this, Activity_Intro_Page.class);
                    // NEW_TASK together with CLEAR_TASK discards the existing back stack, so
                    // pressing back from the intro screen cannot return to this account screen.
                    logOutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(logOutIntent);
                }
            });
        }
    }
}
