/*
 * Feeds an expandable list with glass quality options: the groups list holds header titles, and
 * the children map holds, for each title, the options shown under it. Every child lookup goes
 * through the group's title, so each entry in groups must be a key in children. Group rows show
 * the title; child rows show the price with a leading plus sign, a description and a radio icon
 * chosen from the option's selected flag. updateData replaces both structures together and asks
 * the list to redraw.
 */
package com.velnevio.customframing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.customframing.R;
import com.velnevio.customframing.model.GlassDetails;

import java.util.ArrayList;
import java.util.HashMap;

public class GlassQualityAdapter extends BaseExpandableListAdapter
{

    private Context context;
    private ArrayList<String> groups;
    private HashMap<String, ArrayList<GlassDetails>> children;

    public GlassQualityAdapter(Context context, ArrayList<String> groups, HashMap<String, ArrayList<GlassDetails>> children)
    {
        this.context = context;
        this.groups = groups;
        this.children = children;

    }


    /**
     * Both arguments are swapped at once so the titles and the map stay matched;
     * notifyDataSetChanged makes the list rebuild its rows from them.
     */
    public void updateData(ArrayList<String> groups, HashMap<String, ArrayList<GlassDetails>> children) {

        this.groups = groups;
        this.children = children;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Goes from position to title to child list: with groups ["A","B"], group 1 reads
        // children.get("B") and returns its item at childPosition.
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        final GlassDetails child = (GlassDetails) getChild(groupPosition, childPosition);

        // Recycled rows are reused as they are; the views inside them are looked up again on each
        // call.
        if (convertView == null)
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_glass_quality, null);
        ImageView radioImage = convertView.findViewById(R.id.radio);
        TextView title = convertView.findViewById(R.id.tvPrice);
        TextView description = convertView.findViewById(R.id.description);


        // A price of 5 shows as "+5".
        title.setText("+"+child.getPrice());
        description.setText(child.getTextDescription());

        // The icon follows the model's own selected flag, so selecting an option elsewhere needs a
        // redraw before the icon changes.
        if(child.isSelected())
            radioImage.setBackground(context.getResources().getDrawable(R.drawable.ic_radio_button_checked_black));
        else
            radioImage.setBackground(context.getResources().getDrawable(R.drawable.ic_radio_button_unchecked));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String groupTitle = (String) getGroup(groupPosition);
        if (convertView == null) {

            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.glass_qualityheader, null);
        }

        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
        listTitleTextView.setText(groupTitle);


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are just positions, so they do not stay stable when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
