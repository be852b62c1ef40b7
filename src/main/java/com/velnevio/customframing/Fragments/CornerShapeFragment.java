/*
 * Shows one corner-angle image for a frame, fetched with Picasso from a URL built around the frame
 * code. newInstance stores the code in the arguments under "framecode", and onCreateView reads it
 * back, finds the image view and starts the load. loadCornerImage can later load another frame's
 * image into the same view.
 */
package com.velnevio.customframing.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.velnevio.customframing.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class CornerShapeFragment extends Fragment {
    private String imageUrl;
    String frameCode;
    ImageView cornerImageView;

    /**
     * Puts the code in the arguments so it survives fragment recreation; onCreateView reads this
     * argument and needs it to be present.
     */
    public static CornerShapeFragment   newInstance(String frameCode){
        CornerShapeFragment cornerFrag = new CornerShapeFragment();

        Bundle bundle   = new Bundle();
        bundle.putString("framecode", frameCode);

        cornerFrag.setArguments(bundle);
        return cornerFrag;
    }

    /**
     * Builds the URL the same way onCreateView does. Call it only after onCreateView, because that
     * is where cornerImageView is assigned.
     */
    public void loadCornerImage(String framecode){
        this.imageUrl   = "https://cdn3.shop.example/products/frame/corner_angle_image/"+framecode+"/400.jpg";
        RequestCreator requester_1   = Picasso.get().load(this.imageUrl);
        requester_1.into(this.cornerImageView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_corner_shape, container, false);
        this.imageUrl               = "https://cdn3.shop.example/products/frame/corner_angle_image/"+getArguments().getString("framecode")+"/400.jpg";
        this.cornerImageView        = (ImageView) rootView.findViewById(R.id.ivCornerShapeImg);
        RequestCreator requester_1   = Picasso.get().load(this.imageUrl);
        requester_1.into(this.cornerImageView);

        return rootView;
    }
}
