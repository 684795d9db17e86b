/*
 * Walks the administration hub and its sub-screens with Robolectric: the hub's buttons start the
 * expected activities with the expected data Uri, the representative and office lists come filled
 * with their fixed entries, and a tapped row opens DirectorySpecificActivity with that entry's
 * details. The office test also follows the call button through its dialog to a dial intent.
 * Host.reset() runs before each test.
 */
package com.symevia.mazahinganghat1.Administration;

import static com.symevia.mazahinganghat1.Steps.rows;
import static com.symevia.mazahinganghat1.Steps.tap;
import static com.symevia.mazahinganghat1.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.symevia.mazahinganghat1.Administration.NagarGovt.NagarGovtReelActivity;
import com.symevia.mazahinganghat1.Administration.Representatives.Message.MsgToMLAActivity;
import com.symevia.mazahinganghat1.Administration.Representatives.RepresentativeReelActivity;
import com.symevia.mazahinganghat1.Administration.Representatives.RepresentativesMainActivity;
import com.symevia.mazahinganghat1.Directory.Database.DirectoryContract.DirectoryEntry;
import com.symevia.mazahinganghat1.Directory.DirectorySpecificActivity;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdministrationTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /** Taps a row after every row was drawn, and opens the detail screen it starts. */
    private static DirectorySpecificActivity openRow(Activity screen, ListView list, int position) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) list.getAdapter().getView(i, null, list);
        list.performItemClick(null, position, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse("2"), next.getData());
        return Robolectric.buildActivity(DirectorySpecificActivity.class, next).setup().get();
    }

    @Test
    public void hubOpensEachOfItsScreens() {
        AdministrationActivity hub = Robolectric.setupActivity(AdministrationActivity.class);
        // Nagar notices and government schemes open the same reel activity, told apart only by the
        // data Uri "0" or "1".
        assertEquals(Uri.parse("0"), tap(hub, R.id.adminNagar, NagarGovtReelActivity.class).getData());
        assertEquals(Uri.parse("1"), tap(hub, R.id.adminScheme, NagarGovtReelActivity.class).getData());
        tap(hub, R.id.adminRepresentatives, RepresentativesMainActivity.class);
        tap(hub, R.id.adminOffice, AdminOfficeActivity.class);
    }

    @Test
    public void representativeListsAreSeededAndOpenTheirDetails() throws Exception {
        // Columns: button id, content Uri the reel is opened with, expected title, expected row
        // count, and the name expected on row 1. A null name means the test reads it from the row
        // itself.
        Object[][] lists = {
                {R.id.repreNagar, DirectoryEntry.CONTENT_URI_NPREPRE, "Nagar Parishad", 43, "Ghuse Chandrakant Ganpatrao"},
                {R.id.reprezp, DirectoryEntry.CONTENT_URI_ZPREPRE, "Zilla Parishad", 6, null},
                {R.id.repregp, DirectoryEntry.CONTENT_URI_GPREPRE, "People's Representatives", 5, "Mr Samir Trambakrao kunawar"}};
        RepresentativesMainActivity main = Robolectric.setupActivity(RepresentativesMainActivity.class);
        tap(main, R.id.msgtomla, MsgToMLAActivity.class);
        for (Object[] l : lists) {
            Intent open = tap(main, (Integer) l[0], RepresentativeReelActivity.class);
            assertEquals(l[1], open.getData());
            RepresentativeReelActivity reel = Robolectric.buildActivity(RepresentativeReelActivity.class, open).setup().get();
            assertEquals(l[2], reel.getTitle().toString());
            ListView list = rows(reel, R.id.Repre_List_View, (Integer) l[3]);
            String name = l[4] != null ? (String) l[4] : text(list, 1, R.id.repreName);
            // The detail screen opened from row 1 must show the same name as that row.
            assertEquals(name, text(openRow(reel, list, 1), R.id.SpecificNameTextView));
        }
    }

    @Test
    public void officesAreSeededAndTheTappedOneOpensWithItsNumberToDial() throws Exception {
        AdminOfficeActivity offices = Robolectric.setupActivity(AdminOfficeActivity.class);
        ListView list = rows(offices, R.id.Admin_List_View, 4);
        DirectorySpecificActivity detail = openRow(offices, list, 1);
        assertEquals("Subdivisional Office", text(detail, R.id.SpecificNameTextView));
        assertEquals("Shri Samadhan Shendge", text(detail, R.id.SpecificSpecTextView));

        detail.findViewById(R.id.call).performClick();
        // Choosing the first item in the call dialog must start ACTION_DIAL with the office's
        // number, "tel:07153-244080", and leave the call button visible.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:07153-244080", dial.getDataString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.call).getVisibility());
    }
}
