package com.symevia.mazahinganghat1.Consultancy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.symevia.mazahinganghat1.Host;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Steps the Info Scoop and Farmers' Corner tests take through the screens. */
public final class Screens {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(screen);
        return screen.get();
    }

    /** The screen the given one started last, brought up with the intent it was given. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The user leaves the screen for another one and comes back to it. */
    public static void back(Activity screen) {
        for (ActivityController<?> c : OPEN) if (c.get() == screen) c.pause().resume();
    }

    /** Pauses every screen the test opened, as leaving them would, so their listeners stop. */
    public static void closeAll() {
        for (ActivityController<?> c : OPEN) c.pause();
        OPEN.clear();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A view of the row the list shows at the position. */
    public static TextView row(ListView list, int position, int id) {
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the picker view, then hands back a small file holding the given bytes as the photo. */
    public static void pickPhoto(Activity activity, int pickerId, String bytes) throws IOException {
        activity.findViewById(pickerId).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File file = new File(activity.getCacheDir(), bytes + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.getBytes());
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    public static <T> T read(String path, final Class<T> type) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        Host.idle();
        return type.cast(value[0]);
    }

    public static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
    }

    /** Waits for the next second: the screens key what they write by the time to the second. */
    public static void nextSecond() throws InterruptedException {
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
    }

    /** The stored photo behind a download URL, or null when it is gone. */
    public static String stored(String url) throws IOException {
        File file = new File(Uri.parse(url).getPath());
        return file.isFile() ? new String(java.nio.file.Files.readAllBytes(file.toPath())) : null;
    }
}
