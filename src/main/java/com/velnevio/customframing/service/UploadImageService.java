/*
 * Uploads a local image file to Firebase Storage and reports the outcome through system
 * broadcasts. onHandleIntent reads the file path from the "Image_Uri" extra, starts an upload to a
 * new object under "images/", registers listeners that run asynchronously on the main thread, and
 * then broadcasts -1 at once. On success the listeners fetch the download URL, save the local path
 * in prefs, put the URL into AppConfig.promoCode and broadcast 1. Any failure clears promoCode and
 * broadcasts 0, and the static AppConstants.imageUploadStatus is set to the same 1 or 0.
 */
package com.velnevio.customframing.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.velnevio.customframing.AppConfig;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.NavigationFragment;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.UUID;

public class UploadImageService extends IntentService {

    /**
     * The root Storage reference, fetched again for each intent.
     */
    private StorageReference storage;
    private Uri imageUri;
    private int uploadStatus = 0;
    String imagePath;
    /**
     * Every result broadcast uses this action; receivers register for it and read the
     * "Image_Uploaded" and "result" extras.
     */
    public static String broadcastAction = "com.velnevio.customframing";

    public UploadImageService() {
        super("AddToCartService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        storage = FirebaseStorage.getInstance().getReference();

        // If the extra is missing, this gives null, and new File(null) then throws
        // NullPointerException before anything is uploaded.
        imagePath = intent.getStringExtra("Image_Uri");
        imageUri = Uri.fromFile(new File(imagePath));

        if (imageUri != null) {
            UploadTask uploadTask;
            // Every upload targets its own object under "images/", so none replaces another.
            StorageReference storageThumbRef = storage.child("images/thumb_" + UUID.randomUUID().toString());
            // store the thumb image
            uploadTask = storageThumbRef.putFile(imageUri);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The upload snapshot carries no URL, so a second request fetches it. That
                    // request has its own failure listener, so a file that uploaded but whose URL
                    // could not be read still reports 0.
                    taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            String fullImageUri = uri.toString();

                            // The prefs keep the local file path under both keys, and the remote
                            // URL goes only into AppConfig.promoCode.
                            // NavigationFragment.prefsHelper must already be set when this runs.
                            NavigationFragment.prefsHelper.putString("cart_image_url", imageUri.getPath());
                            NavigationFragment.prefsHelper.putString("image", imageUri.getPath());
                            AppConfig.promoCode = fullImageUri;
                            AppConstants.imageUploadStatus = 1;
                            uploadStatus = 1;
                            broadcastUploadResult("imageUploaded", 1);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            AppConfig.promoCode = "";
                            AppConstants.imageUploadStatus = 0;
                            uploadStatus = 0;
                            broadcastUploadResult("imageUploaded", 0);
                        }
                    });

                }
            });

            // Only an upload failure reaches this listener; a failure to fetch the URL reaches the
            // listener above.
            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    System.out.println("failed: " + exception.getMessage());
                    AppConfig.promoCode = "";
                    AppConstants.imageUploadStatus = 0;
                    uploadStatus = 0;
                    broadcastUploadResult("imageUploaded", 0);
                }
            });

            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                }
            });

            // Sent right after the listeners are registered, while the upload is still running, so
            // receivers usually get -1 first and then 1 or 0.
            uploadStatus = -1;
            broadcastUploadResult("imageUploaded", -1);
        }
    }

    /**
     * result is -1 while uploading, 1 once the URL is known and 0 on failure; the action extra is
     * always "imageUploaded" in this class.
     */
    private void broadcastUploadResult(String action, int result){
        Intent intent = new Intent(broadcastAction);
        intent.putExtra("Image_Uploaded", action);
        intent.putExtra("result", result);
        sendBroadcast(intent);
    }
 }
