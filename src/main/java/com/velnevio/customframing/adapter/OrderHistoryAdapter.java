/*
 * Shows past orders from a list of CartItem objects in a RecyclerView. onBindViewHolder picks a
 * layout by the string returned from getDiscountAmount. The values "55" and "16" show a three-step
 * timeline of icons and dates, "4" and "1" show a single detail line under the item description,
 * and any other value hides the timeline's icons and dates. It then loads the image whose address
 * comes from getItemSku through Glide. setOrders swaps the list and rebinds every row, and
 * getItemCount treats a null list as empty.
 */
package com.velnevio.customframing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.R;
import com.velnevio.customframing.model.CartItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder> {
    ArrayList<? extends CartItem> orders = new ArrayList<>();
    Context context;

    /**
     * Keeps the given list itself rather than a copy; the rows reflect later changes to it only
     * after a rebind.
     */
    public OrderHistoryAdapter(ArrayList<? extends CartItem> orders,Context context) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(final OrderHistoryAdapter.OrderViewHolder holder, final int position) {
        CartItem order = orders.get(position);
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/productsansregular.ttf");
        Typeface myTypefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/productsansbold.ttf");
        holder.frameNameView.setTypeface(myTypefaceBold);
        holder.frameDetailView.setTypeface(myTypeface);
        holder.orderPlacedView.setTypeface(myTypefaceBold);
        holder.orderShippedView.setTypeface(myTypefaceBold);
        holder.orderExpectView.setTypeface(myTypefaceBold);
        holder.orderPlaceDateView.setTypeface(myTypeface);
        holder.orderShipDateView.setTypeface(myTypeface);
        holder.orderExpectDateView.setTypeface(myTypeface);
        // Compared case-insensitively against fixed strings; a null value here throws
        // NullPointerException before any branch runs.
        String status = order.getDiscountAmount();
        // Holders are reused, so each branch sets visibility explicitly, and a view a branch
        // leaves alone keeps the state from the row bound before. This branch sets only the first
        // icon to order_placed and the other two to order_white, and hides the ship date and its
        // label.
        if (status.equalsIgnoreCase("55")){
            holder.frameDetailView.setVisibility(View.GONE);
            holder.orderDataLayout.setVisibility(View.VISIBLE);
            holder.placedIconView.setVisibility(View.VISIBLE);
            holder.shippedIconView.setVisibility(View.VISIBLE);
            holder.expectedIconView.setVisibility(View.VISIBLE);
            holder.orderPlaceDateView.setVisibility(View.VISIBLE);
            holder.orderExpectDateView.setVisibility(View.VISIBLE);
            // The title joins the notes and the quantity on two lines: notes X and quantity 2 give
            // "In Transit- Expected On X", then "2" on the next line.
            holder.frameNameView.setText("In Transit- Expected On "+order.getItemNotes()+"\n"+order.getItemQty());
            holder.frameNameView.setTextColor(Color.parseColor("#000000"));
            holder.placedIconView.setImageResource(R.drawable.order_placed);
            holder.shippedIconView.setImageResource(R.drawable.order_white);
            holder.expectedIconView.setImageResource(R.drawable.order_white);
            holder.orderPlaceDateView.setText(order.getItemPrice());
            holder.orderPlacedView.setVisibility(View.VISIBLE);
            holder.orderShipDateView.setVisibility(View.GONE);
            holder.orderShippedView.setVisibility(View.GONE);
            holder.orderExpectDateView.setText(order.getItemNotes());
            holder.orderExpectView.setVisibility(View.VISIBLE);
        } else if (status.equalsIgnoreCase("16")){
            holder.frameDetailView.setVisibility(View.GONE);
            holder.orderDataLayout.setVisibility(View.VISIBLE);
            holder.placedIconView.setVisibility(View.VISIBLE);
            holder.shippedIconView.setVisibility(View.VISIBLE);
            holder.expectedIconView.setVisibility(View.VISIBLE);
            holder.orderPlaceDateView.setVisibility(View.VISIBLE);
            holder.orderShipDateView.setVisibility(View.VISIBLE);
            holder.orderExpectDateView.setVisibility(View.VISIBLE);
            holder.frameNameView.setText("In Transit- Expected On "+order.getItemNotes()+"\n"+order.getItemQty());
            holder.frameNameView.setTextColor(Color.parseColor("#000000"));
            holder.placedIconView.setImageResource(R.drawable.order_placed);
            holder.shippedIconView.setImageResource(R.drawable.order_placed);
            holder.expectedIconView.setImageResource(R.drawable.order_white);
            holder.orderPlaceDateView.setText(order.getItemPrice());
            holder.orderPlacedView.setVisibility(View.VISIBLE);
            holder.orderShipDateView.setText(order.getTotalAmount());
            holder.orderShippedView.setVisibility(View.VISIBLE);
            holder.orderExpectDateView.setText(order.getItemNotes());
            holder.orderExpectView.setVisibility(View.VISIBLE);
        } else if (status.equalsIgnoreCase("4")){
            holder.frameDetailView.setVisibility(View.VISIBLE);
            holder.frameNameView.setText(order.getItemDescription());
            holder.frameNameView.setTextColor(Color.parseColor("#198400"));
            holder.frameDetailView.setText("Delivered "+order.getItemNotes());
            holder.orderDataLayout.setVisibility(View.GONE);
        } else if (status.equalsIgnoreCase("1")){
            holder.frameDetailView.setVisibility(View.VISIBLE);
            holder.frameNameView.setText(order.getItemDescription());
            holder.frameNameView.setTextColor(Color.parseColor("#000000"));
            holder.frameDetailView.setText("Order cancelled");
            holder.orderDataLayout.setVisibility(View.GONE);
        } else {
            holder.frameNameView.setText(order.getItemDescription());
            holder.frameNameView.setTextColor(Color.parseColor("#000000"));
            holder.frameDetailView.setVisibility(View.GONE);
            holder.placedIconView.setVisibility(View.GONE);
            holder.shippedIconView.setVisibility(View.GONE);
            holder.expectedIconView.setVisibility(View.GONE);
            holder.orderPlaceDateView.setVisibility(View.GONE);
            holder.orderPlacedView.setVisibility(View.GONE);
            holder.orderShipDateView.setVisibility(View.GONE);
            holder.orderShippedView.setVisibility(View.GONE);
            holder.orderExpectDateView.setVisibility(View.GONE);
            holder.orderExpectView.setVisibility(View.GONE);


        }
        // dontAnimate shows the image without a fade. skipMemoryCache makes each bind bypass the
        // memory cache, while DiskCacheStrategy.ALL keeps both the source and the transformed
        // result on disk. HIGH priority asks Glide to start these loads ahead of normal ones.
        RequestOptions options = new RequestOptions()
                .dontTransform()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(true);
       RequestBuilder<?> load =
                Glide.with(this.context).load(order.getItemSku()).apply(options);

        // Requests a thumbnail at half the target size, shown until the full image is ready.
        load.thumbnail(0.5f);
        load.into(holder.frameImageView);


    }

    @Override
    public OrderHistoryAdapter.OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the row root's layout_ attributes; the row is not attached here.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_order_history, parent, false);
        return new OrderViewHolder(inflate);
    }

    /**
     * Replaces the list reference, then asks the RecyclerView to rebind every row; passing null
     * leaves the list empty, because getItemCount then returns 0.
     */
    public void setOrders(ArrayList<? extends CartItem> mCartItems) {
        this.orders = mCartItems;
        notifyDataSetChanged();
    }

    /**
     * A null list counts as 0 rows, for example after setOrders(null), so the RecyclerView binds
     * nothing instead of calling size on null.
     */
    @Override
    public int getItemCount() {
        ArrayList<? extends CartItem> arrayList = this.orders;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Looks up every view of the content_order_history row once, so onBindViewHolder only sets
     * text, images and visibility.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView frameNameView;
        TextView frameDetailView;
        TextView orderPlacedView;
        TextView orderShippedView;
        TextView orderExpectView;
        TextView orderPlaceDateView;
        TextView orderShipDateView;
        TextView orderExpectDateView;
        ImageView frameImageView;
        ImageView placedIconView;
        ImageView shippedIconView;
        ImageView expectedIconView;
        RelativeLayout orderDataLayout;


        public OrderViewHolder(View itemView) {
            super(itemView);
            this.frameNameView = (TextView) itemView.findViewById(R.id.txtFrameName);
            this.frameDetailView = (TextView) itemView.findViewById(R.id.txtFrameDetail);
            this.orderPlacedView = (TextView) itemView.findViewById(R.id.txtOrderPlace);
            this.orderShippedView = (TextView) itemView.findViewById(R.id.txtOrderShipped);
            this.orderExpectView = (TextView) itemView.findViewById(R.id.txtOrderExpect);
            this.orderPlaceDateView = (TextView) itemView.findViewById(R.id.txtOrderPlaceDate);
            this.orderShipDateView = (TextView) itemView.findViewById(R.id.txtOrderShipDate);
            this.orderExpectDateView = (TextView) itemView.findViewById(R.id.txtOrderExpectDate);
            this.frameImageView = (ImageView) itemView.findViewById(R.id.imgCartFrame);
            this.placedIconView = (ImageView) itemView.findViewById(R.id.imgOrderPlaced);
            this.shippedIconView = (ImageView) itemView.findViewById(R.id.imgOrderShipped);
            this.expectedIconView = (ImageView) itemView.findViewById(R.id.imgOrderExpected);
            this.orderDataLayout = (RelativeLayout) itemView.findViewById(R.id.relOrderData);


        }
    }
}
