/*
 * Lets the user choose the glass for a framed piece and can show each listed glass's price
 * relative to the tapped one. onCreate reads the frame configuration from
 * NavigationFragment.responseJson through parseFrameData, takes the inside width and height from
 * the fragment arguments, and loads glass lists and a matching hardware id from FramingDatabase.
 * onCreateView picks a default glass that fits the opening, fills the list with type "1" or type
 * "2" glasses, and wires the two type buttons to rebuild the list. Tapping a row can call
 * fetchGlassPrices, which posts the configuration through Volley, rewrites each listed price as a
 * difference from the tapped glass and saves the list as JSON in the "GLASSDETAILS" preferences.
 * Many fields are static, so cut size, frame width, mat ids, inside size and the glass name are
 * shared across instances, and parseFrameData keeps an existing cut size instead of the configured
 * one.
 */
package com.velnevio.customframing.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.NavigationFragment;
import com.velnevio.customframing.R;
import com.velnevio.customframing.adapter.GlassDetailsAdapter;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.GlassDetails;
import com.velnevio.customframing.model.HardwareDetails;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.Hepler.AppConstants;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;

/**
 * Holds both per-instance UI state and static values; the static ones survive when the fragment is
 * recreated and are visible to any code in the app.
 */
public class GlassFragment extends Fragment implements View.OnClickListener{
    View rootView;
    SharedPreferences totalPrefs;
    SharedPreferences glassPrefs;
    String total;
    /**
     * Glass category to list: "1" for the glass button's list, "2" for the plexi list; it is also
     * passed on to GlassDetailsFragment.
     */
    private String glassType = "1";
    /**
     * Rows currently in the list; fetchGlassPrices overwrites their prices with relative values,
     * and the tapped position indexes into it.
     */
    ArrayList<GlassDetails> allGlasses;
    /**
     * Candidates for the default glass, scanned in database order by findFittingGlassId.
     */
    ArrayList<GlassDetails> fittingGlasses;
    RecyclerView glassRecycler;
    TextView qualityLabel;
    /**
     * Read from "MyPref" in onCreate and, when empty there, looked up from the default glass id in
     * onCreateView.
     */
    public static String glassName;
    Button glassButton;
    Button plexiGlassButton;
    Typeface boldTypeface;
    GlassDetailsAdapter glassAdapter;
    /**
     * Id of a glass that fits the inside size, chosen in onCreateView; an empty string when none
     * fits.
     */
    public static String defaultGlassId;
    RelativeLayout typeContainer;
    FloatingActionButton upArrowButton;
    /**
     * Glass id from the configuration; it is sent as glass_type in every price request, whichever
     * row was tapped.
     */
    String glassId;
    /**
     * Prices by glass id from price replies; entries are added or overwritten on each reply and
     * not removed.
     */
    HashMap<String, Object> priceMap;
    private ArrayList<GlassDetails> matchedGlasses;
    SharedPreferences glassDetailsPrefs;
    ArrayList<GlassDetails> typeGlasses;
    FramingDatabase glassDb;
    /**
     * Absolute price of the tapped glass; it keeps its last value when a later reply has no price
     * for the tapped row.
     */
    String glassPrice;
    String requestParams;
    ArrayList<HardwareDetails> hardwareDetails;
    public static String frameWidth;
    public static String insideHeight;
    public static String insideWidth;
    public static String lineThickness;
    /**
     * Replaced in onCreate by findMatchingSize, which returns an empty string when no hardware
     * fits; hardwareType receives the same id.
     */
    private String hardwareId = "1";
    private String hardwareType = "1";
    public static String mat1Id;
    public static String mat2Id;
    String insideHeightValue;
    String insideWidthValue;
    String imagePath;
    public static String placeholderValue;
    /**
     * Instance fields, so they start null on a new fragment and parseFrameData then fills them
     * from config.
     */
    public String frameCode;
    public String frameId;
    String color1Id;
    String color2Id;
    public static JsonObject config;
    /**
     * Static, so a cut size set by an earlier instance carries over to the next one.
     */
    public static String cutsHeight;
    public static String cutsWidth;
    JsonArray cutsArray;
    public double frameWidthValue;
    JsonObject cut;
    public static JsonObject response;
    JsonObject frameData,glassJson;
    public String jsonText;
    public static String frameName;



    /**
     * Must run with arguments that carry inside_width and inside_height as numeric strings; the
     * size scans below parse them and throw on null or non-numeric text.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the soft keyboard if a view in the activity still has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        priceMap = new HashMap<>();
        glassDb=FramingDatabase.getInstance(getContext());
        glassDetailsPrefs = getActivity().getSharedPreferences("GLASSDETAILS", Context.MODE_PRIVATE);
        SharedPreferences configurationPrefs = getActivity().getSharedPreferences("CONFIGSTRING", Context.MODE_PRIVATE);
        // Runs before the arguments are read; it does not use insideWidth or insideHeight, only
        // the configuration reply.
        parseFrameData();
        // getArguments must be non-null here; a fragment created without a bundle throws
        // NullPointerException on the next line.
        Bundle bundle = getArguments();
        insideWidth=bundle.getString("inside_width");
        insideHeight=bundle.getString("inside_height");
        System.out.println("inside= "+insideWidth+"  "+insideHeight);
        // The initial list is type "1"; onCreateView may replace it with type "2".
        allGlasses=glassDb.loadGlassesOfType(glassType);
        fittingGlasses =glassDb.loadDefaultGlasses();
        glassPrefs=getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // An empty string when no name was saved, which onCreateView treats as a request to use
        // the default glass's name.
        glassName=glassPrefs.getString("key_glassName","");
        System.out.println("glass name-----"+glassName);
        String userId = glassPrefs.getString("userId","");
        // Needs insideWidth and insideHeight from the lines above; the same id is later sent as
        // both hardware_id and hardware_type.
        hardwareId=findMatchingSize();
        hardwareType=hardwareId;
    }
    /**
     * Reads the frame configuration from NavigationFragment.responseJson. For cut size and frame
     * code, width and id, a value already held in a field wins and is passed on to
     * config or cut; only when it is missing is it read from config. Only JsonParseException is caught, and
     * fields after the point of failure then stay unassigned.
     */
    private void parseFrameData() {
        try {
            String status = null, message = null;
            // NavigationFragment.responseJson must already hold the configuration reply before
            // this fragment is created.
            jsonText =NavigationFragment.responseJson.toString();
            response = new com.google.gson.JsonParser().parse(jsonText).getAsJsonObject();
            status = String.valueOf(response.get("status"));
            message = String.valueOf(response.get("message"));
            frameData = response.getAsJsonObject("data");
            String ssid = String.valueOf(frameData.get("SSID"));
            String userid = String.valueOf(frameData.get("USERID"));
            config = frameData.getAsJsonObject("config");
            cutsArray = config.getAsJsonArray("cuts");
            // Only the first cut is read and, when the static cut size is already set, updated.
            cut = (JsonObject) cutsArray.get(0);
             glassJson = config.getAsJsonObject("glass");
            insideWidthValue = glassJson.get("insidewidth").getAsString();
            System.out.println("insidewidth: " + insideWidthValue);
            insideHeightValue = glassJson.get("insideheight").getAsString();
            System.out.println("insideheight: " + insideHeightValue);
            // Example: on a first instance cutsWidth is null, so w and h such as "10" and "8" come
            // from the cut; a later instance keeps "10" by "8" even if its config differs.
            if(cutsWidth == null || cutsHeight == null) {
                cutsWidth = cut.get("w").getAsString();
                cutsHeight = cut.get("h").getAsString();
            }else {
                cut.addProperty("w", cutsWidth);
                cut.addProperty("h", cutsHeight);
            }
            String xTop = cut.get("x").getAsString();
            String yTop = cut.get("y").getAsString();

            if(imagePath == null || !imagePath.equalsIgnoreCase("")) {
                if(!cut.get("image").isJsonNull()) {
                    imagePath = cut.get("image").getAsString();
                }
            }
            int ppi = Integer.parseInt(String.valueOf(config.get("ppi")));
            lineThickness = config.get("linethick").getAsString();
            frameWidthValue = config.get("frameWidth").getAsDouble();
            frameWidth = String.valueOf(frameWidthValue);
            frameName = config.get("frame_name").getAsString();

            // frameWidth has just been set from a double, so it is non-null here and the branch
            // depends only on frameCode and frameId. Example: a width of 2 becomes "2.0" above,
            // while the first branch resets it to the raw text "2".
            if(frameCode == null || frameWidth == null || frameId == null) {
                frameWidth = config.get("frameWidth").getAsString();
                frameCode = config.get("frame_code").getAsString();
                frameId = config.get("frame_id").getAsString();
            }else {
                config.addProperty("frame_code",frameCode);
                config.addProperty("frameWidth",frameWidth);
                config.addProperty("frame_id",frameId);
            }


            String matWidth = config.get("mat_width").getAsString();
            // glassId, the color ids and the mat ids are taken from config on every call, unlike
            // the fields above.
            glassId = config.get("glass_id").getAsString();
            String color1 = config.get("color1_id").getAsString();
            String color2 = config.get("color2_id").getAsString();

            color2Id = config.get("color2_id").getAsString();
            // The two color ids decide in getParams whether mat2_id is sent.
            color1Id = config.get("color1_id").getAsString();
            mat1Id = config.get("mat1_id").getAsString();
            mat2Id = config.get("mat2_id").getAsString();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

    }
    /**
     * Needs fittingGlasses and glassName from onCreate; chooses the default glass and builds the
     * list before wiring the type buttons and the link to the detail screen.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.glass_fragment_layout,container,false);
        SharedPreferences configurationPrefs = getActivity().getSharedPreferences("CONFIGSTRING", Context.MODE_PRIVATE);
        qualityLabel=rootView.findViewById(R.id.btnQuality);
        glassButton=rootView.findViewById(R.id.btnGlass);
        plexiGlassButton=rootView.findViewById(R.id.btnPlexiGlass);
        glassRecycler=rootView.findViewById(R.id.rvRGCategoryGlass);
        typeContainer=rootView.findViewById(R.id.rlGlassTypeContainer);
        TextView type=rootView.findViewById(R.id.tvType);
        TextView quality=rootView.findViewById(R.id.tvQuality);
        TextView moreOptions=rootView.findViewById(R.id.tv);
        totalPrefs=getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        total=totalPrefs.getString("key_total","");
        System.out.println("-----------total  --"+total);
        Typeface regularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/productsansregular.ttf");
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/productsansbold.ttf");
        // Computed before the name lookup below, which falls back to this id's name.
        defaultGlassId=findFittingGlassId();
        System.out.println("Default glass id"+defaultGlassId);
        System.out.println("Default glass h w 2"+insideWidth+" / "+insideHeight);
        if (glassName.isEmpty()){
            glassName = glassDb.getGlassName(defaultGlassId);
        }

        System.out.println("Default Glass Name GTF: " +defaultGlassId+" // "+glassName);
        // For default ids "28" or "23" the list switches to type "2" and the glass button is
        // hidden; rows in this list only turn prices on and do not request them.
        if(defaultGlassId.equalsIgnoreCase("28") || defaultGlassId.equalsIgnoreCase("23")){
            System.out.println("defaultgallid if methode call");
            glassType="2";
            glassDb.loadGlassesOfTypeOnly("2");
            allGlasses=glassDb.loadGlassesOfType(glassType);
            glassButton.setVisibility(View.INVISIBLE);
            System.out.println("AllCategoryGlassList 1= "+allGlasses);
            glassAdapter=new GlassDetailsAdapter(allGlasses, qualityLabel,getContext(), glassRecycler, new GlassDetailsAdapter.OnGlassClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    GlassDetailsAdapter.showPrice = true;
                }
            });
            // Keeps up to 25 off-screen rows cached, and the list does not take part in nested
            // scrolling with its parent.
            glassRecycler.setItemViewCacheSize(25);
            glassRecycler.setDrawingCacheEnabled(true);
            glassRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            glassRecycler.setNestedScrollingEnabled(false);
            glassRecycler.setAdapter(glassAdapter);
            glassAdapter.notifyDataSetChanged();
            // Button backgrounds mark the active type: blue for the selected side, white for the
            // other.
            glassButton.setBackground(getResources().getDrawable(R.drawable.button_shapes_whiteleft));
            glassButton.setTextColor(getResources().getColor(R.color.buton_text));
            plexiGlassButton.setBackground(getResources().getDrawable(R.drawable.button_shapes_blueright));
            plexiGlassButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            // Type "1" path: the list loaded in onCreate is shown and each tap requests prices for
            // the tapped position.
            glassButton.setVisibility(View.VISIBLE);
            System.out.println("AllCategoryGlassList 2= "+allGlasses);
            glassAdapter=new GlassDetailsAdapter(allGlasses, qualityLabel,getContext(), glassRecycler, new GlassDetailsAdapter.OnGlassClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    System.out.println("glass id--"+glassId);
                    System.out.println("onclick 1");
                    GlassDetailsAdapter.showPrice = true;
                    fetchGlassPrices(position);
                }
            });
            glassRecycler.setItemViewCacheSize(25);
            glassRecycler.setDrawingCacheEnabled(true);
            glassRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            glassRecycler.setNestedScrollingEnabled(false);
            glassRecycler.setAdapter(glassAdapter);
            glassAdapter.notifyDataSetChanged();
            glassButton.setBackground(getResources().getDrawable(R.drawable.button_shapes_blueleft));
            glassButton.setTextColor(getResources().getColor(R.color.white));
            plexiGlassButton.setBackground(getResources().getDrawable(R.drawable.button_shapes_whiteright));
            plexiGlassButton.setTextColor(getResources().getColor(R.color.buton_text));
        }






        // The label starts with the saved or default glass name; the type buttons replace it with
        // fixed text.
        qualityLabel.setText(glassName);
        qualityLabel.setTypeface(boldTypeface);
        glassButton.setTypeface(boldTypeface);
        plexiGlassButton.setTypeface(boldTypeface);
        LinearLayoutManager linearLayoutManagaer=new LinearLayoutManager(getContext());
        linearLayoutManagaer.setOrientation(RecyclerView.VERTICAL);
        glassRecycler.setLayoutManager(linearLayoutManagaer);
        glassButton.setOnClickListener(this);
        plexiGlassButton.setOnClickListener(this);
        // Switching to plexi reloads type "2" rows from the database and builds a new adapter, so
        // relative prices from the previous list are not shown.
        plexiGlassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glassType="2";
                System.out.println("type= "+glassType);
                glassDb = FramingDatabase.getInstance(getContext());
                // glassName goes back to the default glass's name while the label shows fixed
                // text.
                glassName=glassDb.getGlassName(defaultGlassId);
                qualityLabel.setText("Regular Plexi Glass");
                typeGlasses = glassDb.loadGlassesOfTypeOnly(glassType);
                allGlasses=glassDb.loadGlassesOfType(glassType);
                System.out.println("AllCategoryGlassList= "+allGlasses);
                glassAdapter=new GlassDetailsAdapter(allGlasses,qualityLabel,getContext(), glassRecycler, new GlassDetailsAdapter.OnGlassClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        System.out.println("glassid--"+glassId);
                        System.out.println("onclick 2");
                        GlassDetailsAdapter.showPrice = true;
                        fetchGlassPrices(position);
                    }
                });
                glassRecycler.setItemViewCacheSize(25);
                glassRecycler.setDrawingCacheEnabled(true);
                glassRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                glassRecycler.setNestedScrollingEnabled(false);
                glassRecycler.setAdapter(glassAdapter);
                glassAdapter.notifyDataSetChanged();
                glassButton.setBackground(getResources().getDrawable(R.drawable.button_shapes_whiteleft));
                glassButton.setTextColor(getResources().getColor(R.color.buton_text));
                plexiGlassButton.setBackground(getResources().getDrawable(R.drawable.button_shapes_blueright));
                plexiGlassButton.setTextColor(getResources().getColor(R.color.white));
            }
        });
        // Same steps as the plexi handler, for type "1" rows and the opposite button colors.
        glassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glassType="1";
                System.out.println("type= "+glassType);
                glassName=glassDb.getGlassName(defaultGlassId);
                qualityLabel.setText("Regular Glass");
                glassDb = FramingDatabase.getInstance(getContext());
                typeGlasses = glassDb.loadGlassesOfTypeOnly(glassType);
                allGlasses=glassDb.loadGlassesOfType(glassType);
                glassAdapter=new GlassDetailsAdapter(allGlasses,qualityLabel,getContext(), glassRecycler, new GlassDetailsAdapter.OnGlassClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        System.out.println("onclick 3");
                        GlassDetailsAdapter.showPrice = true;
                        fetchGlassPrices(position);
                    }
                });
                glassRecycler.setItemViewCacheSize(25);
                glassRecycler.setDrawingCacheEnabled(true);
                glassRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                glassRecycler.setNestedScrollingEnabled(false);
                glassRecycler.setAdapter(glassAdapter);
                glassAdapter.notifyDataSetChanged();
                glassButton.setBackground(getResources().getDrawable(R.drawable.button_shapes_blueleft));
                glassButton.setTextColor(getResources().getColor(R.color.white));
                plexiGlassButton.setBackground(getResources().getDrawable(R.drawable.button_shapes_whiteright));
                plexiGlassButton.setTextColor(getResources().getColor(R.color.buton_text));
            }
        });
        // Opens the glass detail screen with the current type and name; the name key is spelled
        // "key_glasName" and must be read under that spelling. The replace is committed without
        // addToBackStack, so this fragment is removed rather than kept behind the details screen.
        typeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("glass_name "+glassType+" "+glassName);
                Fragment fragment=new GlassDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type",glassType);
                bundle.putString("key_glasName",glassName);
                fragment.setArguments(bundle);
                FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.fragment_container,fragment);
                fm.commit();
            }
        });
        return rootView;
    }

    /**
     * These lifecycle hooks only call through and log.
     */
    @Override
    public void onPause() {
        super.onPause();
        System.out.println("----------------pause");
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("----------------resume");
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("----------------stop");
    }


    /**
     * The up-arrow button lives in the activity layout, so it is looked up there; by this point
     * the activity's views exist.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        upArrowButton = (FloatingActionButton) getActivity().findViewById(R.id.ivUpArrow);
        upArrowButton.hide();
    }

    /**
     * Returns the first candidate at once only when it is at index 0; otherwise later matches
     * overwrite earlier ones, so the last fitting glass wins, and "" means none fits. Example:
     * limits 10x8, 20x16, 30x24 and inside 12x9: index 0 fails both ways, indexes 1 and 2 fit, and
     * index 2's id is returned. Comparisons are strict, so a width of 20 does not fit a 20 limit.
     */
    private String findFittingGlassId(){
        String glassId="";
        for (int i = 0; i <fittingGlasses.size() ; i++) {
            String glassMaxSize1=fittingGlasses.get(i).getMaxSize1();
            String glassMaxSize2=fittingGlasses.get(i).getMaxSize2();
            System.out.println("glassMaxSize2 "+glassMaxSize2);
            System.out.println("glassMaxSize1 "+glassMaxSize1);
            Log.e("GlassType","glassMaxSize1 insideWidth"+insideWidth);
            Log.e("GlassType","glassMaxSize1 insideHeight"+insideHeight);
            // the artwork fits in either orientation
            if ((Double.parseDouble(insideWidth)<Double.parseDouble(glassMaxSize1) && Double.parseDouble(insideHeight)<Double.parseDouble(glassMaxSize2)) || (Double.parseDouble(insideWidth)<Double.parseDouble(glassMaxSize2) && Double.parseDouble(insideHeight)<Double.parseDouble(glassMaxSize1))){
                glassId=fittingGlasses.get(i).getId();
                if (i==0){
                    return glassId;
                }
            }

        }
        return glassId;
    }

    /**
     * Scans all hardware with the same strict either-orientation test and returns the last fitting
     * id, or "" when none fits. Example: limits 16x20 and 24x36 with inside 12x18: both fit, so
     * the 24x36 entry's id is returned.
     */
    public String findMatchingSize() {
        hardwareDetails = glassDb.loadHardware();
        String hId = "";
        for (int i = 0; i < hardwareDetails.size(); i++) {
            String hardwareWidth = hardwareDetails.get(i).getMaxSize1();
            String hardwareHeight = hardwareDetails.get(i).getMaxSize2();
            if ((Double.parseDouble(insideWidth) < Double.parseDouble(hardwareWidth) && Double.parseDouble(insideHeight) < Double.parseDouble(hardwareHeight)) || (Double.parseDouble(insideWidth) < Double.parseDouble(hardwareHeight) && Double.parseDouble(insideHeight) < Double.parseDouble(hardwareWidth))) {
                hId = hardwareDetails.get(i).getId();
            }
        }
        return hId;

    }



    /**
     * Logs which type button was clicked; any other view id does nothing.
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.btnGlass:
                System.out.println("on click glass");
                break;

            case R.id.btnPlexiGlass:
                System.out.println("on click plexy glass");
                break;

        }
    }
    /**
     * Posts the current configuration, then turns the reply's data object, keyed by glass id, into
     * prices relative to the row at position. Volley delivers the reply on the main thread, so the
     * list and adapter are updated directly; position must still index allGlasses when the reply
     * arrives.
     */
    private void fetchGlassPrices(int position) {
        String url = ApiConfig.url;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply without a data object throws JSONException and lands in the
                            // catch, which hides prices again.
                            JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                            Iterator<String> keys = jsonObject.keys();
                            JSONArray jsonArray = new JSONArray();

                            // Merges into priceMap, so ids from earlier replies remain available.
                            while (keys.hasNext()) {
                                String key = keys.next();
                                priceMap.put(key, jsonObject.get(key));
                            }

                            matchedGlasses = new ArrayList<>();

                            // Keeps only ids that appear in the current list; each match becomes a
                            // new GlassDetails holding just id and price.
                            for (String key1 : priceMap.keySet()) {
                                for (int i = 0; i < allGlasses.size(); i++) {
                                    GlassDetails glassDetails=new GlassDetails();
                                    if (allGlasses.get(i).getId().equals(key1)) {
                                        glassDetails.setId(key1);
                                        glassDetails.setPrice(String.valueOf(priceMap.get(key1)));
                                        matchedGlasses.add(glassDetails);
                                    }

                                }
                            }


                            // Picks the tapped row's absolute price; if it is absent, glassPrice
                            // keeps its value from an earlier reply, or stays null and the next
                            // loop is skipped.
                            for(int j = 0; j < matchedGlasses.size(); j++){
                                if(j > -1){
                                    if(matchedGlasses.get(j).getId().equalsIgnoreCase(allGlasses.get(position).getId())){
                                        glassPrice = matchedGlasses.get(j).getPrice();
                                    }
                                }
                            }

                            // Two decimals in the device locale with grouping; for example 1234.5
                            // becomes "1,234.50" in an English locale.
                            NumberFormat priceFormat = NumberFormat.getNumberInstance();
                            priceFormat.setMinimumFractionDigits(2);
                            priceFormat.setMaximumFractionDigits(2);


                            // prices are shown relative to the selected glass
                            for(int a = 0; glassPrice != null && a < matchedGlasses.size(); a++){
                                for(int k = 0; k < allGlasses.size();k++){
                                    if(matchedGlasses.get(a).getId().equalsIgnoreCase(allGlasses.get(k).getId())){
                                        System.out.println("New  Id"+matchedGlasses.get(a).getId()+ "   prixe"+ matchedGlasses.get(a).getPrice());
                                        // Example: with the tapped glass at 40, that row gets
                                        // "0.00", a glass at 55.5 gets "15.50" and one at 30 gets
                                        // "-10.00".
                                        double newPrice = Double.parseDouble(matchedGlasses.get(a).getPrice())-Double.parseDouble(glassPrice);
                                        allGlasses.get(k).setPrice(String.valueOf((priceFormat.format(newPrice))));

                                    }
                                }
                            }

                            // The same adapter is set again and then notified so rows redraw with
                            // the new prices.
                            glassRecycler.setAdapter(glassAdapter);
                            glassDetailsPrefs.edit().clear();
                            // The list with relative prices is saved as JSON under "glass_array";
                            // commit writes synchronously on this thread.
                            String glassArrayList = new Gson().toJson(allGlasses);
                            SharedPreferences.Editor glassDetailsEditor = glassDetailsPrefs.edit();
                            glassDetailsEditor.putString("glass_array",glassArrayList);
                            glassDetailsEditor.commit();


                            glassAdapter.notifyDataSetChanged();



                        } catch (JSONException e) {

                            e.printStackTrace();
                            GlassDetailsAdapter.showPrice = false;
                            glassAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors hide prices the same way as a reply that fails to
                // parse.
                GlassDetailsAdapter.showPrice = false;
                glassAdapter.notifyDataSetChanged();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("action", "getGlassPrices");
                params.put("url", ApiConfig.shop("https://www.shop.example/price_calc.php"));
                params.put("app_name", "customframe");
                params.put("inside_height", insideHeight);
                params.put("inside_width", insideWidth);
                // Example: cutsHeight "8" and cutsWidth "10" give "(1) 8x10".
                params.put("opening_size", "(1) "+cutsHeight+"x"+cutsWidth);
                params.put("matcode", "custom");
                params.put("topmat_width", AppConstants.topMatWidth);
                params.put("bottommat_width", lineThickness);
                params.put("frame_id", frameId);
                params.put("current_frame_code", frameCode);
                params.put("current_liner_frame_code", "");
                params.put("glass", "yes");
                params.put("fitting", "yes");
                params.put("change_item", "Double mat option Selected ");
                params.put("browserInfo"," Netscape -version=5");
                params.put("OSInfo","MacOS");
                params.put("thirdparty", "0");
                // When both color ids are equal only the first mat is sent; mat3_id is blank in
                // both cases.
                if(color1Id.equalsIgnoreCase(color2Id)){
                    params.put("mat1_id", mat1Id);
                    params.put("mat2_id", "");
                    params.put("mat3_id", "");
                } else {
                    params.put("mat1_id", mat1Id);
                    params.put("mat2_id", mat2Id);
                    params.put("mat3_id", "");
                }
                params.put("printing","yes");
                // The tapped position plays no part in the request; it only picks the reference
                // price in the reply.
                params.put("glass_type", glassId);
                params.put("backing_type", "2");
                params.put("debug", "debug");
                params.put("cut_val", "0");
                params.put("color_filter","");
                params.put("printing_type","24");
                // hardwareId can be "" when findMatchingSize found no fitting hardware.
                params.put("hardware_id",hardwareId);
                params.put("hardware_type",hardwareType);
                params.put("vgroov", "0");
                params.put("vgroovshapecodes","");
                params.put("cuts_width",cutsWidth);
                params.put("cuts_height",cutsHeight);
                params.put("BoundWidth","NaN");
                params.put("BoundHeight","NaN");
                params.put("popupMat","");
                params.put("appliedMat","");
                params.put("designerMatId","");
                params.put("paper_backing","9");
                params.put("website","2");
                params.put("show_cost", "1");

                // The map's text is kept in requestParams, in HashMap's unspecified order.
                requestParams = String.valueOf(params);

                System.out.println("getGlassPrices params for glass: " + params);


                return params;
            }
        };
        // The request goes to the application's shared queue.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }




}
