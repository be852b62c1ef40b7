/*
 * Shows a list of MouldingDetails as collage frame rows, each with a name, a per-square-foot price
 * and a remote frame image built from the collage id and the row's code. When previewMode is "0",
 * tapping a row opens the collage preview screen. Otherwise the tap stores the row's code in the
 * preview activity's static collageFrameSku and tells the hosting context through
 * DataChangeListener.
 */
package com.velnevio.catalog.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.callbacks.DataChangeListener;
import com.velnevio.collage_framing.activities.Collage_PreviewWithTabsActivity;
import com.velnevio.customframing.R;
import com.velnevio.customframing.model.MouldingDetails;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class CollageFrameAdapter  extends RecyclerView.Adapter<CollageFrameAdapter.CollageFrameViewHolder>{

    /**
     * Held by reference and not copied, so the row count follows the caller's list.
     */
    private List<MouldingDetails> frameItems;
    private Context context;
    /**
     * Overwritten on every bind, so it holds the code of the most recently bound row.
     */
    private String frameCode;
    /**
     * Compared with "0" on each tap; any other value, null included, takes the store-and-notify
     * branch.
     */
    private String previewMode="";
    private String collageId="";

    public CollageFrameAdapter(Context context, List<MouldingDetails> frameItems,String collageID,String is_Preview) {
        this.frameItems = frameItems;
        this.context = context;
        this.collageId=collageID;
        this.previewMode=is_Preview;
        // size() is called on the list here, so a null list throws during construction.
        System.out.println("---collageAllFrameList Array size" + frameItems.size());

    }

    @Override
    public void onBindViewHolder(CollageFrameViewHolder holder, final int position) {

        holder.frameName.setText(frameItems.get(position).getName());
        // The price is concatenated as is; for example, a price of 12.5 shows as "$12.5/sqft".
        holder.framePrice.setText("$" + frameItems.get(position).getPrice() + "/sqft");

        holder.frameGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("0".equals(previewMode)){
                    System.out.println("--63 collageAllframe adapter");
                    Intent intent = new Intent(context, Collage_PreviewWithTabsActivity.class);
                    context.startActivity(intent);
                }
                else {
                    // This static field is shared with the preview activity and is set before the
                    // listener call, so the activity can read the new code when notified. The
                    // context must implement DataChangeListener or the cast throws.
                    Collage_PreviewWithTabsActivity.collageFrameSku = frameItems.get(position).getCode();

                    System.out.println("FRAMECODE OF FRAME: " + Collage_PreviewWithTabsActivity.collageFrameSku);

                    ((DataChangeListener)context).onDataChanged();
                }
            }
        });


        frameCode = frameItems.get(position).getCode();
        System.out.println("COLLAGE FRAME CODE: " + frameCode);
        // The image path embeds both the constructor's collage id and this row's code, so each row
        // shows its own frame on that collage.
        final String collageFrameImage = "https://cdn6.gallery-shop.example/products/collage/"+collageId+"/61/image_89/" + frameCode + "/10.jpg?v=48";
        System.out.println("COLLAGE URL collageFrameImage: " + collageFrameImage);

        RequestCreator collageCreater = Picasso.get().load(collageFrameImage);
        // The local drawable stays in the view until the download completes.
        collageCreater.placeholder(R.drawable.collage_frame);
        collageCreater.into(holder.frameImage);
    }

    @Override
    public CollageFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.collage_frame_row, parent, false);
        return new CollageFrameViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return frameItems.size();
    }

    public class CollageFrameViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout frameGrid;
        ImageView frameImage;
        TextView frameName;
        TextView framePrice;

        public CollageFrameViewHolder(View itemView) {
            super(itemView);
            // The row layout must hold these ids with these view types, or the casts fail.
            frameGrid = (RelativeLayout) itemView.findViewById(R.id.framesGrid);
            frameImage = (ImageView) itemView.findViewById(R.id.ivCollageFrame);
            frameName = (TextView) itemView.findViewById(R.id.tvFrameName);
            framePrice = (TextView) itemView.findViewById(R.id.tvFramePrice);
        }
    }
}
