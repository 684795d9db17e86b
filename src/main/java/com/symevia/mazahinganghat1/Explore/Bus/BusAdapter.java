/*
 * Renders each BusFormat as one row of bus_list_view and fills only the buslvtext view with the
 * route label. The Uri is not shown; click handlers read it back with getItem.
 */
package com.symevia.mazahinganghat1.Explore.Bus;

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

public class BusAdapter extends ArrayAdapter<BusFormat> {
    public BusAdapter(@NonNull Context context, ArrayList<BusFormat> bus) {
        // Passing 0 as the resource id works because getView inflates its own layout and never
        // uses ArrayAdapter's default text view.
        super(context, 0, bus);
    }

    @Override
    @NonNull
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItemView = convertView;
        // A recycled row from convertView is reused as is. A new row is inflated only when the
        // list has none to hand over.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.bus_list_view, parent, false);
        }
        BusFormat currentBus = getItem(position);

        TextView busLvText = (TextView) listItemView.findViewById(R.id.buslvtext);
        busLvText.setText(currentBus.getmRoute());

        return listItemView;
    }
}
