/*
 * Checks the About Hinganghat screen: its image slider holds four pages with fixed drawables and
 * advances by itself, its list has twelve sections that expand when tapped, and its slider timer
 * thread ends once the screen is destroyed. The two tests share no state, because each starts from
 * Host.reset().
 */
package com.symevia.mazahinganghat1.AboutHinganghat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AboutHinganghatActivityTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void sliderPagesThroughTheFourImagesAndSectionsOpenOnTap() throws Exception {
        AboutHinganghatActivity about = Robolectric.setupActivity(AboutHinganghatActivity.class);
        ViewPager pager = (ViewPager) about.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] images = {R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four};
        for (int page = 0; page < 4; page++) {
            ImageView shown = (ImageView) pager.getAdapter().instantiateItem(pager, page);
            assertEquals(images[page], shadowOf(shown.getDrawable()).getCreatedFromResId());
        }
        // Waiting 3.3 seconds and then idling the main looper lets the slider timer fire and its
        // page change run, so the pager is expected to have moved exactly one page, from 0 to 1.
        Thread.sleep(3300);
        Host.idle();
        assertEquals(1, pager.getCurrentItem());

        ListView sections = (ListView) about.findViewById(R.id.aboutListView);
        assertEquals(12, sections.getAdapter().getCount());
        // Tapping position 6 should expand only that row, so redrawing row 6 shows its matter view
        // while the untapped row 5 keeps it GONE.
        sections.performItemClick(null, 6, 6);
        View transport = sections.getAdapter().getView(6, null, sections);
        assertEquals(View.VISIBLE, transport.findViewById(R.id.matter).getVisibility());
        assertEquals(View.GONE, sections.getAdapter().getView(5, null, sections).findViewById(R.id.matter).getVisibility());
    }

    @Test
    public void leavingTheScreenStopsItsSlider() throws Exception {
        // Takes a snapshot of the live threads before setup, so that only "Timer-" threads created
        // by this activity are counted afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<AboutHinganghatActivity> about = Robolectric.buildActivity(AboutHinganghatActivity.class).setup();
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) timers.add(thread);
        }
        assertEquals(1, timers.size());
        about.pause().stop().destroy();
        // join is given a one-second limit, so a timer that never stops makes the assertion fail
        // instead of hanging the test.
        timers.get(0).join(1000);
        assertFalse(timers.get(0).isAlive());
    }
}
