/*
 * Shows one review passed in through the launching intent, with its long text, short text and star
 * rating, plus a back button that finishes the screen.
 */
package com.velnevio.customframing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_Full_Review_Page extends AppCompatActivity {

    TextView longCommentText, shortCommentText;

    RatingBar ratingBar;

    ImageView backButton;

    String shortText, longText, ratingStars;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_review_page);
        getSupportActionBar().hide();


        longCommentText = (TextView) findViewById(R.id.txtLongcom);
        shortCommentText = (TextView) findViewById(R.id.txtShortCom);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        backButton = findViewById(R.id.ivBackButton);

        Intent in = getIntent();
        longText = in.getStringExtra("longText");
        shortText = in.getStringExtra("shortText");
        ratingStars = in.getStringExtra("stars");

        longCommentText.setText(longText);
        shortCommentText.setText(shortText);

        // The "stars" extra must be a numeric string such as "4.5"; a missing extra or non-numeric
        // text makes Float.parseFloat throw, and onCreate fails.
        ratingBar.setRating(Float.parseFloat(ratingStars));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish returns to whichever screen opened the review.
                finish();
            }
        });
    }
}
