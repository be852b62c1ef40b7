/*
 * Shows the frames returned by FramingDatabase.loadFramesWithColorOne as a one-column list, and
 * opens NavigationFragment with a frame's details when it is tapped. onCreate captures sizes from
 * the arguments, which onCreateView passes to FrameColorAdapter and the tap handler forwards; the
 * handler also saves the frame's name and code to MyApplication's data preferences.
 */
package com.velnevio.customframing.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.NavigationFragment;
import com.velnevio.customframing.R;
import com.velnevio.customframing.RecyclerItemClickListener;
import com.velnevio.customframing.adapter.FrameColorAdapter;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.MouldingDetails;

import java.util.List;

public class BlackFramesFragment extends Fragment {

    FramingDatabase frameRepo;

    RecyclerView recyclerView;
    private List<MouldingDetails> frameList;
    RecyclerView.LayoutManager layoutManager;
    private FrameColorAdapter adapter;
    private String frameWidthExtra, ppiExtra;
    private String widthExtra, heightExtra;
    private Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the size fields stay null and are passed on as null to the adapter and
        // the intent.
        if (getArguments() != null) {
            frameWidthExtra = getArguments().getString("frameWidth");
            ppiExtra = getArguments().getString("ppi");
            getArguments().getString("framecode");
            widthExtra = getArguments().getString("w");
            heightExtra = getArguments().getString("h");
            getArguments().getString("linethick");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_blackframes, container, false);
        context = getActivity();
        frameRepo = FramingDatabase.getInstance(getContext());
        // The same list backs the adapter and the click handler, so a tapped position indexes the
        // frame shown there.
        frameList = frameRepo.loadFramesWithColorOne();
        recyclerView = (RecyclerView) layout.findViewById(R.id.rvBlackFrames);
        adapter = new FrameColorAdapter(getActivity(), frameList, AppConstants.frameListType, frameWidthExtra, ppiExtra, widthExtra, heightExtra);
        // A grid with span count 1 lays items out as a single column.
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {

                Intent crop = new Intent(context, NavigationFragment.class);
                // The name is sent as both frame_name and framename and saved as Frame_Name; the
                // code is sent as framecode and saved as New_Frame_Code, each in its own
                // preferences edit.
                crop.putExtra("frame_name", frameList.get(position).getName());

                SharedPreferences.Editor editor2 = MyApplication.getDataPrefs().edit();
                editor2.putString("Frame_Name", frameList.get(position).getName());
                editor2.apply();

                crop.putExtra("framecode", frameList.get(position).getCode());

                SharedPreferences.Editor editor = MyApplication.getDataPrefs().edit();
                editor.putString("New_Frame_Code", frameList.get(position).getCode());
                editor.apply();


                crop.putExtra("frame_Id", frameList.get(position).getId());
                // framewidth is the tapped moulding's own width, while frame_width and
                // frame_height below carry the w and h arguments this fragment received.
                crop.putExtra("framewidth", frameList.get(position).getWidth());
                crop.putExtra("selected_frame_lipwidth", frameList.get(position).getLipWidth());

                crop.putExtra("framename", frameList.get(position).getName());
                crop.putExtra("frame_width", widthExtra);
                crop.putExtra("frame_height", heightExtra);

                crop.putExtra("flag", "1");
                startActivity(crop);

            }


            // Long presses are ignored.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        return layout;
    }

}
