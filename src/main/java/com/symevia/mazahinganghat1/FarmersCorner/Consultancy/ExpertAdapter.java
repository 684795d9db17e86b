/*
 * Renders each ExpertFormat as a list row with a circular photo and a name. Rows reuse a recycled
 * view when the list passes one in, and the photo is loaded by Glide or replaced by a bundled
 * default image.
 */
package com.symevia.mazahinganghat1.FarmersCorner.Consultancy;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symevia.mazahinganghat1.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ExpertAdapter extends ArrayAdapter<ExpertFormat> {
    public ExpertAdapter(Context context, int resource, List<ExpertFormat> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflating only when no recycled row is given keeps scrolling cheap; the cast requires
        // the adapter to be built with an Activity context.
        if (convertView == null) {
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.expert_list_item, parent, false);
        }
        ExpertFormat currentItem = getItem(position);

        TextView expName=(TextView)convertView.findViewById(R.id.expertTV);

        CircleImageView expert=(CircleImageView)convertView.findViewById(R.id.expertImage);
        // A null photo URL falls back to the profile_face image instead of asking Glide to load
        // it.
        if (currentItem.getmPhotoUrl() == null) {
            expert.setImageResource(R.mipmap.profile_face);
        } else {
            Glide.with(expert.getContext()).load(currentItem.getmPhotoUrl()).into(expert);    }
        expName.setText(currentItem.getmName());
        return convertView;
    }
}
