/*
 * Offers two ways on from the word upload screen: the upload image opens the custom gallery, and
 * the cart icon opens the frame preview.
 */
package com.velnevio.customframing.Word_CutOut;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.customframing.R;

/**
 * Forwards the wordLength String extra unchanged to the gallery screen; if the extra is absent,
 * null is forwarded. The cart icon opens the frame preview with this screen's extras.
 */
public class Activity_Word_Upload_Image extends AppCompatActivity {
    ImageView uploadImage, cartButton;
    String wordLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_image_upload_activity);
        getSupportActionBar().hide();
        uploadImage = (ImageView) findViewById(R.id.imgPicUpload);
        cartButton = (ImageView) findViewById(R.id.imgCartbtn);
        // Read once in onCreate, so both listeners use the value the launching intent carried.
        wordLength = getIntent().getStringExtra("wordLength");

        uploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent gallery = new Intent(Activity_Word_Upload_Image.this, Word_CutOut_Custom_Gallary.class);
                gallery.putExtra("wordLength", wordLength);
                startActivity(gallery);
            }
        });

        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // putExtras(getIntent()) copies every extra of the launching intent into the
                // preview intent, not only wordLength.
                startActivity(new Intent(Activity_Word_Upload_Image.this, Activity_Word_Frame_Preview_Page.class).putExtras(getIntent()));
            }
        });
    }
}
