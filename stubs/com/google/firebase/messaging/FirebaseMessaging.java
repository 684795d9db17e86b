// Stand-in for Firebase Messaging topic subscriptions: records the topics in the app's
// SharedPreferences (in memory only when no app context can be had).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.provider.FirebaseInitProvider;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String KEY = "topics";

    private final Set<String> memoryTopics = new TreeSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            memoryTopics.add(topic);
        } else {
            Set<String> topics = new TreeSet<>(prefs.getStringSet(KEY, Collections.<String>emptySet()));
            topics.add(topic);
            prefs.edit().putStringSet(KEY, topics).commit();
        }
    }

    /** Host side: the topics subscribed to so far. */
    public synchronized Set<String> getSubscribedTopics() {
        SharedPreferences prefs = prefs();
        return new TreeSet<>(prefs == null ? memoryTopics : prefs.getStringSet(KEY, Collections.<String>emptySet()));
    }

    private static SharedPreferences prefs() {
        Context context = FirebaseInitProvider.applicationContext();
        return context == null ? null : context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
    }
}
