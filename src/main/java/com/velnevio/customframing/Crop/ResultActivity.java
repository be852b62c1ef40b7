/*
 * Shows a cropped image full screen. onCreate reads the image Uri and a "bw" extra from the
 * intent, then hands a BitmapLoader to a single-thread executor. The loader decodes a downsampled
 * bitmap off the main thread and posts the result, with an EXIF-based rotation matrix, back to the
 * main looper. A grey colour filter is applied when the "bw" extra is 1. Any failure is shown as a
 * short toast.
 */
package com.velnevio.customframing.Crop;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.customframing.R;
import com.velnevio.customframing.simplecropview.util.ImageUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResultActivity extends AppCompatActivity {
    private ImageView resultImage;
    private ExecutorService executor;

    /**
     * Static nested class, so it holds no implicit reference to the activity; everything it needs
     * is passed to the constructor.
     */
    public static class BitmapLoader implements Runnable {
        Context context;
        Uri imageUri;
        ImageView imageView;
        int maxSize;
        private Handler handler;

        /**
         * The constructor runs on the caller's thread (onCreate, the main thread), so setting the
         * colour filter here touches the view safely; only the value 1 turns on greyscale, and the
         * default -1 leaves colours unchanged.
         */
        public BitmapLoader(Context context, Uri uri, ImageView imageView, int i, int bw_mode) {
            this.handler = new Handler(Looper.getMainLooper());
            this.context = context;
            this.imageUri = uri;
            this.imageView = imageView;
            this.maxSize = i;
            if (bw_mode == 1) {  // apply the b/w to the image.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                imageView.setColorFilter(filter);
            }
        }

        @Override
        public void run() {
            // EXIF orientation is read on the worker thread and captured as final so the posted
            // Runnable can build the matrix from it.
            final int orientation = ImageUtils.getExifOrientation(this.context, this.imageUri);
            int maxSize = ImageUtils.getMaxSize();
            // The decode limit is the smaller of the caller's cap and the limit ImageUtils
            // reports, e.g. min(2048, 4096) = 2048.
            int max_result_image = Math.min(this.maxSize, maxSize);
            try {
                final Bitmap cropped = ImageUtils.decodeSampledBitmap(this.context, this.imageUri, max_result_image);
                // Views may only be changed on the main thread, so the bitmap and matrix are
                // applied through the main-looper handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("Cropped Imasge Uri: " + imageUri);
                        imageView.setImageMatrix(ImageUtils.getMatrixFromExifOrientation(orientation));
                        imageView.setImageBitmap(cropped);
                    }
                });
            } catch (OutOfMemoryError out) {
                out.printStackTrace();
                showLoadError();
            } catch (Exception e) {
                e.printStackTrace();
                showLoadError();
            }
        }

        private void showLoadError() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Could not load the image", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Uses the longer side of the display, capped at 2048: a 1080x2340 screen gives max(1080,
     * 2340) = 2340, then min(2340, 2048) = 2048.
     */
    private int getMaxDisplaySize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displaySize = Math.max(dm.widthPixels, dm.heightPixels);
        return Math.min(displaySize, 2048);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_result);
        this.resultImage = (ImageView) findViewById(R.id.result_image);

        // With a single thread, loads run one at a time in the order they were submitted.
        executor = Executors.newSingleThreadExecutor();
        Uri originalUri = getIntent().getData();
        int bw_mode = getIntent().getIntExtra("bw", -1);
        executor.submit(new BitmapLoader(this, originalUri, resultImage, getMaxDisplaySize(), bw_mode));
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new submissions but does not interrupt a load already running; that load
        // may still post to the handler afterward.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
