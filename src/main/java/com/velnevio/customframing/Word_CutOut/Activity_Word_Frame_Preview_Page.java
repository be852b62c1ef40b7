/*
 * Builds an on-screen preview of a word cut-out frame: the word from the intent is split into
 * letters, a canvas is sized to fit the screen, one square opening is laid out per letter, and
 * each letter's drawable is painted into its opening. The layout is also written as JSON to shared
 * preferences, read straight back into OpeningConfig objects, and a price is requested from the
 * server and shown as text. onCreate fixes the order of steps: setupCanvas sets the scale that
 * computeRectangles uses, computeRectangles advances posX that saveConfig reads back, and
 * saveConfig stores the JSON that loadConfig parses. The toolbar icons swap the fragment shown
 * below the preview.
 */
package com.velnevio.customframing.Word_CutOut;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.R;
import com.velnevio.customframing.Word_CutOut.fragments.GlassFragment;
import com.velnevio.customframing.Word_CutOut.fragments.MatFragment;
import com.velnevio.customframing.Word_CutOut.fragments.TextFragment;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.OpeningConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Word_Frame_Preview_Page extends AppCompatActivity implements View.OnClickListener {

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    ImageView applyButton;
    ImageView textButton;
    ImageView frameButton;
    ImageView matButton;
    ImageView glassButton;
    LetterItem currentLetter;
    ArrayList<LetterItem> letterItems;

    ImageView capturedImage;
    ImageView uploadPhotoView;
    Rect currentRect;
    /**
     * Canvas size in pixels after any shrinking to the screen; set in setupCanvas.
     */
    private float canvasWidth;
    private float canvasHeight;
    int deviceWidth;
    int deviceHeight;
    float insideWidth;
    float insideHeight;
    String configString;
    /**
     * Left edge, in inches, of the next opening; static, so bindViews resets it to 2 on each
     * creation before computeRectangles moves it along.
     */
    public static Integer posX;
    /**
     * Top edge, in inches, shared by all openings; only its initial value is ever used.
     */
    public static Integer posY = 2;
    String wordLength;
    String applyWord;
    String frameCodeText;
    String finishedWidth;
    String finishedHeight;
    String insideWidthText;
    String insideHeightText;
    String widthText;
    String lipWidthText;
    String wordText;
    public static JsonObject configJson;
    public static JsonObject openingJson;
    JsonArray openingsArray;
    Canvas canvas;
    Bitmap bitmap;
    Rect canvasBounds;
    /**
     * Shape number written into each opening; starts at 3 in bindViews and grows by 2 per opening
     * in saveConfig, so a three-letter word gets 3, 5 and 7.
     */
    public static Integer shapeCode;
    /**
     * Static handle to the "CONFIGSTRING" preferences, set in bindViews and used by saveConfig and
     * loadConfig.
     */
    public static SharedPreferences prefs;

    JSONObject responseJson = null;
    JSONArray openings = null;
    private ArrayList<Rect> rectangles = new ArrayList<>();
    /**
     * Opening size in inches, kept as strings because saveConfig writes them as JSON strings;
     * computeRectangles parses them to ints.
     */
    String openingWidth = "3";
    String openingHeight = "3";
    /**
     * Pixels per inch of the unscaled canvas; multiplied by scale to get screen pixels.
     */
    int dpi = 72;
    ArrayList<OpeningConfig> openingConfigs = new ArrayList<>();
    private float scale = 1;
    private float scaleWidth = 1;
    private float scaleHeight = 1;
    /**
     * Frame and mat margins in inches; their difference, 1.0, offsets every opening from the
     * canvas corner.
     */
    private double frameMargin = 1.25;
    private double matMargin = 0.25;
    ArrayList<String> letters = new ArrayList<>();
    TextView priceText;
    FramingDatabase configStore;


    /**
     * Shows the text fragment first; onCreate only calls this on a fresh start because the
     * fragment manager restores the container's fragment after recreation.
     */
    private void initFragment() {
        TextFragment Tf = new TextFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.collage_fragment_container, Tf);
        fragmentTransaction.commit();
    }

    private void hideActionBar() {
        getSupportActionBar().hide();
    }

    private void bindViews() {
        configStore = FramingDatabase.getInstance(this);
        applyButton = (ImageView) findViewById(R.id.ivApply);
        textButton = (ImageView) findViewById(R.id.ivText);
        frameButton = (ImageView) findViewById(R.id.ivFrame);
        matButton = (ImageView) findViewById(R.id.ivMat);
        glassButton = (ImageView) findViewById(R.id.ivGlass);
        capturedImage = (ImageView) findViewById(R.id.capturedImage);
        ImageView getCapturedImage = (ImageView) findViewById(R.id.ivGetCapturedImage);
        priceText = (TextView) findViewById(R.id.txtPrice);
        uploadPhotoView = (ImageView) findViewById(R.id.imgUploadPhoto);

        applyButton.setImageResource(R.drawable.ic_add_to_cart);
        textButton.setImageResource(R.drawable.text_word);
        frameButton.setImageResource(R.drawable.collage_frame_grey);
        matButton.setImageResource(R.drawable.collage_mat_grey);
        glassButton.setImageResource(R.drawable.collage_glass_grey);


        // Must run before saveConfig and loadConfig, which both read this static field.
        prefs = getSharedPreferences("CONFIGSTRING", MODE_PRIVATE);
        // wordLength is parsed as an int later by setupCanvas, computeRectangles and saveConfig,
        // so it must be a numeric string or those calls throw NumberFormatException.
        wordLength = getIntent().getStringExtra("wordLength");
        applyWord = getIntent().getStringExtra("ApplyWord");
        openings = new JSONArray();
        // Static fields keep their values between activity instances, so these start values are
        // set again on every creation.
        posX = 2;
        shapeCode = 3;

        String word = applyWord;
        // Splitting on the empty pattern yields the word's characters as one-character strings.
        String[] wordLetters = word.split("");

        for (int i = 0; i < wordLetters.length; i++) {
            System.out.println("split word is : " + wordLetters[i]);
        }

    }

    private void setUploadClickListener() {
        uploadPhotoView.setOnClickListener(this);
    }


    /**
     * Appends one LetterItem per entry of letters to the existing letterItems list and returns
     * that same list, so letterItems must be created first, as onCreate does.
     */
    private ArrayList buildLetterItems() {

        for (int i = 0; i < letters.size(); i++) {
            currentLetter = new LetterItem();
            currentLetter.setText(letters.get(i));
            letterItems.add(currentLetter);
        }
        return letterItems;
    }

    /**
     * Holds the drawable name used for one letter of the preview.
     */
    private class LetterItem {
        String text;

        public LetterItem() {

        }

        public String getText() {
            return text;
        }

        // A space names the empty letter_space, as on the word preview.
        public void setText(String text) {
            this.text = " ".equals(text) ? "letter_space" : text;
        }

    }


    /**
     * Sends a form-encoded POST to the API base URL, with fields supplied by getParams, and shows
     * the returned data.price as "$price"; the parameters are fixed values and do not depend on
     * the word.
     */
    private void fetchPrice() {
        System.out.println("base_url: " + ApiConfig.BASE_URL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConfig.BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("word cut out Get Price response: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString and getJSONObject throw on a missing key, so a response
                            // without status, message or data.price ends in the catch below and
                            // the price text stays as it was.
                            String getPriceStatus = jsonObject.getString("status");
                            System.out.println("status of Get price: " + getPriceStatus);
                            String getPriceMessage = jsonObject.getString("message");
                            System.out.println("message of Get price: " + getPriceMessage);
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String price = dataObject.getString("price");
                            System.out.println("total_price: " + price);
                            priceText.setText("$" + price);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("ERROR OF RESPONSE: " + error.toString());

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("action", "getPrice");
                map.put("url", ApiConfig.shop("https://www.shop.example/price_calc.php"));
                map.put("app_name", "customframe");
                map.put("inside_width", "11");
                map.put("inside_height", "7");
                map.put("opening_size", "(2) 3x3");
                map.put("matcode", "custom");
                map.put("topmat_width", "2.00");
                map.put("bottommat_width", "0.25");
                map.put("frame_id", "3926");
                map.put("current_frame_code", "FRBW26079");
                map.put("current_liner_frame_code", "");
                map.put("glass", "yes");
                map.put("fitting", "yes");
                map.put("change_item", "Single mat option Selected");
                map.put("browserInfo", "Netscape -version=5");
                map.put("OSInfo", "Windows");
                map.put("thirdparty", "0");
                map.put("mat1_id", "20");
                map.put("mat2_id", "0");
                map.put("mat3_id", "");
                map.put("printing", "yes");
                map.put("glass_type", "14");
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


        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }


    /**
     * Adds one rectangle per letter to rectangles, in canvas pixels, moving right by one opening
     * width plus a one-inch gap each time. With posX 2, posY 2, scale 1 and a 3-inch opening, the
     * first rectangle is (1+2)*72 = 216 left and top, 432 right and bottom; the next starts at
     * posX 6, so left 504 and right 720. scale must already be set by setupCanvas.
     */
    public void computeRectangles() {

        for (int i = 0; i < Integer.parseInt(wordLength); i++) {
            // The offset frameMargin - matMargin is 1.0 inch, the same 1 added to posX for the
            // right edge, so left and right stay exactly one opening width apart.
            float new_x = (float) ((frameMargin - matMargin + posX) * dpi * scale);
            float new_y = (float) ((frameMargin - matMargin + posY) * dpi * scale);
            System.out.println("cords are : " + new_x + " & " + new_y);
            int width = Integer.parseInt(openingWidth);
            int height = Integer.parseInt(openingHeight);
            System.out.println("1/1=11 x_axis : " + posX);
            System.out.println("1/1=11 openingwidth : " + width);
            System.out.println("1/1=11 openingheight : " + height);
            float right = ((1 + posX + width) * dpi * scale);
            System.out.println("right : " + right);
            float bottom = ((3 + width) * dpi * scale);

            System.out.println("bottom : " + bottom);

            currentRect = new Rect((int) new_x, (int) new_y,
                    (int) right, (int) bottom);
            rectangles.add(currentRect);
            System.out.println("rectangles Size is: " + rectangles.size());
            System.out.println("printed rectangle is : " + currentRect);

            Paint openingPaint = new Paint();

            // Advances by the 3-inch opening plus a 1-inch gap; saveConfig relies on this same
            // step of 4 to recover each opening's x.
            posX = posX + 3 + 1;
            System.out.println("x-axis is letter : " + posX);
        }
    }


    /**
     * Writes the opening layout and frame values as one JSON object to preferences under
     * "ConfigArray". It must run after computeRectangles, because it rebuilds each opening's x
     * from the final posX: for a three-letter word posX ends at 14, giving 14-3*4 = 2, 14-2*4 = 6
     * and 14-1*4 = 10, matching the rectangles.
     */
    public void saveConfig() {

        for (int i = 0; i < Integer.parseInt(wordLength); i++) {

            try {
                // Opening width and height go in as strings while shape, x and y go in as numbers.
                JSONObject openingObject = new JSONObject();
                openingObject.put("shape", shapeCode);
                openingObject.put("w", openingWidth);
                openingObject.put("h", openingHeight);
                openingObject.put("x", posX - (Integer.parseInt(wordLength) - i) * (3 + 1));
                openingObject.put("y", posY);
                JSONObject imageObject = new JSONObject();
                imageObject.put("url", "http:www.shop.example");
                imageObject.put("w", "3");
                imageObject.put("h", "4");
                imageObject.put("x", "2");
                imageObject.put("y", "2");
                openingObject.put("images", imageObject);
                shapeCode = shapeCode + 2;
                System.out.println("x-axis is : " + posX);
                openings.put(openingObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("new array is :" + openings.toString());
            // responseJson is rebuilt on each pass around the growing openings array, so after the
            // loop it holds all openings; it is only created here, so wordLength must be at least
            // 1 before the puts below run.
            responseJson = new JSONObject();
            try {
                responseJson.put("openings", openings);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = responseJson.toString();
            System.out.println("jsonString on: " + jsonString);
        }

        // Each top-level value has its own try so a failure in one put does not skip the rest.
        try {
            responseJson.put("finishedheight", "18.50");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            responseJson.put("finishedwidth", "11.50");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            responseJson.put("insidewidth", "15");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            responseJson.put("insideheight", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            responseJson.put("framecode", "15509");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            responseJson.put("width", "8");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            responseJson.put("lip_width", "0.25");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            responseJson.put("word", applyWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        configString = responseJson.toString();
        System.out.println("final string is on: " + configString);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // loadConfig can read the value straight after.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ConfigArray", configString);
        editor.apply();
    }

    /**
     * Sizes the preview bitmap from the word length and the screen, then fills it black with a
     * white inset rectangle. With wordLength 3 the inside is (9+2+2+2+2.5)-0.5 = 17 by 7+2.5-0.5 =
     * 9 inches, so 1224 by 648 pixels at 72 dpi; on a 1080-pixel-wide screen scaleWidth is about
     * 0.882 and the height becomes about 572.
     */
    public void setupCanvas() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        deviceWidth = metrics.widthPixels;
        deviceHeight = metrics.heightPixels;
        System.out.println("device width & height is : " + deviceWidth + " " + deviceHeight);

        int b = Integer.parseInt(wordLength);
        // One gap fewer than letters; b*3 + m is the total width of openings and gaps.
        int m = b - 1;
        System.out.println("margin is :" + m);

        insideWidth = (float) ((b * 3 + 2 + m + 2 + frameMargin * 2) - matMargin * 2);
        insideHeight = (float) (7 + 2 * frameMargin - 2 * matMargin);

        System.out.println("inside sizes are : " + insideWidth + " " + insideHeight);

        // A local dpi, equal in value to the field, used only for the canvas size.
        float dpi = 72;
        canvasWidth = insideWidth * dpi;
        canvasHeight = insideHeight * dpi;
        System.out.println("original canvas sizes are : " + canvasWidth + " " + canvasHeight);
        if (canvasWidth > deviceWidth) {
            scaleWidth = deviceWidth / canvasWidth;
            System.out.println("value scale1 is : " + scaleWidth);
            canvasWidth = deviceWidth;
            canvasHeight = (canvasHeight * scaleWidth);
            System.out.println("value originalCanvasWidth is 123 : " + canvasWidth);
            System.out.println("value originalCanvasHeight is 123 : " + canvasHeight);
        }

        // Checked after the width step, so it tests the already shrunk height; both ratios can
        // apply together.
        if (canvasHeight > deviceHeight) {
            System.out.println("code is here 123");
            scaleHeight = (deviceHeight) / (canvasHeight);
            canvasHeight = deviceHeight;
            canvasWidth = (canvasWidth * scaleHeight);
        }

        // scaleWidth and scaleHeight start at 1, so an axis that fit leaves the product unchanged;
        // computeRectangles multiplies every coordinate by this value.
        scale = scaleWidth * scaleHeight;
        System.out.println("value scale is : " + scale);
        bitmap = Bitmap.createBitmap(
                (int) (canvasWidth), // Width
                (int) (canvasHeight), // Height
                Bitmap.Config.ARGB_8888 // Config
        );
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // Leaves a 50-pixel black border on each side of the white area.
        canvasBounds = new Rect(50, 50, ((int) canvasWidth) -
                50, ((int) canvasHeight) - 50);
        canvas.drawRect(canvasBounds, paint);
        capturedImage.setImageBitmap(bitmap);
    }

    /**
     * Reads back the JSON saveConfig stored and copies each opening into openingConfigs and the
     * frame values into string fields. String.valueOf of a Gson element gives its JSON text, so
     * string values keep their quotes, for example w becomes "\"3\"" while shape becomes "3", and
     * a missing key gives "null". openingConfigs is never cleared, so each call appends again.
     */
    public void loadConfig() {
        String configArray = prefs.getString("ConfigArray", "");
        System.out.println("get config array : " + configArray);
        configJson = new JsonParser().parse(configArray).getAsJsonObject();
        System.out.println("get jsonObjectcon : " + configJson);
        openingsArray = configJson.getAsJsonArray("openings");
        System.out.println("get jsonArrayopening : " + openingsArray);
        // Gson's JsonArray.get returns a JsonElement; the cast holds because saveConfig only
        // stores objects in this array.
        for (int i = 0; i < openingsArray.size(); i++) {
            OpeningConfig oc = new OpeningConfig();
            openingJson = (JsonObject) openingsArray.get(i);
            oc.setShape(String.valueOf(openingJson.get("shape")));
            oc.setWidth(String.valueOf(openingJson.get("w")));
            oc.setHeight(String.valueOf(openingJson.get("h")));
            oc.setX(String.valueOf(openingJson.get("x")));
            oc.setY(String.valueOf(openingJson.get("y")));
            openingConfigs.add(oc);
            System.out.println("word config is : " + openingConfigs.get(i).getHeight());
        }
        finishedHeight = String.valueOf(configJson.get("finishedheight"));
        finishedWidth = String.valueOf(configJson.get("finishedwidth"));
        insideWidthText = String.valueOf(configJson.get("insidewidth"));
        insideHeightText = String.valueOf(configJson.get("insideheight"));
        frameCodeText = String.valueOf(configJson.get("framecode"));
        widthText = String.valueOf(configJson.get("width"));
        lipWidthText = String.valueOf(configJson.get("lip_width"));
        wordText = String.valueOf(configJson.get("word"));
        System.out.println("word config values are : " + finishedHeight + " " + finishedWidth + " " +
                insideWidthText + " " + insideHeightText + " " + frameCodeText + " " + widthText +
                " " + lipWidthText + " " + wordText);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
        protected void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_word_frame_preview_page);
            // Splits the same ApplyWord extra that bindViews reads into the letters used for the
            // drawables.
            letters.addAll(java.util.Arrays.asList(getIntent().getStringExtra("ApplyWord").split("")));
            letterItems = new ArrayList<>();
            hideActionBar();
            bindViews();
            if (savedInstanceState == null) {
                initFragment();
            }
            setUploadClickListener();
            letterItems = buildLetterItems();
            System.out.println("letter size : " + letters.size());
            // The database is opened before the query and closed right after it.
            configStore.openDatabase();
            configStore.queryLetterMask("A");
            configStore.closeDatabase();
            setupCanvas();
            computeRectangles();
            saveConfig();
            loadConfig();
            fetchPrice();
            System.out.println("size of word config : " + openingConfigs.size());
            // Draw the letter drawable of each opening onto the preview canvas
            for (int i = 0; i < rectangles.size(); i++) {
                System.out.println("rectangle are L: " + rectangles.get(i).left);
                System.out.println("rectangle are R: " + rectangles.get(i).right);
                System.out.println("rectangle are T: " + rectangles.get(i).top);
                System.out.println("rectangle are B: " + rectangles.get(i).bottom);

                // Letters are matched to rectangles by index; both come from the same word.
                String letter = letterItems.get(i).getText().toLowerCase();
                // getIdentifier returns 0 when no drawable has this name, and getDrawable(0) then
                // throws Resources.NotFoundException.
                int resourceID = getResources().getIdentifier(letter,
                        "drawable", getPackageName());
                Drawable myDrawable;
                myDrawable = getResources().getDrawable(resourceID);
                // Stretches the drawable to the opening's bounds before painting it onto the
                // canvas behind capturedImage's bitmap.
                myDrawable.setBounds(rectangles.get(i));
                myDrawable.draw(canvas);
            }

        }

        /**
         * Highlights the tapped tool by setting its blue icon and grey ones for the others, then
         * replaces the fragment in the container. The frame button, and any view not matched, set
         * no fragment, so no transaction is committed and the current fragment stays. The text
         * icon is always set to the same image.
         */
        public void selectFrag (View view){
            Fragment fr;
            // Views are matched by identity against fresh lookups, so only these exact toolbar
            // views are recognised.
            if (view == findViewById(R.id.ivText)) {
                textButton.setImageResource(R.drawable.text_word);
                frameButton.setImageResource(R.drawable.collage_frame_grey);
                matButton.setImageResource(R.drawable.collage_mat_grey);
                glassButton.setImageResource(R.drawable.collage_glass_grey);

                fr = new TextFragment();
            } else if (view == findViewById(R.id.ivFrame)) {
                frameButton.setImageResource(R.drawable.collage_frame_blue);
                matButton.setImageResource(R.drawable.collage_mat_grey);
                glassButton.setImageResource(R.drawable.collage_glass_grey);
                textButton.setImageResource(R.drawable.text_word);

                fr = null;
            } else if (view == findViewById(R.id.ivMat)) {
                matButton.setImageResource(R.drawable.collage_mat_blue);
                glassButton.setImageResource(R.drawable.collage_glass_grey);
                textButton.setImageResource(R.drawable.text_word);
                frameButton.setImageResource(R.drawable.collage_frame_grey);

                fr = new MatFragment();
            } else if (view == findViewById(R.id.ivGlass)) {
                glassButton.setImageResource(R.drawable.collage_glass_blue);
                textButton.setImageResource(R.drawable.text_word);
                frameButton.setImageResource(R.drawable.collage_frame_grey);
                matButton.setImageResource(R.drawable.collage_mat_grey);

                fr = new GlassFragment();
            } else {
                fr = null;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            if (fr != null) {
                fragmentTransaction.replace(R.id.collage_fragment_container, fr);
                fragmentTransaction.commit();
            }
        }

        @Override
        public void onClick (View view){
            // Only the upload photo view is given this listener, in setUploadClickListener; its
            // word length is passed on to the upload screen.
            if (view.getId() == R.id.imgUploadPhoto) {
                Intent imageUploadIntent = new Intent(this, Activity_Word_Upload_Image.class);
                imageUploadIntent.putExtra("wordLength", wordLength);
                startActivity(imageUploadIntent);
            }
        }

}
