// Stands in for UploadTask of com.google.firebase:firebase-storage, which no registry here serves.
// No storage server exists here, so every upload fails: no byte is sent, no success or progress is
// ever reported, and each failure listener is called with the cause on the main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class UploadTask {

    private final StorageReference reference;
    private final Exception failure;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    UploadTask(StorageReference reference, Exception failure) {
        this.reference = reference;
        this.failure = failure;
    }

    /** The upload never succeeds, so this listener is never called. */
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        return this;
    }

    public UploadTask addOnFailureListener(final OnFailureListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(failure);
            }
        });
        return this;
    }

    /** No byte is ever sent, so this listener is never called. */
    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        return this;
    }

    /** The state of this upload: nothing sent, size unknown (-1). */
    public class TaskSnapshot {

        public StorageReference getStorage() {
            return reference;
        }

        public long getBytesTransferred() {
            return 0;
        }

        public long getTotalByteCount() {
            return -1;
        }
    }
}
