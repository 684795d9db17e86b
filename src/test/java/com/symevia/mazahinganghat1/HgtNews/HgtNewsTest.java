/*
 * Robolectric tests of the news list, a single news screen with its photo and video, and the
 * admin's edit and delete flow. publish() writes entries as the admin form does, under a time key,
 * and openNews() opens a new list screen and taps a row to reach the news screen. Each test runs
 * under the Steps.fresh() rule. Edits are checked by reading the node back and, for photos, by
 * resolving the stored address with Steps.stored().
 */
package com.symevia.mazahinganghat1.HgtNews;

import static com.symevia.mazahinganghat1.Steps.confirm;
import static com.symevia.mazahinganghat1.Steps.idleUntil;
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
import static com.symevia.mazahinganghat1.Steps.upload;
import static com.symevia.mazahinganghat1.Steps.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;

import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Steps;
import com.symevia.mazahinganghat1.Videomessage.VideoBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HgtNewsTest {
    /**
     * Time keys, with NEW sorting after OLD, so the list test can check that the newest entry
     * comes first.
     */
    private static final String OLD = "2024-01-01 at 10:00:00";
    private static final String NEW = "2024-01-02 at 10:00:00";
    // Its own key, apart from the list test's.
    private static final String EDITED = "2024-01-03 at 09:00:00";

    @Rule
    public final TestRule fresh = Steps.fresh();

    /** As the admin's news form writes it: under its time key, the id kept from the video link. */
    private static void publish(String time, String headline, String photoUrl, String videoId) {
        // The short and detailed text are derived from the headline, so the headline "Fair" gives
        // "Fair in short" and "Fair in detail"; the date and source are fixed.
        write("hgtNews/" + time, new HgtNewsFormat(headline, "2 Jan", headline + " in short", headline + " in detail",
                photoUrl, "Reporter", time, videoId));
    }

    /**
     * Starts a new list screen on each call, so a reopened screen shows the data as stored after
     * an edit.
     */
    private static HgtSpecificNewsActivity openNews(int position) {
        HgtNewsActivity news = start(HgtNewsActivity.class);
        tapRow(news, R.id.hgtNewslist, position);
        return next(news, HgtSpecificNewsActivity.class);
    }

    @Test
    public void newsListsNewestFirstAndOpensWithItsPhotoAndVideo() throws Exception {
        publish(OLD, "Fair", "file:/fair.png", null);
        // A real drawable file is used for this entry so the image view can decode an actual
        // picture, which the drawable check below waits for.
        String bridge = new File("src/main/res/drawable-mdpi/four.png").toURI().toString();
        publish(NEW, "Bridge opens", bridge, "abc123");
        HgtNewsActivity news = start(HgtNewsActivity.class);
        // Written second but listed first, because the newer time key comes first.
        assertEquals("Bridge opens", text(row(news, R.id.hgtNewslist, 0), R.id.title));
        assertEquals("Fair in short", text(row(news, R.id.hgtNewslist, 1), R.id.description));

        HgtSpecificNewsActivity item = openNews(0);
        assertEquals("Bridge opens", text(item, R.id.hgtNewsHeadline));
        assertEquals("Bridge opens in detail", text(item, R.id.hgtNewsDetailDesc));
        assertEquals("Reporter", text(item, R.id.hgtNewsSource));
        ImageView image = item.findViewById(R.id.specificNewsImage);
        assertEquals(bridge, photo(image));
        // Image loading finishes later, so the test waits until the view has a drawable.
        idleUntil(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        assertFalse(menu(item).findItem(R.id.editEdit).isVisible());
        item.findViewById(R.id.videoButton).performClick();
        VideoBox video = next(item, VideoBox.class);
        // The stored video id is placed into the embed address that the web view loads.
        assertEquals("https://www.youtube.com/embed/abc123",
                shadowOf((WebView) video.findViewById(R.id.videoWebView)).getLastLoadedUrl());

        // The older entry has no video id, so its video button is hidden.
        assertFalse(shown(openNews(1), R.id.videoButton));
    }

    @Test
    public void anAdminEditsNewsWithANewPhotoAndDeletesIt() throws Exception {
        // The photo is first uploaded at the entry's own path, so its stored address points to a
        // real upload that the edit can replace and the delete can remove.
        publish(EDITED, "Bridge opens", upload("hgtNews/" + EDITED, "old-photo"), "abc123");
        Host.signIn("adm", "Admin", "yes");
        HgtSpecificNewsActivity item = openNews(0);
        assertTrue(menu(item).findItem(R.id.editEdit).isVisible());
        tapMenu(item, R.id.editEdit);
        EditNewsActivity edit = next(item, EditNewsActivity.class);
        type(edit, R.id.addNewsHeadlines, "Bridge opened");
        pickPhoto(edit, R.id.addNewsThumbnails, "new-photo");
        tapMenu(edit, R.id.editDone);
        assertTrue(edit.isFinishing());
        HgtNewsFormat saved = read("hgtNews/" + EDITED, HgtNewsFormat.class);
        assertEquals("Bridge opened", saved.getmHeadline());
        // Editing the headline and photo keeps the video id and stores an address that now
        // resolves to the new photo.
        assertEquals("abc123", saved.getmVideoId());
        assertEquals("new-photo", stored(saved.getmPhotoUrl()));

        item = openNews(0);
        tapMenu(item, R.id.editEdit);
        edit = next(item, EditNewsActivity.class);
        tapMenu(edit, R.id.editDelete);
        confirm();
        assertTrue(edit.isFinishing());
        assertNull(read("hgtNews/" + EDITED, HgtNewsFormat.class));
        // Deleting removes the news node and also the photo behind its stored address.
        assertNull(stored(saved.getmPhotoUrl()));
    }

    @Test
    public void aFailedNewsPhotoUploadGivesTheFormBackAndARetryIsWrittenWhenTheAdminSwitchesAway() throws Exception {
        publish(OLD, "Fair", "file:/fair.png", null);
        Host.signIn("adm", "Admin", "yes");
        HgtSpecificNewsActivity item = openNews(0);
        tapMenu(item, R.id.editEdit);
        EditNewsActivity edit = next(item, EditNewsActivity.class);
        type(edit, R.id.addNewsHeadlines, "Fair opens");
        pickPhoto(edit, R.id.addNewsThumbnails, "fair-photo");
        // Makes the upload of the picked photo fail, so Done shows the warning and gives the form
        // back.
        Steps.losePhoto("fair-photo");
        tapMenu(edit, R.id.editDone);
        assertEquals("The photo could not be uploaded", text(edit, R.id.addNewswarnings));
        assertTrue(shown(edit, R.id.addNewsHeadlines));
        assertFalse(shown(edit, R.id.addNewsProgs));
        // The failed edit leaves the stored headline unchanged.
        assertEquals("Fair", read("hgtNews/" + OLD, HgtNewsFormat.class).getmHeadline());

        // A new pick is needed before the retry, which is then submitted and left during its
        // upload; the new headline must still be written.
        pickPhoto(edit, R.id.addNewsThumbnails, "fair-photo");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.editDone));
        Steps.away(edit);
        assertEquals("Fair opens", read("hgtNews/" + OLD, HgtNewsFormat.class).getmHeadline());
    }
}
