/*
 * Lets the user pick a photo source and shows that source's gallery fragment in
 * fm_gallery_container. The screen opens on the phone gallery. selectGalleryFrag receives a tapped
 * source row, shows only that row's label and swaps in a new fragment for that source. The next
 * button starts Collage_AllFramesWithColorActivity with no extras, and back finishes the screen.
 */
package com.velnevio.collage_framing.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnevio.gallery.PhoneGalleryFragment;
import com.velnevio.customframing.Fragments.DropBoxFragment;
import com.velnevio.customframing.Fragments.FacebookFragment;
import com.velnevio.customframing.Fragments.InstagramFragment;
import com.velnevio.customframing.Fragments.PicassaFragment;
import com.velnevio.customframing.R;

public class Collage_CustomGallaryActivity extends AppCompatActivity
{
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    ImageView backButton;
    TextView phoneLabel, picassaLabel, instaLabel, dropBoxLabel, facebookLabel, nextLabel;
    Button nextButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_gallery);

        getSupportActionBar().hide();

        final PhoneGalleryFragment fragmentPhoneGallery = new PhoneGalleryFragment();
        this.fragmentManager = this.getSupportFragmentManager();
        // The fragment is added only on a fresh start. After recreation the FragmentManager
        // restores the fragment that was showing, and adding another here would stack a second one
        // in the container.
        if (savedInstanceState == null) {
            this.fragmentTransaction = this.fragmentManager.beginTransaction();
            this.fragmentTransaction.add(R.id.fm_gallery_container,
                    fragmentPhoneGallery);
            this.fragmentTransaction.commit();
        }

        final LinearLayout linearLayoutPhone = (LinearLayout) findViewById(R.id.llPhone);
        final LinearLayout linearLayoutPicassa = (LinearLayout) findViewById(R.id.llPicassa);
        final LinearLayout linearLayoutInsta = (LinearLayout) findViewById(R.id.llInsta);
        final LinearLayout linearLayoutDropBox = (LinearLayout) findViewById(R.id.llDropBox);
        final LinearLayout linearLayoutFacebook = (LinearLayout) findViewById(R.id.llFacebook);

        backButton = (ImageView)findViewById(R.id.ivBackButton);
        phoneLabel = (TextView)findViewById(R.id.tvPhone);
        picassaLabel = (TextView)findViewById(R.id.tvPicassa);
        instaLabel = (TextView)findViewById(R.id.tvInsta);
        dropBoxLabel = (TextView)findViewById(R.id.tvDropBax);
        facebookLabel = (TextView)findViewById(R.id.tvFacebook);
        nextLabel = (TextView)findViewById(R.id.tvNext);
        nextButton = (Button)findViewById(R.id.btnNext);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nextLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Collage_CustomGallaryActivity.this, Collage_AllFramesWithColorActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Compares the tapped view by identity with each of the five source rows. The matching branch
     * shows its own label and hides the other four, then builds a new fragment of that source.
     * INVISIBLE keeps each hidden label's space, so the row layout does not shift.
     */
    public void selectGalleryFrag(View view) {
        Fragment fragment = null;

        // findViewById returns the same view instance each time, so reference equality is enough
        // to find the tapped row.
        if (view == this.findViewById(R.id.llPhone)) {

            phoneLabel.setVisibility(View.VISIBLE);
            picassaLabel.setVisibility(View.INVISIBLE);
            instaLabel.setVisibility(View.INVISIBLE);
            dropBoxLabel.setVisibility(View.INVISIBLE);
            facebookLabel.setVisibility(View.INVISIBLE);

            fragment = new PhoneGalleryFragment();
        }
        else if (view == this.findViewById(R.id.llPicassa)) {

            phoneLabel.setVisibility(View.INVISIBLE);
            picassaLabel.setVisibility(View.VISIBLE);
            instaLabel.setVisibility(View.INVISIBLE);
            dropBoxLabel.setVisibility(View.INVISIBLE);
            facebookLabel.setVisibility(View.INVISIBLE);

            fragment = new PicassaFragment();
        }
        else if (view == this.findViewById(R.id.llInsta)) {

            phoneLabel.setVisibility(View.INVISIBLE);
            picassaLabel.setVisibility(View.INVISIBLE);
            instaLabel.setVisibility(View.VISIBLE);
            dropBoxLabel.setVisibility(View.INVISIBLE);
            facebookLabel.setVisibility(View.INVISIBLE);

            fragment = new InstagramFragment();
        }
        else if (view == this.findViewById(R.id.llDropBox)) {

            phoneLabel.setVisibility(View.INVISIBLE);
            picassaLabel.setVisibility(View.INVISIBLE);
            instaLabel.setVisibility(View.INVISIBLE);
            dropBoxLabel.setVisibility(View.VISIBLE);
            facebookLabel.setVisibility(View.INVISIBLE);

            fragment = new DropBoxFragment();
        }
        else if (view == this.findViewById(R.id.llFacebook)) {

            phoneLabel.setVisibility(View.INVISIBLE);
            picassaLabel.setVisibility(View.INVISIBLE);
            instaLabel.setVisibility(View.INVISIBLE);
            dropBoxLabel.setVisibility(View.INVISIBLE);
            facebookLabel.setVisibility(View.VISIBLE);

            fragment = new FacebookFragment();
        }

        // The view must be one of the five rows; otherwise fragment is still null at this point.
        final FragmentTransaction fragmentTransaction =
                this.getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in the container. No back-stack entry is added, so
        // Back leaves the activity instead of returning to the previous source.
        fragmentTransaction.replace(R.id.fm_gallery_container,
                fragment);

        // commit only schedules the transaction, and the swap happens on a later pass of the main
        // thread.
        fragmentTransaction.commit();
    }
}
