/*
 * Turns each AboutHinganghatFormat into a list row with a heading, a body and an arrow icon. The
 * entry's expanded flag decides whether the body is shown and which arrow is drawn. Rows are
 * recycled, so each call sets every field again.
 */
package com.symevia.mazahinganghat1.AboutHinganghat;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

public class AboutHinganghatAdapter extends ArrayAdapter<AboutHinganghatFormat>
{
    /**
     * Row being filled by the current getView call; it is replaced on every call.
     */
    private View listItemView = null;

    public AboutHinganghatAdapter(Activity context,ArrayList<AboutHinganghatFormat> list)
    {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context,0,list);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        listItemView = convertView;
         if(listItemView == null)
         {
             // attachToRoot is false because the ListView adds the returned row itself.
             listItemView = LayoutInflater.from(getContext()).inflate(R.layout.about_list_item,parent,false);
         }

        AboutHinganghatFormat info = getItem(position);

        TextView headTV = (TextView)listItemView.findViewById(R.id.heading);
        if(info != null)
        {
            headTV.setText(info.getmHeading());
        }

        TextView matterTV =(TextView)listItemView.findViewById(R.id.matter);
        if(info != null)
        {
            matterTV.setText(info.getmMatter());
        }

        ImageView dropImage = (ImageView)listItemView.findViewById(R.id.drop_down);
        if(info != null)
        {
            // Both branches set visibility and icon, since a recycled row may still show the
            // previous entry's state.
            if (info.getIsExpanded())
            {
                matterTV.setVisibility(View.VISIBLE);
                dropImage.setImageResource(R.mipmap.drop_up);
            }else
                {
                    matterTV.setVisibility(View.GONE);
                    dropImage.setImageResource(R.mipmap.about_down);
                }
        }

         return listItemView;
    }
}
