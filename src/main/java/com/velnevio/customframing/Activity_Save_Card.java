/*
 * Collects credit card details, checks them and posts a payment request through Volley. The
 * "guestflag" extra picks between the signed-in flow (submitPayment) and the guest flow
 * (submitDemoPayment). Cart, user, shipping and billing ids are read from the "mypref" and
 * "cartpref" preferences in onCreate. validateFields must run before either submit method, because
 * it fills the card fields that those requests read in getParams. Each payment response that
 * arrives is also sent to a logging endpoint through logApiCall, with the card number and CVV
 * masked.
 */
package com.velnevio.customframing;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnevio.customframing.Hepler.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Save_Card extends AppCompatActivity
{
    LinearLayout creditCardLayout;
    EditText cardNumberField;
    EditText cardNameField;
    EditText cvvField;

    EditText expiryField;
    ImageView cancelIcon;
    Button proceedButton;

    /**
     * Guards the card-number watcher against running inside itself while it inserts spaces, since
     * each insert fires afterTextChanged again.
     */
    private boolean isFormatting;

    /**
     * userPrefs ("mypref") holds the user, udid, billing and shipping ids and receives the order
     * id after a success.
     */
    private SharedPreferences userPrefs;
    /**
     * cartPrefs ("cartpref") holds the cart id and is cleared when a payment succeeds.
     */
    private SharedPreferences cartPrefs;

    /**
     * requestParams holds the masked parameter string built in getParams. The response listener
     * later passes it to logApiCall as the request text.
     */
    String udid, cartId, shippingId, billingCartId, requestParams ;
    /**
     * Filled by validateFields. acctNumber is the card number without spaces, and expiryDigits is
     * the expiry without its slash, so "MM/YY" becomes "MMYY".
     */
    String rawCardNumber,cardHolderName, cvv, expiryInput, acctNumber,  expiryDigits, userId;
    /**
     * guestFlag picks the payment flow ("1" for guest, "0" for signed-in). addressId is sent as
     * the shipping id in the guest flow only.
     */
    String guestFlag, addressId;



    /**
     * Shows the failure layout with the given reason and lets its cancel icon close it. Attaching
     * the listener after show still works, because the dialog's views exist once setContentView
     * has run.
     */
    private void showFailureDialog(String msg){
        final Dialog dialog = new Dialog(Activity_Save_Card.this);
        dialog.setContentView(R.layout.failure_dialog);
        dialog.setTitle("Custom Dialog");

        TextView declinedText = dialog.findViewById(R.id.textDeclineReason);
        declinedText.setText(msg);

        dialog.show();

        ImageView cancel = dialog.findViewById(R.id.ivcancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads all four inputs into the fields the submit methods send, styles each checked field as
     * valid or in error, and returns true only when all three checks pass. The holder name is read
     * but not checked.
     */
    public boolean validateFields() {

            boolean res = true;

             rawCardNumber = cardNumberField.getText().toString();
             expiryInput = expiryField.getText().toString();
             cvv = cvvField.getText().toString();
             cardHolderName = cardNameField.getText().toString();
             acctNumber = rawCardNumber.replace(" ", "");
             expiryDigits = expiryInput.replace("/", "");

            // The length counts the inserted spaces. So "1234 5678 9012 3" is 16 characters and
            // passes with only 13 digits.
            if (!ApiConfig.getInstance().isEmpty(rawCardNumber) && rawCardNumber.length() >= 16) {
                this.cardNumberField.setBackgroundResource(R.drawable.shape_card_save);
                this.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.active_text, 0);
                res = true;
            } else {
                res = false;
                this.cardNumberField.setBackgroundResource(R.drawable.shape_card_error);
                this.cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_dot, 0);
            }
            // Each later check can only set res to false, so one failing field makes the whole
            // result false while every field still gets its style. Expiry needs 5 characters
            // ("MM/YY") and CVV needs 3.
            if (!ApiConfig.getInstance().isEmpty(expiryInput) && expiryInput.length() >= 5) {
                this.expiryField.setBackgroundResource(R.drawable.shape_card_save);
                this.expiryField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.active_text, 0);
            } else {
                this.expiryField.setBackgroundResource(R.drawable.shape_card_error);
                this.expiryField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_dot, 0);
                res = false;
            }
            if (!ApiConfig.getInstance().isEmpty(cvv) && cvv.length() >= 3) {
                this.cvvField.setBackgroundResource(R.drawable.shape_card_save);
                this.cvvField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.active_text, 0);
            } else {
                this.cvvField.setBackgroundResource(R.drawable.shape_card_error);
                this.cvvField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_dot, 0);
                res = false;
            }
            return res;
        }

    /**
     * Posts the signed-in payment and dismisses the progress dialog on both a response and a
     * network error. A "failed" status shows the server's message. A "success" status clears the
     * cart, stores the order id and opens the result screen. Any other status shows an image
     * dialog for 5 s.
     */
    public void submitPayment(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        Request<String> stringRequest = new StringRequest(Request.Method.POST,
                ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index_demo_2.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("webserviceForPayment response: " + response);

                progressDialog.dismiss();

                // The log call runs before parsing, so the response is reported even when it is
                // not valid JSON.
                logApiCall("Android",
                        userId,
                        "payment",
                        requestParams,
                        response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    //Extract "status" and "message" from response
                    String responseStatus = jObj.getString("status");
                    String responseMessage = jObj.getString("message");

                    if(responseStatus.equalsIgnoreCase("failed")){
                        showFailureDialog(responseMessage);
                    }


                    else if (responseStatus.equalsIgnoreCase("success")) {
                        // The cart is cleared before any data field is read. A JSONException later
                        // in this block therefore still leaves the cart preferences empty, without
                        // opening the result screen.
                        cartPrefs.edit().clear().apply();
                        JSONObject data = jObj.getJSONObject("data");
                        String responseTransactionId = data.getString("transaction_id");
                        String responseTransaction = data.getString("transaction");
                        String responseCartId = data.getString("cart_id");
                        //Extract order_id from process_cart response
                        String order_id = "";
                        String[] separate;
                        String processCartRes = data.getString("process_cart_result");
                        // The order id is the text after the last colon, so "Order placed:1042"
                        // gives "1042". With no colon, the whole string is used.
                        separate = processCartRes.split(":");
                        order_id = separate[separate.length-1];

                        SharedPreferences.Editor editor = userPrefs.edit();
                        editor.putString("orderId", order_id);
                        // commit writes synchronously, so the order id is stored before the next
                        // screen starts.
                        editor.commit();

                        // getString throws JSONException when any of these keys is missing. The
                        // result screen below opens only if all of them are present.
                        String responsePaidAmount = data.getString("paid_amount");
                        String responseMessage1 = data.getString("message");
                        String responseSuccess = data.getString("success");
                        // Unlike the guest flow, this screen is not finished here, so it stays
                        // beneath the result screen.
                        Intent intent = new Intent(Activity_Save_Card.this, Activity_Payment_Success.class);
                        intent.putExtra("status",responseStatus);
                        startActivity(intent);
                    } else {
                        System.out.println("Failed response!");
                        final  Dialog dialog = new Dialog(Activity_Save_Card.this);
                        dialog.setContentView(R.layout.failure_dialog_image);
                        dialog.show();

                        // The fallback dialog closes itself after 5 s, and this screen stays open
                        // for another try.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 5000);

                    }
                } catch (JSONException e) {
                    // On a parse failure nothing more is shown, since the progress dialog was
                    // already dismissed above.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showFailureDialog("Payment status could not be confirmed.");
            }
        }) {
            // Volley calls this while building the POST body, so the card fields must already be
            // set by validateFields. It also stores the masked copy in requestParams for the log
            // call that follows the response.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("test_mode", "1");
                params.put("action", "payment");
                params.put("creditcardtype", "Visa");
                params.put("acct", acctNumber);
                params.put("cardholdername", cardHolderName);
                params.put("expdate", expiryDigits);
                params.put("cvv2", cvv);
                params.put("udid",udid);
                params.put("cartId",cartId);
                params.put("userId",userId);
                params.put("shippingId",shippingId);
                params.put("billingCartId",billingCartId);
                params.put("comment","Test order");
                params.put("isAndroid","1");
                // card number and CVV are kept out of logs
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.put("acct", "****");
                loggedParams.put("cvv2", "***");
                // String.valueOf gives the map's "{key=value, ...}" text, which is sent as
                // request_json.
                requestParams = String.valueOf(loggedParams);
                System.out.println("webserviceForPayment param are: " + loggedParams);
                return params;
            }
        };
        // This gives a 30 s timeout and no retry, so the payment is never re-sent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        // All calls use the shared application request queue.
        MyApplication.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * The guest flow uses the same endpoint and masking as submitPayment. It sends an empty
     * userId, addressId as the shipping id and cartId as the billing id. Any response that parses
     * opens the result screen with its status and finishes this one. A non-success status
     * therefore leads to the denied screen, which opens a new card form after 3 s.
     */
    public void submitDemoPayment(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        Request<String> stringRequest = new StringRequest(Request.Method.POST, ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index_demo_2.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("webserviceForPayment response: " + response);
                Intent intent;
                logApiCall("Android",
                        userId,
                        "payment",
                        requestParams,
                        response);
                try {
                    JSONObject jObj = new JSONObject(response);

                    //Extract "status" and "message" from response
                    String responseStatus = jObj.getString("status");
                    // The value is thrown away, but the call requires a "message" key and throws
                    // into the catch without one.
                    jObj.getString("message");
                            // This dismiss is reached only after "status" and "message" parse. A
                            // JSONException before it is handled by the dismiss in the catch.
                            progressDialog.dismiss();
                    if (responseStatus.equalsIgnoreCase("success")) {
                        // As in the signed-in flow, the cart is cleared before the data fields are
                        // read.
                        cartPrefs.edit().clear().apply();
                        JSONObject data = jObj.getJSONObject("data");
                        String responseTransactionId = data.getString("transaction_id");
                        String responseTransaction = data.getString("transaction");
                        String responseCartId = data.getString("cart_id");
                        //Extract order_id from process_cart response
                        String order_id = "";
                        String[] separate;
                        String processCartRes = data.getString("process_cart_result");
                        separate = processCartRes.split(":");
                        order_id = separate[separate.length-1];

                        SharedPreferences.Editor editor = userPrefs.edit();
                        editor.putString("orderId", order_id);
                        editor.commit();

                        String responsePaidAmount = data.getString("paid_amount");
                        String responseMessage1 = data.getString("message");
                        String responseSuccess = data.getString("success");

                    } else {
                        System.out.println("Failed response!");

                    }
                    // This is reached for every parsed status, not only success. A missing data
                    // key on success throws before this line and leaves this screen open.
                    intent = new Intent(Activity_Save_Card.this, Activity_Payment_Success.class);
                    intent.putExtra("status",responseStatus);
                    finish();
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("ERROR OF RESPONSE: "+error.toString());
                // A network error only dismisses the progress and prints. No dialog is shown, and
                // the form stays open.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "payment");
                params.put("test_mode", "1");
                params.put("creditcardtype", "Visa");
                params.put("acct", acctNumber);
                params.put("cardholdername", cardHolderName);
                params.put("expdate", expiryDigits);
                params.put("cvv2", cvv);
                params.put("udid",udid);
                params.put("cartId",cartId);
                params.put("userId",""); // no user id to be sent
                params.put("shippingId",addressId);
                params.put("billingCartId",cartId);
                params.put("comment","Test 1234");
                params.put("isAndroid","1");
                // card number and CVV are kept out of logs
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.put("acct", "****");
                loggedParams.put("cvv2", "***");
                requestParams = String.valueOf(loggedParams);
                System.out.println("webserviceForPayment param demo are: " + loggedParams);
                return params;
            }
        };
        // Same 30 s timeout with no retry as the signed-in flow.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        MyApplication.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Back leaves for the order confirmation page and finishes this screen so it is not revisited.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        final Intent intent = new Intent(this, ActivityOrderConfirmationPage.class);
        this.finish();
        startActivity(intent);
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_save_card);
        this.getSupportActionBar().hide();

        // The ids read here are captured once, so changes to the preferences while this screen is
        // open are not seen by the requests.
        userPrefs = getSharedPreferences("mypref", MODE_PRIVATE);
        userId = userPrefs.getString("userId","");

        System.out.println("USER_ID: " + userId);
        addressId= getIntent().getStringExtra("add_id");
        guestFlag = getIntent().getStringExtra("guestflag");
        // A missing guestflag extra falls back to the signed-in flow. Any value other than "0" or
        // "1" makes the proceed button do nothing.
        if (guestFlag == null )
            guestFlag = "0";

        udid = userPrefs.getString("udid","");
        cartPrefs = getSharedPreferences("cartpref", MODE_PRIVATE);
        cartId = cartPrefs.getString("cart_id","");
        System.out.println("value of cart Id on Save card: " + cartId);
        billingCartId = userPrefs.getString("billingCartId","");
        shippingId = userPrefs.getString("shipping_id","");
        proceedButton = (Button) findViewById(R.id.btnProceed);
        cancelIcon = (ImageView) findViewById(R.id.ivCancel);
        final ImageView payPal = (ImageView) findViewById(R.id.ivPayPal);
        final ImageView amazon = (ImageView) findViewById(R.id.ivAmazon);
        final ImageView creditCard = (ImageView) findViewById(R.id.ivCreditCard);
        final LinearLayout payPalLayout = (LinearLayout) findViewById(R.id.llPayPal);
        final LinearLayout amazonLayout = (LinearLayout) findViewById(R.id.llAmazon);
        this.creditCardLayout = (LinearLayout) findViewById(R.id.llCreditCard);

        this.cardNumberField = (EditText) this.findViewById(R.id.etCardNumber);
        this.cardNameField = (EditText) this.findViewById(R.id.etCardName);
        this.expiryField = (EditText) this.findViewById(R.id.etExpiryDate);

        this.cvvField = (EditText) this.findViewById(R.id.etCVV);

        this.creditCardLayout.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            }
        });
        // Validation runs on every tap, and a payment is posted only when it passes.
        this.proceedButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (guestFlag.equalsIgnoreCase("1")) {
                    if (validateFields())
                        submitDemoPayment();
                } else if (guestFlag.equalsIgnoreCase("0")){
                    if (validateFields()) {
                        System.out.println("here");
                        submitPayment();
                    }
                }
            }
        });
        // Cancel finishes the screen without opening another, unlike back press.
        this.cancelIcon.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Activity_Save_Card.this.finish();
            }
        });

        // len records the text length before each edit, so the watcher can tell typing from
        // deleting.
        this.expiryField.addTextChangedListener((TextWatcher)new TextWatcher() {
            int len = 0;
            @Override
            public void afterTextChanged(final Editable editable) {
                Activity_Save_Card.this.expiryInput = Activity_Save_Card.this.expiryField.getText().toString();
                // A slash is appended only when the text grows to two characters, so typing "0"
                // then "1" gives "01/". Backspacing from "01/" leaves "01", but len is 3 then, so
                // no slash is added back and deletion works.
                if (Activity_Save_Card.this.expiryInput.length() == 2 && this.len < Activity_Save_Card.this.expiryInput.length()) {
                    Activity_Save_Card.this.expiryField.append("/");
                }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                this.len = Activity_Save_Card.this.expiryField.getText().toString().length();
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }
        });
        cardNumberField.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (isFormatting)
                    return;
                // Spaces are inserted only while the text is at most 16 characters. The loop
                // checks positions 4, 9 and 14 and inserts a space wherever a digit sits there, so
                // "12345" becomes "1234 5". Each insert lengthens s, and the loop bound re-reads
                // s.length() on every pass.
                if(s.length() <=16) {
                    // Insert a space after every group of four digits
                    isFormatting = true;
                    for (int i = 4; i < s.length(); i += 5) {
                        if (s.toString().charAt(i) != ' ') {
                            s.insert(i, " ");
                        }
                    }
                    isFormatting = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Posts one log entry with the device type, user id, api name and the request and response
     * strings. The reply is only printed, so a failure here does not affect the payment flow.
     */
    public void logApiCall(String device_type, String user_id, String api_name, String request_json, String response_json) {
        System.out.println("data 1= "+ device_type + " / "+ user_id +"/ "+api_name+" / "+request_json+"/ "+response_json);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConfig.shop("https://www.shop.example/cfqaapi/v4/create_api_logs.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("log response "+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    System.out.println("response gift"+response);
                    // The status is read only to confirm the reply is JSON with a status key. Any
                    // exception goes to the catch and is printed.
                    jsonObject.getString("status");



                } catch (Exception ex) {
                    System.out.println("error="+ex.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("webserviceTogetShipdays error : "+error.toString());
            }
        })
        {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("device_type", device_type);
                params.put("user_id", user_id );
                params.put("api_name", api_name);
                params.put("request_json", request_json);
                params.put("response_json", response_json);
                System.out.println("log request "+params );
                return params;
            }
        };
        // Queued on the shared application queue with Volley's default retry policy, unlike the
        // payment requests, which never retry.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
