/*
 * Shows the glass groups as a row of round labels and, when a group is tapped, fills a second,
 * horizontal RecyclerView with a GlassItemAdapter for that group's entries. The tapped index is
 * saved in the glass_mainitem_selectionpref preferences and restored by the constructor, which
 * only sets the highlight; the second list is filled only from the click handler. For each glass
 * that the item adapter reports, its name is saved in the app's data preferences and its image is
 * loaded into the host screen's ivGlassImage view.
 */
package com.velnevio.customframing.Word_CutOut.glass;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.R;
import com.velnevio.customframing.Word_CutOut.Word_Cut_Out_Demo_Preview;
import com.velnevio.customframing.model.ItemGroup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import com.velnevio.customframing.Hepler.ApiConfig;

public class GlassSizeAdapter extends RecyclerView.Adapter<GlassSizeAdapter.SizeViewHolder> {
    public Context context;
    public ArrayList<ItemGroup> sizeItems;
    /**
     * The second list, supplied by the host screen; each tap on a group replaces its adapter.
     */
    public RecyclerView recyclerView;
    public int selectedPosition;
    /**
     * Id of the first entry in the last tapped group, set only in the click handler.
     */
    public String firstSubItemId;
    public SharedPreferences mainPrefs;
    private SharedPreferences subPrefs;

    class SizeViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        /**
         * One layout manager per holder, created up front and handed to recyclerView each time
         * this holder is tapped.
         */
        LinearLayoutManager layoutManager;

        public SizeViewHolder(final View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.section_label);
            layoutManager
                    = new LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false);

            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the item adapter's preferences first drops the index stored for the
                    // previous group before the new adapter writes its own.
                    subPrefs = context.getSharedPreferences("glass_subitem_selectionpref", context.MODE_PRIVATE);
                    subPrefs.edit().clear().apply();
                    selectedPosition = getAdapterPosition();
                    // A tap that arrives while the data is changing can report NO_POSITION; such
                    // taps are ignored.
                    if (selectedPosition != RecyclerView.NO_POSITION) {
                        System.out.println("Clicked POSITION OF itemPosition: " + selectedPosition);
                        notifyDataSetChanged();

                        SharedPreferences.Editor editor = mainPrefs.edit();
                        editor.putInt("glass_lastMainSizeSelected", selectedPosition);
                        editor.commit();

                        ItemGroup section = sizeItems.get(selectedPosition);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setNestedScrollingEnabled(false);

                        // A group with no entries throws IndexOutOfBoundsException here, before
                        // any adapter is set.
                        firstSubItemId = section.getItems().get(0).getId();
                        System.out.println("SELECTED GLASS SUB ITEMS FIRST ITEM ID: " + firstSubItemId);

                        recyclerView.setLayoutManager(layoutManager);
                        // The new adapter starts at the entry matching
                        // GlassFragment.defaultGlassId, or at entry 0, and its binds call the
                        // listener below.
                        GlassItemAdapter itemAdapter = new GlassItemAdapter(context, section.getItems(), new GlassItemAdapter.GlassSelectionListener() {

                            @Override
                            public void onGlassSelected(String name, String priceperfoot, String text_description, String imagepath) {
                                System.out.println("GLASS NAME: " + name);
                                System.out.println("GLASS priceperfoot: " + priceperfoot);
                                System.out.println("GLASS text_description: " + text_description);
                                System.out.println("GLASS imagepath: " + imagepath);


                                SharedPreferences.Editor editor = MyApplication.getDataPrefs().edit();
                                editor.putString("Glass_Name", name);
                                editor.apply();

                                // Image paths are appended to the value ApiConfig.shop returns for
                                // the shop address; for example, "/img/g1.jpg" is added after that
                                // value.
                                String imgPath = ApiConfig.shop("https://www.shop.example") + imagepath;
                                System.out.println("GLASS IMAGE URL Update: " + imgPath);

                                // The memory cache is skipped while the disk cache stays on, so
                                // each load decodes the image again; because the listener fires on
                                // every bind, this load can run several times after one tap.
                                RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true);
                                RequestBuilder<Drawable> glideRequest = Glide.with(context).load(imgPath).apply(options);
                                glideRequest.thumbnail(0.5f);
                                glideRequest.into((ImageView) ((Activity) context).findViewById(R.id.ivGlassImage));
                            }
                        });
                        recyclerView.setAdapter(itemAdapter);
                    }
                }
            });
        }
    }

    public GlassSizeAdapter(Context context, ArrayList<ItemGroup> sizeItems, RecyclerView itemRecyclerView) {
        this.context = context;
        this.sizeItems = sizeItems;
        this.recyclerView = itemRecyclerView;

        mainPrefs = context.getSharedPreferences("glass_mainitem_selectionpref", context.MODE_PRIVATE);

        context.getSharedPreferences("mat_type_selection", context.MODE_PRIVATE);
        // Without a saved index, selectedPosition keeps its default of 0, so the first group is
        // highlighted.
        if (mainPrefs.contains("glass_lastMainSizeSelected")) {
            selectedPosition = mainPrefs.getInt("glass_lastMainSizeSelected", 0);
            System.out.println("glass_lastSelected: " + selectedPosition);
        }
    }

    @NonNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_glass_custom_row, parent, false);
        return new SizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SizeViewHolder holder, int position) {
        ItemGroup section = sizeItems.get(position);
        holder.label.setText(section.getGroupName());
        // Uses the same highlight scheme as GlassItemAdapter; both branches set the background and
        // the text colour because holders are recycled.
        if (position == selectedPosition) {
            holder.label.setBackgroundResource(R.drawable.opening_white_circle);
            holder.label.setTextColor(context.getResources().getColor(R.color.medium_gray));
        } else {
            holder.label.setBackgroundResource(R.drawable.circle_glass);
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return sizeItems.size();
    }
}
