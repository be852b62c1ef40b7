/*
 * Shows one group of glass options as a horizontal row of round labels, keeps one of them
 * highlighted as selected, and asks the server for a new frame price when a label is tapped. The
 * selection starts at the entry whose id equals GlassFragment.defaultGlassId, or at entry 0. Every
 * bind reports that selected entry's name, price per foot, description and image to the
 * GlassSelectionListener and saves the index in the glass_subitem_selectionpref preferences. A tap
 * moves the selection, redraws the rows, stores the glass id in config.textSize and calls
 * fetchPrice. fetchPrice sends that id as glass_type and writes the returned price into the host
 * screen's txtPrice label.
 */
package com.velnevio.customframing.Word_CutOut.glass;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.AppConfig;
import com.velnevio.customframing.Fragments.GlassFragment;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.R;
import com.velnevio.customframing.Word_CutOut.Word_Cut_Out_Demo_Preview;
import com.velnevio.customframing.model.GlassDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GlassItemAdapter extends RecyclerView.Adapter<GlassItemAdapter.ItemViewHolder> {
    public Context context;
    public ArrayList<GlassDetails> items;
    public int selectedPosition;
    /**
     * Details of the selected entry, rewritten on every bind, tap and holder creation; within this
     * class they feed only the log lines, the listener call and config.textSize.
     */
    public String glassName, pricePerFoot, textDescription, imagePath, glassId;
    /**
     * GlassSizeAdapter clears this same preferences file on each group tap, before it builds a new
     * adapter for the tapped group.
     */
    private SharedPreferences prefs;
    /**
     * Source of the size, frame, mat and glass values that fetchPrice sends, and the place where a
     * tap stores the chosen glass id.
     */
    AppConfig config;
    GlassItemAdapter.GlassSelectionListener listener;

    public GlassItemAdapter(Context context, ArrayList<GlassDetails> items, GlassSelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        prefs = context.getSharedPreferences("glass_subitem_selectionpref", context.MODE_PRIVATE);

        context.getSharedPreferences("mat_type_selection", context.MODE_PRIVATE);

        // Example: with ids "4", "7", "9" and a default id of "9", the row starts with index 2
        // selected; an id not in the list falls back to index 0.
        selectedPosition = indexOfId(GlassFragment.defaultGlassId);
    }

    /**
     * Sends one POST to ApiConfig.BASE_URL through the app-wide Volley queue and handles the
     * answer asynchronously, so the label changes some time after the tap; a failed request is
     * only logged.
     */
    public void fetchPrice() {
        System.out.println("base_url: " + ApiConfig.BASE_URL);
        StringRequest getPriceREquest = new StringRequest(Request.Method.POST, ApiConfig.BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("word cut out Get Price response: " + response);
                JSONObject responseObj = null;
                try {
                    responseObj = new JSONObject(response);
                    String status = responseObj.getString("status");
                    System.out.println("status of Get price: " + status);
                    String message = responseObj.getString("message");
                    System.out.println("message of Get price: " + message);
                    // Expects a body like {"status":..,"message":..,"data":{"price":"42.50"}}; a
                    // missing key throws JSONException, which is caught before the label is
                    // touched, so the previous price stays shown.
                    JSONObject data = responseObj.getJSONObject("data");
                    String total_price = data.getString("price");
                    System.out.println("total_price: " + total_price);
                    // The price string is shown as returned, so "42.50" becomes "$42.50", in the
                    // price label of the screen hosting the list, and kept for its cart.
                    ((TextView) ((Activity) context).findViewById(R.id.txtPrice)).setText("$" + total_price);
                    config.deviceToken = total_price;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("ERROR OF RESPONSE: " + error.toString());
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getPrice");
                params.put("url", ApiConfig.shop("https://www.shop.example/price_calc.php"));
                params.put("app_name", "customframe");
                params.put("inside_width", config.selectedSize);
                params.put("inside_height", config.selectedColor);
                params.put("opening_size", config.customerEmail + "3x3");
                params.put("matcode", "custom");
                params.put("topmat_width", "2.00");
                params.put("bottommat_width", "0.25");
                params.put("frame_id", config.productId);
                params.put("current_frame_code", config.skuCode);
                params.put("current_liner_frame_code", "");
                params.put("glass", "yes");
                params.put("fitting", "yes");
                params.put("change_item", "Single mat option Selected");
                params.put("browserInfo", "Netscape -version=5");
                params.put("OSInfo", "Windows");
                params.put("thirdparty", "0");
                params.put("mat1_id", config.borderWidth);
                params.put("mat2_id", "0");
                params.put("mat3_id", "");
                params.put("printing", "yes");
                // The glass id stored by the click handler in onBindViewHolder just before
                // fetchPrice is called.
                params.put("glass_type", config.textSize);
                params.put("backing_type", "2");
                params.put("debug", "debug");
                params.put("cut_val", "0");
                params.put("color_filter", "");
                params.put("printing_type", "24");
                params.put("hardware_id", "52");
                params.put("hardware_type", "52");
                params.put("vgroov", "0");
                params.put("vgroovshapecodes", "");
                params.put("cuts_width", "3");
                params.put("cuts_height", "3");
                params.put("paper_backing", "9");
                params.put("show_cost", "1");

                System.out.println("word cut out getPrice param are: " + params);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(getPriceREquest);
    }

    /**
     * Scans the list from the start and returns the first index whose id equals glassId, or 0 when
     * no id matches, glassId is null or the list is empty.
     */
    private int indexOfId(String glassId) {
        for (int i = 0; i < items.size(); i++) {
            if (items != null && items.get(i).getId().equals(glassId)) {
                return i;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_item_glass_custom_row, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Each bind first reports the selected entry, not the one at position, and saves
     * selectedPosition; binding five visible rows therefore calls onGlassSelected five times with
     * the same values before this row's text and colours are set.
     */
    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        System.out.println("lastIndex by iD: " + selectedPosition);
        glassName = items.get(selectedPosition).getName();
        pricePerFoot = items.get(selectedPosition).getPricePerFoot();
        textDescription = items.get(selectedPosition).getTextDescription();
        imagePath = items.get(selectedPosition).getImage();
        glassId = items.get(selectedPosition).getId();

        System.out.println("word 1 NAME OF GLASS: " + glassName);
        System.out.println("word 1 priceperfoot OF GLASS: " + pricePerFoot);
        System.out.println("word 1 text_description OF GLASS: " + textDescription);
        System.out.println("word 1 image OF GLASS: " + imagePath);
        System.out.println("word 1 Id OF GLASS: " + glassId);
        System.out.println("word 1 onUpdateListener value: " + listener);

        listener.onGlassSelected(glassName, pricePerFoot, textDescription, imagePath);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("word 1 glass_lastSizeSelected", selectedPosition);
        // commit writes synchronously on the UI thread, once for each bind.
        editor.commit();

        // The listener keeps the position this row was bound at; it stays correct because
        // notifyDataSetChanged rebinds every visible row and installs a fresh listener.
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // The rebind, on the next layout pass, moves the highlight and makes each bind
                // report the newly selected entry to the listener.
                notifyDataSetChanged();

                glassName = items.get(selectedPosition).getName();
                pricePerFoot = items.get(selectedPosition).getPricePerFoot();
                textDescription = items.get(selectedPosition).getTextDescription();
                imagePath = items.get(selectedPosition).getImage();
                glassId = items.get(selectedPosition).getId();
                System.out.println("word 2 NAME OF GLASS: " + glassName);
                System.out.println("word 2 priceperfoot OF GLASS: " + pricePerFoot);
                System.out.println("word 2 text_description OF GLASS: " + textDescription);
                System.out.println("word 2 image OF GLASS: " + imagePath);
                System.out.println("word 2 Id OF GLASS: " + glassId);

                // fetchPrice reads this field as glass_type, so it must be set before the call
                // below.
                config.textSize = glassId;
                System.out.println("the glass type id is :-" + config.textSize);

                fetchPrice();
            }
        });

        // Spaces become line breaks so each word of a name gets its own line; for example, "Non
        // Glare" shows as "Non" above "Glare".
        String itemLabel = items.get(position).getName().replaceAll(" ", "\n");
        holder.label.setText(itemLabel);
        System.out.println("CODE IS HERE 000");
        System.out.println("LAST CHECKED POSITION: " + selectedPosition);
        // Both branches set the background and the text colour because recycled holders keep the
        // styling of the row they showed last.
        if (position == selectedPosition) {
            holder.label.setBackgroundResource(R.drawable.opening_white_circle);
            holder.label.setTextColor(context.getResources().getColor(R.color.medium_gray));
        } else {
            holder.label.setBackgroundResource(R.drawable.circle_glass);
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView label;

        public ItemViewHolder(@NonNull final View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.item_label);
            // A holder that is not yet bound has no adapter position
            if (getAdapterPosition() + 1 == 0) {
                // Since the condition above holds while the holder is being constructed, each new
                // holder reports the first entry, not the selected one, and stores
                // selectedPosition under a different key from the bind path; the following bind
                // then reports the selected entry.
                glassName = items.get(0).getName();
                pricePerFoot = items.get(0).getPricePerFoot();
                textDescription = items.get(0).getTextDescription();
                imagePath = items.get(0).getImage();
                glassId = items.get(0).getId();
                System.out.println("word NAME OF GLASS: " + glassName);
                System.out.println("word priceperfoot OF GLASS: " + pricePerFoot);
                System.out.println("word text_description OF GLASS: " + textDescription);
                System.out.println("word image OF GLASS: " + imagePath);
                System.out.println("word Id OF GLASS: " + glassId);
                System.out.println("word onUpdateListener value: " + listener);

                listener.onGlassSelected(glassName, pricePerFoot, textDescription, imagePath);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("word glass_lastSizeSelected", selectedPosition);
                editor.commit();
            }
        }
    }

    /**
     * Receives the selected entry's name, price per foot, description and image path; it is called
     * on every bind and on every holder creation, so the same values can arrive many times in a
     * row.
     */
    public interface GlassSelectionListener {
        void onGlassSelected(String name, String priceperfoot, String text_description, String imagepath);
    }
}
