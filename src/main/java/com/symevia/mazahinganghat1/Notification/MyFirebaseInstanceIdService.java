/*
 * Receives each incoming push message, takes the title and body from its notification payload, and
 * posts a system notification. Tapping that notification opens a screen chosen by the payload's
 * click action. onMessageReceived only extracts the text. sendNotification maps the click action
 * string to an activity, wraps it in a one-shot pending intent, and shows it with the default
 * notification sound.
 */
package com.symevia.mazahinganghat1.Notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.symevia.mazahinganghat1.Consultancy.ConsultancyActivity;
import com.symevia.mazahinganghat1.HgtNews.HgtNewsActivity;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Shopping.MyOrdersActivity;
import com.symevia.mazahinganghat1.Videomessage.VideoMessageActivity;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessagingServce";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Both stay null for data-only messages, so the posted notification then has no title or
        // text.
        String notificationTitle = null, notificationBody = null;

        if(remoteMessage.getNotification() != null){
            notificationTitle = remoteMessage.getNotification().getTitle();
            notificationBody = remoteMessage.getNotification().getBody();
        }
        sendNotification(notificationTitle,notificationBody, remoteMessage);
    }

    private void sendNotification(String msgTitle, String msgBody, RemoteMessage remoteMessage) {

        // Messages without a notification payload or click action open the main screen
        String clickAction = remoteMessage.getNotification() != null
                ? remoteMessage.getNotification().getClickAction() : null;

        Intent intent;
        // Click action strings are matched exactly and case-sensitively. equals is called on the
        // literal, so a null action falls through to the main screen without an exception. For
        // example, "News_Activity" opens the news list, while "news_activity" opens the main
        // screen.
        if("Order_Activity".equals(clickAction)){
            intent = new Intent(this, MyOrdersActivity.class);
        }else if("News_Activity".equals(clickAction)){
            intent = new Intent(this, HgtNewsActivity.class);
        }else if ("Noti_Activity".equals(clickAction)){
            intent = new Intent(this, ShowNotificationActivity.class);
        }else if ("Info_Activity".equals(clickAction)){
            intent = new Intent(this, ConsultancyActivity.class);
        }else if ("Video_Activity".equals(clickAction)){
            intent = new Intent(this, VideoMessageActivity.class);
        }
        else{
            intent = new Intent(this, MainActivity.class);
        }
        // CLEAR_TOP brings an existing instance of the target activity in the task to the front
        // and finishes the activities above it, rather than stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is always 0 and the intent is one-shot, so the pending intent fires at
        // most once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */,intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.noti_icon)
                .setContentIntent(pendingIntent)
                .setContentTitle(msgTitle)
                .setContentText(msgBody)
                .setSound(defaultSoundUri);
        NotificationManager notificationManager = (NotificationManager)  getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is always 0, each new message replaces the notification already showing
        // instead of adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
