// Stands in for StorageReference of com.google.firebase:firebase-storage, which no registry here
// serves. It names an object by its path in the bucket; no storage server exists here, so nothing
// is ever stored under it.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, new FirebaseException("Uploading " + uri + " to " + path
                + " failed: no storage server exists here."));
    }

    /** Fails, since no object can have been stored. */
    public Task<Uri> getDownloadUrl() {
        return Tasks.forException(new FirebaseException("Object does not exist at location " + path + "."));
    }
}
