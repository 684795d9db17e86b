package com.symevia.mazahinganghat1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Home.MainActivity;

import java.lang.reflect.Field;
import java.util.List;

/** What the host (the Firebase console, the sign-in service) does around the app's screens. */
public final class Host {
    private Host() {
    }

    /**
     * As in a new process: an empty database with no listeners left by earlier tests' screens,
     * nobody signed in, and MainActivity's fields as before any start.
     */
    public static void reset() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        try {
            Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
            registrations.setAccessible(true);
            ((List<?>) registrations.get(FirebaseDatabase.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FirebaseAuth.getInstance().signIn(null, null, null);
        MainActivity.mUserUid = null;
        MainActivity.mUserName = null;
        MainActivity.mUserPhoto = null;
        MainActivity.mUserAdmin = "none";
    }

    /** Signs an account in with the given role, as MainActivity reads it at start. */
    public static void signIn(String uid, String name, String role) {
        FirebaseAuth.getInstance().signIn(uid, name, null);
        if (role != null) {
            FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("mAdmin").setValue(role);
        }
        MainActivity.mUserUid = uid;
        MainActivity.mUserName = name;
        MainActivity.mUserAdmin = role == null ? "none" : role;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
