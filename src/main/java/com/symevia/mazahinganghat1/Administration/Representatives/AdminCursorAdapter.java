/*
 * Binds each cursor row to one inflated representative_list_view row. newView inflates the layout
 * and bindView fills it from the row the cursor points at. It reads the office, name, number and
 * post columns into three of the row's text views and hides the ward view.
 */
package com.symevia.mazahinganghat1.Administration.Representatives;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

public class AdminCursorAdapter extends CursorAdapter {

    /** required constructor
     * @param context for views
     * @param cursor for data*/
    public AdminCursorAdapter(Context context, Cursor cursor) {
        // Flags of 0 register no content observer and no auto-requery, so new data reaches this
        // adapter only when a caller swaps or changes its cursor.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the ListView, not the inflater, adds the returned row to
        // the parent.
        return LayoutInflater.from(context).inflate(R.layout.representative_list_view, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView offieceTxt = (TextView) view.findViewById(R.id.repreName);
        TextView wardTxt = (TextView) view.findViewById(R.id.repreWard);
        TextView designTxt = (TextView) view.findViewById(R.id.repreDesignation);
        TextView addTxt = (TextView) view.findViewById(R.id.repreAddress);



        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so
        // the query must return all four names. A null value in any of them throws
        // NullPointerException at the trim() calls below.
        String office = cursor.getString(cursor.getColumnIndexOrThrow("office"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String address = cursor.getString(cursor.getColumnIndexOrThrow("number"));
        String designation = cursor.getString(cursor.getColumnIndexOrThrow("post"));

        offieceTxt.setVisibility(View.VISIBLE);
        offieceTxt.setText(office.trim());

        designTxt.setVisibility(View.VISIBLE);
        // Example: a post of "Head " and a name of " A" display as "Head - A".
        designTxt.setText(designation.trim() + " - " + name.trim());

        addTxt.setVisibility(View.VISIBLE);
        addTxt.setText(address.trim());

        // GONE, unlike INVISIBLE, leaves no empty space for the ward line in the row.
        wardTxt.setVisibility(View.GONE);

    }
}
