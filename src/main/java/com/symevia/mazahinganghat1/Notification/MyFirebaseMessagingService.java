/*
 * Whenever the FCM registration token is refreshed, stores it in a static field and subscribes the
 * device to the "mlapushNotifications" topic so topic broadcasts reach it.
 */
package com.symevia.mazahinganghat1.Notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseMessagingService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    private static final String FRIENDLY_ENGAGE_TOPIC = "friendly_engage";

    /**
     * Public and static; it stays null until the first token refresh in this process.
     */
    public static String mToken;

    @Override
    public void onTokenRefresh() {

        mToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "FCM Token refreshed");
        FirebaseMessaging.getInstance().subscribeToTopic("mlapushNotifications");
    }

}
