// Stands in for UploadTask of com.google.firebase:firebase-storage, which no registry here serves.
// The bytes are copied on a background thread into the object's file on this machine (see
// StorageReference); then, on the main thread as the real task reports, the progress listeners get
// the finished snapshot and the success and complete listeners are called, or on an I/O failure
// the failure and complete listeners get its cause.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class UploadTask {

    private final StorageReference reference;
    private final TaskCompletionSource<TaskSnapshot> result = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
    private boolean finished;
    private volatile long bytesTransferred;
    private volatile long totalByteCount = -1;

    UploadTask(StorageReference reference, final Callable<InputStream> source) {
        this.reference = reference;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(source);
            }
        }, "UploadTask " + reference.getPath()).start();
    }

    private void upload(Callable<InputStream> source) {
        Exception failure = null;
        File file = reference.file();
        file.getParentFile().mkdirs();
        try (InputStream in = source.call(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                bytesTransferred += n;
            }
            totalByteCount = bytesTransferred;
        } catch (Exception e) {
            failure = e;
        }
        final Exception cause = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finish(cause);
            }
        });
    }

    private void finish(Exception cause) {
        List<OnProgressListener<? super TaskSnapshot>> listeners;
        synchronized (progressListeners) {
            finished = true;
            listeners = new ArrayList<>(progressListeners);
        }
        TaskSnapshot snapshot = new TaskSnapshot();
        if (cause != null) {
            result.setException(cause);
            return;
        }
        for (OnProgressListener<? super TaskSnapshot> listener : listeners) {
            listener.onProgress(snapshot);
        }
        result.setResult(snapshot);
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        result.getTask().addOnSuccessListener(listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        result.getTask().addOnFailureListener(listener);
        return this;
    }

    public UploadTask addOnCompleteListener(OnCompleteListener<TaskSnapshot> listener) {
        result.getTask().addOnCompleteListener(listener);
        return this;
    }

    /** Called with the snapshot once all bytes are stored, unless added after that. */
    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        synchronized (progressListeners) {
            if (!finished) {
                progressListeners.add(listener);
            }
        }
        return this;
    }

    /** The state of this upload: bytes stored so far and the size, -1 until it is known. */
    public class TaskSnapshot {

        public StorageReference getStorage() {
            return reference;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
