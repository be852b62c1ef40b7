package com.velnevio.customframing.Word_CutOut;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.Activity_Cart_Items;
import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.Activity_Zoom_Picture;
import com.velnevio.customframing.AppConfig;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.NavigationFragment;
import com.velnevio.customframing.R;
import com.velnevio.customframing.RecyclerItemClickListener;
import com.velnevio.customframing.Word_CutOut.glass.GlassItemAdapter;
import com.velnevio.customframing.Word_CutOut.glass.GlassSizeAdapter;
import com.velnevio.customframing.adapter.FrameAdapter.FrameChangeListener;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.CartData;
import com.velnevio.customframing.model.GlassDetails;
import com.velnevio.customframing.model.ItemGroup;
import com.velnevio.customframing.model.OrderDetails;
import com.velnevio.customframing.model.MouldingDetails;
import com.velnevio.customframing.model.OrderItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Word_Cut_Out_Demo_Preview extends AppCompatActivity implements View.OnClickListener {
    /**
     * Preferences file "CONFIGSTRING", opened in initViews. buildOrderJson stores its openings
     * JSON there under "ConfigArray" on every drawing pass, so initViews must open it before the
     * first pass.
     */
    public static SharedPreferences configPrefs;
    public static ImageView applyButton;
    public static ImageView frameButton;
    public static ImageView matButton;
    public static ImageView glassButton;
    public static ImageView textButton;
    public static ImageView glassImageView;
    /**
     * The "config" object inside NavigationFragment.responseJson, taken by loadNavigationConfig.
     * It is the same object as the one in that tree, so properties added to it show up when
     * loadNavigationConfig serializes responseJson. The apply handler adds order_type and price to
     * it and serializes it into cartJson.
     */
    public static JsonObject orderParams;
    /**
     * First element of the config's "cuts" array, so it also sits inside orderParams. The w and h
     * written in loadNavigationConfig and the cart_image_url added by the apply handler all end up
     * in cartJson.
     */
    public static JsonObject cartParams;
    /**
     * Holds two different strings over time: the stored shop response text while
     * loadNavigationConfig runs, then the openings JSON built by buildOrderJson.
     */
    private static String jsonConfig;
    /**
     * Serialized orderParams, set by the apply handler just before addToCart stores it as both the
     * parameter set and the original item info of the cart row.
     */
    private static String cartJson;
    private static String statusText;
    private static String messageText;
    private static String ssid;
    private static String userId;
    private static JsonObject dataObject;
    private static JsonArray cutsArray;
    private static String xValue;
    private static String yValue;
    /**
     * Cut size in inches, held as strings. loadNavigationConfig writes them into the first cut as
     * w and h, and each FrameAdapter copies them for its frame image size.
     */
    private static String cutWidth = "8";
    private static String cutHeight = "10";
    /**
     * Container whose drawing becomes the saved snapshot; it is looked up again on each apply or
     * zoom click before captureView draws it.
     */
    private static RelativeLayout capturedContainer;
    public static TextView priceText;
    /**
     * shapeCode is reset to 3 by buildOrderJson and grows by 2 per opening. yOffset is the top of
     * every opening in inches. xOffset is set to 2 in initViews and copied into
     * AppConfig.selectedFrameId, the moving left edge of the openings.
     */
    public static Integer shapeCode, yOffset = 2, xOffset = null;
    /**
     * Frame width in inches, read from the config's "frameWidth" in loadNavigationConfig and
     * written as "width" into the openings JSON.
     */
    private static double frameWidth = 1.25;
    public static int defaultGridSpan = 2;
    public static double lipWidth = .25;

    public TextView glassSubTypeView, priceView, glassCharsView;
    /**
     * Pixel size of the preview bitmap after computeCanvasSize has shrunk it to fit the screen.
     */
    private float canvasWidth;
    private float canvasHeight;
    LinearLayout previewContainer;
    private DisplayMetrics displayMetrics;
    int displayWidth;
    int displayHeight;
    LetterItem letterTemp, newLetterTemp;
    ViewGroup.LayoutParams layoutParams;
    RelativeLayout.LayoutParams cropParams;
    ArrayList<GlassDetails> regularFrames, uvFrames, nonGlareFrames, uvNonGlareFrames, museumFrames;
    ArrayList<GlassDetails> regularGlass, uvGlass, nonGlareGlass, uvNonGlareGlass, museumGlass;
    Spinner categorySpinner;
    Spinner colorSpinner;
    EditText wordInput;
    AppConfig appConfigHolder;
    String[] letters;
    ImageView uploadButton;
    private String swatchUrl;
    private float swatchWidth;
    private float swatchHeight;
    private String glassWidth;
    private String glassHeight;
    MatColorAdapter matColorAdapter;
    Canvas glassCanvas;
    private ArrayList<OrderDetails> matColors;
    Bitmap glassBitmap;
    private String frameName;
    private String frameCode;
    private String frameId;
    private String imagePath;
    /**
     * Set by drawFrameSwatch: canvasScaleY is a fixed 360, and canvasScaleXValue keeps the
     * finished size's height-to-width ratio against it.
     */
    double canvasScaleY;
    double canvasScaleXValue;
    /**
     * Swatch image downloaded by drawFrameSwatch. Its 90, 270 and 180 degree turns below texture
     * the right, left and bottom bands, and the unturned image textures the top band.
     */
    Bitmap swatchBitmap;
    Bitmap swatchBitmapRotated;
    ImageView capturedImage;
    ImageView swatchImageView;
    ImageView gridImageView;
    ImageView zoomButton;
    ImageView listImageView;
    FramingDatabase framingDatabase;
    String wordLength;
    String applyWord;
    String updatedWordLength;
    LinearLayoutManager listLayoutManager;
    ArrayList<OrderItem> colorItems;
    List<OrderItem> colorList;
    JSONObject openingJson;
    private ArrayList<ItemGroup> categories;
    Canvas canvas;
    private FrameAdapter frameAdapter;
    RecyclerView.LayoutManager layoutManager;
    Bitmap canvasBitmap;
    Bitmap swatchBitmap270;
    Bitmap swatchBitmap180;
    RelativeLayout textContainer, customTabsContainer, frameView, matView, glassView;
    /**
     * Inside size of the piece in inches, set by computeCanvasSize and sent to both the price
     * request and the openings JSON, so computeCanvasSize has to run first in every pass.
     */
    float totalWidth, totalHeight;
    RecyclerView allFramesList, matList, glassCategoryList, glassItemList;
    Rect lastRect;
    int deviceWidth;
    int deviceHeight;
    private List<MouldingDetails> frameItems = new ArrayList<>();
    private List<MouldingDetails> framesSortByColorList = new ArrayList<>();
    /**
     * 0 shows frames as a grid and 1 as a list. It is passed to each new FrameAdapter as its mode
     * and kept across sorts.
     */
    private int viewMode = 0;
    Paint paint = new Paint();
    private int gridSpan = 3;
    JSONObject orderJson = null;
    JSONArray openingsArray = null;
    /**
     * One pixel rectangle per letter. buildOrderJson appends to it and every caller clears it
     * after drawing, so at the start of a pass it holds no rectangles from an earlier word.
     */
    private ArrayList<Rect> letterRects = new ArrayList<>();
    /**
     * Size of each letter opening in inches, parsed in buildOrderJson and sent in the JSON as w
     * and h.
     */
    String openingWidth = "3", openingHeight = "3";
    /**
     * Pixels per inch used for the inch-to-pixel conversions in buildOrderJson and the padding in
     * computeCanvasSize.
     */
    int dpi = 72;
    /**
     * Product of scaleX and scaleY from computeCanvasSize. buildOrderJson multiplies every
     * rectangle edge by it so the letters shrink with the canvas.
     */
    private float scaleFactor;
    private float scaleX;
    private float scaleY;
    private double lipWidthValue;
    ArrayList<String> wordLetters;
    ArrayList<LetterItem> letterItems;
    ArrayList<String> newLetters;
    ArrayList<LetterItem> newLetterItems;
    /**
     * Aspect ratio (4000 by 3000) that drawFrameSwatch uses for swatchWidth and swatchHeight.
     */
    int maxImageWidth, maxImageHeight;


    /**
     * Sets the starting scale of 1, the default lip width of a quarter inch and the swatch ratio.
     * letterItems and newLetterItems stay null until initViews or a click handler gives them a
     * list.
     */
    public Word_Cut_Out_Demo_Preview() {
        new ArrayList<>();
        scaleFactor = 1.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;
        lipWidthValue = .25;
        wordLetters = new ArrayList<>();
        letterItems = null;
        newLetters = new ArrayList<>();
        newLetterItems = null;
        maxImageWidth = 4000;
        maxImageHeight = 3000;
    }

    /**
     * Writes one cart row through FramingDatabase, opening and closing the database around the
     * insert. The snapshot path comes from the apply handler and the price from
     * AppConfig.deviceToken, which fetchPrice fills. The row is inserted even without a price, but
     * the screen only moves to the cart once a non-empty price is known.
     */
    private void addToCart() {

        CartData data = new CartData();
        data.setStrDownLoadUrl("htttp://download.com");
        data.setCanvasSnapshotPath(imagePath);
        // Price and total price both take the single price string from the last successful
        // getPrice reply.
        data.setPrice(AppConfig.deviceToken);
        data.setTotalPrice(AppConfig.deviceToken);
        data.setItemTitle("");
        // cartJson must already hold the serialized config; the apply handler sets it right before
        // calling here.
        data.setParameterset(cartJson);
        data.setQuantity("1");
        data.setTopMatName(AppConfig.userId);
        data.setBottomMatName("bottom_mat");
        data.setHardwareName("Saw tooth hanger");
        data.setOriginalItemInfoString(cartJson);


        System.out.println("IS top mat name is :" + AppConfig.userId);
        System.out.println("IS price :" + AppConfig.deviceToken);
        System.out.println("IS bottom mat name is :" + MyApplication.getDataPrefs().getString("bottom_mat_color_name", ""));
        System.out.println("IS glass name is :" + MyApplication.getDataPrefs().getString("Glass_Name", ""));


        FramingDatabase db = FramingDatabase.getInstance(Word_Cut_Out_Demo_Preview.this);
        db.openDatabase();
        db.insertCartItem(data);
        db.closeDatabase();


        // With no price yet, the user stays on this screen after the insert.
        if (AppConfig.deviceToken != null && !AppConfig.deviceToken.equalsIgnoreCase("")) {
            // Redirect to Cart Items
            Intent intent = new Intent(Word_Cut_Out_Demo_Preview.this, Activity_Cart_Items.class);
            intent.putExtra("FLAG_ADD_TO_CART", "1");
            // finish() only marks the activity to close, so startActivity still runs and the cart
            // screen opens with FLAG_ADD_TO_CART set to "1".
            finish();
            startActivity(intent);
        }

    }

    /**
     * Adapter for the frame list. In mode 1 (list rows) each row gets a frame image for the
     * current cut size, a scaled copy of the user's picture when one exists at
     * AppConstants.imagePath, and sizes derived from the frame's width and lip. In mode 0 (grid)
     * the row at selectedPosition is highlighted, and both modes show the corner image and the
     * name. A new adapter is built for every sort, filter or view switch, and the frame click
     * handler reads the tapped frame from its frames list.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

        /**
         * How many items before the end of the list the preload callback fires.
         */
        private int preloadThreshold = 5;
        private int firstVisible, lastVisible;
        private boolean preloadTriggered;
        private FrameChangeListener listener;

        /**
         * Highlighted grid position; -1 means none. It is read from "lastMatCheckedPosition" in
         * the "cartpref" preferences when that key exists.
         */
        public int selectedPosition = -1;

        private List<MouldingDetails> frames;
        Context context;
        private final int mode;

        private SharedPreferences prefs;

        private String frameCode;
        View rowView;
        /**
         * Copied when the adapter is built, so rows use the cut size and dpi of that moment rather
         * than later changes.
         */
        private String width = cutWidth, height = cutHeight, ppi = String.valueOf(dpi);
        /**
         * padding is not assigned anywhere in this class, so it stays 0.0 and adds nothing to
         * finishedWidth and finishedHeight.
         */
        double frameWidthInch, padding;
        private double lipWidthInch;
        double frameAreaWidth, frameAreaHeight;
        private int finishedWidth, finishedHeight;

        /**
         * Takes the RecyclerView so it can attach its own scroll listener; mode is the viewMode at
         * creation.
         */
        public FrameAdapter(Context context, List<MouldingDetails> frames, int flag, RecyclerView recyclerView) {
            this.frames = frames;
            System.out.println("SIZE OF frameCornerImagesList: " + frames);
            this.context = context;
            mode = flag;
            prefs = context.getSharedPreferences("cartpref", Context.MODE_PRIVATE);
            context.getSharedPreferences("mat_type_selection", Context.MODE_PRIVATE);
            if (prefs.contains("lastMatCheckedPosition")) {
                selectedPosition = prefs.getInt("lastMatCheckedPosition", 111);
            }

            // GridLayoutManager extends LinearLayoutManager, so both the grid and the list layouts
            // get the listener.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView rv, int dx, int dy) {
                        super.onScrolled(rv, dx, dy);
                        // firstVisible holds the total item count, so the test below fires when
                        // the last visible position comes within preloadThreshold of the end. With
                        // 40 items and the last visible row at 35, 40 <= 40 and it fires.
                        firstVisible = lm.getItemCount();
                        lastVisible = lm.findLastVisibleItemPosition();

                        // ask for more items once when the end of the list comes near
                        if (!preloadTriggered && firstVisible <= (lastVisible + preloadThreshold)) {
                            if (listener != null) {
                                listener.onFrameChange();
                            }
                            // preloadTriggered is never reset, so onFrameChange fires at most once
                            // per adapter. Each sort or view switch builds a new adapter, which
                            // re-arms it. Nothing happens unless a listener has been set.
                            preloadTriggered = true;
                        }
                    }
                });
            }
        }

        /**
         * Binding order matters for list rows. The frame width and lip width are parsed first
         * because the frame area and finished size depend on them, then the user's picture is
         * scaled and sized, and only then is the frame image requested. A frame whose width or lip
         * width is not a number makes Double.parseDouble throw here.
         */
        @Override
        public void onBindViewHolder(FrameViewHolder holder, final int position) {
            MouldingDetails frame = frames.get(position);

            System.out.println("Flag value is: " + mode);
            if (mode == 1) {

                frameCode = frame.getCode();
                System.out.println("adapter framecode url: " + frameCode);
                String frameImageUrl = "https://cdn1.shop.example/frames/" + frameCode + "/" + width + "x" + height + "/72.png?t=40";
                String cornerImageUrl = "https://cdn2.shop.example/products/image-corner-wom-tight/framed-art/wom/" + frameCode + "/140/corner-image.jpg";
                System.out.println("Frame_image_url: " + frameImageUrl);

                frameWidthInch =
                        Double.parseDouble(frame
                                .getWidth());
                System.out.println("adapter frameWidth: " + frameWidthInch);

                lipWidthInch =
                        Double.parseDouble(frame
                                .getLipWidth());
                System.out.println("adapter selectedframe_lipwidth: " + frame.getLipWidth());
                System.out.println("adapter selectedframe_lipwidth: " + lipWidthInch);
                System.out.println("adapter width: " + width);
                System.out.println("adapter ppi: " + ppi);

                // Width of frame area
                frameAreaWidth = (2 * (frameWidthInch + 2) + Double
                        .parseDouble(width)) * Double.parseDouble(ppi);
                System.out.println("frame_area_width: " + frameAreaWidth);
                // Frame area in pixels is twice (frame width + 2 inches) plus the cut width, at
                // ppi. With a 1.25 inch frame, width "8" and ppi "72": (2 x 3.25 + 8) x 72 = 1044.
                // The height below with "10" gives 1188.
                int frame_area_width_int = (int) frameAreaWidth;
                System.out.println("frame_area_width_int: "
                        + frame_area_width_int);
                // height of frame area
                frameAreaHeight = (2 * (frameWidthInch + 2) + Double
                        .parseDouble(height)) * Double.parseDouble(ppi);
                System.out.println("frame_area_height: " + frameAreaHeight);
                int frame_area_height_int = (int) frameAreaHeight;
                System.out.println("frame_area_height_int: "
                        + frame_area_height_int);

                System.out.println("Image Url path: " + AppConstants.imagePath);
                File file = new File(AppConstants.imagePath);
                // Without a file at AppConstants.imagePath, the picture and border views keep
                // their layout sizes and only the frame image is loaded.
                if (file.exists()) {
                    System.out.println("Here to get Bitmap!");

                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);

                    int desiredWidth = 512;
                    // Keeps the aspect ratio at 512 px wide: a 1024 x 768 picture becomes 512 x
                    // 384.
                    int desiredHeight = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);

                    int widthOfBitmap = scaled.getWidth();
                    System.out.println("WIDTH OF BITMAP: " + widthOfBitmap);
                    int heightOfBitmap = scaled.getHeight();
                    System.out.println("HEIGHT OF BITMAP: " + heightOfBitmap);


                    // Finished size in whole inches is the cut size plus twice the visible frame
                    // (width minus lip). A 1.25 inch frame with a 0.25 lip gives 8 + 2 x 1.0 = 10
                    // for the width and 10 + 2 = 12 for the height; the int cast drops any
                    // fraction.
                    finishedWidth = (int) (Integer.parseInt(String.valueOf(8)) + 2
                            * padding + 2 * (frameWidthInch - lipWidthInch));
                    System.out.println("adapter finishwidth_inch: " + finishedWidth);
                    finishedHeight = (int) (Integer.parseInt(String.valueOf(10)) + 2
                            * padding + 2 * (frameWidthInch - lipWidthInch));
                    System.out.println("the height is : " + finishedHeight);

                    int imgOrig_width = 1360;

                    int finishedSize = finishedWidth;
                    // Integer division happens before the float assignment: 1360 / 10 = 136 and
                    // 1700 / 10 = 170. Both use finishedSize, the finished width, and a finished
                    // width of 0 makes the division throw ArithmeticException.
                    float ivWidth = imgOrig_width / finishedSize;
                    System.out.println("ivWidth: " + ivWidth);
                    int imgOrig_height = 1700;
                    float ivHeight = imgOrig_height / finishedSize;
                    System.out.println("ivHeight: " + ivHeight);

                    holder.frameImageView.setImageBitmap(scaled);
                    // Converts those values from dp to pixels for the current density; for
                    // example, 136 dp at density 2.0 is 272 px.
                    int margin_1px = (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, ivWidth,
                                    context.getResources().getDisplayMetrics());

                    int height_1px = (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, ivHeight,
                                    context.getResources().getDisplayMetrics());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(margin_1px, height_1px);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    holder.frameImageView.setLayoutParams(lp);

                    // The border is 10 px larger each way and also centred, so it shows 5 px
                    // around every side of the picture.
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(margin_1px + 10, height_1px + 10);
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    holder.borderView.setLayoutParams(rl);
                }
                // Loaded whether or not the user's picture exists.
                Picasso.get()
                        .load(frameImageUrl)
                        .into(holder.rowFrameView);
            }
            // Both modes load the small corner image through ApiConfig.shop.
            String corner_image_url = ApiConfig.shop("https://www.shop.example/products/image-corner-wom-tight/framed-art/wom/") + frame.getCode() + "/small/corner-image.jpg?v=25";
            System.out.println("corner_image_url: " + corner_image_url);


            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            requestOptions.priority(Priority.HIGH);

            requestOptions.dontAnimate();
            // Skipping the memory cache makes every bind load from the disk cache or the network,
            // even for rows that scroll back into view.
            requestOptions.skipMemoryCache(true);
            requestOptions.optionalCenterInside();
            requestOptions.dontTransform();

            RequestBuilder<Drawable> glideRequest = Glide.with(context)
                    .load((corner_image_url))
                    .apply(requestOptions);

            glideRequest.thumbnail(0.5f);
            glideRequest.into(holder.cornerImageView);

            holder.frameNameView.setText(frame.getName());


            // Only grid rows show selection; list rows leave selectionLayout as the layout made
            // it.
            if (mode == 0) {
                if (selectedPosition == position) {
                    // highlight the selected frame
                    holder.selectionLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.selectionLayout.setVisibility(View.INVISIBLE);
                }
            }

        }

        @Override
        public FrameAdapter.FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            // The inflated row is kept in the rowView field because FrameViewHolder's constructor
            // reads views from rowView. That works only because the holder is created immediately
            // after this assignment.
            if (mode == 1) {
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_frame_list_row, parent, false);
            } else {
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_frame_grid_row, parent, false);
            }
            return new FrameViewHolder(rowView);
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }

        /**
         * Looks up each row's views once, so binding only has to set content.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder {

            public TextView frameNameView;
            public ImageView cornerImageView;
            public RelativeLayout selectionLayout;
            ImageView frameImageView;
            ImageView borderView;
            ImageView rowFrameView;

            public FrameViewHolder(View itemView) {
                super(itemView);

                frameNameView = (TextView) itemView.findViewById(R.id.frameName);
                TextView framePriceView = (TextView) itemView.findViewById(R.id.framePrice);
                cornerImageView = (ImageView) itemView.findViewById(R.id.ivFrameCornerImage);
                ImageView selectionImage = (ImageView) itemView.findViewById(R.id.ivSelectionImage);
                selectionLayout = (RelativeLayout) itemView.findViewById(R.id.rlSelectionImage);

                // These lookups use the adapter's rowView, which at this moment is the same view
                // as itemView.
                LinearLayout llCustomRowContainer = (LinearLayout) rowView.findViewById(R.id.llCustomRowContainer);
                RelativeLayout rlImageContainer = (RelativeLayout) rowView.findViewById(R.id.rlImageContainer);

                frameImageView = (ImageView) rowView.findViewById(R.id.ivFrameImage);
                borderView = (ImageView) rowView.findViewById(R.id.borderView);
                ImageView imgCorner = (ImageView) rowView.findViewById(R.id.imgCorner);
                rowFrameView = (ImageView) rowView.findViewById(R.id.ivCustomRowFrame);
            }
        }
    }


    /**
     * Mat colour swatches. The class is static and keeps no reference to the context it is given.
     * selectedMatPosition is the position of the mat whose code the framing editor's mat list saved
     * as "lastMatCheckedPosition" in MAT_STATUS, and stays 0 when absent.
     */
    public static class MatColorAdapter extends RecyclerView.Adapter<MatColorAdapter.MatColorViewHolder> {


        ArrayList<OrderDetails> colors;
        private String currentColor;
        SharedPreferences matTypePrefs;
        public SharedPreferences subMatTypePrefs;
        String matSubType, matType;
        public int selectedMatPosition;
        SharedPreferences matPrefs, colorPrefs;

        /**
         * If several mats carry the saved code, the loop keeps going and the last one wins.
         */
        public MatColorAdapter(Context context, ArrayList<OrderDetails> colorsArray) {
            System.out.println("Size of colorArrayList: " + colorsArray.size());
            this.colors = colorsArray;

            context.getSharedPreferences("TAB_STATUS", Context.MODE_PRIVATE);
            matPrefs = context.getSharedPreferences("MAT_STATUS", Context.MODE_PRIVATE);
            matTypePrefs = context.getSharedPreferences("mat_type_selection",
                    Context.MODE_PRIVATE);
            subMatTypePrefs = context.getSharedPreferences("sub_mat_type_selection", Context.MODE_PRIVATE);
            colorPrefs = context.getSharedPreferences("mat_color_selection_pos",
                    Context.MODE_PRIVATE);
            if (matPrefs.contains("lastMatCheckedPosition")) {
                String lastMatCode = matPrefs.getString("lastMatCheckedPosition", "");
                for (int i = 0; i < colors.size(); i++) {
                    if (colors.get(i).getCode().equals(lastMatCode)) {
                        selectedMatPosition = i;
                    }
                }
                System.out.println("LAST CHECKED COLOR: " + selectedMatPosition);
            }
            colorPrefs.getString("topMatColorPos", "");
            colorPrefs.getString("bottomMatColorPos", "");
        }

        @Override
        public void onBindViewHolder(MatColorViewHolder holder, final int position) {

            // Colours arrive as "0x..." and become "#..." for Color.parseColor; for example,
            // "0xFF8800" turns into "#FF8800". A string parseColor cannot read makes it throw
            // IllegalArgumentException. Below Lollipop nothing in the row is set, not even the
            // texts.
            OrderDetails color = colors.get(position);
            currentColor = color.getColor();
            System.out.println("mat_color: " + currentColor);
            currentColor = currentColor.replace("0x", "#");
            System.out.println("mat_color: " + currentColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.colorSwatch.setBackgroundTintList(ColorStateList.valueOf(Color
                            .parseColor(currentColor)));
                holder.colorNameView.setText(color.getDesc());
                holder.colorIdView.setText(color.getCode());

            }
        }


        @Override
        public MatColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Reads the current mat type and sub type into the fields each time a row view is
            // created.
            matType = matTypePrefs.getString("mat_type", "");
            System.out.println("SELECTED MAT_TYPE: " + matType);
            matSubType = subMatTypePrefs.getString("mat", "");
            System.out.println("SELECTED MAT_SUB_TYPE: " + matSubType);
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_color_row, parent, false);
            return new MatColorViewHolder(rowView);
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        class MatColorViewHolder extends RecyclerView.ViewHolder {

            ImageView colorSwatch;

            TextView colorNameView;
            TextView colorIdView;

            public MatColorViewHolder(View rowView) {
                super(rowView);
                colorSwatch = (ImageView) rowView.findViewById(R.id.tvColor);

                ImageView topBorder = (ImageView) rowView.findViewById(R.id.ivSelectTopMat);

                ImageView bottomBorder = (ImageView) rowView.findViewById(R.id.ivSelectBottomMat);

                colorNameView = (TextView) rowView.findViewById(R.id.tvColorName);
                colorIdView = (TextView) rowView.findViewById(R.id.tvColorId);
            }
        }
    }


    /**
     * Fills the sort spinner with "Sort By", "Color" and "Price", and fills the second spinner
     * with a "color" entry of id "0" followed by the frame colours from the database. Picking
     * Color or Price in the first spinner swaps the second spinner's contents. Picking in the
     * second spinner reloads frameItems or a colour-filtered list and rebuilds the frame list for
     * the current viewMode. The method ends with setupFrameList, which shows every frame in the
     * grid.
     */
    private void setupSpinners() {
        List<String> sortByList = new ArrayList<String>();
        sortByList.add("Sort By");
        sortByList.add("Color");
        sortByList.add("Price");

        colorList = new ArrayList<OrderItem>();
        colorList.add(new OrderItem("0", "color"));

        colorItems = framingDatabase.loadColors();
        System.out.println("SIZE OF FRAME COLORS: " + colorItems.size());
        colorList.addAll(colorItems);
        System.out.println("SIZE OF FRAME COLORS: " + colorList.size());


        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The selected item is a String here, so equals compares against the shown labels;
                // "Sort By" changes nothing.
                if (categorySpinner.getSelectedItem().equals("Color")) {


                    // colorList is also the data list of the adapter set at the end of
                    // setupSpinners. It is emptied and refilled in place with the "color" entry
                    // first, so repeated picks do not stack duplicates.
                    colorItems.clear();
                    colorList.clear();
                    colorList.add(new OrderItem("0", "color"));
                    colorItems = framingDatabase.loadColors();
                    System.out.println("SIZE OF FRAME COLORS: " + colorItems.size());
                    colorList.addAll(colorItems);
                    System.out.println("SIZE OF FRAME COLORS: " + colorList.size());

                    ArrayAdapter<OrderItem> dataAdapter = new ArrayAdapter<OrderItem>(getApplicationContext(),
                            R.layout.spinner_row, colorList);

                    // Drop down layout style - list view with radio button
                    dataAdapter
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    colorSpinner.setAdapter(dataAdapter);
                    dataAdapter.notifyDataSetChanged();
                } else if (categorySpinner.getSelectedItem().equals("Price")) {
                    List<String> colorsList = new ArrayList<String>();
                    colorsList.add("Low To High");
                    colorsList.add("High To Low");

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
                            R.layout.spinner_row, colorsList);


                    // Drop down layout style - list view with radio button
                    dataAdapter
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    colorSpinner.setAdapter(dataAdapter);
                    dataAdapter.notifyDataSetChanged();

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The two price labels reload frameItems in price order; any other pick is treated
                // as a colour row.
                if (parent.getSelectedItem().equals("Low To High")) {


                    // frameItems is cleared and refilled in place rather than replaced, so it
                    // remains the list the grid and list buttons rebuild from.
                    frameItems.clear();
                    frameItems.addAll(framingDatabase.loadCheapestFrames(-1));
                    System.out.println("LowToHigh SIZE OF CORNER IMAGES: " + frameItems.size());


                    frameAdapter = new FrameAdapter(getApplication(), frameItems, viewMode, allFramesList);
                    if (viewMode == 0) {
                        layoutManager = new GridLayoutManager(getApplicationContext(), gridSpan);
                    } else {
                        layoutManager = new LinearLayoutManager(getApplicationContext());
                    }

                    allFramesList.setLayoutManager(layoutManager);

                    allFramesList.setItemAnimator(new DefaultItemAnimator());
                    allFramesList.setAdapter(frameAdapter);
                    frameAdapter.notifyDataSetChanged();
                } else if (parent.getSelectedItem().equals("High To Low")) {

                    frameItems.clear();
                    frameItems.addAll(framingDatabase.loadMostExpensiveFrames(-1));
                    System.out.println("HighToLow SIZE OF CORNER IMAGES: " + frameItems.size());


                    frameAdapter = new FrameAdapter(getApplicationContext(), frameItems, viewMode, allFramesList);

                    if (viewMode == 0) {
                        layoutManager = new GridLayoutManager(getApplicationContext(), gridSpan);
                    } else {
                        layoutManager = new LinearLayoutManager(getApplicationContext());
                    }

                    allFramesList.setLayoutManager(layoutManager);
                    allFramesList.setItemAnimator(new DefaultItemAnimator());
                    allFramesList.setAdapter(frameAdapter);
                    frameAdapter.notifyDataSetChanged();
                } else {
                    // The list is rebuilt the same way as colorList (the "color" entry, then
                    // loadColors), so position lines up with the spinner row; position 0 passes
                    // the id "0".
                    List<OrderItem> colorsList = new ArrayList<OrderItem>();
                    colorsList.add(new OrderItem("0", "color"));
                    colorItems = framingDatabase.loadColors();
                    System.out.println("SIZE OF FRAME COLORS: " + colorItems.size());
                    colorsList.addAll(colorItems);
                    System.out.println("SIZE OF FRAME COLORS: " + colorsList.size());

                    framesSortByColorList = framingDatabase.loadFramesByColor(colorsList.get(position).getProductId());
                    System.out.println("Flag after spinner selection: " + viewMode);
                    System.out.println("framesSortByColorList size: " + framesSortByColorList.size());


                    frameAdapter = new FrameAdapter(getApplicationContext(), framesSortByColorList, viewMode, allFramesList);
                    if (viewMode == 0) {
                        layoutManager = new GridLayoutManager(getApplicationContext(), gridSpan);
                    } else {
                        layoutManager = new LinearLayoutManager(getApplicationContext());
                    }

                    allFramesList.setLayoutManager(layoutManager);
                    allFramesList.setItemAnimator(new DefaultItemAnimator());
                    allFramesList.setAdapter(frameAdapter);
                    frameAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The spinners get their first adapters only after the listeners are attached.
        ArrayAdapter<OrderItem> dataAdapter = new ArrayAdapter<OrderItem>(getApplicationContext(),
                android.R.layout.simple_spinner_item, colorList);

        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        colorSpinner.setAdapter(dataAdapter);

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_spinner_item, sortByList);

        // Drop down layout style - list view with radio button
        dataAdapter1
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        categorySpinner.setAdapter(dataAdapter1);
        setupFrameList();
    }

    /**
     * Runs on every tap of the frame tab: it rebuilds both spinners and resets the frame list to
     * the grid layout with gridSpan columns.
     */
    private void showFrames() {

        setupSpinners();
        frameAdapter = new FrameAdapter(getApplication(), frameItems, viewMode, allFramesList);
        layoutManager = new GridLayoutManager(getApplicationContext(), gridSpan);
        allFramesList.setLayoutManager(layoutManager);
        allFramesList.setItemAnimator(new DefaultItemAnimator());
        allFramesList.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();
    }


    /**
     * Runs on every tap of the glass tab. It reloads and filters the glass lists, shows the first
     * regular glass item in the header, and fills the category and item rows. A database result
     * with no regular glass makes get(0) throw.
     */
    private void showGlass() {
        loadNavigationConfigCategories();

        // The header uses regularFrames, the unfiltered list, while the item row below uses the
        // filtered regularGlass.
        glassSubTypeView.setText(regularFrames.get(0).getName());
        priceView.setText("$" + regularFrames.get(0).getPricePerFoot());
        glassCharsView.setText(regularFrames.get(0).getTextDescription());
        System.out.println("changes are : " + regularFrames.get(0).getName() + " " + regularFrames.get(0).getPricePerFoot() + " " + regularFrames.get(0).getTextDescription());

        String imageUrl = ApiConfig.shop("https://www.shop.example") + regularFrames.get(0).getImage();
        System.out.println("GLASS IMAGE URL: " + imageUrl);


        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.priority(Priority.HIGH);

        requestOptions.dontAnimate();
        requestOptions.skipMemoryCache(true);

        RequestBuilder<Drawable> glideRequest = Glide.with(getApplication())
                .load(imageUrl)
                .apply(requestOptions);

        glideRequest.thumbnail(0.5f);
        glideRequest.into(glassImageView);


        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getApplication());
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        glassCategoryList.setLayoutManager(categoryLayoutManager);

        listLayoutManager = new LinearLayoutManager(
                getApplication(),
                LinearLayoutManager.HORIZONTAL, false);

        glassItemList.setHasFixedSize(true);
        glassItemList.setNestedScrollingEnabled(false);
        glassItemList.setLayoutManager(listLayoutManager);


        // The category row gets the grouped categories and the item row view.
        GlassSizeAdapter glassAdapter = new GlassSizeAdapter(this, categories, glassItemList);
        glassCategoryList.setAdapter(glassAdapter);

        // Picking an item updates only the header texts and image.
        GlassItemAdapter itemAdapter = new GlassItemAdapter(this, regularGlass, new GlassItemAdapter.GlassSelectionListener() {
            @Override
            public void onGlassSelected(String name, String price, String description, String image) {
                System.out.println("GLASS NAME: " + name);
                System.out.println("GLASS priceperfoot: " + price);
                System.out.println("GLASS text_description: " + description);
                System.out.println("GLASS imagepath: " + image);
                glassSubTypeView.setText(name);
                priceView.setText("$" + price);
                glassCharsView.setText(description);

                String imageUrl = ApiConfig.shop("https://www.shop.example") + image;
                System.out.println("GLASS IMAGE URL Update: " + imageUrl);


                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestOptions.priority(Priority.HIGH);

                requestOptions.dontAnimate();
                requestOptions.skipMemoryCache(true);

                RequestBuilder<Drawable> glideRequest = Glide.with(getApplication())
                        .load(imageUrl)
                        .apply(requestOptions);

                glideRequest.thumbnail(0.5f);
                glideRequest.into(glassImageView);
            }
        });
        glassItemList.setAdapter(itemAdapter);
    }

    /**
     * Builds a new mat adapter on every tap of the mat tab, with four swatches per row; its
     * highlight comes from the saved mat code in MAT_STATUS.
     */
    private void showMats() {
        matColorAdapter = new MatColorAdapter(getApplication(), matColors);
        matList.setLayoutManager(new GridLayoutManager(getApplication(), 4));

        matList.setAdapter(matColorAdapter);

    }

    /**
     * Shows the full frameItems list in a grid, passing viewMode to the adapter.
     */
    private void setupFrameList() {

        frameAdapter = new FrameAdapter(getApplicationContext(), frameItems, viewMode, allFramesList);
        layoutManager = new GridLayoutManager(getApplicationContext(), gridSpan);
        allFramesList.setLayoutManager(layoutManager);
        allFramesList.setItemAnimator(new DefaultItemAnimator());
        allFramesList.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();
    }

    /**
     * Must run after initViews, which finds uploadButton.
     */
    private void bindClickListeners() {
        uploadButton.setOnClickListener(this);
    }

    /**
     * Must run before initViews, which sizes the preview and tab areas to half of displayHeight.
     */
    private void readDisplayMetrics() {
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        displayWidth = displayMetrics.widthPixels;
        System.out.println("Display Width: " + displayWidth);

        displayHeight = displayMetrics.heightPixels;
        System.out.println("Display Height: " + displayHeight);

    }

    /**
     * getSupportActionBar() returns null when the theme has no action bar, and this call then
     * throws.
     */
    private void hideActionBar() {
        getSupportActionBar().hide();
    }

    /**
     * Loads the stored config, the frame and mat lists and the views, reads the word from the
     * intent into AppConfig, splits it into letters, and runs the first drawing pass and price
     * request. It then attaches the item click handlers of the mat and frame lists, each of which
     * repeats the pass with the new selection applied.
     */
    private void initViews() {
        // Needs Activity_HomePage.configPrefs to be set already.
        loadNavigationConfig();

        framingDatabase = FramingDatabase.getInstance(this);
        appConfigHolder = new AppConfig();

        framingDatabase = FramingDatabase.getInstance(getApplication());

        // Every frame; the default grid and the grid/list buttons all show this list.
        frameItems = framingDatabase.loadAllFrames();
        System.out.println("SIZE OF frameCornerImagesList: " + frameItems.size());

        matColors = framingDatabase.loadAllMats();

        cropParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cropParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        cropParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        zoomButton = (ImageView) findViewById(R.id.imgZoom);
        zoomButton.setOnClickListener(this);

        applyButton = (ImageView) findViewById(R.id.ivApply);
        frameButton = (ImageView) findViewById(R.id.ivFrame);
        matButton = (ImageView) findViewById(R.id.ivMat);
        glassButton = (ImageView) findViewById(R.id.ivGlass);
        textButton = (ImageView) findViewById(R.id.ivText);
        glassImageView = (ImageView) findViewById(R.id.ivGlassImage);
        uploadButton = (ImageView) findViewById(R.id.imgUploadPhoto);


        // Saves the preview as a file under the public Pictures/GalleryImages folder, puts its
        // path and the current price into the config JSON, and stores the cart row through
        // addToCart.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Click", " Here");
                capturedContainer = (RelativeLayout) findViewById(R.id.rlCapturedImageContainer);
                // create bitmap screen capture
                File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GalleryImages");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                    Log.i("TAG", "Can't create directory to save the image");
                }
                // The file name is the current time in milliseconds, so each click writes a new
                // file.
                String path = myDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
                File imageFile = new File(path);
                // captureView needs the container laid out; a width or height of 0 makes
                // Bitmap.createBitmap throw.
                Bitmap bitmap = captureView(capturedContainer);

                try {
                    imageFile.createNewFile();
                    FileOutputStream out = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("TAG", "There was an issue saving the image.");
                    imageFile = null;
                }
                // imagePath is "" when writing the file failed above, so the cart row has no picture.
                imagePath = imageFile == null ? "" : imageFile.getAbsolutePath();
                System.out.println("PATH OF IMAGE: " + imagePath);

                // The price object written below replaces any "price" member the config already
                // had.
                orderParams.addProperty("order_type", "wordCutout");
                // The shop's cart prices the line from price.total: the word's price shown above.
                JsonObject wordPrice = new JsonObject();
                wordPrice.addProperty("total", AppConfig.deviceToken);
                orderParams.add("price", wordPrice);

                // cartParams sits inside orderParams, so this path becomes part of the cartJson
                // serialized next.
                cartParams.addProperty("cart_image_url", imagePath);


                // cartJson must be set before addToCart, which stores it in the cart row.
                cartJson = orderParams.toString();
                System.out.println("Drawing saved to the gallery!");
                addToCart();
            }
        });

        previewContainer = (LinearLayout) findViewById(R.id.rlPreviewContainer);
        customTabsContainer = (RelativeLayout) findViewById(R.id.rlCustomTabsWithviewsContainer);
        frameView = (RelativeLayout) findViewById(R.id.rlFrameView);
        matView = (RelativeLayout) findViewById(R.id.rlMatView);
        glassView = (RelativeLayout) findViewById(R.id.rlGlassView);
        textContainer = (RelativeLayout) findViewById(R.id.rlTextView);
        wordInput = (EditText) findViewById(R.id.etWord);
        gridImageView = (ImageView) findViewById(R.id.ivGridImage);
        listImageView = (ImageView) findViewById(R.id.ivListImage);


        capturedImage = (ImageView) findViewById(R.id.capturedImage);
        swatchImageView = (ImageView) findViewById(R.id.ivGetCapturedImage);
        priceText = (TextView) findViewById(R.id.txtPrice);
        uploadButton = (ImageView) findViewById(R.id.imgUploadPhoto);


        categorySpinner = (Spinner) findViewById(R.id.spSortByCategory);
        colorSpinner = (Spinner) findViewById(R.id.spSortByColor);
        glassSubTypeView = (TextView) findViewById(R.id.tvGlassSubType);
        priceView = (TextView) findViewById(R.id.tvPrice);
        glassCharsView = (TextView) findViewById(R.id.tvGlassCharacters);



        listLayoutManager = new LinearLayoutManager(
                getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);

        new LinearLayoutManager(
                getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);

        new LinearLayoutManager(
                getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);

        new LinearLayoutManager(
                getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);

        // Opened before the first buildOrderJson, which writes to it.
        configPrefs = getSharedPreferences(
                "CONFIGSTRING", MODE_PRIVATE);
        capturedImage.setLayoutParams(cropParams);

        allFramesList = (RecyclerView) findViewById(R.id.rvAllFrames);
        matList = (RecyclerView) findViewById(R.id.rvMatList);
        glassCategoryList = (RecyclerView) findViewById(R.id.rvRGCategoryGlass);
        glassItemList = (RecyclerView) findViewById(R.id.glass_item_recycler_view);


        // The text tab starts out selected.
        textButton.setImageResource(R.drawable.text_word);
        frameButton.setImageResource(R.drawable.collage_frame_grey);
        matButton.setImageResource(R.drawable.collage_mat_grey);
        glassButton.setImageResource(R.drawable.collage_glass_grey);

        // Both extras are strings. wordLength must be a whole number because computeCanvasSize and
        // buildOrderJson parse it, and a missing value makes Integer.parseInt throw.
        wordLength = getIntent().getStringExtra("wordLength");
        applyWord = getIntent().getStringExtra("ApplyWord");


        // AppConfig.customerEmail carries the word length and AppConfig.orderId the word for the
        // rest of this screen; computeCanvasSize, buildOrderJson, fetchPrice and the click
        // handlers read them from there.
        AppConfig.customerEmail = wordLength;
        AppConfig.orderId = applyWord;
        System.out.println("config word length is : " + AppConfig.customerEmail);

        openingsArray = new JSONArray();
        // Openings start 2 inches from the left. AppConfig.selectedFrameId takes this value, and
        // buildOrderJson moves it 4 inches right per letter.
        xOffset = 2;
        shapeCode = 3;


        AppConfig.selectedFrameId = xOffset;

        // split the word into single letters
        letters = AppConfig.orderId.toLowerCase().split("(?!^)");
        System.out.println("splitted word is : " + letters.length);
        // letters holds one entry per character because the lookahead splits between every pair:
        // "love" gives ["l", "o", "v", "e"].
        for (int i = 0; i < letters.length; i++) {
            System.out.println("split word is : " + letters[i]);
            wordLetters.add(letters[i]);
        }


        layoutParams = previewContainer.getLayoutParams();
        // The preview and the tab panel each take half of the screen height.
        layoutParams.height = displayHeight / 2;
        previewContainer.setLayoutParams(layoutParams);

        layoutParams = customTabsContainer.getLayoutParams();
        layoutParams.height = displayHeight / 2;
        customTabsContainer.setLayoutParams(layoutParams);

        letterItems = new ArrayList<LetterItem>();

        // buildLetterItems appends to the list just created and returns it.
        letterItems = buildLetterItems();
        System.out.println("letter size : " + letterItems.size());


        framingDatabase.openDatabase();

        gridImageView.setOnClickListener(this);
        listImageView.setOnClickListener(this);

        textContainer.setOnClickListener(this);


        framingDatabase.closeDatabase();


        // computeCanvasSize has to come first because it sets scaleFactor, the inside size and the
        // new canvas that buildOrderJson and the draw loop use.
        computeCanvasSize();
        // now fetch coordinates and dimensions of letters
        buildOrderJson();
        Drawable drawable_name, drawable_border;


        // letterRects has one entry per counted letter (the parsed word length) and letterItems
        // one per split character. The loop reads both by index, so the two counts must agree.
        for (int i = 0; i < letterRects.size(); i++) {

            String drawable_value = letterItems.get(i).getLetter();
            System.out.println("drawable name : " + letterItems.get(i).getLetter());

            // Each letter names a drawable resource. getIdentifier returns 0 for an unknown name,
            // and getDrawable(0) then throws Resources.NotFoundException.
            int id = getResources().getIdentifier(drawable_value, "drawable", getPackageName());
            System.out.println("resource id is : " + id);
            drawable_name = getResources().getDrawable(id);

            drawable_name.setBounds(letterRects.get(i));

            drawable_name.draw(canvas);


            // The "f1" overlay is drawn on each letter at alpha 120 of 255, about 47 percent.
            int frame_border = getResources().getIdentifier("f1", "drawable", getPackageName());

            drawable_border = getResources().getDrawable(frame_border);

            drawable_border.setBounds(letterRects.get(i));

            drawable_border.setAlpha(120);
            drawable_border.draw(canvas);
        }
        // Both lists are emptied so the next pass starts fresh, since buildOrderJson only appends
        // to letterRects.
        letterRects.clear();
        letterItems.clear();


        // The input box starts with the word from the intent.
        wordInput.setText(AppConfig.orderId);

        fetchPrice();

        //on item click on recycler view
        matList.addOnItemTouchListener(new RecyclerItemClickListener(this, matList, new RecyclerItemClickListener.OnItemClickListener() {
            // A mat tap stores the mat's id and colour, redraws the word with the same steps as
            // the first pass, and asks for a new price.
            @Override
            public void onItemClick(View view, int position) {


                OrderDetails color = matColors.get(position);
                System.out.println("color position is : " + position);
                String word_mat_color = color.getColor();
                String word_mat_id = color.getId();
                // fetchPrice sends this id as mat1_id.
                appConfigHolder.borderWidth = word_mat_id;

                // computeCanvasSize reads this colour for its paint on every pass.
                appConfigHolder.backgroundColor = word_mat_color.replace("0x", "#");
                System.out.println("word_mat_id: " + word_mat_id);
                // Resets the left edge to 2 inches, since the previous buildOrderJson left it
                // moved 4 inches per letter.
                appConfigHolder.selectedFrameId = 2;
                appConfigHolder.orderId = appConfigHolder.orderId.toLowerCase();
                // Letters are appended to newLetters, which is cleared only at the end of this
                // handler.
                String[] updatedLetters = appConfigHolder.orderId.split("(?!^)");
                System.out.println("splitted updated word is : " + updatedLetters.length);
                for (int i = 0; i < updatedLetters.length; i++) {
                    System.out.println("split updated word is : " + updatedLetters[i]);
                    newLetters.add(updatedLetters[i]);
                }


                newLetterItems = new ArrayList<LetterItem>();

                newLetterItems = buildNewLetterItems();
                System.out.println("updated letter size is : " + newLetterItems.size());


                computeCanvasSize();
                // now fetch coordinates and dimensions of letters
                buildOrderJson();
                Drawable drawable_name, drawable_border;


                for (int i = 0; i < letterRects.size(); i++) {
                    System.out.println("updated size of rectangle is : " + letterRects.size());
                    String drawable_value = newLetterItems.get(i).getLetter();
                    System.out.println("drawable name updated: " + newLetterItems.get(i).getLetter());

                    int id = getResources().getIdentifier(drawable_value, "drawable", getPackageName());
                    drawable_name = getResources().getDrawable(id);


                    drawable_name.setBounds(letterRects.get(i));

                    drawable_name.draw(canvas);


                    int frame_border = getResources().getIdentifier("f1", "drawable", getPackageName());

                    drawable_border = getResources().getDrawable(frame_border);


                    drawable_border.setBounds(letterRects.get(i));

                    drawable_border.setAlpha(120);
                    drawable_border.draw(canvas);
                }
                fetchPrice();
                // Cleared so the next tap does not append a second copy of the word.
                newLetters.clear();
                letterRects.clear();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // A frame tap stores the frame's code, id, width and lip width, redraws the word and asks
        // for a new price.
        allFramesList.addOnItemTouchListener(new RecyclerItemClickListener(this, allFramesList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                // Reads from the current adapter's list, which is the sorted or colour-filtered
                // list when one is shown, so the position matches the tapped row.
                MouldingDetails selectedFrame = frameAdapter.frames.get(position);
                String word_frame_code = selectedFrame.getCode();
                String word_frame_id = selectedFrame.getId();
                String frame_width = selectedFrame.getWidth();
                String frame_lipwidth = selectedFrame.getLipWidth();
                System.out.println("frame width is : " + frame_lipwidth);
                appConfigHolder.skuCode = word_frame_code;
                appConfigHolder.productId = word_frame_id;
                // Frame width and lip width go to AppConfig.extraChargeRate and discountRate.
                // computeCanvasSize adds twice their difference to the canvas, and buildOrderJson
                // shifts every rectangle by it. A value that is not a number makes parseDouble
                // throw.
                appConfigHolder.extraChargeRate = Double.parseDouble(frame_width);
                appConfigHolder.discountRate = Double.parseDouble(frame_lipwidth);
                System.out.println("frameid is : " + word_frame_id);

                appConfigHolder.selectedFrameId = 2;
                appConfigHolder.orderId = appConfigHolder.orderId.toLowerCase();
                String[] updatedLetters = appConfigHolder.orderId.split("(?!^)");
                System.out.println("splitted updated word is : " + updatedLetters.length);
                for (int i = 0; i < updatedLetters.length; i++) {
                    System.out.println("split updated word is : " + updatedLetters[i]);
                    newLetters.add(updatedLetters[i]);
                }


                newLetterItems = new ArrayList<LetterItem>();

                newLetterItems = buildNewLetterItems();
                System.out.println("updated letter size is : " + newLetterItems.size());


                computeCanvasSize();
                // now fetch coordinates and dimensions of letters
                buildOrderJson();
                Drawable drawable_name, drawable_border;


                for (int i = 0; i < letterRects.size(); i++) {
                    System.out.println("updated size of rectangle is : " + letterRects.size());
                    String drawable_value = newLetterItems.get(i).getLetter();
                    System.out.println("drawable name updated: " + newLetterItems.get(i).getLetter());

                    int id = getResources().getIdentifier(drawable_value, "drawable", getPackageName());
                    drawable_name = getResources().getDrawable(id);


                    drawable_name.setBounds(letterRects.get(i));

                    drawable_name.draw(canvas);


                    int frame_border = getResources().getIdentifier("f1", "drawable", getPackageName());

                    drawable_border = getResources().getDrawable(frame_border);


                    drawable_border.setBounds(letterRects.get(i));

                    drawable_border.setAlpha(120);
                    drawable_border.draw(canvas);
                }
                fetchPrice();
                newLetters.clear();
                letterRects.clear();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    // filter the glass types by the cut size and group them
    private void loadNavigationConfigCategories() {

        // The glass size is fixed at 8 by 10 here. Each of the five glass kinds is filtered by
        // that size, and only kinds with at least one match get a category, in the order Regular,
        // UV, Non-Glare, UV Non-Glare, Museum; the list can end up empty.
        categories = new ArrayList<ItemGroup>();
        glassWidth = "8";
        glassHeight = "10";
        regularFrames = framingDatabase.loadRegularGlassItems("1");
        uvFrames = framingDatabase.loadUvProtectionItems("1");
        nonGlareFrames = framingDatabase.loadNonGlareItems("1");
        uvNonGlareFrames = framingDatabase.loadUvNonGlareItems("1");
        museumFrames = framingDatabase.loadMuseumGlassItems("1");
        regularGlass = filterByInsideSize(regularFrames);
        uvGlass = filterByInsideSize(uvFrames);
        nonGlareGlass = filterByInsideSize(nonGlareFrames);
        uvNonGlareGlass = filterByInsideSize(uvNonGlareFrames);
        museumGlass = filterByInsideSize(museumFrames);


        if (!regularGlass.isEmpty()) {
            categories.add(new ItemGroup("Regular", regularGlass));
        }
        if (!uvGlass.isEmpty()) {
            categories.add(new ItemGroup("UV \n Protection", uvGlass));
        }
        if (!nonGlareGlass.isEmpty()) {
            categories
                    .add(new ItemGroup("Non\nGlare", nonGlareGlass));
        }
        if (!uvNonGlareGlass.isEmpty()) {

            categories.add(new ItemGroup("UV\nNon-Glare",
                    uvNonGlareGlass));
        }
        if (!museumGlass.isEmpty()) {
            categories.add(new ItemGroup(
                    "Mueseum\nQuality", museumGlass));
        }

    }


    /**
     * Appends one LetterItem per letter of wordLetters to letterItems, which must already be a
     * list, and returns that same list.
     */
    private ArrayList buildLetterItems() {
        for (int i = 0; i < wordLetters.size(); i++) {
            letterTemp = new LetterItem();
            letterTemp.setLetter(wordLetters.get(i));
            letterItems.add(letterTemp);

        }

        return letterItems;
    }

    /**
     * Appends one LetterItem per letter of newLetters to newLetterItems; every caller gives
     * newLetterItems a new list first.
     */
    private ArrayList buildNewLetterItems() {
        for (int i = 0; i < newLetters.size(); i++) {
            newLetterTemp = new LetterItem();
            newLetterTemp.setLetter(newLetters.get(i));
            newLetterItems.add(newLetterTemp);

        }

        return newLetterItems;
    }

    /**
     * Lays out one opening per counted letter, left to right, and records it both as a pixel
     * rectangle in letterRects and as an entry of the openings JSON. The pixel edges are (frame
     * width - lip width + position in inches) x dpi x scaleFactor, while the JSON keeps the
     * position in inches. After the loop the sizes, frame data and word are added, and the result
     * is saved under "ConfigArray". computeCanvasSize must run first in the same pass.
     */
    public void buildOrderJson() {
        openingsArray = new JSONArray();
        shapeCode = 3;
        for (int x = 0; x < Integer.parseInt(AppConfig.customerEmail); x++) {

            System.out.println(":the length is  " + AppConfig.customerEmail);


            // With a 1.25 inch frame, a 0.25 lip, x = 2, yOffset 2 and scaleFactor 1: left = (1 +
            // 2) x 72 = 216 and top = 216. With the 3 inch opening, right and bottom are (1 + 2 +
            // 3) x 72 = 432. The next letter, at x = 6, starts at 504.
            float left = (float) ((AppConfig.extraChargeRate - AppConfig.discountRate + AppConfig.selectedFrameId) * dpi * scaleFactor);
            float top = (float) ((AppConfig.extraChargeRate - AppConfig.discountRate + yOffset) * dpi * scaleFactor);

            System.out.println("cords are : " + left + " & " + top);
            int openingWidthInt = Integer.parseInt(openingWidth);
            int openingHeightInt = Integer.parseInt(openingHeight);
            System.out.println("1/1=11 x_axis : " + AppConfig.selectedFrameId);
            System.out.println("1/1=11 openingwidth : " + openingWidthInt);
            System.out.println("1/1=11 openingheight : " + openingHeightInt);
            float right = (float) ((AppConfig.extraChargeRate - AppConfig.discountRate + AppConfig.selectedFrameId + openingWidthInt) * dpi * scaleFactor);
            System.out.println("right : " + right);
            float bottom = (float) ((AppConfig.extraChargeRate - AppConfig.discountRate + yOffset + openingHeightInt) * dpi * scaleFactor);
            System.out.println("bottom : " + bottom);
            lastRect = new Rect((int) left, (int) top, (int) right, (int) bottom);

            letterRects.add(lastRect);
            System.out.println("rectangles Size is: " + letterRects.size());

            System.out.println("printed rectangle is : " + lastRect);


            Paint paintText = new Paint();


            // The JSON gets the left edge before the move, so the openings read 2, 6, 10 and so
            // on.
            Object openingX = AppConfig.selectedFrameId;
            // Moves 3 inches for the opening and 1 inch for the gap; the 3 is fixed here and does
            // not follow openingWidth.
            AppConfig.selectedFrameId = AppConfig.selectedFrameId + 3 + 1;
            System.out.println("x-axis is letter : " + AppConfig.selectedFrameId);

            try {
                openingJson = new JSONObject();
                openingJson.put("shape", shapeCode);
                openingJson.put("w", openingWidth);
                openingJson.put("h", openingHeight);
                openingJson.put("x", openingX);
                openingJson.put("y", yOffset);

                // Every opening gets the same fixed images entry.
                JSONObject imageJson = new JSONObject();
                imageJson.put("url", "http:www.shop.example");
                imageJson.put("w", "3");
                imageJson.put("h", "4");
                imageJson.put("x", "2");
                imageJson.put("y", "2");
                openingJson.put("images", imageJson);
                // Shape codes go 3, 5, 7 and so on, one per letter.
                shapeCode = shapeCode + 2;
                System.out.println("x-axis is : " + xOffset);
                openingsArray.put(openingJson);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("new array is :" + openingsArray.toString());
            // A new wrapper is made each time around the growing openingsArray; the one left after
            // the loop holds all openings.
            orderJson = new JSONObject();
            try {
                orderJson.put("openings", openingsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = orderJson.toString();


            System.out.println("jsonString on: " + jsonString);


        }

        try {
            orderJson.put("finishedheight", AppConfig.finishedHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            orderJson.put("finishedwidth", AppConfig.finishedWidth);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            // Inside size in inches, from computeCanvasSize.
            orderJson.put("insidewidth", totalWidth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            orderJson.put("insideheight", totalHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            orderJson.put("framecode", "15509");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            orderJson.put("width", frameWidth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            orderJson.put("lip_width", lipWidthValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            orderJson.put("word", AppConfig.orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // jsonConfig now holds the openings JSON; apply() writes the preference in the background.
        jsonConfig = orderJson.toString();

        System.out.println("final string is on: " + jsonConfig);
        SharedPreferences.Editor configPrefsEditor = configPrefs.edit();
        configPrefsEditor.putString("ConfigArray", jsonConfig);
        configPrefsEditor.apply();



    }

    /**
     * Works out the inside size from the word length, adds the frame allowance, converts to pixels
     * at 72 per inch, and shrinks the result to fit the screen, setting scaleFactor. It then makes
     * a new bitmap and canvas, draws the frame swatch for the finished size, and shows the bitmap
     * in capturedImage. The old canvas and anything drawn on it are dropped, so callers draw the
     * letters after this.
     */
    public void computeCanvasSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        deviceWidth = metrics.widthPixels;
        deviceHeight = metrics.heightPixels;
        System.out.println("device width & height is : " + deviceWidth + " " + deviceHeight);
        int wordLength = Integer.parseInt(AppConfig.customerEmail);
        int openingwidth = 3;
        int wordMargin = wordLength - 1;
        System.out.println("margin is :" + wordMargin);
        // Inside width is a 2 inch margin on each side, a 1 inch gap between letters and 3 inches
        // per letter. The height is margin 2 + opening 3 + margin 2 = 7, matching buildOrderJson's
        // yOffset of 2. For "love": 2 + 2 + 3 + 12 = 19 by 7 inches.
        totalWidth = 2 + 2 + wordMargin + (wordLength * openingwidth);
        totalHeight = 7;
        System.out.println("inside sizes are : " + totalWidth + " " + totalHeight);
        // AppConfig.selectedSize and selectedColor take the inside width and height as strings.
        AppConfig.selectedSize = String.valueOf(totalWidth);
        AppConfig.selectedColor = String.valueOf(totalHeight);
        System.out.println("all config sizes are : " + AppConfig.selectedSize + " " + AppConfig.selectedColor);

        float framewid_cal = (float) ((2 * AppConfig.extraChargeRate));
        float lipwid_cal = (float) ((2 * AppConfig.discountRate));


        System.out.println("framewid_cal : " + framewid_cal);
        System.out.println("lipwid_cal : " + lipwid_cal);

        // The visible frame adds twice (frame width - lip width). A 1.25 inch frame with a 0.25
        // lip adds 2 inches, so 19 x 7 becomes 21 x 9 inches, which is 1512 x 648 px.
        float frameAllowance = framewid_cal - lipwid_cal;
        canvasWidth = (totalWidth + frameAllowance) * 72;
        canvasHeight = (totalHeight + frameAllowance) * 72;

        float finalSizeWidth = totalWidth + frameAllowance;
        float finalSizeHeight = totalHeight + frameAllowance;


        Log.e("Devon", " Width" + finalSizeWidth);
        Log.e("Devon", " Height" + finalSizeHeight);

        System.out.println("original canvas sizes are : " + canvasWidth + " " + canvasHeight);

        // shrink the canvas so that it fits on the screen
        scaleX = 1.0f;
        scaleY = 1.0f;
        // On a 1080 px wide screen, scaleX = 1080 / 1512 = 0.714, so the width becomes 1080 and
        // the height 648 x 0.714 = 463. If that still overflows the height, scaleY shrinks both
        // again.
        if (canvasWidth > deviceWidth) {

            scaleX = deviceWidth / canvasWidth;
            System.out.println("value scale1 is : " + scaleX);
            canvasWidth = deviceWidth;
            canvasHeight = canvasHeight * scaleX;
            System.out.println("value originalCanvasWidth is 123 : " + canvasWidth);
            System.out.println("value originalCanvasHeight is 123 : " + canvasHeight);
        }

        if (canvasHeight > deviceHeight) {
            System.out.println("code is here 123");

            scaleY = deviceHeight / canvasHeight;
            canvasHeight = deviceHeight;
            canvasWidth = canvasWidth * scaleY;
        }

        // scaleFactor is the product of both fits and drives every letter rectangle in
        // buildOrderJson. scaleX and scaleY are reset to 1 above and change only when the canvas
        // overflows, so a later call that fits draws at full size.
        scaleFactor = scaleX * scaleY;

        System.out.println("value scale is : " + scaleFactor);

        int padding = (int) (AppConfig.extraChargeRate * dpi * scaleFactor);
        System.out.println("new padding is : " + padding);
        System.out.println("new fw is : " + AppConfig.extraChargeRate);
        System.out.println("new lw is : " + AppConfig.discountRate);

        // A new bitmap is made on each pass, sized from the fitted canvas.
        canvasBitmap = Bitmap.createBitmap((int) canvasWidth, (int) canvasHeight, Bitmap.Config.ARGB_8888);
        Bitmap.createBitmap((int) canvasWidth, (int) canvasHeight, Bitmap.Config.ARGB_8888);
        String word_corner_image_url_portrait = "https://cdn2.shop.example/frames/" + AppConfig.skuCode + "/" + (int) totalWidth + "x" + (int) totalHeight + "/18.png";
        System.out.println("corner_image_url: " + word_corner_image_url_portrait);

        Log.e("Devon ", " originalCanvasWidth " + canvasWidth);
        Log.e("Devon ", " originalCanvasHeight " + canvasHeight);

        canvas = new Canvas(canvasBitmap);

        paint.setStyle(Paint.Style.FILL);
        // define the color using color string
        paint.setColor(Color.parseColor(AppConfig.backgroundColor));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        double outerLeft = AppConfig.extraChargeRate;
        double outerTop = AppConfig.discountRate;
        Rect outerRect = new Rect(50, 50, (int) canvasWidth - 50, (int) canvasHeight - 50);

        // The swatch frame uses the unscaled finished size in inches.
        drawFrameSwatch(finalSizeWidth, finalSizeHeight, AppConfig.skuCode);

        capturedImage.setImageBitmap(canvasBitmap);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

    }

    /**
     * Parses the shop response stored under "jsonObjString" into NavigationFragment.responseJson
     * and takes its config and first cut into orderParams and cartParams. It writes the cut size
     * into the cut, reads the position, frame width and frame name, code and id, and stores the
     * edited response back. The stored JSON must have data.config with a cuts array and the keys
     * read below. A missing key gives a null element, and calls on it throw exceptions that the
     * JsonParseException catch does not cover.
     */
    public void loadNavigationConfig() {

        jsonConfig = Activity_HomePage.configPrefs.getString("jsonObjString", "");
        System.out.println("ColorlistAdapter jsonObjString: " + jsonConfig);

        JsonParser parser = new JsonParser();
        NavigationFragment.responseJson = parser.parse(jsonConfig).getAsJsonObject();
        System.out.println("jsonObjectFromString: " + NavigationFragment.responseJson);

        // String.valueOf on a JSON element keeps the JSON quoting, so a status of ok comes out as
        // "\"ok\"".
        statusText = String.valueOf(NavigationFragment.responseJson.get("status"));
        System.out.println("status: " + statusText);

        messageText = String.valueOf(NavigationFragment.responseJson.get("message"));
        System.out.println("message: " + messageText);
        dataObject = NavigationFragment.responseJson.getAsJsonObject("data");
        try {
            ssid = String.valueOf(dataObject.get("SSID"));
            System.out.println("SSID: " + ssid);
            userId = String.valueOf(dataObject.get("USERID"));
            System.out.println("USERID: " + userId);
            orderParams = dataObject.getAsJsonObject("config");
            cutsArray = orderParams.getAsJsonArray("cuts");
            // The config needs at least one cut; on an empty array get(0) throws.
            cartParams = (JsonObject) cutsArray.get(0);
            orderParams.getAsJsonObject("glass");
            if (cutWidth != null && cutHeight != null) {
                cartParams.addProperty("w", cutWidth);
                cartParams.addProperty("h", cutHeight);

                jsonConfig = NavigationFragment.responseJson.toString();
            } else {
                cutWidth = cartParams.get("w").getAsString();
                System.out.println("NAVI width from config Array2 :" + cutWidth);
                cutHeight = cartParams.get("h").getAsString();
                System.out.println("NAVI height from config Array2:" + cutHeight);
            }
            xValue = cartParams.get("x").getAsString();
            System.out.println("x values: " + xValue);
            yValue = cartParams.get("y").getAsString();
            System.out.println("y values: " + yValue);
            String.valueOf(orderParams.get("ppi"));
            String.valueOf(orderParams.get("linethick").getAsDouble());
            // frameWidth must be numeric, otherwise getAsDouble throws.
            frameWidth = orderParams.get("frameWidth").getAsDouble();
            System.out.println("ColorListAdapter frameWidth:" + frameWidth);


            // frameName, frameCode and frameId start null for each new activity and are set only
            // in the else branches, so this first call reads them from the config.
            if (frameName != null) {

                orderParams.addProperty("frame_name", frameName);
            } else {
                frameName = orderParams.get("frame_name").getAsString();
            }
            String frameWidth_str = String.valueOf(frameWidth);
            if (frameCode != null && frameWidth_str != null && frameId != null) {

                orderParams.addProperty("frame_code", frameCode);
                orderParams.addProperty("frameWidth", frameWidth_str);
                orderParams.addProperty("frame_id", frameId);
            } else {
                String str_framewidth = orderParams.get("frameWidth").getAsString();
                System.out.println("str_framewidth: " + str_framewidth);

                frameCode = orderParams.get("frame_code").getAsString();
                System.out.println("Navigation frame_code:" + frameCode);
                frameId = orderParams.get("frame_id").getAsString();
                System.out.println("frame_id navigation:" + frameId);
            }


            // Saved back so later reads see the cut size and frame fields written above.
            jsonConfig = NavigationFragment.responseJson.toString();
            System.out.println("ColorListAdapter jsonObjString: " + jsonConfig);
            SharedPreferences.Editor configPrefsEditor = Activity_HomePage.configPrefs.edit();
            configPrefsEditor.putString("jsonObjString", jsonConfig);
            configPrefsEditor.apply();


        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a getPrice request built from the current AppConfig state. On success it shows the
     * price and stores it in AppConfig.deviceToken for addToCart. Errors and unparsable replies
     * are only logged, so the previous price stays. All calls share the application's request queue.
     */
    public void fetchPrice() {
        System.out.println("base_url: " + ApiConfig.BASE_URL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConfig.BASE_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String priceResponse) {
                        System.out.println("word cut out Get Price response: " + priceResponse);
                        try {
                            // A reply without status, message or data.price makes getString throw
                            // JSONException, which is caught below, so the old price stays.
                            JSONObject responseObject = new JSONObject(priceResponse);
                            String priceStatus = responseObject.getString("status");
                            System.out.println("status of Get price: " + priceStatus);
                            String priceMessage = responseObject.getString("message");
                            System.out.println("message of Get price: " + priceMessage);
                            String total_price = responseObject.getJSONObject("data").getString("price");
                            System.out.println("total_price: " + total_price);
                            priceText.setText("$" + total_price);
                            // deviceToken is the static field the apply handler and addToCart read
                            // as the price.
                            appConfigHolder.deviceToken = total_price;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("ERROR OF RESPONSE: " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley calls getParams when it sends the request, so these values are read then,
                // not when fetchPrice was called. Inside width and height come from the last
                // computeCanvasSize, the frame id and code from the last frame tap, and mat1_id
                // from the last mat tap.
                Map<String, String> map = new HashMap<String, String>();
                map.put("action", "getPrice");
                map.put("url", ApiConfig.shop("https://www.shop.example/price_calc.php"));
                map.put("app_name", "customframe");
                map.put("inside_width", String.valueOf(totalWidth));
                map.put("inside_height", String.valueOf(totalHeight));
                // Word length followed by "3x3", so a four-letter word sends "43x3".
                map.put("opening_size", appConfigHolder.customerEmail + "3x3");
                map.put("matcode", "custom");
                map.put("topmat_width", "2.00");
                map.put("bottommat_width", "0.25");
                map.put("frame_id", appConfigHolder.productId);
                map.put("current_frame_code", appConfigHolder.skuCode);
                map.put("current_liner_frame_code", "");
                map.put("glass", "yes");
                map.put("fitting", "yes");
                map.put("change_item", "Single mat option Selected");
                map.put("browserInfo", "Netscape -version=5");
                map.put("OSInfo", "Windows");
                map.put("thirdparty", "0");
                map.put("mat1_id", appConfigHolder.borderWidth);
                map.put("mat2_id", "0");
                map.put("mat3_id", "");
                map.put("printing", "yes");
                map.put("glass_type", appConfigHolder.textSize);
                map.put("backing_type", "2");
                map.put("debug", "debug");
                map.put("cut_val", "0");
                map.put("color_filter", "");
                map.put("printing_type", "24");
                map.put("hardware_id", "52");
                map.put("hardware_type", "52");
                map.put("vgroov", "0");
                map.put("vgroovshapecodes", "");
                map.put("cuts_width", "3");
                map.put("cuts_height", "3");
                map.put("paper_backing", "9");
                map.put("show_cost", "1");
                System.out.println("word cut out getPrice param are: " + map);
                return map;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Handles the grid and list buttons, zoom, photo upload, and the text panel, which applies the
     * typed word.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // Grid and list rebuild the adapter from frameItems, so a colour filter shown before
            // is dropped, while a price order stays because it is kept in frameItems itself.
            case R.id.ivGridImage:
                viewMode = 0;

                frameAdapter = new FrameAdapter(getApplicationContext(), frameItems, viewMode, allFramesList);
                layoutManager = new GridLayoutManager(getApplicationContext(), gridSpan);
                allFramesList.setLayoutManager(layoutManager);
                allFramesList.setItemAnimator(new DefaultItemAnimator());
                allFramesList.setAdapter(frameAdapter);
                frameAdapter.notifyDataSetChanged();
                break;

            case R.id.ivListImage:
                viewMode = 1;

                frameAdapter = new FrameAdapter(getApplicationContext(), frameItems, viewMode, allFramesList);
                layoutManager = new LinearLayoutManager(getApplicationContext());
                allFramesList.setLayoutManager(layoutManager);
                allFramesList.setItemAnimator(new DefaultItemAnimator());
                allFramesList.setAdapter(frameAdapter);
                frameAdapter.notifyDataSetChanged();

                break;

            // Saves a snapshot the same way as apply, stores its path as "imageposition" in the
            // shared data preferences, and opens the zoom screen.
            case R.id.imgZoom:
                capturedContainer = (RelativeLayout) findViewById(R.id.rlCapturedImageContainer);
                // create bitmap screen capture
                File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GalleryImages");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                    Log.i("TAG", "Can't create directory to save the image");
                }
                String path = myDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
                File imageFile = new File(path);
                Bitmap bitmap = captureView(capturedContainer);

                try {
                    imageFile.createNewFile();
                    FileOutputStream out = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("TAG", "There was an issue saving the image.");
                }
                imagePath = imageFile.getAbsolutePath();

                SharedPreferences.Editor spEditorTab = MyApplication.getDataPrefs().edit();
                spEditorTab.putString("imageposition", imagePath);
                spEditorTab.apply();

                Intent intent = new Intent(Word_Cut_Out_Demo_Preview.this, Activity_Zoom_Picture.class);
                startActivity(intent);
                break;

            // Forwards the word and length that arrived with the intent, not a word typed since.
            case R.id.imgUploadPhoto:

                Intent intentUploadPhoto = new Intent(
                        Word_Cut_Out_Demo_Preview.this,
                        Activity_Word_Upload_Image.class);
                intentUploadPhoto.putExtra("wordLength", wordLength);
                intentUploadPhoto.putExtra("ApplyWord", applyWord);
                startActivity(intentUploadPhoto);


                break;


            // Applies the typed word. Only letters and spaces pass; the word and its length then
            // go into AppConfig, and the word is redrawn and repriced.
            case R.id.rlTextView:

                newLetterItems = new ArrayList<LetterItem>();
                newLetterItems.clear();
                String updatedInputWord = wordInput.getText().toString();

                System.out.println("updated word is : " + updatedInputWord);

                // Needs at least one character, all letters or spaces, so "" and "abc1" are
                // refused with a toast and nothing changes.
                String letterPattern = "^[a-zA-Z ]+$";
                Pattern pattern = Pattern.compile(letterPattern);
                Matcher matcher = pattern.matcher(updatedInputWord);

                if (!matcher.matches()) {
                    Toast.makeText(this, "Please type only word...", Toast.LENGTH_SHORT).show();
                    return;
                }

                AppConfig.orderId = updatedInputWord.toLowerCase();
                // The length counts spaces too, so "my love" gives 7 openings for its 7 split
                // characters, with the space drawn as letter_space.
                updatedWordLength = String.valueOf(updatedInputWord.length());
                AppConfig.customerEmail = updatedWordLength;
                System.out.println("updated word length : " + AppConfig.customerEmail);


                // Resets the left edge to 2 inches before the new layout.
                AppConfig.selectedFrameId = 2;

                String[] updatedLetters = AppConfig.orderId.split("(?!^)");
                System.out.println("splitted updated word is : " + updatedLetters.length);
                for (int i = 0; i < updatedLetters.length; i++) {
                    System.out.println("split updated word is : " + updatedLetters[i]);
                    newLetters.add(updatedLetters[i]);
                }


                // newLetterItems got a new list at the top of this case, and buildNewLetterItems
                // appends to it.
                newLetterItems = buildNewLetterItems();

                System.out.println("updated letter size is : " + newLetterItems.size());


                computeCanvasSize();
                // now fetch coordinates and dimensions of letters
                buildOrderJson();
                Drawable drawable_name, drawable_border;


                for (int i = 0; i < letterRects.size(); i++) {
                    System.out.println("updated size of rectangle is : " + letterRects.size());
                    String drawable_value = newLetterItems.get(i).getLetter();
                    System.out.println("drawable name updated: " + newLetterItems.get(i).getLetter());

                    int id = getResources().getIdentifier(drawable_value, "drawable", getPackageName());
                    drawable_name = getResources().getDrawable(id);


                    drawable_name.setBounds(letterRects.get(i));

                    drawable_name.draw(canvas);


                    int frame_border = getResources().getIdentifier("f1", "drawable", getPackageName());

                    drawable_border = getResources().getDrawable(frame_border);


                    drawable_border.setBounds(letterRects.get(i));

                    drawable_border.setAlpha(120);
                    drawable_border.draw(canvas);
                }
                // The request reads the new inside size and word length when Volley sends it.
                fetchPrice();
                newLetters.clear();
                letterRects.clear();
                break;


        }
    }

    /**
     * readDisplayMetrics must come before initViews, and bindClickListeners after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_cut_out_frame_preview_latest);
        hideActionBar();
        readDisplayMetrics();
        initViews();
        bindClickListeners();


    }


    /**
     * Compares the tapped view with each tab button, highlights that tab, shows its panel and
     * hides the others. The frame, mat and glass tabs rebuild their lists on every tap, and the
     * text tab only switches panels. The apply button does nothing here because its own listener
     * is set in initViews.
     */
    public void selectFrag(View view) {

        if (view == findViewById(R.id.ivText)) {

            textButton.setImageResource(R.drawable.text_word);
            frameButton.setImageResource(R.drawable.collage_frame_grey);
            matButton.setImageResource(R.drawable.collage_mat_grey);
            glassButton.setImageResource(R.drawable.collage_glass_grey);

            textContainer.setVisibility(View.VISIBLE);
            frameView.setVisibility(View.GONE);
            matView.setVisibility(View.GONE);
            glassView.setVisibility(View.GONE);

        } else if (view == findViewById(R.id.ivFrame)) {
            frameButton.setImageResource(R.drawable.collage_frame_blue);
            matButton.setImageResource(R.drawable.collage_mat_grey);
            glassButton.setImageResource(R.drawable.collage_glass_grey);
            textButton.setImageResource(R.drawable.text_word);

            frameView.setVisibility(View.VISIBLE);
            matView.setVisibility(View.GONE);
            glassView.setVisibility(View.GONE);

            textContainer.setVisibility(View.GONE);

            showFrames();

        } else if (view == findViewById(R.id.ivMat)) {
            matButton.setImageResource(R.drawable.collage_mat_blue);
            glassButton.setImageResource(R.drawable.collage_glass_grey);
            textButton.setImageResource(R.drawable.text_word);

            frameButton.setImageResource(R.drawable.collage_frame_grey);
            frameView.setVisibility(View.GONE);
            matView.setVisibility(View.VISIBLE);
            glassView.setVisibility(View.GONE);
            textContainer.setVisibility(View.GONE);


            showMats();
        } else if (view == findViewById(R.id.ivGlass)) {
            glassButton.setImageResource(R.drawable.collage_glass_blue);
            textButton.setImageResource(R.drawable.text_word);

            frameButton.setImageResource(R.drawable.collage_frame_grey);
            matButton.setImageResource(R.drawable.collage_mat_grey);
            frameView.setVisibility(View.GONE);
            matView.setVisibility(View.GONE);
            glassView.setVisibility(View.VISIBLE);
            textContainer.setVisibility(View.GONE);


            showGlass();


        } else if (view == findViewById(R.id.ivApply)) {


        }

    }

    /**
     * Keeps the glass whose maximum sizes fit the fixed 8 by 10 glass size in either orientation,
     * using strict comparisons. An 11 x 9 limit fails upright (10 < 9 is false) but passes turned
     * (8 < 9, 10 < 11), so it is kept; a 10 x 8 limit fails both ways. A size that is not a number
     * makes parseDouble throw.
     */
    private ArrayList<GlassDetails> filterByInsideSize(ArrayList<GlassDetails> list) {
        ArrayList<GlassDetails> newList = new ArrayList<GlassDetails>();
        for (int i = 0; i < list.size(); i++) {
            String glassMaxSize1 = list.get(i).getMaxSize1();
            String glassMaxSize2 = list.get(i).getMaxSize2();
            System.out.println("glassMaxSize1: " + glassMaxSize1);
            System.out.println("glassMaxSize2: " + glassMaxSize2);
            if ((Double.parseDouble(glassWidth) < Double.parseDouble(glassMaxSize1) && Double
                    .parseDouble(glassHeight) < Double
                    .parseDouble(glassMaxSize2))
                    || (Double.parseDouble(glassWidth) < Double
                    .parseDouble(glassMaxSize2) && Double
                    .parseDouble(glassHeight) < Double
                    .parseDouble(glassMaxSize1))) {
                newList.add(list.get(i));
            }
            System.out.println("newList: " + newList.size());
        }
        return newList;
    }


    /**
     * Builds the frame border picture for the finished size: a bitmap at 72 px per inch, shown in
     * swatchImageView, with a 90 px band on each side textured by the frame swatch. The swatch is
     * downloaded on the calling thread and turned for each side. Each band is cut as a trapezoid
     * with 45 degree corners so neighbouring bands meet on the diagonal.
     */
    public void drawFrameSwatch(float finalSizeWidth, float finalSizeHeight, String frameCode) {

        // Getting Width and Height of the Device
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        deviceWidth = metrics.widthPixels;
        deviceHeight = metrics.heightPixels;
        Log.e("Frame Details", " deviceWidth  " + deviceWidth);
        Log.e("Frame Details", " deviceHeight   " + deviceHeight);

        // Finished sizes come in inches, convert them into pixels
        float canvasWidth = finalSizeWidth * 72;
        float canvasHeight = finalSizeHeight * 72;

        // keep the ratio of the maximum image size
        swatchHeight = (maxImageHeight * canvasWidth) / maxImageWidth;
        // For a 21 x 9 inch finish (1512 x 648 px): swatchHeight = 3000 x 1512 / 4000 = 1134 and
        // swatchWidth = 4000 x 648 / 3000 = 864.
        swatchWidth = (maxImageWidth * canvasHeight) / maxImageHeight;


        Log.e("Frame Details", " newImageHeight  " + swatchHeight);
        Log.e("Frame Details", " newImageWidth   " + swatchWidth);
        Log.e("Frame openingHeight", "   " + canvasHeight);
        Log.e("Frame openingWidth", "   " + canvasWidth);

        canvasScaleY = 360.0;
        // Same example: 648 x 360 / 1512 = 154.3.
        canvasScaleXValue = (canvasHeight * 360) / canvasWidth;
        Log.e("Frame newCanvasHeight", "   " + canvasScaleXValue);
        Log.e("Frame newCanvasWidth", "   " + canvasScaleY);

        int bitmapWidth = (int) canvasWidth;
        int bitmapHeight = (int) canvasHeight;

        // Intialize Bitmap Frame
        glassBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        // Apply Bitmap to SwatchView
        glassCanvas = new Canvas(glassBitmap);
        swatchImageView.setImageBitmap(glassBitmap);
        paint.setStyle(Paint.Style.FILL);
        // Allows the network read below on the main thread, where this method runs; the policy
        // stays set for the thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        swatchUrl = ApiConfig.shop("https://www.shop.example/products/frames/SwatchSmall/") + frameCode + "/90.jpg?is_https_site=1";
        Log.e("Devon ", " Url " + swatchUrl);

        // Top
        Paint topSwatchPaint = new Paint();
        Path topSwatchPath = new Path();

        // Left
        Paint leftSwatchPaint = new Paint();
        Path leftSwatchPath = new Path();

        // Right
        Paint rightSwatchPaint = new Paint();
        Path rightSwatchPath = new Path();

        // Bottom
        Paint bottomSwatchPaint = new Paint();
        Path bottomSwatchPath = new Path();

        try {
            // Blocks until the swatch is read; the stream is closed even if decoding fails.
            InputStream swatchStream = (InputStream) new URL(swatchUrl).getContent();
            try {
                swatchBitmap = BitmapFactory.decodeStream(swatchStream);
            } finally {
                swatchStream.close();
            }
            swatchBitmapRotated = rotateBitmap(swatchBitmap, 90);

            rotateBitmap(swatchBitmap, 360);
            swatchBitmap270 = rotateBitmap(swatchBitmap, 270);
            swatchBitmap180 = rotateBitmap(swatchBitmap, 180);

        } catch (IOException e) {
            // On IOException a log line is written, the swatch fields keep their earlier values
            // (null on first use) and the bands below are not drawn. decodeStream also returns
            // null for data it cannot decode.
            Log.e("swatch tag", e.getMessage());
            return;
        }


        // For Top
        int mat_width_inches = 90;
        // Each band is drawn into an ALPHA_8 bitmap that keeps only coverage. Drawing that bitmap
        // with the shader paint fills the covered pixels with the tiled swatch. The bitmap is 86
        // px deep, so the 90 px path is cut off at 86.
        Bitmap swatchBitmapRotatedTop = Bitmap.createBitmap(bitmapWidth, mat_width_inches - 4, Bitmap.Config.ALPHA_8);
        topSwatchPaint.setShader(new BitmapShader(swatchBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Canvas canvasSwatchRotatedTop = new Canvas(swatchBitmapRotatedTop);

        topSwatchPath.moveTo(0, 0);
        topSwatchPath.lineTo(canvasWidth, 0);
        // The top band runs from the full top edge down to an inner edge 90 px lower, which is 90
        // px shorter at each end; for a 1512 px width the inner edge runs from 90 to 1422.
        topSwatchPath.lineTo(canvasWidth - mat_width_inches, mat_width_inches);
        topSwatchPath.lineTo(mat_width_inches, mat_width_inches);


        // For Left
        int mat_width_inches1 = 90;
        Bitmap swatchBitmapRotatedLeft = Bitmap.createBitmap(mat_width_inches1 - 4, bitmapHeight, Bitmap.Config.ALPHA_8);
        leftSwatchPaint.setShader(new BitmapShader(swatchBitmap270, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Canvas canvasSwatchRotatedLeft = new Canvas(swatchBitmapRotatedLeft);

        leftSwatchPath.moveTo(0, 0);
        // The left band runs from the outer edge in to x = 90, with its inner edge from y = 90
        // down to the height minus 90.
        leftSwatchPath.lineTo(mat_width_inches1, mat_width_inches1);
        float bottomEdge = canvasHeight - mat_width_inches1;
        leftSwatchPath.lineTo(mat_width_inches1, bottomEdge);
        leftSwatchPath.lineTo(0, canvasHeight);


        // For Right
        int mat_width_inches_rotated = 90;
        Bitmap swatchBitmapRotatedRight = Bitmap.createBitmap(mat_width_inches_rotated - 2, bitmapHeight, Bitmap.Config.ALPHA_8);
        rightSwatchPaint.setShader(new BitmapShader(swatchBitmapRotated, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Canvas canvasSwatchRotatedRight = new Canvas(swatchBitmapRotatedRight);

        // The right band is drawn in its own coordinates with the outer edge at x = 90, then
        // placed at rightEdge below.
        rightSwatchPath.moveTo(mat_width_inches_rotated, 0);
        rightSwatchPath.lineTo(0, mat_width_inches_rotated);
        rightSwatchPath.lineTo(0, bottomEdge);
        rightSwatchPath.lineTo(mat_width_inches_rotated, canvasHeight);


        // For Bottom
        int mat_width_inches_bottom = 90;
        Bitmap swatchBitmapRotatedBottom = Bitmap.createBitmap(bitmapWidth, mat_width_inches_bottom - 4, Bitmap.Config.ALPHA_8);
        bottomSwatchPaint.setShader(new BitmapShader(swatchBitmap180, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Canvas canvasSwatchRotatedBottom = new Canvas(swatchBitmapRotatedBottom);

        // The bottom band has its inner edge at y = 0 in its own bitmap and is placed at
        // bottomEdge below.
        bottomSwatchPath.moveTo(0, mat_width_inches_bottom);
        bottomSwatchPath.lineTo(mat_width_inches_bottom, 0);
        float rightEdge = canvasWidth - mat_width_inches_bottom;
        bottomSwatchPath.lineTo(rightEdge, 0);
        bottomSwatchPath.lineTo(canvasWidth, mat_width_inches_bottom);


        // Draw Frame Swatch
        canvasSwatchRotatedTop.drawPath(topSwatchPath, topSwatchPaint);
        canvasSwatchRotatedLeft.drawPath(leftSwatchPath, leftSwatchPaint);
        canvasSwatchRotatedRight.drawPath(rightSwatchPath, rightSwatchPaint);
        canvasSwatchRotatedBottom.drawPath(bottomSwatchPath, bottomSwatchPaint);

        // Top and left sit at the origin, while right and bottom are offset by the canvas size
        // minus 90.
        glassCanvas.drawBitmap(swatchBitmapRotatedTop, 0, 0, topSwatchPaint);
        glassCanvas.drawBitmap(swatchBitmapRotatedLeft, 0, 0, leftSwatchPaint);
        glassCanvas.drawBitmap(swatchBitmapRotatedRight, rightEdge, 0, rightSwatchPaint);
        glassCanvas.drawBitmap(swatchBitmapRotatedBottom, 0, bottomEdge, bottomSwatchPaint);
    }

    /**
     * Rotates the whole bitmap. createBitmap sizes the result to the turned bounds, so 90 or 270
     * degrees swap width and height (90 x 120 becomes 120 x 90), and filtering smooths the result.
     */
    public static Bitmap rotateBitmap(Bitmap original, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    /**
     * Draws the view into an RGB_565 bitmap, which has no alpha, so the background or plain white
     * is painted first and transparent parts of the view do not come out black. The view must be
     * laid out, because a size of 0 makes createBitmap throw.
     */
    private Bitmap captureView(View v) {
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(screenshot);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);
        v.draw(c);
        return screenshot;
    }

    /**
     * Holds one lowercase letter, which is used as a drawable resource name when drawing; a space
     * names the empty letter_space.
     */
    private class LetterItem {

        String letter;

        public LetterItem() {
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = " ".equals(letter) ? "letter_space" : letter;
        }
    }

}
