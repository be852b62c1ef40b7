/*
 * Shows the images of one album in a grid. The album name arrives as the "name" argument, which
 * GalleryFragment sets when an album is tapped. onCreate immediately starts an AlbumLoadTask that
 * queries both MediaStore image volumes for rows whose bucket name equals that name. The task
 * fills the shared albums list off the UI thread and binds it to the grid through ImageListAdapter
 * in onPostExecute. onDestroy cancels the task so its result is not applied after teardown.
 */
package com.velnevio.customframing.Word_CutOut.fragments;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.velnevio.customframing.Hepler.AppUtils;
import com.velnevio.customframing.R;
import com.velnevio.customframing.model.Material;
import com.velnevio.customframing.ImageListAdapter;

import java.util.ArrayList;

public class AlbumFragment extends Fragment {
    GridView gridView;

    ArrayList<Material> albums = new ArrayList<>();
    AlbumLoadTask loadTask;

    /**
     * Name of the album to show; filled from the "name" argument in onCreate and used as the only
     * selection argument of both queries.
     */
    String albumName = "";

    private boolean selectable = false;
    /**
     * Position of the last tapped grid cell; written by the click listener set in onPostExecute.
     */
    private int selectedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getActivity().getIntent();

        intent.getStringExtra("wordLength");
        System.out.println("word length is :");


        // Arguments are optional here; without them albumName keeps its initial value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            albumName = bundle.getString("name");
            System.out.println("ALBUM NAME: " + albumName);
        }


        // The load starts before onCreateView, but its results are applied to gridView in
        // onPostExecute, so the grid must exist by the time the task posts back.
        loadTask = new AlbumLoadTask();
        loadTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album, container, false);

        gridView = (GridView) rootView.findViewById(R.id.galleryGridView);

        // on narrow screens (below 360dp) adjust the column width
        float screenLayoutSize = getResources().getDisplayMetrics().widthPixels / (getActivity().getResources().getDisplayMetrics().densityDpi / 160f);
        if (screenLayoutSize < 360) {
            // Example: a 600 px wide screen at 320 dpi is 600 / 2 = 300 dp, which is below 360, so
            // each column gets (300 - 17) / 2 = 141.5 dp, passed through AppUtils.convertDpToPixel
            // and rounded.
            float newWidth = (screenLayoutSize - 17) / 2;
            newWidth = AppUtils.convertDpToPixel(newWidth, getActivity());
            gridView.setColumnWidth(Math.round(newWidth));
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // cancel(false) lets a running query finish instead of interrupting it; AsyncTask then
            // calls onCancelled instead of onPostExecute, so the grid is not touched after
            // destruction.
            loadTask.cancel(false);
        }
        super.onDestroy();
    }


    public class AlbumLoadTask extends AsyncTask<String, Void, String> {
        ContentResolver resolver;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing on the UI thread before each run keeps a repeated load from appending
            // duplicates to albums.
            albums.clear();
            resolver = getActivity().getContentResolver();
        }

        @Override
        protected String doInBackground(String... strings) {
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri internal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED};

            // Both volumes are filtered by bucket name through a bound argument, so the name is
            // not spliced into the selection text.
            Cursor cursorExternal = resolver.query(external, projection, "bucket_display_name = ?", new String[]{String.valueOf(albumName)},   null);
            Cursor cursorInternal = resolver.query(internal, projection, "bucket_display_name = ?", new String[]{String.valueOf(albumName)} , null);

            // MergeCursor walks the external rows first and then the internal ones, so albums
            // keeps that order.
            Cursor cursor = new MergeCursor(new Cursor[]{cursorExternal, cursorInternal});

            while (cursor.moveToNext()) {

                String image = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String date = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));

                // Each row becomes a Material with the bucket name, file path, raw modified-date
                // string and AppUtils.convertToTime of it; selectable is false here.
                albums.add(new Material(name, image, date, AppUtils.convertToTime(date), null, selectable));
            }
            cursor.close();

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground returns, so the grid is bound only once
            // the list is complete.
            ImageListAdapter materialListAdapter = new ImageListAdapter(getActivity(), albums);
            gridView.setAdapter(materialListAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    selectedPosition = position;
                }
            });
        }
    }
}
