// Stand-in for Firebase Storage uploads: later on the main thread, copies the bytes behind the Uri
// (through the app's ContentResolver) to the reference's file, reports progress once, then
// completes a play-services Task that delivers the success and failure listeners.
package com.google.firebase.storage;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's UploadTask, which is a Task through StorageTask, this class is not a Task
 * and offers only the listener methods below.
 */
public class UploadTask {

    public static class TaskSnapshot {
        private final Uri downloadUrl;
        private final long bytes;

        TaskSnapshot(Uri downloadUrl, long bytes) {
            this.downloadUrl = downloadUrl;
            this.bytes = bytes;
        }

        public Uri getDownloadUrl() {
            return downloadUrl;
        }

        public long getBytesTransferred() {
            return bytes;
        }

        /**
         * Always equals the bytes copied here, while the library gives -1 when the total is not
         * known.
         */
        public long getTotalByteCount() {
            return bytes;
        }
    }

    private final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();

    UploadTask(final StorageReference ref, final Uri uri) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                upload(ref, uri);
            }
        });
    }

    private void upload(StorageReference ref, Uri uri) {
        TaskSnapshot snapshot;
        try {
            InputStream in = FirebaseStorage.context().getContentResolver().openInputStream(uri);
            if (in == null) throw new FileNotFoundException("Cannot read " + uri);
            File file = ref.file();
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            long count = 0;
            try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) != -1; count += n) out.write(buffer, 0, n);
            }
            snapshot = new TaskSnapshot(Uri.fromFile(file), count);
        } catch (IOException | RuntimeException e) {
            source.setException(e);
            return;
        }
        // Progress is reported once, after the whole copy, not repeatedly while bytes move as in
        // the library.
        for (OnProgressListener<? super TaskSnapshot> l : new ArrayList<>(progressListeners)) l.onProgress(snapshot);
        source.setResult(snapshot);
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        source.getTask().addOnSuccessListener(activity, listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        source.getTask().addOnFailureListener(activity, listener);
        return this;
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }
}
