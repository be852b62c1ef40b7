package com.velnevio.customframing.Instagram;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.R;
import com.velnevio.customframing.model.ValueHolder;

import java.util.ArrayList;

/**
 * Adapter that loads the image of each item into the list.
 */
public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.MediaViewHolder> {
	
/**
 * One loader per adapter, built from the constructor's context and shared by every row.
 */
private ImageLoader imageLoader;
private ArrayList<ValueHolder> items;
	
	//----------------------------------------

	/**
	 * Constructor
	 * @param context	The context used to create the image loader
	 * @param items		The items whose images are shown
	 */
	public MediaListAdapter(Context context, ArrayList<ValueHolder> items) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		imageLoader = new ImageLoader(context);
	}
	
	//----------------------------------------
	
	@Override
	public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_list_inflater, null);
		MediaViewHolder holder = new MediaViewHolder(convertView);
		return holder;
	}
	
	//----------------------------------------
	
	@Override
	public void onBindViewHolder(MediaViewHolder holder, int position){
    	// The position indexes straight into items, so the list must not shrink without notifying
    	// the adapter, or get() throws.
    	imageLoader.displayImage(items.get(position).getValue(), holder.imageView);
	}
	
	//----------------------------------------
	
	@Override
	public int getItemCount(){
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }
	
	//----------------------------------------

	// Holds the image view of one list item
	public class MediaViewHolder extends RecyclerView.ViewHolder {

		ImageView imageView;

		public MediaViewHolder(View view) {
			super(view);
			// The media_list_inflater layout must hold an ImageView with id ivImage, because
			// binding uses this field unchecked.
			this.imageView = (ImageView) view.findViewById(R.id.ivImage);
		}

	}
	
}
