/*
 * Shows a locally saved picture full screen with pinch zoom, together with a price string. The
 * file path and the price are both read from the app's data preferences, under "imageposition" and
 * "zoom_prices".
 */
package com.velnevio.customframing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jsibbold.zoomage.ZoomageView;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Activity_Zoom_Picture extends AppCompatActivity {
    private ZoomageView myZoomageView;
    PhotoViewAttacher mAttacher;
    TextView tvPrice;
    RelativeLayout rlContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_picture);
        getSupportActionBar().hide();
        myZoomageView = (ZoomageView) findViewById(R.id.demoView);
        tvPrice= (TextView) findViewById(R.id.tvCustomFramePrice);
        rlContainer= (RelativeLayout) findViewById(R.id.rlBackBtnContainer);
        File image=new File(MyApplication.getDataPrefs().getString("imageposition", ""));
        // If the stored path names no existing file, this whole block is skipped, leaving no
        // picture, no price and no back-tap handler.
        if(image.exists()) {

            // decodeFile returns null for an unreadable or non-image file, and then nothing
            // is shown.
            Bitmap myBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
            // Returning here also skips setting the price and the back-tap listener below.
            if (myBitmap == null) {
                return;
            }
            int height = myBitmap.getHeight();
            int width = myBitmap.getWidth();
            System.out.println("hei and wid are : "+height+" "+width);
            BitmapDrawable background = new BitmapDrawable(getResources(), myBitmap);
            myZoomageView.setImageDrawable(background);
            String price=MyApplication.getDataPrefs().getString("zoom_prices","");
            System.out.println("Zoom Preview Price: "+price);
            tvPrice.setText(price);
            rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // The PhotoViewAttacher is attached to the same view after the drawable is set, and
            // update makes it take up the current image.
            mAttacher = new PhotoViewAttacher(myZoomageView);
            mAttacher.update();

        }
    }

}
