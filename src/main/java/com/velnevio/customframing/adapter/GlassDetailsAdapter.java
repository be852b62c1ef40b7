/*
 * Lists glass options and records the user's choice. Construction reads the saved framing config
 * JSON from Activity_HomePage.configPrefs and copies the cut size and the frame, glass, colour and
 * mat IDs into fields, or writes fields that are already set back into the config, then saves the
 * tree again. Binding restyles the button of the row whose name matches GlassFragment.glassName as
 * selected. A click marks that row selected, persists the glass name, ID and position in the
 * "MyPref" preferences, notifies the OnGlassClickListener and passes the collected values to
 * NavigationFragment.applyPreviewSettings. The parsed JSON objects are static, so every instance
 * shares them and each construction replaces them.
 */
package com.velnevio.customframing.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.Fragments.GlassFragment;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.NavigationFragment;
import com.velnevio.customframing.R;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.GlassDetails;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

public class GlassDetailsAdapter extends RecyclerView.Adapter<GlassDetailsAdapter.GlassDetailsViewHolder> {

    public String frameWidth, frameName, frameCode, frameId, glassId;
    private Context context;
    private List<GlassDetails> glassList;
    public String cutWidth, cutHeight, color1Id, color2Id;
    String mat1Id, mat2Id;
    private String imageUrl, extraInfo = "";
    /**
     * Read back from "MyPref" in onCreateViewHolder and saved there on each click.
     */
    private int lastClickedPosition = 0;
    /**
     * Static, so one setting controls price visibility for every instance; false hides the price
     * text.
     */
    public static boolean showPrice;
    public double frameWidthValue;
    /**
     * The listener
     */
    OnGlassClickListener listener;
    SharedPreferences prefs;
    Typeface typeface;
    TextView titleView;
    FramingDatabase database;
    String glassInfo;
    String JSONString;
    /**
     * These point into one parsed tree, so addProperty on configObject or cutObject changes the
     * jsonRootObject that is later serialized and saved.
     */
    public static JsonObject jsonRootObject;
    public static JsonObject dataObject;
    public static JsonObject configObject;
    public static JsonArray cutsArray;
    public static JsonObject cutObject;
    public static JsonObject glassObject;



    /**
     * Activity_HomePage.configPrefs must be set before construction. The constructor reads the
     * stored config, and may write it back.
     */
    public GlassDetailsAdapter(List<GlassDetails> glassList, TextView titlevalue, Context context, RecyclerView task_recyclerview, OnGlassClickListener listener) {
        this.glassList = glassList;
        this.context = context;
        this.titleView = titlevalue;
        this.listener = listener;
        loadFromPreferences();
    }

    /**
     * Does nothing when no config string is stored. Otherwise each value follows one rule: a field
     * that is already set is written into the config, and an unset field is read from it. This is
     * called only from the constructor, where those fields are still null, so values are read from
     * the config, except frameWidth, which is assigned just before its check.
     */
    private void loadFromPreferences() {
        JSONString = Activity_HomePage.configPrefs.getString("jsonObjString", null);
        if (JSONString != null) { // get the jsonObject from the pref
            JsonParser parser = new JsonParser();
            // Parsing happens before the try, so a malformed stored string throws out of the
            // constructor instead of reaching the handler below.
            JsonObject jobject = parser.parse(JSONString).getAsJsonObject();
            jsonRootObject = jobject;
            String status = String.valueOf(jsonRootObject.get("status"));
            String msg = String.valueOf(jsonRootObject.get("message"));
            JsonObject dataObject1 = jsonRootObject.getAsJsonObject("data");
            dataObject = dataObject1;
            try{
                String ssid = String.valueOf(dataObject1.get("SSID"));
                String userId = String.valueOf(dataObject.get("USERID"));
                configObject = dataObject.getAsJsonObject("config");
                cutsArray = configObject.getAsJsonArray("cuts");
                // Only the first cut is used; an empty cuts array makes get(0) throw
                // IndexOutOfBoundsException.
                cutObject = (JsonObject) cutsArray.get(0);
                glassObject = configObject.getAsJsonObject("glass");
                String dpi = glassObject.get("insidewidth").getAsString();
                String ppi = glassObject.get("insideheight").getAsString();
                if(cutWidth != null && cutHeight != null){
                    cutObject.addProperty("w", cutWidth);
                    cutObject.addProperty("h", cutHeight);
                }else {
                    //w and h
                    cutWidth = cutObject.get("w").getAsString();
                    cutHeight = cutObject.get("h").getAsString();
                }
                String offsetX = cutObject.get("x").getAsString();
                String offsetY = cutObject.get("y").getAsString();
                //Image
                if(imageUrl == null || !imageUrl.equalsIgnoreCase("")){
                    if (!cutObject.get("image").isJsonNull()) {
                        imageUrl = cutObject.get("image").getAsString();
                    }
                }

                // String.valueOf yields the element's JSON text, so a bare number such as 300
                // parses to 300. A quoted value would keep its quotes, and parseInt would throw
                // NumberFormatException.
                int ppiInt = Integer.parseInt(String.valueOf(configObject.get("ppi")));
                String mat_border_width = configObject.get("linethick").getAsString();

                // Stores both the numeric width and its Double text, so a JSON width of 2 becomes
                // 2.0 and "2.0". The read branch below may then replace frameWidth with the
                // element's own string form, "2".
                frameWidth = String.valueOf(frameWidthValue = configObject.get("frameWidth").getAsDouble());
                if(frameName != null){
                    configObject.addProperty("frame_name", frameName);
                }else {
                    frameName = configObject.get("frame_name").getAsString();;
                    System.out.println("SizeItemRecyClerViewAdapter frameName: "+ frameName);
                }

                // frameCode and frameId are null on the first load, so all three values are read
                // from the config; only when all three are set are they written back instead.
                if((frameCode == null) || frameWidth == null || frameId == null){
                    frameWidth = configObject.get("frameWidth").getAsString();;
                    frameCode = configObject.get("frame_code").getAsString();;
                    frameId = configObject.get("frame_id").getAsString();;
                }else {
                    configObject.addProperty("frame_code", frameCode);
                    configObject.addProperty("frameWidth", frameWidth);
                    configObject.addProperty("frame_id", frameId);
                }

                String mat_mat_width = configObject.get("mat_width").getAsString();
                String glass_id = configObject.get("glass_id").getAsString();
                glassId = glass_id;
                System.out.println("GlassItemRecyclerView glass_id getValuesFromArray: "+ glass_id);

                color1Id = configObject.get("color1_id").getAsString();
                color2Id = configObject.get("color2_id").getAsString();
                color2Id = configObject.get("color2_id").getAsString();
                String color1_matName = configObject.get("color1_id").getAsString();
                mat1Id = configObject.get("mat1_id").getAsString();
                mat2Id = configObject.get("mat2_id").getAsString();

                // Serializes the whole root, including any properties added above, and stores it
                // under the same key; apply writes asynchronously.
                JSONString = jsonRootObject.toString();
                SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
                editor.putString("jsonObjString", JSONString);
                editor.apply();

            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public GlassDetailsAdapter.GlassDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // prefs is assigned here and used by the click handler set in onBindViewHolder; this works
        // because every bound holder was created by this method first.
        prefs = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
        if (prefs.contains("key_lastclickedposition")) {
            lastClickedPosition = prefs.getInt("key_lastclickedposition", 0);
        }

        // With a null root, the layout_ attributes on the row's root element in the XML are not
        // applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.glass_details_adapter, null);
        return new GlassDetailsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final GlassDetailsViewHolder holder, final int position) {
        //Custom font implementation
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/productsansregular.ttf");
        Typeface myTypefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/productsansbold.ttf");
        database = FramingDatabase.getInstance(context);
        holder.selectButton.setTypeface(typeface);
        holder.titleText.setText(glassList.get(position).getName()+" "+glassList.get(position).getId());
        final String glassName = glassList.get(position).getName();
        // Each '#' in the description starts a new bullet: "Clear#UV" becomes "● Clear<br> ● UV",
        // shown as two bulleted lines.
        holder.descriptionText.setText(Html.fromHtml("● "+glassList.get(position).getTextDescription().replaceAll("#", "<br> ● ")));
        // Holders are reused, so the button is first reset to the look captured when the holder
        // was created; otherwise a row once marked Selected would keep that style.
        holder.selectButton.setBackground(holder.defaultBackground);
        holder.selectButton.setText(holder.defaultText);
        // The match is by name, ignoring case, not by ID, so two items sharing a name would both
        // show as selected.
        if(GlassFragment.glassName != null) {
            if (glassList.get(position).getName().equalsIgnoreCase(GlassFragment.glassName)) {
                holder.selectButton.setBackground(context.getResources().getDrawable(R.drawable.button_selected));
                holder.selectButton.setText("Selected");
            }
        }
        // Both branches set the same text; showPrice only decides visibility, and INVISIBLE keeps
        // the price's space in the row.
        if (!showPrice){
            holder.priceText.setVisibility(View.INVISIBLE);
            holder.priceText.setText("$" + glassList.get(position).getPrice());
        } else {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText("$" + glassList.get(position).getPrice());
        }
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              prefs.edit().clear();
                // getAdapterPosition is read at click time, so it reflects any moves since
                // binding; the listener receives the same position.
                lastClickedPosition = holder.getAdapterPosition();
                listener.onItemClick(v,holder.getAdapterPosition());
                // Clears every selected flag before setting the clicked one, so at most one item
                // is flagged.
                for (GlassDetails  glassDetail:glassList) {
                    glassDetail.setSelected(false);
                }
                glassList.get(holder.getAdapterPosition()).setSelected(true);
                // The rebind this requests runs on a later layout pass, after this handler has set
                // GlassFragment.glassName below, so the new name decides which button shows
                // Selected.
                notifyDataSetChanged();
                titleView.setText(glassName);
                glassId = glassList.get(position).getId();
                System.out.println("r Glass id selectd"+ glassId);
                glassInfo = database.getGlassName(glassId);
                GlassFragment.glassName = glassName;

                // commit writes synchronously, so the saved name, ID and position are in storage
                // before the preview settings are applied.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("key_glassName", GlassFragment.glassName);
                editor.putString("key_glassId", glassId);
                editor.putInt("key_lastclickedposition", lastClickedPosition);
                editor.commit();
                Log.d("val= ",GlassFragment.frameName+" / "+frameCode+" / "+GlassFragment.frameWidth+" / "+frameId+" / "+GlassFragment.lineThickness+" / "+cutWidth+
                        " / "+cutHeight+" / "+ AppConstants.selectedImage+" / "+color1Id+" / "+color2Id+" / "+glassId+" / "+mat1Id+" / "+mat2Id+" / "+extraInfo);

                // Hands the frame values held in GlassFragment, this adapter's cut size and
                // colour, glass and mat IDs, and AppConstants.matWidthValue to
                // applyPreviewSettings on a new NavigationFragment instance.
                NavigationFragment frg = new NavigationFragment();
                frg.applyPreviewSettings(GlassFragment.frameName,frameCode, GlassFragment.frameWidth,frameId, GlassFragment.lineThickness,
                        cutWidth,cutHeight, AppConstants.matWidthValue,context,color1Id,color2Id,glassId,mat1Id,mat2Id,extraInfo);


            }
        });



    }

    @Override
    public int getItemCount() {
        return glassList.size();
    }


    /**
     * Captures the button's initial background and text at creation, so onBindViewHolder can
     * restore them when the holder is reused.
     */
    public class GlassDetailsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, priceText, descriptionText;
        public Button selectButton;
        private Drawable defaultBackground;
        private CharSequence defaultText;


        public GlassDetailsViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tittle);
            priceText = (TextView) itemView.findViewById(R.id.price);
            descriptionText = (TextView) itemView.findViewById(R.id.description);
            selectButton = (Button) itemView.findViewById(R.id.btnSelect);
            defaultBackground = selectButton.getBackground();
            defaultText = selectButton.getText();
        }
    }

    /**
     * Receives the clicked view and its adapter position at click time, before the selection flags
     * change.
     */
    public interface OnGlassClickListener {
        void onItemClick(View view, int position);
    }
}
