/*
 * Binds question records to questions_list_item rows in reverse order, so the last record added to
 * the adapter appears at the top. Each row shows the poster's name, a reformatted timestamp, a
 * profile photo loaded by Glide or a fallback icon, and the topic.
 */
package com.symevia.mazahinganghat1.Consultancy.Questions;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symevia.mazahinganghat1.Consultancy.Consultancy;
import com.symevia.mazahinganghat1.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class QuestionAdapter extends ArrayAdapter<Consultancy> {
    /**
     * Holds only the record bound by the latest getView call; it carries no state from one row to
     * the next.
     */
    private Consultancy currentItem;

    public QuestionAdapter(@NonNull Context context, int resource, @NonNull List<Consultancy> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItemView = convertView;
        // Inflating through the Activity's inflater requires the adapter's context to be an
        // Activity, otherwise the cast throws.
        if(listItemView == null)
            listItemView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.questions_list_item, parent, false);

        // Maps a list position to a reversed index: with 4 items, position 0 reads index 3 and
        // position 3 reads index 0.
        int itemMapping = getCount() - (position + 1);
        currentItem = getItem(itemMapping);
        TextView enquiryTextView = (TextView) listItemView.findViewById(R.id.questionTextView);
        TextView enquiryName = (TextView) listItemView.findViewById(R.id.questionName);
        TextView enquiryDate = (TextView) listItemView.findViewById(R.id.questionDate);
        CircleImageView profileImage = (CircleImageView) listItemView.findViewById(R.id.question_image);

        enquiryName.setText(currentItem.getmName());

        //Set time and date to kept consultancy query.
        SimpleDateFormat target = new SimpleDateFormat("dd-MM-yyyy 'at' HH:mm:ss");
        // The stored time is parsed as year-month-day and printed as day-month-year, with the time
        // part unchanged; if parsing fails, the date view keeps whatever text it already had.
        SimpleDateFormat source = new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss");
        try {
            enquiryDate.setText(target.format(source.parse(currentItem.getmTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(currentItem.getmProfilePhotoUrl() != null) {
            Glide.with(profileImage.getContext())
                    .load(currentItem.getmProfilePhotoUrl())
                    .into(profileImage);
        }

        // The fallback icon is set explicitly so a recycled row does not keep an earlier row's
        // photo.
        if(currentItem.getmProfilePhotoUrl() != null) {
            Glide.with(profileImage.getContext())
                    .load(currentItem.getmProfilePhotoUrl())
                    .into(profileImage);
        }
        else {
            profileImage.setImageResource(R.mipmap.profile_face);
        }

        currentItem = getItem(getCount() - (position + 1));
        enquiryTextView.setText(currentItem.getmTopic());
        return listItemView;
    }
}
