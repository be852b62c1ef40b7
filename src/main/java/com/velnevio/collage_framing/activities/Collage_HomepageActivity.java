/*
 * Collage home screen that lists opening counts from FramingDatabase and stores the user's
 * choices. Picking an opening, or an opening size in the dialog, writes the keys opening,
 * mat_code, mat_number and openings_size to the "collageprefs" preferences. The size field and the
 * create button read those keys back, and the frames screen reads opening and mat_code from them.
 * A four-item carousel above the list moves a row of four slider dots. onCreate must call
 * initViews first, because every later step uses the fields it sets.
 */
package com.velnevio.collage_framing.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.catalog.model.OpeningChoice;
import com.velnevio.customframing.R;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.FrameOrder;
import com.azoft.carousellayoutmanager.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Random;

/**
 *
 * This class is used as custom collage home frame page.
 */
public class Collage_HomepageActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backArrow;
    // Openings Recycler1
    LinearLayoutManager layoutManager;
    /**
     * Compared with the carousel's center position. This class only reads it, so while it stays -1
     * every center change updates the dots.
     */
    public static  int  currentPosition = -1;

    // Openings Recycler2
    RecyclerView openingsRecycler;
    ArrayList<OpeningChoice> openings = null;
    FramingDatabase dataManager;
    OpeningsAdapter openingsAdapter;
    /**
     * Size rows for the dialog. FrameOrder fields are reused: getOrderId holds the mat code,
     * getDiscount the mat number and getTaxRate the size text, such as "5X7".
     */
    ArrayList<FrameOrder> openingSizes = null;
    OpeningSizeAdapter sizeAdapter;
    RecyclerView sizeRecycler;

    RecyclerView carouselRecycler;
    CarouselAdapter carouselAdapter;
    LinearLayout dotsContainer;
    private ImageView[] sliderDots;
    private int sliderCount;
    
    SharedPreferences prefs;
    private String matCode;
    private String matNumber;
    Button createButton;
    EditText openingSizeInput;

    Dialog dialog;
    String openingName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collage_home_page);

        setupActionBar();
        initViews();
        loadOpenings();
        setupCarouselAndDots();
        setupListeners();
    }

    private void setupActionBar() {
        getSupportActionBar().hide();
    }

    private void initViews() {
        final Collage_HomepageActivity self = Collage_HomepageActivity.this;

        dataManager = FramingDatabase.getInstance(self);

        prefs = self.getSharedPreferences("collageprefs", MODE_PRIVATE);

        openings = new ArrayList<OpeningChoice>();
        openingSizes = new ArrayList<FrameOrder>();
        dotsContainer = (LinearLayout)findViewById(R.id.SliderDots);

        createButton = (Button)findViewById(R.id.btnCreate);
        openingSizeInput = (EditText) findViewById(R.id.etOpeningSize);
        openingsRecycler = (RecyclerView)findViewById(R.id.recOpenings);
        backArrow = (ImageView)findViewById(R.id.ivArrowBack);
        carouselRecycler = (RecyclerView) findViewById(R.id.rvCarouselLayout);
        carouselAdapter = new CarouselAdapter(self);
        // This manager serves only the openings list; the carousel gets its own
        // CarouselLayoutManager in setupCarouselAndDots.
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);   //For recycler1 openings layout.
    }

    private void loadOpenings() {
        final Collage_HomepageActivity self = Collage_HomepageActivity.this;

        dataManager.openDatabase();
        // Copies the rows into a new list while the database is open, and the database is closed
        // right after.
        self.openings = new ArrayList<OpeningChoice>(dataManager.loadOpeningItems());
        System.out.println("opening array size is : " + openings.size());

        for (int i = 0; i < openings.size(); i++) {
            String openingName = openings.get(i).getLabel();
            System.out.println("the opening is : " + openingName);
        }
        dataManager.closeDatabase();

        openingsRecycler.setLayoutManager(layoutManager);
        // With a fixed size, item changes do not make the RecyclerView measure itself again.
        openingsRecycler.setHasFixedSize(true);

        // The adapter does not keep the RecyclerView argument.
        openingsAdapter = new OpeningsAdapter(openings, self, openingsRecycler);
        openingsRecycler.setAdapter(openingsAdapter);
    }

    private void setupCarouselAndDots() {
        initCarousel(this.carouselRecycler, new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false), this.carouselAdapter);
        // Must equal the carousel's item count of 4, because the center-change listener indexes
        // sliderDots by the carousel position.
        this.sliderCount = 4;

        this.sliderDots = new ImageView[this.sliderCount];

        for (int i = 0; i < this.sliderCount; i++) {
            this.sliderDots[i] = new ImageView(this);
            this.sliderDots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                    R.drawable.green_dot));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 0, 8, 0);

            this.dotsContainer.addView(this.sliderDots[i], layoutParams);
        }

        this.sliderDots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.slider_green_dot));
    }

    private void setupListeners() {
        this.openingSizeInput.setOnClickListener(this);
        this.createButton.setOnClickListener(this);

        backArrow.setOnClickListener(this);
    }

    /**
     * Builds a new dialog on each call and reloads the sizes for the opening saved in preferences.
     * onClick opens it only when that key is not empty.
     */
    public void showOpeningSizeDialog(){
        final Collage_HomepageActivity self = Collage_HomepageActivity.this;

        dialog = new Dialog(self);
        // Clears the previous list object, which an earlier size adapter still holds, before the
        // field is pointed at the new query result.
        openingSizes.clear();

        dataManager.openDatabase();
        openingSizes = dataManager.loadOpeningMatNumbers(prefs.getString("opening", ""));
        dataManager.closeDatabase();

        View sizeModeView = getLayoutInflater().inflate(R.layout.opening_size_dialog, null);

        ImageView imgBack = (ImageView) sizeModeView.findViewById(R.id.imgBack);

        sizeRecycler = (RecyclerView) sizeModeView.findViewById(R.id.recShippingMode);
        sizeRecycler.setLayoutManager(new LinearLayoutManager(self));
        sizeRecycler.setNestedScrollingEnabled(false);

        sizeAdapter = new OpeningSizeAdapter(openingSizes, self);
        sizeRecycler.setAdapter(sizeAdapter);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Android requires requestWindowFeature before setContentView, or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sizeModeView);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // With cancel turned off, Back and outside taps do not close the dialog; only imgBack or
        // picking a size dismisses it.
        dialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        final Collage_HomepageActivity self = Collage_HomepageActivity.this;

        switch (v.getId()) {
            case R.id.etOpeningSize:
                // A size can be chosen only after an opening has been picked, because that pick
                // saves the opening key.
                if (prefs.getString("opening", "").equalsIgnoreCase("")){
                    Toast.makeText(self, "Select opening", Toast.LENGTH_SHORT).show();
                }else {
                    showOpeningSizeDialog();
                }

                break;

            case R.id.btnCreate:
                // Both checks read the same key, so this branch runs only when no opening is
                // saved. It then falls back to 2 openings at size 5X7.
                if (prefs.getString("opening", "").equalsIgnoreCase("") && prefs.getString("opening", "").equalsIgnoreCase("")) {
                    System.out.println("-----214--collage home page ----create 2 opening");
                    Intent intent = new Intent(self, Collage_CustomGallaryActivity.class);
                    intent.putExtra("Openings","2");
                    intent.putExtra("Opening_size", "5X7");
                    startActivity(intent);
                }else {
                    System.out.println("the opening sizes are : "+ prefs.getString("opening", ""));
                    System.out.println("the opening quit sizes are : "+ prefs.getString("openings_size", ""));

                    System.out.println("-----222--collage home page ----create Multiple opening");

                    // Sends the saved opening and the last chosen size as the Openings and
                    // Opening_size extras.
                    Intent intent = new Intent(self, Collage_CustomGallaryActivity.class);
                    intent.putExtra("Openings",prefs.getString("opening", ""));
                    intent.putExtra("Opening_size", prefs.getString("openings_size", ""));
                    startActivity(intent);
                }

                break;

            case R.id.ivArrowBack:

                finish();
                break;
        }
    }

    //-------------------------
    // OpeningsAdapter
    //-------------------------

    public class OpeningsAdapter extends RecyclerView.Adapter<OpeningsAdapter.OpeningViewHolder> {
        /**
         * Size rows loaded for the most recently tapped opening.
         */
        private ArrayList<FrameOrder> sizes;
        /**
         * -1 means no opening is highlighted; the tap handler sets it to the tapped position.
         */
        public int selectedPosition = -1;
        private ArrayList<OpeningChoice> openings;
        private Context context;


        public OpeningsAdapter(ArrayList<OpeningChoice> openings, Context mContext, RecyclerView recyclerView) {
            new SparseBooleanArray();
            this.openings = openings;
            this.context = mContext;
        }

        @Override
        public OpeningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.collage_item_custom_row, parent, false);
            return new OpeningViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(OpeningViewHolder holder, int position) {
            System.out.println("list of size : "+openings.size());
            OpeningChoice bean = openings.get(position);

            holder.label.setText(bean.getLabel() + "\nOpenings");

            // Only the selected position gets the white circle and the highlight text colour;
            // every other row is reset, because recycled holders keep their old style.
            if(position == selectedPosition){
                holder.label.setBackgroundResource(R.drawable.opening_white_circle);
                holder.label.setTextColor(context.getResources().getColor(R.color.colorsopening));
            }
            else{
                holder.label.setBackgroundResource(R.drawable.circle_glass);
                holder.label.setTextColor(context.getResources().getColor(R.color.colorActionState));
            }
        }

        @Override
        public int getItemCount() {
            return openings.size();
        }

        class OpeningViewHolder extends RecyclerView.ViewHolder {

            private TextView label;

            public OpeningViewHolder(View itemView) {
                super(itemView);

                label = (TextView) itemView.findViewById(R.id.item_label);
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = getAdapterPosition();
                        // Rebinds every row, so the previous highlight clears and the new one is
                        // drawn.
                        OpeningsAdapter.this.notifyDataSetChanged();

                        openingName = openings.get(selectedPosition).getLabel();

                        dataManager.openDatabase();
                        // Each tap reads the sizes for the chosen opening from the database again.
                        sizes = dataManager.loadOpeningMatNumbers(openingName);
                        dataManager.closeDatabase();

                        // The opening must have at least one size row, because index 0 is read
                        // without a check. The first size becomes the default selection.
                        matCode = sizes.get(0).getOrderId();
                        matNumber = sizes.get(0).getDiscount();

                        System.out.println("Matcode of selected Opening size: " + matCode);

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("opening", openingName);
                        editor.putString("mat_code", matCode);
                        // matNumber and the size belong to the first size of this opening.
                        editor.putString("mat_number", matNumber);
                        editor.putString("openings_size", sizes.get(0).getTaxRate());

                        // commit writes synchronously, so the create button and the size dialog
                        // read the new opening on their next access.
                        editor.commit();

                        //Regarding seleting the first item in the list when a new Opening has been selected.
                        openingSizeInput.setText(sizes.get(0).getTaxRate());
                    }
                });
            }
        }
    }
    /*
     * Adapter OpeningSize
     */
    public class OpeningSizeAdapter extends RecyclerView.Adapter<OpeningSizeAdapter.SizeViewHolder> {
         ArrayList<FrameOrder> sizes;
        /**
         * Starts at -1 for each new adapter, so a freshly opened dialog shows no checked radio.
         */
        private int selectedPosition = -1;

        public OpeningSizeAdapter(ArrayList<FrameOrder> sizes, Context context) {
            this.sizes = sizes;
            System.out.println("SIZE OF OPENING ARRAY LIST: " + sizes.size());
        }

        @Override
        public SizeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the root layout params from the item XML are not
            // applied.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_opening_size_adapter, null);
            SizeViewHolder svh = new SizeViewHolder(view);
            return svh;
        }

        public class  SizeViewHolder extends RecyclerView.ViewHolder {
            TextView shipLabel;
            RadioButton sizeRadio;
            LinearLayout sizeLayout;

            public SizeViewHolder(View itemView) {
                super(itemView);
                TextView priceLabel = (TextView) itemView.findViewById(R.id.txtPrice);
                shipLabel = (TextView) itemView.findViewById(R.id.txtShip);
                sizeRadio = (RadioButton) itemView.findViewById(R.id.radioClick);
                sizeLayout = (LinearLayout) itemView.findViewById(R.id.laySize);
            }
        }

        @Override
        public void onBindViewHolder(SizeViewHolder sizeViewHolder, final int i) {
            FrameOrder r = sizes.get(i);

            sizeViewHolder.shipLabel.setText(r.getTaxRate());

            System.out.println("size :" + r.getTaxRate());

            // Only the row at selectedPosition is checked. After a click, notifyDataSetChanged
            // rebinds all rows and unchecks the others.
            sizeViewHolder.sizeRadio.setChecked(selectedPosition == i);

            // i is the position at bind time, captured by the listener.
            sizeViewHolder.sizeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = i;
                    OpeningSizeAdapter.this.notifyDataSetChanged();

                    String selectedOpeningSize = sizes.get(selectedPosition).getTaxRate();
                    System.out.println("Selected Opening Size: " + selectedOpeningSize);
                    
                    // The dialog is dismissed first, and then the size field and preferences are
                    // updated.
                    dialog.dismiss();
                    
                        openingSizeInput.setText(selectedOpeningSize);

                    matCode = sizes.get(selectedPosition).getOrderId();

                    System.out.println("Matcode of selected Opening size: " + matCode);

                    matNumber = sizes.get(selectedPosition).getDiscount();

                    System.out.println("MatNumber of selected Opening size: " + matNumber);

                    SharedPreferences.Editor editor = prefs.edit();
                    // The opening key is left untouched, since it was already saved when the
                    // opening was picked; only the size, mat code and mat number change.
                    editor.putString("openings_size", selectedOpeningSize);
                    editor.putString("mat_code", matCode);
                    editor.putString("mat_number", matNumber);
                    editor.commit();

                    System.out.println("SHAREDPREF OPENING SIZE: " + prefs.getString("openings_size", ""));
                    System.out.println("SHAREDPREF mat_code: " + prefs.getString("mat_code", ""));
                    System.out.println("SHAREDPREF mat_number: " + prefs.getString("mat_number", ""));
                }
            });
        }

        @Override
        public int getItemCount() {
            return sizes.size();
        }

    }

    /**
     * View holder for one carousel image, used by CarouselAdapter.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.profilePicture);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // sizeAdapter was built on this same list object, so clearing it also empties the dialog's
        // rows before the refresh.
        openingSizes.clear();
        if (sizeAdapter != null) {
            sizeAdapter.notifyDataSetChanged();
        }
    }

    /*
     * Carousel.
     */
    private static final class CarouselAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        LayoutInflater inflater;
        private final Random random = new Random();

        /**
         * Ten random opaque colours, with alpha fixed at 255.
         */
        private final int[] colors;
        /**
         * Per-position counters. The ones digit keeps the original index and the tens count how
         * often that position has been centred.
         */
        private final int[] order;
        private final int[] drawables = new int[]
                {
                        R.drawable.ic_collage,
                        R.drawable.ic_custom_frame,
                        R.drawable.ic_canvas,
                        R.drawable.ic_shadowbox
                };

        /**
         * Must not exceed the length of drawables, because onBindViewHolder indexes that array by
         * position.
         */
        private int itemCount = 4;

        CarouselAdapter(Context context) {
            this.context = context;

            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            colors = new int[10];
            order = new int[10];

            for (int i = 0; 10 > i; i++) {
                colors[i] = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
                order[i] = i;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.item_view, null);
            RecyclerView.ViewHolder viewHolder = new ImageHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
            ((ImageHolder)viewHolder).image.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), drawables[i], null));
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }
        
    }

    /**
     * Sets up the carousel RecyclerView and moves the slider dot along with the centered item.
     */
    private void initCarousel(final RecyclerView rv, final CarouselLayoutManager layoutManager, final CarouselAdapter adapter) {
        // The zoom post-layout listener from the carousel library sizes items by their distance
        // from the centre.
        layoutManager.setPostLayoutListener(new com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener());
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
         rv.setAdapter(adapter);
        rv.addOnScrollListener(new com.azoft.carousellayoutmanager.CenterScrollListener());
        // update the dots when the centered item changes
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int centerPosition) {
                if(currentPosition != centerPosition) {
                    // Worked example: order[2] starts at 2 and becomes 2%10 + (0+1)*10 = 12. On
                    // the next centring, 12 becomes 2 + (1+1)*10 = 22.
                    final int position = adapter.order[centerPosition];
                    adapter.order[centerPosition] = position % 10 + (position / 10 + 1) * 10;
                    adapter.notifyItemChanged(centerPosition);

                    // Resets every dot to the plain drawable, then marks the centred one.
                    // centerPosition stays below sliderCount because the carousel has 4 items and
                    // 4 dots.
                    for (int i = 0; i < sliderCount; i++) {
                        Collage_HomepageActivity.this.sliderDots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                                R.drawable.green_dot));
                    }

                    Collage_HomepageActivity.this.sliderDots[centerPosition].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                            R.drawable.slider_green_dot));
                }
            }
        });
    }
}
