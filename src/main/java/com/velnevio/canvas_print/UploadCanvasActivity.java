/*
 * Runs the canvas print's upload screen. The upload button starts ImagePicker's gallery pick. The
 * result comes back in onActivityResult, which reads only the picture's pixel size. It then opens
 * EditCanvasPrintActivity with that size.
 */
package com.velnevio.canvas_print;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.velnevio.customframing.R;
import com.velnevio.customframing.databinding.CardBaseBinding;
import com.velnevio.util.ImagePicker;

import java.io.IOException;
import java.io.InputStream;

/**
 * The canvas print's upload screen: its upload button picks a picture, which opens the editor with
 * the picture and its size in pixels.
 */
public class UploadCanvasActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is bound through CardBaseBinding, whose uploadImage view carries the button.
        CardBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_canvas);
        binding.uploadImage.setOnClickListener(view -> ImagePicker.pickImage(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but a successful gallery result with a uri is ignored, so a cancelled pick
        // leaves the user on this screen.
        if (resultCode == RESULT_OK && requestCode == ImagePicker.galleryRequestCode && data != null && data.getData() != null) {
            Uri uri = data.getData();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds, decodeStream returns no bitmap and fills only outWidth and
            // outHeight, so even a large picture costs no pixel memory here.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                e.printStackTrace();
                // When the picture can't be opened, the editor is not started.
                return;
            }
            // The picked uri is passed for both uri arguments, followed by the measured width and
            // height.
            EditCanvasPrintActivity.Companion.start(this, uri, uri, options.outWidth, options.outHeight);
        }
    }
}
