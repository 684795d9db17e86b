/*
 * Drives each admin upload form end to end through the Steps helpers (type fields, pick a photo,
 * tap Done) and then reads back what each form stored under its database node. The tests cover
 * which node each form writes to, how YouTube links and headlines are reduced before saving, the
 * news and video status counters, the photo file name for each entry, and the required fields that
 * block a save. Other tests check that a failed upload stores nothing, that a double tap on Done
 * pushes once, and that an item is kept when the admin leaves mid-upload. The directory form and
 * the feedback reader are checked as well. Each test signs in as an admin with role "yes" before
 * it runs.
 */
package com.symevia.mazahinganghat1.Admin;

import static com.symevia.mazahinganghat1.Steps.pickPhoto;
import static com.symevia.mazahinganghat1.Steps.read;
import static com.symevia.mazahinganghat1.Steps.start;
import static com.symevia.mazahinganghat1.Steps.tapMenu;
import static com.symevia.mazahinganghat1.Steps.type;
import static com.symevia.mazahinganghat1.Steps.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.symevia.mazahinganghat1.Feedback.FeedbackFormat;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Steps;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdminFormsTest {

    @Rule
    public final TestRule fresh = Steps.fresh();

    @Before
    public void setUp() {
        Host.signIn("admin1", "Admin", "yes");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> only(String path) {
        Map<String, Object> node = read(path, Map.class);
        assertEquals(1, node.size());
        return (Map<String, Object>) node.values().iterator().next();
    }

    private static void assertStored(Object url, String name) {
        // The stored photo URL is parsed as a Uri and its path must name an existing file, so this
        // checks both that the upload wrote the file and the name it was given.
        File copy = new File(Uri.parse((String) url).getPath());
        assertTrue(copy.isFile());
        assertEquals(name, copy.getName());
    }

    @Test
    public void newsItemIsStoredUnderItsTimeWithItsPhotoAndBumpsTheNewsStatus() throws Exception {
        AddHgtNewsActivity form = start(AddHgtNewsActivity.class);
        // Seeding the news counter with 4 means the later value of 5 shows that the form added one
        // to the counter rather than overwriting it.
        form.getSharedPreferences(form.getString(R.string.sharedStatus), Context.MODE_PRIVATE).edit()
                .putInt(form.getString(R.string.sharedKeyNews), 4).commit();
        // The newline in the headline is expected to come back as a space ("Fair opens"), while
        // the blank line in the short description is kept.
        type(form, R.id.addNewsHeadline, "Fair\nopens");
        type(form, R.id.addNewsDate, "1 May");
        type(form, R.id.addNewsShortDesc, "Para one\n\nPara two");
        type(form, R.id.addNewsVideo, "https://youtube.com/watch?v=abc123");
        pickPhoto(form, R.id.addNewsThumbnail, "news");
        tapMenu(form, R.id.DoneUpload);

        Map<?, ?> node = read("hgtNews", Map.class);
        // The news node is keyed by its time, so the test takes the single key and expects it to
        // match mTime and to be the photo's file name, with no extension.
        String time = (String) node.keySet().iterator().next();
        Map<?, ?> news = (Map<?, ?>) node.get(time);
        assertEquals(time, news.get("mTime"));
        assertEquals("Fair opens", news.get("mHeadline"));
        assertEquals("Para one\n\nPara two", news.get("mShortDesc"));
        // Only the part after "v=" of the full watch URL is stored as the video id: "abc123".
        assertEquals("abc123", news.get("mVideoId"));
        assertStored(news.get("mPhotoUrl"), time);
        assertEquals(5L, read("status/news", Object.class));
        assertTrue(form.isFinishing());
    }

    @Test
    public void videoMessageKeepsTheIdAfterVAndBumpsTheVideoStatus() throws Exception {
        // The extra selects the form's mode: "0" is a video message, "1" an advertisement and "2"
        // the special person.
        AddVideoMsgActivity form = start(AddVideoMsgActivity.class, "0");
        type(form, R.id.addVideoTitle, "Message");
        type(form, R.id.addVideodate, "2 May");
        type(form, R.id.addVideoID, "https://youtube.com/watch?v=xyz9");
        pickPhoto(form, R.id.addVideoThumbnail, "thumb");
        tapMenu(form, R.id.DoneUpload);

        Map<String, Object> video = only("videoMessage");
        assertEquals("xyz9", video.get("mVideoId"));
        assertEquals("Message", video.get("mTitle"));
        assertEquals("2 May", video.get("mDate"));
        assertStored(video.get("mPhotoUrl"), "thumb.jpg");
        // No video status was seeded, so one upload is expected to leave the counter at 1.
        assertEquals(1L, read("status/video", Object.class));
    }

    @Test
    public void advertisementsAddUpWhileTheSpecialPersonIsReplaced() throws Exception {
        // Two rounds of advertisement followed by special person: advertisements pile up as two
        // separate children, while specialPerson keeps a single child holding the second round's
        // values ("person offer1", "poffer1.jpg").
        for (String description : new String[]{"contact", "offer1"}) {
            AddVideoMsgActivity form = start(AddVideoMsgActivity.class, "1");
            assertEquals("Add Advertisement", form.getTitle().toString());
            assertEquals(View.GONE, form.findViewById(R.id.addVideoID).getVisibility());
            type(form, R.id.addVideoTitle, description);
            pickPhoto(form, R.id.addVideoThumbnail, description);
            tapMenu(form, R.id.DoneUpload);

            form = start(AddVideoMsgActivity.class, "2");
            type(form, R.id.addVideoTitle, "person " + description);
            pickPhoto(form, R.id.addVideoThumbnail, "p" + description);
            tapMenu(form, R.id.DoneUpload);
        }
        assertEquals(2, read("advertisement", Map.class).size());
        Map<String, Object> person = only("specialPerson");
        assertEquals("person offer1", person.get("mDescription"));
        assertStored(person.get("mPhotoUrl"), "poffer1.jpg");
    }

    @Test
    public void competitionWithItsNotificationThenTheSponsorBanner() throws Exception {
        AddCompetitionActivity form = competitionForm();
        type(form, R.id.compAddResultDate, "9 May");
        // Picking a photo fills the read-only photo field with the stored file name, here
        // "comp.jpg".
        assertEquals("comp.jpg", ((EditText) form.findViewById(R.id.compAddPhotoEt)).getText().toString());
        tapMenu(form, R.id.DoneUpload);

        // The competition is written to the fixed key competition/competition rather than pushed,
        // and the form also pushes one notification of type "competition".
        Map<?, ?> comp = read("competition/competition", Map.class);
        assertEquals("Drawing", comp.get("mCompName"));
        assertEquals("9 May", comp.get("mResultDate"));
        assertStored(comp.get("mPhotoUrl"), "comp.jpg");
        Map<String, Object> note = only("notification");
        assertEquals("Drawing", note.get("mTitle"));
        assertEquals("competition", note.get("mType"));

        AddSponsorActivity sponsor = start(AddSponsorActivity.class);
        pickPhoto(sponsor, R.id.sponsorImagePicker, "sponsor");
        tapMenu(sponsor, R.id.DoneUpload);
        // The sponsor form writes only the mSponsor field of the existing competition, so
        // mCompName is expected to keep the value "Drawing".
        assertStored(read("competition/competition/mSponsor", String.class), "sponsor.jpg");
        assertEquals("Drawing", read("competition/competition/mCompName", String.class));
    }

    @Test
    public void eventNotificationHoldsItsPhoto() throws Exception {
        tapMenu(eventForm(), R.id.DoneUpload);

        Map<String, Object> event = only("notification");
        assertEquals("Marathon", event.get("mTitle"));
        assertEquals("Sunday 6 am", event.get("mDescription"));
        assertEquals("event", event.get("mType"));
        assertStored(event.get("mPhotoUrl"), "run.jpg");
    }

    /** An event form filled in with a photo picked. */
    private static AddEventActivity eventForm() throws Exception {
        AddEventActivity form = start(AddEventActivity.class);
        type(form, R.id.eventAddName, "Marathon");
        type(form, R.id.eventAddDetails, "Sunday 6 am");
        pickPhoto(form, R.id.eventAddImagePicker, "run");
        return form;
    }

    /** The picked photo is lost, Done is tapped, and the form must come back with the message, storing nothing. */
    private static void failUpload(Activity form, String photo, int input, int progress) {
        Steps.failUpload(form, photo, input, progress);
        assertEquals(Collections.singleton("users"), read("", Map.class).keySet());
    }

    @Test
    public void aFailedEventUploadGivesTheFormBack() throws Exception {
        failUpload(eventForm(), "run", R.id.eventAddName, R.id.eventAddprog);
    }

    /** A competition form filled in with a photo picked. */
    private static AddCompetitionActivity competitionForm() throws Exception {
        AddCompetitionActivity form = start(AddCompetitionActivity.class);
        type(form, R.id.compAddName, "Drawing");
        type(form, R.id.compAddDetails, "Draw the town");
        pickPhoto(form, R.id.compAddImagePicker, "comp");
        return form;
    }

    @Test
    public void aFailedCompetitionUploadGivesTheFormBack() throws Exception {
        failUpload(competitionForm(), "comp", R.id.compAddName, R.id.compAddprog);
    }

    @Test
    public void aFailedSponsorUploadGivesThePickerBack() throws Exception {
        AddSponsorActivity form = start(AddSponsorActivity.class);
        pickPhoto(form, R.id.sponsorImagePicker, "sponsor");
        failUpload(form, "sponsor", R.id.sponsorImagePicker, R.id.sponsorprog);
    }

    @Test
    public void aSecondTapOnDoneDuringTheUploadPushesOneEvent() throws Exception {
        AddEventActivity form = eventForm();
        // Both taps reach the form before the looper is idled, so the upload has not finished when
        // the second tap arrives, and only() still requires exactly one notification.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        form.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        Host.idle();
        only("notification");
    }

    @Test
    public void anEventIsStoredWhenTheAdminSwitchesAwayDuringItsUpload() throws Exception {
        AddEventActivity form = eventForm();
        form.onOptionsItemSelected(new RoboMenuItem(R.id.DoneUpload));
        // Steps.away runs while the upload is still pending, and the notification must be written
        // anyway.
        Steps.away(form);
        only("notification");
    }

    @Test
    public void nagarNoticeAndGovernmentSchemeGoToTheirOwnNodes() throws Exception {
        // Each row holds the form extra, the expected title and the node the item is pushed to.
        String[][] cases = {{"0", "Add Nagar Parishad Notice", "nagarParishad"}, {"1", "Add Government Scheme", "govtScheme"}};
        for (String[] c : cases) {
            AddNagarGovtActivity form = start(AddNagarGovtActivity.class, c[0]);
            assertEquals(c[1], form.getTitle().toString());
            type(form, R.id.addNagarTopic, "Topic " + c[0]);
            type(form, R.id.addNagarDescription, "Details");
            pickPhoto(form, R.id.addNagarThumbnail, "n" + c[0]);
            tapMenu(form, R.id.DoneUpload);
            Map<String, Object> item = only(c[2]);
            assertEquals("Topic " + c[0], item.get("mTopic"));
            assertStored(item.get("mPhotoUrl"), "n" + c[0] + ".jpg");
        }
    }

    @Test
    public void requiredFieldsLeftEmptyStoreNothing() throws Exception {
        AddHgtNewsActivity news = start(AddHgtNewsActivity.class);
        type(news, R.id.addNewsHeadline, "H");
        type(news, R.id.addNewsDate, "D");
        type(news, R.id.addNewsShortDesc, "S");
        tapMenu(news, R.id.DoneUpload);
        assertEquals(View.VISIBLE, news.findViewById(R.id.addNewswarning).getVisibility());

        AddVideoMsgActivity video = start(AddVideoMsgActivity.class, "0");
        type(video, R.id.addVideoTitle, "T");
        type(video, R.id.addVideodate, "D");
        // A youtu.be link has no "v=" part, so this form shows its warning even though every field
        // and the photo are filled.
        type(video, R.id.addVideoID, "https://youtu.be/abc");
        pickPhoto(video, R.id.addVideoThumbnail, "v");
        tapMenu(video, R.id.DoneUpload);
        assertEquals(View.VISIBLE, video.findViewById(R.id.addVideowarning).getVisibility());

        AddNagarGovtActivity nagar = start(AddNagarGovtActivity.class, "0");
        type(nagar, R.id.addNagarTopic, "T");
        pickPhoto(nagar, R.id.addNagarThumbnail, "n");
        tapMenu(nagar, R.id.DoneUpload);
        // The Nagar form has no description, which is enough to show its warning.
        assertEquals(View.VISIBLE, nagar.findViewById(R.id.addNagarwarning).getVisibility());

        AddEventActivity event = start(AddEventActivity.class);
        type(event, R.id.eventAddDetails, "D");
        pickPhoto(event, R.id.eventAddImagePicker, "e");
        tapMenu(event, R.id.DoneUpload);
        // The event form, lacking a name, puts an error on the name field instead of showing a
        // warning view.
        assertEquals("Enter the name of Event", ((EditText) event.findViewById(R.id.eventAddName)).getError().toString());

        AddCompetitionActivity comp = start(AddCompetitionActivity.class);
        type(comp, R.id.compAddName, "N");
        type(comp, R.id.compAddDetails, "D");
        tapMenu(comp, R.id.DoneUpload);
        // No photo was picked for the competition, so the error sits on the photo text field.
        assertEquals("Choose photo", ((EditText) comp.findViewById(R.id.compAddPhotoEt)).getError().toString());

        AddSponsorActivity sponsor = start(AddSponsorActivity.class);
        tapMenu(sponsor, R.id.DoneUpload);
        // The sponsor form without a photo stays open.
        assertFalse(sponsor.isFinishing());
        assertEquals(Collections.singleton("users"), read("", Map.class).keySet());
    }

    @Test
    public void directoryContactGoesUnderTheChosenCategoryWithItsCode() {
        AddDirectoryActivity form = start(AddDirectoryActivity.class);
        Spinner spinner = form.findViewById(R.id.directorySpinner);
        // The spinner offers 47 categories, and the one chosen decides which of the optional
        // fields are shown.
        assertEquals(47, spinner.getAdapter().getCount());
        select(spinner, "Drivers");
        assertEquals(View.GONE, form.findViewById(R.id.DirectoryAddress).getVisibility());
        select(spinner, "Hospitals");
        assertEquals(View.VISIBLE, form.findViewById(R.id.DirectoryAddress).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.DirectoryDocName).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.DirectoryProp).getVisibility());

        type(form, R.id.DirectoryName, "City Hospital");
        // Tapping Done with no number only sets the field error, so the directory node is still
        // absent.
        tapMenu(form, R.id.DoneUpload);
        assertEquals("Enter the Number", ((EditText) form.findViewById(R.id.DirectoryNumber)).getError().toString());
        assertNull(read("directory", Object.class));

        type(form, R.id.DirectoryNumber, "07153-1");
        type(form, R.id.DirectoryDocName, "Dr. Rao");
        tapMenu(form, R.id.DoneUpload);
        // A hospital goes under directory/hospital with category code "1", and the address left
        // blank is stored as "N/A".
        Map<String, Object> entry = only("directory/hospital");
        assertEquals("1", entry.get("mCategory"));
        assertEquals("City Hospital", entry.get("mName"));
        assertEquals("Dr. Rao", entry.get("mDoctorsName"));
        assertEquals("N/A", entry.get("mAddress"));

        form = start(AddDirectoryActivity.class);
        select(spinner = form.findViewById(R.id.directorySpinner), "Others");
        type(form, R.id.DirectoryName, "Key maker");
        type(form, R.id.DirectoryNumber, "98");
        tapMenu(form, R.id.DoneUpload);
        // "Others" is stored under directory/others with category code "2".
        assertEquals("2", only("directory/others").get("mCategory"));
    }

    /**
     * Selects every position whose label matches, so with duplicate labels the last match wins;
     * idling afterwards lets the spinner's selection listener update the form before the caller
     * checks it.
     */
    private static void select(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (label.equals(spinner.getAdapter().getItem(i).toString())) spinner.setSelection(i);
        }
        Host.idle();
    }

    @Test
    public void feedbackIsListedAndDeletedOnlyAfterConfirming() {
        // Each feedback entry is keyed by its own time string, which also makes each suggestion
        // distinct for the checks below.
        for (String time : new String[]{"2019-03-05 at 14:07:09", "2019-03-06 at 09:00:00"}) {
            write("feedback/" + time, new FeedbackFormat("u1", "Asha", "98", "More buses " + time, "Feedback", time));
        }
        ReadFeedbackActivity screen = start(ReadFeedbackActivity.class);
        ListView list = screen.findViewById(R.id.readFeedbacklist);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        // The negative button must cancel the delete: both entries remain in the database.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals(2, read("feedback", Map.class).size());

        list.performItemClick(null, 0, 0);
        // Confirming deletes the tapped row 0 from both the list and the database, and the entry
        // left is the 2019-03-06 one, so row 0 was the 2019-03-05 entry.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("More buses 2019-03-06 at 09:00:00", ((FeedbackFormat) list.getAdapter().getItem(0)).getmSuggestion());
        assertEquals(1, read("feedback", Map.class).size());
    }
}
