/*
 * Asks for camera permission and, once it is held, shows a dialog to take a photo or pick an image
 * from the gallery. The chosen activity reports back to the calling activity under
 * cameraRequestCode or galleryRequestCode. pickImage itself returns the static photoUri field
 * unchanged, so the picked image arrives only through that later result.
 */
package com.velnevio.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.activity.PhotoActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class ImagePicker {
    public static Uri photoUri;

    public static Uri pickImage(Activity activity) {
        // 100 is the request code given to the permission request, and the activity's permission
        // result callback receives it.
        final int CAMERA = 100;
        // Without camera permission only the request is
        // made and no dialog is shown, so the user must pick again after granting.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA);
        } else {
            final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Add Photo!");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // Options are matched by label text, so renaming an entry in options needs the
                    // same change in its branch.
                    if (options[item].equals("Take Photo")) {
                    try {
                            Intent intent = new Intent(activity, PhotoActivity.class);
                            intent.putExtra("androidx.camera.activity.FULL_SCREEN_ENABLED", false);
                            // A failure to start the photo screen is only printed, and nothing
                            // reports it to the user or the activity.
                            activity.startActivityForResult(intent, cameraRequestCode);
                    } catch (Exception e) {
                            System.out.println("camera ex" + e);
                    }
                    } else if (options[item].equals("Choose from Gallery")) {
                        // ACTION_PICK on external image content lets the user pick an existing
                        // image, and its URI comes back in the result Intent.
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        activity.startActivityForResult(intent, galleryRequestCode);
                    } else if (options[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }
        return photoUri;
    }

    /**
     * Public static request codes passed to startActivityForResult, which tell a result handler
     * whether a result came from the camera or the gallery.
     */
    public static int cameraRequestCode = 1112, galleryRequestCode = 112;
}
