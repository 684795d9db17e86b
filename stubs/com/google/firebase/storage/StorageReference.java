// Stand-in for Firebase Storage references: a path below the storage folder of the app's files dir.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String s : pathString.split("/")) {
            if (s.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(s);
        }
        return new StorageReference(sb.toString());
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, uri);
    }

    /** Removes the stored copy later on the main thread; a missing object fails the task. */
    public Task<Void> delete() {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = file();
                    // A missing object fails with a FileNotFoundException here, where the library
                    // fails the task with a StorageException.
                    if (file.isFile() && file.delete()) source.setResult(null);
                    else source.setException(new FileNotFoundException("Object does not exist at location: " + path));
                } catch (RuntimeException e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    File file() {
        return new File(FirebaseStorage.root(), path);
    }
}
