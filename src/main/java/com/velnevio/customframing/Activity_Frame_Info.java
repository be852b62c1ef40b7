/*
 * Loads a saved framing design from shared preferences, reads its first cut, frame, mat, glass and
 * color values into fields, and writes the JSON back. onCreate wires the views and calls
 * loadFrameInfo before any listener can fire, so the start button can edit the parsed cutJson and
 * configJson in place. Those objects belong to the rootJson tree, so serializing rootJson
 * afterwards carries the edits into preferences before the gallery opens. The rest of the screen
 * checks an e-mail locally before a Volley newsletter sign-up, opens the cart only when it has
 * items, and opens footer pages through ACTION_VIEW intents.
 */
package com.velnevio.customframing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.database.FramingDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Frame info screen. It loads the saved design JSON from Activity_HomePage.configPrefs,
 * writes it back, offers a preset 8x10 start button, and handles the cart, the newsletter form and
 * the footer links.
 */
public class Activity_Frame_Info extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so they are shared by every instance and reachable from other classes; each
     * loadFrameInfo call replaces both with objects from a fresh parse of the stored string.
     */
    public static JsonObject               rootJson, configJson;
    Button selectionButton;
    TextView frameSizeText;
    EditText viewAllField,newsEmailField;
    ImageView arrowImage;
    LinearLayout viewAllLayout;
    ImageView backButton,cartIcon;
    String email;
    TextView aboutUsText,termsOfUseText,returnPolicyText,contactUsText,helpCenterText,mobNoText;
    ImageView facebookIcon,instagramIcon,pinterestIcon,amazonIcon,youtubeIcon;
    String goldFlag,jsonObjString;
    /**
     * cutWidth, cutHeight, frameName, frameCode and frameId act as overrides: when non-null before
     * loadFrameInfo runs, they are written into the JSON, and when null they are filled from it.
     */
    private   String     ssid, userId, status, message,cutWidth,cutHeight,capturedImgPath,lineThickText,frameName,frameCode,frameId;
    public    String     glassId;
    JsonArray            cutsArray;
    JsonObject           cutJson,dataJson;
    double               frameWidth, matWidth,lineThickness;
    String frameWidthText,color1Id,color2Id;
    JsonObject glassJson;
    String insideWidth, insideHeight;
    private   String     cutX,cutY;
    int ppi;

    /**
     * Parses the stored design string, walks data to config to the first cut and the glass, and
     * reads or overrides each value. It then re-serializes rootJson and saves it under the same
     * key, so the stored string always matches the static trees afterwards.
     */
    private void loadFrameInfo() {
        jsonObjString =  Activity_HomePage.configPrefs.getString("jsonObjString", "");
        System.out.println("ColorlistAdapter jsonObjString: " + jsonObjString);
        // The parse sits outside the try block, so a parse failure here propagates to onCreate
        // instead of being caught below.
        rootJson = new JsonParser().parse(jsonObjString).getAsJsonObject();
        System.out.println("jsonObjectFromString: " + rootJson);
        // String.valueOf on a Gson element gives its JSON text, so a string value keeps its
        // surrounding quotes in status and message.
        status = String.valueOf(rootJson.get("status"));
        System.out.println("status: " + status);
        message = String.valueOf(rootJson.get("message"));
        System.out.println("message: " + message);
        dataJson  =rootJson.getAsJsonObject("data");
        try{
            ssid = String.valueOf(dataJson.get("SSID"));
            System.out.println("SSID: " + ssid);
            userId = String.valueOf(dataJson.get("USERID"));
            System.out.println("USERID: " + userId);
            configJson  = dataJson.getAsJsonObject("config");
            cutsArray = configJson.getAsJsonArray("cuts");
            // Only the first cut is read or edited; the cast expects that element to be a JSON
            // object.
            cutJson = (JsonObject) cutsArray.get(0);
            glassJson = configJson.getAsJsonObject("glass");
            insideWidth = glassJson.get("insidewidth").getAsString();
            System.out.println("insidewidth: " + insideWidth);
            insideHeight = glassJson.get("insideheight").getAsString();
            System.out.println("insideheight: " + insideHeight);
            // Both sizes must be set to take the override path; this writes them into the cut and
            // re-serializes. From onCreate both fields are still null, so the sizes are read from
            // the cut instead.
            if (cutWidth != null && cutHeight !=null) {
                cutJson.addProperty("w", cutWidth);
                cutJson.addProperty("h", cutHeight);
                jsonObjString = rootJson.toString();
            }
            else {
                cutWidth=cutJson.get("w").getAsString();
                System.out.println("NAVI width from config Array2 :" + cutWidth);
                cutHeight=cutJson.get("h").getAsString();
                System.out.println("NAVI height from config Array2:" + cutHeight);
            }
            cutX = cutJson.get("x").getAsString();
            System.out.println("x values: " + cutX);
            cutY = cutJson.get("y").getAsString();
            System.out.println("y values: " + cutY);
            // Only a non-null empty path skips the lookup. A null path, as on the first call, or a
            // non-empty one is replaced by the cut's image whenever that value is not JSON null.
            if (capturedImgPath != null && capturedImgPath.equalsIgnoreCase("")) {
                System.out.println("latest capturedImgPath: " + capturedImgPath);
                System.out.println("Get Image From Intent!");
            }
            else {
                if (!cutJson.get("image").isJsonNull()) {
                    capturedImgPath = cutJson.get("image").getAsString();
                    System.out.println("latest capturedImgPath: " + capturedImgPath);
                }
            }
            // Parses the JSON text of the value, so a numeric ppi such as 300 yields 300.
            ppi=Integer.parseInt(String.valueOf(configJson.get("ppi")));
            System.out.println("ppi:"+ppi);
            lineThickText=configJson.get("linethick").getAsString();
            System.out.println("linethick:"+lineThickText);
            frameWidth=configJson.get("frameWidth").getAsDouble();
            System.out.println("ColorListAdapter frameWidth:"+frameWidth);
            // Built from a double, for example 1.5 gives "1.5", so frameWidthText is non-null at
            // the check below. Which branch runs there depends only on frameCode and frameId.
            frameWidthText=String.valueOf(frameWidth);
            if(frameName!=null){
                configJson.addProperty("frame_name",frameName);
            }
            else {
                frameName=configJson.get("frame_name").getAsString();
            }
            if (frameCode!=null&&frameWidthText!=null&&frameId!=null) {
                configJson.addProperty("frame_code",frameCode);
                // Stores the width as a string property, replacing the numeric value that was just
                // read.
                configJson.addProperty("frameWidth", frameWidthText);
                configJson.addProperty("frame_id", frameId);
                jsonObjString = rootJson.toString();
            }
            else{
                frameWidthText=configJson.get("frameWidth").getAsString();
                System.out.println("str_framewidth: "+frameWidthText);
                frameCode = configJson.get("frame_code").getAsString();
                System.out.println("Navigation frame_code:"+frameCode);
                frameId=configJson.get("frame_id").getAsString();
                System.out.println("frame_id navigation:"+frameId);
            }
            matWidth = configJson.get("mat_width").getAsDouble();
            System.out.println("mat_width:"+matWidth);
            // outer size: cut plus frame and mat on both sides
            double w = Double.parseDouble(cutWidth) + (frameWidth*2) + (matWidth*2);
            double h = Double.parseDouble(cutHeight) + (frameWidth*2) + (matWidth*2);
            // Casting truncates toward zero. For example, a cut of 8 by 10 with frame 1.5 and mat
            // 2 gives 8+3+4=15 and 10+3+4=17, while a mat of 2.25 gives 15.5 and 17.5, which
            // become 15 and 17.
            int frame_width = (int)w;
            int frame_height = (int)h;
            System.out.println("frame_width CustomFrame: " + frame_width);
            System.out.println("frame_height CustomFrame: " + frame_height);
            glassId = configJson.get("glass_id").getAsString();
            System.out.println("GlassItemRecyclerView glass_id: " + glassId);
            lineThickness = configJson.get("linethick").getAsDouble();
            System.out.println("linethick:"+lineThickness);
            color1Id=configJson.get("color1_id").getAsString();
            System.out.println("Navigation color1_code: "+color1Id);
            color2Id=configJson.get("color2_id").getAsString();
            System.out.println("Navigation color2_code: "+color2Id);
            // Re-serializes after every read and edit so the saved string reflects both override
            // paths at once.
            jsonObjString = rootJson.toString();
            System.out.println(" Navigation Last jsonObjString: " + jsonObjString);
            SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
            editor.putString("jsonObjString", jsonObjString);
            // apply writes to disk asynchronously, but later reads of configPrefs in this process
            // already see the new string.
            editor.apply();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable progress dialog, posts the e-mail as form data and dismisses the
     * dialog on every outcome: success, a non-success status, an unparsable body or a network
     * error.
     */
    private void subscribeNewsletter(final String email) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing..");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.POST, ApiConfig.shop("https://www.exampleshop.example/cfqaapi/v4/index.php"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("news letter response :"+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a status of "success" clears the input and shows the toast; any
                            // other status closes the dialog without telling the user.
                            if (jsonObject.getString("status").equals("success")) {
                               progressDialog.dismiss();
                               newsEmailField.setText("");
                                Toast.makeText(Activity_Frame_Info.this, "You have Successfully subscribe to news letter", Toast.LENGTH_SHORT).show();

                            }
                            else {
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "newsLetterSuscription");
                params.put("username", email);
                System.out.println("news letter param are : "+params);
                return params;
            }
        };
        // Raises the socket timeout to 30000 ms and keeps Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Hands the request to the application-wide queue under the given tag, which cancel-by-tag
        // calls can target.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "get_search_array");
    }

    /**
     * Copies the field text into the email member as a side effect, which the arrow handler then
     * passes to subscribeNewsletter. It returns true only when the address is not blocked and
     * matches the platform e-mail pattern; otherwise it shows one toast and returns false.
     */
    public boolean validateEmail() {
        boolean isValid = false;
        email = newsEmailField.getText().toString();
        // The block list is checked first, so a well-formed but blocked address is rejected with
        // the same message as a malformed one.
        boolean isBlock = ApiConfig.getInstance().isBlockedEmail(email);
        if (!isBlock && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            isValid = true;
        } else {
            Toast.makeText(Activity_Frame_Info.this, "Please Enter Valid Email ID..", Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    @Override
    public void onClick(View v)
    {
        // Shared handler for footer views; an id without a case falls through and does nothing.
        int id = v.getId();
        switch (id)
        {
            case R.id.txtAboutUs:
                // Shop pages pass their address through ApiConfig.shop before parsing, while the
                // social links further down are parsed as written.
                Intent openGmailIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.exampleshop.example/about_us")));
                startActivity(openGmailIntent);
                break;
            case R.id.txtHelpCenter:
                Intent googleIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.exampleshop.example/help")));
                startActivity(googleIntent);
                break;
            case R.id.txtTermOfUse:
                Intent termIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.exampleshop.example/terms_of_use")));
                startActivity(termIntent);
                break;
            case R.id.txtContactUs:
                Intent contactIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.exampleshop.example/contact_us")));
                startActivity(contactIntent);
                break;
            case R.id.txtRetrnPolicy:
                Intent shippingIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.exampleshop.example/return")));
                startActivity(shippingIntent);
                break;
            case R.id.txtMobNo:
                Intent blogIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.exampleshop.example/blog/")));
                startActivity(blogIntent);
                break;
            case R.id.ivFacebookFooter:
                Intent fbIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleShop/"));
                startActivity(fbIntent);
                break;
            case R.id.ivInstaFooter:
                Intent instaIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/exampleshop/?hl=en"));
                startActivity(instaIntent);
                break;
            case R.id.ivPinterestFooter:
                Intent pinterestIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pinterest.com/exampleshop/"));
                startActivity(pinterestIntent);
                break;
            case R.id.ivAmazonFooter:
                Intent amazonIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/s?ie=UTF8&field-brandtextbin=ExampleShop&page=1&rh=n%3A1055398"));
                startActivity(amazonIntent);
                break;
            case R.id.ivYoutubeFooter:
                Intent youtubeIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                startActivity(youtubeIntent);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_info);
        // Hides the action bar because the layout supplies its own back and cart icons.
        getSupportActionBar().hide();
        selectionButton=(Button)findViewById(R.id.btnSelection);
        frameSizeText=(TextView)findViewById(R.id.txtFramesize);
        viewAllField=(EditText)findViewById(R.id.etViewAll);
        newsEmailField=(EditText)findViewById(R.id.etNewsEmail);
        arrowImage=(ImageView)findViewById(R.id.imgArrow);
        viewAllLayout=(LinearLayout)findViewById(R.id.linViewAll);
        backButton=(ImageView)findViewById(R.id.ivBackButton);
        cartIcon=(ImageView)findViewById(R.id.ivCartIcon);
        aboutUsText=(TextView)findViewById(R.id.txtAboutUs);
        termsOfUseText=(TextView)findViewById(R.id.txtTermOfUse);
        returnPolicyText=(TextView)findViewById(R.id.txtRetrnPolicy);
        contactUsText=(TextView)findViewById(R.id.txtContactUs);
        helpCenterText=(TextView)findViewById(R.id.txtHelpCenter);
        mobNoText=(TextView)findViewById(R.id.txtMobNo);
        facebookIcon=(ImageView)findViewById(R.id.ivFacebookFooter);
        instagramIcon=(ImageView)findViewById(R.id.ivInstaFooter);
        pinterestIcon=(ImageView)findViewById(R.id.ivPinterestFooter);
        amazonIcon=(ImageView)findViewById(R.id.ivAmazonFooter);
        youtubeIcon=(ImageView)findViewById(R.id.ivYoutubeFooter);
        // Not focusable, so a tap triggers the click listener and opens the review list instead of
        // the keyboard.
        viewAllField.setFocusable(false);
        viewAllField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(new Intent(Activity_Frame_Info.this,Activity_View_All_Review.class));
                startActivity(intent);
            }
        });
        // The label is fixed text and does not follow the cut size loaded from the stored design.
        frameSizeText.setText("Frame Size : 8″x10″");
        // Read before the listeners are set; the start button forwards it to the gallery under a
        // different extra key, g_flag.
        goldFlag = getIntent().getStringExtra("Gold_flag");
        // Must run before the start button is usable, because that listener writes into the
        // cutJson and configJson objects set here.
        loadFrameInfo();
        selectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // preset 8x10 cut with frame D5042 before opening the gallery
                cutJson.addProperty("w", "8");
                cutJson.addProperty("h", "10");
                configJson.addProperty("frame_code", "D5042");
                // The frame name comes from the first frame the database returns for id 2035, so
                // this expects that lookup to find at least one row.
                configJson.addProperty("frame_name", FramingDatabase.getInstance(Activity_Frame_Info.this)
                        .loadFramesByIds(new ArrayList<>(Arrays.asList("2035"))).get(0).getName());
                // Together with the 8 by 10 cut, these presets replace whatever frame, width and
                // line thickness the stored design held before it is saved again.
                configJson.addProperty("frameWidth", "1.5");
                configJson.addProperty("frame_id", "2035");
                configJson.addProperty("linethick","0.25");
                jsonObjString = rootJson.toString();
                SharedPreferences.Editor editor= Activity_HomePage.configPrefs.edit();
                editor.putString("jsonObjString",jsonObjString);
                editor.apply();
                Intent intent =new Intent(Activity_Frame_Info.this, CustomGalleryActivity.class);
                intent.putExtra("g_flag", goldFlag);
                startActivity(intent);
            }
        });

        arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so a validation toast is not hidden behind it.
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                boolean result = validateEmail();
                if (result) {
                    subscribeNewsletter(email);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only cart emptiness is checked here; an empty list shows a dismiss-only dialog,
                // and otherwise the cart screen opens.
                FramingDatabase db = FramingDatabase.getInstance(Activity_Frame_Info.this);
                System.out.println("SIZE OF CART ITEMS LIST: " + db.loadCartItems());
                if(db.loadCartItems().isEmpty()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Frame_Info.this);
                    builder.setTitle("Empty cart!");
                    builder.setMessage("There is no item in cart.");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
                else {
                    startActivity(new Intent(Activity_Frame_Info.this, Activity_Cart_Items.class));
                }
            }
        });
        aboutUsText.setOnClickListener(this);
        helpCenterText.setOnClickListener(this);
        termsOfUseText.setOnClickListener(this);
        contactUsText.setOnClickListener(this);
        returnPolicyText.setOnClickListener(this);
        mobNoText.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        instagramIcon.setOnClickListener(this);
        pinterestIcon.setOnClickListener(this);
        amazonIcon.setOnClickListener(this);
        youtubeIcon.setOnClickListener(this);
        // No case in onClick matches this layout's id, so taps on it reach the shared handler and
        // do nothing.
        viewAllLayout.setOnClickListener(this);

    }
}
