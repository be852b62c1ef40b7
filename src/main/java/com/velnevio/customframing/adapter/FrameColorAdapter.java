/*
 * Shows one row per moulding in a RecyclerView. onBindViewHolder reads the row's MouldingDetails
 * and scales the user's image file at imagePath to a 512-pixel-wide bitmap. It sizes that image
 * and its border from fixed frame proportions, fills the row's frame and corner images through the
 * shared BitmapCache, and writes the name and price. The constructor only stores the image path,
 * line thickness and frame size strings; everything else is derived on each bind. Fields such as
 * frameId, innerWidth and price are overwritten on every bind, so they hold the values of the most
 * recently bound row, not of a particular holder.
 */
package com.velnevio.customframing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Hepler.BitmapCache;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.R;
import com.velnevio.customframing.model.MouldingDetails;

import java.io.File;
import java.util.List;

public class FrameColorAdapter extends RecyclerView.Adapter<FrameColorAdapter.FrameColorViewHolder> {
    private List<MouldingDetails> items;
    double width,height;
    Context context;
    float scaleFactor;
    float price;
    private String frameWidth;
    private String frameHeight;
    private String scale,frameId;
    /**
     * Cache shared through MyApplication; entries are looked up by the string keys built in
     * onBindViewHolder.
     */
    BitmapCache imageCache = MyApplication.getHelper();
    private String imagePath;
    private int frameSizeB;
    private int frameSizeA;
    double innerWidth;
    /**
     * Added on both sides when sizing the frame, so it contributes 2 * 2 = 4 to frameSizeA and
     * frameSizeB.
     */
    double margin = 2;
    private double innerHeight;

    /**
     * Stores lineThickness as scale and keeps the frame width and height as strings. All three are
     * parsed with Double.parseDouble on every bind, so each must be numeric text or binding throws
     * NumberFormatException.
     */
    public FrameColorAdapter(Context context, List<MouldingDetails> list,
                             String imagePath,final String mId,final String lineThickness,final String frameWidth,final String frameHeight) {
        this.items = list;
        this.context = context;
        this.imagePath = imagePath;
        this.frameId = frameId;
        this.scale = lineThickness;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;

    }

    @Override
    public FrameColorAdapter.FrameColorViewHolder onCreateViewHolder (ViewGroup parent,int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.frames_color_row, parent, false);
        return new FrameColorViewHolder(inflate);}



    @Override
    public void onBindViewHolder(FrameColorViewHolder holder, int position) {
        //Custom font implementation
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/productsansregular.ttf");
        Typeface myTypefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/productsansbold.ttf");

        holder.priceText.setTypeface(myTypeface);
        MouldingDetails selected_frame = items.get(position);
        frameId = selected_frame.getId();
        // The frame image URL embeds the row's frameId and the size as frameWidth x frameHeight;
        // the size part is the same for every row, so rows differ only by frameId.
        String frameImageUrl = "https://cdn1.pictureshop.example/frames/" + frameId + "/" + frameWidth + "x" + frameHeight + "/72.png?t=40";
        String cornerImageUrl = "https://cdn2.pictureshop.example/products/image-corner-wom-tight/framed-art/wom/" + frameId + "/140/corner-image.jpg";
        // Parsed without a guard, so a non-numeric width in the model throws NumberFormatException
        // during binding.
        innerWidth = Double.parseDouble(selected_frame.getWidth());
        innerHeight = Double.parseDouble(selected_frame.getWidth());
        width = (((double) 2 * innerWidth) + 4 + Double.parseDouble(frameWidth)) * Double.parseDouble(scale);
        height = (((double) 2 * innerWidth) + 4 + Double.parseDouble(frameHeight)) * Double.parseDouble(scale);

        final File imageFile = new File(imagePath);
        final int REQUIRED_WIDTH = 512;
        // When the file does not exist this whole block is skipped, so a recycled holder keeps the
        // bitmap and layout params from the row it showed before.
        if(imageFile.exists()) {
            //  CODE TO SCALE BITMAP/IMAGE, SO IT DONT HAVE FULL WIDTH/HEIGHT

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoded with default options, so the full-resolution image is loaded into memory
            // before it is scaled down below.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
            // CALCULATE REQUIRED BITMAP SIZE DYNAMICALLY
            int REQUIRED_HEIGHT = (int)(bitmap.getHeight() *
                    (REQUIRED_WIDTH / (double)bitmap.getWidth()));
            Bitmap resized = Bitmap.createScaledBitmap(bitmap, REQUIRED_WIDTH,
                    REQUIRED_HEIGHT, true);
            int imgHeight = resized.getHeight();
            int xmgWidth  = resized.getWidth();


            // With margin 2 this is 8 + 4 plus twice the inner difference; for a difference of 0
            // it is 12, and frameSizeB becomes 14 the same way. The int cast truncates any
            // fraction.
            frameSizeA = (int)(Integer.parseInt(String.valueOf(8)) + (margin * 2) + ((innerWidth - innerHeight) * 2));
            frameSizeB=(int)(Integer.parseInt(String.valueOf(10)) + (margin * 2) + ((innerWidth - innerHeight ) * 2));
            // Both operands are ints, so this is integer division: with frameSizeA 12, 1360 / 12
            // gives 113, not 113.33, and the float only stores the truncated value. A frameSizeA
            // of 0 would throw ArithmeticException.
            float xScale = 1360 / frameSizeA;

            float yScale = 1700 / frameSizeA;
            // Also integer arithmetic: 12 * 14 = 168, and 168 / 144 gives 1.
            scaleFactor = (frameSizeA * frameSizeB) / 144;
            // A non-numeric price leaves price holding the value parsed for an earlier row. The
            // price text shown below uses the raw string instead.
            try {
                price = Float.parseFloat(items.get(position).getPrice());
            } catch (NumberFormatException e) {
                // Ignoring the String entered is not a number
            }

            holder.frameImage.setImageBitmap(resized);

            // Treats xScale and yScale as dp and converts them to pixels for the screen density;
            // for example, 113 dp at density 2.0 becomes 226 px.
            float scaledWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, xScale, context.getResources().getDisplayMetrics());
            float scaledHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, yScale, context.getResources().getDisplayMetrics());

            // Truncates to whole pixels before the values are used as layout sizes.
            scaledWidth = (int) scaledWidth;
            scaledHeight = (int) scaledHeight;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) scaledWidth,(int) scaledHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.frameImage.setLayoutParams(params);

            // The border view is 10 px larger in each dimension and is also centered, so 5 px of
            // it shows around each side of the image.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) scaledWidth + 10,(int) scaledHeight + 10);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.borderView.setLayoutParams(params1);
        }





        // The row frame uses frameId as the key and the corner uses its own key, so each view
        // shows its own bitmap.
        String cornerKey = frameId + "_corner";
        // A cached bitmap is set straight away; otherwise the key, URL, context and target view
        // are handed to loadBitmap, which fills the view.
        if (imageCache.hasBitmap(frameId)){
            holder.rowFrame.setImageBitmap(imageCache.getBitmap(frameId));
        } else {
            imageCache.loadBitmap(frameId, frameImageUrl, context, holder.rowFrame);
        }
        if (imageCache.hasBitmap(cornerKey)){
            holder.cornerImage.setImageBitmap(imageCache.getBitmap(cornerKey));
        } else {
            imageCache.loadBitmap(cornerKey,cornerImageUrl,context,holder.cornerImage);
        }
        // Shown as the model's raw string with a dollar sign prepended, so it appears even when
        // the float parse above failed.
        String amount = items.get(position).getPrice();
        holder.nameText.setText(items.get(position).getName());
        holder.priceText.setText("$"+amount);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding needs no findViewById
     * calls.
     */
    public class FrameColorViewHolder extends RecyclerView.ViewHolder {
        ImageView frameImage;
        ImageView rowFrame;
        ImageView borderView;
        ImageView cornerImage;
        TextView nameText;
        TextView priceText;
        public FrameColorViewHolder(View itemView) {
            super(itemView);
            LinearLayout container = itemView.findViewById(R.id.llCustomRowContainer);
            frameImage = (ImageView) itemView.findViewById(R.id.ivFrameImage);
            rowFrame = (ImageView) itemView.findViewById(R.id.ivCustomRowFrame);

            nameText = (TextView) itemView.findViewById(R.id.tvFrameName);
            priceText = (TextView) itemView.findViewById(R.id.tvFramePrice);
            borderView = (ImageView) itemView.findViewById(R.id.borderView);
            cornerImage = (ImageView) itemView.findViewById(R.id.imgCorner);
        }
    }
}
