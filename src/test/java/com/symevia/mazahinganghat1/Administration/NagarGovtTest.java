package com.symevia.mazahinganghat1.Administration;

import static com.symevia.mazahinganghat1.Admin.Screens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Administration.NagarGovt.NagarGovtFormat;
import com.symevia.mazahinganghat1.Administration.NagarGovt.NagarGovtReelActivity;
import com.symevia.mazahinganghat1.Administration.NagarGovt.NagarGovtSpecificItemActivity;
import com.symevia.mazahinganghat1.Administration.NagarGovt.SuggestionsActivity;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NagarGovtTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    private static NagarGovtReelActivity reel(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NagarGovtReelActivity.class).setData(Uri.parse(data));
        NagarGovtReelActivity reel = Robolectric.buildActivity(NagarGovtReelActivity.class, intent).setup().get();
        Host.idle();
        return reel;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void noticesShowNewestFirstAndOpenTheirDetails() {
        for (String topic : new String[]{"Water cut", "Tax camp"}) {
            FirebaseDatabase.getInstance().getReference().child("nagarParishad").push()
                    .setValue(new NagarGovtFormat(topic, "About " + topic, null, "Office"));
        }
        NagarGovtReelActivity reel = reel("0");
        assertEquals("Nagar Parishad", reel.getTitle().toString());
        assertEquals(View.VISIBLE, reel.findViewById(R.id.suggestionbutton).getVisibility());
        ListView list = reel.findViewById(R.id.nagarGovtlist);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Tax camp", ((TextView) row.findViewById(R.id.title)).getText().toString());

        list.performItemClick(row, 0, 0);
        NagarGovtSpecificItemActivity detail = follow(reel, NagarGovtSpecificItemActivity.class);
        assertEquals("Tax camp", ((TextView) detail.findViewById(R.id.NagarGovtTopic)).getText().toString());
        assertEquals("About Tax camp", ((TextView) detail.findViewById(R.id.NagarGovtDesc)).getText().toString());
    }

    @Test
    public void emptySchemesShowTheEmptyImageAndNoSuggestionButton() {
        NagarGovtReelActivity reel = reel("1");
        assertEquals("Government Schemes", reel.getTitle().toString());
        assertEquals(View.VISIBLE, reel.findViewById(R.id.emptyImageNagar).getVisibility());
        assertEquals(View.GONE, reel.findViewById(R.id.nagarGovtProgress).getVisibility());
        assertEquals(View.GONE, reel.findViewById(R.id.suggestionbutton).getVisibility());
    }

    @Test
    public void suggestionIsStoredAndOnlyStaffCanReadThem() {
        Host.signIn("u1", "Asha", null);
        NagarGovtReelActivity reel = reel("0");
        reel.findViewById(R.id.suggestionbutton).performClick();
        SuggestionsActivity form = follow(reel, SuggestionsActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.readSuggestion).getVisibility());

        ((EditText) form.findViewById(R.id.suggestionName)).setText("Asha");
        ((EditText) form.findViewById(R.id.suggestionNumber)).setText("98");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        assertEquals(View.VISIBLE, form.findViewById(R.id.suggestionwarning).getVisibility());
        ((EditText) form.findViewById(R.id.suggestion)).setText("Clean the lake");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        Host.idle();
        assertTrue(form.isFinishing());
        Map<?, ?> stored = (Map<?, ?>) ((Map<?, ?>) read("npSuggestion")).values().iterator().next();
        assertEquals("u1", stored.get("mUid"));
        assertEquals("Clean the lake", stored.get("mSuggestion"));

        for (String role : new String[]{"ngp", "yes"}) {
            Host.signIn("s1", "Staff", role);
            SuggestionsActivity staff = Robolectric.setupActivity(SuggestionsActivity.class);
            Host.idle();
            staff.findViewById(R.id.readSuggestion).performClick();
            ListView list = staff.findViewById(R.id.suggestionListView);
            assertEquals(View.VISIBLE, list.getVisibility());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Clean the lake", ((TextView) row.findViewById(R.id.specificMsg)).getText().toString());
        }
    }
}
