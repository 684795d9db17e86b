/*
 * Turns each row of a bus route cursor into one list item showing the destination and the
 * departure time. CursorAdapter calls newView to inflate a row when no recycled one exists and
 * bindView to fill it, so all reading of the cursor happens in bindView at the row's current
 * position.
 */
package com.symevia.mazahinganghat1.Explore.Bus;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Binds the rows of a bus route table (toplace, time) to bus_reel_list_item; the stored 24-hour
 * time is shown in 12-hour form, as the train list shows it.
 */
public class BusCursorAdapter extends CursorAdapter {
    public BusCursorAdapter(Context context, Cursor c) {
        // Flag 0 turns off auto-requery, so the caller must swap in a new cursor to refresh the
        // list.
        super(context, c, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.bus_reel_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView busPlace = (TextView) view.findViewById(R.id.busPlace);
        TextView busTime = (TextView) view.findViewById(R.id.busTime);

        String place = cursor.getString(cursor.getColumnIndexOrThrow("toplace"));
        String stored = cursor.getString(cursor.getColumnIndexOrThrow("time"));

        String time = "";
        try {
            // For example, a stored "14:05" parses with H:mm and formats as "2:05 PM" in an
            // English locale. A value that does not parse leaves the time empty, so the row shows
            // only the place.
            Date dt = new SimpleDateFormat("H:mm").parse(stored);
            time = new SimpleDateFormat("h:mm a").format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // trim removes spaces around the stored name; a null place would throw here.
        busPlace.setText(place.trim());
        busTime.setText(time);
    }
}
