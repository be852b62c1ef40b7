/*
 * Lists decor options, each row showing a price text and an image loaded with Glide. Every
 * KeyValue supplies both parts: its value is the price text and its key is what Glide loads, and
 * the size of the list decides how many rows there are.
 */
package com.velnevio.customframing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.R;
import com.velnevio.customframing.model.KeyValue;

import java.util.List;

public class DecorAdapter extends RecyclerView.Adapter<DecorAdapter.DecorViewHolder> {

    private List<KeyValue> items;
    private Context context;

    public DecorAdapter(List<KeyValue> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(DecorViewHolder holder, int position) {
        holder.priceText.setText(items.get(position).getValue());

        // No disk cache is used, so each bind fetches the image again instead of reusing a stored
        // copy; centering inside keeps the whole image visible without cropping.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .optionalCenterInside()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .priority(com.bumptech.glide.Priority.HIGH)
                .dontAnimate()
                .dontTransform();

        com.bumptech.glide.Glide.with(context).load(items.get(position).getKey()).apply(options).into(holder.imageView);
    }

    @Override
    public DecorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout parameters from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_decor, viewGroup, false);
        return new DecorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DecorViewHolder extends RecyclerView.ViewHolder {
        TextView priceText;
        ImageView imageView;

        public DecorViewHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.price);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
