/*
 * Switches a child area between the MatDesignFragment and EngravingFragment screens, using two
 * buttons styled as a two-part toggle. onCreateView inflates the layout, keeps both buttons and
 * sends their clicks to onClick. onActivityCreated then styles fancyShapeButton as selected and
 * loads MatDesignFragment into fragment_container_decor as the default. Each click restyles both
 * buttons, so the chosen one is blue with white text and a white info icon while the other
 * reverts, and replaces the child in that same container. The transactions go through the
 * activity's fragment manager.
 */
package com.velnevio.customframing.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnevio.customframing.R;

public class DecorOptionsFragment extends Fragment implements View.OnClickListener {
    Button fancyShapeButton, engravingButton;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    /**
     * Runs after onCreateView, so both buttons have already been found here. It sets the starting
     * state: fancyShapeButton looks selected and MatDesignFragment is the first child. Because
     * replace is used, running this again after recreation swaps in a fresh MatDesignFragment
     * instead of stacking a second one in the container.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.fancyShapeButton   .setBackground(getResources().getDrawable(R.drawable.button_shapes_blueleft));
        this.fancyShapeButton   .setTextColor(getResources().getColor(R.color.white));
        this.fancyShapeButton   .setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.info_outline_white), null);

        this.engravingButton    .setBackground(getResources().getDrawable(R.drawable.button_shapes_whiteright));
        this.engravingButton    .setTextColor(getResources().getColor(R.color.buton_text));
        this.engravingButton    .setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_info_circle), null);

        MatDesignFragment matDesignFragment = new MatDesignFragment();
        this.fragmentManager    = getActivity().getSupportFragmentManager();
        this.transaction        = this.fragmentManager.beginTransaction();
        this.transaction.replace(R.id.fragment_container_decor, matDesignFragment);
        this.transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.decor_fragment, container, false);
        this.fancyShapeButton   = (Button) rootView.findViewById(R.id.fancyShapeButton);
        this.engravingButton    = (Button) rootView.findViewById(R.id.engravingButton);

        this.fancyShapeButton.setOnClickListener(this);
        this.engravingButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * Both cases run the same three steps as mirror images: style the clicked button as selected,
     * style the other as unselected, then replace the child in fragment_container_decor. Any other
     * view id does nothing. A change to the selected look has to be made in both cases and in
     * onActivityCreated to stay consistent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.engravingButton:
                this.engravingButton.setBackground(getResources().getDrawable(R.drawable.button_shapes_blueleft));
                this.engravingButton.setTextColor(getResources().getColor(R.color.white));
                this.engravingButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.info_outline_white), null);
                this.fancyShapeButton.setBackground(getResources().getDrawable(R.drawable.button_shapes_whiteright));
                this.fancyShapeButton.setTextColor(getResources().getColor(R.color.buton_text));
                this.fancyShapeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_info_circle), null);
                Fragment engravingFragment = new EngravingFragment();
                this.fragmentManager = getActivity().getSupportFragmentManager();
                this.transaction = this.fragmentManager.beginTransaction();
                this.transaction.replace(R.id.fragment_container_decor, engravingFragment);
                // commit is asynchronous, so the new child shows up on a later main-thread pass.
                // No back stack entry is added, so Back does not return to the previous option.
                this.transaction.commit();
                return;
            case R.id.fancyShapeButton:
                this.fancyShapeButton.setBackground(getResources().getDrawable(R.drawable.button_shapes_blueleft));
                this.fancyShapeButton.setTextColor(getResources().getColor(R.color.white));
                this.fancyShapeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.info_outline_white), null);
                this.engravingButton.setBackground(getResources().getDrawable(R.drawable.button_shapes_whiteright));
                this.engravingButton.setTextColor(getResources().getColor(R.color.buton_text));
                this.engravingButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_info_circle), null);
                Fragment matDesignFragment = new MatDesignFragment();
                this.fragmentManager = getActivity().getSupportFragmentManager();
                this.transaction = this.fragmentManager.beginTransaction();
                this.transaction.replace(R.id.fragment_container_decor, matDesignFragment);
                this.transaction.commit();
                return;
            default:
                return;
        }
    }
}
