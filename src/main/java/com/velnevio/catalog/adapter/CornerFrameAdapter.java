/*
 * Binds MouldingDetails into the same row layout used for collage frames, showing a name, a
 * per-square-foot price and a corner image fetched with Glide by each row's frame code.
 */
package com.velnevio.catalog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.R;
import com.velnevio.customframing.model.MouldingDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class CornerFrameAdapter extends RecyclerView.Adapter<CornerFrameAdapter.CornerFrameViewHolder> {

    private List<MouldingDetails> frameItems;
    private Context context;
    private String frameCode;


    /**
     * Only the context and the list are kept. The list is held by reference and must be non-null,
     * since its size is read here.
     */
    public CornerFrameAdapter(Context context, List<MouldingDetails> frameItems, String imageWidth, String imageHeight) {
        this.frameItems = frameItems;
        this.context = context;
        System.out.println("---collageAllFrameList Array size" + frameItems.size());

    }

    @Override
    public void onBindViewHolder(CornerFrameViewHolder holder, final int position) {

        holder.frameName.setText(frameItems.get(position).getName());
        // For example, a price of 30 renders as "$30/sqft".
        holder.framePrice.setText("$" + frameItems.get(position).getPrice() + "/sqft");

        holder.frameGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // This field is reassigned on every bind and ends up holding the last bound row's code.
        frameCode = frameItems.get(position).getCode();
        final String collageFrameImage = "https://www.gallery-shop.example/products/image-corner-wom-tight/framed-art/wom/" + frameCode + "/small/corner-image.jpg?v=25";


        // Glide.with(context) ties the request to that context's lifecycle. Because RequestBuilder
        // is used as a raw type, placeholder returns the erased options type, so the result is
        // cast back before into.
        RequestBuilder collageCreater = Glide.with(context).load(collageFrameImage);
        collageCreater = (RequestBuilder) collageCreater.placeholder(R.drawable.collage_frame);
        // Calling into on a recycled holder replaces any earlier request for the same ImageView.
        collageCreater.into(holder.frameImage);
    }

    @Override
    public CornerFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.collage_frame_row, parent, false);
        // Uses the same row layout as CollageFrameAdapter, so the holder looks up the same ids.
        return new CornerFrameViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return frameItems.size();
    }

    public class CornerFrameViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout frameGrid;
        ImageView frameImage;
        TextView frameName;
        TextView framePrice;

        public CornerFrameViewHolder(View itemView) {
            super(itemView);
            frameGrid = (RelativeLayout) itemView.findViewById(R.id.framesGrid);
            frameImage = (ImageView) itemView.findViewById(R.id.ivCollageFrame);
            frameName = (TextView) itemView.findViewById(R.id.tvFrameName);
            framePrice = (TextView) itemView.findViewById(R.id.tvFramePrice);
        }
    }
}
