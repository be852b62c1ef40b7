/*
 * Shows a horizontal list of three filter choices, each drawn as a round letter badge.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its ImageView, then
 * onBindViewHolder to draw the badge for a position, and takes the row count from the filter-name
 * array.
 */
package com.velnevio.customframing.Crop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.velnevio.customframing.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private Context context;
    /**
     * The array order sets each row's position, and its length sets the row count; every name must
     * have at least five characters because of the substring below.
     */
    private String[] filterNames = {"No Effect", "BlackAndWhite", "Sepia"};
    SharedPreferences prefs;
    public FilterAdapter(Context  context) {
        this.context = context;
    }
    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        String text = filterNames[position];
        // A new random colour is picked on every bind, so a row can change colour when it scrolls
        // back into view.
        int color = ColorGenerator.MATERIAL.getRandomColor();
        prefs = this.context.getSharedPreferences("IMAGE_URL", Context.MODE_PRIVATE);

        String image_uri=prefs.getString("image_uri", "");
        // text drawable showing the first letters of the filter name
        TextDrawable.IConfigBuilder configBuilder = TextDrawable.builder().beginConfig();
        configBuilder.withBorder(2);
        configBuilder.fontSize(23);
        // substring(0,5) keeps five characters: "Sepia" shows in full, while "No Effect" becomes
        // "No Ef" and "BlackAndWhite" becomes "Black".
        Drawable drawable12=configBuilder.endConfig().round().build(text.substring(0,5), color);
        holder.imageView.setImageDrawable(drawable12);

    }


    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imf_filter_item,parent,false);
        FilterViewHolder holder = new FilterViewHolder(view);
        return holder;

    }


    @Override
    public int getItemCount() {
        return filterNames.length;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder
    {

        public ImageView imageView;

        public FilterViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.effectsviewimage_item);

        }
    }
}
