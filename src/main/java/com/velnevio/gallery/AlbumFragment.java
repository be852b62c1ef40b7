/*
 * Lists the images of one media bucket and lets the user pick several of them for a collage.
 * onCreate reads the bucket name from the "name" argument and starts AlbumLoadTask. That task
 * queries external and then internal MediaStore images of that bucket on a background thread and
 * fills albums. Its onPostExecute binds the grid and a tap handler that flips a per-cell check
 * overlay and adds or removes a Material in selectedAlbums. The Next button, found in the host
 * activity, sends that list to Collage_AllFramesWithColorActivity; onPostExecute uses gridView and
 * nextButton, so it relies on onActivityCreated having assigned them first.
 */
package com.velnevio.gallery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velnevio.collage_framing.activities.Collage_AllFramesWithColorActivity;
import com.velnevio.customframing.Hepler.AppUtils;
import com.velnevio.customframing.ImageListAdapter;
import com.velnevio.customframing.R;
import com.velnevio.customframing.model.Material;

import java.util.ArrayList;

public class AlbumFragment extends Fragment {
    float columnWidth;
    GridView gridView;
    /**
     * Images of the chosen bucket in query order; cleared before each load and read by position
     * when a cell is tapped.
     */
    ArrayList<Material> albums = new ArrayList<>();
    Button nextButton;
    String openings;
    String albumName = "";
    AlbumLoadTask albumLoader;
    private boolean thumbnailsEnabled = false;
    /**
     * Current picks, each holding an image path and its grid position as id; the position is what
     * finds an entry again on deselect.
     */
    private ArrayList<Material> selectedAlbums = new ArrayList<>();

    public interface AlbumSelectionListener {
        void onAlbumsSelected(ArrayList<Material> arrayList);
    }

    private int selectedPosition;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridView = getView().findViewById(R.id.galleryGridView);
        // columnWidth is still 0 here unless onCreate found a screen narrower than 360 dp.
        gridView.setColumnWidth(Math.round(columnWidth));
        // The button lives in the activity layout, not in this fragment's view, so it is looked up
        // through getActivity.
        nextButton = getActivity().findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                System.out.println("----------118----brnnext click collage_AlbumFragment");
                // The selection reaches the next screen as the Intent's "selectedAlbums" extra.
                Intent intent = new Intent(getActivity(), Collage_AllFramesWithColorActivity.class);
                // ArrayList goes through the Serializable overload of putExtra, so every Material
                // in it must be serializable for the Intent to be delivered.
                intent.putExtra("selectedAlbums", selectedAlbums);
                startActivity(intent);
            }
        });
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity) context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openings = getActivity().getIntent().getStringExtra("Openings");
        getActivity().getIntent().getStringExtra("Opening_size");
        System.out.println("g_flag is : " + openings);
        // Screen width in dp: pixels divided by densityDpi / 160. Example: 480 px at 240 dpi gives
        // 480 / 1.5 = 320 dp.
        float screenWidth = ((float) getResources().getDisplayMetrics().widthPixels) / (getActivity().getResources().getDisplayMetrics().densityDpi / 160.0f);
        // Only narrow screens get a computed width: 320 dp becomes (320 - 17) / 2 = 151.5 dp per
        // column, converted to pixels by AppUtils.dpToPx; 360 dp or more leaves columnWidth at 0.
        if (screenWidth < 360.0f) {
            columnWidth = AppUtils.dpToPx((screenWidth - 17.0f) / 2.0f, getActivity());
        }
        Bundle args = getArguments();
        if (args != null) {
            // getString returns null when the bundle has no "name" key, replacing the "" default.
            albumName = args.getString("name");
            System.out.println("ALBUM NAME: " + albumName);
        }
        albumLoader = new AlbumLoadTask();
        // The task takes no input and the empty array only satisfies execute's varargs; the task
        // reads albumName, so the name must be set above before this call.
        albumLoader.execute(new String[0]);
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album, container, false);
    }

    public class AlbumLoadTask extends AsyncTask<String, Void, String> {
        private final ContentResolver resolver;

        public AlbumLoadTask() {
            // Taken from the application context in the constructor, while the fragment is
            // attached, so the background step never calls getActivity.
            resolver = getActivity().getApplicationContext().getContentResolver();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so each run starts from an empty list
            // rather than appending.
            albums.clear();
        }

        @Override
        protected String doInBackground(String... param) {
            Uri photoUri = Media.EXTERNAL_CONTENT_URI;
            Uri intPhotoUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            String[] projection = {Media.DATA, Media.BUCKET_DISPLAY_NAME, Media.DATE_MODIFIED};
            // Bound through "?" so the bucket name is matched as a value rather than spliced into
            // the SQL text.
            String[] selectionArgs = {String.valueOf(albumName)};
            Cursor photoCursor = resolver.query(photoUri, projection, Media.BUCKET_DISPLAY_NAME + " = ?", selectionArgs, null);

            Cursor c2 = resolver.query(intPhotoUri, projection, Media.BUCKET_DISPLAY_NAME + " = ?", selectionArgs, null);
            // Both results are read as one cursor, external rows first, then internal ones.
            Cursor c = new MergeCursor(new Cursor[]{photoCursor, c2});

            while (c.moveToNext()) {
                String path = c.getString(c.getColumnIndexOrThrow(Media.DATA));
                String name = c.getString(c.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME));
                // Despite its name, folder holds the DATE_MODIFIED value; the raw text and its
                // formatted form both go into the Material.
                String folder = c.getString(c.getColumnIndexOrThrow(Media.DATE_MODIFIED));
                String dateModified = AppUtils.formatDate(folder);
                albums.add(new Material(name, path, folder, dateModified, null, thumbnailsEnabled));
            }
            // Closing the merged cursor also closes the two cursors it wraps.
            c.close();
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            ImageListAdapter adapter = new ImageListAdapter(getActivity(), albums);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    // The first tap on any cell reveals the Next button; nothing here hides it
                    // again when the selection becomes empty.
                    nextButton.setVisibility(View.VISIBLE);
                    selectedPosition = position;
                    System.out.println("SELECTED ALBUM GRID POS: " + selectedPosition);
                    // Child views are indexed from the first visible item
                    View gridItem = arg0.getChildAt(position - arg0.getFirstVisiblePosition());
                    // The visibility of this overlay is the selection state: GONE means
                    // unselected, VISIBLE means selected.
                    ImageView imgSel = (ImageView) gridItem.findViewById(R.id.ivImageSelected);

                    if (gridItem != null) {
                        System.out.println("SELECTED ALBUM VALUE IS: " + selectedPosition);
                        if (imgSel.getVisibility() == View.GONE) {
                            imgSel.setVisibility(View.VISIBLE);
                            // Stores the tapped grid position as the Material's id so the deselect
                            // branch can match it; tapping position 4 adds an entry with id 4.
                            Material material = new Material(albums.get(position).getPath(), position);
                            selectedAlbums.add(material);

                            System.out.println("Size ArrayList: " + selectedAlbums.size());

                        } else if (imgSel.getVisibility() == View.VISIBLE) {
                            imgSel.setVisibility(View.GONE);

                            // Removes the first entry whose id equals the position, e.g. id 4 when
                            // cell 4 is tapped again; the break leaves the for-each loop right
                            // after the removal, so it never advances over the changed list and
                            // throws ConcurrentModificationException.
                            for (Material m_path : selectedAlbums) {
                                int p = m_path.getId();
                                if (p == position) {
                                    selectedAlbums.remove(m_path);
                                    break;
                                }

                            }
                            System.out.println("Size ArrayList: " + selectedAlbums.size());
                        }

                    } else {
                        imgSel.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
