/*
 * Shows shipment details for one order passed in as a CartItem under the intent extra
 * "orderhistoryobject". It fills the header fields from that item's fields and loads its image
 * with Glide. fetchTrackingHistory then POSTs a getTrackingInfo request, and its callback turns
 * the returned trackingStatus array into TrackingItem rows. Those rows go into trackingItems,
 * which TrackingAdapter displays by reference. The header's home and cart icons navigate away,
 * with the cart choice depending on whether CartManager holds any items.
 */
package com.velnevio.customframing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.cart.CartManager;
import com.velnevio.customframing.model.CartItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velnevio.customframing.Hepler.ApiConfig;

public class Activity_Tracking_Details extends AppCompatActivity {
    ImageView backButton,productImage,homeButton,cartButton;
    TextView carrierText, trackingNoText,expectText,statusText,typeText,frameNameText,carText,trackText,cartCount;
    RecyclerView trackingList;
    Typeface regularFont,boldFont;
    /**
     * Must be supplied through the intent extras. If the extras or the key are missing, order is
     * null and the first field access below throws.
     */
    private CartItem order = null;
    TrackingAdapter adapter;

    /**
     * Shared by reference with TrackingAdapter. The network callback appends to it and reverses it
     * in place.
     */
    ArrayList<TrackingItem> trackingItems=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_details);
        getSupportActionBar().hide();

        // Both font files must exist under assets/fonts. Typeface.createFromAsset throws if an
        // asset is not found.
        regularFont=Typeface.createFromAsset(getAssets(),"fonts/productsansregular.ttf");
        boldFont=Typeface.createFromAsset(getAssets(),"fonts/productsansbold.ttf");

        Bundle extras = getIntent().getExtras();
        order =  extras.getParcelable("orderhistoryobject");

        backButton=(ImageView)findViewById(R.id.ivBackButton);
        productImage=(ImageView)findViewById(R.id.imgCartFrame1);
        carrierText=(TextView)findViewById(R.id.txtCarrier);
        trackingNoText=(TextView)findViewById(R.id.txtTrackingNo);
        expectText=(TextView)findViewById(R.id.txtExpect);
        statusText=(TextView)findViewById(R.id.txtOrderStatus);
        typeText=(TextView)findViewById(R.id.txtType);
        carText=(TextView)findViewById(R.id.txtCar);
        trackText=(TextView)findViewById(R.id.txtTrack);
        frameNameText=(TextView)findViewById(R.id.txtFrameNametrans);
        homeButton=(ImageView)findViewById(R.id.headerImg);
        cartButton=(ImageView)findViewById(R.id.ivProfileMenu);
        cartCount=(TextView)findViewById(R.id.txtItems);
        trackingList=(RecyclerView)findViewById(R.id.recTrackingDetails);

        typeText.setTypeface(regularFont);
        frameNameText.setTypeface(boldFont);
        expectText.setTypeface(boldFont);
        statusText.setTypeface(regularFont);
        carText.setTypeface(boldFont);
        trackText.setTypeface(boldFont);
        carrierText.setTypeface(regularFont);
        trackingNoText.setTypeface(regularFont);

        // The item's thumb field carries the tracking number on this screen. When it is empty, the
        // tracking label and number are hidden.
        if(order.getItemThumb().equalsIgnoreCase("")){
            trackText.setVisibility(View.GONE);
            trackingNoText.setVisibility(View.GONE);
        }

        trackingNoText.setText(order.getItemThumb());
        // Overwritten on the next line, so the carrier view ends up showing the item title.
        carrierText.setText(order.getItemThumb());
        carrierText.setText(order.getItemTitle());

        // The notes field holds the expected delivery text and is shown after "Expected on ".
        expectText.setText("Expected on "+order.getItemNotes());

        statusText.setText(order.getItemQty());
        // Options: centre-crop, keep both source and transformed images in the disk cache, bypass
        // the memory cache, skip the fade-in, and load at high priority. The sku field is used as
        // the image source.
        final RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().skipMemoryCache(true);

        final RequestBuilder<Drawable> requestBuilder = Glide.with(getApplication())
                .load(order.getItemSku()).apply(requestOptions);
        // Requests a thumbnail at half resolution to show while the full image loads.
        requestBuilder.thumbnail(0.5f);
        requestBuilder.into(productImage);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        trackingList.setLayoutManager(new LinearLayoutManager(this));

        adapter = new TrackingAdapter(trackingItems, this);
        trackingList.setAdapter(adapter);

        // Reads the shared cart count once at creation. Nothing here refreshes it afterwards.
        cartCount.setText(String.valueOf(AppConstants.cartCount));

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), Activity_HomePage.class);
                startActivity(intent);

            }
        });


        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty cart sends the user home and closes this screen. Otherwise the cart
                // opens on top, leaving this screen in the back stack.
                if (CartManager.getInstance(getApplicationContext()).getCartItems().isEmpty()) {
                    startActivity(new Intent(Activity_Tracking_Details.this,Activity_HomePage.class));
                    finish();
                }
                else {
                    startActivity(new Intent(Activity_Tracking_Details.this,Activity_Cart_Items.class));
                }
            }
        });

        fetchTrackingHistory();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Shows a blocking progress dialog and queues a form POST. Each path of the response and error
     * listeners dismisses the dialog.
     */
    public void fetchTrackingHistory() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();
        String url = ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php?");

        System.out.println("url is:" + url);
        Request<String> strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println("TrackingHis response :" + response);

                try {

                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    // Only a status of "success" is parsed. Any other status just dismisses the
                    // dialog and leaves the list empty.
                    if (status.equals("success")) {

                        progressDialog.dismiss();
                        JSONObject data = jObj.getJSONObject("data");
                        // Each entry needs "status", "date", "shipfrom" and "time". A missing key
                        // throws JSONException, which is caught below. Rows added before the
                        // failing entry stay in the list, but the adapter is not notified of them.
                        JSONArray statusArray = data.getJSONArray("trackingStatus");
                        System.out.println("tracking status is : "+statusArray);
                        for (int i=0;i<statusArray.length();i++){
                            JSONObject data1=statusArray.getJSONObject(i);
                            TrackingItem statusOb=new TrackingItem();
                            System.out.println("madhe ala :"+data1.getString("status"));
                            statusOb.setStatus(data1.getString("status"));
                            statusOb.setDate(data1.getString("date"));
                            statusOb.setShipFrom(data1.getString("shipfrom"));
                            statusOb.setTime(data1.getString("time"));
                            trackingItems.add(statusOb);
                        }
                        // The reverse below runs in the same callback, before the layout pass that
                        // rebinds rows. The list therefore appears in reverse of the server's
                        // order: entries A, B, C show as C, B, A.
                        if (adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        Collections.reverse(trackingItems);

                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any VolleyError, including a timeout after the retry below, ends here with a
                // toast and no rows.
                System.out.println("his error is : " + error.toString());
                Toast.makeText(Activity_Tracking_Details.this, "Error..check internet", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getTrackingInfo");
                params.put("orderId", order.getItemMat());

                System.out.println("TrackingHis param are : " + params);
                return params;
            }
        };
        // Sets a 30000 ms first timeout and allows 1 retry. With multiplier 1.0, Volley grows the
        // timeout by 30000 × 1.0 to 60000 ms for the retry, so the request can wait about 90 s in
        // total before the error listener runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Add this request to the RequestQueue.
        MyApplication.getInstance().addToRequestQueue(strReq, "get_search_array");
    }

    /**
     * Holds one tracking step's status, date, time and ship-from text, each copied as a string
     * from the response.
     */
    public class TrackingItem{
        String status,date,time, shipFrom;

        public String getDate() {
            return date;
        }

        public String getShipFrom() {
            return shipFrom;
        }
        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setShipFrom(String shipFrom) {
            this.shipFrom = shipFrom;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Displays the activity's trackingItems list directly, so appends and the in-place reverse
     * show up after a notify without copying data.
     */
    public class TrackingAdapter extends RecyclerView.Adapter<TrackingAdapter.TrackingViewHolder> {
        private ArrayList<TrackingItem> items =new ArrayList<>();

        public TrackingAdapter(ArrayList<TrackingItem>items,Context context){
            this.items = items;
        }
        @Override
        public void onBindViewHolder(final TrackingViewHolder trackingViewHolder, final int i) {
            TrackingItem statusItem=items.get(i);
            // Each bind reads both fonts from assets again through the enclosing activity's
            // getAssets.
            Typeface regularFont=Typeface.createFromAsset(getAssets(),"fonts/productsansregular.ttf");
            Typeface boldFont=Typeface.createFromAsset(getAssets(),"fonts/productsansbold.ttf");

            trackingViewHolder.dateView.setTypeface(boldFont);
            trackingViewHolder.timeView.setTypeface(boldFont);
            trackingViewHolder.statusView.setTypeface(regularFont);
            trackingViewHolder.cityView.setTypeface(regularFont);

            trackingViewHolder.statusView.setText(statusItem.getStatus());
            trackingViewHolder.dateView.setText(statusItem.getDate());
            trackingViewHolder.timeView.setText(statusItem.getTime());
            trackingViewHolder.cityView.setText(statusItem.getShipFrom());
        }

        @Override
        public TrackingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_tracking_details, null);
            TrackingViewHolder viewHolder = new TrackingViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Caches the row's four text views once per inflated row, so binding only sets their
         * typefaces and text.
         */
        public class TrackingViewHolder extends RecyclerView.ViewHolder {
            TextView statusView, timeView, dateView, cityView;

            public TrackingViewHolder(final View view) {
                super(view);

                statusView = (TextView) view.findViewById(R.id.txtStatus);
                timeView = (TextView) view.findViewById(R.id.txtTime);
                dateView = (TextView) view.findViewById(R.id.txtDate);
                cityView=(TextView)view.findViewById(R.id.txtCity);
            }
        }
    }
}
