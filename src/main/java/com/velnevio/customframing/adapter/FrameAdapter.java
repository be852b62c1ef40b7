/*
 * Lists picture-frame mouldings in a grid or list RecyclerView, showing each one's name and corner
 * image and marking the chosen frame. On construction it loads the saved configuration JSON from
 * Activity_HomePage.configPrefs into static fields and copies the frame, glass, colour and mat
 * values into the adapter. Tapping a row stores the chosen frame in several SharedPreferences
 * files and writes its name, code, width, id and lip width into the shared config JSON. It then
 * saves that JSON back and hands all values to NavigationFragment.applyPreviewSettings. Static
 * fields hold the selection and the parsed JSON, so every instance shares them.
 */
package com.velnevio.customframing.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.Hepler.BitmapCache;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.NavigationFragment;
import com.velnevio.customframing.R;
import com.velnevio.customframing.model.MouldingDetails;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.List;
import com.velnevio.customframing.Hepler.ApiConfig;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    /**
     * Index of the last tapped row; the list layout uses it to place the selection marker.
     */
    public int lastCheckedPosition = 0;
    /**
     * Id of the chosen frame, shared by all instances and seeded from the key_frame_id preference.
     */
    public static String selectedFrameId = null;
    /**
     * Root of the parsed config. configJson is a child of it, so edits made through configJson
     * appear in cachedJson.toString().
     */
    public static JsonObject cachedJson = null;
    public static JsonObject configJson = null;
    /**
     * Holds a frame id string, not an index; refreshed from key_position on each bind and set on
     * each tap.
     */
    static String lastPosition="1";
    /**
     * Shared bitmap cache looked up by frame code in onBindViewHolder.
     */
    BitmapCache bitmapCache = MyApplication.getHelper();
    private List<MouldingDetails> frames;
    String imageUrl;
    private String changeType;
    String  color1Id,color2Id;
    Context context;

String mat1Id,mat2Id;
    public static interface FrameChangeListener{
        public void onFrameChange();
    }
    /**
     * onCreateViewHolder inflates the list row only for 1 and the grid row otherwise, while
     * onBindViewHolder uses id-based marking only for 0.
     */
    private final int viewType;
    /**
     * Set by onCreateViewHolder just before the holder is built; the holder constructor looks up
     * its views through it.
     */
    View currentRowView;
    /**
     * Values copied from the config by restoreState and overwritten by a row tap, then passed to
     * applyPreviewSettings.
     */
    private String frameName,frameCode,frameId,lipWidth,glassId;
    String frameWidth;
    private SharedPreferences prefs,tabPrefs;
    public FrameAdapter(Context context, List<MouldingDetails> frames, int viewType, RecyclerView recyclerView) {
        this.frames=frames;
        this.context=context;
        this.viewType=viewType;
        SharedPreferences prefs2 = context.getSharedPreferences(
                "mat_type_selection", Context.MODE_PRIVATE);
        prefs = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
        // Only an existing key overrides the static value, so an earlier instance's selection
        // survives when the key is absent.
        if (prefs.contains("key_frame_id")) {
            selectedFrameId = prefs.getString("key_frame_id", "");
        }

        // Needs the config preference to hold a JSON object; see restoreState.
        restoreState();

        SharedPreferences prefs1 = context.getSharedPreferences(
                "SaveImageUrl", Context.MODE_PRIVATE);
        String name1 = prefs1.getString("userUplodedImageUrl",
                "No name defined");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            byte[] byteArray = null;
            if (name1 != null) {
                byteArray = name1.getBytes(StandardCharsets.UTF_8);
            }
        }


    }
    JsonObject cutJson,glassJson;
    String jsonString;
    JsonObject dataJson;
    JsonArray cutsArray;
    private String imageName;
    private String width;
    private String height;
    // Loads the saved frame configuration and syncs it with the current selection.
    private void restoreState() {
        // The parse and getAsJsonObject run outside the try, so an empty or non-object string
        // throws out of the constructor.
        jsonString = Activity_HomePage.configPrefs.getString("jsonObjString", "");
        JsonParser parser = new JsonParser();
        JsonObject json=parser.parse(jsonString).getAsJsonObject();
        cachedJson=json;
        String status=String.valueOf(json.get("status"));
        String message=String.valueOf(json.get("message"));
        // The expected shape is data holding config, which holds a cuts array, a glass object and
        // the frame, mat, colour and glass ids.
        dataJson = json.getAsJsonObject("data");
        // Any missing key below throws, is printed, and leaves the later fields unset. The mat ids
        // and color2_id have inner tries, so their absence only skips those lines.
        try {
            String SSID=String.valueOf(dataJson.get("SSID"));
            String userId=String.valueOf(dataJson.get("USERID"));
            configJson = dataJson.getAsJsonObject("config");
            cutsArray = configJson.getAsJsonArray("cuts");
            // Only the first cut is used.
            cutJson = (JsonObject) cutsArray.get(0);
            glassJson = configJson.getAsJsonObject("glass");

            // These reads act as checks: a missing glass size key throws here and skips the rest
            // of the restore.
            glassJson.get("insidewidth").getAsString();
            glassJson.get("insideheight").getAsString();

            // With no size held, the size is taken from the cut. Otherwise the held size is
            // written into the cut and the JSON string refreshed.
            if(width==null||height==null){
                width = cutJson.get("w").getAsString();
                height = cutJson.get("h").getAsString();
            }else{
                cutJson.addProperty("w", width);
                cutJson.addProperty("h", height);
                jsonString=cachedJson.toString();
            }

            String x = cutJson.get("x").getAsString();
            String y = cutJson.get("y").getAsString();
            // The cut's image name is copied unless imageName is already empty, and never from a
            // JSON null.
            if(imageName==null||!imageName.equalsIgnoreCase("")){
                if(!cutJson.get("image").isJsonNull()){
                    imageName = cutJson.get("image").getAsString();
                }
            }

            String ppi = String.valueOf(configJson
                    .get("ppi"));
            // A held lip width is pushed into the config. Otherwise it is read as a double, so a
            // stored 1 becomes the string 1.0.
            if (lipWidth!=null) {
                configJson.addProperty("linethick",lipWidth);
            }else{
                lipWidth = String.valueOf(configJson.get("linethick").getAsDouble());
            }
            // NavigationFragment.frameName wins when set; when it is not, the config's name is
            // copied into it so both agree.
            if (NavigationFragment.frameName != null) {
                frameName=NavigationFragment.frameName;
                configJson.addProperty("frame_name", frameName);
            } else {
                frameName = configJson.get("frame_name")
                        .getAsString();
                NavigationFragment.frameName=frameName;
            }

            // All three are read from the config unless each is already held, in which case they
            // are written back instead.
            if((frameCode ==null)||(frameWidth ==null)||(frameId ==null)){
                frameWidth = configJson.get("frameWidth")
                        .getAsString();
                frameCode = configJson.get("frame_code")
                        .getAsString();
                frameId = configJson.get("frame_id").getAsString();
            }else{
                configJson.addProperty("frame_code",
                        frameCode);
                configJson.addProperty("frameWidth",frameWidth);
                configJson.addProperty("frame_id",frameId);
            }


            // Throws when mat_width is missing or not numeric, ending the restore before the glass
            // and colour ids.
            configJson.get("mat_width").getAsDouble();


            glassId = configJson
                    .get("glass_id").getAsString();

            color1Id= configJson
                    .get("color1_id").getAsString();
            // Mats are optional; a missing mat1_id leaves both mat ids unset.
            try{
                mat1Id= configJson
                        .get("mat1_id").getAsString();
                mat2Id=configJson
                        .get("mat2_id").getAsString();
            }catch (Exception e){

            }
            // The config is saved back to preferences only when color2_id reads successfully.
            try{
                color2Id= configJson
                        .get("color2_id").getAsString();

                jsonString=cachedJson.toString();
                SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
                editor.putString("jsonObjString", jsonString);
                editor.apply();
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Holds the name, corner image, selection marker and the image container that receives taps.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder{
        public TextView frameName;
        public ImageView cornerImage;
        public RelativeLayout selectionLayout;
        RelativeLayout imageContainer;
        public FrameViewHolder(final View itemView){
            super(itemView);
            frameName = itemView.findViewById(R.id.frameName);
            cornerImage = itemView.findViewById(R.id.ivFrameCornerImage);
            ImageView selectionImageView = itemView.findViewById(R.id.ivSelectionImage);
            selectionLayout = itemView.findViewById(R.id.rlSelectionImage);
            // Found through currentRowView, which onCreateViewHolder sets to this holder's own row
            // just before construction.
            LinearLayout customRowContainer=currentRowView.findViewById(R.id.llCustomRowContainer);
            imageContainer=currentRowView.findViewById(R.id.rlImageContainer);
            ImageView frameImage = currentRowView.findViewById(R.id.ivFrameImage);

            ImageView borderImage = currentRowView.findViewById(R.id.borderView);
            ImageView frameCornerImage = currentRowView.findViewById(R.id.imgCorner);
            ImageView customRowFrame=currentRowView.findViewById(R.id.ivCustomRowFrame);
        }
    }

    @Override
    public void onBindViewHolder(final FrameViewHolder holder, final int i) {
        System.out.println("position--------------"+i);
            MouldingDetails frame = frames.get(i);

            System.out.println("image url-----"+imageUrl);
        if(i==0){
            System.out.println("frame code -sssss--------"+frame.getCode()+" "+ frame.getName()+" "+ frame.getId());

        }


        // The corner image URL is built from the frame code under ApiConfig.shop's base.
        String frameImageUrl=ApiConfig.shop("https://www.shop.example/products/image-corner-wom-tight/framed-art/wom/") + frame.getCode()+"/small/corner-image.jpg?v=25";
        System.out.println("frame url  "+frameImageUrl);
        RequestCreator requestCreator;
        requestCreator = Picasso.get().load(
                frameImageUrl);

        requestCreator.noFade();
        requestCreator.into(holder.cornerImage);

            // When the shared cache already has a bitmap for this code, it is set on the view
            // directly.
            if (bitmapCache.hasBitmap(frame.getCode())) {
                holder.cornerImage.setImageBitmap(bitmapCache.getBitmap(frame.getCode()));
            }

        holder.frameName.setText(frame.getName());
        SharedPreferences prefs1 = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
        // Re-read on every bind, so grid marking follows the last saved frame id; the default
        // applies when nothing was saved.
        lastPosition =prefs1.getString("key_position","2");
        // The listener uses the position i captured at bind time; the rebind after
        // notifyDataSetChanged captures fresh ones.
        holder.imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeType ="FRAME_CHANGE";
                // Set before the rebind. Rebinding re-reads key_position, and apply() below
                // updates it in memory before the posted rebind runs.
                lastPosition =frames.get(i).getId();
                lastCheckedPosition = i;
                System.out.println("Selected lastCheckedPosition: " + lastCheckedPosition);
                notifyDataSetChanged();
                frameName = frames.get(i).
                        getName();
                System.out.println("Selected frameName: " + frameName);
                frameCode =
                        frames.get(i).getCode();
                System.out.println("Selected framecode: " + frameCode);
                selectedFrameId= frames.get(i).getId();
                prefs = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
                prefs.edit().clear();
                // key_position stores the frame id that grid marking compares against.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("key_position", lastPosition);
                editor.putString("key_frame_id", selectedFrameId);
                editor.apply();
                // The code and name also go to the app-wide data preferences.
                SharedPreferences.Editor editor1 = MyApplication.getDataPrefs().edit();
                editor1.putString("New_Frame_Code", frames.get(i).getCode());
                editor1.putString("Frame_Name", frames.get(i).getName());
                editor1.apply();
                // Equals the tapped frame's width, since lastCheckedPosition was set to i above.
                String selectedFrameWidth =frames.get(lastCheckedPosition).getWidth();
                System.out.println("Selected framewidth: " + selectedFrameWidth);
                frameWidth =frames.get(i).getWidth();
                System.out.println("Selected framewidth: " + frameWidth);
                frameId = frames.get(i).getId();
                System.out.println("Selected frameId: " + frameId);

                lipWidth=frames.get(i).getLipWidth();
                System.out.println("selected_frame_lipwidth: "+lipWidth);
                // Writes the tapped frame into the shared config, then saves the whole tree under
                // jsonObjString for the next restoreState.
                configJson.addProperty("frame_name",frameName);
                configJson.addProperty("frame_code",frameCode);
                configJson.addProperty("frameWidth",frameWidth);
                configJson.addProperty("frame_id",frameId);
                configJson.addProperty("linethick",lipWidth);
                jsonString=cachedJson.toString();
                SharedPreferences.Editor uploadeditor = Activity_HomePage.configPrefs.edit();
                uploadeditor.putString("jsonObjString", jsonString);
                uploadeditor.apply();
                tabPrefs=context.getSharedPreferences("TAB_STATUS",Context.MODE_PRIVATE);
                SharedPreferences.Editor tabEditor = tabPrefs.edit();
                tabEditor.putString("FRAME_TAB", "frameTab"); //saved for keeping status
                tabEditor.apply();
                // A new fragment instance is created only to call applyPreviewSettings with the
                // current frame, size, colour, glass and mat values. Width and height are those
                // restoreState took from the first cut.
                NavigationFragment fragment = new NavigationFragment();
                fragment.applyPreviewSettings(frameName, frameCode, frameWidth, frameId, lipWidth,width,height,AppConstants.previewOption,
                        context,color1Id,color2Id,glassId,mat1Id,mat2Id,changeType);

            }
        });

        // Grid marking compares ids: the row whose id equals lastPosition, ignoring case, shows
        // the marker. With no selected id, the index resets to 0 and marker visibility is not
        // touched.
        if(viewType==0) {
            if (selectedFrameId != null) {
                if (lastPosition.equalsIgnoreCase(frames.get(i).
                        getId())) {
                    holder.selectionLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.selectionLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                lastCheckedPosition = 0;
            }
        }else{
            // List marking uses the index, and only while the frame at lastCheckedPosition carries
            // the selected id; otherwise visibility stays as the recycled view had it.
            if(selectedFrameId!=null&&(frames.size()>=lastCheckedPosition && frames.
                    get(lastCheckedPosition).getId().equalsIgnoreCase(selectedFrameId))){
                if (lastCheckedPosition==i) {
                    holder.selectionLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.selectionLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The layout depends on the constructor's viewType field, not on the parameter i.
        if(viewType==1){
            currentRowView =LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_list_row,parent,false);
        }else{
            currentRowView =LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_grid_row,parent,false);
        }

        FrameViewHolder frameViewHolder=new FrameViewHolder(currentRowView);
        return frameViewHolder;
    }

    @Override
    public void onViewRecycled(FrameViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears Glide's whole memory cache on every recycled row.
        Glide.get(context).clearMemory();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }
}
