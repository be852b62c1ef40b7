/*
 * Shows the receipt for the current order once checkout has finished. onCreate first empties the
 * "Cartcount" preferences, loads two fonts and binds the views, then reads userId and orderId from
 * the "mypref" preferences and calls fetchReceipt. fetchReceipt posts an orderReceipt action
 * through Volley. It clears the local cart, fills the order, address and price views from the
 * reply's single data object, and adds each order line to orderItems, which OrderItemAdapter
 * displays. Prices cached in Activity_HomePage.configPrefs may then overwrite some of the server
 * values, and sendApiLog reports the request and raw response. The back arrow, header image and
 * continue button all clear NavigationFragment.frameCode and return to Activity_HomePage.
 */
package com.velnevio.customframing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.database.FramingDatabase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_TransactionReciept extends AppCompatActivity {
    ImageView shareButton, backButton;

    /**
     * Value fields such as these receive text from fetchReceipt's response listener, while the
     * label fields in the group after them only get a typeface in bindViews.
     */
    TextView orderIdText, orderDateText, totalItemsText, deliveryDaysText, trackingNumberText, giftWrapText;
    TextView totalText, subtotalText, shippingPriceText, taxText, discountText;
    TextView orderIdLabel, orderNumberLabel, dateLabel, shipToLabel, estimatedDeliveryLabel, trackingLabel, billingAddressLabel, billingNameLabel, orderLabel, subtotalLabel, shippingLabel, taxLabel, discountLabel, receiptLabel;
    TextView shippingNameText, billingNameText, billingAddress1Text, billingAddress2Text, shippingAddress1Text, shippingAddress2Text;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    OrderItemAdapter orderAdapter;
    Typeface regularTypeface, boldTypeface;
    /**
     * Shared by reference with OrderItemAdapter, whose constructor keeps this same list.
     * fetchReceipt appends to it and then notifies the adapter, so assigning a new list here
     * instead of adding to it would leave the adapter showing the old contents.
     */
    ArrayList<OrderItem> orderItems = new ArrayList<>();
    private String userId, orderId;
    /**
     * requestParams is written inside getParams when Volley builds the POST body, and is read
     * later in the response listener for sendApiLog. It holds the map's toString text, such as
     * {action=orderReceipt, userId=..., orderId=...} in HashMap order.
     */
    String requestParams, cachedJsonString;
    /**
     * These fields hold the parsed cached JSON. Inside the response listener, the local org.json
     * dataObject is scoped to the if block, so the uses after that block refer to this Gson field.
     */
    private JsonObject parsedJson, dataObject;

    SharedPreferences prefs;

    ImageView headerImage;
    Button continueShoppingButton;

    /**
     * Gets the FramingDatabase instance for this context and asks it to load the latest cart item
     * and then the full cart list. onCreate runs it before the views are bound.
     */
    private void initCartManager() {
        FramingDatabase frmngDatabase = FramingDatabase.getInstance(this);
        frmngDatabase.loadLatestCartItem();
        frmngDatabase.loadCartItems();
    }

    private void initPlaceholder() {

    }

    /**
     * Looks up every view, applies the two typefaces, attaches an adapter over orderItems and
     * wires the back, share and header image listeners. It depends on regularTypeface and
     * boldTypeface having been created first in onCreate, and it must run before fetchReceipt so
     * that orderAdapter exists when the response arrives.
     */
    private void bindViews(){
        shareButton = (ImageView) findViewById(R.id.ivShare);
        backButton = (ImageView) findViewById(R.id.ivArrowBack);

        orderIdText = (TextView) findViewById(R.id.tvOrderId);
        orderDateText = (TextView) findViewById(R.id.tvOrderDate);
        totalItemsText = (TextView) findViewById(R.id.tvTotalItems);
        deliveryDaysText = (TextView) findViewById(R.id.tvEstimatedDeliveryDays);
        trackingNumberText = (TextView) findViewById(R.id.tvTrackingNumber);

        shippingNameText = (TextView) findViewById(R.id.txtAddName);
        billingNameText = (TextView) findViewById(R.id.txtAddName1);
        billingAddress1Text = (TextView) findViewById(R.id.txtAdd1);
        shippingAddress1Text = (TextView) findViewById(R.id.txtAdd11);
        billingAddress2Text = (TextView) findViewById(R.id.txtAdd2);
        shippingAddress2Text = (TextView) findViewById(R.id.txtAdd21);

        subtotalText = (TextView) findViewById(R.id.tvSubTotal);
        shippingPriceText = (TextView) findViewById(R.id.tvShippingPrice);
        taxText = (TextView) findViewById(R.id.tvTax);
        discountText = (TextView) findViewById(R.id.tvDiscount);
        totalText = (TextView) findViewById(R.id.tvTotal);
        giftWrapText = (TextView) findViewById(R.id.tvGiftwrap);

        orderIdLabel = (TextView) findViewById(R.id.txtOrderId);
        orderNumberLabel = (TextView) findViewById(R.id.txtOrdId);
        dateLabel = (TextView) findViewById(R.id.txtdt);
        shipToLabel = (TextView) findViewById(R.id.txtToIt);
        estimatedDeliveryLabel = (TextView) findViewById(R.id.txtEstDel);
        trackingLabel = (TextView) findViewById(R.id.txtTrk);
        billingAddressLabel = (TextView) findViewById(R.id.txtBillingAdd);
        billingNameLabel = (TextView) findViewById(R.id.txtBillingAdd1);

        orderLabel = (TextView) findViewById(R.id.txtO);
        subtotalLabel = (TextView) findViewById(R.id.txtst);
        shippingLabel = (TextView) findViewById(R.id.txtsh);
        taxLabel = (TextView) findViewById(R.id.txtsaltx);
        discountLabel = (TextView) findViewById(R.id.txtdis);
        receiptLabel = (TextView) findViewById(R.id.txtrec);

        recyclerView = (RecyclerView) findViewById(R.id.recOrderReciept);
        continueShoppingButton = (Button) findViewById(R.id.btnContinueShopping);
        headerImage = (ImageView) findViewById(R.id.headerImg);

        orderIdLabel.setTypeface(boldTypeface);
        orderNumberLabel.setTypeface(regularTypeface);
        dateLabel.setTypeface(regularTypeface);
        orderIdText.setTypeface(regularTypeface);
        orderDateText.setTypeface(regularTypeface);
        shipToLabel.setTypeface(regularTypeface);
        totalItemsText.setTypeface(regularTypeface);
        estimatedDeliveryLabel.setTypeface(regularTypeface);
        deliveryDaysText.setTypeface(regularTypeface);
        trackingLabel.setTypeface(regularTypeface);
        trackingNumberText.setTypeface(regularTypeface);

        billingAddressLabel.setTypeface(boldTypeface);
        billingNameLabel.setTypeface(boldTypeface);
        shippingNameText.setTypeface(boldTypeface);
        billingNameText.setTypeface(boldTypeface);
        billingAddress1Text.setTypeface(regularTypeface);
        shippingAddress1Text.setTypeface(regularTypeface);
        billingAddress2Text.setTypeface(regularTypeface);
        shippingAddress2Text.setTypeface(regularTypeface);

        orderLabel.setTypeface(boldTypeface);
        subtotalLabel.setTypeface(regularTypeface);
        shippingLabel.setTypeface(regularTypeface);
        subtotalText.setTypeface(regularTypeface);
        giftWrapText.setTypeface(regularTypeface);
        shippingPriceText.setTypeface(regularTypeface);
        taxLabel.setTypeface(regularTypeface);
        taxText.setTypeface(regularTypeface);
        discountLabel.setTypeface(regularTypeface);
        discountText.setTypeface(regularTypeface);
        totalText.setTypeface(boldTypeface);

        receiptLabel.setTypeface(regularTypeface);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        orderAdapter = new OrderItemAdapter(orderItems, this);
        recyclerView.setAdapter(orderAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets the static frameCode shared with NavigationFragment before going home.
                // The header image and continue button take the same step.
                NavigationFragment.frameCode = null;

                startActivity(new Intent(Activity_TransactionReciept.this, Activity_HomePage.class));
                // finish destroys this receipt activity, so it is not left below the home page.
                finish();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares plain text through the system chooser. The text is whatever
                // ApiConfig.shop returns for the given string.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, ApiConfig.shop("https://shop.example"));
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationFragment.frameCode = null;

                startActivity(new Intent(Activity_TransactionReciept.this, Activity_HomePage.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the home page is started explicitly and this activity
        // is finished, as in the other exits.
        startActivity(new Intent(Activity_TransactionReciept.this, Activity_HomePage.class));
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_reciept);

        SharedPreferences mcount = getSharedPreferences("Cartcount", MODE_PRIVATE);

        SharedPreferences.Editor aedit = mcount.edit();
        // clear plus commit empties the "Cartcount" file. commit writes synchronously before setup
        // continues.
        aedit.clear();
        aedit.commit();

        getSupportActionBar().hide();

        // Both typefaces are created here because bindViews, called a few lines later, applies
        // them to the views.
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/productsansregular.ttf");
        boldTypeface    = Typeface.createFromAsset(getAssets(), "fonts/productsansbold.ttf");

        initCartManager();
        initPlaceholder();
        bindViews();

        prefs = getSharedPreferences("mypref", MODE_PRIVATE);
        // An empty string is the default when nothing is stored, and it is sent to the server
        // unchanged.
        userId = prefs.getString("userId", "");
        orderId = prefs.getString("orderId", "");

        System.out.println("r user_id= "+userId + "/ "+orderId);
        // fetchReceipt returns as soon as the request is queued. The views stay as laid out until
        // the response listener runs.
        fetchReceipt();

        continueShoppingButton = (Button) findViewById(R.id.btnContinueShopping);
        continueShoppingButton.setTypeface(boldTypeface);
        continueShoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationFragment.frameCode = null;

                startActivity(new Intent(Activity_TransactionReciept.this, Activity_HomePage.class));
                finish();
            }
        });
    }

    /**
     * Shows a progress dialog and posts the orderReceipt action with userId and orderId to
     * ApiConfig.webserviceUrl. Once status and message parse, the cart is cleared whatever the
     * status value is. The receipt views are filled only when the data array has exactly one
     * element; an empty or longer array leaves them as laid out. A JSONException or
     * NumberFormatException during filling ends the listener there, leaving views partly filled
     * and skipping the cache overlay and the log call.
     */
    public void fetchReceipt() {

        // This is dismissed in the error listener, after status and message are parsed, or when
        // parsing fails.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading..");
        pd.show();

        Request<String> req = new StringRequest(Request.Method.POST, ApiConfig.webserviceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("webserviceForTransactionReciept response: " + response);
                try {
                    JSONObject result = new JSONObject(response);
                    System.out.println("webserviceForTransactionReciept= " + response);
                    // getString throws JSONException if either key is absent. That skips the
                    // cart clear and the log call below; the catch dismisses the dialog.
                    String status = result.getString("status");
                    String message = result.getString("message");
                    pd.dismiss();
                    /* clear cart */
                    final FramingDatabase frmngDatabase = FramingDatabase.getInstance(Activity_TransactionReciept.this);
                    frmngDatabase.clearCart();
                    // Runs after clearCart, so a reply without a data array still leaves the local
                    // cart emptied.
                    JSONArray data = result.getJSONArray("data");
                    // Only a single-element array is shown. With zero or two or more elements, the
                    // code still goes on to the cache overlay and the log call.
                    if (data.length() == 1) {
                        JSONObject dataObject = data.getJSONObject(0);

                        String shipInDays = dataObject.getString("ship_in_days");
                        // For example, "5" is shown as "5 Business days".
                        deliveryDaysText.setText(shipInDays + " Business days");

                        // None of these three values is displayed, but each getString still
                        // requires its key, so a reply missing any of them stops the fill here.
                        String estiDate = dataObject.getString("estimeted_date");
                        String paymentMethod = dataObject.getString("paymentMethod");
                        String order_status = dataObject.getString("order_status");

                        /* username */
                        String name = dataObject.getString("username");
                        shippingNameText.setText(name);
                        billingNameText.setText(name);

                        /* total qty */
                        String total_qty = dataObject.getString("total_qty");
                        totalItemsText.setText(total_qty);

                        /* date ordered */
                        String date_ordered = dataObject.getString("date_ordered");
                        orderDateText.setText(date_ordered);

                        /* tracking number */
                        String trackingNumber = dataObject.getString("tracking_number");
                        // The server sends the literal text "false" when there is no tracking
                        // number. INVISIBLE hides both the label and the value but keeps their
                        // space in the layout.
                        if("false".equals(trackingNumber)){
                            trackingNumberText.setVisibility(View.INVISIBLE);
                            trackingLabel.setVisibility(View.INVISIBLE);
                        }else {
                            trackingNumberText.setText(trackingNumber);
                        }

                        /* order id */
                        String img_url = dataObject.getString("img_url");
                        String order_id = dataObject.getString("order_id");
                        orderIdText.setText(order_id);

                        /* total price */
                        String total = dataObject.getString("total");
                        // For example, a total of "49.99" is shown as "Total: $49.99".
                        totalText.setText("Total: $" + total);

                        /* order items */
                        String items = dataObject.getString("items");
                        // This overwrites the total_qty text set a few lines earlier, so the items
                        // value is what finally shows in totalItemsText.
                        totalItemsText.setText(items);

                        /* billing address */
                        JSONObject bAddress = dataObject.getJSONObject("billing_address");
                        String b_add_line1 = bAddress.getString("address");
                        String b_add_line2 = bAddress.getString("address2");
                        String b_add_line3 = bAddress.getString("address3");
                        String b_add_city = bAddress.getString("city");
                        String b_add_state = bAddress.getString("state");
                        String b_add_company = bAddress.getString("company");
                        String b_add_country = bAddress.getString("country");
                        String b_add_country_code = bAddress.getString("zip");
                        String b_add_telephone = bAddress.getString("phone");

                        /* shipping address */
                        JSONObject sAddress = dataObject.getJSONObject("shipping_address");
                        String sa_add_line1 = sAddress.getString("address");
                        String sa_add_line2 = sAddress.getString("address2");
                        String sa_add_line3 = sAddress.getString("address3");
                        String sa_add_city = sAddress.getString("city");
                        String sa_add_state = sAddress.getString("state");
                        String sa_add_company = sAddress.getString("company");
                        String sa_add_country = sAddress.getString("country");
                        String sa_add_country_code = sAddress.getString("zip");
                        String sa_add_telephone = sAddress.getString("phone");

                        /* shipping cost */
                        String ship_cost = dataObject.getString("shipping_cost");
                        shippingPriceText.setText("$" + ship_cost);

                        /* subtotal */
                        String sub_total = dataObject.getString("subtotal");
                        subtotalText.setText("$" + sub_total);

                        /* Tax */
                        String tax = dataObject.getString("tax");
                        System.out.println("tax= "+tax);
                        // "##.00" always prints two decimals and drops a zero integer part. For
                        // example, "3.5" gives "3.50", "12" gives "12.00", "0.456" rounds
                        // half-even to ".46", and "0" gives ".00". Larger values such as 1234.5
                        // keep every integer digit and print "1234.50".
                        DecimalFormat format = new DecimalFormat("##.00");
                        // A non-numeric tax string throws NumberFormatException, which the
                        // catch below handles like a JSONException.
                        Double val1 = Double.valueOf(tax);
                        String val2 = format.format(val1);
                        System.out.println("val 2= "+val2);
                        taxText.setText("$"+val2);

                        /* Gift Wrap Price */
                        String giftWrapPrice = dataObject.getString("original_gift_price");
                        // A JSON null comes back from getString as the text "null", which is shown
                        // as $0.00. Any other value is prefixed with $ as it stands.
                        if(giftWrapPrice.equalsIgnoreCase("null")){
                            giftWrapText.setText("$0.00");
                        }else{
                            String originalGiftWrapPrice = dataObject.getString("original_gift_price");
                            giftWrapText.setText("$"+originalGiftWrapPrice);
                        }


                        /* Promocode/Discount */
                        String discount = dataObject.getString("discount");
                        System.out.println("reciept page image url= "+discount);
                        discountText.setText("$" + discount);

                        /* Billing Address */
                        String fullAddrLine1 = b_add_country_code + " " + b_add_line1 + " " + b_add_line2;
                        billingAddress1Text.setText(fullAddrLine1);
                        String fullAddrLine2 = b_add_city + " ," + b_add_state + " " + b_add_telephone + " " + b_add_country;
                        billingAddress2Text.setText(fullAddrLine2);

                        /* Shipping Address */
                        String shipFullAddrLine1 = sa_add_country_code + " " + sa_add_line1 + " " + sa_add_line2;
                        shippingAddress1Text.setText(shipFullAddrLine1);
                        String shipFullAddrLine2 = sa_add_city + " ," + sa_add_state + " " + sa_add_telephone + " " + sa_add_country;
                        shippingAddress2Text.setText(shipFullAddrLine2);

                        // The list is not cleared before adding, so each call to fetchReceipt adds
                        // its items after whatever the list already holds.
                        JSONArray orderItemArray = dataObject.getJSONArray("order_items");
                        for (int j = 0; j < orderItemArray.length(); j++) {
                            JSONObject orderObject = orderItemArray.getJSONObject(j);
                            OrderItem item = new OrderItem();
                            // All six keys are required for every item. If one is missing, the
                            // loop stops with the earlier items already added, and the adapter is
                            // not notified until something else refreshes it.
                            item.setTitle(orderObject.getString("item_title"));
                            item.setDescription(orderObject.getString("item_desc"));
                            item.setPrice(orderObject.getString("item_price"));
                            item.setQuantity(orderObject.getString("item_quantity"));
                            item.setImageUrl(orderObject.getString("item_image"));
                            System.out.println("img "+orderObject.getString("item_image"));
                            item.setFrameSize(orderObject.getString("item_frame_size"));
                            orderItems.add(item);
                        }
                        // orderAdapter is created in bindViews, which onCreate runs before
                        // fetchReceipt.
                        if (orderAdapter != null) {
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                    // Values cached in Activity_HomePage.configPrefs replace the gift wrap,
                    // subtotal and discount texts set from the server above. The stored string
                    // "null", which is also the default, means there is no cache and the server
                    // values stay.
                    cachedJsonString = Activity_HomePage.configPrefs.getString("jsonObjString", "null");
                    if(!cachedJsonString.equalsIgnoreCase("null")){
                        JsonParser parser = new JsonParser();
                        parsedJson = parser.parse(cachedJsonString).getAsJsonObject();
                        dataObject = parsedJson.getAsJsonObject("data");
                        System.out.println("r_data recpt= "+String.valueOf(dataObject));
                        // Concatenation uses the element's JSON text: a number such as 4.5 shows
                        // as $4.5, a string value keeps its quote marks, and an absent key gives
                        // $null.
                        giftWrapText.setText("$"+dataObject.get("local_wrap_price"));
                        subtotalText.setText("$"+dataObject.get("local_sub_total"));
                        discountText.setText("$"+dataObject.get("local_promocode"));
                    }

                    // Reached only when the whole response parsed without an exception.
                    // requestParams was filled by getParams when this request was sent.
                    sendApiLog("Android", userId, "orderReceipt", requestParams, response);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network errors, error status codes and timeouts after the retry. Only the
                // dialog is closed, so the cart stays uncleared and the views stay as laid out.
                System.out.println("ERROR OF RESPONSE: " + error.toString()); pd.dismiss();
            }

        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("action", "orderReceipt");
                params.put("userId", userId);
                params.put("orderId", orderId);
                requestParams = String.valueOf(params);
                System.out.println("webserviceForTransactionReciept param are: " + params);

                return params;
            }

        };

        // The first attempt times out after 30000 ms. With one retry and a multiplier of 1, the
        // timeout doubles to 60000 ms, so a silent server reaches the error listener after about
        // 90 seconds and two POSTs.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
        // The request goes to the application's shared queue.
        MyApplication.getInstance().addToRequestQueue(req);
    }

    /**
     * Posts the device type, user id, API name, request text and response text as form fields to a
     * logging endpoint. The reply is only printed, failures are printed and dropped, and no retry
     * policy is set here.
     */
    public void sendApiLog(final String deviceType, final String userId, final String apiName, final String requestJson, final String responseJson) {
        System.out.println("data 1= "+deviceType+" / "+userId+"/ "+apiName+" / "+requestJson+"/ "+responseJson);
        StringRequest req = new StringRequest(Request.Method.POST, ApiConfig.shop("https://www.shop.example/cfqaapi/v4/create_api_logs.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("log response "+response);
                try {
                    JSONObject result = new JSONObject(response);
                    System.out.println("response gift" + response);
                    // Reading status only confirms that the reply is JSON containing that key. The
                    // broad catch prints any failure, so logging never affects the receipt screen.
                    String status = result.getString("status");
                } catch (Exception ex) {
                    System.out.println("error="+ex.getMessage());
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
                Map<String, String> params = new HashMap<>();
                params.put("device_type",deviceType);
                params.put("user_id",userId);
                params.put("api_name",apiName);
                params.put("request_json",requestJson);
                params.put("response_json",responseJson);
                System.out.println("log request "+params);
                return params;
            }

        };
          MyApplication.getInstance().addToRequestQueue(req);
    }

    /**
     * An inner, non-static class, so each instance keeps a reference to the enclosing activity.
     * The response listener fills one per order line, and the adapter reads only title, quantity,
     * image URL and frame size.
     */
    public class OrderItem {

        String title, quantity, imageUrl, frameSize;

        public String getFrameSize() {
            return frameSize;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getTitle() {
            return title;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        // the description is not kept
        public void setDescription(String description) {
        }

        // the price is not kept
        public void setPrice(String price) {
        }

        public void setFrameSize(String frameSize) {
            this.frameSize = frameSize;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Binds each OrderItem to a row of transaction_reciept_adapter. It works over the activity's
     * orderItems list, so it sees new items only after notifyDataSetChanged.
     */
    public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.ViewHolder> {

        ArrayList<OrderItem> items = new ArrayList<>();
        Context context;

        public OrderItemAdapter(ArrayList<OrderItem> items, Context context) {
            // The initial empty list from the field declaration is replaced here by the caller's
            // list.
            this.items = items;
            this.context = context;
        }

        @Override
        public OrderItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null root ignores the item root's layout width and height.
            // RecyclerView then assigns the layout manager's defaults, which wrap content in both
            // directions for LinearLayoutManager.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.transaction_reciept_adapter, null);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final OrderItem item = items.get(position);
            Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/productsansregular.ttf");
            Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/productsansbold.ttf");

            holder.frameNameText.setTypeface(bold);
            holder.frameSizeText.setTypeface(regular);
            holder.productDetailsText.setTypeface(regular);

            // For example, a quantity of "2" is shown as "QTY : 2", and a frame size "8x10" as
            // "Image Size :8x10".
            holder.productDetailsText.setText("QTY : " + item.getQuantity());
            holder.frameNameText.setText(item.getTitle());
            holder.frameSizeText.setText("Image Size :" + item.getFrameSize());
            System.out.println("image get url : "+item.getImageUrl());

            // The image is decoded at 100 by 100 pixels, written to the disk cache for both source
            // and transformed data, and kept out of the memory cache.
            RequestOptions op = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .optionalCenterInside()
                    // resize image
                    .override(100, 100)
                    .skipMemoryCache(true);
            RequestBuilder<Drawable> tr = Glide.with(context)
                    .load(item.getImageUrl())
                    .apply(op);

            tr.thumbnail(0.5f);
            // into starts the load and cancels any earlier load targeting the same ImageView, so a
            // recycled row does not end up with a previous row's image.
            tr.into(holder.frameImage);

        }

        @Override
        public int getItemCount() {

            // Returns 0 when the adapter was constructed with a null list.
            if (items != null)
                return items.size();

            return 0;

        }

        /**
         * Keeps the four views of one row, looked up once when the row is created, so that binding
         * does not search the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView frameNameText, frameSizeText, productDetailsText;
            ImageView frameImage;

            public ViewHolder(View itemView) {
                super(itemView);
                frameNameText = (TextView) itemView.findViewById(R.id.txtFrameName);
                frameSizeText = (TextView) itemView.findViewById(R.id.txtFrameSize);
                productDetailsText = (TextView) itemView.findViewById(R.id.txtProductDetails);
                frameImage = (ImageView) itemView.findViewById(R.id.imgCartFrame);

            }
        }
    }
}
