/*
 * Lists the device's photo albums in a grid, one cell per bucket name, and opens an AlbumFragment
 * for the tapped album. Storage permissions are requested at most once per instance, from onCreate
 * or onResume, which share the permissionsAsked flag. A LoadGalleryTask starts from onResume
 * whenever both permissions are held, or from the permission callback after a grant. The task
 * builds its album list privately in the background and swaps it into galleryItems on the UI
 * thread, where GalleryAdapter reads it. Creating the view also launches a Matisse picker whose
 * chosen paths are written to the app's data preferences.
 */
package com.velnevio.customframing.Word_CutOut.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnevio.customframing.Hepler.AppUtils;
import com.velnevio.customframing.Hepler.ItemComparator;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.R;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class GalleryFragment extends Fragment {

    /**
     * The most recent load task; each load creates a new one.
     */
    LoadGalleryTask loadTask;
    /**
     * Set whenever a permission request is made, so onResume does not prompt again after the user
     * has answered.
     */
    boolean permissionsAsked;
    GridView gridView;
    /**
     * Backing list for GalleryAdapter and the click listener; only onPostExecute changes it, on
     * the UI thread.
     */
    ArrayList<HashMap<String,String>> galleryItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String [] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if(!AppUtils.hasPermissions(getActivity(), permissions)) {
            permissionsAsked = true;
            // Request code 1 is the one onRequestPermissionsResult checks.
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_phone_gallery, container, false);
        gridView = (GridView) rootView.findViewById(R.id.galleryGridView);

        // The picker is launched each time the view is created, allows at most three images and
        // uses request code 23.
        Matisse.from(getActivity())
                .choose(MimeType.ofImage())
                .countable(false)
                .addFilter(new com.velnevio.customframing.Word_CutOut.ImageSizeFilter(320, 320, 5 * 1024 * 1024))
                .maxSelectable(3)
                .originalEnable(true)
                .maxOriginalSize(10)
                .setOnSelectedListener(new OnSelectedListener() {

                    @Override
                    public void onSelected(List<Uri> uriList, List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                        // The paths are stored as the list's toString text under "ImagePaths", for
                        // example "[/a.jpg, /b.jpg]", replacing any earlier value; apply writes
                        // asynchronously.
                        SharedPreferences.Editor editor = MyApplication.getDataPrefs().edit();
                        editor.putString("ImagePaths", String.valueOf(pathList));
                        System.out.println("the paths are : " + pathList);
                        editor.apply();

                    }

                })
                .imageEngine(new PicassoEngine())
                .forResult(23);

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 1) {
            // Only the first result, the one for WRITE_EXTERNAL_STORAGE, decides whether the
            // albums load.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadTask = new LoadGalleryTask();
                loadTask.execute();
            } else {
                Toast.makeText(getActivity(), "You must accept permissions.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String[] permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
        // Asks once, here or in onCreate, while either permission is missing, so a denial does not
        // bring the prompt back on each resume. With both held, the albums are loaded.
        if (!AppUtils.hasPermissions(getActivity(), permissions)) {
            if (!permissionsAsked) {
                permissionsAsked = true;
                requestPermissions(permissions, 1);
            }
        } else {
            // Runs on every resume while both permissions are held, so returning to the fragment
            // reloads the albums.
            loadTask = new LoadGalleryTask();
            loadTask.execute();
        }
    }

    /**
     * Row views cached in the tag of each album_row view, so a recycled row skips the findViewById
     * lookups.
     */
    class GalleryViewHolder {
        ImageView imageView;
        TextView titleView, countView;
    }

    /* --------------------------------------------- */
    /* ||         L O A D  G A L L E R Y          || */
    /* --------------------------------------------- */

    class LoadGalleryTask extends AsyncTask <String, Void, String> {

        /**
         * Filled only on the background thread and copied into galleryItems in onPostExecute, so
         * the adapter's list does not change while the worker runs.
         */
        ArrayList<HashMap<String,String>> loadedItems = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            Activity activity = getActivity();
            // A detached fragment has no activity to query through; the task then ends with an
            // empty list.
            if (activity == null) {
                return "";
            }
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri internal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED};

            // the rows are grouped by album in the loop below
            Cursor cursorExternal = activity.getContentResolver().query(external, projection, "_data IS NOT NULL",
                    null,   null);
            Cursor cursorInternal = activity.getContentResolver().query(internal, projection, "_data IS NOT NULL",
                    null , null);

            // Only the first row seen for each album name is kept, across both volumes.
            Cursor cursor = new MergeCursor(new Cursor[] {cursorExternal, cursorInternal});
            HashSet<String> albums = new HashSet<>();

            try {
                while (cursor.moveToNext()) {
                    String image = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    String date = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                    // HashSet.add returns false for a name already in the set, which skips the
                    // row.
                    if (!albums.add(name)) {
                        continue;
                    }
                    // The text from AppUtils.getAlbumCount is passed as the last value of the
                    // album map.
                    String dateText = AppUtils.getAlbumCount(activity, name);
                    loadedItems.add(AppUtils.createAlbumMap(name, image, date, AppUtils.convertToTime(date), dateText));
                }
            } finally {
                // Closing the merged cursor closes both source cursors, and finally does it even
                // when a column lookup throws.
                cursor.close();
            }
            // Sorting here, off the UI thread, leaves onPostExecute with only a copy and a rebind.
            Collections.sort(loadedItems, new ItemComparator("timestamp", "dsc"));
            return "";
        }

        @Override
        protected void onPostExecute(String args) {
            // Clearing and then adding keeps the same list object, which an already attached
            // adapter and the click listener both read.
            galleryItems.clear();
            galleryItems.addAll(loadedItems);
            GalleryAdapter adapter = new GalleryAdapter(getActivity(), galleryItems);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    System.out.println("click is here of image");
                    Bundle bundle = new Bundle();
                    // The album's name becomes the "name" argument that AlbumFragment reads in
                    // onCreate and uses as its bucket filter.
                    String name = galleryItems.get(position).get("album_name");
                    bundle.putString("name", name);

                    Fragment fragment = new AlbumFragment();
                    fragment.setArguments(bundle);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // Swaps whatever is in fm_gallery_container for the album view.
                    ft.replace(R.id.fm_gallery_container, fragment);
                    ft.commit();
                }
            });
        }
    }

    /* --------------------------------------------- */
    /* ||          G A L L E R Y  A D A P T E R    || */
    /* --------------------------------------------- */

    class GalleryAdapter extends BaseAdapter {

        private ArrayList<HashMap<String,String>> items;
        private Activity activity;

        public GalleryAdapter(Activity a, ArrayList<HashMap<String,String>> b) {
            activity = a;
            // items is the same list as galleryItems, not a copy, so refilling it in onPostExecute
            // also changes an attached adapter.
            items = b;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            GalleryViewHolder holder;

            // A null convertView means no recycled row is available, so a new one is inflated and
            // its holder stored in the tag; otherwise the cached holder is reused.
            if(v == null) {
                holder = new GalleryViewHolder();
                LayoutInflater inflater = LayoutInflater.from(activity);
                v = inflater.inflate(R.layout.album_row, parent, false);
                holder.imageView = (ImageView) v.findViewById(R.id.galleryImage);
                holder.countView = (TextView) v.findViewById(R.id.gallery_count);
                holder.titleView = (TextView) v.findViewById(R.id.gallery_title);
                v.setTag(holder);
            } else {
                holder = (GalleryViewHolder) v.getTag();
            }

            // Each bind overwrites the ids of the three views with the row position.
            holder.imageView.setId(position);
            holder.countView.setId(position);
            holder.titleView.setId(position);

            HashMap<String,String> song = new HashMap<>();
            song = items.get(position);
            System.out.println("count of gallary : " + items.size());
            if(items.size()==0){
                System.out.println("no fotos in the gallary..");
                Toast.makeText(activity, "no fotos in the gallary..", Toast.LENGTH_SHORT).show();
            }
            try {
                // Rows read the "album_name", "date" and "path" entries of the album map; Glide
                // loads the thumbnail from the file path, replacing whatever a recycled row
                // showed.
                holder.titleView.setText(song.get("album_name"));
                holder.countView.setText(song.get("date"));

                Glide.with(activity).load(new File(song.get("path"))).into(holder.imageView);

            } catch(Exception e) {}

            return v;
        }
    }
}
