/*
 * Receives Firebase Cloud Messaging messages and turns each one into a local notification.
 * onMessageReceived first fills a plain builder from the message's notification part. When the
 * message also carries data, that payload is read as JSON by showPushNotification, which saves it
 * as a PriceItem through FramingDatabase and shows it through NotificationHelper, and the builder
 * is left unused. Only messages without data post the builder directly. The foreground and
 * background paths differ in the extras on the tap intent, and the foreground path adds a record
 * reload, a local broadcast and a sound.
 */
package com.velnevio.customframing.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velnevio.customframing.Activity_Notification;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.R;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.filter.NotificationHelper;
import com.velnevio.customframing.model.PriceItem;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Replaced by a new NotificationHelper on each showNotification or showImageNotification call.
     */
    private NotificationHelper notificationHelper;
    /**
     * Shared between calls to showPushNotification; it holds the latest data message's "image"
     * value, or null.
     */
    private String imageUrl;
    AppConstants appConstants = new AppConstants();
    ArrayList<PriceItem> pendingNotifications = new ArrayList<>();
    /**
     * Taken from FramingDatabase.getInstance each time a data message is stored; it is opened just
     * before the insert and closed after it.
     */
    FramingDatabase database;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e("MyFirebaseMes", "From: " + remoteMessage.getFrom());
        Log.e("MyFirebaseMes", "From: " + remoteMessage);

        if (remoteMessage == null) return;

        // getNotification() returns null for a data-only message, so the logging below throws for
        // such messages; the catch keeps that from ending the handler.
        try {
            System.out.println("Notification data recieved: " + remoteMessage.getData());
            System.out.println("notification body" + remoteMessage.getNotification().getBody() + "notification title" + remoteMessage.getNotification().getTitle());
            Log.d("msg", "onMessageReceived: " + remoteMessage.getData().get("message") + remoteMessage.getData());
        } catch (Exception e) {
            System.out.println("Exception e" + e);
        }

        NotificationCompat.Builder notificationBuilder = null;
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing Activity_Notification in
        // the task instead of stacking another copy on top.
        Intent notificationIntent = new Intent(this, Activity_Notification.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, repeated messages reuse one PendingIntent,
        // whose extras are replaced by those of the newest intent.
        PendingIntent clickIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // "Default" must match the channel id created below, or Android O and later will not show
        // the notification.
        notificationBuilder = new NotificationCompat.Builder(this, "Default");

        //setting the image based on platform
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            System.out.println("enter in if condition");
            notificationBuilder.setSmallIcon(R.drawable.ios_logo);
            notificationBuilder.setColor(getResources().getColor(R.color.icon_notification));
        } else {
            System.out.println("enter in esle condition");
            notificationBuilder.setSmallIcon(R.drawable.ios_logo);
        }

        try {
            notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
            // setAutoCancel removes the notification when it is tapped, and the tap opens
            // clickIntent.
            notificationBuilder.setContentText(remoteMessage.getNotification().getBody()).setAutoCancel(true).setContentIntent(clickIntent);
        } catch (Exception e) {
            // the message may carry no notification part
        }

        // A single data entry sends the message down the JSON path, and the builder filled above
        // is then never posted, even when the message has a notification part.
        if (remoteMessage.getData().size() > 0) {
            Log.e("MyFirebaseMes", "Data Payload: " + remoteMessage.getData().toString());
            try {
                // getData() maps strings to strings, so every value arrives as JSON text;
                // getBoolean below accepts the strings "true" and "false".
                JSONObject json = new JSONObject(remoteMessage.getData());
                System.out.println("Notification json: " + json);
                showPushNotification(json);

            } catch (Exception e) {
                // Only logged, and nothing is posted for this message.
                Log.e("MyFirebaseMes", "Exception: " + e.getMessage());
            }
        }
        else {

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Calling createNotificationChannel again with the same id does not add a second
                // channel, so running it on every message just makes sure "Default" exists before
                // notify.
                NotificationChannel channel = new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            // The fixed id 0 makes each plain notification replace the previous one instead of
            // stacking.
            notificationManager.notify(/*notification id*/0, notificationBuilder.build());
        }
    }

    /**
     * Stores the data payload and shows it as a notification
     */
    private void showPushNotification(JSONObject json) {
        Log.e("MyFirebaseMes", "push json: " + json.toString());

        try {
            // getString and getBoolean throw JSONException when a key is absent, so
            // push_noti_user_id, title, message, is_background and icon are all required. If any
            // one is missing, both the database insert and the notification are skipped.
            String push_noti_user_id = json.getString("push_noti_user_id");
            // the time the message arrived, in the form NotificationHelper reads
            String receivedAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

            String title = json.getString("title");
            String message = json.getString("message");
            // Only logged; the foreground or background choice below comes from
            // NotificationHelper.isAppInBackground, not from this value.
            boolean isBackground = json.getBoolean("is_background");

            // A message without an "image" key has no picture, whatever an earlier one had.
            imageUrl = null;
            if (json.has("image"))
                imageUrl = json.getString("image");

            String icon = json.getString("icon");
            System.out.println("--icon" + icon);

            Log.e("MyFirebaseMes", "title: " + title);
            Log.e("MyFirebaseMes", "message: " + message);
            Log.e("MyFirebaseMes", "isBackground: " + isBackground);
            Log.e("MyFirebaseMes", "imageUrl: " + imageUrl);
            Log.e("MyFirebaseMes", "push_noti_user_id: " + push_noti_user_id);

            // The foreground intent carries the icon as the int resource ios_logo, while the
            // background intent carries the payload's icon string and a "flag" of "1"; code that
            // reads these extras must handle both forms.
            if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                System.out.println("App is in foreground : " + message);
                Intent pushNotification = new Intent(getApplicationContext(), Activity_Notification.class);
                pushNotification.putExtra("message", message);
                pushNotification.putExtra("title", title);
                pushNotification.putExtra("imageUrl", imageUrl);
                pushNotification.putExtra("icon", R.drawable.ios_logo);
                pushNotification.putExtra("push_noti_user_id", push_noti_user_id);

                PriceItem notification = new PriceItem();
                notification.setTitle(title);
                notification.setUserId(push_noti_user_id);
                notification.setMessage(message);
                notification.setIcon(icon);
                notification.setBannerImageUrl(imageUrl);
                // Both paths store status "100" for a newly received record.
                notification.setStatus("100");
                // pendingNotifications is cleared after each insert, so every message is stored once.
                pendingNotifications.add(notification);

                database = FramingDatabase.getInstance(this);
                database.openDatabase();
                // insertNotifications receives the whole list, which at this point holds only the
                // record just added.
                database.insertNotifications(pendingNotifications);
                pendingNotifications.clear();

                new ArrayList<>();
                // Read before closeDatabase, because the database is open here only between
                // openDatabase and closeDatabase.
                ArrayList getNotifications = database.loadNotifications(push_noti_user_id);
                System.out.println("----------print noti data" + getNotifications);
                database.closeDatabase();

                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // Example: a payload with no "image" key, or with "image" set to "", leaves
                // imageUrl null or empty and gets the text-only notification; any other value is
                // passed to showImageNotification as the bitmap URL.
                if (TextUtils.isEmpty(imageUrl)) {
                    showNotification(getApplicationContext(), title, message, receivedAt, pushNotification);
                } else {
                    showImageNotification(getApplicationContext(), title, message, receivedAt, pushNotification, imageUrl);
                }

                // The sound is played only on the foreground path.
                new NotificationHelper(getApplicationContext()).playNotificationSound();

            } else {
                System.out.println("App is in background: " + message);

                Intent notificationIntent = new Intent(getApplicationContext(), Activity_Notification.class);
                notificationIntent.putExtra("message", message);
                notificationIntent.putExtra("title", title);
                notificationIntent.putExtra("push_noti_user_id", push_noti_user_id);
                notificationIntent.putExtra("imageUrl", imageUrl);
                notificationIntent.putExtra("icon", icon);
                notificationIntent.putExtra("flag", "1");

                PriceItem notification = new PriceItem();
                notification.setTitle(title);
                notification.setUserId(push_noti_user_id);
                notification.setMessage(message);
                notification.setBannerImageUrl(imageUrl);
                notification.setIcon(icon);
                notification.setStatus("100");
                pendingNotifications.add(notification);

                database = FramingDatabase.getInstance(this);
                database.openDatabase();
                database.insertNotifications(pendingNotifications);
                pendingNotifications.clear();
                database.closeDatabase();
                System.out.println("message : " + message);
                if (TextUtils.isEmpty(imageUrl)) {
                    showNotification(getApplicationContext(), title, message, receivedAt, notificationIntent);
                } else {
                    showImageNotification(getApplicationContext(), title, message, receivedAt, notificationIntent, imageUrl);
                }
            }

        } catch (JSONException e) {
            // Reached when a required key is missing or has the wrong type; other exceptions, for
            // example from the database, go to the next catch. Both catches only log.
            Log.e("MyFirebaseMes", "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e("MyFirebaseMes", "Exception: " + e.getMessage());
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotification(Context context, String title,
                                  String message, String imageUrl, Intent intent) {
        // The imageUrl parameter receives the formatted arrival time from showPushNotification,
        // and it is passed unchanged as NotificationHelper's third argument.
        notificationHelper = new NotificationHelper(context);
        // setFlags replaces every flag already set on the intent, so the tap opens
        // Activity_Notification in a new task and clears any existing task for it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.showNotification(title, message, imageUrl, intent);
    }

    /**
     * Showing notification with text and bitmap
     */
    private void showImageNotification(Context context, String title, String message,
                                       String imageUrl, Intent intent, String bitmapUrl) {
        // Works like showNotification: bitmapUrl carries the payload's "image" URL, and imageUrl
        // again carries the arrival time.
        notificationHelper = new NotificationHelper(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.showNotificationWithImage(title, message, imageUrl, intent,
                bitmapUrl);
    }

}
