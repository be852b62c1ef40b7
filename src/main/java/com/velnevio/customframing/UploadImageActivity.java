/*
 * Runs the upload screen: onCreate binds the header, footer and info-link views to this activity
 * as one shared click listener and builds three page-indicator dots, and onClick routes each tap
 * by view id to the next screen, the cart, or an external page. The cart button reads
 * FramingDatabase and shows an alert when it holds no items. ImageAdapter is a fixed three-item
 * RecyclerView adapter showing frame drawables.
 */
package com.velnevio.customframing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.database.FramingDatabase;

import java.util.Random;
import com.velnevio.customframing.Hepler.ApiConfig;

public class UploadImageActivity extends AppCompatActivity implements View.OnClickListener {


    ImageView backButtonView, uploadImageView, nextButton, facebookFooter, instagramFooter, pinterestFooter, amazonFooter, youtubeFooter;
    /**
     * One indicator view per page, filled in onCreate with dotCount entries.
     */
    private ImageView[] dots;
    /**
     * Set to 3 in onCreate and used as both the array size and the loop bound.
     */
    private int dotCount;
    TextView aboutUsText, helpCenterText, termsOfUseText, returnPolicyText, contactUsText, mobNoText;
    ImageView cartButton;
    FramingDatabase cartManager;

    @Override
    public void onClick(View v) {
        // Opens NavigationFragment through an Intent, so that class must be a registered activity
        // for startActivity to succeed.
        if (v.getId() == R.id.ivNext) {
            startActivity(new Intent(UploadImageActivity.this, NavigationFragment.class));
        } else if (v.getId() == R.id.ivBackButton) {
            // Closing this activity returns to whatever screen launched it, if one is still on the
            // back stack.
            finish();
        } else if (v.getId() == R.id.imgCartbtn) {

            // The cart is read twice, once for the log line and once for the emptiness check; an
            // empty list gets an OK-only alert instead of navigation.
            FramingDatabase cart = FramingDatabase.getInstance(this);
            System.out.println("SIZE OF CART ITEMS LIST: " + cart.loadCartItems());
            if (cart.loadCartItems().isEmpty()) {
                AlertDialog.Builder emptyCartAlertBuilder = new AlertDialog.Builder(this);
                emptyCartAlertBuilder.setTitle("Empty cart!");
                emptyCartAlertBuilder.setMessage("There is no item in cart.");
                emptyCartAlertBuilder.setPositiveButton("OK", null);
                emptyCartAlertBuilder.show();
            } else {
                // The shared AppConstants.cartFlag is reset to empty before the cart screen opens.
                AppConstants.cartFlag = "";
                Intent cartIntent = new Intent(UploadImageActivity.this, Activity_Cart_Items.class);
                startActivity(cartIntent);
            }
            return;
        }
        // Remaining ids map one-to-one to external pages; ids with no case fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.imgCartbtn:

                cartManager = FramingDatabase.getInstance(this);
                if (cartManager.loadCartItems().isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Empty cart!");
                    builder.setMessage("There is no item in cart.");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                } else {
                    AppConstants.cartFlag = "";
                    Intent i = new Intent(UploadImageActivity.this, Activity_Cart_Items.class);
                    startActivity(i);
                }

                break;
            case R.id.ivFacebookFooter:
                // Each social footer icon opens its page with ACTION_VIEW; startActivity throws
                // ActivityNotFoundException if no installed app can handle the link.
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/ExampleShop/"));
                startActivity(facebookIntent);
                break;
            case R.id.ivInstaFooter:
                Intent instaIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.instagram.com/exampleshop/?hl=en"));
                startActivity(instaIntent);
                break;
            case R.id.ivPinterestFooter:
                Intent pinterestIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.pinterest.com/exampleshop/"));
                startActivity(pinterestIntent);
                break;
            case R.id.ivAmazonFooter:
                Intent amazonIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.amazon.com/s?ie=UTF8&field-brandtextbin=ExampleShop&page=1&rh=n%3A1055398"));
                startActivity(amazonIntent);
                break;
            case R.id.ivYoutubeFooter:
                Intent youtubeIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000"));
                startActivity(youtubeIntent);
                break;
            case R.id.txtAboutUs:
                // The info links pass their address through ApiConfig.shop before parsing, so the
                // opened address is whatever that helper returns.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/about_us")));
                startActivity(i);
                break;

            case R.id.txtHelpCenter:
                Intent uri1 = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/help")));
                startActivity(uri1);
                break;

            case R.id.txtTermOfUse:
                Intent uri = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/terms_of_use")));
                startActivity(uri);
                break;
            case R.id.txtContactUs:
                Intent uri2 = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/contact_us")));
                startActivity(uri2);
                break;
            case R.id.txtRetrnPolicy:
                Intent uri3 = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/return")));
                startActivity(uri3);
                break;
            case R.id.txtMobNo:
                Intent uri4 = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/blog/")));
                startActivity(uri4);
                break;

        }
    }

    LinearLayout sliderDots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_upload_image);


        getSupportActionBar().hide();

        // Each view must exist in activity_upload_image; a missing id leaves its field null and
        // the setOnClickListener call below throws NullPointerException.
        facebookFooter = findViewById(R.id.ivFacebookFooter);
        instagramFooter = findViewById(R.id.ivInstaFooter);
        pinterestFooter = findViewById(R.id.ivPinterestFooter);
        amazonFooter = findViewById(R.id.ivAmazonFooter);
        youtubeFooter = findViewById(R.id.ivYoutubeFooter);
        aboutUsText = findViewById(R.id.txtAboutUs);
        termsOfUseText = findViewById(R.id.txtTermOfUse);
        returnPolicyText = findViewById(R.id.txtRetrnPolicy);
        contactUsText = findViewById(R.id.txtContactUs);
        helpCenterText = findViewById(R.id.txtHelpCenter);
        mobNoText = findViewById(R.id.txtMobNo);
        EditText edtEmail = findViewById(R.id.etNewsEmail);

        ImageAdapter adapter = new ImageAdapter(this);
        sliderDots = findViewById(R.id.SliderDots);
        uploadImageView = findViewById(R.id.ivUploadImage);
        // All clickable views share this activity as listener, so onClick must tell them apart by
        // id.
        uploadImageView.setOnClickListener(this);
        backButtonView = findViewById(R.id.ivBackButton);
        backButtonView.setOnClickListener(this);
        cartButton = findViewById(R.id.imgCartbtn);
        cartButton.setOnClickListener(this);
        nextButton = findViewById(R.id.ivNext);
        nextButton.setOnClickListener(this);


        aboutUsText.setOnClickListener(this);
        helpCenterText.setOnClickListener(this);
        termsOfUseText.setOnClickListener(this);
        contactUsText.setOnClickListener(this);
        returnPolicyText.setOnClickListener(this);
        mobNoText.setOnClickListener(this);
        facebookFooter.setOnClickListener(this);
        instagramFooter.setOnClickListener(this);
        pinterestFooter.setOnClickListener(this);
        amazonFooter.setOnClickListener(this);
        youtubeFooter.setOnClickListener(this);
        cartButton.setOnClickListener(this);


        // Three dots, matching the three drawables ImageAdapter shows.
        dotCount = 3;
        dots = new ImageView[dotCount];

        for (int index = 0; index < dotCount; index++) {
            dots[index] = new ImageView(this);
            // Every dot first gets the plain green_dot drawable; only the first is switched to the
            // highlighted one after the loop.
            dots[index].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_dot));

            // WRAP_CONTENT sizes each dot to its drawable.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 8-pixel gaps on each side look narrower on denser
            // screens.
            parms.setMargins(8, 0, 8, 0);
            sliderDots.addView(dots[index], parms);
        }
        // Marks the first page as current; this indexes dots[0], so dotCount must be at least 1.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.slider_green_dot));

    }

    /**
     * Static, so it holds no implicit reference to the activity; it keeps the Context passed in
     * instead.
     */
    private static final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        LayoutInflater inflater;
        private Context context;
        /**
         * Three frame drawables bound by position, so itemCount must not exceed this length or
         * onBindViewHolder throws ArrayIndexOutOfBoundsException.
         */
        private final int[] drawableIds = {R.drawable.ic_custom_frame_one, R.drawable.ic_custom_frame, R.drawable.ic_custom_frame_two};
        private final int[] colors;
        private final int[] indices;
        private final Random random = new Random();
        /**
         * Not final, but nothing in this class changes it, so the list always has three rows.
         */
        private int itemCount = 3;

        ImageAdapter(Context context) {
            this.context = context;
            // Obtains the inflater through the system service; onCreateViewHolder uses it for
            // every row.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Ten random colors and the indices 0 to 9; nextInt(256) yields 0 to 255, a full
            // channel range, and alpha 255 makes each color fully opaque.
            colors = new int[10];
            indices = new int[10];
            for (int index = 0; index < 10; index++) {
                colors[index] = Color.argb(255, random.nextInt(256), random.nextInt(
                        256), random.nextInt(256));
                indices[index] = index;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout_ attributes of item_view's root, so
            // RecyclerView gives the row default layout params.
            View root = inflater.inflate(R.layout.item_view, null);
            return new UploadImageActivity.ImageViewHolder(root);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // The cast holds because onCreateViewHolder only returns ImageViewHolder.
            ImageViewHolder imageView = (ImageViewHolder) holder;
            // For position 1 this shows ic_custom_frame, the middle entry of drawableIds.
            imageView.imageView.setImageDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(),
                            drawableIds[position],
                            null
                    )
            );

            imageView.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

        @Override
        public int getItemCount() {
            // Fixed at 3 regardless of data, matching drawableIds and dotCount.
            return itemCount;
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View v) {
            super(v);
            // Looks up profilePicture once per holder; it is null if item_view has no such id.
            imageView = (ImageView) v.findViewById(R.id.profilePicture);
        }
    }
}
