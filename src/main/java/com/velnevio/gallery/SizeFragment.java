/*
 * Shows and edits the image size of a custom frame, keeping it in a configuration JSON tree saved
 * in the home activity's preferences. onCreate starts the shipping-days request and loads
 * finished-size rows from the database; onCreateView binds the widgets, reads width and height
 * arguments and starts the reviews request. onActivityCreated then calls loadSizeState, which
 * needs the size inputs already bound, and passes the loaded values to
 * NavigationFragment.applyPreviewSettings. Pressing apply waits 1.5 seconds and checks the typed
 * size against a finished-size limit chosen by frame width. On success it writes the new sizes
 * into the static JSON objects, picks a default glass, saves the tree and refreshes the preview;
 * rejected input resets the fields to 8 by 10.
 */
package com.velnevio.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.Activity_View_All_Review;
import com.velnevio.customframing.AppConfig;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.MyApplication;
import com.velnevio.customframing.NavigationFragment;
import com.velnevio.customframing.R;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.filter.DecimalInputFilter;
import com.velnevio.customframing.model.FrameSpec;
import com.velnevio.customframing.model.GlassDetails;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the footer links and icons, and onClick dispatches on the
 * clicked view's id.
 */
public class SizeFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled by loadSizeState with String.valueOf of Gson elements, which gives the element's JSON
     * text, so a string value keeps its quote characters and a missing key gives the four-letter
     * text null.
     */
    private String status;
    private String message;
    private String ssid;
    private String userId;
    /**
     * Image width and height as text, in inches as the on-screen messages mark them. They come
     * from the fragment arguments, else from the first cut in the configuration, and after apply
     * from the input fields. When both are non-null at loadSizeState time, they win over the cut.
     */
    public String width;
    public String height;
    /**
     * Read from the first cut's x and y values by loadSizeState.
     */
    public String posX;
    public String posY;
    /**
     * Finished-size limit as WxH text, taken from the last validation row whose range holds the
     * frame width. It is a field, so when no row matches on a later apply, the value from an
     * earlier apply stays in use; the fixed fallback applies only while it is null or empty.
     */
    private String finishedSize;
    private String sizeAction;
    /**
     * loadSizeState keeps this path when it is an empty string; a null or non-empty path is
     * replaced by the cut's image value when that value is not JSON null.
     */
    private String capturedImagePath;
    private String shipDaysResponse;
    /**
     * Width or height plus twice AppConstants.borderWidth, set by loadSizeState and by the apply
     * handler; findDefaultGlassId compares these against the glass maximums.
     */
    private String frameOuterWidthStr;
    private String frameOuterHeightStr;
    public String frameWidthStr;
    public String matWidth;
    String insideWidth;
    String insideHeight;
    /**
     * Parsed from the JSON text of the config's ppi element, so a plain number parses, while a
     * quoted value would keep its quotes and throw NumberFormatException, which loadSizeState does
     * not catch.
     */
    int ppi;
    String outsideWidth;
    String outsideHeight;
    /**
     * Derived by the apply handler from the inside size, frame width and lip width, then written
     * into the glass config under finishedwidth, finishedheight, finalizedwidth and
     * finalizedheight.
     */
    String finishedWidth;
    String finishedHeight;
    String finalizedWidth;
    String finalizedHeight;
    /**
     * Rows from FramingDatabase.loadFinishedWidths, loaded in onCreate. For each row, the apply
     * handler treats getWidth as the lowest and getHeight as the highest frame width, both
     * inclusive, and getName as the WxH finished-size limit.
     */
    java.util.ArrayList<FrameSpec> sizeValidationList;
    public  String imageSizeText;
    public  String finishSizeText;
    Context context;
    /**
     * Parts of one parsed configuration tree. configJson, cutJson, glassConfig, dataJson and
     * cutsArray are nodes inside jsonRoot, so adding properties to them changes what
     * jsonRoot.toString() writes back. Being static, they are shared by every instance of this
     * fragment and replaced whenever loadSizeState parses a saved tree.
     */
    public static JsonObject jsonRoot;
    public static JsonObject configJson;
    public static JsonObject cutJson;
    public static JsonObject dataJson;
    public static JsonArray cutsArray;
    public static JsonObject glassConfig;
    /**
     * Current frame choice. loadSizeState fills these from NavigationFragment or the config and
     * passes them to applyPreviewSettings together with the colour, mat and glass ids.
     */
    public String frameName;
    public String lipWidth;
    public String frameCode;
    public double frameWidth;
    public String frameId;
    public String glassId;
    /**
     * Read from the config by loadSizeState and handed on to applyPreviewSettings at startup and
     * after each accepted apply.
     */
    String color1Id;
    String color2Id;
    String mat1Id;
    String mat2Id;
    public TextView applyButton;
    public TextView reviewCountText;
    public TextView reviewBottomText;
    TextView shipDaysText;
    TextView frameDetailsText;
    TextView productDescText;
    TextView frameSizeText;
    TextView aboutUsText;
    TextView termsText;
    TextView returnPolicyText;
    TextView contactUsText;
    TextView helpCenterText;
    TextView mobileText;
    EditText widthInput;
    EditText heightInput;
    RelativeLayout reviewsLayout;
    RecyclerView reviewList;
    LinearLayoutManager layoutManager;
    /**
     * Preferences file named SIZES; the apply handler stores the typed width and height there.
     */
    SharedPreferences sizesPrefs;
    /**
     * Serialized configuration tree, read from and written back to Activity_HomePage.configPrefs
     * under the key jsonObjString.
     */
    String jsonObjString;
    FramingDatabase sizeDb;
    /**
     * Static, so each onCreateView replaces it with the newest view's price label;
     * onActivityCreated then writes the price into it.
     */
    public static TextView priceText;
    ArrayList<GlassDetails> glassList;
    ImageView expandArrow, collapseArrow, facebookIcon, instagramIcon, pinterestIcon, amazonIcon, youtubeIcon;
    /**
     * The fragment framework needs an empty public constructor to recreate the fragment, so
     * starting sizes come through the arguments bundle instead.
     */
    public SizeFragment() {

    }

    // Picks the first glass whose maximum size fits the outer dimensions, in either orientation.
    private String findDefaultGlassId() {
        // Stays empty when the list is empty or no glass fits, and the caller then receives an
        // empty id.
        String defaultGlassId = "";
        // The glasses are reloaded from the database on every call. A maximum size that does not
        // parse as a number makes the comparison below throw NumberFormatException.
        glassList = sizeDb.loadDefaultGlasses();
        System.out.println("Size of defaultGlassArrayList: "+glassList.size());

        for(int i =0;i<glassList.size();i++)
        {
            String glassMaxWidth = glassList.get(i).getMaxSize1();
            String glassMaxHeight = glassList.get(i).getMaxSize2();
            System.out.println("glassMaxWidth Name: "+glassList.get(i).getName());
            System.out.println("glassMaxWidth insideWidth: "+ frameOuterWidthStr);
            System.out.println("glassMaxHeight insideHeight: "+frameOuterHeightStr );
            System.out.println("glassMaxSize1: "+ glassMaxWidth);
            System.out.println("glassMaxSize2: "+ glassMaxHeight);
            // In the first clause both sides must be strictly below the glass maximums, so a side
            // equal to its maximum does not fit. The second clause handles the turned case: the
            // width must then be below the maximum height, and the height below the maximum width.
            // The loop stops at the first match, so list order decides which fitting glass is
            // picked.
            if((Double.parseDouble(frameOuterWidthStr) < Double.parseDouble(glassMaxWidth) && Double.parseDouble(frameOuterHeightStr) < Double.parseDouble(glassMaxHeight)) || (Double.parseDouble(frameOuterHeightStr) < Double.parseDouble(glassMaxWidth) && Double.parseDouble(frameOuterWidthStr) < Double.parseDouble(glassMaxHeight)))
            {
                System.out.println("Sam glassMaxWidth insideWidth: "+ frameOuterWidthStr +"glassMaxHeight insideHeight: "+ frameOuterHeightStr+"glassMaxSize1: "+ glassMaxWidth+"glassMaxSize2: "+ glassMaxWidth);
                defaultGlassId=glassList.get(i).getId();
                System.out.println("Default Glass Id: "+defaultGlassId);
                break;
            }

        }
        return defaultGlassId;
    }

    /**
     * Loads the saved configuration into this fragment's fields and the size inputs. Width and
     * height already set are pushed into the first cut, and a set NavigationFragment.frameName is
     * pushed into the config; values not yet set are read from the tree instead. It then derives
     * the outer and finish sizes and writes the changed tree back, so later readers of
     * jsonObjString see these values. Only JsonParseException is caught, so a missing key throws
     * out of the method.
     */
    private void loadSizeState() {

        try {
            if (Activity_HomePage.configPrefs.getString("jsonObjString", "") != null) {
                jsonObjString = Activity_HomePage.configPrefs.getString("jsonObjString", "");
            }

            System.out.println("Check the json  " + jsonObjString);

            // With nothing saved, the method returns before touching any field, so the inputs and
            // size texts keep their earlier values.
            if (jsonObjString.isEmpty()) {
                return;
            }

            JsonParser jsonParser = new JsonParser();
            jsonRoot = jsonParser.parse(jsonObjString).getAsJsonObject();

            System.out.println("jsonObjectFromString: " +jsonRoot);

            status = String.valueOf(jsonRoot.get("status"));
            System.out.println("status: " + status);
            message = String.valueOf(jsonRoot.get("message"));
            System.out.println("message: " + message);
            dataJson = jsonRoot.getAsJsonObject("data");
            ssid = String.valueOf(dataJson.get("SSID"));
            System.out.println("SSID: " + ssid);
            userId = String.valueOf(dataJson.get("USERID"));
            System.out.println("USERID: " + userId);
            configJson = dataJson.getAsJsonObject("config");
            cutsArray = configJson.getAsJsonArray("cuts");
            // Only the first entry of cuts is used; an empty cuts array throws
            // IndexOutOfBoundsException here.
            cutJson = (JsonObject)cutsArray.get(0);
            glassConfig = configJson.getAsJsonObject("glass");
            insideWidth = glassConfig.get("insidewidth").getAsString();
            System.out.println("insidewidth: " +insideWidth);
            insideHeight = glassConfig.get("insideheight").getAsString();
            System.out.println("insideheight: " + insideHeight);


            // Only both values being non-null counts. If just one is set, the else branch replaces
            // both with the cut's values.
            if ((width != null) && (height != null)) {
                cutJson.addProperty("w", width);
                cutJson.addProperty("h", height);
            }else {
                width = cutJson.get("w").getAsString();
                System.out.println("SizeFragment width from config Array2 :" + width);
                height = cutJson.get("h").getAsString();
                System.out.println("SizeFragment height from config Array2:" + height);
            }

            if ((width == null && height == null)) {
                widthInput.setText(width);
                heightInput.setText(height);
            } else {
                widthInput.setText(width);
                heightInput.setText(height);
            }

            posX = cutJson.get("x").getAsString();
            System.out.println("x values: " + posX);
            posY = cutJson.get("y").getAsString();
            System.out.println("y values: " + posY);

            // A missing image key makes get return null, so isJsonNull throws
            // NullPointerException.
            if ((capturedImagePath != null) && (capturedImagePath.equalsIgnoreCase(""))) {
                System.out.println("latest capturedImgPath: " + capturedImagePath);
                System.out.println("Get Image From Intent!");
            } else {
                if (cutJson.get("image").isJsonNull()) {
                } else {
                    capturedImagePath = cutJson.get("image").getAsString();
                    System.out.println("latest capturedImgPath: " + capturedImagePath);
                }
            }

            ppi = Integer.parseInt(String.valueOf(configJson.get("ppi")));
            System.out.println("ppi:" + ppi);
            lipWidth = configJson.get("linethick").getAsString();
            System.out.println("linethick:" + lipWidth);
            // frameWidth is read as a double, and frameWidthStr gets its String.valueOf form, so a
            // value of 1 becomes 1.0.
            frameWidth= configJson.get("frameWidth").getAsDouble();
            System.out.println("SizeFragment frameWidth:" + frameWidth);
            frameWidthStr = String.valueOf(frameWidth);

            // The static frame name from NavigationFragment wins and is written into the config;
            // when it is null, the config value seeds it, so both agree after this step.
            if (NavigationFragment.frameName!= null){
                frameName= NavigationFragment.frameName;
                configJson.addProperty("frame_name", frameName);
            }else {
                frameName = configJson.get("frame_name").getAsString();
                NavigationFragment.frameName=frameName;
                System.out.println("SizeItemRecyClerViewAdapter frameName: "+frameName);
            }
            // frameWidthStr was just set from frameWidth and cannot be null, so this test turns on
            // frameCode and frameId. On the first load of an instance they are null and all three
            // are read from the config; once they hold values, a later load writes them into the
            // config instead.
            if ((frameCode == null) || (frameWidthStr == null) || (frameId == null)) {
                frameWidthStr = configJson.get("frameWidth").getAsString();
                System.out.println("SizeFragment str_framewidth: "+frameWidthStr);
                frameCode = configJson.get("frame_code").getAsString();
                System.out.println("SizeFragment frame_code:" + frameCode);
                frameId = configJson.get("frame_id").getAsString();
                System.out.println("SizeFragment frame_id: "+frameId);
            } else {
                configJson.addProperty("frame_code", frameCode);
                configJson.addProperty("frameWidth", frameWidthStr);
                configJson.addProperty("frame_id", frameId);
            }
            // mat_width, glass_id and the colour and mat ids must all be present, since a missing
            // key makes get return null and getAsString throw NullPointerException.
            matWidth = configJson.get("mat_width").getAsString();
            glassId = configJson.get("glass_id").getAsString();
            System.out.println("GlassItemRecyclerView glass_id: "+glassId);
            color1Id = configJson.get("color1_id").getAsString();
            mat1Id = configJson.get("mat1_id").getAsString();
            mat2Id = configJson.get("mat2_id").getAsString();
            System.out.println("Navigation color1_code: " + color1Id);
            color2Id = configJson.get("color2_id").getAsString();
            System.out.println("Navigation color2_code: " + color2Id);

            // Outer size is the image size plus a border on each side: a width of 8 with a border
            // of 0.5 gives 9.0.
            frameOuterWidthStr = String.valueOf(Double.parseDouble(width) + Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.borderWidth) * 2)));
            frameOuterHeightStr = String.valueOf(Double.parseDouble(height) + Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.borderWidth) * 2)));

            // Finish size adds twice (frameWidth - 0.25) and twice the border: width 8, frameWidth
            // 1.25 and border 0.5 give 8 + 2 + 1 = 11.
            double frameW = Double.parseDouble(width) + ((frameWidth-.25)*2)
                    + Double.parseDouble(AppConstants.borderWidth) * 2;

            double frameH = Double.parseDouble(height) + ((frameWidth-.25)*2)
                    + Double.parseDouble(AppConstants.borderWidth) * 2;
            System.out.println("Frame w" + frameW + "   h" +frameH);
            // DecimalFormat 0.## drops trailing zeros and keeps at most two decimals, so 11.0 by
            // 13.5 reads 11"x13.5".
            finishSizeText =(new DecimalFormat("0.##").format(frameW))+"\"x"+(new DecimalFormat("0.##").format(frameH)) + "\"";
            imageSizeText=width + "\"x" + height + "\"";
            // Serializing jsonRoot picks up the cut and config properties added above, because
            // those objects are nodes of this tree. apply changes the in-memory preferences at
            // once and writes to disk in the background.
            jsonObjString = jsonRoot.toString();
            System.out.println(" SizeFrag  jsonObjString: " + jsonObjString);
            SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
            editor.putString("jsonObjString", jsonObjString);
            editor.apply();

        } catch (JsonParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when no view in the activity holds focus. It needs the fragment attached, since
     * it uses getContext and getActivity.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Posts a form request with an action and a product code, and shows the raw response body in
     * shipDaysText. Because onCreate calls it, the listener depends on shipDaysText having been
     * bound by onCreateView when it runs. On error it shows a toast through the activity's
     * application context.
     */
    private void fetchShipDays(){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php"),
                (Response.Listener<String>) response -> {
                    shipDaysResponse = response;

                    shipDaysText.setText(shipDaysResponse);

                    System.out.println("webserviceTogetShipdays response:" + shipDaysResponse);
                },
                (Response.ErrorListener) error -> {
                    System.out.println("webserviceTogetShipdays error : " + error.toString());
                    Toast.makeText(getActivity().getApplicationContext(), "Error..check internet", Toast.LENGTH_LONG).show();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "getShppingDays");
                params.put("prod_code", "57");
                System.out.println("webserviceTogetShipdays param are : " + params);
                return params;
            }
        };
        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // The retry policy above allows one retry, each attempt with a 30 second timeout; the
        // multiplier of 1.0 keeps the second timeout at 30 seconds. The request goes to the
        // application's shared queue.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts a getReviews request to ApiConfig.baseUrl. When status is success, the number of
     * entries in data.reviews_list fills the review count and the bottom label, and the stars are
     * summed only for the log. With reviews of 5, 4 and 5 stars, the labels read 3 and READ THE 3
     * REVIEWS and the logged total is 14. Any other status leaves the labels unchanged.
     */
    public void fetchReviews(){
        String url = ApiConfig.baseUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response1) {


                System.out.println("Review response :"+response1);
                String response=response1;

                try {
                    JSONObject jObj = new JSONObject(response);
                    // org.json getString returns the bare text, unlike the Gson String.valueOf
                    // reads in loadSizeState, so the plain word success matches here.
                    String status = jObj.getString("status");
                    if (status.equals("success")) {

                        JSONObject jData = jObj.getJSONObject("data");
                        JSONArray jReviewlist=jData.getJSONArray("reviews_list");
                        System.out.println("Review List size"+jReviewlist.length());
                        reviewCountText.setText(jReviewlist.length()+"");
                        reviewBottomText.setText("READ THE " + jReviewlist.length() +" REVIEWS");

                        int star=0;
                        for(int i=0;i<jReviewlist.length();i++)
                        {
                            JSONObject jObjreview=jReviewlist.getJSONObject(i);
                            // A stars value that is not an integer throws NumberFormatException,
                            // which the JSONException handler does not catch.
                            star += Integer.parseInt(jObjreview.getString("stars"));
                            if (jObjreview.getString("stars").equals("1") || jObjreview.getString("stars").equals("2") || jObjreview.getString("stars").equals("3") ||       jObjreview.getString("stars").equals("4")) {

                            } else if (jObjreview.getString("stars").equals("5")) {

                            } else {
                            }

                        }

                        Log.e("total_reviews star", "  "+star);

                    }

                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(),
                        "Error..check internet", Toast.LENGTH_LONG).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getReviews");
                System.out.println("Review param are : "+params);
                return params;
            }

        };

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(stringRequest);

    }




    /**
     * Runs after onCreateView, so the size inputs that loadSizeState writes to exist. The loaded
     * values go to a new NavigationFragment with an empty action, unlike the SIZE_CHANGE action
     * sent after apply. The price label then shows the static NavigationFragment.price as it
     * stands after that call.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        System.out.println("----- --price--" + NavigationFragment.price);
        loadSizeState();
        new NavigationFragment().applyPreviewSettings(frameName, frameCode, frameWidthStr, frameId, lipWidth, width, height,
                AppConstants.borderWidth, context, color1Id, color2Id, glassId, mat1Id, mat2Id, "");
        System.out.println("-------price--" + NavigationFragment.price);

        priceText.setText("$"+ NavigationFragment.price);


        System.out.println("-------price--" + NavigationFragment.price);


        // The review list gets a new vertical layout manager here, replacing the one made in
        // onCreate.
        layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        reviewList.setLayoutManager(layoutManager);

    }

    /**
     * Captures the context and starts the shipping-days request before any view exists. It also
     * opens the SIZES preferences and loads the finished-size rows that the apply handler
     * validates against.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        new ArrayList<>();
        fetchShipDays();
        getActivity().getSharedPreferences("mat_type_selection", Context.MODE_PRIVATE);
        sizesPrefs = getActivity().getSharedPreferences("SIZES", Context.MODE_PRIVATE);
        layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        sizeDb = FramingDatabase.getInstance(getContext());
        sizeValidationList = sizeDb.loadFinishedWidths();
        System.out.println("SIZE OF sizeValidationArrayList: " + sizeValidationList.size());
    }


    /**
     * Inflates the layout, binds the widgets and click handlers, and starts the reviews request.
     * The review labels are bound before fetchReviews is called, since its listener writes into
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.size_fragment_layout,container,false);

        collapseArrow = (ImageView) view.findViewById(R.id.ivGreatProductTriagleDown);
        expandArrow = (ImageView) view.findViewById(R.id.ivGreatProductTriagle);
        reviewsLayout = (RelativeLayout) view.findViewById(R.id.rlReadReviews);
        reviewList = (RecyclerView) view.findViewById(R.id.recReviewList);
        reviewList.setNestedScrollingEnabled(false);
        priceText= view.findViewById(R.id.tvSizeFragPrice);

        frameDetailsText=view.findViewById(R.id.tvFrameDetails);
        frameSizeText=view.findViewById(R.id.frameSize);
        productDescText=view.findViewById(R.id.tvProductDetailsDesc);
        aboutUsText=view.findViewById(R.id.txtAboutUs);
        termsText=view.findViewById(R.id.txtTermOfUse);
        returnPolicyText=view.findViewById(R.id.txtRetrnPolicy);
        shipDaysText=view.findViewById(R.id.txtShip);
        contactUsText=view.findViewById(R.id.txtContactUs);
        helpCenterText=view.findViewById(R.id.txtHelpCenter);
        mobileText=view.findViewById(R.id.txtMobNo);
        EditText newsEmail=view.findViewById(R.id.etNewsEmail);
        facebookIcon= view.findViewById(R.id.ivFacebookFooter);
        instagramIcon= view.findViewById(R.id.ivInstaFooter);
        pinterestIcon= view.findViewById(R.id.ivPinterestFooter);
        amazonIcon= view.findViewById(R.id.ivAmazonFooter);
        youtubeIcon= view.findViewById(R.id.ivYoutubeFooter);


        aboutUsText.setOnClickListener(this);
        helpCenterText.setOnClickListener(this);
        termsText.setOnClickListener(this);
        contactUsText.setOnClickListener(this);
        returnPolicyText.setOnClickListener(this);
        mobileText.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        instagramIcon.setOnClickListener(this);
        pinterestIcon.setOnClickListener(this);
        amazonIcon.setOnClickListener(this);
        youtubeIcon.setOnClickListener(this);

        reviewsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(new Intent(getContext(), Activity_View_All_Review.class));
                startActivity(i);
            }
        });

        // The two arrows swap places to show or hide the review list, so after either click one
        // arrow is visible and the other is gone.
        expandArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandArrow.setVisibility(View.GONE);
                collapseArrow.setVisibility(View.VISIBLE);
                reviewList.setVisibility(View.VISIBLE);

            }
        });
        collapseArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandArrow.setVisibility(View.VISIBLE);
                collapseArrow.setVisibility(View.GONE);
                reviewList.setVisibility(View.GONE);

            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        // Arguments supply the starting size, defaulting to 8 by 10 when the bundle lacks the
        // keys. With no bundle at all, width and height stay null and loadSizeState takes them
        // from the saved cut.
        if(getArguments()!= null){
            width=getArguments().getString("width","8");
            height=getArguments().getString("height","10");
        }

        widthInput=(EditText)view.findViewById(R.id.etOpeningWidth);
        // setFilters replaces the field's filter list, so DecimalInputFilter is the only filter on
        // each size input.
        widthInput.setFilters(new InputFilter[] { new DecimalInputFilter()});
        System.out.println("Sizefragment default width"+width);
        System.out.println("Sizefragment default height"+height);
        heightInput=(EditText)view.findViewById(R.id.etOpeningHeight);
        heightInput.setFilters(new InputFilter[] { new DecimalInputFilter()});
        applyButton=(TextView) view.findViewById(R.id.tvAppy);
        reviewCountText=view.findViewById(R.id.tvReviews);
        reviewBottomText=view.findViewById(R.id.reviewBottom);

        // The click posts the work 1500 milliseconds later on the thread that made the Handler,
        // here the main thread. The inputs are read only when the delayed work runs, not at the
        // moment of the click.
        applyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Marks the preview call made after a successful check as a size change.
                sizeAction = "SIZE_CHANGE";
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // A fragment that has left its screen applies nothing.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                        width = widthInput.getText().toString();
                        System.out.println("SizeFragmnet width: " + width);
                        height = heightInput.getText().toString();
                        System.out.println("SizeFragmnet height: " + height);
                        // AppConstants.sizeCache is cleared, and the typed text is stored under
                        // SIZES before any check runs.
                        AppConstants.sizeCache = null;
                        sizesPrefs = getActivity().getApplicationContext().getSharedPreferences("SIZES", Context.MODE_PRIVATE);
                        SharedPreferences.Editor sizeEditor = sizesPrefs.edit();
                        sizeEditor.putString("width", width);
                        sizeEditor.putString("height", height);
                        sizeEditor.apply();

                        // The cast binds before the multiply, so only whole inches are scaled:
                        // 8.75 gives 8 * 72 = 576 pixels. This call runs before the size checks
                        // below.
                        if(!AppConfig.customText.isEmpty())
                        {
                            // Rescale the stored image to 72 pixels per inch of the new size
                            saveScaledImage((int)Double.parseDouble(width)*72,(int)Double.parseDouble(height)*72);
                        }
                        // An empty or non-numeric field throws NumberFormatException by this point
                        // at the latest, and the handler at the end turns that into a toast and an
                        // 8 by 10 reset.
                        frameOuterWidthStr = String.valueOf(Double.parseDouble(width) + Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.borderWidth) * 2)));
                        frameOuterHeightStr = String.valueOf(Double.parseDouble(height) + Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.borderWidth) * 2)));



                        if((width!=null)&&(!width.equalsIgnoreCase(""))){

                            if((height!=null)&&(!height.equalsIgnoreCase(""))){

                                // The inside size keeps fractions: a width of 8.75 with a border of
                                // 0.5 gives 9.75, as the outer size does.
                                insideWidth= String.valueOf(Double.parseDouble(width) + Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.borderWidth) * 2)));
                                System.out.println("For Sizevaid insideWidth: " + insideWidth); //inside
                                insideHeight = String.valueOf(Double.parseDouble(height) + Double.parseDouble(String.valueOf(Double.parseDouble(AppConstants.borderWidth) * 2)));
                                System.out.println("For Sizevaid insideHeight: " + insideHeight); //inside
                                // With an inside width of 9, frameWidth 1.25 and lipWidth 0.25,
                                // outside and finished both give 9 + 2.5 - 0.5 = 11, since the two
                                // formulas are equal, and finalized gives 9 + 2.5 + 0.5 = 12.
                                outsideWidth = String.valueOf(Double.parseDouble(String.valueOf(insideWidth)) + (frameWidth*2 - Double.parseDouble(lipWidth)*2));
                                System.out.println("For Sizevaid outsidewidth: "+outsideWidth); //outside
                                outsideHeight= String.valueOf(Double.parseDouble(String.valueOf(insideHeight)) + (frameWidth*2 - Double.parseDouble(lipWidth)*2));
                                System.out.println("For Sizevaid outsideheight: "+outsideHeight); //outside
                                finishedWidth = String.valueOf(Double.parseDouble(String.valueOf(insideWidth)) + ((frameWidth - Double.parseDouble(lipWidth))*2));
                                System.out.println("For Sizevaid finishedwidth: "+finishedWidth); //finished
                                finishedHeight = String.valueOf(Double.parseDouble(String.valueOf(insideHeight)) + ((frameWidth - Double.parseDouble(lipWidth))*2));
                                System.out.println("For Sizevaid finishedheight: "+finishedHeight); //finished
                                finalizedWidth = String.valueOf(Double.parseDouble(String.valueOf(insideWidth)) + frameWidth*2 + Double.parseDouble(lipWidth)*2);
                                System.out.println("For Sizevaid finalizedwidth: "+finalizedWidth); //finalized
                                finalizedHeight = String.valueOf(Double.parseDouble(String.valueOf(insideHeight)) + frameWidth*2 + Double.parseDouble(lipWidth)*2);
                                System.out.println("For Sizevaid finalizedheight: "+finalizedHeight); //finalized

                                System.out.println("SizeFragmnet123 frameName: " +frameName);
                                System.out.println("SizeFragmnet123 framecode: " +frameCode);
                                System.out.println("SizeFragmnet123 str_framewidth: " +frameWidthStr);
                                System.out.println("SizeFragmnet123 selected_frame_lipwidth: " +lipWidth);
                                System.out.println("SizeFragmnet123 mat_width: " +matWidth);
                                System.out.println("SizeFragmnet123 glass_id: " +glassId);
                                hideKeyboard();

                                // The loop has no break, so when several rows hold the frame
                                // width, the last one in list order sets finishedSize.
                                // frameWidthStr is parsed as a float and compared inclusively at
                                // both ends.
                                for (int ttr = 0; ttr < sizeValidationList.size(); ttr++) { // Size Validation
                                    float minWidth = sizeValidationList.get(ttr).getWidth();
                                    System.out.println("Min Width: " + minWidth);
                                    float maxWidth = sizeValidationList.get(ttr).getHeight();
                                    System.out.println("Max Width: " + maxWidth);
                                    String finished = sizeValidationList.get(ttr).getName();
                                    System.out.println("finshed_size: " + finished);
                                    System.out.println("Frame_width of selected frame: " + frameWidthStr);
                                    if ((Float.parseFloat(frameWidthStr) >= minWidth) && (Float.parseFloat(frameWidthStr) <= maxWidth)) {
                                        finishedSize = sizeValidationList.get(ttr).getName();
                                        System.out.println("frame_finshed_size: " + finishedSize);

                                    }

                                }
                                // A fixed fallback limit is used only while finishedSize is null
                                // or empty.
                                if(finishedSize == null || finishedSize.equalsIgnoreCase(""))
                                {
                                    finishedSize = "39x59";
                                }

                                // The limit is split at the first x, so 16x20 gives 16 and 20. A
                                // name without an x makes substring throw
                                // StringIndexOutOfBoundsException, which the NumberFormatException
                                // handler does not catch.
                                float frame_finish_width = Float.parseFloat(finishedSize.substring(0,finishedSize.indexOf("x")));
                                float frame_finish_height = Float.parseFloat(finishedSize.substring(finishedSize.indexOf("x")+1,finishedSize.length()));
                                System.out.println("BBQ finishedwidth 123: "+finishedWidth);
                                System.out.println("BBQ finishedheight 123: "+finishedHeight);
                                System.out.println("BBQ frame_finish_width: " + frame_finish_width); // frame finished
                                System.out.println("BBQ frame_finish_height: " + frame_finish_height); // frame finished
                                System.out.println("BBQ w: " + width); // image width
                                System.out.println("BBQ h: " + height); //image height
                                // The finished size must fit the limit in either orientation, and
                                // equality is allowed. With a limit of 16x20, a finished size of
                                // 18 by 15 fails the straight test but passes turned, since 18 <=
                                // 20 and 15 <= 16.
                                if (((Float.parseFloat(finishedWidth) <= frame_finish_width) && (Float.parseFloat(finishedHeight) <= frame_finish_height)) || (((Float.parseFloat(finishedWidth) <= frame_finish_height) && (Float.parseFloat(finishedHeight) <= frame_finish_width)))) {
                                    // Repeats the fit test and adds a minimum of 3 on each image
                                    // side. A size that fits but has a side under 3 gets the
                                    // minimum-size toast, while one that does not fit gets the
                                    // complete-size toast.
                                    if ((((Float.parseFloat(finishedWidth) <= frame_finish_width) && (Float.parseFloat(finishedHeight) <= frame_finish_height)) || (((Float.parseFloat(finishedWidth) <= frame_finish_height) && (Float.parseFloat(finishedHeight) <= frame_finish_width))))
                                            && (Float.parseFloat(width)>= 3.0f) && (Float.parseFloat(height)>= 3.0f)) { //fit size

                                        // Writing into cutJson and glassConfig updates the shared
                                        // tree that jsonRoot serializes next.
                                        cutJson.addProperty("w", width);
                                        cutJson.addProperty("h", height);

                                        glassConfig.addProperty("insidewidth",String.valueOf(insideWidth));
                                        glassConfig.addProperty("insideheight",String.valueOf(insideHeight));
                                        glassConfig.addProperty("outsidewidth",outsideWidth);
                                        glassConfig.addProperty("outsideheight",outsideHeight);
                                        glassConfig.addProperty("finishedwidth",finishedWidth);
                                        glassConfig.addProperty("finishedheight",finishedHeight);
                                        glassConfig.addProperty("finalizedwidth",finalizedWidth);
                                        glassConfig.addProperty("finalizedheight",finalizedHeight);

                                        jsonObjString = jsonRoot.toString();
                                        // The glass is chosen from the outer size computed from
                                        // the new input, and an empty id comes back when no glass
                                        // fits.
                                        glassId = findDefaultGlassId();
                                        System.out.println("Get Default glass_id: "+glassId);

                                        if ((width != null) && (height != null)) {
                                            System.out.println("Here is code 1.4");
                                            cutJson.addProperty("w", width);
                                            cutJson.addProperty("h", height);
                                        }else {
                                            System.out.println("Here is code 1.5");
                                            width = cutJson.get("w").getAsString();
                                            System.out.println("SizeFragment width from config Array2 :" + width);
                                            height = cutJson.get("h").getAsString();
                                            System.out.println("SizeFragment height from config Array2:" + height);
                                        }

                                        // The tree is serialized again and saved to
                                        // Activity_HomePage.configPrefs under jsonObjString, where
                                        // loadSizeState reads it on the next load.
                                        jsonObjString = jsonRoot.toString();
                                        SharedPreferences.Editor editor2 = Activity_HomePage.configPrefs.edit();
                                        editor2.putString("jsonObjString", jsonObjString);                         // Storing string
                                        editor2.apply();
                                        editor2.commit();

                                        // A new NavigationFragment instance receives the checked
                                        // values together with the SIZE_CHANGE action.
                                        NavigationFragment obj = new NavigationFragment();
                                        obj.applyPreviewSettings(
                                                frameName,
                                                frameCode,
                                                frameWidthStr,
                                                frameId,
                                                lipWidth,
                                                width,
                                                height,
                                                AppConstants.borderWidth,
                                                context,
                                                color1Id,
                                                color2Id,
                                                glassId,
                                                mat1Id,
                                                mat2Id,
                                                sizeAction
                                        );
                                        System.out.println("GetConfig SizeFrag  jsonObjString: " + jsonObjString);
                                        String configStr = Activity_HomePage.configPrefs.getString("jsonObjString", "");
                                        System.out.println("Size modify configStr"+configStr);

                                    }
                                    else{
                                        // The fields go back to 8 by 10, and the toast prints the
                                        // limit with Float.toString, so 16 appears as 16.0. This
                                        // class's width and height fields keep the rejected text.
                                        widthInput.setText("");
                                        heightInput.setText("");
                                        widthInput.setText("8");
                                        heightInput.setText("10");
                                        Toast.makeText(getContext(), "Please enter a minimum size of 3\" x 3\" and maximum finish "+Float.toString(frame_finish_width)+"\"x"+Float.toString(frame_finish_height)+"\"", Toast.LENGTH_LONG).show();
                                        System.out.println("Inner Block");
                                    }
                                } else {
                                    widthInput.setText("");
                                    heightInput.setText("");
                                    widthInput.setText("8");
                                    heightInput.setText("10");
                                    Toast.makeText(getContext(), " The complete size should be less than or equal to " + Float.toString(frame_finish_width) + "\"x" + Float.toString(frame_finish_height) + "\"", Toast.LENGTH_LONG).show();
                                    System.out.println("Outer Block");
                                }

                            }else{
                                Toast.makeText(getContext(), "Please Provide Valid Height", Toast.LENGTH_LONG).show();
                                widthInput.setText("");
                                heightInput.setText("");
                                widthInput.setText("8");
                                heightInput.setText("10");
                            }

                        }else{
                            Toast.makeText(getContext(), "Please Provide Valid Width", Toast.LENGTH_LONG).show();
                            widthInput.setText("");
                            heightInput.setText("");
                            widthInput.setText("8");
                            heightInput.setText("10");
                        }
                        } catch (NumberFormatException e) {
                            Toast.makeText(getContext(), "Please Provide Valid Width and Height", Toast.LENGTH_LONG).show();
                            widthInput.setText("8");
                            heightInput.setText("10");
                        }
                        // Runs after success, rejection and parse failure alike. It uses
                        // NavigationFragment's static finish size, frame name and search term when
                        // finishSize and the search term are both set, and a fixed text otherwise.
                        // The glass name comes from the database by glassId.
                        if((NavigationFragment.finishSize!=null)&& (NavigationFragment.amazonSearchTerm!=null)) {
                            frameDetailsText.setText("• Frame: " + NavigationFragment.frameName + "\n•Opening:1" + "\n• Finish size: " + NavigationFragment.finishSize+ "\n• Image size: " + width + "\"x" + height + "\"");
                            productDescText.setText("• Comes with "+sizeDb.getGlassName(glassId)+" and a wire hanging set for wall mounting.\n• Made of MDF - this one of a kind custom picture frame will enhance any piece of art you put in it.\n• For other colors and non-standard sizes in this frame style search ‘"+frameCode+" on Amazon -"+ NavigationFragment.amazonSearchTerm+"‘\n• Fits "+NavigationFragment.finishSize+" inch Photos!Actual Frame size (finished size) is 20x26 inches and is "+NavigationFragment.frameWidthInches+ " inches wide.\n• This "+NavigationFragment.frameName+" frame is our favorite gallery frame, this is our most versatile frame, photographs, posters, prints, diploma’s and certificates look amazing in this smooth and sophisticated frame.");
                        }else {
                            frameDetailsText.setText("• Frame: Satin Black " + "\n• Openings:1" + "\n• Finish size : 14’x16’" + "\n• Image size: 8’x10’");
                            productDescText.setText("•Comes with Regular Glass and a wire hanging set for wall mounting.\n•"+" Made of MDF - this one of a kind custom picture frame will enhance any piece of art you put in it.\n• For other colors and non-standard sizes in this frame style search ‘"+frameCode+"on Amazon -"+ NavigationFragment.amazonSearchTerm+"‘\n• Fits "+NavigationFragment.finishSize+" inch Photos!Actual Frame size (finished size) is 20x26 inches and is "+NavigationFragment.frameWidthInches+ " inches wide.\n• This "+NavigationFragment.frameName+" frame is our favorite gallery frame, this is our most versatile frame, photographs, posters, prints, diploma’s and certificates look amazing in this smooth and sophisticated frame.");

                        }
                        // String concatenation prints NavigationFragment.finishSize as null when
                        // it is unset.
                        frameSizeText.setText("FRAME SIZE: "+NavigationFragment.finishSize);

                    }
                }, 1500);

            }
        });
        fetchReviews();

        return view;
    }
    /**
     * Opens the matching external page in a VIEW intent for each footer icon and link, and a click
     * from any other view id does nothing. The shop page addresses pass through ApiConfig.shop
     * before parsing.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.ivFacebookFooter:
                startActivity(
                        new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/ExampleShop/")));
                break;
            case R.id.ivInstaFooter:
                startActivity(
                        new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/exampleshop/?hl=en")));
                break;
            case R.id.ivPinterestFooter:
                startActivity(
                        new Intent("android.intent.action.VIEW", Uri.parse("https://www.pinterest.com/exampleshop/")));
                break;
            case R.id.ivAmazonFooter:
                startActivity(

                        new Intent("android.intent.action.VIEW",
                                Uri.parse("https://www.amazon.com/s?ie=UTF8&field-brandtextbin=ExampleShop&page=1&rh=n%3A1055398")));
                break;
            case R.id.ivYoutubeFooter:
                startActivity(
                        new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID")));
                break;
            case R.id.txtHelpCenter:
                startActivity(
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(ApiConfig.shop("https://www.shop.example/help"))));
                break;
            case R.id.txtContactUs:
                startActivity(
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(ApiConfig.shop("https://www.shop.example/contact_us"))));
                break;
            case R.id.txtAboutUs:
                startActivity(
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(ApiConfig.shop("https://www.shop.example/about_us"))));
                break;
            case R.id.txtTermOfUse:
                startActivity(
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(ApiConfig.shop("https://www.shop.example/terms_of_use"))));
                break;
            case R.id.txtRetrnPolicy:
                startActivity(
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(ApiConfig.shop("https://www.shop.example/return"))));
                break;
            case R.id.txtMobNo:
                startActivity(
                        new Intent("android.intent.action.VIEW",
                                Uri.parse(ApiConfig.shop("https://www.shop.example/blog/"))));
                break;
        }
    }

    /**
     * Refreshes the details and frame size labels on each resume from finishSizeText and
     * imageSizeText, which loadSizeState computes. If loadSizeState returned early, those fields
     * are still null and print as null.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The branch tests NavigationFragment.frameName but prints this fragment's frameName;
        // loadSizeState makes the two agree.
        if((NavigationFragment.frameName!=null)&& (NavigationFragment.amazonSearchTerm!=null)) {
            frameDetailsText.setText("• Frame: " + frameName + "\n• Opening:1"+ "\n• Finish size: " + finishSizeText + "\n• Image size: " + imageSizeText);
            productDescText.setText("• Comes with "+sizeDb.getGlassName(glassId)+" and a wire hanging set for wall mounting.\n• Made of MDF - this one of a kind custom picture frame will enhance any piece of art you put in it.\n• For other colors and non-standard sizes in this frame style search ‘"+frameCode+" on Amazon -"+ NavigationFragment.amazonSearchTerm+"‘\n• Fits "+NavigationFragment.finishSize+" inch Photos!Actual Frame size (finished size) is 20x26 inches and is "+NavigationFragment.frameWidthInches+ " inches wide.\n• This "+NavigationFragment.frameName+" frame is our favorite gallery frame, this is our most versatile frame, photographs, posters, prints, diploma’s and certificates look amazing in this smooth and sophisticated frame.");
        }else {
            frameDetailsText.setText("• Frame: Satin Black " + "\n• Openings:1" + "\n• Finish size : 14’x16’" + "\n• Image size: 8’x10’");
            productDescText.setText("• Comes with Regular Glass and a wire hanging set for wall mounting.\n•"+" Made of MDF - this one of a kind custom picture frame will enhance any piece of art you put in it.\n• For other colors and non-standard sizes in this frame style search ‘"+frameCode+"on Amazon -"+ NavigationFragment.amazonSearchTerm+"‘\n• Fits "+NavigationFragment.finishSize+" inch Photos!Actual Frame size (finished size) is 20x26 inches and is "+NavigationFragment.frameWidthInches+ " inches wide.\n• This "+NavigationFragment.frameName+" frame is our favorite gallery frame, this is our most versatile frame, photographs, posters, prints, diploma’s and certificates look amazing in this smooth and sophisticated frame.");

        }
        frameSizeText.setText("FRAME SIZE: "+finishSizeText);
    }

    /**
     * Decodes the image at AppConfig.customText, scales it to w by h pixels without filtering, and
     * writes it as a PNG named by the current time in milliseconds into the public DCIM folder.
     * Calls in different milliseconds therefore write separate files. decodeFile returns null for
     * an unreadable path, and a width or height of 0 or less makes createScaledBitmap throw; both
     * happen outside the try.
     */
    public void saveScaledImage(int w,int h)
    {
        String path =AppConfig.customText;
        System.out.println("Stored Image width"+path);
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);


        Bitmap input_bitmap =BitmapFactory.decodeFile(path);
        Bitmap output_bitmap =Bitmap.createScaledBitmap(input_bitmap, w, h, false);
        File FILE = new File(file, System.currentTimeMillis()+".png");

        try {
            FileOutputStream out = new FileOutputStream(FILE);
            // PNG is lossless, so the quality value of 100 does not change the output.
            output_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            input_bitmap.recycle();
            output_bitmap.recycle();
        } catch (Exception e) {


        }
        // The path is recorded after the try, whether or not the write succeeded, since the catch
        // block drops any exception.
        AppConstants.scaledImagePath =FILE.getAbsolutePath();
        System.out.println("Stored Image path"+FILE);

    }


}
