// Stand-in for Firebase Auth: holds the account the host (a test or a run) signs in with signIn;
// nobody is signed in until then.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Host side: signs this account in (photoUrl may be null); a null uid signs out. */
    public void signIn(String uid, String displayName, String photoUrl) {
        currentUser = uid == null ? null : new FirebaseUser(uid, displayName, photoUrl);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        FirebaseUser user = currentUser;
        return user == null ? null : user.getUid();
    }
}
