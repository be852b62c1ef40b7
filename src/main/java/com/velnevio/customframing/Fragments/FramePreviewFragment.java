/*
 * Builds an on-screen preview of a picture inside a chosen frame and saves a PNG snapshot of it.
 * onCreate reads the sizes passed by newInstance and works out the full framed size in units: the
 * picture, plus the mat margin on each side, plus the frame width minus its lip on each side. It
 * maps that size to half the screen width, then starts ScaleFrameImageTask to download the frame
 * image. onCreateView sizes and layers the frame, the photo and the mat border, and posts a first
 * snapshot. onPostExecute shows the frame and takes another snapshot, whose path lands in the
 * static savedImagePath. updatePreview repeats the setup for new values on the existing views.
 */
package com.velnevio.customframing.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class FramePreviewFragment extends Fragment
{

    /**
     * Static, so it is shared by every instance; saveViewAsImage sets it after each successful
     * write, so it holds the newest snapshot's path.
     */
    public static String savedImagePath;
    ImageView frameImageView, frameRowView, borderView;
    public String imageHeightText;
    public String imageWidthText;
    private String frameWidthText;
    /**
     * borderMargin is the mat width in the same units as "w" and "h"; it is added twice to each
     * virtual dimension.
     */
    double frameWidth, borderMargin = 2.0;
    int previewWidth, previewHeight,maxBitmapHeight,maxBitmapWidth;
    private int totalFrameUnits, matColor;
    String cdnUrl;
    /**
     * Static and overwritten by both onCreate and updatePreview, so every instance sees the most
     * recently configured image path.
     */
    public static String imageUri;
    /**
     * frameBitmap is written on the background thread by ScaleFrameImageTask and read on the main
     * thread in onCreateView and updatePreview, where it may still be null if the download has not
     * finished.
     */
    Bitmap bitmapImage, bitmapFrameImage, frameBitmap;
    private String frameCode;
    ProgressDialog progressDialog;
    DisplayMetrics displayMetrics;
    /**
     * Pixel size of the photo inside the preview: its dimension in units times scale.
     */
    float scaledWidth, scaledHeight;
    RelativeLayout frameContainer;
    RelativeLayout.LayoutParams containerParams;
    private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();


    /**
     * Pixels per virtual unit, from previewWidth divided by virtualWidth.
     */
    public double scale;
    /**
     * Full framed width and height in the units of "w" and "h", including mat and visible frame on
     * both sides.
     */
    public double virtualWidth;
    public double virtualHeight;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("Fragment1", "onAttach()");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getResources();
        // Keys match the ones newInstance writes; sizes travel as strings and are parsed below
        // with Double.parseDouble.
        frameWidthText = getArguments().getString("selected_frame_lipwidth");
        frameWidth = getArguments().getDouble("frameWidth");
        imageWidthText = getArguments().getString("w");
        imageHeightText = getArguments().getString("h");
        getArguments().getInt("framecode");
        getArguments().getString("flag");
        imageUri = getArguments().getString("image_uri");
        frameCode = getArguments().getString("framecode");
        // A null "image_uri" makes this constructor throw. "w", "h" and the lip width must parse
        // as doubles.
        File file = new File(imageUri);
         if(file.exists()){
            System.out.println("Here to get Bitmap!");
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmapImage = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // Scale the picture to a width of 512 px, keeping its aspect ratio
            double imageScale = 512.0 / bitmapImage.getWidth();
            int newHeight = (int) (bitmapImage.getHeight() * imageScale);
            bitmapImage = Bitmap.createScaledBitmap(bitmapImage, 512, newHeight, true);
            bitmapImage.getWidth();
            bitmapImage.getHeight();
            // Truncated copy of the virtual width. Example: w 16, frameWidth 1.5, lip 0.25 gives
            // 16 + 4 + 2.5 = 22.5, stored as 22.
            totalFrameUnits = (int) (Double.parseDouble(imageWidthText) + borderMargin * 2 + (frameWidth - Double.parseDouble(frameWidthText)) * 2);
        }

        // Each side adds borderMargin and the frame width less its lip. Example: w 16, frameWidth
        // 1.5, lip 0.25 gives 22.5.
        virtualWidth = Double.parseDouble(imageWidthText) + (borderMargin * 2) + (frameWidth - Double.parseDouble(frameWidthText)) * 2;


        // Height, like width, subtracts the lip on each side. Example: h 20, frameWidth 1.5,
        // lip 0.25 gives 20 + 4 + 2.5 = 26.5.
        virtualHeight =Double.parseDouble(imageHeightText) + (borderMargin * 2) + (frameWidth - Double.parseDouble(frameWidthText)) * 2;

        displayMetrics = new DisplayMetrics();
        // Needs getActivity() to be non-null, which holds in onCreate because the fragment is
        // attached by then.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The preview takes half of the screen width
        previewWidth = displayMetrics.widthPixels * 50 / 100;
        // Height keeps the virtual aspect ratio. Example: 1080 px wide gives previewWidth 540;
        // virtualHeight 26.5 and virtualWidth 22.5 give 14310 / 22.5 = 636.
        previewHeight = (int) (virtualHeight * previewWidth / virtualWidth);
        // Example: previewWidth 540 over virtualWidth 22.5 gives 24 pixels per unit.
        scale = (double) previewWidth / (double) virtualWidth;
        // Example: with scale 24, a 16 by 20 picture is drawn at 384 by 480 pixels.
        scaledWidth = (float) (Float.parseFloat(imageWidthText) * scale);
        scaledHeight = (float) (Float.parseFloat(imageHeightText) * scale);

        // The path carries the frame code, the integer part of each dimension plus 4, and scale in
        // Java's default double text. Example: 16 by 20 at scale 24 gives segments 20x24 and
        // 24.0.png.
        cdnUrl = "https://cdn1.frames-cdn.example/frames/" + frameCode
                + "/" + ((int) Double.parseDouble(imageWidthText) + 4) + "x" + ((int) Double.parseDouble(imageHeightText) + 4) + "/" + scale + ".png?";

        // The frame is downloaded in the background; onPostExecute shows it once it is in.
        new ScaleFrameImageTask().execute();
        bitmapCache.put("bitmapFrameImage", bitmapFrameImage);

        MyApplication.getDataPrefs().getInt("top_mat_num_color", 0);
        // The mat color comes from "bottom_mat_num_color" when that key exists, and black
        // otherwise.
        if (MyApplication.getDataPrefs().contains("bottom_mat_num_color"))
        {
            matColor = MyApplication.getDataPrefs().getInt("bottom_mat_num_color", 0);
        } else {
            matColor = Color.BLACK;
        }
    }

    /**
     * Packs every argument into the Bundle that onCreate reads back. The fragment must be created
     * this way, since onCreate calls getArguments() without a null check.
     */
    public static FramePreviewFragment newInstance(String frameLipWidth,String frameDesignCode,String imageUri, String frameCode, double frameSize,String w,String h,int defaultFrameColor){
        Bundle args = new Bundle();
        args.putString("selected_frame_lipwidth",  frameLipWidth);
        args.putString("flag", frameDesignCode);
        args.putString("image_uri", imageUri);
        args.putString("framecode", frameCode);
        args.putDouble("frameWidth", frameSize);
        args.putString("w", w);
        args.putString("h", h);
        args.putInt("ppi", defaultFrameColor);
        FramePreviewFragment fragment = new FramePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs after onCreate, so previewWidth, previewHeight and the scaled photo size are
        // already set here.
        View view = inflater.inflate(R.layout.fragment_frame_preview, container, false);
        progressDialog = new ProgressDialog(getActivity());
        Toast.makeText(getContext(), frameWidthText, Toast.LENGTH_LONG).show();
        frameContainer = (RelativeLayout) view.findViewById(R.id.rlFrameContainer);
        frameRowView = (ImageView) view.findViewById(R.id.ivCustomRowFrame);
        frameImageView = (ImageView) view.findViewById(R.id.ivFrameImage);
        borderView = (ImageView) view.findViewById(R.id.borderView);
        // The container and the frame row both take the full preview size, centered, so the frame
        // image covers the whole framed area.
        containerParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameContainer.setLayoutParams(containerParams);
        containerParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameRowView.setLayoutParams(containerParams);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) scaledWidth, (int) scaledHeight);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameImageView.setLayoutParams(params1);
        // The border is 10 px wider and taller than the photo; both are centered, so it reaches 5
        // px past each edge of the photo.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) scaledWidth + 10, (int) scaledHeight + 10);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        borderView.setLayoutParams(params2);
        // If the download is still running this sets null; onPostExecute sets the frame image
        // later.
        frameRowView.setImageBitmap(frameBitmap);
        frameRowView.setBackgroundColor(Color.RED);
        frameImageView.setImageBitmap(bitmapImage);
        borderView.setBackgroundColor(matColor);

        // Queues the snapshot on the main thread instead of taking it while the view is being
        // created. The dialog is cancelled whether or not the save succeeded.
        frameContainer.post(new Runnable() {
            @Override
            public void run() {
                File finalImage = saveViewAsImage(getActivity(), frameContainer);
                if (finalImage != null) {
                    progressDialog.cancel();
                } else {
                    progressDialog.cancel();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Fragment1", "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("Fragment1", "onDetach()");
    }


    // Downloads the frame image and scales it down to fit half of the screen width
    private class ScaleFrameImageTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * scaleFactor is the product of the width and height ratios; each ratio stays 1.0 when
         * that side already fits.
         */
        private double scaleFactor;
        private double widthRatio = 1.0;
        private double heightRatio = 1.0;
        int bitmapWidth, bitmapHeight;


        @Override
        protected Bitmap doInBackground(Void... params) {

            try {
                URL url = new URL(cdnUrl);
                // This writes the fragment's field directly. On IOException the method returns
                // null.
                InputStream inputStream = url.openConnection().getInputStream();
                try {
                    frameBitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }

                System.out.println("For Scale Down");

                // decodeStream returns null for an unreadable stream; the NullPointerException
                // here is caught below like an IOException.
                bitmapWidth = frameBitmap.getWidth();
                bitmapHeight = frameBitmap.getHeight();
                // Both limits use widthPixels, so the frame is fitted into a square half the
                // screen width on each side.
                maxBitmapWidth = (displayMetrics.widthPixels * 50 /100);
                maxBitmapHeight = (displayMetrics.widthPixels * 50 /100);
                // Width is checked first, and the height check then sees the height already
                // reduced by the width ratio.
                if (maxBitmapWidth < bitmapWidth) {
                    widthRatio = (double) maxBitmapWidth / (double) bitmapWidth;
                    bitmapWidth = maxBitmapWidth;
                    bitmapHeight = (int) (bitmapHeight * widthRatio);
                }

                if (maxBitmapHeight < bitmapHeight) {
                    heightRatio = (double) maxBitmapHeight / (double) bitmapHeight;
                    bitmapHeight = maxBitmapHeight;
                    bitmapWidth = (int) (bitmapWidth * heightRatio);
                }




                // The product of both ratios is applied once to the downloaded size. Example:
                // 1080x1350 with a limit of 540 gives 0.5 * 0.8 = 0.4, so 432x540.
                scaleFactor = widthRatio * heightRatio;
                // Both sizes are recomputed from the original dimensions with rounding, rather
                // than from the truncated intermediate values.
                bitmapWidth = (int) Math.round(frameBitmap.getWidth() * scaleFactor);
                bitmapHeight = (int) Math.round(frameBitmap.getHeight() * scaleFactor);
                frameBitmap = Bitmap.createScaledBitmap(frameBitmap, bitmapWidth, bitmapHeight, true);

            }
            catch (IOException | RuntimeException e) {

                System.out.println(e);
                frameBitmap = null;
            }
            // Returns the shared field, which is null after any caught failure.
            return frameBitmap;

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // getContext() is null once the fragment has detached, so the toast is skipped when
            // the download ends late.
            if (bitmap == null && getContext() != null) {
                Toast.makeText(getContext(), "Frame image could not be loaded", Toast.LENGTH_SHORT).show();
            }
            // The snapshot is taken again with the frame in it.
            if (frameRowView != null) {
                // A null bitmap clears the frame row, and the snapshot is then saved without a
                // frame.
                frameRowView.setImageBitmap(bitmap);
                saveViewAsImage(getActivity(), frameContainer);
            }
        }
    }

    private Bitmap captureView(View view) {
        // The bitmap always has the preview size, not the view's measured size; view.draw then
        // paints the view and its children over the background.
        Bitmap returnedBitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // With no background drawable, a white fill keeps the PNG from having transparent
            // areas.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    public File saveViewAsImage(Context context, View view) {
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FramePreview");
        // Returns null when the Pictures/FramePreview folder is missing and cannot be created;
        // savedImagePath then stays unchanged.
        if (!storageDir.exists() && !storageDir.mkdirs())
            return null;
        // The name is the current time in milliseconds, so each call writes a new file instead of
        // replacing the last one.
        String imagePath = storageDir.getPath() + File.separator + System.currentTimeMillis() + ".png";
        File imageFile = new File(imagePath);
        Bitmap bitmap = captureView(view);
        try {
            imageFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            try {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // This is set only after the image was written.
        savedImagePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * The views from onCreateView must already exist; the new frame is shown once it is
     * downloaded.
     */
    public void updatePreview(String frameLipWidth,String frameDesignCode,String imageUri, String frameCode, double frameSize,String w,String h,int defaultFrameColor) {
        // imageUri is static, so this assignment changes the value seen by every instance.
        this.imageUri = imageUri;
        this.frameCode = frameCode;
        this.frameWidth = frameSize;
        this.imageWidthText = w;
        this.imageHeightText = h;
        this.frameWidthText = frameLipWidth;

        File file = new File(imageUri);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmapImage = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            double imageScale = 512.0 / bitmapImage.getWidth();
            int newHeight = (int) (bitmapImage.getHeight() * imageScale);
            bitmapImage = Bitmap.createScaledBitmap(bitmapImage, 512, newHeight, true);
            bitmapImage.getWidth();
            bitmapImage.getHeight();
            Toast.makeText(getContext(), frameLipWidth, Toast.LENGTH_LONG).show();
            totalFrameUnits = (int) (Double.parseDouble(w) + borderMargin * 2 + (frameSize - Double.parseDouble(frameLipWidth)) * 2);
        }


        // Same formulas as onCreate, using the new arguments directly rather than the fields.
        virtualWidth = Double.parseDouble(w) + (borderMargin * 2) + (frameSize - Double.parseDouble(frameLipWidth)) * 2;


        // As in onCreate, height here subtracts the lip as well.
        virtualHeight =Double.parseDouble(h) + (borderMargin * 2) + (frameSize - Double.parseDouble(frameLipWidth)) * 2;

        scale = (double) previewWidth / (double) virtualWidth;

        scaledWidth = (float) (Float.parseFloat(w) * scale);
        scaledHeight = (float) (Float.parseFloat(h) * scale);


        cdnUrl = "https://cdn1.frames-cdn.example/frames/" + frameCode
                + "/" + ((int) Double.parseDouble(w) + 4) + "x" + ((int) Double.parseDouble(h) + 4) + "/" + scale + ".png?";

        // Each call starts its own download task, and whichever task finishes last sets the frame
        // row's image.
        new ScaleFrameImageTask().execute();
        bitmapCache.put("bitmapFrameImage", bitmapFrameImage);

        MyApplication.getDataPrefs().getInt("top_mat_num_color", 0);
        if (MyApplication.getDataPrefs().contains("bottom_mat_num_color")) {
            matColor = MyApplication.getDataPrefs().getInt("bottom_mat_num_color", 0);
        } else {
            matColor = Color.BLACK;
        }

        frameRowView.setImageBitmap(frameBitmap);
        frameRowView.setBackgroundColor(Color.RED);
        frameImageView.setImageBitmap(bitmapImage);


        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        previewWidth = displayMetrics.widthPixels * 50 / 100;
        previewHeight = displayMetrics.heightPixels * 50 / 100;
        previewHeight = (int) (virtualHeight * previewWidth / virtualWidth);

        // Only the frame row, the photo and the border get new sizes here; frameContainer keeps
        // the size set in onCreateView.
        containerParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameRowView.setLayoutParams(containerParams);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) scaledWidth, (int) scaledHeight);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameImageView.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int) scaledWidth + 10, (int) scaledHeight + 10);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        borderView.setLayoutParams(params2);
        frameRowView.setImageBitmap(frameBitmap);
        frameRowView.setBackgroundColor(Color.RED);
        frameImageView.setImageBitmap(bitmapImage);
        borderView.setBackgroundColor(matColor);
    }

}
