/*
 * Shows a paged list of orders fetched from the order-history API for the userId and udid stored
 * in the "mypref" preferences, with a text search over the rows already loaded. onCreate reads
 * those values and any filter_by extra, wires the views, and calls loadOrderHistory for the first
 * page. After that, the scroll listener calls loadMoreOrders whenever the end of the list comes
 * into view, and each successful response is also posted to a logging endpoint through sendApiLog.
 * The two loaders share page, the loading flag and orders, and filterOrders copies matching rows
 * from orders into filteredOrders, which also decides which list a tapped row is read from.
 */
package com.velnevio.customframing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.adapter.OrderHistoryAdapter;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.OrderModel;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the filter label and the id search field, and as the listener
 * for drawer items.
 */
public class Activity_Order_History extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Built only when loadOrderHistory gets a success response with at least one row, so it stays
     * null while no rows have arrived and the code below checks it before notifying.
     */
    OrderHistoryAdapter adapter;
    /**
     * Every row loaded so far, in server order: loadOrderHistory clears it before parsing and
     * loadMoreOrders appends to it.
     */
    ArrayList<OrderModel> orders = new ArrayList<>();
    /**
     * Rows of orders whose search key contains the lowercased search text. It is empty when no
     * search has run or nothing matched, and in that state a tapped row is read from orders
     * instead.
     */
    ArrayList<OrderModel> filteredOrders = new ArrayList<>();
    EditText searchOrderField, searchIdField;
    ImageView backButton, profileMenuIcon, headerImage;
    TextView filterTypeText, orderTitleText, itemsText;
    Typeface typeface;
    SharedPreferences preferences;
    /**
     * filterBy is null when the intent had no filter_by extra. requestParams holds the toString
     * text of the last parameter map built by a getParams override.
     */
    String userId, udid, filterBy, requestParams;

    RelativeLayout searchLayout;
    /**
     * Written by onScrolled on each downward scroll and read only there.
     */
    int totalItemCount, visibleItemCount, pastVisibleItems;
    ProgressBar historyLoader;
    LinearLayoutManager layoutManager;
    /**
     * True while no scroll-started request is pending. onScrolled sets it false before calling
     * loadMoreOrders, and it is set back to true in both loaders' finally blocks and in
     * loadMoreOrders' error listener.
     */
    private boolean loading = true;
    /**
     * Next page number to request, starting at 1. Each loader copies it into a string when it
     * builds its request, so a later increment does not change a request that is already queued.
     */
    Integer page = 1;

    /**
     * Fetches one page and replaces orders with it, behind a blocking progress dialog. It is
     * called once from onCreate, and a success response with rows binds a fresh adapter and
     * advances page.
     */
    public void loadOrderHistory() {
        System.out.println("OrderHistory param are");
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        final String url = ApiConfig.BASE_URL;

        // Captured now because getParams runs later, so the request sends the page number as it
        // was when this method was called.
        final String pageTxt = page.toString();
        Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("OrderHistory response: " + response);
                try {
                    // A body that is not JSON, or any key read below that is missing, throws
                    // JSONException, which the catch below handles by dismissing the dialog.
                    JSONObject jsonObject = new JSONObject(response);
                    String statusString = jsonObject.getString("status");


                    // Only the exact status "success" is treated as data; any other value shows a
                    // toast and leaves orders untouched.
                    if (statusString.equals("success")) {
                        progressDialog.dismiss();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Cleared before parsing so that a reload never duplicates earlier rows.
                        // This also runs when data is empty, leaving orders empty.
                        orders.clear();
                        if (jsonArray.length() != 0) {
                            System.out.println("Orders size  " + jsonArray.length());

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                OrderModel orderModel = new OrderModel();
                                // frameSize must be an array. Only its first element is kept, as
                                // text, and an empty array leaves the model's frame size unset.
                                JSONArray jsonArrayFrameSize = jsonObject2.getJSONArray("frameSize");
                                System.out.println("jsonArrayFrameSize " + jsonArrayFrameSize.length());
                                if (jsonArrayFrameSize.length() > 0) {
                                    String frameSize = jsonArrayFrameSize.get(0).toString();
                                    System.out.println("RESPONSE OF frameSize: " + frameSize);
                                    orderModel.setFrameSize(frameSize);
                                }
                                // Every key is read with getString, which throws when the key is
                                // absent. One such row stops parsing for the rest of the page and
                                // skips the page increment and the adapter swap, though rows
                                // parsed before it stay in orders.
                                orderModel.setShippingType(jsonObject2.getString("shipping_type"));
                                orderModel.setCarrierType(jsonObject2.getString("carrier_type"));
                                orderModel.setProductName(jsonObject2.getString("product_name"));
                                orderModel.setTax(jsonObject2.getString("tax"));
                                orderModel.setShippingCost(jsonObject2.getString("shipping_cost"));
                                orderModel.setSubtotal(jsonObject2.getString("subtotal"));
                                orderModel.setOrderId(jsonObject2.getString("order_id"));
                                orderModel.setOrderAdminStatus(jsonObject2.getString("order_admin_status"));
                                orderModel.setOrderStatus(jsonObject2.getString("order_status"));
                                orderModel.setDateOrdered(jsonObject2.getString("date_ordered"));
                                orderModel.setTotalQty(jsonObject2.getString("total_qty"));
                                orderModel.setTotal(jsonObject2.getString("total"));
                                orderModel.setTrackingNumber(jsonObject2.getString("tracking_number"));
                                orderModel.setEstimatedDate(jsonObject2.getString("estimeted_date"));
                                orderModel.setImgUrl(jsonObject2.getString("img_url"));
                                orderModel.setItems(jsonObject2.getString("items"));
                                orderModel.setPaymentMethod(jsonObject2.getString("paymentMethod"));
                                orderModel.setShipInDays(jsonObject2.getString("ship_in_days"));
                                orderModel.setShipDate(jsonObject2.getString("ship_date"));
                                orderModel.setOrderStatusId(jsonObject2.getString("order_status_id"));

                                // shipping_address and billing_address must both be objects
                                // carrying the same nine keys.
                                JSONObject jsonObject3 = jsonObject2.getJSONObject("shipping_address");
                                orderModel.setShippingAddress(jsonObject3.getString("address"));
                                orderModel.setShippingAddress2(jsonObject3.getString("address2"));
                                orderModel.setShippingAddress3(jsonObject3.getString("address3"));
                                orderModel.setShippingCity(jsonObject3.getString("city"));
                                orderModel.setShippingState(jsonObject3.getString("state"));
                                orderModel.setShippingCompany(jsonObject3.getString("company"));
                                orderModel.setShippingCountry(jsonObject3.getString("country"));
                                orderModel.setShippingZip(jsonObject3.getString("zip"));
                                orderModel.setShippingPhone(jsonObject3.getString("phone"));

                                JSONObject jsonObject4 = jsonObject2.getJSONObject("billing_address");
                                orderModel.setBillingAddress(jsonObject4.getString("address"));
                                orderModel.setBillingAddress2(jsonObject4.getString("address2"));
                                orderModel.setBillingAddress3(jsonObject4.getString("address3"));
                                orderModel.setBillingCity(jsonObject4.getString("city"));
                                orderModel.setBillingState(jsonObject4.getString("state"));
                                orderModel.setBillingCompany(jsonObject4.getString("company"));
                                orderModel.setBillingCountry(jsonObject4.getString("country"));
                                orderModel.setBillingZip(jsonObject4.getString("zip"));
                                orderModel.setBillingPhone(jsonObject4.getString("phone"));
                                System.out.println("GetOrders zip " + jsonObject4.getString("zip"));
                                System.out.println("GetOrders phone " + jsonObject4.getString("phone"));
                                System.out.println("Order status Id: " + orderModel.getOrderStatusId());
                                System.out.println("Order status Id: " + orderModel.getOrderStatusText());
                                orders.add(orderModel);

                            }
                            // Advanced only when the page had rows, so an empty first page leaves
                            // page at 1.
                            page = page + 1;
                            System.out.println("order_history size" + orders.size());

                            // A new adapter is built from orders on each successful load with
                            // rows, replacing any earlier one.
                            adapter = new OrderHistoryAdapter(orders, Activity_Order_History.this);
                            recyclerView.setAdapter(adapter);

                        } else {
                            Toast.makeText(Activity_Order_History.this, "There is no order by you..", Toast.LENGTH_SHORT).show();
                        }
                        // Still null at this point when the first page came back empty, hence the
                        // check.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The log is sent only on a success status. requestParams holds whatever
                        // a getParams() override stored last.
                        sendApiLog("Android", userId, "orderHistory", requestParams, response);

                    } else {
                        Toast.makeText(Activity_Order_History.this, "No data found...", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }finally {
                    // Runs after every outcome handled in this listener, including a non-success
                    // status and a parse failure, so scrolling can request more again. It also
                    // hides the footer loader, although this method never shows it.
                    loading = true;
                    historyLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("his error is : " + error.toString());
                Toast.makeText(Activity_Order_History.this, "Error..check internet", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "orderHistory");
                params.put("udid", udid);
                params.put("userId", userId);
                params.put("page", pageTxt);
                // Five rows per page. The same value is sent by loadMoreOrders, and page numbering
                // assumes both loaders use equal page sizes.
                params.put("perPage", "5");
                // filter_by is left out entirely when the screen was opened without one.
                if (filterBy != null) {
                    params.put("filter_by", filterBy);
                }
                requestParams = String.valueOf(params);
                System.out.println("OrderHistory param are: " + params);

                return params;
            }
        };
        // Both loaders queue under the same tag through MyApplication's shared queue.
        MyApplication.getInstance().addToRequestQueue(request, "get_search_array");
    }

    /**
     * Appends the next page to orders without clearing it, and shows the footer loader until the
     * response or error arrives. This request sends filter_by when the screen has one.
     */
    public void loadMoreOrders() {

        String url = ApiConfig.BASE_URL;

        System.out.println("url is:" + url);
        // Shown here, and hidden again both in the response listener's finally block and in the
        // error listener.
        historyLoader.setVisibility(View.VISIBLE);

        final String pageText = page.toString();
        Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("OrderHistory response :" + response);
                // Cleared on every response, success or not, before parsing. The error path leaves
                // it as it is.
                Activity_Order_Filter_Type.filterText = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusString = jsonObject.getString("status");
                    // Unlike loadOrderHistory, a non-success status shows nothing here; only the
                    // finally block runs.
                    if (statusString.equals("success")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        System.out.println("Data size   " + jsonArray.length());

                        // Rows are appended after the existing ones. Parsing reads the same keys
                        // as loadOrderHistory, with the same rule that one missing key ends the
                        // rest of the page.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            OrderModel orderModel = new OrderModel();
                            System.out.println("Json data   " + i + jsonObject2);

                            JSONArray jsonArrayFrameSize = jsonObject2.getJSONArray("frameSize");
                            System.out.println("jsonArrayFrameSize " + jsonArrayFrameSize.length());
                            if (jsonArrayFrameSize.length() > 0) {
                                String frameSize = jsonArrayFrameSize.get(0).toString();
                                System.out.println("RESPONSE OF frameSize: " + frameSize);
                                orderModel.setFrameSize(frameSize);
                            }
                            System.out.println("Payment mode  " + i + "       " + jsonObject2.getString("paymentMethod"));

                            orderModel.setShippingType(jsonObject2.getString("shipping_type"));
                            orderModel.setCarrierType(jsonObject2.getString("carrier_type"));
                            orderModel.setProductName(jsonObject2.getString("product_name"));
                            orderModel.setTax(jsonObject2.getString("tax"));
                            orderModel.setShippingCost(jsonObject2.getString("shipping_cost"));
                            orderModel.setSubtotal(jsonObject2.getString("subtotal"));
                            orderModel.setOrderId(jsonObject2.getString("order_id"));
                            orderModel.setOrderAdminStatus(jsonObject2.getString("order_admin_status"));
                            orderModel.setOrderStatus(jsonObject2.getString("order_status"));
                            orderModel.setDateOrdered(jsonObject2.getString("date_ordered"));
                            orderModel.setTotalQty(jsonObject2.getString("total_qty"));
                            orderModel.setTotal(jsonObject2.getString("total"));
                            orderModel.setTrackingNumber(jsonObject2.getString("tracking_number"));
                            orderModel.setEstimatedDate(jsonObject2.getString("estimeted_date"));
                            orderModel.setImgUrl(jsonObject2.getString("img_url"));
                            orderModel.setItems(jsonObject2.getString("items"));
                            orderModel.setPaymentMethod(jsonObject2.getString("paymentMethod"));
                            orderModel.setShipInDays(jsonObject2.getString("ship_in_days"));
                            orderModel.setShipDate(jsonObject2.getString("ship_date"));
                            orderModel.setOrderStatusId(jsonObject2.getString("order_status_id"));

                            JSONObject jsonObject3 = jsonObject2.getJSONObject("shipping_address");
                            orderModel.setShippingAddress(jsonObject3.getString("address"));
                            orderModel.setShippingAddress2(jsonObject3.getString("address2"));
                            orderModel.setShippingAddress3(jsonObject3.getString("address3"));
                            orderModel.setShippingCity(jsonObject3.getString("city"));
                            orderModel.setShippingState(jsonObject3.getString("state"));
                            orderModel.setShippingCompany(jsonObject3.getString("company"));
                            orderModel.setShippingCountry(jsonObject3.getString("country"));
                            orderModel.setShippingZip(jsonObject3.getString("zip"));
                            orderModel.setShippingPhone(jsonObject3.getString("phone"));

                            JSONObject jsonObject4 = jsonObject2.getJSONObject("billing_address");
                            orderModel.setBillingAddress(jsonObject4.getString("address"));
                            orderModel.setBillingAddress2(jsonObject4.getString("address2"));
                            orderModel.setBillingAddress3(jsonObject4.getString("address3"));
                            orderModel.setBillingCity(jsonObject4.getString("city"));
                            orderModel.setBillingState(jsonObject4.getString("state"));
                            orderModel.setBillingCompany(jsonObject4.getString("company"));
                            orderModel.setBillingCountry(jsonObject4.getString("country"));
                            orderModel.setBillingZip(jsonObject4.getString("zip"));
                            orderModel.setBillingPhone(jsonObject4.getString("phone"));

                            orders.add(orderModel);
                        }
                        // Runs the filter again when search text is present or an earlier filter
                        // left rows, so new rows that match join filteredOrders and the adapter
                        // keeps showing the filtered list. With an empty box and no filtered rows,
                        // the adapter stays on orders.
                        if (searchOrderField.getText().length() > 0 || !filteredOrders.isEmpty()) {
                            filterOrders(searchOrderField.getText().toString());
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // orders is never null in this class, so page advances whenever any rows
                        // are loaded at all, even if this response added none. For example, page 2
                        // returning an empty data array still moves page from 2 to 3.
                        if (orders != null && !orders.isEmpty()) {
                            page = page + 1;
                            System.out.println("order_history size in scoll" + orders.size());

                            adapter.notifyDataSetChanged();
                        }
                        // Logged only on a success status, as in loadOrderHistory.
                        sendApiLog("Android", userId, "orderHistory", requestParams, response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    loading = true;
                    historyLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // page and orders stay unchanged, so the next scroll to the end asks for the same
                // page again.
                System.out.println("his error is : " + error.toString());
                Toast.makeText(Activity_Order_History.this, "Error..check internet", Toast.LENGTH_LONG).show();
                try {
                    historyLoader.setVisibility(View.GONE);
                    loading = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "orderHistory");
                params.put("udid", udid);
                params.put("userId", userId);
                params.put("page", pageText);
                params.put("perPage", "5");
                if (filterBy != null) {
                    params.put("filter_by", filterBy);
                }
                requestParams = String.valueOf(params);
                System.out.println("OrderHistoryScroll param are : " + params);
                return params;
            }
        };
        // Sets an initial timeout of 80000 ms with one retry. With a backoff multiplier of 1.0,
        // Volley doubles the timeout for that retry. loadOrderHistory keeps Volley's default
        // policy.
        request.setRetryPolicy(new DefaultRetryPolicy(80000, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(request, "get_search_array");
    }

    /**
     * Drives paging. It reacts only to downward scrolls and uses the loading flag so that
     * scrolling starts one request at a time.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.e("ListView", "onScrollStateChanged");
        }

        @Override
        public void onScrolled(@NonNull RecyclerView mRecyclerView, int dx, int dy) {
            super.onScrolled(mRecyclerView, dx, dy);
            if (dy > 0) {
                visibleItemCount = layoutManager.getChildCount();
                System.out.println("VISIBLE ITEM COUNT: " + visibleItemCount);
                totalItemCount = layoutManager.getItemCount();
                System.out.println("TOTAL ITEM COUNT: " + totalItemCount);
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                System.out.println("PASTVISIBLE ITEM COUNT: " + pastVisibleItems);

                // Request the next page once the end of the list comes into view.
                if (loading) {
                    // Example: with 4 rows on screen, the first at position 1, and 5 rows loaded,
                    // 4 + 1 = 5 reaches the total and starts a load. With the first row at
                    // position 0 the sum is 4 and nothing happens.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // Cleared before the call so that further scroll events during the request
                        // cannot queue the same page twice.
                        loading = false;
                        loadMoreOrders();
                    }
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // finish runs first; the super call then handles back for an activity that is already
        // finishing.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Handles the two views registered with this listener in onCreate: the filter label opens
        // the filter-type screen, and tapping the id search field reveals its search layout.
        switch (v.getId()) {
            case R.id.txtFilterType:
                startActivity(new Intent(Activity_Order_History.this, Activity_Order_Filter_Type.class));
                break;

            case R.id.etSearchId:
                // Only reveals the layout; nothing in this class hides it again.
                searchLayout.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorders_page);
        // The action bar is hidden because the layout supplies its own header views.
        getSupportActionBar().hide();

        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/productsansregular.ttf");
        preferences = getSharedPreferences("mypref", MODE_PRIVATE);
        // userId and udid fall back to empty strings when unset, and are sent as they are with
        // every request.
        userId = preferences.getString("userId", "");
        udid = preferences.getString("udid", "");
        preferences.getString("orderId", "");
        // null when the screen was opened without a filter, in which case requests omit filter_by.
        filterBy = getIntent().getStringExtra("filter_by");
        System.out.println("coming filter_by: " + filterBy);
        searchLayout = findViewById(R.id.relSearchId);
        searchOrderField = findViewById(R.id.etSearchOrder);
        searchIdField = findViewById(R.id.etSearchId);
        filterTypeText = findViewById(R.id.txtFilterType);
        orderTitleText = findViewById(R.id.txtOrder);
        backButton = findViewById(R.id.ivBackButton);
        historyLoader = findViewById(R.id.historyLoader);
        headerImage = findViewById(R.id.headerImg);
        itemsText = findViewById(R.id.txtItems);
        profileMenuIcon = findViewById(R.id.ivProfileMenu);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        orderTitleText.setTypeface(typeface);
        filterTypeText.setTypeface(typeface);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Order_History.this.finish();
            }
        });

        searchIdField.setOnClickListener(this);

        filterTypeText.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerOrderHistory);
        // The request completes asynchronously, so its response arrives after onCreate has set the
        // layout manager below.
        loadOrderHistory();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    System.out.println("orderhistoryobject: " + orders.get(position).getOrderDetails());
                    // Reads from the list the adapter is showing: filteredOrders after a search
                    // that matched rows, otherwise orders. This keeps position indexing the rows
                    // the user sees.
                    if (filteredOrders.size() == 0) {
                        Intent intent = new Intent(Activity_Order_History.this, Activity_Transit_Details.class);
                        intent.putExtra("orderhistoryobject", orders.get(position));
                        intent.putExtra("flag", "0");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Activity_Order_History.this, Activity_Transit_Details.class);
                        intent.putExtra("orderhistoryobject", filteredOrders.get(position));
                        intent.putExtra("flag", "0");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.d("error= ", e.getMessage());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        searchOrderField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                System.out.println("Editable string" + s.toString());
                // Runs after every edit, including clearing the box. Filtering with an empty
                // string matches every search key, so filteredOrders becomes a copy of all rows.
                filterOrders(s.toString());
            }

        });

        // Set once here; nothing in this class refreshes the count while the screen stays open.
        itemsText.setText(String.valueOf(AppConstants.cartCount));

        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_HomePage.class);
                startActivity(intent);
                // The home page is started and this screen finished, so back does not return here.
                finish();
            }
        });

        profileMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FramingDatabase framingDatabase = FramingDatabase.getInstance(getApplicationContext());
                // Opens the cart when the local database holds cart items, otherwise the home
                // page.
                if (framingDatabase.loadCartItems().isEmpty()) {
                    startActivity(new Intent(Activity_Order_History.this, Activity_HomePage.class));
                } else {
                    startActivity(new Intent(Activity_Order_History.this, Activity_Cart_Items.class));
                }
            }
        });

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Starts the screen for the picked drawer entry. nav_frames does nothing, and nav_History
        // opens another copy of this screen. For every id the drawer is closed and true is
        // returned.
        int id = menuItem.getItemId();

        if (id == R.id.nav_Home) {
            startActivity(new Intent(this, Activity_HomePage.class));
        } else if (id == R.id.nav_frames) {

        } else if (id == R.id.nav_custom_framing) {
            startActivity(new Intent(this, NavigationFragment.class));
        } else if (id == R.id.nav_cart_details) {
            startActivity(new Intent(this, Activity_Cart_Items.class));
        } else if (id == R.id.nav_History) {
            startActivity(new Intent(this, Activity_Order_History.class));
        } else if (id == R.id.nav_notification) {
            startActivity(new Intent(this, Activity_Notification.class));
        } else if (id == R.id.nav_collage_frame) {
            startActivity(new Intent(this, com.velnevio.collage_framing.activities.Collage_HomepageActivity.class));
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Rebuilds filteredOrders from the loaded rows and points the adapter at it. Only the filter
     * text is lowercased here. Once a search has been made, loadMoreOrders runs this again after
     * appending rows.
     */
    private void filterOrders(String filter) {
        // Rebuilt from scratch on each call, so a removed match disappears at once.
        filteredOrders.clear();
        for (OrderModel yourObject : orders) {
            // Only the filter is lowercased; the search key is compared as getSearchKey returns
            // it. For example, "AB12" becomes "ab12" and matches a key that contains "ab12".
            if (yourObject.getSearchKey().contains(filter.toLowerCase())) {
                filteredOrders.add(yourObject);
            }
        }
        // Before the first page has rows there is no adapter, so the filtered rows are kept but
        // not shown until a later call.
        if (adapter != null) {
            adapter.setOrders(filteredOrders);
        }
    }

    /**
     * Posts a request and response pair to the logging endpoint without waiting for the result.
     * Each call uses the shared request queue, and failures are only
     * printed.
     */
    public void sendApiLog(final String deviceType, final String userId, final String apiName, final String requestJson, final String responseJson) {
        System.out.println("data 1= " + deviceType + " / " + userId + "/ " + apiName + " / " + requestJson + "/ " + responseJson);
        // The endpoint address is passed through ApiConfig.shop before use.
        final String url = ApiConfig.shop("https://www.shop.example/cfqaapi/v4/create_api_logs.php");

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("log response " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    System.out.println("response gift" + response);
                    // The status is read only as a parse check and its value is discarded. A body
                    // that fails to parse is only printed.
                    jsonObject.getString("status");

                } catch (Exception e) {
                    System.out.println("error=" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("log update error : " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("device_type", deviceType);
                params.put("user_id", userId);
                params.put("api_name", apiName);
                // request_json carries the map's toString text, in the form {key=value, ...}, not
                // JSON.
                params.put("request_json", requestJson);
                params.put("response_json", responseJson);
                System.out.println("log request " + params);
                return params;
            }

        };
        // Queued under its own tag, separate from the history requests.
        MyApplication.getInstance().addToRequestQueue(sr, "create_api_logs");
    }
}
