/*
 * Robolectric tests of how MainActivity starts. On a first start it sends the user to
 * TermsAndCondition, and that screen ignores back and its button until its checkbox is ticked.
 * Once accepted, the screen stores a flag in shared preferences, and later starts open nothing.
 * Terms opened with a "fromMain" extra hide the agree area and close on back. A signed-in start
 * copies the account's uid, name, photo and stored role into MainActivity's static fields. Each
 * test begins from Host.reset, so the database, the sign-in and those fields start empty.
 */
package com.symevia.mazahinganghat1.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.TermsAndCondition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The user fields are static and the database is one shared instance, so without this
        // reset one test's sign-in or stored role could leak into the next.
        Host.reset();
    }

    @Test
    public void firstStartKeepsTermsOverMainUntilAccepted() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // No acceptance flag is stored yet, so the start itself must have fired the terms intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TermsAndCondition.class.getName(), next.getComponent().getClassName());
        // No "fromMain" extra means accept mode, in contrast to the reading mode tested below.
        assertNull(next.getStringExtra("fromMain"));

        TermsAndCondition terms = Robolectric.buildActivity(TermsAndCondition.class, next).setup().get();
        assertEquals(12, ((ListView) terms.findViewById(R.id.termLV)).getAdapter().getCount());
        // Until the box is ticked, neither back nor the button may close the screen.
        terms.onBackPressed();
        assertFalse(terms.isFinishing());
        terms.findViewById(R.id.termsButton).performClick();
        assertFalse(terms.isFinishing());

        // The agree view is a group whose first child is the checkbox.
        CheckBox box = (CheckBox) ((android.view.ViewGroup) terms.findViewById(R.id.agree)).getChildAt(0);
        box.performClick();
        terms.findViewById(R.id.termsButton).performClick();
        assertTrue(terms.isFinishing());
        // The flag is read with a false default, so a missing key counts as not accepted.
        assertTrue(terms.getSharedPreferences(terms.getString(R.string.sharedPreference), Context.MODE_PRIVATE)
                .getBoolean(terms.getString(R.string.sharedKey), false));

        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        // The stored flag makes this start fire no activity at all.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void termsOpenedForReadingHideTheAgreeAreaAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsAndCondition.class).putExtra("fromMain", "menu");
        TermsAndCondition terms = Robolectric.buildActivity(TermsAndCondition.class, intent).setup().get();
        assertEquals(View.GONE, terms.findViewById(R.id.agree).getVisibility());
        terms.onBackPressed();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void signedInStartHoldsTheAccountAndItsRole() {
        FirebaseAuth.getInstance().signIn("u1", "Asha", "https://example.org/a.png");
        // MainActivity reads the role from users/<uid>/mAdmin at start.
        FirebaseDatabase.getInstance().getReference().child("users").child("u1").child("mAdmin").setValue("farmer");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The database answers through the main looper, so idling delivers them before the
        // assertions.
        Host.idle();
        assertEquals("u1", MainActivity.mUserUid);
        assertEquals("Asha", MainActivity.mUserName);
        assertEquals("https://example.org/a.png", MainActivity.mUserPhoto);
        assertEquals("farmer", MainActivity.mUserAdmin);
        String order = main.getString(R.string.sharedKeyOrder);
        // The preferences file named by sharedKeyOrder also stores the uid under that same key.
        assertEquals("u1", main.getSharedPreferences(order, Context.MODE_PRIVATE).getString(order, null));

        // A second account with no photo and no role node: the fields are replaced, the photo
        // becomes null and the earlier "farmer" role is not carried over.
        FirebaseAuth.getInstance().signIn("u2", "Ravi", null);
        Robolectric.setupActivity(MainActivity.class);
        Host.idle();
        assertEquals("u2", MainActivity.mUserUid);
        assertNull(MainActivity.mUserPhoto);
        assertFalse(MainActivity.mUserAdmin.equals("farmer"));
    }
}
