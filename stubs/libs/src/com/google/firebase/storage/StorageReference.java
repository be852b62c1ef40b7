// Stands in for StorageReference of com.google.firebase:firebase-storage, which no registry here
// serves. It names an object by its path in the bucket; the object is the file <path> in the
// bucket's folder on this machine (see FirebaseStorage), and its download URL is that file's
// file:// URI.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public String getPath() {
        return "/" + path;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /** Stores the file or content the URI names, read through the app's content resolver. */
    public UploadTask putFile(final Uri uri) {
        return new UploadTask(this, new Callable<InputStream>() {
            @Override
            public InputStream call() throws Exception {
                if ("file".equals(uri.getScheme())) {
                    return new FileInputStream(uri.getPath());
                }
                return storage.getApp().getApplicationContext().getContentResolver().openInputStream(uri);
            }
        });
    }

    public UploadTask putBytes(byte[] bytes) {
        return putStream(new ByteArrayInputStream(bytes));
    }

    public UploadTask putStream(final InputStream stream) {
        return new UploadTask(this, new Callable<InputStream>() {
            @Override
            public InputStream call() {
                return stream;
            }
        });
    }

    /** The stored file's file:// URI, or a failure when nothing has been stored at this path. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(new FirebaseException("Object does not exist at location " + path + "."));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    File file() {
        return new File(storage.folder(), path);
    }
}
