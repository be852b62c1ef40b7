// Stands in for UCropActivity of com.github.yalantis:ucrop, which no registry here serves. It
// shows no crop screen (see UCrop): it reads the picture, scales it down to fit the largest
// result size, writes it to the output Uri (PNG for a .png name, else JPEG) and finishes with
// RESULT_OK and the output Uri, width and height, or with UCrop.RESULT_ERROR and the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows no crop screen, unlike uCrop's UCropActivity, where the user moves and scales the picture
 * inside a crop frame. Here a background thread decodes the input picture and shrinks it to fit
 * the largest result size asked for. It then writes the picture to the output Uri and finishes
 * with RESULT_OK and the output Uri and size, or with UCrop.RESULT_ERROR and the error.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent request = getIntent();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent result = new Intent();
                int resultCode;
                try {
                    Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
                    Bitmap picture = scaledPicture(request.<Uri>getParcelableExtra(UCrop.EXTRA_INPUT_URI),
                            request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
                    boolean png = output.getPath() != null && output.getPath().toLowerCase().endsWith(".png");
                    try (OutputStream out = getContentResolver().openOutputStream(output)) {
                        picture.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
                    result.putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, picture.getWidth());
                    result.putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, picture.getHeight());
                    resultCode = RESULT_OK;
                } catch (IOException | RuntimeException e) {
                    result.putExtra(UCrop.EXTRA_ERROR, e);
                    resultCode = UCrop.RESULT_ERROR;
                }
                final int code = resultCode;
                final Intent data = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(code, data);
                        finish();
                    }
                });
            }
        }).start();
    }

    /** The picture at input, no larger than maxWidth x maxHeight (no limit where 0). */
    private Bitmap scaledPicture(Uri input, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not a picture: " + input);
        }
        int width = maxWidth > 0 ? maxWidth : options.outWidth;
        int height = maxHeight > 0 ? maxHeight : options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap picture;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            picture = BitmapFactory.decodeStream(in, null, options);
        }
        if (picture == null) {
            throw new IOException("Not a picture: " + input);
        }
        float scale = Math.min(1f, Math.min(width / (float) picture.getWidth(), height / (float) picture.getHeight()));
        if (scale < 1f) {
            picture = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                    Math.max(1, Math.round(picture.getHeight() * scale)), true);
        }
        return picture;
    }
}
