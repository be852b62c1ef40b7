/*
 * Shows every mat stored in FramingDatabase in a four-column grid. onCreate loads the list once
 * through the database singleton. Each onCreateView builds a new
 * Word_Cut_Out_Demo_Preview.MatColorAdapter over that same list, so recreating the view does not
 * query the database again.
 */
package com.velnevio.customframing.Word_CutOut.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.R;
import com.velnevio.customframing.Word_CutOut.Word_Cut_Out_Demo_Preview;
import com.velnevio.customframing.model.OrderDetails;
import com.velnevio.customframing.database.FramingDatabase;

import java.util.ArrayList;

public class MatFragment extends Fragment {
    private RecyclerView recyclerView;
    Word_Cut_Out_Demo_Preview.MatColorAdapter colorAdapter;

    FramingDatabase matManager;
    private ArrayList<OrderDetails> matList;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matList = new ArrayList<>();
        context = getActivity();

        matManager = FramingDatabase.getInstance(context);
        // The returned list replaces the empty one created above and is the list the adapter is
        // later given.
        matList = matManager.loadAllMats();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.word_mat_fragment, container, false);

        // The adapter gets the list loaded in onCreate, which the fragment lifecycle always runs
        // first.
        colorAdapter = new Word_Cut_Out_Demo_Preview.MatColorAdapter(getContext(), matList);
        recyclerView = rootView.findViewById(R.id.rvColorList);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 4);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(colorAdapter);
        return rootView;
    }
}
