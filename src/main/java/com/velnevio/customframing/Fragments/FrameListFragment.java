/*
 * Shows picture frames from the local FramingDatabase in a horizontal list, with a sort spinner
 * and a color spinner that replace the list's contents. A sort choice reloads the list from the
 * database in best-seller, low-to-high or high-to-low order. A color choice posts that color's id
 * through Volley and reloads the frames whose ids come back. While no color is chosen, scrolling
 * to the right end appends another page in the current order, tracked by pageOffset. The spinners
 * reset each other, and the flags keepSortOnColorReset and keepInitialFrames each absorb one
 * listener run so that a reset made in code does not start a second reload.
 */
package com.velnevio.customframing.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.R;
import com.velnevio.customframing.adapter.FrameAdapter;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.MouldingDetails;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velnevio.customframing.Hepler.ApiConfig;

public class FrameListFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, and looked up in the hosting activity in onActivityCreated; the up-arrow button
     * scrolls it back to the top.
     */
    public static NestedScrollView nestedScrollView;
    private Context context;

    Spinner sortSpinner, colorSpinner;
    TextView itemsCountText;
    RecyclerView frameList;
    /**
     * Replaced by a new list from the repository on every reload, so each reload also builds a new
     * FrameAdapter around the new list.
     */
    private List<MouldingDetails> frames = new ArrayList<>();
    private FrameAdapter frameAdapter;
    ImageView gridButton, listButton;
    /**
     * Passed to every FrameAdapter; the grid button is the only code shown that sets it, always to
     * 0.
     */
    private int viewMode = 0;
    /**
     * Static fields filled 200 ms after onCreate from the "inside_width" and "inside_height"
     * arguments, so they stay null until that delayed task runs.
     */
    public static String frameWidth;
    public static String frameHeight;

    String sortOptions[] = {"SORT BY PRICE", "LOW TO HIGH", "HIGH TO LOW"};

    LinearLayoutManager layoutManager;
    /**
     * Starts at 5 because the first load passes 5; each appended page adds 5 (5, 10, 15 …), and
     * every sort change sets it back to 5.
     */
    private int pageOffset = 5;
    boolean loadedMore;
    /**
     * Set just before the color spinner is moved back to index 0 from a real color, so that the
     * color listener's index-0 run clears this flag instead of forcing the sort back to its first
     * entry.
     */
    private boolean keepSortOnColorReset;
    /**
     * Set in onCreate when the preloaded color-46 list is used; the next sort-listener run, such
     * as the one a spinner makes for its initial selection, returns early so that list is not
     * replaced by best sellers.
     */
    private boolean keepInitialFrames;
    FramingDatabase frameRepository;
    FloatingActionButton upArrowButton;
    ProgressBar progressBar;
    RelativeLayout colorLayout, sortLayout;

    /**
     * Index 0 is the "Colors" placeholder, and both listeners compare the selected item against
     * this exact text.
     */
    String colorNames[] = {
            "Colors","Aqua", "Baby Blue", "Black", "Blue", "Brown", "Champagne", "Charcoal", "Cherry",
            "Clear Stain", "Coffee", "Gold", "Gray", "Green", "Grey", "Honey", "Mahogany", "Natural",
            "Oak", "Orange", "Other", "Pink", "Purple", "Red", "Silver", "Stainless Steel",
            "Walnut", "White", "Yellow"
    };

    // color ids sent to the server, index-aligned with colorNames
    int colorIds[] = {0,51, 52, 1, 17, 4, 24, 11, 10, 48, 7, 2, 28, 15, 27, 40, 8, 36, 39, 49, 53,
            47, 50, 16, 3, 44, 14, 21, 18};

    public FrameListFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Needs context, the spinners and frameList set first, so onCreateView calls it only after
     * bindViews.
     */
    private void setupViews() {

        gridButton.setOnClickListener(this);
        listButton.setOnClickListener(this);

        ArrayAdapter<String> sortSpinnerAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, sortOptions);
        sortSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(sortSpinnerAdapter);


        // Replaces the adapter made in onCreateView with one built from the same list and mode.
        frameAdapter = new FrameAdapter(getActivity(), frames, viewMode, frameList);
        frameList.setAdapter(frameAdapter);

        ArrayAdapter<String> colorSpinnerAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.simpletext, colorNames);
        colorSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpinner.setAdapter(colorSpinnerAdapter);
        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any color pick clears the sort highlight; only a real color (index above 0)
                // highlights the color box.
                sortLayout.setBackgroundResource(R.drawable.ngspinnerbackground);

                // Index 0 is the placeholder, so unless a sort choice cleared it, it resets the
                // sort instead of filtering.
                if (i == 0) {
                    if (keepSortOnColorReset) {
                        keepSortOnColorReset = false;
                    } else {
                        // Moving the sort spinner to its first entry lets the sort listener reload
                        // the best-seller list.
                        sortSpinner.setSelection(0);
                    }
                } else {
                    colorLayout.setBackgroundResource(R.drawable.borderforeditboxsize);
                    // Looked up by the same index, e.g. i = 3 is "Black" in colorNames and sends
                    // id 1.
                    int colorId = colorIds[i];
                    System.out.println("spinner called"+colorNames.length+colorIds.length);
                    fetchFramesByColor(String.valueOf(colorId));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                System.out.println("sort spinner called");
                sortLayout.setBackgroundResource(R.drawable.borderforeditboxsize);
                colorLayout.setBackgroundResource(R.drawable.ngspinnerbackground);
                // The flag must be set before setSelection(0), otherwise the color listener's
                // index-0 run would reset the sort and undo the user's choice.
                if (colorSpinner.getSelectedItemPosition() != 0) {
                    keepSortOnColorReset = true;
                }
                colorSpinner.setSelection(0);
                // Paging restarts with each new sort order, even on the early return below.
                pageOffset = 5;
                // Consumes the one-shot flag, keeping the preloaded frames for this run only.
                if (keepInitialFrames) {
                    keepInitialFrames = false;
                    return;
                }

                // Items are matched by their label text, so these strings must match sortOptions
                // exactly; best sellers are reloaded only while the color spinner shows its
                // placeholder.
                if (sortSpinner.getSelectedItem().equals("SORT BY PRICE")) {
                    if (colorSpinner.getSelectedItem().equals("Colors")) {
                        // Clearing empties the list the current adapter still holds before the
                        // reference is replaced and a new adapter is attached.
                        frames.clear();
                        frames = frameRepository.loadBestSellerFrames(5);
                        // The count label is fixed text here, not derived from the loaded list.
                        itemsCountText.setText("(246/246)");

                        frameAdapter = new FrameAdapter(getActivity(), frames, viewMode, frameList);
                        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        frameList.setLayoutManager(layoutManager);
                        frameList.setNestedScrollingEnabled(false);
                        frameList.setAdapter(frameAdapter);
                        frameAdapter.notifyDataSetChanged();
                    }
                } else if (adapterView.getSelectedItem().equals("LOW TO HIGH")) {
                    frames.clear();
                    frames = frameRepository.loadCheapestFrames(5);
                    itemsCountText.setText("(246/246)");

                    frameAdapter = new FrameAdapter(getActivity(), frames, viewMode, frameList);
                    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    frameList.setLayoutManager(layoutManager);
                    frameList.setItemAnimator(new DefaultItemAnimator());
                    frameList.setNestedScrollingEnabled(false);
                    frameList.setAdapter(frameAdapter);
                    frameAdapter.notifyDataSetChanged();
                } else if (adapterView.getSelectedItem().equals("HIGH TO LOW")) {
                    frames.clear();
                    frames = frameRepository.loadMostExpensiveFrames(5);
                    itemsCountText.setText("(246/246)");

                    frameAdapter = new FrameAdapter(getActivity(), frames, viewMode, frameList);
                    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    frameList.setLayoutManager(layoutManager);

                    frameList.setAdapter(frameAdapter);
                    frameAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Posts the color id, reads the "data" array of objects with an "id" each, and loads those
     * frames from the local database; e.g. data [{"id":12},{"id":40}] gives ids [12, 40].
     */
    public void fetchFramesByColor(String colorId) {

        StringRequest reqest = new StringRequest(Request.Method.POST, ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject matData = new JSONObject(response);
                    System.out.println("matdata " + response);
                    // getJSONArray throws if "data" is missing, which lands in the catch below
                    // before the list is cleared, so the previous frames stay on screen.
                    JSONArray dataArray = matData.getJSONArray("data");
                    ArrayList<Object> ids = new ArrayList<>();

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject finalobj = dataArray.getJSONObject(i);
                        System.out.println("mat id" + finalobj.get("id"));
                        ids.add(finalobj.get("id"));
                    }
                    frames.clear();
                    frames = frameRepository.loadFramesByIds(ids);
                    // Counts the frames the database returned for the ids, e.g. two frames gives
                    // "(2/246)".
                    itemsCountText.setText(String.valueOf("(" + frames.size()) + "/246)");


                    frameAdapter = new FrameAdapter(getActivity(), frames, viewMode, frameList);
                    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    frameList.setLayoutManager(layoutManager);
                    frameList.setNestedScrollingEnabled(false);

                    frameList.setAdapter(frameAdapter);

                } catch (JSONException e) {
                    // A parse failure is only logged; the list and the spinners keep their current
                    // state.
                    System.out.println("VolleyCatch :1597 " + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("VolleyCatch " + error);
                colorLayout.setBackgroundResource(R.drawable.ngspinnerbackground);
                if (colorSpinner.getSelectedItemPosition() != 0) {
                    keepSortOnColorReset = true;
                }
                colorSpinner.setSelection(0);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("Content-Type", "application/json");
                parameters.put("action", "getFrameFilters");
                parameters.put("color", colorId);
                parameters.put("remove_slash", "1");
                System.out.println("parameters" + parameters);
                return parameters;
            }
        };

        // 10-second timeout with one retry; a backoff multiplier of 1.0 keeps the retry's timeout
        // at 10 seconds as well.
        reqest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        // Queued on the app-wide queue; Volley delivers both callbacks on the main thread, where
        // the views can be touched.
        MyApplication.getInstance().addToRequestQueue(reqest);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        upArrowButton = getActivity().findViewById(R.id.ivUpArrow);
        upArrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the top and hides the button until other code shows it again.
                nestedScrollView.fullScroll(View.FOCUS_UP);
                view.setVisibility(View.GONE);
            }
        });

        nestedScrollView = getActivity().findViewById(R.id.scrollView);
        progressBar = getActivity().findViewById(R.id.item_progress_bar);

        frameList.setNestedScrollingEnabled(false);
        frameList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // load the next page once the list can no longer scroll to the right
                if (colorSpinner.getSelectedItem().equals("Colors") && frames.size() <= 236) {
                    System.out.println("---------------246" + pageOffset);
                    // canScrollHorizontally(1) is false only when the list has reached its right
                    // end.
                    if (!recyclerView.canScrollHorizontally(1)) {
                        // Shown and hidden within this same synchronous call, so the database
                        // reads below run on the main thread.
                        progressBar.setVisibility(View.VISIBLE);

                        if (sortSpinner.getSelectedItem().equals("SORT BY PRICE")) {
                            // Called with the running offset, 5 on the first page and then 10, 15
                            // and so on.
                            frames.addAll(frameRepository.loadBestSellerFramesRange(pageOffset, 5));
                            itemsCountText.setText("(246/246)");

                            System.out.println("enter in best seller");

                        } else if (sortSpinner.getSelectedItem().equals("LOW TO HIGH")) {
                            frames.addAll(frameRepository.loadFramesPageByPrice(pageOffset));
                            System.out.println("enter in low");
                        } else if (sortSpinner.getSelectedItem().equals("HIGH TO LOW")) {
                            frames.addAll(frameRepository.loadFramesPage(pageOffset));
                            System.out.println("enter in hight");
                        }

                        System.out.println("enter in else");
                        progressBar.setVisibility(View.GONE);
                        // Advanced after every page attempt, even if no sort label matched.
                        pageOffset = pageOffset + 5;
                        loadedMore = true;
                    }

                    // Runs on every scroll event while the condition holds, not only after a page
                    // is appended.
                    frameAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides any open soft keyboard belonging to the activity's focused view.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        frameRepository = FramingDatabase.getInstance(getContext());

        String gold = MyApplication.getDataPrefs().getString("gold_one", "");

        // A stored "gold_one" value of "2" (case-insensitive) picks the color-46 list and arms
        // keepInitialFrames; any other value, including a missing one, loads best sellers.
        if (gold.equalsIgnoreCase("2")) {
            frames = frameRepository.loadFramesColor46();
            keepInitialFrames = true;
        } else {
            frames = frameRepository.loadBestSellerFrames(5);
        }

        // The Handler is bound to the main looper, and getArguments() must return a bundle by the
        // time the task runs 200 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                frameWidth = getArguments().getString("inside_width");
                frameHeight = getArguments().getString("inside_height");
            }
        }, 200);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Kept for setupViews, which builds the sort spinner's ArrayAdapter from it.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_frames, container, false);
        bindViews(view);
        // The adapter is attached before setupViews so the list shows the onCreate frames as soon
        // as the view is created.
        frameAdapter = new FrameAdapter(getActivity(), frames, viewMode, frameList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        frameList.setLayoutManager(layoutManager);
        frameList.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();
        setupExtras();
        setupViews();
        return view;
    }

    /**
     * Must run before any listener, since every handler reads these views; the count label starts
     * at the full total.
     */
    private void bindViews(View view) {
        sortSpinner      = view.findViewById(R.id.spSortByCategory);
        itemsCountText   = view.findViewById(R.id.tvItemsSize);
        itemsCountText.setText("(246" + "/" + "246" + ")");

        gridButton       = view.findViewById(R.id.ivGridImage);
        listButton       = view.findViewById(R.id.ivListImage);
        colorSpinner     = view.findViewById(R.id.spSortFrameColor);
        frameList        = view.findViewById(R.id.rvFrameCornerImage);
        sortLayout       = view.findViewById(R.id.rlSortByCategory);
        colorLayout      = view.findViewById(R.id.rlSortFrameByColor);
    }

    private void setupExtras() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivGridImage) {
            gridButton.setImageDrawable(getResources().getDrawable(R.drawable.grid_img_blue));
            listButton.setImageDrawable(getResources().getDrawable(R.drawable.list_img));
            viewMode = 0;
            frameAdapter = new FrameAdapter(getActivity(), frames, viewMode, frameList);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            frameList.setLayoutManager(layoutManager);
            frameList.setItemAnimator(new DefaultItemAnimator());
            frameList.setAdapter(frameAdapter);
            frameAdapter.notifyDataSetChanged();

        }
    }
}
