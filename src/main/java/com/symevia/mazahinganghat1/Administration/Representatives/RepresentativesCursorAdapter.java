/*
 * Binds one row of a representatives cursor into a representative_list_view row, choosing which
 * text fields to show from the cursor's "category" column. "1" shows name and designation, "2"
 * adds the ward (read from the "circle" column) and the address, and "3" shows name, designation
 * and address. Each of those branches sets the visibility of all four views, since bindView also
 * runs on reused rows. Any other category value leaves the views as they were.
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

public class RepresentativesCursorAdapter extends CursorAdapter {

    public RepresentativesCursorAdapter(Context context, Cursor c) {
        // Flags of 0 register no content observer and no auto-requery, so fresh data needs a new
        // cursor swapped in.
        super(context, c , 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return (LayoutInflater.from(context)).inflate(R.layout.representative_list_view, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView myName = (TextView) view.findViewById(R.id.repreName);
        TextView myWard = (TextView) view.findViewById(R.id.repreWard);
        TextView myDesignation = (TextView) view.findViewById(R.id.repreDesignation);
        TextView myAddress = (TextView) view.findViewById(R.id.repreAddress);
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks a named
        // column. The query behind the cursor must therefore include category, name and
        // designation, address for "2" and "3", and circle for "2".
        String Category = cursor.getString(cursor.getColumnIndexOrThrow("category"));

        if(Category.equals("1")) {

            String EmployeeName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            String EmployeeDesignation = cursor.getString(cursor.getColumnIndexOrThrow("designation"));

            myName.setVisibility(View.VISIBLE);
            // Values are trimmed so that leading or trailing spaces in the stored text do not
            // show.
            myName.setText(EmployeeName.trim());
            myDesignation.setVisibility(View.VISIBLE);
            myDesignation.setText(EmployeeDesignation.trim());
            // Hidden so that a row reused from category "2" or "3" does not keep its old address
            // or ward.
            myAddress.setVisibility(View.GONE);
            myWard.setVisibility(View.GONE);
        }
        else if (Category.equals("2")) {

            String EmployeeName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            String EmployeeWard = cursor.getString(cursor.getColumnIndexOrThrow("circle"));
            String EmployeeDesignation = cursor.getString(cursor.getColumnIndexOrThrow("designation"));
            String EmployeeAddress = cursor.getString(cursor.getColumnIndexOrThrow("address"));

            myName.setVisibility(View.VISIBLE);
            myName.setText(EmployeeName.trim());
            myWard.setVisibility(View.VISIBLE);
            myWard.setText(EmployeeWard.trim());
            myDesignation.setVisibility(View.VISIBLE);
            myDesignation.setText(EmployeeDesignation.trim());
            myAddress.setVisibility(View.VISIBLE);
            myAddress.setText(EmployeeAddress.trim());
        }
        else if (Category.equals("3")) {

            String EmployeeName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            String EmployeeDesignation = cursor.getString(cursor.getColumnIndexOrThrow("designation"));
            String EmployeeAddress = cursor.getString(cursor.getColumnIndexOrThrow("address"));

            myName.setVisibility(View.VISIBLE);
            myName.setText(EmployeeName.trim());
            myDesignation.setVisibility(View.VISIBLE);
            myDesignation.setText(EmployeeDesignation.trim());
            myAddress.setVisibility(View.VISIBLE);
            myAddress.setText(EmployeeAddress.trim());
            myWard.setVisibility(View.GONE);
        }
    }
}
