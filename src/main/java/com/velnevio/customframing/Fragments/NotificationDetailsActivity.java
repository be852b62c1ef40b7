/*
 * Shows one notification whose title, message and optional image URL arrive as intent extras, with
 * the action bar hidden and a back container that finishes the activity. The image is loaded with
 * Glide when a URL is given, and the image view is removed from the layout otherwise.
 */
package com.velnevio.customframing.Fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.customframing.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class NotificationDetailsActivity extends AppCompatActivity {

    TextView tvTitle, tvMessage;
    ImageView ivImageUrl;
    private LinearLayout llBackBttonContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        ActionBar actionBar=getSupportActionBar();
        actionBar.hide();
        String title = getIntent().getStringExtra("title");
        String message = getIntent().getStringExtra("message");
        String imageUrl = getIntent().getStringExtra("image_url");
        System.out.println("call noti details"+ imageUrl);

        System.out.println("title: " + title + "message: " + message + " image_url: " + imageUrl);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        ivImageUrl = findViewById(R.id.ivImageUrl);
        llBackBttonContainer = findViewById(R.id.llBackBttonContainer);
        llBackBttonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(title);
        tvMessage.setText(message);

        // Skipping the memory cache makes each opening reload from Glide's disk cache or the
        // network; HIGH priority puts this load ahead of normal requests and dontAnimate shows it
        // without a transition.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(Priority.HIGH)
                .dontAnimate().skipMemoryCache(true)
                .dontTransform();
        // GONE rather than INVISIBLE, so a notification without an image leaves no empty space.
        if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
            ivImageUrl.setVisibility(View.GONE);

        } else {
            // The application context ties this load to the app's lifecycle rather than this
            // activity's.
            RequestBuilder thumbnail = Glide.with(getApplicationContext()).load(imageUrl).apply(options);
            thumbnail.thumbnail(0.5f);
            thumbnail.into(ivImageUrl);
        }

    }
}
