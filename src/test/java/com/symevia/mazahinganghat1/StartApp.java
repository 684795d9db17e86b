/*
 * Starts MainActivity under Robolectric and follows each activity that the current screen starts,
 * printing every screen's class name, title and visible non-empty texts. The walk stops when a
 * screen starts nothing, or when it starts an intent with no component.
 */
package com.symevia.mazahinganghat1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.symevia.mazahinganghat1.Home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app's launcher under Robolectric and prints each screen that opens with its texts
 * (README: "Start the app"). It signs an account in first: -Duid=... -Dname=..., else "user1", "User".
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The uid and name come from system properties, defaulting to "user1" and "User"; the role
        // is passed as null.
        FirebaseAuth.getInstance().signIn(System.getProperty("uid", "user1"), System.getProperty("name", "User"), null);
        Activity screen = Robolectric.setupActivity(MainActivity.class);
        Host.idle();
        print(screen);
        Intent next;
        // Only the latest started intent of each screen is followed, so a screen that starts
        // several activities contributes just one to the walk.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null && next.getComponent() != null) {
            try {
                // The intent's class name must name an Activity subclass; otherwise a
                // ClassCastException or the wrapped ClassNotFoundException ends the run.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Host.idle();
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        texts(screen.getWindow().getDecorView());
    }

    private static void texts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views print nothing, so blank labels do not clutter the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
