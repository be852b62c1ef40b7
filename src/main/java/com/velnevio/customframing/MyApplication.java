/*
 * Holds process-wide state for the app: a static self reference, a lazily built Volley request
 * queue, a bitmap cache, an API logger and several SharedPreferences handles. onCreate must run
 * before any of these are read, since it sets the instance, loads ApiConfig, builds the cache and
 * opens the preferences. Activities then reach the queue through getInstance().addToRequestQueue.
 * It also pins the font scale to 1.0, initialises Facebook and Firebase, and stamps a photo
 * version once. onTerminate clears the CONFIGSTRING file and four other preference files.
 */
package com.velnevio.customframing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.Hepler.BitmapCache;
import com.velnevio.customframing.Hepler.ConnectivityReceiver;
import com.velnevio.repository.ApiLogger;
import com.facebook.FacebookSdk;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

public class MyApplication extends BaseApplication {
    /**
     * Assigned in onCreate, so getHelper returns null before the application has been created.
     */
    public static BitmapCache helper;
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    static MyApplication instance;
    /**
     * Created on first use by getRequestQueue and shared by every request added through this
     * class.
     */
    private RequestQueue requestQueue;
    private Activity currentActivity;


    public static BitmapCache getHelper() {
        return helper;
    }

    public static ApiLogger dataManager;
    /**
     * Creates the logger on the first call and returns that same one afterwards.
     */
    public static ApiLogger getDataManager() {
        if (null == dataManager)
            dataManager = new ApiLogger();
        return dataManager;
    }

    /**
     * Opened in onCreate from the MyData_v1 file.
     */
    static SharedPreferences dataPrefs;
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getDataPrefs() {
        return dataPrefs;
    }

    private void ensurePhotoVersion() {
        // Returns silently when the preferences are not yet opened, so it has an effect only after
        // onCreate assigns dataPrefs.
        if (null == dataPrefs)
            return;
        // Writes only when the key is absent, so the stamp is set once and kept across launches
        // until the file is cleared.
        if (!dataPrefs.contains("PHOTO_VERSION"))
            savePhotoVersion();
    }

    public void updateFontScale(Configuration configuration)
    {
        // Forcing the scale to 1.0 and then making scaledDensity equal density makes sp sizes
        // render like dp. With density 2.0, 14sp text is 28 px whatever the user's system font
        // size.
        configuration.fontScale = (float) 1.0;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }



    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
    public void savePhotoVersion() {
        try {
            SharedPreferences.Editor editor = dataPrefs.edit();
            // Stores the current time in milliseconds as a decimal string. The catch logs and
            // continues if dataPrefs is null or the write throws.
            editor.putString("PHOTO_VERSION", "" + System.currentTimeMillis());
            editor.commit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    SharedPreferences matStatusPrefs;
    SharedPreferences colorSelectionPrefs;
    SharedPreferences cartPrefs;
    SharedPreferences myPrefs;

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before instance is set, using this application's own resources.
        updateFontScale(getResources().getConfiguration());

        // Set before anything below that might call getInstance.
        instance = this;
        // Loaded here so that ApiConfig.serviceUrl is ready when activities such as
        // LandingPageActivity build their requests.
        ApiConfig.load();

        FirebaseCrashlytics.getInstance().log("firebase called");

        // Sized by BitmapCache.getCacheSize and exposed through getHelper.
        helper = new BitmapCache(BitmapCache.getCacheSize());

        if (Build.VERSION.SDK_INT >= 15)
            FacebookSdk.sdkInitialize(getApplicationContext());

        dataPrefs = getSharedPreferences("MyData_v1", MODE_PRIVATE);
        // Opens the CONFIGSTRING file without keeping the handle; onTerminate reopens it by name
        // to clear it.
        getSharedPreferences("CONFIGSTRING", MODE_PRIVATE);

        matStatusPrefs = getSharedPreferences("MAT_STATUS", MODE_PRIVATE);
        colorSelectionPrefs = getSharedPreferences("mat_color_selection_pos", MODE_PRIVATE);
        cartPrefs = getSharedPreferences("cartpref", MODE_PRIVATE);
        myPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);


        // Must follow the dataPrefs assignment above, or ensurePhotoVersion returns without
        // writing.
        ensurePhotoVersion();

        // Firebase requires persistence to be enabled before the database instance is used
        // anywhere else, so it is set during application creation.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();

        String ftoken = instanceId.getToken();
        System.out.println("Tojken--- "+ftoken);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // CONFIGSTRING is cleared with commit, which blocks until written, while the other four
        // use apply, which writes in the background.
        getSharedPreferences("CONFIGSTRING", MODE_PRIVATE).edit().clear().commit();

        matStatusPrefs.edit().clear().apply();
        colorSelectionPrefs.edit().clear().apply();
        cartPrefs.edit().clear().apply();
        myPrefs.edit().clear().apply();


    }


    public <T> void addToRequestQueue(Request<T> req, String tag) {

        // An empty or null tag falls back to the same default the single-argument overload uses.
        req.setTag(TextUtils.isEmpty(tag) ? "jamie" : tag);
        getRequestQueue().add(req);

    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag("jamie");
        getRequestQueue().add(req);
    }

    /**
     * Checks each requested network type in order and returns true at the first one whose state is
     * CONNECTED. An empty array, no matching network or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context, int[] arrTypes) {
        boolean ret = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = null;
            for (int type : arrTypes) {
                netInfo = cm.getNetworkInfo(type);
                if ((null != netInfo)
                        && (NetworkInfo.State.CONNECTED == netInfo.getState())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure is treated as not connected
        }

        return ret;
    }

    /**
     * The screen in front, as the home page reports it when it resumes.
     */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {
        // Stored in a static field of ConnectivityReceiver, so only one listener is held and each
        // call replaces the previous one.
        ConnectivityReceiver.connectivityListener = listener;
    }

}
