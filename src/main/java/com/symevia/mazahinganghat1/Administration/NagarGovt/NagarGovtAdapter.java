/*
 * Binds NagarGovtFormat items into list rows in reverse order, so the item added last appears at
 * the top. A row is inflated from the news item layout when no recycled view is given. Its image
 * is then loaded with Glide from the item's photo URL, and its topic and a description capped at
 * three lines are filled in.
 */
package com.symevia.mazahinganghat1.Administration.NagarGovt;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symevia.mazahinganghat1.R;

import java.util.List;

public class NagarGovtAdapter extends ArrayAdapter<NagarGovtFormat> {


    public NagarGovtAdapter(Context context, int resource, List<NagarGovtFormat> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        //Get the data at specified position, newest first

        if (convertView == null) {
            // Casts the context to Activity to reach its inflater, so the adapter must be built
            // with an Activity context.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.news_list_item, parent, false);
        }
        ImageView photoImageView = (ImageView) convertView.findViewById(R.id.source_image);
        TextView topicTextView = (TextView) convertView.findViewById(R.id.title);
        TextView descriptionTextView = (TextView) convertView.findViewById(R.id.description);

        // Maps the row position to the mirrored list index. With 5 items, position 0 reads index 4
        // and position 4 reads index 0.
        NagarGovtFormat nagarGovtFormat = getItem(getCount() - (position + 1));
        Glide.with(photoImageView.getContext())
                .load(nagarGovtFormat.getmPhotoUrl())
                .into(photoImageView);
        topicTextView.setText(nagarGovtFormat.getmTopic());
        descriptionTextView.setText(nagarGovtFormat.getmDescription());
        descriptionTextView.setMaxLines(3);

        return convertView;

    }
}
