// Stands in for FirebaseStorage of com.google.firebase:firebase-storage, which no registry here
// serves. Cloud Storage is an online service and no storage server exists here: see UploadTask.
package com.google.firebase.storage;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final StorageReference root = new StorageReference("");

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /** The root of the bucket; children are named by child(path). */
    public StorageReference getReference() {
        return root;
    }
}
