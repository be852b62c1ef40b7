/*
 * Shows album photos in a RecyclerView grid, loading each thumbnail with Glide and keeping a
 * multi-selection in a SparseBooleanArray that drives each cell's activated state and check mark.
 * Cell sizes are computed once in the constructor from the screen width. Tapping a cover reads the
 * item's extra string as a URL and downloads that image on a background AsyncTask. The task then
 * writes the image as a JPEG into an app-private directory and opens FrameWithColorActivity with
 * the file path. The selection methods notify the adapter so that bound rows redraw.
 */
package com.velnevio.customframing.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.FrameWithColorActivity;
import com.velnevio.customframing.R;
import com.velnevio.customframing.model.ItemInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter2 extends RecyclerView.Adapter<AlbumAdapter2.AlbumViewHolder> {
   private Context context;
   public ArrayList<ItemInfo> items;
   /**
    * Holds only selected positions. toggleSelection deletes a key instead of storing false, so
    * size() is the selected count and keyAt walks the selected positions.
    */
   private SparseBooleanArray selectedItems;
   public OnItemClickListener clickListener;
   /**
    * Pixel sizes derived in the constructor; they stay 0 when the context is null.
    */
   int itemWidth,cellWidth,cellHeight,borderPx,gap;
   /**
    * Read by dpToPx, so it must be set before any dpToPx call.
    */
   DisplayMetrics metrics;
   /**
    * Holds the most recent download task; each cover tap replaces it with a new one.
    */
   AsyncTask loadTask;
   public interface OnItemClickListener {
       void onItemClick(View item,int position);
   }

   public AlbumAdapter2(Context context,ArrayList<ItemInfo> data,OnItemClickListener listener){
       this.context=context;
       items=data;
       clickListener=listener;
       selectedItems=new SparseBooleanArray();
       // Without a context there are no display metrics, so every size field keeps its default of
       // 0.
       if (context!=null)
       {
           metrics = context.getResources().getDisplayMetrics();
           // Screens up to 720 px wide get two columns, wider ones three. Example: 720 px wide
           // with xdpi 320 gives itemWidth 360, gap 40 and border 2, so cells are 320 by 358.
           if(metrics.widthPixels<=720)
           {
               itemWidth=metrics.widthPixels/2;
               gap=dpToPx(20);
               borderPx=dpToPx(1);
               cellWidth=itemWidth-gap;
               cellHeight=itemWidth-borderPx;
           }
           else
           {
               // Example: 1080 px wide gives itemWidth 360; with xdpi 480 the gap is 75 and the
               // border 3, so cells are 285 by 357.
               itemWidth=metrics.widthPixels/3;
               gap=dpToPx(25);
               borderPx=dpToPx(1);
               cellWidth=itemWidth-gap;
               cellHeight=itemWidth-borderPx;
           }
       }
   }
    /**
     * Empties the selection and rebinds every row so all check marks hide.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Flips one position in or out of the selection and rebinds only that row.
     */
    public  void toggleSelection(final int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        } else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    /**
     * Positions come out in ascending order, as SparseBooleanArray keeps its keys sorted; an empty
     * selection gives an empty list.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            positions.add(selectedItems.keyAt(i));
        }
        return positions;
    }
    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {
        ItemInfo item = items.get(position);

        try{
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
            // Each option call's result is reassigned. dontTransform comes last and removes the
            // centerCrop and optionalCenterInside transformations set before it. skipMemoryCache
            // with DiskCacheStrategy.ALL means repeat loads come from the disk cache.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions =requestOptions.centerCrop();
            requestOptions=requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions=requestOptions.priority(Priority.HIGH).dontAnimate().skipMemoryCache(true);
            requestOptions=requestOptions.optionalCenterInside();
            requestOptions=requestOptions.dontTransform();
            RequestBuilder<Drawable> builder= Glide.with(context).load(item.getUrl()).apply(requestOptions);
            builder.thumbnail(0.5f);
            builder.into(holder.albumCover);
            // Both visibility branches are set because holders are recycled and must not keep an
            // earlier row's check mark.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                holder.itemView.setActivated(selectedItems.get(position, false));
                if (selectedItems.get(position, false)){
                    holder.checkMark.setVisibility(View.VISIBLE);
                }else{
                    holder.checkMark.setVisibility(View.GONE);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }




    }
    /**
     * Holds the cover and check-mark views; the cover's own click listener starts the image
     * download.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView albumCover;
        public CircleImageView checkMark;
        public AlbumViewHolder(View v){
            super(v);
            albumCover=(ImageView)v.findViewById(R.id.albumCover);
            checkMark=(CircleImageView) v.findViewById(R.id.checkImgMark);
            albumCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder's item is no longer in the adapter, so the tap
                    // is ignored.
                    int pos=getAdapterPosition();
                    if(pos==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The item's extra string, not the thumbnail URL, is the image that gets
                    // downloaded.
                    String strImageUrl=items.get(pos).getExtra();

                    // toUrl yields null for a malformed string; the task then returns no bitmap,
                    // so nothing opens.
                    loadTask=new BitmapLoadTask().execute(toUrl(strImageUrl));
                }
            });
        }

        /**
         * Shows both positions in a toast and passes the layout position to the listener when one
         * is set.
         */
        @Override
        public void onClick(View v) {
            Toast.makeText(v.getContext(), "List item clicked at  " + getLayoutPosition() + "get adater"+getAdapterPosition(), Toast.LENGTH_SHORT).show();
            if (clickListener != null){
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    /**
     * Downloads one image off the main thread, then saves the bitmap and opens the framing screen
     * back on the main thread.
     */
    private  class BitmapLoadTask extends AsyncTask<URL, Void, Bitmap> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Bitmap doInBackground(URL... params) {
            Bitmap result=null;

            URL url = params[0];
            if (url == null) {
                return null;
            }
            HttpURLConnection connection = null;
            try {
                // Create the URL Connection
                connection =
                        (HttpURLConnection) url.openConnection();
                // Connect
                connection.connect();
                // Get inputStream from connection
                InputStream inputStream = connection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image.
                BufferedInputStream bufferedInputStream =
                        new BufferedInputStream(inputStream);
                // Decode the buffered input stream
                result= BitmapFactory.decodeStream(bufferedInputStream);
            } catch (IOException e) {
                // Error
                e.printStackTrace();
            } finally {
                // Disconnect
                if (connection != null) {
                    // Runs on success and failure alike, releasing the connection.
                    connection.disconnect();
                }
            }
            // Null when the URL was missing, the request failed, or the data did not decode.
            return result;

        }

        @Override
        protected void onPostExecute(Bitmap param) {

            // A null bitmap ends here with no message, so a failed download opens nothing.
            if(param!=null){
                String path;
                imageUri=saveBitmapToCache(param);
                // The Uri was parsed from a bare file path, so toString gives that absolute path
                // back without a scheme.
                path=imageUri.toString();
                // The saved file's path is passed under the image_path extra.
                Intent intent = new Intent(context, FrameWithColorActivity.class);
                intent.putExtra("image_path",path);
                context.startActivity(intent);
            }

        }
    }
    }
    /**
     * Returns null rather than throwing when the string is not a valid URL.
     */
    protected URL toUrl(String strUrl){
        URL url=null;
        try{
            url=new URL(strUrl);
        }catch(MalformedURLException e){
            e.printStackTrace();
        }
        return url;
    }
    /**
     * Writes the bitmap as a full-quality JPEG into the app-private directory from getDir and
     * returns its path as a Uri.
     */
    protected Uri saveBitmapToCache(Bitmap imageToSave) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("ArtToFrame_FB", Context.MODE_PRIVATE);
        // Files are named by the current time in milliseconds, so two saves in the same
        // millisecond share a name and the second overwrites the first.
        File mypath=new File(directory,System.currentTimeMillis()+".jpg");
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the file handle is released even when compress or flush throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
      // The path is returned whether or not the write succeeded.
      return Uri.parse(mypath.getAbsolutePath());
    }
    /**
     * Last saved image location, set by onPostExecute.
     */
    Uri imageUri;
    /**
     * Scales by the horizontal dpi over the 160 dpi baseline and rounds; for example, 20 dp at
     * xdpi 320 is 40 px.
     */
    public int dpToPx(int dp) {
        int px = Math.round(dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }
    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_photo_of_album,null);
        AlbumViewHolder viewHolder=new AlbumViewHolder(v);
        return viewHolder;
    }
    public int getSelectedCount(){
        return selectedItems.size();
    }
    @Override
    public int getItemCount(){
        // A null list counts as empty.
        return items==null?0:items.size();
    }
}
