/*
 * Builds the frames screen inside a navigation drawer, and shapes it by whether a user id is saved
 * in the "mypref" preferences. onCreate reads that id once, and an empty value selects the guest
 * path: welcome text, sign-in links and the default profile picture. A non-empty value selects the
 * signed-in path: the saved name and email, the user's own picture, and a sign-out item that wipes
 * the preferences and restarts at the intro screen. It also sends the social icons to external
 * pages and the custom-framing image to the landing screen, and fills a coupon banner from intent
 * extras that the close button can hide. onNavigationItemSelected routes drawer choices and reads
 * the same userId field, so its guest check reflects the state at creation time.
 */
package com.velnevio.customframing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import com.velnevio.customframing.Hepler.ApiConfig;

public class Activity_FramesOnly_Page extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Views looked up in onCreate; the profile image, the two header texts and the cancel image
     * come from the drawer header view, and the rest come from the activity layout.
     */
    ImageView drawerOpenImage, profileImage, profileMenuImage, facebookIcon, instagramIcon, pinterestIcon, closeCouponButton, customFramingImage;

    TextView userNameText, userEmailText, couponCodeText, couponInfoText;

    /**
     * An empty string marks a guest; onCreate sets it once from "mypref", and
     * onNavigationItemSelected reads it again.
     */
    String userId;

    LinearLayout couponLayout;

    /**
     * Coupon texts passed in by the launching intent; either may be null, and a null leaves its
     * TextView empty.
     */
    String couponCode, couponInfo;
    /**
     * Kept as a field so the sign-out listener can later clear this same preferences file.
     */
    SharedPreferences preferences;

    private Menu navigationMenu;
    /**
     * The nav_log_out item, which gets a different title and click listener depending on sign-in
     * state.
     */
    private MenuItem logoutMenuItem;

    public Activity_FramesOnly_Page() {
        new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_frames_only);

        // Toolbar setup
        Toolbar toolbar = findViewById(R.id.toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle draws the toolbar's drawer icon and animates it as the drawer opens and
        // closes; syncState then matches the icon to the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // NavigationView setup
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationMenu = navigationView.getMenu();
        logoutMenuItem = navigationMenu.findItem(R.id.nav_log_out);
        // Turns off nested scrolling on the NavigationView's first child.
        ViewCompat.setNestedScrollingEnabled(navigationView.getChildAt(0), false);

        // Navigation view header items
        View headerView = navigationView.getHeaderView(0);
        preferences = getSharedPreferences("mypref", MODE_PRIVATE);
        // Defaults to the empty string, so a missing key is treated the same as a guest.
        userId = preferences.getString("userId", "");
        System.out.println("USER_ID: " + userId);

        profileMenuImage = findViewById(R.id.ivProfileMenu);
        // The toolbar's profile icon opens the cart for guests and signed-in users alike.
        profileMenuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Activity_FramesOnly_Page.this, Activity_Cart_Items.class);
                startActivity(in);
            }
        });
        userNameText = headerView.findViewById(R.id.tvUserName);
        userEmailText = headerView.findViewById(R.id.tvUserEmail);
        profileImage = headerView.findViewById(R.id.ivProfileImage);

        // equalsIgnoreCase against an empty string is true only for an empty id.
        if (userId.equalsIgnoreCase("")) {
            userNameText.setText("Welcome Guest");
            userEmailText.setText("Sign In");
            userEmailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(Activity_FramesOnly_Page.this, Activity_Login.class);
                    startActivity(in);
                }
            });
            // Guests get the profile picture for user id 0, and the whole URL string goes through
            // ApiConfig.shop here.
            String userURL = ApiConfig.shop("https://www.storefront.example/cfqaapi/v4/index.php?user_id=0&size=profile&action=profilepic");
            System.out.println("PROFILE IMAGE URL: " + userURL);
            profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RequestCreator request = Picasso.get().load(userURL);
            // Picasso scales the picture to 100 by 100 pixels before it is shown in the view.
            request.resize(100, 100);
            request.into(profileImage);

            // For guests the log-out item becomes a sign-in entry.
            logoutMenuItem.setTitle("Sign In");

            logoutMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent in = new Intent(Activity_FramesOnly_Page.this, Activity_Login.class);
                    startActivity(in);
                    // Returning false lets the click continue to onNavigationItemSelected, which
                    // closes the drawer.
                    return false;
                }
            });

        } else {
            String userFirstName = preferences.getString("firstname", "");
            String userLastName = preferences.getString("lastname", "");
            String userEmail = preferences.getString("userNameOrEmail", "");
            // With no saved names, both keys default to empty and this line shows a single space.
            userNameText.setText(userFirstName + " " + userLastName);
            userEmailText.setText(userEmail);
            // Unlike the guest branch, the user id is appended after ApiConfig.shop returns, so it
            // enters the URL exactly as stored.
            String userURL = ApiConfig.shop("https://www.storefront.example/cfqaapi/v4/index.php?user_id=") + userId + "&size=profile&action=profilepic";
            System.out.println("PROFILE IMAGE URL: " + userURL);
            profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RequestCreator request = Picasso.get().load(userURL);
            request.resize(100, 100);
            request.into(profileImage);
            logoutMenuItem.setTitle("Sign Out");

            logoutMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // clear() removes every key in "mypref", including userId, and commit() writes
                    // synchronously, so the intro screen already sees a signed-out state.
                    preferences.edit().clear().commit();
                    Intent in = new Intent(Activity_FramesOnly_Page.this, Activity_Intro_Page.class);
                    // NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back
                    // cannot return to this signed-in screen.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    return false;
                }
            });

        }

        drawerOpenImage = headerView.findViewById(R.id.imageCancel);
        facebookIcon = findViewById(R.id.ivFacebook);
        instagramIcon = findViewById(R.id.ivInsta);
        pinterestIcon = findViewById(R.id.ivPinterest);
        customFramingImage = findViewById(R.id.imgCustom);

        // Sets the header texts and the click handler again with the same values; in the signed-in
        // case it also loads the same profile picture a second time.
        if (userId.equalsIgnoreCase("")) {
            userNameText.setText("Welcome Guest");
            userEmailText.setText("Sign In");
            userEmailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(Activity_FramesOnly_Page.this, Activity_Login.class);
                    startActivity(in);
                }
            });

        } else {
            String userFirstName = preferences.getString("firstname", "");
            String userLastName = preferences.getString("lastname", "");
            String userEmail = preferences.getString("userNameOrEmail", "");
            userNameText.setText(userFirstName + " " + userLastName);
            userEmailText.setText(userEmail);
            String userURL = ApiConfig.shop("https://www.storefront.example/cfqaapi/v4/index.php?user_id=") + userId + "&size=profile&action=profilepic";
            System.out.println("PROFILE IMAGE URL: " + userURL);
            profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RequestCreator request = Picasso.get().load(userURL);
            request.resize(100, 100);
            request.into(profileImage);


        }

        drawerOpenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses Gravity.LEFT here while onNavigationItemSelected uses Gravity.START; in a
                // left-to-right layout both name the same edge.
                drawer.closeDrawer(Gravity.LEFT);
            }
        });


        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each social icon hands an ACTION_VIEW intent to the system, which opens the page
                // in a browser or a matching app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleshop/"));
                startActivity(intent);
            }
        });

        instagramIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/exampleshop/?hl=en"));
                startActivity(intent);
            }
        });

        pinterestIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://in.pinterest.com/exampleshop/"));
                startActivity(intent);
            }
        });

        ImageView imgBanner = (ImageView) findViewById(R.id.imgBanner);
        closeCouponButton = (ImageView) findViewById(R.id.imgCloseCoupon);
        couponInfoText = (TextView) findViewById(R.id.txtCouponInfo);
        couponCodeText = (TextView) findViewById(R.id.txtCouponCode);
        couponLayout = (LinearLayout) findViewById(R.id.layCompleteCoupon);
        String identifire = getIntent().getStringExtra("identifire");
        String bannerImage = getIntent().getStringExtra("imgbanner");
        couponCode = getIntent().getStringExtra("couponCode");
        couponInfo = getIntent().getStringExtra("couponInfo");

        couponCodeText.setText(couponCode);
        couponInfoText.setText(couponInfo);

        customFramingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Activity_FramesOnly_Page.this, LandingPageActivity.class);
                startActivity(in);

            }
        });

        // The activity itself handles this click, and onClick dispatches on the view id.
        closeCouponButton.setOnClickListener(this);

    }

    /**
     * Starts the screen for the chosen drawer item and then closes the drawer; returning true
     * marks the item as selected. The frames item starts nothing, so choosing it only closes the
     * drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_Home) {
            Intent in = new Intent(this, Activity_HomePage.class);
            startActivity(in);
        } else if (id == R.id.nav_frames) {

        } else if (id == R.id.nav_custom_framing) {
            Intent in = new Intent(Activity_FramesOnly_Page.this, Activity_Collage.class);
            startActivity(in);

        } else if (id == R.id.nav_cart_details) {
            // Uses userId as read in onCreate: guests go to the intro screen and signed-in users
            // go to their order history.
            if (userId.equalsIgnoreCase("")) {
                Intent in = new Intent(this, Activity_Intro_Page.class);
                startActivity(in);
            } else {
                Intent in = new Intent(this, Activity_Order_History.class);
                startActivity(in);
            }
        } else if (id == R.id.nav_History) {
            Intent in = new Intent(this, Activity_Collage.class);
            startActivity(in);
        } else if (id == R.id.nav_notification) {
            Intent in = new Intent(Activity_FramesOnly_Page.this, Activity_Collage.class);
            startActivity(in);
        } else if (id == R.id.nav_collage_frame) {
            // Opens the system share sheet with a fixed plain-text subject and body; createChooser
            // shows the picker even when a default app is set.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Here is the share content body";
            String shareSub = "Subject Here";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }


    @Override
    public void onClick(View view) {
        // Only the coupon close button is routed here; GONE removes the banner from the layout, so
        // the content below moves up.
        switch (view.getId()) {
            case R.id.imgCloseCoupon:
                couponLayout.setVisibility(View.GONE);
                break;
        }
    }

}
