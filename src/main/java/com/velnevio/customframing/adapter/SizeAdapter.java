/*
 * Lists the available frame sizes with their prices as radio rows and keeps one selected, starting
 * with the first. Picking a row computes the outer frame size as the inside size plus twice the
 * mat width and twice the lip width. It reports price, frame size and image size to the listener.
 * It then pushes the inside size into CustomFrameActivity's static cut fields and refreshes its
 * view pager.
 */
package com.velnevio.customframing.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.CustomFrameActivity;
import com.velnevio.customframing.R;
import com.velnevio.customframing.model.MouldingDetails;

import java.util.ArrayList;

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.SizeViewHolder> {
    ArrayList<MouldingDetails> sizes = new ArrayList<MouldingDetails>();
    private OnSizeSelectedListener listener;
    /**
     * Index of the checked row; only this row's radio is checked on bind.
     */
    private int selectedIndex;
    Context context;
    /**
     * Summary strings set on each pick; null until the first one.
     */
    public  String frameWidthText,frameHeightText,priceText,frameSizeText,imageSizeText;
    /**
     * Mat and lip widths added on each side when computing the outer frame size.
     */
    double matWidth,frameLipWidth;
    int widthInt,heightInt;
    public SizeAdapter(String frameName,double mat_width,double line_thick,ArrayList<MouldingDetails> sizes,Context context,OnSizeSelectedListener listener){
        this.sizes=sizes;
        this.context=context;
        this.listener=listener;
        selectedIndex=0;
        this.matWidth=mat_width;
        this.frameLipWidth=line_thick;
    }

    @Override
    public SizeAdapter.SizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.customframe_size_row,null);
        SizeViewHolder viewHolder=new SizeViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SizeViewHolder holder, final int position) {
        // Both fonts are loaded from assets on every bind.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/productsansregular.ttf");
        Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/productsansbold.ttf");
        holder.sizeText.setTypeface(boldTypeface);
        holder.priceText.setTypeface(boldTypeface);
        holder.sizeText.setText(sizes.get(position).getInsideWidth() + "x" + sizes.get(position).getInsideHeight() );
        holder.priceText.setText("$"+sizes.get(position).getPrice());
        // Set in both cases because recycled rows may still be checked from an earlier item.
        holder.sizeRadio.setChecked(selectedIndex == position);
        if(selectedIndex==position){
            holder.sizeRadio.setChecked(true);
        }
        holder.sizeRadio.setOnClickListener(new View.OnClickListener(){
            MouldingDetails details;

            @Override
            public void onClick(View view) {
                selectedIndex=position;
                details = sizes.get(selectedIndex);
                // Rebinding all rows unchecks the previously selected radio.
                notifyDataSetChanged();
                frameWidthText=details.getInsideWidth();
                frameHeightText = details.getInsideHeight();
                // The inside sizes must be integer strings; a value such as 8.5 throws
                // NumberFormatException here.
                widthInt=Integer.parseInt(frameWidthText);
                heightInt=Integer.parseInt(frameHeightText);
                priceText = sizes.get(selectedIndex).getPrice();
                // Outer size is inside + 2 × mat + 2 × lip, truncated to int. Example: inside
                // 16x20 with mat 2 and lip 0.5 gives 16+4+1 = 21 and 20+4+1 = 25, shown as
                // 21"x25".
                frameSizeText="Frame size: "+((int)(Integer.parseInt(frameWidthText)+(matWidth*2)+(frameLipWidth*2))) +"\"x"+((int)(Integer.parseInt(frameHeightText)+(matWidth*2)+(frameLipWidth*2)))+"\"";
                imageSizeText="Image Size: "+frameWidthText+"\"x"+frameHeightText+"\"";
                // The listener must be non-null; it runs before the activity's static cut size
                // changes.
                listener.onSizeSelected(priceText, frameSizeText,imageSizeText);
                CustomFrameActivity.cutWidth=frameWidthText;
                CustomFrameActivity.cutHeight=frameHeightText;
                // Refreshes the view pager's adapter so its pages can pick up the new cut size.
                CustomFrameActivity.viewPager.getAdapter().notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(sizes!=null){
            return sizes.size();
        }else{
            return 0;
        }
    }

    public interface OnSizeSelectedListener {
        public void onSizeSelected(String price,String frameSize,String imageSize);
    }

    public class SizeViewHolder extends RecyclerView.ViewHolder {
        TextView priceText;
        RadioButton sizeRadio;
        TextView sizeText;

        public SizeViewHolder(View v){
            super(v);
            RelativeLayout sizeContainer=v.findViewById(R.id.rlSizePrceContainer);
            sizeRadio=v.findViewById(R.id.rdFrameSizeSelection);
            sizeText=v.findViewById(R.id.tvFrameSize);
            priceText=v.findViewById(R.id.tvFramePrice);

        }

    }
}
