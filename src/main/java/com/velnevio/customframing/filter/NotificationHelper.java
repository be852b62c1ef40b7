/*
 * Posts status-bar notifications, either text-only or with a downloaded picture, and checks
 * whether the app is in the foreground. showNotificationWithImage is the entry point. It wraps the
 * caller's Intent in a PendingIntent, then picks the image or text builder based on the URL and
 * the download result. Both builders share the channel id and the stored Context. Text
 * notifications post under id 100 and image ones under 101, so a newer notification of each kind
 * replaces the older one. downloadBitmap runs its request on the calling thread and returns null
 * on failure.
 */
package com.velnevio.customframing.filter;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.velnevio.customframing.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class NotificationHelper {

    /**
     * Both builders use this channel id. On Android O and later the channel is created once under
     * this id and reused afterwards.
     */
    String channelId = "my_channel_01";
    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Starts as true and becomes false only when a foreground process or top activity belongs to
     * this package.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Above API 20, scans every process with foreground importance and compares its package
        // list with ours. Older releases check the top activity of the most recent task instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcesses : am.getRunningAppProcesses()) {
                if (runningAppProcesses.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : runningAppProcesses.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            // Reads only the first entry, since getRunningTasks(1) asks for at most one task.
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isBackground = false;
            }
        }

        return isBackground;
    }

    public void showNotification(String title, String body, String date, Intent intent) {
        showNotificationWithImage(title, body, date, intent, null);
    }

    public void showNotificationWithImage(String title, String body, String date, Intent intent, String imageUrl) {
        // A null or empty body ends the call with nothing posted.
        if (TextUtils.isEmpty(body)) return;

        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity and clears
        // the activities above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT first cancels any existing PendingIntent for an
        // equal intent. A tap on an older notification built from such an intent no longer fires.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Points at the raw resource named notification inside this app's own package.
        Uri notificationSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");

        if (!TextUtils.isEmpty(imageUrl)) {
            // A non-empty URL must be longer than four characters and match the web URL pattern.
            // If it fails that test, no notification is posted. If the download yields no bitmap,
            // the text form is posted instead.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                Bitmap bitmap = downloadBitmap(imageUrl);
                if (bitmap != null)
                    buildImageNotification(bitmap, builder, R.mipmap.ic_launcher, title, body, date, pi, notificationSound);
                else buildTextNotification(builder, R.mipmap.ic_launcher, title, body, date, pi, notificationSound);
            }
        } else {
            buildTextNotification(builder, R.mipmap.ic_launcher, title, body, date, pi, notificationSound);
            // The sound is played by hand only on this no-image path, in addition to the sound set
            // on the builder.
            playNotificationSound();
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone into epoch milliseconds. An
     * unparseable string is logged and gives 0.
     */
    public static long parseDateToMillis(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long millis = format.parse(date).getTime();
            return millis;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void buildTextNotification(NotificationCompat.Builder builder, int icon, String title, String body, String date, PendingIntent pi, Uri notificationSound) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        inboxStyle.addLine(body);

        Notification notification = null;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later a channel is required. It is created with high importance and
        // vibration only when missing, and it takes the title of the first notification that
        // creates it as its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = notificationManager.getNotificationChannel(channelId);
            if (mChannel == null) {
                mChannel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableVibration(true);
                notificationManager.createNotificationChannel(mChannel);
            }

            // The later setWhen and setSmallIcon calls override the earlier ones. The shown time
            // is therefore the parsed date, and the small icon is R.drawable.ic_launcher.
            notification = builder.setSmallIcon(icon)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(pi)
                    .setSound(notificationSound)
                    .setStyle(inboxStyle)
                    .setWhen(parseDateToMillis(date))
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                    .setContentText(body)
                    .setChannelId(channelId)
                    .build();
        } else {
            notification = builder.setSmallIcon(icon)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(pi)
                    .setSound(notificationSound)
                    .setStyle(inboxStyle)
                    .setWhen(parseDateToMillis(date))
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                    .setContentText(body)
                    .build();
        }
        // Fixed id 100 means each text notification replaces the previous text one.
        notificationManager.notify(100, notification);
    }

    private void buildImageNotification(Bitmap bitmap, NotificationCompat.Builder builder, int icon, String title, String body, String date, PendingIntent pi, Uri notificationSound) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // The summary is the body with HTML parsed down to plain text. setContentText below still
        // receives the raw body.
        bigPictureStyle.setSummaryText(Html.fromHtml(body).toString());
        bigPictureStyle.bigPicture(bitmap);

        Notification notification = null;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = notificationManager.getNotificationChannel(channelId);
            if (mChannel == null) {
                mChannel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableVibration(true);
                notificationManager.createNotificationChannel(mChannel);
            }

            // As in the text builder, the second setWhen wins; here the small icon stays
            // R.mipmap.ic_launcher.
            notification = builder.setSmallIcon(icon)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(pi)
                    .setSound(notificationSound)
                    .setStyle(bigPictureStyle)
                    .setWhen(parseDateToMillis(date))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                    .setContentText(body)
                    .setChannelId(channelId)
                    .build();
        } else {
            notification = builder.setSmallIcon(icon)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(pi)
                    .setSound(notificationSound)
                    .setStyle(bigPictureStyle)
                    .setWhen(parseDateToMillis(date))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                    .setContentText(body)
                    .build();
        }
        // Id 101 differs from the text id, so one text and one image notification can be shown at
        // once.
        notificationManager.notify(101, notification);
    }

    /**
     * Returns the decoded image, or null when connecting or reading throws an IOException.
     * BitmapFactory also returns null for data it cannot decode.
     */
    public Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            URL urlConnection = new URL(url);
            connection = (HttpURLConnection) urlConnection.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream, and the finally block disconnects on both
            // success and failure.
            try (InputStream input = connection.getInputStream()) {
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Any exception, including a missing ringtone, is caught and logged, so a failure here does
     * not reach the caller.
     */
    public void playNotificationSound() {
        try {
            Uri uriSound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(context, uriSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every notification this app has posted, including those under both fixed ids above.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
