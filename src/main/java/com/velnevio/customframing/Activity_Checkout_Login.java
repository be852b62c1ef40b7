/*
 * Checkout entry screen for a user who is not signed in. It hides the action bar, applies two
 * fonts loaded from assets to the title and two text buttons, and routes taps to guest billing,
 * registration or login. Guest checkout and sign-in each pass a flag of "1" and finish this
 * screen, while account creation keeps it on the back stack.
 */
package com.velnevio.customframing;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_Checkout_Login extends AppCompatActivity {

    Typeface regularFont,boldFont;
    TextView checkoutTitleText,guestButtonText,createAccountText;
    ImageView signInImage,googleLoginImage,facebookLoginImage,backButtonImage;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_login);
        getSupportActionBar().hide();

        backButtonImage = findViewById(R.id.ivBackButton);
        // The back arrow only finishes, returning to the screen below this one on the back stack.
        backButtonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // createFromAsset throws if a font file is absent from assets, so these paths must match
        // the packaged files.
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/productsansregular.ttf");
        boldFont =  Typeface.createFromAsset(getAssets(), "fonts/productsansbold.ttf");

        checkoutTitleText = (TextView) findViewById(R.id.txtCheckout);
        guestButtonText = (TextView) findViewById(R.id.txtAsGuest);
        createAccountText = (TextView) findViewById(R.id.txtCreateAcc);
        signInImage= (ImageView) findViewById(R.id.imgSignIn);
        googleLoginImage = (ImageView) findViewById(R.id.imgGoogleLogin);
        facebookLoginImage = (ImageView) findViewById(R.id.imgFacebookLogin);


        checkoutTitleText.setTypeface(regularFont);
        guestButtonText.setTypeface(boldFont);
        createAccountText.setTypeface(boldFont);
        // Guest checkout starts at the billing address form with Guestflag "1", and this screen is
        // finished so it is no longer on the back stack.
        guestButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Activity_Checkout_Login.this, BillingAddressActivity.class);
                intent.putExtra("Guestflag","1");
                startActivity(intent);
                Activity_Checkout_Login.this.finish();

            }
        });
        // Registration is started without finishing, so backing out of it returns to this choice
        // screen.
        createAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_Checkout_Login.this,Activity_Registration.class));
            }
        });
        // Login receives Loginflag "1", and this screen is finished after starting it.
        signInImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Activity_Checkout_Login.this, Activity_Login.class);
                intent.putExtra("Loginflag","1");
                startActivity(intent);
                Activity_Checkout_Login.this.finish();
            }
        });
        googleLoginImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        facebookLoginImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });



    }
}
