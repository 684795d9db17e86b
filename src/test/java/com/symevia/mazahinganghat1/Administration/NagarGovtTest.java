/*
 * Tests the Nagar Parishad and government scheme reel: the list shows pushed notices newest first
 * and opens each one's details, an empty node shows the empty image instead of the list, and the
 * suggestion form stores a signed-in user's suggestion that only staff roles can read back. Each
 * test starts under the Steps.fresh() rule, and the reel's mode comes from the start extra, "0"
 * for notices and "1" for schemes.
 */
package com.symevia.mazahinganghat1.Administration;

import static com.symevia.mazahinganghat1.Steps.next;
import static com.symevia.mazahinganghat1.Steps.read;
import static com.symevia.mazahinganghat1.Steps.row;
import static com.symevia.mazahinganghat1.Steps.start;
import static com.symevia.mazahinganghat1.Steps.tapMenu;
import static com.symevia.mazahinganghat1.Steps.text;
import static com.symevia.mazahinganghat1.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Administration.NagarGovt.NagarGovtFormat;
import com.symevia.mazahinganghat1.Administration.NagarGovt.NagarGovtReelActivity;
import com.symevia.mazahinganghat1.Administration.NagarGovt.NagarGovtSpecificItemActivity;
import com.symevia.mazahinganghat1.Administration.NagarGovt.SuggestionsActivity;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Steps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NagarGovtTest {

    @Rule
    public final TestRule fresh = Steps.fresh();

    @Test
    public void noticesShowNewestFirstAndOpenTheirDetails() {
        // Pushed in this order, so "Tax camp" has the later push key and is expected as row 0.
        for (String topic : new String[]{"Water cut", "Tax camp"}) {
            FirebaseDatabase.getInstance().getReference().child("nagarParishad").push()
                    .setValue(new NagarGovtFormat(topic, "About " + topic, null, "Office"));
        }
        NagarGovtReelActivity reel = start(NagarGovtReelActivity.class, "0");
        assertEquals("Nagar Parishad", reel.getTitle().toString());
        // Only the notices mode ("0") shows the suggestion button.
        assertEquals(View.VISIBLE, reel.findViewById(R.id.suggestionbutton).getVisibility());
        ListView list = reel.findViewById(R.id.nagarGovtlist);
        View taxCamp = row(reel, R.id.nagarGovtlist, 0);
        assertEquals("Tax camp", text(taxCamp, R.id.title));

        // Clicking row 0 must start the detail screen, which shows that notice's topic and
        // description.
        list.performItemClick(taxCamp, 0, 0);
        NagarGovtSpecificItemActivity detail = next(reel, NagarGovtSpecificItemActivity.class);
        assertEquals("Tax camp", text(detail, R.id.NagarGovtTopic));
        assertEquals("About Tax camp", text(detail, R.id.NagarGovtDesc));
    }

    @Test
    public void emptySchemesShowTheEmptyImageAndNoSuggestionButton() {
        // Nothing is stored under the scheme node, so loading must end with the progress hidden
        // and the empty image shown.
        NagarGovtReelActivity reel = start(NagarGovtReelActivity.class, "1");
        assertEquals("Government Schemes", reel.getTitle().toString());
        assertEquals(View.VISIBLE, reel.findViewById(R.id.emptyImageNagar).getVisibility());
        assertEquals(View.GONE, reel.findViewById(R.id.nagarGovtProgress).getVisibility());
        assertEquals(View.GONE, reel.findViewById(R.id.suggestionbutton).getVisibility());
    }

    @Test
    public void suggestionIsStoredAndOnlyStaffCanReadThem() {
        // A null role is treated as a plain user, so the read button is hidden on the form.
        Host.signIn("u1", "Asha", null);
        NagarGovtReelActivity reel = start(NagarGovtReelActivity.class, "0");
        reel.findViewById(R.id.suggestionbutton).performClick();
        SuggestionsActivity form = next(reel, SuggestionsActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.readSuggestion).getVisibility());

        type(form, R.id.suggestionName, "Asha");
        type(form, R.id.suggestionNumber, "98");
        // Name and number alone are not enough: the missing suggestion shows the warning, and
        // typing it lets the second tap save and close the form.
        tapMenu(form, R.id.DoneUpload);
        assertEquals(View.VISIBLE, form.findViewById(R.id.suggestionwarning).getVisibility());
        type(form, R.id.suggestion, "Clean the lake");
        tapMenu(form, R.id.DoneUpload);
        assertTrue(form.isFinishing());
        Map<?, ?> stored = (Map<?, ?>) read("npSuggestion", Map.class).values().iterator().next();
        assertEquals("u1", stored.get("mUid"));
        assertEquals("Clean the lake", stored.get("mSuggestion"));

        // Roles "ngp" and "yes" both see the suggestion list become visible, with the stored
        // suggestion in row 0.
        for (String role : new String[]{"ngp", "yes"}) {
            Host.signIn("s1", "Staff", role);
            SuggestionsActivity staff = Robolectric.setupActivity(SuggestionsActivity.class);
            Host.idle();
            staff.findViewById(R.id.readSuggestion).performClick();
            ListView list = staff.findViewById(R.id.suggestionListView);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals("Clean the lake", text(list, 0, R.id.specificMsg));
        }
    }
}
