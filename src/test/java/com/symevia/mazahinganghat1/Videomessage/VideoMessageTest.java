/*
 * Checks the video message screen end to end. With no entries it shows the empty image. After one
 * entry is written under the videoMessage node, a newly started screen lists that entry with its
 * title, description and thumbnail. Tapping the row opens VideoBox, whose web view loads a YouTube
 * embed address built from the entry's first value.
 */
package com.symevia.mazahinganghat1.Videomessage;

import static com.symevia.mazahinganghat1.Steps.next;
import static com.symevia.mazahinganghat1.Steps.photo;
import static com.symevia.mazahinganghat1.Steps.row;
import static com.symevia.mazahinganghat1.Steps.rows;
import static com.symevia.mazahinganghat1.Steps.shown;
import static com.symevia.mazahinganghat1.Steps.start;
import static com.symevia.mazahinganghat1.Steps.tapRow;
import static com.symevia.mazahinganghat1.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Steps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoMessageTest {

    @Rule
    public final TestRule fresh = Steps.fresh();

    @Test
    public void videoMessagesListAndOpenInVideoBox() throws Exception {
        assertTrue(shown(start(VideoMessageActivity.class), R.id.videoEmptyImage));

        // As the admin's video form pushes it.
        FirebaseDatabase.getInstance().getReference().child("videoMessage").push()
                .setValue(new VideoFormat("xyz789", "New year greetings", "1 Jan", "file:/thumb.png"));
        // The screen is started again after the write, and the checks run on this new instance.
        VideoMessageActivity videos = start(VideoMessageActivity.class);
        // With one entry in the node, the screen lists exactly one row and hides the empty image.
        assertFalse(shown(videos, R.id.videoEmptyImage));
        assertEquals(1, rows(videos, R.id.videoList));
        View video = row(videos, R.id.videoList, 0);
        assertEquals("New year greetings", text(video, R.id.title));
        assertEquals("1 Jan", text(video, R.id.description));
        assertEquals("file:/thumb.png", photo(video.findViewById(R.id.source_image)));

        tapRow(videos, R.id.videoList, 0);
        VideoBox box = next(videos, VideoBox.class);
        assertEquals("https://www.youtube.com/embed/xyz789",
                shadowOf((WebView) box.findViewById(R.id.videoWebView)).getLastLoadedUrl());
    }
}
