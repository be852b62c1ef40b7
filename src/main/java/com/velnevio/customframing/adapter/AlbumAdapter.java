/*
 * Shows a list of albums, each row holding a round cover image loaded through Glide and a title
 * rendered from HTML, and reports taps back through OnItemClickListener. The constructor reads the
 * display metrics once so dpToPx can convert sizes later. RecyclerView then calls
 * onCreateViewHolder to inflate rows and onBindViewHolder to fill them from the shared albums
 * list, whose size it reads in getItemCount. Each holder registers itself on three views, so a tap
 * on the cover, the title or the area around them reaches the same callback with the row's
 * position.
 */
package com.velnevio.customframing.adapter;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.R;
import com.velnevio.customframing.model.ItemInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    private Context context;
    public ArrayList<ItemInfo> albums;
    public OnItemClickListener listener;
    DisplayMetrics displayMetrics;
    int coverSize;

    public AlbumAdapter(Context context, ArrayList<ItemInfo> albumList, OnItemClickListener listener) {
        this.context = context;
        this.albums = albumList;
        this.listener = listener;

        // With a null context the metrics stay null and coverSize stays 0, so dpToPx must not be
        // called on such an adapter.
        if (context != null) {
            displayMetrics = context.getResources()
                    .getDisplayMetrics();
            coverSize = dpToPx(500);
        }
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        ItemInfo album = albums.get(position);
        // Any failure while loading the image or setting the title is only printed, so one bad
        // album does not stop other rows from binding.
        try
        {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                    .priority(com.bumptech.glide.Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .optionalCenterInside()
                    .dontTransform();
            com.bumptech.glide.RequestBuilder thumbnail = com.bumptech.glide.Glide.with(context).load(album.getUrl()).apply(options);

            thumbnail.thumbnail(0.5f);
            thumbnail.into(holder.coverImage);
            // Titles are parsed as HTML, so tags in the text show as formatting rather than as
            // literal characters.
            holder.nameText.setText(Html.fromHtml(album.getTitle()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    public int dpToPx(int dp) {
        // Scales by the horizontal pixel density over the 160 dpi baseline: with xdpi 320, 500 dp
        // gives round(500 * 2) = 1000 px.
        int i = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return i;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_album_list_item, null);
        return new AlbumViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public CircleImageView coverImage;
        public TextView nameText;
        RelativeLayout clickArea;

        public AlbumViewHolder(View itemView)
        {
            super(itemView);
            coverImage = itemView.findViewById(R.id.albumCover);
            nameText = itemView.findViewById(R.id.albumName);
            clickArea=itemView.findViewById(R.id.albumclick);

            coverImage.setOnClickListener(this);
            nameText.setOnClickListener(this);
            clickArea.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // With no listener set, taps on any of the three views are ignored.
            if (listener != null) {
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
