/*
 * Covers the message-to-MLA screen from both sides. A signed-in plain user fills the form, a
 * missing number blocks the save, and a full form pushes one message carrying the user's uid and
 * closes the screen. Users signed in with role "mla" or "yes" get a read button that lists the
 * stored messages, while a plain user's list stays empty even when messages exist.
 */
package com.symevia.mazahinganghat1.Administration;

import static com.symevia.mazahinganghat1.Steps.read;
import static com.symevia.mazahinganghat1.Steps.row;
import static com.symevia.mazahinganghat1.Steps.tapMenu;
import static com.symevia.mazahinganghat1.Steps.text;
import static com.symevia.mazahinganghat1.Steps.type;
import static com.symevia.mazahinganghat1.Steps.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.symevia.mazahinganghat1.Administration.Representatives.Message.MsgToMLAActivity;
import com.symevia.mazahinganghat1.Feedback.FeedbackFormat;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MsgToMLATest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void messageIsStoredAndReadableByTheMlaAndAdmins() {
        // Role "farmer" counts as a plain user here, so the read button stays hidden.
        Host.signIn("u1", "Asha", "farmer");
        MsgToMLAActivity form = Robolectric.setupActivity(MsgToMLAActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.readMsg).getVisibility());
        type(form, R.id.msgName, "Asha");
        tapMenu(form, R.id.DoneUpload);
        // With only a name typed, the form shows its warning and puts an error on the number
        // field, and mlaMessage stays absent.
        assertEquals(View.VISIBLE, form.findViewById(R.id.msgwarning).getVisibility());
        assertEquals("Enter your number", ((EditText) form.findViewById(R.id.msgNumber)).getError().toString());
        assertNull(read("mlaMessage", Object.class));

        type(form, R.id.msgNumber, "98");
        type(form, R.id.msgSuggestion, "Repair the road");
        tapMenu(form, R.id.DoneUpload);
        assertTrue(form.isFinishing());
        // The message is pushed under a generated key, so the first child is taken; mUid comes
        // from the signed-in user, not from any typed field.
        Map<?, ?> stored = (Map<?, ?>) read("mlaMessage", Map.class).values().iterator().next();
        assertEquals("u1", stored.get("mUid"));
        assertEquals("Repair the road", stored.get("mSuggestion"));

        // Both roles must see the stored message after tapping read; idling first lets the screen
        // finish loading before the tap.
        for (String role : new String[]{"mla", "yes"}) {
            Host.signIn("m1", "Mla", role);
            MsgToMLAActivity reader = Robolectric.setupActivity(MsgToMLAActivity.class);
            Host.idle();
            reader.findViewById(R.id.readMsg).performClick();
            assertEquals("Repair the road", text(row(reader, R.id.msgListView, 0), R.id.specificMsg));
        }
    }

    @Test
    public void aPlainUserOpeningTheScreenLoadsNoMessages() {
        // The message is written directly before sign-in, so a plain user's empty list shows that
        // the screen did not load it at all.
        write("mlaMessage/m1", new FeedbackFormat("u2", "Ravi", "97", "Fix the lights", null, null));
        Host.signIn("u1", "Asha", "farmer");
        MsgToMLAActivity form = Robolectric.setupActivity(MsgToMLAActivity.class);
        Host.idle();
        assertEquals(0, ((ListView) form.findViewById(R.id.msgListView)).getAdapter().getCount());
    }
}
