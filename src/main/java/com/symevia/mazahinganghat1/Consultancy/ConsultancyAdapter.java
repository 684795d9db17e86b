/*
 * Fills list rows from Consultancy posts in reverse order, so the last item in the list appears at
 * the top. Each row shows author, date, topic and content, plus a post photo and a profile photo
 * that Glide loads from their URLs. Rows are recycled, so every field a post may lack has to be
 * set or hidden again for each row.
 */
package com.symevia.mazahinganghat1.Consultancy;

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

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConsultancyAdapter extends ArrayAdapter<Consultancy> {
    private Consultancy currentItem;

    public ConsultancyAdapter(Context context, int id, List<Consultancy> objects) {
        super(context, id, objects);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated only when there is no recycled view to reuse.
        if(convertView == null) {
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.consultancy_list_item,parent,false);
        }

        ImageView itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
        TextView itemName = (TextView) convertView.findViewById(R.id.itemName);
        TextView itemDate = (TextView) convertView.findViewById(R.id.itemDate);
        TextView itemTopic = (TextView) convertView.findViewById(R.id.itemTopic);
        TextView itemDescription = (TextView) convertView.findViewById(R.id.itemDescription);
        ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.progressbarconsultancy);
        CircleImageView profileImage =(CircleImageView)convertView.findViewById(R.id.consultancy_image);

        // newest entries are shown first
        currentItem = getItem(getCount()-(position+1));
        Context ctx;
        // Text-only entries hide the image and its progress bar; a recycled row shows them again for
        // an entry with a photo.
        if (currentItem.getmPhotoUrl() == null && currentItem.getmContent() != null) {
            bar.setVisibility(View.GONE);
            itemImage.setVisibility(View.GONE);
            itemDescription.setVisibility(View.VISIBLE);
            itemDescription.setMaxLines(6);
        } else if(currentItem.getmPhotoUrl() != null) {
            bar.setVisibility(View.VISIBLE);
            itemImage.setVisibility(View.VISIBLE);
            ctx=itemImage.getContext();
            Glide.with(ctx).load(currentItem.getmPhotoUrl()).into(itemImage);
        }

        // A post without a profile photo gets the bundled default face. Setting it explicitly also
        // replaces a face left over from a recycled row.
        if(currentItem.getmProfilePhotoUrl()!= null) {
            ctx=profileImage.getContext();
            Glide.with(ctx).load(currentItem.getmProfilePhotoUrl()).into(profileImage);
        }else {
            profileImage.setImageResource(R.mipmap.profile_face);
        }
        itemName.setText(currentItem.getmName());
        // Reorders the stored year-month-day time to day-month-year for display. The clock time is
        // shown unchanged.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy 'at' HH:mm:ss");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss");
        Date date;
        try {
            date = inputFormat.parse(currentItem.getmTime());
            String time = outputFormat.format(date);
            itemDate.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        itemTopic.setText(currentItem.getmTopic());
        // For question posts the content is null, and setText then shows an empty description.
        itemDescription.setText(currentItem.getmContent());
        return convertView;
    }
}
