/*
 * Shows the mat colors stored in FramingDatabase as a three-column grid and handles taps on two
 * wrap toggles and two top/bottom mat buttons. onCreate loads the color list, which onCreateView
 * then hands to ColorAdapter, so the list must exist before the view is built. Each toggle keeps
 * its state in an int that flips between 0 and 1. The mat buttons keep no state: a tap only
 * restyles them so that one of them is highlighted. None of these taps changes the color list or
 * the database.
 */
package com.velnevio.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.R;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.OrderDetails;

import java.util.ArrayList;

public class CollageMatFragment extends Fragment implements View.OnClickListener {

    /**
     * Each is 0 or 1 and flips on every tap of its toggle; the two values do not map to the same
     * image, see onClick.
     */
    int singleWrapState = 0, doubleWrapState = 0;
    ImageView singleToggle, doubleToggle;
    Button topMatButton, bottomMatButton;
    RecyclerView colorList;
    FramingDatabase colorManager;

    /**
     * Filled once in onCreate and handed by reference to the adapter.
     */
    private ArrayList<OrderDetails> colors;
    ColorAdapter adapter;
    Context context;
    TextView singleMatLabel, doubleMatLabel;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgSingle:
                // State 0 turns the single toggle on: the on image, the highlight color and a bold
                // label, then state 1; the next tap reverses all three.
                if (singleWrapState == 0) {
                    singleToggle.setImageResource(R.drawable.gift_wrap_on);
                    singleMatLabel.setTextColor(getResources().getColor(R.color.colorMatToggle));
                    // setTypeface(current, BOLD) derives a bold style from the label's present
                    // typeface.
                    singleMatLabel.setTypeface(singleMatLabel.getTypeface(), Typeface.BOLD);

                    singleWrapState = 1;
                } else if (singleWrapState == 1) {
                    singleToggle.setImageResource(R.drawable.gift_wrap_off);
                    singleMatLabel.setTextColor(getResources().getColor(R.color.colorMatToggleChange));
                    // Typeface.create(current, NORMAL) is what drops the bold;
                    // setTypeface(current, NORMAL) would keep an already bold typeface as it is.
                    singleMatLabel.setTypeface(Typeface.create(singleMatLabel.getTypeface(), Typeface.NORMAL));
                    singleWrapState = 0;
                }
                break;
            case R.id.imgDouble:
                // Here state 0 leads to the off image and a normal label, and state 1 to the on
                // image and a bold label, so the double toggle's values mean the reverse of the
                // single toggle's.
                if (doubleWrapState == 0) {
                    doubleToggle.setImageResource(R.drawable.gift_wrap_off);
                    doubleMatLabel.setTextColor(getResources().getColor(R.color.colorMatToggleChange));
                    doubleMatLabel.setTypeface(Typeface.create(doubleMatLabel.getTypeface(), Typeface.NORMAL));
                    doubleWrapState = 1;

                } else if (doubleWrapState == 1) {
                    doubleToggle.setImageResource(R.drawable.gift_wrap_on);
                    doubleMatLabel.setTextColor(getResources().getColor(R.color.colorMatToggle));
                    doubleMatLabel.setTypeface(doubleMatLabel.getTypeface(), Typeface.BOLD);
                    doubleWrapState = 0;
                }
                break;
            case R.id.btnBottommat:

                // The mat buttons are styled as a pair: the tapped one gets the blue shape and
                // white text while the other is reset to the plain shape and mat color, so at most
                // one stays highlighted.
                bottomMatButton.setBackgroundResource(R.drawable.shape_collage_mat_blue);
                bottomMatButton.setTextColor(getResources().getColor(R.color.white));
                topMatButton.setBackgroundResource(R.drawable.shape_collage_mat);
                topMatButton.setTextColor(getResources().getColor(R.color.colorMat));

                break;

            case R.id.btnTopmat:
                topMatButton.setBackgroundResource(R.drawable.shape_collage_mat_blue);
                topMatButton.setTextColor(getResources().getColor(R.color.white));
                bottomMatButton.setBackgroundResource(R.drawable.shape_collage_mat);
                bottomMatButton.setTextColor(getResources().getColor(R.color.colorMat));

                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        colors = new ArrayList<>();
        colorManager = FramingDatabase.getInstance(context);
        // Runs before onCreateView, which builds the adapter from this list.
        colors = colorManager.loadAllMats();

    }

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collage_mat_fragment, container, false);
        doubleToggle = (ImageView) view.findViewById(R.id.imgDouble);
        singleToggle = (ImageView) view.findViewById(R.id.imgSingle);
        bottomMatButton = (Button) view.findViewById(R.id.btnBottommat);
        topMatButton = (Button) view.findViewById(R.id.btnTopmat);
        singleMatLabel = (TextView) view.findViewById(R.id.txtSingleMat);
        doubleMatLabel = (TextView) view.findViewById(R.id.txtDoubleMat);

        adapter = new ColorAdapter(getContext(), colors);
        colorList = (RecyclerView) view.findViewById(R.id.rvColorList);
        // Three color cells per row.
        colorList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        colorList.setAdapter(adapter);

        // Both mat buttons start unhighlighted until one of them is tapped.
        topMatButton.setBackgroundResource(R.drawable.shape_collage_mat);
        topMatButton.setTextColor(getResources().getColor(R.color.colorMat));
        bottomMatButton.setBackgroundResource(R.drawable.shape_collage_mat);
        bottomMatButton.setTextColor(getResources().getColor(R.color.colorMat));

        doubleToggle.setOnClickListener(this);
        singleToggle.setOnClickListener(this);
        topMatButton.setOnClickListener(this);
        bottomMatButton.setOnClickListener(this);

        return view;
    }


    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

        ArrayList<OrderDetails> colors;

        /**
         * The context is not kept; the adapter holds the given list itself, so getItemCount
         * follows that list's size.
         */
        public ColorAdapter(Context context, ArrayList<OrderDetails> mateList) {
            System.out.println("Size of colorArrayList: " + mateList.size());
            this.colors = mateList;
        }

        @Override
        public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_color_row, parent, false);
            return new ColorViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull ColorViewHolder holder, @SuppressLint("RecyclerView") int position) {

            String mat_colorwithzero = colors.get(position).getColor();
            System.out.println("mat_color: " + mat_colorwithzero);
            // A stored value such as "0x336699" becomes "#336699", the form Color.parseColor
            // reads; text without "0x" passes unchanged, and parseColor throws
            // IllegalArgumentException on text it cannot read.
            String mat_color = mat_colorwithzero.replace("0x", "#");
            System.out.println("mat_color: " + mat_color);
            int color_name = Color.parseColor(mat_color);
            System.out.println("color_name: " + color_name);

            // Every row gets the same fixed name and number text; only the tint comes from the
            // data.
            holder.nameText.setText("Cream");
            holder.numberText.setText("203");

            // setBackgroundTintList exists from API 21 (LOLLIPOP) on; below that the row keeps its
            // untinted background.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                ColorStateList csl = ColorStateList.valueOf(color_name);
                holder.colorView.setBackgroundTintList(csl);

            }
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        class ColorViewHolder extends RecyclerView.ViewHolder {

            ImageView colorView;
            TextView nameText, numberText;

            public ColorViewHolder(@NonNull View itemView) {
                super(itemView);
                // colorView is an ImageView found by the id tvColor; its background tint carries
                // the row's color.
                colorView = itemView.findViewById(R.id.tvColor);
                nameText = itemView.findViewById(R.id.txtCName);
                numberText = itemView.findViewById(R.id.txtCNo);

            }
        }
    }

}
