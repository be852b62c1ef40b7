/*
 * Shows one chosen frame for customizing. It reads the opening, mat and frame details from intent
 * extras and from a JSON config string held in Activity_HomePage.configPrefs, writes any incoming
 * values back into that config, then posts a price request and fills a size list from the reply. A
 * three-page ViewPager shows a preview, a swatch and a corner image, and dot indicators follow the
 * selected page. restoreSavedState must run first: the request body reads insideWidth,
 * insideHeight, topMatWidth and frameCode, and the pager's first page parses frameSizeValue.
 * Several fields are static, so a non-null value left from an earlier launch makes
 * restoreSavedState write it into the config instead of reading the config.
 */
package com.velnevio.customframing;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.Fragments.CornerShapeFragment;
import com.velnevio.customframing.Fragments.FramePreviewFragment;
import com.velnevio.customframing.Fragments.SwatchImageFragment;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.adapter.SizeAdapter;
import com.velnevio.customframing.model.MouldingDetails;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener only for the submit button; the back, cart and
 * add-to-cart buttons get anonymous listeners.
 */
public class CustomFrameActivity extends AppCompatActivity implements View.OnClickListener{
    public static ViewPager viewPager;
    Button submitButton;
    /**
     * Filled from the price reply in server order; entry 0 gives the first price shown, and the
     * whole list is handed to SizeAdapter.
     */
    ArrayList<MouldingDetails> framePrices;
    RelativeLayout.LayoutParams viewPagerParams;
    SizeAdapter sizeAdapter;
    ImageView backButton,cartButton,addToCartButton;
    TextView priceText,frameNameText,descText,frameSizeText,imageSizeText,matBoardText;
    Typeface regularFont,boldFont;
    RecyclerView sizeList;
    RatingBar ratingBar;
    LinearLayout dotsLayout;
    /**
     * dotCount equals the adapter's page count, and dots[i] is the indicator for page i, so a page
     * position indexes straight into the array.
     */
    private int dotCount;
    private ImageView[] dots;
    DisplayMetrics displayMetrics;
    int viewPagerWidth, viewPagerHeight;
    ProgressDialog progressDialog;
    /**
     * Both are read from the config; ppi is passed to the preview fragment.
     */
    int lipWidth,ppi;
    String jsonObjString;
    String configString;
    /**
     * Opening sizes sent as inside_width and inside_height in the price request.
     */
    String insideWidth, insideHeight;
    private String status,message,SSID,USERID,capturedImagePath,previewImagePath;
    public String frameSize,imageSize,totalPrice,frameSizeValue;
    /**
     * Static, so these values belong to the class rather than to one screen, and a later launch
     * sees what an earlier one left.
     */
    public static String imageUri,frameCode,flag,frameId,frameName;
    /**
     * frameWidthValue is parsed from frameSizeValue, topMatWidth comes from the config key
     * mat_width, and bottomMatWidth comes from linethick.
     */
    public double frameWidthValue,topMatWidth,bottomMatWidth;
    /**
     * Cut values are kept as the strings from the config's first cut, and the outer size is
     * computed from them in onCreate.
     */
    public static String cutX,cutY,cutWidth,cutHeight;
    com.google.gson.JsonArray cuts;
    com.google.gson.JsonObject jsonObject,dataObject,config,cut,glass;
    /**
     * Taken from the intent when flag is "1"; otherwise read back from cartPrefs, where an earlier
     * flag "1" launch saved it.
     */
    public String selectedLipWidth;
    private SharedPreferences cartPrefs;


    /**
     * Asks only when the permission is not yet granted; the answer comes back in
     * onRequestPermissionsResult under request code 102.
     */
    private void requestStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    102);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_frame);
        getSupportActionBar().hide();
        requestStoragePermission();
        FirebaseStorage.getInstance().getReference();
        List<String> stringList = new ArrayList<String>();
        framePrices = new ArrayList<MouldingDetails>();
        SharedPreferences prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Must be assigned before restoreSavedState, which reads or writes selected_frame_lipwidth
        // through this store.
        cartPrefs = getSharedPreferences("cartpref", Context.MODE_PRIVATE);

        // Fills the frame, cut and mat fields that the request, the size labels and the pager
        // below all depend on.
        CustomFrameActivity.this.restoreSavedState();
        // Shows a progress dialog and queues the request; the reply arrives after onCreate has
        // returned, so the views it touches are found further down.
        this.fetchFramePrices();


        regularFont=Typeface.createFromAsset(getAssets(), "fonts/productsansregular.ttf");
        boldFont=Typeface.createFromAsset(getAssets(), "fonts/productsansbold.ttf");

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The pager is a square half the screen wide, so a 1080 px wide display gives 540.
        viewPagerWidth=50* displayMetrics.widthPixels/100;
        viewPager= findViewById(R.id.viewPager);
        // Width is used for both sides, giving a square pager centred in its parent.
        viewPagerParams=new RelativeLayout.LayoutParams(viewPagerWidth,viewPagerWidth);
        viewPagerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewPager.setLayoutParams(viewPagerParams);


        sizeList=findViewById(R.id.rvFrameSizes);
        ratingBar=findViewById(R.id.frameRatingBar);
        submitButton=findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        submitButton.setTypeface(regularFont);
        dotsLayout=findViewById(R.id.SliderDots);


        // Built only after restoreSavedState, since page 0 parses frameSizeValue when the fragment
        // is created.
        final FramePagerAdapter adapter=new FramePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // framePrices is still empty here, because it is only filled when the asynchronous reply
        // arrives.
        System.out.println("framePriceArray size: "+ framePrices.size());
        sizeList.setLayoutManager(new LinearLayoutManager(this));


        backButton=findViewById(R.id.ivBackButton);
        cartButton=findViewById(R.id.ivCartItemMenu);
        priceText=findViewById(R.id.tvCustomFramePrice);
        frameNameText=findViewById(R.id.tvFrameName);
        frameSizeText=findViewById(R.id.tvFrameSize);
        imageSizeText=findViewById(R.id.tvImageSize);
        matBoardText=findViewById(R.id.tvMatBoard);
        descText=findViewById(R.id.tvFameDesc);
        descText.setTypeface(regularFont);
        frameSizeText.setTypeface(regularFont);
        imageSizeText.setTypeface(regularFont);
        frameNameText.setTypeface(regularFont);
        matBoardText.setTypeface(regularFont);
        priceText.setTypeface(boldFont);
        frameNameText.setText("Frame: "+frameName);

        // Outer size is the opening plus moulding and mat on both sides. For example, with a cut
        // width of "8", a frame width of 1.25 and a mat of 2, this gives 8 + 2.5 + 4 = 14.5, which
        // the cast truncates to 14.
        int frame_width= (int)(Double.parseDouble(cutWidth)+(2*frameWidthValue)+(2*topMatWidth));
        int frame_height= (int)(Double.parseDouble(cutHeight)+(2*frameWidthValue)+(2*topMatWidth));
        System.out.println("frame_width CustomFrame: "+frame_width);
        System.out.println("frame_height CustomFrame: "+frame_height);

        // With the truncated sizes from above, a 14 by 16 frame gives 14"x16".
        frameSize=String.valueOf(frame_width)+"\"x"+String.valueOf(frame_height)+"\"";
        System.out.println("FRAMESIZE: "+frameSize);
        imageSize=cutWidth+"'x"+cutHeight;
        System.out.println("IMAGESIZE: "+imageSize);
        frameSizeText.setText("Frame Size:"+frame_width+"\"x"+frame_height+"\"");
        imageSizeText.setText("Image Size:"+cutWidth+"\"x"+cutHeight+"\"");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomFrameActivity.this.finish();
            }
        });
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cart screen; nothing from this screen is passed along.
                CustomFrameActivity.this.startActivity(new Intent(CustomFrameActivity.this,Activity_Cart_Items.class));
            }
        });

        // The click handler for this view is attached only when a price reply parses, so tapping
        // it before then does nothing.
        addToCartButton=findViewById(R.id.ivFrameAddToCart);
        String ratingValue=String.valueOf(ratingBar.getRating());
        // Three, from getCount, so three dots are made.
        dotCount=adapter.getCount();
        dots=new ImageView[dotCount];

        // Adds one unselected dot per page, each with 8 px margins left and right.
        for(int i=0; i< dotCount; i++){
            dots[i]=new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_dot));
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8,0,8,0);
            dotsLayout.addView(dots[i],params);
        }

        // Page 0 starts selected, so its dot is highlighted before any swipe; this needs at least
        // one page.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.slider_green_dot));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clears every dot and then highlights the new page's dot, so exactly one dot is
                // highlighted after each page change.
                for(int i=0;i<dotCount;i++){
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_dot));

                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.slider_green_dot));

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * Merges the intent extras with the stored config. For each group of values, a non-null value
     * is written into the config and saved back, and a null value is read from the config, so
     * later screens find the same choices.
     */
    public void restoreSavedState() {

        // Uses the SharedPreferences held statically by Activity_HomePage, which must already be
        // set when this screen opens.
        final SharedPreferences pref = Activity_HomePage.configPrefs;
        SharedPreferences.Editor editor = pref.edit();
        CustomFrameActivity.imageUri = (getIntent().getStringExtra("image_uri"));
        System.out.println("get from intent image_uri: " + CustomFrameActivity.imageUri);

        this.frameSizeValue= (getIntent().getStringExtra("framewidth"));
        System.out.println("get from intent framewidth: " +frameSizeValue );

        this.frameCode = (getIntent().getStringExtra("framecode"));
        System.out.println("get from intent framecode: " + CustomFrameActivity.frameCode);

        this.frameId = (getIntent().getStringExtra("frame_id"));
        System.out.println("get from intent frameId: " + CustomFrameActivity.frameId);

        this.frameName= (getIntent().getStringExtra("framename"));
        System.out.println("get from intent frameName: " + CustomFrameActivity.frameName);

        this.flag = (getIntent().getStringExtra("flag"));
        System.out.println("get from intent flag: " + CustomFrameActivity.flag);

        // Compared case-insensitively; "1" marks a launch that carries a new lip width, which is
        // then saved to cartPrefs for launches without it.
        if (CustomFrameActivity.flag != null && CustomFrameActivity.flag.equalsIgnoreCase("1")) {
            this.selectedLipWidth = (getIntent().getStringExtra("selected_frame_lipwidth"));
            System.out.println("selected_frame_lipwidth intent: " + this.selectedLipWidth);
            // Set here from the extra and set again near the end of the try block from the merged
            // frameSizeValue.
            this.frameWidthValue = Double.parseDouble(this.frameSizeValue);
            SharedPreferences.Editor editor1 = this.cartPrefs.edit();
            editor1.putString("selected_frame_lipwidth", this.selectedLipWidth);
            editor1.apply();
        }else {

            this.selectedLipWidth= cartPrefs.getString("selected_frame_lipwidth","");
            System.out.println("selected_frame_lipwidth: " + this.selectedLipWidth);

        }

        this.jsonObjString= Activity_HomePage.configPrefs.getString("jsonObjString", "");
        System.out.println(" CustomFrameActivity jsonObjString: " + this.jsonObjString);
        jsonObject= new com.google.gson.JsonParser().parse(this.jsonObjString).getAsJsonObject();
        System.out.println("stored jsonObjectFromString: " + jsonObject);
        // String.valueOf on a Gson element keeps its JSON form, so a string status keeps its
        // quotes and an absent key gives "null".
        this.status = String.valueOf(jsonObject.get("status"));
        System.out.println("status: " + this.status);
        this.message= String.valueOf(jsonObject.get("message"));
        System.out.println("message: " + this.message);
        this.dataObject= jsonObject.getAsJsonObject("data");
        try {
            this.SSID=String.valueOf(dataObject.get("SSID"));
            System.out.println("SSID: " +this.SSID);
            this.USERID=String.valueOf(dataObject.get("USERID"));
            System.out.println("USERID: " +this.USERID);
            this.config= dataObject.getAsJsonObject("config");
            // Only the first cut in the array is used; any further cuts are ignored.
            this.cuts=config.getAsJsonArray("cuts");
            this.cut= (com.google.gson.JsonObject) cuts.get(0);
            this.glass= config.getAsJsonObject("glass");
            // Not-yet-set opening sizes are read from the glass object; set ones overwrite
            // insidewidth and insideheight there.
            if(insideWidth!=null && insideHeight!=null){
               glass.addProperty("insidewidth", insideWidth);
               glass.addProperty("insideheight", insideHeight);
            }
            else {
                   this.insideWidth=this.glass.get("insidewidth").getAsString();
                   System.out.println("insidewidth: " + this.insideWidth);
                   this.insideHeight = this.glass.get("insideheight").getAsString();
                   System.out.println("insideheight: " + this.insideHeight);
            }

            // If an earlier launch left cutWidth and cutHeight set, they replace w and h in the
            // config and the whole JSON is saved; for example, a stored "8" by "10" makes the
            // config's first cut 8 by 10.
            if(cutWidth!=null && cutHeight!=null){
                cut.addProperty("w", cutWidth);
                cut.addProperty("h", cutHeight);
                this.jsonObjString = jsonObject.toString();
                editor.putString("jsonObjString", jsonObjString);
                editor.apply();
            }
            else{
                 this.cutWidth = this.cut.get("w").getAsString();
                 System.out.println("width from config Array :" + cutWidth);
                 this.cutHeight = this.cut.get("h").getAsString();
                 System.out.println("height from config Array:" + cutHeight);

            }

            this.cutX=this.cut.get("x").getAsString();
            System.out.println("x values: "+this.cutX);
            this.cutY=this.cut.get("y").getAsString();
            System.out.println("y values: "+this.cutY);

            // A JSON null image is only logged, and capturedImagePath stays null.
            if(this.cut.get("image").isJsonNull()){

                System.out.println("No capturedImagePath!");
            }
            else{
                this.capturedImagePath = this.cut.get("image").getAsString();
                System.out.println("latest capturedImgPath: " + this.capturedImagePath);

                }

            // Goes through the element's JSON text, so an unquoted number such as 300 parses to
            // 300, while a quoted value would fail in parseInt.
            this.ppi= Integer.parseInt(String.valueOf(this.config.get("ppi")));
            System.out.println("ppi:" + this.ppi);

            this.lipWidth=this.config.get("lipwidth").getAsInt();
            System.out.println("lipwidth:" + this.lipWidth);

            System.out.println("Custom frame frameWidth:" + this.frameSizeValue);
            System.out.println("CONFIG framecode: " + CustomFrameActivity.frameCode);
            // All three must be non-null to write into the config; if any is missing, all three
            // are read back from the config instead.
            if(frameCode!=null && frameSizeValue!=null && frameId!=null){

                this.config.addProperty("frame_code",frameCode);
                this.config.addProperty("frameWidth",frameSizeValue);
                this.config.addProperty("frame_id",frameId);

                this.jsonObjString = jsonObject.toString();
                System.out.println("CustomFrame jsonObjString: " + this.jsonObjString);
                editor.putString("jsonObjString", this.jsonObjString);
                editor.apply();
            }
            else {
                this.frameSizeValue = this.config.get("frameWidth").getAsString();
                System.out.println("str_framewidth: " + this.frameSizeValue);

                CustomFrameActivity.frameCode = this.config.get("frame_code").getAsString();
                System.out.println("CustomFrame frame_code:" + CustomFrameActivity.frameCode);

                CustomFrameActivity.frameId =this.config.get("frame_id").getAsString();
                System.out.println("frame_id:" + CustomFrameActivity.frameId);
            }

            // Parsed from the merged value, so it reflects either the intent or the stored config.
            this.frameWidthValue = Double.parseDouble(this.frameSizeValue);
            this.topMatWidth=this.config.get("mat_width").getAsDouble();
            System.out.println("mat_width:" + this.topMatWidth);
            this.bottomMatWidth=this.config.get("linethick").getAsDouble();
            System.out.println("linethick:" + this.bottomMatWidth);

            System.out.println(" CustomFrame Navigation Last jsonObjString: " + this.jsonObjString);

           } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
            }

        }
    /**
     * Posts form parameters to ApiConfig.baseUrl through the app-wide Volley queue, then on
     * success sets the default price, saves it into the config and builds the size list.
     */
    public void fetchFramePrices() {
        System.out.println("WebserviceForGetPricedetailsFromSize base_url: " + ApiConfig.baseUrl);
        progressDialog = new ProgressDialog(CustomFrameActivity.this);
        progressDialog.setMessage("Loading..");
        progressDialog.show();

        Request<String> stringRequest = new StringRequest(Request.Method.POST, ApiConfig.baseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("webserviceForGetPricedetailsFromSize response: " + response);
                try {

                    // The reply must hold status, message and a data array; a missing key throws
                    // before the dialog is dismissed, so the dialog stays up.
                    JSONObject jsonObjectResponse = new JSONObject(response);
                    String status = jsonObjectResponse.getString("status");
                    System.out.println("status of Get price: " + status);
                    String message = jsonObjectResponse.getString("message");
                    System.out.println("message of Get price: " + message);

                    progressDialog.dismiss();
                    addToCartButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_addtocart));
                    // On tap, takes the preview path from FramePreviewFragment, marks the config
                    // as customFraming and serializes it into configString.
                    addToCartButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            previewImagePath = FramePreviewFragment.savedImagePath;
                            System.out.println("PREVIEWIMAGEPATH: " + previewImagePath);
                            CustomFrameActivity.this.config.addProperty("order_type", "customFraming");
                            CustomFrameActivity.this.configString = CustomFrameActivity.this.config.toString();
                            System.out.println(" tvAddToCart jsonObjectConfigString: " + CustomFrameActivity.this.configString);
                        }
                    });
                    // Each entry becomes one MouldingDetails, in the order the server returns
                    // them.
                    JSONArray jsonArray = jsonObjectResponse.getJSONArray("data");
                    for (int k = 0; k < jsonArray.length(); k++) {

                        framePrices.add(parseFramePrice(jsonArray.getJSONObject(k)));
                        System.out.println("framePriceArray Price: " + framePrices.get(k).getPrice());

                    }

                    System.out.println("framePriceArray size: " + framePrices.size());
                    // The first entry's price is the default shown until a size is chosen in the
                    // list.
                    CustomFrameActivity.this.totalPrice = framePrices.get(0).getPrice();
                    System.out.println("8x:10 TOTAL PRICE:  " + CustomFrameActivity.this.totalPrice);
                    CustomFrameActivity.this.priceText.setText("$" + CustomFrameActivity.this.totalPrice);
                    // A price is stored in the config as price.total and the JSON is saved; with
                    // no price, the config's total_price is used instead.
                    if (CustomFrameActivity.this.totalPrice != null) {

                        System.out.println("CONFIG TOTAL PRICE: " + CustomFrameActivity.this.totalPrice);

                        com.google.gson.JsonObject priceObject= new com.google.gson.JsonObject();
                        // Stored as a number, so a price string such as "45.00" becomes 45.0 in
                        // the JSON.
                        priceObject.addProperty("total",Double.parseDouble(CustomFrameActivity.this.totalPrice));
                        CustomFrameActivity.this.config.add("price",priceObject);
                        CustomFrameActivity.this.jsonObjString = CustomFrameActivity.this.jsonObject.toString();
                        System.out.println("CustomFrame jsonObjString: " + CustomFrameActivity.this.jsonObjString);
                        SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
                        editor.putString("jsonObjString", CustomFrameActivity.this.jsonObjString);
                        editor.apply();
                    }
                    else {
                        System.out.println("CONFIG TOTAL PRICE EMPTY: " + CustomFrameActivity.this.totalPrice);
                        CustomFrameActivity.this.totalPrice = CustomFrameActivity.this.config.get("total_price").getAsString();
                        System.out.println("total_price: " + CustomFrameActivity.this.totalPrice);
                    }

                    // The adapter gets the frame code, frame width, mat width and price list; its
                    // callback replaces the price, frameSize and both size labels with the chosen
                    // size.
                    sizeAdapter=new SizeAdapter(CustomFrameActivity.frameCode,frameWidthValue,topMatWidth,framePrices,CustomFrameActivity.this,new SizeAdapter.OnSizeSelectedListener(){

                        @Override
                        public void onSizeSelected(String price,String frameSizeValue,String imageSizeValue) {
                            CustomFrameActivity.this.totalPrice = price;
                            System.out.println("TOTAL PRICE VALUE: "+CustomFrameActivity.this.totalPrice);
                            System.out.println("TOTAL Framesize: " + frameSizeValue);
                            CustomFrameActivity.this.frameSize=frameSizeValue;
                            CustomFrameActivity.this.priceText.setText("$"+CustomFrameActivity.this.totalPrice);
                            CustomFrameActivity.this.frameSizeText.setText(frameSizeValue);
                            imageSizeText.setText(imageSizeValue);
                        }
                    });

                    sizeList.setAdapter(sizeAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("ERROR OF RESPONSE: " + error.toString());
                progressDialog.dismiss();
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("action", "getPricedetailsFromSize");
                params.put("inside_height", String.valueOf(CustomFrameActivity.this.insideHeight));
                params.put("inside_width", String.valueOf(CustomFrameActivity.this.insideWidth));
                params.put("quantity", "1");
                params.put("app_name", "customframe");
                System.out.println("FRAME CODE FOR PRICE: "+CustomFrameActivity.frameCode);
                params.put("current_frame_code",CustomFrameActivity.frameCode);
                params.put("url", "https://www.pricing-shop.example/price_calc.php");
                params.put("opening_size", "8x10,10x8,10x10,12x14,14x18,18x24,20x20,20x26,24x32");
                params.put("matcode", "custom");
                params.put("topmat_width", String.valueOf(CustomFrameActivity.this.topMatWidth));
                params.put("bottommat_width", String.valueOf(CustomFrameActivity.this.bottomMatWidth));
                params.put("frame_id", CustomFrameActivity.frameId);
                params.put("glass", "yes");
                params.put("fitting", "yes");
                params.put("thirdparty", "0");
                params.put("mat1_id", "20");//fixed value
                params.put("mat2_id", "21");//fixed value
                params.put("printing", "yes");
                params.put("glass_type", "14");
                params.put("backing_type", "2");
                params.put("debug", "false");
                params.put("show_cost", "1");
                params.put("hardware_type", "1");
                params.put("hardware_id", "1");
                params.put("printing_type", "21");
                params.put("color_filter", "0");
                params.put("cut_val", "0");
                System.out.println("webservice param are: " + params);
                return params;
            }
        };
        // 30 second timeout, one retry, and a backoff multiplier of 1.0, so the retry keeps the
        // same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Volley delivers the reply on the main thread, which lets the listeners above touch views
        // directly.
        MyApplication.getInstance().addToRequestQueue(stringRequest);


    }



    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnSubmit) {
            System.out.println("FRAMECODE CUSTOMFRAME: " + CustomFrameActivity.frameCode);
            System.out.println("Custom Frame WIDTH : "+cutWidth);
            System.out.println("Custom Frame HEIGHT : "+cutHeight);
            System.out.println("Custom Frame selected_frame_lipwidth: " + this.selectedLipWidth);
            Intent intent = new Intent(CustomFrameActivity.this, NavigationFragment.class);
            intent.putExtra("framecode",CustomFrameActivity.frameCode);
            intent.putExtra("framename",CustomFrameActivity.frameName);
            intent.putExtra("framewidth",this.frameSizeValue);
            intent.putExtra("frame_Id", CustomFrameActivity.frameId);
            intent.putExtra("frame_width",cutWidth);
            intent.putExtra("frame_height",cutHeight);
            intent.putExtra("selected_frame_lipwidth", this.selectedLipWidth);
            intent.putExtra("total_price",this.totalPrice);
            intent.putExtra("flag", "1");
            startActivity(intent);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Great", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Please grant gallary permission to use the image", Toast.LENGTH_SHORT).show();
                }
        }
    }
    /**
     * Fills fields in order, so a missing key stops at that key and leaves the later fields unset;
     * the object is still returned and added to the list.
     */
    private MouldingDetails parseFramePrice(JSONObject json){

        MouldingDetails mouldingDetails = new MouldingDetails();
        try {
            mouldingDetails.setId(json.getString("frame_id"));
            mouldingDetails.setInsideWidth(json.getString("inside_width"));
            mouldingDetails.setInsideHeight(json.getString("inside_height"));
            mouldingDetails.setPrice(json.getString("price"));
            System.out.println("FRAME ID FOR PRICE: "+mouldingDetails.getId());
            System.out.println("OPENING WIDTH: "+mouldingDetails.getInsideWidth());
            System.out.println("OPENING HEIGHT: "+mouldingDetails.getInsideHeight());
            System.out.println("PRICE: "+mouldingDetails.getPrice());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mouldingDetails;
    }

   /**
    * Serves three pages built from the activity's current frame values; getItem creates each page,
    * and getItemPosition refreshes pages that already exist.
    */
   public class FramePagerAdapter extends FragmentPagerAdapter {

        public FramePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the preview, page 1 the swatch and page 2 the corner image; any other
            // position gives null, which getCount's 3 keeps from being asked for.
            if (position==0){
                System.out.println("NewInstance values: selected_frame_lipwidth: "+CustomFrameActivity.this.selectedLipWidth+" flag: "+flag
                        +" framecode: "+frameCode+" w: "+cutWidth+" h: "+ cutHeight+"frameWidth: "+CustomFrameActivity.this.frameSizeValue);

                // Parses frameSizeValue, so a null or non-numeric value throws when the first page
                // is created.
                return FramePreviewFragment.newInstance(CustomFrameActivity.this.selectedLipWidth,flag,imageUri,frameCode,Double.parseDouble(CustomFrameActivity.this.frameSizeValue), cutWidth,cutHeight,ppi);
            }
            else if (position == 1)
                return SwatchImageFragment.newInstance(frameCode);
            else if (position == 2)
                return CornerShapeFragment.newInstance(frameCode);
            else
                return null;
        }
        /**
         * ViewPager calls this for each live page after notifyDataSetChanged; the page is
         * refreshed in place, and the default result keeps it in its current position.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            System.out.println("Here Is Control");
            if (object instanceof FramePreviewFragment){
                ((FramePreviewFragment) object).updatePreview(CustomFrameActivity.this.selectedLipWidth,flag,imageUri,frameCode,Double.parseDouble(CustomFrameActivity.this.frameSizeValue), cutWidth,cutHeight,ppi);
            }
            else if (object instanceof SwatchImageFragment){
                ((SwatchImageFragment) object).loadImage(frameCode);
            }
            else if(object instanceof CornerShapeFragment){
                ((CornerShapeFragment) object).loadCornerImage(frameCode);
            }

            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // Also sets how many indicator dots onCreate creates.
            return 3;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            super.destroyItem(container, position, object);
        }
    }
}
