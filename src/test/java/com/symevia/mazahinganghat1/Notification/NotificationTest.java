/*
 * Tests the push side of the app. The messaging service found through the manifest posts a
 * notification with the message's title and body. Its tap opens the activity named by the click
 * action, or MainActivity when there is none. The instance id service stores the refreshed token
 * and subscribes to a topic. ShowNotificationActivity lists the stored notifications newest first
 * and opens an event or the competitions. registeredFor resolves services through the package
 * manager, so the manifest registration is checked as well.
 */
package com.symevia.mazahinganghat1.Notification;

import static com.symevia.mazahinganghat1.Steps.next;
import static com.symevia.mazahinganghat1.Steps.photo;
import static com.symevia.mazahinganghat1.Steps.row;
import static com.symevia.mazahinganghat1.Steps.shown;
import static com.symevia.mazahinganghat1.Steps.start;
import static com.symevia.mazahinganghat1.Steps.tapRow;
import static com.symevia.mazahinganghat1.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.symevia.mazahinganghat1.Consultancy.ConsultancyActivity;
import com.symevia.mazahinganghat1.ForYou.Competition.CompetitionActivity;
import com.symevia.mazahinganghat1.HgtNews.HgtNewsActivity;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Shopping.MyOrdersActivity;
import com.symevia.mazahinganghat1.Steps;
import com.symevia.mazahinganghat1.Videomessage.VideoMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Rule
    public final TestRule fresh = Steps.fresh();

    /** The service the manifest registers for a Firebase intent action, as the push service finds it. */
    private static Service registeredFor(String action) throws ClassNotFoundException {
        // setPackage limits the lookup to this app's own services.
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(intent, 0);
        // Exactly one service must answer each action.
        assertEquals(1, found.size());
        // setupService creates the service and runs its onCreate.
        return Robolectric.setupService(Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class));
    }

    private static String tapTarget(Notification posted) {
        // contentIntent is a PendingIntent, and its shadow returns the Intent it wraps.
        return shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void aPushPostsItsTextAndItsTapOpensTheScreenOfItsClickAction() throws Exception {
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Order_Activity", MyOrdersActivity.class);
        screens.put("News_Activity", HgtNewsActivity.class);
        screens.put("Noti_Activity", ShowNotificationActivity.class);
        screens.put("Info_Activity", ConsultancyActivity.class);
        screens.put("Video_Activity", VideoMessageActivity.class);
        // LinkedHashMap allows a null key: a message with no click action opens MainActivity.
        screens.put(null, MainActivity.class);
        FirebaseMessagingService service = (FirebaseMessagingService) registeredFor("com.google.firebase.MESSAGING_EVENT");
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            service.onMessageReceived(new RemoteMessage("Title " + screen.getKey(), "Body " + screen.getKey(), screen.getKey()));
            List<Notification> posted = shadowOf(manager).getAllNotifications();
            // The count stays at one across all six messages, so each post replaces the one
            // before.
            assertEquals(1, posted.size());
            assertEquals("Title " + screen.getKey(), posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Body " + screen.getKey(), posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(screen.getValue().getName(), tapTarget(posted.get(0)));
        }
        // A message with no title, body or action still posts, and its tap opens MainActivity.
        service.onMessageReceived(new RemoteMessage());
        assertEquals(MainActivity.class.getName(), tapTarget(shadowOf(manager).getAllNotifications().get(0)));
    }

    @Test
    public void aTokenRefreshStoresTheTokenAndSubscribesToTheTopic() throws Exception {
        ((FirebaseInstanceIdService) registeredFor("com.google.firebase.INSTANCE_ID_EVENT")).onTokenRefresh();
        assertNotNull(MyFirebaseMessagingService.mToken);
        // The stored token is the one the instance id reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), MyFirebaseMessagingService.mToken);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("mlapushNotifications"));
    }

    @Test
    public void theListShowsNewestFirstAndOpensAnEventWithItsPhotoOrTheCompetitions() throws Exception {
        // With no notifications stored, the empty image shows.
        assertTrue(shown(start(ShowNotificationActivity.class), R.id.emptyImageNotif));

        // The node's name comes from the notificationKeyword string.
        DatabaseReference node = FirebaseDatabase.getInstance().getReference()
                .child(RuntimeEnvironment.getApplication().getString(R.string.notificationKeyword));
        node.push().setValue(new NotificationFormat("Town fair", "At the ground", "file:/fair.png", "event"));
        // Push keys sort in insertion order, so "Drawing" is the newer item and must appear as row
        // 0.
        node.push().setValue(new NotificationFormat("Drawing", "Competition", null, "competition"));
        ShowNotificationActivity list = start(ShowNotificationActivity.class);
        assertFalse(shown(list, R.id.emptyImageNotif));
        assertEquals("Drawing", text(row(list, R.id.notificationListView, 0), R.id.notifName));
        assertEquals("Competition", text(row(list, R.id.notificationListView, 0), R.id.notifDesc));
        assertEquals("Town fair", text(row(list, R.id.notificationListView, 1), R.id.notifName));
        assertEquals("At the ground", text(row(list, R.id.notificationListView, 1), R.id.notifDesc));

        // The "event" row opens the event screen with its name, details and photo.
        tapRow(list, R.id.notificationListView, 1);
        ShowEventItemActivity event = next(list, ShowEventItemActivity.class);
        assertEquals("Town fair", text(event, R.id.eventName));
        assertEquals("At the ground", text(event, R.id.eventDetails));
        assertEquals("file:/fair.png", photo(event.findViewById(R.id.eventImage)));

        // The "competition" row opens the competitions screen instead.
        tapRow(list, R.id.notificationListView, 0);
        next(list, CompetitionActivity.class);
    }
}
