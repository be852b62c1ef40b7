/*
 * Shows the shopping cart and keeps it in step with the shop server. onCreate binds views and
 * preferences, then does one of two things: it posts the locally stored items to the live cart
 * (intent extra FLAG_ADD_TO_CART of "1"), or it fetches the saved cart by cartId. Either reply
 * fills the price texts and the shared shippingList, and updateTotals recomputes a local subtotal
 * from the database and saves it into the stored configuration JSON. Zip, coupon, gift wrap and
 * shipping choices are kept in the "cartpref" preferences and all go through
 * updateShippingAndGift, whose parameters come from fields (requestType, shippingType, zipCode,
 * couponCode, giftOnOffFlag) that callers set before calling it. The nested CartItemAdapter lists
 * the rows and sends quantity changes and deletions as removeCartItem requests whose line id is
 * the row's list position, while ShippingModeAdapter applies the chosen shipping option.
 */
package com.velnevio.customframing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnevio.base.BaseActivity;
import com.velnevio.customframing.Crop.CropFragment;
import com.velnevio.customframing.Fragments.MatSelectionFragment;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.databinding.DrawerActivityBinding;
import com.velnevio.customframing.filter.TotalCalculator;
import com.velnevio.customframing.model.CartData;
import com.velnevio.customframing.model.PriceItem;
import com.velnevio.customframing.model.ShippingData;
import com.velnevio.customframing.model.Transform;
import com.velnevio.viewmodel.CartViewModel;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Cart_Items extends BaseActivity<DrawerActivityBinding, CartViewModel> implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so any code holding the class can reach them. initViews binds each to this
     * instance's layout, and cart, shipping and removal replies overwrite their text with the
     * server's figures, prefixed with a dollar sign.
     */
    public static TextView totalPriceText;
    public static TextView subTotalText;
    public static TextView giftWrapText;
    public static TextView shippingText;
    public static TextView salesTaxText;
    public static TextView discountText;
    /**
     * Gift wrap switch: 1 means on, and refreshGiftWrap treats any other value as off. It is
     * loaded from cartpref "giftFlag", saved back after each toggle and sent as addGiftWrapPrice
     * in every updateShippingAndGift request. Being static, it keeps its value across instances of
     * this activity within one process.
     */
    public static int giftOnOffFlag = 0;
    /**
     * The saved product configuration, parsed from configPrefs "jsonObjString" by
     * loadConfigString. cartDataJson is its "data" member and cartConfigJson is "data.config".
     * loadItemDetails replaces cartJsonObject and cartConfigJson for each bound row, and
     * updateTotals writes the local_* figures into cartDataJson and saves the whole object back.
     */
    public static JsonObject cartJsonObject;
    public static JsonObject cartDataJson;
    public static JsonObject cartConfigJson;
    /**
     * Server cart id. It is read from cartpref "cart_id", replaced by the id in an
     * addItemsToLiveCart reply and read again before a delete. It is empty on a device that has
     * never saved a cart, and fetchCartDetails then sends an empty cart_id.
     */
    String cartId;
    /**
     * Index into shippingList of the chosen option, loaded from "selected_mode_position". Only the
     * shipping and gift update falls back to 0 when it is past the end of the refreshed options.
     */
    public int selectedShippingIndex;
    /**
     * Filled from the database for the signed-in user each time the notifications entry is chosen.
     * Only whether it is empty decides whether the notification page opens.
     */
    ArrayList<PriceItem> notificationItems = new ArrayList<>();
    Toolbar toolbar;
    private Menu mMenu;
    private MenuItem logOutItem;
    /**
     * Tax input for TotalCalculator.calculateTax. It stays 0.0 until a state and city reply
     * arrives, and that reply sets it to one fixed value whatever zip was sent.
     */
    private double zipTax;
    /**
     * One list instance shared by every ShippingModeAdapter created here. Each cart reply clears
     * it and refills it from "shipping_prices", so its indexes are the ones that
     * selectedShippingIndex and "selected_mode_position" refer to.
     */
    ArrayList<ShippingData> shippingList = new ArrayList<>();
    Transform priceSummary;
    /**
     * Used here only for its roundValue method, which every rounded money figure in this activity
     * goes through.
     */
    CropFragment con = new CropFragment();
    DrawerLayout dl;
    ActionBarDrawerToggle toggle;
    TextView carttextCount;
    NavigationView navigationView;
    View headerView;
    TextView headerUserName;
    TextView headerUserEmail;
    ImageView headerProfileImage;
    ImageView imgCancel;
    private String userIdPref;
    CartItemAdapter cartAdapter;
    private String requestType;
    /**
     * latestCartItems is what loadLatestCartItem returns and is the set posted to the live cart.
     * cartItems is the full local cart, and the list, the local subtotal and the line ids of
     * server updates are all based on it. Both references are replaced, not updated in place, on
     * every reload.
     */
    ArrayList<CartData> latestCartItems;
    ArrayList<CartData> cartItems;
    /**
     * Each row's price times quantity as a string, rebuilt from scratch by every updateTotals call
     * in the same order as cartItems.
     */
    ArrayList<String> cartLineTotals = new ArrayList<String>();
    SharedPreferences matStatusPrefs;
    SharedPreferences matColorPrefs;
    private SharedPreferences myPrefs;
    private SharedPreferences cartPref;
    SharedPreferences firebasePrefs;
    SharedPreferences mainPrefs;
    String userId, zipCode = "";
    TextView cartIdText;
    EditText promoCodeETx, zipCodeET, shippingModeText;
    TextView zipCodeText, modeText;
    TextView giftText;
    TextView salesLabelText;
    TextView discountLabelText;
    TextView shippingLabelText;
    View view;
    Dialog dialog;
    LayoutInflater inflater;
    ImageView backImg;
    RecyclerView cartItemsRV;
    RecyclerView shippingRecyclerView;
    ShippingModeAdapter shippingAdapter;
    ImageView giftOnOff;
    TextView txtPromoApply, txtZipApply;
    ImageView headerImg, btnCheckout;
    NumberFormat fmt;
    LinearLayout cartDetailLayout;
    Typeface myFont;
    Typeface otherFont;
    TextView txtAbout, txtTearmsUse, txtRetPolicy, txtContact, txtHelp, txtBlog;
    ImageView imgFacebook, imgInsta, imgPinterest, imgAmazon, imgYoutube, btnRightArrow;
    EditText newsLetterET;
    FramingDatabase framingDatabase;
    ProgressDialog loadingDialog;
    private JSONArray list_cartItems;
    String udid;
    String firebaseToken;
    String updateLiveCartJsonRequest;
    /**
     * Parameters of the request whose getParams ran most recently, kept only for the sendLog
     * calls. Several request builders write it, so its value is whichever of them ran last.
     */
    String requestParams;
    String removeRequestParams;
    String couponCode;
    String selectedQuantity;
    String selectedPositionText;
    private int rowPosition;
    private int selectedItemPosition;
    /**
     * Set by the CartItemAdapter constructor from the listener passed in initCartAdapter.
     * addOrderQuantity reports each quantity reply through it, so it stays null until the adapter
     * has been created.
     */
    public PriceChangeListener priceListener;
    String shippingCost;
    /**
     * Gift wrap charge as the server sent it. It starts at "0.00", is replaced by
     * "cart_extra_price" from cart replies and is reset to "0.00" when an update reply lacks that
     * key. Every rounding of it parses the string as a float.
     */
    String giftWrapCharge = "0.00";
    double cartSum = 0.0;
    /**
     * Local shipping input for calculatePriceSummary. ShippingModeAdapter sets it while binding
     * rows, so it holds the price of the row bound last, which need not be the chosen option.
     */
    double shippingPrice = 0.0;
    /**
     * Rounded copies of the latest server total, gift wrap, shipping and discount. updateTotals
     * saves giftWrapPrice and discountRounded into the config JSON as local_wrap_price and
     * local_promocode.
     */
    double totalDisplay;
    double giftWrapPrice;
    double shippingRounded;
    double discountRounded;
    /**
     * Figures from the last removeFromCart reply. calculatePriceSummary also stores subtotalAmount
     * as the summary's subtotal, so that value is 0.0 until a removal reply has arrived.
     */
    private double subtotalAmount;
    private double shippingAmount;
    private double totalAmount;
    private double discountValue;
    String taxAmount;
    String couponAmount = "";
    String couponType = "";
    /**
     * Code of the chosen shipping option, saved as cartpref "radioPosition". It is null when
     * nothing was saved. Every request path then substitutes "1", and getParams stores that
     * default back into this field.
     */
    String shippingType = "1";
    int updatedCount;
    String jsonObjString;
    public String frameCode;
    public String frameId;
    public String frameName;
    public String openingSizes;
    public String frameWidth;
    public String lineThick;
    public String matWidth;
    public String glassId;
    String topMatColorId;
    String bottomMatColorId;
    private String hardwareId;
    public String cropX;
    public String cropY;
    public String cropWidth;
    public String cropHeight;
    int ppi;
    String glassInsideWidth;
    String glassInsideHeight;
    String finishedWidth;
    String finishedHeight;
    private String userIdValue;
    private String capturedImagePath;
    private String originalItemInfo;
    private String editEmail;
    JsonArray cutsArray;
    JsonObject cutObject;
    JsonObject glassObject;
    TextView txtCode, wrapText;
    TextView txtpricewrap;
    TextView txtzipPrice;
    TextView subTotalLabelText;
    TextView localTotalText;
    TextView txtItems;

    public Activity_Cart_Items() {
        new ArrayList<>();
        new ArrayList<>();
        new Thread();
        new ArrayList<>();
    }

    /**
     * Reads both cart lists from the local database and shows the count. Example: three stored
     * rows set AppConstants.cartCount and the drawer badge to 3 and txtItems to "3". With no rows
     * only txtItems changes, to "0", and the badge keeps its previous text. initViews calls this,
     * so the badge view from initDrawer must already exist.
     */
    private void loadCartItems() {
        FramingDatabase framingDatabase = FramingDatabase.getInstance(this);
        latestCartItems = framingDatabase.loadLatestCartItem();
        cartItems = framingDatabase.loadCartItems();
        Log.d("r cartitem= ", String.valueOf(latestCartItems));
        Log.d("r cartitem= ", String.valueOf(cartItems));
        if (cartItems.size() != 0) {
            // A chained assignment: the static cart count and the local count receive the same
            // size.
            int count = AppConstants.cartCount = cartItems.size();
            carttextCount.setText(String.valueOf(count));
        }
        txtItems.setText(String.valueOf(cartItems.size()));
    }

    /**
     * Attaches every click and editor listener of the screen. It dereferences views found by
     * initViews and initDrawer, so onCreate runs it after both. The footer links are routed to
     * this activity's onClick.
     */
    private void clicklistner() {
        imgCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dl.closeDrawer(Gravity.LEFT);
            }
        });
        // Header logo: clears the static framing session values and the config, mat status and mat
        // color preferences before opening the home page, so the next framing session starts from
        // defaults. configPrefs here is the static field that loadPreferences assigns.
        headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
            NavigationFragment.frameCode = null;
            AppConfig.promoCode = null;
            AppConfig.customText = "";
            AppConfig.couponCode = "";
            AppConstants.sessionText = "";
            AppConstants.sessionPosition = 0;
            Activity_HomePage.configPrefs.edit().clear().commit();
            matStatusPrefs.edit().clear().commit();
            matColorPrefs.edit().clear().commit();
            Intent i2 = new Intent(getApplicationContext(), Activity_HomePage.class);
            startActivity(i2);
            }
        });

        // Zip apply button. The saved shipping choice is dropped and the new zip is stored before
        // any network call, so the zip is kept even if the lookup fails. Only entries of five or
        // more characters are looked up: a four-character entry is saved but nothing is sent,
        // while a five-character one calls fetchStateAndCity, whose success reply then requests
        // new shipping prices.
        txtZipApply.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SharedPreferences.Editor editor3 = cartPref.edit();
                // Removing the key makes a later loadPreferences read index 0. The in-memory
                // selectedShippingIndex is not touched here; the update reply resets it only when
                // it is past the end of the new option list.
                editor3.remove("selected_mode_position").commit();
                zipCode = zipCodeET.getText().toString();
                SharedPreferences.Editor editor = cartPref.edit();
                editor.putString("applied_zipcode", zipCode);
                editor.commit();

                if (zipCode.length() > 4) {
                    try {
                        // hideKeyboard throws when no view has focus, and the catch keeps that
                        // from stopping the zip lookup.
                        hideKeyboard();
                    } catch (Exception e) {
                        System.out.println("Zipcode appy on keybrd hide=" + e.getMessage());
                    }
                    fetchStateAndCity(zipCode);
                }

            }
        });
        // Promo apply button. The typed code is saved even when it is empty, but a request goes
        // out only for a non-empty code. That request is tagged "Coupon", so a reply with no
        // discount can reject the code and clear the field.
        txtPromoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                couponCode = promoCodeETx.getText().toString();
                zipCode = zipCodeET.getText().toString();
                SharedPreferences.Editor editor = cartPref.edit();
                editor.putString("applied_couponcode", couponCode);
                editor.commit();


                // "zipcode" selects the updateShippingAndGiftPrice action in getParams, and the
                // default shipping type makes sure the request always carries one.
                requestType = "zipcode";
                if (shippingType == null) {
                    shippingType = "1";
                }
                if(couponCode.length()>0)
                {
                    updateShippingAndGift("Coupon");
                }
            }
        });

        btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("userId : " + userId);

                // A non-empty userId, which onResume reads again, goes straight to checkout. A
                // guest is sent to the checkout login page first.
                if (userId != null && !(userId.equalsIgnoreCase(""))) {
                    Intent i = new Intent(Activity_Cart_Items.this, Activity_Checkout_Page.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(Activity_Cart_Items.this, Activity_Checkout_Login.class);
                    startActivity(i);
                }
            }
        });

        // Gift wrap toggle. The flag flips between 0 and 1 and the new value goes out in an update
        // request. Switching on hides the gift rows until the reply arrives, and the reply shows
        // them again because the flag is then 1. The flag is saved after either branch.
        giftOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftOnOffFlag == 0)
                {
                    giftOnOff.setImageResource(R.drawable.gift_wrap_on);
                    if (shippingType == null)
                    {
                        shippingType = "1";
                    }
                    giftText.setVisibility(View.GONE);
                    giftWrapText.setVisibility(View.GONE);
                    giftOnOffFlag = 1;

                    requestType = "zipcode";
                    updateShippingAndGift("zip");

                }
                else if (giftOnOffFlag == 1)
                {
                    giftOnOff.setImageResource(R.drawable.gift_wrap_off);
                    if (shippingType == null)
                    {
                        shippingType = "1";
                    }
                    giftOnOffFlag = 0;
                    requestType = "zipcode";
                    updateShippingAndGift("zip");
                }
                SharedPreferences.Editor editor4 = cartPref.edit();
                editor4.putInt("giftFlag", giftOnOffFlag);
                editor4.commit();
            }
        });


        // onCreate makes the shipping mode field non-focusable, so a tap reaches this listener and
        // opens the option dialog instead of the keyboard.
        shippingModeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShippingDialog();
            }
        });

        // Newsletter arrow: the keyboard is closed first. isNewsEmailValid then reads the field
        // into editEmail, and that value is the one subscribed.
        btnRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (isNewsEmailValid()) {
                    subscribeNewsletter(editEmail);
                }
            }
        });
        zipCodeET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, final int actionId, KeyEvent event) {
                // Uses the text currently in the box as the zip. Returning true consumes the NEXT
                // action.
                if (actionId == EditorInfo.IME_ACTION_NEXT && zipCodeET.getText().length() > 0) {
                    // Unlike the apply button, this path neither saves the zip to cartpref nor
                    // clears the saved shipping choice. Any non-empty entry is looked up, whatever
                    // its length.
                    zipCode = zipCodeET.getText().toString();
                    try {
                        hideKeyboard();
                    } catch (Exception e) {
                        System.out.println("Zipcode appy on keybrd hide=" + e.getMessage());
                    }
                    fetchStateAndCity(zipCode);
                    return true;
                }
                return false;
            }
        });

        // These footer views share the activity's onClick, which opens the matching page chosen by
        // view id.
        txtAbout.setOnClickListener(this);
        txtHelp.setOnClickListener(this);
        txtTearmsUse.setOnClickListener(this);
        txtContact.setOnClickListener(this);
        txtRetPolicy.setOnClickListener(this);
        txtBlog.setOnClickListener(this);
        imgFacebook.setOnClickListener(this);
        imgInsta.setOnClickListener(this);
        imgPinterest.setOnClickListener(this);
        imgAmazon.setOnClickListener(this);
        imgYoutube.setOnClickListener(this);
    }
    /**
     * Builds the addItemsToLiveCart body from latestCartItems. Each item becomes one entry holding
     * its parameter set as "data", empty image fields, quantity 1 and an Android marker. The body
     * also carries the account name, udid, token, user id and cart id. Example: two latest items
     * give an "items" array of length 2. The string form is kept in updateLiveCartJsonRequest for
     * the log sent after the reply.
     */
    private JSONObject updateLiveCartJsonObject() {
        list_cartItems = new JSONArray();
        int cartItemCount = latestCartItems.size();
        JSONObject[] jsonObject = new JSONObject[cartItemCount];

        System.out.println("tmp lenght= " + jsonObject.toString());
        for (int index = 0; index < cartItemCount; index++) {
            System.out.println("tmp lenght" + cartItemCount + "to" + latestCartItems.size());
            System.out.println("tmp2 " + jsonObject[index]);
            // Each entry is created before its puts. If one put throws, that item never reaches
            // list_cartItems, and the remaining items are still added.
            jsonObject[index] = new JSONObject();
            try {
                jsonObject[index].put("data", latestCartItems.get(index).getParameterset());
                jsonObject[index].put("image1", "");
                // Every item is sent with quantity 1. The real quantities of each line follow as
                // separate requests from addItemsToLiveCart.
                jsonObject[index].put("quantity", 1);
                jsonObject[index].put("image2", "");
                jsonObject[index].put("isAndroid", "1");
                System.out.println("Image to upload url" + latestCartItems.get(index).getStrDownLoadUrl() + "data " + latestCartItems.get(index).getParameterset());
                System.out.println("Image to upload url" + latestCartItems.get(index).getParameterset());
                list_cartItems.put(jsonObject[index]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        System.out.println("temp= " + jsonObject);
        JSONObject liveCartUpdateJsonObject = new JSONObject();

        try {
            liveCartUpdateJsonObject.put("items", list_cartItems);
            liveCartUpdateJsonObject.put("AccountName", "ExampleShop  - Custom Framing - Android");
            liveCartUpdateJsonObject.put("action", "addItemsToLiveCart");
            liveCartUpdateJsonObject.put("udid", udid);
            // org.json removes a key whose value is null, so a missing stored "regId" token leaves
            // "token" out of the body.
            liveCartUpdateJsonObject.put("token", firebaseToken);
            liveCartUpdateJsonObject.put("userId", userId);
            liveCartUpdateJsonObject.put("cartId", cartId);
            System.out.println("cart id--" + cartId + " " + userId + " arraysize " + list_cartItems.length());
            System.out.println("cart id-- q " + cartId + " " + userId);
            System.out.println("jsonobject live cart" + liveCartUpdateJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("ADD TO CART API request: " + liveCartUpdateJsonObject.toString());
        updateLiveCartJsonRequest = liveCartUpdateJsonObject.toString();

        return liveCartUpdateJsonObject;

    }

    /**
     * The same reload as loadCartItems, used after changes. It replaces the cartItems reference.
     * CartItemAdapter reads the outer cartItems field rather than the list it was built with, so
     * once notified the list view follows the new data.
     */
    private void refreshCartItemCountView()
    {
        FramingDatabase framingDatabase = FramingDatabase.getInstance(this);
        latestCartItems = framingDatabase.loadLatestCartItem();
        cartItems = framingDatabase.loadCartItems();
        Log.d("r cartitem= ", String.valueOf(latestCartItems));
        Log.d("r cartitem= ", String.valueOf(cartItems));

        if (cartItems.size() != 0)
        {
            int count = cartItems.size();
            AppConstants.cartCount = count;
            carttextCount.setText(String.valueOf(count));
        }
        txtItems.setText(String.valueOf(cartItems.size()));
    }

    /**
     * Restores the saved product configuration. The string "null" is the default meaning nothing
     * is saved, and then cartJsonObject and its parts stay unset. For crop size, frame width,
     * frame name and code, and line thickness, a non-empty value already held by this activity is
     * written into the JSON; otherwise the JSON fills the field. The merged object is then saved
     * back to configPrefs.
     */
    private void loadConfigString() {
        jsonObjString = Activity_HomePage.configPrefs.getString("jsonObjString", "null");
        System.out.println("Activity_Cart_Items jsonObjString: " + jsonObjString);
        if (!jsonObjString.equalsIgnoreCase("null")) {
            cartJsonObject = new JsonParser().parse(jsonObjString).getAsJsonObject();
            String.valueOf(cartJsonObject.get("status"));
            String.valueOf(cartJsonObject.get("message"));
            cartDataJson = cartJsonObject.getAsJsonObject("data");
            try {
                String.valueOf(cartDataJson.get("SSID"));
                userIdValue = String.valueOf(cartDataJson.get("USERID"));
                System.out.println("USERID: " + userIdValue);
                cartConfigJson = cartDataJson.getAsJsonObject("config");
                cutsArray = cartConfigJson.getAsJsonArray("cuts");
                cutObject = (JsonObject) cutsArray.get(0);
                glassObject = cartConfigJson.getAsJsonObject("glass");
                glassObject.get("insidewidth").getAsString();
                glassObject.get("insideheight").getAsString();
                // On a fresh activity the crop fields are null, so the JSON supplies them. Only
                // values set on this instance beforehand would replace the saved cut's size.
                if (cropWidth != null && !cropWidth.equalsIgnoreCase("") && cropHeight != null && !cropHeight.equalsIgnoreCase("")) {
                    cutObject.addProperty("w", cropWidth);
                    cutObject.addProperty("h", cropHeight);
                } else {
                    cropWidth = cutObject.get("w").getAsString();
                    cropHeight = cutObject.get("h").getAsString();
                }
                cropX = cutObject.get("x").getAsString();
                cropY = cutObject.get("y").getAsString();
                // The saved image path is taken unless capturedImagePath currently holds the empty
                // string or the cut's image is JSON null.
                if ((capturedImagePath == null || !capturedImagePath.equalsIgnoreCase("")) && !cutObject.get("image").isJsonNull()) {
                    capturedImagePath = cutObject.get("image").getAsString();
                }
                Integer.parseInt(String.valueOf(cartConfigJson.get("ppi")));
                if (frameWidth != null && !frameWidth.equalsIgnoreCase("")) {
                    cartConfigJson.addProperty("frameWidth", frameWidth);
                    Double.parseDouble(frameWidth);
                } else {
                    frameWidth = cartConfigJson.get("frameWidth").getAsString();
                }
                if (frameName != null) {
                    cartConfigJson.addProperty("frame_name", frameName);
                } else {
                    frameName = cartConfigJson.get("frame_name").getAsString();
                }
                if (frameCode != null && frameId != null) {
                    cartConfigJson.addProperty("frame_code", frameCode);
                    cartConfigJson.addProperty("frame_id", frameId);
                } else {
                    frameCode = cartConfigJson.get("frame_code").getAsString();
                    System.out.println("Navigation frame_code:" + frameCode);
                    frameId = cartConfigJson.get("frame_id").getAsString();
                    System.out.println("frame_id navigation:" + frameId);
                }
                matWidth = cartConfigJson.get("mat_width").getAsString();
                String matCode = cartConfigJson.get("matcode").getAsString();
                System.out.println("mat_width:" + matWidth);
                System.out.println("matcode:" + matCode);
                if (lineThick != null && !lineThick.equalsIgnoreCase("")) {
                    cartConfigJson.addProperty("linethick", lineThick);
                } else {
                    lineThick = cartConfigJson.get("linethick").getAsString();
                    System.out.println("linethick:" + lineThick);
                }
                glassId = cartConfigJson.get("glass_id").getAsString();
                hardwareId = cartConfigJson.get("hardware_id").getAsString();
                System.out.println("r Navigation hardware_id: " + hardwareId);
                // Serialising the merged object and saving it keeps configPrefs in step with the
                // values written above. apply writes to disk in the background, and the in-memory
                // preferences already return the new string when it is read back.
                jsonObjString = cartJsonObject.toString();
                SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
                editor.putString("jsonObjString", jsonObjString);
                editor.apply();
                jsonObjString = Activity_HomePage.configPrefs.getString("jsonObjString", "");
            } catch (com.google.gson.JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the soft keyboard of the focused view. getCurrentFocus returns null when nothing has
     * focus and the call then throws, which is why callers wrap it in try.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Binds the cart screen's views and then loads the cart counts. It must run after initDrawer,
     * which provides the badge view that loadCartItems writes.
     */
    private void initViews() {
        cartDetailLayout = (LinearLayout) findViewById(R.id.llCartDetailInfoContainer);
        cartIdText = (TextView) findViewById(R.id.cartId);
        txtPromoApply = (TextView) findViewById(R.id.txtPromoApply);
        txtZipApply = (TextView) findViewById(R.id.txtZipApply);
        headerImg = (ImageView) findViewById(R.id.headerImg);
        cartItemsRV = (RecyclerView) findViewById(R.id.rvCartItemsList);
        cartItemsRV.setNestedScrollingEnabled(false);
        btnCheckout = (ImageView) findViewById(R.id.imgCheckout);
        totalPriceText = (TextView) findViewById(R.id.txtTotalPrice);
        subTotalText = (TextView) findViewById(R.id.txtSubTotal);
        giftWrapText = (TextView) findViewById(R.id.txtGiftWrap);
        shippingText = (TextView) findViewById(R.id.txtShipping);
        salesTaxText = (TextView) findViewById(R.id.txtSalesTax);
        discountText = (TextView) findViewById(R.id.txtDiscount);
        localTotalText = (TextView) findViewById(R.id.txtlocal_total);
        txtItems = (TextView) findViewById(R.id.txtItems);
        promoCodeETx = (EditText) findViewById(R.id.etPromoCode);
        zipCodeET = (EditText) findViewById(R.id.etZipCode);
        txtAbout = (TextView) findViewById(R.id.txtAboutUs);
        txtTearmsUse = (TextView) findViewById(R.id.txtTermOfUse);
        txtRetPolicy = (TextView) findViewById(R.id.txtRetrnPolicy);
        txtContact = (TextView) findViewById(R.id.txtContactUs);
        txtHelp = (TextView) findViewById(R.id.txtHelpCenter);
        txtBlog = (TextView) findViewById(R.id.txtMobNo);
        newsLetterET = (EditText) findViewById(R.id.etNewsEmail);
        imgFacebook = (ImageView) findViewById(R.id.ivFacebookFooter);
        imgInsta = (ImageView) findViewById(R.id.ivInstaFooter);
        imgPinterest = (ImageView) findViewById(R.id.ivPinterestFooter);
        imgAmazon = (ImageView) findViewById(R.id.ivAmazonFooter);
        imgYoutube = (ImageView) findViewById(R.id.ivYoutubeFooter);
        btnRightArrow = (ImageView) findViewById(R.id.news_arrow);
        txtCode = (TextView) findViewById(R.id.txtCode);
        modeText = (TextView) findViewById(R.id.txtMode);
        zipCodeText = (TextView) findViewById(R.id.txtZipCode);
        wrapText = (TextView) findViewById(R.id.wrap);
        txtpricewrap = (TextView) findViewById(R.id.txtpricewrap);
        subTotalLabelText = (TextView) findViewById(R.id.txtSubT);
        giftText = (TextView) findViewById(R.id.txtgift);
        shippingLabelText = (TextView) findViewById(R.id.txtshipp);
        salesLabelText = (TextView) findViewById(R.id.txtsales);
        discountLabelText = (TextView) findViewById(R.id.txtdis);
        txtzipPrice = (TextView) findViewById(R.id.zipCity);
        shippingModeText = (EditText) findViewById(R.id.etShippingMode);
        giftOnOff = (ImageView) findViewById(R.id.imgGiftYes);
        // The list view is looked up again here to attach the vertical layout manager the adapter
        // needs; initCartAdapter sets the adapter later.
        cartItemsRV = (RecyclerView) findViewById(R.id.rvCartItemsList);
        cartItemsRV.setLayoutManager(new LinearLayoutManager(this));
        cartItemsRV.setNestedScrollingEnabled(false);
        loadCartItems();
    }

    /**
     * Connects the toolbar toggle and the navigation menu and finds the header views.
     * loadPreferences later fills logOutItem and the header texts according to whether a user is
     * signed in.
     */
    private void initDrawer() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        dl = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this,
                dl, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        dl.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        mMenu = navigationView.getMenu();
        logOutItem = mMenu.findItem(R.id.nav_log_out);
        ViewCompat.setNestedScrollingEnabled(navigationView.getChildAt(0), false);
        headerView = navigationView.getHeaderView(0);

        carttextCount = (TextView) headerView.findViewById(R.id.Items);
        headerUserName = (TextView) headerView.findViewById(R.id.tvUserName);
        headerUserEmail = (TextView) headerView.findViewById(R.id.tvUserEmail);
        headerProfileImage = (ImageView) headerView.findViewById(R.id.ivProfileImage);
        imgCancel = (ImageView) headerView.findViewById(R.id.imageCancel);
    }

    /**
     * Creates shared helpers: the loading dialog used by addItemsToLiveCart and fetchCartDetails,
     * the two-decimal number format, and the two fonts that applyFonts uses. It must run before
     * any request starts.
     */
    private void init() {
        Context context = getApplicationContext();
        loadingDialog = new ProgressDialog(this);

        // A VmPolicy built with no detections replaces any earlier one, so after this no VM policy
        // violation is reported for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        // Always two decimals in the default locale: 5 becomes "5.00" and 1234.5 becomes
        // "1,234.50" where the locale groups with commas. It formats the coupon discount in
        // fetchCartDetails.
        fmt = NumberFormat.getNumberInstance();
        fmt.setMinimumFractionDigits(2);
        fmt.setMaximumFractionDigits(2);

        myFont = Typeface.createFromAsset(getAssets(), "fonts/productsansregular.ttf");
        otherFont = Typeface.createFromAsset(getAssets(), "fonts/productsansbold.ttf");
    }

    /**
     * Opens the preference files and restores zip, coupon, gift flag, shipping choice, user, cart
     * id and device ids. It then sets up the drawer header for a guest or a signed-in user. It
     * writes into zipCodeET, promoCodeETx and the header views, so initViews and initDrawer must
     * run first.
     */
    private void loadPreferences() {
        matStatusPrefs = getSharedPreferences("MAT_STATUS", Context.MODE_PRIVATE);
        matColorPrefs = getSharedPreferences("mat_color_selection_pos", Context.MODE_PRIVATE);

        myPrefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        cartPref = getSharedPreferences("cartpref", Context.MODE_PRIVATE);

        firebasePrefs = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);

        // Assigns the static configPrefs that the header logo, updateTotals, loadItemDetails and
        // the home navigation all use.
        Activity_HomePage.configPrefs = getSharedPreferences("CONFIGSTRING", Context.MODE_PRIVATE);
        myPrefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // A zip is always stored. When none is saved, a fixed default is written, so later update
        // requests always carry a zip.
        if (cartPref.contains("applied_zipcode")) {
            zipCode = cartPref.getString("applied_zipcode", "");
            zipCodeET.setText(zipCode);
        } else {
            zipCode = "12345";
            zipCodeET.setText("12345");
            SharedPreferences.Editor editor = cartPref.edit();
            editor.putString("applied_zipcode", zipCode);
            editor.commit();
        }

        if (cartPref.contains("applied_couponcode"))
        {
            couponCode = cartPref.getString("applied_couponcode", "");
            System.out.println("couponcode: " + couponCode);
            promoCodeETx.setText(couponCode);
        }
        if (cartPref.contains("giftFlag")) {
            giftOnOffFlag = cartPref.getInt("giftFlag", 0);
        }

        // Defaults to 0 when nothing is saved. It is used as an index into shippingList when a
        // cart reply arrives.
        selectedShippingIndex = cartPref.getInt("selected_mode_position", 0);
        System.out.println("lastCheckedPosition val: " + selectedShippingIndex);
        shippingType = cartPref.getString("radioPosition", null);


        userId = myPrefs.getString("userId", "");
        System.out.println("USER_ID: " + userId);

        cartId = cartPref.getString("cart_id", "");
        System.out.println("shared cart id : " + cartId);


        udid = myPrefs.getString("udid", "");
        firebaseToken = firebasePrefs.getString("regId", null);


        // Guest: the header offers sign-in, the profile image is fetched with user_id=0 and the
        // logout menu entry becomes SIGN IN.
        if (userId.equalsIgnoreCase("")) {
            headerUserName.setText("Welcome Guest");
            headerUserEmail.setText("Sign In");
            headerUserEmail.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    startActivity(new Intent(Activity_Cart_Items.this,Activity_Login.class));
                }
            });

            headerProfileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RequestCreator requestCreator = Picasso.get().load(ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php?user_id=0&size=profile&action=profilepic"));
            requestCreator.resize(100, 100);
            requestCreator.into(headerProfileImage);

            logOutItem.setTitle("SIGN IN");
            logOutItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    Intent i = new Intent(Activity_Cart_Items.this, Activity_Login.class);
                    startActivity(i);
                    // Returning false does not consume the click, so the navigation view still
                    // handles the item as well.
                    return false;
                }
            });
        } else {
            String userNamePref = myPrefs.getString("firstname", "");
            String userLastNamePref = myPrefs.getString("lastname", "");
            String userEmailPref = myPrefs.getString("userNameOrEmail", "");
            headerUserName.setText(userNamePref + " " + userLastNamePref);
            headerUserEmail.setText(userEmailPref);

            String url = ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php?user_id=") + userId + "&size=profile&action=profilepic";
            headerProfileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RequestCreator requestCreator = Picasso.get().load(url);
            requestCreator.resize(100, 100);
            requestCreator.into(headerProfileImage);

            logOutItem.setTitle("SIGN OUT");
            logOutItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                // Sign out empties the local cart and both cartpref and mypref. It then starts the
                // intro page in a new task with the old task cleared, so back cannot return to
                // this cart.
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    FramingDatabase database = FramingDatabase.getInstance(Activity_Cart_Items.this);
                    database.clearCart();
                    AppConstants.cartCount = 0;

                    cartPref.edit().clear().apply();
                    myPrefs.edit().clear().commit();

                    Intent i = new Intent(Activity_Cart_Items.this, Activity_Intro_Page.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    return false;
                }
            });
        }

    }

    /**
     * Builds the shipping option dialog once. Each cart reply gives its recycler view a new
     * ShippingModeAdapter over the same shippingList, and showShippingDialog only displays the
     * dialog.
     */
    private void initShippingDialog() {
        dialog = new Dialog(this);

        inflater = getLayoutInflater();
        view = inflater.inflate(R.layout.shipping_mode_dialog, null);

        backImg = view.findViewById(R.id.imgBack);
        shippingRecyclerView = view.findViewById(R.id.recShippingMode);
        shippingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shippingRecyclerView.setNestedScrollingEnabled(false);
        shippingAdapter = new ShippingModeAdapter(shippingList, this);
        shippingRecyclerView.setAdapter(shippingAdapter);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The listener given here has an empty body, so prices reported through priceListener change
     * nothing on screen. The displayed totals come from updateTotals and from the replies to
     * refreshGiftWrap's request.
     */
    private void initCartAdapter() {
        cartAdapter = new CartItemAdapter(this, cartItems, new PriceChangeListener() {
            @Override
            public void onPriceChanged(double subTotal, double shippingPrice, String salesTax, double discount, double totalPrice) {

            }
        });
        cartItemsRV.setAdapter(cartAdapter);
    }

    /**
     * Bold for the headings and the cart id, regular for the prices and labels. Both fonts are
     * loaded in init, which runs first.
     */
    private void applyFonts() {
        cartIdText.setTypeface(otherFont);
        txtCode.setTypeface(otherFont);
        modeText.setTypeface(otherFont);
        zipCodeText.setTypeface(otherFont);
        wrapText.setTypeface(otherFont);
        txtpricewrap.setTypeface(myFont);
        subTotalLabelText.setTypeface(myFont);
        subTotalText.setTypeface(myFont);
        giftText.setTypeface(myFont);
        giftWrapText.setTypeface(myFont);
        shippingLabelText.setTypeface(myFont);
        shippingText.setTypeface(myFont);
        salesLabelText.setTypeface(myFont);
        totalPriceText.setTypeface(myFont);
        discountLabelText.setTypeface(myFont);
        discountText.setTypeface(myFont);
        salesTaxText.setTypeface(myFont);
        txtzipPrice.setTypeface(myFont);

    }

    /**
     * Computes a local price summary with TotalCalculator. Subtotal and gift wrap come from
     * cartItems, the discount from couponAmount and couponType, and the tax from those plus
     * shippingPrice and zipTax. The results go into a reused Transform whose fields carry money
     * here: offsetX is shipping, rotation the discount, offsetY subtotalAmount, scaleY tax,
     * opacity gift wrap, plus the total. offsetY takes the last removal reply's subtotal, not the
     * subtotal computed here.
     */
    private Transform calculatePriceSummary() {
        double subTotal = TotalCalculator.Companion.calculateSubtotal(cartItems);
        double giftWrap = TotalCalculator.Companion.calculateGiftWrapCost(cartItems);
        double discount = TotalCalculator.Companion.calculateDiscount(subTotal,couponAmount,couponType);
        // The fourth argument is fixed at 0.0 here and in calculateTotal. The tax rate comes from
        // zipTax, which stays 0.0 until a zip lookup reply arrives.
        double localTax = TotalCalculator.Companion.calculateTax(TotalCalculator.Companion.calculateSubtotal(cartItems), shippingPrice, 0.0, giftWrap, discount, zipTax);
        if (priceSummary == null)
        {
            priceSummary = new Transform();
        }
        priceSummary.setOffsetX(shippingPrice);
        priceSummary.setRotation(discount);
        priceSummary.setOffsetY(subtotalAmount);

        priceSummary.setScaleY(localTax);

        priceSummary.setOpacity(giftWrap);

        priceSummary.setTotal(TotalCalculator.Companion.calculateTotal(
                subTotal,
                discount,
                shippingPrice,
                localTax,
                0.0,
                giftWrap
        ));
        return priceSummary;
    }

    /**
     * Sends the latest local items to the server's live cart and takes the reply as the cart's
     * state. The returned cartId is shown and saved, prices and shipping options fill the screen,
     * and updateTotals recomputes the local subtotal. The quantity updates for the lines are
     * queued right after the add request, not after its reply.
     */
    private void addItemsToLiveCart() {

        System.out.println("call add cart item");
        loadingDialog.setMessage("Loading..");
        loadingDialog.show();
        // updateLiveCartJsonObject runs while the request is built, so the body holds
        // latestCartItems as they were last loaded.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index_demo_2.php"), updateLiveCartJsonObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                System.out.println("ADD TO CART API RESPONSE: " + response.toString());
                String status;
                try {
                    status = response.getString("status");
                    loadingDialog.dismiss();
                    // Re-enables the cart controls that onCreate disabled. The error listener does
                    // the same, so the screen is usable after either outcome.
                    setChildrenEnabled(true, cartDetailLayout);
                    JSONObject jsonObjectData = response.getJSONObject("data");

                    System.out.println("jsonObjectData response: " + jsonObjectData.toString());

                    cartId = String.valueOf(jsonObjectData.getInt("cartId"));
                    System.out.println("cart_id= " + cartId);

                    cartIdText.setText("Shopping Cart # " + cartId);
                    System.out.println("jsonObjectData cartId: " + cartId);

                    // A later launch without the add flag reads this id and fetches the cart by
                    // it.
                    SharedPreferences.Editor yourPrefs = cartPref.edit();
                    yourPrefs.putString("cart_id", cartId);
                    yourPrefs.apply();

                    JSONObject jsonObjectOrderDetails = jsonObjectData.getJSONObject("orderDetails");

                    jsonObjectOrderDetails.getString("shippingTypeIndex");


                    String subtotal = jsonObjectOrderDetails.getString("subtotal");
                    System.out.println("subtotal of items: " + subtotal);
                    subTotalText.setText("$" + subtotal);

                    String shipping_cost = jsonObjectOrderDetails.getString("shipping_cost");
                    System.out.println("shiping cost  1441" + shipping_cost);
                    shippingCost = shipping_cost;

                    shippingText.setText("$" + shipping_cost);

                    String taxAmount = jsonObjectOrderDetails.getString("tax");
                    salesTaxText.setText("$" + String.format("%.2f",Double.parseDouble(taxAmount)));
                    jsonObjectOrderDetails.getString("shipping_type");

                    final String total = jsonObjectOrderDetails.getString("total");
                    System.out.println("total direct: " + total);
                    totalPriceText.setText("Total: $" + String.format("%.2f",Double.parseDouble(total)));

                    // When a deduction is present, its figures are only logged and the discount
                    // text keeps its value. Without one the discount is shown as zero.
                    if (jsonObjectOrderDetails.has("deduction"))
                    {
                        String discountCouponCode = jsonObjectOrderDetails.getJSONObject("deduction").getJSONObject("coupon").getString("code");
                        double t = Double.parseDouble(total);
                        double s = Double.parseDouble(subtotal);
                        double sh = Double.parseDouble(shipping_cost);

                        System.out.println("Coupon Code: " + t + " / " + s + " /" + sh);
                        System.out.println("Coupon Code: " + discountCouponCode + " Discount Amount discountAmt " + Double.parseDouble(taxAmount) + " / " + Double.parseDouble(giftWrapCharge));
                    }

                    else
                    {
                        discountText.setText("$0.0");
                    }

                    // The shared list is cleared and refilled in server order, and a new adapter
                    // is attached so the dialog lists the new options.
                    shippingList.clear();
                    JSONArray shippingArray = jsonObjectOrderDetails.getJSONArray("shipping_prices");
                    System.out.println("shippingArrayList codes: " + shippingArray.toString());
                    for (int i = 0; i < shippingArray.length(); i++) {
                        shippingList.add(parseShippingOption(shippingArray.getJSONObject(i)));
                        System.out.println("shippingArrayList codes value: " + shippingList.get(i).getCode());
                    }
                    shippingAdapter = new ShippingModeAdapter(shippingList, Activity_Cart_Items.this);
                    shippingRecyclerView.setAdapter(shippingAdapter);
                    shippingAdapter.notifyDataSetChanged();

                    String selName = shippingList.get(selectedShippingIndex).getName();
                    shippingModeText.setText(selName + "");

                    MyApplication.getDataManager().sendLog("Android", userIdPref, "addItemsToLiveCart",
                            updateLiveCartJsonRequest, response.toString());

                    updateTotals();
                    // An edited row came back as a new line: the shop's cart drops the old one, and
                    // that reply sends zip, coupon and gift wrap again. Otherwise they go now that
                    // the cart id is known.
                    if ("item_edit".equals(getIntent().getStringExtra("edit_flag"))) {
                        getIntent().removeExtra("edit_flag");
                        // item_position is the adapter position that the edit click saved, and it
                        // is passed as the server line id to remove.
                        removeFromCart(cartId, cartPref.getInt("item_position", 0), Activity_Cart_Items.this);
                    } else {
                        refreshGiftWrap();
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();
                loadingDialog.dismiss();
                setChildrenEnabled(true, cartDetailLayout);
            }
        });
        // A 5-second timeout with one retry. With a backoff multiplier of 1.0, Volley raises the
        // timeout for the retry to 10 seconds.
        int socketTimeout = 5000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "get_search_array");

        // Send each line's quantity to the server on its own worker thread. After an edit the
        // local rows no longer stand at the shop's line numbers, and the quantities there stay.
        for (int i = 0; i < cartItems.size() && !"item_edit".equals(getIntent().getStringExtra("edit_flag")); i++)
        {
            // Line ids are list indexes. With three local rows the server receives lineid "0", "1"
            // and "2", each with that row's stored quantity.
            String posQuantity = String.valueOf(i);
            String qty = cartItems.get(i).getQuantity();
            // These requests go to the application queue, like the add request above. Nothing
            // orders them after the add response.
            ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(cartItems.size());
            newFixedThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    updateQuantityPosition(posQuantity, qty);
                }
            });
            newFixedThreadPool.shutdown();
        }

    }

    @Override
    protected Class<CartViewModel> getViewModelClass() {
        return CartViewModel.class;
    }

    /**
     * Sets the gift wrap controls from giftOnOffFlag and sends an updateShippingAndGiftPrice
     * request with the current zip, coupon and shipping type, then saves the flag. The add,
     * removal and quantity reply paths end here, so each of those changes is followed by a fresh
     * server price update whose reply fills the totals.
     */
    public void refreshGiftWrap()
    {
        if (giftOnOffFlag == 1) {
            System.out.println("-----250---giftonoff" + giftOnOffFlag);
            giftOnOff.setImageResource(R.drawable.gift_wrap_on);
            giftText.setVisibility(View.VISIBLE);
            giftWrapText.setVisibility(View.VISIBLE);
            if (shippingType == null) {
                shippingType = "1";
            }
            requestType = "zipcode";

            updateShippingAndGift("zip");
        } else {
            giftText.setVisibility(View.GONE);
            giftWrapText.setVisibility(View.GONE);
            giftOnOff.setImageResource(R.drawable.gift_wrap_off);
            // Any flag value other than 1 is set to 0 before it is sent and saved.
            giftOnOffFlag = 0;
            requestType = "zipcode";
            updateShippingAndGift("zip");
        }

        SharedPreferences.Editor editor4 = cartPref.edit();
        editor4.putInt("giftFlag", giftOnOffFlag);
        editor4.apply();
    }

    /**
     * As a side effect, reads the newsletter field into editEmail, which the arrow's click then
     * subscribes. An entry that ApiConfig.isEmpty reports as empty, or that fails the platform
     * email pattern, gives false and a toast.
     */
    public boolean isNewsEmailValid() {
        editEmail = newsLetterET.getText().toString();
        boolean ok = true;
        if (ApiConfig.getInstance().isEmpty(editEmail) || !Patterns.EMAIL_ADDRESS.matcher(editEmail).matches()) {
            ok = false;
            Toast.makeText(Activity_Cart_Items.this, "Please Enter Valid Email ID..", Toast.LENGTH_SHORT).show();
        }
        return ok;
    }

    /**
     * Recomputes the local subtotal from a fresh database read and saves the local figures into
     * the configuration. Example: rows at "24.50" x "2" and "10.00" x "1" give 49.0 + 10.0 = 59.0.
     * That is rounded by roundValue and shown as "$59.0", since the double is concatenated rather
     * than formatted. cartDataJson and cartJsonObject must already be set, which loadConfigString
     * or loadItemDetails does.
     */
    public void updateTotals() {
        refreshCartItemCountView();
        cartLineTotals.clear();
        cartSum = 0;
        for (int i = 0; cartItems.size() > i; i++) {
            System.out.println("r Cart sum add= " + cartItems.get(i).getPrice() + "  " + cartItems.get(i).getQuantity());

            double resultCart = Float.parseFloat(cartItems.get(i).getPrice()) * Float.parseFloat(cartItems.get(i).getQuantity());
            cartLineTotals.add(resultCart + "");
            int unitCount = 0;
            if (giftOnOffFlag == 1) {
                unitCount = Integer.parseInt(cartItems.get(i).getQuantity());
            }

            cartSum = cartSum + resultCart;

        }

        System.out.println("r loc_giftwrap= " + giftWrapPrice + "= " + shippingRounded);
        cartSum = con.roundValue(cartSum);
        // The text shows the local sum. A reply handler may later overwrite it with the server's
        // subtotal, as removeFromCart's delayed block does.
        subTotalText.setText("$" + cartSum);

        System.out.println("j data= " + cartDataJson);
        System.out.println("j config= " + cartConfigJson);

        // The figures of the last cart reply, which the confirmation and receipt pages show again.
        cartDataJson.addProperty("local_sub_total", cartSum);
        cartDataJson.addProperty("local_wrap_price", giftWrapPrice);
        cartDataJson.addProperty("local_promocode", discountRounded);
        cartJsonObject.add("data", cartDataJson);
        jsonObjString = cartJsonObject.toString();
        SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
        editor.putString("jsonObjString", jsonObjString);
        editor.apply();
        editor.commit();

        System.out.println("j jsonObjString= " + jsonObjString);

        // The local total is written but hidden, so it only stores a value on screen.
        localTotalText.setText("" + cartSum);
        localTotalText.setVisibility(View.GONE);
    }

    /**
     * Not cancelable, so back and outside taps leave it open. It closes through its back image or
     * when an option is chosen.
     */
    public void showShippingDialog() {
        dialog.show();
        dialog.setCancelable(false);
    }
    /**
     * super runs first and finishes the activity, and the static session values are cleared after
     * it. The home page is opened here only when the static configPrefs is null.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        NavigationFragment.frameCode = null;
        AppConfig.promoCode = null;
        NavigationFragment.finishSize = null;
        NavigationFragment.topMatColorName = null;
        NavigationFragment.bottomMatColorName = null;
        AppConfig.customText = "";
        AppConfig.couponCode = "";
        AppConstants.sessionText = "";
        AppConstants.sessionPosition = 0;
        if (Activity_HomePage.configPrefs == null)
        {
            Intent i2 = new Intent(getApplicationContext(), Activity_HomePage.class);
            startActivity(i2);
        }
    }

    /**
     * Routes footer and menu clicks by view id, and each link opens an external page with
     * ACTION_VIEW. The profile case checks three mypref keys to choose between the logout page and
     * the login page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCartItemsMenu:
                Toast.makeText(this, "You are already on cart page..", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ivProfileMenu:
                if (myPrefs.contains("userName") && myPrefs.contains("userLastName") && myPrefs.contains("userEmail")) {
                    Intent intent = new Intent(Activity_Cart_Items.this, Activity_Logout.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Activity_Cart_Items.this, Activity_Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.txtAboutUs:
                Intent About = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/about_us")));
                startActivity(About);
                break;

            case R.id.ivFacebookFooter:
                Intent F = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleShop/"));
                startActivity(F);
                break;
            case R.id.ivInstaFooter:

                Intent I = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/exampleshop/?hl=en"));
                startActivity(I);
                break;
            case R.id.ivPinterestFooter:

                Intent P = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pinterest.com/exampleshop/"));
                startActivity(P);
                break;
            case R.id.ivAmazonFooter:

                Intent A = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/s?ie=UTF8&field-brandtextbin=ExampleShop&page=1&rh=n%3A1055398"));
                startActivity(A);
                break;

            case R.id.ivYoutubeFooter:
                Intent Y = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC_EXAMPLE_CHANNEL_1"));
                startActivity(Y);
                break;

            case R.id.txtHelpCenter:
                Intent Help = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/faq")));
                startActivity(Help);

                break;

            case R.id.txtTermOfUse:
                Intent T = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/terms_of_use")));
                startActivity(T);

                break;

            case R.id.txtRetrnPolicy:
                Intent Retrnpolicy = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/return")));
                startActivity(Retrnpolicy);

                break;

            case R.id.txtContactUs:
                Intent Contact = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/contact_us")));
                startActivity(Contact);

                break;

            case R.id.txtMobNo:
                Intent Mob = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/blog/")));
                startActivity(Mob);

                break;
        }

    }

    /**
     * Setup order matters. init creates the loading dialog, initDrawer provides the badge that
     * initViews writes, initShippingDialog creates the recycler view that replies fill, and
     * clicklistner needs all the views. loadConfigString reads Activity_HomePage.configPrefs
     * before loadPreferences assigns it here, so it uses whatever value that static field already
     * holds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initDrawer();
        initViews();
        initShippingDialog();
        applyFonts();
        clicklistner();
        loadConfigString();
        loadPreferences();
        refreshCartItemCountView();

        viewModel.loadCart("getCartDetails", "144073968");
        viewModel.getCart().observe(this, cart -> {
        });

        mainPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        myPrefs = getSharedPreferences("mypref", MODE_PRIVATE);
        userIdPref = myPrefs.getString("userId", "");

        // Every control under the cart detail layout stays disabled until a reply handler calls
        // setChildrenEnabled(true). The recursive call also reaches nested groups that the direct
        // loop does not.
        for (int i = 0; i < cartDetailLayout.getChildCount(); i++) {
            cartDetailLayout.getChildAt(i).setEnabled(false);
        }
        setChildrenEnabled(false, cartDetailLayout);
        // Created after mainPrefs is opened, because binding a row reads it for the shipping days
        // text.
        initCartAdapter();
        String addTocartFlag = this.getIntent().getStringExtra("FLAG_ADD_TO_CART");
        myPrefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The same zip restore as in loadPreferences: when no zip is saved, the fixed default is
        // stored again.
        if (cartPref.contains("applied_zipcode")) {
            zipCode = cartPref.getString("applied_zipcode", "");
            zipCodeET.setText(zipCode);
        } else
        {

            zipCode = "12345";
            zipCodeET.setText("12345");
            SharedPreferences.Editor editor = cartPref.edit();
            editor.putString("applied_zipcode", zipCode);
            editor.commit();
        }

        // An intent extra "FLAG_ADD_TO_CART" equal to "1", in any case, pushes the local items to
        // the live cart; otherwise the cart is fetched by the saved cartId.
        if (addTocartFlag != null && addTocartFlag.equalsIgnoreCase("1")) {

            System.out.println("Cart items in Live Cart");
            addItemsToLiveCart();

        } else {
            System.out.println("call add cart item 2 else");
            fetchCartDetails(cartId);

        }

        // Sends a shipping and gift update at once with the saved cartId, so it runs alongside the
        // add or fetch request. It also sets requestType, which later getParams calls read.
        refreshGiftWrap();

        shippingModeText.setFocusable(false);
    }
    /**
     * userId is read again on every resume, so the checkout button sees a login completed on
     * another page.
     */
    @Override
    protected void onResume() {
        super.onResume();

        myPrefs = getSharedPreferences("mypref", MODE_PRIVATE);
        userId = myPrefs.getString("userId", "");
        System.out.println("USER_ID 2=: " + userId);
    }

    /**
     * Posts the email as a form field under the action newsLetterSuscription, with a 30-second
     * timeout. The dialog is dismissed whatever the outcome; only a "success" status clears the
     * field and shows a confirmation.
     */
    private void subscribeNewsletter(final String editEmail) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing..");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.POST, ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("success")) {
                        progressDialog.dismiss();
                        newsLetterET.setText("");
                        Toast.makeText(Activity_Cart_Items.this, "You have Successfully subscribe to news letter", Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                System.out.println("his error is : " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "newsLetterSuscription");
                params.put("username", editEmail);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(stringRequest, "get_search_array");
    }

    /**
     * Loads the server cart by id and shows its figures, gift wrap, coupon and shipping options,
     * then calls updateTotals. A deduction in the reply also triggers updateShippingAndGift tagged
     * "Coupan". That tag does not equal "Coupon", so this request never clears the coupon field as
     * invalid.
     */
    private void fetchCartDetails(final String cartId) {
        System.out.println("CART ID: " + cartId);
        loadingDialog.setMessage("Loading..");
        loadingDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConfig.baseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("data= " + userIdPref + " / " + requestParams + "/ " + response + "/ " + userIdValue);

                System.out.println("Get Cart Details Api Response: " + response);
                try {
                    // The dialog is dismissed before parsing, so a malformed reply still closes
                    // it, but the controls then stay disabled because the enable call comes after
                    // the parse.
                    loadingDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);

                    setChildrenEnabled(true, cartDetailLayout);

                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    String cart_id = jsonObjectData.getString("cart_id");
                    double subtotal = jsonObjectData.getDouble("subtotal");
                    subTotalText.setText("$" + subtotal);
                    cartIdText.setText("Shopping Cart # " + cart_id);

                    double shipping_cost = jsonObjectData.getDouble("shipping_cost");
                    System.out.println("shipping_cost cart detail: " + shipping_cost);
                    shippingCost = shipping_cost+"";
                    shippingText.setText("$" + shipping_cost);

                    String tax_amount = jsonObjectData.getString("tax");
                    salesTaxText.setText("$" + String.format("%.2f",Double.parseDouble(tax_amount)));

                    final double total = jsonObjectData.getDouble("total");
                    System.out.println(" total click: " + total);

                    totalPriceText.setText("Total: $" + String.format("%.2f",total));

                    // The gift wrap price is updated only when the reply has cart_extra_price.
                    // Otherwise the previous charge stays, and giftWrapPrice is later rounded from
                    // it.
                    if (jsonObjectData.has("cart_extra_price"))
                    {

                        giftWrapCharge = jsonObjectData.getString("cart_extra_price");
                        giftWrapText.setText("$" + giftWrapCharge);
                        txtpricewrap.setText("$" + giftWrapCharge);
                        if(giftOnOffFlag == 1)
                        {
                            giftOnOff.setImageResource(R.drawable.gift_wrap_on);
                        }
                        else
                        {
                            giftOnOff.setImageResource(R.drawable.gift_wrap_off);
                        }
                    }

                    if (jsonObjectData.has("deduction"))
                    {
                        JSONObject jsonObjectCoupon = jsonObjectData.getJSONObject("deduction").getJSONObject("coupon");
                        // By the time this reply arrives, the refreshGiftWrap call in onCreate has
                        // set requestType to "zipcode", so this sends updateShippingAndGiftPrice.
                        updateShippingAndGift("Coupan");
                        jsonObjectCoupon.getString("code");

                        String discount_amount = jsonObjectCoupon.getString("discount_amount");
                        discountText.setText("$" + fmt.format(Double.parseDouble(discount_amount)));
                    }
                    else {
                        discountText.setText("$0.0");
                    }

                    jsonObjectData.getString("shipping_type");

                    shippingList.clear();
                    JSONArray shippingArray = jsonObjectData.getJSONArray("shipping_prices");
                    System.out.println("shippingArrayList codes 2: " + shippingArray.toString());
                    System.out.println("get shipping length : " + shippingArray);
                    for (int i = 0; i < shippingArray.length(); i++) {
                        shippingList.add(parseShippingOption(shippingArray.getJSONObject(i)));
                        System.out.println("r get shipping : " + String.valueOf(parseShippingOption(shippingArray.getJSONObject(i))));
                    }
                    shippingAdapter = new ShippingModeAdapter(shippingList, Activity_Cart_Items.this);
                    shippingRecyclerView.setAdapter(shippingAdapter);
                    shippingAdapter.notifyDataSetChanged();

                    String selName = shippingList.get(selectedShippingIndex).getName();
                    shippingModeText.setText(selName + "");

                    // The coupon held by the server is put back into the promo field, replacing
                    // what loadPreferences restored.
                    if (jsonObjectData.has("deduction")) {
                        JSONObject jsonObjectReturn = jsonObjectData.getJSONObject("deduction");
                        String jsonCouponCode = jsonObjectReturn.getJSONObject("coupon").getString("code");
                        promoCodeETx.setText(jsonCouponCode);
                    }

                    // Rounded copies for later use. discountValue comes from the last removal
                    // reply, so discountRounded is 0 until one has arrived.
                    totalDisplay = con.roundValue(total);
                    giftWrapPrice = con.roundValue(Float.valueOf(giftWrapCharge).floatValue());

                    shipping_cost = con.roundValue(shipping_cost);
                    shippingRounded = shipping_cost;

                    double tmp = con.roundValue(discountValue);
                    discountRounded = tmp;

                    // Called last, so the local subtotal and the config save see the server's gift
                    // wrap. Its subtotal text replaces the server value shown above.
                    updateTotals();

                    MyApplication.getDataManager().sendLog("Android", userIdPref, "getCartDetails",
                            requestParams, response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                setChildrenEnabled(true, cartDetailLayout);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("action", "getCartDetails");
                params.put("cart_id", cartId);
                System.out.println("CartDetails API param are:: " + params);
                requestParams = String.valueOf(params);
                return params;
            }
        };
        // A 30-second timeout with one retry; with the multiplier 1.0, Volley doubles the timeout
        // for that retry.
        int socketTimeout = 30000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        MyApplication.getInstance().addToRequestQueue(stringRequest, "get_search_array");
    }

    /**
     * Looks up the city for a zip. Any reply sets zipTax and recomputes the local summary. A
     * "success" reply shows the city of the zip_data entry "1" and requests new shipping and gift
     * prices for the zip; any other status shows the server message in a toast.
     */
    private void fetchStateAndCity(final String zipCode) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConfig.shop("https://www.shop.example/getStateAndCity_api.php?"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println(" cart GetStateAndCity response :" + response);
                        progressDialog.dismiss();
                        // Set before parsing, so even a failure status or an unparsable body
                        // changes the local tax input.
                        zipTax = 0.08;
                        calculatePriceSummary();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            if (status.equals("success"))
                            {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("zip_data");
                                // Only the entry under the key "1" is read. When a zip has several
                                // matches, the city of that entry is the one shown.
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("1");
                                String city = jsonObject2.getString("city");
                                String zip = jsonObject2.getString("zip");

                                requestType = "zipcode";
                                updateShippingAndGift("");
                                txtzipPrice.setVisibility(View.VISIBLE);
                                txtzipPrice.setText(city);
                            } else {
                                Toast.makeText(Activity_Cart_Items.this, message, Toast.LENGTH_SHORT).show();
                            }
                            MyApplication.getDataManager().sendLog("Android", userIdPref, ApiConfig.shop("https://www.shop.example/getStateAndCity_api.php?"),
                                    requestParams, response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("GetStateAndCity error : " + error.toString());
                        Toast.makeText(getApplicationContext(), "Error..check internet",
                                Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // getParams builds the form body, so this goes to the server as an ordinary field
                // named Content-Type, not as a header.
                params.put("Content-Type", "application/json");
                params.put("zipcode", zipCode);
                requestParams = String.valueOf(params);
                System.out.println("cart GetStateAndCity param are : " + params);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest, "get_search_array");
    }

    /**
     * Sends the cart's current zip, coupon, gift flag and shipping type and shows the figures the
     * server recalculates. The action comes from requestType, so callers set that first.
     * couponApplied matters only when it is "Coupon", which lets a zero discount clear the promo.
     * On success the shared option list is rebuilt, the selected index is clamped, the coupon
     * inputs are copied for the local summary, the texts are filled and updateTotals runs. A log
     * is sent for any reply that parses.
     */
    public void updateShippingAndGift(final String couponApplied)
    {
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,
                ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index_demo_2.php"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("GiftsndShip response: " + response);
                        try {
                            JSONObject jsonObjectMain = new JSONObject(response);

                            System.out.println("response gift" + response);
                            String status = jsonObjectMain.getString("status");

                            if (status.equals("success")) {
                                JSONObject jsonObjectData = jsonObjectMain.getJSONObject("data");
                                JSONObject jsonObjectCart = jsonObjectData.getJSONObject("cart");

                                final String totalStr = jsonObjectCart.getString("total");
                                System.out.println("TOTAL AFTER SHIPPING SELECTION: " + totalStr);

                                if (jsonObjectCart.has("cart_extra_price"))
                                {
                                    String giftwrap = jsonObjectCart.getString("cart_extra_price");
                                    giftWrapCharge = giftwrap;
                                    System.out.println("GIFT: " + giftWrapCharge);
                                }
                                else
                                {
                                    giftWrapCharge = "0.00";
                                }


                                System.out.println("giftwrap "+giftWrapCharge);
                                final String subtotal = jsonObjectCart.getString("subtotal");
                                System.out.println("SUBTOTAL AFTER SHIPPING SELECTION: " + subtotal);

                               final String shippingCostStr = jsonObjectCart.getString("shipping_cost");
                               System.out.println("shipping_cost : " + shippingCostStr);
                               shippingCost = shippingCostStr;
                               System.out.println("SHIPPING COST AFTER SHIPPING SELECTION: " + shippingCostStr);

                                final String taxTct = jsonObjectCart.getString("tax");
                                System.out.println("tax r: "+taxTct);

                                final String discountAmt = jsonObjectCart.getString("discount_amount");
                                System.out.println("discount amount"+discountAmt);

                                shippingList.clear();
                                JSONArray shippingArray = jsonObjectCart.getJSONArray("shipping_prices");
                                System.out.println("shippingArrayList codes: " + shippingArray.toString());
                                for (int i = 0; i < shippingArray.length(); i++) {
                                    shippingList.add(parseShippingOption(shippingArray.getJSONObject(i)));
                                    System.out.println("shippingArrayList codes value: " + shippingList.get(i).getCode());
                                }
                                shippingAdapter = new ShippingModeAdapter(shippingList, Activity_Cart_Items.this);
                                shippingRecyclerView.setAdapter(shippingAdapter);
                                shippingAdapter.notifyDataSetChanged();

                                // An index the freshly returned option list no longer has (a new
                                // zip with fewer options) falls back to the first option.
                                if (selectedShippingIndex >= shippingList.size()) {
                                    selectedShippingIndex = 0;
                                }
                                String selName = shippingList.get(selectedShippingIndex).getName();
                                shippingModeText.setText(selName + "");

                                // Rule for an invalid coupon: the promo field is non-empty,
                                // discount_amount is exactly "0.00" and the tag is "Coupon".
                                // Example: applying a code the server values at 0.00 removes it
                                // from the field, the variable and cartpref. The same reply to a
                                // "zip" request keeps the code, and a discount of "0" instead of
                                // "0.00" also keeps it.
                                if(promoCodeETx.getText().toString().length()!=0 )
                                {
                                    if (discountAmt.equals("0.00")) {
                                        if (couponApplied.equals("Coupon"))
                                        {
                                            Toast.makeText(getApplicationContext(), "This coupon code is invalid", Toast.LENGTH_SHORT).show();
                                            couponCode = "";
                                            promoCodeETx.setText("");
                                            SharedPreferences.Editor editor = cartPref.edit();
                                            editor.remove("applied_couponcode");
                                            editor.apply();
                                        }
                                    }
                                }

                                // The gift rows follow the flag as it stands when the reply
                                // arrives, not as it was when the request was sent.
                                if (giftOnOffFlag == 1)
                                {
                                    giftText.setVisibility(View.VISIBLE);
                                    giftWrapText.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    giftText.setVisibility(View.GONE);
                                    giftWrapText.setVisibility(View.GONE);
                                }

                               // The local discount inputs couponAmount and couponType come from
                               // deduction.coupon. A response without it leaves them empty.
                               if (jsonObjectCart.has("deduction")) {
                                   JSONObject jsonObjectResponse = jsonObjectCart.getJSONObject("deduction");
                                   JSONObject jsonObjectCoupon = jsonObjectResponse.getJSONObject("coupon");
                                   String couponCodeFromCall = jsonObjectCoupon.getString("code");
                                   couponAmount = jsonObjectCoupon.getString("amount");
                                   couponType = jsonObjectCoupon.getString("type");

                                   System.out.println("coupon_jsonObjectCart= "+jsonObjectCoupon);
                                   System.out.println("coupon_amount= "+couponAmount);
                               } else {
                                   couponAmount = "";
                                   couponType = "";
                               }

                                // The local summary uses couponAmount and couponType as just set,
                                // together with shippingPrice from the last bound shipping row.
                                calculatePriceSummary();
                                // runOnUiThread runs the block at once on the main thread and
                                // posts it otherwise. Shipping, total, tax and discount get two
                                // decimals; subtotal and gift wrap are shown as received.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        subTotalText.setText("$"+subtotal);
                                        giftWrapText.setText("$"+giftWrapCharge);
                                        shippingText.setText("$"+String.format("%.2f",Double.parseDouble(shippingCostStr)));
                                        System.out.println("Total"+String.format("%.2f",Double.parseDouble(totalStr)));
                                        System.out.println("shipping_cost gift"+shippingCostStr);
                                        totalPriceText.setText("Total :$"+String.format("%.2f",Double.parseDouble(totalStr)));
                                        txtpricewrap.setText("$"+giftWrapCharge);
                                        salesTaxText.setText("$"+String.format("%.2f",Double.parseDouble(taxTct)));
                                        discountText.setText("$"+String.format("%.2f",Double.parseDouble(discountAmt)));

                                    }
                                });

                                String coupon = myPrefs.getString("applied_couponcode", null);
                                String zipcode = myPrefs.getString("applied_zipcode", null);

                                totalDisplay = con.roundValue(Double.parseDouble(totalStr));
                                double g1 = con.roundValue(Float.parseFloat(giftWrapCharge));
                                giftWrapPrice = g1;
                                double shipping_cost = con.roundValue(Float.parseFloat(shippingCostStr));
                                shippingRounded = shipping_cost;

                                double discoAmt = con.roundValue(Double.parseDouble(discountAmt));
                                discountRounded = discoAmt;


                                // If the block above ran at once, updateTotals then replaces the
                                // subtotal text with the local sum.
                                updateTotals();
                            }
                             // Logging runs for any reply that parses, including replies whose
                             // status is not success.
                             if (requestType.equalsIgnoreCase("zipcode"))
                            {
                                MyApplication.getDataManager().sendLog("Android", userIdPref, "updateShippingAndGiftPrice",
                                        requestParams, response);
                            }
                            else if (requestType.equalsIgnoreCase("shipping_type"))
                            {
                                MyApplication.getDataManager().sendLog("Android", userIdPref, "shipping_type",
                                        requestParams, response);
                            }
                            else {
                                MyApplication.getDataManager().sendLog("Android", userIdPref, "updateShippingAndGiftPrice",
                                        requestParams, response);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Any failure, a timeout included, removes the coupon from cartpref, the variable
                // and the field, so the next request sends an empty coupon_code.
                SharedPreferences.Editor editor = cartPref.edit();
                editor.remove("applied_couponcode");
                editor.commit();
                couponCode = "";
                promoCodeETx.setText("");
                System.out.println("GiftsndShip error is : " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Only "shipping_type" selects updateshippingoption; "zipcode" and any other value
                // use updateShippingAndGiftPrice.
                if (requestType.equalsIgnoreCase("zipcode"))
                {
                    params.put("action", "updateShippingAndGiftPrice");
                }
                else if(requestType.equalsIgnoreCase("shipping_type")){
                    params.put("action", "updateshippingoption");
                }
                else {
                    params.put("action", "updateShippingAndGiftPrice");
                }
                params.put("cartId", cartId);
                params.put("userId", userId);
                params.put("addGiftWrapPrice", String.valueOf(giftOnOffFlag));
                if (shippingType == null) {
                    shippingType = "1";
                    params.put("shippingType", "1");
                } else {
                    params.put("shippingType", shippingType);
                }

                // The zip is left out when it is null or empty, as it is after the last item has
                // been deleted.
                if (zipCode != null && !(zipCode.equalsIgnoreCase(""))) {
                    params.put("zipCode", zipCode);
                    System.out.println("zipcode= " + zipCode);
                }
                // A null coupon leaves the key out, while an empty one sends an empty coupon_code.
                if (couponCode != null) {
                    params.put("coupon_code", couponCode);
                }

                System.out.println("GiftsndShip param are: " + params);
                requestParams = String.valueOf(params);
                return params;
            }

        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, "get_search_array");
    }

    /**
     * Sends a new quantity for one server line through the removeCartItem action, with
     * remaining_items set to that quantity. Example: choosing 3 on the second row sends lineid "1"
     * and remaining_items "3". On success the figures go to priceListener, rounded copies are
     * kept, and updateTotals and refreshGiftWrap run; refreshGiftWrap's request brings back the
     * final server totals.
     */
    public void addOrderQuantity(final String updateQty, final String pos) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Added quantity..");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Request<String> OrderQuantityRequest = new StringRequest(Request.Method.POST,
                ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index_demo_2.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("AddQuantity response: " + response);
                try {
                    JSONObject jsonObjectMain = new JSONObject(response);
                    String status = jsonObjectMain.getString("status");
                    if (status.equals("success"))

                    {
                        progressDialog.dismiss();
                        JSONObject jsonObjectData = jsonObjectMain.getJSONObject("data");
                        JSONObject jsonObjectCart = jsonObjectData.getJSONObject("cart");

                        double subtotal = jsonObjectCart.getDouble("subtotal");
                        double shipping_cost = jsonObjectCart.getDouble("shipping_cost");
                        shippingCost = "" + shipping_cost;

                        String taxAmount = jsonObjectCart.getString("tax");
                        double total = jsonObjectCart.getDouble("total");
                        double discountAmount = jsonObjectCart.getDouble("discount_amount");
                        priceListener.onPriceChanged(subtotal, shipping_cost, taxAmount, discountAmount, total);

                        totalDisplay = con.roundValue(total);
                        double giftwrap = con.roundValue(Float.parseFloat(giftWrapCharge));
                        giftWrapPrice = giftwrap;
                        shippingRounded = con.roundValue(shipping_cost);

                        double Qty = con.roundValue(discountAmount);
                        discountRounded = Qty;

                        updateTotals();
                        refreshGiftWrap();
                    }
                    else
                    {
                        progressDialog.dismiss();
                    }
                    // The log is sent for any reply that parses, under the action name
                    // removeCartItem.
                    MyApplication.getDataManager().sendLog("Android", userIdPref, "removeCartItem",
                            requestParams, response);
                } catch (JSONException e)
                {
                    System.out.println("AddQuantity response error"+e);
                    e.printStackTrace();
                    progressDialog.dismiss();
                }finally {
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("his error is : " + error.toString());
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "removeCartItem");
                params.put("cartId", cartId);
                params.put("lineid", pos);
                params.put("remaining_items", updateQty);
                System.out.println("addOrderQuantity : " + params);
                requestParams = String.valueOf(params);
                return params;
            }


        };

        OrderQuantityRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(OrderQuantityRequest, "get_search_array");

    }

    /**
     * Sends the same removeCartItem request as addOrderQuantity but with no dialog and no screen
     * update; addItemsToLiveCart uses it to set each line's quantity. The position comes first
     * here, the reverse of addOrderQuantity's argument order. A success and an error each
     * increment updatedCount.
     */
    public void updateQuantityPosition(final String pos, final String updateQty) {


        Request<String> OrderQuantityRequest = new StringRequest(Request.Method.POST,
                ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("updateQtyPos AddQuantity response: " + response);

                updatedCount++;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("updateQtyPos his error is : " + error.toString());
                updatedCount++;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "removeCartItem");
                params.put("cartId", cartId);
                params.put("lineid", pos);
                params.put("remaining_items", updateQty);
                System.out.println("AddQuantity param are : " + params);
                requestParams = String.valueOf(params);
                return params;
            }
        };

        OrderQuantityRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(OrderQuantityRequest, "get_search_array");

    }

    /**
     * Sets the enabled state on every descendant, depth first: a child group is switched itself
     * and then its own children are switched.
     */
    private void setChildrenEnabled(
            final boolean enabled,
            final ViewGroup viewGroup) {

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);

            if (child instanceof ViewGroup) {
                setChildrenEnabled(enabled, (ViewGroup) child);
            }
        }
    }
    /**
     * Handles the drawer entries, always closes the drawer and returns true so the item shows as
     * selected. Home clears the framing session state and preferences, brings the home page to the
     * top and finishes this page. Order history needs a signed-in user, and notifications open
     * only when the database holds some for userId.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_Home) {
            NavigationFragment.frameCode = null;
            AppConstants.sessionData = null;
            AppConfig.customText = "";
            Activity_HomePage.configPrefs.edit().clear().commit();
            matStatusPrefs.edit().clear().commit();
            matColorPrefs.edit().clear().commit();
            Intent intent = new Intent(this, Activity_HomePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_cart_details) {
            if (userId.equalsIgnoreCase("")) {
                startActivity(new Intent(this, Activity_Login.class));
            } else {
                Intent order = new Intent(this, Activity_Order_History.class);
                startActivity(order);
            }
        } else if (id == R.id.nav_notification_list) {
            notificationItems = FramingDatabase.getInstance(this).loadNotifications(userId);
            if(!notificationItems.isEmpty())
            {
                Intent notificationIntent = new Intent(this, Activity_Notification.class);
                startActivity(notificationIntent);
            }
            else
                {
                Toast.makeText(this, "Notifications List is empty!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_History) {
            Intent History = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/help")));
            startActivity(History);

        } else if (id == R.id.nav_notification) {
            Intent notification = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC_EXAMPLE_CHANNEL_2"));
            startActivity(notification);

        } else if (id == R.id.nav_collage_frame) {
            // Shares the app's store link as plain text through the system chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.velnevio.customframing");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share via"));

        }
        DrawerLayout dl = (DrawerLayout) findViewById(R.id.drawer_layout);
        dl.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Removes one server cart line by sending remaining_items "0" for it. lineId is the adapter
     * position the row had when the delete was confirmed; it is not a database id. The request
     * goes to the application queue.
     */
    public void removeFromCart(final String cartId, final int lineId, Context context) {
        System.out.println("CART ID 123: " + cartId);
        System.out.println("LINE ID 123: " + lineId);
        Request<String> removeRequest = new StringRequest(Request.Method.POST,
                ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index_demo_2.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("RemoveFromCart", " " + response);
                System.out.println("RemoveFromCart Api Response: " + response);
                try {
                    // Reads the server figures after the removal into fields, which the delayed
                    // block below also uses.
                    JSONObject jsonObjectData = new JSONObject(response).getJSONObject("data");
                    double removedCartId = jsonObjectData.getDouble("cart_id");
                    System.out.println("RemoveFromCart Api cart_id: " + removedCartId);
                    subtotalAmount = jsonObjectData.getDouble("subtotal");
                    System.out.println("subtotal of items: " + subtotalAmount);
                    shippingAmount = jsonObjectData.getDouble("shipping_cost");
                    shippingCost = "" + shippingAmount;
                    System.out.println("shipping_cost: " + shippingAmount);
                    totalAmount = jsonObjectData.getDouble("total");
                    System.out.println("r total: " + totalAmount);
                    taxAmount = jsonObjectData.getString("tax");
                    discountValue = Double.parseDouble(jsonObjectData.getString("discount_amount"));
                    totalDisplay = con.roundValue(totalAmount);
                    giftWrapPrice = con.roundValue(Float.valueOf(giftWrapCharge).floatValue());
                    shippingRounded = con.roundValue(shippingAmount);
                    discountRounded = con.roundValue(discountValue);
                    // updateTotals first writes the local subtotal. The block posted 100 ms later
                    // then overwrites subtotal, shipping, tax, total and discount with the reply's
                    // values.
                    updateTotals();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shippingText.setText("$" + shippingAmount);
                            totalPriceText.setText("Total: $" + String.format("%.2f", totalAmount));
                            salesTaxText.setText("$" + String.format("%.2f", Double.parseDouble(taxAmount)));
                            subTotalText.setText("$" + subtotalAmount);
                            discountText.setText("$" + String.format("%.2f", discountValue));
                        }
                    }, 100L);
                    // Sends another shipping and gift update, and its reply replaces these figures
                    // once more.
                    refreshGiftWrap();
                    MyApplication.getDataManager().sendLog("Android", userIdPref, "removeCartItem",
                            removeRequestParams, response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // No action on failure; the local row was already deleted before this request was
            // sent.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("action", "removeCartItem");
                params.put("cartId", cartId);
                params.put("lineid", String.valueOf(lineId));
                params.put("remaining_items", "0");
                System.out.println("removeCartItem param are : " + params);
                removeRequestParams = String.valueOf(params);
                return params;
            }
        };
        removeRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(removeRequest, "get_search_array");
    }

    /**
     * Copies code, name, zip and price. A missing key stops the copy at that field and leaves the
     * later fields unset, and the partly filled object is still returned.
     */
    private ShippingData parseShippingOption(JSONObject jsonObject) {
        ShippingData shippingData = new ShippingData();
        try {
            shippingData.setCode(jsonObject.getString("code"));
            shippingData.setName(jsonObject.getString("name"));
            shippingData.setZip(jsonObject.getString("zip"));
            shippingData.setPrice(jsonObject.getString("price"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shippingData;
    }

    /**
     * Writes the new quantity for the row at position, addressed by its database id, and shows a
     * toast saying whether the database reported success.
     */
    private void updateItemQuantity(int position, String quantity) {
        FramingDatabase database = FramingDatabase.getInstance(this);
        String id = cartItems.get(position).getId();
        System.out.println("id= " + id);
        if (database.updateCartQuantity(id, quantity)) {
            Toast.makeText(this, "Quantity Update", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Quantity not Updated", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected int getBindingVariableId() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.navigation_activity_cart;
    }

    /**
     * List adapter for the cart rows. Items and count come from the outer cartItems field, so
     * reloading that field changes what the list shows. Binding a row calls loadItemDetails, which
     * overwrites the activity's frame, glass and crop fields with that row's values.
     */
    public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.CartItemViewHolder>
    {
        /**
         * Set by the first touch on any quantity spinner and never set back to false. Until then,
         * selections made while binding through setSelection send no updates.
         */
        boolean spinnerTouched = false;
        ArrayList<CartData> cartItemsList;
        Context context;
        /**
         * Besides keeping the list, the constructor stores the row count as "lineItemNumber" in
         * the "Cartcount" preferences and hands the listener to priceListener.
         */
        public CartItemAdapter(Context context, ArrayList<CartData>cartData, PriceChangeListener listener) {
            this.cartItemsList = cartData;
            this.context = context;
            priceListener = listener;


            SharedPreferences sharedPreferences = getSharedPreferences("Cartcount", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = sharedPreferences.edit();
            editor1.putInt("lineItemNumber", cartData.size());
            editor1.apply();
        }
        /**
         * Parses the original item info of row pos into cartConfigJson and copies its glass, crop,
         * frame and mat values into the activity fields. It then saves a new cartJsonObject,
         * holding cartDataJson with this config, to configPrefs. cartDataJson must already be set,
         * and the row's JSON must hold every member read here.
         */
        private void loadItemDetails(int pos) {
            cartJsonObject = new JsonObject();
            originalItemInfo = cartItems.get(pos).getOriginalItemInfoString();

            cartConfigJson = new JsonParser().parse(originalItemInfo).getAsJsonObject();
            System.out.println("originalItemInfoString: " + cartConfigJson);

            cutsArray = cartConfigJson.getAsJsonArray("cuts");
            cutObject = (JsonObject) cutsArray.get(0);

            glassObject = cartConfigJson.getAsJsonObject("glass");
            glassInsideWidth = glassObject.get("insidewidth").getAsString();
            glassInsideHeight = glassObject.get("insideheight").getAsString();
            finishedWidth = glassObject.get("finalizedwidth").getAsString();
            finishedHeight = glassObject.get("finalizedheight").getAsString();

            cropWidth = cutObject.get("w").getAsString();
            System.out.println("NAVI width from config Array2 :" + cropWidth);
            cropHeight = cutObject.get("h").getAsString();
            System.out.println("NAVI height from config Array2:" + cropHeight);
            cropX = cutObject.get("x").getAsString();
            System.out.println("x values: " + cropX);
            cropY = cutObject.get("y").getAsString();
            System.out.println("y values: " + cropY);
            // capturedImagePath is replaced only when the cut has an image; otherwise the previous
            // value stays until the bind sets it from the snapshot.
            if (!cutObject.get("image").isJsonNull())
            {
                capturedImagePath = cutObject.get("image").getAsString();
                System.out.println("latest capturedImgPath: " + cartId + "   " + capturedImagePath);
            }

            // A cart image url in the cut is stored in the static AppConfig.customText.
            if (!cutObject.get("cart_image_url").isJsonNull()) {
                AppConfig.customText = cutObject.get("cart_image_url").getAsString();
                System.out.println("latest cart_image_url: " + AppConfig.customText);
            }

            String ppiT = String.valueOf(cartConfigJson.get("ppi"));
            ppi = Integer.parseInt(ppiT);
            frameWidth = cartConfigJson.get("frameWidth").getAsString();
            frameName = cartConfigJson.get("frame_name").getAsString();
            openingSizes = cartConfigJson.get("openingsizes").getAsString();
            frameCode = cartConfigJson.get("frame_code").getAsString();
            frameId = cartConfigJson.get("frame_id").getAsString();
            System.out.println("frame_id navigation:" + frameId);
            matWidth = cartConfigJson.get("mat_width").getAsString();
            lineThick = cartConfigJson.get("linethick").getAsString();
            glassId = cartConfigJson.get("glass_id").getAsString();
            topMatColorId = cartConfigJson.get("color1_id").getAsString();
            bottomMatColorId = cartConfigJson.get("color2_id").getAsString();

            cutObject.addProperty("w", cropWidth);
            cutObject.addProperty("h", cropHeight);

            cartConfigJson.addProperty("frameWidth", frameWidth);
            cartConfigJson.addProperty("linethick", lineThick);

            cartConfigJson.addProperty("frame_name", frameName);
            cartConfigJson.addProperty("frame_code", frameCode);
            cartConfigJson.addProperty("frame_id", frameId);

            cartConfigJson.addProperty("color1_id", topMatColorId);
            cartConfigJson.addProperty("color2_id", bottomMatColorId);

            if (cartConfigJson != null)
            {
                cartDataJson.add("config", cartConfigJson);
                System.out.println("cartListing  jsonObjectdata: " + cartDataJson);
                cartJsonObject.add("data", cartDataJson);
                System.out.println("cartListing  jsonObject: " + cartJsonObject);

                jsonObjString = cartJsonObject.toString();
                SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
                editor.putString("jsonObjString", jsonObjString);
                editor.apply();
            }
        }

        /**
         * Binds row position: fonts, ship days text, snapshot image, quantity spinner, price and
         * sizes. loadItemDetails runs first, so the finished size and crop fields hold this row's
         * values when the size texts are built.
         */
        @Override
        public void onBindViewHolder(final CartItemViewHolder holder, final int position) {

            final String posRecycler = String.valueOf(position);
            final CartData cartData = cartItems.get(position);


            // Both fonts are loaded from assets again on every bind.
            Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/productsansregular.ttf");
            Typeface myFont2 = Typeface.createFromAsset(getAssets(), "fonts/productsansbold.ttf");

            holder.title.setTypeface(myFont2);
            holder.size1.setTypeface(myFont);
            holder.size2.setTypeface(myFont);
            holder.price.setTypeface(myFont);
            holder.details.setTypeface(myFont);
            holder.txtShipDays.setTypeface(myFont);
            holder.editText.setTypeface(myFont);

            System.out.println("r Cart item Qty= " + cartData.getQuantity());
            System.out.println("r Cart item Qty= " + cartData.getPrice());

            String shipDaysPref = mainPrefs.getString("_shpinday",null);
            holder.txtShipDays.setText(shipDaysPref);

            originalItemInfo = cartData.getOriginalItemInfoString();
            loadItemDetails(position);
            // The row's snapshot path replaces whatever loadItemDetails set; null shows the
            // bundled frame image.
            capturedImagePath = cartData.getCanvasSnapshotPath();

            if (capturedImagePath == null) {
                System.out.println("CAPTURED IMAGE PATH IS HERE1: " + capturedImagePath);
                Picasso.get().load(R.drawable.frame_image).into(holder.img);

            } else {
                System.out.println("CAPTURED IMAGE PATH IS HERE2: " + capturedImagePath);
                Picasso.get().load(new File(capturedImagePath)).into(holder.img);
            }

            String selDType[] = getResources().getStringArray(R.array.count_array);
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, selDType);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.spinnerSelectQuantity.setAdapter(arrayAdapter);

            // A quantity maps to spinner index quantity minus 1, so a stored "3" selects the third
            // entry of count_array.
            holder.spinnerSelectQuantity.setSelection(Integer.parseInt(cartData.getQuantity()) - 1);
            holder.price.setText("$" + cartData.getPrice());
            System.out.println("getQuantity is :" + cartData.getQuantity());

            // Formatted to two decimals with the double prime sign. A finalized width of "16" and
            // height of "20" give "Frame Size: 16.00″x20.00″".
            holder.size1.setText("Frame Size: "+String.format("%.2f",Double.parseDouble(finishedWidth))+"\u2033"+"x"+String.format("%.2f",Double.parseDouble(finishedHeight))+"\u2033");

            // The image size uses a plain double quote and is built from the crop width and height
            // of the cut.
            holder.size2.setText("Image Size: "+String.format("%.2f",Double.parseDouble(cropWidth))+"\""+"x"+String.format("%.2f",Double.parseDouble(cropHeight))+"\"");

            // Product detail dialog. The details are loaded again for this row, because later
            // binds may have replaced the shared fields.
            holder.details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FramingDatabase myframingDatabase = FramingDatabase.getInstance(context);
                    // Opening product details keeps the row position in rowPosition.
                    rowPosition = position;
                    loadItemDetails(rowPosition);
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.productdetail_dialog);

                    TextView txtFrameDesc = dialog.findViewById(R.id.tvFameDesc);
                    TextView txtFrameSize = dialog.findViewById(R.id.tvFrameSize);
                    TextView txtImageSize = dialog.findViewById(R.id.tvImageSize);
                    TextView txtTopMat = dialog.findViewById(R.id.tvTopMat);
                    TextView txtBottomMat = dialog.findViewById(R.id.tvBottomMat);
                    TextView txtGlass = dialog.findViewById(R.id.tvGlass);
                    TextView txtHardware = dialog.findViewById(R.id.tvHardware);
                    TextView txtFrameWidth = dialog.findViewById(R.id.tvFrameWidth);
                    TextView txtFrameBacking = dialog.findViewById(R.id.tvFrameBacking);
                    final RelativeLayout layout = dialog.findViewById(R.id.rlCapturedImageContainer);
                    Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/productsansregular.ttf");
                    txtFrameDesc.setTypeface(myFont);
                    txtFrameSize.setTypeface(myFont);
                    txtImageSize.setTypeface(myFont);
                    txtTopMat.setTypeface(myFont);
                    txtBottomMat.setTypeface(myFont);
                    txtGlass.setTypeface(myFont);
                    txtHardware.setTypeface(myFont);
                    txtFrameWidth.setTypeface(myFont);
                    txtFrameBacking.setTypeface(myFont);
                    txtFrameDesc.setText("" + frameName);
                    txtFrameSize.setText("\u2022 Finished Size : " + finishedWidth + "x" + finishedHeight);
                    txtImageSize.setText("\u2022 Image Size : " + cropWidth + "x" + cropHeight);

                    txtTopMat.setText("\u2022 Top Mat Color : " + myframingDatabase.getMatDescription(topMatColorId));
                    txtBottomMat.setText("\u2022 Bottom Mat Color : " + myframingDatabase.getMatDescription(bottomMatColorId));
                    // loadItemDetails does not set hardwareId; it comes from the configuration
                    // that loadConfigString restored.
                    txtHardware.setText("\u2022 Hardware : " + myframingDatabase.getHardwareName(hardwareId));
                    txtGlass.setText("\u2022 Glass : " + glassId);
                    txtFrameWidth.setText("\u2022 Frame Width : " + frameWidth);
                    // This text replaces the glass id written just above.
                    txtGlass.setText("\u2022 Glass Name: " + myframingDatabase.getGlassName(glassId));


                    // MatSelectionFragment.matFlag is read as it stands: 0 hides both mat rows, 1
                    // shows only the top one and 2 shows both. Other values keep the visibility
                    // set in the layout.
                    int matFlag = MatSelectionFragment.matFlag;
                    if (matFlag == 0) {
                        txtTopMat.setVisibility(View.GONE);
                        txtBottomMat.setVisibility(View.GONE);

                    } else if (matFlag == 1) {
                        txtTopMat.setVisibility(View.VISIBLE);
                        txtBottomMat.setVisibility(View.GONE);

                    } else if (matFlag == 2) {
                        txtTopMat.setVisibility(View.VISIBLE);
                        txtBottomMat.setVisibility(View.VISIBLE);

                    }


                    ImageView imgCancel = dialog.findViewById(R.id.btnCancel);
                    ImageView imgFrame = dialog.findViewById(R.id.imgFrameDetail);
                    ImageView zoomIcon = dialog.findViewById(R.id.ivZoom);

                    if (cartItems.get(rowPosition).getCanvasSnapshotPath() == null || cartItems.get(rowPosition).getCanvasSnapshotPath().isEmpty())
                        Picasso.get().load(R.drawable.frame_image).into(imgFrame);
                    else
                        Picasso.get().load(new File(cartItems.get(rowPosition).getCanvasSnapshotPath())).into(imgFrame);


                    // Zoom: renders the captured-image layout to a bitmap and writes it to a
                    // timestamped file in a folder under the public Pictures directory, creating
                    // the folder if absent. The file path and the row price are passed to the zoom
                    // page through the data preferences.
                    zoomIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            File file = new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), "ExampleShop");

                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            String mPath = file.getPath() + File.separator + System.currentTimeMillis() + ".jpg";

                            File screenshotImg = new File(mPath);
                            Bitmap bitmap = captureView(layout);

                            try {
                                screenshotImg.createNewFile();
                                FileOutputStream outputStream = new FileOutputStream(screenshotImg);
                                // PNG is lossless, so the quality value 100 is ignored by this
                                // compression.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                outputStream.flush();
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            String srcFil = screenshotImg.getAbsolutePath();

                            SharedPreferences.Editor imgPref = MyApplication.getDataPrefs().edit();
                            imgPref.putString("imageposition", srcFil);
                            imgPref.putString("zoom_prices", holder.price.getText().toString());
                            imgPref.apply();
                            Intent intent = new Intent(getApplicationContext(), Activity_Zoom_Picture.class);
                            startActivity(intent);
                        }
                    });
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    imgCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();


                }
            });

            // Read again from this row's glassObject, so the shared fields end the bind holding
            // this row's finished size.
            finishedWidth = glassObject.get("finalizedwidth").getAsString();
            finishedHeight = glassObject.get("finalizedheight").getAsString();
            // Returns false so the spinner still handles the touch; the flag only records that the
            // user has touched one.
            holder.spinnerSelectQuantity.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    spinnerTouched = true;
                    return false;
                }
            });
            // After a user touch, a selection saves the quantity to the database row at the
            // current adapter position and reloads the counts. It then sends the quantity to the
            // server, using the position captured at bind time as the line id.
            holder.spinnerSelectQuantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    if (spinnerTouched)
                    {
                        System.out.println("the click is : " + position + "  " + id);
                        selectedQuantity = (String) parentView.getItemAtPosition(position);
                        selectedPositionText = String.valueOf(holder.getAdapterPosition());
                        System.out.println("new position is : " + selectedPositionText);
                        System.out.println("CUSTOM ROW POSITION: "+rowPosition+" "+selectedQuantity);
                        System.out.println("CUSTOM ROW POSITION 2: "+cartItems.get(holder.getAdapterPosition()).getId()+" "+cartItems.size());

                        updateItemQuantity(holder.getAdapterPosition(),selectedQuantity);

                        System.out.println("selected are : " + selectedQuantity + "adapter position " + posRecycler);
                        refreshCartItemCountView();

                        addOrderQuantity((String) parentView.getItemAtPosition(position), posRecycler);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }

            });
        }

        @Override
        public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row's root layout parameters from XML are not
            // applied against the list.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_row, null);
            return new CartItemViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return cartItems.size();
        }

        /**
         * Draws the view into a new RGB_565 bitmap of its current size, over its background or
         * over white when it has none. The view must already be laid out, because a zero width or
         * height makes createBitmap throw.
         */
        private Bitmap captureView(View v) {
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            Drawable bgDrawable = v.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(c);
            } else {
                c.drawColor(Color.WHITE);
            }
            v.draw(c);
            return b;
        }

        /**
         * Holds one row's views and wires the edit and delete actions in its constructor, so each
         * holder keeps the same listeners while it is rebound to other positions.
         */
        class CartItemViewHolder extends RecyclerView.ViewHolder {
            Spinner spinnerSelectQuantity;
            TextView title, size1, size2, txtShipDays, price, details, editText;
            ImageView img;
            LinearLayout edit, delete;

            public CartItemViewHolder(View itemView) {
                super(itemView);
                System.out.println("SELECTED ITEM SIZE: " + cartItems.size());
                txtShipDays = itemView.findViewById(R.id.txtShipDays);
                TextView tvItemCount = itemView.findViewById(R.id.tvItemCount);
                price = itemView.findViewById(R.id.txtPrice);
                title = itemView.findViewById(R.id.txtFrameName);
                size1 = itemView.findViewById(R.id.txtFrameSize);
                size2 = itemView.findViewById(R.id.txtImageSize);
                details = itemView.findViewById(R.id.txtProductDetails);
                spinnerSelectQuantity = itemView.findViewById(R.id.spinnerSelectQuantity);

                edit = itemView.findViewById(R.id.llEditContainer);
                delete = itemView.findViewById(R.id.llDeleteContainer);
                RelativeLayout layoutPic = itemView.findViewById(R.id.llQuantityContainer);
                // The ship days text comes from "_shpinday" in MyPref and is set again in
                // onBindViewHolder.
                String shipDaysPref = mainPrefs.getString("_shpinday",null);
                txtShipDays.setText(shipDaysPref);


                // Edit: loads the row's details, then after 100 ms saves the cart id, the row
                // position and the hardware and glass names. It opens the framing screen with
                // edit_flag "item_edit" and finishes this page. addItemsToLiveCart checks the same
                // extra and uses the saved item_position as the line to remove.
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        framingDatabase = FramingDatabase.getInstance(context);
                        AppConstants.sessionData = null;
                        AppConfig.customText = "";
                        loadItemDetails(getAdapterPosition());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferences.Editor CartIdPreferences = cartPref.edit();
                                CartIdPreferences.putString("cart_id", cartId);
                                CartIdPreferences.putInt("item_position", getAdapterPosition());
                                CartIdPreferences.putString("hardware_name", framingDatabase.getHardwareName(hardwareId));
                                CartIdPreferences.apply();

                                // From here on, firebasePrefs refers to the "MyPref" file, where
                                // the glass name is saved.
                                firebasePrefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                firebasePrefs.edit().clear();

                                SharedPreferences.Editor firebaseeditor = firebasePrefs.edit();
                                firebaseeditor.putString("key_glassName", framingDatabase.getGlassName(glassId));
                                firebaseeditor.commit();

                                Intent cropActivityIntent = new Intent(Activity_Cart_Items.this, NavigationFragment.class);
                                cropActivityIntent.putExtra("edit_flag", "item_edit");
                                startActivity(cropActivityIntent);
                                finish();

                            }
                        }, 100);


                    }
                });
                // Delete: asks for confirmation, then removes the row from the database and the
                // list, updates the counts and asks the server to remove the line at the position
                // the row had.
                delete.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            selectedItemPosition = getAdapterPosition();
                            System.out.println("SELECTED ITEM POSITION: " + selectedItemPosition);
                            System.out.println("SELECTED ITEM SIZE: " + cartItems.size());
                            System.out.println("ID OF REMOVED ITEM: " + cartItems.get(selectedItemPosition).getId());

                            AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Cart_Items.this);
                            builder.setTitle("Confirm Delete...");
                            builder.setMessage("Are you sure you want Remove Item?");

                            builder.setPositiveButton("Remove", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // cartId is read again from cartpref, so the removal targets
                                    // the saved server cart.
                                    cartId = cartPref.getString("cart_id", "");
                                    FramingDatabase items = FramingDatabase.getInstance(context);
                                    System.out.println("ID OF REMOVED ITEM: " + cartItems.get(selectedItemPosition).getId());
                                    items.deleteCartItem(cartItems.get(selectedItemPosition).getId());

                                    // NO_POSITION is returned when the holder is
                                    // no longer bound. In that case the list is left as it is.
                                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                                        cartItems.remove(getAdapterPosition());
                                    }

                                    txtItems.setText(String.valueOf(cartItems.size()));
                                    carttextCount.setText(String.valueOf(cartItems.size()));

                                    System.out.println("SELECTED ITEM POSITION: " + selectedItemPosition);
                                    System.out.println("SELECTED ITEM SIZE: " + cartItems.size());

                                    notifyItemRemoved(selectedItemPosition);
                                    notifyDataSetChanged();
                                    // The line id is the position saved on the delete click:
                                    // removing the second row sends lineid 1 with remaining_items
                                    // 0.
                                    removeFromCart(cartId, selectedItemPosition, context);

                                    // When the last row goes, gift wrap, shipping choice and
                                    // coupon are reset both in cartpref and in memory. With
                                    // shippingType, zipCode and couponCode null, the second
                                    // refreshGiftWrap request sends shippingType "1", no zip and
                                    // no coupon_code.
                                    if (cartItems.size() == 0) {
                                        giftOnOffFlag = 0;
                                        refreshGiftWrap();
                                        notifyItemChanged(selectedShippingIndex);

                                        System.out.println("d="+shippingType+" "+shippingModeText+"/ ");

                                        SharedPreferences.Editor zipEditor = cartPref.edit();
                                        zipEditor.putInt("selected_mode_position", 0);
                                        zipEditor.putString("radioPosition", "0");

                                        zipEditor.putString("applied_couponcode", "");
                                        zipEditor.commit();

                                        promoCodeETx.setText("");
                                        couponCode = promoCodeETx.getText().toString();
                                        zipCode = zipCodeET.getText().toString();
                                        zipEditor.remove("applied_couponcode");
                                        zipEditor.commit();

                                        discountText.setText("$0.0");
                                        shippingType = null;
                                        zipCode = null;
                                        couponCode = null;
                                        refreshGiftWrap();

                                    }
                                    // onStart is called directly on the activity here. The counts
                                    // and cartItems are then reloaded from the database.
                                    onStart();
                                    refreshCartItemCountView();
                                    System.out.println("CartItemsList r= " + cartItems.size());
                                    System.out.println("CartItemsList r= " + cartItems.toString());
                                }
                            });
                            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        catch (Exception e)
                        {
                            System.out.println("error on remove=  "+e.getMessage());
                        }
                    }
                });
                editText=itemView.findViewById(R.id.ivEdit);
                img = itemView.findViewById(R.id.imgCartFrame);
                ImageView ivAddQQ = itemView.findViewById(R.id.ivAddItems);
                ImageView ivDeleteQ = itemView.findViewById(R.id.ivRemoveItems);

            }
        }
    }
    /**
     * Callback for prices the server recalculated: subtotal, shipping, the tax as received text,
     * discount and total.
     */
    public interface PriceChangeListener {
        void onPriceChanged(double subTotal, double shippingPrice, String salesTax, double discount, double totalPrice);
    }
    /**
     * Lists the shipping options from the shared shippingList. Choosing a row, by its radio button
     * or by its layout, saves the index and code to cartpref, updates the field and shippingType,
     * closes the dialog and sends an updateshippingoption request.
     */
    public class ShippingModeAdapter extends RecyclerView.Adapter<ShippingModeAdapter.ShippingModeViewHolder>
    {
        /**
         * Saved option index, read again from cartpref whenever a holder is created. Choosing a
         * row does not change it until then.
         */
        private int selectedRadioPos;
        ArrayList<ShippingData> shippingOptions;

        public ShippingModeAdapter(ArrayList<ShippingData> shippingOptions, Context context) {
            this.shippingOptions = shippingOptions;
        }

        @Override
        public ShippingModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_shipping_mode_adapter, null);
            // Creating a holder also resets shippingType from cartpref, so an in-memory code that
            // was never saved is replaced by the saved one.
            selectedRadioPos = cartPref.getInt("selected_mode_position", 0);
            shippingType = cartPref.getString("radioPosition", null);
            System.out.println("lastCheckedPosition val: " + selectedRadioPos+"/ "+shippingType);

            return new ShippingModeViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ShippingModeViewHolder holder, final int position)
        {

            ShippingData shipping = shippingOptions.get(position);
            holder.price.setTypeface(myFont);
            holder.txtShip.setTypeface(myFont);
            holder.txtShip.setText(shipping.getName());
            if (shipping.getPrice().equalsIgnoreCase("0"))
            {
                holder.price.setText("FREE");
            }
            else
            {
                holder.price.setText("$" + shipping.getPrice());
            }
            // Every bind overwrites the activity's shippingPrice, so it ends up holding the price
            // of the last row bound.
            shippingPrice = Double.parseDouble(shipping.getPrice());

            // Only the saved row is checked here; binding never unchecks a row.
            if (position == selectedRadioPos)
            {
                holder.radioClick.setChecked(true);
            }
            holder.radioClick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Rebinds the previously saved row so its display is refreshed.
                    notifyItemChanged(selectedRadioPos);
                    System.out.println("SELECTED RADIO POS: "+position);
                    System.out.println("SELECTED RADIO NAME: " + shippingOptions.get(position).getName());

                    shippingModeText.setText("" + shippingOptions.get(position).getName());
                    shippingType = shippingOptions.get(position).getCode();
                    selectedShippingIndex = position;

                    System.out.println("SHIP_CODE AFTER RADIO SELECTED: "+shippingType);

                    SharedPreferences.Editor prefEditor = cartPref.edit();
                    prefEditor.putInt("selected_mode_position", position);
                    prefEditor.putString("radioPosition", shippingType);
                    prefEditor.commit();

                    dialog.dismiss();

                    // "shipping_type" makes getParams send the action updateshippingoption.
                    requestType = "shipping_type";
                    updateShippingAndGift("");
                }
            });
            // A tap on the row does the same as checking its radio button.
            holder.layShip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyItemChanged(selectedRadioPos);
                    System.out.println("SELECTED RADIO POS 2: "+position);
                    System.out.println("SELECTED RADIO NAME: " + shippingOptions.get(position).getName());

                    shippingModeText.setText("" + shippingOptions.get(position).getName());
                    shippingType = shippingOptions.get(position).getCode();
                    selectedShippingIndex = position;

                    System.out.println("SHIP_CODE AFTER RADIO SELECTED: "+shippingType);

                    SharedPreferences.Editor prefEditor = cartPref.edit();
                    prefEditor.putInt("selected_mode_position", position);
                    prefEditor.putString("radioPosition", shippingType);
                    prefEditor.commit();

                    dialog.dismiss();

                    requestType = "shipping_type";
                    updateShippingAndGift("");
                }
            });

        }

        @Override
        public int getItemCount() {
            return shippingOptions.size();
        }

        public class ShippingModeViewHolder extends RecyclerView.ViewHolder {
            TextView price;
            TextView txtShip;
            RadioButton radioClick;
            RelativeLayout layShip;

            public ShippingModeViewHolder(final View itemView) {
                super(itemView);
                price = itemView.findViewById(R.id.txtPrice);
                txtShip = itemView.findViewById(R.id.txtShip);
                radioClick = itemView.findViewById(R.id.radioClick);
                layShip = itemView.findViewById(R.id.layShip);


            }
        }
    }
}
