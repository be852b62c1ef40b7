/*
 * Collects a shipping address for the current cart and sends it to the server with Volley, then
 * opens ActivityOrderConfirmationPage once the server accepts it. onCreate starts by loading an
 * existing address by addressId. A ZIP watcher looks up the state and city to fill the two
 * spinners, and a toggle can copy a matching billing address into the form. On submit, either
 * updateAddress or one of the two create methods copies the EditText values into public string
 * fields, and each request's getParams reads them back. Every successful response is also sent to
 * a logging endpoint through logApiCall, using the shared requestParams string that the most
 * recent getParams wrote.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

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
 * The activity is its own spinner listener, so selections in both the state spinner and the city
 * spinner go through onItemSelected.
 */
public class ShippingAddressActivity extends AppCompatActivity implements
		AdapterView.OnItemSelectedListener {

	// Button for saving shipping address
	Button submitButton;

	/**
	 * When checked, this fills the form from a billing address on the server; when unchecked, it
	 * clears every field and both spinner lists.
	 */
	ToggleButton shippingToggle;
	EditText firstNameField, lastNameField, addressField, address2Field,
			zipField, companyField, phoneField, emailField;

	Spinner stateSpinner, citySpinner;
	/**
	 * These lists back the spinner adapters, and onItemSelected indexes them by position, so they
	 * must stay the same list objects the adapters were given.
	 */
	ArrayList<String> cityList, stateList;
	/**
	 * Both adapters stay null until the first successful ZIP lookup, which is why the toggle-off
	 * branch checks them for null before notifying.
	 */
	ArrayAdapter cityAdapter, stateAdapter;
	ImageView cancelButton;

	// shared perferences
	private SharedPreferences userPrefs, cartPrefs;

	/**
	 * udid is read from prefs only when the toggle is checked. country is set by the ZIP lookup,
	 * the address-details load or the billing copy. requestParams is overwritten by every
	 * getParams in this class.
	 */
	String udid, country, requestParams, addressId, guestFlag, cartId, userId,
			updateFlag;

	/**
	 * state and city come from spinner selection or intent extras. The other public strings are
	 * copied from the views by validateForm or updateAddress just before a request, and getParams
	 * reads them.
	 */
	public String state;

	public String phone;

	public String zip = "";

	public String email;

	public String address2;

	public String address1;

	public String lastName;

	public String firstName;

	public String city;

	public String company;

	/**
	 * Starts a lookup on every text change once the ZIP has five or more characters. Typing
	 * "123456" fires at "12345" and again at "123456", and any setText on zipField with five or
	 * more characters fires it as well.
	 */
	private final TextWatcher zipWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {

			String entryTxt = s.toString();
			// Equivalent to a length of at least five; shorter input, including the empty string,
			// never triggers a lookup.
			if (entryTxt.length() == 5 || entryTxt.length() > 5) {
				lookupStateAndCity(entryTxt);
			}

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipping_address);
		
		getSupportActionBar().hide();
		
		Intent intent = getIntent();
		// addressId selects the record loaded by loadAddressDetails and is the id sent by
		// updateAddress; it may be null when the extra is absent.
		addressId = intent.getStringExtra("addressId");
		// Defaults to "0"; only "1" or "3" sends submit to updateAddress.
		updateFlag = intent.getStringExtra("UpdateFlag");
		String comingFrom = intent.getStringExtra("load_fragment_val");
		if (updateFlag == null) {
			updateFlag = "0";
		}

		// "mypref" supplies userId, udid and billingCartId and receives shipping_id after a
		// create; "cartpref" supplies cart_id.
		userPrefs = getSharedPreferences("mypref", MODE_PRIVATE);
		userId = userPrefs.getString("userId", "");

		cartPrefs = getSharedPreferences("cartpref", MODE_PRIVATE);
		cartId = cartPrefs.getString("cart_id", "");

		shippingToggle = (ToggleButton) findViewById(R.id.toggleShipping);

		firstNameField = (EditText) findViewById(R.id.regFirstName);
		lastNameField = (EditText) findViewById(R.id.regLastName);
		addressField = (EditText) findViewById(R.id.regAddress);
		address2Field = (EditText) findViewById(R.id.regAddress2);
		zipField = (EditText) findViewById(R.id.etzip);
		companyField = (EditText) findViewById(R.id.etCompanyOptional);
		phoneField = (EditText) findViewById(R.id.regPhone);
		emailField = (EditText) findViewById(R.id.etEmailid);

		stateSpinner = (Spinner) findViewById(R.id.spState);
		citySpinner = (Spinner) findViewById(R.id.spinnerCity);
		cancelButton = (ImageView) findViewById(R.id.ivCancelButton);

		citySpinner.setOnItemSelectedListener(this);
		stateSpinner.setOnItemSelectedListener(this);

		Intent itn = getIntent();
		// address1, country, phone and email below are locals that shadow the fields of the same
		// name, so only address2, zip, city, state and company reach fields here; the form values
		// are re-read from the views before any create or update.
		guestFlag = itn.getStringExtra("Guestflagg");
		String user_name = itn.getStringExtra("name");
		String first_name = itn.getStringExtra("first_name");
		String last_name = itn.getStringExtra("last_name");
		String address1 = itn.getStringExtra("address");
		address2 = itn.getStringExtra("address2");
		zip = itn.getStringExtra("zip");
		city = itn.getStringExtra("city");
		state = itn.getStringExtra("state");
		String country = itn.getStringExtra("country");
		company = itn.getStringExtra("company");
		String phone = itn.getStringExtra("phone");
		String email = itn.getStringExtra("email");
		String phone2 = itn.getStringExtra("phone2");
		String email_note_news = itn.getStringExtra("email_note_news");

		if (guestFlag == null) {
			guestFlag = "0";
		}

		submitButton = (Button) findViewById(R.id.btnSubmit);
		// The request starts before the spinner lists exist, but its callback runs on the main
		// thread after onCreate returns, so the lists are ready by then.
		loadAddressDetails();

		cityList = new ArrayList<String>();
		stateList = new ArrayList<String>();

		shippingToggle
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							System.out.println("ship check :");
							// Stored in the field so that loadAddressList's getParams can send it.
							udid = userPrefs.getString("udid", "");

							// billingcartid
							String billingCartId = userPrefs.getString(
									"billingCartId", "");
							// A guest has no saved billing cart id, so the current cart id is used
							// as the key to match in the billing list.
							if (guestFlag.equalsIgnoreCase("1")) {
								System.out.println("----cart id" + cartId);
								billingCartId = cartId;
							}

							// fetches billing address values
							loadAddressList(billingCartId);

						} else {
							// Clearing zipField gives it length 0, so the watcher does not start a
							// lookup.
							firstNameField.setText("");
							lastNameField.setText("");
							addressField.setText("");
							address2Field.setText("");
							zipField.setText("");
							citySpinner.setPrompt("");
							stateSpinner.setPrompt("");
							companyField.setText("");
							phoneField.setText("");
							emailField.setText("");

							// The adapters wrap these same list objects, so clearing the lists and
							// then notifying the adapters empties both spinners.
							cityList.clear();
							stateList.clear();
							if (cityAdapter != null && stateAdapter != null) {
								cityAdapter.notifyDataSetChanged();
								stateAdapter.notifyDataSetChanged();
							}
						}
					}
				});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				finish();
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// updateFlag is checked before guestFlag, and the update path skips validateForm.
				// With updateFlag not "1" or "3", guestFlag "1" calls createRegisteredAddress, "0"
				// calls createGuestAddress, and any other value does nothing.
				if (updateFlag.equalsIgnoreCase("1")) {
					System.out.println("here code of update 1");
					updateAddress();

				} else if (updateFlag.equalsIgnoreCase("3")) {
					System.out.println("here code of update 3");
					updateAddress();
				} else if (guestFlag.equalsIgnoreCase("1")) {
					System.out.println("add shping address registeter 1");

					if (validateForm()) {

						createRegisteredAddress();
					}

				} else if (guestFlag.equalsIgnoreCase("0")) {
					System.out.println("add shping address registeter 0");
					if (validateForm()) {
						System.out.println("add shping address registeter 799");
						createGuestAddress();
					}

				}
			}
		});

		// Attached last, yet the address-details response arrives later, so its zipField.setText
		// still triggers a state and city lookup.
		zipField.addTextChangedListener(zipWatcher);
	}

	// creates shipping address for registered user
	private void createGuestAddress() {

		// Runs only after validateForm has stored the field values that getParams sends.
		final ProgressDialog progressDialog = new ProgressDialog(
				ShippingAddressActivity.this);
		progressDialog.setMessage("Loading..");
		progressDialog.show();

		String url = ApiConfig.API_URL;

		StringRequest request = new StringRequest(
				Request.Method.POST, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						progressDialog.dismiss();
						// The log call is made before parsing, so it runs whether or not the
						// response holds an address id.
						logApiCall("Android", userId, "newAddress", requestParams, response);
						
						try {
							// Any exception, such as a missing data, shipping_address or add_id
							// key, returns before navigating, so the confirmation page opens only
							// after shipping_id has been saved.
							JSONObject obj = new JSONObject(response);
							JSONObject dObj = obj.getJSONObject("data");
							JSONObject sObj = dObj
									.getJSONObject("shipping_address");
							String addId = sObj.getString("add_id");
							SharedPreferences.Editor editor = userPrefs.edit();
							editor.putString("shipping_id", addId);
							editor.apply();
						} catch (Exception e) {
							// No address id came back: the user stays on this form.
							return;
						}

						Intent ito = new Intent(ShippingAddressActivity.this,
								ActivityOrderConfirmationPage.class);
						startActivity(ito);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("shipping error : "
								+ error.toString());
						progressDialog.dismiss();
					}
				}) {

			// Called when Volley builds the POST body; it reads the fields at that moment and
			// records the map's string form for logging.
			protected Map<String, String> getParams() {
				final HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "newAddress");
				params.put("cartId", cartId);
				params.put("user_id", userId);
				params.put("addressType", "shipping");
				params.put("shipto_first_name", firstName);
				params.put("shipto_last_name", lastName);
				params.put("shipto_address1", address1);
				params.put("shipto_address2", address2);
				System.out.println("SELECTED CITY: " + city);
				params.put("shipto_city", city);
				params.put("shipto_state", state);
				params.put("shipto_zip", zip);
				// country is whatever the last ZIP lookup, address load or billing copy stored,
				// and stays null if none of them has run.
				params.put("shipto_country", country);
				params.put("email_note_news", "1");
				params.put("shipto_companyname", company);
				params.put("shipto_phone", phone);
				params.put("shipto_email", email);
				params.put("shipto_phone2", "");
				requestParams = String.valueOf(params);
				System.out.println("ShippingAddress param are 589: " + params);
				return params;
			}

		};

		// 30 s timeout, one retry and a backoff of 1.0, so a slow POST can be sent a second time
		// with the timeout raised to 60 s.
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		MyApplication.getInstance().addToRequestQueue(request, "get_search_array");

	}

	/**
	 * Sends the same parameters as createGuestAddress. Here navigation happens inside the try, so
	 * a JSONException leaves the user on the form. The request also goes to a new Volley queue
	 * instead of the application queue.
	 */
	private void createRegisteredAddress() {

		final ProgressDialog progressDialog = new ProgressDialog(
				ShippingAddressActivity.this);
		progressDialog.setMessage("Loading..");
		progressDialog.show();

		String url = ApiConfig.API_URL;

		StringRequest request = new StringRequest(
				Request.Method.POST, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						// The response is logged before the dialog is dismissed and before it is
						// parsed.
						logApiCall("Android", userId, "newAddress", requestParams, response);
						progressDialog.dismiss();

						try {
							JSONObject obj = new JSONObject(response);

							JSONObject dObj = obj.getJSONObject("data");

							JSONObject sObj = dObj
									.getJSONObject("shipping_address");
							String addId = sObj.getString("add_id");
							SharedPreferences.Editor editor = userPrefs.edit();
							editor.putString("shipping_id", addId);
							editor.apply();

							Intent ito = new Intent(
									ShippingAddressActivity.this,
									ActivityOrderConfirmationPage.class);
							startActivity(ito);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("shipping error : "
								+ error.toString());
						progressDialog.dismiss();
					}
				}) {

			protected Map<String, String> getParams() {
				final HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "newAddress");
				params.put("cartId", cartId);
				params.put("user_id", userId);
				params.put("addressType", "shipping");
				params.put("shipto_first_name", firstName);
				params.put("shipto_last_name", lastName);
				params.put("shipto_address1", address1);
				params.put("shipto_address2", address2);
				params.put("shipto_city", city);
				params.put("shipto_state", state);
				params.put("shipto_zip", zip);
				params.put("shipto_country", country);
				params.put("email_note_news", "1");
				params.put("shipto_companyname", company);
				params.put("shipto_phone", phone);
				params.put("shipto_email", email);
				params.put("shipto_phone2", "");
				requestParams = String.valueOf(params);
				System.out.println("ShippingAddress param are 685: " + params);
				return params;
			}

		};

		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		// Volley.newRequestQueue builds and starts a separate queue for each call of this method.
		Volley.newRequestQueue(ShippingAddressActivity.this).add(request);

	}

	/**
	 * Patterns.PHONE also accepts separators such as spaces and dashes, so validateForm's exact
	 * ten-character check is what limits the length.
	 */
	private boolean isValidPhone(String phone) {
		return android.util.Patterns.PHONE.matcher(phone).matches();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Selecting a row copies that row's string into state or city by position. Android usually
	 * reports position 0 once a new adapter is set, so a ZIP lookup sets state and city to the
	 * looked-up values.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		int _ID = parent.getId();
		switch (_ID) {
			case R.id.spState :
				// stateList holds the looked-up state followed by the literals "state" and
				// "Other", so picking row 1 or 2 sends that text as the state.
				state = stateList.get(position);
				break;
			case R.id.spinnerCity :
				city = cityList.get(position);
				break;
		}

	}

	/**
	 * Each call shows its own dialog, so repeated watcher triggers can start overlapping lookups.
	 */
	private void lookupStateAndCity(final String zipcode) {

		final String stateAndCitylookup = ApiConfig.shop("https://www.shop.example/getStateAndCity_api.php?");

		final ProgressDialog progressDialog = new ProgressDialog(
				ShippingAddressActivity.this);
		progressDialog.setMessage("Loading..");
		progressDialog.show();

		StringRequest stringRequest = new StringRequest(
				Request.Method.POST, stateAndCitylookup, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						progressDialog.dismiss();
						// The lookup URL is logged as the API name.
						logApiCall("Android", userId, stateAndCitylookup, requestParams, response);
						// The city list is cleared before parsing, so a non-success status or
						// parse error leaves it empty while stateList keeps its previous contents.
						cityList.clear();
						try {

							JSONObject obj = new JSONObject(response);

							String status = obj.getString("status");

							String message = obj.getString("message");

							if (status.equals("success")) {

								// Only the entry under key "1" of zip_data is used; other entries
								// are ignored.
								JSONObject zipDataObject = obj
										.getJSONObject("zip_data");
								JSONObject oneObject = zipDataObject
										.getJSONObject("1");

								String city = oneObject.getString("city");
								String city_long_name = oneObject
										.getString("city_long_name");
								String state = oneObject.getString("state");
								String state_long_name = oneObject
										.getString("state_long_name");
								String country = oneObject.getString("country");
								// The local country would hide the field, so the activity's field
								// is set through an explicit ShippingAddressActivity.this
								// reference for later requests.
								ShippingAddressActivity.this.country = country;
								String country_long = oneObject
										.getString("country_long");
								String zip_code = oneObject.getString("zip");
								String zip_long_name = oneObject
										.getString("zip_long_name");

								// After success the city list has exactly one entry and the state
								// list has three.
								cityList.add(city);

								stateList.clear();
								stateList.add(state);
								stateList.add("state");
								stateList.add("Other");

								// New adapters are made on each success, but they wrap the same
								// list objects, so onItemSelected still indexes the lists shown.
								cityAdapter = new ArrayAdapter<>(
										ShippingAddressActivity.this,
										android.R.layout.simple_spinner_item,
										cityList);
								cityAdapter
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								citySpinner.setAdapter(cityAdapter);

								stateAdapter = new ArrayAdapter<>(
										ShippingAddressActivity.this,
										android.R.layout.simple_spinner_item,
										stateList);
								stateAdapter
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								stateSpinner.setAdapter(stateAdapter);

							} else {
								// On a non-success status the server's message is shown and the
								// spinners keep their previous adapters.
								Toast.makeText(ShippingAddressActivity.this,
										message, Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						System.out
								.println("GetStateAndCity error : "
										+ error
												.toString());
						Toast.makeText(getApplicationContext(),
								"Error..check internet", Toast.LENGTH_LONG)
								.show();
						progressDialog.dismiss();

					}
				}) {
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				params.put("Content-Type", "application/json");
				params.put("zipcode", zipcode);
				requestParams = String.valueOf(params);
				return params;
			}
		};
		MyApplication.getInstance().addToRequestQueue(stringRequest, "get_search_array");

	}

	/**
	 * Fills the text fields from the record for addressId. The record's state is read but not
	 * applied; the spinners get their values when the zip setText starts the watcher's lookup.
	 */
	public void loadAddressDetails() {

		final ProgressDialog pd;
		pd = new ProgressDialog(ShippingAddressActivity.this);
		pd.setMessage("Loading..");
		pd.show();

		String url = ApiConfig.API_URL;

		StringRequest request = new StringRequest(
				Request.Method.POST, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						logApiCall("Android", userId, "getAddressDetails", requestParams, response);

						try {
							// Parsing json object response
							// response will be a json object

							JSONObject obj = new JSONObject(response);
							String status = obj.getString("status");
							// The dialog is dismissed separately in the success branch, the
							// non-success branch, the catch and the error listener, because each
							// of them ends the request.
							if (status.equals("success")) {
								pd.dismiss();

								JSONObject dObj = obj.getJSONObject("data");

								String id = dObj.getString("id");
								String user_id = dObj.getString("user_id");
								String first_name = dObj
										.getString("first_name");

								firstNameField.setText(first_name);

								String last_name = dObj.getString("last_name");
								lastNameField.setText(last_name);

								String user_company = dObj.getString("company");
								companyField.setText(user_company);

								String user_address = dObj.getString("address");
								addressField.setText(user_address);

								String user_address2 = dObj
										.getString("address2");
								address2Field.setText(user_address2);

								String user_state = dObj.getString("state");
								String user_phone2 = dObj.getString("phone2");

								// Stored in the field, since no view shows the country but every
								// later create or update sends it.
								country = dObj.getString("country");

								phoneField.setText(dObj.getString("phone"));

								zipField.setText(dObj.getString("zip"));

								emailField.setText(dObj.getString("email"));

								String email_note_news = dObj
										.getString("email_note_news");
								String isActive = dObj.getString("isActive");
							} else {
								pd.dismiss();

							}

						} catch (JSONException e) {
							e.printStackTrace();
							pd.dismiss();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
					}
				}) {

			// addressId can be null when the screen was opened without that extra.
			protected Map<String, String> getParams() {
				final HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "getAddressDetails");
				params.put("addressId", addressId);
				requestParams = String.valueOf(params);
				return params;
			}
		};

		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));

		// adding the string request to request queue
		MyApplication.getInstance().addToRequestQueue(request, "get_search_array");
	}

	// this method is for updating shipping detsils
	public void updateAddress() {

		final ProgressDialog progressDialog = new ProgressDialog(
				ShippingAddressActivity.this);
		progressDialog.setMessage("Loading..");
		progressDialog.show();

		firstName = firstNameField.getText().toString();
		lastName = lastNameField.getText().toString();
		address1 = addressField.getText().toString();
		address2 = address2Field.getText().toString();
		zip = zipField.getText().toString();
		company = companyField.getText().toString();

		phone = phoneField.getText().toString();
		email = emailField.getText().toString();

		String url = ApiConfig.API_URL;

		StringRequest request = new StringRequest(
				Request.Method.POST, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						logApiCall("Android", userId, "updateAddress", requestParams, response);

						try {
							// Parsing json object response
							// response will be a json object
							JSONObject obj = new JSONObject(response);

							// The confirmation page opens and the toast shows only when status is
							// "success"; any other status just closes the dialog.
							if (obj.getString("status").equals("success")) {
								progressDialog.dismiss();

								Intent ito = new Intent(
										ShippingAddressActivity.this,
										ActivityOrderConfirmationPage.class);
								startActivity(ito);

								Toast.makeText(ShippingAddressActivity.this,
										"Data Updated Successfully",
										Toast.LENGTH_SHORT).show();
							} else {
								progressDialog.dismiss();
							}

						} catch (JSONException e) {
							e.printStackTrace();
							progressDialog.dismiss();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();
					}
				}) {

			protected Map<String, String> getParams() {
				final HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "updateAddress");
				params.put("user_shippin_id", addressId);

				params.put("cartId", "");
				params.put("user_id", userId);
				params.put("addressType", "shipping");
				params.put("billing_add", "");
				params.put("shipto_first_name", firstName);
				params.put("shipto_last_name", lastName);
				params.put("shipto_companyname", company);
				params.put("shipto_address1", address1);
				params.put("shipto_address2", address2);
				params.put("shipto_city", city);
				params.put("shipto_state", state);
				params.put("shipto_zip", zip);
				params.put("shipto_country", country);
				params.put("shipto_phone", phone);
				params.put("shipto_phone2", "");
				params.put("shipto_email", email);
				params.put("email_note_news", "1");

				requestParams = String.valueOf(params);
				System.out.println("ShippingAddressDetails param are 8655: "
						+ params);
				return params;
			}

		};

		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));

		// adding the string request to request queue
		MyApplication.getInstance().addToRequestQueue(request, "get_search_array");

	}

	/**
	 * The checks run in order and the first failure shows its toast and returns false. Names need
	 * three or more characters, so "Al" is rejected. The zip needs five or more characters with no
	 * upper limit. address2, company, city and state are not checked.
	 */
	public boolean validateForm() {

		firstName = firstNameField.getText().toString();
		lastName = lastNameField.getText().toString();
		address1 = addressField.getText().toString();
		address2 = address2Field.getText().toString();
		zip = zipField.getText().toString();
		company = companyField.getText().toString();

		phone = phoneField.getText().toString();
		email = emailField.getText().toString();

		if (ApiConfig.getInstance().isEmpty(firstName)
				|| firstName.length() < 3) {
			Toast.makeText(ShippingAddressActivity.this, "Enter first name",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (ApiConfig.getInstance().isEmpty(lastName)
				|| lastName.length() < 3) {
			Toast.makeText(ShippingAddressActivity.this, "Enter last name",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (ApiConfig.getInstance().isEmpty(address1)) {
			Toast.makeText(ShippingAddressActivity.this, "Enter street address",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (ApiConfig.getInstance().isEmpty(zip)
				|| zip.length() < 5) {
			Toast.makeText(ShippingAddressActivity.this, "Enter valid zip",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (ApiConfig.getInstance().isEmpty(phone)
				|| phone.length() < 10 || phone.length() > 10) {
			Toast.makeText(ShippingAddressActivity.this,
					"Enter 10 Digit Phone no..", Toast.LENGTH_SHORT).show();
			return false;
		} else if (!isValidPhone(phone)) {
			Toast.makeText(ShippingAddressActivity.this,
					"Enter 10 Digit Phone no..", Toast.LENGTH_SHORT).show();
			return false;
		} else if (ApiConfig.getInstance().isEmpty(email)
				|| !android.util.Patterns.EMAIL_ADDRESS.matcher(email)
						.matches()) {
			Toast.makeText(ShippingAddressActivity.this, "Enter valid Email id",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Requests the user's address list, then copies every billingAddrList entry whose
	 * billingCartId equals the argument into the form. If several entries match, the last one
	 * wins. No progress dialog is shown.
	 */
	public void loadAddressList(final String billingCartId) {

		String url = ApiConfig.API_URL;

		StringRequest request = new StringRequest(
				Request.Method.POST, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						logApiCall("Android", userId, "getAddressList", requestParams, response);

						try {
							// Parsing json object response
							// response will be a json object

							JSONObject obj = new JSONObject(response);
							String status = obj.getString("status");
							// Any status other than "success" leaves the form untouched.
							if (status.equals("success")) {

								JSONObject dObj = obj.getJSONObject("data");
								JSONArray billingAddrList = dObj
										.getJSONArray("billingAddrList");

								if (billingAddrList != null
										&& billingAddrList.length() > 0) {
									System.out.println("code here");

									for (int i = 0; i < billingAddrList
											.length(); i++) {

										JSONObject c = billingAddrList
												.getJSONObject(i);
										String billingCart_id = c
												.getString("billingCartId");
										if (billingCartId
												.equals(billingCart_id)) {
											FrameDetails frameDetails = new FrameDetails();
											String first_name = c
													.getString("first_name");
											firstNameField.setText(first_name);

											String last_name = c
													.getString("last_name");
											lastNameField.setText(last_name);

											String user_company = c
													.getString("company");
											companyField.setText(user_company);

											String user_address = c
													.getString("address");
											addressField.setText(user_address);

											String user_address2 = c
													.getString("address2");
											address2Field.setText(user_address2);

											String user_state = c
													.getString("state");
											String user_phone2 = c
													.getString("phone2");

											// Sets the activity's country field, which later
											// create or update requests send.
											country = c.getString("country");

											phoneField.setText(c
													.getString("phone"));

											// Setting a zip of five or more characters triggers
											// the watcher, whose lookup then replaces the spinner
											// contents.
											zipField.setText(c.getString("zip"));

											emailField.setText(c
													.getString("email"));

											String email_note_news = c
													.getString("email_note_news");
											String isActive = c
													.getString("isActive");

											// The prompts take the activity's current city and
											// state, not values from the matched entry.
											citySpinner.setPrompt(city);
											stateSpinner.setPrompt(state);

										}
									}
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
							System.out.println("-------URL error"
									+ e.getMessage());
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("shipping error : "
								+ error.toString());
					}
				}) {

			protected Map<String, String> getParams() {
				final HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "getAddressList");
				params.put("userId", userId);
				// udid is set by the toggle handler just before this request is queued.
				params.put("udid", udid);
				params.put("cartId", cartId);
				requestParams = String.valueOf(params);
				System.out.println("ShippingAddress param are : " + params);
				return params;
			}

		};

		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));

		// adding the string request to request queue
		MyApplication.getInstance().addToRequestQueue(request, "get_search_array");

	}

	/**
	 * Posts the device type, user id, API name, request string and response string to a logging
	 * endpoint. Its own response is only printed. It is called from the success listeners above,
	 * never from the error listeners.
	 */
	public void logApiCall(final String device_type, final String userId, final String apiname, final String  request_json, final String  response_json) {

		System.out.println("data 1= " + device_type + " / " + userId + "/ " + apiname+
				" / " + request_json + "/ " + response_json);
		String url = ApiConfig.shop("https://www.shop.example/cfqaapi/v4/create_api_logs.php");


		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				System.out.println("log response "+ response);
				// Parsing errors in the log response are caught and printed, so logging never
				// affects the screen.
				try {
					JSONObject obj = new JSONObject(response);
					System.out.println("response gift" + response);

					String status = obj.getString("status");


				} catch (Exception ex) {
					System.out.println("error=" + ex.getMessage());
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				System.out.println("log update error : " + error.toString());
			}
		}) {
			// The five values are passed in as final arguments, so a later change to requestParams
			// does not alter a log request already queued.
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();

				params.put("device_type", device_type);
				params.put("user_id", userId);
				params.put("api_name", apiname);
				params.put("request_json", request_json);
				params.put("response_json", response_json);
				System.out.println("log request "+params);
				return params;
			}
		};
		// Each log call goes through the application request queue.
		MyApplication.getInstance().addToRequestQueue(strReq, "get_search_array");
	}
}
