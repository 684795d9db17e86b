/*
 * Robolectric tests that drive the feedback form through its menu and check what lands in the
 * Firebase feedback node, plus one test of how the admin's reader screen binds its rows. Each test
 * runs after Host.reset(). type() fills the three fields and submits, and stored() reads back
 * every child under the node named by the feedbackKeyword string. The first two tests check which
 * entry type and user id a submission gets, depending on how the form was opened. The third checks
 * that a reused row does not keep the time of the entry shown in it before.
 */
package com.symevia.mazahinganghat1.Feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Admin.ReadFeedbackActivity;
import com.symevia.mazahinganghat1.Directory.DirectoryActivity;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * Fills name, number and suggestion, then submits by calling onOptionsItemSelected with the
     * DoneUpload item instead of opening a menu; Host.idle() follows so that callers assert on the
     * form and the stored data only after the submit has been handled.
     */
    private static void type(FeedbackActivity form, String name, String number, String suggestion) {
        ((EditText) form.findViewById(R.id.feedbackName)).setText(name);
        ((EditText) form.findViewById(R.id.feedbackNumber)).setText(number);
        ((EditText) form.findViewById(R.id.feedbackSuggestion)).setText(suggestion);
        form.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        Host.idle();
    }

    /** The entries under the feedback node, as the admin's reader gets them. */
    private static List<FeedbackFormat> stored() {
        final List<FeedbackFormat> entries = new ArrayList<>();
        DatabaseReference node = FirebaseDatabase.getInstance().getReference()
                .child(RuntimeEnvironment.getApplication().getString(R.string.feedbackKeyword));
        // Only onChildAdded collects anything; the other callbacks stay empty because this helper
        // only needs one read of the children present now.
        ChildEventListener reader = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previous) {
                entries.add(snapshot.getValue(FeedbackFormat.class));
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previous) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previous) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        node.addChildEventListener(reader);
        Host.idle();
        // Removed before returning so later writes in the same test do not keep adding to this
        // list; each call builds a new list from scratch.
        node.removeEventListener(reader);
        return entries;
    }

    @Test
    public void directoryAddContactSendsAContactProposal() {
        Host.signIn("u7", "Meena", null);
        DirectoryActivity directory = Robolectric.setupActivity(DirectoryActivity.class);
        directory.findViewById(R.id.addContact).performClick();
        // The add-contact button must start the form with the data string "directory"; that same
        // intent is then used to build the form, so the form sees that data.
        Intent next = shadowOf(directory).getNextStartedActivity();
        assertEquals("directory", next.getDataString());

        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        assertEquals("Add Contact", form.getTitle().toString());
        type(form, "Meena", "9822011111", "Sai Caterers, Ward 4");
        assertTrue(form.isFinishing());
        List<FeedbackFormat> entries = stored();
        assertEquals(1, entries.size());
        // Opened with that data, the form stores its entry with type "Directory" and the signed-in
        // uid "u7".
        assertEquals("Directory", entries.get(0).getmType());
        assertEquals("Sai Caterers, Ward 4", entries.get(0).getmSuggestion());
        assertEquals("u7", entries.get(0).getmUid());
    }

    @Test
    public void plainFeedbackNeedsEveryFieldBeforeItIsSent() {
        // Opened with no data and with no one signed in, so the form acts as plain feedback.
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
        // An empty number must show the warning, keep the form open and write nothing to the node.
        type(form, "Ravi", "", "More bus routes please");
        assertEquals(View.VISIBLE, form.findViewById(R.id.feedbackwarning).getVisibility());
        assertFalse(form.isFinishing());
        assertEquals(0, stored().size());

        type(form, "Ravi", "9822022222", "More bus routes please");
        assertTrue(form.isFinishing());
        List<FeedbackFormat> entries = stored();
        assertEquals(1, entries.size());
        assertEquals("Feedback", entries.get(0).getmType());
        // No one signed in during this test, so the stored uid is null.
        assertNull(entries.get(0).getmUid());
    }

    @Test
    public void aRecycledRowOfAnEntryWithoutTimeShowsNoTime() {
        DatabaseReference node = FirebaseDatabase.getInstance().getReference().child("feedback");
        node.child("2024-02-01 at 08:30:00").setValue(new FeedbackFormat("u1", "Ravi", "98", "Buses", "Feedback",
                "2024-02-01 at 08:30:00"));
        // Stored with a null time, under a key the test expects to list after the timed entry.
        node.child("old").setValue(new FeedbackFormat("u2", "Meena", "97", "Parks", "Feedback", null));
        ListView list = Robolectric.setupActivity(ReadFeedbackActivity.class).findViewById(R.id.readFeedbacklist);
        Host.idle();
        View timed = list.getAdapter().getView(0, null, list);
        // The stored year-month-day key is shown day first, then month, then year, with the time
        // part kept.
        assertEquals("01-02-2024 at 08:30:00", ((TextView) timed.findViewById(R.id.readfeedbackTime)).getText().toString());
        // Passing the timed row as the reused view checks that binding an entry without a time
        // sets the text to an empty string rather than leaving the earlier time in place.
        View untimed = list.getAdapter().getView(1, timed, list);
        assertEquals("", ((TextView) untimed.findViewById(R.id.readfeedbackTime)).getText().toString());
    }
}
