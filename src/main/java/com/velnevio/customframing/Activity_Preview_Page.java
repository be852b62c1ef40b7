/*
 * Shows a preview of a chosen frame with its name, size, shipping time and price, all taken from
 * intent extras. It loads the preview image with Glide from a remote address built around the
 * "ImagePath" extra. The screen also holds a navigation drawer whose items start other activities,
 * and header icons for the cart and the profile. The profile icon picks login or logout by whether
 * user details are stored in the "mypref" preferences opened in onCreate.
 */
package com.velnevio.customframing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velnevio.customframing.Hepler.AppConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;

public class Activity_Preview_Page extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener
{
    ImageView previewImage;
    ImageView cartIcon;
    ImageView profileIcon;

    TextView frameNameText;
    TextView sizeText;
    TextView shippingText;
    TextView totalPriceText;


    /**
     * Opened in onCreate and read by the profile click to choose between the login and logout
     * screens.
     */
    private SharedPreferences prefs;

    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (itemId == R.id.nav_Home) {
            this.startActivity(new Intent(this, Activity_HomePage.class));
        }
        else if (itemId != R.id.nav_frames) {
            if (itemId == R.id.nav_custom_framing) {
                this.startActivity(new Intent(this, NavigationFragment.class));
            }
            else if (itemId == R.id.nav_cart_details) {
                this.startActivity(new Intent(this, Activity_Cart_Items.class));
            }
            else if (itemId == R.id.nav_History) {
                this.startActivity(new Intent(this, Activity_Order_History.class));
            }
            else if (itemId == R.id.nav_notification) {
                this.startActivity(new Intent(this, Activity_Notification.class));
            }
            else if (itemId == R.id.nav_collage_frame) {
                this.startActivity(new Intent(this, Activity_Collage.class));
            }

        }
        ((DrawerLayout)this.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled, so the NavigationView shows it as selected.
        return true;
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        // Only the cart and profile icons register this listener, and any other id returns without
        // action.
        if (id != R.id.ivCartItemsMenu) {
            if (id != R.id.ivProfileMenu) {
                return;
            }

            System.out.println("USER_LOGGED_IN: " + AppConstants.userLoggedIn);
            // All three keys must be present for the user to count as logged in, and missing any
            // one of them opens login. The printed AppConstants flag plays no part in this choice.
            if (!this.prefs.contains("userName") || !this.prefs.contains("userLastName") || !this.prefs.contains("userEmail")) {
                this.startActivity(new Intent(this, Activity_Login.class));
            }
            else {
                this.startActivity(new Intent(this, Activity_Logout.class));
            }
        }
        else {
            this.startActivity(new Intent(this, Activity_Cart_Items.class));
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.navigation_preview_page);
        this.getSupportActionBar().hide();
        final Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        final DrawerLayout drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu button to the drawer, opening and closing it on tap.
        final ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // syncState draws the toggle icon to match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        ((NavigationView)this.findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        this.prefs = this.getSharedPreferences("mypref", MODE_PRIVATE);

        previewImage = findViewById(R.id.imgPreviewPage);
        cartIcon = findViewById(R.id.ivCartItemsMenu);
        profileIcon = findViewById(R.id.ivProfileMenu);
        cartIcon.setOnClickListener(this);
        profileIcon.setOnClickListener(this);

        frameNameText = findViewById(R.id.tvFirst);
        sizeText = findViewById(R.id.tvSecond);
        shippingText = findViewById(R.id.tvShip);
        totalPriceText = findViewById(R.id.tvTotalPrice);
        TextView submitText = findViewById(R.id.txtAddCart);

        String imagePreview = getIntent().getStringExtra("ImagePath");
        String framName = getIntent().getStringExtra("FrameName");
        String price = getIntent().getStringExtra("Price");
        String shippingTime = getIntent().getStringExtra("ShippingTime");
        String tempSize = getIntent().getStringExtra("tempSize");

        frameNameText.setText(framName);
        shippingText.setText(shippingTime);
        // The price extra is shown with a leading dollar sign, so "25" is displayed as "$25".
        totalPriceText.setText("$"+price);

        // With no tempSize extra, the size text keeps whatever the layout gives it.
        if(tempSize!=null){
            sizeText.setText(tempSize);
        }

        // Without an ImagePath extra no load starts, and the image view keeps its layout content.
        if (imagePreview != null) {
            // Caches the image on disk but skips the memory cache, crops it to fill the view with
            // no fade animation, and asks for high load priority.
            RequestOptions requestOptions = new RequestOptions()
                    .dontTransform()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true);
            // The request is bound to the application rather than to this activity, so it is not
            // tied to this screen's lifecycle. The extra is placed as one path segment of the
            // image address.
            RequestBuilder<Drawable> requestBuilder = Glide.with(getApplication())
                    .load("https://cdn1.shop.example/products/image-corner-wom-tight/framed-art/wom/"+imagePreview+"/200/corner-image.jpg?t=26")
                    .apply(requestOptions);
            requestBuilder.thumbnail(0.5f);
            requestBuilder.into(previewImage);
        }
    }
}
