/*
 * Fills each list row with one comment's name, time and text, newest first, because position 0
 * reads the last item of the backing list. The stored time is read as year-month-day and shown as
 * day-month-year. Tapping a row's reply text opens ReplyActivity, with that row's comment
 * parcelled under the key "reply".
 */
package com.symevia.mazahinganghat1.Consultancy.Comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.symevia.mazahinganghat1.Consultancy.ReplyActivity;
import com.symevia.mazahinganghat1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends ArrayAdapter<CommentFormat> {

    public CommentAdapter(Context context, int resource, List<CommentFormat> comment) {
        super(context, resource, comment);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A null convertView means there is no recycled row to reuse, so a new one is inflated.
        // The context must be an Activity, because the inflater is taken from that cast.
        if(convertView == null)
            convertView = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.comment_list_item, parent, false);

        TextView nameComment = (TextView) convertView.findViewById(R.id.commentName);
        TextView timeComment = (TextView) convertView.findViewById(R.id.commentTime);
        TextView commentComment = (TextView) convertView.findViewById(R.id.commentComment);
        TextView replyText = (TextView) convertView.findViewById(R.id.replyText);

        // Items are shown in reverse order, last added first
        final CommentFormat currentItem = getItem(getCount() - (position+1));

        // A new listener is set on every bind and replaces the one from the row's earlier use. A
        // recycled row therefore replies to the comment it now shows.
        replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent replyIntent = new Intent(getContext(), ReplyActivity.class);
                replyIntent.putExtra("reply", currentItem);
                getContext().startActivity(replyIntent);
            }
        });

        nameComment.setText(currentItem.getmName());

        SimpleDateFormat longFormat = new SimpleDateFormat("dd-MM-yyyy 'at' HH:mm:ss");
        // Both patterns keep the literal word "at" and a 24-hour time with seconds. Only the order
        // of day, month and year differs between the stored form and the shown form.
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss");
        Date date = null;

        // On a parse failure the stored time is shown as it is.
        try {
            date = parseFormat.parse(currentItem.getmTime());
            timeComment.setText(longFormat.format(date));
        } catch (ParseException e) {
            timeComment.setText(currentItem.getmTime());
            e.printStackTrace();
        }

        commentComment.setText(currentItem.getmComment());

        return convertView;
    }
}
