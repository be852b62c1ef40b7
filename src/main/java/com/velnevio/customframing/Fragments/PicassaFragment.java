package com.velnevio.customframing.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velnevio.customframing.R;

/**
 * Gallery tab of the Picasa sign-in service, which is not connected in this app: the tab says so.
 */
public class PicassaFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gallery_service, container, false);
        ((TextView) rootView.findViewById(R.id.tvServiceName)).setText(R.string.gallery_service_picasa);
        ((TextView) rootView.findViewById(R.id.tvServiceStatus)).setText(getString(R.string.gallery_service_not_connected, getString(R.string.gallery_service_picasa)));
        return rootView;
    }
}
