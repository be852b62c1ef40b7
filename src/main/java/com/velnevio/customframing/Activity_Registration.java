/*
 * Sign-up screen where a user registers with name, email and password, subscribes to a newsletter
 * through the same form, or logs in with Google or Facebook. Four text watchers colour each field
 * while the user types. On submit, validateForm checks the fields again and copies their values
 * into the fullName, email and password fields that the request builders read later. Each request
 * to the app's own server is a Volley POST on the app-wide queue, and a successful login or signup
 * reply stores userId, username, firstname and lastname in the "mypref" preferences and opens the
 * home page. Google results come back through onActivityResult with request code 420, while
 * Facebook results go through the CallbackManager and then a Graph profile request that fills the
 * facebook fields before the social login is sent.
 */
package com.velnevio.customframing;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.filter.NotificationHelper;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnConnectionFailedListener because onCreate passes the activity itself to
 * enableAutoManage as the connection-failure listener.
 */
public class Activity_Registration extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener {
    TextView registerText;
    EditText nameField;
    EditText emailField;
    EditText passwordField;
    EditText confirmPasswordField;
    Button submitButton;
    Button googleButton;
    RelativeLayout passwordLayout, confirmPasswordLayout;
    LinearLayout emailLayout;
    LinearLayout nameLayout;
    ImageView emailIcon, nameIcon;
    Typeface boldTypeface;
    /**
     * These four fields hold the form values. validateForm refreshes all of them, and Volley reads
     * them only later, when it calls getParams, so they must be set before a request is queued.
     */
    String fullName;
    String email;
    String password;
    String confirmPassword;
    /**
     * Holds the last three characters of the space-stripped email, and is set only when the email
     * is not blank. validateForm requires it to equal "com", ignoring case.
     */
    private String domainSuffix;
    String fcmToken;
    FramingDatabase appHelper;
    SharedPreferences mainPrefs, firebasePrefs;
    ImageView closeImage, passwordToggle, confirmPasswordToggle;
    public GoogleApiClient googleApiClient;
    /**
     * Passed unchanged to MyApplication.isNetworkConnected before each form submit.
     */
    int[] requiredPermissions = {0, 1};
    /**
     * Device id read from "mypref" in onCreate, defaulting to an empty string; it is sent with the
     * signup and social login requests.
     */
    private String udid;
    /**
     * Filled by handleSignInResult from the Google account. loginWithGoogle's getParams reads
     * them, so they must be set before that request is queued.
     */
    String googleName, googleEmail, googleId, googleFamilyName, googleGivenName, googleFirstName, googleLastName;
    CallbackManager callbackManager;
    LoginButton fbLoginButton;
    Button facebookButton;
    /**
     * Filled from the Graph profile reply; FacebookLoginTask's request reads these fields rather
     * than the task's own arguments.
     */
    String facebookId, facebookFirstName, facebookLastName, facebookEmailValue;
    /**
     * Registered in onResume only when it is non-null, and unregistered in onPause.
     */
    public BroadcastReceiver registrationReceiver;
    /**
     * A value of 0 means the password is masked and 1 means it is shown; each tap on the eye icon
     * flips it. showConfirmState does the same for the confirm field.
     */
    int showPasswordState = 0;
    int showConfirmState = 0;
    /**
     * A subscriptionFlag of "1" puts the form in newsletter mode: onCreate prefills the email with
     * newsletterEmail and submit calls subscribeNewsletter instead of registerUser. A missing
     * extra is replaced with "0".
     */
    String subscriptionFlag = "0", newsletterEmail;

    /**
     * Copies the push registration id from the "ah_firebase" preferences into the app data
     * preferences under "Token". The signup and social login requests read it from there and fall
     * back to "" when it is absent.
     */
    private void storeFcmToken() {
        fcmToken = firebasePrefs.getString("regId", null);
        SharedPreferences.Editor editor = MyApplication.getDataPrefs().edit();
        editor.putString("Token", fcmToken);
        editor.apply();
        System.out.println("Firebase reg id:" + fcmToken);
        if (!TextUtils.isEmpty(fcmToken)) {
        }
    }

    /**
     * Hides the soft keyboard when a touch starts outside the EditText that currently has focus.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are screen coordinates, the same space as getGlobalVisibleRect,
                // so the hit test compares like with like.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the view that was tapped still receives it after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 420 is the request code startGoogleSignIn uses; any other code is handed to the Facebook
        // CallbackManager, which dispatches to the callback registered on fbLoginButton.
        if (requestCode == 420) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.new_activity_registration);
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Configure Google sign-in options.
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gsoBuilder.requestEmail();
        GoogleSignInOptions gso = gsoBuilder.build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        GoogleApiClient.Builder googleBuilder = new GoogleApiClient.Builder(this);
        // Auto-manage ties the client's connect and disconnect to this activity's lifecycle and
        // routes failures to onConnectionFailed; onPause later stops this management.
        googleBuilder.enableAutoManage(Activity_Registration.this, Activity_Registration.this);
        googleBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
        googleApiClient = googleBuilder.build();
        getSupportActionBar().hide();
        mainPrefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        firebasePrefs = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);

        // The extra is read before the email field is bound, so the prefill check below can use
        // it.
        subscriptionFlag = getIntent().getStringExtra("subscription_flag");
        System.out.println("subscription_flag value is: " + subscriptionFlag);
        if (subscriptionFlag == null)
            subscriptionFlag = "0";
        udid = mainPrefs.getString("udid", "");
        System.out.println("UDID: " + udid);
        newsletterEmail = getIntent().getStringExtra("newsletterSub_email");
        System.out.println("newsletterSub_email value is: " + newsletterEmail);

        FirebaseMessaging.getInstance().subscribeToTopic("global");
        // Runs once per activity creation, so the stored Token is whatever "regId" held at that
        // moment.
        storeFcmToken();

        appHelper = FramingDatabase.getInstance(this);
        Typeface.createFromAsset(getAssets(), "fonts/productsansregular.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/productsansbold.ttf");

        nameField = findViewById(R.id.EtFirstName);
        emailField = findViewById(R.id.EtEmail);
        // In newsletter mode the email arrives prefilled; name and passwords still have to be
        // entered.
        if (subscriptionFlag.equalsIgnoreCase("1"))
            emailField.setText(newsletterEmail);
        passwordField = findViewById(R.id.EtPassword);
        confirmPasswordField = findViewById(R.id.EtConfirmPas);
        submitButton = findViewById(R.id.btnSubmit);
        confirmPasswordLayout = findViewById(R.id.layConfirmpassword);
        passwordLayout = findViewById(R.id.layPassword);
        emailLayout = findViewById(R.id.layEmail);
        nameLayout = findViewById(R.id.layFullname);
        confirmPasswordToggle = findViewById(R.id.imgCPassword);
        passwordToggle = findViewById(R.id.imgPassword);
        emailIcon = findViewById(R.id.imgEmail);
        nameIcon = findViewById(R.id.imgFullname);
        closeImage = findViewById(R.id.imgClose);
        registerText = findViewById(R.id.txtReg);
        facebookButton = findViewById(R.id.btnfb);
        googleButton = findViewById(R.id.btnGPlus);

        registerText.setTypeface(boldTypeface);
        submitButton.setTypeface(boldTypeface);

        // The watchers are attached only after all layouts and icons are bound, because their
        // callbacks change those views.
        nameField.addTextChangedListener(nameWatcher);
        emailField.addTextChangedListener(emailWatcher);
        passwordField.addTextChangedListener(passwordWatcher);
        confirmPasswordField.addTextChangedListener(confirmPasswordWatcher);

        appHelper.loadTopFrames();
        fbLoginButton = findViewById(R.id.login_button);
        // Read permissions must be set on the LoginButton before it is clicked; the "email"
        // permission is what makes the Graph "email" field available.
        fbLoginButton.setReadPermissions(Arrays.asList("user_photos", "public_profile", "email"));
        // Created before registerCallback and used by onActivityResult to deliver the Facebook
        // login result.
        callbackManager = CallbackManager.Factory.create();

        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGoogleSignIn();

            }
        });


        fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Keeps the access token in the shared AppConfig; frameType also receives the
                // token string.
                AppConfig.facebookAccessToken = loginResult.getAccessToken();
                AppConfig.frameType = String.valueOf(loginResult.getAccessToken().getToken());
                System.out.println("fb_accesstoken received");
                String id = loginResult.getAccessToken().getUserId();
                System.out.println("id is : " + id);
                // After login the button shows the sign-out image and gets a fresh listener, which
                // still just clicks the hidden LoginButton.
                facebookButton.setBackgroundResource(R.drawable.fbsignout_image);
                facebookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Login Fb Clicked");
                        fbLoginButton.performClick();
                    }
                });
                // Fetches the logged-in user's profile with the fields set below; the callback
                // runs once the asynchronous request completes.
                GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.i("LoginActivity", response.toString());
                        Log.i("LoginActivity", object.toString());
                        // Get facebook data from login
                        Bundle bFacebookData = new Bundle();

                        try {
                            // getString throws JSONException for a missing key. If the profile has
                            // no email, for example, the catch logs the error and
                            // FacebookLoginTask never starts.
                            facebookId = object.getString("id");
                            System.out.println("ID is : " + facebookId);

                            facebookFirstName = object.getString("first_name");
                            System.out.println("fb_first_name is : " + facebookFirstName);

                            facebookLastName = object.getString("last_name");
                            System.out.println("fb_last_name is : " + facebookLastName);

                            facebookEmailValue = object.getString("email");
                            System.out.println("fb_email is : " + facebookEmailValue);

                            if (object.has("birthday")) {
                                String fb_birthday = object.getString("birthday");
                                System.out.println("birthday is : " + fb_birthday);
                            }
                            System.out.println("data is : " + facebookId + " " + facebookFirstName + " " + facebookLastName + " " + facebookEmailValue);


                            // Arguments are passed in, but doInBackground ignores them and reads
                            // udid and the facebook fields set just above.
                            new FacebookLoginTask().execute(udid, facebookId, facebookFirstName, facebookLastName, facebookEmailValue);

                            bFacebookData.putString("idFacebook", facebookId);
                            if (object.has("first_name"))
                                bFacebookData.putString("first_name", object.getString("first_name"));
                            if (object.has("last_name"))
                                bFacebookData.putString("last_name", object.getString("last_name"));
                            if (object.has("email"))
                                bFacebookData.putString("email", object.getString("email"));
                            if (object.has("gender"))
                                bFacebookData.putString("gender", object.getString("gender"));
                            if (object.has("birthday"))
                                bFacebookData.putString("birthday", object.getString("birthday"));
                            if (object.has("location"))
                                bFacebookData.putString("location", object.getJSONObject("location").getString("name"));

                        } catch (JSONException e) {
                            Log.d("Activity_Registration", "Error parsing JSON");
                        }
                    }
                });
                Bundle permission_param = new Bundle();
                // Only these profile fields are returned; birthday and location may be absent,
                // which is why they are checked with has().
                permission_param.putString("fields", "id, first_name, last_name, email,gender, birthday, location");
                graphRequest.setParameters(permission_param);
                graphRequest.executeAsync();
            }

            @Override
            public void onCancel() {
                System.out.println("it is cancelled");
            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println("error occured");
            }
        });

        // Initial listener: the visible button just forwards the click to the LoginButton, which
        // starts the Facebook flow.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbLoginButton.performClick();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No validation or request happens without a connection; the user only sees a
                // toast.
                if (MyApplication.isNetworkConnected(Activity_Registration.this, requiredPermissions)) {


                    // validateForm both colours every field and fills fullName, email, password
                    // and confirmPassword.
                    if (validateForm()) {

                        if (subscriptionFlag.equalsIgnoreCase("1")) {
                            fullName = nameField.getText().toString();
                            password = passwordField.getText().toString();
                            confirmPassword = confirmPasswordField.getText().toString();
                            subscribeNewsletter();
                        } else {
                            fullName = nameField.getText().toString();
                            password = passwordField.getText().toString();
                            confirmPassword = confirmPasswordField.getText().toString();
                            registerUser();
                        }
                    }
                } else {
                    Toast.makeText(Activity_Registration.this, "Internet connection failed..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without any request.
                finish();
            }
        });

        // Both icons start as eye_hide to match the masked default of the password fields.
        passwordToggle.setBackgroundResource(R.drawable.eye_hide);
        confirmPasswordToggle.setBackgroundResource(R.drawable.eye_hide);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("showhideflag: " + showPasswordState);
                // The first tap shows the text (state 0→1), the next masks it again (1→0).
                if (showPasswordState == 0) {
                    passwordToggle.setBackgroundResource(R.drawable.eye_show);
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordState = 1;

                } else {
                    passwordToggle.setBackgroundResource(R.drawable.eye_hide);
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordState = 0;
                }
            }
        });

        confirmPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("showhideflagone: " + showConfirmState);
                if (showConfirmState == 0) {
                    confirmPasswordToggle.setBackgroundResource(R.drawable.eye_show);
                    confirmPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showConfirmState = 1;
                } else {
                    confirmPasswordToggle.setBackgroundResource(R.drawable.eye_hide);
                    confirmPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showConfirmState = 0;
                }
            }
        });

        // The Done key on the last field submits the form by simulating a tap on submitButton, so
        // the same network and validation checks apply.
        confirmPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitButton.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Posts name, email and password with a subscription action. A "success" status closes the
     * screen; any other status, or an unparseable body, shows a failure toast.
     */
    private void subscribeNewsletter() {

        final ProgressDialog mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Processing..");
        // The dialog cannot be dismissed by the user, so it stays until one of the Volley
        // listeners dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConfig.shop("https://api.shop.example/cfqaapi/v4/index.php"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status");
                            // Status is compared ignoring case here, unlike the login and signup
                            // handlers, which use equals.
                            if (status.equalsIgnoreCase("success")) {
                                Toast.makeText(Activity_Registration.this, "You have Successfully subscribe to news letter.", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(Activity_Registration.this, "News letter subscription failed..", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Activity_Registration.this, "News letter subscription failed..", Toast.LENGTH_SHORT).show();

                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                mProgressDialog.dismiss();
                Toast.makeText(Activity_Registration.this, "Error..check internet", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "newsLetterSuscription");
                // email is the value cleaned by validateForm; fullName and password were re-read
                // in the submit handler.
                params.put("username", email);
                params.put("subscription", "check");
                params.put("password", password);
                params.put("firstname", fullName);

                System.out.println("NewsLetter param are: " + params.keySet());

                return params;
            }
        };

        // 30000 ms timeout with one retry. Volley grows the timeout by the multiplier, so the
        // retry waits 30000 + 30000 × 1.0 = 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

        // Queued under the tag "get_search_array" on the app-wide queue.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "get_search_array");
    }

    /**
     * Opens Google's account picker; the result returns to onActivityResult under code 420.
     */
    private void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, 420);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are ignored.
    }

    private void setGoogleButtonVisible(final boolean canSingOut) {
        if (canSingOut) {
            googleButton.setVisibility(View.VISIBLE);
        } else googleButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, mirroring the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
        // Auto-manage is stopped and the client disconnected here, so onResume's explicit connect
        // is what reconnects it on return.
        googleApiClient.stopAutoManage(this);
        googleApiClient.disconnect();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered for two actions, registrationComplete and pushNotification,
        // but only when it has been set.
        if (registrationReceiver != null) {
            // register registration complete receiver
            LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));
            // register new push message receiver
            LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("pushNotification"));
        }
        // clearing the notification tray
        NotificationHelper.cancelAllNotifications(getApplicationContext());
        // Reconnects the client after onPause disconnected it.
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // silentSignIn either finishes at once from cached credentials or later through the
        // callback set below.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);

        if (opr.isDone()) {

            // The user's cached credentials are valid and the result is available instantly.
            Log.d("Login", "Got cached sign-in");
            GoogleSignInResult signInResult = opr.get();

        } else {

            // No cached sign-in; the silent sign-in result arrives asynchronously.

            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {

                @Override

                public void onResult(GoogleSignInResult googleSignInResult) {

                }

            });

        }

    }

    /**
     * On success, reads the account details, splits the display name into first and last parts and
     * sends the social login.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(Activity_Registration.class.getSimpleName(), "handleSignInResult:" + result.isSuccess());

        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();

            googleName = acct.getDisplayName();
            googleEmail = acct.getEmail();
            googleId = acct.getId();
            googleFamilyName = acct.getFamilyName();
            googleGivenName = acct.getGivenName();
            String delims = " ";
            // The name is split on single spaces. For example, "First Middle Last" gives first
            // "First" and last "Middle", because only the second token is used.
            String[] tokens = googleName.split(delims);
            // a single-word display name has no last name part
            String lastToken = tokens.length > 1 ? tokens[1] : "";
            System.out.println("word is : " + lastToken);
            googleFirstName = tokens[0];
            googleLastName = lastToken;
            Log.e(Activity_Registration.class.getSimpleName(), "Name: " + googleName + ", email: " + googleEmail
                    + ", Family Name: " + googleFamilyName + ", Given Name:" + googleGivenName + ",google_id :" + googleId);

            // Must run after the google fields above are set, since its getParams reads them.
            loginWithGoogle();

            setGoogleButtonVisible(true);
        } else {
            setGoogleButtonVisible(false);
        }
    }

    /**
     * Posts the Google identity to the server's socialMediaLoginUser action. A "success" reply
     * saves the returned user data and opens the home page; any other status shows "Authentication
     * Failed..".
     */
    public void loginWithGoogle() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Loading..");

        loading.show();
        String URL = ApiConfig.baseUrl;
        System.out.println("LOGIN URL: " + URL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Login google response :" + response);
                        //Disimissing the progress dialog
                        loading.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status");
                            // The status comparison is case-sensitive, so "Success" counts as a
                            // failure.
                            if (status.equals("success")) {
                                loading.dismiss();
                                JSONObject data = object.getJSONObject("data");
                                String userId = data.getString("userId");
                                System.out.println("userId: " + userId);
                                String userNameOrEmail = data.getString("username");
                                System.out.println("userNameOrEmail: " + userNameOrEmail);

                                String firstname = data.getString("firstname");
                                System.out.println("firstname: " + firstname);
                                String lastname = data.getString("lastname");
                                System.out.println("lastname: " + lastname);
                                SharedPreferences.Editor secondEditor = mainPrefs.edit();
                                secondEditor.putString("userId", userId);
                                secondEditor.putString("userNameOrEmail", userNameOrEmail);
                                secondEditor.putString("firstname", firstname);
                                secondEditor.putString("lastname", lastname);
                                // commit writes synchronously, so the user data is stored before
                                // the home page starts.
                                secondEditor.commit();
                                AppConfig.defaultQty = "1";

                                Intent intent = new Intent(Activity_Registration.this, Activity_HomePage.class);
                                // This activity is not finished, so it stays on the back stack
                                // under the home page.
                                startActivity(intent);
                            } else {
                                loading.dismiss();
                                Toast.makeText(Activity_Registration.this, "Authentication Failed..", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            // On a parse error no toast is shown; the dialog was already dismissed
                            // at the top of onResponse.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Showing toast
                        Toast.makeText(Activity_Registration.this, "Error..check internet", Toast.LENGTH_LONG).show();
                        loading.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                //Adding parameters to request
                Map<String, String> params = new HashMap<>();
                params.put("action", "socialMediaLoginUser");
                params.put("udid", udid);
                params.put("platform", "android");
                params.put("social_id", googleId);
                params.put("first_name", googleFirstName);
                params.put("last_name", googleLastName);
                params.put("email", googleEmail);
                params.put("type", "google");
                // The Token stored by storeFcmToken, or "" when none was saved.
                params.put("token", MyApplication.getDataPrefs()
                        .getString("Token", ""));
                System.out.println("Login google param are : " + params);

                return params;
            }
        };

        //Adding request to the request queue
        MyApplication.getInstance().addToRequestQueue(stringRequest, "social_login");
    }

    /**
     * Sends the Facebook identity to the same socialMediaLoginUser action as the Google flow, with
     * type "facebook". No progress dialog is shown.
     */
    private class FacebookLoginTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            String URL = ApiConfig.baseUrl;
            System.out.println("LOGIN URL: " + URL);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println("Login facebook response :" + response);

                            try {
                                JSONObject object = new JSONObject(response);
                                String status = object.getString("status");
                                // Same case-sensitive status check and saved keys as
                                // loginWithGoogle.
                                if (status.equals("success")) {

                                    JSONObject data = object.getJSONObject("data");
                                    String userId = data.getString("userId");
                                    System.out.println("userId: " + userId);
                                    String userNameOrEmail = data.getString("username");
                                    System.out.println("userNameOrEmail: " + userNameOrEmail);

                                    String firstname = data.getString("firstname");
                                    System.out.println("firstname: " + firstname);
                                    String lastname = data.getString("lastname");
                                    System.out.println("lastname: " + lastname);
                                    SharedPreferences.Editor secondEditor = mainPrefs.edit();
                                    secondEditor.putString("userId", userId);
                                    secondEditor.putString("userNameOrEmail", userNameOrEmail);
                                    secondEditor.putString("firstname", firstname);
                                    secondEditor.putString("lastname", lastname);
                                    secondEditor.commit();
                                    AppConfig.defaultQty = "1";

                                    Intent intent = new Intent(Activity_Registration.this, Activity_HomePage.class);
                                    startActivity(intent);
                                } else
                                    Toast.makeText(Activity_Registration.this, "Authentication Failed..", Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            //Showing toast
                            Toast.makeText(Activity_Registration.this, "Error..check internet", Toast.LENGTH_LONG).show();

                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    //Adding parameters to request
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "socialMediaLoginUser");
                    params.put("udid", udid);
                    params.put("platform", "android");
                    params.put("social_id", facebookId);
                    params.put("first_name", facebookFirstName);
                    params.put("last_name", facebookLastName);
                    params.put("email", facebookEmailValue);
                    params.put("type", "facebook");
                    params.put("token", MyApplication.getDataPrefs()
                            .getString("Token", ""));
                    System.out.println("Login facebook param are : " + params);

                    return params;
                }
            };

            //Adding request to the request queue
            MyApplication.getInstance().addToRequestQueue(stringRequest, "social_login");

            // Returned as soon as the request is queued, whatever the server later replies.
            return "success";
        }


        @Override
        protected void onPostExecute(String valid) {
            if (valid.equalsIgnoreCase("success")) {
            }
        }
    }

    /**
     * Posts the signup form. On "success" it saves the returned user data, opens the home page and
     * shows a toast. Any other status shows the server's "data" text and marks the name field as
     * in error.
     */
    public void registerUser() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Loading..");
        loading.show();
        String URL = ApiConfig.baseUrl;
        final String android_id = Settings.Secure.getString(Activity_Registration.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Registration response :" + response);

                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status");
                            // The dialog is dismissed in every branch, including the JSON error
                            // path and the Volley error listener.
                            if (status.equals("success")) {
                                loading.dismiss();
                                JSONObject data = object.getJSONObject("data");

                                String userId = data.getString("userId");
                                System.out.println("reg userId: " + userId);
                                String userNameOrEmail = data.getString("username");
                                System.out.println(" reg userNameOrEmail: " + userNameOrEmail);

                                String firstname = data.getString("firstname");
                                System.out.println("reg firstname: " + firstname);
                                String lastname = data.getString("lastname");
                                System.out.println("reg lastname: " + lastname);
                                SharedPreferences.Editor secondEditor = mainPrefs.edit();
                                secondEditor.putString("userId", userId);
                                secondEditor.putString("userNameOrEmail", userNameOrEmail);
                                secondEditor.putString("firstname", firstname);
                                secondEditor.putString("lastname", lastname);
                                secondEditor.commit();
                                AppConfig.defaultQty = "1";

                                Intent intent = new Intent(Activity_Registration.this, Activity_HomePage.class);
                                startActivity(intent);
                                Toast.makeText(Activity_Registration.this, "User Register Successfully", Toast.LENGTH_SHORT).show();


                            } else {
                                loading.dismiss();
                                // A rejected signup flags only the name field, whatever the
                                // server's reason was.
                                nameLayout.setBackgroundResource(R.drawable.new_sign_up_border);
                                nameIcon.setImageResource(R.drawable.error_dot);
                                // A non-success reply is expected to carry its message as a string
                                // under "data"; if it does not, getString throws and the catch
                                // below shows "Registration failed..".
                                Toast.makeText(Activity_Registration.this, object.getString("data"), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.dismiss();
                            Toast.makeText(Activity_Registration.this, "Registration failed..", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Showing toast
                        Toast.makeText(Activity_Registration.this, volleyError.toString(), Toast.LENGTH_LONG).show();
                        loading.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                //Adding parameters to request
                Map<String, String> params = new HashMap<>();
                params.put("action", "signup");
                params.put("fullname", fullName);
                params.put("username", email);
                params.put("password", password);
                params.put("udid", udid);
                // Sent alongside password; validateForm has already made sure the two are equal.
                params.put("cpassword", confirmPassword);
                params.put("isAndroid", "1");
                params.put("token", MyApplication.getDataPrefs()
                        .getString("Token", ""));
                System.out.println("Registration param are : " + params.keySet());
                return params;
            }
        };

        //Adding request to the request queue
        MyApplication.getInstance().addToRequestQueue(stringRequest, "registration");
    }

    /**
     * Returns true only if name, email, password and confirmation all pass. Each field's border
     * and icon are set to the valid or error style along the way, so every invalid field is shown
     * at once.
     */
    public boolean validateForm() {

        boolean isValidForm = true;
        fullName = nameField.getText().toString();
        email = emailField.getText().toString();
        password = passwordField.getText().toString();
        confirmPassword = confirmPasswordField.getText().toString();

        // A blank or all-space email skips the suffix step. It is then rejected at the email check
        // below by the pattern match before domainSuffix is read.
        if (!email.trim().equalsIgnoreCase("")) {
            email = email.replaceAll(" ", "");
            domainSuffix = email.length() >= 3 ? email.substring(email.length() - 3) : email;
            System.out.println("the email is : " + email);
            // Only warns; the form is still fully checked, and the email check below rejects the
            // same case.
            if (!domainSuffix.equalsIgnoreCase("com"))
                Toast.makeText(getApplicationContext(), "please enter valid email address", Toast.LENGTH_SHORT).show();

        }

        // The name must be at least 4 characters and have no special characters. For example,
        // "Abe" fails on length.
        if (!(ApiConfig.validator().containsSpecialChars(fullName)) && fullName.length() >= 4) {
            nameLayout.setBackgroundResource(R.drawable.new_shape_et_signup);
            nameIcon.setImageResource(R.drawable.active_text);
        } else {
            nameLayout.setBackgroundResource(R.drawable.new_sign_up_border);
            nameIcon.setImageResource(R.drawable.error_dot);
            isValidForm = false;
        }


        // Three ways to fail: special characters, no match with the platform email pattern, or a
        // suffix other than "com".
        if ((ApiConfig.validator().containsSpecialChars(email)) || !Patterns.EMAIL_ADDRESS.matcher(email).matches() || !domainSuffix.equalsIgnoreCase("com")) {
            emailLayout.setBackgroundResource(R.drawable.new_sign_up_border);
            emailIcon.setImageResource(R.drawable.error_dot);
            isValidForm = false;
        } else {
            emailLayout.setBackgroundResource(R.drawable.new_shape_et_signup);
            emailIcon.setImageResource(R.drawable.active_text);
        }
        // The length must be between 4 and 10 inclusive. For example, "abc" (3) and an
        // 11-character password both fail, while "abcd" passes.
        if ((ApiConfig.validator().containsSpecialChars(password)) || !(password.length() >= 4)
                || !(password.length() <= 10)) {
            passwordLayout.setBackgroundResource(R.drawable.new_sign_up_border);
            isValidForm = false;
        } else
            passwordLayout.setBackgroundResource(R.drawable.new_shape_et_signup);

        // A mismatch marks the confirm field and fails the form.
        if (!confirmPassword.equals(password)) {
            confirmPasswordLayout.setBackgroundResource(R.drawable.new_sign_up_border);
            isValidForm = false;
        } else
            confirmPasswordLayout.setBackgroundResource(R.drawable.new_shape_et_signup);

        // Only re-colours the confirm field. It does not change isValidForm, because a
        // confirmation equal to a valid password already meets the same length and character
        // rules.
        if ((ApiConfig.validator().containsSpecialChars(confirmPassword)) || !(confirmPassword.length() >= 4)
                || !(confirmPassword.length() <= 10)) {
            confirmPasswordLayout.setBackgroundResource(R.drawable.new_sign_up_border);
        } else if (confirmPassword.equals(password))
            confirmPasswordLayout.setBackgroundResource(R.drawable.new_shape_et_signup);
        return isValidForm;
    }

    /**
     * Live email colouring that only checks the platform pattern, so an address ending in
     * something other than "com" shows valid while typing but is rejected on submit.
     */
    private final TextWatcher emailWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String email = editable.toString();
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches() == false) {
                emailLayout.setBackgroundResource(R.drawable.new_sign_up_border);
                emailIcon.setImageResource(R.drawable.error_dot);
            } else {
                emailLayout.setBackgroundResource(R.drawable.new_shape_et_signup);
                emailIcon.setImageResource(R.drawable.active_text);
            }
        }
    };

    /**
     * Live check on length only; the special-character rule is applied only in validateForm.
     */
    private final TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String name = editable.toString();
            if (name.length() < 4) {
                nameLayout.setBackgroundResource(R.drawable.new_sign_up_border);
                nameIcon.setImageResource(R.drawable.error_dot);
            } else {
                nameLayout.setBackgroundResource(R.drawable.new_shape_et_signup);
                nameIcon.setImageResource(R.drawable.active_text);
            }
        }
    };

    /**
     * Live check on the 4 to 10 length range; special characters are caught only on submit.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String pass = editable.toString();
            if (pass.length() >= 4 && pass.length() <= 10) {
                passwordLayout.setBackgroundResource(R.drawable.new_shape_et_signup);
            } else {
                passwordLayout.setBackgroundResource(R.drawable.new_sign_up_border);
            }
        }
    };

    /**
     * Colours the confirm field by length alone; matching against the password happens only in
     * validateForm.
     */
    private final TextWatcher confirmPasswordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String confirmPassword = editable.toString();
            if (confirmPassword.length() >= 4 && confirmPassword.length() <= 10) {
                confirmPasswordLayout.setBackgroundResource(R.drawable.new_shape_et_signup);
            } else {
                confirmPasswordLayout.setBackgroundResource(R.drawable.new_sign_up_border);
            }
        }
    };
}
