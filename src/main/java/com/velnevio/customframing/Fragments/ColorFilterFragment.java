/*
 * Shows the mat colour filter as a single-choice list of MatSelectionFragment's colour names. The
 * entry at the "colorposition" argument is checked, or entry 0 when there is none. A tap replaces
 * this screen in fragment_container with a MatSelectionFragment, which gets that colour's index
 * and position when an entry other than the first is tapped.
 */
package com.velnevio.customframing.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velnevio.customframing.R;

/**
 * Mat colour filter: lists MatSelectionFragment's colour names with the one at "colorposition"
 * checked. A tap goes back to the mat screen filtered by that colour ("All" shows every mat).
 */
public class ColorFilterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_color_filter, container, false);
        // This one instance supplies both colorNames and colorIndexes, and it is the fragment that
        // is shown after a tap.
        final MatSelectionFragment matFragment = new MatSelectionFragment();
        ListView colorList = (ListView) rootView.findViewById(R.id.lvColorFilter);
        colorList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        colorList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, matFragment.colorNames));
        // Without arguments, or without the key, the first entry ("All") starts checked.
        colorList.setItemChecked(getArguments() != null ? getArguments().getInt("colorposition", 0) : 0, true);
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 sets no arguments, so the mat screen opens with no colour filter.
                if (position != 0) {
                    Bundle args = new Bundle();
                    // colorIndexes is read at the list position, so its order must match
                    // colorNames. The index is passed as text.
                    args.putString("coloridstring", String.valueOf(matFragment.colorIndexes[position]));
                    args.putInt("colorposition", position);
                    matFragment.setArguments(args);
                }
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // The mat screen replaces this one with no back stack entry.
                transaction.replace(R.id.fragment_container, matFragment);
                transaction.commit();
            }
        });
        return rootView;
    }
}
