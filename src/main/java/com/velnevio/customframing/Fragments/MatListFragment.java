/*
 * Shows mat colors in a three-column grid. onCreate builds a MatColorAdapter from the mats that
 * FramingDatabase.loadAllMats returns, and onCreateView attaches that ready-made adapter to the
 * inflated RecyclerView.
 */
package com.velnevio.customframing.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.R;
import com.velnevio.customframing.adapter.MatColorAdapter;
import com.velnevio.customframing.database.FramingDatabase;

import java.util.ArrayList;

public class MatListFragment extends Fragment {
    private RecyclerView matRecycler;
    /**
     * Created once in onCreate and reused by every view this fragment inflates.
     */
    MatColorAdapter matAdapter;
    Context context;
    int timeoutMillis = 30000;
    FramingDatabase matRepository;

    public MatListFragment() {
        new DefaultRetryPolicy(30000, 1, 1.0f);
    }

    /**
     * The adapter is built here, before any view exists, because onCreateView only attaches it.
     * The data is therefore loaded once per fragment instance, not each time the view is
     * recreated.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context                = getActivity();
        new ArrayList<>();
        this.matRepository          = FramingDatabase.getInstance(this.context);
        // Runs on every onCreate through the shared FramingDatabase instance from getInstance.
        // This tab has no mat toggles.
        this.matAdapter = new MatColorAdapter(this.context, this.matRepository.loadAllMats(), null, null, null);
        SharedPreferences sharedPreferences = MyApplication.getDataPrefs();
        sharedPreferences.getString("jsonObjString", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mat, container, false);
        this.matRecycler    = (RecyclerView) rootView.findViewById(R.id.rvColorList);
        // A span count of 3 fixes three swatches per row whatever the screen width.
        this.matRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.matRecycler.setAdapter(this.matAdapter);
        return rootView;
    }
}
