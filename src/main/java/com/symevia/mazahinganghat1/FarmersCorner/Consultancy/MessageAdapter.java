/*
 * Turns each MessageFormat into a chat row. It parses the stored timestamp to show only hour,
 * minute and AM/PM, tints the card with the message's colour, loads any photo with Glide and sizes
 * the image from the stored height.
 */
package com.symevia.mazahinganghat1.FarmersCorner.Consultancy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symevia.mazahinganghat1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends ArrayAdapter<MessageFormat> {
    public MessageAdapter(Context context, int resource, List<MessageFormat> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.message_list_item, parent, false);
        }
        MessageFormat message = getItem(position);

        TextView messageTextView = (TextView) convertView.findViewById(R.id.messageTV);
        TextView time = (TextView) convertView.findViewById(R.id.messageTime);
        CardView card = (CardView) convertView.findViewById(R.id.messageCard);
        ImageView photoImageView = (ImageView) convertView.findViewById(R.id.messageImage);

        // The parse pattern must match how FarmerConsultancyActivity formats mTime; a time that
        // does not parse is logged and the time field is not updated, while a stored 14:05:00 is
        // shown as 02:05 PM.
        SimpleDateFormat timesdf = new SimpleDateFormat("hh:mm aa");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss");
        try {
            Date d = sdf.parse(message.getmTime());
            time.setText(timesdf.format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Color.parseColor needs a #RRGGBB string such as the #EDE5FD or #D4C1FF the sender
        // stored.
        card.setBackgroundColor(Color.parseColor(message.getmColor()));

        Glide.with(photoImageView.getContext()).load(message.getmPhotoUrl()).into(photoImageView);
        // Height is stored as a string and multiplied by 3: photo messages carry "150", giving 450
        // pixels, and text messages carry "0", collapsing the image to nothing.
        photoImageView.getLayoutParams().height=Integer.parseInt(message.getmHeight())*3;
        messageTextView.setText(message.getmMessage());
        return convertView;
    }
}
