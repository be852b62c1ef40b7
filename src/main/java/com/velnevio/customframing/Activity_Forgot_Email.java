/*
 * Lets a user request a password reset by email. The submit button first runs validateEmail, which
 * stores the typed text in the email field and marks the input as valid or in error. Only on a
 * valid address does requestPasswordReset POST action "forgotPassword" with that email and the
 * device's ANDROID_ID to ApiConfig.serviceUrl through the app's Volley queue. A JSON reply with
 * status "success" opens a SuccessDialog showing the server's "data" text. Any other status closes
 * the progress dialog silently, and parse or network failures show a toast.
 */
package com.velnevio.customframing;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.Hepler.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Forgot_Email extends AppCompatActivity {
	ImageView emailIcon, closeButton;
	LinearLayout emailLayout;
	EditText emailField;
	Button submitButton;
	/**
	 * Set by validateEmail and read later by getParams, so validation must run before the request
	 * is built.
	 */
	String email;
	String udid;
	SuccessDialog successDialog;


	/**
	 * A progress dialog stays up while the request runs; the success, other-status, parse-failure
	 * and network-error paths each dismiss it.
	 */
	public void requestPasswordReset() {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading..");
		progressDialog.show();
		String apiUrl = ApiConfig.serviceUrl;
		// The per-device ANDROID_ID from secure settings is sent as udid.
		udid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		StringRequest stringRequest = new StringRequest(Request.Method.POST, apiUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						System.out.println("ForgotPassword response :" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							// A missing status key throws JSONException and ends in the toast
							// below.
							String status = jsonObject.getString("status");
							if (status.equals("success")) {
								progressDialog.dismiss();
								// A missing "data" key also throws into the catch below, after the
								// progress dialog is already dismissed.
								successDialog = new SuccessDialog(Activity_Forgot_Email.this, jsonObject.getString("data"),"Success");
								// A transparent window background lets the dialog's own layout
								// shape show without the default window frame.
								successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								successDialog.show();
							}else {
								progressDialog.dismiss();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							progressDialog.dismiss();
							Toast.makeText(Activity_Forgot_Email.this, "Error..unexpected response", Toast.LENGTH_LONG).show();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						// Volley calls this for timeouts, HTTP errors and lost connections alike,
						// and all of them are reported as a connection problem.
						Toast.makeText(Activity_Forgot_Email.this, "Error..check internet",Toast.LENGTH_LONG).show();
						progressDialog.dismiss();
					}
				}
				) {

			// Form parameters sent with the POST request
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("action", "forgotPassword");
				params.put("username", email);
				params.put("udid", udid);
				System.out.println("ForgotPassword param are : " + params);
				return params;
			}
		};

		// Queuing returns at once; the listeners above run later on the main thread.
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}


	public boolean validateEmail() {
		boolean valid = false;
		email = emailField.getText().toString();

		if (ApiConfig.getInstance().isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			emailLayout.setBackgroundResource(R.drawable.new_sign_up_border);
			emailIcon.setImageResource(R.drawable.error_dot);
			valid = false;
		} else {
			emailLayout.setBackgroundResource(R.drawable.new_shape_et_signup);
			emailIcon.setImageResource(R.drawable.active_text);
			valid = true;
		}
		return valid;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		// The layout supplies its own close button, so the action bar is hidden.
		getSupportActionBar().hide();
		emailField = findViewById(R.id.EtForgotEmail);
		submitButton = findViewById(R.id.btnSubmit);
		emailLayout = findViewById(R.id.layEmail);
		emailIcon = findViewById(R.id.imgEmail);
		closeButton = findViewById(R.id.imgClose);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No request is sent unless the address passes validation.
				if (validateEmail()) {
					requestPasswordReset();
				}
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
