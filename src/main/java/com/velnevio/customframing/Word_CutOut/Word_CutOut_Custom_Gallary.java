/*
 * Hosts the photo-source picker for the word cut-out flow: a fragment container starts on
 * GalleryFragment, and selectGalleryFrag swaps in the fragment for a tapped source row. Only the
 * chosen row's label stays visible. selectGalleryFrag tells the rows apart by comparing the view
 * passed in with each row looked up by id, and it replaces whatever fragment the container holds.
 */
package com.velnevio.customframing.Word_CutOut;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnevio.customframing.Fragments.DropBoxFragment;
import com.velnevio.customframing.Fragments.FacebookFragment;
import com.velnevio.customframing.Fragments.InstagramFragment;
import com.velnevio.customframing.Fragments.PicassaFragment;
import com.velnevio.customframing.Word_CutOut.fragments.GalleryFragment;
import com.velnevio.customframing.R;

public class Word_CutOut_Custom_Gallary extends AppCompatActivity {
    ImageView backButton;
    TextView phoneText,picassaText,instaText,dropBoxText,facebookText,nextText;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_cut_out_custom_gallary);
        getSupportActionBar().hide();

        GalleryFragment fragment = new GalleryFragment();
        fragmentManager = getSupportFragmentManager();
        // Adds the fragment only on a fresh start. After recreation, the FragmentManager restores
        // the fragment already in the container, and adding another would stack a second copy on
        // top.
        if (savedInstanceState == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fm_gallery_container, fragment);
            fragmentTransaction.commit();
        }

        LinearLayout phoneLL=(LinearLayout) findViewById(R.id.llPhone);
        LinearLayout picassaLL=(LinearLayout)findViewById(R.id.llPicassa);
        LinearLayout instaLL=(LinearLayout)findViewById(R.id.llInsta);
        LinearLayout dropBoxLL=(LinearLayout)findViewById(R.id.llDropBox);
        LinearLayout facebookLL=(LinearLayout)findViewById(R.id.llFacebook);

        backButton=(ImageView)findViewById(R.id.ivBackButton);
        phoneText=(TextView) findViewById(R.id.tvPhone);
        picassaText=(TextView) findViewById(R.id.tvPicassa);
        instaText=(TextView) findViewById(R.id.tvInsta);
        dropBoxText=(TextView) findViewById(R.id.tvDropBax);
        facebookText=(TextView) findViewById(R.id.tvFacebook);
        nextText=(TextView) findViewById(R.id.tvNext);

        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Back closes this screen and returns to the activity below it in the
                        // task.
                        finish();
                    }
                });
        nextText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    }
                });
    }

    /**
     * Takes the tapped source row, compares it by identity with each row found by id, and shows
     * only the matching label. The other labels become INVISIBLE, so they keep their space and the
     * row layout doesn't shift. Each call builds a new fragment, so returning to a source starts
     * it fresh rather than reusing the earlier instance.
     */
    public void selectGalleryFrag(View view) {
        Fragment fragment = null;
        if (view == findViewById(R.id.llPhone)) {
            phoneText.setVisibility(View.VISIBLE);
            picassaText.setVisibility(View.INVISIBLE);
            instaText.setVisibility(View.INVISIBLE);
            dropBoxText.setVisibility(View.INVISIBLE);
            facebookText.setVisibility(View.INVISIBLE);
            fragment = new GalleryFragment();
        } else if (view == findViewById(R.id.llPicassa)) {
            phoneText.setVisibility(View.INVISIBLE);
            picassaText.setVisibility(View.VISIBLE);
            instaText.setVisibility(View.INVISIBLE);
            dropBoxText.setVisibility(View.INVISIBLE);
            facebookText.setVisibility(View.INVISIBLE);
            fragment = new PicassaFragment();
        } else if (view == findViewById(R.id.llInsta)) {
            phoneText.setVisibility(View.INVISIBLE);
            picassaText.setVisibility(View.INVISIBLE);
            instaText.setVisibility(View.VISIBLE);
            dropBoxText.setVisibility(View.INVISIBLE);
            facebookText.setVisibility(View.INVISIBLE);
            fragment = new InstagramFragment();
        } else if (view == findViewById(R.id.llDropBox)) {
            phoneText.setVisibility(View.INVISIBLE);
            picassaText.setVisibility(View.INVISIBLE);
            instaText.setVisibility(View.INVISIBLE);
            dropBoxText.setVisibility(View.VISIBLE);
            facebookText.setVisibility(View.INVISIBLE);
            fragment = new DropBoxFragment();
        } else if (view == findViewById(R.id.llFacebook)) {
            phoneText.setVisibility(View.INVISIBLE);
            picassaText.setVisibility(View.INVISIBLE);
            instaText.setVisibility(View.INVISIBLE);
            dropBoxText.setVisibility(View.INVISIBLE);
            facebookText.setVisibility(View.VISIBLE);
            fragment = new FacebookFragment();
        }
        // replace removes the fragment currently in the container before adding the new one. The
        // transaction is not added to the back stack, so system Back leaves the activity rather
        // than returning to the previous source.
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.fm_gallery_container, fragment);
        fm.commit();
    }

}
