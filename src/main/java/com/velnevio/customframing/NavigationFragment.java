/*
 * Runs the framing editor. onCreate loads the JSON config from prefs CONFIGSTRING, writes the
 * intent's size, frame and picture into its first cut, saves it and hands its values to
 * applyPreviewSettings. Every applyPreviewSettings call does the same work: it keeps the values in
 * static fields, works out the inside, finished and finalized sizes into the config's glass
 * object, saves the config, redraws the preview bitmap and POSTs getPrice. Glide loads the swatch
 * and the picture asynchronously, and each callback redraws only while its frame code or path is
 * still the current one. addToCart turns the saved config, the price and a PNG of the preview into
 * a CartItems row.
 */
package com.velnevio.customframing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnevio.catalog.adapter.OpeningChoiceAdapter;
import com.velnevio.customframing.Fragments.DecorOptionsFragment;
import com.velnevio.customframing.Fragments.FrameListFragment;
import com.velnevio.customframing.Fragments.GlassFragment;
import com.velnevio.customframing.Fragments.MatSelectionFragment;
import com.velnevio.customframing.Fragments.OpeningSizeFragment;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.gallery.SizeFragment;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.CartData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The framing editor (an activity, despite its name): a preview of the framed picture drawn from
 * the stored config (prefs file CONFIGSTRING, key jsonObjString), its price from the shop, the
 * size, frame, mat, glass and decor fragments in tabs, and add to cart. The fragments and
 * adapters call applyPreviewSettings on fresh instances, so the editor's state, its preview view
 * and its price text are static.
 */
public class NavigationFragment extends AppCompatActivity implements View.OnClickListener,
        OpeningChoiceAdapter.OnOpeningSelectedListener {

    /**
     * These are the action values passed to applyPreviewSettings. Only FRAME_CHANGE is compared
     * here, and it forces the swatch to be fetched again.
     */
    public static final String SIZE_CHANGE = "SIZE_CHANGE";
    public static final String FRAME_CHANGE = "FRAME_CHANGE";

    /** Pixels per inch of the preview, lowered for large frames so no edge passes PREVIEW_MAX_PX. */
    private static final int PREVIEW_PPI = 72;
    /**
     * This is the longest edge of the preview bitmap and the size the picture is decoded to at
     * most. Example: an outer size of 20x30 inches at 72 ppi would be 2160 px, so drawPreview uses
     * 1200 / 30 = 40 ppi instead.
     */
    private static final int PREVIEW_MAX_PX = 1200;
    /** Width, in inches, of the bottom mat shown around the opening of a double mat. */
    private static final double BOTTOM_MAT_REVEAL = 0.25;

    /**
     * These fields are static, so every instance and the fragments see the last values. price
     * stays null until the intent's total_price or a price answer sets it.
     */
    public static String frameName, frameCode, finishSize, amazonSearchTerm, topMatColorName,
            bottomMatColorName, price;
    /**
     * This is the frame moulding width in inches, parsed from frameWidth. It sets the preview's
     * frame band and the swatch URL's pixel size.
     */
    public static double frameWidthInches;
    /** 0 for one mat, 1 for two (MatSelectionFragment sets it); a fresh editor shows two. */
    public static int matLayoutMode = 1;
    public static int doubleMatFlag, matSideFlag;
    /** The parsed config as last stored. */
    public static JsonObject responseJson;
    public static final PrefsHelper prefsHelper = new PrefsHelper();

    /**
     * This is the application context, so the static Glide loads, resource lookups and prefs
     * writes don't hold an activity.
     */
    private static Context appContext;
    /**
     * These hold inches and ids as text, as the config stores them. drawPreview, requestPrice and
     * addToCart run parseDouble on matWidth, cutWidth and cutHeight.
     */
    private static String frameWidthText, frameId, lipWidth, cutWidth, cutHeight, matWidth,
            color1Id, color2Id, glassId, mat1Id, mat2Id;
    /**
     * swatchBitmap belongs to swatchCode, and pictureBitmap belongs to picturePath.
     */
    private static Bitmap swatchBitmap, pictureBitmap;
    /**
     * swatchCode records the frame code of the last swatch load, whether it loaded or failed, so a
     * repeat call for the same frame doesn't fetch it again.
     */
    private static String swatchCode, picturePath;
    private static boolean blackWhite;
    /**
     * onCreate sets these views, and onDestroy clears them only when they still belong to the
     * activity being destroyed.
     */
    private static ImageView previewImage;
    private static TextView priceText, frameNameText, finishSizeText;

    /**
     * The order is size, frame, mat, glass, decor; showTab's index and onClick depend on it.
     */
    private TextView[] tabs;

    /**
     * The intent that opens the editor on a cropped picture: the picture, the crop within the
     * original (written into the cut as x and y) and 1 for black and white.
     */
    public static Intent buildEditIntent(Context context, Uri imageUri, RectF cropRect, int blackWhiteMode) {
        Intent intent = new Intent(context, NavigationFragment.class);
        intent.putExtra("image_uri", imageUri);
        // Only the crop's left and top are used later; applyExtras rounds them into the cut's x
        // and y.
        intent.putExtra("crop_rect", cropRect);
        intent.putExtra("bw_mode", blackWhiteMode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_fragment);
        // appContext must be set before loadPicture and applyPreviewSettings, which use it for
        // Glide and prefs.
        appContext = getApplicationContext();
        previewImage = findViewById(R.id.ivFramePreview);
        priceText = findViewById(R.id.tvEditorPrice);
        frameNameText = findViewById(R.id.tvEditorFrameName);
        finishSizeText = findViewById(R.id.tvEditorFinishSize);
        tabs = new TextView[]{findViewById(R.id.tvTabSize), findViewById(R.id.tvTabFrame),
                findViewById(R.id.tvTabMat), findViewById(R.id.tvTabGlass), findViewById(R.id.tvTabDecor)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.ivEditorBack).setOnClickListener(this);
        findViewById(R.id.btnEditorAddToCart).setOnClickListener(this);

        // loadConfig returns null when nothing is stored, and then the editor closes at once.
        JsonObject root = loadConfig(this);
        if (root == null) {
            Toast.makeText(this, "The framing options are not loaded yet.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // This expects data.config with a cuts array. The first cut holds the opening size and the
        // picture.
        JsonObject config = root.getAsJsonObject("data").getAsJsonObject("config");
        JsonObject cut = config.getAsJsonArray("cuts").get(0).getAsJsonObject();
        // The extras are written first and saved at once, so the loadConfig calls in
        // applyPreviewSettings and showTab see them.
        applyExtras(config, cut);
        saveConfig(this, root);

        frameName = config.get("frame_name").getAsString();
        frameCode = config.get("frame_code").getAsString();
        // This may be null; addToCart then refuses to add until requestPrice has stored a price.
        price = getIntent().getStringExtra("total_price");
        picturePath = pictureSource(cut);
        // The field is static, so this clears a picture left by an earlier editor before the new
        // one loads.
        pictureBitmap = null;
        if (picturePath != null) {
            loadPicture(picturePath);
        }
        // The action is "", so the swatch is fetched only when frameCode differs from the last
        // swatchCode.
        applyPreviewSettings(frameName, frameCode, config.get("frameWidth").getAsString(),
                config.get("frame_id").getAsString(), config.get("linethick").getAsString(),
                cut.get("w").getAsString(), cut.get("h").getAsString(), config.get("mat_width").getAsString(),
                this, text(config, "color1_id"), text(config, "color2_id"), text(config, "glass_id"),
                text(config, "mat1_id"), text(config, "mat2_id"), "");
        showTab(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An editor opened later may already have put its own views in the static fields, so the
        // fields are cleared only when the views were created by this activity.
        if (previewImage != null && previewImage.getContext() == this) {
            previewImage = null;
            priceText = null;
            frameNameText = null;
            finishSizeText = null;
        }
    }

    /**
     * Writes what the opening intent carries into the config: an opening size ("width"/"height"
     * from home, "frame_width"/"frame_height" from the frame pages), a frame and a cropped picture.
     */
    private void applyExtras(JsonObject config, JsonObject cut) {
        Intent intent = getIntent();
        // extra tries the keys in order, so "width" wins over "frame_width" when both are present.
        String width = extra(intent, "width", "frame_width");
        String height = extra(intent, "height", "frame_height");
        // A size is written only when both sides are given; a lone width or height is ignored.
        if (width != null && height != null) {
            cut.addProperty("w", width);
            cut.addProperty("h", height);
        }
        // Each pair maps an extra key to a config key. "frame_name" and "framename" both write
        // frame_name, and the later pair wins when both extras are present.
        String[][] frameExtras = {{"frame_name", "frame_name"}, {"framename", "frame_name"}, {"framecode", "frame_code"},
                {"frame_Id", "frame_id"}, {"framewidth", "frameWidth"}, {"selected_frame_lipwidth", "linethick"}};
        for (String[] frameExtra : frameExtras) {
            String value = extra(intent, frameExtra[0]);
            if (value != null) {
                config.addProperty(frameExtra[1], value);
            }
        }
        Uri image = intent.getParcelableExtra("image_uri");
        // This is read even without a picture, so every editor starts from its own bw_mode and
        // defaults to colour.
        blackWhite = intent.getIntExtra("bw_mode", 0) == 1;
        if (image != null) {
            cut.addProperty("image", image.toString());
            RectF crop = intent.getParcelableExtra("crop_rect");
            if (crop != null) {
                // Left and top are rounded to whole numbers and stored as text. Example: left 12.6
                // becomes "13".
                cut.addProperty("x", String.valueOf(Math.round(crop.left)));
                cut.addProperty("y", String.valueOf(Math.round(crop.top)));
            }
        }
    }

    private static String extra(Intent intent, String... keys) {
        for (String key : keys) {
            // Extras of any type are accepted and turned into text, so an int extra of 8 gives
            // "8".
            Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
            if (value != null) {
                return String.valueOf(value);
            }
        }
        return null;
    }

    /**
     * The picture to frame: the cut's image, else the picture picked in the gallery.
     */
    private static String pictureSource(JsonObject cut) {
        // A non-empty image in the cut wins over AppConfig.customText; when neither has a value,
        // the preview shows a grey placeholder.
        if (cut.has("image") && !cut.get("image").isJsonNull() && !cut.get("image").getAsString().isEmpty()) {
            return cut.get("image").getAsString();
        }
        if (AppConfig.customText != null && !AppConfig.customText.isEmpty()) {
            return AppConfig.customText;
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        // A missing or JSON null member gives "", never null.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    static JsonObject loadConfig(Context context) {
        // The "" default makes a missing key look like an empty store, so the caller gets null.
        String jsonString = context.getSharedPreferences("CONFIGSTRING", Context.MODE_PRIVATE).getString("jsonObjString", "");
        if (jsonString.isEmpty()) {
            return null;
        }
        return JsonParser.parseString(jsonString).getAsJsonObject();
    }

    static void saveConfig(Context context, JsonObject root) {
        // responseJson is kept in step with every save. Prefs apply updates memory at once, so the
        // next loadConfig already sees the new string.
        responseJson = root;
        context.getSharedPreferences("CONFIGSTRING", Context.MODE_PRIVATE).edit()
                .putString("jsonObjString", root.toString()).apply();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivEditorBack) {
            finish();
        } else if (id == R.id.btnEditorAddToCart) {
            addToCart();
        } else {
            // The tab is found by identity in tabs, and its index picks the fragment.
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i] == view) {
                    showTab(i);
                }
            }
        }
    }

    /**
     * Puts the tab's fragment into fragment_container: size, frame, mat, glass or decor.
     */
    private void showTab(int index) {
        // The config is read again on every switch, so the frame and glass tabs get the inside
        // sizes that the last applyPreviewSettings stored.
        JsonObject config = loadConfig(this).getAsJsonObject("data").getAsJsonObject("config");
        JsonObject glass = config.getAsJsonObject("glass");
        Fragment fragment;
        Bundle args = new Bundle();
        if (index == 0) {
            fragment = new OpeningSizeFragment();
            // The size tab starts from the static cut size, not from the stored config.
            args.putString("width", cutWidth);
            args.putString("height", cutHeight);
        } else if (index == 1) {
            fragment = new FrameListFragment();
            args.putString("inside_width", text(glass, "insidewidth"));
            args.putString("inside_height", text(glass, "insideheight"));
        } else if (index == 2) {
            fragment = new MatSelectionFragment();
            // The mat and decor tabs get no arguments.
            args = null;
        } else if (index == 3) {
            fragment = new GlassFragment();
            args.putString("inside_width", text(glass, "insidewidth"));
            args.putString("inside_height", text(glass, "insideheight"));
        } else {
            fragment = new DecorOptionsFragment();
            args = null;
        }
        fragment.setArguments(args);
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab turns colorPrimary and the others turn grey.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : android.R.color.darker_gray));
        }
        // The fragment replaces the current one with no back stack, so Back leaves the editor.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * Keeps the collage opening picked in the size tab, where the opening list reads it back.
     */
    @Override
    public void onOpeningSelected(String opening, String matCode) {
        // The collage opening is kept in prefs "collageprefs" under "opening" and "mat_code".
        getSharedPreferences("collageprefs", Context.MODE_PRIVATE).edit()
                .putString("opening", opening)
                .putString("mat_code", matCode)
                .apply();
    }

    /**
     * Takes a changed size, frame, mat or glass: stores it in the config (with the inside,
     * outside, finished and finalized sizes that follow from it), redraws the preview and asks the
     * shop for the new price. action is SIZE_CHANGE, FRAME_CHANGE, MAT_CHANGE, NOMAT_CHANGE or "".
     */
    public void applyPreviewSettings(String frameName, String frameCode, String frameWidth, String frameId,
                                     String lipWidth, String cutWidth, String cutHeight, String matWidth,
                                     Context context, String color1Id, String color2Id, String glassId,
                                     String mat1Id, String mat2Id, String action) {
        // Callers may pass any context; only its application context is kept.
        appContext = context.getApplicationContext();
        // The "noMat" side forces a 0 mat width into the sizes, the stored config, the preview and
        // the price request.
        if (MatSelectionFragment.currentMatSide.equalsIgnoreCase("noMat")) {
            matWidth = "0";
        }
        NavigationFragment.frameName = frameName;
        NavigationFragment.frameCode = frameCode;
        NavigationFragment.frameWidthText = frameWidth;
        NavigationFragment.frameId = frameId;
        NavigationFragment.lipWidth = lipWidth;
        NavigationFragment.cutWidth = cutWidth;
        NavigationFragment.cutHeight = cutHeight;
        NavigationFragment.matWidth = matWidth;
        NavigationFragment.color1Id = color1Id;
        NavigationFragment.color2Id = color2Id;
        NavigationFragment.glassId = glassId;
        NavigationFragment.mat1Id = mat1Id;
        NavigationFragment.mat2Id = mat2Id;
        // A frameWidth that isn't a number throws here before anything is stored.
        frameWidthInches = Double.parseDouble(frameWidth);

        // The same sizes OpeningSizeFragment works out: the inside adds the mat on both sides,
        // finished and outside add the frame less its lip, finalized adds frame and lip.
        double frame = frameWidthInches;
        double lip = Double.parseDouble(lipWidth);
        // Worked example: cut 8x10, mat 2, frame 1.25, lip 0.25. Inside is 12x14, finished is 12 +
        // 2 × 1 = 14 by 16, and finalized is 12 + 2 × 1.5 = 15 by 17.
        double insideWidth = Double.parseDouble(cutWidth) + Double.parseDouble(matWidth) * 2;
        double insideHeight = Double.parseDouble(cutHeight) + Double.parseDouble(matWidth) * 2;
        double finishedWidth = insideWidth + (frame - lip) * 2;
        double finishedHeight = insideHeight + (frame - lip) * 2;
        DecimalFormat inches = new DecimalFormat("0.##");
        // "0.##" keeps at most two decimals and drops trailing zeros, so 14.0 prints as "14" and
        // 8.333 as "8.33".
        finishSize = inches.format(finishedWidth) + "x" + inches.format(finishedHeight);
        // Example: a cut of 8x10 gives "8x10 Picture Frame".
        amazonSearchTerm = inches.format(Double.parseDouble(cutWidth)) + "x" + inches.format(Double.parseDouble(cutHeight)) + " Picture Frame";

        JsonObject root = loadConfig(appContext);
        // Without a stored config the values are not written back, but the texts, preview and
        // price still update.
        if (root != null) {
            JsonObject config = root.getAsJsonObject("data").getAsJsonObject("config");
            JsonObject cut = config.getAsJsonArray("cuts").get(0).getAsJsonObject();
            cut.addProperty("w", cutWidth);
            cut.addProperty("h", cutHeight);
            config.addProperty("frame_name", frameName);
            config.addProperty("frame_code", frameCode);
            config.addProperty("frameWidth", frameWidth);
            config.addProperty("frame_id", frameId);
            config.addProperty("linethick", lipWidth);
            config.addProperty("mat_width", matWidth);
            config.addProperty("color1_id", color1Id);
            config.addProperty("color2_id", color2Id);
            config.addProperty("glass_id", glassId);
            config.addProperty("mat1_id", mat1Id);
            config.addProperty("mat2_id", mat2Id);
            JsonObject glass = config.getAsJsonObject("glass");
            // The glass sizes are stored as Double text, such as "12.0". Outside and finished get
            // the same values.
            glass.addProperty("insidewidth", String.valueOf(insideWidth));
            glass.addProperty("insideheight", String.valueOf(insideHeight));
            glass.addProperty("outsidewidth", String.valueOf(finishedWidth));
            glass.addProperty("outsideheight", String.valueOf(finishedHeight));
            glass.addProperty("finishedwidth", String.valueOf(finishedWidth));
            glass.addProperty("finishedheight", String.valueOf(finishedHeight));
            // Finalized adds frame plus lip on each side, where finished subtracted the lip.
            glass.addProperty("finalizedwidth", String.valueOf(insideWidth + (frame + lip) * 2));
            glass.addProperty("finalizedheight", String.valueOf(insideHeight + (frame + lip) * 2));
            saveConfig(appContext, root);
        }

        // The text views are null when no editor is showing, for example after onDestroy.
        if (frameNameText != null) {
            frameNameText.setText(frameName);
            // The replace puts an inch mark before the x, so "14x16" shows as 14"x16", with the
            // closing mark added after.
            finishSizeText.setText("Image " + inches.format(Double.parseDouble(cutWidth)) + "\"x"
                    + inches.format(Double.parseDouble(cutHeight)) + "\"  •  Finished size " + finishSize.replace("x", "\"x") + "\"");
        }
        // A new frame code or an explicit FRAME_CHANGE fetches the swatch again. Until it arrives,
        // the preview keeps the old swatch.
        if (FRAME_CHANGE.equals(action) || !frameCode.equals(swatchCode)) {
            loadSwatch();
        }
        // The preview is redrawn now with whatever swatch and picture are loaded, and again when
        // the loads finish.
        drawPreview();
        // The price is asked for the inside size, the cut plus the mat on both sides.
        requestPrice(String.valueOf(insideWidth), String.valueOf(insideHeight));
    }

    /**
     * Fetches the frame's swatch, the straight moulding piece the preview tiles along each side.
     */
    private static void loadSwatch() {
        // The code is captured so that a swatch for a frame that was switched away from is dropped
        // when it arrives.
        final String code = frameCode;
        // The requested width is frame inches times 72, truncated. Example: 1.25 inches asks for
        // 90.jpg.
        String url = ApiConfig.shop("https://www.shop.example/products/frames/SwatchSmall/" + code + "/"
                + (int) (frameWidthInches * PREVIEW_PPI) + ".jpg?is_https_site=1");
        Glide.with(appContext).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (code.equals(frameCode)) {
                    swatchBitmap = resource;
                    swatchCode = code;
                    drawPreview();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load records the code, so the same frame isn't retried on later calls
                // without FRAME_CHANGE. The sides are then drawn flat brown.
                swatchBitmap = null;
                swatchCode = code;
            }
        });
    }

    private static void loadPicture(final String path) {
        // A path containing "://" is loaded as a uri, such as content or http; anything else is
        // treated as a file path.
        Object source = path.contains("://") ? Uri.parse(path) : new File(path);
        // The decode is capped at 1200 px per edge, enough for the largest preview.
        Glide.with(appContext).asBitmap().load(source).override(PREVIEW_MAX_PX, PREVIEW_MAX_PX)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A picture for a path that has since been replaced is dropped.
                        if (path.equals(picturePath)) {
                            pictureBitmap = resource;
                            drawPreview();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Draws frame, mats and picture to scale into the preview: the frame's four mitred sides
     * tiled with its swatch, the top mat, for a double mat the bottom mat's reveal, and the
     * picture (centre-cropped, grey in black-and-white mode) in the opening.
     */
    private static void drawPreview() {
        // Nothing is drawn before onCreate has set the view or before the first
        // applyPreviewSettings has set the size.
        if (previewImage == null || cutWidth == null) {
            return;
        }
        double mat = Double.parseDouble(matWidth);
        // The outer size uses the full frame width on each side. Example: cut 8x10, mat 2, frame
        // 1.25 gives 14.5x16.5 inches; ppi is min(72, 1200 / 16.5 ≈ 72.7) = 72, so the bitmap is
        // 1044x1188.
        double outerWidth = Double.parseDouble(cutWidth) + 2 * (mat + frameWidthInches);
        double outerHeight = Double.parseDouble(cutHeight) + 2 * (mat + frameWidthInches);
        float ppi = (float) Math.min(PREVIEW_PPI, PREVIEW_MAX_PX / Math.max(outerWidth, outerHeight));
        int width = (int) Math.round(outerWidth * ppi);
        int height = (int) Math.round(outerHeight * ppi);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        float side = (float) (frameWidthInches * ppi);
        drawFrameSides(canvas, width, height, side);
        RectF inside = new RectF(side, side, width - side, height - side);
        float matPx = (float) (mat * ppi);
        // The opening is the inside less the mat on each side; with no mat it equals the inside.
        RectF opening = new RectF(inside.left + matPx, inside.top + matPx, inside.right - matPx, inside.bottom - matPx);
        if (mat > 0) {
            canvas.drawRect(inside, matPaint(color1Id, 0xFFF4F1EA));
            // For a double mat, the bottom mat is drawn over the top mat, 0.25 inch wider than the
            // opening on each side. The picture then covers the middle and leaves that band
            // showing.
            if (matLayoutMode == 1) {
                float reveal = (float) (BOTTOM_MAT_REVEAL * ppi);
                canvas.drawRect(opening.left - reveal, opening.top - reveal, opening.right + reveal, opening.bottom + reveal,
                        matPaint(color2Id, 0xFF2B2B2B));
            }
        }
        Paint picturePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (pictureBitmap != null) {
            if (blackWhite) {
                ColorMatrix grey = new ColorMatrix();
                // Saturation 0 turns the picture grey only on screen; the picture itself is
                // unchanged.
                grey.setSaturation(0);
                picturePaint.setColorFilter(new ColorMatrixColorFilter(grey));
            }
            // The picture is scaled to fill the opening, and whatever doesn't fit is cut off
            // equally on both sides.
            canvas.drawBitmap(pictureBitmap, centreCrop(pictureBitmap, opening), opening, picturePaint);
        } else {
            // This light grey placeholder fills the opening while the picture loads or when there
            // is none.
            picturePaint.setColor(0xFFDDDDDD);
            canvas.drawRect(opening, picturePaint);
        }
        previewImage.setImageBitmap(bitmap);
    }

    private static void drawFrameSides(Canvas canvas, int width, int height, float side) {
        // Each side is a four-point trapezoid: its two outer corners, then its two inner corners.
        // That gives 45° mitres where neighbouring sides meet.
        float[][] corners = {
                {0, 0, width, 0, width - side, side, side, side},                       // top
                {width, 0, width, height, width - side, height - side, width - side, side},  // right
                {width, height, 0, height, side, height - side, width - side, height - side}, // bottom
                {0, height, 0, 0, side, side, side, height - side}};                    // left
        // This is the top-left of each side's band. The tiled swatch is shifted there so that a
        // tile starts at the frame's outer edge.
        float[][] origins = {{0, 0}, {width - side, 0}, {0, height - side}, {0, 0}};
        for (int i = 0; i < 4; i++) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (swatchBitmap != null) {
                // The swatch's top edge is the frame's outer edge: turned 90° per side, scaled so
                // its depth is the frame width.
                Matrix turn = new Matrix();
                // Each side turns the swatch a further 90°, so the swatch's outer edge faces
                // outward on the top, right, bottom and left in turn.
                turn.postRotate(90 * i);
                Bitmap turned = Bitmap.createBitmap(swatchBitmap, 0, 0, swatchBitmap.getWidth(), swatchBitmap.getHeight(), turn, true);
                // After a turn of 90° or 270°, the moulding depth lies along the width instead of
                // the height.
                float depth = i % 2 == 0 ? turned.getHeight() : turned.getWidth();
                BitmapShader shader = new BitmapShader(turned, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                Matrix place = new Matrix();
                // The scale makes the swatch depth equal the band width. Example: a 90 px deep
                // swatch on a 45 px band is scaled by 0.5.
                place.setScale(side / depth, side / depth);
                place.postTranslate(origins[i][0], origins[i][1]);
                shader.setLocalMatrix(place);
                paint.setShader(shader);
            } else {
                paint.setColor(0xFF3A2E25);
            }
            Path path = new Path();
            path.moveTo(corners[i][0], corners[i][1]);
            path.lineTo(corners[i][2], corners[i][3]);
            path.lineTo(corners[i][4], corners[i][5]);
            path.lineTo(corners[i][6], corners[i][7]);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * The mat colour's texture (drawable image_<colour id>) tiled, or the plain fallback colour.
     */
    private static Paint matPaint(String colorId, int fallback) {
        Paint paint = new Paint();
        // getIdentifier gives 0 when there is no drawable named image_<id>, and then the fallback
        // colour is used.
        int res = appContext.getResources().getIdentifier("image_" + colorId, "drawable", appContext.getPackageName());
        Drawable texture = res == 0 ? null : appContext.getResources().getDrawable(res);
        // Only bitmap drawables can be tiled; any other drawable type falls back to the plain
        // colour.
        if (texture instanceof BitmapDrawable) {
            paint.setShader(new BitmapShader(((BitmapDrawable) texture).getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            paint.setColor(fallback);
        }
        return paint;
    }

    private static Rect centreCrop(Bitmap picture, RectF target) {
        // The larger of the two scales makes the picture cover the whole target. Example: 1200x800
        // into 400x400 gives scale 0.5 and a source of 800x800, so the Rect is (200, 0, 1000,
        // 800).
        float scale = Math.max(target.width() / picture.getWidth(), target.height() / picture.getHeight());
        int width = Math.round(target.width() / scale);
        int height = Math.round(target.height() / scale);
        int left = (picture.getWidth() - width) / 2;
        int top = (picture.getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * POSTs getPrice for the current size, frame, mats and glass. The answer's data.price becomes
     * price, is shown and kept as "key_total" in "MyPrefs"; an error leaves the last price.
     */
    private static void requestPrice(final String insideWidth, final String insideHeight) {
        // The params are built before the request, and getParams returns this same map when Volley
        // sends it.
        final Map<String, String> params = new HashMap<>();
        params.put("action", "getPrice");
        params.put("url", ApiConfig.shop("https://www.shop.example/price_calc.php"));
        params.put("app_name", "customframe");
        params.put("inside_width", insideWidth);
        params.put("inside_height", insideHeight);
        params.put("opening_size", cutWidth + "x" + cutHeight);
        params.put("cuts_width", cutWidth);
        params.put("cuts_height", cutHeight);
        params.put("matcode", "custom");
        params.put("topmat_width", matWidth);
        // A bottom mat width is sent only when there is a mat and it is double; otherwise 0 is
        // sent.
        params.put("bottommat_width", Double.parseDouble(matWidth) > 0 && matLayoutMode == 1 ? String.valueOf(BOTTOM_MAT_REVEAL) : "0");
        params.put("frame_id", frameId);
        params.put("current_frame_code", frameCode);
        // With no mat both mat ids are sent as "0". mat2_id also needs the double layout.
        params.put("mat1_id", Double.parseDouble(matWidth) > 0 ? mat1Id : "0");
        params.put("mat2_id", Double.parseDouble(matWidth) > 0 && matLayoutMode == 1 ? mat2Id : "0");
        params.put("glass", "yes");
        params.put("glass_type", glassId);
        params.put("fitting", "yes");
        params.put("thirdparty", "0");
        params.put("printing", "yes");
        params.put("backing_type", "2");
        params.put("show_cost", "1");
        // The request goes to the API endpoint, and price_calc's address is sent as the "url"
        // parameter.
        StringRequest request = new StringRequest(Request.Method.POST, ApiConfig.BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply without data.price leaves price, the prefs and the texts as
                            // they were.
                            price = new JSONObject(response).getJSONObject("data").getString("price");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        appContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("key_total", price).apply();
                        if (priceText != null) {
                            priceText.setText("$" + price);
                        }
                        // The size screen's own price text is updated too when it is showing.
                        if (SizeFragment.priceText != null) {
                            SizeFragment.priceText.setText("$" + price);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error is only printed; the last price stays shown.
                System.out.println("Editor price error: " + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // The last known price shows at once while the new one is being fetched.
        if (priceText != null && price != null) {
            priceText.setText("$" + price);
        }
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Stores the framed item (config with its price, preview picture, mat names) as a CartItems
     * row and opens the cart, which sends the new row to the shop's cart.
     */
    private void addToCart() {
        // price is null until the intent or a price answer sets it.
        if (price == null) {
            Toast.makeText(this, "Please wait for the price.", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject root = loadConfig(this);
        JsonObject config = root.getAsJsonObject("data").getAsJsonObject("config");
        JsonObject total = new JsonObject();
        // The price goes into the config as {"total": number}; a price that isn't numeric throws
        // here.
        total.addProperty("total", Double.parseDouble(price));
        config.add("price", total);
        config.addProperty("order_type", "customFraming");
        saveConfig(this, root);

        SharedPreferences dataPrefs = MyApplication.getDataPrefs();
        boolean matted = Double.parseDouble(matWidth) > 0;
        // Mat colour names come from the data prefs and are kept only when there is a mat. The
        // bottom name also needs the double layout.
        topMatColorName = matted ? dataPrefs.getString("top_mat_color_name", null) : null;
        bottomMatColorName = matted && matLayoutMode == 1 ? dataPrefs.getString("bottom_mat_color_name", null) : null;

        CartData item = new CartData();
        item.setQuantity("1");
        item.setPrice(price);
        item.setTotalPrice(price);
        // The row holds the whole stored root as its parameter set and the config alone as the
        // item info.
        item.setParameterset(root.toString());
        item.setOriginalItemInfoString(config.toString());
        item.setStrDownLoadUrl(picturePath == null ? "" : picturePath);
        item.setCanvasSnapshotPath(saveSnapshot());
        item.setTopMatName(topMatColorName);
        item.setBottomMatName(bottomMatColorName);
        FramingDatabase database = FramingDatabase.getInstance(this);
        database.openDatabase();
        // An edited cart row is replaced: the old row goes and the new one is added, and the cart
        // drops the old line from the shop's cart.
        if ("item_edit".equals(getIntent().getStringExtra("edit_flag"))) {
            // When editing, the old row is found by the "item_position" index, from prefs
            // "cartpref", in the loaded cart list, and deleted before the new row is inserted.
            database.deleteCartItem(database.loadCartItems().get(getSharedPreferences("cartpref", MODE_PRIVATE).getInt("item_position", 0)).getId());
        }
        database.insertCartItem(item);

        Intent cart = new Intent(this, Activity_Cart_Items.class);
        cart.putExtra("FLAG_ADD_TO_CART", "1");
        // The cart is told whether this was an edit, so it can drop the old line from the shop's
        // cart.
        cart.putExtra("edit_flag", getIntent().getStringExtra("edit_flag"));
        startActivity(cart);
        finish();
    }

    /**
     * Writes the preview as a PNG in the app's files; "" when there is none or it can't be saved.
     */
    private String saveSnapshot() {
        // The preview drawable is the bitmap drawPreview set last; without one there is no
        // snapshot.
        Drawable preview = previewImage == null ? null : previewImage.getDrawable();
        if (!(preview instanceof BitmapDrawable)) {
            return "";
        }
        // The millisecond timestamp gives each snapshot its own file in the app's private files
        // directory.
        File file = new File(getFilesDir(), "frame_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((BitmapDrawable) preview).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * putString stores a value in the app's data preferences.
     */
    public static class PrefsHelper {
        public void putString(String key, String value) {
            // The value is written with apply, so it is visible in memory at once and written to
            // disk later.
            MyApplication.getDataPrefs().edit().putString(key, value).apply();
        }
    }
}
