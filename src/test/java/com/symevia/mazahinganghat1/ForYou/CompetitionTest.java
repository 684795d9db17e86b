/*
 * Robolectric tests of the competition feature: publishing a competition, entering with or without
 * a photo, listing and opening others' entries, and declaring results. Each test seeds data with
 * write() at the paths the admin forms use. The Steps helpers start activities, tap rows and
 * menus, type text and pick photos. Entries are followed into the database: a finished entry lands
 * under competition/competition/participants, and a result lands under result/ keyed by the value
 * typed into resultPaytm. The failure and switch-away cases check that a failed photo upload
 * stores nothing, and that a submission is still stored when the user leaves the screen during its
 * upload.
 */
package com.symevia.mazahinganghat1.ForYou;

import static com.symevia.mazahinganghat1.Steps.menu;
import static com.symevia.mazahinganghat1.Steps.next;
import static com.symevia.mazahinganghat1.Steps.photo;
import static com.symevia.mazahinganghat1.Steps.pickPhoto;
import static com.symevia.mazahinganghat1.Steps.read;
import static com.symevia.mazahinganghat1.Steps.row;
import static com.symevia.mazahinganghat1.Steps.shown;
import static com.symevia.mazahinganghat1.Steps.start;
import static com.symevia.mazahinganghat1.Steps.stored;
import static com.symevia.mazahinganghat1.Steps.tapMenu;
import static com.symevia.mazahinganghat1.Steps.tapRow;
import static com.symevia.mazahinganghat1.Steps.text;
import static com.symevia.mazahinganghat1.Steps.type;
import static com.symevia.mazahinganghat1.Steps.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.ForYou.Competition.CompetitionActivity;
import com.symevia.mazahinganghat1.ForYou.Competition.CompetitionFormat;
import com.symevia.mazahinganghat1.ForYou.Competition.DetailActivity;
import com.symevia.mazahinganghat1.ForYou.Competition.OthersWorkActivity;
import com.symevia.mazahinganghat1.ForYou.Competition.ParticipantSpecificActivity;
import com.symevia.mazahinganghat1.ForYou.Competition.ParticipantsFormat;
import com.symevia.mazahinganghat1.ForYou.Competition.Result.AddResultActivity;
import com.symevia.mazahinganghat1.ForYou.Competition.Result.ResultActivity;
import com.symevia.mazahinganghat1.ForYou.Competition.Result.ResultFormat;
import com.symevia.mazahinganghat1.ForYou.Competition.TakePartActivity;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Steps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CompetitionTest {

    /**
     * JUnit applies this rule around every test in the class.
     */
    @Rule
    public final TestRule fresh = Steps.fresh();

    /** What the admin's competition and sponsor forms write. */
    private static void publishCompetition(String resultDate) {
        // The whole competition node is written first and the sponsor second, as a single child,
        // so the sponsor write adds to the node instead of being overwritten by the later full
        // write.
        write("competition/competition", new CompetitionFormat("Drawing", "Draw the river ghat", "file:/banner.png", resultDate, null));
        write("competition/competition/mSponsor", "file:/sponsor.png");
    }

    @Test
    public void showsTheCompetitionItsSponsorAndDetails() throws Exception {
        publishCompetition("1 May");
        CompetitionActivity competition = start(CompetitionActivity.class);
        assertEquals("file:/banner.png", photo(competition.findViewById(R.id.compBanner)));
        assertEquals("file:/sponsor.png", photo(competition.findViewById(R.id.compSponsor)));

        // Details open only once a competition exists; DetailActivity shows the competition's
        // description text.
        competition.findViewById(R.id.readDetail).performClick();
        assertEquals("Draw the river ghat", text(next(competition, DetailActivity.class), R.id.detailTextView));
    }

    @Test
    public void nothingOpensBeforeACompetitionIsPublished() {
        CompetitionActivity competition = start(CompetitionActivity.class);
        // Every entry point is tapped with no competition stored; none of them may start an
        // activity, and the toast checked below is the latest one shown.
        for (int id : new int[]{R.id.readDetail, R.id.othersWork, R.id.result}) {
            competition.findViewById(id).performClick();
        }
        // TakePart is the click handler, called directly with a null view.
        competition.TakePart(null);
        assertNull(shadowOf(competition).getNextStartedActivity());
        assertEquals("No Competition has been added yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEntryWithAPhotoJoinsOthersWorkAndOpens() throws Exception {
        CompetitionActivity competition = signedInCompetition();
        TakePartActivity form = filledEntryForm(competition);
        type(form, R.id.compDescription, "My ghat");
        tapMenu(form, R.id.DoneUpload);
        assertTrue(form.isFinishing());
        // Only one entry exists at this point, so the first value of the pushed map is that entry;
        // its fields are read as raw map values keyed by the stored field names.
        Map<?, ?> entries = read("competition/competition/participants", Map.class);
        Map<?, ?> stored = (Map<?, ?>) entries.values().iterator().next();
        assertEquals("u1", stored.get("mUid"));
        assertEquals("9876543210", stored.get("mPaytmNumber"));

        // An entry without a photo, as the form's no-image path pushes it.
        FirebaseDatabase.getInstance().getReference().child("competition/competition/participants").push()
                .setValue(new ParticipantsFormat("u3", "Ravi", "10", "A kite", null, "9800000009"));
        competition.findViewById(R.id.othersWork).performClick();
        OthersWorkActivity others = next(competition, OthersWorkActivity.class);
        // The later push is expected at row 1; an entry without a photo hides its image view.
        View textEntry = row(others, R.id.othersWorklist, 1);
        assertEquals("A kite", text(textEntry, R.id.othersDesc));
        assertEquals(View.GONE, textEntry.findViewById(R.id.othersImage).getVisibility());
        ListView list = others.findViewById(R.id.othersWorklist);
        // Row 0 is bound into the text entry's view, so the adapter must make the image visible
        // and hide the description again; setting only one of the two would fail one of the checks
        // below.
        View entry = list.getAdapter().getView(0, textEntry, list);
        assertEquals("Asha", text(entry, R.id.othersName));
        // The age is shown with " years" appended, so the typed 12 becomes "12 years".
        assertEquals("12 years", text(entry, R.id.othersAge));
        assertEquals(View.VISIBLE, entry.findViewById(R.id.othersImage).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.othersDesc).getVisibility());

        tapRow(others, R.id.othersWorklist, 0);
        ParticipantSpecificActivity shownEntry = next(others, ParticipantSpecificActivity.class);
        assertEquals("My ghat", text(shownEntry, R.id.othersSpecificDescription));
        String url = (String) photo(shownEntry.findViewById(R.id.othersSpecificImage));
        // The stored photo address must resolve through Steps.stored to "ghat-drawing", the
        // content picked in the form.
        assertEquals("ghat-drawing", stored(url));
    }

    @Test
    public void resultsShowTheirDueDateUntilAnAdminAddsOne() {
        publishCompetition("1 May");
        Host.signIn("u2", "Ravi", null);
        CompetitionActivity competition = start(CompetitionActivity.class);
        competition.findViewById(R.id.result).performClick();
        ResultActivity results = next(competition, ResultActivity.class);
        // With no results stored, the screen shows the competition's result date inside a fixed
        // sentence.
        assertEquals("Result will be declared on 1 May", text(results, R.id.resultTV));
        // A user signed in without "yes" as the third sign-in argument does not get the add-result
        // item.
        assertFalse(menu(results).findItem(R.id.addResult).isVisible());

        // Signing in again with "yes", while the same screen stays open, must make the item
        // visible when the menu is read again.
        Host.signIn("adm", "Admin", "yes");
        assertTrue(menu(results).findItem(R.id.addResult).isVisible());
        tapMenu(results, R.id.addResult);
        AddResultActivity add = next(results, AddResultActivity.class);
        type(add, R.id.resultPaytm, "1");
        type(add, R.id.resultName, "Asha");
        type(add, R.id.resultAge, "12");
        type(add, R.id.resultDescription, "My ghat");
        tapMenu(add, R.id.DoneUpload);
        // The result is stored under result/ plus the value typed into resultPaytm, so typing 1
        // gives result/1.
        assertEquals("Asha", read("result/1", ResultFormat.class).getmName());

        competition.findViewById(R.id.result).performClick();
        ResultActivity declared = next(competition, ResultActivity.class);
        // Once a result exists, the list label shows and the due-date text is hidden.
        assertTrue(shown(declared, R.id.seeTV));
        assertFalse(shown(declared, R.id.resultTV));
        View first = row(declared, R.id.resultLV, 0);
        assertEquals("Asha", text(first, R.id.shopName_specific));
        // The result stored under key 1 is labelled "First".
        assertEquals("First", text(first, R.id.shopType_specific));
        tapRow(declared, R.id.resultLV, 0);
        ParticipantSpecificActivity winner = next(declared, ParticipantSpecificActivity.class);
        assertEquals("12 years", text(winner, R.id.othersSpecificAge));
        // No photo was picked for this result, so the winner screen hides its image.
        assertFalse(shown(winner, R.id.othersSpecificImage));
    }

    /** The competition screen of a published competition, opened by a signed-in user from the main screen. */
    private static CompetitionActivity signedInCompetition() {
        publishCompetition("1 May");
        Host.signIn("u1", "Asha", null);
        // The main screen is started before the competition screen, as it is when a user reaches
        // the competition from it.
        start(MainActivity.class);
        return start(CompetitionActivity.class);
    }

    /** The entry form opened from the competition screen, with its fields filled and a photo picked. */
    private static TakePartActivity filledEntryForm(CompetitionActivity competition) throws Exception {
        competition.TakePart(null);
        TakePartActivity form = next(competition, TakePartActivity.class);
        type(form, R.id.compName, "Asha");
        type(form, R.id.compAge, "12");
        type(form, R.id.compPaytm, "9876543210");
        pickPhoto(form, R.id.compImagePicker, "ghat-drawing");
        return form;
    }

    @Test
    public void anEntryIsStoredWhenTheUserSwitchesAwayDuringItsUpload() throws Exception {
        TakePartActivity form = filledEntryForm(signedInCompetition());
        // Submitting through onOptionsItemSelected and then calling Steps.away leaves the screen
        // while the upload is under way; the entry must still be stored.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        Steps.away(form);
        assertEquals(1, read("competition/competition/participants", Map.class).size());
    }

    @Test
    public void aFailedPhotoUploadGivesTheFormBack() throws Exception {
        TakePartActivity form = filledEntryForm(signedInCompetition());
        // Steps.failUpload gets the picked photo and this form's name field and progress view ids;
        // afterwards no participants node exists at all.
        Steps.failUpload(form, "ghat-drawing", R.id.compName, R.id.compprog);
        assertNull(read("competition/competition/participants", Map.class));
    }

    @Test
    public void aFailedResultPhotoUploadGivesTheFormBackAndARetryIsStoredWhenTheAdminSwitchesAway() throws Exception {
        Host.signIn("adm", "Admin", "yes");
        AddResultActivity add = start(AddResultActivity.class);
        type(add, R.id.resultPaytm, "1");
        type(add, R.id.resultName, "Asha");
        type(add, R.id.resultAge, "12");
        pickPhoto(add, R.id.resultImagePicker, "winner");
        Steps.failUpload(add, "winner", R.id.resultName, R.id.resultprog);
        // The failed attempt must leave result/1 unwritten.
        assertNull(read("result/1", ResultFormat.class));

        // The photo is picked again before the retry, which is then submitted and left during its
        // upload, as in the entry test above.
        pickPhoto(add, R.id.resultImagePicker, "winner");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        Steps.away(add);
        assertEquals("Asha", read("result/1", ResultFormat.class).getmName());
    }
}
