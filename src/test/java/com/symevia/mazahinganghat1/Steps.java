package com.symevia.mazahinganghat1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Steps the tests take through the screens: open, type, tap, pick a photo, read back the database. */
public final class Steps {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Steps() {
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(screen);
        Host.idle();
        return screen;
    }

    /** Per test: Host.reset before it, closeAll after it (a test class's @Rule). */
    public static TestRule fresh() {
        return new ExternalResource() {
            @Override
            protected void before() {
                Host.reset();
            }

            @Override
            protected void after() {
                closeAll();
            }
        };
    }

    /** Leaves every screen the test opened, so their database listeners stop before the next test. */
    public static void closeAll() {
        for (ActivityController<?> screen : OPEN) {
            screen.pause();
        }
        OPEN.clear();
    }

    /** Starts a screen as its tile does: a plain intent. */
    public static <T extends Activity> T start(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type)).get();
    }

    /** Starts a screen with the data its tile or menu entry gives it. */
    public static <T extends Activity> T start(Class<T> type, String data) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type).setData(Uri.parse(data))).get();
    }

    /** The user leaves the screen for another one and comes back to it. */
    public static void back(Activity screen) {
        for (ActivityController<?> opened : OPEN) {
            if (opened.get() == screen) opened.pause().resume();
        }
    }

    /** The user switches to another app, the work in hand runs meanwhile, and the user comes back. */
    public static void away(Activity screen) {
        for (ActivityController<?> opened : OPEN) {
            if (opened.get() == screen) {
                opened.pause().stop();
                Host.idle();
                opened.restart().start().resume();
            }
        }
    }

    /** The screen the given one started last, brought up with the intent it was given. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type)).get();
    }

    public static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the view and returns the intent of the screen it starts, which must be of the type. */
    public static Intent tap(Activity activity, int viewId, Class<?> type) {
        activity.findViewById(viewId).performClick();
        return started(activity, type);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of a view in the row the list shows at the position. */
    public static String text(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The photo URL the screen asked Glide to show in the view, or null when it asked none. */
    public static Object photo(View view) throws ReflectiveOperationException {
        Object request = view.getTag();
        if (request == null) return null;
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    public static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    public static int rows(Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    /** Idles the main looper until done holds, for 5 seconds at most (work off the main thread posts back to it). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            Host.idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Idles the main looper until the list holds count rows (loaders query off the main thread). */
    public static ListView rows(Activity activity, int listId, int count) throws InterruptedException {
        ListView list = activity.findViewById(listId);
        idleUntil(() -> list.getAdapter().getCount() == count);
        assertEquals("rows", count, list.getAdapter().getCount());
        return list;
    }

    public static void tapRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(row(activity, listId, position), position, position);
    }

    public static void tapMenu(Activity activity, int itemId) {
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        Host.idle();
    }

    /** The options menu the screen builds for the signed-in user. */
    public static Menu menu(Activity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    /** Taps the picker, then hands back a small file holding the given text as the photo. */
    public static void pickPhoto(Activity activity, int pickerId, String content) throws IOException {
        activity.findViewById(pickerId).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photoFile(content)));
    }

    /** The picked photo can no longer be read (so its upload fails), as when the network drops. */
    public static void losePhoto(String content) {
        new File(RuntimeEnvironment.getApplication().getCacheDir(), content + ".jpg").delete();
    }

    /** The picked photo is lost and Done tapped: the form comes back, its progress bar hidden, with the message. */
    public static void failUpload(Activity form, String photo, int input, int progress) {
        losePhoto(photo);
        tapMenu(form, R.id.DoneUpload);
        assertEquals("The photo could not be uploaded", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(form, input));
        assertFalse(shown(form, progress));
    }

    private static Uri photoFile(String content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), content + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return Uri.fromFile(file);
    }

    /** Puts a photo into Storage at path, as the admin forms upload one; returns its download URL. */
    public static String upload(String path, String content) throws IOException {
        final String[] url = new String[1];
        FirebaseStorage.getInstance().getReference().child(path).putFile(photoFile(content))
                .addOnSuccessListener(snapshot -> url[0] = snapshot.getDownloadUrl().toString());
        Host.idle();
        return url[0];
    }

    /** The stored photo behind a download URL, or null when it is gone. */
    public static String stored(String url) throws IOException {
        File file = new File(Uri.parse(url).getPath());
        return file.isFile() ? new String(Files.readAllBytes(file.toPath())) : null;
    }

    /** Waits for the next second: the screens key what they write by the time to the second. */
    public static void nextSecond() throws InterruptedException {
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
    }

    public static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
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
}
