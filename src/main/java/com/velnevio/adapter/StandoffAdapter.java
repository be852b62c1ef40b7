/*
 * Shows a list of ProductItem as cards with a Glide-loaded image and a color name, and highlights
 * the card whose color name matches selectedLabel without regard to case. Tapping a card passes
 * the item and the key to the StandoffCallback, records its color name as the selection, and moves
 * the green highlight to it. A null item list counts as empty.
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
import com.velnevio.model.ProductItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class StandoffAdapter extends RecyclerView.Adapter<StandoffAdapter.StandoffViewHolder> {
    /**
     * May be null; getItemCount then returns 0, so onBindViewHolder never indexes into it.
     */
    private List<ProductItem> items;

    private Context context;
    /**
     * Must be non-null, since equalsIgnoreCase is called on it at every bind; a tap replaces it
     * with the tapped color name.
     */
    private String selectedLabel;

    private StandoffCallback listener;
    private String key;
    /**
     * A card is added on every bind, so recycled cards repeat. It is used only to clear every
     * highlight before the tapped card is marked.
     */
    List<CardView> cardViews = new ArrayList<>();

    public interface StandoffCallback<T> {
        void onStandoffSelected(String key, T item);
    }

    public StandoffAdapter(Context context, List<ProductItem> items, String selectedLabel, StandoffCallback listener, String key) {
        this.items = items;
        this.context = context;
        this.selectedLabel = selectedLabel;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public StandoffViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("ResourceType") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_standoff_horizantal_products, parent, false);
        StandoffViewHolder holder = new StandoffViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StandoffViewHolder holder, int position) {
        Log.d("RecyclerViewAdapter", "onBindViewHolder: called.");
        cardViews.add(holder.cardView);
        RequestBuilder<Bitmap> imageRequest = Glide.with(context).asBitmap();
        imageRequest.load(items.get(position).getImage());
        imageRequest.into(holder.imageView);
        holder.nameView.setText(items.get(position).getColorName());

        // The highlight is recomputed on every bind, so a recycled card shows the right state for
        // its new item.
        if (selectedLabel.equalsIgnoreCase(items.get(position).getColorName())) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.background_green));
        } else {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorBack));
        }

        // The position captured at bind time picks the item that is reported. The listener runs
        // before selectedLabel changes.
        holder.itemView.setOnClickListener(view -> {
            listener.onStandoffSelected(key, items.get(position));
            selectedLabel = items.get(position).getColorName();

            // All cards seen so far are reset first, so that exactly the tapped card ends up green
            // among those bound.
            for(CardView cardView: cardViews){
                cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorBack));
            }

            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.background_green));
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 instead of throwing.
        return items != null ? items.size(): 0;
    }

    public class StandoffViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameView;
        CardView cardView;

        public StandoffViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            nameView = itemView.findViewById(R.id.name);
            cardView = itemView.findViewById(R.id.card);
        }
    }
}
