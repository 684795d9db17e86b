/*
 * Fills each row of a message list with the sender name and message text of one FeedbackFormat,
 * inflating msg_list_item only when the list offers no recycled row.
 */
package com.symevia.mazahinganghat1.Administration.Representatives.Message;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.symevia.mazahinganghat1.Feedback.FeedbackFormat;
import com.symevia.mazahinganghat1.R;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<FeedbackFormat> {
    public MessageAdapter (Context context, int resource, List<FeedbackFormat> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated through the context's Activity, so the adapter must be built with
        // an Activity context or the cast fails.
        if (convertView == null) {
            // inflating or creating a new view
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.msg_list_item, parent, false);
        }
        // Both views are looked up on every call, whether the row is reused or not.
        TextView txtName = convertView.findViewById(R.id.specificMsgName);
        TextView txtSuggestion = convertView.findViewById(R.id.specificMsg);

        FeedbackFormat userFeedback = getItem(position);
        txtName.setText(userFeedback.getmName());
        txtSuggestion.setText(userFeedback.getmSuggestion());
        return convertView;
    }
}
