/*
 * Shows the signed-in user's billing addresses during checkout and records which one they pick.
 * onCreate clears any earlier pick in the "mypref" preferences and reads the user, device and cart
 * ids. onCreateView then posts a getAddressList request, and the response fills addressList and
 * hands it to AddressAdapter. Tapping a row stores its index and billingCartId back in "mypref"
 * and sets addressSelected, which the Next button checks before swapping in
 * ShippingAddressListFragment. Each address-list response is also forwarded to a logging endpoint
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnevio.customframing.Activity_Checkout_Page;
import com.velnevio.customframing.BillingAddressActivity;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.R;
import com.velnevio.customframing.ShippingAddressActivity;
import com.velnevio.customframing.model.FrameDetails;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingAddressFragment extends Fragment {

   FloatingActionButton addFab;
    /**
     * Shared with AddressAdapter by reference, so the rows it shows are the same objects the click
     * handlers reach with addressList.get(position).
     */
    public ArrayList<FrameDetails> addressList = new ArrayList<>();
    RecyclerView recyclerView;
    AddressAdapter billingAdapter;

    private SharedPreferences prefs, cartPrefs;
    private String userId;
    private String udid;
    String cartId;
    String billingCartId;
    Button nextButton;
    /**
     * 1 makes the add button open BillingAddressActivity and 2 makes it open
     * ShippingAddressActivity; any other value makes the button do nothing.
     */
    int selectedAddressType = 1;
    String loadFragmentVal;
    Activity_Checkout_Page checkoutActivity;

    /**
     * Text form of the last request parameters, filled in getParams and sent to the log endpoint
     * together with the response.
     */
    String paramsString;
    /**
     * Becomes true on the first row or radio tap and stays true after that; the Next button needs
     * it together with a non-empty list.
     */
    Boolean addressSelected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if any other activity hosts this fragment;
        // checkoutActivity is the context for the Next button's toasts.
        checkoutActivity = (Activity_Checkout_Page) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = prefs.edit();
        // Resetting to -1 and an empty id means a pick from an earlier visit is not read back as
        // the current billing address until a row is tapped again.
        editor1.putInt("billing_index", -1);
        editor1.putString("billingCartId", "");
        editor1.apply();

        // Missing keys fall back to the empty string, and those values are posted as they are in
        // the request.
        userId = prefs.getString("userId", "");
        System.out.println("USER_ID: " + userId);

        udid = prefs.getString("udid", "");
        System.out.println("UDID: " + udid);

        cartPrefs = getActivity().getSharedPreferences("cartpref", Context.MODE_PRIVATE);
        cartId = cartPrefs.getString("cart_id", "");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_address_checkout, container, false);

        addFab = (FloatingActionButton) rootView.findViewById(R.id.fabAddress);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recBillingAddress);

        // The request is only queued here; Volley posts its callbacks to the main thread, so they
        // run after onCreateView returns, by which time nextButton and the layout manager are
        // already set.
        loadBillingAddresses();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);

        System.out.println("load_fragment_val" + loadFragmentVal);

        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves on only when a row has been tapped and the list holds at least one
                // address; either failure shows the same toast.
                if (addressSelected) {
                    if (addressList.size() != 0) {

                        Bundle bundle = new Bundle();
                        Fragment shippingFragment = new ShippingAddressListFragment();

                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // replace removes this fragment from fm_checkout_container; the chosen
                        // address reaches later steps through "mypref", not through the
                        // transaction.
                        transaction.replace(R.id.fm_checkout_container, shippingFragment);
                        transaction.commit();

                    } else {
                        Toast.makeText(checkoutActivity, "Please select Billing Address!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(checkoutActivity, "Please select Billing Address!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedAddressType == 1) {
                    startActivity(new Intent(getContext(), BillingAddressActivity.class));
                } else if (selectedAddressType == 2) {
                    startActivity(new Intent(getContext(), ShippingAddressActivity.class));
                }

            }
        });
        return rootView;
    }

    public void  loadBillingAddresses() {

        // Shown until a response or error arrives; every path below dismisses it, including the
        // detached-fragment and JSON-failure cases.
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Loading..");
        dialog.show();

        // Tag under which the request is added to the shared queue.
        String tag_string_req = "get_search_array";
        String strReq = com.velnevio.customframing.Hepler.ApiConfig.API_URL;

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                strReq, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                 // Logged before the attachment check, so the response reaches the log endpoint
                 // even when the fragment has gone. paramsString is already set because Volley
                 // calls getParams when it builds the request body.
                 sendApiLog("Android", userId, "getAddressList", paramsString, response);
                // A detached fragment has no context for the adapter or its fonts, so only the
                // dialog is closed.
                if (getContext() == null) {
                    dialog.dismiss();
                    return;
                }
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    String status = jsonResponse.getString("status");
                    // Any status other than "success" just closes the dialog, leaving the list
                    // empty and the Next button as the layout set it.
                    if (status.equals("success")) {
                        dialog.dismiss();
                        JSONObject data = jsonResponse.getJSONObject("data");

                        JSONArray Addressarray = data.getJSONArray("billingAddrList");
                        System.out.println("code here");
                        System.out.println("----product" + Addressarray);
                        // Rows are appended and addressList is not cleared here, so each call adds
                        // to whatever earlier calls loaded. getString throws JSONException on any
                        // missing key, which jumps to the catch and leaves the rows parsed so far
                        // in the list with no adapter attached.
                        for (int i = 0; i < Addressarray.length(); i++) {
                            JSONObject orders_obj = Addressarray.getJSONObject(i);

                            FrameDetails getset = new FrameDetails();

                            getset.setFirstName(orders_obj.getString("first_name"));
                            getset.setLastName(orders_obj.getString("last_name"));
                            getset.setAddress(orders_obj.getString("address"));
                            getset.setAddress2(orders_obj.getString("address2"));
                            getset.setCity(orders_obj.getString("city"));
                            getset.setState(orders_obj.getString("state"));
                            getset.setZip(orders_obj.getString("zip"));
                            getset.setCountry(orders_obj.getString("country"));
                            getset.setCompany(orders_obj.getString("company"));
                            getset.setPhone(orders_obj.getString("phone"));
                            getset.setEmail(orders_obj.getString("email"));
                            getset.setPhone2(orders_obj.getString("phone2"));
                            getset.setEmailNoteNews(orders_obj.getString("email_note_news"));
                            getset.setBillingCartId(orders_obj.getString("billingCartId"));
                            addressList.add(getset);
                        }

                        nextButton.setVisibility(View.VISIBLE);
                        // A new adapter starts with selectedPosition -1, so no radio is checked
                        // right after loading even if the user picked one before.
                        billingAdapter = new AddressAdapter(addressList, getContext());
                        recyclerView.setAdapter(billingAdapter);

                    } else {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                System.out.println("billing error : " + error.toString());
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Error..check internet", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters for the address list request
                Map<String, String> params = new HashMap<String, String>();
                // The server picks the operation from the action field; userId, udid and cartId
                // come from the preferences read in onCreate.
                params.put("action", "getAddressList");
                params.put("userId", userId);
                params.put("udid", udid);
                params.put("cartId", cartId);

                paramsString = String.valueOf(params);
                System.out.println("BillingAddress param are : " + params);
                return params;
            }

        };
        // 30000 ms timeout, one retry, multiplier 1.0: DefaultRetryPolicy adds timeout times
        // multiplier on each retry, so the first try waits 30 s, the retry 60 s, and the error
        // listener can fire about 90 s after queuing.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag_string_req);

    }

    /**
     * Binds FrameDetails rows and tracks a single choice through selectedPosition, where -1 means
     * no row is checked.
     */
    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
        ArrayList<FrameDetails> addresses = new ArrayList<>();
        private int selectedPosition = -1;
        Context context;

        public AddressAdapter(ArrayList<FrameDetails> addresses, Context context) {
            // Keeps the caller's list object itself, so from the fragment this is the same list as
            // addressList.
            this.addresses = addresses;
            this.context = context;
        }

        @Override
        public AddressAdapter.AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_billing_address, null);

            AddressAdapter.AddressViewHolder mh = new AddressAdapter.AddressViewHolder(view);

            return mh;
        }

        @Override
        public void onBindViewHolder(AddressAdapter.AddressViewHolder holder, final int position) {
            final FrameDetails address = addresses.get(position);

            // Both fonts are loaded from assets again on every bind.
            Typeface regularFont = Typeface.
                    createFromAsset(context.getAssets(), "fonts/productsansregular.ttf");
            Typeface boldFont = Typeface.
                    createFromAsset(context.getAssets(), "fonts/productsansbold.ttf");


            holder.customerName.setTypeface(boldFont);
            holder.addressLine1.setTypeface(regularFont);
            holder.addressLine2.setTypeface(regularFont);
            holder.cityState.setTypeface(regularFont);
            holder.zipText.setTypeface(regularFont);
            holder.countryText.setTypeface(regularFont);
            holder.phoneText.setTypeface(regularFont);
            holder.editButton.setTypeface(regularFont);
            holder.cancelButton.setTypeface(regularFont);

            holder.customerName.setText(address.getFirstName() + " " + address.getLastName());
            holder.addressLine1.setText(address.getAddress());
            holder.addressLine2.setText(address.getAddress2());
            holder.cityState.setText(address.getCity() + " " + address.getState());
            holder.zipText.setText(address.getZip());
            holder.countryText.setText(address.getCountry());
            holder.phoneText.setText(address.getPhone());

            // Every row is rebound after a selection change through notifyDataSetChanged, so this
            // line is what unchecks the previously chosen row.
            holder.selectRadio.setChecked(selectedPosition == position);

            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: tapping the third row sets selectedPosition to 2, writes
                    // billing_index 2 and that row's billingCartId to "mypref", and rebinds so
                    // only that row's radio stays checked.
                    selectedPosition = position;
                    nextButton.setEnabled(true);
                    addressSelected = true;

                    int bilingIndex = selectedPosition;
                    System.out.println("Billing Index: " + bilingIndex);

                    billingCartId = addressList.get(position).getBillingCartId();
                    System.out.println("Billing Cart Id: " + billingCartId);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("billing_index", bilingIndex);
                    editor.putString("billingCartId", billingCartId);
                    editor.apply();

                    notifyDataSetChanged();
                }
            });

            // Does the same as the row tap apart from the printing, so tapping either the radio or
            // the row records the pick.
            holder.selectRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    nextButton.setEnabled(true);
                    addressSelected = true;

                    int bilingIndex = selectedPosition;
                    billingCartId = addressList.get(position).getBillingCartId();

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("billing_index", bilingIndex);
                    editor.putString("billingCartId", billingCartId);
                    editor.apply();

                    notifyDataSetChanged();
                }
            });

            holder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), BillingAddressActivity.class);
                    // The address is identified to BillingAddressActivity by its billingCartId,
                    // and UpdateFlag "2" is passed along with load_fragment_val.
                    intent.putExtra("addressId", addressList.get(position).getBillingCartId());
                    System.out.println("addressid :-" + addressList.get(position).getBillingCartId());
                    intent.putExtra("UpdateFlag", "2");
                    intent.putExtra("load_fragment_val", loadFragmentVal);
                    startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list instead of throwing.
            return (addresses != null) ? addresses.size() : 0;
        }

        /**
         * Looks up each row view once per holder, so binding only sets text, fonts and listeners.
         */
        public class AddressViewHolder extends RecyclerView.ViewHolder {
            TextView customerName, addressLine1, addressLine2, cityState, zipText, countryText, phoneText, editButton, cancelButton;
            RadioButton selectRadio;
            LinearLayout editLayout;
            RelativeLayout selectLayout;

            public AddressViewHolder(View itemView) {
                super(itemView);

                customerName = (TextView) itemView.findViewById(R.id.txtCustName);
                addressLine1 = (TextView) itemView.findViewById(R.id.txtAddress);
                addressLine2 = (TextView) itemView.findViewById(R.id.txtAddress2);
                cityState = (TextView) itemView.findViewById(R.id.txtCityState);
                zipText = (TextView) itemView.findViewById(R.id.txtZip);
                countryText = (TextView) itemView.findViewById(R.id.txtCountry);
                phoneText = (TextView) itemView.findViewById(R.id.txtPhone);
                editButton = (TextView) itemView.findViewById(R.id.ivEdit);
                cancelButton = (TextView) itemView.findViewById(R.id.ivCancel);
                selectRadio = (RadioButton) itemView.findViewById(R.id.rbSelect);
                editLayout = (LinearLayout) itemView.findViewById(R.id.layEditAddress);
                CardView cardView = (CardView) itemView.findViewById(R.id.recyclerCard);
                selectLayout = (RelativeLayout) itemView.findViewById(R.id.relone);
            }
        }
    }

    /**
     * Posts one log record of an API call. Failures are only printed and no retry policy is set
     * beyond Volley's default, so the caller never waits on or learns about the outcome.
     */
    public void sendApiLog(final String deviceType,final String userId,final String apiName,final String requestJson,final String responseJson){
        System.out.println("data 1= "+deviceType+" / "+userId+"/ "+apiName+" / "+requestJson+"/ "+responseJson);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.example/cfqaapi/v4/create_api_logs.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("log response "+response);
                        try {
                            JSONObject responseObj1 = new JSONObject(response);
                            System.out.println("response gift"+response);
                            // Only reads status; a reply that is not JSON or lacks the key lands
                            // in the catch and is printed.
                            String error1 = responseObj1.getString("status");
                        }
                        catch (Exception e){
                            System.out.println("error="+e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("logupdate error : "+error.toString());
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("device_type", deviceType);
                params.put("user_id", userId);
                params.put("api_name", apiName);
                params.put("request_json", requestJson);
                params.put("response_json", responseJson);
                System.out.println("log request "+params);

                return params;
            }
        };

        // Uses the shared MyApplication queue, so it does not depend on the fragment being
        // attached.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "api_log");
    }
}
