/*
 * Binds DirectoryFormat items to directory_list_view rows in list order, setting each row's title
 * and showing its icon only when the item reports one through getCheck.
 */
package com.symevia.mazahinganghat1.Directory;

import android.content.Context;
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

public class DirectoryAdapter extends ArrayAdapter<DirectoryFormat> {

    public DirectoryAdapter(@NonNull Context context, ArrayList<DirectoryFormat> directoryList) {
        // Resource 0 is passed because getView inflates directory_list_view itself.
        super(context, 0, directoryList);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listView = convertView;
        if(listView == null)
            listView = LayoutInflater.from(getContext()).inflate(R.layout.directory_list_view, parent, false);

        DirectoryFormat currentItem = getItem(position);

        //Find reference to textview of listItem.
        TextView titleName = (TextView) listView.findViewById(R.id.directorylistviewtextview);
        titleName.setText(currentItem.getmTitle());

        //Find reference to imageView of listItem.
        ImageView titleImage = (ImageView) listView.findViewById(R.id.directorylistviewimage);

        // Both branches set visibility explicitly because rows are recycled: a row that showed an
        // icon for one item would otherwise keep it visible for an item whose id is -1.
        if(currentItem.getCheck())
        {
            //Set image resource and make it visible to the user.
            titleImage.setImageResource(currentItem.getmImageResourceId());
            titleImage.setVisibility(View.VISIBLE);
        }
        else
        {
            //Make it invisible for other items which doesn't use pictures.
            titleImage.setVisibility(View.GONE);
        }

        return listView;
    }
}
