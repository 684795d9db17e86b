/*
 * Checks the directory screens under Robolectric: the fixed category list, a category's entries
 * loaded from directory/<category keyword>/, the detail screen with its per-type fields, labels
 * and number choice, the admin edit item, and cleanup when a category screen is left. Every test
 * begins with Host.reset(). Where entries are needed they are pushed the way the admin screen
 * writes them, and only then is the category screen built.
 */
package com.symevia.mazahinganghat1.Directory;

import static com.symevia.mazahinganghat1.Steps.rows;
import static com.symevia.mazahinganghat1.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Directory.Database.Directory;
import com.symevia.mazahinganghat1.Directory.Database.DirectoryContract.DirectoryEntry;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Steps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from the same host state.
        Host.reset();
    }

    /**
     * Builds an explicit intent for the given screen; callers add the category URI or the extras.
     */
    private static Intent open(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Writes an entry where Admin/AddDirectoryActivity writes it: directory/<category keyword>/<push key>. */
    private static void adminAdds(int keyword, Directory entry) {
        // Both path segments come from string resources, so the test writes to the same node the
        // screens read. push() gives each entry its own key, so two entries in one category never
        // overwrite each other.
        DatabaseReference category = FirebaseDatabase.getInstance().getReference()
                .child(RuntimeEnvironment.getApplication().getString(R.string.directoryKeyword))
                .child(RuntimeEnvironment.getApplication().getString(keyword));
        category.push().setValue(entry);
    }

    @Test
    public void categoryListOpensTheCategoryOfTheTappedRow() {
        DirectoryActivity main = Robolectric.setupActivity(DirectoryActivity.class);
        ListView list = (ListView) main.findViewById(R.id.maindirectoryListView);
        // The main list holds 44 fixed categories. Row 21 is Hospitals, and tapping it starts a
        // screen whose intent data is the hospitals content URI.
        assertEquals(44, list.getAdapter().getCount());
        View row = list.getAdapter().getView(21, null, list);
        assertEquals("Hospitals", text(row, R.id.directorylistviewtextview));
        list.performItemClick(row, 21, list.getAdapter().getItemId(21));
        assertEquals(DirectoryEntry.CONTENT_URI_HOSPITALS, shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void entriesTheAdminAddedAreListedByNameAndTheirNumbersDialled() throws Exception {
        // Both entries go under the others keyword. The first one's phone field holds two numbers
        // separated by a comma and a space.
        adminAdds(R.string.otherskeyword, new Directory("2", "Shree Tent House", "9822012345, 07153244111", "Station Road", "N/A", "N/A", "N/A", "N/A", "Ramesh"));
        adminAdds(R.string.otherskeyword, new Directory("2", "Apex Printers", "9822099999", "Main Road", "N/A", "N/A", "N/A", "N/A", "Sunil"));
        DirectoryReel reel = Robolectric.buildActivity(DirectoryReel.class,
                open(DirectoryReel.class).setData(DirectoryEntry.CONTENT_URI_OTHERS)).setup().get();
        assertEquals("Others", reel.getTitle().toString());
        // The list holds both entries, and the one added second is row 0, which shows the entries
        // are sorted by name.
        ListView list = rows(reel, R.id.List_View, 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Apex Printers", text(first, R.id.NameTextView));
        // The round badge shows the name's first letter, and its background colour follows that
        // letter: a name starting with A gets the nameA colour.
        TextView initial = (TextView) first.findViewById(R.id.name);
        assertEquals("A", initial.getText().toString());
        assertEquals(reel.getColor(R.color.nameA), ((GradientDrawable) initial.getBackground()).getColor().getDefaultColor());

        // Row 1 is the entry added first; the intent its tap starts is used to build the detail
        // screen.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        Intent details = shadowOf(reel).getNextStartedActivity();
        DirectorySpecificActivity specific = Robolectric.buildActivity(DirectorySpecificActivity.class, details).setup().get();
        assertEquals("Shree Tent House", text(specific, R.id.SpecificNameTextView));
        assertEquals("Ramesh", text(specific, R.id.SpecificTypeTextView));
        // The last field's label depends on how the details were opened. Coming from the others
        // category it reads Proprietor, while the propName extra 2 in the next test gives Owner.
        assertEquals("Proprietor :", text(specific, R.id.typeTV).trim());
        // The call button offers one choice per comma-separated number. Picking item 1 dials the
        // second number with the space after the comma dropped, giving tel:07153244111.
        specific.findViewById(R.id.call).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, choose.getListView().getAdapter().getCount());
        shadowOf(choose).clickOnItem(1);
        Intent dial = shadowOf(specific).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:07153244111", dial.getDataString());
    }

    @Test
    public void aCategoryWithNoEntriesShowsTheEmptyImage() {
        // The DJ category has no entries, so after loading the empty image shows and the progress
        // bar is hidden.
        ActivityController<DirectoryReel> screen = Robolectric.buildActivity(DirectoryReel.class,
                open(DirectoryReel.class).setData(DirectoryEntry.CONTENT_URI_DJ)).setup();
        Host.idle();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, screen.get().findViewById(R.id.directoryProgressBar).getVisibility());
        // Leaving the screen ends its loader, whose late result would otherwise reach the next test.
        screen.pause().stop().destroy();
    }

    @Test
    public void detailsShowTheFieldsOfEachCategory() {
        // The first constructor argument sets which fields the details show. A type 1 entry with
        // all fields set shows the doctor, qualification and timing rows.
        Directory hospital = new Directory("1", "City Hospital", "07153244222", "Nandori Road", "Dr. Rao", "Private", "MBBS", "9 to 5", "");
        DirectorySpecificActivity shown = Robolectric.buildActivity(DirectorySpecificActivity.class,
                open(DirectorySpecificActivity.class).putExtra("specific", hospital).putExtra("propName", 0)).setup().get();
        assertEquals("Dr. Rao", text(shown, R.id.SpecificDocTextView));
        assertEquals("MBBS", text(shown, R.id.SpecificSpecTextView));
        assertEquals("9 to 5", text(shown, R.id.SpecificTimingTextView));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.SpecificDocTextView).getVisibility());

        // A type 2 entry hides the doctor and timing rows, and propName 2 changes the last label
        // to Owner.
        Directory hall = new Directory("2", "Green Lawn", "9822000001", "Bypass", "", "", "", "", "Mohan");
        shown = Robolectric.buildActivity(DirectorySpecificActivity.class,
                open(DirectorySpecificActivity.class).putExtra("specific", hall).putExtra("propName", 2)).setup().get();
        assertEquals("Owner :", text(shown, R.id.typeTV).trim());
        assertEquals(View.GONE, shown.findViewById(R.id.SpecificDocTextView).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.timingTV).getVisibility());

        // A type 3 entry keeps its name and number, while the address, type and qualification rows
        // are hidden.
        Directory driver = new Directory("3", "Raju", "9822000002", "", "", "", "", "", "");
        shown = Robolectric.buildActivity(DirectorySpecificActivity.class,
                open(DirectorySpecificActivity.class).putExtra("specific", driver).putExtra("propName", 0)).setup().get();
        assertEquals("9822000002", text(shown, R.id.SpecificNumberTextView));
        assertEquals(View.GONE, shown.findViewById(R.id.addressTV).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.typeTV).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.qualTV).getVisibility());
    }

    @Test
    public void aRowDrawnInAReusedViewShowsItsOwnFieldsAndTheTappedRowOpens() throws Exception {
        // The ambulance entry sorts first because its name starts with a digit, which comes before
        // letters. Its badge therefore shows the digit 1.
        adminAdds(R.string.hospitalkeyword, new Directory("3", "108 Ambulance", "108", "", "", "", "", "", ""));
        adminAdds(R.string.hospitalkeyword, new Directory("1", "City Hospital", "07153244222", "Nandori Road", "Dr. Rao", "Private", "MBBS", "9 to 5", ""));
        DirectoryReel reel = Robolectric.buildActivity(DirectoryReel.class,
                open(DirectoryReel.class).setData(DirectoryEntry.CONTENT_URI_HOSPITALS)).setup().get();
        ListView list = rows(reel, R.id.List_View, 2);
        View ambulance = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(ambulance, R.id.name));
        // Row 1 is drawn into the ambulance's view. The hospital's address and doctor views must
        // be visible again even though that view last had them hidden.
        View hospital = list.getAdapter().getView(1, ambulance, list);
        assertEquals(View.VISIBLE, hospital.findViewById(R.id.AdressTextView).getVisibility());
        assertEquals(View.VISIBLE, hospital.findViewById(R.id.DocTextView).getVisibility());

        // Clicking position 0 opens the details of the entry at that position, the ambulance.
        list.performItemClick(null, 0, 0);
        DirectorySpecificActivity specific = Robolectric.buildActivity(DirectorySpecificActivity.class,
                shadowOf(reel).getNextStartedActivity()).setup().get();
        assertEquals("108 Ambulance", text(specific, R.id.SpecificNameTextView));
    }

    @Test
    public void theAdminsEditItemOpensTheEditScreen() {
        // With "yes" as the third sign-in argument the edit item is visible, even for an entry
        // opened without a propName extra, and selecting it starts the edit screen.
        Host.signIn("admin1", "Admin", "yes");
        Directory driver = new Directory("3", "Raju", "9822000002", "", "", "", "", "", "");
        DirectorySpecificActivity shown = Robolectric.buildActivity(DirectorySpecificActivity.class,
                open(DirectorySpecificActivity.class).putExtra("specific", driver)).setup().get();
        assertTrue(Steps.menu(shown).findItem(R.id.editEdit).isVisible());
        shown.onOptionsItemSelected(new RoboMenuItem(R.id.editEdit));
        Steps.started(shown, EditDirectoryActivity.class);
    }

    @Test
    public void leavingACategoryBeforeAnyEntryArrivesStopsItsTimer() throws Exception {
        // The screen is torn down before any entry arrives. The private timer is read by
        // reflection, and scheduling a fresh task on it must throw IllegalStateException, which
        // Timer does once it has been cancelled.
        ActivityController<DirectoryReel> screen = Robolectric.buildActivity(DirectoryReel.class,
                open(DirectoryReel.class).setData(DirectoryEntry.CONTENT_URI_DJ)).setup();
        screen.pause().stop().destroy();
        Field field = DirectoryReel.class.getDeclaredField("swipeTimer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(screen.get());
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }
}
