/*
 * Shows a horizontal strip of 19 designer mat thumbnails after loading the saved frame
 * configuration from the home page's preferences. onCreate first runs loadSavedData, which parses
 * the stored JSON into static Gson objects, syncs the cut size, line thickness and frame fields
 * between the tree and this instance, and writes the string back. It then builds the thumbnail
 * list. onCreateView hands that list to a DecorAdapter and records which thumbnail a single tap
 * lands on.
 */
package com.velnevio.customframing.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.R;
import com.velnevio.customframing.adapter.DecorAdapter;
import com.velnevio.customframing.model.KeyValue;

import java.util.ArrayList;

public class MatDesignFragment extends Fragment {

    DecorAdapter thumbAdapter;
    RecyclerView.LayoutManager  verticalLayoutManager;
    private String thumbUrl;
    /**
     * Built in onCreate and passed to the adapter in onCreateView, so onCreate has to run first.
     */
    ArrayList<KeyValue> thumbs  = new ArrayList<>();
    RecyclerView horizontallist;
    /**
     * Set on every intercepted touch to the child under the finger, or null when no child is hit.
     */
    View selectedView;
    /**
     * Position of the last tapped thumbnail; RecyclerView reports NO_POSITION (-1) for a child
     * with no adapter position.
     */
    int selectedPosition;
    /**
     * Static, so these are shared by every instance of this class and replaced on each load;
     * configObject is part of the tree that rootObject serializes.
     */
    public static com.google.gson.JsonObject rootObject,configObject;
    String jsonString;
    com.google.gson.JsonObject data_obj,cutObject,glassObject;
    com.google.gson.JsonArray cutsArray;
    String frameWidth;
    /**
     * These and the cut fields start null. A held value is written into the config; a null one is
     * filled from the config.
     */
    private String lineThickness,frameName,frameCode,frameId;
    LinearLayoutManager horizontalLayoutManager;
    private String cutWidth,cutHeight,imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadSavedData();

        // build the thumbnail list

        for(int i=0;i<19;i++){

            // Indexes 0 to 18 make 19 thumbnails, each paired with its index as text; i = 5 gives
            // the "_5.png" image and "5".
            thumbUrl = "https://cdn2.picture-shop.example/custom_framing/preview/actions/designermatthumb/thumb_matdesign_"+i+".png";
            KeyValue thumb = new KeyValue(thumbUrl,String.valueOf(i));
            thumbs.add(thumb);

        }

    }

    // Reads the saved frame configuration and writes it back to the preferences
    private void loadSavedData() {

        // An absent key yields the empty default, which ends the load before parsing.
        jsonString = Activity_HomePage.configPrefs.getString("jsonObjString","");
        if (jsonString.isEmpty()) {
            return;
        }
        com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
        // The parse is outside the try, so malformed JSON throws out of onCreate.
        rootObject = parser.parse(jsonString).getAsJsonObject();
        String status = String.valueOf(rootObject.get("status"));
        String message = String.valueOf(rootObject.get("message"));
        data_obj = rootObject.getAsJsonObject("data");

        // Only JsonParseException is caught; a missing key gives null from get, and calling on
        // that null throws a NullPointerException that escapes.
        try {

            String ssid = String.valueOf(data_obj.get("SSID"));
            String userid = String.valueOf(data_obj.get("USERID"));

            configObject = data_obj.getAsJsonObject("config");
            cutsArray = configObject.getAsJsonArray("cuts");

            // Only the first cut is used; an empty cuts array throws IndexOutOfBoundsException.
            cutObject = (com.google.gson.JsonObject) cutsArray.get(0);
            glassObject = configObject.getAsJsonObject("glass");

            String insidewidth = String.valueOf(glassObject.get("insidewidth").getAsString());
            String insideheight = String.valueOf(glassObject.get("insideheight").getAsString());

            // Both held sizes overwrite the cut's "w" and "h"; otherwise both are read from the
            // cut.
            if(cutWidth != null && cutHeight!=null){
                cutObject.addProperty("w",cutWidth);
                cutObject.addProperty("h",cutHeight);
            }else{
                cutWidth = cutObject.get("w").getAsString();
                cutHeight = cutObject.get("h").getAsString();
            }

            String x = cutObject.get("x").getAsString();
            String y = cutObject.get("y").getAsString();

            if(imageUrl == null || !imageUrl.equalsIgnoreCase("")){

                // A JSON null "image" leaves imageUrl as it was.
                if(!cutObject.get("image").isJsonNull())
                {
                    imageUrl = cutObject.get("image").getAsString();
                }
            }

            // ppi must be a bare JSON number: 300 gives the text "300" and parses to 300, while a
            // quoted value keeps its quotes and throws NumberFormatException.
            int ppiVal = Integer.parseInt(String.valueOf(configObject.get("ppi")));


            //set Frame Thickness

            if(lineThickness != null){
                configObject.addProperty("linethick",lineThickness);
            }else {

                lineThickness = configObject.get("linethick").getAsString();
            }

            //set frameName

            if(frameName != null){
                configObject.addProperty("frame_name",frameName);
            }else {
                frameName = configObject.get("frame_name").getAsString();
            }

            //set frameCode,frameWidth,frameId
            if(frameCode != null && frameWidth != null && frameId != null){
                configObject.addProperty("frame_code",frameCode);
                configObject.addProperty("frameWidth",frameWidth);
                configObject.addProperty("frame_id",frameId);

                // Only this branch reserializes the tree, so cut, thickness and frame-name edits
                // reach the preferences only here; otherwise the later write stores the string as
                // loaded.
                jsonString = rootObject.toString();

                SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
                editor.putString("jsonObjString", jsonString);
                editor.apply();

            }else {
                frameWidth = configObject.get("frameWidth").getAsString();

                System.out.println("str_framewidth: "+frameWidth);
                frameCode = configObject.get("frame_code").getAsString();
                frameId = configObject.get("frame_id").getAsString();
            }



            // Sets the shared static mat width that other code reads from AppConstants.
            AppConstants.matWidth = configObject.get("mat_width").getAsString();
            configObject.get("linethick").getAsDouble();
            String glass_id = configObject.get("glass_id").getAsString();
            String color1_id = configObject.get("color1_id").getAsString();
            String color2_id = configObject.get("color2_id").getAsString();
            String mat1_id = configObject.get("mat1_id").getAsString();
            String mat2_id = configObject.get("mat2_id").getAsString();



            // Stores jsonString again under the same key; after the frame branch this repeats the
            // earlier save.
            SharedPreferences.Editor editor3 = Activity_HomePage.configPrefs.edit();
            editor3.putString("jsonObjString", jsonString);
            editor3.apply();

        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fancy_shape_fragment, container, false);
        horizontallist = (RecyclerView) view.findViewById(R.id.recFancyShape);
        verticalLayoutManager = new LinearLayoutManager(getContext());
        horizontallist.setLayoutManager(verticalLayoutManager);
        thumbAdapter = new DecorAdapter(thumbs, getContext());
        horizontalLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Replaces the vertical manager set just above, so the strip scrolls horizontally.
        horizontallist.setLayoutManager(horizontalLayoutManager);
        horizontallist.setAdapter(thumbAdapter);
        thumbAdapter.notifyDataSetChanged();
        horizontallist.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // onSingleTapUp returns true, so the detector reports true only when a single tap
            // completes.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent u) {
                    return true;
                }
            });

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            // Records the child under each touch and, on a single tap over a child, its position
            // and a toast. Returning false leaves the event to the RecyclerView, which keeps
            // scrolling working.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                selectedView = rv.findChildViewUnder(e.getX(), e.getY());
                if (selectedView != null && gestureDetector.onTouchEvent(e)) {
                    selectedPosition = rv.getChildAdapterPosition(selectedView);
                    Toast.makeText(getActivity(), "Clicked on list", Toast.LENGTH_LONG).show();
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

        });

        return view;
    }
}
