// Stand-in for Firebase Auth's signed-in account.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Plain value holder here; Firebase Auth's FirebaseUser is abstract.
 */
public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String photoUrl;

    FirebaseUser(String uid, String displayName, String photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
