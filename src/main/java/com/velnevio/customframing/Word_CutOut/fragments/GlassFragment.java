/*
 * Offers framing glass options, grouped by glass type, for a fixed minimum size of 8 by 10.
 * onCreate loads five glass lists from FramingDatabase, keeps in each only the items large enough
 * for that size, and turns each non-empty result into an ItemGroup category. onCreateView fills
 * the detail panel from the first unfiltered regular item, then sets up a horizontal category list
 * and a horizontal item list that starts on the filtered regular glass. Picking an item rewrites
 * the panel through the static text and image views, which are reassigned each time a view is
 * created.
 */
package com.velnevio.customframing.Word_CutOut.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.R;
import com.velnevio.customframing.Word_CutOut.glass.GlassItemAdapter;
import com.velnevio.customframing.Word_CutOut.glass.GlassSizeAdapter;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.GlassDetails;
import com.velnevio.customframing.model.ItemGroup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import com.velnevio.customframing.Hepler.ApiConfig;

public class GlassFragment extends Fragment {
    /**
     * Static, so these hold the views of the most recently created fragment view, and the
     * selection listener reads and writes them there.
     */
    public static TextView subTypeView, priceView, characterView;
    public static ImageView glassImageView;
    RecyclerView categoryRecycler, itemRecycler;
    LinearLayoutManager layoutManager;
    View rootView;
    ArrayList<GlassDetails> regularItems,uvItems, nonGlareItems, uvNonGlareItems,museumItems;
    ArrayList<GlassDetails> regularFiltered,uvFiltered, nonGlareFiltered, uvNonGlareFiltered,museumFiltered;
    ArrayList<ItemGroup> categories;
    /**
     * Minimum frame sides, kept as strings and parsed in filterBySize to compare against each
     * glass's max sizes.
     */
    private String minWidth;
    private String minHeight;

    private void initCategories() {
        categories = new ArrayList<>();

        // These must be set before the filterBySize calls below, which parse them.
        minWidth = "8";
        minHeight = "10";

        FramingDatabase db = FramingDatabase.getInstance(getContext());
        // Each list is loaded with the argument "1"; the unfiltered regularItems is also what
        // onCreateView shows first.
        regularItems = db.loadRegularGlassItems("1");
        uvItems = db.loadUvProtectionItems("1");
        nonGlareItems = db.loadNonGlareItems("1");
        uvNonGlareItems = db.loadUvNonGlareItems("1");
        museumItems = db.loadMuseumGlassItems("1");
        regularFiltered = filterBySize(regularItems);
        uvFiltered = filterBySize(uvItems);
        nonGlareFiltered = filterBySize(nonGlareItems);
        uvNonGlareFiltered = filterBySize(uvNonGlareItems);
        museumFiltered = filterBySize(museumItems);

        // Only non-empty filtered lists get a category, so the category list holds from zero to
        // five entries, always in this order.
        if (!regularFiltered.isEmpty()) {
            categories.add(new ItemGroup("Regular", regularFiltered));
        }
        if (!uvFiltered.isEmpty()) {
            categories.add(new ItemGroup("UV \n Protection", uvFiltered));
        }

        if (!nonGlareFiltered.isEmpty()) {
            categories.add(new ItemGroup("Non\nGlare", nonGlareFiltered));
        }


        if (!uvNonGlareFiltered.isEmpty()) {
            categories.add(new ItemGroup("UV\nNon-Glare", uvNonGlareFiltered));
        }
        if (!museumFiltered.isEmpty()) {
            categories.add(new ItemGroup("Mueseum\nQuality", museumFiltered));
        }
    }

    /**
     * Builds a new list of the items that fit; the input list is left as it is.
     */
    private ArrayList<GlassDetails> filterBySize(ArrayList<GlassDetails> glassList) {
        ArrayList<GlassDetails> newList = new ArrayList<>();

        for (int i = 0; i < glassList.size(); i++) {
            String glassMax1 = glassList.get(i).getMaxSize1();// maximum size
            String glassMax2 = glassList.get(i).getMaxSize2();
            System.out.println("glassMaxSize1: " + glassMax1);
            System.out.println("glassMaxSize2: " + glassMax2);

            // compare minimum checked size with available glass list
            double mWidth = Double.parseDouble(minWidth);
            double mHeight = Double.parseDouble(minHeight);

            // Each glass has two max sides, and the item fits if the minimum fits in either
            // orientation.
            double maxW1 = Double.parseDouble(glassMax1);
            double maxH2 = Double.parseDouble(glassMax2);
            double maxW2 = Double.parseDouble(glassMax2);
            double maxH1 = Double.parseDouble(glassMax1);

            // Both comparisons are strict. For max sizes 11 and 14, 8 < 11 and 10 < 14, so the
            // item is kept; for 10 and 10, 10 < 10 fails both ways, so it is dropped. A
            // non-numeric max size makes parseDouble throw NumberFormatException, and a null one
            // NullPointerException, either of which propagates out of onCreate.
            if (mWidth < maxW1 && mHeight < maxH2 || mWidth < maxW2 && mHeight < maxH1) {
                newList.add(glassList.get(i));
            }
            System.out.println("newList: " + newList.size());
        }
        return newList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView in the fragment lifecycle, so the lists read there are
        // already loaded.
        initCategories();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.word_glass_fragment, container, false);


        categoryRecycler = rootView.findViewById(R.id.rvRGCategoryGlass);
        itemRecycler = rootView.findViewById(R.id.glass_item_recycler_view);
        RelativeLayout rlGlassInfoView = rootView.findViewById(R.id.rlGlassInfoView);

        subTypeView = rootView.findViewById(R.id.tvGlassSubType);
        priceView = rootView.findViewById(R.id.tvPrice);
        characterView = rootView.findViewById(R.id.tvGlassCharacters);
        // The panel starts on index 0 of the unfiltered regular list, which must therefore hold at
        // least one item; that item may not be among those shown in itemRecycler.
        subTypeView.setText(regularItems.get(0).getName());
        priceView.setText("$" + regularItems.get(0).getPricePerFoot());
        characterView.setText(regularItems.get(0).getTextDescription());

        glassImageView = rootView.findViewById(R.id.ivGlassImage);
        // The image URL is the ApiConfig.shop result with the item's image path appended.
        String imageUrl = ApiConfig.shop("https://www.shop.example") + regularItems.get(0).getImage();
        System.out.println("GLASS IMAGE URL: " + imageUrl);
        // The image is cached on disk but not in memory, center-cropped, loaded at high priority
        // and shown without animation.
        RequestOptions option = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(true);
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(getContext()).load(imageUrl).apply(option);
        thumbnailRequest.thumbnail(0.5f);
        thumbnailRequest.into(glassImageView);

        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getContext());
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        categoryRecycler.setLayoutManager(categoryLayoutManager);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        itemRecycler.setHasFixedSize(true);
        itemRecycler.setNestedScrollingEnabled(false);
        itemRecycler.setLayoutManager(layoutManager);

        GlassSizeAdapter glassSizeAdapter = new GlassSizeAdapter(getContext(), categories, itemRecycler);
        categoryRecycler.setAdapter(glassSizeAdapter);

        // The item list opens on the filtered regular glass. The listener gets the chosen item's
        // name, price per foot, description and image path, and copies them into the panel. It
        // reloads the image with the same URL scheme and Glide options as the first image.
        GlassItemAdapter glassItemAdapter = new GlassItemAdapter(getContext(), regularFiltered, new GlassItemAdapter.GlassSelectionListener() {
            @Override
            public void onGlassSelected(String name, String price, String text, String path) {
                System.out.println("GLASS NAME: " + name);
                System.out.println("GLASS priceperfoot: " + price);
                System.out.println("GLASS text_description: " + text);
                System.out.println("GLASS imagepath: " + path);

                subTypeView.setText(name);
                priceView.setText("$" + price);
                characterView.setText(text);

                String glassImgURl = ApiConfig.shop("https://www.shop.example") + path;
                System.out.println("GLASS IMAGE URL Update: " + glassImgURl);
                RequestOptions option = new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true);
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(getContext()).load(glassImgURl).apply(option);
                thumbnailRequest.thumbnail(0.5f);
                thumbnailRequest.into(glassImageView);
            }
        });

        itemRecycler.setAdapter(glassItemAdapter);


        return rootView;
    }
}
