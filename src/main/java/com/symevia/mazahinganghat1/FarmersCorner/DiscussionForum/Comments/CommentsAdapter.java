/*
 * Fills one row per CommentFormat with its name, time and text, and makes the row's reply text
 * open FarmerReplyActivity with that comment in the "reply" extra.
 */
package com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum.Comments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.symevia.mazahinganghat1.Consultancy.Comment.CommentFormat;
import com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum.FarmerReplyActivity;
import com.symevia.mazahinganghat1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class CommentsAdapter extends ArrayAdapter<CommentFormat> {
    public CommentsAdapter(Context context, int resource, List<CommentFormat> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered. The context must be an
            // Activity for this cast to work.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.comment_list_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.commentName);
        TextView time = (TextView) convertView.findViewById(R.id.commentTime);
        TextView comment = (TextView) convertView.findViewById(R.id.commentComment);
        TextView replyText = (TextView) convertView.findViewById(R.id.replyText);
        final CommentFormat currentItem = getItem(position);
        // The listener is set again on every call, so a recycled row always opens the reply screen
        // for the comment it shows now.
        replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent replyIntent = new Intent(getContext(), FarmerReplyActivity.class);
                replyIntent.putExtra("reply", currentItem);
                getContext().startActivity(replyIntent);
            }
        });

        name.setText(currentItem.getmName());
        SimpleDateFormat newDF = new SimpleDateFormat("dd-MM-yyyy 'at' HH:mm:ss");
        SimpleDateFormat oldDF = new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss");
        try {
            // Stored times read year-month-day; this parse and reformat shows the date as
            // day-month-year and keeps the time of day unchanged. If the stored value has another
            // shape, the exception is logged and the time view is not set here.
            String transformedDate = newDF.format(oldDF.parse(currentItem.getmTime()));
            time.setText(transformedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        comment.setText(currentItem.getmComment());
        return convertView;
    }
}
