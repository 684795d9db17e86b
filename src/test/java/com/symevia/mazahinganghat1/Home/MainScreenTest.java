/*
 * Robolectric tests of MainActivity's three tabs and its options menu. Setup marks the terms as
 * accepted, so a start shows the main screen directly. start() keeps the ActivityController in a
 * field, so tearDown can destroy whatever is still running. Tests that destroy it themselves set
 * the field to null. Steps helpers write database nodes and tap views, asserting which activity a
 * tap starts. Reflection reaches HomeFragment's static currentPage and its Update runnable, so the
 * ad slider can be stepped one tick at a time without waiting on its Timer.
 */
package com.symevia.mazahinganghat1.Home;

import static com.symevia.mazahinganghat1.Steps.started;
import static com.symevia.mazahinganghat1.Steps.tap;
import static com.symevia.mazahinganghat1.Steps.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.symevia.mazahinganghat1.AboutHinganghat.AboutHinganghatActivity;
import com.symevia.mazahinganghat1.Admin.AddCompetitionActivity;
import com.symevia.mazahinganghat1.Admin.AddDirectoryActivity;
import com.symevia.mazahinganghat1.Admin.AddEventActivity;
import com.symevia.mazahinganghat1.Admin.AddHgtNewsActivity;
import com.symevia.mazahinganghat1.Admin.AddNagarGovtActivity;
import com.symevia.mazahinganghat1.Admin.AddSponsorActivity;
import com.symevia.mazahinganghat1.Admin.AddVideoMsgActivity;
import com.symevia.mazahinganghat1.Admin.Advertisement;
import com.symevia.mazahinganghat1.Admin.ReadFeedbackActivity;
import com.symevia.mazahinganghat1.Administration.AdministrationActivity;
import com.symevia.mazahinganghat1.Consultancy.ConsultancyActivity;
import com.symevia.mazahinganghat1.Contact.ContactActivity;
import com.symevia.mazahinganghat1.Directory.Database.DirectoryContract;
import com.symevia.mazahinganghat1.Directory.DirectoryActivity;
import com.symevia.mazahinganghat1.Explore.Bus.BusTimingMain;
import com.symevia.mazahinganghat1.Explore.Emergency.EmergencyReelActivity;
import com.symevia.mazahinganghat1.Explore.Train.TrainReelActivity;
import com.symevia.mazahinganghat1.FarmersCorner.FarmersCornerActivity;
import com.symevia.mazahinganghat1.Feedback.FeedbackActivity;
import com.symevia.mazahinganghat1.ForYou.Competition.CompetitionActivity;
import com.symevia.mazahinganghat1.ForYou.Profile.ProfileActivity;
import com.symevia.mazahinganghat1.Host;
import com.symevia.mazahinganghat1.News.NewsActivity;
import com.symevia.mazahinganghat1.Notification.ShowNotificationActivity;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Shopping.PostSpecificActivity;
import com.symevia.mazahinganghat1.Shopping.SelectShopActivity;
import com.symevia.mazahinganghat1.Steps;
import com.symevia.mazahinganghat1.TermsAndCondition;
import com.symevia.mazahinganghat1.Trading.TradingActivity;
import com.symevia.mazahinganghat1.Videomessage.VideoMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * This is the activity from the latest start(). A restart replaces it, so tearDown destroys
     * only the newest one.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        Host.reset();
        Context app = RuntimeEnvironment.getApplication();
        // With the acceptance flag true, MainActivity opens no TermsAndCondition, so the started
        // activities come only from taps.
        app.getSharedPreferences(app.getString(R.string.sharedPreference), Context.MODE_PRIVATE)
                .edit().putBoolean(app.getString(R.string.sharedKey), true).commit();
    }

    @After
    public void tearDown() {
        // Null when a test has already destroyed the activity and cleared the field, which avoids
        // destroying it twice.
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() runs the activity up to resumed; idling then delivers the queued database
        // answers so the views reflect the written data.
        Host.idle();
        return controller.get();
    }

    @Test
    public void homeTilesOpenTheirSectionsAndAChangedStatusShowsItsDot() {
        // There is a news status count but no seen count yet, so the news dot must show. There is
        // no info status node, so the info dot stays gone.
        write("status/news", 3);
        Host.signIn("u1", "Asha", null);
        MainActivity main = start();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Explore", tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.newsRedDot).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.infoRedDot).getVisibility());
        // Unseen until the user opens the section, also after a visit to For You (no smooth
        // scroll: Robolectric does not draw, so a scroll would never end).
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(2, false);
        Host.idle();
        pager.setCurrentItem(0, false);
        Host.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.newsRedDot).getVisibility());

        // Each tap asserts the activity that the Home tile starts.
        tap(main, R.id.textnews, NewsActivity.class);
        tap(main, R.id.textdirectory, DirectoryActivity.class);
        tap(main, R.id.textnagar, AdministrationActivity.class);
        tap(main, R.id.textconsultancy, ConsultancyActivity.class);
        tap(main, R.id.texttrading, TradingActivity.class);
        tap(main, R.id.textmsg, VideoMessageActivity.class);
        tap(main, R.id.farmers_cornertext, FarmersCornerActivity.class);
        tap(main, R.id.shoppingText, SelectShopActivity.class);

        // The next start has seen this count: no dot.
        controller.pause().stop().destroy();
        // start() replaces controller, so tearDown destroys this new activity.
        assertEquals(View.GONE, start().findViewById(R.id.newsRedDot).getVisibility());
    }

    @Test
    public void theAdvertisementSlotOpensContactOrTheAdvertisedText() throws Exception {
        // An ad whose text is "contact" opens ContactActivity. Any other text opens
        // PostSpecificActivity showing that text.
        write("advertisement/a1", new Advertisement("file:/ad1.png", "contact"));
        write("advertisement/a2", new Advertisement("file:/ad2.png", "Big sale at Gandhi Chowk"));
        MainActivity main = start();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        Field currentPage = HomeFragment.class.getDeclaredField("currentPage");
        currentPage.setAccessible(true);
        // currentPage is static, so the field is set on null. With -1, the next tick moves to
        // index 0, the first ad.
        currentPage.set(null, -1);
        Field update = HomeFragment.class.getDeclaredField("Update");
        update.setAccessible(true);

        // Before any tick, the slot already opens ContactActivity.
        tap(main, R.id.advImage, ContactActivity.class);
        ((Runnable) update.get(home)).run();   // the slider's timer shows the first ad
        tap(main, R.id.advImage, ContactActivity.class);
        ((Runnable) update.get(home)).run();
        // The second tick reaches a2, so the tap now opens the advertised text under the title
        // "Advertisement".
        Intent post = tap(main, R.id.advImage, PostSpecificActivity.class);
        PostSpecificActivity shown = Robolectric.buildActivity(PostSpecificActivity.class, post).setup().get();
        assertEquals("Advertisement", shown.getTitle().toString());
        assertEquals("Big sale at Gandhi Chowk", ((TextView) shown.findViewById(R.id.postSpecificDescription)).getText().toString());

        ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
        // The contact screen lists three entries.
        assertEquals(3, ((ListView) contact.findViewById(R.id.contactListView)).getAdapter().getCount());
    }

    @Test
    public void aSlideIndexLeftByAnEarlierHomeIsTakenWithinTheAdsNowLoaded() throws Exception {
        write("advertisement/a1", new Advertisement("file:/ad1.png", "contact"));
        write("advertisement/a2", new Advertisement("file:/ad2.png", "Big sale at Gandhi Chowk"));
        Field currentPage = HomeFragment.class.getDeclaredField("currentPage");
        currentPage.setAccessible(true);
        // The index is 5 while only two ads load. The assertions below show that a tap before any
        // tick opens Contact (a1) and one tick then shows ad1.png.
        currentPage.set(null, 5);   // as a Home that had more ads left it
        MainActivity main = start();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        tap(main, R.id.advImage, ContactActivity.class);
        tick(home);
        assertEquals("file:/ad1.png", Steps.photo(main.findViewById(R.id.advImage)));
    }

    @Test
    public void ticksBeforeTheAdsArriveAddNoTimersAndLeavingStopsTheSlider() throws Exception {
        // No ads are written, so the slider has nothing to show.
        HomeFragment home = (HomeFragment) start().getSupportFragmentManager().getFragments().get(0);
        final List<String> asked = new ArrayList<>();
        Field swipeTimer = HomeFragment.class.getDeclaredField("swipeTimer");
        swipeTimer.setAccessible(true);
        ((Timer) swipeTimer.get(home)).cancel();
        // Only the three-argument schedule and cancel are recorded. The schedule override never
        // calls super, so nothing actually runs.
        swipeTimer.set(home, new Timer() {
            @Override
            public void schedule(TimerTask task, long delay, long period) {
                asked.add("schedule");
            }

            @Override
            public void cancel() {
                asked.add("cancel");
                super.cancel();
            }
        });
        tick(home);
        tick(home);
        controller.pause().stop().destroy();
        controller = null;
        // Two ticks without ads scheduled nothing, and destroying the activity cancelled the timer
        // exactly once.
        assertEquals(Arrays.asList("cancel"), asked);
    }

    @Test
    public void theStatusReadAnsweringAfterTheUserLeftIsDropped() {
        write("status/news", 3);
        HomeFragment home = (HomeFragment) start().getSupportFragmentManager().getFragments().get(0);
        // The test has no assertions: it passes only if delivering this answer after destroy, at
        // the idle below, throws nothing.
        home.checkStauts();   // the read its view's creation makes; the user leaves before the answer
        controller.pause().stop().destroy();
        controller = null;
        Host.idle();
    }

    /** One tick of the slider's timer. */
    private static void tick(HomeFragment home) throws ReflectiveOperationException {
        // The runnable is private to each fragment, so it is read per instance and run on the test
        // thread.
        Field update = HomeFragment.class.getDeclaredField("Update");
        update.setAccessible(true);
        ((Runnable) update.get(home)).run();
    }

    @Test
    public void exploreShowsTheSpecialPersonAndOpensEachTile() {
        // The special person uses the Advertisement shape: a photo and a text.
        write("specialPerson/specialPerson", new Advertisement("file:/person.png", "Dr. Rao, social worker"));
        MainActivity main = start();
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        Host.idle();

        Intent person = tap(main, R.id.specialPerson, PostSpecificActivity.class);
        // The tap passes the type as an extra and the person's text as the intent's data string.
        assertEquals("influential", person.getStringExtra("type"));
        assertEquals("Dr. Rao, social worker", person.getDataString());

        tap(main, R.id.aboutHgt, AboutHinganghatActivity.class);
        tap(main, R.id.busTiming, BusTimingMain.class);
        tap(main, R.id.trainTiming, TrainReelActivity.class);
        // Emergency and helpline open the same activity, told apart only by the content URI in the
        // intent data. The helpline list takes its title from that case.
        assertEquals(DirectoryContract.DirectoryEntry.CONTENT_URI_EMERGENCY, tap(main, R.id.emergency, EmergencyReelActivity.class).getData());
        Intent helpline = tap(main, R.id.helpline, EmergencyReelActivity.class);
        assertEquals(DirectoryContract.DirectoryEntry.CONTENT_URI_HELPLINE, helpline.getData());
        EmergencyReelActivity list = Robolectric.buildActivity(EmergencyReelActivity.class, helpline).setup().get();
        assertEquals(main.getString(R.string.helpline), list.getTitle().toString());
    }

    @Test
    public void forYouOpensCompetitionProfileAndShare() throws Exception {
        // The device's share chooser.
        ComponentName chooserScreen = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter chooses = new IntentFilter(Intent.ACTION_CHOOSER);
        chooses.addCategory(Intent.CATEGORY_DEFAULT);
        // The chooser activity and its filter are registered so that the share intent has an
        // activity to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooserScreen);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chooserScreen, chooses);
        Host.signIn("u1", "Asha", null);
        MainActivity main = start();
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(2);
        Host.idle();

        tap(main, R.id.forll1, CompetitionActivity.class);
        main.findViewById(R.id.forll3).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text carries the app's package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.symevia.mazahinganghat1"));

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, tap(main, R.id.forll4, ProfileActivity.class)).setup().get();
        // The profile shows the signed-in name.
        assertEquals("Asha", ((TextView) profile.findViewById(R.id.profileName)).getText().toString());
    }

    @Test
    public void theMenuShowsTheAdminFormsToAdminsOnlyAndOpensEachEntry() {
        // "farmer" is not an admin role: add-news is hidden while feedback stays visible.
        Host.signIn("u1", "Asha", "farmer");
        MainActivity main = start();
        assertFalse(menu(main).findItem(R.id.menuAddNews).isVisible());
        assertTrue(menu(main).findItem(R.id.menuFeedback).isVisible());

        // The role "yes" shows the admin entries. The old activity is destroyed first because
        // start() overwrites controller.
        Host.signIn("u2", "Ravi", "yes");
        controller.pause().stop().destroy();
        main = start();
        Menu menu = menu(main);
        assertTrue(menu.findItem(R.id.menuReadFeedback).isVisible());

        // These are parallel arrays: item i must start screens[i] with data data[i]. For example,
        // three items reach AddVideoMsgActivity with "0", "1" and "2", and two items reach
        // AddNagarGovtActivity with "0" and "1".
        int[] items = {R.id.menuNotifications, R.id.menuFeedback, R.id.menuAddNews, R.id.menuAddVideo,
                R.id.menuAddAdvertisement, R.id.menuAddSpecialPerson, R.id.menuAddCompetition, R.id.menuAddSponsor,
                R.id.menuAddEvent, R.id.menuAddDirectory, R.id.menuAddNagarNotice, R.id.menuAddGovtScheme,
                R.id.menuReadFeedback, R.id.menuTerms};
        Class<?>[] screens = {ShowNotificationActivity.class, FeedbackActivity.class, AddHgtNewsActivity.class,
                AddVideoMsgActivity.class, AddVideoMsgActivity.class, AddVideoMsgActivity.class, AddCompetitionActivity.class,
                AddSponsorActivity.class, AddEventActivity.class, AddDirectoryActivity.class, AddNagarGovtActivity.class,
                AddNagarGovtActivity.class, ReadFeedbackActivity.class, TermsAndCondition.class};
        String[] data = {null, null, null, "0", "1", "2", null, null, null, null, "0", "1", null, null};
        Intent intent = null;
        for (int i = 0; i < items.length; i++) {
            main.onOptionsItemSelected(menu.findItem(items[i]));
            intent = started(main, screens[i]);
            assertEquals(data[i], intent.getDataString());
        }
        // After the loop, intent holds the last entry's intent, the terms one.
        assertTrue(intent.getStringExtra("fromMain") != null);   // the terms open for reading
    }

    /** A real menu: unlike Steps.menu's RoboMenu, it hides a group that is set invisible. */
    private static Menu menu(MainActivity main) {
        // PopupMenu supplies a real Menu; the anchor view only has to exist.
        Menu menu = new PopupMenu(main, main.findViewById(R.id.main_tabs)).getMenu();
        main.onCreateOptionsMenu(menu);
        return menu;
    }
}
