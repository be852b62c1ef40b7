/*
 * Static helpers that give a lazily created shared PreferenceStore and read an asset file into a
 * UTF-8 string.
 */
package com.velnevio.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AppConfig {
    private static PreferenceStore preferenceStore;
    /**
     * The first Context passed creates the store, and later calls ignore their argument and return
     * that same object.
     */
    public static PreferenceStore getPreferenceStore(Context context) {
        if (preferenceStore == null) {
            preferenceStore = new PreferenceStore(context);
        }
        return preferenceStore;
    }

    public static String readAsset(Context context,String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            // available() is taken as the file length and one read fills the buffer, and on an
            // IOException the trace is printed and null returned.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");
            return json;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
