/*
 * Shows the landing screen. On creation it warns with a non-dismissable dialog when offline, binds
 * the header, footer and link views to one shared click handler, and posts a request whose text
 * response fills the ship-days label. onClick dispatches on the clicked view's id: the next arrow
 * opens NavigationFragment only when connected, footer icons and text links open web pages through
 * ACTION_VIEW intents, and the cart button checks FramingDatabase before opening the cart.
 * onResume repeats the offline check, but skips it while the dialog from onCreate is still
 * showing.
 */
package com.velnevio.customframing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.Hepler.ConnectivityReceiver;
import com.velnevio.customframing.database.FramingDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LandingPageActivity extends AppCompatActivity implements View.OnClickListener  {

    /**
     * Last raw body returned by the ship-days request. The Volley listener writes it and also
     * shows it directly in shipDaysText.
     */
    String shipDaysResponse;

    ImageView backButton, cartButton, uploadImageView, facebookFooterIcon, instagramFooterIcon, nextButton, pinterestFooterIcon, amazonFooterIcon, youtubeFooterIcon, reviewsButton;
    TextView aboutUsText, shipDaysText, termsOfUseText, returnPolicyText, contactUsText, helpCenterText, blogText;
    /**
     * Fetched from FramingDatabase.getInstance each time the cart button is clicked, so it is null
     * until the first click.
     */
    FramingDatabase cartManager;
    /**
     * Kept so onResume can tell whether the launch-time offline dialog is still on screen. It
     * stays null when the device was online at creation.
     */
    AlertDialog offlineAlert;

    ArrayList<String> NUM_PAGES = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landingpage);

        getSupportActionBar().hide();

        // Checked once, before the views are bound. The dialog does not block the rest of
        // onCreate, so the screen is still built and the ship-days request is still sent while
        // offline.
        if (!ConnectivityReceiver.isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LandingPageActivity.this);
            builder.setCancelable(true);
            builder.setTitle("You are offline!");
            builder.setMessage("Turn on mobile data or wifi.");
            // This later call overrides the setCancelable(true) above, so back presses and outside
            // touches do not close the dialog; only the Ok button does.
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
            });

            // Stored in the field rather than a local so that onResume, which runs right after
            // onCreate, sees it showing and does not open a second copy.
            offlineAlert = builder.create();
            offlineAlert.show();
        }

            facebookFooterIcon = (ImageView) findViewById(R.id.ivFacebookFooter);
            instagramFooterIcon = (ImageView) findViewById(R.id.ivInstaFooter);
            pinterestFooterIcon = (ImageView) findViewById(R.id.ivPinterestFooter);
            amazonFooterIcon = (ImageView) findViewById(R.id.ivAmazonFooter);
            youtubeFooterIcon = (ImageView) findViewById(R.id.ivYoutubeFooter);
            aboutUsText = (TextView) findViewById(R.id.txtAboutUs);
            shipDaysText = (TextView) findViewById(R.id.txtShipdays);
            termsOfUseText = (TextView) findViewById(R.id.txtTermOfUse);
            returnPolicyText = (TextView) findViewById(R.id.txtRetrnPolicy);
            contactUsText = (TextView) findViewById(R.id.txtContactUs);
            helpCenterText = (TextView) findViewById(R.id.txtHelpCenter);
            blogText = (TextView) findViewById(R.id.txtMobNo);
            EditText newsEmailInput = (EditText) findViewById(R.id.etNewsEmail);
            reviewsButton = (ImageView) findViewById(R.id.readAllReviews);

            LinearLayout sliderDotspanel = (LinearLayout) findViewById(R.id.SliderDots);

            uploadImageView = (ImageView) findViewById(R.id.ivUploadImage);
            // Every clickable view registers this activity, so all taps funnel into onClick and
            // are told apart by view id.
            uploadImageView.setOnClickListener(this);

            backButton = (ImageView) findViewById(R.id.ivBackButton);
            backButton.setOnClickListener(this);

            cartButton = (ImageView) findViewById(R.id.imgCartbtn);
            cartButton.setOnClickListener(this);

            nextButton = (ImageView) findViewById(R.id.ivNext);
            nextButton.setOnClickListener(this);

            aboutUsText.setOnClickListener(this);
            helpCenterText.setOnClickListener(this);
            termsOfUseText.setOnClickListener(this);
            contactUsText.setOnClickListener(this);
            returnPolicyText.setOnClickListener(this);
            blogText.setOnClickListener(this);

            facebookFooterIcon.setOnClickListener(this);
            instagramFooterIcon.setOnClickListener(this);
            pinterestFooterIcon.setOnClickListener(this);
            amazonFooterIcon.setOnClickListener(this);
            youtubeFooterIcon.setOnClickListener(this);
            cartButton.setOnClickListener(this);
            reviewsButton.setOnClickListener(this);

            // To Load Ship Days
            loadShipDays();
    }

    @Override
    public void onClick(final View v) {
        // Only the reviews branch assigns this; the other branches build their intents inline.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ivNext:
                // Rechecked at tap time rather than reusing the onCreate result, since
                // connectivity may have changed while the screen was open.
                boolean connected= ConnectivityReceiver.isConnected();
                if (connected)
                {
                    startActivity(new Intent(this,NavigationFragment.class));
                }
                else
                {
                    System.out.println("No iternet 007");

                    AlertDialog.Builder builder = new AlertDialog.Builder(LandingPageActivity.this);
                    builder.setCancelable(true);
                    builder.setTitle("You are offline!");
                    builder.setMessage("Turn on mobile data or wifi.");
                    // As in onCreate, this later call wins, so only the Ok button closes the
                    // dialog.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            if (connected) {
                                startActivity(new Intent(LandingPageActivity.this, NavigationFragment.class));
                            }
                        dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }

                break;

            case R.id.ivFacebookFooter:
                // Each social and site link hands a web URI to whatever app handles ACTION_VIEW.
                // startActivity throws ActivityNotFoundException if no installed app can handle
                // it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGallery/")));
                break;
            case R.id.ivInstaFooter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/examplegallery/?hl=en")));
                break;
            case R.id.ivPinterestFooter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pinterest.com/examplegallery/")));
                break;
            case R.id.ivAmazonFooter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/s?ie=UTF8&field-brandtextbin=ExampleGallery&page=1&rh=n%3A1055398")));
                break;
            case R.id.ivYoutubeFooter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC_EXAMPLE_CHANNEL_ID")));
                break;

                //about us txt view
            case R.id.txtAboutUs:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gallery-shop.example/about_us")));
                break;
            case R.id.txtHelpCenter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gallery-shop.example/help")));
                break;
            case R.id.txtTermOfUse:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gallery-shop.example/terms_of_use")));
                break;
            case R.id.txtContactUs:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gallery-shop.example/contact_us")));
                break;
            case R.id.txtRetrnPolicy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gallery-shop.example/return")));
                break;
            // This id is the one bound to blogText, and it opens the blog page.
            case R.id.txtMobNo:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gallery-shop.example/blog/")));
                break;

            case R.id.readAllReviews:
                // Built from the application context and then copied into intent1; the copy
                // carries the same component, so the reviews screen is what starts.
                intent = new Intent(getApplicationContext(), Activity_View_All_Review.class);
                Intent intent1 = new Intent (intent);
                startActivity(intent1);
                break;
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.imgCartbtn:

                // The cart is reloaded on every click, so the empty check reflects items added on
                // other screens.
                cartManager = FramingDatabase.getInstance(LandingPageActivity.this);
                // An empty cart only shows an informational dialog whose OK button has no listener
                // and just closes it. The cart screen opens only when at least one item is stored.
                if ((cartManager.loadCartItems()).isEmpty())
                {
                    AlertDialog.Builder abuilder = new AlertDialog.Builder(LandingPageActivity.this);
                    abuilder.setTitle("Empty cart!");
                    abuilder.setMessage("There is no item in cart.");
                    abuilder.setPositiveButton("OK", null);
                    abuilder.show();
                }
                else {
                    // Reset to an empty string before each navigation from here to the cart
                    // screen.
                    AppConstants.cartSource = "";
                    Intent i = new Intent(LandingPageActivity.this,Activity_Cart_Items.class);
                    startActivity(i);
                }
                break;
        }
    }

    private void loadShipDays() {
        // The endpoint comes from ApiConfig, which MyApplication.onCreate loads before any
        // activity runs.
        String url = ApiConfig.serviceUrl;

        StringRequest req = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        shipDaysResponse = response;
                        // Volley delivers responses on the main thread, so the label can be
                        // updated directly. The whole response body is shown as-is, without
                        // parsing.
                        shipDaysText.setText(shipDaysResponse);
                        System.out.println("webserviceTogetShipdays response :"+shipDaysResponse);
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("webserviceTogetShipdays error : "+error.toString());
                // Failure, including a timeout after the retry, only logs and toasts; the label
                // keeps its layout text.
                Toast.makeText(getApplicationContext(), "Error..check internet", Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("action","getShppingDays");
                // The product code is sent as the string form of 57.
                params.put("prod_code",String.valueOf(57));
                System.out.println("webserviceTogetShipdays param are : "+params);

                return params;
            }
        };
        // Uses a 3000 ms initial timeout, one retry and a multiplier of 1.0. On retry Volley grows
        // the timeout by the timeout times the multiplier, so the second attempt waits 6000 ms,
        // about 9 s in all before onErrorResponse.
        req.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        // Queued on the application singleton's shared queue under its default tag.
        MyApplication.getInstance().addToRequestQueue(req);
    }

    @Override protected void onResume(){
        super.onResume();
        // Skips the dialog while offlineAlert is showing. On an offline launch onCreate shows that
        // dialog and onResume runs immediately after, so without this check two identical dialogs
        // would stack.
        if (!ConnectivityReceiver.isConnected() && (offlineAlert == null || !offlineAlert.isShowing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LandingPageActivity.this);
            builder.setCancelable(true);
            builder.setTitle("You are offline!");
            builder.setMessage("Turn on mobile data or wifi.");
            // The later false wins here too, leaving Ok as the only way to close it.
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();}
            });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

}
