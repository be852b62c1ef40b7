package com.velnevio.customframing.Fragments;

import com.velnevio.customframing.MyApplication;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.catalog.adapter.OpeningChoiceAdapter;
import com.velnevio.catalog.model.OpeningChoice;
import com.velnevio.catalog.model.OpeningRow;
import com.velnevio.catalog.model.ProductDetails;
import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.AppConfig;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.NavigationFragment;
import com.velnevio.customframing.R;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.filter.DecimalInputFilter;
import com.velnevio.customframing.model.GlassDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velnevio.customframing.Hepler.ApiConfig;

/**
 * Most fields are filled in onCreateView or restoreSavedJson and read later by focus listeners,
 * delayed runnables and Volley callbacks, so the order of those lifecycle calls decides what each
 * callback sees.
 */
public class OpeningSizeFragment extends Fragment implements View.OnClickListener {
    RelativeLayout widthRow, heightRow;
    EditText widthInput, heightInput;
    /**
     * Sizes in inches, kept as the text the user typed. They come from the arguments (default "8"
     * and "10"), or else from the first cut of the saved configuration. Rotate swaps them, and
     * apply replaces them with the field text before it checks any limits.
     */
    public String width, height;
    /**
     * Frame identity as strings. restoreSavedJson reads each one from the config only when it is
     * not already set on this instance; otherwise the instance values are written into the config.
     */
    public String glassId,frameName,frameId,frameWidthText;
    /**
     * Static, so every instance shares one parsed tree. jsonData, jsonConfig, firstCut and
     * jsonGlass are the member objects inside jsonRoot, not copies, so addProperty on any of them
     * changes what jsonRoot.toString() produces when the tree is saved.
     */
    public static com.google.gson.JsonObject jsonRoot,jsonData,jsonConfig,firstCut,jsonGlass;
    /**
     * The "cuts" array from the config. Only its element 0 is used, as firstCut, and that element
     * holds the opening's w, h, x, y and image.
     */
    public static com.google.gson.JsonArray cutsArray;
    ArrayList<GlassDetails> glassItems;
    FramingDatabase optionRepository,glassRepository;
    private RelativeLayout openingsLayout;
    Context context;
    ArrayList<String> openingNames,openingSizes;
    LinearLayout collageFrameLayout,productInfoLayout, singleFrameLayout;
    ArrayAdapter<String> openingsAdapter,openingSizesAdapter;
    Spinner openingsSpinner,openingSizeSpinner;
     ArrayList<OpeningChoice> openingChoices;
     ArrayList<ProductDetails> openingItems;
     RecyclerView openingChoicesList;
     ProductDetails openingItem;
    ArrayList<OpeningRow> childChoices;

    /**
     * The "SIZES" preferences. Apply writes the typed width and height here before the range
     * checks run.
     */
    SharedPreferences sizesPrefs ;
    /**
     * Width divided by height, read from the "imageRatio" preferences when a size field gains
     * focus. It defaults to 1 when nothing is saved, which makes both sides equal.
     */
    public double ratio;
    /**
     * Tell which size field the user is editing. The two focus listeners and onResume set them,
     * and each listener always clears the other flag.
     */
    public boolean widthFocused = false, heightFocused = false;
    /**
     * Used for the maximum-size lookup at apply time and sent as "framecode" in all three collage
     * requests. restoreSavedJson sets it from the config when it is null.
     */
    public String frameCode;
    /**
     * Copied from the config in restoreSavedJson and passed unchanged to applyPreviewSettings.
     */
    String mat1Id, mat2Id, color1Id, color2Id;
    private String imagePath;
    public TextView rotateButton, applyButton;

    /**
     * The frame's largest allowed finished size, parsed from a "WxH" string on each apply. The
     * limit check compares a size both as given and turned against these two values.
     */
    public double maxFinishWidth,maxFinishHeight;
    /**
     * The config's "linethick" value as text. It is subtracted from the frame width for the
     * outside and finished sizes and added for the finalized size.
     */
    public String lineThickness;
    /**
     * jsonString holds the last serialized tree. The size strings are derived on each apply from
     * the opening plus twice AppConstants.borderMargin, and then from frameWidth and
     * lineThickness.
     */
    String jsonString,insideHeight,insideWidth, outsideWidth,outsideHeight,finishedWidth,finishedHeight,finalizedWidth,finalizedHeight;
    /**
     * The config's "frameWidth" in inches. It is added twice, once per side, in every derived
     * size.
     */
    public  double frameWidth;

    /**
     * Set to "SIZE_CHANGE" when apply is pressed and passed as the last argument to
     * applyPreviewSettings.
     */
    private String sizeAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context =getContext();
        new ArrayList<>();
        getActivity().getSharedPreferences("mat_type_selection", Context.MODE_PRIVATE);
        sizesPrefs = getActivity().getSharedPreferences("SIZES", Context.MODE_PRIVATE);
        LinearLayoutManager openingChoiceManager
                = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // glassRepository serves both getMaxSize at apply time and loadDefaultGlasses in
        // findDefaultGlassId.
        glassRepository = FramingDatabase.getInstance(getContext());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.size_fragment_layout,
                container, false);
        LinearLayoutManager productsLayoutManager
                = new LinearLayoutManager(getContext());
        productsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // With no arguments, width and height stay null, and restoreSavedJson then takes them from
        // the saved first cut instead of writing them into it.
        if (getArguments() != null) {
            width = getArguments().getString("width", "8");
            height = getArguments().getString("height", "10");
        }
        optionRepository = FramingDatabase.getInstance(getActivity());
        widthInput = (EditText) rootView.findViewById(R.id.etOpeningWidth);
        widthInput.setFilters(new InputFilter[]{new DecimalInputFilter()});
        heightInput = (EditText) rootView.findViewById(R.id.etOpeningHeight);
        heightInput.setFilters(new InputFilter[]{new DecimalInputFilter()});
        widthRow = (RelativeLayout) rootView.findViewById(R.id.rleditWidth);
        heightRow = (RelativeLayout) rootView.findViewById(R.id.rleditHeight);
        applyButton = (TextView) rootView.findViewById(R.id.tvAppy);
        TextView oppeningSize = rootView.findViewById(R.id.tvReviews);
        TextView oppeningMeasure = rootView.findViewById(R.id.reviewBottom);
        collageFrameLayout = (LinearLayout) rootView.findViewById(R.id.collage_frame);
        singleFrameLayout = (LinearLayout) rootView.findViewById(R.id.single_frame);
        openingsLayout = rootView.findViewById(R.id.openingslay);
        productInfoLayout = rootView.findViewById(R.id.llProductInfo);
        openingsSpinner = rootView.findViewById(R.id.spOpenings);
        openingSizeSpinner = rootView.findViewById(R.id.spOpeningSize);
        openingChoicesList = rootView.findViewById(R.id.rvOpeningChoices);
        ArrayList<String> openingNames = new ArrayList<>();
        ArrayList<String> openingSizes = new ArrayList<>();
        ArrayList<OpeningChoice> openingChoices = new ArrayList<>();
        ArrayList<OpeningChoice> singleFrameChoices = new ArrayList<>();
        ArrayList<OpeningChoice> openingItems = new ArrayList<>();
        ArrayList openingOptions = optionRepository.loadOpeningNames();
        System.out.println("aaaaaaaaaaaaaaa"+openingOptions);
        // Collage mode shows the openings area and starts a new openings request on every tap, so
        // repeated taps send repeated requests.
        collageFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productInfoLayout.setVisibility(View.GONE);
                openingsLayout.setVisibility(View.VISIBLE);
                singleFrameLayout.setBackgroundColor(Color.GRAY);
                collageFrameLayout.setBackgroundColor(Color.parseColor("#EDEDED"));
                loadCollageOpenings();
            }
        });

        // Single frame mode hides the openings area with INVISIBLE, which keeps its layout space,
        // and leaves any loaded openings in place.
        singleFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productInfoLayout.setVisibility(View.VISIBLE);
                openingsLayout.setVisibility(View.INVISIBLE);
                collageFrameLayout.setBackgroundColor(Color.GRAY);
                singleFrameLayout.setBackgroundColor(Color.parseColor("#EDEDED"));
            }
        });
        // Each adapter set by loadCollageOpenings selects its first name, which fires this
        // listener and loads that name's choices. The item's text is sent as the "openings"
        // parameter.
        openingsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                String item = arg0.getItemAtPosition(position).toString();
                System.out.println("---openingrecycler"+item);
                loadOpeningChoices(item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Returning false leaves the touch unconsumed, so the spinner still opens its drop-down as
        // usual.
        openingSizeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        // Likewise, each loadOpeningChoices result selects its first size and triggers
        // loadChildChoices, which shows its list over this fragment in place of an earlier list.
        openingSizeSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                        String item = arg0.getItemAtPosition(position).toString();
                        // An exception while starting the child request is logged here, so it does
                        // not escape the spinner callback.
                        try {
                            System.out.println("---openingrecycler" + item);
                            loadChildChoices(item);
                        }catch (Exception e){
                            Log.e("saesa= ",e.getMessage());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


        rotateButton = rootView.findViewById(R.id.rotateframe);
        // Rotate waits 1.5 s, hides the keyboard and swaps the stored width and height fields
        // rather than the field text. If the fields show 8 and 10, text typed but not applied is
        // replaced by 10 and 8. Nothing is applied until apply is pressed.
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Handler made with no arguments posts to the current thread's Looper, which is
                // the main thread inside onClick, so the runnable may touch views.
                Handler uiHandler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        View view = getActivity().getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        // swap width and height
                        String h = height;
                        String w = width;
                        width = h;
                        height = w;
                        heightInput.setText(height);
                        widthInput.setText(width);
                        // Clearing focus from both fields makes their focus listeners put back the
                        // plain border.
                        widthInput.clearFocus();
                        heightInput.clearFocus();
                    }
                };
                uiHandler.postDelayed(runnable, 1500);
            }
        });
        widthInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Gaining focus highlights the width row and selects its text. With a custom image it
            // also recomputes width as height times ratio: ratio 0.8 and height 12.5 give 10.0,
            // shown as "10.0".
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    heightFocused = false;
                    widthFocused = true;
                    widthRow.setBackgroundResource(R.drawable.borderforeditboxsize);
                    // Posted so the selection is made after the current focus event has been
                    // handled, not inside it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            widthInput.selectAll();
                        }
                    });
                    if (AppConfig.customText != null && !AppConfig.customText.equalsIgnoreCase("")) {
                        if (widthFocused) {
                            heightFocused = false;
                            SharedPreferences sharedPref = getContext().getSharedPreferences("imageRatio", Context.MODE_PRIVATE);
                            // The ratio is stored as text, so it is parsed each time. The default
                            // "1" gives a width equal to the height.
                            ratio = Double.parseDouble(sharedPref.getString("Ratio", "1"));
                            // Called from the main thread, runOnUiThread runs the block at once,
                            // before this listener returns.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // An empty or non-numeric height throws
                                        // NumberFormatException. It is caught and printed, and the
                                        // width is left as it was.
                                        double calculate = Double.parseDouble(heightInput.getText().toString());
                                        double result = calculate * ratio;
                                        widthInput.setText(String.valueOf(roundToTwoDecimals(result)));
                                    } catch (Exception ex) {
                                        System.out.print("-----------" + ex);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // When the field loses focus, its row gets the plain rectangle border back.
                    widthRow.setBackgroundResource(R.drawable.rectangle_shape);
                    System.out.println("typing end----------");
                }
            }
        });
        //height number Focused
        heightInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    widthFocused = false;
                    heightFocused = true;
                    heightRow.setBackgroundResource(R.drawable.borderforeditboxsize);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            heightInput.selectAll();
                        }
                    });
                    if (AppConfig.customText != null && !AppConfig.customText.equalsIgnoreCase("")) {
                        if (heightFocused) {
                            widthFocused = false;
                            SharedPreferences sharedPref = getContext().getSharedPreferences("imageRatio", Context.MODE_PRIVATE);
                            // Read fresh on each focus, so a ratio saved by the last apply is used
                            // right away.
                            ratio = Double.parseDouble(sharedPref.getString("Ratio", "1"));
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        double calculate = Double.parseDouble(widthInput.getText().toString());
                                        double result = calculate / ratio;
                                        heightInput.setText(String.valueOf(roundToTwoDecimals(result)));
                                    } catch (Exception ex) {
                                        System.out.print("-----------" + ex);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    heightRow.setBackgroundResource(R.drawable.rectangle_shape);
                    System.out.println("typing end----------");
                }
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            // Apply checks that neither field is empty, then after 1.5 s checks the numbers
            // against the frame limits and, if they pass, updates and saves the configuration and
            // passes it on. A rejected size resets the fields to 8 and 10, or to the last width
            // and height when a field was empty.
            @Override
            public void onClick(View v) {
                try {
                    sizeAction = "SIZE_CHANGE";
                    try {
                        hideKeyboard();
                    }catch (Exception e){
                        System.out.println("size hide keybrd= "+ e.getMessage());
                    }

                    // An empty width shows a toast and puts back the last width and height, so no
                    // field is left blank. The delayed work is not scheduled.
                    if(widthInput.getText().toString().equalsIgnoreCase("") || widthInput.getText().toString() == null) {
                        Toast.makeText(getActivity(), "Enter Opening width", Toast.LENGTH_SHORT).show();
                        widthInput.setText(width);
                        heightInput.setText(height);
                    }else {
                        if (heightInput.getText().toString().equalsIgnoreCase("") || heightInput.getText().toString() == null) {
                            Toast.makeText(getActivity(), "Enter Opening Height", Toast.LENGTH_SHORT).show();
                            widthInput.setText(width);
                            heightInput.setText(height);
                        } else {
                            // The runnable reads the field text when it runs, so edits made during
                            // the 1.5 s wait are included.
                            Handler uiHandler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // A fragment that has left its screen applies nothing.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    /**
                                     * getting MaxSize Of Frame
                                     * */
                                    String maxFrameFinishSize = glassRepository.getMaxSize(frameCode);
                                    String[] parts = maxFrameFinishSize.split("x");
                                    maxFinishWidth = Double.parseDouble(parts[0]);
                                    maxFinishHeight = Double.parseDouble(parts[1]);
                                    System.out.println("-----------------maxFrameFinishSize" + maxFinishWidth + " x " + maxFinishHeight);
                                    try {
                                    // The typed text becomes the fields from here on, so a later
                                    // rotate or reset works from these values even if the checks
                                    // below reject them.
                                    width = widthInput.getText().toString();
                                    System.out.println("SizeFragmnet width: " + width);
                                    height = heightInput.getText().toString();
                                    // The size is saved under "SIZES" before any limit check, so a
                                    // rejected size is stored too.
                                    sizesPrefs = getActivity().getApplicationContext().getSharedPreferences("SIZES", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor sizesEditor = sizesPrefs.edit();
                                    sizesEditor.putString("width", width);
                                    sizesEditor.putString("height", height);
                                    sizesEditor.apply();
                                    // With a custom image, a copy is scaled at 72 px per inch
                                    // using whole inches only, because the cast drops fractions.
                                    // For example, 8.75 x 10.5 becomes 8 x 10 and then 576 x 720
                                    // px.
                                    if(!AppConfig.customText.isEmpty()){
                                        //Save scaled Image with (width, height)in Full Image Size ie (xInch*72,yInch*72)
                                        int xInch = (int)Double.parseDouble(width);
                                        int yInch  = (int)Double.parseDouble(height);
                                        int pixelwidth = xInch*72;
                                        int pixelheight = yInch*72;
                                        saveScaledImage(pixelwidth,pixelheight);
                                    }
                                    // Like insideWidth, these keep fractions: width 8.75 with
                                    // borderMargin 0.25 gives "9.25". They must be set before
                                    // findDefaultGlassId runs below, because it reads them.
                                    paddedWidthText = String.valueOf(Double.parseDouble(width) + Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.borderMargin) * 2)));
                                    paddedHeightText = String.valueOf(Double.parseDouble(height) + Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.borderMargin) * 2)));
                                    if (width == null || width.equalsIgnoreCase("")) {
                                        Toast.makeText(getContext(), "Please Provide Valid Width", Toast.LENGTH_LONG).show();
                                        widthInput.setText("");
                                        heightInput.setText("");
                                        widthInput.setText("8");
                                        heightInput.setText("10");
                                    } else if (height == null || height.equalsIgnoreCase("")) {
                                        Toast.makeText(getContext(), "Please Provide Valid Height", Toast.LENGTH_LONG).show();
                                        widthInput.setText("");
                                        heightInput.setText("");
                                        widthInput.setText("8");
                                        heightInput.setText("10");
                                    } else {
                                        // Fractions are kept: width 8.75 with borderMargin 0.25
                                        // gives 9.25. The outside, finished and finalized sizes
                                        // below all build on this value.
                                        insideWidth = String.valueOf(Double.parseDouble(width) + Double.parseDouble(String.valueOf((Double.parseDouble(AppConstants.borderMargin) * 2))));
                                        System.out.println("For Sizevaid insideWidth: " + insideWidth);
                                        insideHeight = String.valueOf(Double.parseDouble(height) + Double.parseDouble(String.valueOf((Double.parseDouble(AppConstants.borderMargin) * 2))));
                                        System.out.println("For Sizevaid insideHeight: " + insideHeight);
                                        // Outside adds the frame width on both sides less the line
                                        // thickness on both sides. With inside 9.25, frameWidth
                                        // 1.5 and linethick 0.25: 9.25 + 3 - 0.5 = 11.75.
                                        outsideWidth = String.valueOf(Double.parseDouble(String.valueOf(insideWidth)) + (frameWidth * 2 - Double.parseDouble(lineThickness) * 2));
                                        outsideHeight = String.valueOf(Double.parseDouble(String.valueOf(insideHeight)) + (frameWidth * 2 - Double.parseDouble(lineThickness) * 2));
                                        // The finished size uses the same sum written as
                                        // (frameWidth - linethick) * 2. The same inputs give 9.25
                                        // + 2.5 = 11.75, equal to the outside size.
                                        finishedWidth = String.valueOf(Double.parseDouble(String.valueOf(insideWidth)) + ((frameWidth - Double.parseDouble(lineThickness)) * 2));
                                        finishedHeight = String.valueOf(Double.parseDouble(String.valueOf(insideHeight)) + ((frameWidth - Double.parseDouble(lineThickness)) * 2));
                                        // The finalized size adds the line thickness instead. The
                                        // same inputs give 9.25 + 3 + 0.5 = 12.75.
                                        finalizedWidth = String.valueOf(Double.parseDouble(String.valueOf(insideWidth)) + frameWidth * 2 + Double.parseDouble(lineThickness) * 2);
                                        finalizedHeight = String.valueOf(Double.parseDouble(String.valueOf(insideHeight)) + frameWidth * 2 + Double.parseDouble(lineThickness) * 2);
                                        // The finished size passes if it fits the maximum as given
                                        // or turned, and the bounds are inclusive. For example, a
                                        // maximum of 32x40 takes 38.5 x 30 turned, since 38.5 <=
                                        // 40 and 30 <= 32.
                                        if (((Float.parseFloat(finishedWidth) <= maxFinishWidth) && (Float.parseFloat(finishedHeight) <= maxFinishHeight)) || ((Float.parseFloat(finishedWidth) <= maxFinishHeight) && (Float.parseFloat(finishedHeight) <= maxFinishWidth))) {
                                            if (((Float.parseFloat(finishedWidth) <= maxFinishWidth) && (Float.parseFloat(finishedHeight) <= maxFinishHeight)) || ((Float.parseFloat(finishedWidth) <= maxFinishHeight) && (Float.parseFloat(finishedHeight) <= maxFinishWidth))) {
                                                // The 3-inch minimum applies to the typed opening
                                                // sides, not to the padded or finished sizes. For
                                                // example, 2.5 x 10 is rejected with the
                                                // minimum-size toast.
                                                if ((Float.parseFloat(width) >= 3) && (Float.parseFloat(height) >= 3)) {
                                                    // firstCut and jsonGlass are set only in
                                                    // restoreSavedJson, so a configuration must have
                                                    // been restored before this write. Because both sit
                                                    // inside jsonRoot, the serialization below includes
                                                    // every value set here.
                                                    firstCut.addProperty("w", width);
                                                    firstCut.addProperty("h", height);
                                                    jsonGlass.addProperty("insidewidth", String.valueOf(insideWidth));
                                                    jsonGlass.addProperty("insideheight", String.valueOf(insideHeight));
                                                    jsonGlass.addProperty("outsidewidth",outsideWidth);
                                                    jsonGlass.addProperty("outsideheight", outsideHeight);
                                                    jsonGlass.addProperty("finishedwidth", finishedWidth);
                                                    jsonGlass.addProperty("finishedheight", finishedHeight);
                                                    jsonGlass.addProperty("finalizedwidth", finalizedWidth);
                                                    jsonGlass.addProperty("finalizedheight", finalizedHeight);
                                                    jsonString = jsonRoot.toString();
                                                    // The default glass is chosen from the padded size
                                                    // set above. It is "" when no glass row fits, and
                                                    // that "" is what reaches applyPreviewSettings.
                                                    glassId = findDefaultGlassId();
                                                    System.out.println("Get Default glass_id: " + glassId);
                                                    if (width !=null && height != null) {
                                                        firstCut.addProperty("w", width);
                                                        firstCut.addProperty("h", height);
                                                    } else {
                                                        width = firstCut.get("w").getAsString();
                                                        height = firstCut.get("h").getAsString();
                                                    }
                                                    // The tree is saved under "jsonObjString", the key
                                                    // restoreSavedJson reads. apply queues the write,
                                                    // and commit then writes it to disk and waits for
                                                    // the result.
                                                    jsonString = jsonRoot.toString();
                                                    SharedPreferences.Editor jsonEditor = Activity_HomePage.configPrefs.edit();
                                                    jsonEditor.putString("jsonObjString", jsonString);
                                                    jsonEditor.apply();
                                                    jsonEditor.commit();

                                                    // With a custom image, the new proportion is stored
                                                    // for the focus listeners: 8 x 10 saves "0.8".
                                                    if (AppConfig.customText != null && !AppConfig.customText.equalsIgnoreCase("")) {
                                                        SharedPreferences imageRatio = getActivity().getSharedPreferences("imageRatio", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editorImageRatio = imageRatio.edit();
                                                        editorImageRatio.putString("Ratio", String.valueOf(Double.parseDouble(width) / Double.parseDouble(height)));
                                                        editorImageRatio.apply();
                                                    }
                                                    // The applied size, the frame, mat, colour and glass
                                                    // choices, and sizeAction are handed to
                                                    // applyPreviewSettings, called on a new
                                                    // NavigationFragment instance.
                                                    NavigationFragment w = new NavigationFragment();
                                                    w.applyPreviewSettings(frameName,frameCode,frameWidthText,frameId, lineThickness, width, height,
                                                            AppConstants.borderMargin, context, color1Id, color2Id, glassId, mat1Id, mat2Id, sizeAction);
                                                    Activity_HomePage.configPrefs.getString("jsonObjString", "");
                                                } else {
                                                    // Setting "" and then "8" and "10" leaves the
                                                    // defaults in the fields, while width and height
                                                    // keep the rejected text typed above.
                                                    widthInput.setText("");
                                                    heightInput.setText("");
                                                    widthInput.setText("8");
                                                    heightInput.setText("10");
                                                    Toast.makeText(getContext(), "Please enter a minimum size of 3 x 3 and maximum finish " + maxFrameFinishSize, Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                // The same check as the enclosing one repeats here,
                                                // so this reset is reached only if the two checks
                                                // differ, and it shows the same message.
                                                widthInput.setText("");
                                                heightInput.setText("");
                                                widthInput.setText("8");
                                                heightInput.setText("10");
                                                Toast.makeText(getContext(), "Please enter a minimum size of 3 x 3 and maximum finish " + maxFrameFinishSize, Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            // Reached when the finished size is over the maximum
                                            // both as given and turned. The toast quotes the raw
                                            // "WxH" limit string.
                                            widthInput.setText("");
                                            heightInput.setText("");
                                            widthInput.setText("8");
                                            heightInput.setText("10");
                                            Toast.makeText(getContext(), " The complete size should be less than or equal to " + maxFrameFinishSize, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    } catch (NumberFormatException e) {
                                        Toast.makeText(getContext(), "Please Provide Valid Width and Height", Toast.LENGTH_LONG).show();
                                        widthInput.setText("8");
                                        heightInput.setText("10");
                                    }
                                }
                            };
                            uiHandler.postDelayed(runnable, 1500);
                        }
                    }
                }catch (Exception e){
                    System.out.println("size hide keybrd= "+ e.getMessage());
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreSavedJson();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so the focus and keyboard requests run after the view is attached and laid out,
        // when showSoftInput can take effect.
        widthInput.post(new Runnable() {
            @Override
            public void run() {
                heightFocused = false;
                widthFocused = true;
                widthInput.requestFocus();
                widthInput.setSelectAllOnFocus(true);
                widthRow.setBackgroundResource(R.drawable.borderforeditboxsize);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(widthInput, InputMethodManager.SHOW_IMPLICIT);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        widthInput.selectAll();
                    }
                });
            }
        });
    }

    /**
     * Returns the id of the last glass row whose maximum takes the padded size. A row matches
     * either as is, with both sides strictly below its maxima, or turned. For example, a row of 20
     * x 30 takes a padded 24 x 16, since 16 < 20 and 24 < 30. Only a match on row 0
     * returns at once. With no match or no rows the result is "". paddedWidthText and
     * paddedHeightText must already be set.
     */
    private String findDefaultGlassId() {
        // The glass rows are reloaded from the database on each call, so the choice follows the
        // current table.
        glassItems = glassRepository.loadDefaultGlasses();
        System.out.println("inside with h " + paddedWidthText + " / " + paddedWidthText);
        String defaultInsideWidth = "";
        for (int i = 0; i < glassItems.size(); i++) {
            String glassMaxWidth = glassItems.get(i).getMaxSize1();
            String glassMaxHeight = glassItems.get(i).getMaxSize2();
            System.out.println("glassMaxWidth : " + glassMaxWidth + " / " + glassMaxHeight);
            // Each row's maximum sizes are stored as text and parsed on every comparison; text
            // that is not a number throws NumberFormatException to the caller.
            if (((Double.parseDouble(paddedWidthText)) < (Double.parseDouble(glassMaxWidth))) && ((Double.parseDouble(paddedHeightText)) < (Double.parseDouble(glassMaxHeight)))) {
                defaultInsideWidth = glassItems.get(i).getId();
                System.out.println("Default Glass Id: " + defaultInsideWidth);
                if(i==0){
                    return defaultInsideWidth;
                }
            } else if (((Double.parseDouble(paddedHeightText)) < (Double.parseDouble(glassMaxWidth))) && ((Double.parseDouble(paddedWidthText)) < (Double.parseDouble(glassMaxHeight)))) {
                defaultInsideWidth = glassItems.get(i).getId();
                System.out.println("Default Glass Id: " + defaultInsideWidth);
                if(i==0){
                    return defaultInsideWidth;
                }
            }
        }
        return defaultInsideWidth;
    }

    /**
     * The opening plus twice AppConstants.borderMargin. Both restoreSavedJson and apply set them,
     * and findDefaultGlassId reads them.
     */
    private String paddedWidthText, paddedHeightText;
    /**
     * Parses the saved configuration into the static Gson fields and fills the inputs and frame
     * fields from it. Width and height passed in as arguments override the saved first cut. The
     * tree, with those values merged, is then saved back. Only JsonParseException is caught.
     */
    private void restoreSavedJson() {
        try {
            if (Activity_HomePage.configPrefs.getString("jsonObjString", "") != null) {
                jsonString = Activity_HomePage.configPrefs.getString("jsonObjString", "");
            }

            // An empty saved string means no configuration is stored yet, so the static tree stays
            // as it was and the inputs keep their layout text.
            if (!jsonString.isEmpty()) {
                jsonRoot = new com.google.gson.JsonParser().parse(jsonString).getAsJsonObject();

                String status = String.valueOf(jsonRoot.get("status"));
                String message = String.valueOf(jsonRoot.get("message"));
                jsonData = jsonRoot.getAsJsonObject("data");
                String ssi = String.valueOf(jsonData.get("SSID"));
                String userId = String.valueOf(jsonData.get("USERID"));

                jsonConfig = jsonData.getAsJsonObject("config");
                cutsArray = jsonConfig.getAsJsonArray("cuts");
                // The cast assumes element 0 is a JSON object. Later addProperty calls on firstCut
                // change that element inside jsonRoot.
                firstCut = (com.google.gson.JsonObject) cutsArray.get(0);

                jsonGlass = jsonConfig.getAsJsonObject("glass");
                insideWidth = jsonGlass.get("insidewidth").getAsString();
                insideHeight = jsonGlass.get("insideheight").getAsString();
                 // Argument sizes win: width "12" from the arguments replaces the saved w. Without
                 // arguments, the saved w and h become this fragment's sizes.
                 if(width != null && height != null) {
                    firstCut.addProperty("w", width);
                    firstCut.addProperty("h", height);
                } else {
                    width = firstCut.get("w").getAsString();
                    height = firstCut.get("h").getAsString();
                }
                if(width != null && height != null){
                    widthInput.setText(width);
                    heightInput.setText(height);
                }else {
                    widthInput.setText(width);
                    heightInput.setText(height);
                }
                String x = firstCut.get("x").getAsString();
                String y = firstCut.get("y").getAsString();
                if ((imagePath == null || !imagePath.equalsIgnoreCase("")) && !firstCut.get("image").isJsonNull()) {
                    imagePath = firstCut.get("image").getAsString();
                }

                // String.valueOf gives the element's JSON text, so ppi must be stored as a bare
                // number; a quoted value would not parse as an integer.
                Integer ppi = Integer.parseInt(String.valueOf(jsonConfig.get("ppi")));
                /**
                 * line_thick logic
                 * */
                lineThickness = jsonConfig.get("linethick").getAsString();
                /**
                 * Frame Code logic
                 * */
                 frameWidth = jsonConfig.get("frameWidth").getAsDouble();
                frameWidthText = String.valueOf(frameWidth);
                // A frame name already held by NavigationFragment wins and is written into the
                // config. Otherwise the config's name is copied there, so both hold the same name
                // afterwards.
                if(NavigationFragment.frameName != null) {
                    frameName = NavigationFragment.frameName;
                    jsonConfig.addProperty("frame_name", frameName);
                }else {
                    frameName = jsonConfig.get("frame_name").getAsString();
                    NavigationFragment.frameName = frameName;
                }
                // frameWidthText was set just above, so the choice rests on frameCode and frameId.
                // When both are set, the three values go into the config; otherwise all three are
                // read from it.
                if(frameCode != null && frameWidthText != null && frameId != null) {
                    jsonConfig.addProperty("frame_code",frameCode);
                    jsonConfig.addProperty("frameWidth", frameWidthText);
                    jsonConfig.addProperty("frame_id", frameId);
                } else {
                    frameWidthText = jsonConfig.get("frameWidth").getAsString();
                    frameCode = jsonConfig.get("frame_code").getAsString();
                    frameId = jsonConfig.get("frame_id").getAsString();
                }
                String matWidth = jsonConfig.get("mat_width").getAsString();
                /**
                 * Glass_id
                 * */
                glassId = jsonConfig.get("glass_id").getAsString();
                System.out.println("GlassItemRecyclerView glass_id: " + glassId);
                /**
                 * Mat Selection logic
                 * */
                color1Id = jsonConfig.get("color1_id").getAsString();
                mat1Id = jsonConfig.get("mat1_id").getAsString();
                mat2Id = jsonConfig.get("mat2_id").getAsString();
                color2Id = jsonConfig.get("color2_id").getAsString();

                // Padded as on apply, so the fields match the restored size even before any apply.
                paddedWidthText = String.valueOf(Double.parseDouble(width) + Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.borderMargin) * 2)));
                paddedHeightText = String.valueOf(Double.parseDouble(height) + Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.borderMargin) * 2)));

                double insidepadDivWidth = (Double.parseDouble(width) + (Double.parseDouble(String.valueOf(frameWidth)) - 0.25) * 2) + (Double.parseDouble(AppConstants.borderMargin) * 2);
                double insidepadDivHeight = (Double.parseDouble(height) + (Double.parseDouble(String.valueOf(frameWidth)) - 0.25) * 2) + (Double.parseDouble(AppConstants.borderMargin) * 2);
                String matSelectionSize = new DecimalFormat("0.##").format(insidepadDivWidth) + "\"x" + new DecimalFormat("0.##").format(insidepadDivHeight) + "\"";
                String fixedFrameSize = width + "\"x" + height + "\"";

                // Written back so that argument sizes and the frame name and identity merged above
                // are kept in the stored configuration.
                jsonString = jsonRoot.toString();
                SharedPreferences.Editor jsonEditor = Activity_HomePage.configPrefs.edit();
                jsonEditor.putString("jsonObjString", jsonString);
                jsonEditor.apply();
            }
        } catch (com.google.gson.JsonParseException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the keyboard from the focused view's window. With no focused view it does nothing, and
     * HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Requests the collage openings for the current frame and fills the openings spinner with
     * their names. ProductDetails rows go into openingItems in the same order. Method 1 is
     * Volley's POST, so getParams supplies the form fields.
     */
    private void loadCollageOpenings()
    {
        // New lists on each call, so a reload replaces the earlier names instead of adding to
        // them.
        openingNames = new ArrayList<>();
        openingItems = new ArrayList<>();
        // The progress dialog is dismissed in both the response and the error path.
        ProgressDialog getCollageOpenings = new ProgressDialog(getActivity());
        getCollageOpenings.setTitle("Processing...");
        getCollageOpenings.show();

        com.android.volley.Request<String> request = new com.android.volley.toolbox.StringRequest(1, ApiConfig.shop("https://shop.example/cfqaapi/v4/index_demo_3.php"),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        System.out.println("Response of 123 ConfigArrayy: " + s);
                        getCollageOpenings.dismiss();
                        // An empty body opens a dialog whose Ok button starts this request again.
                        if (s.isEmpty()) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                            builder.setCancelable(true);
                            builder.setTitle("Reload data!");
                            builder.setMessage("Data Sync gets Failed.");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    loadCollageOpenings();
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            try {
                                // getString or getInt throws JSONException on a missing key, which
                                // ends the loop, so the spinner is not updated with partial
                                // results.
                                JSONArray jsonArray = new JSONArray(s);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String o_id = object.getString("id");
                                    String o_name = object.getString("openings");
                                    String mat_number = object.getString("mat_number");
                                    String o_code = object.getString("openingsCutCode");
                                    String layout = String.valueOf(object.getInt("layout"));
                                    String o_size = object.getString("openings_size");
                                    String finish_size = object.getString("finish_size");
                                    String call_img = object.getString("callage_img");
                                    openingItem = new ProductDetails(o_id, o_name,mat_number,o_code,layout,o_size,finish_size, call_img);
                                    openingNames.add(o_name);
                                    openingItems.add(openingItem);
                                }
                                openingsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, openingNames);
                                openingsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                openingsSpinner.setAdapter(openingsAdapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                System.out.println("Homepage error" + error);
                getCollageOpenings.dismiss();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                builder.setTitle("You are offline!");
                builder.setMessage("Turn on mobile data or wifi.");
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        loadCollageOpenings();
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getCollagesOpenings");
                params.put("openings", "2");
                params.put("framecode", frameCode);
                params.put("topMat", "863");
                params.put("bottomMat", "836");
                params.put("matCategory", "mats");
                System.out.println("Response of 123 param: " + params);
                return params;
            }
        };
        // 30 s timeout, one retry
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1.0f));

        // Queued on the application's shared Volley queue. The response and error listeners here
        // then run when the request finishes.
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Requests the choices for one openings count and shows their openings_size values in the size
     * spinner and the full OpeningChoice rows in a horizontal list. The spinner and list are
     * filled in the same order.
     */
    public void loadOpeningChoices(final String openingCount)
    {
        // Both lists are replaced on each call, so the spinner and list show only the latest
        // response.
        openingSizes = new ArrayList<>();
        openingChoices = new ArrayList<>();
        ProgressDialog choiceProgress = new ProgressDialog(getActivity());
        choiceProgress.setTitle("Processing...");
        choiceProgress.show();

        com.android.volley.Request<String> request = new com.android.volley.toolbox.StringRequest(1, ApiConfig.shop("https://shop.example/cfqaapi/v4/index_demo_3.php"),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        System.out.println("Response of 123 choice: " + s);
                        choiceProgress.dismiss();
                        if (s.isEmpty()) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                            builder.setCancelable(true);
                            builder.setTitle("Reload data!");
                            builder.setMessage("Data Sync gets Failed.");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Ok restarts from loadCollageOpenings, not from this method,
                                    // so the whole chain reloads from the openings list.
                                    loadCollageOpenings();
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            try {
                                JSONArray jsonArray = new JSONArray(s);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String o_id = object.getString("id");
                                    String o_name = object.getString("openings");
                                    String mat_number = object.getString("mat_number");
                                    String o_code = object.getString("openingsCutCode");
                                    String layout = String.valueOf(object.getInt("layout"));
                                    String o_size = object.getString("openings_size");
                                    String finish_size = object.getString("finish_size");
                                    String call_img = object.getString("callage_img");
                                    OpeningChoice openingRows = new OpeningChoice(o_id, o_name,mat_number,o_code,layout,o_size,finish_size, call_img);
                                    openingChoices.add(openingRows);
                                    openingSizes.add(o_size);
                                }

                                openingSizesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, openingSizes);
                                openingSizesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                openingSizeSpinner.setAdapter(openingSizesAdapter);
                                // The list adapter receives the rows, the frame code and the
                                // activity.
                                OpeningChoiceAdapter openingChoiceAdapter  = new OpeningChoiceAdapter(openingChoices, frameCode, getActivity());
                                openingChoicesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                                // setHasFixedSize tells the RecyclerView that adapter changes do
                                // not alter its own size, so it can skip a full layout pass.
                                openingChoicesList.setHasFixedSize(true);
                                openingChoicesList.setAdapter(openingChoiceAdapter);
                                openingChoiceAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                System.out.println("Homepage error" + error);
                choiceProgress.dismiss();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                builder.setTitle("You are offline!");
                builder.setMessage("Turn on mobile data or wifi.");
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        loadCollageOpenings();
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The openings value is the name chosen in the openings spinner; the other fields
                // match the first request apart from "request".
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getCollagesOpenings");
                params.put("request", "openingchoices");
                params.put("openings", openingCount);
                params.put("framecode", frameCode);
                params.put("topMat", "863");
                params.put("bottomMat", "836");
                params.put("matCategory", "mats");
                System.out.println("R num: "+ openingCount);
                System.out.println("Response of 123 param: " + params);
                return params;
            }
        };
        // 30 s timeout, one retry
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }




    /**
     * Requests child mat rows and shows them in a DisplayImageListFragment placed in
     * R.id.fragment_container. The rows are passed as a Serializable list under "ARRAYLIST".
     */
    public void loadChildChoices(String rNum)
    {
        // A new list on each call, so the shown fragment gets only this response's rows.
        childChoices = new ArrayList<>();
        ProgressDialog childProgress = new ProgressDialog(getActivity());
        childProgress.setTitle("Processing...");
        childProgress.show();
        com.android.volley.Request<String> request = new com.android.volley.toolbox.StringRequest(1, ApiConfig.shop("https://shop.example/cfqaapi/v4/index_demo_3.php"),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        System.out.println("Response of 123 choice child: " + s);
                        childProgress.dismiss();
                        if (s.isEmpty()) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                            builder.setCancelable(true);
                            builder.setTitle("Reload data!");
                            builder.setMessage("Data Sync gets Failed.");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // As in the other requests, Ok restarts from
                                    // loadCollageOpenings.
                                    loadCollageOpenings();
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            try {
                                JSONArray jsonArray = new JSONArray(s);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String o_id = object.getString("id");
                                    String o_name = object.getString("openings");
                                    String mat_number = object.getString("mat_number");
                                    String o_code = object.getString("openingsCutCode");
                                    String layout = String.valueOf(object.getInt("layout"));
                                    String o_size = object.getString("openings_size");
                                    String finish_size = object.getString("finish_size");
                                    String call_img = object.getString("callage_img");
                                    OpeningRow openingRows = new OpeningRow(o_id, o_name,mat_number,o_code,layout,o_size,finish_size, call_img);
                                    childChoices.add(openingRows);

                                }

                                // An empty array throws here on get(0); that exception is caught
                                // below.
                                System.out.println("choice_list_child= "+ childChoices.get(0).getCode());
                                DisplayImageListFragment fragment = new DisplayImageListFragment();
                                Bundle args = new Bundle();
                                // The list goes into the arguments, so the shown fragment reads it
                                // from there.
                                args.putSerializable("ARRAYLIST",childChoices);
                                fragment.setArguments(args);
                                androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                // The list goes over this fragment, in place of an earlier list.
                                androidx.fragment.app.Fragment shownList = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                                if (shownList instanceof DisplayImageListFragment) {
                                    transaction.remove(shownList);
                                }
                                transaction.add(R.id.fragment_container, fragment);
                                // commit schedules the transaction, which then runs on the main
                                // thread shortly after this callback returns.
                                transaction.commit();

                            } catch (JSONException | IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                System.out.println("Homepage error" + error);
                childProgress.dismiss();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                builder.setTitle("You are offline!");
                builder.setMessage("Turn on mobile data or wifi.");
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        loadCollageOpenings();
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Form fields for the child rows. All are fixed apart from framecode, which comes
                // from frameCode.
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getCollagesOpenings");
                params.put("request", "childmats");
                params.put("openings", "4");
                params.put("selectedmatid", "2");
                params.put("matnum", "1");
                params.put("matId", "2");
                params.put("framecode", frameCode);
                params.put("topMat", "863");
                params.put("bottomMat", "836");
                params.put("matCategory", "mats");
                System.out.println("R num: "+ rNum);
                System.out.println("Response of 123 param: " + params);
                return params;
            }
        };
        // 30 s timeout, one retry
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Decodes the image at the AppConfig.customText path and scales it to exactly width x height
     * pixels without keeping its proportion. It writes a PNG named by the current time in
     * milliseconds to the public DCIM folder and stores that file's path in
     * AppConstants.scaledImagePath.
     */
    public void saveScaledImage(int width, int height){
        String imgName = String.valueOf(System.currentTimeMillis());
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
         Bitmap myBitmap  = BitmapFactory.decodeFile(AppConfig.customText);
         // The last argument false picks unfiltered scaling, and 576 x 720 gives exactly that size
         // whatever the source's shape.
         Bitmap resizedBitmap = Bitmap.createScaledBitmap(myBitmap, width, height, false);
        String fname = imgName + ".png";
        File finalDirectory = new File(mediaStorageDir, fname);
        try {
            FileOutputStream out = new FileOutputStream(finalDirectory);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // recycle frees both bitmaps' pixel memory, so neither may be drawn or read after
            // this.
            myBitmap.recycle();
            resizedBitmap.recycle();
        } catch(Exception ex){

        }
        // The path is set after the try, so it names the file even when writing threw.
        AppConstants.scaledImagePath = finalDirectory.getAbsolutePath();
    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros: 12.3456 gives 12.35, and 12.0
     * formats as "12" and parses back to 12.0. The format always uses '.' as the decimal point,
     * which Double.valueOf reads.
     */
    public Double roundToTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(twoDForm.format(d));
    }
}
