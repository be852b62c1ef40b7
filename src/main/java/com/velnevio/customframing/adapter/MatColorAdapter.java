/*
 * Lets the user pick mat colours for the top and bottom mats of a framed picture and keeps the
 * saved order configuration in step with each pick. On construction it reads the configuration
 * JSON from Activity_HomePage.configPrefs, copies the frame, cut, glass and mat values into fields
 * and into static fields of MatSelectionFragment, and writes the JSON back. Binding shows each
 * colour's swatch and name and marks the row that matches the current top or bottom choice, which
 * is held in static fields shared with other code. A tap rereads the JSON, records the chosen
 * colour and mat ids for the side named by MatSelectionFragment.currentMatSide, saves the JSON,
 * and asks a new NavigationFragment to apply the preview settings.
 */
package com.velnevio.customframing.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.Fragments.MatSelectionFragment;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.NavigationFragment;
import com.velnevio.customframing.R;
import com.velnevio.customframing.model.OrderDetails;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class MatColorAdapter extends RecyclerView.Adapter<MatColorAdapter.MatColorViewHolder> {

    /**
     * Static, so the current choices outlive this adapter and are shared by every instance and by
     * any code that reads them; both start at the same default code.
     */
    public static String selectedBottomMatColor="89";
    public static String selectedTopMatColor="89";
    public static String topMatPos = "1", bottomMatPos = "0";

    Context context;
    NavigationFragment navigationFragment;
    ArrayList<OrderDetails> matList;

    /**
     * Static holders of the parsed configuration: rootJson is the whole document and configJson
     * its data.config object, and both are replaced each time the saved string is parsed again.
     */
    public static JsonObject rootJson, configJson;
    public static String matImageUrl;

    JsonArray cutsArray;
    JsonObject cutJson,dataJson,glassJson;

    /**
     * Frame, cut and glass values copied from the configuration at construction and reused for
     * every preview request made by a tap.
     */
    private String action,cutW,cutH,cutImage, glassID,bottomMatID,lineThick;
    String jsonString,frameWidthText,savedTopMatName,savedBottomMatName;
    double frameWidth;
    ToggleButton bottomMatToggle;


    SharedPreferences matStatusPrefs,matFlagPrefs,matTypePrefs;
    SharedPreferences matColorPrefs,matUrlPrefs;
    /**
     * Code of the last tapped colour, restored from MAT_STATUS when present and otherwise left
     * empty.
     */
    public String lastMatChecked="";
    private int topMatColorNum,bottomMatColorNum;
    String topMatColorName,bottomMatColorName;
    private String frameCode,frameID,frameName;
    /**
     * restoreSavedState() runs before the preference fields below are assigned. It reads only
     * Activity_HomePage.configPrefs, so this order works.
     */
    public MatColorAdapter(Context context, ArrayList<OrderDetails> matList, ToggleButton coverToggle, ToggleButton singleMatToggle, ToggleButton doubleMatToggle) {
        this.matList = matList;
        this.context = context;
        bottomMatToggle=doubleMatToggle;
        restoreSavedState();
        // Opens the preference files used by binding and by the tap handler; they must be assigned
        // before RecyclerView first calls onCreateViewHolder or onBindViewHolder.
        matFlagPrefs= context.getSharedPreferences("MAT_FLAG_STATUS", context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = matFlagPrefs.edit();
        matStatusPrefs = context.getSharedPreferences("MAT_STATUS", context.MODE_PRIVATE);
        matTypePrefs = context.getSharedPreferences("mat_type_selection", context.MODE_PRIVATE);
        matColorPrefs = context.getSharedPreferences("mat_color_selection_pos", context.MODE_PRIVATE);
        matUrlPrefs = context.getSharedPreferences("MAT_URL", context.MODE_PRIVATE);

        // Only a saved entry replaces the empty initial value of lastMatChecked.
        if (matStatusPrefs.contains("lastMatCheckedPosition"))
        {
            lastMatChecked= matStatusPrefs.getString("lastMatCheckedPosition", "89");
        }
    }

    // Reads the saved configuration JSON, fills the frame, cut and mat fields from it and stores it back
    private void restoreSavedState()
    {
        jsonString = Activity_HomePage.configPrefs.getString("jsonObjString","");

        // The catch below covers only Gson parse exceptions, and this parse sits outside it; the
        // stored string must hold an object with data.config, at least one cut and a glass object,
        // or the constructor throws.
        rootJson = new JsonParser().parse(jsonString).getAsJsonObject();
        String.valueOf(rootJson.get("status"));
        String.valueOf(rootJson.get("message"));
        dataJson = rootJson.getAsJsonObject("data");
        try
        {
            String.valueOf(dataJson.get("SSID"));
            String.valueOf(dataJson.get("USERID"));
            configJson = dataJson.getAsJsonObject("config");

            cutsArray = configJson.getAsJsonArray("cuts");
            // Only the first cut is used, and its w and h become the cut size passed to the
            // preview.
            cutJson = (JsonObject) cutsArray.get(0);
            glassJson = configJson.getAsJsonObject("glass");

            glassJson.get("insidewidth").getAsString();
            glassJson.get("insideheight").getAsString();

            // At construction these fields are still null, so the cut size is read from the JSON;
            // the branch that writes them into the JSON runs only if they were set first.
            if (cutW != null && cutH != null)
            {
                cutJson.addProperty("w", cutW);
                cutJson.addProperty("h", cutH);
                jsonString = rootJson.toString();
            }
            else
            {
                cutW = cutJson.get("w").getAsString();
                cutH = cutJson.get("h").getAsString();
            }

            cutJson.get("x").getAsString();
            cutJson.get("y").getAsString();

            // While cutImage is null, the image is read whenever the JSON value is not null.
            if ((cutImage == null || !cutImage.equalsIgnoreCase("")) && !cutJson.get("image").isJsonNull())
            {
                cutImage = cutJson.get("image").getAsString();
            }

            Integer.parseInt(String.valueOf(configJson.get("ppi")));
            // linethick is kept as the text of a double, so a stored 1 becomes "1.0".
            lineThick = String.valueOf(configJson.get("linethick").getAsDouble());
            frameWidth = configJson.get("frameWidth").getAsDouble();
            // Same pattern as the cut size: a field that is still null is filled from the JSON,
            // and a field that is set is written into it.
            if (frameName != null)
                configJson.addProperty("frame_name", frameName);
            else
                frameName = configJson.get("frame_name").getAsString();
            frameWidthText = String.valueOf(frameWidth);
            // frameWidthText was just set from frameWidth, so this choice depends on frameCode and
            // frameID; when they are null, frameWidthText is replaced by the stored value's own
            // text, so a stored 30 gives "30" rather than "30.0".
            if (frameCode != null && frameWidthText != null && frameID != null)
            {
                configJson.addProperty("frame_code", frameCode);
                configJson.addProperty("frameWidth", frameWidthText);
                configJson.addProperty("frame_id", frameID);
            }
            else
            {
                frameWidthText = configJson.get("frameWidth").getAsString();
                frameCode = configJson.get("frame_code").getAsString();
                frameID = configJson.get("frame_id").getAsString();
            }

            configJson.get("mat_width").getAsDouble();
            configJson.get("linethick").getAsDouble();
            // Publishes the current mat and colour ids through static fields of
            // MatSelectionFragment; the tap handler later updates them and passes them to the
            // preview.
            MatSelectionFragment.color1Id = configJson.get("color1_id").getAsString();
            MatSelectionFragment.color2Id = configJson.get("color2_id").getAsString();
            MatSelectionFragment.mat1Id = configJson.get("mat1_id").getAsString();
            MatSelectionFragment.mat2Id = configJson.get("mat2_id").getAsString();
            glassID = configJson.get("glass_id").getAsString();
            jsonString = rootJson.toString();

            // Writes the possibly updated JSON back so later readers of jsonObjString see the same
            // values.
            SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
            editor.putString("jsonObjString", jsonString);
            editor.apply();
        }
        catch (com.google.gson.JsonParseException exception)
        {
            exception.printStackTrace();
        }
    }


    @Override
    public MatColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        final String matType = matTypePrefs.getString("mat_type", "");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.color_row, viewGroup, false);
        return new MatColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(  MatColorViewHolder holder, int position)
    {
        OrderDetails matListInfo = matList.get(position);
        // Finds the swatch drawable by name: a code of 12 looks up the drawable named image_12 in
        // this package.
        final int imageId = context.getResources().getIdentifier("image_" + matListInfo.getCode(), "drawable", context.getPackageName());
        holder.colorImage.setImageResource(imageId);

        holder.colorNameText.setText(matListInfo.getDesc());


        // At most one marker shows per row, chosen by the side that
        // MatSelectionFragment.matSelection names: with matSelection 1 and selectedTopMatColor
        // "12", the row whose code is "12" shows the top marker and every other row shows none.
        if (MatSelectionFragment.matSelection == 1 && selectedTopMatColor.equals(matList.get(position).getCode()))
        {
            holder.topSelectIcon.setVisibility(View.VISIBLE);
            holder.bottomSelectIcon.setVisibility(View.INVISIBLE);

            // Every bind also saves the current selection codes to mat_color_selection_pos, so the
            // stored values track the static fields even when no tap happens.
            SharedPreferences.Editor editor = matColorPrefs.edit();
            editor.putString("topMatColorPos", selectedTopMatColor);
            editor.apply();
        }
        else if (MatSelectionFragment.matSelection == 2 && selectedBottomMatColor.equals(matList.get(position).getCode()))
        {
            holder.topSelectIcon.setVisibility(View.INVISIBLE);
            holder.bottomSelectIcon.setVisibility(View.VISIBLE);

            SharedPreferences.Editor editor = matColorPrefs.edit();
            editor.putString("bottomMatColorPos", selectedBottomMatColor);
            editor.apply();
        }
        else
        {
            holder.topSelectIcon.setVisibility(View.INVISIBLE);
            holder.bottomSelectIcon.setVisibility(View.INVISIBLE);

            SharedPreferences.Editor editor = matColorPrefs.edit();
            editor.putString("topMatColorPos", selectedTopMatColor);
            editor.putString("bottomMatColorPos", selectedBottomMatColor);
            editor.apply();
        }


        holder.colorImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Rereads the configuration on each tap instead of using the copy from
                // construction, so changes saved elsewhere since then are kept when this tap
                // writes it back.
                jsonString = Activity_HomePage.configPrefs.getString("jsonObjString","");
                rootJson = new JsonParser().parse(jsonString).getAsJsonObject();
                dataJson = rootJson.getAsJsonObject("data");
                configJson = dataJson.getAsJsonObject("config");

                // position is the one this row was bound with; the listener is replaced on each
                // bind, so a rebound row reports its new position.
                if (position != RecyclerView.NO_POSITION)
                {
                    lastMatChecked= matList.get(position).getCode().toString();
                    SharedPreferences.Editor editor= matStatusPrefs.edit();
                    editor.putString("lastMatCheckedPosition",lastMatChecked);
                    editor.apply();

                    // currentMatSide decides which mat the tap changes and is compared without
                    // regard to case; any other value only records lastMatChecked.
                    if (MatSelectionFragment.currentMatSide.equalsIgnoreCase("topMat"))
                    {
                        selectedTopMatColor = lastMatChecked;
                        // Redrawing all rows moves the marker from the old colour to the new one.
                        notifyDataSetChanged();
                        action ="MAT_CHANGE";
                        MatSelectionFragment.color1Id = selectedTopMatColor;
                        MatSelectionFragment.mat1Id = matList.get(position).getId();
                        topMatColorName =matList.get(position).getDesc();

                        configJson.addProperty("color1_id", MatSelectionFragment.color1Id);
                        configJson.addProperty("mat1_id", MatSelectionFragment.mat1Id);
                        jsonString = rootJson.toString();
                        savedTopMatName=topMatColorName;
                        SharedPreferences.Editor editor1 = Activity_HomePage.configPrefs.edit();
                        editor1.putString("jsonObjString", jsonString);
                        editor1.apply();
                        editor1.commit();

                        navigationFragment = new NavigationFragment();
                        // The preview gets the frame and cut values read at construction, together
                        // with the current mat ids from MatSelectionFragment and the MAT_CHANGE
                        // action.
                        navigationFragment.applyPreviewSettings(frameName, frameCode, frameWidthText, frameID, lineThick,
                                cutW, cutH, AppConstants.selectedImagePath, context, MatSelectionFragment.color1Id, MatSelectionFragment.color2Id,
                                glassID, MatSelectionFragment.mat1Id, MatSelectionFragment.mat2Id, action);
                        // Saves the top colour's name in the app-wide data preferences.
                        SharedPreferences.Editor matEditor1 = MyApplication.getDataPrefs().edit();
                        matEditor1.putInt("top_mat_num_color", topMatColorNum);
                        matEditor1.putString("top_mat_color_name", savedTopMatName);
                        matEditor1.apply();

                        // Builds the preview image URL from the chosen colour's code.
                        matImageUrl = "https://cdn1.shop.example/products/mats/images/200/" + matList.get(position).getCode() + ".jpg";

                        SharedPreferences.Editor editor4 = matUrlPrefs.edit();
                        // Clearing first leaves only the latest top mat image in MAT_URL.
                        editor4.clear();
                        editor4.putString("selected_mat_image", matImageUrl);
                        editor4.apply();
                    }
                    else if (MatSelectionFragment.currentMatSide.equalsIgnoreCase("bottomMat"))
                    {
                        action ="MAT_CHANGE";
                        selectedBottomMatColor = lastMatChecked;
                        bottomMatID =matList.get(position).getCode();
                        topMatColorName =matList.get(position).getDesc();

                        // The double-mat toggle passed to the constructor sets
                        // NavigationFragment.doubleMatFlag: 1 when it is checked, 0 when it is
                        // not.
                        if (bottomMatToggle.isChecked())
                            NavigationFragment.doubleMatFlag =1;
                        else
                            NavigationFragment.doubleMatFlag =0;

                        notifyDataSetChanged();

                        // For the bottom mat, the colour code is stored as color2_id and the row's
                        // id as mat2_id, mirroring color1_id and mat1_id for the top mat.
                        MatSelectionFragment.color2Id = matList.get(position).getCode();
                        MatSelectionFragment.mat2Id = matList.get(position).getId();
                        configJson.addProperty("color2_id", MatSelectionFragment.color2Id);
                        configJson.addProperty("mat2_id", MatSelectionFragment.mat2Id);
                        jsonString = rootJson.toString();
                        SharedPreferences.Editor editor1 = Activity_HomePage.configPrefs.edit();
                        editor1.putString("jsonObjString", jsonString);
                        editor1.apply();
                        editor1.commit();

                        navigationFragment = new NavigationFragment();
                        navigationFragment.applyPreviewSettings(frameName, frameCode, frameWidthText, frameID, lineThick,
                                cutW, cutH, AppConstants.selectedImagePath, context, MatSelectionFragment.color1Id, MatSelectionFragment.color2Id,
                                glassID, MatSelectionFragment.mat1Id, MatSelectionFragment.mat2Id, action);

                        bottomMatColorName =matList.get(position).getDesc();
                        savedBottomMatName=bottomMatColorName;

                        // Saves the bottom colour's name in the app-wide data preferences.
                        SharedPreferences.Editor matEditor2 = MyApplication.getDataPrefs().edit();
                        matEditor2.putInt("bottom_mat_num_color", bottomMatColorNum);
                        matEditor2.putString("bottom_mat_color_name", savedBottomMatName);
                        matEditor2.apply();

                    }
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return matList.size();
    }

    public class MatColorViewHolder extends RecyclerView.ViewHolder
    {
        ImageView colorImage,topSelectIcon,bottomSelectIcon;
        TextView colorNameText;

        public MatColorViewHolder(View itemView)
        {
            super(itemView);

            colorImage =  itemView.findViewById(R.id.tvColor);
            topSelectIcon =  itemView.findViewById(R.id.ivSelectTopMat);
            bottomSelectIcon = itemView.findViewById(R.id.ivSelectBottomMat);
            colorNameText =  itemView.findViewById(R.id.tvColorName);
        }
    }
}
