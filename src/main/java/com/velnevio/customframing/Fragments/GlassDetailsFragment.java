/*
 * Shows the glass options of one type as a list of cards, each priced relative to a base glass,
 * and lets the user pick one. onCreateView first runs parseConfig, which loads the saved
 * configuration JSON, fills the shared static cut, frame, mat and color values and writes the JSON
 * back. It then derives the inside size from the cut and mat width, picks a hardware id with
 * getMatchingFrameCode and starts fetchGlassPrices. The price response rewrites each listed
 * glass's price in place as a difference from a base price, then the adapter is reattached and
 * refreshed. Choosing a glass saves its name, id, list position and type to shared preferences,
 * applies preview settings, opens a GlassFragment with the inside size and removes the fragment
 * found in the container.
 */
package com.velnevio.customframing.Fragments;

import com.velnevio.customframing.MyApplication;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.NavigationFragment;
import com.velnevio.customframing.R;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.GlassDetails;
import com.velnevio.customframing.model.HardwareDetails;
import com.fuzzproductions.ratingbar.RatingBar;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields are static, so values set here or on other screens (cut size, frame name, mat and
 * color codes) carry across fragment instances.
 */
public class GlassDetailsFragment extends Fragment {

    GlassAdapter adapter;
    /**
     * Adapter position of the card whose name matches selectedGlassName, updated while rows are
     * bound.
     */
    public int selectedPosition;
    RecyclerView recyclerView;
    FramingDatabase cacheManager;
    /**
     * Glasses of the requested type, sorted by rating; fetchGlassPrices overwrites each entry's
     * price with its difference from the base price.
     */
    ArrayList<GlassDetails> glassList;
    ArrayList<GlassDetails> defaultGlassList;
    SharedPreferences prefs;
    /**
     * Saved total from the prevtotal preferences; it is copied into previousTotal only when the
     * glass type changed since the last selection.
     */
    String prevTotal;
    String glassType;
    LinearLayout backButtonLayout;
    /**
     * Set to 2 once the price response has been applied.
     */
    public int loadState;
    public String ssid;
    public String userId;
    public String status;
    public String frameId;
    public String frameCode;
    public static String frameWidthText;
    public double frameWidth;
    public String jsonObjString;
    /**
     * Config and root JSON from parseConfig; being static, every instance sees the last parsed
     * values.
     */
    public static com.google.gson.JsonObject configObject;
    public static com.google.gson.JsonObject jsonObject;
    com.google.gson.JsonArray cutsArray;
    com.google.gson.JsonObject cutJson;
    /**
     * Inside size as text; onCreateView sets it to the cut size plus two mat widths, and it is
     * sent with the price request and passed to GlassFragment.
     */
    public static String insideWidth;
    public static String insideHeight;
    String insideWidthText;
    String insideHeightText;
    /**
     * Opening size; if already set when parseConfig runs it overrides the first cut in the config,
     * otherwise it is read from that cut.
     */
    public static String cutWidth;
    public static String cutHeight;
    public static String lineThickness;
    int ppi;
    public static String cutX;
    public static String cutY;
    private String capturedImagePath;
    com.google.gson.JsonObject glassJson;
    public static String mat1Id;
    public static String mat2Id;
    String color1Id;
    String color2Id;
    public static String color1Code;
    public static String color2Code;
    com.google.gson.JsonObject dataJson;
    /**
     * These initial values are replaced in onCreateView by getMatchingFrameCode, which yields an
     * empty string when no hardware fits.
     */
    private String hardwareId = "52";
    private String hardwareType = "52";
    ArrayList<HardwareDetails> frameSizes;
    /**
     * Empty unless the glass type changed; when non-empty it becomes the base for the relative
     * prices in fetchGlassPrices.
     */
    String previousTotal = "";
    String basePrice;
    public static String frameName;
    String glassId;
    String glassName;
    public static String selectedGlassName;
    /**
     * Glass id to raw price value, as returned in the price response.
     */
    HashMap<String ,Object> map;
    /**
     * Id and raw price pairs for only those response ids that also appear in glassList.
     */
    private ArrayList<GlassDetails> glassPrices;
    String paramsString ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.glassdetails_fragment, container, false);
        cacheManager = FramingDatabase.getInstance(getContext());
        defaultGlassList = cacheManager.loadDefaultGlasses();
        // parseConfig must run before the inside size is derived below, since it fills cutWidth
        // and cutHeight when they are still null.
        parseConfig();
        // Created before the request is queued, because the response listener writes into it.
        map=new HashMap<>();

        prefs = getContext().getSharedPreferences("GLASSDETAILS", Context.MODE_PRIVATE);
        recyclerView = view.findViewById(R.id.recyclerview_glass);
        backButtonLayout = view.findViewById(R.id.ltbackbutton);
        // getArguments must be non-null here; the type argument selects which cached glasses are
        // listed.
        glassType = getArguments().getString("type", "");
        String selectedGlassName = getArguments().getString("key_glasName", "");
        this.glassName = selectedGlassName;
        // Assigns the static field, which the adapter compares against each row name to mark the
        // current glass.
        this.selectedGlassName = selectedGlassName;
        System.out.println("glass_type= " + glassType);
        glassList = cacheManager.loadGlassesOfType(glassType);
        System.out.println("AllCategoryGlassList= " + glassList);
        // Sorting by rating puts the highest-rated glass at the top of the list.
        Collections.sort(glassList, new GlassComparator());
        defaultGlassList = cacheManager.loadGlassesOfType("1");
        System.out.println("defaultGlassArrayList= " + defaultGlassList);
        System.out.println("glass_type= " + glassType);

        SharedPreferences sharedPreferences1 = getContext().getSharedPreferences("prevtotal", Context.MODE_PRIVATE);
        prevTotal = sharedPreferences1.getString("prevtotalforglass", "");
        String privousetype = sharedPreferences1.getString("privousetype", "1");
        System.out.println("-----------------privous= " + privousetype + " ,total= " + prevTotal);
        // A stored total is reused as the base only when the last selection was made for a
        // different glass type; otherwise previousTotal stays empty and the base comes from the
        // position below.
        if (!privousetype.equals(glassType)) {
            previousTotal = prevTotal;
        }
        // Position saved by the last selection; without one it defaults to 7 for type "1" and 4
        // for other types, and fetchGlassPrices uses it to pick the base glass.
        int position = sharedPreferences1.getInt("position", glassType.equals("1") ? 7 : 4);
        System.out.println("----------position=" + position+glassType);
        // Inside width is the cut width plus a mat width on each side, for example cut 8 and mat
        // width 2 give 8 + 4 = "12.0"; both values must parse as numbers.
        insideWidth=String.valueOf(Double.parseDouble(cutWidth)+Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.matWidth)*2)));
        insideHeight=String.valueOf(Double.parseDouble(cutHeight)+Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.matWidth)*2)));
        System.out.println("inside width ="+insideWidth+"insideHeight "+insideHeight);
        // Hardware id and type both take the id of the last hardware entry that fits the inside
        // size.
        hardwareType=hardwareId=getMatchingFrameCode();
        // The request is asynchronous; the adapter attached below first shows cached prices, and
        // the response reattaches it with relative prices.
        fetchGlassPrices(position);

        adapter = new GlassAdapter(glassList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popCurrentFragment();
            }
        });
        return view;
    }

    /**
     * Orders by integer rating, highest first: ratings 5 and 3 compare as -1, putting 5 first; a
     * non-numeric rating throws NumberFormatException during the sort.
     */
    class GlassComparator implements Comparator<GlassDetails> {
        @Override
        public int compare(GlassDetails o1, GlassDetails o2) {
            if (Integer.parseInt(o1.getGlassRating()) == Integer.parseInt(o2.getGlassRating()))
                return 0;
            else if (Integer.parseInt(o1.getGlassRating()) < Integer.parseInt(o2.getGlassRating()))
                return 1;
            else
                return -1;
        }
    }

     /**
      * A tap on a card expands or collapses its image area, while the select button commits that
      * glass as the choice.
      */
     public class GlassAdapter extends RecyclerView.Adapter<GlassAdapter.GlassViewHolder> {

        private List<GlassDetails> glasses;
        SharedPreferences prefs;
         private int selectedIndex = -1;  // Track the selected item's index

         public GlassAdapter(List<GlassDetails> glassDetailsList) {
            this.glasses = glassDetailsList;
        }

        @Override
        public GlassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Row selections go to the MyPref preferences, separate from the GLASSDETAILS
            // preferences that hold the priced list.
            prefs = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.glass_details_card, parent, false);
            return new GlassViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final GlassViewHolder holder, final int position) {
            // Every row loads the same image.
            com.bumptech.glide.Glide.with(getContext()).load("https://cdn3.shop.example/images/regular-glass.png").into(holder.glassImage);
            cacheManager = FramingDatabase.getInstance(getContext());
            // After fetchGlassPrices runs this shows the difference from the base price, such as
            // "$5.50"; before that it shows the cached price.
            holder.priceText.setText("$"+ glasses.get(position).getPrice());
            // The expanded row shows its image area and CONFIRM; every other row shows details and
            // SELECT.
            if (position == selectedIndex) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.detailsText.setVisibility(View.GONE);
                holder.selectButton.setText("CONFIRM");
                holder.selectButton.setBackground(getContext().getResources().getDrawable(R.drawable.button_selected));
            }
            else {
                holder.imageLayout.setVisibility(View.GONE);
                holder.detailsText.setVisibility(View.VISIBLE);
                holder.selectButton.setText("SELECT");
                holder.selectButton.setBackground(getContext().getResources().getDrawable(R.drawable.roundedselectbuttonforglass));
            }

            // The row whose name matches the current glass, ignoring case, is marked Selected with
            // a blue border, overriding the button set above, and its position is kept in
            // selectedPosition.
            if (selectedGlassName!=null && glasses.get(position).getName().equalsIgnoreCase(selectedGlassName)) {
                holder.selectButton.setBackground(getContext().getResources().getDrawable(R.drawable.button_selected));
                holder.selectButton.setText("Selected");
                holder.cardLayout.setBackground(getContext().getResources().getDrawable(R.drawable.glassblueborder));

                if (selectedPosition != holder.getAdapterPosition()) {

                    selectedPosition = holder.getAdapterPosition();
                }
            }
            holder.nameText.setText(glasses.get(position).getName());
            // The rating text sets both the filled amount and the maximum, so it must be an
            // integer string for setMax.
            holder.ratingBar.setRating(Float.parseFloat(glasses.get(position).getGlassRating()));
            holder.ratingBar.setMax(Integer.parseInt(glasses.get(position).getGlassRating()));
            final String name = glasses.get(position).getName();
            // A '#' in the description separates bullet points: "A#B" becomes "● A<br> ● B".
            holder.descriptionText.setText(Html.fromHtml("● "+glasses.get(position).getTextDescription().replaceAll("#", "<br> ● ")));

            holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this holder's views change here; a row expanded earlier keeps its look
                    // until it is rebound.
                    if (selectedIndex == position) {
                        // If the same item is clicked, deselect it
                        holder.imageLayout.setVisibility(View.GONE);
                        holder.detailsText.setVisibility(View.VISIBLE);
                        selectedIndex = -1;
                    } else {
                        // Otherwise, select the clicked item
                        selectedIndex = position;
                        holder.imageLayout.setVisibility(View.VISIBLE);
                        holder.detailsText.setVisibility(View.GONE);
                    }
                }
            });

            // Selecting stores the choice and then replaces this list with a GlassFragment.
            holder.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefs.edit().clear();
                    // Clearing the flag on every glass first leaves exactly one marked selected
                    // when the list refreshes.
                    for (GlassDetails glassDetails : glasses) {
                        glassDetails.setSelected(false);
                    }
                    glasses.get(holder.getAdapterPosition()).setSelected(true);
                    notifyDataSetChanged();
                    System.out.println("glassDetailsList " + String.valueOf(glasses));
                    glassId = glasses.get(position).getId();
                    cacheManager.getGlassName(glassId);
                    selectedGlassName = name;
                    System.out.println("glass name--------------" + selectedGlassName);
                    // The name and id saved here are what is read back as the chosen glass.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("key_glassName", selectedGlassName);
                    editor.putString("key_glassId", glassId);
                    editor.commit();
                    System.out.println("Glass id selectd= " + glassId + "/ " + selectedGlassName);
                    // Position and type saved here are read by onCreateView next time to choose
                    // the base glass and decide whether to reuse the stored total.
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("prevtotal", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sharedPreferences.edit();
                    editor2.putInt("position", position);
                    editor2.putString("privousetype", glassType);
                    editor2.apply();
                    System.out.println("w and h size 698 " + cutWidth + " " + cutHeight + "/ " + glassType + "/ " + position);
                    NavigationFragment navigationFragment = new NavigationFragment();
                    // Applies the current frame, mat and color values and the newly chosen glass
                    // id to the preview before leaving this screen.
                    navigationFragment.applyPreviewSettings(GlassFragment.frameName, frameCode, GlassFragment.frameWidth,frameId, GlassFragment.lineThickness, cutWidth, cutHeight,AppConstants.matWidth, getContext(), color1Code, color2Code, glassId, mat1Id, mat2Id, "");
                    Fragment fragment = new GlassFragment();
                    Bundle args = new Bundle();
                    System.out.println("inside w h-------" + insideWidthText + "  " + insideHeightText);
                    System.out.println("inside W H-------" + insideWidth + "  " + insideHeight);
                    // The inside size derived in onCreateView is handed on to GlassFragment.
                    args.putString("inside_width", insideWidth);
                    args.putString("inside_height", insideHeight);
                    fragment.setArguments(args);
                    androidx.fragment.app.FragmentTransaction glasstransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    glasstransaction.add(R.id.fragment_container, fragment);
                    glasstransaction.commit();
                    // The new fragment is added to the container first, and the fragment found
                    // there is then removed.
                    popCurrentFragment();
                }
            });
        }

        @Override
        public int getItemCount() {
            return glasses.size();
        }

        /**
         * Holds the row views; the price text is forced visible whatever the layout sets.
         */
        public class GlassViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView detailsText;
            public Button selectButton;
            public ImageView glassImage;
            public TextView descriptionText;
            public TextView priceText;
            LinearLayout cardLayout;
            LinearLayout imageLayout;
            RatingBar ratingBar;

            public GlassViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tvglassname);
                detailsText = itemView.findViewById(R.id.tvdetails);
                selectButton = itemView.findViewById(R.id.btnselect);
                glassImage = itemView.findViewById(R.id.ivglass);
                descriptionText = itemView.findViewById(R.id.description);
                cardLayout = itemView.findViewById(R.id.maincardlayout);
                imageLayout = itemView.findViewById(R.id.imagelayout);
                priceText = itemView.findViewById(R.id.tvglassprice);
                ratingBar = itemView.findViewById(R.id.rating_bar);
                priceText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes the fragment currently found in fragment_container; the fragment must still be
     * attached, since getActivity is used directly.
     */
    public void popCurrentFragment() {
        androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    /**
     * Loads the saved config JSON, merges in static values already set elsewhere, fills the
     * remaining static values from it, and saves the result back.
     */
    private void parseConfig() {
        System.out.println("SizeFragment width from config Array2 :" + cutWidth);
        // The stored string falls back to "null" when absent, which parses to a JSON null, so
        // getAsJsonObject then throws IllegalStateException.
        jsonObjString = Activity_HomePage.configPrefs.getString("jsonObjString", "null");
        System.out.println("GetConfig GlassDialog  jsonObjString: " + jsonObjString);
        com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
        com.google.gson.JsonObject jsonObject = parser.parse(jsonObjString).getAsJsonObject();
        this.jsonObject = jsonObject;
        System.out.println("jsonObjectFromString: " + jsonObject);
        // String.valueOf on a JSON element keeps the quotes around string values, so status, ssid
        // and userId hold the JSON text.
        String status = String.valueOf(jsonObject.get("status"));
        this.status = status;
        System.out.println("status: " + status);
        String.valueOf(jsonObject.get("message"));
        com.google.gson.JsonObject data = this.dataJson = jsonObject.getAsJsonObject("data");
        try {
            String ssid = String.valueOf(data.get("SSID"));
            this.ssid = ssid;
            System.out.println("SSID: [redacted]");
            String userId = String.valueOf(this.dataJson.get("USERID"));
            this.userId = userId;
            System.out.println("USERID: " + userId);
            com.google.gson.JsonObject config = this.dataJson.getAsJsonObject("config");
            this.configObject = config;
            com.google.gson.JsonArray cuts = config.getAsJsonArray("cuts");
            this.cutsArray = cuts;
            // Only the first cut is read or updated.
            this.cutJson = (com.google.gson.JsonObject) cuts.get(0);
            com.google.gson.JsonObject glass = configObject.getAsJsonObject("glass");
            this.glassJson=glass;
            insideWidth=insideWidthText=glass.get("insidewidth").getAsString();
            System.out.println("--------------------insidewidth: "+insideWidthText);
            insideHeightText=glass.get("insideheight").getAsString();
            System.out.println("insideheight: "+insideHeightText);
            // Values already set take precedence and are written into the cut; otherwise they are
            // read from it. The frame name and the frame code, width and id below follow the same
            // pattern.
            if (cutWidth != null && cutHeight != null) {
                System.out.println("SizeFragment width from config Array2 :" + cutWidth);
                cutJson.addProperty("w", cutWidth);
                cutJson.addProperty("h", cutHeight);
            } else {
                cutWidth = cutJson.get("w").getAsString();
                System.out.println("SizeFragment width from config Array2 21 :" + cutWidth);
                cutHeight = cutJson.get("h").getAsString();
                System.out.println("SizeFragment height from config Array2 22:" + cutHeight);
            }
             cutX = cutJson.get("x").getAsString();
            System.out.println("x values: " + cutX);
             cutY = cutJson.get("y").getAsString();
            System.out.println("y values: " + cutY);

            // capturedImagePath starts null, so the cut image is read unless the path is exactly
            // empty; a JSON null image leaves it unchanged.
            if (capturedImagePath != null && capturedImagePath.equalsIgnoreCase("")) {
                System.out.println("latest capturedImgPath: " + capturedImagePath);
                System.out.println("Get Image From Intent!");
            } else {
                if (!cutJson.get("image").isJsonNull()) {
                    capturedImagePath = cutJson.get("image").getAsString();
                    System.out.println("latest capturedImgPath: " + capturedImagePath);
                }

            }
            // ppi must be a JSON number, because the element's JSON text is parsed directly and a
            // quoted value would fail to parse.
            int ppiValue = Integer.parseInt(String.valueOf(configObject.get("ppi")));
            this.ppi = ppiValue;
            System.out.println("ppi:" + ppiValue);

            String linethick = configObject.get("linethick").getAsString();
            lineThickness = linethick;
            System.out.println("linethick:" + linethick);

            frameWidth = configObject.get("frameWidth").getAsDouble();
            System.out.println("SizeFragment frameWidth:" + frameWidth);
            frameWidthText=String.valueOf(frameWidth);

            if (frameName != null) {
                configObject.addProperty("frame_name", frameName);
            } else {
                frameName = configObject.get("frame_name").getAsString();
                System.out.println("SizeItemRecyClerViewAdapter frameName: " + frameName);
            }
            // All three frame values must be set to override the config; if any is missing, all
            // three are read from it.
            if (frameCode != null && frameWidthText != null && frameId != null) {
                configObject.addProperty("frame_code", frameCode);
                configObject.addProperty("frameWidth", frameWidthText);
                configObject.addProperty("frame_id", frameId);
            } else {
                frameWidthText = configObject.get("frameWidth").getAsString();
                System.out.println("SizeFragment str_framewidth: " + frameWidthText);
                frameCode = configObject.get("frame_code").getAsString();
                System.out.println("SizeFragment frame_code:" + frameCode);
                frameId = configObject.get("frame_id").getAsString();
                System.out.println("SizeFragment frame_id: " + frameId);
            }
            configObject.get("mat_width").getAsString();

            glassId = configObject.get("glass_id").getAsString();
            System.out.println("Glassglass_id: " + glassId);
            String glassItem = configObject.get("glass_id").getAsString();
            System.out.println("GlassItem: " + glassItem);
            color1Code = configObject.get("color1_id").getAsString();
            System.out.println("Navigation color1_code: " + color1Code);
            color2Code = configObject.get("color2_id").getAsString();
            System.out.println("Navigation color2_code: " + color2Code);
            color2Id = configObject.get("color2_id").getAsString();
            color1Id = configObject.get("color1_id").getAsString();

            mat1Id = configObject.get("mat1_id").getAsString();
            mat2Id = configObject.get("mat2_id").getAsString();
            // Serialising the root object includes the edits to the config and cut objects, which
            // are nested inside it.
            jsonObjString = jsonObject.toString();
            System.out.println(" SizeFrag  jsonObjString: " + jsonObjString);
            SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
            editor.putString("jsonObjString", jsonObjString);
            editor.apply();
            System.out.println("-------------w"+cutWidth);
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the current frame, mat, size and glass to the pricing service and turns the returned
     * absolute prices into prices relative to a base glass, stored on the glassList rows.
     */
    private void fetchGlassPrices(int position) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Processing...");
        progressDialog.show();

        // Method 1 is Volley's POST, so the map from getParams is sent as the request body.
        com.android.volley.toolbox.StringRequest webserviceForGlassPrice = new com.android.volley.toolbox.StringRequest(1, ApiConfig.baseUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            System.out.println("webserviceForGlassPrice" + s);
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            // The data object maps glass ids to prices; every pair is copied into
                            // map.
                            Iterator<String> keys = dataObj.keys();
                            new JSONArray();
                            while (keys.hasNext()) {
                                String glass_id = keys.next();
                                map.put(glass_id, dataObj.get(glass_id));
                            }
                            // Only ids present both in the response and in glassList get an entry.
                            glassPrices = new ArrayList<GlassDetails>();
                            for (String keyId : map.keySet()) {
                                for (int i = 0; i < glassList.size(); i++) {
                                    if (glassList.get(i).getId().equals(keyId)) {
                                        GlassDetails glassDetails = new GlassDetails();
                                        glassDetails.setId(keyId);
                                        glassDetails.setPrice(String.valueOf(map.get(keyId)));
                                        glassPrices.add(glassDetails);
                                    }
                                }
                            }

                            double difference = 0;
                            // With a kept previous total, the base is that total minus 1.01;
                            // otherwise it is the response price of the glass at the saved
                            // position.
                            if (!isBlank(previousTotal) || !previousTotal.equals("")) {
                                previousTotal = String.valueOf(Double.parseDouble(previousTotal) - 1.01);
                                basePrice = previousTotal;
                                System.out.println("is not null ---" + previousTotal);
                            } else {

                                try {
                                    // If position is out of range for glassList the exception is
                                    // caught and basePrice keeps its earlier value, possibly null,
                                    // which makes each difference below fail and be skipped.
                                    for (int k = 0; k < glassPrices.size(); k++) {
                                        if (glassPrices.get(k).getId().equalsIgnoreCase(glassList.get(position).getId())) {
                                            System.out.println("Glass Id" + glassPrices.get(k).getId() + "    price" + glassPrices.get(k).getPrice());
                                            basePrice = glassPrices.get(k).getPrice();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Prices get exactly two decimals and the default locale's grouping,
                            // so 30.5 minus 25 gives "5.50", and a cheaper glass gives a negative
                            // value such as "-4.00".
                            NumberFormat nf = NumberFormat.getNumberInstance();
                            nf.setMinimumFractionDigits(2);
                            nf.setMaximumFractionDigits(2);
                            for (int i = 0; i < glassPrices.size(); i++) {
                                for (int j = 0; j < glassList.size(); j++) {
                                    if (glassPrices.get(i).getId().equalsIgnoreCase(glassList.get(j).getId())) {
                                        System.out.println("New  Id" + glassPrices.get(i).getId() + "   prixe" + glassPrices.get(i).getPrice());
                                        try {
                                            difference = Double.parseDouble(glassPrices.get(i).getPrice()) - Double.parseDouble(basePrice);
                                            glassList.get(j).setPrice(String.valueOf(nf.format(difference)));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            loadState = 2;
                            // Reattaching the adapter makes the list rebind with the new relative
                            // prices.
                            recyclerView.setAdapter(adapter);

                            // The GLASSDETAILS preferences are wiped and then hold the priced list
                            // as JSON under glass_array.
                            prefs.edit().clear().commit();
                            String glassArray = new com.google.gson.Gson().toJson(glassList);
                            SharedPreferences.Editor myEditor = prefs.edit();
                            myEditor.putString("glass_array", glassArray);
                            myEditor.commit();
                            adapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError volleyError) {
                // On a network or server error the list keeps its cached prices.
                progressDialog.dismiss();
                System.out.println("getGlassPrices Volley error: " + volleyError.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("action", "getGlassPrices");
                params.put("url", ApiConfig.shop("https://www.shop.example/price_calc.php"));
                params.put("app_name", "customframe");
                params.put("inside_height", insideHeight);
                params.put("inside_width", insideWidth);
                params.put("opening_size", "(1) " + cutHeight + "x" + cutWidth);
                params.put("matcode", "custom");
                params.put("topmat_width", AppConstants.matWidth);
                params.put("bottommat_width", lineThickness);
                params.put("frame_id", frameId);
                params.put("current_frame_code", frameCode);
                params.put("current_liner_frame_code", "");
                params.put("glass", "yes");
                params.put("fitting", "yes");
                params.put("change_item", "Double mat option Selected ");
                params.put("browserInfo", " Netscape -version=5");
                params.put("OSInfo", "MacOS");
                params.put("thirdparty", "0");
                System.out.println("Glass adapter" + color1Id + "     " + color2Id);
                // When both mat colors are equal, only the first mat id is sent.
                if (color1Id.equalsIgnoreCase(color2Id)) {
                    params.put("mat1_id", mat1Id);
                    params.put("mat2_id", "");
                    params.put("mat3_id", "");
                } else {
                    params.put("mat1_id", mat1Id);
                    params.put("mat2_id", mat2Id);
                    params.put("mat3_id", "");
                }
                params.put("printing", "yes");
                params.put("glass_type", glassId);
                params.put("backing_type", "2");
                params.put("debug", "debug");
                params.put("cut_val", "0");
                params.put("color_filter", "");
                params.put("printing_type", "24");
                // Hardware id and type come from getMatchingFrameCode and are empty when no
                // hardware fits.
                params.put("hardware_id", hardwareId);
                params.put("hardware_type", hardwareType);
                params.put("vgroov", "0");
                params.put("vgroovshapecodes", "");
                params.put("cuts_width", cutWidth);
                params.put("cuts_height", cutHeight);
                params.put("BoundWidth", "NaN");
                params.put("BoundHeight", "NaN");
                params.put("popupMat", "");
                params.put("appliedMat", "");
                params.put("designerMatId", "");
                params.put("paper_backing", "9");
                params.put("website", "2");
                params.put("show_cost", "1");
                paramsString = String.valueOf(params);
                System.out.println("getGlassPrices params for glass: " + params);
                return params;
            }
        };
        // Queued on the application's shared request queue; the dialog shown above stays open
        // until a response or error arrives.
        MyApplication.getInstance().addToRequestQueue(webserviceForGlassPrice);
    }



    /**
     * True for null or a zero-length string; a string of only spaces counts as not blank.
     */
    public static boolean isBlank(String string) {
        return string == null || string.isEmpty();
    }

    /**
     * Returns the id of the last hardware entry whose maximum size is strictly larger than the
     * inside size in either orientation, or an empty string if none is. For inside 12 x 16, an
     * entry with maximum 18 x 14 fits rotated, since 12 < 14 and 16 < 18.
     */
    public String getMatchingFrameCode() {
        String code = "";
        frameSizes = cacheManager.loadHardware();
        // Later matches overwrite earlier ones, so the order of the loaded list decides which
        // fitting entry wins.
        for (int i = 0; i < frameSizes.size(); i++) {
            String width = frameSizes.get(i).getMaxSize1();
            String height = frameSizes.get(i).getMaxSize2();
            if (((Double.parseDouble(insideWidth) < Double.parseDouble(width)) && (Double.parseDouble(insideHeight) < Double.parseDouble(height)))
                    || ((Double.parseDouble(insideWidth) < Double.parseDouble(height)) && (Double.parseDouble(insideHeight) < Double.parseDouble(width)))) {
                code = frameSizes.get(i).getId();
            }
        }
        return code;
    }
}
