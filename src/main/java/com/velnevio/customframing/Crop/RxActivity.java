/*
 * Hosts the crop screen and keeps the frame configuration in step with a JSON string stored in
 * Activity_HomePage.configPrefs. onCreate first calls loadJsonConfig, which parses that string and
 * walks data.config.cuts[0] and data.config. For the opening size, frame name and frame code,
 * values already held in fields are written into the JSON, and missing ones are read from it. The
 * result is saved back to the preferences. The opening size and image geometry from the intent are
 * then passed as arguments to a CropFragment. The two navigation methods launch the edit screen;
 * resetAndOpenNavigation first resets the opening to 8 x 10 and saves that change.
 */
package com.velnevio.customframing.Crop;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velnevio.customframing.Activity_HomePage;
import com.velnevio.customframing.AppConfig;
import com.velnevio.customframing.NavigationFragment;
import com.velnevio.customframing.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class RxActivity extends AppCompatActivity
{
    private String openingWidth, openingHeight, xValue,frameWidth,  yValue, capturedImagePath,frameCode, frameName, frameWidthText;
    JsonObject configObject, glassObject, dataObject, cutObject, jsonObject;
    /**
     * Static, so the latest serialized config is shared by every instance of this activity within
     * the process.
     */
    static String jsonString;
    JsonArray cutsArray;
    double newImageWidth, newImageHeight;
    int xDist, yDist;

    /**
     * Precondition: the stored string must parse to a JSON object holding data.config with a
     * non-empty "cuts" array and the keys read below. Only JsonParseException is caught here, so
     * any other exception leaves the method.
     */
    private void loadJsonConfig() {
        jsonString = Activity_HomePage.configPrefs.getString("jsonObjString", "");
        // instantiate and parse the object.
        JsonParser parser = new JsonParser();
        jsonObject = parser.parse(jsonString).getAsJsonObject();
        System.out.println("rx jsonObjectFromString: " + jsonObject);
        String status = String.valueOf(jsonObject.get("status"));
        String message = String.valueOf(jsonObject.get("message"));
        dataObject = jsonObject.getAsJsonObject("data");
        System.out.println("rx jsonObjectdata: " + dataObject.toString());
        try {
            String ssid = String.valueOf(dataObject.get("SSID"));
            String userId = String.valueOf(dataObject.get("USERID"));
            configObject = dataObject.getAsJsonObject("config");
            cutsArray = configObject.getAsJsonArray("cuts");
            // Only the first cut is read or changed, and the cast requires it to be a JSON object.
            cutObject = (JsonObject) cutsArray.get(0);
            glassObject = configObject.getAsJsonObject("glass");
            JsonElement insidew = glassObject.get("insidewidth");
            String glassWidth = insidew.getAsString();
            JsonElement insideh = glassObject.get("insideheight");
            String glassHeight = insideh.getAsString();


            // A non-null opening size is written into the cut; otherwise the size is read from the
            // cut's "w" and "h", so the fields always come out set for the bundle in onCreate.
            if (openingWidth != null && openingHeight != null) {
                System.out.println("w and h rxActivity" + openingWidth + "  h " + openingHeight);
                cutObject.addProperty("w", openingWidth);
                cutObject.addProperty("h", openingHeight);
                jsonString = jsonObject.toString();
            } else {
                System.out.println("w and h rxActivity" + openingWidth + "  h " + openingHeight);

                JsonElement jsonopenW = cutObject.get("w");
                openingWidth = jsonopenW.getAsString();

                System.out.println(" rx width from config Array :" + openingWidth);
                System.out.println("rx w and h rxActivity" + openingWidth + "  h " + openingHeight);

                JsonElement jsonOpenH = cutObject.get("h");
                openingHeight = jsonOpenH.getAsString();

                System.out.println(" rx height from config Array:" + openingHeight);
            }
            JsonElement xvalueElement = cutObject.get("x");
            xValue = xvalueElement.getAsString();
            System.out.println(" rx x values: " + xValue);

            JsonElement yValueElement = cutObject.get("y");
            yValue = yValueElement.getAsString();
            System.out.println(" rx y values: " + yValue);

            JsonElement imageValue = cutObject.get("image");


            // A JSON null "image" leaves capturedImagePath unchanged; the key itself must be
            // present, because get returns a Java null when it is missing.
            if (imageValue.isJsonNull() == false) {
                capturedImagePath = cutObject.get("image").getAsString();
                System.out.println("latest capturedImgPath: " + capturedImagePath);
            }

            // set the frame values...
            String ppiValue = String.valueOf(configObject.get("ppi"));
            String frameWidthObject = configObject.get("frameWidth").getAsString();
            frameWidth = frameWidthObject;

            String lineThickObject = configObject.get("linethick").getAsString();
            configObject.get("frame_id").getAsInt();


            // frameWidthText is set from frameWidth just before the check below, so that branch in
            // practice depends on whether frameCode is already set.
            frameWidthText = String.valueOf(frameWidth);

            if (frameName != null) {
                configObject.addProperty("frame_name", frameName);
            } else {
                frameName = configObject.get("frame_name").getAsString();

            }
            if (frameCode != null && frameWidthText != null) {
                configObject.addProperty("frame_code", frameCode);
                configObject.addProperty("frameWidth", frameWidthText);
            } else {
                frameWidthText = configObject.get("frameWidth").getAsString();
                frameCode = configObject.get("frame_code").getAsString();

            }

            // The JSON is serialized again after the name, code and width edits, so the saved
            // string contains all of them.
            jsonString = jsonObject.toString();
            // save the json string in the app shared preferences.
            SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
            editor.putString("jsonObjString", jsonString);
            // apply writes to disk asynchronously, but the in-memory preferences change at once,
            // so a later read in this process sees the new string.
            editor.apply();

        } catch (JsonParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing once the activity is finishing, so no new screen is launched during teardown.
     */
    public void openCropNavigation(final Uri sourceUri, final RectF  viewport) {

        if (isFinishing()) {
            return;
        }
        // AppConfig.customText is filled from the "OrgimgUrl" entry in the "imgstore" preferences
        // only when it is empty, so a value that is already set is kept.
        if("".equals(AppConfig.customText)) {
            AppConfig.customText=getSharedPreferences("imgstore",MODE_PRIVATE).getString("OrgimgUrl", "");
        }
        startActivity(NavigationFragment.buildEditIntent(this, sourceUri,  viewport,CropFragment.blackWhiteMode));
    }
    /**
     * Relies on loadJsonConfig having run in onCreate, since cutObject and jsonObject are only set
     * there.
     */
    public void resetAndOpenNavigation(final Uri sourceUri, final RectF  viewport) {

        if (isFinishing()) {
            return;
        }

        // commit clears the "imgstore" preferences synchronously, so they are empty before the
        // next screen starts.
        getSharedPreferences("imgstore",MODE_PRIVATE).edit().clear().commit();
        // reset the opening size to the default 8 x 10
        cutObject.addProperty("w", "8");
        cutObject.addProperty("h", "10");

        configObject.toString();
        String jobObjs=jsonObject.toString();
        jsonString = jobObjs;
        if(jsonString!=null&&!jsonString.isEmpty()) {
            SharedPreferences.Editor editor = Activity_HomePage.configPrefs.edit();
            editor.putString("jsonObjString", jsonString);
            editor.apply();
        }

        startActivity(NavigationFragment.buildEditIntent(this, sourceUri,  viewport,CropFragment.blackWhiteMode));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed usually finishes the activity already; calling finish again has no
        // further effect.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.hide();
        if(com.velnevio.util.AppConfig.getPreferenceStore(this).getString("fromActivity")!=null){
            String fromActivity=com.velnevio.util.AppConfig.getPreferenceStore(RxActivity.this).getString("fromActivity");
        }
        // Must run before the bundle is built, because it fills openingWidth and openingHeight.
        loadJsonConfig();
        System.out.println("call super Rxactivity 69");
        // Missing extras default to 0, which CropFragment receives as is.
        newImageWidth = getIntent().getDoubleExtra("newImageWidth", 0);
        newImageHeight = getIntent().getDoubleExtra("newImageHeight", 0);
        xDist = getIntent().getIntExtra("x_dist", 0);
        yDist = getIntent().getIntExtra("y_dist", 0);
        Bundle bundle = new Bundle();
        bundle.putString("opening_width", openingWidth);
        bundle.putString("opening_height", openingHeight);
        bundle.putDouble("newImageWidth", newImageWidth);
        bundle.putDouble("newImageHeight", newImageHeight);
        bundle.putInt("x_dist", xDist);
        bundle.putInt("y_dist", yDist);
        Fragment cropFragment = CropFragment.newInstance();
        cropFragment.setArguments(bundle);
        // After recreation the fragment manager restores the earlier fragment with its saved
        // arguments, so a second one is not added and the new bundle is dropped.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container, cropFragment);
            fragmentTransaction.commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }



}
