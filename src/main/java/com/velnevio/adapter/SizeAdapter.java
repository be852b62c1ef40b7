/*
 * Shows each ItemSummary as a canvas size row with its size and total text. The constructor keeps
 * only the list and ignores the context, the selected size, the listener and the key. Tapping a
 * row does nothing, and SizeCallback declares no methods.
 */
package com.velnevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.R;
import com.velnevio.model.ItemSummary;

import java.util.ArrayList;
import java.util.List;

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.SizeViewHolder> {
    private List<ItemSummary> sizes = new ArrayList<>();

    public interface SizeCallback<T>{

    }

    /**
     * Only sizes is stored, so neither selection highlighting nor selection callbacks are
     * possible. The list must be non-null, because getItemCount calls size on it.
     */
    public SizeAdapter(Context context, List<ItemSummary> sizes, String selectedSize, SizeCallback listener, String key) {
        this.sizes = sizes;
        notifyDataSetChanged();
    }

    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("ResourceType") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_canvas_size_options, parent, false);
        SizeViewHolder holder = new SizeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SizeViewHolder holder, int position) {
        Log.d("RecyclerViewAdapter", "onBindViewHolder: called.");
        ItemSummary itemSummary = sizes.get(position);
        // The size and the total of the same summary fill the two text views of the row.
        holder.sizeView.setText(itemSummary.getSize());
        holder.priceView.setText(itemSummary.getTotal());

        // The empty listener makes rows clickable without any effect.
        holder.itemView.setOnClickListener(view -> {

        });

    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }

    public class SizeViewHolder extends RecyclerView.ViewHolder {
        TextView sizeView;
        TextView priceView;

        public SizeViewHolder(@NonNull View itemView) {
            super(itemView);
            sizeView = itemView.findViewById(R.id.tv_size);
            TextView textView = itemView.findViewById(R.id.tv_cover);
            priceView = itemView.findViewById(R.id.tv_price);
        }
    }
}
