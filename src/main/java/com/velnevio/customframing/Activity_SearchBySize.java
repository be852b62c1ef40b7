/*
 * Shows a four-column grid of preset frame sizes and lets the user either tap one or type a custom
 * width and height. onCreate builds the parallel widths and heights arrays, and loadSizes turns
 * them into Pair objects in sizes. SizeAdapter renders each pair as "WxH". Both the item tap and
 * the OK button write frameWidth, frameHeight and FlagSize "1" to MyApplication's data preferences
 * and then finish the activity. The adapter and the tap listener share the same sizes list, so a
 * tapped position maps directly to the pair shown in that cell.
 */
package com.velnevio.customframing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.model.Pair;

import java.util.ArrayList;

public class Activity_SearchBySize extends AppCompatActivity {

    RecyclerView sizeList;
    TextView okButton;
    SizeAdapter adapter;
    GridLayoutManager layoutManager;
    String[] widths;
    String[] heights;
    Pair frameSize;
    EditText widthInput,heightInput;
    String widthText,heightText;
    ArrayList<Pair> sizes=null;
    ArrayList<Pair> prefixes=new ArrayList<>();

    AppConstants selection =new AppConstants();

    /**
     * Pairs widths[i] with heights[i] and appends each pair to sizes, returning that same list. It
     * needs sizes to be non-null and heights to be at least as long as widths; otherwise it throws
     * a NullPointerException or an ArrayIndexOutOfBoundsException.
     */
    private ArrayList loadSizes() {
        System.out.println("size length is :" + widths.length);
        for (int i = 0; i < widths.length; i++) {
            frameSize = new Pair();
            frameSize.setFirst(widths[i]);
            frameSize.setSecond(heights[i]);
            sizes.add(frameSize);
        }
        return sizes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchbysize);
        sizeList = (RecyclerView) findViewById(R.id.relSearchbySize);
        okButton = (TextView) findViewById(R.id.btnOk);
        widthInput=(EditText)findViewById(R.id.etFrameWidth);
        heightInput=(EditText)findViewById(R.id.etFrameHeight);

        // Preset frame sizes: widths[i] x heights[i]
        widths = new String[]{"8", "8", "8", "9", "10", "10", "11", "11", "12", "12", "12", "12", "13", "14", "16", "16", "16", "18", "18", "20", "20", "20", "20", "21", "22", "24", "8", "8.5", "8.5"};
        // Both arrays hold 29 entries and are read index by index. For example, index 0 gives 8x10
        // and index 28 gives 8.5x14. 8x10 appears at both index 0 and index 26, so the grid shows
        // it twice.
        heights = new String[]{"10", "12", "20", "12", "10", "13", "14", "17", "12", "16", "18", "24", "19", "18", "16", "20", "24", "24", "36", "20", "24", "28", "30", "27", "28", "36", "10", "11", "14"};
        // Must run before loadSizes, because the field starts as null and loadSizes appends to it.
        sizes = new ArrayList<Pair>();
        sizes = loadSizes();
        sizeList.setLayoutManager(new LinearLayoutManager(this));
        // Lets an enclosing scrolling parent handle the scroll instead of the list.
        sizeList.setNestedScrollingEnabled(false);

        // Replaces the linear manager set just above. With 4 spans, the 29 presets fill 7 full
        // rows plus one row with a single cell.
        layoutManager = new GridLayoutManager(this, 4);
        sizeList.setLayoutManager(layoutManager);

        adapter = new SizeAdapter(sizes, this);
        sizeList.setAdapter(adapter);

        // A tap on a preset uses position as an index into sizes, which is the list the adapter
        // binds, so the stored width and height match the cell the user saw.
        sizeList.addOnItemTouchListener(new RecyclerItemClickListener(this, sizeList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                System.out.println("position of item is : "+position);

                selection.frameWidth=sizes.get(position).getFirst();
                selection.frameHeight=sizes.get(position).getSecond();

                SharedPreferences.Editor editor = MyApplication.getDataPrefs().edit();
                editor.putString("frameWidth", sizes.get(position).getFirst());
                editor.putString("frameHeight", sizes.get(position).getSecond());
                editor.putString("FlagSize", "1");
                // apply writes to disk asynchronously. The in-memory preference values are already
                // updated when finish returns control to the previous screen.
                editor.apply();
                finish();
            }
            @Override public void onItemLongClick(View view, int position) {
            }
        }));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is stored exactly as entered, with no numeric or emptiness check,
                // so empty fields save empty strings with FlagSize still "1".
                widthText=widthInput.getText().toString();
                heightText=heightInput.getText().toString();

                SharedPreferences.Editor editor = MyApplication.getDataPrefs().edit();
                editor.putString("frameWidth", widthText);
                editor.putString("frameHeight", heightText);
                editor.putString("FlagSize", "1");
                editor.apply();
                finish();
            }
        });
    }

    /**
     * Keeps a reference to the list passed in rather than a copy, so its item count follows
     * whatever that list holds.
     */
    public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.SizeViewHolder> {
        ArrayList<Pair> sizes = new ArrayList<>();

        public SizeAdapter(ArrayList<Pair> sizeList, Context context) {
            this.sizes = sizeList;
        }

        @Override
        public int getItemCount() {
            return sizes.size();
        }

        @Override
        public void onBindViewHolder(SizeViewHolder sizeView, int position) {
            Pair mysize=sizes.get(position);

            // For the pair ("8.5", "11") this shows "8.5x11".
            sizeView.sizeText.setText(mysize.getFirst() + "x" + mysize.getSecond());
        }

        @Override
        public SizeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_sortbysize, null);
            SizeViewHolder viewHolder = new SizeViewHolder(itemView);

            return viewHolder;
        }

        /**
         * Looks up txtSize once per inflated row so binding only sets its text.
         */
        public class SizeViewHolder extends RecyclerView.ViewHolder {

            TextView sizeText;

            public SizeViewHolder(View view) {
                super(view);

                sizeText = (TextView) view.findViewById(R.id.txtSize);
            }
        }
    }
}
