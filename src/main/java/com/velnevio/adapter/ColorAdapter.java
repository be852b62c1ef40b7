/*
 * Shows a list of Border items as option cards, each with a Glide-loaded image and a name, and
 * highlights the card whose name matches selectedColor. Tapping a card passes that Border and the
 * adapter's tag to the ColorCallback and moves the green highlight to it. An item named "color",
 * in any case, shows an extra view that opens a color picker; the picked color is painted onto
 * that view by ColorSelectListener.
 */
package com.velnevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.R;
import com.velnevio.model.Border;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import top.defaults.colorpicker.ColorPickerPopup;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";

    private ArrayList<Border> colors = new ArrayList<>();

    private Context context;
    /**
     * Compared without regard to case against each border name during binding, so it must be
     * non-null. It is updated to the tapped border's name so that rebinding keeps the highlight on
     * that border.
     */
    private String selectedColor;

    private ColorCallback listener;
    private String tag;
    /**
     * A card is appended on every bind, so a recycled card can appear more than once. The click
     * handler uses this list only to reset every card seen so far to colorBack.
     */
    List<CardView> cardViews = new ArrayList<>();

    public interface ColorCallback<T> {
        void onColorSelected(String tag, T border);
    }

    public ColorAdapter(Context context, ArrayList<Border> colors, String selectedColor, ColorCallback listener, String tag) {
        this.colors = colors;
        this.context = context;
        this.selectedColor = selectedColor;
        this.listener = listener;
        this.tag = tag;
        notifyDataSetChanged();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("ResourceType") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_horizantal_options, parent, false);
        ColorViewHolder holder = new ColorViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ColorViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: called.");
        cardViews.add(holder.cardView);
        RequestBuilder<Bitmap> imageRequest = Glide.with(context).asBitmap();
        imageRequest.load(colors.get(position).getBorderUrl());
        imageRequest.into(holder.imageView);
        holder.nameView.setText(colors.get(position).getBorderName());

        // Green marks the selected border; every other card gets the plain back color.
        if (selectedColor.equalsIgnoreCase(colors.get(position).getBorderName())) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.background_green));
        } else {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorBack));
        }

        // The picker opens at red with brightness and alpha sliders; the observer receives the
        // view that was clicked.
        holder.colorView.setOnClickListener(view -> {
            ColorPickerPopup.Builder builder = new ColorPickerPopup.Builder(context);
            builder.initialColor(Color.RED);
            builder.enableBrightness(true);
            builder.enableAlpha(true);
            builder.okTitle("Select");
            builder.cancelTitle("Cancel");
            builder.showIndicator(true);
            builder.build().show(view, new ColorSelectListener(ColorAdapter.this, view));
        });

        // Only the item named "color" shows the picker trigger; on recycled holders it is hidden
        // again for every other item.
        if (colors.get(position).getBorderName().equalsIgnoreCase("color")) {
            holder.colorView.setVisibility(View.VISIBLE);
        }else{
            holder.colorView.setVisibility(View.GONE);
        }

        // position is captured at bind time. The listener is called first, then the selection and
        // the highlight move to this card.
        holder.itemView.setOnClickListener(view -> {
            listener.onColorSelected(tag, colors.get(position));
            selectedColor = colors.get(position).getBorderName();

            for(CardView cardView: cardViews){
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorBack));
            }

            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.background_green));
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }


    public class ColorViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameView;
        CardView cardView;
        View colorView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            nameView = itemView.findViewById(R.id.name);
            cardView = itemView.findViewById(R.id.card);
            colorView = itemView.findViewById(R.id.color_view);
        }


    }
}
