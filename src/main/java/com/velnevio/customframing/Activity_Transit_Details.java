/*
 * Shows one order's shipping and progress screen from a CartItem passed in the launching Intent,
 * fills in the address, tracking, carrier and a three-step progress strip, and wires taps to other
 * screens. The progress strip and the tracking link are both chosen by comparing
 * getDiscountAmount() with the strings "55", "16" and "4"; any other value hides the strip and
 * makes the tracking tap show a cancellation toast. Notification state lives in the
 * notificationSetting string: onCreate ends by posting "true" through enableNotifications, and
 * each tap on giftImage flips the string and posts it through updateNotificationSetting. Both
 * posts build the same Volley form request and show a progress dialog that every response path
 * dismisses.
 */
package com.velnevio.customframing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.CartItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.velnevio.customframing.Hepler.ApiConfig;

public class Activity_Transit_Details extends AppCompatActivity{

    Typeface boldFont,regularFont;
    ImageView profileMenuImage,headerImage,backButton,giftImage,cartFramesImage,orderPlacedImage,orderShippedImage,orderExpectedImage;
    TextView shipAddressText,trackText,trackingNumberText,carrierText,orderStatusText,expectText,notificationText,itemsText,receivedText,
            shippedToText,carrierLabelText,trackDetailsText,orderText,orderPlacedText,orderShippedText,orderExpectedText,orderPlacedDateText,
            orderShippedDateText,orderExpectedDateText,frameNameText;
    RelativeLayout trackingDetailsLayout,orderDetailsLayout;
    /**
     * Order shown by this screen, read from the "orderhistoryobject" extra in onCreate and handed
     * on unchanged to the tracking and order-detail screens.
     */
    CartItem orderHistory;
    /**
     * Held as the text "true" or "false" and sent verbatim as the isAllowNotification form value;
     * it starts as "true", matching the value enableNotifications posts when the screen opens.
     */
    String notificationSetting = "true";

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Posts the current notificationSetting to the shop API as action userCustomAction and reports
     * the server's answer in a toast. The caller must set notificationSetting before calling,
     * since getParams reads the field when Volley builds the body, not when this method runs.
     */
    public void updateNotificationSetting()
    {
        final ProgressDialog progressDialog = new ProgressDialog(Activity_Transit_Details.this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();
        StringRequest resObj = new StringRequest(com.android.volley.Request.Method.POST, ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php?"),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        System.out.println("userNotification response :" + response);
                        try {
                            JSONObject responseobject = new JSONObject(response);
                            String status = responseobject.getString("status");
                            // Only an exact, case-sensitive "success" reads the data object; any
                            // other status just closes the dialog and shows no message.
                            if (status.equals("success")) {

                                progressDialog.dismiss();
                                JSONObject datajson = responseobject.getJSONObject("data");

                                // The nested data.status picks the toast: "Active" in any letter
                                // case reports notifications on, and every other value reports
                                // them off. The toast therefore reflects the server's answer, not
                                // the value that was sent.
                                String isSucc_notificationsetting = datajson.getString("status");
                                if (isSucc_notificationsetting.equalsIgnoreCase("Active")) {
                                    Toast.makeText(Activity_Transit_Details.this, "Notifications are active now", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(Activity_Transit_Details.this, "Notifications are Inactive now", Toast.LENGTH_SHORT).show();
                                }

                            }else {

                                progressDialog.dismiss();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(Activity_Transit_Details.this, "Something went wrong..try again", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("his error is : " + error.toString());
                Toast.makeText(Activity_Transit_Details.this, "Error..check internet", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();


            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("action", "userCustomAction");
                params.put("isAllowNotification",notificationSetting);


                System.out.println("userNotification param are : " + params);
                return params;
            }
        };
        // A 30000 ms first timeout and one retry; Volley grows the timeout by the 1.0 multiplier
        // times its current value, so the retry waits up to 60000 ms.
        resObj.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                30000,
                1,
                1.0f));

        // Queued on the application-wide queue under the tag "get_search_array".
        MyApplication.getInstance().addToRequestQueue(resObj, "get_search_array");
    }
    /**
     * Same request and response handling as updateNotificationSetting, but it always sends "true",
     * whatever notificationSetting holds. onCreate calls it once, and it changes neither the field
     * nor the gift icon.
     */
    public void enableNotifications()
    {
        final ProgressDialog progressDialog = new ProgressDialog(Activity_Transit_Details.this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();
        StringRequest resObj = new StringRequest(com.android.volley.Request.Method.POST, ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php?"),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        System.out.println("userNotification response :" + response);
                        try {
                            JSONObject responseobject = new JSONObject(response);
                            String status = responseobject.getString("status");
                            if (status.equals("success")) {

                                progressDialog.dismiss();
                                JSONObject datajson = responseobject.getJSONObject("data");

                                String isSucc_notificationsetting = datajson.getString("status");
                                if (isSucc_notificationsetting.equalsIgnoreCase("Active")) {
                                    Toast.makeText(Activity_Transit_Details.this, "Notifications are active now", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(Activity_Transit_Details.this, "Notifications are Inactive now", Toast.LENGTH_SHORT).show();
                                }

                            }else {

                                progressDialog.dismiss();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(Activity_Transit_Details.this, "Something went wrong..try again", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("his error is : " + error.toString());
                Toast.makeText(Activity_Transit_Details.this, "Error..check internet", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();


            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                params.put("action", "userCustomAction");
                // Fixed "true", so every post made when the screen opens asks for notifications
                // on.
                params.put("isAllowNotification","true");


                System.out.println("userNotification param are : " + params);
                return params;
            }
        };
        resObj.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                30000,
                1,
                1.0f));

        MyApplication.getInstance().addToRequestQueue(resObj, "get_search_array");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit_details);

        // The launcher must put a Parcelable CartItem under "orderhistoryobject". With no extras
        // at all, getExtras() returns null and onCreate stops with a NullPointerException.
        orderHistory = getIntent().getExtras().getParcelable("orderhistoryobject");

        System.out.println("orderhistoryobject: "+orderHistory.getTaxAmount());
        getSupportActionBar().hide();
        // Both fonts are read from the app's assets each time the screen is created, then applied
        // to the labels below.
        regularFont = Typeface.createFromAsset(getAssets(),"fonts/productsansregular.ttf");
        boldFont = Typeface.createFromAsset(getAssets(),"fonts/productsansbold.ttf");

        shipAddressText = findViewById(R.id.txtShipAddr);
        trackText = findViewById(R.id.txtTrack);
        trackingNumberText = findViewById(R.id.txtTrackingNo);
        carrierText = findViewById(R.id.txtCarrier);
        orderStatusText = findViewById(R.id.txtOrderStatus);
        expectText = findViewById(R.id.txtExpect);
        notificationText = findViewById(R.id.txtNoti);
        receivedText = findViewById(R.id.txtRec);
        shippedToText = findViewById(R.id.txtShippedto);
        carrierLabelText = findViewById(R.id.txtCarr);
        trackDetailsText = findViewById(R.id.txtTrckDet);
        orderText = findViewById(R.id.txtOd);
        orderPlacedText = findViewById(R.id.txtOrderPlace);
        orderShippedText = findViewById(R.id.txtOrderShipped);
        orderExpectedText = findViewById(R.id.txtOrderExpect);
        orderPlacedDateText = findViewById(R.id.txtOrderPlaceDate);
        orderShippedDateText = findViewById(R.id.txtOrderShipDate);
        orderExpectedDateText = findViewById(R.id.txtOrderExpectDate);
        frameNameText = findViewById(R.id.txtFrameName1);
        trackingDetailsLayout = findViewById(R.id.relTrDetails);
        orderDetailsLayout = findViewById(R.id.relOrderDetails);
        cartFramesImage = findViewById(R.id.imgCartFrames);
        giftImage = findViewById(R.id.imgGiftYes);
        backButton = findViewById(R.id.ivBackButton);
        orderPlacedImage = findViewById(R.id.imgOrderPlaced);
        orderShippedImage = findViewById(R.id.imgOrderShipped);
        orderExpectedImage = findViewById(R.id.imgOrderExpected);
        headerImage = findViewById(R.id.headerImg);
        itemsText = findViewById(R.id.txtItems);
        profileMenuImage = findViewById(R.id.ivProfileMenu);



        notificationText.setTypeface(boldFont);
        receivedText.setTypeface(regularFont);
        shippedToText.setTypeface(boldFont);
        carrierLabelText.setTypeface(boldFont);
        trackText.setTypeface(boldFont);
        trackDetailsText.setTypeface(boldFont);
        orderText.setTypeface(boldFont);
        shipAddressText.setTypeface(regularFont);
        carrierText.setTypeface(regularFont);
        trackingNumberText.setTypeface(regularFont);



        // An empty getItemThumb() value hides both the tracking label and the tracking number; the
        // number text is still set below, just not shown.
        if (orderHistory.getItemThumb().equalsIgnoreCase("")){

            trackText.setVisibility(View.GONE);
            trackingNumberText.setVisibility(View.GONE);
        }
        // Four CartItem fields joined with single spaces. For example, "A", "B", "C" and "D" read
        // "A B C D", while an empty second field gives "A  C D" with a doubled space.
        shipAddressText.setText(orderHistory.getItemWidth() + " "+ orderHistory.getOrderNote() + " " + orderHistory.getShipName() +" "+orderHistory.getShipCity());
        trackingNumberText.setText(orderHistory.getItemThumb());
        // A long press copies the text currently shown, not the CartItem field itself. Returning
        // true consumes the press, so no click follows it.
        trackingNumberText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyToClipboard(getBaseContext(),trackingNumberText.getText().toString());
                return true;
            }
        });


        carrierText.setText(orderHistory.getItemTitle());
        expectText.setText(orderHistory.getItemGlass());
        orderStatusText.setText(orderHistory.getTotalAmount());
        frameNameText.setText(orderHistory.getItemQty());




        // The three codes fill the progress icons step by step. "55" fills only the first icon and
        // hides the shipped row, "16" fills the first two, and "4" fills all three. Any other
        // value hides the whole strip. The comparison ignores letter case but not surrounding
        // spaces.
        if (orderHistory.getDiscountAmount().equalsIgnoreCase("55"))
        {
            orderPlacedImage.setImageResource(R.drawable.order_placed);
            orderShippedImage.setImageResource(R.drawable.order_white);
            orderExpectedImage.setImageResource(R.drawable.order_white);

            // The placed and expected dates come from getItemPrice() and getItemNotes(). The
            // shipped date, set only in the "16" and "4" cases, comes from getTotalAmount(), the
            // same value shown as the order status.
            orderPlacedDateText.setText(orderHistory.getItemPrice());
            orderPlacedText.setVisibility(View.VISIBLE);
            orderShippedDateText.setVisibility(View.GONE);
            orderShippedText.setVisibility(View.GONE);
            orderExpectedDateText.setText(orderHistory.getItemNotes());
            orderExpectedText.setVisibility(View.VISIBLE);

        }
        else if (orderHistory.getDiscountAmount().equalsIgnoreCase("16"))
        {
            orderPlacedImage.setImageResource(R.drawable.order_placed);
            orderShippedImage.setImageResource(R.drawable.order_placed);
            orderExpectedImage.setImageResource(R.drawable.order_white);

            orderPlacedDateText.setText(orderHistory.getItemPrice());
            orderPlacedText.setVisibility(View.VISIBLE);
            orderShippedDateText.setText(orderHistory.getTotalAmount());
            orderShippedText.setVisibility(View.VISIBLE);
            orderExpectedDateText.setText(orderHistory.getItemNotes());
            orderExpectedText.setVisibility(View.VISIBLE);

        }
        else  if (orderHistory.getDiscountAmount().equalsIgnoreCase("4"))
        {
            orderPlacedImage.setImageResource(R.drawable.order_placed);
            orderShippedImage.setImageResource(R.drawable.order_placed);
            orderExpectedImage.setImageResource(R.drawable.order_placed);

            orderPlacedDateText.setText(orderHistory.getItemPrice());
            orderPlacedText.setVisibility(View.VISIBLE);
            orderShippedDateText.setText(orderHistory.getTotalAmount());
            orderShippedText.setVisibility(View.VISIBLE);
            orderExpectedDateText.setText(orderHistory.getItemNotes());
            orderExpectedText.setVisibility(View.VISIBLE);

        }else {
            // Every icon, date and label of the strip is hidden, so no partly filled strip is left
            // showing.
            orderPlacedImage.setVisibility(View.GONE);
            orderShippedImage.setVisibility(View.GONE);
            orderExpectedImage.setVisibility(View.GONE);
            orderPlacedDateText.setVisibility(View.GONE);
            orderPlacedText.setVisibility(View.GONE);
            orderShippedDateText.setVisibility(View.GONE);
            orderShippedText.setVisibility(View.GONE);
            orderExpectedDateText.setVisibility(View.GONE);
            orderExpectedText.setVisibility(View.GONE);
        }

        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        // Centre-cropped, cached on disk in every form but skipped in memory, and loaded at high
        // priority without a fade.
        requestOptions = requestOptions.centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.HIGH).dontAnimate().skipMemoryCache(true);

        // getItemSku() is given to Glide as the image source for the frame preview.
        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(getApplicationContext()).load(orderHistory.getItemSku()).apply(requestOptions);
        requestBuilder.thumbnail(0.5f);
        requestBuilder.into(cartFramesImage);

        // Shows the static AppConstants.cartItemCount as it stands when onCreate runs.
        itemsText.setText(String.valueOf(AppConstants.cartItemCount));

        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home opens on top of this screen; this screen is not finished, so back returns
                // here.
                Intent intent = new Intent(getApplicationContext(), Activity_HomePage.class);
                startActivity(intent);
            }
        });

        profileMenuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty cart opens the cart and keeps this screen in the back stack. An
                // empty cart goes home and finishes this screen.
                FramingDatabase db = FramingDatabase.getInstance(getApplicationContext());
                if (!db.loadCartItems().isEmpty()) {
                    startActivity(new Intent(Activity_Transit_Details.this, Activity_Cart_Items.class));
                }else {
                    startActivity(new Intent(Activity_Transit_Details.this, Activity_HomePage.class));
                    finish();
                }
            }
        });

        trackingDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same three codes as the progress strip. Only these codes open tracking
                // with the same CartItem; every other value shows the cancellation toast instead.
                if (orderHistory.getDiscountAmount().equalsIgnoreCase("16") || orderHistory.getDiscountAmount().equalsIgnoreCase("4") || orderHistory.getDiscountAmount().equalsIgnoreCase("55"))
                {
                    Intent tracking = new Intent(Activity_Transit_Details.this, Activity_Tracking_Details.class);
                    tracking.putExtra("orderhistoryobject", orderHistory);
                    startActivity(tracking);
                }
                else
                {
                    Toast.makeText(Activity_Transit_Details.this, "The Order Is Cancelled..", Toast.LENGTH_SHORT).show();
                }

            }
        });


        giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the icon, flips the flag, then posts. The field must change before
                // updateNotificationSetting runs so that its getParams sends the new value. A
                // value other than "true" or "false" matches neither branch, and the tap does
                // nothing.
                if (notificationSetting.equalsIgnoreCase("true"))
                {
                    giftImage.setImageResource(R.drawable.gift_wrap_off);
                    notificationSetting = "false";
                    updateNotificationSetting();
                    System.out.println("is off "+notificationSetting);
                }
                else if (notificationSetting.equalsIgnoreCase("false"))
                {
                    giftImage.setImageResource(R.drawable.gift_wrap_on);
                    notificationSetting = "true";
                    updateNotificationSetting();
                    System.out.println("is on " +notificationSetting);
                }
            }
        });


        orderDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same CartItem under the same extra key, which the detail screen can
                // read the same way onCreate does here.
                Intent ordetDetail = new Intent(Activity_Transit_Details.this, Activity_Order_Details.class);
                ordetDetail.putExtra("orderhistoryobject", orderHistory);
                startActivity(ordetDetail);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends only this activity; the back-press override also calls finish before the
                // default handling.
                Activity_Transit_Details.this.finish();
            }
        });
        // Every creation of the screen, including one after a configuration change, posts
        // isAllowNotification=true once all views and listeners are set.
        enableNotifications();
    }
    /**
     * Below Honeycomb, the legacy android.text ClipboardManager takes the raw string. From
     * Honeycomb on, a plain-text ClipData labelled "Copied Text" becomes the primary clip. Both
     * branches show the same toast through the application context.
     */
    private void copyToClipboard(Context context, String text) {
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
            Toast.makeText(getApplicationContext(), "Tracking number is Copied", Toast.LENGTH_SHORT).show();

        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Tracking number is Copied", Toast.LENGTH_SHORT).show();

        }
    }
}
