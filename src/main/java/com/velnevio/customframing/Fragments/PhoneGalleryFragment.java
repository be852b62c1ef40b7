package com.velnevio.customframing.Fragments;

import androidx.fragment.app.Fragment;

/**
 * The phone's album list of the framing gallery. A tapped album opens this package's
 * AlbumFragment, which hands one picture on to the crop screen.
 */
public class PhoneGalleryFragment extends com.velnevio.gallery.PhoneGalleryFragment {

    @Override
    protected Fragment newAlbumFragment() {
        return new AlbumFragment();
    }
}
