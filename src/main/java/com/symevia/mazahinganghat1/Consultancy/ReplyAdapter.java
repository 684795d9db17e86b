/*
 * Renders each ReplyFormat row with name, time and text, recycling rows through the convertView
 * parameter and rewriting long stored time strings from year-first into day-first order for
 * display.
 */
package com.symevia.mazahinganghat1.Consultancy;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReplyAdapter extends ArrayAdapter<ReplyFormat> {

    public ReplyAdapter(Context context, int resource, List<ReplyFormat> objects) {
        super(context, resource, objects);
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View replyView, @NonNull ViewGroup parent) {
        if (replyView == null) {
            // Inflates only when there is no recycled row; the context passed to the constructor
            // must be an Activity for this cast to succeed.
            replyView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.reply_list_item, parent, false);
        }

        TextView name = (TextView) replyView.findViewById(R.id.replyName);
        TextView number = (TextView) replyView.findViewById(R.id.replyNumber);
        TextView suggestion = (TextView) replyView.findViewById(R.id.replySuggestion);

        ReplyFormat currentItem = getItem(position);
        name.setText(currentItem.getmName());

        String numberString = currentItem.getmNumber();
        // Values of at most 15 characters are shown unchanged; longer ones are parsed as
        // year-first "yyyy-MM-dd 'at' HH:mm:ss" and printed day-first with the same time part.
        if (numberString.length() <= 15) {
            number.setText(currentItem.getmNumber());
        } else {
            SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy 'at' HH:mm:ss");
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss");
            try {
                Date date = input.parse(numberString);                 // parse input
                number.setText(output.format(date));
            } catch (ParseException e) {
                // On a parse failure the time view keeps whatever text it already had, which may
                // come from a recycled row.
                e.printStackTrace();
            }
        }

        suggestion.setText(currentItem.getmSuggestion());

        return replyView;
    }
}
