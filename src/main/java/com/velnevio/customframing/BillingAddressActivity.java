/*
 * Collects a billing address on one screen, sends it to the shop backend with Volley POST
 * requests, then moves on to checkout, shipping or order confirmation. onCreate reads the mode
 * from intent extras and the user, device and cart ids from two SharedPreferences files. It then
 * starts loading the saved shipping addresses and, in the edit modes, the saved billing address
 * that fills the form. Typing a zip of five or more characters fetches the city and state, which
 * fill the two spinners whose selections become selectedCity and selectedState. The continue
 * button uses updateFlag and guestFlag to choose update, guest save or new save once
 * validateInputs passes, and every response is also passed to logApiCall together with the shared
 * requestParams string.
 */
package com.velnevio.customframing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.model.FrameDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the item-selected listener for both spinners, so onItemSelected tells them apart
 * by view id rather than by separate listener objects.
 */
public class BillingAddressActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Spinner citySpinner;
    /**
     * City names backing the city spinner; a successful zip lookup leaves exactly one entry here,
     * the city returned for that zip.
     */
    ArrayList<String> cityList;

    Spinner stateSpinner;
    /**
     * State entries backing the state spinner; after a successful lookup it holds three entries
     * with the looked-up state first, so that state is what the spinner selects by default.
     */
    ArrayList<String> stateList;

    ArrayAdapter cityAdapter, stateAdapter;
    EditText street2Edit;

    EditText streetEdit, companyEdit, phoneEdit, emailEdit, firstNameEdit, lastNameEdit, zipEdit;
    ImageView cancelButton, backButton;
    Button continueButton;

    /**
     * All three come from intent extras; updateFlag values 1, 2 and 3 pick the continue path and a
     * missing value becomes 0, while addressId names the saved billing record that edit mode loads
     * and update sends.
     */
    String loadFragmentValue, updateFlag, addressId;

    /**
     * Snapshot of the form taken by validateInputs just before a save, read later by the save
     * requests' getParams; selectedState and selectedCity are written by the spinners instead.
     */
    String billFirstName, billLastName, billAddress1, billAddress2, selectedState, selectedCity, billCompany, billPhone, billEmail;

    // country code sent as bill_country
    String countryCode;

    /**
     * Read from the cartpref file under cart_id, empty when nothing is stored; sent with saves and
     * address-list requests and copied to billingCartId after a save succeeds.
     */
    String cartId;

    /**
     * Read from the Guestflag extra and set to 0 when missing; 0 sends the continue button to
     * saveGuestBillingAddress, any other value to saveNewBillingAddress.
     */
    String guestFlag;

    /**
     * Appended to by loadShippingAddresses and never cleared here; whether it is empty decides
     * where saveNewBillingAddress goes after a successful save.
     */
    ArrayList<FrameDetails> shippingAddresses = new ArrayList();
    /**
     * Scratch reference reused for each parsed address; the list keeps every object, so
     * reassigning this field does not affect entries already added.
     */
    FrameDetails currentAddress;

    /**
     * For current user information
     */
    private SharedPreferences userPrefs;
    private String deviceUdid;
    /**
     * Both are read from the mypref file and are empty strings when not stored; they are sent as
     * userId and udid and userId is also sent with each api log.
     */
    private String userId;
    private  SharedPreferences cartPrefs ;

    // last request parameters, sent along with the api log
    String requestParams, zipCode = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_address_page);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        addressId = intent.getStringExtra("addressId");
        updateFlag = intent.getStringExtra("UpdateFlag");
        System.out.println("update flag 1" + updateFlag);
        loadFragmentValue = intent.getStringExtra("load_fragment_val");
        /* Initialize userPrefs and getting individual information */
        userPrefs = getSharedPreferences("mypref", MODE_PRIVATE);
        userId = userPrefs.getString("userId", "");
        System.out.println("USER_ID: " + userId);

        deviceUdid = userPrefs.getString("udid", "");
        System.out.println("UDID: " + deviceUdid);

        /* Initialize cartPrefs and getting cart ID */
        cartPrefs = getSharedPreferences("cartpref", MODE_PRIVATE);
        cartId = cartPrefs.getString("cart_id", "");
        System.out.println("CART_ID: " + cartId);
        guestFlag = intent.getStringExtra("Guestflag");

        // Edit modes 2 and 3 start loading the saved billing address. Its response is delivered
        // later on the main thread, after onCreate has found the EditText fields it writes into.
        // When the UpdateFlag extra is absent, equals on null throws inside the try, the empty
        // catch absorbs it, and the check below sets the flag to 0.
        try {
            if (updateFlag.equals("2")) {
                loadBillingAddressForEdit();
            } else if (updateFlag.equals("3")) {
                loadBillingAddressForEdit();
            }
        } catch (Exception e) {

        }
        if (updateFlag == null) {
            updateFlag = "0";
        }
        // Runs in every mode so that shippingAddresses is filled before saveNewBillingAddress
        // checks it, as long as this response arrives before the user saves.
        loadShippingAddresses();

        if (guestFlag == null) {
            guestFlag = "0";
        }
        cityList = new ArrayList<>();
        stateList = new ArrayList<>();

        RelativeLayout allControlsContainerLayout = (RelativeLayout) findViewById(R.id.rlAllControlsContainer);

        //Buttons and images initialize
        backButton = (ImageView) findViewById(R.id.ivBackButton);
        cancelButton = (ImageView) findViewById(R.id.ivCancelButton);
        continueButton = (Button) findViewById(R.id.btnContinue);
        //For sppinner
        citySpinner = (Spinner) findViewById(R.id.spinnerCity);
        stateSpinner = (Spinner) findViewById(R.id.spinnerState);

        // spinner selection listeners
        citySpinner.setOnItemSelectedListener(this);
        stateSpinner.setOnItemSelectedListener(this);

        /* EditText initialize  */
        firstNameEdit = (EditText) findViewById(R.id.etFirstName);
        lastNameEdit = (EditText) findViewById(R.id.etLastName);
        streetEdit = findViewById(R.id.etStreetAddress);
        street2Edit = findViewById(R.id.etStreetOptional);
        zipEdit = findViewById(R.id.etZip);
        companyEdit = findViewById(R.id.etCompany);
        phoneEdit = findViewById(R.id.etPhoneNumber);
        emailEdit = findViewById(R.id.etEmailid);

        //Zipcode
        zipEdit.addTextChangedListener(zipWatcher);
        /* OnClickListeners */
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order. 2 or 3 validates and updates the saved address. 1
                // returns to checkout with the incoming fragment value and skips validation. After
                // that, a guestFlag of 0 saves as guest and any other value saves a new address
                // for the user. For example, with both UpdateFlag and Guestflag absent, both
                // become 0 and the press leads to saveGuestBillingAddress.
                if (updateFlag.equalsIgnoreCase("2")) {
                    System.out.println("billing address  update 2" );
                    if (validateInputs()) {
                        updateBillingAddress();
                    }
                } else if (updateFlag.equalsIgnoreCase("3")) {
                    System.out.println("billing address  update 3" );
                    System.out.println("update flag 2" + updateFlag);
                    if (validateInputs()) {
                        updateBillingAddress();
                    }

                } else if (updateFlag.equalsIgnoreCase("1")) {
                    System.out.println("billing address  update 1" );
                    // The flag is reset before leaving, so a later press on this same instance no
                    // longer takes the return-to-checkout path.
                    updateFlag = "0";
                    Intent i = new Intent(BillingAddressActivity.this, Activity_Checkout_Page.class);
                    i.putExtra("load_fragment_val", loadFragmentValue);
                    startActivity(i);
                } else if (guestFlag.equalsIgnoreCase("0")) {
                    if (validateInputs()) {
                        System.out.println("billing address  update 0" );
                        saveGuestBillingAddress();
                    }
                } else {
                    if (validateInputs()) {
                        System.out.println("billing address  update else" );
                        saveNewBillingAddress();
                    }
                }
                System.out.println("123 Size of Shipping Address: " + shippingAddresses.size());
                System.out.println("Guest Flag value: " + guestFlag);
            }
        });
        // Back and cancel both close the screen without sending anything.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int spinnerId = parent.getId();
        // position indexes the list that backs that spinner's adapter; cityList and stateList are
        // the same objects given to the adapters, so the index lines up with the shown entry.
        if (spinnerId == R.id.spinnerCity) {
            selectedCity = cityList.get(position);

        } else if (spinnerId == R.id.spinnerState) {
            selectedState = stateList.get(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //apilog created for capture all api response
    public void logApiCall(final String deviceType, final String userId, final String apiName,final String requestJson, final String responseJson) {
        // Sends one log entry as the form fields device_type, user_id, api_name, request_json and
        // response_json through the shared MyApplication queue. The reply and any error are only
        // printed, so logging never affects the screen's flow. Callers pass requestParams as the
        // request text and the raw response as the response text.
        System.out.println("data 1= "+deviceType +" / "+userId+"/ "+apiName+" / "+requestJson+"/ "+responseJson);
        StringRequest request = new StringRequest(Request.Method.POST,
                ApiConfig.shop("https://www.shop.example/cfqaapi/v4/create_api_logs.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("log response " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    System.out.println("response gift" + response);
                    String confirm_status = jsonObject.getString("status");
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
                params.put("request_json", requestJson);
                params.put("response_json", responseJson);
                System.out.println("log request " + params);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(request);
    }

    // looks up city and state once at least five characters of the zip are entered
    private final TextWatcher zipWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            zipCode = s.toString();
            System.out.println("ZIP STRING LENGTH: " + zipCode.length());
            // Every edit that leaves five or more characters fires a new lookup, so typing 12345
            // and then a sixth digit makes two requests. zipCode is updated on every edit, even
            // when the text is shorter than five.
            if (zipCode.length() == 5 || zipCode.length() > 5) {
                fetchCityAndState(zipCode);
            }
        }
    };
    /**
     * Creates a new billing address for the signed-in user from the values validateInputs stored.
     * After a successful parse it either goes to checkout or hands the returned address to the
     * shipping screen, depending on shippingAddresses.
     */
    private void saveNewBillingAddress() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        // Every address call posts to the same base URL; the action parameter selects the
        // operation on the server.
        String url = ApiConfig.baseUrl;
        Request<String> strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                logApiCall("Android", userId, "newAddress", requestParams, response);
                progressDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Each getJSONObject and getString throws JSONException when its key is
                    // missing. That ends in the catch with no navigation, after the progress
                    // dialog has already been dismissed above.
                    JSONObject c = jObj.getJSONObject("data");

                    JSONObject jsonObject = c.getJSONObject("billing_address");
                    String name = jsonObject.getString("name");
                    String first_name = jsonObject.getString("first_name");
                    String last_name = jsonObject.getString("last_name");
                    String address = jsonObject.getString("address");
                    String address2 = jsonObject.getString("address2");
                    String zip = jsonObject.getString("zip");
                    String city = jsonObject.getString("city");
                    String state = jsonObject.getString("state");
                    String country = jsonObject.getString("country");
                    String company = jsonObject.getString("company");
                    String phone = jsonObject.getString("phone");
                    String email = jsonObject.getString("email");
                    String phone2 = jsonObject.getString("phone2");
                    String email_note_news = jsonObject.getString("email_note_news");
                    //save billing cartId into SharedPreferences permanently
                    SharedPreferences.Editor billEditor = userPrefs.edit();
                    billEditor.putString("billingCartId", cartId);
                    billEditor.apply();

                    // With saved shipping addresses, the user goes straight to the payment
                    // fragment of checkout. Without any, the shipping screen opens with Guestflagg
                    // set to 1 and every billing value the server returned as an extra.
                    if (!shippingAddresses.isEmpty()) {
                        System.out.println("SIZE OF SHIPPING ADRESS LIST: " + shippingAddresses.size());
                        Intent i = new Intent(BillingAddressActivity.this, Activity_Checkout_Page.class);
                        i.putExtra("load_fragment_val", "checkoutpaymentfrag");
                        // finish comes before startActivity, so this screen is not left on the
                        // back stack behind checkout; the shipping branch below keeps it.
                        finish();
                        startActivity(i);
                    } else {
                        Intent intent = new Intent(BillingAddressActivity.this, ShippingAddressActivity.class);
                        intent.putExtra("Guestflagg", "1");
                        intent.putExtra("name", name);
                        intent.putExtra("first_name", first_name);
                        intent.putExtra("last_name", last_name);
                        intent.putExtra("address", address);
                        intent.putExtra("address2", address2);
                        intent.putExtra("zip", zip);
                        intent.putExtra("city", city);
                        intent.putExtra("state", state);
                        intent.putExtra("country", country);
                        intent.putExtra("company", company);
                        intent.putExtra("phone", phone);
                        intent.putExtra("email", email);
                        intent.putExtra("phone2", phone2);
                        intent.putExtra("email_note_news", email_note_news);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("billing error : " + error.toString());
                progressDialog.dismiss();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // Volley calls getParams when it builds the request body, so the bill* fields and
                // zipCode are read at send time, after validateInputs has just set them.
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "newAddress");
                params.put("cartId", cartId);
                params.put("userId", userId);
                params.put("addressType", "billing");
                //need pass value 1 for new billing address
                params.put("billing_add", "1");
                params.put("bill_first_name", billFirstName);
                params.put("bill_last_name", billLastName);
                params.put("bill_address1", billAddress1);
                params.put("bill_address2", billAddress2);
                System.out.println("SELECTED CITY: " + selectedCity);
                params.put("bill_city", selectedCity);
                System.out.println("SELECTED STATE: " + selectedState);
                params.put("bill_state", selectedState);
                params.put("bill_zip", zipCode);
                params.put("bill_country", countryCode);
                params.put("email_note_news", "1");
                params.put("bill_to_company", billCompany);
                params.put("bill_to_phone", billPhone);
                params.put("bill_to_email", billEmail);
                // Saved so that the response handler can pass this same map to logApiCall.
                requestParams = String.valueOf(params);
                System.out.println("BillingAddress param are : " + params);
                return params;
            }

        };
        // Gives the save 30000 ms per attempt, keeping Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    private boolean isPhoneValid(String phone) {
        // matches requires the whole string to fit Android's phone pattern; validateInputs runs
        // this only after the length is already exactly 10.
        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Posts the same newAddress parameters as saveNewBillingAddress with Volley's default retry
     * policy. On success it always opens the payment fragment of checkout and leaves this activity
     * on the stack; a network error shows a toast asking the user to check the connection.
     */
    private void saveGuestBillingAddress() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        String url = ApiConfig.baseUrl;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                logApiCall("Android", userId, "newAddress", requestParams, response);
                progressDialog.dismiss();
                try {

                    JSONObject jObj = new JSONObject(response);
                    JSONObject c = jObj.getJSONObject("data");

                    JSONObject jsonObject = c.getJSONObject("billing_address");
                    String name = jsonObject.getString("name");
                    String first_name = jsonObject.getString("first_name");
                    String last_name = jsonObject.getString("last_name");
                    String address = jsonObject.getString("address");
                    String address2 = jsonObject.getString("address2");
                    String zip = jsonObject.getString("zip");
                    String city = jsonObject.getString("city");
                    String state = jsonObject.getString("state");
                    String country = jsonObject.getString("country");
                    String company = jsonObject.getString("company");
                    String phone = jsonObject.getString("phone");
                    String email = jsonObject.getString("email");
                    String phone2 = jsonObject.getString("phone2");
                    String email_note_news = jsonObject.getString("email_note_news");
                    //save billing cartId into SharedPreferences permanently
                    SharedPreferences.Editor billEditor = userPrefs.edit();
                    billEditor.putString("billingCartId", cartId);
                    billEditor.apply();
                    // Unlike the signed-in path, shippingAddresses is not consulted here, so
                    // guests always go to the payment step.
                    Intent i = new Intent(BillingAddressActivity.this, Activity_Checkout_Page.class);
                    i.putExtra("load_fragment_val", "checkoutpaymentfrag");
                    startActivity(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("billing error : " + error.toString());
                Toast.makeText(getApplicationContext(), "Error..check internet", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "newAddress");
                params.put("cartId", cartId);
                params.put("userId", userId);
                params.put("addressType", "billing");
                //need pass value 1 for new billing address
                params.put("billing_add", "1");
                params.put("bill_first_name", billFirstName);
                params.put("bill_last_name", billLastName);
                params.put("bill_address1", billAddress1);
                params.put("bill_address2", billAddress2);
                System.out.println("SELECTED CITY: " + selectedCity);
                params.put("bill_city", selectedCity);
                System.out.println("SELECTED STATE: " + selectedState);
                params.put("bill_state", selectedState);
                params.put("bill_zip", zipCode);
                params.put("bill_country", countryCode);
                params.put("email_note_news", "1");
                params.put("bill_to_company", billCompany);
                params.put("bill_to_phone", billPhone);
                params.put("bill_to_email", billEmail);
                requestParams = String.valueOf(params);
                System.out.println("BillingAddress param are : " + params);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Looks up one zip and rebuilds both spinners from the reply. This is the only place that sets
     * countryCode for a new address, so bill_country for a save is whatever the last successful
     * lookup or edit load stored.
     */
    private void fetchCityAndState(final String zip) {
        final ProgressDialog progressDialog = new ProgressDialog(BillingAddressActivity.this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        String URL = ApiConfig.shop("https://www.shop.example/getStateAndCity_api.php?");
        System.out.println("ZIP PARAM: " + zip);
        StringRequest strReq = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The request URL is logged as the api name here, not an action string.
                logApiCall("Android", userId, URL, requestParams, response);
                System.out.println("GetStateAndCity response :" + response);
                progressDialog.dismiss();
                // The city list is emptied before parsing, so it is also emptied when the status
                // is not success or the JSON cannot be parsed.
                cityList.clear();
                try {

                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    String message = jObj.getString("message");
                    if (status.equals("success")) {
                        JSONObject j = jObj.getJSONObject("zip_data");
                        // Only the entry keyed 1 inside zip_data is read; any other entries in the
                        // reply are ignored.
                        JSONObject cpcJsonObject = j.getJSONObject("1");

                        String city = cpcJsonObject.getString("city");
                        String city_long_name = cpcJsonObject.getString("city_long_name");
                        String state = cpcJsonObject.getString("state");
                        System.out.println("GetStateAndCity state :" + state);
                        String state_long_name = cpcJsonObject.getString("state_long_name");
                        String country = cpcJsonObject.getString("country");
                        // Stored for bill_country in later save and update requests.
                        countryCode = country;
                        String country_long = cpcJsonObject.getString("country_long");
                        String zip = cpcJsonObject.getString("zip");
                         String zip_long_name = cpcJsonObject.getString("zip_long_name");
                        cityList.add(city);
                        stateList.clear();
                        stateList.add(state);
                        stateList.add("state");
                        stateList.add("Other");

                        // Fresh adapters are built on each success. Setting them makes each
                        // spinner select its first entry, which reaches onItemSelected and sets
                        // selectedCity to the returned city and selectedState to the returned
                        // state.
                        cityAdapter = new ArrayAdapter(BillingAddressActivity.this, android.R.layout.simple_spinner_item, cityList);
                        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        citySpinner.setAdapter(cityAdapter);
                        stateAdapter = new ArrayAdapter(BillingAddressActivity.this, android.R.layout.simple_spinner_item, stateList);
                        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        stateSpinner.setAdapter(stateAdapter);
                    } else {
                        // On a non-success status, the server's message is shown and both spinners
                        // keep their previous adapters.
                        Toast.makeText(BillingAddressActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("GetStateAndCity error : " + error.toString());
                Toast.makeText(getApplicationContext(), "Error..check internet", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("zipcode", zip);
                // This parameter map becomes requestParams, which the response handler above then
                // logs.
                requestParams = String.valueOf(params);
                System.out.println("GetStateAndCity param are : " + params);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Fetches the user's saved addresses with action getAddressList and turns each shipAddrList
     * entry into a FrameDetails object appended to shippingAddresses. Failures are only printed,
     * which leaves the list as it was.
     */
    public void loadShippingAddresses() {

        String tag_string_req = "get_search_array";
        String url = ApiConfig.baseUrl;

        Request<String> strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                logApiCall("Android", userId, "getAddressList", requestParams, response);
                System.out.println("ShippingAddress response :" + response);
                try {

                    JSONObject jObj = new JSONObject(response);

                    String status = jObj.getString("status");
                    if (status.equals("success")) {
                        JSONObject d = jObj.getJSONObject("data");
                        JSONArray shipAddrArr = d.getJSONArray("shipAddrList");
                        System.out.println("shipAddrList : " + shipAddrArr.toString());
                        System.out.println("code here");
                        // Every listed key must be present in each entry; a missing key throws and
                        // stops the loop, keeping the entries already added before it.
                        if (shipAddrArr != null && shipAddrArr.length() > 0) {
                            for (int i = 0; i < shipAddrArr.length(); i++) {
                                JSONObject jsonObject = shipAddrArr.getJSONObject(i);
                                currentAddress = new FrameDetails();
                                currentAddress.setUserId(jsonObject.getString("user_id"));
                                System.out.println("SHIPPING ADDR USER_ID: " + jsonObject.getString("user_id"));
                                currentAddress.setFirstName(jsonObject.getString("first_name"));
                                System.out.println("SHIPPING ADDR shipto_first_name: " + jsonObject.getString("first_name"));
                                currentAddress.setLastName(jsonObject.getString("last_name"));
                                System.out.println("SHIPPING ADDR shipto_last_name: " + jsonObject.getString("last_name"));
                                currentAddress.setCompany(jsonObject.getString("company"));
                                System.out.println("SHIPPING ADDR shipto_companyname: " + jsonObject.getString("company"));
                                currentAddress.setAddress(jsonObject.getString("address"));
                                System.out.println("SHIPPING ADDR shipto_address1: " + jsonObject.getString("address"));
                                currentAddress.setAddress2(jsonObject.getString("address2"));
                                System.out.println("SHIPPING ADDR shipto_address2: " + jsonObject.getString("address2"));
                                currentAddress.setCity(jsonObject.getString("city"));
                                System.out.println("SHIPPING ADDR shipto_city: " + jsonObject.getString("city"));
                                currentAddress.setState(jsonObject.getString("state"));
                                System.out.println("SHIPPING ADDR shipto_state: " + jsonObject.getString("state"));
                                currentAddress.setPhone2(jsonObject.getString("phone2"));
                                System.out.println("SHIPPING ADDR shipto_phone2: " + jsonObject.getString("phone2"));
                                currentAddress.setCountry(jsonObject.getString("country"));
                                System.out.println("SHIPPING ADDR shipto_country: " + jsonObject.getString("country"));
                                currentAddress.setPhone(jsonObject.getString("phone"));
                                System.out.println("SHIPPING ADDR shipto_phone: " + jsonObject.getString("phone"));
                                currentAddress.setZip(jsonObject.getString("zip"));
                                System.out.println("SHIPPING ADDR shipto_zip: " + jsonObject.getString("zip"));
                                currentAddress.setEmail(jsonObject.getString("email"));
                                System.out.println("SHIPPING ADDR shipto_email: " + jsonObject.getString("email"));
                                currentAddress.setEmailNoteNews(jsonObject.getString("email_note_news"));
                                System.out.println("SHIPPING ADDR email_note_news: " + jsonObject.getString("email_note_news"));
                                shippingAddresses.add(currentAddress);
                            }
                            System.out.println("SHIPPING ADDRES VAL: " + shippingAddresses.size());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("shipping error : " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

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
                params.put("udid", deviceUdid);
                params.put("cartId", cartId);
                requestParams = String.valueOf(params);
                System.out.println("ShippingAddress param are : " + params);
                return params;
            }

        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued with the tag get_search_array, which updateBillingAddress also
        // uses.
        MyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    //Load for edit
    public void loadBillingAddressForEdit() {

        String url = ApiConfig.baseUrl;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("sucess edit 1 = " + response);
                logApiCall("Android", userId, "getAddressList", requestParams, response);
                try {
                    System.out.println("sucess edit= " + response);
                    JSONObject jObj = new JSONObject(response);

                    String status = jObj.getString("status");
                    if (status.equals("success")) {
                        JSONObject d = jObj.getJSONObject("data");
                        JSONArray shipAddrArr = d.getJSONArray("billingAddrList");
                        System.out.println("shipAddrList : " + shipAddrArr.toString());
                        if (shipAddrArr != null && shipAddrArr.length() > 0) {
                            System.out.println("code here");
                            for (int i = 0; i < shipAddrArr.length(); i++) {
                                System.out.println("code here 1 " + addressId);
                                JSONObject jsonObject = shipAddrArr.getJSONObject(i);

                                // addressId comes from the addressId extra, so the edit modes need
                                // it set for any entry to match.
                                if (addressId.equals(jsonObject.getString("billingCartId"))) {

                                    System.out.println("billingCartId -------------------------------:" + jsonObject);

                                    currentAddress = new FrameDetails();

                                    firstNameEdit.setText(jsonObject.getString("first_name"));
                                    lastNameEdit.setText(jsonObject.getString("last_name"));
                                    companyEdit.setText(jsonObject.getString("company"));
                                    streetEdit.setText(jsonObject.getString("address"));
                                    street2Edit.setText(jsonObject.getString("address2"));
                                    System.out.println("get name" + jsonObject.getString("first_name"));
                                    // These calls keep no value, but each still throws when its
                                    // key is missing, which stops the fill before phone, zip and
                                    // email are set.
                                    jsonObject.getString("state");
                                    jsonObject.getString("phone2");
                                    jsonObject.getString("country");
                                    countryCode = jsonObject.getString("country");
                                    System.out.println("country code 1= " + countryCode);
                                    phoneEdit.setText(jsonObject.getString("phone"));
                                    // Setting the zip text fires zipWatcher; a zip of five or more
                                    // characters then looks up and refills the city and state
                                    // spinners.
                                    zipEdit.setText(jsonObject.getString("zip"));
                                    emailEdit.setText(jsonObject.getString("email"));
                                    jsonObject.getString("email_note_news");
                                    jsonObject.getString("isActive");

                                }
                            }
                            System.out.println("SHIPPING ADDRES VAL: " + shippingAddresses.size());
                        }
                    }
                } catch (JSONException e) {
                    System.out.println("get data for billing update " + e);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("shipping error : " + error.toString());
                // On a network error, the user is told to try again and checkout opens, with this
                // screen left on the stack.
                Toast.makeText(getApplicationContext(), "please try again", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(BillingAddressActivity.this, Activity_Checkout_Page.class);
                startActivity(intent);

            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getAddressList");
                params.put("userId", userId);
                params.put("udid", deviceUdid);
                params.put("cartId", cartId);
                requestParams = String.valueOf(params);
                System.out.println("ShippingAddress param are edit: " + params);
                return params;
            }

        };
        MyApplication.getInstance().addToRequestQueue(strReq);
    }


    /**
     * Sends the edited address with action updateAddress. On a success status it opens order
     * confirmation when updateFlag is 3 and checkout otherwise; any other status or a network
     * error only dismisses the dialog.
     */
    public void updateBillingAddress() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        String tag_string_req = "get_search_array";
        String url = ApiConfig.baseUrl;
        System.out.println("ShippingAddressUpdate response updateAddressDetails :");

        Request<String> strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                logApiCall("Android", userId, "updateAddress", requestParams, response);
                System.out.println("BillingAddressUpdate response updateAddressDetails :" + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String statusCode = jObj.getString("status");
                    if (statusCode.equals("success")) {
                        progressDialog.dismiss();
                        System.out.println("update flag 3" + updateFlag);
                        if (updateFlag.equals("3")) {
                            Intent intent = new Intent(BillingAddressActivity.this, ActivityOrderConfirmationPage.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(BillingAddressActivity.this, Activity_Checkout_Page.class);
                            startActivity(intent);
                        }
                        Toast.makeText(BillingAddressActivity.this, "Data Updated Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // Reads the EditTexts directly at send time instead of the bill* fields;
                // validateInputs has just read the same widgets, so the values match unless the
                // text changed in between.
                String fname = firstNameEdit.getText().toString();
                String lname = lastNameEdit.getText().toString();
                String address = streetEdit.getText().toString();
                String address2 = street2Edit.getText().toString();
                String zipcode = zipEdit.getText().toString();
                String company = companyEdit.getText().toString();
                String city = selectedCity;
                String bphonenumber = phoneEdit.getText().toString();
                System.out.println("-----phone number" + bphonenumber);
                String billing_email = emailEdit.getText().toString();

                String state = selectedState;

                params.put("action", "updateAddress");
                // addressId is sent both as cartId and as bill_Id for the update.
                params.put("cartId", addressId);
                params.put("userId", userId);
                params.put("bill_Id", addressId);
                params.put("addressType", "billing");
                params.put("bill_first_name", fname);
                params.put("bill_last_name", lname);
                params.put("bill_to_company", company);
                params.put("bill_address1", address);
                params.put("bill_address2", address2);
                params.put("bill_city", city);
                params.put("bill_state", state);
                params.put("bill_zip", zipcode);
                params.put("bill_country", countryCode);
                params.put("bill_to_phone", phoneEdit.getText().toString());
                params.put("bill_to_email", billing_email);
                params.put("email_note_news", "1");

                requestParams = String.valueOf(params);
                System.out.println("billingAddressDetails param are 952: " + params);
                return params;
            }
        };
        // Same 30000 ms timeout as the new-address save, with the default retry count and backoff.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Copies the form into the bill* fields and zipCode, then runs nested checks in a fixed order.
     * The first check that fails shows its toast and the method returns false; true means every
     * check passed. For example, a first name of Al fails at once with Enter first name, and no
     * later field is examined.
     */
    public boolean validateInputs() {
        billFirstName = firstNameEdit.getText().toString();
        billLastName = lastNameEdit.getText().toString();
        billAddress1 = streetEdit.getText().toString();
        billAddress2 = street2Edit.getText().toString();
        selectedState = selectedState;
        selectedCity = selectedCity;
        zipCode = zipEdit.getText().toString();
        billCompany = companyEdit.getText().toString();
        billPhone = phoneEdit.getText().toString();
        billEmail = emailEdit.getText().toString();

        boolean validateFlag = false;

        // Names must not be blank by ApiConfig.isBlank and must have at least 3 characters; street
        // needs only to be non-blank, zip at least 5 characters.
        if (!ApiConfig.getInstance().isBlank(billFirstName) && billFirstName.length() >= 3) {
            if (!ApiConfig.getInstance().isBlank(billLastName) && billLastName.length() >= 3) {
                if (!ApiConfig.getInstance().isBlank(billAddress1)) {
                    if (!ApiConfig.getInstance().isBlank(zipCode) && zipCode.length() >= 5) {
                        // The two length bounds together require exactly 10 characters, so
                        // 123456789 fails here with the 10-digit message before the phone pattern
                        // is ever tried.
                        if (!ApiConfig.getInstance().isBlank(billPhone) && billPhone.length() >= 10 && billPhone.length() <= 10) {
                            if (isPhoneValid(billPhone)) {
                                // The email must be non-blank and match Android's EMAIL_ADDRESS
                                // pattern as a whole string; only then is validateFlag set to
                                // true.
                                if (!ApiConfig.getInstance().isBlank(billEmail) && Patterns.EMAIL_ADDRESS.matcher(billEmail).matches()) {
                                    validateFlag = true;
                                } else {
                                    Toast toast = Toast.makeText(BillingAddressActivity.this, "Enter valid Email id", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            } else {
                                Toast toast = Toast.makeText(BillingAddressActivity.this, "Enter 10 Digit Phone no..", Toast.LENGTH_SHORT);
                                toast.show();

                            }
                        } else {
                            Toast toast = Toast.makeText(BillingAddressActivity.this, "Enter 10 Digit Phone no..", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        Toast toast = Toast.makeText(BillingAddressActivity.this, "Enter valid zip", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(BillingAddressActivity.this, "Enter street address", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(BillingAddressActivity.this, "Enter last name", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            Toast toast = Toast.makeText(BillingAddressActivity.this, "Enter first name", Toast.LENGTH_SHORT);
            toast.show();
        }
        return validateFlag;
    }

}
