/*
 * Shows two parallel lists as cards: item i takes its name from labels[i] and its image URL from
 * images[i], loaded with Glide. The card whose label matches selectedLabel without regard to case
 * is highlighted. A tap records that label, passes it and the key to the TextCallback, and moves
 * the green highlight to the tapped card.
 */
package com.velnevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextViewHolder> {
    /**
     * Parallel to images by index. The item count comes from images, so labels needs at least as
     * many entries; for example, 3 images and 2 labels throws when position 2 is bound.
     */
    private ArrayList<String> labels = new ArrayList<>();
    private ArrayList<String> images = new ArrayList<>();

    private Context context;
    /**
     * Must be non-null, since equalsIgnoreCase is called on it at every bind.
     */
    private String selectedLabel;

    private TextCallback listener;
    private String key;
    /**
     * A card is appended on every bind, so recycled cards repeat. Taps use this list only to reset
     * all cards seen so far.
     */
    List<CardView> cardViews = new ArrayList<>();

    public interface TextCallback<T> {
        void onTextSelected(String key, T label);
    }

    public TextAdapter(Context context, ArrayList<String> labels, ArrayList<String> images, String selectedLabel, TextCallback listener, String key) {
        this.labels = labels;
        this.images = images;
        this.context = context;
        this.selectedLabel = selectedLabel;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("ResourceType") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_horizantal_products, parent, false);
        TextViewHolder holder = new TextViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        Log.d("RecyclerViewAdapter", "onBindViewHolder: called.");
        cardViews.add(holder.cardView);
        RequestBuilder<Bitmap> imageRequest = Glide.with(context).asBitmap();
        imageRequest.load(images.get(position));
        imageRequest.into(holder.imageView);
        holder.nameView.setText(labels.get(position));

        // Recomputed on every bind, so recycled cards lose a stale highlight.
        if (selectedLabel.equalsIgnoreCase(labels.get(position))) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.background_green));
        } else {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorBack));
        }

        holder.itemView.setOnClickListener(view -> {
            // After any tap, rebinding highlights the tapped label instead of the initial one.
            selectedLabel = labels.get(position);
            // The listener receives the label string itself, not the image URL or the position.
            listener.onTextSelected(key, labels.get(position));

            // Resets every card seen so far to colorBack before the tapped card is marked green.
            for(CardView cardView: cardViews){
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorBack));
            }
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.background_green));
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from images, not labels; see the labels field for the size rule.
        return images.size();
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        CardView cardView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            nameView = itemView.findViewById(R.id.name);
            cardView = itemView.findViewById(R.id.card);
        }
    }
}
