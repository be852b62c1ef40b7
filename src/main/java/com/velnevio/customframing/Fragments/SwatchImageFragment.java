package com.velnevio.customframing.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.velnevio.customframing.R;
import com.squareup.picasso.Picasso;
import com.velnevio.customframing.Hepler.ApiConfig;

/**
 * Shows a frame's swatch (a straight piece of the moulding), loaded by Picasso from the swatch
 * path built from the frame code.
 */
public class SwatchImageFragment extends Fragment {
    ImageView swatchImageView;

    public static SwatchImageFragment newInstance(String frameCode) {
        SwatchImageFragment swatchFrag = new SwatchImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("framecode", frameCode);
        swatchFrag.setArguments(bundle);
        return swatchFrag;
    }

    /**
     * Must run after onCreateView, because swatchImageView is null before then.
     */
    public void loadImage(String frameCode) {
        Picasso.get().load(ApiConfig.shop("https://www.shop.example/products/frames/SwatchSmall/") + frameCode + "/400.jpg?is_https_site=1")
                .into(swatchImageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_swatch_image, container, false);
        swatchImageView = (ImageView) rootView.findViewById(R.id.ivSwatchImage);
        loadImage(getArguments().getString("framecode"));
        return rootView;
    }
}
