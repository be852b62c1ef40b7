/*
 * Lists the user's saved shipping addresses during checkout, lets them pick one, then sends them
 * on to billing or order confirmation. onCreate reads the user id, device id and cart id from
 * shared preferences. onCreateView sets up the list, calls loadShippingAddresses, which posts
 * getAddressList to the API and fills addressList from the reply, and wires the Next and floating
 * buttons. Picking a row in AddressAdapter sets shippingSelected, which Next checks, and stores
 * the row's id as shipping_id in "mypref". Each address reply is also forwarded to a log endpoint
 * through sendApiLog.
 */
package com.velnevio.customframing.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnevio.customframing.ActivityOrderConfirmationPage;
import com.velnevio.customframing.Activity_Checkout_Page;
import com.velnevio.customframing.BillingAddressActivity;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.R;
import com.velnevio.customframing.ShippingAddressActivity;
import com.velnevio.customframing.model.FrameDetails;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShippingAddressListFragment extends Fragment {
    /**
     * Shared with AddressAdapter by reference: the adapter is built on this same list, so adapter
     * positions index straight into it.
     */
    ArrayList<FrameDetails> addressList = new ArrayList<FrameDetails>();
    /**
     * Read from the "load_fragment_val" argument. When it is non-null, Next requires a selected
     * row and goes to order confirmation; otherwise Next chooses between billing and confirmation
     * by billingCartId.
     */
    String loadFragmentValue;
    RecyclerView addressRecycler;
    AddressAdapter addressAdapter;
    /**
     * Reused as the scratch object while parsing, so after a load it points to the last parsed
     * row, not to the user's choice.
     */
    FrameDetails selectedAddress;
    /**
     * Used as the context for intents and toasts started from the button handlers.
     */
    Activity_Checkout_Page checkoutActivity;
    FloatingActionButton payButton;
    Button nextButton;
    private SharedPreferences userPrefs;
    private SharedPreferences cartPrefs;
    private String userId;
    private String udid;
    private String cartId;
    /**
     * Stays 0 until the user taps a row or its radio button, then becomes 1; nothing in this code
     * resets it to 0.
     */
    public int shippingSelected = 0;
    /**
     * String form of the last params map. getParams fills it so the response handler can pass it
     * to sendApiLog.
     */
    String requestParams;
    /**
     * Read again from "mypref" on each Next click; an empty value sends Next to the billing
     * address screen.
     */
    String billingCartId = "";

    /**
     * The cast means a host that is not Activity_Checkout_Page throws ClassCastException as soon
     * as the fragment attaches.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.checkoutActivity = (Activity_Checkout_Page) activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Missing keys come back as "", and those strings go into the
        // request params unchanged.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        userPrefs = sharedPreferences;
        this.userId = sharedPreferences.getString("userId", "");
        System.out.println("USER_ID: " + this.userId);
        this.udid = this.userPrefs.getString("udid", "");
        System.out.println("UDID: " + this.udid);
        // The cart id is kept in a separate "cartpref" file, while the user and device ids are in
        // "mypref".
        SharedPreferences sharedPreferences2 = getActivity().getSharedPreferences("cartpref", Context.MODE_PRIVATE);
        this.cartPrefs = sharedPreferences2;
        this.cartId = sharedPreferences2.getString("cart_id", "");
    }

    /**
     * Shows a progress dialog and queues one POST with action getAddressList. The success,
     * failure, parse-error and network-error paths each dismiss the dialog. Parsed rows are
     * appended to addressList without clearing it, so calling this again adds the rows a second
     * time. It needs addressRecycler, which onCreateView sets just before calling it.
     */
    public void loadShippingAddresses() {
        final ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading..");
        pDialog.show();
        String url = ApiConfig.API_URL;
        Request<String> strRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
               // The reply is logged before parsing, so replies that fail to parse still reach the
               // log endpoint. requestParams is already filled by then, because Volley builds the
               // body from getParams before sending.
               sendApiLog("Android",userId,"getAddressList",requestParams,response);

                try {
                    JSONObject jobj = new JSONObject(response);
                    String status = jobj.getString("status");

                    // Any status other than "success" only closes the dialog: the list stays as it
                    // was and no message is shown.
                    if (status.equals("success")) {
                        pDialog.dismiss();
                        // The reply can arrive after the fragment has detached. The dialog is
                        // already dismissed above, and returning here avoids using a null context.
                        if (getContext() == null) {
                            return;
                        }
                        JSONObject data = jobj.getJSONObject("data");
                        // getJSONObject and getJSONArray throw JSONException if data or
                        // shipAddrList is missing, which goes to the catch below with nothing
                        // added.
                        JSONArray ShipAddressDetails = data.getJSONArray("shipAddrList");

                        if(ShipAddressDetails!=null && ShipAddressDetails.length()>0) {
                            for (int i = 0; i < ShipAddressDetails.length(); i++) {
                                JSONObject mainObject = ShipAddressDetails.getJSONObject(i);

                                // Each key is read with getString, so a row that lacks any of
                                // these fields throws. Rows parsed before it stay in addressList,
                                // but no adapter is attached for this reply.
                                selectedAddress = new FrameDetails();
                                selectedAddress.setId(mainObject.getString("id"));
                                selectedAddress.setFirstName(mainObject.getString("first_name"));
                                selectedAddress.setLastName(mainObject.getString("last_name"));
                                selectedAddress.setCompany(mainObject.getString("company"));
                                selectedAddress.setAddress(mainObject.getString("address"));
                                selectedAddress.setAddress2(mainObject.getString("address2"));
                                selectedAddress.setCity(mainObject.getString("city"));
                                selectedAddress.setState(mainObject.getString("state"));
                                selectedAddress.setPhone2(mainObject.getString("phone2"));
                                selectedAddress.setCountry(mainObject.getString("country"));
                                selectedAddress.setPhone(mainObject.getString("phone"));
                                selectedAddress.setZip(mainObject.getString("zip"));
                                selectedAddress.setEmail(mainObject.getString("email"));
                                selectedAddress.setEmailNoteNews(mainObject.getString("email_note_news"));


                                addressList.add(selectedAddress);
                            }

                            // Each successful load replaces any earlier adapter. The new adapter's
                            // selectedPosition starts at -1, so no radio is checked while
                            // shippingSelected keeps its earlier value.
                            addressAdapter = new AddressAdapter(addressList, getContext());
                            addressRecycler.setAdapter(addressAdapter);
                            if (addressAdapter != null) {
                                addressAdapter.notifyDataSetChanged();
                            }
                        }
                        else {
                            // An empty list is not treated as an error: the toast asks the user to
                            // continue with Next, which then decides by loadFragmentValue or
                            // billingCartId.
                            Toast.makeText(getContext(), "Press Next To Proceed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        pDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("shipping error : " + error.toString());
                // Shows the toast only while still attached; the dialog is dismissed either way.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Error..check internet", Toast.LENGTH_LONG).show();
                }
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> shippingparams = new HashMap<String, String>();
                shippingparams.put("action", "getAddressList");
                shippingparams.put("userId", userId);
                shippingparams.put("udid", udid);
                shippingparams.put("cartId", cartId);
                requestParams=String.valueOf(shippingparams);
                System.out.println("ShippingAddress param are list: " + shippingparams);
                return shippingparams;
            }
        };

        // Sets a 30000 ms timeout with one retry. The backoff multiplier of 1.0 doubles the
        // timeout to 60000 ms for the retry, so an unresponsive server can keep the dialog up for
        // about 90 seconds.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Queued on the application's shared queue under the tag get_search_array; cancelling it
        // by tag needs this name.
        MyApplication.getInstance().addToRequestQueue(strRequest, "get_search_array");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_checkout, container, false);
        payButton = (FloatingActionButton) rootView.findViewById(R.id.fabPayment);

        addressRecycler = (RecyclerView) rootView.findViewById(R.id.recShippingAddress);
        addressRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        addressRecycler.setNestedScrollingEnabled(false);
        // The request starts before the arguments are read and the buttons are wired. Its reply
        // can only be handled on a later main-thread turn, after this method has returned.
        loadShippingAddresses();

        // With no arguments, getArguments returns null and the exception is swallowed.
        // loadFragmentValue then stays null, which selects the billingCartId branches of Next.
        try {
            loadFragmentValue = getArguments().getString("load_fragment_val");
            System.out.println("load_fragment_val ship to" + loadFragmentValue);
        } catch (Exception e) {
        }
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is gone, the read fails silently and billingCartId keeps its
                // previous value, which starts as "".
                try {
                    SharedPreferences sharedPreferences = ShippingAddressListFragment.this.getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
                    billingCartId = sharedPreferences.getString("billingCartId", "");
                } catch (Exception e) {
                }
                System.out.println("load_fragment_val val1111: " + loadFragmentValue);
                // Branch order matters: the argument flag is checked before billingCartId. For
                // example, flag set and no row tapped gives the toast. Flag null and billingCartId
                // "" finishes this activity and opens billing. Flag null with a stored id opens
                // confirmation without needing a selected row.
                if (loadFragmentValue != null) {
                    System.out.println("load_fragment_val shipping_address_selected: " + ShippingAddressListFragment.this.shippingSelected);
                    if (shippingSelected == 1) {
                        startActivity(new Intent(checkoutActivity, ActivityOrderConfirmationPage.class));
                    } else {
                        Toast.makeText(ShippingAddressListFragment.this.getActivity(), "Please select Shipping Address!", Toast.LENGTH_SHORT).show();
                    }
                } else if (billingCartId == null || billingCartId.equals("")) {
                    Intent intent = new Intent(ShippingAddressListFragment.this.checkoutActivity, BillingAddressActivity.class);
                    // The host is finished before the billing screen starts, which takes it off
                    // the back stack, so Back from billing does not return here.
                    ShippingAddressListFragment.this.getActivity().finish();
                    ShippingAddressListFragment.this.startActivity(intent);
                    return;
                } else {
                    Intent intent2 = new Intent(ShippingAddressListFragment.this.checkoutActivity, ActivityOrderConfirmationPage.class);
                    ShippingAddressListFragment.this.startActivity(intent2);
                    return;
                }
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ShippingAddressActivity only when at least one address has loaded,
                // finishing the checkout host first. With an empty list it shows the toast
                // instead.
                if (addressList.size() != 0) {
                    Intent intent = new Intent(getContext(), ShippingAddressActivity.class);
                    ShippingAddressListFragment.this.getActivity().finish();
                    startActivity(intent);
                } else {
                    Toast.makeText(ShippingAddressListFragment.this.checkoutActivity, "Please select shipping Address!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    /**
     * Shows each address with a radio button and keeps a single selection by position. Its click
     * handlers live in the view holder and write the choice back into the fragment's
     * shippingSelected and preferences.
     */
    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

        Context context;
        ArrayList<FrameDetails> addresses = new ArrayList<FrameDetails>();
        /**
         * -1 means no row is checked; a row's radio is checked only when its bound position equals
         * this value.
         */
        private int selectedPosition = -1;

        public class AddressViewHolder extends RecyclerView.ViewHolder {
            TextView nameView, addressView, address2View, cityStateView, zipView, countryView, phoneView, editView, cancelView;
            RadioButton selectRadio;
            LinearLayout editLayout;
            RelativeLayout itemLayout;

            public AddressViewHolder(View itemView) {
                super(itemView);

                nameView = (TextView) itemView.findViewById(R.id.txtCustName);
                addressView = (TextView) itemView.findViewById(R.id.txtAddress);
                address2View = (TextView) itemView.findViewById(R.id.txtAddress2);
                cityStateView = (TextView) itemView.findViewById(R.id.txtCityState);
                zipView = (TextView) itemView.findViewById(R.id.txtZip);
                countryView = (TextView) itemView.findViewById(R.id.txtCountry);
                phoneView = (TextView) itemView.findViewById(R.id.txtPhone);
                cancelView = (TextView) itemView.findViewById(R.id.ivCancel);
                editView = (TextView) itemView.findViewById(R.id.ivEdit);
                selectRadio = (RadioButton) itemView.findViewById(R.id.rbSelect);
                editLayout = (LinearLayout) itemView.findViewById(R.id.layEditAddress);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.relone);

                // The radio and the whole row have identical handlers, so tapping either one
                // selects the row.
                selectRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full notifyDataSetChanged rebinds every row so the previously
                        // checked radio clears. The id is then read from the fragment's
                        // addressList, which is the same list this adapter shows. apply writes
                        // shipping_id asynchronously.
                        int position = AddressViewHolder.this.getAdapterPosition();
                        ShippingAddressListFragment.this.shippingSelected = 1;
                        selectedPosition = position;
                        notifyDataSetChanged();
                        PrintStream printStream = System.out;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("SHIPPING ID: ");
                        stringBuilder.append(ShippingAddressListFragment.this.addressList.get(selectedPosition).getId());
                        printStream.println(stringBuilder.toString());
                        SharedPreferences.Editor editor = ShippingAddressListFragment.this.userPrefs.edit();
                        editor.putString("shipping_id", ShippingAddressListFragment.this.addressList.get(selectedPosition).getId());
                        editor.apply();
                    }
                });

                // Same steps as the radio handler above; a change to one must be copied to the
                // other.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = AddressViewHolder.this.getAdapterPosition();
                        ShippingAddressListFragment.this.shippingSelected = 1;
                        selectedPosition = position;
                        notifyDataSetChanged();
                        PrintStream printStream = System.out;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("SHIPPING ID: ");
                        stringBuilder.append(ShippingAddressListFragment.this.addressList.get(selectedPosition).getId());
                        printStream.println(stringBuilder.toString());
                        SharedPreferences.Editor editor = ShippingAddressListFragment.this.userPrefs.edit();
                        editor.putString("shipping_id", ShippingAddressListFragment.this.addressList.get(selectedPosition).getId());
                        editor.apply();
                    }
                });
            }
        }

        public AddressAdapter(ArrayList<FrameDetails> list, Context context) {
            this.addresses    = list;
            this.context        = context;
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_billing_address, null);
            return new AddressViewHolder(layoutView);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return this.addresses != null ? this.addresses.size() : 0;
        }

        @Override
        public void onBindViewHolder(AddressViewHolder addressViewHolder, int position) {
            final FrameDetails address = this.addresses.get(position);

            // Both typefaces are loaded from assets on every bind. The files must exist under
            // fonts/, or createFromAsset throws.
            Typeface book = Typeface.createFromAsset(this.context.getAssets(), "fonts/productsansregular.ttf");
            Typeface medium = Typeface.createFromAsset(this.context.getAssets(),   "fonts/productsansbold.ttf");

            addressViewHolder.nameView.setTypeface(medium);
            addressViewHolder.addressView.setTypeface(book);
            addressViewHolder.address2View.setTypeface(book);
            addressViewHolder.cityStateView.setTypeface(book);
            addressViewHolder.zipView.setTypeface(book);
            addressViewHolder.countryView.setTypeface(book);
            addressViewHolder.phoneView.setTypeface(book);
            addressViewHolder.editView.setTypeface(book);
            addressViewHolder.cancelView.setTypeface(book);

            // Names, and city with state, are joined with one space; a null field prints as
            // "null".
            addressViewHolder.nameView.setText(address.getFirstName()+" "+address.getLastName());
            addressViewHolder.addressView.setText(address.getAddress());
            addressViewHolder.address2View.setText(address.getAddress2());
            addressViewHolder.cityStateView.setText(address.getCity()+" "+address.getState());
            addressViewHolder.zipView.setText(address.getZip());
            addressViewHolder.countryView.setText(address.getCountry());
            addressViewHolder.phoneView.setText(address.getPhone());
            // Set on every bind because holders are recycled; without it, a reused holder would
            // keep the radio state of its earlier row.
            addressViewHolder.selectRadio.setChecked(this.selectedPosition==position);

            // The listener is replaced on every bind and captures this row's address, so edit
            // opens the row currently shown. UpdateFlag "1" and load_fragment_val are passed to
            // ShippingAddressActivity, and load_fragment_val may be null.
            addressViewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShippingAddressListFragment.this.getContext(), ShippingAddressActivity.class);
                    intent.putExtra("addressId", address.getId());
                    intent.putExtra("UpdateFlag", "1");
                    intent.putExtra("load_fragment_val", loadFragmentValue);
                    ShippingAddressListFragment.this.startActivity(intent);
                }
            });
        }
    }


    /**
     * Fire-and-forget POST of device type, user id, API name,
     * request and response to the log endpoint. Results and errors are only printed. It uses the
     * application's shared request queue.
     */
    public void sendApiLog(final String deviceType, final String userId, final String apiName, final String requestJson, final String responseJson) {

        System.out.println("data 1= "+deviceType+" / "+userId+"/ "+apiName+" / "+requestJson+"/ "+responseJson);

        // The endpoint string passes through ApiConfig.shop before use. No retry policy is set, so
        // Volley's default applies.
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, ApiConfig.shop("https://www.shop.example/cfqaapi/v4/create_api_logs.php"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("log response "+response);
                        try {
                            JSONObject jObj = new JSONObject(response);

                            System.out.println("response gift"+response);

                            // The status value is not used. The call only makes a reply without a
                            // status key, or a reply that is not JSON, end in the printed error.
                            jObj.getString("status");

                        } catch (Exception e) {
                            System.out.println("error="+e.getMessage());
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                System.out.println("webserviceTogetShipdays error : " + error.toString());

            }
        })

        {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                // All five values are sent as form fields exactly as given, including the request
                // map's string form and the raw response text.
                params.put("device_type", deviceType);
                params.put("user_id", userId);
                params.put( "api_name", apiName);
                params.put("request_json", requestJson);
                params.put( "response_json", responseJson);

                System.out.println("log request "+params);

                return params;
            }
        };

        // Tagged api_log on the shared queue, separate from the address request's tag.
        MyApplication.getInstance().addToRequestQueue(stringRequest1, "api_log");
    }
}
