/*
 * Shows the photos of one Facebook album in a three-column grid and lets the user pick several of
 * them through a contextual action bar. onCreate takes the album from the intent or the saved
 * state and wires the grid to AlbumAdapter2 and a gesture detector. loadAlbumPhotos then fills the
 * shared photos list from an asynchronous Graph API request. Every touch reaches the detector
 * through onInterceptTouchEvent. A long press or a first single tap opens the action mode and
 * toggles the photo under the finger, and later taps toggle photos through onClick. Closing the
 * action mode clears the selection and restores normalMode.
 */
package com.velnevio;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.R;
import com.velnevio.customframing.adapter.AlbumAdapter2;
import com.velnevio.customframing.model.ItemInfo;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FbPhotoUploadActivity extends AppCompatActivity implements AlbumAdapter2.OnItemClickListener, RecyclerView.OnItemTouchListener, ActionMode.Callback, View.OnClickListener {
    /**
     * Owned by this activity and handed to the adapter, which reads it directly; loadAlbumPhotos
     * clears and refills this same list, so it must never be replaced with a new list.
     */
    ArrayList<ItemInfo> photos = new ArrayList<>();
    ItemInfo selectedAlbum;
    RecyclerView recyclerView;

    GestureDetectorCompat gestureDetector;
    ActionMode actionMode;

    AlbumAdapter2 photoAdapter;
    /**
     * True until a single tap has started selection. While true, a confirmed single tap goes to
     * handleTap; while false, it goes to onClick. onDestroyActionMode and any key event set it
     * back to true.
     */
    boolean normalMode = true;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Returning false leaves scrolling and item handling to the RecyclerView; the detector
        // only watches the events and calls TouchGestureListener.
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    /**
     * normalMode is cleared before the actionMode check, so even a tap that arrives while the
     * action mode is already open sends later taps down the onClick path.
     */
    private void handleTap(MotionEvent motionEvent) {
        normalMode = false;
        View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (actionMode != null) return;
        actionMode = startSupportActionMode(FbPhotoUploadActivity.this);
        // toggleSelection sets the title on actionMode, so it has to run after
        // startSupportActionMode has assigned that field.
        toggleSelection(recyclerView.getChildAdapterPosition(view));
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }


    /**
     * Turns the raw touches passed in by onInterceptTouchEvent into long-press and single-tap
     * actions on the grid item under the finger.
     */
    private class TouchGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public void onLongPress(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A long press while the action mode is already open is ignored, so it never toggles
            // an item a second time.
            if (actionMode != null) return;

            actionMode = startSupportActionMode(FbPhotoUploadActivity.this);
            int position = recyclerView.getChildAdapterPosition(view);
            toggleSelection(position);
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The first tap starts the action mode; after that, a tap is handled like a click on
            // the tapped item view.
            if (normalMode) {
                handleTap(e);
            }else{
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                onClick(view);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature has to be requested before setContentView. The overlay draws the action bar
        // over the grid instead of pushing the grid down.
        getWindow().requestFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.activity_fb_photo_upload);

        // A saved instance state holding "selectedAlbum" overrides the intent extra. selectedAlbum
        // must end up non-null, because getCode is called on it below.
        selectedAlbum = (ItemInfo) getIntent().getSerializableExtra("selectedAlbum");
        Log.d("jdoe", "onCreate:Converation activity " + selectedAlbum);

        if (savedInstanceState != null && savedInstanceState.containsKey("selectedAlbum")) {
            selectedAlbum = (ItemInfo) savedInstanceState.getSerializable("selectedAlbum");
        }

        recyclerView = findViewById(R.id.fbPhotosRecyclerView);
        recyclerView.setHasFixedSize(true);
        // Three items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new AlbumAdapter2(FbPhotoUploadActivity.this, photos, FbPhotoUploadActivity.this);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Registers onInterceptTouchEvent. The detector is created on the next line, which still
        // comes before any touch can be delivered.
        recyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(this, new TouchGestureListener());
        loadAlbumPhotos(selectedAlbum.getCode());
    }

    private void loadAlbumPhotos(String albumCode) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "picture,images");
        // Requests "/<albumCode>/photos" with the current access token and asks only for the
        // picture and images fields (set below).
        GraphRequest albumPhotoRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + albumCode + "/photos", null, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                /* handle the result */
                JSONObject responseObj = response.getJSONObject();
                String coverImage = null;
                Log.d("jdoe", "onCompleted: " + responseObj);
                try {
                    // With no JSON body or no "data" array, this throws before photos is cleared,
                    // so the catch refreshes the grid with the old items.
                    JSONArray AlbumsArray = responseObj.getJSONArray("data");
                    Log.d("jdoe", "Album array : " + AlbumsArray);

                    photos.clear();
                    for (int i = 0; i < AlbumsArray.length(); i++) {
                        JSONObject object = AlbumsArray.getJSONObject(i);
                        JSONArray arr = object.getJSONArray("images");

                        // The first entry of "images" supplies the full-size source URL. An empty
                        // images array throws here; the catch below still refreshes the adapter
                        // with the items added so far.
                        coverImage = arr.getJSONObject(0).getString("source");
                        // Each ItemInfo holds the photo id, null, the thumbnail URL from
                        // "picture", and the full-size source URL.
                        photos.add(new ItemInfo(object.getString("id"), null, object.getString("picture"), coverImage));
                    }
                    photoAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });

        // Only the "data" array of this one response is read; no further pages are requested.
        albumPhotoRequest.setParameters(parameters);
        albumPhotoRequest.executeAsync();

    }

    @Override
    public void onBackPressed() {
        // The shared closing flag is set on both the back key and the home button before the
        // activity finishes.
        AppConstants.isClosing = true;
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        try {

            // Toggles only clicks on the photo container view, and only while the action mode is
            // open. A null view throws, and the catch swallows it.
            if (v.getId() == R.id.singlePhotoAlbumContainer) {
                int position = recyclerView.getChildAdapterPosition(v);
                if (actionMode != null) {
                    toggleSelection(position);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AppConstants.isClosing = true;
            FbPhotoUploadActivity.this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuInflater myMenuInflater = actionMode.getMenuInflater();
        myMenuInflater.inflate(R.menu.cab_fb_photo_upload,menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the framework the menu was left unchanged.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_upload) {
            photoAdapter.getSelectedPositions();

            // Finishing the action mode leads to onDestroyActionMode, which resets the mode and
            // the selection.
            this.actionMode.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Clearing the field lets the next long press or first tap open a new action mode.
        this.actionMode = null;
        normalMode = true;
        photoAdapter.clearSelection();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key event, including the back key that closes the action bar, puts single taps back
        // on the handleTap path.
        if (!normalMode) {
            normalMode = true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Toggles one adapter position and shows the new count in the action bar title, formatted
     * through R.string.selected_count. For example, with two photos selected the title is
     * formatted with 2. actionMode must be non-null.
     */
    private void toggleSelection(int position) {
        photoAdapter.toggleSelection(position);
        String title = getString(R.string.selected_count, photoAdapter.getSelectedCount());
        actionMode.setTitle(title);
    }
}
