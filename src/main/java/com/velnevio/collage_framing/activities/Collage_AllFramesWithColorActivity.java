package com.velnevio.collage_framing.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.catalog.adapter.CollageFrameAdapter;
import com.velnevio.gallery.AlbumFragment;
import com.velnevio.customframing.R;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.Material;
import com.velnevio.customframing.model.MouldingDetails;

import java.util.ArrayList;
import java.util.List;

public class Collage_AllFramesWithColorActivity extends AppCompatActivity implements AlbumFragment.AlbumSelectionListener, View.OnClickListener {

    private List<MouldingDetails> frames = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private CollageFrameAdapter framesAdapter;
    private FramingDatabase framesManager;
    private String matCode;
    private String defaultMatCode = "0";
    private SharedPreferences prefs;
    private String openingName;
    private TextView openingLabel;
    private ArrayList<Material> selectedImages;
    /**
     * Two columns in the frame grid.
     */
    private int spanCount = 2;
    private RecyclerView framesRecycler;
    private ImageView backButton;

    /**
     * Set up the ActionBar
     */
    private void setupActionBar() {
        getSupportActionBar().hide();
    }

    /**
     * Set up the UI components.
     */
    private void setupViews() {
        // Set up the database helper
        framesManager = FramingDatabase.getInstance(this);

        // This is the same preferences file the collage homepage writes, so "opening" and
        // "mat_code" reflect the choice made there.
        prefs = getSharedPreferences("collageprefs", MODE_PRIVATE);
        openingName = prefs.getString("opening", "");

        //Set up the frames
        frames = framesManager.loadAllFrames();
        System.out.println("SIZE OF FRAME ARRAYLIST: " + frames.size());

        framesRecycler = (RecyclerView) findViewById(R.id.rvCollageFramesWithColor);
        backButton = (ImageView)findViewById(R.id.ivBackButton);
        openingLabel = (TextView) findViewById(R.id.tvOpeningWithItems);
        // For opening "3" and 12 frames this reads "3 Openings 12-Items". With no saved opening
        // the text starts with a space.
        openingLabel.setText(openingName + " Openings " + String.valueOf(frames.size() + "-Items"));

        layoutManager = new GridLayoutManager(this, spanCount);


        // This is empty when no opening was picked on the homepage. The adapter then gets an empty
        // string next to defaultMatCode.
        matCode = prefs.getString("mat_code", "");

        framesAdapter = new CollageFrameAdapter(this, frames, matCode, defaultMatCode);

        framesRecycler.setLayoutManager(layoutManager);
        framesRecycler.setItemAnimator(new DefaultItemAnimator());
        framesRecycler.setAdapter(framesAdapter);
        framesAdapter.notifyDataSetChanged();
    }

    /**
     * Set up the onClick listeners for the Activity.
     */
    private void setupListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * Set up the UI and background objects for the Activity.
     * @param savedInstanceState The previous state, if there was one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViews must run before setupListeners, because it assigns the backButton that
        // setupListeners registers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_color_activity);
        this.setupActionBar();
        this.setupViews();
        this.setupListeners();
        onAlbumsSelected((ArrayList<Material>) getIntent().getSerializableExtra("selectedAlbums"));
    }

    @Override
    public void onAlbumsSelected(ArrayList<Material> selectedAlbums) {
        // Called from onCreate with the selection AlbumFragment put in the Intent. A null list
        // would throw at the size print below.
        this.selectedImages = selectedAlbums;
        System.out.println("SELECTED IMAGE ARRAYLIST: " + selectedImages.size());
    }

    /**
     * Respond to onClick events.
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so no other ids reach here.
        switch(view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
        }
    }
}
