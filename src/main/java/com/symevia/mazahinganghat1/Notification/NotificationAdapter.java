/*
 * Binds NotificationFormat items to list rows in reverse order, so the most recently added item
 * appears at the top. Items of type "event" show their description; every other type shows the
 * fixed text "Competition".
 */
package com.symevia.mazahinganghat1.Notification;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<NotificationFormat> {
    public NotificationAdapter(Context context, int resource, List<NotificationFormat> notifications) {
        super(context, resource, notifications);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A row is inflated only when no recycled view is supplied. The cast requires the adapter
        // to be built with an Activity context.
        if (convertView == null) {
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.notification_list_item, parent, false);
        }

        TextView name = (TextView) convertView.findViewById(R.id.notifName);
        TextView desc = (TextView) convertView.findViewById(R.id.notifDesc);

        // The position is mirrored. With 5 items, row 0 shows item 4 and row 4 shows item 0. The
        // click handler in ShowNotificationActivity uses the same formula.
        NotificationFormat notification = getItem(getCount()-(position+1));

        name.setText(notification.getmTitle());
        // Every item needs a non-null mType, since equals is called on it directly.
        if (notification.getmType().equals("event")){
            desc.setText(notification.getmDescription());
        }else {
            desc.setText("Competition");
        }

        return convertView;
    }
}
