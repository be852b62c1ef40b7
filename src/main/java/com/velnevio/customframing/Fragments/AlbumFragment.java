/*
 * Lets the user pick a picture from one device album and hands it to the crop screen. onCreate
 * first runs parseFrameJson, which merges the static frame fields into the configuration JSON kept
 * in Activity_HomePage.configPrefs and saves it back, then reads the g_flag extra and the album
 * name argument and starts AlbumLoadTask. The task queries MediaStore in the background into
 * imageItems and then fills albumGrid on the main thread. A tap stores the chosen path in
 * AppConfig.customText and the imgstore preferences, finishes the host activity and opens
 * RxActivity.
 */
package com.velnevio.customframing.Fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.AppConfig;
import com.velnevio.customframing.ImageListAdapter;
import com.velnevio.customframing.Crop.RxActivity;
import com.velnevio.customframing.Hepler.AppUtils;
import com.velnevio.customframing.R;
import com.velnevio.customframing.model.Material;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;

public class AlbumFragment extends Fragment {

    GridView albumGrid;
    JsonObject dataObj;
    JsonArray cutsArray;
    /**
     * Static, so these objects and frame values persist across fragment instances; a frame value
     * already present when parseFrameJson runs is written into the JSON instead of being read from
     * it.
     */
    public static JsonObject rootObject, configObject, cutObject, glassObject;
    public static String frameWidth, frameName, frameCode, frameId;
    private String jsonString;
    private int selectedPosition;
    String gFlag;
    private String pieceWidth, pieceHeight, lineThick;
    double frameWidthValue;
    private SharedPreferences sizePrefs;


    /**
     * Filled by AlbumLoadTask on a worker thread, then read by the adapter and click handler on
     * the main thread; each task run appends to it.
     */
    ArrayList<Material> imageItems = new ArrayList<>();
    String albumName = "";
    AlbumLoadTask loadTask;
    private boolean selected = false;

    // Syncs the stored frame configuration JSON with the values held in the static fields.
    private void parseFrameJson() {
        // Only Gson parse errors are caught; a missing key, a non-numeric size or a wrong element
        // type throws out of this method and out of onCreate.
        try {

            jsonString = Activity_HomePage.configPrefs.getString("jsonObjString", "");
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonTree = jsonParser.parse(jsonString);
            rootObject = jsonTree.getAsJsonObject();

            String statusCode = String.valueOf(rootObject.get("status"));
            String message = String.valueOf(rootObject.get("message"));

            dataObj = rootObject.getAsJsonObject("data");

            String ssid = String.valueOf(dataObj.get("SSID"));
            String userId = String.valueOf(dataObj.get("USERID"));

            configObject = dataObj.getAsJsonObject("config");

            // current_width is set to "8" on every call, before the JSON is written back.
            configObject.addProperty("current_width", "8");
            cutsArray = configObject.getAsJsonArray("cuts");
            // Only the first cut is read or updated, and the cast requires that element to be a
            // JSON object.
            cutObject = (JsonObject) cutsArray.get(0);

            glassObject = configObject.getAsJsonObject("glass");
            String insideWidth = glassObject.get("insidewidth").getAsString();
            String insideHeight = glassObject.get("insideheight").getAsString();
            String glassFinalizedWidth = String.valueOf(glassObject.get("finalizedwidth").getAsFloat());
            String glassFinalizedHeight = String.valueOf(glassObject.get("finalizedheight").getAsFloat());

            // A non-empty piece size already held overrides the cut's w and h; otherwise the cut's
            // stored size is copied into the fields. Both are parsed as doubles below.
            if (pieceWidth != null && !pieceWidth.equalsIgnoreCase("") && pieceHeight != null && !pieceHeight.equalsIgnoreCase("")) {
                cutObject.addProperty("w", pieceWidth);
                cutObject.addProperty("h", pieceHeight);

            } else {
                pieceWidth = cutObject.get("w").getAsString();
                pieceHeight = cutObject.get("h").getAsString();
            }

            String pieceX = cutObject.get("x").getAsString();
            String pieceY = cutObject.get("y").getAsString();

            Uri maskImgUrlUri = Uri.parse(cutObject.get("cart_image_url").getAsString());

            // ppi must be stored as a bare JSON integer: toString of a JSON string keeps its
            // quotes, which parseInt rejects.
            Integer ppiValue = Integer.parseInt(String.valueOf(configObject.get("ppi")));

            // frameWidth, frameName, frameCode with frameId, and lineThick all follow this rule: a
            // value already held is written into config, otherwise it is copied out of config.
            // frame_code and frame_id are written only when both are non-null.
            if (frameWidth != null && !frameWidth.equalsIgnoreCase("")) {
                configObject.addProperty("frameWidth", frameWidth);
                frameWidthValue = Double.parseDouble(frameWidth);
            } else {
                frameWidth = configObject.get("frameWidth").getAsString();
                frameWidthValue = Double.parseDouble(frameWidth);
            }
            if (frameName != null) {
                configObject.addProperty("frame_name", frameName);
            } else {
                frameName = configObject.get("frame_name").getAsString();
            }
            if (frameCode != null && frameId != null) {
                configObject.addProperty("frame_code", frameCode);
                configObject.addProperty("frame_id", frameId);
            } else {
                frameCode = configObject.get("frame_code").getAsString();
                frameId = configObject.get("frame_id").getAsString();
            }

            // Outer size is the piece plus two frame widths plus twice AppConfig.sizeIndex,
            // truncated toward zero: frame 1.25, piece 8 and sizeIndex 2 give 2.5 + 8 + 4 = 14.5,
            // which becomes 14.0.
            double finalWidthWithMat = frameWidthValue * 2 + Double.parseDouble(pieceWidth) + Double.parseDouble(AppConfig.sizeIndex) * 2;
            Double finalWidthWithMatInt = finalWidthWithMat;
            finalWidthWithMat = finalWidthWithMatInt.intValue();

            double finalHeightWithMat = frameWidthValue * 2 + Double.parseDouble(pieceHeight) + Double.parseDouble(AppConfig.sizeIndex) *2;
            Double finalHeightWithMatInt =finalHeightWithMat;
            finalHeightWithMat = finalHeightWithMatInt.intValue();

            // The truncated values are still doubles, so String.valueOf prints them with a
            // decimal, giving 14.0 rather than 14 in the example.
            String frameSize = String.valueOf(finalWidthWithMat) + "\"x" + String.valueOf(finalHeightWithMat) + "\"";
            String PieceSize = pieceWidth + "\"x" + pieceHeight + "\"";

            if (lineThick != null && !lineThick.equalsIgnoreCase("")) {
                configObject.addProperty("linethick", lineThick);

            } else {
                lineThick = configObject.get("linethick").getAsString();
            }

            String glassType = configObject.get("glass_id").getAsString();
            String colorCode = configObject.get("color1_id").getAsString();
            String colorTwoCode = configObject.get("color2_id").getAsString();

            // rootObject was changed in place through configObject and cutObject, so serialising
            // it saves every property added above; apply writes the preferences asynchronously.
            jsonString = rootObject.toString();
            SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
            editor.putString("jsonObjString", jsonString);
            editor.apply();



        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sizePrefs = getContext().getSharedPreferences("SIZES", Context.MODE_PRIVATE);
        String width = sizePrefs.getString("width", "");
        String height = sizePrefs.getString("height", "");
        try {
            double doubleWidth = Double.parseDouble(width);
            double doubleHeight = Double.parseDouble(height);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        parseFrameJson();

        // Without a g_flag extra the "1" path is used; only "2" selects the other branch in the
        // click handler.
        gFlag = getActivity().getIntent().getStringExtra("g_flag");
        if (gFlag == null) {
            gFlag = "1";
        }


        Bundle bundle = getArguments();


        if (bundle != null) {

            // This bucket name is matched exactly by the MediaStore selection.
            albumName = bundle.getString("name");

        }

        loadTask = new AlbumLoadTask();
        loadTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_album, container, false);
        albumGrid = (GridView) layout.findViewById(R.id.galleryGridView);


        float frameColumnWidth;

        // densityDpi / 160 is pixels per dp, so screenWidth is in dp: 480 px at 240 dpi gives 1.5
        // and 320 dp. Below 360 dp the column width becomes (320 − 17) / 2 = 151.5 dp, passed
        // through AppUtils.dpToPx and rounded; wider screens keep the layout's width.
        float density = getResources().getDisplayMetrics().densityDpi / 160f;
        float screenWidth = getResources().getDisplayMetrics().widthPixels / density;
        if (screenWidth < 360) {
            frameColumnWidth = AppUtils.dpToPx((screenWidth - 17) / 2,getActivity());
            albumGrid.setColumnWidth(Math.round(frameColumnWidth));

        }
        return layout;
    }


    /**
     * onPreExecute must capture the resolver before doInBackground runs, since the background
     * query uses that field rather than the activity.
     */
    public class AlbumLoadTask extends AsyncTask<String, Void, String> {
        ContentResolver resolver;

        @Override
        protected String doInBackground(String... strings) {
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri internal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED};
            String selection = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?";
            String[] selectionArgs = {String.valueOf(albumName)};

            Cursor externalCursor = resolver.query(external, projection, selection, selectionArgs, null);
            Cursor internalCursor = resolver.query(internal, projection, selection, selectionArgs, null);
            // MergeCursor yields all external-storage rows before internal-storage ones; with no
            // sort order, each part follows the provider's default order.
            Cursor cursor = new MergeCursor(new Cursor[]{externalCursor, internalCursor});

            while (cursor.moveToNext()) {

                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String timestamp = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                // Every row becomes a Material with a null fourth argument and the selected flag,
                // which is false.
                imageItems.add(new Material(album, path, timestamp, null, selected));
            }
            cursor.close();

            return "";
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            resolver = getActivity().getContentResolver();
        }

        @Override
        protected void onPostExecute(String aVoid) {
            // Reversing flips the merged order, so internal-storage images come first and each
            // group runs backwards from the query's order.
            Collections.reverse(imageItems);
            ImageListAdapter adapter = new ImageListAdapter(getActivity(), imageItems);
            albumGrid.setAdapter(adapter);
            albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPosition = position;
                    // Both branches record the path the same way and replace the host activity
                    // with RxActivity; they differ only in the extras, gold_flag "2" versus
                    // albumfrag_flag "1".
                    if (gFlag.equalsIgnoreCase("2")) {
                        AppConfig.customText = imageItems.get(position).getPath();

                        SharedPreferences.Editor editor = getContext().getSharedPreferences("imgstore", Context.MODE_PRIVATE).edit();
                        editor.putString("OrgimgUrl", imageItems.get(position).getPath());
                        editor.apply();

                        Intent gold = new Intent(getActivity(), RxActivity.class);

                        gold.putExtra("image_path", imageItems.get(position).getPath());


                        gold.putExtra("gold_flag", "2");
                        // The path is read into the intent before this clear, so the clear must
                        // stay after the last get(position).
                        imageItems.clear();
                        // finish only schedules the activity to close, so it can still start
                        // RxActivity on the next line.
                        getActivity().finish();
                        startActivity(gold);
                    } else {

                        AppConfig.customText = imageItems.get(position).getPath();

                        SharedPreferences.Editor editor = getContext().getSharedPreferences("imgstore", Context.MODE_PRIVATE).edit();
                        editor.putString("OrgimgUrl", imageItems.get(position).getPath());
                        editor.apply();

                        Intent crop = new Intent(getActivity(), RxActivity.class);

                        crop.putExtra("albumfrag_flag", "1");
                        crop.putExtra("image_path", imageItems.get(position).getPath());
                        getActivity().finish();
                        startActivity(crop);

                    }
                }
            });
        }
    }

}
