/*
 * Runs the home screen of the framing app. On creation it shows one shared loading dialog and
 * clears stored per-session selections, then fetches the configuration and queues ten catalog
 * requests whose parsed rows are written to FramingDatabase. Each loader turns a JSON reply into a
 * model list, dismisses the shared loadingDialog and hands the list to an insert; eight of them
 * retry on a 2000 ms timer after an error. onCreate also wires the width and height entry, which
 * checks the finished size against a stored maximum before opening the framing screen, along with
 * the drawer, footer links, newsletter signup and cart badge. The database field is set in
 * syncData and must exist before any loader callback runs.
 */
package com.velnevio.customframing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.velnevio.canvas_print.UploadCanvasActivity;
import com.velnevio.customframing.Fragments.MatSelectionFragment;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.Hepler.ConnectivityReceiver;
import com.velnevio.customframing.adapter.MatColorAdapter;
import com.velnevio.customframing.api.ApiClient;
import com.velnevio.customframing.api.ApiService;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.filter.DecimalInputFilter;
import com.velnevio.customframing.model.CartData;
import com.velnevio.customframing.model.FrameOrder;
import com.velnevio.customframing.model.FrameSpec;
import com.velnevio.customframing.model.GlassDetails;
import com.velnevio.customframing.model.HardwareDetails;
import com.velnevio.customframing.model.MatDetails;
import com.velnevio.customframing.model.MouldingDetails;
import com.velnevio.customframing.model.OrderDetails;
import com.velnevio.customframing.model.OrderItem;
import com.velnevio.customframing.model.PriceInfo;
import com.velnevio.customframing.model.PriceItem;
import com.velnevio.customframing.model.Settings2;
import com.facebook.login.LoginManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: syncs the catalog data into the local database and links to framing, cart and account screens.
 */

public class Activity_HomePage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ConnectivityReceiver.ConnectivityListener {

    /**
     * Static, so every instance of this activity shares it. It is assigned in onCreate, holds the
     * fetched config text under "jsonObjString", and onCreate clears it whenever that key is
     * already present.
     */
    public static SharedPreferences configPrefs;

    /**
     * Tiles on the home layout. Each one gets its own click listener in onCreate, apart from
     * couponLayout, which is only hidden by the shared onClick.
     */
    LinearLayout customFrameLayout, mattedFrameLayout, couponLayout, canvasPrintLayout, acrylicPrintLayout, acrylicFloatingLayout;
    ImageView getStartedBanner;
    ImageView cartIcon,profileMenuIcon;
    private Menu nav_Menu;
    private MenuItem nav_Log;
    /**
     * Reloaded from the database in onResume and used for the item badges. cartList below is
     * loaded once in onCreate only to store the line-item count.
     */
    private ArrayList<CartData> saveCartList;
    ArrayList<CartData> cartList;

    ImageView profileImage, closeDrawerIcon, facebookIcon,instaIcon,pinterestIcon;
    /**
     * userId comes from userPrefs key "userId". An empty string means a guest and picks the login
     * branch in the drawer, the account icon and the order-history item. newsletterEmail is set as
     * a side effect of validateEmail, and shippingRequest is filled while loadShippingDays builds
     * its body.
     */
    String userId, newsletterEmail, configJson, shippingRequest;

    private EditText widthEdit, heightEdit;

    /**
     * Entered size plus twice AppConstants.matBorder on each side pair, recomputed on every Go
     * tap. For example, width 8 with matBorder 2 gives 12.
     */
    double matWidth, matHeight;
    TextView itemsText, goButton;
    ImageView accountIcon,facebookFooterIcon,instaFooterIcon,pinterestFooterIcon,amazonFooterIcon;
    ImageView youtubeFooterIcon,newsArrowIcon;
    TextView userNameText, userEmailText, headerItemsText;

    EditText newsEmailText;
    /**
     * Replaced by a fresh database read each time the notification drawer item is chosen.
     */
    ArrayList<PriceItem> notifications = new ArrayList<PriceItem>();
    /**
     * Both cartDatabase and database come from FramingDatabase.getInstance. cartDatabase is set
     * early in onCreate, while database is only set at the end of syncData, after the loaders are
     * queued.
     */
    FramingDatabase cartDatabase;
    private TextView contactUsText;
    private TextView mobNoText;
    ArrayList<OrderDetails> Arraylist_order_history = new ArrayList();
    ArrayList mArrayList_search = new ArrayList();
    /**
     * Accumulators, one per loader. Each is appended to while its response is parsed and then
     * passed whole to the matching insert. None is cleared in this class, so a second successful
     * parse in the same instance would add the rows again.
     */
    ArrayList<OrderDetails> matList = new ArrayList<>();
    ArrayList<GlassDetails> glassList = new ArrayList<>();
    ArrayList<MouldingDetails> frameList = new ArrayList<>();
    ArrayList<OrderItem> frameColorList = new ArrayList<>();
    ArrayList<MatDetails> backingList = new ArrayList<>();
    ArrayList<Settings2> printingPaperList = new ArrayList<>();
    ArrayList<HardwareDetails> hardwareList = new ArrayList<>();
    ArrayList<PriceInfo> glazeCurveList = new ArrayList<>();
    ArrayList<FrameOrder> multiOpeningList = new ArrayList<>();
    ArrayList<FrameSpec> sizeList = new ArrayList<>();
    FramingDatabase database;
    /**
     * tableFlagPrefs is the "color_table_flag" file. It holds five keys: color_table_filled,
     * frame_table_filled, glass_table_filled, multiopening_table_filled and size_table_filled,
     * each set to 1 after the matching insert.
     */
    SharedPreferences tableFlagPrefs, userPrefs, matStatusPrefs, matColorPosPrefs, positionPrefs, lastClickedPrefs;
    /**
     * In-memory guards. Each starts at 0 in every new activity instance and is set to 1 right
     * around its insert, so within one instance the guarded table is written at most once even if
     * its loader runs again.
     */
    public int colorTableFilled = 0, sizeTableFilled = 0, frameTableFilled = 0, glassTableFilled = 0;
    public int multiOpeningTableFilled = 0;
    /**
     * Kept as a string and parsed on each use. With frameAllowance 1.25, the finished size adds
     * (1.25 - 0.25) * 2 = 2.0 to the mat size, and the outer size adds 2.5 + 0.5 = 3.0.
     */
    public String lipAllowance = "0.25";
    public double frameAllowance = 1.25;
    /**
     * Parsed from a "WxH" string on each Go tap. For example, "40x60" gives maxWidth 40.0 and
     * maxHeight 60.0.
     */
    public double maxWidth, maxHeight;
    /**
     * Strings derived from the entry on each Go tap. Only finishWidth and finishHeight feed the
     * size check. The visible and outer values are computed alongside them and not read again in
     * this class.
     */
    String widthText, heightText, visibleWidth, visibleHeight, finishWidth, finishHeight, outerWidth, outerHeight;
    private TextView aboutUsText;
    private TextView termOfUseText;
    private TextView returnPolicyText;
    private TextView helpCenterText;
    /**
     * One dialog shared by every loader and by fetchConfig. Whichever response arrives first
     * dismisses it for all of them, and later dismiss calls then find it already hidden.
     */
    android.app.AlertDialog.Builder loadingDialogBuilder;
    android.app.AlertDialog loadingDialog;
    ShimmerFrameLayout shimmerLayout;
    /**
     * Assigned in onCreate, where it logs one select-content event per screen creation.
     */
    FirebaseAnalytics analytics;

    /**
     * Fetches backing boards as a bare JSON array and maps each element to MatDetails: id, name,
     * cost and retail square-foot prices, description, image and the custom-framing stock flag.
     * The whole list is inserted on every successful response, with no table flag, and the request
     * is queued under the tag "get_backing".
     */
    private void loadBackings() {

        String url = ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/index.php?action=getBacking");

        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Any response counts as arrival, so the dialog is dismissed before parsing
                // starts, even if every element later fails.
                loadingDialog.dismiss();

                for (int i = 0; i < response.length(); i++){

                    MatDetails modal = new MatDetails();
                    // The try sits inside the loop. A missing key therefore drops only that
                    // element through the empty catch, and the remaining elements still load.
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        String topMatCode = obj.getString("id");
                        modal.setId(topMatCode);
                        String topMatName = obj.getString("name");
                        modal.setName(topMatName);
                        String topMatPricePerFoot = obj.getString("cost_price_sqr_foot");
                        modal.setCostPriceSqrFoot(topMatPricePerFoot);
                        String topMatPtintingPerSqFeet = obj.getString("pricepersqrfoot");
                        modal.setPricePerSqrFoot(topMatPtintingPerSqFeet);
                        String topMatColor = obj.getString("description");
                        modal.setDescription(topMatColor);
                        String topMatColorImage = obj.getString("image");
                        modal.setImage(topMatColorImage);
                        String custom_framing_in_stock = obj.getString("custom_framing_in_stock");
                        modal.setCustomFramingInStock(custom_framing_in_stock);
                        backingList.add(modal);
                    }catch (JSONException e){

                    }
                }
                // Runs after the loop whatever was parsed. An empty array passes an empty list to
                // insertBackings.
                database.insertBackings(backingList);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Any request error sends the same request again after 2000 ms, with no attempt
                // limit.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBackings();
                    }
                }, 2000);
            }
        });

        MyApplication.getInstance().addToRequestQueue(request, "get_backing");
    }

    /**
     * Fetches frame colours as an object that must hold "status", "message" and a "data" array.
     * Each data element becomes an OrderItem carrying id, colour name and code, display and
     * popularity flags, group ids and marketplace colour maps.
     */
    private void loadFrameColors() {

        String url = ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/index.php?action=getFrameColors");

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject obj;
                // One try wraps the whole loop. A single element missing any of its ten keys
                // throws, the catch drops every row from this response, and no retry is scheduled
                // for parse failures.
                try {
                    loadingDialog.dismiss();
                    obj = new JSONObject(response);
                    String status = obj.getString("status");
                    String msg = obj.getString("message");
                    JSONArray jsonArray = obj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        OrderItem x = new OrderItem();
                        String id = jsonObject.getString("id");
                        x.setProductId(id);
                        String color = jsonObject.getString("color");
                        x.setName(color);
                        String color_code = jsonObject.getString("color_code");
                        x.setCode(color_code);
                        String display_in_app = jsonObject.getString("display_in_app");
                        x.setDisplayInApp(display_in_app);
                        String populer = jsonObject.getString("populer");
                        x.setPopular(populer);
                        String amazon_fd_color_map = jsonObject.getString("amazon_fd_color_map");
                        x.setAmazonFdColorMap(amazon_fd_color_map);
                        String pictureframe_color_search = jsonObject.getString("pictureframe_color_search");
                        x.setPictureframeColorSearch(pictureframe_color_search);
                        String frame_group_id = jsonObject.getString("frame_group_id");
                        x.setFrameGroupId(frame_group_id);
                        String frame_group_color_id = jsonObject.getString("frame_group_color_id");
                        x.setFrameGroupColorId(frame_group_color_id);
                        String ebay_color_map = jsonObject.getString("ebay_color_map");
                        x.setEbayColorMap(ebay_color_map);
                        frameColorList.add(x);
                    }
                    // The insert, the flag set to 1 and the commit happen together. commit writes
                    // synchronously, so the stored flag is on disk before the callback returns.
                    if (colorTableFilled == 0) {
                        database.insertColors(frameColorList);
                        colorTableFilled = 1;
                        SharedPreferences.Editor flagEditor = tableFlagPrefs.edit();
                        flagEditor.putInt("color_table_filled", colorTableFilled);
                        flagEditor.commit();
                    }

                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Retries after 2000 ms on any error, with no attempt limit.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFrameColors();
                    }
                }, 2000);
            }
        }) {
            // Supplies "action" alongside the query string. The map also carries a "Content-Type"
            // entry as an ordinary parameter.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("action", "getFrameColors");
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches every frame moulding as a bare JSON array and maps each element to MouldingDetails:
     * codes, dimensions, lip width, profile, pricing, colours, best-seller flags and maximum
     * finished size. The list is inserted only while frameTableFilled is 0, and the flag is then
     * persisted.
     */
    private void loadFrames() {

        String url = ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/index.php?action=getAllFrames");

        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                loadingDialog.dismiss();

                for (int i = 0; i < response.length(); i++) {
                    MouldingDetails modal = new MouldingDetails();
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        // An element whose id equals "4493" is left out of frameList, and none of
                        // its keys are read.
                        if (!"4493".equals(obj.getString("id"))) {
                            String IsBestSeller = obj.getString("isBestSeller");
                            modal.setIsBestSeller(IsBestSeller);
                            String framev2ID = obj.getString("id");
                            modal.setId(framev2ID);
                            String framev2Code = obj.getString("code");
                            modal.setCode(framev2Code);
                            String framev2Name = obj.getString("name");
                            modal.setName(framev2Name);
                            String framev2Width = obj.getString("width");
                            modal.setWidth(framev2Width);
                            String framev2Filename = obj.getString("filename");
                            modal.setFilename(framev2Filename);
                            String framev2Version = obj.getString("version");
                            modal.setVersion(framev2Version);
                            String framev2Floater = obj.getString("floater");
                            modal.setFloater(framev2Floater);
                            String framev2SwatchHeight = obj.getString("swatch_dimension_height");
                            modal.setSwatchDimensionHeight(framev2SwatchHeight);
                            String framev2LipWidth = obj.getString("lip_width");
                            modal.setLipWidth(framev2LipWidth);
                            String framev2IsImageExistAngleShot = obj.getString("is_image_exist_angle_shot");
                            modal.setIsImageExistAngleShot(framev2IsImageExistAngleShot);
                            String framev2Height = obj.getString("height");
                            modal.setHeight(framev2Height);
                            String framev2Rabbit = obj.getString("rabbit");
                            modal.setRabbit(framev2Rabbit);
                            String framev2ProfileID = obj.getString("profile_id");
                            modal.setProfileId(framev2ProfileID);
                            String framev2PricePerFeet = obj.getString("priceperfoot");
                            modal.setPricePerFoot(framev2PricePerFeet);
                            String framev2CostPricePerFeet = obj.getString("costpriceperfoot");
                            modal.setCostPricePerFoot(framev2CostPricePerFeet);
                            String framev2TimesFactor = obj.getString("times_factor");
                            modal.setTimesFactor(framev2TimesFactor);
                            String framev2Description = obj.getString("description");
                            modal.setDescription(framev2Description);
                            String framev2MaterialID = obj.getString("material_id");
                            modal.setMaterialId(framev2MaterialID);
                            String framev2Color1 = obj.getString("color1");
                            modal.setColor1(framev2Color1);
                            String framev2Color2 = obj.getString("color2");
                            modal.setColor2(framev2Color2);
                            String framev2Color3 = obj.getString("color3");
                            modal.setColor3(framev2Color3);
                            String framev2BestSeller = obj.getString("best_seller");
                            modal.setBestSeller(framev2BestSeller);
                            String framev2MaxFinishedSize = obj.getString("max_finished_size");
                            modal.setMaxFinishedSize(framev2MaxFinishedSize);
                            // framePrice is read with getDouble and stored as text. A JSON 12.5
                            // becomes "12.5", and an integer 12 becomes "12.0", because
                            // String.valueOf formats a double.
                            double framev2FramePrice = obj.getDouble("framePrice");
                            String framePrice = String.valueOf(framev2FramePrice);
                            modal.setPrice(framePrice);
                            frameList.add(modal);
                        }
                    } catch (JSONException o) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        o.printStackTrace();
                    }
                }

                // Same guard as the colour loader. The in-memory flag blocks a second insert in
                // this instance, and the stored key records that the insert happened.
                if (frameTableFilled == 0) {
                    database.insertFrames(frameList);
                    frameTableFilled = 1;
                    SharedPreferences.Editor frameEditor = tableFlagPrefs.edit();
                    frameEditor.putInt("frame_table_filled", frameTableFilled);
                    frameEditor.commit();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches glazing options as a bare JSON array and maps each element to GlassDetails. The id
     * comes from "glass_id", not "id". "description" goes to setDesc and "text_description" goes
     * to setTextDescription. The list is inserted once per instance behind glassTableFilled.
     */
    private void loadGlasses() {

        String url = ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/index.php?action=getGlassDetails");

        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                loadingDialog.dismiss();

                for (int i = 0; i < response.length(); i++) {
                    GlassDetails modal = new GlassDetails();
                    // Per-element try. A bad element is logged and skipped, and the rest still
                    // parse.
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        String glassRating = obj.getString("rating");
                        modal.setGlassRating(glassRating);
                        String glassId = obj.getString("glass_id");
                        modal.setId(glassId);
                        String glassCode = obj.getString("code");
                        modal.setCode(glassCode);
                        String glassType = obj.getString("glass_type");
                        modal.setType(glassType);
                        String glassName = obj.getString("name");
                        modal.setName(glassName);
                        String glassCategoryId = obj.getString("category_id");
                        modal.setGlazeCategoryId(glassCategoryId);
                        String glassInStock = obj.getString("in_stock");
                        modal.setInStock(glassInStock);
                        String multiMatAppInStock = obj.getString("php_multimat_app_in_stock");
                        modal.setPhpMultimatAppInStock(multiMatAppInStock);
                        String glassDefaultGlass = obj.getString("default_glass");
                        modal.setDefaultGlass(glassDefaultGlass);
                        String glassDefaultCheapPlexi = obj.getString("default_cheap_plexi");
                        modal.setDefaultCheapPlexi(glassDefaultCheapPlexi);
                        String glassDefaultPlexi = obj.getString("default_plexi");
                        modal.setDefaultPlexi(glassDefaultPlexi);
                        String glassMaxSizeOne = obj.getString("max_size1");
                        modal.setMaxSize1(glassMaxSizeOne);
                        String glassMaxSizeTwo = obj.getString("max_size2");
                        modal.setMaxSize2(glassMaxSizeTwo);
                        String glassPricePerFoot = obj.getString("priceperfoot");
                        modal.setPricePerFoot(glassPricePerFoot);
                        String glassCostPricePerFoot = obj.getString("costpriceperfoot");
                        modal.setCostPricePerFoot(glassCostPricePerFoot);
                        String glassTextDescription = obj.getString("text_description");
                        modal.setTextDescription(glassTextDescription);
                        String glassDescription = obj.getString("description");
                        modal.setDesc(glassDescription);
                        String glassImage = obj.getString("image");
                        modal.setImage(glassImage);
                        String glassCategory = obj.getString("category");
                        modal.setCategory(glassCategory);
                        String glassCategoryCode = obj.getString("category_code");
                        modal.setCategoryCode(glassCategoryCode);
                        String glassBypassCurve = obj.getString("bypass_curve");
                        modal.setBypassCurve(glassBypassCurve);
                        glassList.add(modal);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (glassTableFilled == 0) {
                    database.insertGlass(glassList);
                    glassTableFilled = 1;
                    SharedPreferences.Editor glassEditor = tableFlagPrefs.edit();
                    glassEditor.putInt("glass_table_filled", glassTableFilled);
                    glassEditor.commit();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

                // As in the other loaders, the retry waits 2000 ms. It is posted to the main
                // looper so it starts on the UI thread, like the Volley callbacks.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadGlasses();
                    }
                }, 2000);

            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches mat boards as a bare JSON array and maps each element to OrderDetails: codes,
     * prices, colours, acid-free and core colour, sheet-size availability, default top and bottom
     * flags, increment and best-seller. Unlike the timer-based loaders, this one retries only when
     * the user taps Ok on a dialog.
     */
    private void loadMatDetails() {

        String url = ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/index.php?action=getMatDetails");

        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                loadingDialog.dismiss();
                // The success path needs a non-null array whose text is not empty. Otherwise the
                // "Reload data!" dialog is shown, and its Ok calls loadMatDetails again.
                if (response != null && !response.toString().equalsIgnoreCase("")) {
                    for (int i = 0; i < response.length(); i++) {
                        OrderDetails modal = new OrderDetails();
                        try {
                            JSONObject obj = response.getJSONObject(i);

                            String matColorIdColorCode = obj.getString("id");
                            modal.setId(matColorIdColorCode);

                            String matColorCode = obj.getString("code");
                            modal.setCode(matColorCode);

                            String persqfootPrice = obj.getString("priceperfoot");
                            modal.setPricePerFoot(persqfootPrice);

                            String persqfootCostPrice = obj.getString("costpriceperfoot");
                            modal.setCostPricePerFoot(persqfootCostPrice);

                            String matColorDescription = obj.getString("description");
                            modal.setDesc(matColorDescription);

                            String matColorSwatch = obj.getString("color");
                            modal.setColor(matColorSwatch);

                            String matAcidFree = obj.getString("acid_free");
                            modal.setAcidFree(matAcidFree);

                            String coreColor = obj.getString("core_color");
                            modal.setCoreColor(coreColor);

                            String size32x40 = obj.getString("size32x40");
                            modal.setSize32x40(size32x40);

                            String size40x60 = obj.getString("size40x60");
                            modal.setSize40x60(size40x60);

                            String size48x96 = obj.getString("size48x96");
                            modal.setSize48x96(size48x96);

                            String matInStock = obj.getString("in_stock");
                            modal.setInStock(matInStock);

                            String matDefaultTop = obj.getString("default_top");
                            modal.setDefaultTop(matDefaultTop);

                            String matDefaultBottom = obj.getString("default_bottom");
                            modal.setDefaultBottom(matDefaultBottom);

                            String persqfootDefaultIncrement = obj.getString("persqrfoot_increment");
                            modal.setPersqrfootIncrement(persqfootDefaultIncrement);

                            String matColorID = obj.getString("mat_color_id");
                            modal.setMatColorId(matColorID);

                            String matBestSeller = obj.getString("best_seller");
                            modal.setBestSeller(matBestSeller);

                            matList.add(modal);
                        } catch (JSONException o) {
                            System.out.println("VolleyCatch :1467 ");
                            o.printStackTrace();
                        }
                    }

                    // Both calls get the same list, and insertMats runs first. No table flag
                    // guards either call, so every successful response is written.
                    database.insertMats(matList);
                    database.ignoreMats(matList);

                } else {
                    final AlertDialog.Builder b = new AlertDialog.Builder(Activity_HomePage.this);
                    // setCancelable is called twice. The later false wins, so back and outside
                    // taps leave the dialog open and only Ok closes it.
                    b.setCancelable(true);
                    b.setTitle("Reload data!");
                    b.setMessage("Data Sync gets Failed.");
                    b.setCancelable(false);
                    b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(Activity_HomePage.this, "Try again", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                            dialog.dismiss();
                            loadMatDetails();
                        }
                    });
                    AlertDialog a = b.create();
                    a.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any request error, not only a lost connection, shows this offline dialog. Ok
                // hides the loading dialog and queues the request again.
                final AlertDialog.Builder b = new AlertDialog.Builder(Activity_HomePage.this);
                b.setCancelable(true);
                b.setTitle("You are offline!");
                b.setMessage("Turn on mobile data or wifi.");
                b.setCancelable(false);
                b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        loadingDialog.dismiss();
                        loadMatDetails();
                        dialog.dismiss();
                    }
                });
                AlertDialog a = b.create();
                a.show();
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Loads hardware and inserts it on every successful response; no table flag guards it. Any
     * request error retries after 2000 ms.
     */
    private void loadHardware() {

        String url = ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/index.php?action=getHardware");

        // The full array is printed to standard output before parsing.
        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                System.out.println("Response of Hardware Api: "+response);
                loadingDialog.dismiss();
                for (int i = 0; i < response.length(); i++) {
                    HardwareDetails modal = new HardwareDetails();
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        String hardwareID = obj.getString("id");
                        modal.setId(hardwareID);
                        String hardwareName = obj.getString("name");
                        modal.setName(hardwareName);
                        // The description is read from the key "desciption" as spelled here, so
                        // the reply must use that exact key or each element is dropped.
                        String hardwareDescription = obj.getString("desciption");
                        modal.setDescription(hardwareDescription);
                        String hardwareInStock = obj.getString("in_stock");
                        modal.setInStock(hardwareInStock);
                        String hardwareAppInStock = obj.getString("php_multimat_app_in_stock");
                        modal.setPhpMultimatAppInStock(hardwareAppInStock);
                        String hardwareMaxSizeOne = obj.getString("max_size1");
                        modal.setMaxSize1(hardwareMaxSizeOne);
                        String hardwareMaxSizeTwo = obj.getString("max_size2");
                        modal.setMaxSize2(hardwareMaxSizeTwo);
                        String hardwarePrice = obj.getString("cost_price");
                        modal.setCostPrice(hardwarePrice);
                        String hardwareRetailPrice = obj.getString("price");
                        modal.setPrice(hardwareRetailPrice);
                        String hardwareImage = obj.getString("image");
                        modal.setImage(hardwareImage);

                        hardwareList.add(modal);
                    } catch (JSONException o) {

                    }
                }

                // Inserted after the loop on every successful response, including an empty list
                // for an empty array.
                database.insertHardware(hardwareList);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHardware();
                    }
                }, 2000);
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Loads printing papers. A malformed element is dropped by the empty catch. Any request error
     * retries after 2000 ms.
     */
    private void loadPrintingPapers() {

        String url = ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/index.php?action=getPrintingPaper");

        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                loadingDialog.dismiss();

                for (int i = 0; i < response.length(); i++) {
                    Settings2 modal = new Settings2();
                    try {
                        JSONObject obj = response.getJSONObject(i);

                        // Values go into Settings2 slots whose setter names differ from the keys.
                        // id goes to setWidth, name to setHeight, description to setDepth,
                        // supports_mat to setWeight, supports_frame to setColor,
                        // php_multimat_app_in_stock to setMaterial, pricepersqrfoot to setFinish
                        // and costpricesqrfoot to setStyle. Readers must use the same slots.
                        String printingID = obj.getString("id");
                        modal.setWidth(printingID);
                        String printingName = obj.getString("name");
                        modal.setHeight(printingName);
                        String printingDescription = obj.getString("description");
                        modal.setDepth(printingDescription);
                        String printingMat = obj.getString("supports_mat");
                        modal.setWeight(printingMat);
                        String printingSupportFrame = obj.getString("supports_frame");
                        modal.setColor(printingSupportFrame);
                        String printingInStock = obj.getString("php_multimat_app_in_stock");
                        modal.setMaterial(printingInStock);
                        String printingRetailPrice = obj.getString("pricepersqrfoot");
                        modal.setFinish(printingRetailPrice);
                        String printingCostPrice = obj.getString("costpricesqrfoot");
                        modal.setStyle(printingCostPrice);

                        printingPaperList.add(modal);

                    } catch (JSONException o) {

                    }

                    database.insertPaper(printingPaperList);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPrintingPapers();
                    }
                }, 2000);
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Loads glaze price curves. Prices and the curve stay as strings. The list is inserted on
     * every successful response. Any request error retries after 2000 ms.
     */
    private void loadGlazeCurves() {

        String url = ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/index.php?action=getGlazeCurve");

        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                loadingDialog.dismiss();

                for (int i = 0; i < response.length(); i++) {
                    PriceInfo modal = new PriceInfo();
                    // All five keys are read as strings. If any one is missing, the element is
                    // dropped by the empty catch.
                    try {
                        JSONObject obj = response.getJSONObject(i);

                        String id = obj.getString("id");
                        modal.setId(id);

                        String priceCurved = obj.getString("price_curve");
                        modal.setPriceCurve(priceCurved);

                        String minPrice = obj.getString("base_min_price");
                        modal.setBaseMinPrice(minPrice);

                        String maxPrice = obj.getString("base_max_price");
                        modal.setBaseMaxPrice(maxPrice);

                        String status = obj.getString("status");
                        modal.setStatus(status);


                        glazeCurveList.add(modal);

                    } catch (JSONException o) {

                    }
                }

                // Called once after the loop, so the database receives the complete list in a
                // single call.
                database.insertGlazeCurves(glazeCurveList);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadGlazeCurves();
                    }
                }, 2000);
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * POSTs action "openingCutSizes" to ApiConfig.baseUrl through the app-wide queue under the tag
     * "get_search_array". Rows are only built when status is "success". The insert and flag write
     * below run only when status is "success" and every row parses; otherwise nothing is stored.
     */
    public void loadMultiOpenings() {
        // POSTs to ApiConfig.baseUrl, with the action carried only in the body parameters.
        String url = ApiConfig.baseUrl;
        final ArrayList<String> al = new ArrayList<>();
        final JSONArray jsonArrayOptions = new JSONArray();

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The dialog is hidden only after the body parses as an object. A body that is
                    // not JSON goes to the catch and leaves it showing.
                    loadingDialog.dismiss();

                    // A missing "status" or "message" throws into the catch below, which returns
                    // without storing or retrying.
                    String status = obj.getString("status");
                    String msg = obj.getString("message");
                    if (status.equals("success")) {
                        JSONArray jsonArray = obj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            FrameOrder modal = new FrameOrder();

                            // The first six keys go into FrameOrder through unrelated setter
                            // names. id goes to setTitle, outsidewidth to setSubtitle,
                            // outsideheight to setShippingMethod, openings to setShippingCost,
                            // openings_size to setTaxRate and mat_number to setDiscount.
                            String recordId = jsonObject.getString("id");
                            modal.setTitle(recordId);

                            String outsideWidth = jsonObject.getString("outsidewidth");
                            modal.setSubtitle(outsideWidth);

                            String outsideHeight = jsonObject.getString("outsideheight");
                            modal.setShippingMethod(outsideHeight);

                            String opnenings = jsonObject.getString("openings");
                            modal.setShippingCost(opnenings);

                            String openingsSize = jsonObject.getString("openings_size");
                            modal.setTaxRate(openingsSize);

                            String matNumber = jsonObject.getString("mat_number");
                            modal.setDiscount(matNumber);

                            // Keys "o-1" to "o-42" map one to one onto setO1 to setO42. Every key
                            // must be present, or getString throws and nothing from this response
                            // is stored.
                            String matOne = jsonObject.getString("o-1");
                            // Each opening key is stored through a setter whose name does not
                            // match it. o-1 goes to setTotalPrice, o-2 to setCurrency, o-3 to
                            // setImageUrl, and so on in the order below down to o-42 via
                            // setRegion. Code that reads these rows back must use the same
                            // setters.
                            modal.setTotalPrice(matOne);

                            String matTwo = jsonObject.getString("o-2");
                            modal.setCurrency(matTwo);

                            String matThree = jsonObject.getString("o-3");
                            modal.setImageUrl(matThree);

                            String matFour = jsonObject.getString("o-4");
                            modal.setThumbnailUrl(matFour);

                            String matFive = jsonObject.getString("o-5");
                            modal.setWidthText(matFive);

                            String matSix = jsonObject.getString("o-6");
                            modal.setHeightText(matSix);

                            String matSeven = jsonObject.getString("o-7");
                            modal.setDepthText(matSeven);

                            String matEight = jsonObject.getString("o-8");
                            modal.setWeightText(matEight);

                            String matNine = jsonObject.getString("o-9");
                            modal.setColorHex(matNine);

                            String matTen = jsonObject.getString("o-10");
                            modal.setLabelText(matTen);

                            String matEleven = jsonObject.getString("o-11");
                            modal.setCodeText(matEleven);

                            String matTwelve = jsonObject.getString("o-12");
                            modal.setDescText(matTwelve);

                            String matThirteen = jsonObject.getString("o-13");
                            modal.setSku(matThirteen);

                            String matFourteen = jsonObject.getString("o-14");
                            modal.setBarcode(matFourteen);

                            String matFifteen = jsonObject.getString("o-15");
                            modal.setStockLevel(matFifteen);

                            String matSixteen = jsonObject.getString("o-16");
                            modal.setSupplier(matSixteen);

                            String matSeventeen = jsonObject.getString("o-17");
                            modal.setBrand(matSeventeen);

                            String matEighteen = jsonObject.getString("o-18");
                            modal.setCategory(matEighteen);

                            String matNineteen = jsonObject.getString("o-19");
                            modal.setTag(matNineteen);

                            String matTwenty = jsonObject.getString("o-20");
                            modal.setExtraInfo(matTwenty);

                            String matTwentyOne = jsonObject.getString("o-21");
                            modal.setFrameStyle2(matTwentyOne);

                            String matTwentyTwo = jsonObject.getString("o-22");
                            modal.setFrameColor2(matTwentyTwo);

                            String matTwentyThree = jsonObject.getString("o-23");
                            modal.setMatColor2(matTwentyThree);

                            String matTwentyFour = jsonObject.getString("o-24");
                            modal.setMatWidth2(matTwentyFour);

                            String matTwentyFive = jsonObject.getString("o-25");
                            modal.setGlassType2(matTwentyFive);

                            String matTwentySix = jsonObject.getString("o-26");
                            modal.setBacking2(matTwentySix);

                            String matTwentySeven = jsonObject.getString("o-27");
                            modal.setMountType2(matTwentySeven);

                            String matTwentyEight = jsonObject.getString("o-28");
                            modal.setSizeLabel2(matTwentyEight);

                            String matTwentyNine = jsonObject.getString("o-29");
                            modal.setOrientation2(matTwentyNine);

                            String matThirty = jsonObject.getString("o-30");
                            modal.setFrameStyle(matThirty);

                            String matThirtyOne = jsonObject.getString("o-31");
                            modal.setFrameColor(matThirtyOne);

                            String matThirtyTwo = jsonObject.getString("o-32");
                            modal.setMatColor(matThirtyTwo);

                            String matThirtyThree = jsonObject.getString("o-33");
                            modal.setMatWidth(matThirtyThree);

                            String matThirtyFour = jsonObject.getString("o-34");
                            modal.setGlassType(matThirtyFour);

                            String matThirtyFive = jsonObject.getString("o-35");
                            modal.setBacking(matThirtyFive);

                            String matThirtySix = jsonObject.getString("o-36");
                            modal.setMountType(matThirtySix);

                            String matThirtySeven = jsonObject.getString("o-37");
                            modal.setSizeLabel(matThirtySeven);

                            String matThirtyEight = jsonObject.getString("o-38");
                            modal.setOrientation(matThirtyEight);

                            String matThirtyNine = jsonObject.getString("o-39");
                            modal.setCity(matThirtyNine);

                            String matForty = jsonObject.getString("o-40");
                            modal.setPostcode(matForty);

                            String matFortyOne = jsonObject.getString("o-41");
                            modal.setCountry(matFortyOne);

                            String matFortyTwo = jsonObject.getString("o-42");
                            modal.setRegion(matFortyTwo);

                            // mat_code is stored through setOrderId and thumb_path through
                            // setOrderStatus.
                            String matCode = jsonObject.getString("mat_code");
                            modal.setOrderId(matCode);

                            String thumbPath = jsonObject.getString("thumb_path");
                            modal.setOrderStatus(thumbPath);

                            // The positions array is serialised to JSON text, encoded as UTF-8 and
                            // Base64-encoded with DEFAULT flags, which adds line breaks and a
                            // trailing newline. For example, an empty array "[]" becomes "W10="
                            // followed by a newline, stored through setOrderDate.
                            JSONArray positionsArray = jsonObject.getJSONArray("positions");
                            String positions = Base64.encodeToString(positionsArray.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                            modal.setOrderDate(positions);

                            multiOpeningList.add(modal);
                        }

                    } else {
                        // A non-success status ends the callback with the dialog already hidden,
                        // nothing stored and no retry.
                        return;
                    }
                } catch (JSONException o) {
                    o.printStackTrace();
                    return;
                }
                // The field is set to 1 before insertMultiOpenings runs. Within this instance the
                // guard is closed even if the insert itself throws.
                if (multiOpeningTableFilled == 0) {
                    multiOpeningTableFilled = 1;
                    database.insertMultiOpenings(multiOpeningList);
                    SharedPreferences.Editor flagEditor = tableFlagPrefs.edit();
                    flagEditor.putInt("multiopening_table_filled", multiOpeningTableFilled);
                    flagEditor.commit();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any error retries after 2000 ms, with no attempt limit.
                loadingDialog.dismiss();
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMultiOpenings();
                    }
                }, 2000);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("action", "openingCutSizes");
                return params;
            }
        };
        // Goes through MyApplication's shared queue, like the other loaders.
        MyApplication.getInstance().addToRequestQueue(request, "get_search_array");
    }

    /**
     * Fetches size ratios with a POST whose body action is "getSizes". The reply must be a bare
     * JSON array, and each element becomes a FrameSpec through parseSize.
     */
    public void loadSizes() {

        try {
            StringRequest request = new StringRequest(Request.Method.POST, ApiConfig.baseUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONArray jsonArray;
                    loadingDialog.dismiss();
                    try {
                        jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // parseSize catches its own JSON errors and always returns an object,
                            // so every element is added, even one missing all three keys.
                            FrameSpec modal = parseSize(jsonArray.getJSONObject(i));
                            sizeList.add(modal);
                        }
                        // The insert is guarded by sizeTableFilled. The flag write below sits
                        // outside the guard, so it runs on every parsed response and stores
                        // whatever the field currently holds.
                        if (sizeTableFilled == 0) {
                            database.insertSizes(sizeList);
                            sizeTableFilled=1;
                        }

                        SharedPreferences.Editor flagEditor = tableFlagPrefs.edit();
                        flagEditor.putInt("size_table_filled", sizeTableFilled);
                        flagEditor.commit();
                    } catch (JSONException o) {
                        System.out.println("VolleyCatch :1667 ");
                        o.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingDialog.dismiss();
                    // Any error retries after 2000 ms, with no attempt limit.
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadSizes();
                        }
                    }, 2000);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("action", "getSizes");
                    return params;
                }
            };
            MyApplication.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
        }
    }

    /**
     * Clears the pending action before opening the framing screen. No size extras are attached,
     * unlike the Go button path.
     */
    private void openNavigation() {
        AppConstants.pendingAction = "";
        Intent i = new Intent(Activity_HomePage.this, NavigationFragment.class);
        startActivity(i);
    }

    /**
     * getCurrentFocus returns null when no view holds focus, and the token lookup then throws. The
     * Go handler wraps this call in a try for that reason.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Asks for camera and storage access. The matted-frame tile calls this instead of opening its
     * screen while any of the three is missing, so the screen opens on a later tap once all are
     * granted.
     */
    private void requestCameraPermissions() {
        // All three permissions are asked for in one request, with request code 0, and only when
        // any of them is not yet granted.
        if (ContextCompat.checkSelfPermission(Activity_HomePage.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(Activity_HomePage.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(Activity_HomePage.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Activity_HomePage.this, new String[]{android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Reads the newsletter field into newsletterEmail, which the arrow handler passes on. It
     * returns true only when ApiConfig reports the address as not blocked and it matches the
     * platform email pattern. A toast is shown in both cases.
     */
    public boolean validateEmail() {
        newsletterEmail = newsEmailText.getText().toString();
        boolean isBlocked = ApiConfig.getInstance().isBlockedEmail(newsletterEmail);
        if (!isBlocked && android.util.Patterns.EMAIL_ADDRESS.matcher(newsletterEmail).matches()) {
            Toast.makeText(this, "Valid Email ID", Toast.LENGTH_LONG).show();
            return true;
        } else {
            Toast.makeText(Activity_HomePage.this, "Please Enter Valid Email ID..", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Builds a new dialog on each call and overwrites the shared field. onCreate calls it before
     * syncData, so loadingDialog is never null when a loader callback touches it. The shimmer in
     * R.layout.dia starts before the dialog is shown.
     */
    public void showLoadingDialog() {
        loadingDialogBuilder = new android.app.AlertDialog.Builder(this);
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dia, viewGroup, false);
        shimmerLayout = (ShimmerFrameLayout) dialogView.findViewById(R.id.shimmer_layout);
        shimmerLayout.startShimmer();
        loadingDialogBuilder.setView(dialogView);
        // Both back and an outside tap can hide the dialog before any data arrives. The loaders'
        // isShowing checks then find it already closed.
        loadingDialogBuilder.setCancelable(true);
        loadingDialog = loadingDialogBuilder.create();
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * finishAffinity closes every activity of this task below the home screen too, so back leaves
     * the app instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
    }

    /**
     * Runs before onResume on a return to this screen. It shows the cached AppConstants.cartCount,
     * which onResume then replaces with a fresh database count.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        itemsText.setText(String.valueOf(AppConstants.cartCount));
    }

    /**
     * Starts the ten catalog loaders off the main thread. doInBackground submits one runnable per
     * loader to a pool of ten threads, so all ten start together and none waits for another.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ExecutorService executor = Executors.newFixedThreadPool(10);

                // submit stores any exception thrown by a runnable in the returned Future. These
                // Futures are not kept, so a RuntimeException here never reaches doInBackground.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadMatDetails();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });

                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadGlasses();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });

                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadFrames();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });

                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadFrameColors();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });


                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadBackings();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });

                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadHardware();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });

                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadPrintingPapers();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });

                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadGlazeCurves();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });


                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadMultiOpenings();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });


                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadSizes();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });

                // shutdown lets the ten submitted tasks finish but accepts no new ones. Each task
                // ends when its load method returns, which happens once the request is handed to
                // the queue, not when its response arrives.
                executor.shutdown();

                // Blocks this background thread for up to 120 seconds. The timeout exception is
                // thrown into the catch below and discarded, so onPostExecute runs either way.
                if (!executor.awaitTermination(120, TimeUnit.SECONDS)) {
                    throw new RuntimeException("Could not complete requests in the given time!");
                }
            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }

    }

    /**
     * Only request code 100 is acted on. When the first permission in the result is granted, the
     * framing screen opens the same way openNavigation does. Any other code, or an empty result,
     * does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppConstants.pendingAction = "";
                    Intent i = new Intent(Activity_HomePage.this, NavigationFragment.class);
                    startActivity(i);
                }
        }
    }

    /**
     * Order matters here. The loading dialog is created first, stored selection state and session
     * preferences are cleared, configPrefs and tableFlagPrefs are assigned, and only then does
     * syncData queue the loaders that use them. Views and listeners are wired afterwards, and
     * onResume later refreshes the cart badge.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_home);

        showLoadingDialog();

        // Logs one select-content analytics event with a fixed item id and name each time the
        // screen is created.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id_79");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SHOP_ANDROID");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Resets the static selection state left over from an earlier framing session before
        // anything else reads it.
        AppConfig.customText = "";
        AppConstants.pendingAction = "";
        AppConstants.selectedItem = null;
        AppConstants.pendingAction = "";
        AppConstants.selectedIndex = 0;

        // Clears the whole "MyPref" file, including the "_shpinday" value from an earlier run.
        // loadShippingDays, queued later in onCreate, writes it back.
        SharedPreferences shpinday = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editorshp = shpinday.edit();
        editorshp.clear();
        editorshp.commit();

        // The "prevtotal", "imageRatio" and "SaveImageUrl" files are emptied as well, so the
        // framing flow starts without cached totals, ratios or image URLs.
        SharedPreferences shppref = getApplicationContext().getSharedPreferences("prevtotal", MODE_PRIVATE);

        SharedPreferences sharedPreferences = getSharedPreferences("imageRatio", MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();

        SharedPreferences.Editor editorshppref = shppref.edit();
        editorshppref.clear();
        editorshppref.commit();

        SharedPreferences.Editor editorclear = getSharedPreferences("SaveImageUrl", Context.MODE_PRIVATE).edit();
        editorclear.clear();
        editorclear.commit();
        AppConfig.customText = "";

        getStartedBanner = (ImageView) findViewById(R.id.ivGetStartedBanner);
        ProgressDialog progressDialog = new ProgressDialog(this);

        // Five fixed product labels fill the spinner through the custom item and dropdown layouts.
        String[] productTypes = new String[]{"Frame", "Acrylic pring", "Acrylic", "Floating Frame", "Canvas Print"};

        Spinner spinner = (Spinner) findViewById(R.id.sp_frame);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.my_spinner_item, productTypes);

        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        spinner.setAdapter(adapter);


        // Initialises Firebase with the application context and requests the instance token. The
        // returned token is not stored here.
        FirebaseApp.initializeApp(Activity_HomePage.this.getApplicationContext());
        FirebaseInstanceId.getInstance().getToken();

        Activity_Login mAccountFragment = new Activity_Login();
        // positionPrefs and lastClickedPrefs both open "MyPref", the file already cleared above.
        // The checks below clear each file only when one of the listed keys is present.
        matStatusPrefs = getSharedPreferences("MAT_STATUS", MODE_PRIVATE);
        matColorPosPrefs = getSharedPreferences("mat_color_selection_pos", MODE_PRIVATE);
        positionPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        lastClickedPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);

        if (matStatusPrefs.contains("lastMatCheckedPosition")) {
            matStatusPrefs.edit().clear().apply();
        }

        if (matColorPosPrefs.contains("topMatColorPos") || matColorPosPrefs.contains("bottomMatColorPos")) {
            matColorPosPrefs.edit().clear().apply();
        }

        if (positionPrefs.contains("key_position")) {
            positionPrefs.edit().clear().apply();
        }

        if (lastClickedPrefs.contains("key_lastclickedposition")) {
            lastClickedPrefs.edit().clear().apply();
        }

        // Clears every key in the preferences returned by MyApplication.getDataPrefs().
        MyApplication.getDataPrefs().edit().clear().apply();

        // The toggle links the toolbar icon to the drawer, and syncState sets the icon to match
        // the drawer's current open or closed state.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        nav_Menu = navigationView.getMenu();
        // This menu item is retitled SIGN IN or SIGN OUT further down, depending on whether userId
        // is empty.
        nav_Log = nav_Menu.findItem(R.id.nav_log_out);

        // Turns off nested scrolling on the navigation view's first child.
        ViewCompat.setNestedScrollingEnabled(navigationView.getChildAt(0), false);

        final View headerView = navigationView.getHeaderView(0);
        // Installs a VM policy built with no detections enabled, replacing any policy set earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        configPrefs = getSharedPreferences("CONFIGSTRING", Context.MODE_PRIVATE);
        // userPrefs opens "mypref" in lower case. Preference names are file names and
        // case-sensitive, so clearing "MyPref" above leaves the login data here untouched.
        userPrefs = getSharedPreferences("mypref", MODE_PRIVATE);
        tableFlagPrefs = getSharedPreferences("color_table_flag", MODE_PRIVATE);

        // When a saved config exists, the frame and mat selections are reset and the file is
        // cleared with commit. Because commit is synchronous, syncData then reads no config and
        // fetches a fresh one whenever the device is online.
        if (configPrefs.contains("jsonObjString")) {
            NavigationFragment.frameCode = null;
            NavigationFragment.frameName = null;
            MatSelectionFragment.currentMatSide = "topMat";
            MatColorAdapter.bottomMatPos = "0";
            MatColorAdapter.topMatPos = "1";
            configPrefs.edit().clear().commit();
        }

        // The cart size is stored as "lineItemNumber" in the "Cartcount" file, with apply writing
        // it in the background.
        cartDatabase = FramingDatabase.getInstance(this);
        cartList = cartDatabase.loadCartItems();

        SharedPreferences prevpref = getSharedPreferences("Cartcount", Context.MODE_PRIVATE);
        SharedPreferences.Editor itemscount = prevpref.edit();
        int size = cartList.size();
        itemscount.putInt("lineItemNumber",size);
        itemscount.apply();

        cartDatabase.loadFinishedWidths();

        userId = userPrefs.getString("userId", "");

        // Must run after configPrefs and tableFlagPrefs are assigned, since the loaders and
        // fetchConfig write to them. loadShippingDays follows the "MyPref" clear, so its saved
        // reply survives.
        syncData();
        loadShippingDays();

        widthEdit = findViewById(R.id.etWidth);
        widthEdit.setFilters(new InputFilter[] {new DecimalInputFilter()});
        heightEdit = findViewById(R.id.etHeight);
        heightEdit.setFilters(new InputFilter[] {new DecimalInputFilter()});
        goButton = findViewById(R.id.tvGo);
        // Validates the typed size and opens the framing screen only when the finished size fits
        // the stored maximum in either orientation and both typed sides are at least 3. Any
        // rejection resets the fields to 8 and 10.
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks up the maximum for the code "FRBW26079" as a "WxH" string and splits it on
                // "x". A stored value without an "x" makes sPages[1] throw.
                String maxSize = cartDatabase.getMaxSize("FRBW26079");
                String [] sPages = maxSize.split("x");
                maxWidth = Double.parseDouble(sPages[0]);
                maxHeight = Double.parseDouble(sPages[1]);

                widthText = widthEdit.getText().toString();
                heightText = heightEdit.getText().toString();
                // An empty width or height shows the width toast and resets both fields to 8 and
                // 10.
                if (widthText != null && !widthText.isEmpty() && heightText != null && !heightText.isEmpty()) {
                    // A lone "." in either field resets both to 8 and 10 without a toast, since it
                    // cannot be parsed as a number.
                    if (widthText.equalsIgnoreCase(".") || heightText.equalsIgnoreCase(".")) {
                        widthEdit.setText("");
                        heightEdit.setText("");
                        widthEdit.setText("8");
                        heightEdit.setText("10");
                    } else {
                        // Fractions are kept: width "8.9" with matBorder "1.75" gives 12.4.
                        // matBorder is parsed from AppConstants on every tap.
                        matWidth = Double.parseDouble(widthText) + Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.matBorder) * 2));
                        matHeight = Double.parseDouble(heightText) + Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.matBorder) * 2));

                        // For example, width 8 and height 10 with matBorder 2 give a mat of 12 by
                        // 14. The visible and finish sizes are then 14.0 by 16.0, and the outer
                        // size is 15.0 by 17.0.
                        visibleWidth = String.valueOf(Double.parseDouble(String.valueOf(matWidth)) + (frameAllowance * 2 - Double.parseDouble(lipAllowance) * 2));
                        visibleHeight = String.valueOf(Double.parseDouble(String.valueOf(matHeight)) + (frameAllowance * 2 - Double.parseDouble(lipAllowance) * 2));
                        finishWidth = String.valueOf(Double.parseDouble(String.valueOf(matWidth)) + (frameAllowance - Double.parseDouble(lipAllowance)) * 2);
                        finishHeight = String.valueOf(Double.parseDouble(String.valueOf(matHeight)) + (frameAllowance - Double.parseDouble(lipAllowance)) * 2);
                        outerWidth = String.valueOf(Double.parseDouble(String.valueOf(matWidth)) + frameAllowance * 2 + Double.parseDouble(lipAllowance) * 2);
                        outerHeight = String.valueOf(Double.parseDouble(String.valueOf(matHeight)) + frameAllowance * 2 + Double.parseDouble(lipAllowance) * 2);

                        try {
                            hideKeyboard();
                        } catch (Exception e) {
                            Log.e("error", e.getMessage());
                        }
                        // Accepts either orientation. With a maximum of 40x60, a finish of 50 by
                        // 30 fails the first pair, since 50 > 40, but passes the rotated pair,
                        // since 50 <= 60 and 30 <= 40.
                        if (((Float.parseFloat(finishWidth) <= maxWidth) && (Float.parseFloat(finishHeight) <= maxHeight)) || ((Float.parseFloat(finishWidth) <= maxHeight) && (Float.parseFloat(finishHeight) <= maxWidth))) {

                            if ((Float.parseFloat(finishWidth) <= maxWidth) && (Float.parseFloat(finishHeight) <= maxHeight) ||
                                    (Float.parseFloat(finishWidth) <= maxHeight) && (Float.parseFloat(finishHeight) <= maxWidth)) {

                                // The minimum is checked on the typed values, not the finished
                                // ones, so 2.5 by 10 is refused even though its finished size
                                // would fit.
                                if ((Float.parseFloat(widthText) >= 3) && (Float.parseFloat(heightText) >= 3)) {
                                    Intent intent = new Intent(Activity_HomePage.this, NavigationFragment.class);
                                    // The raw typed text is passed on as the extras. The computed
                                    // mat and finish sizes stay on this activity.
                                    intent.putExtra("width", widthEdit.getText().toString());
                                    intent.putExtra("height", heightEdit.getText().toString());
                                    startActivity(intent);
                                } else {
                                    widthEdit.setText("");
                                    heightEdit.setText("");
                                    widthEdit.setText("8");
                                    heightEdit.setText("10");
                                    Toast.makeText(Activity_HomePage.this.getApplicationContext(), "Please enter a minimum size of 3\" x 3\" and maximum finish " + maxWidth + "\"x"+maxHeight+"\"", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                widthEdit.setText("");
                                heightEdit.setText("");
                                widthEdit.setText("8");
                                heightEdit.setText("10");
                                Toast.makeText(Activity_HomePage.this.getApplicationContext(), "Please enter a minimum size of 3\" x 3\" and maximum finish " + maxWidth + "\"x"+maxHeight+"\"", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            widthEdit.setText("");
                            heightEdit.setText("");
                            widthEdit.setText("8");
                            heightEdit.setText("10");
                            Toast.makeText(Activity_HomePage.this.getApplicationContext(), "Please enter a minimum size of 3\" x 3\" and maximum finish " + maxWidth + "\"x"+maxHeight+"\"", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(Activity_HomePage.this.getApplicationContext(), "Please Provide Valid Width", Toast.LENGTH_LONG).show();
                    widthEdit.setText("");
                    heightEdit.setText("");
                    widthEdit.setText("8");
                    heightEdit.setText("10");
                }
            }
        });
        // itemsText must be assigned before onRestart or onResume runs, since both write the badge
        // count into it.
        itemsText = (TextView) findViewById(R.id.txtItems);
        saveCartList = FramingDatabase.getInstance(this.getBaseContext()).loadCartItems();

        aboutUsText = findViewById(R.id.txtAboutUs);
        termOfUseText = findViewById(R.id.txtTermOfUse);
        returnPolicyText = findViewById(R.id.txtRetrnPolicy);
        contactUsText = findViewById(R.id.txtContactUs);
        helpCenterText = findViewById(R.id.txtHelpCenter);
        mobNoText = (TextView) findViewById(R.id.txtMobNo);

        newsEmailText = (EditText) findViewById(R.id.etNewsEmail);
        profileMenuIcon = (ImageView) findViewById(R.id.ivProfileMenu);
        ImageView expandedImage = (ImageView) findViewById(R.id.imgexpanded);
        accountIcon = (ImageView) findViewById(R.id.ivAccount);
        newsArrowIcon = (ImageView) findViewById(R.id.news_arrow);
        facebookFooterIcon = (ImageView) findViewById(R.id.ivFacebookFooter);
        instaFooterIcon = (ImageView) findViewById(R.id.ivInstaFooter);
        pinterestFooterIcon = (ImageView) findViewById(R.id.ivPinterestFooter);
        amazonFooterIcon = (ImageView) findViewById(R.id.ivAmazonFooter);
        youtubeFooterIcon = (ImageView) findViewById(R.id.ivYoutubeFooter);

        cartIcon = headerView.findViewById(R.id.imgCartbtn);

        TextView nameText = (TextView) findViewById(R.id.txtName);
        TextView emailText = (TextView) findViewById(R.id.txtEmail);
        TextView flashText = (TextView) findViewById(R.id.txtFlash);
        TextView couponInfo = (TextView) findViewById(R.id.txtCouponInfo);
        TextView couponCode = (TextView) findViewById(R.id.txtCouponCode);
        couponLayout = (LinearLayout) findViewById(R.id.layCompleteCoupon);

        userNameText = (TextView) headerView.findViewById(R.id.tvUserName);
        userEmailText = (TextView) headerView.findViewById(R.id.tvUserEmail);
        profileImage = (ImageView) headerView.findViewById(R.id.ivProfileImage);
        closeDrawerIcon = (ImageView) headerView.findViewById(R.id.imageCancel);
        headerItemsText = (TextView) headerView.findViewById(R.id.Items);

        facebookIcon = findViewById(R.id.ivFacebook);
        instaIcon = findViewById(R.id.ivInsta);
        pinterestIcon = findViewById(R.id.ivPinterest);

        customFrameLayout = findViewById(R.id.llCustomFrame);
        mattedFrameLayout = findViewById(R.id.matted_frame);

        // The badges are set here only for a non-empty cart. onResume runs right after onCreate
        // and sets them again from a fresh load, zero included.
        if (saveCartList.size() != 0) {
            int count = saveCartList.size();
            AppConstants.cartCount = count;
            itemsText.setText(String.valueOf(count));
            headerItemsText.setText(String.valueOf(AppConstants.cartCount));
        }

        // Guest branch. The header invites sign-in, loads the profile picture for user id 0
        // resized to 100 by 100, and points the log menu item at the login screen.
        if (userId.equalsIgnoreCase("")) {

            userNameText.setText("Welcome Guest");
            userEmailText.setText("Sign In");
            userEmailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Activity_HomePage.this,Activity_Login.class);
                    startActivity(intent);
                }
            });
            profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RequestCreator load = Picasso.get()
                    .load(ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/index.php?user_id=") + 0 + "&size=profile&action=profilepic");
            load.resize(100,100);
            load.into(profileImage);
            nav_Log.setTitle("SIGN IN");
            // Returning false leaves the menu's own handling to run after this listener starts the
            // login screen.
            nav_Log.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent logSignIn = new Intent(Activity_HomePage.this, Activity_Login.class);
                    startActivity(logSignIn);
                    return false;
                }
            });


        } else {
            // Signed-in branch. The header shows the stored first and last name and the sign-in
            // email, and the profile picture is requested for this userId.
            String firstName = userPrefs.getString("firstname", "");
            String lastName = userPrefs.getString("lastname", "");
            String email = userPrefs.getString("userNameOrEmail", "");

            userNameText.setText(firstName + " " + lastName);
            userEmailText.setText(email);

            String profilePicUrl = ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/index.php?user_id=") + userId + "&size=profile&action=profilepic";

            profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RequestCreator load = Picasso.get().load(profilePicUrl);
            load.resize(100,100);
            load.into(profileImage);
            nav_Log.setTitle("SIGN OUT");
            nav_Log.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Sign-out logs out of the Facebook login, empties the cart table and the
                    // "cartpref" file, clears userPrefs with a synchronous commit, then starts the
                    // intro screen. NEW_TASK plus CLEAR_TASK removes every activity of the old
                    // task, so back cannot return here.
                    LoginManager.getInstance().logOut();
                    SharedPreferences sharedPreferences2 = getSharedPreferences("cartpref", MODE_PRIVATE);
                    FramingDatabase db = FramingDatabase.getInstance(Activity_HomePage.this);
                    db.clearCart();
                    sharedPreferences2.edit().clear().apply();
                    userPrefs.edit().clear().commit();
                    Intent i = new Intent(Activity_HomePage.this,Activity_Intro_Page.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    return false;
                }
            });
        }

        closeDrawerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.LEFT);
            }
        });

        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleShop/"));
                startActivity(myIntent);
            }
        });

        // Hides the keyboard from the tapped view's window and subscribes only when validateEmail
        // accepts the address it has just stored in newsletterEmail.
        newsArrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                if (validateEmail()) {
                    subscribeNewsletter(newsletterEmail);
                }
            }
        });

        instaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/exampleshop/?hl=en"));
                startActivity(myIntent);
            }
        });

        pinterestIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pinterest.com/exampleshop/"));
                startActivity(myIntent);
            }
        });

        // Offline, a non-cancelable dialog is shown, and its Ok still opens the framing screen.
        // Online, the screen opens at once.
        customFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected()) {
                    openNavigation();
                } else {
                    System.out.println("No internet 007");
                    AlertDialog.Builder b = new AlertDialog.Builder(Activity_HomePage.this);
                    b.setCancelable(true);
                    b.setTitle("You are offline!");
                    b.setMessage("Turn on mobile data or wifi.");
                    b.setCancelable(false);
                    b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            openNavigation();
                            dialog.dismiss();
                        }
                    });
                    AlertDialog a = b.create();
                    a.show();
                }
            }
        });

        // Same as the custom frame tile, except that the offline Ok also shows a "Try again" toast
        // after opening the framing screen.
        getStartedBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected()) {
                    openNavigation();
                } else {
                    System.out.println("No internet 007");
                    AlertDialog.Builder b = new AlertDialog.Builder(Activity_HomePage.this);
                    b.setCancelable(true);
                    b.setTitle("You are offline!");
                    b.setMessage("Turn on mobile data or wifi.");
                    b.setCancelable(false);
                    b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            openNavigation();
                            dialog.dismiss();
                            Toast.makeText(Activity_HomePage.this, "Try again", Toast.LENGTH_SHORT).show();
                        }
                    });
                    AlertDialog a = b.create();
                    a.show();
                }
            }
        });
        // Opens the frame info screen with "Gold_flag" set to "2" only when camera, write and read
        // storage are all granted. Otherwise each missing case asks for the same three
        // permissions.
        mattedFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(Activity_HomePage.this.getApplicationContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermissions();
                } else if (ContextCompat.checkSelfPermission(Activity_HomePage.this.getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermissions();
                } else if (ContextCompat.checkSelfPermission(Activity_HomePage.this.getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermissions();
                } else {
                    Intent intent_info = new Intent(Activity_HomePage.this, Activity_Frame_Info.class);
                    intent_info.putExtra("Gold_flag", "2");
                    startActivity(intent_info);
                }
            }
        });

        // These views share the activity's onClick, which branches on the view id.
        accountIcon.setOnClickListener(this);
        profileMenuIcon.setOnClickListener(this);

        aboutUsText.setOnClickListener(this);
        helpCenterText.setOnClickListener(this);
        termOfUseText.setOnClickListener(this);
        contactUsText.setOnClickListener(this);
        returnPolicyText.setOnClickListener(this);
        mobNoText.setOnClickListener(this);

        facebookFooterIcon.setOnClickListener(this);
        instaFooterIcon.setOnClickListener(this);
        pinterestFooterIcon.setOnClickListener(this);
        amazonFooterIcon.setOnClickListener(this);
        youtubeFooterIcon.setOnClickListener(this);

        cartIcon.setOnClickListener(this);

        canvasPrintLayout = findViewById(R.id.canvas_print);

        acrylicPrintLayout = findViewById(R.id.acrylic_print);
        acrylicFloatingLayout = findViewById(R.id.acrylic_floating);

        canvasPrintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_HomePage.this, UploadCanvasActivity.class));
            }
        });

        // Both acrylic tiles only show a toast with their own label and open no screen.
        acrylicPrintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Activity_HomePage.this, "acrylic_print", Toast.LENGTH_SHORT).show();
            }
        });

        acrylicFloatingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Activity_HomePage.this, "acrylic_floating", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Inflates the drawer menu resource into the options menu. Returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_new__navigation__fragment_drawer, menu);
        return true;
    }

    /**
     * Maps ratio to setFinish, inside_width to setSizeLabel and inside_height to setColour. A
     * missing key stops the mapping at that point, and the partly filled object is still returned,
     * never null.
     */
    private FrameSpec parseSize(JSONObject o) {
        FrameSpec modal = new FrameSpec();

        try {
            String size = o.getString("ratio");
            modal.setFinish(size);

            String width = o.getString("inside_width");
            modal.setSizeLabel(width);

            String height = o.getString("inside_height");
            modal.setColour(height);
        } catch (JSONException o1) {
            o1.printStackTrace();
        }

        return modal;
    }

    /**
     * Online, it fetches the config when none is saved, then starts LoadDataTask. Offline, it
     * shows a dialog whose Ok hides the loading dialog and calls syncData again, which re-checks
     * the connection. database is assigned on both paths, right after the loaders are queued.
     */
    private void syncData() {

        configJson = configPrefs.getString("jsonObjString", null);

        if (ConnectivityReceiver.isConnected()) {
            if (configJson == null) {
                fetchConfig();
            }
            new LoadDataTask().execute();

        } else {
            System.out.println("No internet 007");
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setCancelable(true);
            b.setTitle("You are offline!");
            b.setMessage("Turn on mobile data or wifi.");
            b.setCancelable(false);
            b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(Activity_HomePage.this, "Try again", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    syncData();
                }
            });
            AlertDialog a = b.create();
            a.show();
        }
        database = FramingDatabase.getInstance(this);
    }

    /**
     * Set true once a config body parses and false on a network failure in fetchConfig.
     */
    boolean configLoaded;

    /**
     * Fetches the initial config and saves it in configPrefs under "jsonObjString" with apply().
     * The first callback handles a received response, the second a failure to get one. A rejected
     * response shows a dialog whose Ok fetches again. A failure retries after 2000 ms, with no
     * attempt limit.
     */
    private void fetchConfig() {
        // Retrofit delivers both callbacks on the main thread. onResponse covers any HTTP reply,
        // and isSuccessful separates 2xx codes from the rest.
        ApiClient.getClient().create(ApiService.class).fetchInitialData().enqueue(new retrofit2.Callback<com.google.gson.JsonElement>() {
            @Override
            public void onResponse(retrofit2.Call<com.google.gson.JsonElement> call, retrofit2.Response<com.google.gson.JsonElement> response) {
                if (response.isSuccessful()) {
                    try {
                        // The Gson element's text is re-parsed as an org.json object. A body that
                        // is not a JSON object goes to the empty catch, which leaves the loading
                        // dialog showing and saves nothing.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        loadingDialog.dismiss();
                        configLoaded = true;
                        configJson = jsonObject.toString();
                        // apply writes in the background. Any config saved before this call was
                        // removed in onCreate.
                        if (configJson != null && !configJson.isEmpty()) {
                            SharedPreferences.Editor configPrefs_editor = configPrefs.edit();
                            configPrefs_editor.putString("jsonObjString", configJson);
                            configPrefs_editor.apply();
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    AlertDialog.Builder b = new AlertDialog.Builder(Activity_HomePage.this);
                    b.setCancelable(true);
                    b.setTitle("Reload data!");
                    b.setMessage("Data Sync gets Failed.");
                    b.setCancelable(false);
                    b.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            loadingDialog.dismiss();
                            dialog.dismiss();
                            fetchConfig();
                        }
                    });
                    AlertDialog a = b.create();
                    a.show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<com.google.gson.JsonElement> call, Throwable t) {
                configLoaded = false;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchConfig();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Cart and profile-menu taps both reload the cart from the database and either show an
     * empty-cart alert or open the cart screen. The account icon goes to login or account by
     * userId. The footer entries open social pages or shop pages built through ApiConfig.shop in a
     * browser.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case
                    R.id.imgCartbtn:

                cartDatabase = FramingDatabase.getInstance(Activity_HomePage.this);
                // The cart is read fresh on each tap rather than taken from saveCartList, so items
                // added since onResume are counted.
                ArrayList<CartData> tempCartList = cartDatabase.loadCartItems();

                if (tempCartList.isEmpty()) {
                    final AlertDialog.Builder b = new AlertDialog.Builder
                            (Activity_HomePage.this);
                    b.setTitle("Empty cart!");
                    b.setMessage("There is no item in cart.");
                    b.setPositiveButton("OK", null);
                    b.show();
                } else {
                    AppConstants.pendingAction = "";
                    Intent intent = new Intent(Activity_HomePage.this, Activity_Cart_Items.class);
                    startActivity(intent);
                }
                break;

            case
                    R.id.imgCloseCoupon:
                couponLayout.setVisibility(View.GONE);
                break;

            case
                    R.id.ivProfileMenu:

                cartDatabase = FramingDatabase.getInstance(Activity_HomePage.this);
                ArrayList<CartData> tempCartList1 = cartDatabase.loadCartItems();

                if (tempCartList1.isEmpty()) {
                    final AlertDialog.Builder b = new AlertDialog.Builder
                            (Activity_HomePage.this);
                    b.setTitle("Empty cart!");
                    b.setMessage("There is no item in cart.");
                    b.setPositiveButton("OK", null);
                    b.show();
                } else {
                    AppConstants.pendingAction = "";
                    Intent intent = new Intent(Activity_HomePage.this, Activity_Cart_Items.class);
                    startActivity(intent);
                }

                break;

            case
                    R.id.ivAccount:
                if (userId.equalsIgnoreCase("")) {
                    Intent toLogin = new Intent(Activity_HomePage.this, Activity_Login.class);
                    startActivity(toLogin);
                } else {
                    Intent toDetails = new Intent(Activity_HomePage.this, MyAccountActivity.class);
                    startActivity(toDetails);
                }
                break;
            case
                    R.id.ivFacebookFooter:
                Intent facebookFooterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleShop/"));
                startActivity(facebookFooterIntent);
                break;
            case
                    R.id.ivInstaFooter:
                Intent instaFooterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/exampleshop/?hl=en"));
                startActivity(instaFooterIntent);
                break;
            case
                    R.id.ivPinterestFooter:
                Intent pinterestFooterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pinterest.com/exampleshop/"));
                startActivity(pinterestFooterIntent);
                break;
            case
                    R.id.ivAmazonFooter:
                Intent amazonFooterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/s?ie=UTF8&field-brandtextbin=ExampleShop&page=1&rh=n%3A1055398"));
                startActivity(amazonFooterIntent);
                break;
            case
                    R.id.ivYoutubeFooter:
                Intent youtubeFooterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID_1"));
                startActivity(youtubeFooterIntent);
                break;
            case
                    R.id.txtAboutUs:
                Intent aboutUs = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.exampleshop.example/about_us")));
                startActivity(aboutUs);
                break;
            case
                    R.id.txtHelpCenter:
                Intent helpCenter = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.exampleshop.example/faq")));
                startActivity(helpCenter);
                break;
            case
                    R.id.txtTermOfUse:
                Intent termsofUse = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.exampleshop.example/terms_of_use")));
                startActivity(termsofUse);
                break;
            case
                    R.id.txtContactUs:
                Intent contactUs = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.exampleshop.example/contact_us")));
                startActivity(contactUs);
                break;
            case
                    R.id.txtRetrnPolicy:
                Intent returnPolicy = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.exampleshop.example/return")));
                startActivity(returnPolicy);
                break;
            case
                    R.id.txtMobNo:
                Intent mobNo = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.exampleshop.example/blog/")));
                startActivity(mobNo);
                break;
            default:
                break;
        }

    }

    /**
     * Shows a non-cancelable progress dialog, then POSTs the address with the action
     * "newsLetterSuscription" and subscription "check". Each outcome dismisses the dialog.
     */
    private void subscribeNewsletter(final String email) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Processing..");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/index.php"), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // On "success" the field is cleared and a toast confirms. Any other status
                    // clears the field and opens registration with "subscription_flag" "1" and the
                    // email, so that screen can continue the signup.
                    if (status.equals("success")) {
                        dialog.dismiss();
                        newsEmailText.setText("");
                        Toast.makeText(Activity_HomePage.this, "You have Successfully subscribe to news letter", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        newsEmailText.setText("");
                        Intent intent = new Intent(Activity_HomePage.this, Activity_Registration.class);
                        intent.putExtra("subscription_flag", "1");
                        intent.putExtra("newsletterSub_email", email);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("action", "newsLetterSuscription");
                params.put("email", email);
                params.put("subscription", "check");
                return params;
            }
        };
        // Queued under the same "get_search_array" tag as the multi-opening request.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "get_search_array");
    }

    /**
     * Home does nothing beyond closing the drawer. The order-history item sends guests to login.
     * Notifications open only when the database holds some for userId. The help and video items
     * open web pages, share offers a store link through a chooser, and canvas print opens its
     * upload screen. The drawer closes after every choice.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_Home) {
        } else if (id == R.id.nav_cart_details) {
            if (userId.equalsIgnoreCase("")) {
                Intent toMyAccountPage = new Intent(Activity_HomePage.this, Activity_Login.class);
                startActivity(toMyAccountPage);
            } else {
                Intent toOrderHistory = new Intent(Activity_HomePage.this, Activity_Order_History.class);
                startActivity(toOrderHistory);
            }
        } else if (id == R.id.nav_notification_list) {
            // Reloads the notification list from the database on each choice and replaces the
            // field's contents.
            notifications = FramingDatabase.getInstance(this).loadNotifications(userId);
            if (!notifications.isEmpty()) {
                Intent i = new Intent(Activity_HomePage.this, Activity_Notification.class);
                startActivity(i);
            } else {
                Toast.makeText(Activity_HomePage.this, "Notifications List is empty!", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_History) {
            Intent toFAQ = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.exampleshop.example/help")));
            startActivity(toFAQ);
        } else if (id == R.id.nav_notification) {
            Intent toNotification = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID_2"));
            startActivity(toNotification);
        } else if (id == R.id.nav_collage_frame) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            String shareBody = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
            i.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(i, "Share via"));
        } else if (id == R.id.nav_canvas_print) {
            startActivity(new Intent(Activity_HomePage.this, UploadCanvasActivity.class));
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Registers this activity as MyApplication's current one, then reloads the cart and writes the
     * count into AppConstants and both badges, so returning from the cart shows the new total.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setCurrentActivity(this);
        saveCartList = FramingDatabase.getInstance(getBaseContext()).loadCartItems();
        int count = saveCartList.size();
        AppConstants.cartCount = count;
        itemsText.setText(String.valueOf(count));
        headerItemsText.setText(String.valueOf(AppConstants.cartCount));
    }

    /**
     * Connectivity changes are not acted on here. Connectivity is checked on demand through
     * ConnectivityReceiver.isConnected in syncData and the tile handlers.
     */
    @Override
    public void onNetworkChange(boolean isConnected) {
    }

    /**
     * POSTs one API log entry with device type, user id, API name and the request and response
     * text. The reply is only printed to standard output, and errors are printed too, so a failed
     * log never affects the caller.
     */
    public void logApiCall(final String deviceType, final String userId, final String apiName, final String requestJson, final String responseJson) {
        System.out.println("data 1= " + deviceType + " / " + userId + "/ " + apiName + " / " + requestJson + "/ " + responseJson);
        String urlLog = ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/create_api_logs.php");
        StringRequest request = new StringRequest(Request.Method.POST, urlLog, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println("log response " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    System.out.println("response gift" + response);
                    String status = obj.getString("status");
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
                Map<String, String> params = new HashMap<>();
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

    /**
     * POSTs action "getShppingDays" with product code "57" and saves the raw reply text under
     * "_shpinday" in "MyPref" with commit. An error only shows a toast, and nothing is retried.
     */
    public void loadShippingDays() {
        StringRequest request = new StringRequest(Request.Method.POST, ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/index.php"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley calls getParams while building the request body, before the response can
                // arrive, so shippingRequest already holds the parameter map's text when it is
                // logged here.
                logApiCall("Android", userId, "getShppingDays", shippingRequest, response);
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                editor.putString("_shpinday", response);
                editor.commit();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Error..check internet", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "getShppingDays");
                params.put("prod_code", "57");
                // the request parameters are kept for the API log call
                shippingRequest = String.valueOf(params);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Each of these four lifecycle overrides only calls the superclass method.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
