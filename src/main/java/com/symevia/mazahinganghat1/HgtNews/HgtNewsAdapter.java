/*
 * Fills news_list_item rows from HgtNewsFormat records, showing the picture, headline and short
 * description. Rows run in reverse of the stored order, so the last record added appears first.
 */
package com.symevia.mazahinganghat1.HgtNews;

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

public class HgtNewsAdapter extends ArrayAdapter<HgtNewsFormat> {

    public HgtNewsAdapter(Context context, int resource, List<HgtNewsFormat> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if(convertView==null){
            // The context is cast to Activity to get its inflater, so this adapter must be built
            // with an Activity.
            convertView = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.news_list_item,parent,false);
        }
        ImageView iconImageView = (ImageView) convertView.findViewById(R.id.source_image);
        TextView iconHeading = (TextView) convertView.findViewById(R.id.title);
        TextView iconDescription = (TextView) convertView.findViewById(R.id.description);

        // Rows read the list from the end: with 5 items, position 0 shows item 4 and position 4
        // shows item 0.
        HgtNewsFormat hgtNewsFormat = getItem(getCount()-(position+1));

        // Populating Views
        Glide.with(iconImageView.getContext())
                .load(hgtNewsFormat.getmPhotoUrl())
                .into(iconImageView);
        iconHeading.setText(hgtNewsFormat.getmHeadline());
        iconDescription.setText(hgtNewsFormat.getmShortDesc());
        return convertView;
    }
}
