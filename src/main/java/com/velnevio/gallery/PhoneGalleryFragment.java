/*
 * Shows the device's image buckets as a grid of albums and opens the tapped one in the fragment
 * container. It asks for storage permissions, then AlbumsLoadTask reads external and internal
 * MediaStore images on a background thread and keeps one entry per bucket name. The task's
 * onPostExecute swaps the result into albums and binds AlbumGridAdapter. Loading starts from
 * onResume when permissions are already held, or from onRequestPermissionsResult once the first
 * one is granted. A tap puts the bucket name into a "name" argument for the fragment from
 * newAlbumFragment and replaces the container's content with it.
 */
package com.velnevio.gallery;

import android.app.Activity;
import android.content.pm.PackageManager;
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
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velnevio.customframing.Hepler.AppUtils;
import com.velnevio.customframing.R;
import com.velnevio.customframing.model.Material;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class PhoneGalleryFragment extends Fragment {
    float columnWidth;
    GridView gridView;
    ArrayList<Material> albums = new ArrayList<>();

    AlbumsLoadTask albumsLoadTask;
    private boolean thumbnailsEnabled;
    /**
     * Set as soon as permissions are requested, in onCreate or onResume, and never reset, so one
     * fragment instance asks at most once from these two places.
     */
    private boolean permissionsRequested;

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike AlbumFragment, the grid is looked up through the activity rather than through
        // this fragment's own view.
        this.gridView = (GridView) getActivity().findViewById(R.id.galleryGridView);
        this.gridView.setColumnWidth(Math.round(this.columnWidth));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 1 is the value onRequestPermissionsResult checks for.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (!AppUtils.hasPermissions(getActivity(), permissions)) {
            this.permissionsRequested = true;
            requestPermissions(permissions, 1);
        }
        // Same width rule as AlbumFragment: under 360 dp wide, a column is (width - 17) / 2 dp;
        // otherwise columnWidth stays 0.
        float screenWidth = ((float) getResources().getDisplayMetrics().widthPixels) / (getActivity().getResources().getDisplayMetrics().densityDpi / 160.0f);
        if (screenWidth < 360.0f) {
            this.columnWidth = AppUtils.dpToPx((screenWidth - 17.0f) / 2.0f, getActivity());
        }
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_gallery, container, false);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result is checked. An empty
            // array, as delivered for an interrupted request, falls through to the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A new task each time, since an AsyncTask instance can be executed only once.
                this.albumsLoadTask = new AlbumsLoadTask();
                this.albumsLoadTask.execute(new String[0]);
                return;
            }
            Toast.makeText(getActivity(), "You must accept permissions.", Toast.LENGTH_LONG).show();
        }
    }

    public void onResume() {
        super.onResume();
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // Runs on every resume, so coming back to this fragment with permissions held reloads the
        // album list.
        if (AppUtils.hasPermissions(getActivity(), permissions)) {
            this.albumsLoadTask = new AlbumsLoadTask();
            this.albumsLoadTask.execute(new String[0]);
            return;
        }
        // Skipped when onCreate already asked, so the first start requests permissions only once.
        if (!this.permissionsRequested) {
            this.permissionsRequested = true;
            requestPermissions(permissions, 1);
        }
    }

    /**
     * The grid a tapped album opens: here the collage multi-pick AlbumFragment.
     */
    protected Fragment newAlbumFragment() {
        return new AlbumFragment();
    }

    class AlbumsLoadTask extends AsyncTask<String, Void, String> {
        private Activity activity;
        private ArrayList<Material> loaded;

        AlbumsLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the main thread before the background fill, so each run rebuilds the list
            // instead of appending.
            this.loaded = new ArrayList<>();
            // Captured on the main thread so doInBackground uses this reference instead of calling
            // getActivity from the background thread.
            this.activity = getActivity();

        }

        @Override
        protected String doInBackground(String... strings) {
            Uri photoUri = Media.EXTERNAL_CONTENT_URI;
            Uri intPhotoUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            // Both queries select "_data IS NOT NULL", skipping rows without a file path; _data is
            // the column that Media.DATA names.
            String[] projection = {Media.DATA, Media.BUCKET_DISPLAY_NAME, Media.DATE_MODIFIED};
            // Rows come sorted by bucket; the loop below keeps one per bucket name
            Cursor photoCursor = activity.getContentResolver().query(photoUri, projection, "_data IS NOT NULL", null, "bucket_display_name");
            // A bucket name present on both external and internal storage yields one entry.
            Cursor intPhotoCursor = activity.getContentResolver().query(intPhotoUri, projection, "_data IS NOT NULL", null, "bucket_display_name");
            // The external cursor comes first, so when a bucket name is in both sources, the entry
            // kept is built from an external row.
            photoCursor = new MergeCursor(new Cursor[]{photoCursor, intPhotoCursor});
            HashSet<String> names = new HashSet<>();
            while (photoCursor.moveToNext()) {
                String path = photoCursor.getString(photoCursor.getColumnIndexOrThrow(Media.DATA));
                String name = photoCursor.getString(photoCursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME));
                String dateModified = photoCursor.getString(photoCursor.getColumnIndexOrThrow(Media.DATE_MODIFIED));
                // HashSet.add returns false for a name already seen, so only a bucket's first row
                // reaches the list; rows from buckets A, A, B give two entries, A from its first
                // row.
                if (!names.add(name)) {
                    continue;
                }
                // Called once per distinct bucket, not once per image.
                String imagesPath = AppUtils.getBucketPath(activity, name);
                // The path is from the bucket's first row, and the adapter shows it as the cell's
                // image.
                loaded.add(new Material(name, path, dateModified, imagesPath, thumbnailsEnabled));
            }
            // Closing the merged cursor closes both queries' cursors.
            photoCursor.close();
            return "";
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Assigned on the main thread, so the grid and the click handler below both read the
            // new list; the old list is dropped, not merged.
            albums = loaded;
            AlbumGridAdapter adapter = new AlbumGridAdapter(getActivity(), albums);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view,
                                        int position, long id) {
                    Bundle bundle = new Bundle();

                    // Tapping position 2 passes the third bucket's name, which AlbumFragment reads
                    // in onCreate as the bucket to query.
                    bundle.putString("name", albums.get(position).getName());

                    Fragment fragment = newAlbumFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Replaces whatever the container holds; the transaction is not added to the
                    // back stack.
                    transaction.replace(R.id.fm_gallery_container, fragment);
                    transaction.commit();

                }
            });
        }
    }

    class AlbumGridAdapter extends BaseAdapter {
        private ArrayList<Material> albums;
        private Activity activity;

        public AlbumGridAdapter(Activity activity, ArrayList<Material> albums) {
            this.activity = activity;
            this.albums = albums;
        }

        public int getCount() {
            return this.albums.size();
        }

        public Object getItem(int position) {
            // Returns the boxed position rather than the Material; the click handler reads albums
            // directly instead.
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            View rowView;
            AlbumViewHolder holder;
            // A null view means there is no row to recycle: album_row is inflated and its child
            // views kept in a holder set as the tag, so later calls reuse them through getTag.
            if (view == null) {
                holder = new AlbumViewHolder();
                rowView = LayoutInflater.from(this.activity).inflate(R.layout.album_row, parent, false);
                holder.thumbnail = (ImageView) rowView.findViewById(R.id.galleryImage);
                holder.countText = (TextView) rowView.findViewById(R.id.gallery_count);
                holder.titleText = (TextView) rowView.findViewById(R.id.gallery_title);
                rowView.setTag(holder);
            } else {
                holder = (AlbumViewHolder) view.getTag();
                rowView = view;
            }
            // Each child's id becomes the row position on new and recycled rows alike; the holder
            // keeps the references, so nothing later needs the layout ids.
            holder.thumbnail.setId(position);
            holder.countText.setId(position);
            holder.titleText.setId(position);
            // Any exception while filling the row, for instance a null path passed to File, is
            // caught and the row is returned as far as it got.
            try {
                holder.titleText.setText(this.albums.get(position).getName());
                holder.countText.setText(this.albums.get(position).getImage());
                Glide.with(this.activity).load(new File(this.albums.get(position).getPath())).into(holder.thumbnail);

            } catch (Exception e) {
            }
            return rowView;
        }
    }

    class AlbumViewHolder {
        ImageView thumbnail;
        TextView countText, titleText;


        AlbumViewHolder() {
        }
    }
}
