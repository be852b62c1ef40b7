/*
 * Lets the user pick one image and upload it to Firebase Storage: onCreate asks for storage
 * permission and wires two buttons, openGallery launches a picker whose result onActivityResult
 * stores and previews, and uploadImage sends that stored Uri under a random name while a progress
 * dialog tracks it. selectedImageUri is the state shared between picking and uploading.
 */
package com.velnevio.customframing;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;

import java.io.IOException;
import java.util.UUID;

public class UploadImageDemo extends AppCompatActivity {

    /**
     * Root reference from the default FirebaseStorage instance, set in onCreate; uploads go under
     * its images/ path.
     */
    com.google.firebase.storage.StorageReference storageRef;
    FirebaseStorage storage;

    /**
     * Null until a pick succeeds; it then keeps the last picked image until another pick replaces
     * it.
     */
    Uri selectedImageUri;
    ProgressDialog progressDialog;
    Button chooseButton, uploadButton;
    ImageView imageView;

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 71 must equal the value onActivityResult checks, or the picked image is
        // ignored.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 71);
    }

    private void requestStoragePermission() {
        // Asks only when not yet granted; the answer arrives in onRequestPermissionsResult under
        // request code 102.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.
                WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.
                    WRITE_EXTERNAL_STORAGE}, 102);
    }

    private void uploadImage() {
        // Without a picked image the button does nothing, not even a message.
        if (selectedImageUri != null) {

            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Uploading...");
            // The dialog is shown before the upload starts and is dismissed by either the success
            // listener or the failure listener, or by onDestroy if the screen closes first.
            progressDialog.show();


            // A random UUID name gives each upload its own object, so uploading the same picture
            // twice stores two copies.
            final com.google.firebase.storage.StorageReference ref = storageRef.child("images/" + UUID.randomUUID().toString());
            UploadTask uploadTask = ref.putFile(selectedImageUri);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The dialog closes as soon as the bytes are stored; the Uploaded toast waits
                    // for a second request that fetches the download URL.
                    progressDialog.dismiss();

                    taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            System.out.println("download url is : " + uri);
                            Toast.makeText(UploadImageDemo.this, "Uploaded", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    progressDialog.dismiss();
                    System.out.println("failed : " + e.getMessage());
                    Toast.makeText(UploadImageDemo.this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot snapshot) {
                    // Example: 1023 of 2048 bytes gives 49.95, which the int cast truncates to
                    // show Uploaded 49%.
                    double progress = (100.0 * snapshot.getBytesTransferred() / snapshot
                            .getTotalByteCount());
                    progressDialog.setMessage("Uploaded " + (int) progress + "%");
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for this picker with a non-null data Uri is accepted;
        // cancelling leaves the previous selection in place.
        if (requestCode == 71 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            selectedImageUri = data.getData();
            System.out.println("IMAGE PATH URI: " + selectedImageUri.toString());
            try {
                // Decodes the full image on the calling thread to preview it; on IOException the
                // stack trace is printed and the preview stays unchanged, though selectedImageUri
                // is already set, so the upload button can still send it.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    protected void onDestroy() {
        // Null when no upload has started; dismissing here keeps the dialog from outliving its
        // window when the screen closes mid-upload.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image_demo);
        // Runs on every creation of this screen, before the views are looked up.
        requestStoragePermission();
        chooseButton = findViewById(R.id.btnChoose);
        uploadButton = findViewById(R.id.btnUpload);
        imageView = findViewById(R.id.imgView);

        // Must be set before either button is tapped, because uploadImage uses storageRef
        // directly.
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case 102:

                // An empty grantResults array, as when the request is interrupted, is treated like
                // a denial.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager
                        .PERMISSION_GRANTED)) {
                    Toast.makeText(this, "Great", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(this,
                            "Please grant gallary permission to use the image", Toast.LENGTH_SHORT)
                            .show();
                }
        }
    }
}
