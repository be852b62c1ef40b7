/*
 * Shows the custom-frame screen with a customize button, a back button and a row of four indicator
 * dots. The customize button starts Collage_PreviewWithTabsActivity with no extras, and back
 * finishes this screen. The dots are built in code inside onCreate.
 */
package com.velnevio.collage_framing.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velnevio.customframing.R;

public class Collage_CustomFrameActivity extends AppCompatActivity {
    Button customizeButton;
    LinearLayout sliderContainer;
    private ImageView[] sliderDots;
    private int sliderCount;
    ImageView backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_custom_frame_activity);

        getSupportActionBar().hide();

        this.customizeButton = (Button)findViewById(R.id.btnCustomize);
        this.sliderContainer = (LinearLayout) findViewById(R.id.SliderDots);
        backButton = (ImageView)findViewById(R.id.ivBackButton);
        this.customizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Collage_CustomFrameActivity.this, Collage_PreviewWithTabsActivity.class);
                startActivity(intent);
            }
        });

        // The dot count is fixed here, and the array and the loop below are both sized from it.
        this.sliderCount = 4;
        this.sliderDots = new ImageView[this.sliderCount];

        for (int i = 0; i < this.sliderCount; i++) {
            this.sliderDots[i] = new ImageView(this);
            // Every dot starts with the plain green drawable; only the first dot is changed
            // afterwards.
            this.sliderDots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                    R.drawable.green_dot));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the gap between dots is 8 pixels per side at any screen
            // density.
            layoutParams.setMargins(8, 0, 8, 0);

            this.sliderContainer.addView(this.sliderDots[i], layoutParams);
        }

        // Marks the first dot as current. Nothing in this class moves the mark later.
        this.sliderDots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.slider_green_dot));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
