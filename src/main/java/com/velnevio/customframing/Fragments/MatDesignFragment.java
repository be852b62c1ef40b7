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
 * Works like EngravingFragment but lists designer mat thumbnails in the fancy_shape_fragment
 * layout.
 */
public class MatDesignFragment extends Fragment {

    DecorAdapter thumbAdapter;
    RecyclerView.o  verticalLayoutManager;
    private String thumbUrl;
    ArrayList<KeyValue> thumbs  = new ArrayList<>();
    RecyclerView horizontallist;
    View selectedView;
    int selectedPosition;
    /**
     * These are static, so all instances share them, separately from EngravingFragment's. The
     * latest loadSavedData call replaces them.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadSavedData();

        // build the thumbnail list

        for(int i=0;i<19;i++){

            // There are 19 entries, indices 0 to 18. For example, index 5 gives a file name ending
            // "_5.png" with the key "5".
            thumbUrl = "https://cdn2.picture-shop.example/custom_framing/preview/actions/designermatthumb/thumb_matdesign_"+i+".png";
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

        // The reads before this try are not covered by the catch, so a failure there leaves
        // onCreate before the thumbnails are built.
        try {

            String ssid = String.valueOf(data_obj.a("SSID"));
            String userid = String.valueOf(data_obj.a("USERID"));

            configObject = data_obj.c("config");
            cutsArray = configObject.b("cuts");

            cutObject = (d.d.c.m) cutsArray.get(0);
            glassObject = configObject.c("glass");

            String insidewidth = String.valueOf(glassObject.a("insidewidth").j());
            String insideheight = String.valueOf(glassObject.a("insideheight").j());

            // These fields are null on a new instance, so the first load reads the stored values.
            // Once set, they overwrite those values instead.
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
                // This runs only when all three are set. Otherwise all three are reread from the
                // stored configuration.
                configObject.a("frame_code",frameCode);
                configObject.a("frameWidth",frameWidth);
                configObject.a("frame_id",frameId);

                // Only this branch re-serialises rootObject, so earlier edits are saved only when
                // it runs.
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



            // In the else branch, jsonString is still the text that was read, so this stores it
            // unchanged.
            SharedPreferences.Editor editor3 = Activity_HomePage.sharedPreferences.edit();
            editor3.putString("jsonObjString", jsonString);
            editor3.apply();

        } catch (d.d.c.k_2 e) {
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
        // This replaces the vertical manager set above.
        horizontallist.setLayoutManager(horizontalLayoutManager);
        horizontallist.setAdapter(thumbAdapter);
        thumbAdapter.d();
        horizontallist.a(new RecyclerView.s() {
            // With this listener, only a single tap up makes onTouchEvent return true, so scrolls
            // select nothing.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent u) {
                    return true;
                }
            });

            @Override
            public void e(boolean disallowIntercept) {

            }

            @Override
            public boolean a(RecyclerView rv, MotionEvent e) {
                // selectedView is overwritten on every intercepted event, even when no item is
                // under the touch.
                selectedView = rv.a(e.getX(), e.getY());
                if (selectedView != null && gestureDetector.onTouchEvent(e)) {
                    selectedPosition = rv.e(selectedView);
                    Toast.makeText(getActivity(), "Clicked on list", Toast.LENGTH_LONG).show();
                }
                return false;
            }

            @Override
            public void b(RecyclerView rv, MotionEvent e) {

            }

        });

        return view;
    }
}
