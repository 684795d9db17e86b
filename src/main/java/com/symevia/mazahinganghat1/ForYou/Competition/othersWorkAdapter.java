/*
 * Renders each ParticipantsFormat as a row with name and age, plus either a photo loaded by Glide
 * or the description text. Rows come from others_work_list_view and are reused when the list
 * passes in a recycled view.
 */
package com.symevia.mazahinganghat1.ForYou.Competition;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symevia.mazahinganghat1.R;

import java.util.List;

public class othersWorkAdapter extends ArrayAdapter<ParticipantsFormat> {


    public othersWorkAdapter(@NonNull Context context, int resource, @NonNull List<ParticipantsFormat> objects) {
        super(context, resource, objects);
    }
    @NonNull
    @Override
    public View getView( int position,  @Nullable View convertView,  @NonNull ViewGroup parent) {
        // Inflates only when no recycled view is given; the cast needs the adapter's context to be
        // an Activity.
        if(convertView==null)
            convertView=((Activity)getContext()).getLayoutInflater().inflate(R.layout.others_work_list_view,parent,false);

        // Views are looked up on every call, because no holder is kept on the row.
        ImageView Image=(ImageView)convertView.findViewById(R.id.othersImage);
        TextView Name=(TextView)convertView.findViewById(R.id.othersName);
        TextView Age=(TextView)convertView.findViewById(R.id.othersAge);
        TextView Description=(TextView)convertView.findViewById(R.id.othersDesc);
        ProgressBar progressBar=(ProgressBar)convertView.findViewById(R.id.otherprogress);

        ParticipantsFormat current=getItem(position);
        // With no photo URL, both the image and its progress bar are hidden and the description
        // shows instead; a photo entry sets them back, as its row may be a recycled one.
        if(current.getmPhotoUrl()==null){
            progressBar.setVisibility(View.GONE);
            Image.setVisibility(View.GONE);
            Description.setText(current.getmDescription());
            Description.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Image.setVisibility(View.VISIBLE);
            Description.setVisibility(View.GONE);
            // Glide loads the URL in the background and sets the image when it is ready, using the
            // image view's own context.
            Glide.with(Image.getContext())
                    .load(current.getmPhotoUrl())
                    .into(Image);
        }
        // Name and age are set on both branches, which overwrites a recycled row's old text.
        Name.setText(current.getmName());
        Age.setText(current.getmAge());

        return convertView;
    }
}
