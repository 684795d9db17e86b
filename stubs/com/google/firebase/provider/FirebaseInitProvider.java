// Stand-in for the Firebase start-up content provider: declared in the app's manifest, it keeps the
// application context for the Firebase stand-ins (Storage, Instance ID, Messaging).
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FirebaseInitProvider extends ContentProvider {

    private static volatile Context applicationContext;

    /**
     * The app's context. Robolectric creates providers only when they are first resolved and makes
     * a new Application for every test, so the stored context can be missing or stale there; the
     * process's current Application (from ActivityThread) is preferred when it can be had.
     */
    public static Context applicationContext() {
        try {
            Object current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (current != null) return (Context) current;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // fall back to the context stored by onCreate
        }
        return applicationContext;
    }

    @Override
    public boolean onCreate() {
        applicationContext = getContext().getApplicationContext();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
