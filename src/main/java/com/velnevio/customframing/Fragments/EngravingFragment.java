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

/**
 * Shows a horizontal strip of 19 thumbnails. On creation it syncs its cached frame settings with
 * the configuration saved under "jsonObjString".
 */
public class EngravingFragment  extends Fragment {

    DecorAdapter thumbAdapter;
    RecyclerView.o  verticalLayoutManager;
    private String thumbUrl;
    ArrayList<KeyValue> thumbs  = new ArrayList<>();
    RecyclerView horizontallist;
    View selectedView;
    int selectedPosition;
    /**
     * These are static, so every instance of this class shares them, and the latest loadSavedData
     * call replaces them for all of those instances.
     */
    public static d.d.c.m rootObject,configObject;
    String jsonString;
    d.d.c.m data_obj,cutObject,glassObject;
    d.d.c.g_2 cutsArray;
    String frameWidth;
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

        // This runs before the thumbnails are built, so if it throws outside its catch, onCreate
        // ends with the list still empty.
        loadSavedData();

        // build the thumbnail list

        for(int i=0;i<19;i++){

            // This builds 19 entries with indices 0 to 18. For example, index 3 gives a file name
            // ending "_3.png" and the key "3".
            thumbUrl = "https://cdn2.picture-shop.example/custom_framing/preview/actions/vgroovthumb/thumb_trans_vrgroov_"+i+".png";
            KeyValue thumb = new KeyValue(thumbUrl,String.valueOf(i));
            thumbs.add(thumb);

        }

    }

    // Reads the saved frame configuration and writes it back to the preferences
    private void loadSavedData() {

        jsonString = Activity_HomePage.sharedPreferences.getString("jsonObjString","");
        d.d.c.o parser = new d.d.c.o();
        rootObject = parser.a(jsonString).g();
        String status = String.valueOf(rootObject.a("status"));
        String message = String.valueOf(rootObject.a("message"));
        data_obj = rootObject.c("data");

        // The reads before this try are not covered by the catch below, so a failure there leaves
        // onCreate.
        try {

            String ssid = String.valueOf(data_obj.a("SSID"));
            String userid = String.valueOf(data_obj.a("USERID"));

            configObject = data_obj.c("config");
            cutsArray = configObject.b("cuts");

            cutObject = (d.d.c.m) cutsArray.get(0);
            glassObject = configObject.c("glass");

            String insidewidth = String.valueOf(glassObject.a("insidewidth").j());
            String insideheight = String.valueOf(glassObject.a("insideheight").j());

            // These fields start out null on a new instance, so the first load copies the stored
            // values into them. Once set, they overwrite the stored values instead. Line thickness
            // and frame name below follow the same pattern.
            if(cutWidth != null && cutHeight!=null){
                cutObject.a("w",cutWidth);
                cutObject.a("h",cutHeight);
            }else{
                cutWidth = cutObject.a("w").j();
                cutHeight = cutObject.a("h").j();
            }

            String x = cutObject.a("x").j();
            String y = cutObject.a("y").j();

            if(imageUrl == null || !imageUrl.equalsIgnoreCase("")){

                if(!cutObject.a("image").o())
                {
                    imageUrl = cutObject.a("image").j();
                }
            }

            int ppiVal = Integer.parseInt(String.valueOf(configObject.a("ppi")));


            //set Frame Thickness

            if(lineThickness != null){
                configObject.a("linethick",lineThickness);
            }else {

                lineThickness = configObject.a("linethick").j();
            }

            //set frameName

            if(frameName != null){
                configObject.a("frame_name",frameName);
            }else {
                frameName = configObject.a("frame_name").j();
            }

            //set frameCode,frameWidth,frameId
            if(frameCode != null && frameWidth != null && frameId != null){
                configObject.a("frame_code",frameCode);
                configObject.a("frameWidth",frameWidth);
                configObject.a("frame_id",frameId);

                // Only this branch re-serialises rootObject. Edits made above to the cut, line
                // thickness or frame name reach the preferences only when this branch runs.
                jsonString = rootObject.toString();

                SharedPreferences.Editor editor = Activity_HomePage.sharedPreferences.edit();
                editor.putString("jsonObjString", jsonString);
                editor.apply();

            }else {
                frameWidth = configObject.a("frameWidth").j();

                System.out.println("str_framewidth: "+frameWidth);
                frameCode = configObject.a("frame_code").j();
                frameId = configObject.a("frame_id").j();
            }



            AppConstants.matWidth = configObject.a("mat_width").j();
            configObject.a("linethick").c();
            String glass_id = configObject.a("glass_id").j();
            String color1_id = configObject.a("color1_id").j();
            String color2_id = configObject.a("color2_id").j();
            String mat1_id = configObject.a("mat1_id").j();
            String mat2_id = configObject.a("mat2_id").j();



            // In the else branch, jsonString still holds the text as it was read, so this write
            // stores it unchanged.
            SharedPreferences.Editor editor3 = Activity_HomePage.sharedPreferences.edit();
            editor3.putString("jsonObjString", jsonString);
            editor3.apply();

        } catch (d.d.c.k_2 e) {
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
        // This replaces the vertical manager set above, so the list scrolls horizontally.
        horizontallist.setLayoutManager(horizontalLayoutManager);
        horizontallist.setAdapter(thumbAdapter);
        thumbAdapter.d();
        horizontallist.a(new RecyclerView.s() {
            // With this listener, onTouchEvent returns true only on a single tap up. Scrolls and
            // other gestures therefore record no selection.
            GestureDetector gestureDetector = new GestureDetector(EngravingFragment.this.getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public void e(boolean z) {
            }

            @Override
            public boolean a(RecyclerView recyclerView, MotionEvent motionEvent) {
                // selectedView is overwritten on every intercepted event, including events that
                // land on no item.
                EngravingFragment.this.selectedView = recyclerView.a(motionEvent.getX(), motionEvent.getY());
                if (EngravingFragment.this.selectedView != null && this.gestureDetector.onTouchEvent(motionEvent)) {
                    // The position is taken from the view found under this same event.
                    EngravingFragment.this.selectedPosition = recyclerView.e(EngravingFragment.this.selectedView);
                    Toast.makeText(EngravingFragment.this.getActivity(), "Clicked on list", Toast.LENGTH_LONG).show();
                }
                return false;
            }

            @Override
            public void b(RecyclerView recyclerView, MotionEvent motionEvent) {
            }
        });

        return view;
    }
}
