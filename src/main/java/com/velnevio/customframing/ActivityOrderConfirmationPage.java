/*
 * Shows the order confirmation screen. It reads the user, cart, address, shipping and coupon
 * values saved in two preference files, then fills the shipping address, billing address and price
 * summary from three POST calls to ApiConfig.url. The address-details reply stores the zip code
 * and only then starts the price update, so prices are fetched once a shipping address has loaded;
 * the address-list call fills the billing block on its own. Each reply is passed to logApiCall,
 * which posts it to a logging endpoint. Buttons lead back to the cart, on to the card screen, or
 * to the two address editors.
 */
package com.velnevio.customframing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.velnevio.customframing.Hepler.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOrderConfirmationPage extends Activity {

    /**
     * Session values read from preferences in onCreate and sent as request parameters; each uses
     * an empty string as its preference default when the key is absent.
     */
    String userId,udid,cartId,couponCode,shippingAddressId,billingCartId,shippingType;
    Button continueButton;
    TextView backArrowText,shipCustNameText,shipAddressText,shipAddress2Text,shipCityStateText,shipCountryText,shipPhoneText,shipZipText;
    TextView billCustNameText,billAddressText,billAddress2Text,billCityStateText,billCountryText,billPhoneText,billZipText;
    TextView shipEditText,billEditText, subTotalText,giftWrapText,shippingText,salesTaxText,discountText,totalPriceText,giftLabel;
    /**
     * zipCode stays null until the address-details reply arrives, and updateShippingPrice leaves
     * it out of its request while it is null or empty.
     */
    String requestParams,zipCode;
    private SharedPreferences userPrefs,cartPrefs;
    /**
     * Hold the cached price JSON read from Activity_HomePage's preferences and its "data" object;
     * both are refreshed by every price reply that parses.
     */
    String cachedJsonString;
    private com.google.gson.JsonObject cachedJsonObject,dataObject;

    /**
     * Leaves this screen for the cart: the default handling finishes the activity, and the cart
     * screen is then started as a new activity rather than returned to.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent restartActivity = new Intent(ActivityOrderConfirmationPage.this, Activity_Cart_Items.class);
        this.finish();
        startActivity(restartActivity);
    }


    /**
     * Fetches the saved shipping address by shippingAddressId, shows it in the shipping block and,
     * on success, keeps its zip and chains into updateShippingPrice; a "Loading.." dialog stays up
     * until a reply or network error arrives.
     */
    public void loadAddressDetails(){
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Loading..");
        loading.show();

        String REQUEST_TAG = "get_search_array";
        // All three screen calls post to this same endpoint and are told apart by their "action"
        // parameter.
        String url = ApiConfig.url;
        // POST, so getParams is sent as the form body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logged before parsing, so the raw reply is recorded even when it is not
                        // valid JSON.
                        logApiCall("Android",userId,"getAddressDetails",requestParams,response);

                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            // Any status other than "success" just closes the dialog and leaves
                            // the shipping block and the prices unfilled.
                            if (status.equals("success")) {
                                loading.dismiss();
                                JSONObject addrss = obj.getJSONObject("data");
                                addrss.getString("id");
                                addrss.getString("user_id");
                                String firstName = addrss.getString("first_name");
                                String lastName = addrss.getString("last_name");
                                shipCustNameText.setText(firstName + " " + lastName);
                                shipAddressText.setText(addrss.getString("address"));
                                shipAddress2Text.setText(addrss.getString("address2"));
                                shipCityStateText.setText(addrss.getString("city")+", "+addrss.getString("state"));
                                addrss.getString("phone2");
                                shipCountryText.setText(addrss.getString("country"));
                                shipPhoneText.setText(addrss.getString("phone"));
                                // Kept in a field because updateShippingPrice's getParams reads
                                // it; starting the price update only after this assignment is what
                                // puts the zip into that request.
                                zipCode = addrss.getString("zip");
                                shipZipText.setText(zipCode);
                                updateShippingPrice();
                            } else {
                                loading.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure or timeout ends with a toast and no price request,
                        // since updateShippingPrice is reached only from the success branch.
                        Toast.makeText(getApplicationContext(), "Error..check internet", Toast.LENGTH_LONG).show();
                        loading.dismiss();
                    }

                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getAddressDetails");
                params.put("addressId", shippingAddressId);

                System.out.println("ShippingAddressDetails param are 767: " + params);
                // Saved for logApiCall. This request and the price update share this field, so it
                // holds the parameters built most recently.
                requestParams = String.valueOf(params);

                return params;
            }


        };
        // A 30 000 ms timeout, one retry and a backoff multiplier of 1.0 give at most two
        // attempts, each allowed 30 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(stringRequest, REQUEST_TAG);
    }

    /**
     * Reads saved state, queues the two address requests, then binds the views and their click
     * handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_conformation_page);

        // Two preference files are used: "mypref" for the user, device, billing and shipping ids,
        // and "cartpref" for the cart id, shipping choice, gift flag and coupon.
        userPrefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        userId = userPrefs.getString("userId", "");
        getIntent().getStringExtra("add_id");

        getIntent().getStringExtra("guestflag");

        udid = userPrefs.getString("udid", "");
        cartPrefs = getSharedPreferences("cartpref", Context.MODE_PRIVATE);
        cartId = cartPrefs.getString("cart_id", "");
        billingCartId = userPrefs.getString("billingCartId", "");
        shippingAddressId = userPrefs.getString("shipping_id", "");
        shippingType = cartPrefs.getString("radioPosition", "");
        // Copied into the static flag on Activity_Cart_Items, which updateShippingPrice reads both
        // as the addGiftWrapPrice parameter and to show or hide the gift-wrap row; a missing key
        // gives 0, which hides it.
        Activity_Cart_Items.giftOnOffFlag = cartPrefs.getInt("giftFlag", 0);
        couponCode = cartPrefs.getString("applied_couponcode","");
        System.out.println("cartid= "+this.cartId+" / "+this.billingCartId);
        System.out.println("coupon_code= "+couponCode);


        // Both requests are only queued here; Volley delivers replies on the main thread after
        // onCreate returns, so the view fields bound below are set before any listener touches
        // them.
        loadAddressList();
        loadAddressDetails();

        billEditText = (TextView) findViewById(R.id.bill_Edit);
        billCustNameText = (TextView) findViewById(R.id.bill_txtCustName);
        billAddressText = (TextView) findViewById(R.id.bill_txtAddress);
        billAddress2Text = (TextView) findViewById(R.id.bill_txtAddress2);
        billCityStateText = (TextView) findViewById(R.id.bill_txtCityState);
        billCountryText = (TextView) findViewById(R.id.bill_txtCountry);
        billZipText = (TextView) findViewById(R.id.bill_txtZip);
        billPhoneText = (TextView) findViewById(R.id.bill_txtPhone);
        shipEditText = (TextView) findViewById(R.id.ship_Edit);
        shipCustNameText = (TextView) findViewById(R.id.ship_txtCustName);
        shipAddressText = (TextView) findViewById(R.id.ship_txtAddress);
        shipAddress2Text = (TextView) findViewById(R.id.ship_txtAddress2);
        shipCityStateText = (TextView) findViewById(R.id.ship_txtCityState);
        shipZipText = (TextView) findViewById(R.id.ship_txtZip);
        shipCountryText = (TextView) findViewById(R.id.ship_txtCountry);
        shipPhoneText = (TextView) findViewById(R.id.ship_txtPhone);
        subTotalText = (TextView) findViewById(R.id.txtSubTotal);
        giftWrapText = (TextView) findViewById(R.id.txtGiftWrap);
        shippingText = (TextView) findViewById(R.id.txtShipping);
        salesTaxText = (TextView) findViewById(R.id.txtSalesTax);
        discountText = (TextView) findViewById(R.id.txtDiscount);
        totalPriceText = (TextView) findViewById(R.id.txtTotalPrice);
        giftLabel = findViewById(R.id.txtgift);
        continueButton = (Button) findViewById(R.id.btnContinue);
        backArrowText = (TextView) findViewById(R.id.backarrow);

        // Moves on to the saved-card screen and finishes this one, removing it from the back
        // stack.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent restartActivity = new Intent(ActivityOrderConfirmationPage.this, Activity_Save_Card.class);
                ActivityOrderConfirmationPage.this.finish();
                startActivity(restartActivity);
            }
        });
        backArrowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent restartActivity = new Intent(ActivityOrderConfirmationPage.this, Activity_Cart_Items.class);
                ActivityOrderConfirmationPage.this.finish();
                startActivity(restartActivity);
            }
        });

        // Opens the billing editor for the stored billingCartId with UpdateFlag "3"; this screen
        // is not finished, so it stays underneath, but it does not reload on return because both
        // loads run only from onCreate.
        billEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent EditMyAccount = new Intent(ActivityOrderConfirmationPage.this,BillingAddressActivity.class);
                EditMyAccount.putExtra("addressId",billingCartId);
                EditMyAccount.putExtra("UpdateFlag","3");
                startActivity(EditMyAccount);
            }
        });

        // Same as the billing editor, but opens the shipping editor for shippingAddressId.
        shipEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent EditMyAccount = new Intent(ActivityOrderConfirmationPage.this,ShippingAddressActivity.class);
                EditMyAccount.putExtra("addressId",shippingAddressId);
                EditMyAccount.putExtra("UpdateFlag","3");
                startActivity(EditMyAccount);
            }
        });

    }


    /**
     * Requests every address saved for the user, device and cart, and fills the billing block from
     * the entry whose billingCartId equals the one saved in preferences. Unlike loadAddressDetails
     * it shows no dialog, and its errors are only printed.
     */
    public void loadAddressList() {

        // A one-element array lets getParams, which Volley calls while building the request body
        // and so before any reply, hand its parameter text to the response listener for logging.
        final String[] listParams = new String[1];
        String REQUEST_TAG = "get_search_array";
        String url = ApiConfig.url;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logApiCall("Android",userId,"getAddressList",listParams[0],response);

                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            // A non-success status leaves the billing block as the layout shows
                            // it, with nothing printed.
                            if (status.equals("success")) {

                                JSONObject data = obj.getJSONObject("data");

                                JSONArray billingArray = data.getJSONArray("billingAddrList");

                                if (billingArray != null && billingArray.length() > 0) {

                                    // Each matching entry overwrites the billing texts, so with
                                    // duplicate ids the last one wins; with no match or an empty
                                    // list the block keeps whatever the layout shows.
                                    for (int i = 0; i < billingArray.length(); i++) {
                                        JSONObject addrss = billingArray.getJSONObject(i);
                                        String billId = addrss.getString("billingCartId");

                                        // billingCartId comes from preferences with an
                                        // empty-string default, so when nothing was saved only an
                                        // entry whose id is also empty would match.
                                        if (billingCartId.equals(billId)) {

                                            String firstName = addrss.getString("first_name");
                                            String lastName = addrss.getString("last_name");
                                            billCustNameText.setText(firstName + " " + lastName);
                                            billAddressText.setText(addrss.getString("address"));
                                            billAddress2Text.setText(addrss.getString("address2"));
                                            billCityStateText.setText(addrss.getString("city")+", "+addrss.getString("state"));
                                            addrss.getString("phone2");
                                            billCountryText.setText(addrss.getString("country"));
                                            billPhoneText.setText(addrss.getString("phone"));
                                            billZipText.setText(addrss.getString("zip"));

                                        }
                                    }
                                }

                            }

                        } catch (JSONException e) {
                            System.out.println("get data for billing update "+ e);
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        System.out.println("shipping error : " + error.toString());
                    }

                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getAddressList");

                params.put("userId", userId);
                params.put("udid", udid);
                params.put("cartId", cartId);
                listParams[0] = String.valueOf(params);

                System.out.println("ShippingAddress param are : " + params);
                return params;
            }


        };

        // Same 30-second, single-retry policy as the other screen requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(stringRequest, REQUEST_TAG);
    }


    /**
     * Asks the server for cart totals for the current shipping type, gift-wrap flag, zip and
     * coupon, then shows subtotal, gift wrap, shipping, tax, discount and total. The dialog cannot
     * be cancelled by back or by touch, so the screen is blocked until a reply, an error or a
     * parse failure closes it.
     */
    public void updateShippingPrice() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Loading new price..");
        loading.setCancelable(false);
        loading.setCanceledOnTouchOutside(false);
        loading.show();

        String REQUEST_TAG = "get_search_array";
        String url = ApiConfig.url;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("GiftsndShip response: " + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            if (status.equals("success")) {
                                loading.dismiss();


                                JSONObject data = obj.getJSONObject("data");
                                JSONObject cart = data.getJSONObject("cart");
                                String total = cart.getString("total");
                                // The extra price is optional; without it the gift-wrap text shows
                                // just "$".
                                String extraCharge = "";
                                if (cart.has("cart_extra_price")) {
                                    extraCharge = cart.getString("cart_extra_price");
                                }
                                String subtotal = cart.getString("subtotal");
                                String shipping = cart.getString("shipping_cost");
                                String tax = cart.getString("tax");
                                // Default used when discount_amount is missing: getString then
                                // throws, the empty catch swallows it, and the discount shows as
                                // $0.00.
                                String discountprice = "0.0";
                                try {
                                    discountprice = cart.getString("discount_amount");
                                    System.out.println("TOTAL AFTER SHIPPING SELECTION: " + total + " " + discountprice + " " + subtotal + " " + shipping);
                                } catch (Exception e) {
                                }

                                // Only a flag of exactly 1 shows the gift-wrap row and label; any
                                // other value hides both, though the wrap price text is still set
                                // below.
                                if (Activity_Cart_Items.giftOnOffFlag == 1) {
                                    giftLabel.setVisibility(View.VISIBLE);
                                    giftWrapText.setVisibility(View.VISIBLE);
                                } else {
                                    giftLabel.setVisibility(View.GONE);
                                    giftWrapText.setVisibility(View.GONE);
                                }
                                subTotalText.setText("$" + subtotal);
                                giftWrapText.setText("$" + extraCharge);
                                // A bare "0" becomes "0.0", so free shipping shows as $0.0; other
                                // values are shown exactly as the server sent them, without
                                // rounding.
                                if(shipping.equals("0")){
                                    shipping = "0.0";
                                }
                                shippingText.setText("$" + shipping);
                                // Total, tax and discount are parsed and rounded to two places;
                                // for example, a total of "42.5" shows as $42.50 and "19.999" as
                                // $20.00.
                                totalPriceText.setText("$" + String.format("%.2f", Double.parseDouble(total)));
                                salesTaxText.setText("$" + String.format("%.2f", Double.parseDouble(tax)));
                                discountText.setText("$" + String.format("%.2f", Double.parseDouble(discountprice)));

                            } else {
                                loading.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("get price error"+ e);
                            loading.dismiss();
                            // Returning here skips the cached-price override and the log call, so
                            // a reply that fails to parse is never logged.
                            return;
                        }

                        // Prices cached in the home page preferences replace the ones from the server
                        cachedJsonString = Activity_HomePage.configPrefs.getString("jsonObjString", "null");
                        // Any other stored value replaces the wrap, subtotal and discount texts,
                        // while tax, shipping and the total keep the server values.
                        if (!cachedJsonString.equalsIgnoreCase("null")) {
                            // Also reached when the status is not "success", so the cached wrap,
                            // subtotal and discount values can appear even when the server figures
                            // were not shown.
                            com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
                            cachedJsonObject = parser.parse(cachedJsonString).getAsJsonObject();
                            dataObject = cachedJsonObject.getAsJsonObject("data");
                            System.out.println("r_data= "+String.valueOf(dataObject));
                            giftWrapText.setText("$"+dataObject.get("local_wrap_price").toString());
                            subTotalText.setText("$"+dataObject.get("local_sub_total").toString());
                            discountText.setText("$"+dataObject.get("local_promocode").toString());
                        }
                        logApiCall("Android",userId,"updateShippingAndGiftPrice",requestParams,response);

                    }
                },
                new Response.ErrorListener() {
                    // A network failure or timeout only closes the dialog; the price texts keep
                    // their earlier values and nothing is logged.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("GiftsndShip error is : " + error.toString());
                        loading.dismiss();
                    }

                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "updateShippingAndGiftPrice");
                params.put("cartId", cartId);
                params.put("userId", userId);
                // Sent as the int flag's decimal text, for example "1" when gift wrap is on.
                params.put("addGiftWrapPrice", String.valueOf(Activity_Cart_Items.giftOnOffFlag));
                params.put("shippingType", shippingType);
                // The zip is sent only after loadAddressDetails has stored a non-empty one.
                if(zipCode!=null && !zipCode.equalsIgnoreCase("")) {
                    params.put("zipCode", zipCode);
                }
                // couponCode is read with an empty-string default, so when no coupon was saved,
                // coupon_code is sent as an empty string.
                if(couponCode!=null){
                    params.put("coupon_code",couponCode);
                }
                requestParams = String.valueOf(params);
                System.out.println("GiftsndShip param are: " + params);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(stringRequest, REQUEST_TAG);
    }


    /**
     * Sends one call's name, parameters and response to the logging endpoint, using the
     * application's request queue. The outcome is only printed and never affects the screen.
     */
    public void logApiCall(String dtype, String user_id, String api_name, String request_json, String response_json) {
        System.out.println("data 1= " + dtype + " / " + user_id + "/ " + api_name + " / " + request_json + "/ " + response_json);
        String url = ApiConfig.shop("https://www.shop.example/cfqaapi/v4/create_api_logs.php");
        // The reply is parsed only so it can be printed; invalid JSON or a missing status is
        // caught and printed.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("log response " + response);

                try {
                    JSONObject obj = new JSONObject(response);
                    System.out.println("response gift" + response);
                    obj.getString("status");

                } catch (Exception e) {
                    System.out.println("error=" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("webserviceTogetShipdays error : " + error.toString());
            }

        }
        ) {

            @Override
            protected Map<String, String> getParams() {
                // request_json and response_json are sent as the text given, for request_json the
                // Map.toString form such as {action=getAddressList, ...}.
                Map<String, String> params = new HashMap<String, String>();
                params.put("device_type", dtype);
                params.put("user_id", user_id);
                params.put("api_name", api_name);
                params.put("request_json", request_json);
                params.put("response_json", response_json);
                System.out.println("log request " + params);
                return params;
            }
        };
        // Queued under its own "api_log" tag, separate from the "get_search_array" tag used by the
        // screen requests, and with Volley's default retry policy.
        MyApplication.getInstance().addToRequestQueue(request, "api_log");
    }
}
