/*
 * Signs a user in by email and password, by Google or by Facebook, posts the credentials or social
 * profile to ApiConfig.apiUrl through the app's Volley queue, and on a "success" status stores the
 * returned userId, username and names in the "mypref" preferences before leaving for another
 * screen. onCreate binds the views, builds the Google client and Facebook callback, and copies the
 * Firebase registration id into the data preferences, where each request's getParams reads it back
 * as "token". Google sign-in comes back through onActivityResult under request code 420 to
 * handleSignInResult and then loginWithGoogle. Every other result goes to the Facebook
 * CallbackManager, whose success handler fetches the Graph profile and runs FacebookLoginTask. For
 * email login the loginFlag extra picks checkout ("1") or home ("0"), while both social paths open
 * the home page.
 */
package com.velnevio.customframing;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.filter.NotificationHelper;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.FirebaseMessaging;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Login extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = Activity_Login.class.getSimpleName();
    TextView emailField, passwordField, forgotPasswordText, registerText, loginText, guestText;
    Button submitButton, facebookButton, googlePlusButton;
    ImageView closeImage, eyeIcon;
    SignInButton signInButton;
    LoginButton facebookLoginButton;
    CallbackManager callbackManager;
    SharedPreferences preferences, firebasePreferences;
    Typeface boldTypeface;
    /**
     * email and password are copied from the fields on each submit click and read again later,
     * when Volley calls getParams to build the body; loginFlag holds the "Loginflag" extra, which
     * onCreate sets to "0" when absent.
     */
    String email, password, loginFlag;
    /**
     * Filled by handleSignInResult from the Google account before it calls loginWithGoogle, which
     * splits googleFullName into firstName and lastName.
     */
    String googleEmail, googleId, googleFullName;
    private Button signOutButton;
    /**
     * Read in onCreate from "mypref" under "udid", with "" when the key is missing, and sent as
     * the udid parameter of every login request.
     */
    private String udid;
    public GoogleApiClient googleApiClient;
    /**
     * Handed to MyApplication.isNetworkConnected, so validateAndLogin checks the mobile and Wi-Fi
     * connection types before posting.
     */
    int[] connectionTypes = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};
    /**
     * 0 while the password is masked and 1 while it is shown; the eye icon case in onClick flips
     * it.
     */
    int passwordVisible = 0;
    /**
     * onResume registers it only when it is non-null, for the "registrationComplete" and
     * "pushNotification" actions, and onPause unregisters it.
     */
    public BroadcastReceiver registrationReceiver;

    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    /**
     * Set by loginWithGoogle from googleFullName and sent as first_name and last_name.
     */
    String firstName, lastName;
    /**
     * Set from the Graph API profile inside the Facebook callback before FacebookLoginTask runs;
     * the task's getParams reads these fields, not its execute arguments.
     */
    String facebookId, facebookFirstName, facebookLastName, facebookEmail;
    String firebaseToken;


    public Activity_Login() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Copies the Firebase registration id stored under "regId" in the "ah_firebase" preferences
     * into MyApplication.getDataPrefs() under "Token", which all four login requests read with ""
     * as the default. When "regId" is absent the value is null, and putString with null removes
     * "Token", so the requests then send an empty token.
     */
    private void saveFirebaseToken() {

        firebaseToken = firebasePreferences.getString("regId", null);

        SharedPreferences.Editor editor = MyApplication.getDataPrefs().edit();
        editor.putString("Token", firebaseToken);
        editor.apply();

        System.out.println("Firebase reg id:" + firebaseToken);

        TextUtils.isEmpty(firebaseToken);

    }


    /**
     * Builds a profile tracker whose change callback does nothing; onCreate starts it and
     * onDestroy stops it.
     */
    private void setupProfileTracker() {
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
            }
        };
    }

    /**
     * Keeps the custom Facebook button image in step with the Facebook session. A non-null current
     * token shows the sign-out image, and a null one, as after logout, restores the sign-in image.
     * facebookButton must already be bound when this fires, so onCreate finds the views before it
     * creates and starts the tracker.
     */
    private void setupAccessTokenTracker() {
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                Log.d("devuser", "setup profile tracker token : " + currentAccessToken);
                if (currentAccessToken != null) {
                    facebookButton.setBackgroundResource(R.drawable.fbsignout_image);
                } else {
                    facebookButton.setBackgroundResource(R.drawable.facebook_image);
                }
            }
        };
    }


    /**
     * With true, the Google button is made visible; with false, the Google button is shown and the
     * sign-out button is hidden. handleSignInResult calls it, and so does the sign-out callback.
     */
    private void toggleGoogleButtons(boolean isSignedIn) {
        if (isSignedIn) {
            googlePlusButton.setVisibility(View.VISIBLE);

        } else {
            googlePlusButton.setVisibility(View.VISIBLE);
            signOutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Signs the cached Google account out first, so the sign-in intent does not reuse a previously
     * chosen account; the result returns to onActivityResult under request code 420.
     */
    private void startGoogleSignIn() {

        System.out.println("we are in signIn");
        Auth.GoogleSignInApi.signOut(googleApiClient);
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), 420);
    }

    /**
     * Posts action "loginUser" with the typed email and password. On status "success" it saves the
     * returned user fields and opens Activity_Checkout_Page, finishing this screen.
     * validateAndLogin uses it when loginFlag is "1".
     */
    public void loginAndCheckout() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        // onResponse dismisses the dialog first and onErrorResponse dismisses it too, so it closes
        // on every reply and on every Volley error.
        progressDialog.show();
        String login_url = ApiConfig.apiUrl;
        System.out.println("LOGIN URL 123: " + login_url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, login_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // response
                        System.out.println("Login response :" + response);
                        progressDialog.dismiss();
                        try {
                            // A body that is not JSON, has no "status", or on success lacks any
                            // data key read below throws JSONException. The catch only prints it,
                            // so no toast appears and the user stays on this screen.
                            JSONObject jsonObject = new JSONObject(response);
                            String commentResponse = jsonObject.getString("status");
                            if (commentResponse.equals("success")) {

                                progressDialog.dismiss();

                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                // isAlreadyAddress is only printed, but getString still needs the
                                // key to exist for the success path to go on.
                                String addressStatus = jsonObject1.getString("isAlreadyAddress");
                                System.out.println("isAlreadyAddress: " + addressStatus);
                                String user_id = jsonObject1.getString("userId");
                                System.out.println("userId: " + user_id);
                                String username = jsonObject1.getString("username");
                                System.out.println("userNameOrEmail: " + username);
                                String first_name = jsonObject1.getString("firstname");
                                System.out.println("firstname: " + first_name);
                                String last_Name = jsonObject1.getString("lastname");
                                System.out.println("lastname: " + last_Name);

                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("userId", user_id);
                                editor.putString("userNameOrEmail", username);
                                editor.putString("firstname", first_name);
                                editor.putString("lastname", last_Name);
                                // commit writes synchronously, so the activity started just below
                                // can already read userId and the names from "mypref".
                                editor.commit();

                                AppConfig.defaultQty = "1";
                                Intent in = new Intent(Activity_Login.this, Activity_Checkout_Page.class);
                                startActivity(in);
                                // finish removes the login screen from the back stack, so pressing
                                // Back from checkout does not return here.
                                finish();

                            } else {
                                progressDialog.dismiss();
                                // Any status other than "success" lands here, with the dialog
                                // already closed.
                                Toast.makeText(Activity_Login.this, "User Login Failed..", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error

                        Toast.makeText(Activity_Login.this, "Error..check internet", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams only when it builds the form body, so email, password,
                // udid and the token are read at send time, not when the request object is
                // created.
                Map<String, String> params = new HashMap<String, String>();

                params.put("action", "loginUser");
                params.put("username", email);
                params.put("password", password);
                params.put("udid", udid);
                params.put("platform", "android");
                // Reads the value saveFirebaseToken stored; "" when none was stored.
                String token = MyApplication.getDataPrefs().getString("Token", "");
                params.put("token", token);

                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.remove("password");
                System.out.println("Login param are : " + loggedParams);
                return params;
            }
        };
        // The request goes onto the shared queue from MyApplication; the listeners above run
        // later, after this method has already returned.
        MyApplication.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Sends the same request and parses the reply the same way as loginAndCheckout. On success it
     * opens Activity_HomePage instead; on failure it shows "Authentication Failed..".
     * validateAndLogin picks it when loginFlag is "0".
     */
    public void loginAndOpenHome() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();
        String login_url = ApiConfig.apiUrl;
        System.out.println("LOGIN URL 234: " + login_url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, login_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // response
                        System.out.println("Login response :" + response);
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String commentResponse = jsonObject.getString("status");
                            if (commentResponse.equals("success")) {

                                progressDialog.dismiss();

                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                String addressStatus = jsonObject1.getString("isAlreadyAddress");
                                System.out.println("isAlreadyAddress: " + addressStatus);
                                String user_id = jsonObject1.getString("userId");
                                System.out.println("userId LoginPage: " + user_id);
                                String username = jsonObject1.getString("username");
                                System.out.println("userNameOrEmail: " + username);
                                String first_name = jsonObject1.getString("firstname");
                                System.out.println("firstname: " + first_name);
                                String last_Name = jsonObject1.getString("lastname");
                                System.out.println("lastname: " + last_Name);

                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("userId", user_id);
                                editor.putString("userNameOrEmail", username);
                                editor.putString("firstname", first_name);
                                editor.putString("lastname", last_Name);
                                editor.commit();

                                AppConfig.defaultQty = "1";
                                // Leaves for the home page and finishes, so Back does not come
                                // back to the login form.
                                Intent in = new Intent(Activity_Login.this, Activity_HomePage.class);
                                startActivity(in);
                                finish();

                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(Activity_Login.this, "Authentication Failed..", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        System.out.println("");
                        Toast.makeText(Activity_Login.this, "Error..check internet", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("action", "loginUser");
                params.put("username", email);
                params.put("password", password);
                params.put("udid", udid);
                params.put("platform", "android");
                String token = MyApplication.getDataPrefs().getString("Token", "");
                params.put("token", token);

                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.remove("password");
                System.out.println("Login param are : " + loggedParams);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Derives first and last names from the Google display name, then posts action
     * "socialMediaLoginUser" with type "google" and opens Activity_HomePage on success.
     * googleFullName, googleEmail and googleId must be set first, as handleSignInResult does just
     * before calling it.
     */
    public void loginWithGoogle() {
        System.out.println("Person Name: " + googleFullName);
        // An empty name leaves firstName and lastName as they were. A null name throws here, and
        // handleSignInResult's catch only logs it, so no request is sent.
        if (googleFullName.length() > 0) {
            if (googleFullName.contains(" ")) {
                // Only the first two space-separated parts are used: "Jane Doe" gives "Jane" and
                // "Doe", and "Jane Ann Doe" gives "Jane" and "Ann".
                String[] seperated = googleFullName.split(" ");
                firstName = seperated[0];
                lastName = seperated[1];
            } else {
                // A single word becomes the first name, and the last name is sent as a single
                // space.
                firstName = googleFullName;
                lastName = " ";
            }
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();
        String login_url = ApiConfig.apiUrl;
        System.out.println("LOGIN URL: " + login_url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, login_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // response
                        System.out.println("Login google response :" + response);
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String commentResponse = jsonObject.getString("status");
                            if (commentResponse.equals("success")) {

                                progressDialog.dismiss();

                                // Unlike the email paths, the Google reply is not required to
                                // carry isAlreadyAddress.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                String user_id = jsonObject1.getString("userId");
                                System.out.println("userId: " + user_id);
                                String username = jsonObject1.getString("username");
                                System.out.println("userNameOrEmail: " + username);
                                String first_name = jsonObject1.getString("firstname");
                                System.out.println("firstname: " + first_name);
                                String last_Name = jsonObject1.getString("lastname");
                                System.out.println("lastname: " + last_Name);

                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("userId", user_id);
                                editor.putString("userNameOrEmail", username);
                                editor.putString("firstname", first_name);
                                editor.putString("lastname", last_Name);
                                editor.commit();

                                AppConfig.defaultQty = "1";
                                Intent in = new Intent(Activity_Login.this, Activity_HomePage.class);
                                startActivity(in);
                                finish();

                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(Activity_Login.this, "Authentication Failed..", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error

                        Toast.makeText(Activity_Login.this, "Error..check internet", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // The social login sends the provider id, names, email and type instead of a
                // password; the Facebook task uses the same action with type "facebook".
                params.put("action", "socialMediaLoginUser");
                params.put("udid", udid);
                params.put("platform", "android");
                params.put("social_id", googleId);
                params.put("first_name", firstName);
                params.put("last_name", lastName);
                params.put("email", googleEmail);
                params.put("type", "google");
                String token = MyApplication.getDataPrefs().getString("Token", "");
                params.put("token", token);

                System.out.println("Login google param are : " + params);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Signs the Google client out and, once the Status arrives, switches the buttons to the
     * signed-out state; onCreate binds it to the sign-out button.
     */
    public void signOutGoogle() {
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {

            @Override
            public void onResult(Status status) {
                toggleGoogleButtons(false);
            }
        });
    }

    /**
     * Checks in order that the email passes ApiConfig's isEmpty check and matches
     * Patterns.EMAIL_ADDRESS, that the password passes the same check, and that a mobile or Wi-Fi
     * connection exists. Each failed check shows its own toast and stops. After that, loginFlag
     * chooses the request: "1" leads to checkout, "0" to the home page, and any other value sends
     * nothing.
     */
    public void validateAndLogin() {
        if (!ApiConfig.getInstance().isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            if (ApiConfig.getInstance().isEmpty(password)) {
                Toast.makeText(Activity_Login.this, "Please...enter password..", Toast.LENGTH_SHORT).show();
            } else if (MyApplication.isNetworkConnected(Activity_Login.this, connectionTypes)) {
                if (loginFlag.equalsIgnoreCase("1")) {
                    System.out.println("LOGOIN FLAG VAL: " + loginFlag);
                    loginAndCheckout();
                } else if (loginFlag.equalsIgnoreCase("0")) {
                    System.out.println("LOGOIN FLAG VAL: " + loginFlag);
                    loginAndOpenHome();
                }
            } else {
                Toast.makeText(Activity_Login.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(Activity_Login.this, "Please...enter valid email..", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * When a touch starts outside the focused EditText, this clears its focus and hides the soft
     * keyboard. The event is still passed to super, so the tapped view handles it as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Routes results by request code. Code 420 comes from startGoogleSignIn and is parsed into a
     * GoogleSignInResult. Every other code is handed to the Facebook CallbackManager, which is how
     * the LoginButton callback registered in onCreate gets its result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("we are in onActivityResult");

        System.out.println("we are in onActivityResult" + requestCode + " 420");
        if (requestCode == 420) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);

        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                startActivity(new Intent(Activity_Login.this, Activity_Intro_Page.class));
                break;

            case R.id.txtForgotLogin:
                startActivity(new Intent(Activity_Login.this, Activity_Forgot_Email.class));
                break;

            case R.id.txtRegister:
                startActivity(new Intent(Activity_Login.this, Activity_Registration.class));
                break;

            // Switches between showing the password as plain text and masking it, and changes the
            // eye icon to match; passwordVisible records the current state.
            case R.id.btnShowHidePass:
                if (passwordVisible == 0) {
                    eyeIcon.setBackgroundResource(R.drawable.eye_show);
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = 1;
                } else {
                    eyeIcon.setBackgroundResource(R.drawable.eye_hide);
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = 0;
                }
                break;

            case R.id.btnSubmit:
                // The fields are read at click time, so validateAndLogin and the later getParams
                // use what is typed now.
                email = emailField.getText().toString();
                password = passwordField.getText().toString();
                validateAndLogin();


                break;

            case R.id.txtGuest:
                // Starts NavigationFragment through an Intent, like the other guest and navigation
                // cases.
                startActivity(new Intent(Activity_Login.this, NavigationFragment.class));
                break;

            case R.id.txtAsGuest:
                startActivity(new Intent(Activity_Login.this, Activity_HomePage.class));
                break;

            default:

                break;

        }
    }

    /**
     * Order matters here. The Facebook SDK is initialised before setContentView inflates the
     * layout that holds the LoginButton. Both preference files are opened before saveFirebaseToken
     * and the udid read use them. Views are bound before the trackers and listeners that touch
     * them are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FacebookSdk.sdkInitialize(Activity_Login.this);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();

        preferences = getSharedPreferences("mypref", MODE_PRIVATE);
        firebasePreferences = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        // Asks for the user's email along with the default sign-in data; that email is what
        // loginWithGoogle sends.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestEmail().
                build();

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        // Auto-management ties the client's connection to this activity's lifecycle and reports
        // failures to onConnectionFailed, since the activity itself is passed as the listener.
        builder.enableAutoManage(this, this);
        builder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
        googleApiClient = builder.build();

        // Logs a Base64 SHA digest of each signing certificate of this package under the
        // "KeyHash:" tag; a failed package lookup or digest is ignored and setup goes on.
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.velnevio.customframing", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }


        udid = preferences.getString("udid", "");
        System.out.println("UDID: " + udid);
        Typeface.createFromAsset(getAssets(), "fonts/productsansregular.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/productsansbold.ttf");

        Intent in = getIntent();
        // The "Loginflag" extra decides where email login goes next; without it the flag becomes
        // "0", the home page.
        loginFlag = in.getStringExtra("Loginflag");
        System.out.println("LOGIN FLAG: " + loginFlag);
        if (loginFlag == null) {
            loginFlag = "0";
        }

        // Subscribes this device to the "global" messaging topic each time the screen is created.
        FirebaseMessaging.getInstance().subscribeToTopic("global");

        saveFirebaseToken();

        emailField = (TextView) findViewById(R.id.textEmail);
        passwordField = (TextView) findViewById(R.id.textPpassword);
        forgotPasswordText = (TextView) findViewById(R.id.txtForgotLogin);
        loginText = (TextView) findViewById(R.id.txtLogin);
        registerText = (TextView) findViewById(R.id.txtRegister);
        guestText = (TextView) findViewById(R.id.txtAsGuest);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        closeImage = (ImageView) findViewById(R.id.imgClose);
        eyeIcon = (ImageView) findViewById(R.id.btnShowHidePass);
        signOutButton = (Button) findViewById(R.id.btn_sign_out);
        facebookButton = (Button) findViewById(R.id.btnfb);
        googlePlusButton = (Button) findViewById(R.id.btnGPlus);
        facebookLoginButton = (LoginButton) findViewById(R.id.login_button);
        // Requests the user_photos, public_profile and email permissions; the Graph callback below
        // reads email with getString, so the login goes on only when the reply includes it.
        facebookLoginButton.setReadPermissions(Arrays.asList("user_photos", "public_profile", "email"));


        // This one CallbackManager receives the results forwarded by onActivityResult and delivers
        // them to the LoginButton callback registered below.
        callbackManager = CallbackManager.Factory.create();

        setupAccessTokenTracker();
        setupProfileTracker();
        accessTokenTracker.startTracking();
        profileTracker.startTracking();

        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Stores the whole access token in AppConfig.facebookAccessToken and its token
                // string in AppConfig.frameType.
                AppConfig.facebookAccessToken = loginResult.getAccessToken();
                AppConfig.frameType = String.valueOf(loginResult.getAccessToken().getToken());

                String id = loginResult.getAccessToken().getUserId();
                System.out.println("id is : " + id);

                // Shows the sign-out image at once; the access token tracker sets the same image
                // when the token changes.
                facebookButton.setBackgroundResource(R.drawable.fbsignout_image);

                // The Graph "me" request runs asynchronously with the fields set below, and its
                // callback carries the rest of the Facebook login.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {

                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                Log.i("LoginActivity",
                                        response.toString());
                                Log.i("LoginActivity", object.toString());

                                Bundle bFacebookData = new Bundle();
                                try {

                                    // getString throws JSONException for an absent key, so a
                                    // profile without first_name, last_name or email jumps to the
                                    // catch, and FacebookLoginTask never starts.
                                    facebookId = object.getString("id");
                                    System.out.println("ID is : " + facebookId);

                                    facebookFirstName = object.getString("first_name");
                                    System.out.println("fb_first_name is : " + facebookFirstName);

                                    facebookLastName = object.getString("last_name");
                                    System.out.println("fb_last_name is : " + facebookLastName);

                                    facebookEmail = object.getString("email");
                                    System.out.println("fb_email is : " + facebookEmail);

                                    if (object.has("birthday")) {
                                        String birthDay = object.getString("birthday");
                                        System.out.println("birthday is : " + birthDay);
                                    }

                                    System.out.println("data is : " + facebookId + " " + facebookFirstName + " " + facebookLastName + " " + facebookEmail);

                                    // The task's getParams reads facebookId and the names from the
                                    // fields assigned just above, so they must be set before
                                    // execute runs.
                                    new FacebookLoginTask().
                                            execute(udid, facebookId, facebookFirstName, facebookLastName, facebookEmail);

                                    bFacebookData.putString("idFacebook", facebookId);
                                    if (object.has("first_name")) {
                                        bFacebookData.putString("first_name", object.getString("first_name"));
                                    }
                                    if (object.has("last_name")) {
                                        bFacebookData.putString("last_name",
                                                object.getString("last_name"));
                                    }
                                    if (object.has("email")) {
                                        bFacebookData.putString("email", object.getString("email"));
                                    }
                                    if (object.has("gender")) {
                                        bFacebookData.putString("gender", object.getString("gender"));
                                    }
                                    if (object.has("birthday")) {
                                        bFacebookData.putString("birthday", object.getString("birthday"));
                                    }
                                    if (object.has("location")) {
                                        // location is a nested object, and only its name is kept.
                                        bFacebookData.putString("location", object.getJSONObject("location").getString("name"));
                                    }

                                } catch (JSONException e) {
                                    Log.d(TAG, "Error parsing JSON");
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Limits the reply to these profile fields; every key read with getString above
                // must be among them.
                parameters.putString("fields",
                        "id, first_name, last_name, email,"
                                + "gender, birthday, location");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
                System.out.println("it is cancelled");
            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println("error occured" + exception.getMessage());

            }
        });

        // The visible custom button forwards its click to the LoginButton, so the Facebook flow
        // and the callback above run as if that button had been tapped.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                facebookLoginButton.performClick();
            }
        });


        signInButton = (SignInButton) findViewById(R.id.sign_in_button);
        signInButton.setSize(0);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOutGoogle();
            }
        });

        // Google sign-in starts from the custom googlePlusButton, not from signInButton.
        googlePlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGoogleSignIn();
            }
        });

        loginText.setTypeface(boldTypeface);
        forgotPasswordText.setTypeface(boldTypeface);
        registerText.setTypeface(boldTypeface);
        submitButton.setTypeface(boldTypeface);
        submitButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        guestText.setOnClickListener(this);
        eyeIcon.setBackgroundResource(R.drawable.eye_hide);

        // The keyboard's Done action on the password field clicks the submit button. Returning
        // true consumes the action, and other actions fall through to default handling.
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitButton.performClick();
                    return true;
                } else {
                    return false;
                }
            }
        });


    }

    /**
     * Unregisters the receiver, then stops auto-management and disconnects the Google client;
     * onResume connects it again when it is not connected.
     */
    @Override
    public void onPause() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();

        googleApiClient.stopAutoManage(this);
        googleApiClient.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (registrationReceiver != null) {
            // Both actions are registered on the same receiver instance, so one unregister call in
            // onPause removes both.
            LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));
            LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("pushNotification"));
        }

        NotificationHelper.cancelAllNotifications(getApplicationContext());

        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    /**
     * Stops the Facebook trackers that onCreate started.
     */
    @Override
    protected void onDestroy() {
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
        super.onDestroy();
    }

    /**
     * Asks for a silent Google sign-in. isDone() is true when a cached result is ready at once;
     * otherwise the result is delivered to the callback later.
     */
    @Override
    public void onStart() {
        super.onStart();
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(this.googleApiClient);
        if (opr.isDone()) {
            Log.d(TAG, "Got cached sign-in");
            System.out.println("g+------");
            GoogleSignInResult result = opr.get();
        } else {
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult result) {
                }
            });
        }
    }

    /**
     * On success it copies the account's display name, email and id into the fields
     * loginWithGoogle reads, then posts the login and updates the buttons. Any exception on the
     * way is only logged. On failure or cancel only the buttons change.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        System.out.println("we are in onActivityResult" + result.isSuccess());
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            // Get account information
            try {
                googleFullName = acct.getDisplayName();
                googleEmail = acct.getEmail();
                googleId = acct.getId();
                acct.getFamilyName();
                acct.getGivenName();

                loginWithGoogle();
                toggleGoogleButtons(true);

            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

        } else {
            // Signed out, show unauthenticated UI.
            toggleGoogleButtons(false);

        }

    }

    /*-----------------------------------Facebook Login function starts here---------------------------------------*/

    private class FacebookLoginTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        /**
         * Only builds and queues the Volley request, then returns "success" at once, before the
         * server answers. The listeners below run afterwards, show the outcome and open
         * Activity_HomePage on a "success" status.
         */
        @Override
        protected String doInBackground(final String... param) {

            String login_url = ApiConfig.apiUrl;
            System.out.println("LOGIN URL: " + login_url);
            StringRequest postRequest = new StringRequest(Request.Method.POST, login_url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // response
                            System.out.println("Login facebook response :" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String commentResponse = jsonObject.getString("status");
                                // Stores the same user fields as the other login paths, but no
                                // progress dialog is involved here.
                                if (commentResponse.equals("success")) {

                                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                    String user_id = jsonObject1.getString("userId");
                                    System.out.println("userId: " + user_id);
                                    String username = jsonObject1.getString("username");
                                    System.out.println("userNameOrEmail: " + username);
                                    String first_name = jsonObject1.getString("firstname");
                                    System.out.println("firstname: " + first_name);
                                    String last_Name = jsonObject1.getString("lastname");
                                    System.out.println("lastname: " + last_Name);

                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("userId", user_id);
                                    editor.putString("userNameOrEmail", username);
                                    editor.putString("firstname", first_name);
                                    editor.putString("lastname", last_Name);
                                    editor.commit();

                                    AppConfig.defaultQty = "1";
                                    Intent in = new Intent(Activity_Login.this, Activity_HomePage.class);
                                    startActivity(in);
                                    finish();

                                } else {
                                    // Any status other than "success" ends here, and the user
                                    // stays on the login screen.
                                    Toast.makeText(Activity_Login.this, "Authentication Failed..", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // error

                            Toast.makeText(Activity_Login.this, "Error..check internet", Toast.LENGTH_LONG).show();

                        }
                    }
            ) {
                // Reads the activity's Facebook fields, which the Graph callback fills before
                // execute, plus udid and the stored token.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("action", "socialMediaLoginUser");
                    params.put("udid", udid);
                    params.put("platform", "android");
                    params.put("social_id", facebookId);
                    params.put("first_name", facebookFirstName);
                    params.put("last_name", facebookLastName);
                    params.put("email", facebookEmail);
                    params.put("type", "facebook");
                    String token = MyApplication.getDataPrefs().getString("Token", "");
                    params.put("token", token);

                    System.out.println("Login facebook param are : " + params);
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(postRequest);
            return "success";
        }

        @Override
        protected void onPostExecute(String s) {


            // s is always "success", because doInBackground returns nothing else.
            if (s.equalsIgnoreCase("success")) {

            }

        }
    }


    /**
     * Needed because onCreate passes this activity to enableAutoManage as the failure listener;
     * the empty body ignores connection failures.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
