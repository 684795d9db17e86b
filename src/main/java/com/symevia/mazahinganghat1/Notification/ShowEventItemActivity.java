/*
 * Shows one event in detail. It reads the NotificationFormat passed under the "event" extra, fills
 * in the title and description, and loads the photo URL into a zoomable image view with Glide.
 */
package com.symevia.mazahinganghat1.Notification;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;
import com.symevia.mazahinganghat1.R;

public class ShowEventItemActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_event_item);

        // ShowNotificationActivity puts this extra when an "event" row is tapped; this screen
        // expects it to be present.
        NotificationFormat event = getIntent().getParcelableExtra("event");
        TextView eventName = (TextView) findViewById(R.id.eventName);
        TextView eventDesc = (TextView) findViewById(R.id.eventDetails);
        ZoomageView imageView = (ZoomageView) findViewById(R.id.eventImage);

        eventName.setText(event.getmTitle());
        eventDesc.setText(event.getmDescription());

        Glide.with(imageView.getContext())
                .load(event.getmPhotoUrl())
                .into(imageView);

    }
}
