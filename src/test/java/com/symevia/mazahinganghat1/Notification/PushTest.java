package com.symevia.mazahinganghat1.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.symevia.mazahinganghat1.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    /** The service the manifest registers for a Firebase intent action, as the push service finds it. */
    private static Service registeredFor(String action) throws ClassNotFoundException {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(intent, 0);
        assertEquals(1, found.size());
        return Robolectric.setupService(Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class));
    }

    @Test
    public void aTokenRefreshStoresTheTokenAndSubscribesToTheTopic() throws Exception {
        ((FirebaseInstanceIdService) registeredFor("com.google.firebase.INSTANCE_ID_EVENT")).onTokenRefresh();
        assertNotNull(MyFirebaseMessagingService.mToken);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), MyFirebaseMessagingService.mToken);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("mlapushNotifications"));
    }
}
