/*
 * Renders AboutUsFormat items as about_us_list_item rows in list order, each row showing a heading
 * and a statement.
 */
package com.symevia.mazahinganghat1.Contact;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

public class AboutUsAdapter extends ArrayAdapter<AboutUsFormat> {

    public AboutUsAdapter(@NonNull Context context, ArrayList<AboutUsFormat> aboutUsList) {
        // The layout resource is 0 because getView inflates its own layout rather than relying on
        // ArrayAdapter's default.
        super(context, 0, aboutUsList);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listView = convertView;

        // A recycled row is reused as it is; both text fields are overwritten below, so no stale
        // text remains.
        if(listView == null)
            listView = LayoutInflater.from(getContext()).inflate(R.layout.about_us_list_item, parent, false);

        AboutUsFormat currentItem = getItem(position);

        TextView title = (TextView) listView.findViewById(R.id.heading);
        title.setText(currentItem.getmTitle());

        TextView description = (TextView) listView.findViewById(R.id.statement);
        description.setText(currentItem.getmDescription());

        return listView;
    }
}
