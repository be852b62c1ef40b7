/*
 * Builds a framed-collage preview bitmap and hosts the tabbed panels used to edit it. onCreate
 * reads the saved JSON configuration and turns inch sizes into pixels through ppi. It then draws
 * onto one shared canvas in a fixed order: four mitred frame borders tiled from a downloaded
 * swatch, an inset top-mat rectangle, and the opening cutouts filled with a second mat texture.
 * Each later step paints over the earlier ones. The opening spinner reloads choices from the local
 * database and POSTs to the server, whose reply fills FrameStore.frames for drawBottomMat to read.
 * setupPreview repeats the drawing with new selections, and many fields are static so other
 * classes can read or preset them.
 */
package com.velnevio.collage_framing.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.MyApplication;
import com.velnevio.catalog.adapter.CornerFrameAdapter;
import com.velnevio.catalog.adapter.OpeningChoiceAdapter;
import com.velnevio.callbacks.DataChangeListener;
import com.velnevio.gallery.CollageMatFragment;
import com.velnevio.gallery.SizeFragment;
import com.velnevio.catalog.model.FrameOption;
import com.velnevio.catalog.model.FrameStore;
import com.velnevio.catalog.model.OpeningChoice2;
import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.Fragments.GlassFragment;
import com.velnevio.customframing.Fragments.MatSelectionFragment;
import com.velnevio.customframing.Hepler.CommonData;
import com.velnevio.customframing.NavigationFragment;
import com.velnevio.customframing.R;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.MouldingDetails;
import com.velnevio.customframing.model.OrderDetails;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velnevio.customframing.Hepler.ApiConfig;

public class Collage_PreviewWithTabsActivity extends AppCompatActivity implements View.OnClickListener, OpeningChoiceAdapter.OnOpeningSelectedListener, DataChangeListener {

    /**
     * Frame moulding width in inches, kept as text. A non-empty value that is already set when
     * loadSavedConfig runs is written into the configuration instead of being read from it.
     */
    public static String frameWidthText;
    public static String insideWidthText;
    public static String insideHeightText;
    /**
     * Static so other classes can reach the preview view. onDestroy clears it only while it still
     * points at this instance's view.
     */
    public static ImageView previewImage;
    /**
     * Parsed Gson tree of the saved preferences JSON. loadSavedConfig fills these four fields in
     * order: root, then data.config, then its cuts array, then the first cut.
     */
    public static JsonObject rootJson;
    public static JsonObject configJson;
    public static JsonArray cutsArray;
    public static JsonObject firstCut;
    /**
     * Artwork width and height in inches, as text. loadSavedConfig ends up setting them to "8" and
     * "10", while setupPreview replaces them with its arguments before computeScale parses them.
     */
    public static String widthText;
    public static String heightText;
    /**
     * When both frameCode and frameId are non-null before loadSavedConfig runs, they are written
     * into the configuration; otherwise both are read from it.
     */
    public static String frameCode;
    public static String frameId;
    public static String frameName;
    public static DisplayMetrics displayMetrics;
    public static String collageId = "190";
    public static String collageLayoutId = "61";
    public static String collageImageName = "image_89";
    public static String collageFrameSku = "FRBW26079";
    private String savedMatCode;
    private String matNumberPref;
    String colorCode1;
    String colorCode2;
    Context appContext;
    FramingDatabase frameDbHelper;
    int displayWidth, displayHeight;
    int framePaddingPx, matPaddingPx;
    Paint framePaint, matPaint;
    Bitmap swatchBitmap, swatchRotated0, swatchRotated90, swatchRotated180,
            swatchRotated270;
    /**
     * Pixels per inch used to turn every inch value into canvas pixels. It is read from config in
     * loadSavedConfig and fixed to 72 in setupPreview.
     */
    int ppi;
    /**
     * Canvas size in pixels as doubles. The int copies below size frameBitmap and are truncated,
     * so 1008.9 becomes 1008.
     */
    double frameAreaWidth, frameAreaHeight;
    int frameAreaWidthPx, frameAreaHeightPx;
    double maxPreviewWidth, maxPreviewHeight;
    /**
     * Last rectangles drawn for the top mat and the last cutout. loadSavedConfig paints them again
     * after the draw calls return.
     */
    Rect frameRect, matRect;
    /**
     * Index into FrameStore.frames whose cut code drawBottomMat parses. It is set only by
     * setupPreview, so it stays 0 until then.
     */
    int selectedIndex;
    double frameWidthInches;
    public double frameWidthPx;
    public double scaledFrameHeight;
    String labelText;
    public Canvas frameCanvas;
    FrameStore openingsRepository;
    /**
     * Shared drawing target. It is allocated once by createFrameCanvas and shown through
     * previewImage.
     */
    public Bitmap frameBitmap;
    ArrayList<FrameOption> openingItems;
    /**
     * Preview clamp factors from computeScale. Each starts at 1 and keeps its last value between
     * calls.
     */
    private double scale = 1;
    private double widthScale = 1;
    private double heightScale = 1;
    FramingDatabase collageDbHelper;
    ImageView collageTab, frameTab, matTab, glassTab;
    RelativeLayout previewContainer, tabsContainer;
    RelativeLayout collageView, frameView, matView, glassView;
    private ArrayList<OpeningChoice2> openingsList;
    private ArrayList<OpeningChoice2> openingChoices;
    RecyclerView openingsRecycler;
    RecyclerView frameRecycler;
    OpeningChoiceAdapter openingsAdapter;
    private String dataJsonString;
    JsonObject dataJson;
    String openingsName;
    String openingsSizeText;
    private CornerFrameAdapter frameAdapter;
    private String layoutType = "1";
    private RecyclerView.LayoutManager frameLayoutManager;
    RelativeLayout.LayoutParams fillLayoutParams, previewLayoutParams;
    ImageView applyButton, cancelButton;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    LinearLayoutManager openingsLayoutManager;
    private ArrayList<OrderDetails> matItems;
    private String matThickness;
    ViewGroup.LayoutParams containerLayoutParams;
    LinearLayout collageFrameContainer;
    Dialog applyDialog;
    SharedPreferences prefs;

    private int gridSpanCount = 3;
    private List<MouldingDetails> matOptions = null;

    public Collage_PreviewWithTabsActivity() {
        new Handler();
        new ArrayList<>();
        String collageImageUrl = "https://cdn2.shop.example/products/collage/" + collageId + "/" + collageLayoutId + "/"
                + collageImageName + "/" + collageFrameSku + "/10.jpg?v=50&v1=51";
    }

    /**
     * Allocates frameBitmap only on the first call and wraps the current bitmap in a fresh Canvas
     * on every call. Once a bitmap exists, later size changes do not resize it. frameAreaWidthPx
     * and frameAreaHeightPx must be positive on that first call, or Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    public void createFrameCanvas() {
        if (frameBitmap == null) {
            System.out.println("frame_area_width_int" + frameAreaWidthPx + " frame_area_height_int" + frameAreaHeightPx);
            frameBitmap = Bitmap.createBitmap(frameAreaWidthPx, frameAreaHeightPx, Bitmap.Config.ARGB_8888);
        }
        frameCanvas = new Canvas(frameBitmap);
    }

    /**
     * Both buttons route to this activity's onClick(View), which tells them apart by view id.
     */
    private void attachClickListeners() {
        applyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Both dialog buttons only dismiss the dialog; neither changes the preview or the saved
     * configuration.
     */
    public void showApplyDialog() {
        applyDialog = new Dialog(this);
        View inflate = getLayoutInflater().inflate(R.layout.collage_apply_dialog, null);
        TextView txtCancel = (TextView) inflate.findViewById(R.id.txtCancel);
        TextView txtConfirm = (TextView) inflate.findViewById(R.id.txtConfirm);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyDialog.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyDialog.dismiss();
            }
        });
        // The feature has to be requested before setContentView, or
        // the framework throws.
        applyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        applyDialog.setContentView(inflate);
        // Sizing the window after setContentView stretches the dialog to full screen width while
        // it keeps its content height.
        applyDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        applyDialog.show();
        // Called after show, it still takes effect: back presses and outside touches no longer
        // close the dialog, so only the two buttons dismiss it.
        applyDialog.setCancelable(false);
    }

    /**
     * The setup order matters. readDisplayMetrics must run before initViews, which halves
     * displayHeight for the two containers. initViews must run before loadSavedConfig, which
     * writes into previewImage. initServices sets frameDbHelper and appContext, which the
     * mat-drawing methods use while loadSavedConfig runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_activity_previewwithtabs);

        hideActionBar();
        readDisplayMetrics();
        initServices();
        initViews();
        attachClickListeners();
        loadSavedConfig();

        openingsRepository = new FrameStore();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Comparing against this activity's own view keeps a newer instance's previewImage in place
     * when an old instance is destroyed after it.
     */
    @Override
    protected void onDestroy() {
        if (previewImage != null && previewImage == findViewById(R.id.ivCapturedImage)) {
            previewImage = null;
        }
        super.onDestroy();
    }

    /**
     * Each side gets 2.5 inches added and is multiplied by ppi, then checked against half the
     * screen. For example, width "8" at ppi 72 gives (8 + 2.5) * 72 = 756 px; on a 1080 px wide
     * screen the limit is 540, so widthScale becomes 540 / 756 ≈ 0.714.
     */
    public void computeScale() {
        frameAreaWidth = (Double.parseDouble(widthText) + (2.5)) * ppi;
        frameAreaHeight = (Double.parseDouble(heightText) + (2.5)) * ppi;
        System.out.println("w h" + widthText + "  " + heightText);
        // The arithmetic is integer before widening to double, so a 1081 px wide display gives
        // 1081 * 50 / 100 = 540.
        maxPreviewWidth = displayMetrics.widthPixels * 50 / 100;
        maxPreviewHeight = displayMetrics.heightPixels * 50 / 100;

        if (frameAreaWidth > maxPreviewWidth) {
            widthScale = (double) maxPreviewWidth / (double) frameAreaWidth;
            frameAreaWidth = maxPreviewWidth;
            frameAreaHeight = frameAreaHeight * widthScale;
        }
        if (scaledFrameHeight > maxPreviewHeight) {
            heightScale = (double) maxPreviewHeight / (double) frameAreaHeight;
            frameAreaWidth = frameAreaWidth * heightScale;
            frameAreaHeight = maxPreviewHeight;
            System.out.println("vvframe_area_width" + frameAreaWidth + "scale2" + heightScale + "frame_area_height" + scaledFrameHeight);

        }
        // scale is the product of both factors. Because neither factor is reset here, a value left
        // from an earlier call stays in the product when its branch is skipped.
        scale = widthScale * heightScale;
        // These lines overwrite the clamped sizes, so the pixel sizes set below are the unclamped
        // (size + 2.5) * ppi. Only the three scale fields keep the clamp.
        frameAreaWidth = (Double.parseDouble(widthText) + (2.5)) * ppi;
        frameAreaHeight = (Double.parseDouble(heightText) + (2.5)) * ppi;


        System.out.println("aaaaaa w" + widthText + "ppi" + ppi + "scale" + scale);

        double frame_area_width_int = frameAreaWidth;
        double frame_area_height_int = frameAreaHeight;
        frameAreaWidthPx = (int) frame_area_width_int;
        frameAreaHeightPx = (int) frame_area_height_int;
        System.out.println("fffffffff frame_area_height_intw" + frameAreaWidth + " " + frameAreaHeightPx);
        System.out.println("-----iiiimatricx" + maxPreviewWidth + "scale" + scale + "scale1" + widthScale + "scale2" + heightScale);


    }

    private void initViews() {
        previewImage = findViewById(R.id.ivCapturedImage);
        // A fixed 614 × 540 px size centred in its parent. loadSavedConfig sets the same size
        // again, and setupPreview later switches to 70 % of the screen.
        previewLayoutParams = new RelativeLayout.LayoutParams(614, 540);
        previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImage.setLayoutParams(previewLayoutParams);
        ImageView collageImageView = findViewById(R.id.ivGetCapturedImage);

        System.out.println("-----166--initialization collagetab");
        collageDbHelper = FramingDatabase.getInstance(this);
        // Both fields read the same "mat_code" key, so they always hold equal values. An absent
        // key yields "".
        prefs = getSharedPreferences("collageprefs", MODE_PRIVATE);
        savedMatCode = prefs.getString("mat_code", "");
        matNumberPref = prefs.getString("mat_code", "");

        System.out.println("MAT CODE AND MATNUMBER: " + savedMatCode + " AND " + matNumberPref);
        fillLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which switches each centring rule on.
        fillLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        fillLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        RelativeLayout capturedImageContainer = (RelativeLayout) findViewById(R.id.rlCapturedImageContainer);

        applyButton = (ImageView) findViewById(R.id.ivApply);
        cancelButton = (ImageView) findViewById(R.id.ivCancel);
        collageTab = (ImageView) findViewById(R.id.ivCollage);
        frameTab = (ImageView) findViewById(R.id.ivFrame);
        matTab = (ImageView) findViewById(R.id.ivMat);
        glassTab = (ImageView) findViewById(R.id.ivGlass);
        previewContainer = (RelativeLayout) findViewById(R.id.rlPreviewContainer);
        tabsContainer = (RelativeLayout) findViewById(R.id.rlCustomTabsWithviewsContainer);
        collageView = (RelativeLayout) findViewById(R.id.rlCollageView);
        frameView = (RelativeLayout) findViewById(R.id.rlFrameView);
        matView = (RelativeLayout) findViewById(R.id.rlMatView);
        glassView = (RelativeLayout) findViewById(R.id.rlGlassView);
        TextView txtSelectedGlass = (TextView) findViewById(R.id.tvGlassSubType);
        TextView txtSelectedPrice = (TextView) findViewById(R.id.tvPrice);
        TextView txtnogarage = (TextView) findViewById(R.id.tvGlassCharacters);

        collageFrameContainer = (LinearLayout) findViewById(R.id.collage_frame);
        LinearLayout singleFrameContainer = (LinearLayout) findViewById(R.id.single_frame);
        // The size panel starts with width "8" and height "10" in its arguments and is added once;
        // the two containers below only toggle visibility between it and the openings panel.
        Fragment myFragment = new SizeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("width", "8");
        bundle.putString("height", "10");
        myFragment.setArguments(bundle);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, myFragment);
        fragmentTransaction.commit();
        RelativeLayout openingslayout = (RelativeLayout) findViewById(R.id.openingslay);
        FrameLayout fragmentcontainerlay = (FrameLayout) findViewById(R.id.fragment_container);
        // Shows the size fragment and hides the openings panel. The tapped container gets the
        // light background and the other turns grey.
        singleFrameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentcontainerlay.setVisibility(view.VISIBLE);
                openingslayout.setVisibility(view.INVISIBLE);
                collageFrameContainer.setBackgroundColor(Color.GRAY);
                singleFrameContainer.setBackgroundColor(Color.parseColor("#EDEDED"));
            }
        });
        // The reverse of the handler above: it hides the fragment container with GONE and shows
        // the openings list.
        collageFrameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentcontainerlay.setVisibility(view.GONE);
                openingslayout.setVisibility(view.VISIBLE);
                singleFrameContainer.setBackgroundColor(Color.GRAY);
                collageFrameContainer.setBackgroundColor(Color.parseColor("#EDEDED"));
            }
        });


        Spinner spPlaces = (Spinner) findViewById(R.id.spOpenings);
        // Reaches Spinner's private mPopup field through reflection to cap the dropdown at 300 px.
        // In dialog mode the popup is not a ListPopupWindow, and the cast throws
        // ClassCastException. That exception, a missing field or denied access are all swallowed,
        // leaving the spinner with its default height.
        try {
            final Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            // Get private mPopup member variable and try cast to ListPopupWindow
            final android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(spPlaces);
            int x = 300;
            popupWindow.setHeight(x);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        openingItems = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        // The spinner lists opening names straight from the local database, and its entries are
        // rendered by their toString.
        ArrayList openings = collageDbHelper.loadOpeningNames();
        System.out.println("aaaaaaaaaaaaaaa" + openings);
        ArrayAdapter adapterSpn = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, openings);
        adapterSpn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPlaces.setAdapter(adapterSpn);
        // Every selection does two things. It queues the network request that refills
        // FrameStore.frames, and it reloads the local opening choices into the horizontal list.
        spPlaces.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int id, long l) {
                String opening = parent.getItemAtPosition(id).toString();
                loadMatsForOpening(opening);
                System.out.println("---openingrecycler" + opening);
                showOpeningChoices(opening);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        // Only this manager is kept. showOpeningChoices attaches it, so it must be assigned before
        // the call at the end of this method.
        openingsLayoutManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        openingsRecycler = (RecyclerView) findViewById(R.id.rvOpeningChoices);
        frameRecycler = (RecyclerView) findViewById(R.id.rvAllFrames);
        RecyclerView matListView = (RecyclerView) findViewById(R.id.rvMatList);
        // Every button and tab starts grey; selectFrag later turns the chosen tab blue.
        applyButton.setImageResource(R.drawable.collage_apply_grey);
        cancelButton.setImageResource(R.drawable.collage_cancle_grey);
        collageTab.setImageResource(R.drawable.collage_grey);
        frameTab.setImageResource(R.drawable.collage_frame_grey);
        matTab.setImageResource(R.drawable.collage_mat_grey);
        glassTab.setImageResource(R.drawable.collage_glass_grey);

        // The preview area and the tab area each take half of the display height that
        // readDisplayMetrics measured.
        containerLayoutParams = previewContainer.getLayoutParams();
        containerLayoutParams.height = displayHeight / 2;
        previewContainer.setLayoutParams(containerLayoutParams);

        containerLayoutParams = tabsContainer.getLayoutParams();
        containerLayoutParams.height = displayHeight / 2;
        tabsContainer.setLayoutParams(containerLayoutParams);

        openingsList = new ArrayList<>();
        openingChoices = new ArrayList<>();
        new ArrayList<>();

        matOptions = new ArrayList<>();

        matItems = new ArrayList<>();
        new ArrayList<>();
        // The saved opening name seeds the choice list before loadSavedConfig runs. At this point
        // frameCode is whatever static value an earlier screen left, possibly null.
        openingsName = prefs.getString("opening", "");
        openingsSizeText = prefs.getString("openings_size", "");
        System.out.println("COLLAGE opening: " + openingsName + " openingSize: " + openingsSizeText);
        showOpeningChoices(openingsName);


    }

    /**
     * Builds the first preview from the JSON stored under "jsonObjString" in Activity_HomePage's
     * preferences. It expects data.config with a non-empty cuts array. Only JsonParseException and JSONException
     * are caught here, so an empty cuts array or an unparsable ppi, frameWidth, linethick or
     * CommonData.matWidth propagates out of onCreate.
     */
    private void loadSavedConfig() {
        try {
            // The default "" keeps getString from returning null here. An empty stored string then
            // fails in new JSONObject and ends in the JSONException catch.
            if (Activity_HomePage.configPrefs.getString("jsonObjString", "") != null) {
                dataJsonString = Activity_HomePage.configPrefs.getString("jsonObjString", "");
                System.out.println("Json string working" + dataJsonString);
                // The org.json parse acts as a validity check before the same text is parsed again
                // into the Gson tree used from here on.
                JSONObject jsonObject = new JSONObject(dataJsonString);
                System.out.println("String of Json sample" + jsonObject);
                // The same parsed root is shared with NavigationFragment.responseJson, so changes
                // made to configJson below are visible there.
                rootJson = NavigationFragment.responseJson = new JsonParser().parse(dataJsonString).getAsJsonObject();
                dataJson = rootJson.getAsJsonObject("data");
                String.valueOf(dataJson.get("SSID"));
                String.valueOf(dataJson.get("USERID"));
                configJson = dataJson.getAsJsonObject("config");
                // The configuration's current_width is forced to "8", in line with the fixed size
                // set below.
                configJson.addProperty("current_width", "8");
                cutsArray = configJson.getAsJsonArray("cuts");
                firstCut = (JsonObject) cutsArray.get(0);
                configJson.getAsJsonObject("glass");
                // A frame name already chosen, held in the static field, wins and is written into
                // the configuration; otherwise the configuration's name fills the static field.
                // The frame-width, code/id and line-thickness blocks below follow the same rule.
                if (frameName != null && !frameName.equalsIgnoreCase("")) {
                    configJson.addProperty("frame_name", frameName);
                } else {
                    frameName = configJson.get("frame_name").getAsString();
                }
                widthText = getIntent().getStringExtra("width");
                heightText = getIntent().getStringExtra("height");
                System.out.println("Intets w " + widthText);
                System.out.println("Intets h " + heightText);
                // These fixed values replace the intent extras read just above, so every size
                // computed below uses 8 × 10 inches.
                widthText = "8";
                heightText = "10";
                String sizeLabel = widthText + "\"x" + heightText + "\"";
                firstCut.get("x").getAsString();
                firstCut.get("y").getAsString();
                Uri.parse(firstCut.get("cart_image_url").getAsString());
                // String.valueOf on a JsonElement yields its JSON text. A numeric ppi such as 72
                // gives "72" and parses; a quoted "72" keeps its quotes and makes parseInt throw
                // NumberFormatException.
                ppi = Integer.parseInt(String.valueOf(configJson.get("ppi")));
                // Inside size equals the artwork size plus a mat border on both sides. With width
                // 8 and matWidth 2 this gives 8 + 4 = 12.0, stored as "12.0"; the glass tab passes
                // these values on.
                insideWidthText = String.valueOf(Double.parseDouble(widthText)
                        + Double.parseDouble(String.valueOf(Double.parseDouble(CommonData.matWidth) * 2.0)));
                insideHeightText = String.valueOf(Double.parseDouble(heightText)
                        + Double.parseDouble(String.valueOf(Double.parseDouble(CommonData.matWidth) * 2.0)));
                System.out.println("---insideWidth" + insideWidthText + "--" + labelText);
                if (frameWidthText != null && !frameWidthText.equalsIgnoreCase("")) {
                    configJson.addProperty("frameWidth", frameWidthText);
                    frameWidthInches = Double.parseDouble(frameWidthText);
                } else {
                    frameWidthText = configJson.get("frameWidth").getAsString();
                    System.out.println("---str_framewidth" + frameWidthText);
                    frameWidthInches = Double.parseDouble(frameWidthText);
                }
                if (frameCode != null && frameId != null) {
                    configJson.addProperty("frame_code", frameCode);
                    configJson.addProperty("frame_id", frameId);
                } else {
                    frameCode = configJson.get("frame_code").getAsString();
                    frameId = configJson.get("frame_id").getAsString();
                }
                if (matThickness != null && !matThickness.equalsIgnoreCase("")) {
                    configJson.addProperty("linethick", matThickness);
                } else if (MatSelectionFragment.currentMatSide.equalsIgnoreCase("noMat")) {
                    matThickness = "0";
                } else {
                    matThickness = configJson.get("linethick").getAsString();
                }
                configJson.get("glass_id").getAsString();
                colorCode1 = configJson.get("color1_id").getAsString();
                colorCode2 = configJson.get("color2_id").getAsString();
                System.out.println("Image7777 width is    " + widthText);
                System.out.println("Image7777 hght is    " + heightText);
                // Canvas width equals the artwork plus two frame borders and two mat borders,
                // times ppi. With frameWidth 1, matWidth 2, width 8 and ppi 72 this gives (2 + 4 +
                // 8) * 72 = 1008 px, and the height of 10 gives 1152 px.
                frameAreaWidth = (frameWidthInches * 2.0 + Double.parseDouble(CommonData.matWidth) * 2.0
                        + Double.parseDouble(widthText)) * Double.parseDouble(String.valueOf(ppi));
                frameAreaWidthPx = (int) frameAreaWidth;
                frameAreaHeight = (frameWidthInches * 2.0 + Double.parseDouble(CommonData.matWidth) * 2.0
                        + Double.parseDouble(heightText)) * Double.parseDouble(String.valueOf(ppi));
                frameAreaHeightPx = (int) frameAreaHeight;
                System.out.println("matwidth---1324" + CommonData.matWidth + "frameWidth" + frameWidthInches
                        + "h" + heightText + "ppi" + ppi + "frame_area_height" + frameAreaHeight);
                previewLayoutParams = new RelativeLayout.LayoutParams(614, 540);
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewImage.setLayoutParams(previewLayoutParams);
                // The canvas must be created after both pixel sizes are set and before any drawing
                // call, since each draw writes into frameCanvas.
                createFrameCanvas();
                // The frame swatches go down first; the mats drawn next cover the canvas interior
                // inside the border.
                drawFrameSwatches(getApplicationContext());
                saveColorCodes(colorCode1, colorCode2);
                // The top-mat inset equals the frame border width, so frameWidth 1 at ppi 72 gives
                // 72 px and the mat meets the inner edge of the swatch border.
                framePaddingPx = (int) (frameWidthInches * Double.parseDouble(String.valueOf(ppi)));
                System.out.print("--frome padding double" + framePaddingPx);
                // With frameWidth 1, matWidth 2, linethick 0.25 and ppi 72 this is (1 + 2 − 0.5) *
                // 72 = 180. drawBottomMat recomputes its own padding from the same inputs.
                matPaddingPx = (int) ((frameWidthInches + Double.parseDouble(CommonData.matWidth)
                        - Double.parseDouble(matThickness) * 2.0) * Double.parseDouble(String.valueOf(ppi)));
                drawTopMat(framePaddingPx);
                drawBottomMat(matPaddingPx);
                // Paints the stored top-mat rectangle again, covering the cutouts just drawn, and
                // then the last cutout rectangle. The second drawBottomMat call below draws every
                // cutout on top once more.
                frameCanvas.drawRect(frameRect, framePaint);
                frameCanvas.drawRect(matRect, matPaint);
                drawBottomMat(matPaddingPx);
                previewImage.setImageBitmap(frameBitmap);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both display dimensions must be read here, before initViews uses displayHeight.
     */
    private void readDisplayMetrics() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayWidth = displayMetrics.widthPixels;
        System.out.println("Display Width: " + displayWidth);
        displayHeight = displayMetrics.heightPixels;
        System.out.println("Display Height: " + displayHeight);
    }

    private void hideActionBar() {
        getSupportActionBar().hide();
    }

    private void initServices() {
        // Installs a VM policy built with no detections, replacing whatever VM policy was in place
        // for the process.
        StrictMode.VmPolicy.Builder b = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(b.build());
        // appContext is what the mat-drawing methods use to resolve drawables by name;
        // setupPreview can replace it with the context it receives.
        appContext = this;
        getResources();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        firebaseStorage.getReference();
        // frameDbHelper must be set before loadSavedConfig, because drawTopMat and drawBottomMat
        // query it at their start.
        frameDbHelper = FramingDatabase.getInstance(getBaseContext());
    }


    /**
     * POSTs the opening to the server. The response replaces
     * openingsRepository.frames, which drawBottomMat reads by selectedIndex. It goes to the
     * application's request queue.
     */
    public void loadMatsForOpening(final String openings) {
        Request<String> stringRequest = new StringRequest(Request.Method.POST, ApiConfig.shop("https://www.shop.example/custom_framing/preview/actions/getMatsNewUI_NG.php?"), new OpeningsResponseListener(this, openings), new OpeningsErrorListener(this, openings)) {
            // Volley encodes this map as the form body of the POST.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "openingchoices");
                params.put("openings", openings);
                System.out.println("Response of 123 param: " + params);
                return params;
            }
        };

        // A 30 s timeout with one retry. With a backoff multiplier of 1.0, Volley grows the
        // timeout by itself, so the retry waits 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * All four queries run between openDatabase and closeDatabase. The opening argument filters
     * only the mat-number choices shown in the horizontal list.
     */
    public void showOpeningChoices(String opening) {
        long collageTime = System.nanoTime();

        collageDbHelper.openDatabase();
        openingsList = collageDbHelper.loadOpeningItems();
        openingChoices = collageDbHelper.loadOpeningMatNumbersChoices(opening);
        matOptions = collageDbHelper.loadAllFrames();
        matOptions = collageDbHelper.loadFramesColor46();
        matItems = collageDbHelper.loadAllMats();
        System.out.println("SIZE OF MAT ARRAYLIST: " + matItems.size());
        System.out.println("COLLAGE INSIDEWIDTH: " + insideWidthText + " " + "INSIDEHEIGHT: " + insideHeightText);
        for (int i = 0; i < openingsList.size(); i++) {
            String openingsLabel = openingsList.get(i).getLabel();
            System.out.println("the opening is : " + openingsLabel);
        }
        collageDbHelper.closeDatabase();
        System.out.println("-------285-------------------------------------------------------");
        System.out.println("--------------------------------------------------------------");
        System.out.println("----------openingChoiceArrayList----" + openingChoices.size());
        openingsRecycler.setLayoutManager(openingsLayoutManager);
        openingsRecycler.setHasFixedSize(true);
        // The choices are copied into a list typed as OpeningChoice. This activity is passed as
        // the listener, so taps on an item arrive in onOpeningSelected.
        openingsAdapter = new OpeningChoiceAdapter(new ArrayList<com.velnevio.catalog.model.OpeningChoice>(openingChoices), frameCode, this);
        openingsRecycler.setAdapter(openingsAdapter);
        openingsAdapter.notifyDataSetChanged();
    }

    /**
     * Handles only the two buttons registered in attachClickListeners; any other view id does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.ivApply) {
            showApplyDialog();
        } else if (id == R.id.ivCancel) {
            finish();
        }
    }

    /**
     * Finds the tapped tab by comparing it with each tab view in turn. The matching branch turns
     * that tab blue, greys the other three and shows only its panel.
     */
    public void selectFrag(View view) {


        getSupportFragmentManager();


        if (view == findViewById(R.id.ivCollage)) {
            collageTab.setImageResource(R.drawable.collage_blue);
            frameTab.setImageResource(R.drawable.collage_frame_grey);
            matTab.setImageResource(R.drawable.collage_mat_grey);
            glassTab.setImageResource(R.drawable.collage_glass_grey);
            collageView.setVisibility(View.VISIBLE);
            frameView.setVisibility(View.GONE);
            matView.setVisibility(View.GONE);
            glassView.setVisibility(View.GONE);

        } else if (view == findViewById(R.id.ivFrame)) {
            frameTab.setImageResource(R.drawable.collage_frame_blue);
            matTab.setImageResource(R.drawable.collage_mat_grey);
            glassTab.setImageResource(R.drawable.collage_glass_grey);
            collageTab.setImageResource(R.drawable.collage_grey);
            collageView.setVisibility(View.GONE);
            frameView.setVisibility(View.VISIBLE);
            matView.setVisibility(View.GONE);
            glassView.setVisibility(View.GONE);
            collageView.setVisibility(View.GONE);
            // The frame grid is rebuilt on every tap with gridSpanCount columns, using
            // savedMatCode and layoutType as the adapter's extra arguments.
            matOptions = collageDbHelper.loadAllFrames();
            frameLayoutManager = new GridLayoutManager(this, gridSpanCount);
            frameAdapter = new CornerFrameAdapter(this, matOptions, savedMatCode, layoutType);
            frameRecycler.setLayoutManager(frameLayoutManager);
            frameRecycler.setItemAnimator(new DefaultItemAnimator());
            frameRecycler.setAdapter(frameAdapter);
            frameAdapter.notifyDataSetChanged();


        } else if (view == findViewById(R.id.ivMat)) {
            Fragment myFragment = new CollageMatFragment();
            matTab.setImageResource(R.drawable.collage_mat_blue);
            glassTab.setImageResource(R.drawable.collage_glass_grey);
            collageTab.setImageResource(R.drawable.collage_grey);
            frameTab.setImageResource(R.drawable.collage_frame_grey);
            collageView.setVisibility(View.GONE);
            frameView.setVisibility(View.GONE);
            matView.setVisibility(View.VISIBLE);
            glassView.setVisibility(View.GONE);
            collageView.setVisibility(View.GONE);

            // Each tap commits a new transaction that replaces the fragment in the container.
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.matfragmentcall, myFragment);
            fragmentTransaction.commit();

        } else if (view == findViewById(R.id.ivGlass)) {
            glassTab.setImageResource(R.drawable.collage_glass_blue);
            collageTab.setImageResource(R.drawable.collage_grey);
            frameTab.setImageResource(R.drawable.collage_frame_grey);
            matTab.setImageResource(R.drawable.collage_mat_grey);
            collageView.setVisibility(View.GONE);
            frameView.setVisibility(View.GONE);
            matView.setVisibility(View.GONE);
            glassView.setVisibility(View.VISIBLE);
            collageView.setVisibility(View.GONE);

            Fragment myFragment2 = new GlassFragment();
            Bundle bundle2 = new Bundle();
            // The glass panel receives the inside sizes that loadSavedConfig computed. If that
            // method stopped before reaching them, they are passed as null.
            bundle2.putString("inside_width", insideWidthText);
            bundle2.putString("inside_height", insideHeightText);
            myFragment2.setArguments(bundle2);
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.glassfragmentcall, myFragment2);
            fragmentTransaction.commit();

        }


    }

    /**
     * Called by OpeningChoiceAdapter, which received this activity as its listener in
     * showOpeningChoices.
     */
    @Override
    public void onOpeningSelected(String opening, String matNumber) {
        collageDbHelper.loadOpeningMats(opening, matNumber);
    }

    /**
     * Rotates about the origin, and Bitmap.createBitmap shifts the result so it fits its new
     * bounds. Turns of 90 or 270 swap the sides, so a 20 × 100 swatch becomes 100 × 20; filtering
     * is on.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("-------source width" + source.getWidth() + "--h" + source.getHeight());
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }

    /**
     * Downloads the swatch on the calling thread, builds four rotated copies, and masks each into
     * one trapezoid of the frame border. The four masks are then composited onto frameCanvas.
     * frameCanvas must exist and frameWidthText must parse before this runs.
     */
    public void drawFrameSwatches(Context context) {
        System.out.println("---scale value" + widthScale + " " + heightScale);
        // The width in pixels is also part of the swatch address, as a double, so a frameWidth of
        // 1 at ppi 72 appends "72.0".
        frameWidthPx = Double.parseDouble(frameWidthText) * Double.parseDouble(String.valueOf(ppi));
        frameWidthInches = Double.parseDouble(frameWidthText);
        System.out.println("----779---------framewidth---" + frameWidthPx + "-frameareawidth" + frameAreaWidth);
        String framImageUrl = ApiConfig.shop("https://www.shop.example/products/frames/SwatchSmall/") + frameCode + "/" + frameWidthPx + ".jpg?is_https_site=1";
        System.out.println("Swatch Url: " + framImageUrl);
        // permitAll lifts the StrictMode thread checks, so the synchronous network read below is
        // not flagged on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        URL url;
        try {
            url = new URL(framImageUrl);
            System.out.println("--url" + framImageUrl);
            // try-with-resources closes the stream once the bitmap has been decoded.
            try (InputStream swatchStream = (InputStream) url.getContent()) {
                swatchBitmap = BitmapFactory.decodeStream(swatchStream);
            }
            System.out.println("----bitmaop" + swatchBitmap);
            swatchRotated90 = rotateBitmap(swatchBitmap, 90);
            rotateBitmap(swatchBitmap, -270);
            swatchRotated0 = rotateBitmap(swatchBitmap, 0);
            swatchRotated270 = rotateBitmap(swatchBitmap, 270);
            swatchRotated180 = rotateBitmap(swatchBitmap, 180);

            Paint topSwatchPaint = new Paint();
            // ALPHA_8 bitmaps store only coverage. The path drawn into one acts as a mask, and
            // drawing the mask later with a shader paint fills the covered pixels with the tiled
            // swatch.
            Bitmap myBitmapRev1 = Bitmap.createBitmap((int) frameAreaWidth, (int) frameAreaHeight, Bitmap.Config.ALPHA_8);
            topSwatchPaint.setShader(new BitmapShader(swatchRotated0, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT));

            Canvas topCanvas = new Canvas(myBitmapRev1);

            Paint bottomSwatchPaint = new Paint();
            Bitmap bottomCanvasBitmap = Bitmap.createBitmap((int) frameAreaWidth, (int) frameAreaHeight, Bitmap.Config.ALPHA_8);
            bottomSwatchPaint.setShader(new BitmapShader(swatchRotated180, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT));
            bottomSwatchPaint.setStrokeWidth((int) (frameWidthInches));


            Paint rightSwatchPaint = new Paint();
            System.out.println("-----1771---frame area width---" + frameAreaWidth + "-height-" + frameAreaHeight);
            Bitmap myBitmapRev2 = Bitmap.createBitmap((int) frameAreaWidth, (int) frameAreaHeight, Bitmap.Config.ALPHA_8);
            rightSwatchPaint.setShader(new BitmapShader(swatchRotated90, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT));
            Canvas rightCanvas = new Canvas(myBitmapRev2);
            rightSwatchPaint.setStrokeWidth((int) (frameWidthInches));
            System.out.println("frame width bit right " + frameWidthInches);


            Paint leftSwatchPaint = new Paint();
            Bitmap myBitmapRev3 = Bitmap.createBitmap((int) frameAreaWidth, (int) frameAreaHeight, Bitmap.Config.ALPHA_8);
            leftSwatchPaint.setShader(new BitmapShader(swatchRotated270, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT));
            leftSwatchPaint.setStrokeWidth((int) (frameWidthInches));

            Canvas leftCanvas = new Canvas(myBitmapRev3);

            // The top trapezoid with f = frameWidth * ppi runs (0,0) → (W,0) → (W−f,f) → (f,f).
            // For W 1008 and f 72 the inner corners are (936,72) and (72,72), giving 45° mitres.
            Path topRegionPath = new Path();
            topRegionPath.moveTo(0, 0);
            topRegionPath.lineTo((float) frameAreaWidth, 0);
            topRegionPath.lineTo((float) (frameAreaWidth - frameWidthInches * ppi), (float) (frameWidthInches * ppi));
            topRegionPath.lineTo((float) (frameWidthInches * ppi), (float) (frameWidthInches * ppi));
            topRegionPath.close();

            // Built in the local space of a bitmap later drawn at y = H − f, so its narrow edge
            // lies at local y 0 and its full-width edge at y = f. Fill drawing closes the contour
            // even though close is not called.
            Path bottomRegionPath = new Path();
            Canvas canvasRev2 = new Canvas(bottomCanvasBitmap);
            bottomRegionPath.moveTo(0, (float) (frameWidthInches * ppi));
            bottomRegionPath.lineTo((float) (frameWidthInches * ppi), 0);
            bottomRegionPath.lineTo((float) ((frameAreaWidth) - (float) (frameWidthInches * ppi)), 0);
            bottomRegionPath.lineTo((float) frameAreaWidth, (float) (frameWidthInches * ppi));
            System.out.println("----frame_area_width - (float) (frameWidth * ppi)" + (frameAreaWidth - (float) (frameWidthInches * ppi)));

            // The left trapezoid spans the full height on the outer edge and narrows to f … H − f
            // on the inner edge.
            Path leftRegionPath = new Path();
            leftRegionPath.moveTo(0, 0);
            leftRegionPath.lineTo((float) (frameWidthInches * ppi), (float) (frameWidthInches * ppi));
            leftRegionPath.lineTo((float) (frameWidthInches * ppi), (float) (frameAreaHeight - frameWidthInches * ppi));
            leftRegionPath.lineTo(0, (float) frameAreaHeight);
            leftRegionPath.close();

            // Built for a bitmap placed at x = W − f. Its outer edge is at local x = f, which
            // lands on the canvas's right edge W.
            Path rightRegionPath = new Path();
            rightRegionPath.moveTo((float) (frameWidthInches * ppi), 0);
            rightRegionPath.lineTo(0, (float) (frameWidthInches * ppi));
            rightRegionPath.lineTo(0, (float) frameAreaHeight - (float) (frameWidthInches * ppi));
            rightRegionPath.lineTo((float) (frameWidthInches * ppi), (float) frameAreaHeight);
            rightRegionPath.close();

            // Each mask is rendered with its own rotated-swatch paint so that each side's grain
            // follows its own edge.
            topCanvas.drawPath(topRegionPath, topSwatchPaint);
            leftCanvas.drawPath(leftRegionPath, leftSwatchPaint);
            rightCanvas.drawPath(rightRegionPath, rightSwatchPaint);
            canvasRev2.drawPath(bottomRegionPath, bottomSwatchPaint);


            // Top and left masks sit at the origin, while right and bottom are shifted by W − f
            // and H − f. For W 1008, H 1152 and f 72 that is x 936 and y 1080.
            frameCanvas.drawBitmap(myBitmapRev1, 0, 0, topSwatchPaint);
            frameCanvas.drawBitmap(myBitmapRev3, 0, 0, leftSwatchPaint);
            frameCanvas.drawBitmap(myBitmapRev2, (int) frameAreaWidth - (float) (frameWidthInches * ppi), 0, rightSwatchPaint);
            frameCanvas.drawBitmap(bottomCanvasBitmap, 0, (int) frameAreaHeight - (float) (frameWidthInches * ppi), bottomSwatchPaint);


        } catch (IOException e) {
        }
    }

    public void saveColorCodes(String color_code1, String color_code2) {
        FramingDatabase colorDbHelper = FramingDatabase.getInstance(getBaseContext());
        colorDbHelper.getMatId(color_code1);
        colorDbHelper.getMatId(color_code2);
        colorDbHelper.getMatDescription(color_code1);
        colorDbHelper.getMatDescription(color_code2);
    }


    /**
     * Public entry point for redrawing with new choices. It stores the selections in the static
     * and instance fields, fixes ppi at 72, recomputes sizes through computeScale and then redraws
     * onto the existing frameBitmap.
     */
    public void setupPreview(String frameName, String frameCode, String frameWidthText,
                             String frameId, String matThickness, String widthText, String heightText,
                             String heightCode, Context context, String color_code1, String color_code2,
                             String sizeCode, String imageCode, String productSku, String changeAt, int selectedPos) {

        System.out.println("Value of changeAt: " + changeAt);
        System.out.println("Preview changes  w " + widthText);
        System.out.println("Preview changes  h " + heightText);
        frameDbHelper = FramingDatabase.getInstance(context);

        selectedIndex = selectedPos;
        ppi = 72;
        Collage_PreviewWithTabsActivity.frameName = frameName;
        Collage_PreviewWithTabsActivity.frameCode = frameCode;
        Collage_PreviewWithTabsActivity.frameWidthText = frameWidthText;


        // With no mat selected, the passed thickness is replaced by "0" before it is stored.
        if (MatSelectionFragment.currentMatSide.equalsIgnoreCase("noMat")) {
            matThickness = "0";
        }
        this.matThickness = matThickness;
        frameWidthInches = Double.parseDouble(frameWidthText);
        Collage_PreviewWithTabsActivity.heightText = heightText;
        Collage_PreviewWithTabsActivity.widthText = widthText;
        appContext = context;

        Collage_PreviewWithTabsActivity.frameId = frameId;
        colorCode1 = color_code1;
        colorCode2 = color_code2;
        computeScale();
        // The top-mat inset here is always 1.25 inches at 72 ppi, which is 90 px, whatever
        // frameWidthText says. matPaddingPx keeps its earlier value.
        double framePadding = Double.parseDouble("1.25") * Double.parseDouble(String.valueOf(ppi));

        framePaddingPx = (int) framePadding;

        createFrameCanvas();
        // All four named change kinds run the same three draws; any other changeAt value redraws
        // only the frame swatches.
        if (changeAt.equalsIgnoreCase("SIZE_CHANGE")) {
            drawFrameSwatches(context);
            drawTopMat(framePaddingPx);
            drawBottomMat(matPaddingPx);

        } else if (changeAt.equalsIgnoreCase("FRAME_CHANGE")) {
            drawFrameSwatches(context);
            drawTopMat(framePaddingPx);
            drawBottomMat(matPaddingPx);

        } else if (changeAt.equalsIgnoreCase("NOMAT_CHANGE")) {
            drawFrameSwatches(context);
            drawTopMat(framePaddingPx);
            drawBottomMat(matPaddingPx);

        } else if (changeAt.equalsIgnoreCase("MAT_CHANGE")) {
            drawFrameSwatches(context);
            drawTopMat(framePaddingPx);
            drawBottomMat(matPaddingPx);

        } else {
            drawFrameSwatches(context);
        }

        // The preview grows to 70 % of each screen side, so a 1080 × 2340 display gives 756 × 1638
        // px.
        previewLayoutParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels * 70 / 100, displayMetrics.heightPixels * 70 / 100);
        previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImage.setLayoutParams(previewLayoutParams);
        previewImage.setImageBitmap(frameBitmap);


    }

    /**
     * The argument is replaced by a value recomputed from frame width, mat width and line
     * thickness. The cutouts themselves are offset by framePaddingPx in drawCutoutImage.
     */
    public void drawBottomMat(int fromTopMatPadding) {
        System.out.println("------canvas.getWidth()------" + frameAreaWidthPx + "canvas.getWidth()" + frameCanvas.getWidth());

        frameDbHelper.getMatId(colorCode2);
        frameDbHelper.getMatDescription(colorCode2);
        System.out.println("--xframeWidth" + frameWidthInches + "--" + CommonData.matWidth + "--" + matThickness + "--ppi" + ppi);

        // With matSideFlag 0, twice the thickness is added, otherwise it is subtracted. For
        // frameWidth 1, matWidth 2, thickness 0.25 and ppi 72, that gives 3.5 * 72 = 252 versus
        // 2.5 * 72 = 180.
        if (NavigationFragment.matSideFlag == 0) {
            System.out.println("CreateBottomMatShape fromTopMatPadding: " + fromTopMatPadding);
            double v = frameWidthInches + Double.parseDouble(CommonData.matWidth) + (Double.parseDouble(matThickness) * 2);
            fromTopMatPadding = (int) (v * Double.parseDouble(String.valueOf(ppi)));
        } else {
            double v = frameWidthInches + Double.parseDouble(CommonData.matWidth) - (Double.parseDouble(matThickness) * 2);
            fromTopMatPadding = (int) (v * Double.parseDouble(String.valueOf(ppi)));
        }
        System.out.println("CreateBottomMatShape fromTopMatPadding: " + fromTopMatPadding);
        matPaint = new Paint();
        matPaint.setStyle(Paint.Style.FILL);
        matPaint.setAntiAlias(true);

        System.out.println("color2_code::: " + colorCode2);
        // The texture is looked up by resource name from colorCode2. An unknown name gives id 0,
        // and getDrawable then throws Resources.NotFoundException; this is outside the try, so it
        // propagates. The resource must be a bitmap, or the cast fails.
        int matRes2 = appContext.getResources().getIdentifier("image_" + colorCode2, "drawable", appContext.getPackageName());
        Bitmap myBitmap2 = ((BitmapDrawable) appContext.getResources().getDrawable(matRes2)).getBitmap();
        System.out.println("Image ID2: " + matRes2);

        Shader shader2 = new BitmapShader(myBitmap2, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        matPaint.setShader(shader2);
        try {
            // Cut code: openings separated by ';', each "label:TOPxLEFTxWIDTHxHEIGHT" in inches
            String finishSizeCode = FrameStore.frames.get(selectedIndex).getCode();
            // Despite their names, second to fifth hold each opening's top, left, width and
            // height, and firstDigitsAL is scratch space for one opening at a time.
            ArrayList<String> firstDigitsAL = new ArrayList<String>();
            ArrayList<String> secondDigitsAL = new ArrayList<String>();
            ArrayList<String> thirdDigitsAL = new ArrayList<String>();
            ArrayList<String> forthDigitsAL = new ArrayList<String>();
            ArrayList<String> fifthDigitsAL = new ArrayList<String>();

            // The text before each ':' is skipped, and the rest is split on 'x' into the scratch
            // list.
            String array[] = finishSizeCode.split(";");
            for (String statrWidth : array) {
                boolean isFirst = true;
                String maskArray[] = statrWidth.split(":");
                for (String maskSplit : maskArray) {
                    System.out.println("---bb" + maskSplit);
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        System.out.println("---bb" + maskSplit);
                        String[] data = maskSplit.split("x");
                        for (String mask : data) {
                            System.out.println("---cc" + mask);
                            firstDigitsAL.add(mask);
                        }
                    }
                }
                // Only the first four values of an opening are kept. An opening with fewer leaves
                // the lists uneven, so a get(i) below throws and control passes to the fallback.
                for (int i = 0; i < firstDigitsAL.size(); i++) {
                    if (i == 0) {
                        secondDigitsAL.add(firstDigitsAL.get(0));
                    } else if (i == 1) {
                        thirdDigitsAL.add(firstDigitsAL.get(1));
                    } else if (i == 2) {
                        forthDigitsAL.add(firstDigitsAL.get(2));
                    } else if (i == 3) {
                        fifthDigitsAL.add(firstDigitsAL.get(3));
                    }
                }
                firstDigitsAL.clear();
            }
            System.out.println("-----arraysw " + widthText + "h " + heightText + " scale1 " + widthScale + " scale2 " + heightScale + finishSizeCode + firstDigitsAL + " " + secondDigitsAL + " -" + thirdDigitsAL + " -" + forthDigitsAL + " -" + fifthDigitsAL);

            // Inches become pixels at a fixed 72, not the ppi field, and width and height become
            // right and bottom edges. "A:1x1.5x4x5" gives t 72, l 108, r 108 + 288 = 396 and b 72
            // + 360 = 432.
            for (int i = 0; i < secondDigitsAL.size(); i++) {
                int l = (int) (Double.parseDouble(String.valueOf(thirdDigitsAL.get(i))) * Double.parseDouble(String.valueOf(72)));
                int t = (int) (Double.parseDouble(String.valueOf(secondDigitsAL.get(i))) * Double.parseDouble(String.valueOf(72)));
                int r = (int) (Double.parseDouble(String.valueOf(forthDigitsAL.get(i))) * Double.parseDouble(String.valueOf(72)));
                int b = (int) (Double.parseDouble(String.valueOf(fifthDigitsAL.get(i))) * Double.parseDouble(String.valueOf(72)));
                System.out.println("---------1  " + l + " " + t + " " + r + " " + b);
                b = b + t;
                r = r + l;
                System.out.println("---------2  " + l + " " + t + " " + r + " " + b);
                drawCutoutImage(l, t, r, b);
            }
        } catch (Exception c) {
            // Fallback: two default openings
            int[] array1 = new int[]{208, 660};
            // The fixed cutouts are (208, 214, 624, 930) and (660, 214, 1076, 930) as left, top,
            // right and bottom, before the frame padding is added.
            int[] array2 = new int[]{214, 214};
            int[] array3 = new int[]{624, 1076};
            int[] array4 = new int[]{930, 930};


            for (int i = 0; i < 2; i++) {
                drawCutoutImage(array1[i], array2[i], array3[i], array4[i]);
            }
            System.out.print("-error" + c);
        }

    }

    /**
     * Shifts the rectangle by framePaddingPx on both axes, so the earlier example (108, 72, 396,
     * 432) with padding 72 becomes (180, 144, 468, 504). It fills that rectangle with matPaint and
     * then draws the fixed drawable stretched to the same bounds. matPaint must already be set,
     * which drawBottomMat does before calling.
     */
    public void drawCutoutImage(int left2, int top2, int right2, int bottom2) {
        Paint paintt5 = new Paint();
        paintt5.setColor(Color.BLACK);
        matRect = new Rect(left2 + framePaddingPx, top2 + framePaddingPx, right2 + framePaddingPx + 0, bottom2 + framePaddingPx + 0);
        RectF rectF = new RectF(matRect);
        frameCanvas.drawRect(matRect, matPaint);
        Drawable d = appContext.getResources().getDrawable(R.drawable.amazon_img);
        d.setBounds(matRect);
        d.draw(frameCanvas);

    }

    /**
     * The rectangle is inset from the canvas's real size, not from frameAreaWidthPx. On a 1008 ×
     * 1152 canvas with inset 72 this gives (72, 72, 936, 1080).
     */
    public void drawTopMat(int framePaddingPx) {
        frameDbHelper.getMatId(colorCode1);
        frameDbHelper.getMatDescription(colorCode1);
        System.out.println("Nav fromFramepadding: " + framePaddingPx);

        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.FILL);

        framePaint.setAntiAlias(true);
        System.out.println("Nav color1_code: " + colorCode1);
        // The same lookup rule as the bottom mat applies here: an unknown "image_" + colorCode1
        // name throws Resources.NotFoundException.
        int matRes = appContext.getResources().getIdentifier("image_" + colorCode1, "drawable", appContext.getPackageName());
        System.out.println("Image ID1: " + matRes);
        Bitmap myBitmap = ((BitmapDrawable) appContext.getResources().getDrawable(matRes)).getBitmap();
        Shader shader = new BitmapShader(myBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        framePaint.setShader(shader);

        frameRect = new Rect(framePaddingPx,
                framePaddingPx,
                frameCanvas.getWidth() - framePaddingPx,
                frameCanvas.getHeight() - framePaddingPx);

        System.out.println("canvaswidth" + frameCanvas.getWidth());
        System.out.println("-rect---------" + framePaddingPx + "--" + framePaddingPx + "--" + (frameCanvas.getWidth() - framePaddingPx) + "--------" + (frameCanvas.getHeight() - framePaddingPx));
        frameCanvas.drawRect(frameRect, framePaint);

    }

    /**
     * Holds the activity and the opening so that the retry dialog can send the same request again.
     */
    private static class OpeningsResponseListener implements Response.Listener<String> {

        final String opening;
        final Collage_PreviewWithTabsActivity activity;

        OpeningsResponseListener(Collage_PreviewWithTabsActivity activity, String str) {
            this.activity = activity;
            opening = str;
        }

        @Override
        public void onResponse(String response) {
            JSONArray jsonArray;
            System.out.println("Response of 123 ConfigArray: " + response);
            // An empty body shows a dialog whose Ok button re-sends the request, and
            // FrameStore.frames is left as it was.
            if (response.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(true);
                builder.setTitle("Reload data!");
                builder.setMessage("Data Sync gets Failed.");
                // The later setCancelable(false) overrides the earlier true, so only Ok closes the
                // dialog.
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new OpeningsRetryListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return;
            }

            try {
                // Each row must carry all seven string keys. A missing key throws JSONException
                // before the swap below, so frames keeps its old contents while openingItems holds
                // only the rows read so far.
                activity.openingItems = new ArrayList<>();
                jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject actorRow = jsonArray.getJSONObject(i);

                    String id = actorRow.getString("id");
                    String openings = actorRow.getString("openings");
                    String mat_number = actorRow.getString("mat_number");
                    String code = actorRow.getString("openingsCutCode");
                    String layout = actorRow.getString("layout");
                    String size = actorRow.getString("openings_size");
                    String finishSize = actorRow.getString("finish_size");
                    FrameOption openingChoice = new FrameOption(id, openings, mat_number, code, layout, size, finishSize);
                    activity.openingItems.add(openingChoice);

                }
                // frames is the static field that drawBottomMat reads through FrameStore.frames.
                // It is cleared and refilled in place, so the list object itself stays the same.
                activity.openingsRepository.frames.clear();
                activity.openingsRepository.frames.addAll(activity.openingItems);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static class OpeningsErrorListener implements Response.ErrorListener {

        final String opening;
        final Collage_PreviewWithTabsActivity activity;

        OpeningsErrorListener(Collage_PreviewWithTabsActivity activity, String str) {
            this.activity = activity;
            opening = str;
        }

        /**
         * Every Volley failure, whether a timeout, a connection loss or a server error, shows the
         * same offline dialog. Its Ok button re-sends the request, with no cap on the number of
         * retries.
         */
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            System.out.println("Homepage error" + volleyError);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(true);
            builder.setTitle("You are offline!");
            builder.setMessage("Turn on mobile data or wifi.");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new OfflineRetryListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    static class OfflineRetryListener implements DialogInterface.OnClickListener {
        final OpeningsErrorListener errorListener;

        OfflineRetryListener(OpeningsErrorListener volleyErrorListener) {
            errorListener = volleyErrorListener;
        }

        /**
         * Re-sends the request with the opening from the failed call. If that request fails too,
         * another dialog appears.
         */
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            OpeningsErrorListener volleyErrorListener = errorListener;
            volleyErrorListener.activity.loadMatsForOpening(volleyErrorListener.opening);
            dialogInterface.dismiss();
        }
    }

    static class OpeningsRetryListener implements DialogInterface.OnClickListener {
        final OpeningsResponseListener responseListener;

        OpeningsRetryListener(OpeningsResponseListener responseListener) {
            this.responseListener = responseListener;
        }

        /**
         * Re-sends the request after an empty response, using the same opening text.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            OpeningsResponseListener listener = responseListener;
            listener.activity.loadMatsForOpening(listener.opening);
            dialog.dismiss();
        }
    }


    @Override
    public void onDataChanged() {

    }
}
