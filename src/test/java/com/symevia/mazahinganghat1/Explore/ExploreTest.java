/*
 * Checks the explore screens, which read the app's content provider rather than the online
 * database. The tests cover the bus routes and their seeded departures, the emergency numbers with
 * a choice of number to dial, the seeded train timetable, and the provider's refusal of a bus row
 * without a time. Each test begins with Host.reset().
 */
package com.symevia.mazahinganghat1.Explore;

import static com.symevia.mazahinganghat1.Steps.rows;
import static com.symevia.mazahinganghat1.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import com.symevia.mazahinganghat1.Directory.Database.DirectoryContract.DirectoryEntry;
import com.symevia.mazahinganghat1.Explore.Bus.BusReel;
import com.symevia.mazahinganghat1.Explore.Bus.BusTimingMain;
import com.symevia.mazahinganghat1.Explore.Emergency.EmergencyReelActivity;
import com.symevia.mazahinganghat1.Explore.Train.TrainReelActivity;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void busRouteListOpensTheSeededDeparturesOfARoute() throws Exception {
        // The route list holds 11 routes. Row 3 opens its reel with that route's content URI as
        // the intent data, and the reel takes its title from that URI.
        BusTimingMain main = Robolectric.setupActivity(BusTimingMain.class);
        ListView routes = (ListView) main.findViewById(R.id.busListView);
        assertEquals(11, routes.getAdapter().getCount());
        assertEquals("Kapsi", text(routes, 3, R.id.buslvtext));
        routes.performItemClick(null, 3, routes.getAdapter().getItemId(3));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DirectoryEntry.CONTENT_URI_KAPSI, open.getData());

        BusReel reel = Robolectric.buildActivity(BusReel.class, open).setup().get();
        assertEquals("Kapsi", reel.getTitle().toString());
        // The route has ten seeded departures, the first at 6:45 AM and the last at 4:15 PM, shown
        // in twelve-hour form.
        ListView list = rows(reel, R.id.busreellv, 10);
        assertEquals("Radegaon", text(list, 0, R.id.busPlace));
        assertEquals("6:45 AM", text(list, 0, R.id.busTime));
        assertEquals("Yavatmal", text(list, 9, R.id.busPlace));
        assertEquals("4:15 PM", text(list, 9, R.id.busTime));
    }

    @Test
    public void emergencyNumbersOfferTheirNumbersAndDialTheChosenOne() throws Exception {
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), EmergencyReelActivity.class)
                .setData(DirectoryEntry.CONTENT_URI_EMERGENCY);
        EmergencyReelActivity reel = Robolectric.buildActivity(EmergencyReelActivity.class, tile).setup().get();
        assertEquals("Emergency Numbers", reel.getTitle().toString());
        ListView list = rows(reel, R.id.emergencyListView, 4);
        assertEquals("Police", text(list, 0, R.id.emergencyName));
        assertEquals("Ambulance", text(list, 2, R.id.emergencyName));

        // Row 2, Ambulance, offers two numbers; choosing item 1 dials 108.
        list.performItemClick(null, 2, list.getAdapter().getItemId(2));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        Intent dial = shadowOf(reel).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:108", dial.getDataString());
    }

    @Test
    public void trainsAreSeededAndShownInTimeOrderWithTwelveHourTimes() throws Exception {
        TrainReelActivity reel = Robolectric.setupActivity(TrainReelActivity.class);
        // There are 35 seeded trains in time order. Times in the hour after midnight show as 12:xx
        // AM yet still come before 1:40 AM, so the order follows the time itself rather than the
        // shown text; the last train is 11:53 PM.
        ListView list = rows(reel, R.id.trainlv, 35);
        assertEquals("12:25 AM", text(list, 0, R.id.trainTiming));
        assertEquals("12:30 AM", text(list, 2, R.id.trainTiming));
        assertEquals("22127", text(list, 2, R.id.trainNumber));
        assertEquals("1:40 AM", text(list, 3, R.id.trainTiming));
        assertEquals("11:53 PM", text(list, 34, R.id.trainTiming));
        assertEquals("AJNI", text(list, 34, R.id.trainFrom));
    }

    @Test
    public void providerRefusesABusRowWithoutATime() {
        // An insert with only a destination is refused with IllegalArgumentException and a fixed
        // message. Adding a time lets the same insert return a URI.
        ContentValues bus = new ContentValues();
        bus.put("toplace", "Umred");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().insert(DirectoryEntry.CONTENT_URI_UMRED, bus);
            fail("a bus row without a time was stored");
        } catch (IllegalArgumentException expected) {
            assertEquals("Bus requires a time", expected.getMessage());
        }
        bus.put("time", "6:00");
        assertTrue(RuntimeEnvironment.getApplication().getContentResolver().insert(DirectoryEntry.CONTENT_URI_UMRED, bus) != null);
    }
}
