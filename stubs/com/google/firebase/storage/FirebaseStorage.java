// Stand-in for Firebase Storage: keeps the stored objects as files under <filesDir>/storage/ of the
// app (the context comes from FirebaseInitProvider); a download URL is the file: Uri of the copy.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.provider.FirebaseInitProvider;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** Takes a download URL given out by this stand-in back to its reference. */
    public StorageReference getReferenceFromUrl(String url) {
        String file = Uri.parse(url).getPath();
        String base = root().getAbsolutePath() + "/";
        if (file == null || !file.startsWith(base)) {
            throw new IllegalArgumentException("Not a download URL of this storage: " + url);
        }
        return getReference().child(file.substring(base.length()));
    }

    static Context context() {
        Context context = FirebaseInitProvider.applicationContext();
        if (context == null) throw new IllegalStateException("FirebaseInitProvider has not been created");
        return context;
    }

    static File root() {
        return new File(context().getFilesDir(), "storage");
    }
}
