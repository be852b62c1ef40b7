/*
 * Shows a dialog-style screen where the user picks a glass for the current frame configuration,
 * then passes that choice to the preview. onCreate first runs loadConfig, which pulls size, frame,
 * color and mat values out of the JSON stored in Activity_HomePage.configPrefs. It then loads six
 * glass categories from FramingDatabase for the requested type, drops the glasses too small for
 * the inside size, and shows the rest in an expandable list. The highlighted row comes from the
 * glass name held in GlassFragment or from positions saved in the "MyPref" preferences, which use
 * separate keys for type "1" and for other types. Tapping a row rewrites glass_id in the stored
 * config, and the confirm button saves the position and name and calls
 * NavigationFragment.applyPreviewSettings before closing.
 */
package com.velnevio.customframing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.customframing.Fragments.GlassFragment;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.adapter.GlassQualityAdapter;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.filter.GlassCategories;
import com.velnevio.customframing.model.GlassDetails;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

public class GlassDetailDialogActivity extends AppCompatActivity {

    ExpandableListView expandableListView;
    /**
     * Positions read back from "MyPref" in onCreate; the defaults -2 and -3 mean nothing was
     * saved.
     */
    private int savedChildPosition;
    private int savedGroupPosition;
    /**
     * Set only by a child click, so the confirm button refuses to proceed while it is null, even
     * if a row was highlighted when the screen opened.
     */
    String selectedGlassName;


    /**
     * Maps each category title to its fitting glasses, taken from GlassCategories; the order of
     * its key set defines the group positions used everywhere below.
     */
    HashMap<String, ArrayList<GlassDetails>> groupedGlasses;
    ArrayList<String> groupTitles;
    ImageButton closeButton;
    String color1Id;
    String color2Id;
    String mat1Id;
    String mat2Id;

    Button confirmButton;

    /**
     * Read from the "type" extra. "1" selects the key_ preference names and any other value
     * selects the plexy_ names, while confirm acts only on "1" or "2".
     */
    public String glassType = null;
    String glassName;
    String intentGlassName;

    ArrayList<GlassDetails> glassesCatA;
    ArrayList<GlassDetails> glassesCatB;
    ArrayList<GlassDetails> glassesCatC;
    ArrayList<GlassDetails> glassesCatD;
    ArrayList<GlassDetails> glassesCatE;
    ArrayList<GlassDetails> glassesCatF;
    /**
     * The category lists after filterGlasses1, holding only glasses whose maximum size exceeds the
     * inside size.
     */
    ArrayList<GlassDetails> fittingGlassesA;
    ArrayList<GlassDetails> fittingGlassesB;
   ArrayList<GlassDetails> fittingGlassesC;
    ArrayList<GlassDetails> fittingGlassesD;
    ArrayList<GlassDetails> fittingGlassesE;
    ArrayList<GlassDetails> fittingGlassesF;

    SharedPreferences preferences;
    GlassQualityAdapter adapter;
    FramingDatabase database;
    String configJson;
    /**
     * jsonRoot, dataObject, configObject and firstCut are views into one parsed tree, so
     * addProperty on configObject or firstCut changes what jsonRoot.toString() later writes back.
     */
    JsonObject jsonRoot;
    JsonObject dataObject;
    String insideWidth;
    String insideHeight;
    public String cutX;
    public String cutY;
    public String width;
    public String height;
    private String capturedImagePath;
    public String frameName;
    public String frameCode;
    public String frameWidthText;
    public String frameId;
    public String lineThickness;

    public double frameWidth;
    int ppi;
    private String extraInfo = "";

    public String glassId;

    JsonObject configObject;
    JsonArray cutsArray;
    JsonObject firstCut;
    JsonObject glassObject;

    private String ssid;
    private String userId;
    private String status;
    /**
     * The row currently highlighted, where -1 means none; the child-click handler keeps it in step
     * with the GlassDetails selected flags.
     */
    int selectedChild = -1;
    int selectedGroup = -1;

    /**
     * This reads the stored config from Activity_HomePage.configPrefs, takes the cut, frame,
     * glass and color fields from it, merges in any frame or size values this activity already
     * holds, and saves the result back under the same key.
     */
    private void loadConfig() {


        configJson = Activity_HomePage.configPrefs.getString("jsonObjString","");
        System.out.println("GetConfig GlassDialog  jsonObjString: " + configJson );

        // This parse sits outside the try block, so a malformed stored string throws out of this
        // call and therefore out of onCreate.
        jsonRoot = new JsonParser().parse(configJson).getAsJsonObject();
        System.out.println("jsonObjectFromString: " + this.jsonRoot);

        // String.valueOf on a JsonElement gives its JSON text, so a string status keeps its
        // surrounding quotes.
        this.status = String.valueOf(jsonRoot.get("status"));
        System.out.println("status: " + status);
        String.valueOf(this.jsonRoot.get("message"));

        dataObject = this.jsonRoot.getAsJsonObject("data");

        try{
            // Only JsonParseException is caught. A missing key makes Gson's get return null, and
            // the next call then throws NullPointerException out of the method, skipping the
            // write-back.
            this.ssid = String.valueOf(dataObject.get("SSID"));
            System.out.println("SSID: " + this.ssid);
            this.userId = String.valueOf(dataObject.get("USERID"));
            System.out.println("USERID: " + this.userId);

            configObject = dataObject.getAsJsonObject("config");
            cutsArray = configObject.getAsJsonArray("cuts");
            // Get first object of the array!
            firstCut = (JsonObject) cutsArray.get(0);


            // Get inside width & height!
            glassObject = configObject.getAsJsonObject("glass");
            insideWidth  = glassObject.get("insidewidth").getAsString();
            System.out.println("insidewidth: "+insideWidth);
            insideHeight = glassObject.get("insideheight").getAsString();
            System.out.println("insideheight: "+insideHeight);

            // When called from onCreate these fields are still null, so the else branch copies the
            // stored size in. The if branch lets values already set on the instance overwrite the
            // stored cut.
            if(this.width !=null && this.height!= null){
                firstCut.addProperty("w",this.width);
                firstCut.addProperty("h",this.height);
            }else{
                this.width  = firstCut.get("w").getAsString();
                System.out.println("SizeFragment width from config Array2 :" +this.width);
                this.height  = firstCut.get("h").getAsString();
                System.out.println("SizeFragment height from config Array2:" +this.height);

            }

            //  Get cutX & cutY!
            this.cutX = firstCut.get("x").getAsString();
            System.out.println("x values: "+this.cutX);
            this.cutY = firstCut.get("y").getAsString();
            System.out.println("y values: "+this.cutY);


            // Get capture image!
            if(this.capturedImagePath!= null && this.capturedImagePath.equalsIgnoreCase("")) {
                System.out.println("latest capturedImgPath: "+this.capturedImagePath);
                System.out.println("Get Image From Intent!");
            } else {
                if(!firstCut.get("image").isJsonNull()) {
                    this.capturedImagePath = firstCut.get("image").getAsString();
                    System.out.println("latest capturedImgPath: "+this.capturedImagePath);

                }
            }

            // Get PPi
            this.ppi =  Integer.parseInt(String.valueOf(configObject.get("ppi")));
            System.out.println("ppi:" +this.ppi);

            // Get linethick
            this.lineThickness  = configObject.get("linethick").getAsString();
            System.out.println("linethick:" +this.lineThickness);

            // frameWidth
            this.frameWidth  = configObject.get("frameWidth").getAsDouble();
            System.out.println("SizeFragment frameWidth:" +this.frameWidth);
            // frameWidthText is never null after this line, so the frame_code check below depends
            // only on frameCode and frameId.
            this.frameWidthText = String.valueOf(this.frameWidth);

            // Follows the same merge rule as the size: a value already set is written into the
            // config, otherwise the stored one is read.
            if(this.frameName!=null) {
                configObject.addProperty("frame_name",this.frameName);
            }else{
                this.frameName  = configObject.get("frame_name").getAsString();
                System.out.println("SizeItemRecyClerViewAdapter frameName: " +this.frameName);
            }
            if(this.frameCode !=null  && this.frameWidthText !=null && this.frameId !=null){
                configObject.addProperty("frame_code", frameCode);
                configObject.addProperty("frameWidth",this.frameWidthText);
                configObject.addProperty("frame_id", frameId);
            }else{
                this.frameWidthText  = configObject.get("frameWidth").getAsString();
                System.out.println("SizeFragment str_framewidth: " +this.frameWidthText);
                this.frameCode = configObject.get("frame_code").getAsString();
                System.out.println("SizeFragment frame_code:" +this.frameCode);
                this.frameId = configObject.get("frame_id").getAsString();
                System.out.println("SizeFragment frame_id: " +this.frameId);
            }

            // Get Mat Width
            configObject.get("mat_width").getAsString();
            // These ids are passed unchanged to applyPreviewSettings on confirm; glass_id is the
            // one a child click later overwrites.
            this.glassId  = configObject.get("glass_id").getAsString();
            System.out.println("GlassItemRecyclerView glass_id: " +this.glassId);

            this.color1Id  = configObject.get("color1_id").getAsString();
            System.out.println("Navigation color1_code: " +this.color1Id);
            this.color2Id  = configObject.get("color2_id").getAsString();
            System.out.println("Navigation color2_code: " +this.color2Id);
            this.mat1Id  = configObject.get("mat1_id").getAsString();
            this.mat2Id  = configObject.get("mat2_id").getAsString();

            // This runs only if every read above succeeded. On JsonParseException the fields read so far keep
            // their new values, the rest keep their old ones, and nothing is written back.
            configJson = jsonRoot.toString();
            System.out.println(" SizeFrag  jsonObjString: " + configJson );
            SharedPreferences.Editor editor1 = Activity_HomePage.configPrefs.edit();
            editor1.putString("jsonObjString",configJson);
            editor1.apply();

        }catch(JsonParseException e){
            e.printStackTrace();
        }



    }

    // Keeps only the glasses whose maximum size fits the inside size, in either orientation.
    private ArrayList<GlassDetails> filterGlasses1(ArrayList<GlassDetails> originalList) {
        ArrayList<GlassDetails> newList = new ArrayList<>();
        for (int x = 0; x < originalList.size(); x++) {
            String glassMaxSize1 = (originalList.get(x).getMaxSize1());
            String glassMaxSize2 = (originalList.get(x).getMaxSize2());
            System.out.println("glassMaxSize1: " + glassMaxSize1);
            System.out.println("glassMaxSize2: " + glassMaxSize2);
            // The comparisons are strict, so a glass exactly the inside size is dropped. Example:
            // an inside size of 30 by 40 with max sizes 50 and 35 fails the first pairing (40 < 35
            // is false) but passes the swapped one (30 < 35 and 40 < 50), so the glass is kept.
            // The static GlassFragment sizes are used here, and any non-numeric value throws
            // NumberFormatException.
            if ((Double.parseDouble(GlassFragment.insideWidth) < Double.parseDouble(glassMaxSize1)
                    && Double.parseDouble(GlassFragment.insideHeight) < Double.parseDouble(glassMaxSize2)) || (Double.parseDouble(GlassFragment.insideWidth) < Double.parseDouble(glassMaxSize2) && Double.parseDouble(GlassFragment.insideHeight) < Double.parseDouble(glassMaxSize1))) {
                newList.add(originalList.get(x));
            }
            Log.e("Old List", " " + originalList.get(x).getName());
            System.out.println("newList: " + newList.size());
        }
        // The input order is preserved, and an empty input gives an empty list.
        return newList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glassdetailinfo);

        // Must run before the click handlers, which read configObject, jsonRoot and the frame,
        // size and id fields it fills.
        loadConfig();

        Intent intent_homeone = getIntent();
        glassType = intent_homeone.getStringExtra("type");
        intentGlassName = intent_homeone.getStringExtra("key_glasName");
        System.out.println("Glass Type Value: " + glassType);
        System.out.println("Glass Type Value:  33333 " + intentGlassName);
        preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        expandableListView = findViewById(R.id.expandableListView);
        confirmButton = findViewById(R.id.confirm);
        closeButton = findViewById(R.id.close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Close clicked");
                finish();

            }
        });

        // These values are only logged; the positions that drive selection are read again further
        // down.
        SharedPreferences forPosition = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        int j = forPosition.getInt("key_childPosition", -2);
        int k = forPosition.getInt("key_groupPosition", -3);
        Log.e("Confirm Click  ", "child " + j);
        Log.e("Confirm Click  ", "group " + k);

        database = FramingDatabase.getInstance(this);

        Typeface.createFromAsset(getAssets(), "fonts/productsansregular.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/productsansbold.ttf");

        // All six loads use the same type extra, so a null type is passed straight to the
        // database.
        glassesCatA = database.loadRegularGlassItems(glassType);

        System.out.println("RGCategoryGlassList " +glassesCatA.size());
        System.out.println("RGCategoryGlassList glass_type" +glassType);
        glassesCatB = database.loadUvProtectionItems(glassType);
        glassesCatC = database.loadNonGlareItems(glassType);
        glassesCatD = database.loadUvNonGlareItems(glassType);
        glassesCatE = database.loadMuseumGlassItems(glassType);
        glassesCatF = database.loadNoGlassItems(glassType);


        fittingGlassesA = filterGlasses1(glassesCatA);
        fittingGlassesB = filterGlasses1(glassesCatB);
        fittingGlassesC = filterGlasses1(glassesCatC);
        fittingGlassesD = filterGlasses1(glassesCatD);
        fittingGlassesE = filterGlasses1(glassesCatE);
        fittingGlassesF = filterGlasses1(glassesCatF);

        // The constructed object is not kept; the grouped map is read back through the static
        // getGlassCategories.
        new GlassCategories( fittingGlassesA,
                fittingGlassesB,
                fittingGlassesC,
                fittingGlassesD,
                fittingGlassesE,
                fittingGlassesF);

        groupedGlasses = GlassCategories.getGlassCategories();

        // Built from the same unmodified map that the loop below walks, so both see the keys in
        // the same order and an index here matches a group index there.
        groupTitles = new ArrayList<>(groupedGlasses.keySet());

        adapter = new GlassQualityAdapter(this, groupTitles, groupedGlasses);
        expandableListView.setAdapter(adapter);

        // Together with the group-click listener below, this keeps every group expanded for the
        // life of the screen.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }

        System.out.println("Glass Name In Details page   "+GlassFragment.glassName);
        ArrayList<String> glassTittlesList = new ArrayList<>();
        // Looks for the glass last chosen in GlassFragment and stores its position. Because the
        // group loop ends at the current key's index, the values left after a match are that key's
        // position and the glass's index within its list. For example, a match at child 1 of the
        // third key stores group 2 and child 1.
        for (String key : groupedGlasses.keySet()) {
            ArrayList<GlassDetails> glassDetailsList = new ArrayList<>();
            glassTittlesList.add(key);
            glassDetailsList.addAll(groupedGlasses.get(key));
            for (int mGroupPosition = 0; mGroupPosition  < glassTittlesList.size(); mGroupPosition++) {
                for (int mchildPosition = 0; mchildPosition  < glassDetailsList.size(); mchildPosition++) {


                    if (GlassFragment.glassName != null && GlassFragment.glassName.equalsIgnoreCase(glassDetailsList.get(mchildPosition).getName())) {



                        System.out.println("glassDetailsList ------" +glassDetailsList.get(mchildPosition).getName());

                        System.out.println("glassDetailsList ------"+"Group"+mGroupPosition+"    "+"child"+mchildPosition);

                        preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        selectedChild = mchildPosition  ;
                        selectedGroup = mGroupPosition   ;
                        // commit writes synchronously, so the reads further down already see these
                        // positions.
                        if (glassType.equalsIgnoreCase("1")){
                            SharedPreferences.Editor clear = preferences.edit();
                            clear.putInt("key_childPosition", selectedChild);
                            clear.putInt("key_groupPosition", selectedGroup);
                            clear.commit();
                        }
                        else {
                            SharedPreferences.Editor clear = preferences.edit();
                            clear.putInt("plexy_childPosition", selectedChild);
                            clear.putInt("plexy_groupPosition", selectedGroup);
                            clear.commit();
                        }

                    }

                }
            }
            System.out.println("expandableListDetail Key values : " + groupedGlasses.get(key));

            System.out.println("glassTittlesList" +glassTittlesList);

        }

        SharedPreferences displayPosition = getSharedPreferences("MyPref", Context.MODE_PRIVATE);


        // Both branches follow the same rule with different keys. If both defaults come back,
        // nothing was saved and the first glass of the first group is highlighted; a saved
        // non-negative pair is highlighted if it still exists.
        if (glassType.equals("1")) {

            Log.e("Alex","Inside if glass type "+glassType);

            savedChildPosition = displayPosition.getInt("key_childPosition", -2);
            savedGroupPosition = displayPosition.getInt("key_groupPosition", -3);

            Log.e("Alex", "child " + savedChildPosition);
            Log.e("Alex", "group " + savedGroupPosition);

            // The fallback indexes the first group directly, so it needs at least one group
            // holding at least one glass.
            if (savedChildPosition == -2 && savedGroupPosition == -3) {
                selectedChild = 0;
                selectedGroup = 0;

                Log.e("expandableListTitle","  "+groupTitles.size());
                Log.e("expandableListTitle","  "+groupTitles.get(selectedGroup));

                groupedGlasses.get(groupTitles.get(selectedGroup)).get(selectedChild).setSelected(true);

            } else {
                if (savedChildPosition >= 0 && savedGroupPosition >= 0) {
                    selectedChild = savedChildPosition;
                    selectedGroup = savedGroupPosition;
                    // A saved position can point past the current lists because filtering depends
                    // on the inside size. In that case the exception is printed and no row is
                    // highlighted, though selectedChild and selectedGroup keep the saved values.
                    try {
                        groupedGlasses.get(groupTitles.get(selectedGroup)).get(savedChildPosition).setSelected(true);
                    }catch (Exception e){
                        System.out.println("Exceptions"+e);

                    }
                }
            }

        }

        else {

            savedChildPosition = displayPosition.getInt("plexy_childPosition", -2);
            savedGroupPosition = displayPosition.getInt("plexy_groupPosition", -3);


            Log.e("Alex", "else child plexy" + savedChildPosition);

            Log.e("Alex", "else group plexy " + savedGroupPosition);

            if (savedChildPosition == -2 && savedGroupPosition == -3) {
                selectedChild = 0;
                selectedGroup = 0;
                groupedGlasses.get(groupTitles.get(selectedGroup)).get(selectedChild).setSelected(true);
            } else {
                if (savedChildPosition >= 0 && savedGroupPosition >= 0) {
                    selectedChild = savedChildPosition;
                    selectedGroup = savedGroupPosition;
                    try {
                        groupedGlasses.get(groupTitles.get(selectedGroup)).get(savedChildPosition).setSelected(true);
                    }catch (Exception e){
                        System.out.println("Exceptions"+e);
                    }
                }
            }
            Log.e("Alex","Inside elsssse glass type "+glassType);
        }


        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Returning true consumes the click on an expanded group so it cannot collapse,
                // while a collapsed group returns false and the list expands it as usual.
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, final int childPosition, long id) {

                Log.e("Alex", "expandableListTitle      "+ selectedChild);

                // Clears the previous highlight only when the stored pair still fits the lists, so
                // an out-of-range saved position does not throw here.
                if( selectedChild > -1 && selectedGroup < groupTitles.size() && selectedChild < groupedGlasses.get(groupTitles.get(selectedGroup)).size()) {
                    groupedGlasses.get(groupTitles.get(selectedGroup)).get(selectedChild).setSelected(false);
                }

                groupedGlasses.get(groupTitles.get(groupPosition)).get(childPosition).setSelected(true);

                selectedChild = childPosition;
                selectedGroup = groupPosition;


                selectedGlassName = groupedGlasses.get(groupTitles.get(groupPosition)).get(childPosition).getName();
                glassId = groupedGlasses.get(groupTitles.get(groupPosition)).get(childPosition).getId();
                // The adapter is refreshed after the flags change so the list redraws the new
                // highlight.
                adapter.updateData(groupTitles, groupedGlasses);
                // glassName is looked up from the database by id, while selectedGlassName comes
                // from the list item itself.
                glassName = database.getGlassName(glassId);

                Log.e("Glass ", "Alex glass name    " + glassName);


                // Writes into the tree parsed in loadConfig and saves the whole document with
                // apply, so the choice is stored at tap time even if confirm is never pressed.
                configObject.addProperty("glass_id",glassId);
                configJson = jsonRoot.toString();
                System.out.println( "cartListing  jsonObjString: " + configJson );
                SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
                editor.putString("jsonObjString",configJson);
                editor.apply();

                // Returning false leaves the click unconsumed.
                return false;
            }
        });



        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("Glass Id", "Alex  " + glassId);
                Log.e("Confirm click", "  " + selectedGlassName);
                // selectedGlassName stays null until a row is tapped on this screen; until then a
                // toast is shown and nothing is saved.
                if (selectedGlassName != null) {
                    // Type "1" closes with finish and type "2" with onBackPressed; any other type
                    // saves nothing and the screen stays open.
                    if (glassType.equalsIgnoreCase("1")){


                        preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        preferences.edit().clear();
                        // Stores the confirmed position under the type "1" keys so the next
                        // opening highlights the same row.
                        SharedPreferences.Editor clear = preferences.edit();
                        clear.putInt("key_childPosition", selectedChild);
                        clear.putInt("key_groupPosition", selectedGroup);
                        Log.e("Alex", "insert " + selectedChild);

                        Log.e("Alex", "insert " + selectedGroup);

                        clear.apply();

                        // GlassFragment.glassName is the value the position search in onCreate
                        // matches against on the next opening.
                        GlassFragment.glassName = selectedGlassName;

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("key_glassName", selectedGlassName);
                        editor.putString("key_glassId", selectedGlassName);
                        editor.apply();

                        NavigationFragment navigationFragment = new NavigationFragment();
                        // Passes the application context and the values gathered by loadConfig,
                        // plus the glassId set by the last child click.
                        navigationFragment.applyPreviewSettings(frameName, frameCode, frameWidthText, frameId, lineThickness, width, height, AppConstants.previewData, getApplicationContext(), color1Id, color2Id, glassId, mat1Id, mat2Id,extraInfo );
                        finish();

                    }else if(glassType.equalsIgnoreCase("2")){


                        // Repeats the type "1" steps under the plexy_ keys, with synchronous
                        // commit and this activity as the context.
                        preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        preferences.edit().clear();
                        SharedPreferences.Editor clear = preferences.edit();
                        clear.putInt("plexy_childPosition", selectedChild);
                        clear.putInt("plexy_groupPosition", selectedGroup);
                        clear.commit();
                        Log.e("Alex", "insert plexy" + selectedChild);

                        Log.e("Alex", "insert plexy " + selectedGroup);


                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("key_glassName", selectedGlassName);
                        editor.putString("key_glassId", selectedGlassName);
                        editor.commit();
                        GlassFragment.glassName = selectedGlassName;

                        NavigationFragment navigationFragment = new NavigationFragment();
                        navigationFragment.applyPreviewSettings(frameName, frameCode, frameWidthText, frameId, lineThickness, width, height, AppConstants.previewData, GlassDetailDialogActivity.this, color1Id, color2Id, glassId, mat1Id, mat2Id,extraInfo );
                        onBackPressed();
                    }
                    System.out.println("Glass dialog  w"+ width+"     H"+height);
                    System.out.println("PreviewMod---" + "  frameName" + frameName+"       "+"framecode"+frameCode+"       "+"str_framewidth"+frameWidthText+
                            "       frameId"+ frameId+"       selected_frame_lipwidth"+ lineThickness + "       "+width+"       "+height+"       "+ AppConstants.previewData+"       color1_code"+
                            color1Id +"       "+AppConstants.color2Code+"       glass_id"+glassId+"       mat1_id"+mat1Id +"       mat2_id"+ mat2Id);
                } else {
                    Toast.makeText(getApplicationContext(), "Please select first", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

}
