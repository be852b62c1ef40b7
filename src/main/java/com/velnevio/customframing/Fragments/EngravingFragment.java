/*
 * Loads the saved frame configuration from the home page's preferences when the fragment is
 * created, then shows a horizontal strip of 19 engraving thumbnails. onCreate runs loadSavedData
 * first. That method parses the stored JSON into static Gson objects, syncs the cut size, line
 * thickness and frame fields between the tree and this instance's fields, and writes the string
 * back. onCreate then builds the thumbnail list, which onCreateView hands to a DecorAdapter while
 * a touch listener records which thumbnail a single tap lands on.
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

public class EngravingFragment  extends Fragment {

    DecorAdapter thumbAdapter;
    RecyclerView.LayoutManager  verticalLayoutManager;
    private String thumbUrl;
    /**
     * Filled in onCreate with one KeyValue per thumbnail index and handed to the adapter in
     * onCreateView, so onCreate has to run first.
     */
    ArrayList<KeyValue> thumbs  = new ArrayList<>();
    RecyclerView horizontallist;
    /**
     * Written by the touch listener on every intercepted event; it holds the child under the last
     * touch, or null when the touch hits no child.
     */
    View selectedView;
    /**
     * Adapter position of the last tapped thumbnail; RecyclerView reports NO_POSITION (-1) for a
     * child that has no adapter position.
     */
    int selectedPosition;
    /**
     * Static, so the parsed tree is shared by every instance of this class and replaced on each
     * load; configObject points into the same tree that rootObject serializes, so edits through it
     * show up in rootObject.toString().
     */
    public static com.google.gson.JsonObject rootObject,configObject;
    String jsonString;
    com.google.gson.JsonObject data_obj,cutObject,glassObject;
    com.google.gson.JsonArray cutsArray;
    String frameWidth;
    /**
     * These and the cut fields start null. When one holds a value, loadSavedData writes it into
     * the config; otherwise it reads the config value into the field.
     */
    private String lineThickness,frameName,frameCode,frameId;
    LinearLayoutManager horizontalLayoutManager;
    private String cutWidth,cutHeight,imageUrl;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadSavedData();

        // build the thumbnail list

        for(int i=0;i<19;i++){

            // Indexes 0 to 18 give 19 thumbnails. The index is appended to the file name before
            // ".png" and also stored as text, so i = 3 pairs the "_3.png" image with "3".
            thumbUrl = "https://cdn2.picture-shop.example/custom_framing/preview/actions/vgroovthumb/thumb_trans_vrgroov_"+i+".png";
            KeyValue thumb = new KeyValue(thumbUrl,String.valueOf(i));
            thumbs.add(thumb);

        }

    }

    // Reads the saved frame configuration and writes it back to the preferences
    private void loadSavedData() {

        // The default for an absent key is an empty string, which ends the load before any parse.
        jsonString = Activity_HomePage.configPrefs.getString("jsonObjString","");
        if (jsonString.isEmpty()) {
            return;
        }
        com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
        // The parse is outside the try below, so malformed JSON throws out of onCreate instead of
        // being caught.
        rootObject = parser.parse(jsonString).getAsJsonObject();
        String status = String.valueOf(rootObject.get("status"));
        String message = String.valueOf(rootObject.get("message"));
        data_obj = rootObject.getAsJsonObject("data");

        // Only JsonParseException is caught. A missing key makes get return null, and the next
        // call on that null throws a NullPointerException that leaves this method.
        try {

            String ssid = String.valueOf(data_obj.get("SSID"));
            String userid = String.valueOf(data_obj.get("USERID"));

            configObject = data_obj.getAsJsonObject("config");
            cutsArray = configObject.getAsJsonArray("cuts");

            // Only the first cut is read or updated; an empty cuts array throws
            // IndexOutOfBoundsException here.
            cutObject = (com.google.gson.JsonObject) cutsArray.get(0);
            glassObject = configObject.getAsJsonObject("glass");

            String insidewidth = String.valueOf(glassObject.get("insidewidth").getAsString());
            String insideheight = String.valueOf(glassObject.get("insideheight").getAsString());

            if(cutWidth != null && cutHeight!=null){
                cutObject.addProperty("w",cutWidth);
                cutObject.addProperty("h",cutHeight);
            }else{
                cutWidth = cutObject.get("w").getAsString();
                cutHeight = cutObject.get("h").getAsString();
            }

            String x = cutObject.get("x").getAsString();
            String y = cutObject.get("y").getAsString();

            // The URL is taken from the cut's "image" only when that value is not JSON null; a
            // JSON null leaves imageUrl as it was.
            if(imageUrl == null || !imageUrl.equalsIgnoreCase("")){

                if(!cutObject.get("image").isJsonNull())
                {
                    imageUrl = cutObject.get("image").getAsString();
                }
            }

            // String.valueOf gives the element's JSON text, so ppi must be a bare number. For
            // example, 300 becomes "300" and parses to 300, while a quoted value keeps its quotes
            // and throws NumberFormatException.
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

                // jsonString is reserialized only in this branch. Edits to the cut size, line
                // thickness or frame name therefore reach the preferences only when this branch
                // runs; otherwise the later write stores the string as loaded.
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



            // matWidth is a static in AppConstants, so other code reading it sees this
            // configuration's mat width.
            AppConstants.matWidth = configObject.get("mat_width").getAsString();
            configObject.get("linethick").getAsDouble();
            String glass_id = configObject.get("glass_id").getAsString();
            String color1_id = configObject.get("color1_id").getAsString();
            String color2_id = configObject.get("color2_id").getAsString();
            String mat1_id = configObject.get("mat1_id").getAsString();
            String mat2_id = configObject.get("mat2_id").getAsString();



            // Saves jsonString under the same key; after the frame branch this repeats the save
            // above with the same string.
            SharedPreferences.Editor editor3 = Activity_HomePage.configPrefs.edit();
            editor3.putString("jsonObjString", jsonString);
            editor3.apply();

        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.engreving_fragments, container, false);
        horizontallist = (RecyclerView) view.findViewById(R.id.recFancyShape);
        verticalLayoutManager = new LinearLayoutManager(getContext());
        horizontallist.setLayoutManager(verticalLayoutManager);
        thumbAdapter = new DecorAdapter(thumbs, getContext());
        horizontalLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Replaces the vertical manager set two lines up, so the thumbnails scroll horizontally.
        horizontallist.setLayoutManager(horizontalLayoutManager);
        horizontallist.setAdapter(thumbAdapter);
        thumbAdapter.notifyDataSetChanged();
        horizontallist.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // onSingleTapUp returns true, so the detector reports true only on the up event that
            // completes a single tap.
            GestureDetector gestureDetector = new GestureDetector(EngravingFragment.this.getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean z) {
            }

            // Sees each touch before the list handles it. It records the child under the touch
            // point and, on a single tap over a child, also records that child's position and
            // shows a toast. Returning false leaves every event to the RecyclerView, so scrolling
            // still works.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                EngravingFragment.this.selectedView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (EngravingFragment.this.selectedView != null && this.gestureDetector.onTouchEvent(motionEvent)) {
                    EngravingFragment.this.selectedPosition = recyclerView.getChildAdapterPosition(EngravingFragment.this.selectedView);
                    Toast.makeText(EngravingFragment.this.getActivity(), "Clicked on list", Toast.LENGTH_LONG).show();
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }
        });

        return view;
    }
}
