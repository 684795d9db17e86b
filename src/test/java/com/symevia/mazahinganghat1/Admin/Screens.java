package com.symevia.mazahinganghat1.Admin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.symevia.mazahinganghat1.Host;

import org.junit.Assert;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the admin screens' tests do around a screen: pick a photo, read back a database node. */
public final class Screens {
    private Screens() {
    }

    /** Taps the picker and answers the image chooser with a small file; returns its Uri. */
    public static Uri pickPhoto(Activity activity, View picker, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        picker.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri uri = Uri.fromFile(file);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    /** Idles the main looper until the list holds count rows (loaders query off the main thread). */
    public static ListView rows(Activity activity, int listId, int count) throws InterruptedException {
        ListView list = activity.findViewById(listId);
        for (int i = 0; i < 200 && list.getAdapter().getCount() != count; i++) {
            Host.idle();
            Thread.sleep(20);
        }
        Assert.assertEquals(count, list.getAdapter().getCount());
        return list;
    }

    /** The value at path as plain maps, strings and numbers (null when absent). */
    public static Object read(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        Host.idle();
        return value[0];
    }
}
