/*
 * Shows a chosen photo in a crop view, sized against a picture frame described by a JSON
 * configuration, and hands the cropped result back to the hosting activity. onCreate restores the
 * rotation count, saved ratio and image path from shared preferences and static fields.
 * onViewCreated binds the views. onActivityCreated then runs loadCropData, which parses the JSON
 * from RxActivity.jsonString, decodes and orients the image, and fills the crop view. Taps go
 * through onClick: ratio buttons switch the crop mode and tint the pressed button. Apply runs an
 * RxJava chain that crops, saves to the media store, recomputes the print width and height in
 * updateRatioAndSize, and writes the edited JSON and ratio back to preferences.
 */
package com.velnevio.customframing.Crop;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.AppConfig;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.R;
import com.velnevio.customframing.RecyclerItemClickListener;
import com.velnevio.customframing.opengl.AspectVertexBuffer;
import com.velnevio.customframing.simplecropview.CropImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.SingleSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;

/**
 * Acts both as the click listener for every toolbar button and as the GLSurfaceView renderer, so
 * the three GL callbacks run on the GL thread rather than the main thread. Static fields such as
 * rotationIndex and blackWhiteMode are shared by every instance.
 */
public class CropFragment extends Fragment implements GLSurfaceView.Renderer, View.OnClickListener {
    private CropImageView cropView;
    private GLSurfaceView glView;
    ImageButton rotateLeftButton;
    ImageButton rotateRightButton;
    ImageButton fitImageButton;
    ImageButton applyButton;
    ImageButton deleteButton;
    ImageButton ratio1x1Button;
    ImageButton ratio3x4Button;
    ImageButton ratio4x3Button;
    ImageButton ratio9x16Button;
    ImageButton bwButton;
    ImageButton rotateButton;
    ImageButton pickImageButton;
    SharedPreferences preferences;
    private String lastJson;
    View firstView;
    RecyclerView filterRecycler;
    HorizontalScrollView filterScrollView;
    RelativeLayout effectLayout;
    ImageView originalImage;
    ImageView bwImageView;
    /**
     * Returns the path of a "simplecropview" folder under the external storage root, creating it
     * when missing. Returns "" when the root or the folder cannot be written, so
     * saveBitmapToGallery then builds a path of "/" plus the file name.
     */
    public static String getSaveDirectory() {
        File file = Environment.getExternalStorageDirectory();
        if (file.canWrite()) {
            file = new File(file.getPath() + "/simplecropview");
        } else {
            file = null;
        }
        if (file != null) {
            if (!file.exists()) {
                // noinspection ResultOfMethodCallIgnored
                file.mkdirs();
            }
        } else {

            return "";
        }
        if (file.canWrite()) {
            return file.getPath();
        }
        return "";
    }
    /**
     * Size handed to createScaledBitmap in loadCropData; after the scaling steps there it ends
     * equal to the decoded bitmap's own size.
     */
    double targetWidth, targetHeight;
    private String frameWidth;
    /**
     * Screen pixels per configuration unit: half the screen width divided by unitWidth.
     */
    public double pixelsPerUnit;
    /**
     * 1 while the crop view shows the grayscale copy, 0 for the original; set only by the
     * thumbnail taps.
     */
    public static int blackWhiteMode = 0;
    public double unitWidth;
    /**
     * Raw pixel size of the image file, read without decoding pixels and before any EXIF rotation.
     */
    public static int imageHeightPx = 0;
    public static int imageWidthPx = 0;
    boolean rotatedFlag = false;
    JsonObject glassJson;
    /**
     * Quarter turns applied to the image, kept in the "rotateImage" preferences under "imgRotateD"
     * and replayed by loadCropData.
     */
    public static int rotationIndex = 0;
    String savedJson;
    /**
     * Oriented image shown in the crop view; also the source for the grayscale copy and the
     * gallery copy in outputUri.
     */
    Bitmap sourceBitmap;
    public DisplayMetrics displayMetrics;
    int halfScreenWidth;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Frame width and height as text: read from the first cut's "w" and "h", then replaced by
     * updateRatioAndSize after each crop.
     */
    private String widthValue;
    private String heightValue;
    private String frameName;
    private String frameCode;
    private String frameWidthText;
    private Uri fileUri = null;
    /**
     * Frame size in screen pixels (units times pixelsPerUnit); used as the custom crop ratio.
     */
    private double cropWidthPx;
    private double cropHeightPx;
    /**
     * First four numbers of the cut's "position" array, with x and y stored as absolute values.
     */
    double cropWidth, cropHeight, cropX, cropY;
    String lineThick;

    /**
     * Parsed configuration tree. positionJson is the first entry of the "cuts" array and is the
     * same object that rootJson holds, so property changes on it show up in rootJson.toString().
     */
    JsonObject rootJson, dataJson, configJson, positionJson;
    JsonArray cutsArray, positionArray;
    /**
     * The "Ratio" string from the "imageRatio" preferences; "" when none has been saved.
     */
    public String ratioKey;
    String imagePath;
    File imageFile;

    /**
     * Only receives the surface size; nothing else in this class calls it.
     */
    private AspectVertexBuffer glRenderer = new AspectVertexBuffer();
    private double scale = 1;

    /**
     * Collects the subscriptions started by the apply button.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * JPEG here makes extensionOf return "jpeg" and the media store MIME type "image/jpeg".
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Gallery entry of the oriented source image, created in loadCropData; it is the uri the apply
     * button passes to cropBuilder.
     */
    private Uri outputUri;

    /**
     * Creates the fragment with an empty arguments bundle; no state is passed in through it.
     */
    public static CropFragment newInstance() {
        final CropFragment fragment = new CropFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call inserts a new media store row whose name comes from the current time to the
     * second.
     */
    public Uri getOutputUri() {
        final Uri uri = saveBitmapToGallery(getContext(), compressFormat);
        return uri;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs the views bound in onViewCreated and the imagePath and rotationIndex set in
        // onCreate, both of which the fragment lifecycle runs before this callback.
        loadCropData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {



            case R.id.buttonFitImage:

                // FREE lets the user drag the crop frame to any shape.
                cropView.setCropMode(CropImageView.CropMode.FREE);

                fitImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOrder), PorterDuff.Mode.MULTIPLY);
                applyButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio1x1Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio3x4Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio4x3Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio9x16Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                rotateButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                bwButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                pickImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.buttonApply: {
                // Uses the one-argument setColorFilter, which applies SRC_ATOP instead of the
                // MULTIPLY used elsewhere.
                applyButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.teal_green));
                // The crop and save run asynchronously; success is handled in the subscriber
                // inside cropAndSave, not here.
                final io.reactivex.disposables.Disposable disposable = cropAndSave(outputUri);
                disposables.add(disposable);

                if (ratioKey == "") {
                    String customText = AppConfig.customText;
                }

                fitImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio1x1Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio3x4Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio4x3Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio9x16Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                rotateButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                bwButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                pickImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);

                break;
            }
            case R.id.buttonDelete: {
                // Delete clears the global selection and coupon state and blanks "image" and
                // "cart_image_url" on the first cut, so the in-memory JSON no longer names an
                // image.
                deleteButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.teal_green));
                AppConstants.selectedIndex = 0;
                AppConstants.deleteFlag = 1;
                AppConfig.promoCode = null;
                AppConstants.selectedImage = null;
                AppConfig.customText = "";
                AppConfig.couponCode = "";
                AppConstants.imageUrl = "";
                positionJson.addProperty("image", "");
                positionJson.addProperty("cart_image_url", "");

                // Reads the stored JSON string and writes the same value back; the edits to
                // positionJson above do not reach it.
                String s=Activity_HomePage.configPrefs.getString("jsonObjString","");
                SharedPreferences.Editor editor3 = Activity_HomePage.configPrefs.edit();
                editor3.putString("jsonObjString", s);
                editor3.apply();
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("rotateImage",
                        Context.MODE_PRIVATE).edit();

                // Resets the stored rotation so the next onCreate starts with no quarter turns.
                editor.putInt("imgRotateD", 0);
                editor.apply();

                SharedPreferences.Editor editorImgPath = getActivity().getSharedPreferences("imgstore",
                        Context.MODE_PRIVATE).edit();
                // Clears the stored image path, ratio and saved URL, so onCreate next reads "" for
                // both the path and ratioKey.
                editorImgPath.clear().apply();
                SharedPreferences.Editor editorRatio = getActivity().getSharedPreferences("imageRatio",
                        Context.MODE_PRIVATE).edit();

                editorRatio.clear().apply();
                SharedPreferences.Editor imagePath = getActivity().getSharedPreferences("SaveImageUrl", Context.MODE_PRIVATE).edit();
                imagePath.clear().apply();
                ((RxActivity) getActivity()).resetAndOpenNavigation(null, cropView.getActualCropRect());
                // Closes the screen after the activity has been told to reset, passing a null uri
                // and the current crop rectangle.
                getActivity().finish();

                break;
            }

            case R.id.button1_1:

                // SQUARE locks the frame to 1:1.
                cropView.setCropMode(CropImageView.CropMode.SQUARE);

                ratio1x1Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOrder), PorterDuff.Mode.MULTIPLY);
                applyButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                fitImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio3x4Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio4x3Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio9x16Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                rotateButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                bwButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                pickImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.button3_4:

                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);

                ratio3x4Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOrder), PorterDuff.Mode.MULTIPLY);
                applyButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                fitImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio1x1Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio4x3Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio9x16Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                rotateButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                bwButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                pickImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);

                break;
            case R.id.button4_3:

                cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);

                ratio4x3Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOrder), PorterDuff.Mode.MULTIPLY);
                applyButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                fitImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio1x1Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio3x4Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio9x16Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                rotateButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                bwButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                pickImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);

                break;
            case R.id.button9_16:

                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                // Only the 9:16 case tints the crop view itself. LIGHTEN keeps the lighter value
                // per channel, so the red channel is pushed to full. No other case in this handler
                // removes the tint.
                cropView.setColorFilter(Color.RED, PorterDuff.Mode.LIGHTEN);

                ratio9x16Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOrder), PorterDuff.Mode.MULTIPLY);
                applyButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                fitImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio1x1Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio3x4Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio4x3Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                rotateButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                bwButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                pickImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);

                break;
            case R.id.buttonBW:

                // Shows the panel with the original and black-and-white thumbnails and hides the
                // filter tabs and firstView.
                bwButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOrder), PorterDuff.Mode.MULTIPLY);

                effectLayout.setVisibility(View.VISIBLE);
                filterScrollView.setVisibility(View.GONE);
                firstView.setVisibility(View.GONE);

                fitImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                applyButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio1x1Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio3x4Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio4x3Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio9x16Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                rotateButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                pickImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);

                break;
            // Returns from the effects panel to the plain crop view, hiding the effect layout, GL
            // view and filter list.
            case R.id.buttonRotateRight:
                effectLayout.setVisibility(View.INVISIBLE);
                cropView.setVisibility(View.VISIBLE);
                glView.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.GONE);
                firstView.setVisibility(View.VISIBLE);
                break;
            case R.id.image_black_white:
            case R.id.image_original:


                    // The grayscale copy is rebuilt pixel by pixel from sourceBitmap on every tap,
                    // on the main thread. The original tap restores sourceBitmap itself.
                    if(v.getId()==R.id.image_black_white) {
                        cropView.setImageBitmap(toGrayscale(sourceBitmap));
                        blackWhiteMode = 1;
                    }else{
                        blackWhiteMode = 0;
                        cropView.setImageBitmap(sourceBitmap);
                    }

                break;

            case R.id.buttonRotate: {
                // Each tap turns the image a quarter turn clockwise in the crop view.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                //save in preferences
                rotatedFlag = true;
                // The counter runs 0, 1, 2, 3, 4 and the tap after 4 resets it to 0. For example,
                // at 3 the test passes and it becomes 4; at 4 it falls to the else branch and
                // becomes 0.
                if (rotationIndex <= 3) {
                    rotationIndex += 1;
                } else {
                    rotationIndex = 0;
                }
                // Stored so that onCreate and loadCropData can replay the same number of turns
                // when the screen is built again.
                final SharedPreferences.Editor editor = getActivity().getSharedPreferences("rotateImage",
                        Context.MODE_PRIVATE).edit();

                editor.putBoolean("imgRotate", rotatedFlag);
                editor.putInt("imgRotateD", rotationIndex);
                System.out.println("rotatedigree= " + rotatedFlag + " / " + rotationIndex);
                editor.apply();


                rotateButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOrder), PorterDuff.Mode.MULTIPLY);
                applyButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                fitImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio1x1Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio3x4Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio4x3Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio9x16Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                bwButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                pickImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                break;
            }


            case R.id.buttonPickImage:

                // Clears the selected image and its button thumbnail, marks cropStatus "0" and
                // closes the activity.
                AppConstants.selectedImage = null;
                pickImageButton.setImageBitmap(null);

                pickImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOrder), PorterDuff.Mode.MULTIPLY);
                applyButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                fitImageButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio1x1Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio3x4Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio4x3Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                ratio9x16Button.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                rotateButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                bwButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
                AppConstants.cropStatus = "0";
              getActivity().finish();
                break;
        }
    }

    /**
     * Builds the crop from the given source uri, then in flatMap saves the cropped bitmap to a
     * fresh media store row. The work runs on a new thread and the result is delivered on the main
     * thread. On success, sizes are recomputed, the new uri and crop rectangle go to the activity,
     * and the activity finishes. The error consumer is empty, so a failed crop or save leaves the
     * screen unchanged. The returned Disposable is that subscription.
     */
    private io.reactivex.disposables.Disposable cropAndSave(final Uri uri) {
        return cropView.cropBuilder(uri)
                .execute()
                .flatMap(new io.reactivex.functions.Function<Bitmap, SingleSource<Uri>>() {
                    @Override
                    public SingleSource<Uri> apply(final Bitmap bitmap) throws Exception {
                        final com.velnevio.customframing.simplecropview.CropSaveBuilder builder = cropView.save(bitmap);

                        builder.setCompressFormat(compressFormat);
                        // getOutputUri runs here, so the media store insert happens on the worker
                        // thread, not the main thread.
                        return builder.saveTo(getOutputUri());
                    }
                })
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(final io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Uri>() {
                    @Override
                    public void accept(final Uri uri) throws Exception {
                        // Runs before the activity is notified, so widthValue, heightValue, the
                        // stored JSON and the stored ratio already hold the new size.
                        updateRatioAndSize(uri);

                        ((RxActivity) getActivity()).openCropNavigation(uri, cropView.getActualCropRect());

                        getActivity().finish();
                        AppConstants.cropStatus = "0";

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    // Errors are swallowed; nothing is shown or logged.
                    @Override
                    public void accept(final Throwable e) throws Exception {
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        getActivity().getSharedPreferences("IMAGE_URL", Context.MODE_PRIVATE);
        int rotatedValue = 0;
        try {

            SharedPreferences prefs = getContext().getSharedPreferences("rotateImage",
                    Context.MODE_PRIVATE);

            rotatedValue = prefs.getInt("imgRotateD", 0);
            rotationIndex = rotatedValue;

            SharedPreferences imgRatio = getContext().getSharedPreferences("imageRatio",
                    Context.MODE_PRIVATE);

            ratioKey = imgRatio.getString("Ratio", "");


            System.out.println("rotatedigree " + rotatedValue + " / " + ratioKey);

            if (!"".equals(AppConfig.customText)) {
                imagePath = AppConfig.customText;
            } else {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("imgstore", Context.MODE_PRIVATE);

                imagePath = sharedPreferences.getString("OrgimgUrl", "");
            }
        } catch (Exception e) {
            System.out.println("eeeeeeee e" + e);

        }
        // Must be set here, because onCreateView reads it.
        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        new com.google.gson.Gson();

        String sValue = preferences.getString("MyObject", "");
        final View rootView = inflater.inflate(R.layout.activity_cropping_page, null, false);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fitImageButton = (ImageButton) view.findViewById(R.id.buttonFitImage);
        applyButton = (ImageButton) view.findViewById(R.id.buttonApply);
        deleteButton = (ImageButton) view.findViewById(R.id.buttonDelete);
        ratio1x1Button = (ImageButton) view.findViewById(R.id.button1_1);
        ratio3x4Button = (ImageButton) view.findViewById(R.id.button3_4);
        ratio4x3Button = (ImageButton) view.findViewById(R.id.button4_3);
        ratio9x16Button = (ImageButton) view.findViewById(R.id.button9_16);
        bwButton = (ImageButton) view.findViewById(R.id.buttonBW);
        rotateButton = (ImageButton) view.findViewById(R.id.buttonRotate);
        pickImageButton = (ImageButton) view.findViewById(R.id.buttonPickImage);
        rotateLeftButton = (ImageButton) view.findViewById(R.id.buttonRotateLeft);
        rotateRightButton = (ImageButton) view.findViewById(R.id.buttonRotateRight);
        cropView = (CropImageView) view.findViewById(R.id.cropImageView);
        filterScrollView = (HorizontalScrollView) view.findViewById(R.id.tab_bar);
        filterRecycler = (RecyclerView) view.findViewById(R.id.rc_filter);
        filterRecycler = (RecyclerView) view.findViewById(R.id.rc_filter);
        glView = (GLSurfaceView) view.findViewById(R.id.effectsview);
        firstView = view.findViewById(R.id.firstView);
        effectLayout = view.findViewById(R.id.image_effect);
        originalImage = view.findViewById(R.id.image_original);
        bwImageView = view.findViewById(R.id.image_black_white);


        // The client version must be set before setRenderer, and the render mode after it. With
        // WHEN_DIRTY, onDrawFrame runs only after requestRender.
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(this);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        cropView.setVisibility(View.VISIBLE);

        fitImageButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        ratio1x1Button.setOnClickListener(this);
        ratio3x4Button.setOnClickListener(this);
        ratio4x3Button.setOnClickListener(this);
        ratio9x16Button.setOnClickListener(this);
        bwButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        pickImageButton.setOnClickListener(this);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);

        originalImage.setOnClickListener(this);

        // Initialize Recycler View
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setHasFixedSize(true);
        filterRecycler.setLayoutManager(linearLayout);

        FilterAdapter filterAdapter = new FilterAdapter(getActivity());
        filterRecycler.setAdapter(filterAdapter);

        // A tap on a filter item calls selectFilter and then asks the GL view for one new frame.
        filterRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), filterRecycler, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                selectFilter(position);
                glView.requestRender();

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        }));

    }

    /**
     * Has an empty body, so a filter tap only triggers a redraw.
     */
    public void selectFilter(int filter) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (glRenderer != null) {
            glRenderer.setViewSize(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    public Uri insertBitmap(Context context, Bitmap thumbnail) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // insertImage compresses the bitmap into a new gallery entry titled "Title" and returns
        // its content uri as a string.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), thumbnail, "Title", null);
        return Uri.parse(path);
    }

    public String getFilePath(Uri uri) {
        String filePath = null;
        // For content uris, the first row's DATA column gives the file path, so the query needs at
        // least one row. Any other scheme uses the uri's own path. A null uri goes to the else
        // branch, where getPath is called on it.
        if (uri != null && "content".equals(uri.getScheme())) {
            Cursor cursor = getContext().getContentResolver().query(uri, new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
            cursor.moveToFirst();
            filePath = cursor.getString(0);
            cursor.close();
        } else {
            filePath = uri.getPath();
        }

        return filePath;
    }

    /**
     * Builds a name of the form "scv" plus yyyyMMdd_HHmmss plus the extension, and inserts a row
     * for it into the external images table. It writes no pixels. Two calls in the same second get
     * the same name.
     */
    public static Uri saveBitmapToGallery(Context context, Bitmap.CompressFormat format) {
        final long currentTimeMillis = System.currentTimeMillis();
        final Date today = new Date(currentTimeMillis);
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        final String title = dateFormat.format(today);
        final String dirPath = getSaveDirectory();
        final String fileName = "scv" + title + "." + extensionOf(format);
        final String path = dirPath + "/" + fileName;
        final File imageFile = new File(path);

        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + extensionOf(format));
        // From Android 10 the media store names the file itself: it takes the folder, not the path.
        if (android.os.Build.VERSION.SDK_INT < 29) values.put(MediaStore.MediaColumns.DATA, path);
        else values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/simplecropview");

        // Media store dates are in seconds; for example, 1500 ms becomes 1.
        final long seconds = currentTimeMillis / 1000;
        values.put(MediaStore.MediaColumns.DATE_ADDED, seconds);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, seconds);

        // SIZE is filled in only when a file already exists at the built path.
        if (imageFile.exists()) {
            values.put(MediaStore.MediaColumns.SIZE, imageFile.length());
        }

        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Reads frame data from the first cut and the config object, then works out the frame size in
     * screen pixels. It decodes the image twice (pixels, then bounds only), rotates it by its EXIF
     * orientation and shows it in the crop view. It also registers a gallery copy as outputUri and
     * replays the saved quarter turns. Only a JsonParseException in the JSON part is caught.
     */
    private void loadCropData() {
        rootJson = new JsonParser().parse(RxActivity.jsonString).getAsJsonObject();

        String jsonStatus = String.valueOf(rootJson.get("status"));
        String jsonMessage = String.valueOf(rootJson.get("message"));

        dataJson = rootJson.getAsJsonObject("data");

        try {


            String getSSIDValues = String.valueOf(dataJson.get("SSID"));

            String getUSERIDValues = String.valueOf(dataJson.get("USERID"));

            configJson = dataJson.getAsJsonObject("config");

            cutsArray = configJson.getAsJsonArray("cuts");
            // Only the first cut is used. An empty "cuts" array makes get(0) throw an index
            // exception, which the JsonParseException handler does not catch.
            positionJson = (JsonObject) cutsArray.get(0);

            positionArray = positionJson.getAsJsonArray("position");

            // The position array is read as width, height, x, y. The x and y values are made
            // non-negative, so -12.5 becomes 12.5.
            cropWidth = positionArray.get(0).getAsDouble();
            System.out.println("crop_image_width 1: " + cropWidth);
            cropHeight = positionArray.get(1).getAsDouble();
            System.out.println("crop_image_height: " + cropHeight);
            cropX = positionArray.get(2).getAsDouble();
            System.out.println("crop_image_x 1: " + cropX);
            cropX = Math.abs(cropX);
            cropY = positionArray.get(3).getAsDouble();
            System.out.println("crop_image_y 1: " + cropY);
            cropY = Math.abs(cropY);

            System.out.println("crop_image_width: " + cropWidth);
            System.out.println("crop_image_height: " + cropHeight);
            System.out.println("crop_image_x: " + cropX);
            System.out.println("crop_image_y: " + cropY);
            JSONArray cropsArray = new JSONArray();

            String[] positionValues = {String.valueOf(cropX), String.valueOf(cropY), "0", "0"};
            System.out.println("aa=: " + positionValues);

            glassJson = configJson.getAsJsonObject("glass");

            glassJson.get("insidewidth").getAsString();
            glassJson.get("insideheight").getAsString();

            // On the first load, w and h come from the JSON. On a retained instance, the values
            // computed by updateRatioAndSize are written back into the cut instead.
            if (widthValue == null || heightValue == null) {
                widthValue = positionJson.get("w").getAsString();
                heightValue = positionJson.get("h").getAsString();
            } else {
                positionJson.addProperty("w", widthValue);
                positionJson.addProperty("h", heightValue);
                String replaceJson = rootJson.toString();
            }

            positionJson.get("x").getAsString();
            positionJson.get("y").getAsString();
            // The "image" field may be JSON null; the check avoids calling getAsString on
            // JsonNull, which throws.
            if (!positionJson.get("image").isJsonNull()) {
                positionJson.get("image").getAsString();
            }


            String.valueOf(configJson.get("ppi"));
            frameWidth = configJson.get("frameWidth").getAsString();

            lineThick = configJson.get("linethick").getAsString();

            configJson.get("frame_id").getAsInt();

            frameWidthText = String.valueOf(frameWidth);
            // Same pattern as w and h: read the frame name the first time, write the retained
            // value back later.
            if (frameName == null) {
                frameName = configJson.get("frame_name").getAsString();
            } else {
                configJson.addProperty("frame_name", frameName);
            }
            // Frame code and frame width are read or written back together.
            if (frameCode == null || frameWidthText == null) {
                frameWidthText = configJson.get("frameWidth").getAsString();
                frameCode = configJson.get("frame_code").getAsString();
            } else {
                configJson.addProperty("frame_code", frameCode);
                configJson.addProperty("frameWidth", frameWidthText);

            }


        } catch (JsonParseException e) {
            e.printStackTrace();
        }


        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Integer arithmetic: a 1080 px wide screen gives 540, and 1081 gives 54050 / 100 = 540.
        halfScreenWidth = displayMetrics.widthPixels * 50 / 100;

        // Total width in units: border twice, a fixed 8, and the frame width minus line thickness
        // twice. For example, border 1, frameWidth 2 and linethick 0.5 give 2 + 8 + 3 = 13 units,
        // so 540 px gives about 41.54 px per unit, and w = 10 gives cropWidthPx of about 415.4.
        unitWidth = Double.parseDouble(AppConstants.borderWidth) * 2 + (2 * 4) + (Double.parseDouble(frameWidth) - Double.parseDouble(lineThick)) * 2;

        pixelsPerUnit = halfScreenWidth / unitWidth;
        float width = Float.parseFloat(widthValue);
        float height = Float.parseFloat(heightValue);
        cropWidthPx = (float) (width * pixelsPerUnit);
        cropHeightPx = (float) (height * pixelsPerUnit);

        // imagePath must be non-null here; it comes from onCreate.
        fileUri = Uri.fromFile(new File(imagePath));
        imageFile = new File(imagePath);
        sourceBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());


        if (sourceBitmap != null) {
            int width1 = sourceBitmap.getWidth();
            int height1 = sourceBitmap.getHeight();
            bitmapWidth = width1;
            bitmapHeight = height1;

            // Fits the width to cropWidthPx, then grows the result if it falls short of
            // cropHeightPx. For example, 2000x1000 with cropWidthPx 400 gives scale 0.2 and
            // 400x200. With cropHeightPx 300, scale becomes 1.5 and the size 600x300. The target
            // is then reset to 2000x1000, so the scaled copy keeps the file's own size, and scale
            // keeps the last factor.
            scale = cropWidthPx / bitmapWidth;
            targetWidth = bitmapWidth * scale;
            targetHeight = bitmapHeight * scale;
            if (targetHeight < cropHeightPx) {
                scale = cropHeightPx / targetHeight;


                targetWidth = targetWidth * scale;
                targetHeight = targetHeight * scale;
            }
            targetWidth = bitmapWidth;
            targetHeight = bitmapHeight;
        } else {
            System.out.println("eeeeeeeeeeeeeeeeeeeeeee");
        }
        Bitmap imgCrop = Bitmap.createScaledBitmap(sourceBitmap, (int) targetWidth, (int) targetHeight, false);

        originalImage.setImageBitmap(imgCrop);

        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all color; this filter only changes how the black-and-white
        // thumbnail is drawn, not its pixels.
        matrix.setSaturation(0);

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(
                matrix);


        final BitmapFactory.Options options = new BitmapFactory.Options();
        // only read the image size, not the pixels
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(fileUri.getPath()).getAbsolutePath(), options);


        imageHeightPx = options.outHeight;
        imageWidthPx = options.outWidth;

        if (imageFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

            imgCrop = Bitmap.createScaledBitmap(myBitmap, (int) targetWidth, (int) targetHeight, false);

            try {
                ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                Log.d("EXIF", "Exif: " + orientation);

                Matrix matrix1 = new Matrix();
                // Standard EXIF orientation codes: 6, 3 and 8 need clockwise turns of 90, 180 and
                // 270 degrees. Any other value, including the mirrored ones, leaves the matrix as
                // identity.
                if (orientation == 6) {
                    matrix1.postRotate(90);
                } else if (orientation == 3) {
                    matrix1.postRotate(180);
                } else if (orientation == 8) {
                    matrix1.postRotate(270);
                }
                // The rotated copy replaces sourceBitmap, so the thumbnails, grayscale toggle,
                // gallery copy and crop view all use the upright image.
                sourceBitmap = Bitmap.createBitmap(imgCrop, 0, 0, imgCrop.getWidth(), imgCrop.getHeight(), matrix1, false);

                bwImageView.setImageBitmap(sourceBitmap);
                bwImageView.setColorFilter(f);
                bwImageView.setOnClickListener(this);
                // Inserts the upright image into the gallery; this uri is what the apply button
                // crops from.
                outputUri = insertBitmap(getContext(), sourceBitmap);
                cropView.setImageBitmap(sourceBitmap);

                // The frame's pixel size becomes the crop ratio only when an image is selected,
                // for example 415 by 311. Otherwise the crop view keeps its current mode.
                if (AppConstants.selectedImage != null) {
                    cropView.setCustomRatio((int) cropWidthPx, (int) cropHeightPx);
                }

                // Replays the saved quarter turns. An exception anywhere in this try block,
                // including reading EXIF, is dropped; in that case the crop view may never receive
                // the bitmap.
                if (rotationIndex != 0) {
                    //rotate if user rotates to original picture for specific times
                    for (int i = 0; i < rotationIndex; i++) {
                        cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    }
                }
            } catch (final Exception e) {
            }
        }
    }

    /**
     * Averages red, green and blue and keeps alpha, so (200, 100, 30) becomes gray 110. It uses
     * getPixel and setPixel for every pixel, so the time grows with the image area.
     */
    private Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, bmpOriginal.getConfig());
        for (int x = 0; x < bmpOriginal.getWidth(); x++) {
            for (int y = 0; y < bmpOriginal.getHeight(); y++) {
                int pixelvalue = bmpOriginal.getPixel(x, y);
                int alpha = Color.alpha(pixelvalue);
                int red = Color.red(pixelvalue);
                int green = Color.green(pixelvalue);
                int blue = Color.blue(pixelvalue);
                int grayscale = (red + green + blue) / 3;
                bmpGrayscale.setPixel(x, y, Color.argb(alpha, grayscale, grayscale, grayscale));
            }
        }
        return bmpGrayscale;
    }

    /**
     * JPEG maps to "jpeg"; every other format, including WEBP, maps to "png".
     */
    public static String extensionOf(final Bitmap.CompressFormat format) {
        switch (format) {
            case JPEG:
                return "jpeg";
            default:
                return "png";
        }
    }

    /**
     * Turns the cropped image's pixel size into a print width and height, clamps them, stores them
     * in the first cut and the saved JSON, and saves the ratio. For example, a 1440x1080 crop
     * gives 20 by 15 and a ratio of 1.333. With a configured width of 16, w_pixel is 0.8, so the
     * new width equals the configured width, 16, and the height is 16 / 1.333 = 12.
     */
    public void updateRatioAndSize(final Uri uri) {
        String formattedValue = "";

        String filePath = getFilePath(uri);
        // Decodes the saved file only to read its dimensions; a path that does not decode gives a
        // null bitmap here.
        Bitmap newbit = BitmapFactory.decodeFile(new File(filePath).getAbsolutePath());
        double originalWidth = Double.valueOf(newbit.getWidth()) / 72;
        double originalHeight = Double.valueOf(newbit.getHeight()) / 72;
        double ratio = originalWidth / originalHeight;
        System.out.println("ratio    " + ratio + "originalWidth" + originalWidth + "originalHeight" + originalHeight + " newbit.getHeight()" + newbit.getHeight() + "newbit.getWidth()" + newbit.getWidth());

        // Minimum side is 8; widths are capped at 30 and heights at 40.
        double gridSize = Double.parseDouble("8");
        double maxw = 30, maxh = 40;

        double neww;
        double newh;
        System.out.println("wwwwww" + widthValue + "hhhhh" + heightValue);
        double config_width = Double.parseDouble(widthValue);
        double config_height = Double.parseDouble(heightValue);

        double w_pixel = config_width / originalWidth;
        neww = originalWidth * w_pixel;
        newh = neww / ratio;
        formattedValue = new DecimalFormat("##.00").format(Math.round(newh * 100.0) / 100.0);
        System.out.println("-new h 283 neww" + neww + "newh" + newh + "formattedValue" + formattedValue + "originalWidth" + originalWidth + "ratio" + ratio + "newW_pixel" + w_pixel);


        // Raises a side below 8 to 8 and keeps the ratio: width 6 at ratio 2 becomes 8 by 4, and
        // then the height check turns that into 16 by 8.
        if (neww < gridSize) {
            newh = gridSize / ratio;
            neww = gridSize;
        }

        if (newh < gridSize) {
            newh = gridSize;
            neww = ratio * gridSize;
        }

        // If a side is still outside 8..30 wide or 8..40 high, start over from width 12, with the
        // height taken as 12 / ratio. E.g. width 40 at ratio 1.333: the height of 9 is kept, so
        // the result is 12 by 9.
        if (neww < gridSize || neww > maxw || newh < gridSize || newh > maxh) {
            neww = 12;
            newh = 12 / ratio;

            System.out.println("-new h 286 neww" + neww + "newh" + newh);
            // When 12 / ratio is under 8 (ratio above 1.5), the height is pinned at 8 and the
            // width is 8 times the ratio; ratio 2 gives 16 by 8.
            if (newh < gridSize) {
                newh = gridSize;
                neww = ratio * gridSize;
                ratio = neww / newh;
                System.out.println("-new h 292 neww" + neww + "ratio" + ratio);
            } else if (newh >= maxh) {
                newh = 20;
                neww = ratio * 20;

                if (neww <= 3) {
                    neww = 4;
                }
                ratio = neww / newh;
                System.out.println("-new h 300 neww" + neww + "ratio" + ratio);
            }
            // Caps the width at 30 and recomputes the ratio from the current height; ratio 5 gives
            // 40 by 8, which becomes 30 by 8 with ratio 3.75.
            if (neww > maxw) {
                ratio = maxw / newh;
                System.out.println("-new h 300 neww" + maxw + "ratio" + ratio);
                neww = maxw;
            }
        }

        // Rounded to two decimals and turned into Double text, so 13.3333 becomes "13.33" and 12
        // becomes "12.0".
        String w_predict_text1 = String.valueOf(roundValue(neww));
        String h_predict_text1 = String.valueOf(roundValue(newh));
        System.out.println("-new h" + w_predict_text1 + h_predict_text1 + "originalWidth" + originalWidth + "originalHeight" + originalHeight + "newHeight");

        // These replace the retained width and height, so a later loadCropData writes them back
        // into the JSON.
        widthValue = w_predict_text1;
        heightValue = h_predict_text1;

        // positionJson belongs to rootJson, so the JSON string saved below carries the new w and
        // h.
        positionJson.addProperty("w", w_predict_text1);

        positionJson.addProperty("h", h_predict_text1);

        lastJson = configJson.toString();
        System.out.println("Json object string 1 is:::" + lastJson);

        savedJson = rootJson.toString();
        System.out.println("RX X Json object 2 is:::" + savedJson);
        // Saved under "jsonObjString" in the home page's preferences; apply writes the change to
        // disk asynchronously.
        if (savedJson != null && !savedJson.isEmpty()) {
            SharedPreferences.Editor editor2 = Activity_HomePage.configPrefs.edit();
            editor2.putString("jsonObjString", savedJson);
            editor2.apply();
        }

        final SharedPreferences.Editor editorImgRatio = getActivity().getSharedPreferences("imageRatio",
                Context.MODE_PRIVATE).edit();

        // The ratio is stored as Double text and read back into ratioKey by onCreate. It is the
        // pixel ratio unless a clamp branch above recomputed it.
        editorImgRatio.putString("Ratio", String.valueOf(ratio));
        editorImgRatio.apply();
    }

    /**
     * DecimalFormat rounds half-even by default, so 0.125 formats as "0.12", while 8.0 formats as
     * "8" and parses back to 8.0.
     */
    public Double roundValue(double value) {
        // fixed symbols so the formatted text always parses back
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(df.format(value));
    }


}
