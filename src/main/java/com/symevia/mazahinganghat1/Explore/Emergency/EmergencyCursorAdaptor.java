/*
 * Binds cursor rows with name and number columns to emergency_list_view items. Either text view is
 * hidden when its value is empty and otherwise shows the trimmed value.
 */
package com.symevia.mazahinganghat1.Explore.Emergency;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

public class EmergencyCursorAdaptor extends CursorAdapter {
    public EmergencyCursorAdaptor(Context context, Cursor c) {
        // Flags 0 turns off automatic requery and content observation. The cursor is supplied
        // later through swapCursor.
        super(context, c, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.emergency_list_view, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView name = (TextView) view.findViewById(R.id.emergencyName);
        TextView number = (TextView) view.findViewById(R.id.emergencyNumber);

        String nameText = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String numberText = cursor.getString(cursor.getColumnIndexOrThrow("number"));

        // Visibility is set in both branches because a recycled view may still be GONE from an
        // earlier row whose value was empty.
        if (nameText.isEmpty()) {
            name.setVisibility(View.GONE);
        } else {
            name.setVisibility(View.VISIBLE);
            name.setText(nameText.trim());
        }

        if (numberText.isEmpty() == true) {
            number.setVisibility(View.GONE);
        } else {
            number.setVisibility(View.VISIBLE);
            number.setText(numberText.trim());
        }
    }
}
