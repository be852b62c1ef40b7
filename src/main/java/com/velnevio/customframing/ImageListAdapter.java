/*
 * Feeds an AdapterView with thumbnails of Material items, loading each item's file path through
 * Glide into a recycled row view whose ImageView is cached in an AlbumViewHolder tag.
 */
package com.velnevio.customframing;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velnevio.customframing.model.Material;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<Material> images;

    public ImageListAdapter(Activity activity, ArrayList<Material> images) {

        this.activity = activity;
        this.images = images;
        // A null list throws NullPointerException here, before any row is built.
        System.out.println("ImageList Size: " + images.size());
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the Material, so callers that need the item must index
        // the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AlbumViewHolder holder;


        // A new row is inflated only when no recycled view is offered; its holder goes into the
        // tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            holder = new AlbumViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.single_album_row, parent, false);


            holder.imageView = convertView.findViewById(R.id.galleryImage);
            ImageView imgSelected = convertView.findViewById(R.id.ivImageSelected);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        // Load the image file into holder.imageView; load errors are ignored
        try {

            Glide.with(activity).load(new File(images.get(position).getPath())).into(holder.imageView);
        } catch (Exception e) {

        }

        return convertView;
    }


}
