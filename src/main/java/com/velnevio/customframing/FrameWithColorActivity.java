/*
 * Lists frame mouldings from the local framing database, lets the user re-sort them by best
 * seller, price or color, and passes the chosen frame to the next screen. onCreate loads the frame
 * and color lists and wires two spinners. It then calls loadFrameJson to read the stored order
 * JSON, and uses the values it pulls out (frame width, ppi, cut width and height, frame code, line
 * thickness) to build the black-frames fragment and the list adapter. The order JSON is kept as a
 * string in Activity_HomePage.configPrefs. It is parsed into a Gson tree, its config object is
 * edited in place, and the whole tree is written back on load and again when a frame is tapped.
 */
package com.velnevio.customframing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Fragments.BlackFramesFragment;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.adapter.FrameColorAdapter;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.MouldingDetails;
import com.velnevio.customframing.model.OrderItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class FrameWithColorActivity extends AppCompatActivity {
    ImageView backButton, cartIcon;
    TextView itemsSizeText;
    RecyclerView framesRecycler;
    Spinner colorSpinner, sortSpinner;
    /**
     * Backs colorSpinner, so a spinner position indexes straight into this list; index 0 is a
     * "Color" placeholder with product id "0", followed by the colors from the database.
     */
    List<OrderItem> colorOptions;
    ArrayList<OrderItem> frameColors;
    /**
     * The list currently on screen. Row clicks index into this field, so every handler that
     * replaces it also builds a new adapter from the same list, keeping positions in step.
     */
    private List<MouldingDetails> frames = new ArrayList<>();
    private FrameColorAdapter frameAdapter;
    LinearLayoutManager layoutManager;
    FramingDatabase frameStore;
    private SharedPreferences matColorPrefs;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    /**
     * ppi keeps the JSON form of the value: a number 96 becomes the text 96, while a string "96"
     * keeps its quotes.
     */
    String jsonObjString,lineThick,ppi;
    private String ssid,userId,frameWidth;
    String insideHeight,insideWidth;
    /**
     * framesJsonObj is data.config inside jsonObject, so edits made to it appear when jsonObject
     * is serialized again.
     */
    JsonObject jsonObject,dataFrameObj,framesJsonObj;
    JsonArray cutsArray;
    JsonObject cutObj;
    JsonObject glassObj;
    private int frameId;
    private String frameCode, frameWidthText;
    private String message,frameName;
    private String cutX, cutY;
    /**
     * Width and height of the first cut, taken as "w" and "h" from the JSON; they are passed on to
     * adapters, the fragment and the next screen.
     */
    private String configWidth, configHeight;
    private String capturedImagePath,status;
    Bundle fragmentArgs;

    /**
     * Reads the order JSON stored in Activity_HomePage.configPrefs under "jsonObjString", keeps its
     * fields, merges values this screen already holds, and stores the result again.
     */
    private void loadFrameJson() {
        // The parse below runs outside the try block, so a stored string that is not a JSON object
        // fails before the handler can catch it.
        jsonObjString = Activity_HomePage.configPrefs.getString("jsonObjString", "");

        System.out.println("FRAMETYPE TAB CONTAINER JSONOBJSTRING: " + jsonObjString);
        JsonParser parser = new JsonParser();
        jsonObject = parser.parse(jsonObjString).getAsJsonObject();
        System.out.println("jsonObjectFromString: " + jsonObject);
        // String.valueOf on a JsonElement gives its JSON text: a string value ok is kept with its
        // quotes, and a missing key gives the text null.
        status=String.valueOf(jsonObject.get("status"));
        System.out.println("status: " + status);
        message=String.valueOf(jsonObject.get("message"));
        System.out.println("message: " + message);
        dataFrameObj = jsonObject.getAsJsonObject("data");

        // Only JsonParseException is caught here. The data needs config with a non-empty cuts
        // array, a glass object and each key read below; a missing key ends in an exception this
        // handler does not catch.
        try {
            ssid = String.valueOf(dataFrameObj.get("SSID"));
            System.out.println("SSID: " + ssid);
            userId = String.valueOf(dataFrameObj.get("USERID"));
            System.out.println("USERID: " + userId);
            framesJsonObj = dataFrameObj.getAsJsonObject("config");
            cutsArray = framesJsonObj.getAsJsonArray("cuts");
            cutObj = (JsonObject) cutsArray.get(0);
            glassObj = framesJsonObj.getAsJsonObject("glass");
            insideWidth = glassObj.get("insidewidth").getAsString();
            System.out.println("insidewidth: " + insideWidth);
            insideHeight = glassObj.get("insideheight").getAsString();
            System.out.println("insideheight: " + insideHeight);

            // On the call from onCreate these fields are still null, so the size is read from the
            // cut. Once they hold values, they are written into the cut instead, so the held size
            // overrides the stored one.
            if(configWidth==null ||configHeight==null){
                configWidth = cutObj.get("w").getAsString();
                System.out.println("width from config Array :" + configWidth);
                configHeight= cutObj.get("h").getAsString();
                System.out.println("height from config Array:" + configHeight);
            }
            else{
                cutObj.addProperty("w", configWidth);
                cutObj.addProperty("h", configHeight);
                jsonObjString=jsonObject.toString();


            }

            cutX = cutObj.get("x").getAsString();
            System.out.println("x values: " + cutX);
            cutY = cutObj.get("y").getAsString();
            System.out.println("y values: " + cutY);

            // The "image" key must be present; an explicit JSON null leaves capturedImagePath
            // unchanged.
            if (!cutObj.get("image").isJsonNull()) {
                capturedImagePath = cutObj.get("image").getAsString();
                System.out.println("latest capturedImgPath: " + capturedImagePath);
            }
            ppi = String.valueOf(framesJsonObj.get("ppi"));
            System.out.println("ppi:" + ppi);

            // Unlike ppi, getAsString gives the bare value without quotes, so frameWidth is plain
            // text such as 1.5.
            frameWidth = framesJsonObj.get("frameWidth").getAsString();
            System.out.println("frameWidth:" + frameWidth);
            lineThick = framesJsonObj.get("linethick").getAsString();
            System.out.println("linethick:" + lineThick);
            frameId = framesJsonObj.get("frame_id").getAsInt();
            System.out.println("frameId:" + frameId);
            frameWidthText=String.valueOf(frameWidth);
            System.out.println("str_framewidth:" +frameWidthText);




            // A held frame name is written into the config; otherwise the stored name is read out.
            if(frameName!=null)
                framesJsonObj.addProperty("frame_name",frameName);
            else {
                frameName = framesJsonObj.get("frame_name").getAsString();
                System.out.println("SizeItemRecyClerViewAdapter frameName: " + frameName);
            }





            // frameWidthText was just set from frameWidth, so this test turns on frameCode. When
            // no code is held, both values are read from the JSON; otherwise the held code and
            // width are written back into the config.
            if(frameCode==null||frameWidthText==null) {
                frameWidthText=framesJsonObj.get("frameWidth").getAsString();
                System.out.println("str_framewidth: " + frameWidthText);
                frameCode = framesJsonObj.get("frame_code").getAsString();
                System.out.println("frame_code:" + frameCode);
            }

            else {
                framesJsonObj.addProperty("frame_code",frameCode);
                framesJsonObj.addProperty("frameWidth",frameWidthText);

            }

            // The whole tree is saved again so any held values written above persist. apply()
            // updates the in-memory preferences at once and writes to disk in the background.
            jsonObjString=jsonObject.toString();
            System.out.println(" Frames Color Tabs: " + jsonObjString);
            SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
            editor.putString("jsonObjString", jsonObjString);
            editor.apply();

        } catch (com.google.gson.JsonParseException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the inflated layout already uses the pinned font scale.
        applyFontScale(getResources().getConfiguration());
        setContentView(R.layout.activity_frame_with_color);
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        getSupportActionBar().hide();
        AppConstants.selectionFlag = "0";
        frameColors = new ArrayList<>();
        frames = new ArrayList<>();
        frameStore = FramingDatabase.getInstance(this);
        frames = frameStore.loadAllFrames();
        colorOptions = new ArrayList<>();
        String[] items = new String[]{"Sort By", "Best seller", "Price"};
        // Both lists were created just above, so this block runs on every onCreate and rebuilds
        // colorOptions as the placeholder plus the database colors.
        if (frameColors.isEmpty() && colorOptions.isEmpty()) {
            frameColors.clear();
            colorOptions.clear();
            colorOptions.add(new OrderItem("0", "Color"));
            frameColors = frameStore.loadColors();
            System.out.println("SIZE OF FRAME COLORS 123: " + frameColors.size());
            colorOptions.addAll(frameColors);
            System.out.println("SIZE OF FRAME COLORS 123: " + colorOptions.size());

        }

        colorSpinner = (Spinner) findViewById(R.id.spSortByColor);
        sortSpinner = (Spinner) findViewById(R.id.spSortBy);
        // These callbacks use framesRecycler, layoutManager and itemsSizeText, which are assigned
        // further down in onCreate. Spinner selections are only delivered once the views are laid
        // out, after onCreate has returned.
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int pos, long id) {

                // Best seller hides the color spinner and shows loadBestSellerFrames(-1). "Sort
                // By" at index 0 matches neither branch, so the list loaded in onCreate stays as
                // it is.
                if (sortSpinner.getSelectedItem().equals("Best seller")) {
                    colorSpinner.setVisibility(View.INVISIBLE);
                    frames = frameStore.loadBestSellerFrames(-1);
                    frameAdapter = new FrameColorAdapter(FrameWithColorActivity.this, frames,AppConstants.imageUri, frameWidth, ppi, configWidth, configHeight);
                    framesRecycler.setLayoutManager(layoutManager);
                    framesRecycler.setItemAnimator(new DefaultItemAnimator());
                    framesRecycler.setAdapter(frameAdapter);
                    frameAdapter.notifyDataSetChanged();
                    itemsSizeText.setText(String.valueOf(frames.size()));
                } else if (sortSpinner.getSelectedItem().equals("Price")) {
                    // Price reuses colorSpinner for the two price orders by swapping its adapter.
                    // The price query itself runs in colorSpinner's listener once that spinner
                    // reports a selection.
                    colorSpinner.setVisibility(View.VISIBLE);

                    List<String> list = new ArrayList<>();
                    list.add("Low To High");
                    list.add("High To Low");


                    ArrayAdapter<String> colorDataAdapter = new ArrayAdapter<String>(FrameWithColorActivity.this, android.R.layout.simple_spinner_item, list);
                    colorDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    colorSpinner.setAdapter(colorDataAdapter);

                    colorDataAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                // The spinner holds either the color list or the price strings. A price string
                // picks the price order; any other item is treated as a color, and pos indexes
                // colorOptions, so that branch expects the color adapter.
                if (arg0.getSelectedItem().equals("Low To High")) {
                    frames = frameStore.loadCheapestFrames(-1);
                    System.out.println("LowToHigh SIZE OF CORNER IMAGES: " + frames.size());
                    frameAdapter = new FrameColorAdapter(FrameWithColorActivity.this, frames, AppConstants.imageUri, frameWidth, ppi, configWidth, configHeight);
                    framesRecycler.setLayoutManager(layoutManager);
                    framesRecycler.setItemAnimator(new DefaultItemAnimator());
                    framesRecycler.setAdapter(frameAdapter);
                    frameAdapter.notifyDataSetChanged();
                    itemsSizeText.setText(String.valueOf(frames.size()));


                } else if (arg0.getSelectedItem().equals("High To Low")) {

                    frames = frameStore.loadMostExpensiveFrames(-1);
                    System.out.println("HighToLow SIZE OF CORNER IMAGES: " + frames.size());
                    frameAdapter = new FrameColorAdapter(FrameWithColorActivity.this, frames,AppConstants.imageUri, frameWidth, ppi, configWidth, configHeight);
                    framesRecycler.setLayoutManager(layoutManager);
                    framesRecycler.setItemAnimator(new DefaultItemAnimator());
                    framesRecycler.setAdapter(frameAdapter);
                    frameAdapter.notifyDataSetChanged();
                    itemsSizeText.setText(String.valueOf(frames.size()));


                } else {
                    // Position 0 is the placeholder, so its product id "0" is what gets passed to
                    // the color query.
                    frames = frameStore.loadFramesByColor(colorOptions.get(pos).getProductId());
                    System.out.println("SIZE OF CORNER IMAGES: " + frames.size());
                    frameAdapter = new FrameColorAdapter(FrameWithColorActivity.this, frames, AppConstants.imageUri,frameWidth, ppi, configWidth, configHeight);
                    framesRecycler.setLayoutManager(layoutManager);
                    framesRecycler.setItemAnimator(new DefaultItemAnimator());
                    framesRecycler.setAdapter(frameAdapter);
                    frameAdapter.notifyDataSetChanged();
                    itemsSizeText.setText(String.valueOf(frames.size()));


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // colorSpinner starts on the color list, with the "Color" placeholder selected at position
        // 0.
        ArrayAdapter<OrderItem> colorDataAdapter = new ArrayAdapter<OrderItem>(this, android.R.layout.simple_spinner_item, colorOptions);
        colorDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpinner.setAdapter(colorDataAdapter);


        ArrayAdapter<String> sortDataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, items);
        sortDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(sortDataAdapter);
        String mat_color = colorSpinner.getSelectedItem().toString();


        // Clears the saved mat color selection and resets the mat positions in AppConstants to 0,
        // so this framing flow starts from the first mat entries.
        matColorPrefs = getSharedPreferences("mat_color_selection_pos", MODE_PRIVATE);
        matColorPrefs.edit().clear().apply();
        AppConstants.framingTypeFlag = "2";
        AppConstants.matPosition = 0;
        AppConstants.matColorPosition = 0;


        // Fills frameWidth, ppi, configWidth, configHeight, frameCode and lineThick, which the
        // fragment arguments and the adapter below read, so it must stay ahead of them.
        loadFrameJson();
        // imageUri is a static in AppConstants. It is read here and also by every adapter the
        // spinner handlers build later.
        AppConstants.imageUri = getIntent().getStringExtra("image_path");
        System.out.println("image_uri: " + AppConstants.imageUri);

        fragmentArgs = new Bundle();
        fragmentArgs.putString("frameWidth", String.valueOf(frameWidth));
        fragmentArgs.putString("ppi", String.valueOf(ppi));
        fragmentArgs.putString("w", configWidth);
        fragmentArgs.putString("h", configHeight);
        fragmentArgs.putString("framecode", frameCode);
        fragmentArgs.putString("linethick", lineThick);
        BlackFramesFragment blackFrames = new BlackFramesFragment();
        blackFrames.setArguments(fragmentArgs);

        // shows the black frames below the list
        fragmentManager = getSupportFragmentManager();
        // On recreation the FragmentManager restores the fragment it already holds, so it is added
        // only on a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.flBlackFrames, blackFrames).commit();
        }

        Typeface pricetagFont = Typeface.createFromAsset(FrameWithColorActivity.this.getAssets(), "fonts/productsansregular.ttf");

        backButton = findViewById(R.id.ivBackButton);
        cartIcon = findViewById(R.id.ivCartIcon);
        TextView framePrintText = findViewById(R.id.txtFramePrint);
        itemsSizeText = findViewById(R.id.tvItemsSize);
        System.out.println("SIZE OF CORNER IMAGES: " + frames.size());
        // frames still holds the full list from loadAllFrames at this point, so the count shows
        // every frame.
        itemsSizeText.setText(String.valueOf(frames.size()));
        framesRecycler = (RecyclerView) findViewById(R.id.rvBlackFrames);


        frameAdapter = new FrameColorAdapter(FrameWithColorActivity.this, frames, AppConstants.imageUri, frameWidth, ppi, configWidth, configHeight);

        layoutManager = new LinearLayoutManager(FrameWithColorActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        framesRecycler.setLayoutManager(layoutManager);
        // The divider is added only once here. The spinner handlers only reset the layout manager
        // and adapter, so dividers do not stack up.
        framesRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        framesRecycler.setLayoutManager(layoutManager);
        framesRecycler.setItemAnimator(new DefaultItemAnimator());
        framesRecycler.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();


        // position indexes the frames field, which always holds the same list as the adapter
        // currently shown.
        framesRecycler.addOnItemTouchListener(new RecyclerItemClickListener(FrameWithColorActivity.this, framesRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent i = new Intent(FrameWithColorActivity.this, NavigationFragment.class);
                i.putExtra("frame_name", frames.get(position).getName());
                System.out.println("the frame name is : " + frames.get(position).getName());
                SharedPreferences pref= MyApplication.getDataPrefs();
                SharedPreferences.Editor edt=pref.edit();
                edt.putString("Frame_Name",frames.get(position).getName());
                edt.apply();

                System.out.println("frame code is : " + frames.get(position).getCode());
                System.out.println("frame id is : " + frames.get(position).getId());
                // framesJsonObj lives inside jsonObject, so serializing the root stores the tapped
                // frame's code and id in the saved order JSON.
                framesJsonObj.addProperty("frame_code", frames.get(position).getCode());
                framesJsonObj.addProperty("frame_id",frames.get(position).getId());
                jsonObjString=jsonObject.toString();
                System.out.println("Navigation Fragment jsonObjString: "+jsonObjString);
                SharedPreferences.Editor editor= Activity_HomePage.configPrefs.edit();
                editor.putString("jsonObjString", jsonObjString);
                editor.apply();
                // framewidth and the lip width describe the moulding, while frame_width and
                // frame_height carry the cut size from the order JSON.
                i.putExtra("framewidth", frames.get(position).getWidth());
                i.putExtra("selected_frame_lipwidth", frames.get(position).getLipWidth());
                i.putExtra("framename", frames.get(position).getName());
                i.putExtra("frame_width", configWidth);
                i.putExtra("frame_height", configHeight);
                i.putExtra("flag", "1");
                startActivity(i);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FramingDatabase db = FramingDatabase.getInstance(FrameWithColorActivity.this);
                System.out.println("SIZE OF CART ITEMS LIST: " + db.loadCartItems());
                // An empty cart shows a dialog instead of opening the cart screen.
                if (db.loadCartItems().isEmpty()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FrameWithColorActivity.this);
                    // set title
                    alertDialogBuilder.setTitle("Empty cart!");
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("There is no item in cart.");

                    // set positive button
                    alertDialogBuilder.setPositiveButton("OK", null);

                    // create and show alert dialog
                    alertDialogBuilder.show();
                } else {
                    Intent intent = new Intent(FrameWithColorActivity.this, Activity_Cart_Items.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Sets the given configuration's font scale to 1 and sets scaledDensity equal to density, so
     * sp sizes render like dp whatever the system font setting. For example, at density 2.0 a 14sp
     * text is drawn 28 px tall. It changes the Configuration object it is given and then applies
     * it to the base context's resources.
     */
    public void applyFontScale(Configuration configuration) {
        configuration.fontScale =  1f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }
}
