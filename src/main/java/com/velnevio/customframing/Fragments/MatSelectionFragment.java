/*
 * Drives the mat step of a framing editor: the user picks no mat, a single (top) mat or a double
 * (top plus bottom) mat, and browses mat colors in a horizontal list that can be filtered by
 * color. A configuration JSON string saved in Activity_HomePage.configPrefs is parsed into static
 * Gson objects, edited in response to taps and written back under the same key. Each mat change
 * ends by calling NavigationFragment.applyPreviewSettings with the frame, cut, mat and glass
 * values held in fields, plus a tag saying whether the change removed the mat. Static fields such
 * as matFlag and currentMatSide carry the mat mode across fragment instances, and
 * onActivityCreated rebuilds the toggle and highlight state from them. The color filter either
 * reloads all mats from the local FramingDatabase or asks the server for matching mat codes and
 * then loads those codes locally.
 */
package com.velnevio.customframing.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.NavigationFragment;
import com.velnevio.customframing.R;
import com.velnevio.customframing.adapter.MatColorAdapter;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.OrderDetails;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velnevio.customframing.Hepler.ApiConfig;

public class MatSelectionFragment extends Fragment {

    /**
     * The checked states of the three toggles together encode the mode: no-mat checked alone means
     * no mat, single alone means one mat, and single with double means two mats.
     */
    ToggleButton noMatToggle, singleMatToggle, doubleMatToggle;
    /**
     * The mats shown in the color list. Each filter replaces the whole list rather than changing
     * it: loadAllMats is used for All and loadMatsByCodes for a server result.
     */
    private ArrayList<OrderDetails> matItems;
    /**
     * These are static, so other classes and later instances of this fragment see the ids last
     * read from the config. parseSavedData and the single and double toggle listeners refresh them
     * from the stored JSON.
     */
    public static String color1Id, color2Id, mat1Id, mat2Id;
    private String glassId;
    /**
     * These are null on a new instance. parseSavedData reads frameId, frameCode and frameWidth
     * from the config unless all three are already set, in which case it writes them into the
     * config instead. frameName follows the same rule on its own.
     */
    private String frameId, frameCode, frameName;
    String frameWidth;
    /**
     * lineThick, cutWidth and cutHeight each follow the rule separately: a null field is read from
     * the config, and a set one overwrites the config value.
     */
    private String lineThick, cutWidth, cutHeight, cutImage;
    String jsonString;
    Context context;
    /**
     * The shared parsed config. jsonRoot is the whole stored document and jsonConfig is its
     * data.config object. Edits made through jsonConfig only reach storage when jsonRoot is
     * serialized and saved.
     */
    public static com.google.gson.JsonObject jsonRoot, jsonConfig;
    com.google.gson.JsonObject dataJson, cutObject, glassObject;
    com.google.gson.JsonArray cutsArray;
    /**
     * matSelection uses 0 for no mat, 1 for single and 2 for double, as set by the listeners.
     * matFlag uses the NO_MAT/SINGLE_MAT/DOUBLE_MAT values, and onActivityCreated reads it to
     * restore the toggles. Both take their declared values only once, when the class loads, not
     * for each new instance.
     */
    public static int matSelection = 1;
    public static int matFlag = 2;
    NestedScrollView scrollView;
    FloatingActionButton upButton;
    LinearLayoutManager layoutManager;
    // mat types: 0 = no mat, 1 = single mat, 2 = double mat
    private static final int NO_MAT = 0;
    private static final int SINGLE_MAT = 1;
    private static final int DOUBLE_MAT = 2;
    /**
     * This selects which container is highlighted on restore. A value of "noMat" also hides the
     * color list and the filter row.
     */
    public static String currentMatSide = "topMat"; // "noMat", "topMat" or "bottomMat"
    /**
     * Passed to applyPreviewSettings as lastAction. NOMAT_CHANGE is used when the mat is removed,
     * and MAT_CHANGE for every other change of mode or side.
     */
    private static final String MAT_CHANGE = "MAT_CHANGE";
    private static final String NOMAT_CHANGE = "NOMAT_CHANGE";
    private String lastAction ;
    private RecyclerView colorRecycler;
    MatColorAdapter matAdapter;
    RelativeLayout topMatContainer, bottomMatContainer, noMatContainer, colorFilterLayout;
    FramingDatabase matDataSource;
    SharedPreferences matPrefs;
    /**
     * Spinner labels. Position i maps to colorIndexes[i], so the two arrays must keep the same
     * order and length.
     */
    String[] colorNames = {
            "All",
            "Silver",
            "Pink",
            "Off-White",
            "Orange",
            "Gold",
            "Gray",
            "Purple",
            "Brown",
            "Yellow",
            "Green",
            "Red",
            "Blue",
            "Black",
            "White"
    };

    /**
     * The value sent as mat_color for each spinner position. Position 0 (All) is never sent,
     * because it reloads every mat locally. For example, position 1 "Silver" sends "15".
     */
    int[] colorIndexes = {
            0,    // All
            15,    // Silver
            14,    // Pink
            13,    // Off-White
            12,    // Orange
            11,    // Gold
            9,    // Gray
            8,    // Purple
            7,    // Brown
            6,    // Yellow
            5,    // Green
            4,    // Red
            3,    // Blue
            2,    // Black
            1     // White
    };
    Spinner colorSpinner;
    /**
     * The spinner position handed in through the arguments. It is passed back to
     * ColorFilterFragment under the same key when the filter row is tapped.
     */
    public int colorPosition=0;
    private Handler handler = new Handler();

    /**
     * Loads the saved configuration and syncs it with this instance's cached fields. Fields that
     * are still null are taken from the JSON, and fields already set are written into it. It also
     * sets AppConstants.matWidthValue and the static mat and color ids, then saves jsonString back
     * to configPrefs. Only JsonParseException is caught here.
     */
    private void parseSavedData(){
        jsonString = Activity_HomePage.configPrefs.getString("jsonObjString", "");
        com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
        //Parse the data to JSONObject
        jsonRoot = parser.parse(jsonString).getAsJsonObject();
        String returnValue = String.valueOf(jsonRoot.get("status"));
        String returnMessage = String.valueOf(jsonRoot.get("message"));
        /*Get the contents of data from the main json object*/
        dataJson = jsonRoot.getAsJsonObject("data");
        try {
            String SSIDValue = String.valueOf(dataJson.get("SSID"));
            String USERIDvalue = String.valueOf(dataJson.get("USERID"));
            /*Get the contents of data from the data json object*/

            jsonConfig = dataJson.getAsJsonObject("config");
            cutsArray = jsonConfig.getAsJsonArray("cuts");
            // Only the first cut is read or edited; any further entries in cuts are left as they
            // are.
            cutObject = (com.google.gson.JsonObject) cutsArray.get(0);
            glassObject = jsonConfig.getAsJsonObject("glass");
            glassObject.get("insidewidth").getAsString();
            glassObject.get("insideheight").getAsString();

            // Example: on a fresh instance cutWidth and cutHeight are null, so they are copied
            // from w and h. On a second call in the same instance, the cached strings overwrite w
            // and h instead.
            if (cutWidth != null && cutHeight != null) {
              /* Apply the stored inside width & height*/
                cutObject.addProperty("w", cutWidth);
                cutObject.addProperty("h", cutHeight);
            } else {
                //Read the inside width & height
                cutWidth = cutObject.get("w").getAsString();
                cutHeight = cutObject.get("h").getAsString();
            }

            cutObject.get("x").getAsString();
            cutObject.get("y").getAsString();

            if ((cutImage == null || !cutImage.equalsIgnoreCase("")) && !cutObject.get("image").isJsonNull()) {
                cutImage = cutObject.get("image").getAsString();
            }

            int pixels = Integer.parseInt(String.valueOf(jsonConfig.get("ppi")));

            if (lineThick != null) {
                jsonConfig.addProperty("linethick",  lineThick);
            } else {
                lineThick = jsonConfig.get("linethick").getAsString();

            }
            if(frameName!=null) {
                jsonConfig.addProperty("frame_name", frameName);
            }else{
                frameName = jsonConfig.get("frame_name").getAsString();
            }
            // The three frame values are treated as one group. If any of them is missing, all
            // three are re-read; otherwise all three are written into the config and saved right
            // away.
            if ((frameCode == null) || (frameWidth == null) || (frameId == null)) {
                frameWidth = jsonConfig.get("frameWidth").getAsString();
                System.out.println("str_framewidth: " + frameWidth);
                frameCode = jsonConfig.get("frame_code").getAsString();
                frameId = jsonConfig.get("frame_id").getAsString();
            } else {
                jsonConfig.addProperty("frame_code", frameCode);
                jsonConfig.addProperty("frameWidth", frameWidth);
                jsonConfig.addProperty("frame_id", frameId);
                // Re-serializes the root so that the saved string includes the frame edits just
                // made.
                jsonString = jsonRoot.toString();
                SharedPreferences.Editor prefsEditor = Activity_HomePage.configPrefs.edit();
                prefsEditor.putString("jsonObjString", jsonString);
                prefsEditor.apply();
            }
            // The shared mat width used by every applyPreviewSettings call. The listeners later
            // set it to "0" or "2".
            AppConstants.matWidthValue = jsonConfig.get("mat_width").getAsString();

            jsonConfig.get("linethick").getAsDouble();
            glassId = jsonConfig.get("glass_id").getAsString();
            color1Id = jsonConfig.get("color1_id").getAsString();
            color2Id = jsonConfig.get("color2_id").getAsString();
            mat1Id = jsonConfig.get("mat1_id").getAsString();
            mat2Id = jsonConfig.get("mat2_id").getAsString();

            // Saves jsonString, which holds either the text read at the start or the string
            // rebuilt in the frame branch above.
            SharedPreferences.Editor prefsEditor = Activity_HomePage.configPrefs.edit();
            prefsEditor.putString("jsonObjString", jsonString);
            prefsEditor.apply();

        }catch (com.google.gson.JsonParseException e){
            e.printStackTrace();
        }
    }

    /**
     * Wires the views, which are looked up through the activity, and restores the mat UI from the
     * static state. parseSavedData must run first, because the listeners and
     * AppConstants.selectedColorId use the ids and frame values it sets. matItems, loaded in
     * onCreate, is what the first adapter shows.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parseSavedData();
        colorRecycler = getActivity().findViewById(R.id.rvColorList);
        colorRecycler.setNestedScrollingEnabled(false);
        // A horizontal list with nested scrolling turned off, so the outer NestedScrollView
        // handles vertical scrolling.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setLayoutManager(layoutManager);
        colorSpinner=getActivity().findViewById(R.id.spinner1);

        LinearLayout recLayout=getActivity().findViewById(R.id.reclayout);

        colorFilterLayout=getActivity().findViewById(R.id.Colorfilter);

        // Opens ColorFilterFragment in the same container and adds the transaction to the back
        // stack, so pressing back returns to this mat screen.
        colorFilterLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Fragment fragment = new ColorFilterFragment();
                Bundle args = new Bundle();
                System.out.println("colorpositioncolorposition"+colorPosition);
                args.putInt("colorposition", colorPosition);
                fragment.setArguments(args);
                androidx.fragment.app.FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
                fragmentManager.replace(R.id.fragment_container, fragment);
                fragmentManager.addToBackStack(null);
                fragmentManager.commit();
            }
        });

        noMatContainer = getActivity().findViewById(R.id.rlNoMatContainer);
        topMatContainer = getActivity().findViewById(R.id.rlTopMatContaner);
        bottomMatContainer = getActivity().findViewById(R.id.rlBottomMatContainer);
        noMatToggle = getActivity().findViewById(R.id.imgNoMat);
        singleMatToggle = getActivity().findViewById(R.id.imgSingle);
        topMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);
        singleMatToggle = getActivity().findViewById(R.id.imgSingle);
        doubleMatToggle = getActivity().findViewById(R.id.imgDouble);
        // Reapplies the single-toggle lock when double mat is checked. The checked state is read
        // here, before the restore block below sets it from matFlag.
        if(doubleMatToggle.isChecked()){
            singleMatToggle.setEnabled(false);
        }

        matAdapter = new MatColorAdapter(
                getContext(),
                matItems,
                noMatToggle,
                singleMatToggle,
                doubleMatToggle
        );
        colorRecycler.setAdapter(matAdapter);


        ArrayAdapter<String> colorAdapt = new ArrayAdapter<>(
                getContext(),
                R.layout.simpletext,
                colorNames
        );
        colorAdapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpinner.setAdapter(colorAdapt);

        // In the restore order, a saved "noMat" side wins over matFlag. It is also the only
        // restore path that hides the color list and the filter row.
        if(currentMatSide.equalsIgnoreCase("noMat")) {
            noMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);
            noMatToggle.setChecked(true);
            topMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
            bottomMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
            singleMatToggle.setChecked(false);
            doubleMatToggle.setChecked(false);
            colorRecycler.setVisibility(View.GONE);
            colorFilterLayout.setVisibility(View.GONE);

        } else {
            // Example: a previous instance left matFlag = DOUBLE_MAT and currentMatSide =
            // "bottomMat". The third branch then highlights the bottom container and checks both
            // single and double.
            if (matFlag == NO_MAT) {
                System.out.println("----------- mat flag 0 call");
                noMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);
                noMatToggle.setChecked(true);
                topMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                bottomMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                singleMatToggle.setChecked(false);
                doubleMatToggle.setChecked(false);
                // Keeps currentMatSide consistent with matFlag for the next restore.
                currentMatSide = "noMat";
            } else if (matFlag == SINGLE_MAT) {
                noMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                topMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);
                singleMatToggle.setChecked(true);
                doubleMatToggle.setChecked(false);
                noMatToggle.setChecked(false);
                System.out.println("----------- mat flag 1 call");


            }
            else if (matFlag == DOUBLE_MAT) {
                noMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                topMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                System.out.println("----------- mat flag 2 call");
                if(currentMatSide.equalsIgnoreCase("topMat")) {
                    topMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);
                }else{
                    bottomMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);

                }
                // Double mode keeps the single toggle checked as well, matching what the double
                // toggle listener sets.
                singleMatToggle.setChecked(true);
                doubleMatToggle.setChecked(true);
                noMatToggle.setChecked(false);
            }
        }

        TextView singleMatText = getActivity().findViewById(R.id.txtSingleMat);
        TextView doubleMatText = getActivity().findViewById(R.id.txtDoubleMat);
        // default selected mat color
        AppConstants.selectedColorId = color1Id;

        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // All (position 0) reloads every mat from the local database synchronously. Any
                // other position starts an asynchronous server lookup, which replaces the adapter
                // when it answers.
                if(position==0) {
                    matItems = matDataSource.loadAllMats();
                    matAdapter = new MatColorAdapter(
                            getContext(),
                            matItems,
                            noMatToggle,
                            singleMatToggle,
                            doubleMatToggle
                    );
                    colorRecycler.setAdapter(matAdapter);

                } else {
                    // Example: position 12 "Blue" gives colorIndexes[12] = 3, which is sent as
                    // "3".
                    int selectedIndex = colorIndexes[position];
                    System.out.println("spinner called");
                    loadMatsByColor(String.valueOf(selectedIndex));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // A ToggleButton flips its checked state before its click listener runs, so each toggle
        // listener below sees the state after the tap.
        noMatToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastAction=NOMAT_CHANGE;
                matFlag = NO_MAT;
                singleMatToggle.setEnabled(true);
                singleMatToggle.setChecked(false);
                doubleMatToggle.setChecked(false);
                // Runs only when both other toggles read unchecked, and then forces no-mat on. The
                // width "0" is stored in the config, the config and mat_type are saved, and the
                // preview is refreshed.
                if (!singleMatToggle.isChecked() && !doubleMatToggle.isChecked()) {
                    noMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);
                    noMatToggle.setChecked(true);
                    topMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                    bottomMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                    currentMatSide = "noMat";
                    AppConstants.matWidthValue="0";
                    // Unlike the single and double paths, removing the mat writes the width into
                    // jsonConfig, so it is saved with the config.
                    jsonConfig.addProperty("mat_width", AppConstants.matWidthValue);
                    jsonString = jsonRoot.toString();
                    Log.e("data=", jsonString);

                    Log.e("data= ", frameName+" / "+frameCode+" / "+frameWidth+" / "+frameId+" / "+lineThick+" / "+cutWidth+" / "+cutHeight+" / "+AppConstants.matWidthValue);
                    Log.e("data=", color1Id+" / "+color2Id+" / "+glassId+" / "+mat1Id+" / "+mat2Id+" / "+lastAction);
                    SharedPreferences.Editor prefsEditor = Activity_HomePage.configPrefs.edit();
                    prefsEditor.putString("jsonObjString", jsonString);
                    prefsEditor.apply();

                    SharedPreferences.Editor editor = matPrefs.edit();
                    editor.putString("mat_type", "noMat");
                    editor.apply();

                    // A new NavigationFragment instance is created only to call
                    // applyPreviewSettings; it is not added to the fragment manager here.
                    NavigationFragment prevwFram = new NavigationFragment();
                    prevwFram.applyPreviewSettings(frameName,frameCode,frameWidth,frameId,lineThick,cutWidth, cutHeight, AppConstants.matWidthValue,context,color1Id,color2Id,glassId,mat1Id,mat2Id,lastAction);
                }
            }
        });

        singleMatToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastAction=MAT_CHANGE;

                // Re-reads the stored config before deciding, so the mat and color ids come from
                // the latest saved JSON rather than from the values parseSavedData read earlier.
                jsonString = Activity_HomePage.configPrefs.getString("jsonObjString", "");
                com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
                //Parse the data to JSONObject
                jsonRoot = parser.parse(jsonString).getAsJsonObject();
                dataJson = jsonRoot.getAsJsonObject("data");

                jsonConfig = dataJson.getAsJsonObject("config");

                color1Id = jsonConfig.get("color1_id").getAsString();
                mat1Id = jsonConfig.get("mat1_id").getAsString();
                mat2Id = jsonConfig.get("mat2_id").getAsString();
                color2Id = jsonConfig.get("color2_id").getAsString();

                // The new toggle states give three outcomes: neither checked gives no mat, single
                // alone gives one mat, and single with double gives two mats. If single is
                // unchecked while double is still checked, neither branch matches and only the ids
                // are refreshed.
                if(!singleMatToggle.isChecked() && !doubleMatToggle.isChecked()){
                    matFlag = NO_MAT;
                    noMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);
                    noMatToggle.setChecked(true);
                    topMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                    bottomMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                    singleMatToggle.setChecked(false);
                    doubleMatToggle.setChecked(false);
                    currentMatSide = "noMat";
                    colorRecycler.setVisibility(View.GONE);
                    colorFilterLayout.setVisibility(View.GONE);
                    AppConstants.matWidthValue="0";
                    jsonConfig.addProperty("mat_width", AppConstants.matWidthValue);
                    jsonString = jsonRoot.toString();

                    SharedPreferences.Editor prefsEditor = Activity_HomePage.configPrefs.edit();
                    prefsEditor.putString("jsonObjString", jsonString);
                    prefsEditor.apply();
                    NavigationFragment prevwFram = new NavigationFragment();
                    prevwFram.applyPreviewSettings(frameName,frameCode,frameWidth,frameId,lineThick,cutWidth, cutHeight, AppConstants.matWidthValue,context,color1Id,color2Id,glassId,mat1Id,mat2Id,lastAction);

                    SharedPreferences.Editor editor = matPrefs.edit();
                    editor.putString("mat_type", "noMat");
                    editor.apply();
                }else if (singleMatToggle.isChecked()) {
                    // matFlag is set to 1 first and raised to 2 below when double is still
                    // checked.
                    matSelection = 1;
                    matFlag = 1;
                    colorRecycler.setVisibility(View.VISIBLE);
                    colorFilterLayout.setVisibility(View.VISIBLE);
                    if (!doubleMatToggle.isChecked()) {
                        // matLayoutMode 0 is sent for one mat and 1 for two mats, as in every
                        // other listener.
                        NavigationFragment.matLayoutMode = 0;
                        noMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                        bottomMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                        topMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);

                        singleMatToggle.setChecked(true);
                        noMatToggle.setChecked(false);

                        // The width "2" is set in AppConstants only; the stored mat_width is not
                        // changed on this path.
                        AppConstants.matWidthValue="2";
                        currentMatSide = "topMat";
                        // Rebinds every visible color item after the toggle change.
                        matAdapter.notifyDataSetChanged();

                        NavigationFragment prevwFram = new NavigationFragment();
                        prevwFram.applyPreviewSettings(frameName,frameCode,frameWidth,frameId,lineThick,cutWidth, cutHeight, AppConstants.matWidthValue,context,color1Id,color2Id,glassId,mat1Id,mat2Id,lastAction);

                    }
                    else{
                        matFlag=2;
                        NavigationFragment.matLayoutMode=1;
                        noMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                        bottomMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                        topMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);

                        singleMatToggle.setChecked(true);
                        noMatToggle.setChecked(false);
                        currentMatSide = "topMat";

                        AppConstants.matWidthValue="2";
                        matAdapter.notifyDataSetChanged();

                        NavigationFragment prevwFram = new NavigationFragment();
                        prevwFram.applyPreviewSettings(frameName,frameCode,frameWidth,frameId,lineThick,cutWidth, cutHeight, AppConstants.matWidthValue,context,color1Id,color2Id,glassId,mat1Id,mat2Id,lastAction);
                    }
                }


            }
        });

        doubleMatToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastAction=MAT_CHANGE;
                jsonString = Activity_HomePage.configPrefs.getString("jsonObjString", "");
                com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
                //Parse the data to JSONObject
                jsonRoot = parser.parse(jsonString).getAsJsonObject();
                dataJson = jsonRoot.getAsJsonObject("data");

                jsonConfig = dataJson.getAsJsonObject("config");

                color1Id = jsonConfig.get("color1_id").getAsString();
                mat1Id = jsonConfig.get("mat1_id").getAsString();
                mat2Id = jsonConfig.get("mat2_id").getAsString();
                color2Id = jsonConfig.get("color2_id").getAsString();

                // Unchecked after the tap means double mat was dropped. The mode falls back to one
                // mat, the second mat ids are written back into the config as read, the config is
                // saved, and the single toggle is unlocked again.
                if(!doubleMatToggle.isChecked()) {
                    // matSelection follows whichever toggle is still checked. If neither is, it
                    // keeps its previous value while matFlag is still set to 1.
                    if(singleMatToggle.isChecked()){
                        matSelection = 1;
                    }
                    else if(noMatToggle.isChecked()){
                        matSelection = 0;
                    }
                    matFlag=1;

                    NavigationFragment.matLayoutMode=0;
                    NavigationFragment prevwFram = new NavigationFragment();
                    jsonConfig.addProperty("mat2_id", mat2Id);
                    jsonConfig.addProperty("color2_id", color2Id);
                    SharedPreferences.Editor prefsEditor = Activity_HomePage.configPrefs.edit();
                    prefsEditor.putString("jsonObjString", jsonRoot.toString());
                    prefsEditor.apply();

                    prevwFram.applyPreviewSettings(frameName,frameCode,frameWidth,frameId,lineThick,cutWidth, cutHeight, AppConstants.matWidthValue,context,color1Id,color2Id,glassId,mat1Id,mat2Id,lastAction);
                    singleMatToggle.setEnabled(true);
                }
                else {
                    // Example: in single mode with the top mat highlighted, tapping double reaches
                    // this branch. matFlag becomes 2, the bottom container is highlighted, and
                    // currentMatSide moves to "bottomMat".
                    matSelection = 2;
                    matFlag = 2;
                    currentMatSide="bottomMat";
                    // double mat
                    NavigationFragment.matLayoutMode = 1;

                    color1Id = jsonConfig.get("color1_id").getAsString();
                    color2Id = jsonConfig.get("color2_id").getAsString();
                    mat1Id = jsonConfig.get("mat1_id").getAsString();
                    mat2Id = jsonConfig.get("mat2_id").getAsString();

                    // the top mat toggle stays locked while the double mat is selected
                    singleMatToggle.setEnabled(false);
                    singleMatToggle.setChecked(true);
                    doubleMatToggle.setChecked(true);
                    noMatToggle.setChecked(false);
                    colorRecycler.setVisibility(View.VISIBLE);
                    colorFilterLayout.setVisibility(View.VISIBLE);

                    noMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                    topMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                    bottomMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);

                    AppConstants.matWidthValue="2";
                    matAdapter.notifyDataSetChanged();

                    NavigationFragment prevwFram = new NavigationFragment();
                    prevwFram.applyPreviewSettings(frameName,frameCode,frameWidth,frameId,lineThick,cutWidth, cutHeight, AppConstants.matWidthValue,context,color1Id,color2Id,glassId,mat1Id,mat2Id,lastAction);
                }


            }
        });


        System.out.println(" Value of Color code: "+color1Id+" Color code2: "+color2Id);
        // Tapping the no-mat card does the same work as the no-mat toggle, but without its
        // unchecked test. It also sets matSelection to 0 and clears the saved top and bottom mat
        // color number and name in MyApplication's data prefs. matFlag is left unchanged here.
        noMatContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastAction=NOMAT_CHANGE;

                noMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);
                matSelection = 0;
                noMatToggle.setChecked(true);
                topMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                bottomMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                singleMatToggle.setChecked(false);
                doubleMatToggle.setChecked(false);
                currentMatSide = "noMat";
                AppConstants.matWidthValue="0";
                jsonConfig.addProperty("mat_width", AppConstants.matWidthValue);
                jsonString = jsonRoot.toString();
                Log.e("data 1=", jsonString);

                Log.e("data 1= ", frameName+" / "+frameCode+" / "+frameWidth+" / "+frameId+" / "+lineThick+" / "+cutWidth+" / "+cutHeight+" / "+AppConstants.matWidthValue);
                Log.e("data=", color1Id+" / "+color2Id+" / "+glassId+" / "+mat1Id+" / "+mat2Id+" / "+lastAction);

                SharedPreferences.Editor prefsEditor = Activity_HomePage.configPrefs.edit();
                prefsEditor.putString("jsonObjString", jsonString);
                prefsEditor.apply();
                NavigationFragment prevwFram = new NavigationFragment();
                prevwFram.applyPreviewSettings(frameName,frameCode,frameWidth,frameId,lineThick,cutWidth, cutHeight, AppConstants.matWidthValue,context,color1Id,color2Id,glassId,mat1Id,mat2Id,lastAction);

                SharedPreferences.Editor editor = matPrefs.edit();
                editor.putString("mat_type", "noMat");
                editor.apply();
                SharedPreferences.Editor editor_1 = MyApplication.getDataPrefs().edit();
                editor_1.putInt("top_mat_num_color", 0);
                editor_1.putString("top_mat_color_name", "");

                editor_1.putInt("bottom_mat_num_color", 0);
                editor_1.putString("bottom_mat_color_name", " ");

                editor_1.apply();
            }
        });


        // Selects the top mat side: the single toggle is checked, the color list is shown and the
        // filter row is hidden. With double still checked, it keeps the two-mat layout and leaves
        // the single toggle locked; otherwise it switches to the one-mat layout.
        topMatContainer.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                lastAction=MAT_CHANGE;



                topMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);
                matSelection = 1;
                singleMatToggle.setChecked(true);
                singleMatToggle.setEnabled(true);
                colorRecycler.setVisibility(View.VISIBLE);
                colorFilterLayout.setVisibility(View.GONE);
                if (!doubleMatToggle.isChecked()) {
                    singleMatToggle.setEnabled(true);
                    NavigationFragment.matLayoutMode = 0;
                    noMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                    bottomMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                    noMatToggle.setChecked(false);

                    AppConstants.matWidthValue="2";
                    currentMatSide = "topMat";
                    matAdapter.notifyDataSetChanged();

                    NavigationFragment prevwFram = new NavigationFragment();
                    prevwFram.applyPreviewSettings(frameName, frameCode, frameWidth, frameId, lineThick, cutWidth, cutHeight, AppConstants.matWidthValue, context, color1Id, color2Id, glassId, mat1Id, mat2Id, lastAction);


                }
                else {
                    singleMatToggle.setEnabled(false);
                    // double mat
                    NavigationFragment.matLayoutMode = 1;
                    noMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                    bottomMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                    noMatToggle.setChecked(false);

                    AppConstants.matWidthValue="2";
                    currentMatSide = "topMat";
                    matAdapter.notifyDataSetChanged();

                    NavigationFragment prevwFram = new NavigationFragment();
                    prevwFram.applyPreviewSettings(frameName, frameCode, frameWidth, frameId, lineThick, cutWidth, cutHeight, AppConstants.matWidthValue, context, color1Id, color2Id, glassId, mat1Id, mat2Id, lastAction);

                }
            }

        });


        // Selects the bottom mat side regardless of the toggles, and currentMatSide becomes
        // "bottomMat" in both branches. matSelection is set to 2 and the list rebound only when
        // double is checked; otherwise the one-mat layout is sent to the preview and matSelection
        // is kept.
        bottomMatContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastAction=MAT_CHANGE;

                bottomMatContainer.setBackgroundResource(R.drawable.blueroundedcorner);

                colorRecycler.setVisibility(View.VISIBLE);
                noMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);
                topMatContainer.setBackgroundResource(R.drawable.whiteroundedcorners);

                singleMatToggle.setChecked(true);
                noMatToggle.setChecked(false);


                AppConstants.matWidthValue="2";
                currentMatSide = "bottomMat";

                if (doubleMatToggle.isChecked()) {
                    matSelection = 2;
                    // double mat
                    NavigationFragment.matLayoutMode = 1;

                    matAdapter.notifyDataSetChanged();
                    NavigationFragment prevwFram = new NavigationFragment();
                    prevwFram.applyPreviewSettings(frameName, frameCode, frameWidth, frameId, lineThick, cutWidth, cutHeight, AppConstants.matWidthValue, context, color1Id, color2Id, glassId, mat1Id, mat2Id, lastAction);

                }
                else {
                    NavigationFragment.matLayoutMode = 0;
                    NavigationFragment prevwFram = new NavigationFragment();
                    prevwFram.applyPreviewSettings(frameName, frameCode, frameWidth, frameId, lineThick, cutWidth, cutHeight, AppConstants.matWidthValue, context, color1Id, color2Id, glassId, mat1Id, mat2Id, lastAction);
                }
            }
        });


        /* For scrolling*/
        scrollView = getActivity().findViewById(R.id.scrollView);
        ProgressBar progressBar = getActivity().findViewById(R.id.item_progress_bar);
        upButton = getActivity().findViewById(R.id.ivUpArrow);
        // The button is hidden at the start. Its click scrolls the NestedScrollView back to the
        // top and hides the button again.
        upButton.hide();
        upButton.setOnClickListener(new View.OnClickListener() {

            @Override
         public void onClick(View v) {
                scrollView.fullScroll(View.FOCUS_UP);
                v.setVisibility(View.GONE);
            }

        });


    }

    /**
     * Runs before onCreateView and onActivityCreated, so context, matDataSource, matItems and
     * matPrefs are ready for them. It also hides the soft keyboard if a view in the activity still
     * has focus.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Do operations with InputMethodManager
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        matItems = new ArrayList<>();
        matDataSource = FramingDatabase.getInstance(context);
        // The empty list created above is replaced right away by every mat from the local
        // database.
        matItems = matDataSource.loadAllMats();

        // In this file, mat_type in these prefs records "noMat" whenever the mat is removed.
        matPrefs = getActivity().getSharedPreferences("mat_type_selection", Context.MODE_PRIVATE);
        SharedPreferences prefsPrevSettings = getActivity().getSharedPreferences("sub_mat_type_selection", Context.MODE_PRIVATE);

    }

    /**
     * Inflates the layout and applies a color filter passed in the arguments. With no arguments,
     * getArguments() returns null and the resulting exception is swallowed, so the full list
     * loaded in onCreate stays.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /* Inflate the layout for this fragment*/
        View view= inflater.inflate(R.layout.fragment_mat, container, false);
        try {

            String s = getArguments().getString("coloridstring");
            colorPosition = getArguments().getInt("colorposition", 0);
            // The filter reply arrives asynchronously and replaces the adapter on colorRecycler,
            // which onActivityCreated sets up.
            loadMatsByColor(s);
        }catch (Exception ignored){
        }
        return view;
    }

    /**
     * Drops any pending callbacks on handler, so none of them runs after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Sends a Volley POST (method 1) to the shop endpoint with the form fields
     * action=getMatFilterDataByColors and mat_color, queued through MyApplication. On a reply it
     * collects the code of each entry in the data array, loads those mats from the local database
     * with loadMatsByCodes, and installs a new adapter with the same three toggles. A JSON error
     * or a network error is only printed, and the current list stays. Example: spinner position 1
     * sends mat_color "15", and a reply listing codes A and B shows just those two mats.
     */
    public void loadMatsByColor(final String matColor) { com.android.volley.toolbox.StringRequest request= new com.android.volley.toolbox.StringRequest(1, ApiConfig.shop("https://shop.example/cfqaapi/v4/index.php"), new com.android.volley.Response.Listener<String>() { @Override public void onResponse(String response) { try { JSONObject jsonObject = new JSONObject(response); System.out.println("matdata "+response); JSONArray jsonArray=jsonObject.getJSONArray("data"); ArrayList arr=new ArrayList<>(); for(int i=0;i<jsonArray.length();i++){ JSONObject j=jsonArray.getJSONObject(i); System.out.println("mat id"+j.get("code")); arr.add(j.get("code")); } System.out.println("-------------" +arr.size()); matItems = matDataSource.loadMatsByCodes(arr); matAdapter = new MatColorAdapter( getContext(), matItems, noMatToggle, singleMatToggle, doubleMatToggle ); colorRecycler.setAdapter(matAdapter); } catch (JSONException e) { System.out.println("VolleyCatch :1597 "+e); } } }, new com.android.volley.Response.ErrorListener() { @Override public void onErrorResponse(com.android.volley.VolleyError error) { System.out.println("VolleyCatch "+error); } }) { @Override protected Map<String, String> getParams() { Map<String, String> parameters = new HashMap<>(); parameters.put("Content-Type", "application/json"); parameters.put("action","getMatFilterDataByColors"); parameters.put("mat_color",matColor); System.out.println("parameters"+parameters); return parameters; } }; MyApplication.getInstance().addToRequestQueue(request); }


}
