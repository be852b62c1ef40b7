package com.velnevio.customframing.Hepler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Helpers of the gallery screens: permissions, dp to pixels, dates and the phone's image buckets.
 */
public class AppUtils {

    /** True when every permission is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dpToPx(dp, context);
    }

    /** One album row: name, path of an image, its date in seconds, that date as text and the count. */
    public static HashMap<String, String> createAlbumMap(String name, String path, String timestamp, String time, String count) {
        HashMap<String, String> map = new HashMap<>();
        map.put("album_name", name);
        map.put("path", path);
        map.put("timestamp", timestamp);
        map.put("time", time);
        map.put("date", count);
        return map;
    }

    /** MediaStore DATE_MODIFIED (seconds since the epoch) as "dd/MM/yyyy HH:mm". */
    public static String convertToTime(String seconds) {
        Date date = new Date(Long.parseLong(seconds) * 1000L);
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(date);
    }

    public static String formatDate(String seconds) {
        return convertToTime(seconds);
    }

    /** The folder that holds the bucket's images, or "" when the bucket has none. */
    public static String getBucketPath(Context context, String bucket) {
        for (Uri uri : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.INTERNAL_CONTENT_URI}) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucket}, null);
            if (cursor == null)
                continue;
            try {
                if (cursor.moveToFirst())
                    return new File(cursor.getString(0)).getParent();
            } finally {
                cursor.close();
            }
        }
        return "";
    }

    /** The number of images in the bucket, on the phone and the card together, as text. */
    public static String getAlbumCount(Context context, String bucket) {
        int count = 0;
        for (Uri uri : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.INTERNAL_CONTENT_URI}) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucket}, null);
            if (cursor != null) {
                count += cursor.getCount();
                cursor.close();
            }
        }
        return String.valueOf(count);
    }
}
