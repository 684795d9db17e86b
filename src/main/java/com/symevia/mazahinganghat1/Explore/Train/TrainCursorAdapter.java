/*
 * Turns each row of a train cursor into one list item: newView inflates the row layout, and
 * bindView reads six string columns, converts the stored 24-hour departure time to 12-hour form
 * with AM/PM, and colours rows in two alternating shades by cursor position. The cursor itself is
 * supplied and replaced from outside, through the constructor or swapCursor, so the adapter only
 * reads whatever row the cursor is positioned on when bindView runs.
 */
package com.symevia.mazahinganghat1.Explore.Train;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrainCursorAdapter extends CursorAdapter {
    public TrainCursorAdapter(Context context, Cursor c) {
        // Flags 0 set neither auto-requery nor content-observer registration, so new data reaches
        // the list only when a new cursor is swapped in.
        super(context, c, 0);
    }
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the ListView adds the returned row itself; newView runs
        // only when no recycled row is available, while bindView runs for every row shown.
        return LayoutInflater.from(context).inflate(R.layout.train_list_view, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView trainNumber = (TextView) view.findViewById(R.id.trainNumber);
        TextView trainTiming = (TextView) view.findViewById(R.id.trainTiming);
        TextView trainName = (TextView) view.findViewById(R.id.trainName);
        TextView trainFrom = (TextView) view.findViewById(R.id.trainFrom);
        TextView trainTo = (TextView) view.findViewById(R.id.trainTo);
        TextView trainDay = (TextView) view.findViewById(R.id.trainDay);
        LinearLayout trainLinear = (LinearLayout)view.findViewById(R.id.trainLinear);

        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no column with
        // that name.
        String tNNumber = cursor.getString(cursor.getColumnIndexOrThrow("tnumber"));
        String tNTiming = cursor.getString(cursor.getColumnIndexOrThrow("time"));
        String tNName = cursor.getString(cursor.getColumnIndexOrThrow("tname"));
        String tNFrom = cursor.getString(cursor.getColumnIndexOrThrow("tfrom"));
        String tNTo = cursor.getString(cursor.getColumnIndexOrThrow("toplace"));
        String tNDay = cursor.getString(cursor.getColumnIndexOrThrow("tday"));

        // Convert the stored 24-hour time to 12-hour format with AM/PM
        String time = "";
        // "H:mm" accepts one- or two-digit hours, so "16:10" parses and reformats as "4:10 PM" and
        // "00:25" as "12:25 AM". The AM/PM marker follows the default locale. On a ParseException,
        // time stays empty and the row shows a blank timing.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
            Date dt = sdf.parse(tNTiming);

            SimpleDateFormat ntimeSDF = new SimpleDateFormat("h:mm a");
            time = ntimeSDF.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        trainNumber.setText(tNNumber.trim());
        trainTiming.setText(time.trim());
        trainName.setText(tNName.trim());
        trainFrom.setText(tNFrom.trim());
        trainTo.setText(tNTo.trim());
        trainDay.setText(tNDay);

        // Even positions get shop1 and odd positions get shop2, so rows 0 and 2 share one colour
        // and row 1 gets the other.
        if(cursor.getPosition() %2 == 0){
            trainLinear.setBackgroundColor(view.getResources().getColor(R.color.shop1));
        }else{
            trainLinear.setBackgroundColor(view.getResources().getColor(R.color.shop2));
        }
    }
}
