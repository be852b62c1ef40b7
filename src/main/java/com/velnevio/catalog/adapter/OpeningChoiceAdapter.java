/*
 * Shows opening choices for a collage as round image buttons and highlights the one whose openings
 * size matches the value saved in the "collageprefs" preferences. A tap reads that position's WxH
 * size from FrameStore.frames and runs loadConfig, which writes the size into the JSON
 * configuration stored in Activity_HomePage.configPrefs and reads the frame, mat, color and glass
 * values back out. It then passes all of them to Collage_PreviewWithTabsActivity.setupPreview and
 * reports the opening and mat code to the hosting context. The parsed configuration and the
 * selected mat and color codes live in static fields, so every instance shares them.
 */
package com.velnevio.catalog.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.catalog.model.FrameStore;
import com.velnevio.catalog.model.OpeningChoice;
import com.velnevio.collage_framing.activities.Collage_PreviewWithTabsActivity;
import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.R;
import com.velnevio.customframing.database.FramingDatabase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.MemoryPolicy;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

public class OpeningChoiceAdapter extends RecyclerView.Adapter<OpeningChoiceAdapter.OpeningChoiceViewHolder> {

    String opening;
    String matCode;
    /**
     * Loaded from preferences and replaced on tap; compared with each row's size to pick the
     * highlighted background.
     */
    String openingsSize;
    private ArrayList<OpeningChoice> sections;
    private Context context;
    private String frameCode;
    SharedPreferences prefs;
    String jsonString;
    private String status;
    private String message;
    /**
     * Static, so the most recent loadConfig of any instance decides what rootJson and configJson
     * hold.
     */
    public static JsonObject rootJson;
    JsonObject dataJson;
    public static JsonObject configJson;
    JsonArray cutsArray;
    JsonObject cutJson;
    JsonObject glassJson;
    private String ssid;
    private String userId;
    int ppi;
    String insideWidth;
    String insideHeight;
    private String cutX;
    private String cutY;
    private String lineThicknessText;
    private String frameName;
    private String capturedImagePath;
    private String cutWidth;
    private String cutHeight;
    private String frameId;
    private String glassId;
    String frameWidth;
    double lineThickness;
    /**
     * These four codes are static, overwritten from the configuration on every tap and shared by
     * all instances.
     */
    public static String selectedMat1Code;
    public static String selectedMat2Code;
    public static String selectedColor1Code;
    public static String selectedColor2Code;
    /**
     * A fixed action label passed to setupPreview on every tap.
     */
    private String matChangeAction = "MAT_CHANGE";

    /**
     * The frameCode given here drives the image URLs until loadConfig replaces it with the
     * configuration's frame_code.
     */
    public OpeningChoiceAdapter(ArrayList<OpeningChoice> section, String frameCode, Context context) {
        SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
        new Handler();
        this.sections = section;
        this.context = context;
        this.frameCode = frameCode;
        FramingDatabase database = FramingDatabase.getInstance(context);

        // Load the opening and opening_size from SharedPreferences
        prefs = context.getSharedPreferences("collageprefs", Context.MODE_PRIVATE);
        // Both values default to empty when the keys are missing.
        opening = prefs.getString("opening", "");
        openingsSize = prefs.getString("openings_size", "");
        System.out.println("COLLAGE OPENING: " +opening+ " OPENING SIZE: " +openingsSize);
    }

    // Reads the stored configuration, syncs it with this adapter's selections and stores it again
    private void loadConfig(){
        // Parsing runs outside the try block, so malformed or non-object text throws straight to
        // the caller, where the tap handler catches and logs it.
        jsonString = Activity_HomePage.configPrefs.getString("jsonObjString", "");

        System.out.println(" MatFragment jsonObjString: " + jsonString);
        JsonParser parser = new JsonParser();
        JsonObject jsonObjectFromString = parser.parse(jsonString).getAsJsonObject(); //convert the string to a json object
        rootJson = jsonObjectFromString;
        System.out.println("jsonObjectFromString: " + rootJson);

        // String.valueOf on a JsonElement gives its JSON text, so a string status keeps its quotes
        // and a missing key gives "null".
        status = String.valueOf(rootJson.get("status"));
        System.out.println("status: " + status);
        message = String.valueOf(rootJson.get("message"));
        System.out.println("message: " + message);

        dataJson = rootJson.getAsJsonObject("data");
        try {
            ssid = String.valueOf(dataJson.get("SSID"));
            System.out.println("SSID: " + ssid);
            userId = String.valueOf(dataJson.get("USERID"));
            System.out.println("USERID: " + userId);
            configJson = dataJson.getAsJsonObject("config");

            System.out.println("JsonObjectConfig MatFragment: " + configJson);
            cutsArray = configJson.getAsJsonArray("cuts");
            // Only the first cut is read or edited, and an empty cuts array throws
            // IndexOutOfBoundsException.
            cutJson = (JsonObject) cutsArray.get(0);
            glassJson = configJson.getAsJsonObject("glass");
            insideWidth = glassJson.get("insidewidth").getAsString();
            System.out.println("insidewidth: " + insideWidth);
            insideHeight = glassJson.get("insideheight").getAsString();
            System.out.println("insideheight: " + insideHeight);

            // On a tap both values are already set from the chosen size, so they overwrite the
            // cut's w and h. Only when they are null are they read from the cut. For example, size
            // "8x10" writes w "8.0" and h "10.0".
            if (cutWidth != null && cutHeight != null) {
                cutJson.addProperty("w", cutWidth);
                cutJson.addProperty("h", cutHeight);
            } else {
                cutWidth = cutJson.get("w").getAsString();
                System.out.println("NAVI width from config Array2 :" + cutWidth);
                cutHeight = cutJson.get("h").getAsString();
                System.out.println("NAVI height from config Array2:" + cutHeight);
            }
            cutX = cutJson.get("x").getAsString();
            System.out.println("x values: " + cutX);
            cutY = cutJson.get("y").getAsString();
            System.out.println("y values: " + cutY);

            // A non-null empty path is kept as it is. Otherwise the cut's image is taken when it
            // is not JSON null; the "image" key must exist, since get returns null for a missing
            // key and isJsonNull would then throw.
            if(capturedImagePath != null && capturedImagePath.equalsIgnoreCase("")) {
                System.out.println("latest capturedImgPath: " + capturedImagePath);
                System.out.println("Get Image From Intent!");
            }
            else if (!cutJson.get("image").isJsonNull()) {
                capturedImagePath = cutJson.get("image").getAsString();
                System.out.println("latest capturedImgPath: " + capturedImagePath);
            }
            // ppi must be stored as a JSON number. String.valueOf of a string value keeps its
            // quotes, and parseInt then throws NumberFormatException.
            ppi = Integer.parseInt(String.valueOf(configJson.get("ppi")));
            System.out.println("ppi:" + ppi);
            // Line thickness and frame name follow the same pattern as the cut size: a value the
            // adapter already holds overwrites the configuration, and a null one is loaded from
            // it.
            if(lineThicknessText != null) {
                configJson.addProperty("linethick", lineThicknessText);
            }
            else {
                lineThicknessText = configJson.get("linethick").getAsString();
                System.out.println("linethick:" + lineThicknessText);
            }

            if(frameName != null) {
                configJson.addProperty("frame_name", frameName);
            }else{
                frameName = configJson.get("frame_name").getAsString();
            }
            // frameWidth and frameId start null, so the first call reads all three values from the
            // configuration and replaces the constructor's frameCode. Later calls find them set,
            // write them back and save the re-serialised root.
            if (frameCode != null && frameWidth != null && frameId != null) {

                configJson.addProperty("frame_code", frameCode);
                configJson.addProperty("frameWidth", frameWidth);
                configJson.addProperty("frame_id",frameId);
                // Re-serialising at this point captures every edit made so far in this call to
                // cutJson and configJson.
                jsonString = rootJson.toString();

                System.out.println("MatFragment jsonObjString: " + jsonString);
                SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
                editor.putString("jsonObjString", jsonString);
                editor.apply();

            } else {
                frameWidth = configJson.get("frameWidth").getAsString();
                System.out.println("str_framewidth: " + frameWidth);
                frameCode = configJson.get("frame_code").getAsString();
                System.out.println("Navigation frame_code:" + frameCode);
                frameId = configJson.get("frame_id").getAsString();
                System.out.println("frame_id navigation:" + frameId);
            }

            // The static AppConstants.matWidth changes for every reader, not only this adapter.
            AppConstants.matWidth = configJson.get("mat_width").getAsString();
            System.out.println("mat_width: " + AppConstants.matWidth);

            // Read again as a double; the string form kept in lineThicknessText is what goes to
            // setupPreview.
            lineThickness = configJson.get("linethick").getAsDouble();
            System.out.println("linethick:" + lineThickness);

            glassId  = configJson.get("glass_id").getAsString();
            System.out.println("MatFragment glass_id: " + glassId);

            selectedColor1Code = configJson.get("color1_id").getAsString();
            System.out.println("Navigation color1_code: " + selectedColor1Code);

            selectedColor2Code = configJson.get("color2_id").getAsString();
            System.out.println("Navigation color2_code: " + selectedColor2Code);

            selectedMat1Code = configJson.get("mat1_id").getAsString();
            selectedMat2Code = configJson.get("mat2_id").getAsString();

            // jsonString still holds the text read at the start unless the frame branch
            // re-serialised rootJson. So the in-memory edits reach storage only on that branch;
            // otherwise the original text is written back.
            System.out.println(" MatFragment jsonObjString: " + jsonString);
            SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
            editor.putString("jsonObjString", jsonString);
            editor.apply();

        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final OpeningChoiceViewHolder holder, final int position) {

        // Each choice's image depends on the row's collage id and on the adapter's current
        // frameCode, which loadConfig may have replaced.
        final String sectionModel = "https://cdn6.gallery-shop.example/products/collage/" + sections.get(position).getCollageId() + "/61/89/" + frameCode + "/11.jpg?v=48";


        System.out.println("sectionModel" + sectionModel);

        holder.frameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The size is taken from FrameStore.frames at the same position used for
                    // sections, so both lists must line up. A size without an "x" makes
                    // arrOfStr[1] throw.
                    String str_width_height = FrameStore.frames.get(position).getSize();
                    String[] arrOfStr = str_width_height.split("x");
                    double cut_px_width = Double.parseDouble(arrOfStr[0]);
                    double cut_px_height = Double.parseDouble(arrOfStr[1]);
                    // Set before loadConfig runs, so the new size reaches the config on this tap.
                    cutWidth = Double.toString(cut_px_width);
                    cutHeight = Double.toString(cut_px_height);
                    loadConfig();
                    Collage_PreviewWithTabsActivity cView = new Collage_PreviewWithTabsActivity();
                    cView.setupPreview(frameName, frameCode, frameWidth, frameId, lineThicknessText, cutWidth, cutHeight, AppConstants.matWidth, context, selectedColor1Code, selectedColor2Code, glassId, selectedMat1Code, selectedMat2Code, matChangeAction, position);
                    // The adapter's opening fields change only after the preview setup, and no
                    // rows are re-bound here, so rows show the new highlight only when they are
                    // bound again.
                    opening = sections.get(position).getOpening();
                    openingsSize = sections.get(position).getOpeningsSize();
                    matCode = sections.get(position).getMatCode();
                    System.out.println("AFTER SELECTION OPENING : " + opening);
                    System.out.println("AFTER SELECTION MATCODE : " + matCode);

                    ((OnOpeningSelectedListener)context).onOpeningSelected(opening, matCode);
                } catch (Exception ex) {
                    // Any failure in the tap sequence is logged and skips the remaining steps.
                    // This includes a context that does not implement OnOpeningSelectedListener.
                    Log.e("error= ", String.valueOf(ex.getMessage()), ex);
                }
            }
        });

        // Calls equalsIgnoreCase on the row's size, which must be non-null. The matching row gets
        // the white circle and the others get the glass circle.
        if(sections.get(position).getOpeningsSize().equalsIgnoreCase(openingsSize)) {
            holder.choiceContainer.setBackgroundResource(R.drawable.opening_white_circle);
            System.out.println("image url for choice" + sectionModel);
            RequestCreator creator = Picasso.get().load(sectionModel);
            // NO_CACHE skips the memory cache lookup, so each bind reloads the image rather than
            // reusing a decoded copy.
            creator.memoryPolicy(MemoryPolicy.NO_CACHE);
            creator.into(holder.frameImage);
        }else {
            holder.choiceContainer.setBackgroundResource(R.drawable.circle_glass);
            RequestCreator creator = Picasso.get().load(sectionModel);
            creator.memoryPolicy(MemoryPolicy.NO_CACHE);
            creator.into(holder.frameImage);
        }

    }

    @Override
    public OpeningChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.collage_openingchoice_custom_row, parent, false);
        return new OpeningChoiceViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return sections.size();
    }

    public class OpeningChoiceViewHolder extends RecyclerView.ViewHolder{

        private ImageView frameImage;
        private RelativeLayout choiceContainer;

        public OpeningChoiceViewHolder(View itemView) {
            super(itemView);
            frameImage = (ImageView) itemView.findViewById(R.id.ivChoiceImage);
            choiceContainer = (RelativeLayout) itemView.findViewById(R.id.rlOpeningChoiceContainer);
        }
    }

    /**
     * The hosting context must implement this, because the tap handler casts the context to it.
     */
    public interface OnOpeningSelectedListener {
        void onOpeningSelected(String opening, String matCode);
    }
}
