/*
 * Backs a list of hardware options with a BaseAdapter. The constructor looks up the name of the
 * hardware with the given ID in FramingDatabase. getView inflates a new row on each call, fills in
 * the name, price and image, and shows the checked radio icon on rows whose name matches the
 * looked-up name. The static selectedPosition and showPrices are shared by every instance:
 * showPrices is read while binding, and selectedPosition records the index of a matching row.
 */
package com.velnevio.customframing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.customframing.R;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.HardwareDetails;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HardwareAdapter  extends BaseAdapter {
    ArrayList<HardwareDetails> hardwareList;
    FramingDatabase database;
    Context context;
    private final String selectedHardwareName;
    LayoutInflater inflter;
    /**
     * Starts at -1 and changes only when a matching row is bound, so it stays -1 if no name
     * matches and is not reset when a new adapter is created.
     */
    public static int selectedPosition = -1;
    public static boolean showPrices = false;

    public HardwareAdapter(Context context, int textViewResourceId, ArrayList<HardwareDetails> hardwareDetailsArrayList, ArrayList<HardwareDetails> availableHardware, String hardwareID) {
        this.context = context;
        this.hardwareList = hardwareDetailsArrayList;
        inflter = (LayoutInflater.from(context));


        database = FramingDatabase.getInstance(context);
        // If this is null, the name comparison in getView is skipped and no row gets the checked
        // icon.
        selectedHardwareName = database.getHardwareName(hardwareID);
        System.out.println("Hardware id: "+hardwareID);
        System.out.println("Hardware name: "+selectedHardwareName);
        System.out.println("Hardware hardwareDetailsArrayList: "+ hardwareDetailsArrayList.size());
    }
    @Override
    public int getCount() {
        return hardwareList.size();
    }

    @Override
    public Object getItem(int i) {
        return hardwareList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every position, so item IDs cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The view argument is never reused; every call inflates a fresh row and builds a new
        // holder.
        View row = null;
        HardwareViewHolder holder= new HardwareViewHolder();
        row = inflter.inflate(R.layout.hardwarelist_item, null);

        RelativeLayout container = row.findViewById(R.id.hardwareContainer);
        holder.nameView = (TextView) row.findViewById(R.id.tvHardwareName);
        holder.priceView = (TextView) row.findViewById(R.id.tvHardwarePrice);
        holder.imageView = (ImageView) row.findViewById(R.id.ivHardwareImage);
        holder.radioButton = (ImageView) row.findViewById(R.id.radioHardwareselection);
        row.setTag(holder);
      hardwareList.get(position).getId();
       // The price view is only ever made visible here, never hidden, so when showPrices is false
       // its visibility comes from the row layout.
       if(showPrices){
           holder.priceView.setVisibility(View.VISIBLE);
       }

        if(selectedHardwareName != null) {
            // The comparison ignores case; if several rows match, selectedPosition ends as the
            // last one bound.
            if (hardwareList.get(position).getName().equalsIgnoreCase(selectedHardwareName)) {
                holder.radioButton.setImageResource(R.drawable.ic_radio_button_checked_black);
                selectedPosition = position;
            }
        }
        if(selectedHardwareName != null) {

            holder.nameView.setText(hardwareList.get(position).getName());
            holder.priceView.setText("$"+hardwareList.get(position).getPrice());
        }else {
            holder.nameView.setText(hardwareList.get(position).getName());
            holder.priceView.setText("$"+hardwareList.get(position).getPrice());
        }


        // Glide loads the item's image into the view asynchronously, after this method has
        // returned the row.
        Glide.with(context).load(hardwareList.get(position).getImage()).into(holder.imageView);

        return row;
    }
    class HardwareViewHolder{
       TextView nameView;
        TextView priceView;
        ImageView imageView;
        ImageView radioButton;

    }

}
