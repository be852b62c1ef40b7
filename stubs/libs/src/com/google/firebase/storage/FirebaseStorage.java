// Stands in for FirebaseStorage of com.google.firebase:firebase-storage, which no registry here
// serves. No Cloud Storage server exists here: the default FirebaseApp's bucket (the
// google_storage_bucket its options name) is the folder java.io.tmpdir/firebase-storage/<bucket>
// on this machine, and StorageReference/UploadTask store each object there.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final FirebaseApp app;
    private final StorageReference root = new StorageReference(this, "");

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    /** The storage of the default FirebaseApp; like the real one, it needs that app initialised. */
    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(FirebaseApp.getInstance());
        }
        return instance;
    }

    public FirebaseApp getApp() {
        return app;
    }

    /** The root of the bucket; children are named by child(path). */
    public StorageReference getReference() {
        return root;
    }

    /** The folder that holds this bucket's objects. */
    File folder() {
        String bucket = app.getOptions().getStorageBucket();
        return new File(new File(System.getProperty("java.io.tmpdir"), "firebase-storage"),
                bucket == null ? "default" : bucket);
    }
}
