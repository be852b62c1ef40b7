/*
 * Shows a vertical list of images for OpeningRow items passed in the arguments, with a back
 * control that removes the fragment in fragment_container. onCreate reads the list. onCreateView
 * sets up the RecyclerView with a LinearLayoutManager and the inner ImageListAdapter. The adapter
 * loads each row's label as an image source through Picasso and shows a placeholder until the
 * image arrives.
 */
package com.velnevio.customframing.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.catalog.model.OpeningRow;
import com.velnevio.customframing.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class DisplayImageListFragment extends Fragment {
    ArrayList<OpeningRow> imageItems;
    RecyclerView imageRecycler;
    LinearLayout backButtonLayout;
    View rootView;

    /**
     * The arguments must hold a serializable ArrayList under "ARRAYLIST" with at least one item.
     * The log call reads element 0, so it throws when the list is empty, and an absent list gives
     * a null dereference.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.imageItems = new ArrayList();
        this.imageItems = (ArrayList<OpeningRow>) getArguments().getSerializable("ARRAYLIST");
        Log.e("list= ", String.valueOf(this.imageItems.get(0).getCode()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_dispaly_image_list, container, false);

        this.imageRecycler = (RecyclerView) rootView.findViewById(R.id.recycleview);

        this.backButtonLayout = (LinearLayout) rootView.findViewById(R.id.ltbackbutton);

        // Back removes whatever fragment currently sits in the activity's fragment_container, not
        // necessarily this instance. It uses a plain remove, not a back stack pop.
        this.backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = DisplayImageListFragment.this.getActivity().getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        });

        ImageListAdapter mCollageCompositAdapter = new ImageListAdapter(getActivity(), this.imageItems);
        imageRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        imageRecycler.setItemAnimator(new DefaultItemAnimator());
        imageRecycler.setAdapter(mCollageCompositAdapter);

        // The adapter is new and already attached, so this notify only forces a full bind. The
        // list is not changed after this point in the code.
        mCollageCompositAdapter.notifyDataSetChanged();
        return rootView;

    }

    /**
     * Binds each OpeningRow to a collage_frame_row layout. The item count follows the list it was
     * given, and that list is the fragment's own list object, not a copy.
     */
    private class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {
        private final ArrayList<OpeningRow> items;

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.framesGrid);
                imageView = (ImageView) itemView.findViewById(R.id.ivCollageFrame);
                TextView tvCollageframeName = (TextView) itemView.findViewById(R.id.tvFrameName);
                TextView tvCollageFramePrice = (TextView) itemView.findViewById(R.id.tvFramePrice);
            }
        }

        public ImageListAdapter(Context context1, ArrayList<OpeningRow> items) {
            this.items = items;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collage_frame_row, parent, false);
            return new ImageViewHolder(layoutView);
        }

        /**
         * Picasso uses the row's label as the image source and shows collage_frame until it loads.
         * Starting a new request into a recycled holder's ImageView cancels the earlier one, so a
         * fast scroll does not leave stale images.
         */
        @Override
        public void onBindViewHolder(ImageViewHolder viewHolder, int i) {
            RequestCreator requestCreator = Picasso.get().load(this.items.get(i).getLabel());

            requestCreator.placeholder(R.drawable.collage_frame);
            requestCreator.into(viewHolder.imageView);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }

}
