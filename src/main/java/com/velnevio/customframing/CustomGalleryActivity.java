/*
 * Hosts a gallery screen where a row of source tabs swaps one fragment at a time into
 * R.id.fm_gallery_container, starting with PhoneGalleryFragment. selectGalleryFrag picks the
 * fragment for the tapped tab and shows only that tab's label. Before switching, it asks for
 * camera and storage permissions when any of them is missing. A back press, from the system key or
 * the on-screen arrow, resets the static selection fields in AppConfig and AppConstants, then
 * either pops the fragment back stack or closes the activity. Only the initial transaction in
 * onCreate goes on the back stack, so switching tabs adds no back steps.
 */
package com.velnevio.customframing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnevio.customframing.Fragments.DropBoxFragment;
import com.velnevio.customframing.Fragments.FacebookFragment;
import com.velnevio.customframing.Fragments.InstagramFragment;
import com.velnevio.customframing.Fragments.PhoneGalleryFragment;
import com.velnevio.customframing.Fragments.PicassaFragment;
import com.velnevio.customframing.Hepler.AppConstants;

public class CustomGalleryActivity extends AppCompatActivity {

    /**
     * Both are set in onCreate, and fragmentTransaction holds only the initial add;
     * selectGalleryFrag starts its own transaction each time.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    ImageView backButton;
    /**
     * There is one label per source tab, and each branch of selectGalleryFrag makes exactly one of
     * them VISIBLE to mark the active source.
     */
    TextView phoneLabel, picassaLabel, instaLabel, dropBoxLabel, facebookLabel;

    @Override
    public void onBackPressed() {
        // Clear the shared selection state before leaving the gallery
        AppConfig.customText = "";
        AppConfig.couponCode = "";
        AppConstants.selectedValue = "";
        AppConstants.selectedCount = 0;
        // This runs after the reset, so the shared fields are cleared whether a fragment is popped
        // or the activity finishes.
        popFragmentOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_gallery);
        getSupportActionBar().hide();

        Fragment fragment = new PhoneGalleryFragment();
        fragmentManager = getSupportFragmentManager();
        // The initial fragment is added only on first creation. When savedInstanceState is
        // non-null, the FragmentManager restores its own fragments and back stack, so adding again
        // would put a second PhoneGalleryFragment in the container.
        if (savedInstanceState == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            // This entry gives the back stack a count of 1, which popFragmentOrFinish treats as
            // the bottom, so one back press from here finishes the activity.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.fm_gallery_container, fragment);
            fragmentTransaction.commit();
        }

        LinearLayout llPhone = (LinearLayout) findViewById(R.id.llPhone);
        LinearLayout llPicassa = (LinearLayout) findViewById(R.id.llPicassa);
        LinearLayout llInsta = (LinearLayout) findViewById(R.id.llInsta);
        LinearLayout llDropBox = (LinearLayout) findViewById(R.id.llDropBox);
        LinearLayout llFacebook = (LinearLayout) findViewById(R.id.llFacebook);

        backButton = findViewById(R.id.ivBackButton);

        phoneLabel = findViewById(R.id.tvPhone);
        picassaLabel = findViewById(R.id.tvPicassa);
        instaLabel = findViewById(R.id.tvInsta);
        dropBoxLabel = findViewById(R.id.tvDropBax);
        facebookLabel = findViewById(R.id.tvFacebook);

        TextView tvNext = findViewById(R.id.tvNext);

        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The on-screen arrow goes through the same path as the system back key, clearing
                // the shared selection fields before pop-or-finish.
                onBackPressed();
            }
        });
    }

    private void requestCameraPermissions() {
        // If any of CAMERA and the two storage permissions
        // is denied, the request asks for all three, under request code 0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions returns at once and the system dialog appears asynchronously. The
            // caller therefore carries on with the tab switch before the user answers, and the
            // result reaches the activity under request code 0.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            return;
        }
    }

    /**
     * With only the initial entry from onCreate, the count is 1 and back finishes the activity. If
     * other code has pushed a second entry, a count of 2 pops back to the first.
     */
    private void popFragmentOrFinish() {
        FragmentManager activity = getSupportFragmentManager();
        // With getBackStackEntryCount() at 1 or below, the activity finishes instead of calling popBackStack().
        if(activity.getBackStackEntryCount() > 1){
            // popBackStack is asynchronous, so the pop is applied on a later main-thread pass and
            // not before this method returns.
            activity.popBackStack();
        }
        else{
            finish();
        }
    }

    /**
     * The tapped tab is found by reference equality against each LinearLayout looked up by id. The
     * View passed in must therefore be that exact layout instance, not one of its children.
     */
    public void selectGalleryFrag(View view){
        Fragment fragment = null;

        if (view == findViewById(R.id.llPhone)) {
            // The || means the prompt is requested when any of the three permissions is denied.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermissions();
            }
            // INVISIBLE rather than GONE keeps each hidden label's layout space, so the tab row
            // keeps its sizes when the active source changes.
            phoneLabel.setVisibility(View.VISIBLE);
            picassaLabel.setVisibility(View.INVISIBLE);
            instaLabel.setVisibility(View.INVISIBLE);
            dropBoxLabel.setVisibility(View.INVISIBLE);
            facebookLabel.setVisibility(View.INVISIBLE);
            // Each tap builds a new instance, even when this source is already showing, so
            // reselecting a tab replaces its fragment with a fresh one.
            fragment = new PhoneGalleryFragment();
        }
        else if(view == findViewById(R.id.llPicassa)){
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermissions();
            }
            phoneLabel.setVisibility(View.INVISIBLE);
            picassaLabel.setVisibility(View.VISIBLE);
            instaLabel.setVisibility(View.INVISIBLE);
            dropBoxLabel.setVisibility(View.INVISIBLE);
            facebookLabel.setVisibility(View.INVISIBLE);
            fragment = new PicassaFragment();
        }
        else if(view == findViewById(R.id.llInsta)){
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermissions();
            }
            phoneLabel.setVisibility(View.INVISIBLE);
            picassaLabel.setVisibility(View.INVISIBLE);
            instaLabel.setVisibility(View.VISIBLE);
            dropBoxLabel.setVisibility(View.INVISIBLE);
            facebookLabel.setVisibility(View.INVISIBLE);
            fragment = new InstagramFragment();
        }
        else if(view == findViewById(R.id.llDropBox)){
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermissions();
            }
            phoneLabel.setVisibility(View.INVISIBLE);
            picassaLabel.setVisibility(View.INVISIBLE);
            instaLabel.setVisibility(View.INVISIBLE);
            dropBoxLabel.setVisibility(View.VISIBLE);
            facebookLabel.setVisibility(View.INVISIBLE);
            fragment = new DropBoxFragment();
        }
        else if(view == findViewById(R.id.llFacebook)){
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermissions();
            }
            phoneLabel.setVisibility(View.INVISIBLE);
            picassaLabel.setVisibility(View.INVISIBLE);
            instaLabel.setVisibility(View.INVISIBLE);
            dropBoxLabel.setVisibility(View.INVISIBLE);
            facebookLabel.setVisibility(View.VISIBLE);
            fragment = new FacebookFragment();
        }

        // Tab switches make no addToBackStack(null) call, unlike the first transaction in onCreate.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in the container, including the initial
        // PhoneGalleryFragment, and then adds the new one. Because this step is not on the back
        // stack, after going from Phone to Instagram the count is still 1, and back finishes the
        // activity instead of returning to Phone.
        ft.replace(R.id.fm_gallery_container, fragment);
        // commit schedules the transaction to run later on the main thread. It throws
        // IllegalStateException if called after the activity has saved its state.
        ft.commit();
    }
}
