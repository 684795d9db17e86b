/*
 * Renders one row per FeedbackFormat entry: the submitter's name and number, the message, a
 * reformatted time, the entry type and the row's place in the list. FeedbackActivity sets the type
 * to "Feedback" or "Directory".
 */
package com.symevia.mazahinganghat1.Feedback;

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
import java.util.List;

public class FeedbackAdapter extends ArrayAdapter<FeedbackFormat> {
    public FeedbackAdapter(Context context, int resource, List<FeedbackFormat> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is given. getContext() must be an
            // Activity for the cast.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.read_feedback_list_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.readfeedbackName);
        TextView number = (TextView) convertView.findViewById(R.id.readfeedbackNumber);
        TextView suggestion = (TextView) convertView.findViewById(R.id.readfeedbackSuggestion);
        TextView time = (TextView) convertView.findViewById(R.id.readfeedbackTime);
        TextView type = (TextView) convertView.findViewById(R.id.readfeedbackType);
        TextView index = (TextView) convertView.findViewById(R.id.index);
        FeedbackFormat currentSuggestion = getItem(position);
        name.setText(currentSuggestion.getmName());
        number.setText(currentSuggestion.getmNumber());
        // Older entries may have no time; the time view is emptied first, so a recycled row does not
        // keep the previous entry's time.
        time.setText(null);
        if (currentSuggestion.getmTime() != null) {
            SimpleDateFormat newDF = new SimpleDateFormat("dd-MM-yyyy 'at' HH:mm:ss");
            SimpleDateFormat oldDF = new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss");
            try {
                // Stored times read year-month-day and are shown as day-month-year, with the time
                // of day unchanged. A value in another shape is logged and leaves the time view
                // empty, as cleared above.
                String transformedDate = newDF.format(oldDF.parse(currentSuggestion.getmTime()));
                time.setText(transformedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        suggestion.setText(currentSuggestion.getmSuggestion());
        type.setText(currentSuggestion.getmType());
        // Shows a one-based position against the total, so the third of ten entries reads "3 /
        // 10".
        index.setText(position+1+" / "+getCount());
        return convertView;
    }
}
