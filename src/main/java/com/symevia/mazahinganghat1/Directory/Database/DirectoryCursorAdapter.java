package com.symevia.mazahinganghat1.Directory.Database;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

public class DirectoryCursorAdapter extends CursorAdapter {

    /**
     * These fields hold the values of the most recently bound row, not per-item state. They are
     * shared by every list item the adapter binds.
     */
    private String name,number,address,qualification,timing,type,doctorName,propritor,aoi;

    public DirectoryCursorAdapter(Context context, Cursor c) {
        // Flag 0 registers no content observer, so the list only changes when a new cursor is
        // swapped in.
        super(context, c, 0 );
    }

    /**
     * Makes a new blank list item view. No data is set (or bound) to the views yet.
     *
     * @param context app context
     * @param cursor  The cursor from which to get the data. The cursor is already
     *                moved to the correct position.
     * @param parent  The parent to which the new view is attached to
     * @return the newly created list item view.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself; passing the parent still
        // lets the row layout's parameters apply.
        return LayoutInflater.from(context).inflate(R.layout.directory_contact_list_item,parent,false);
    }

    /**
     * This method binds the contact data (in the current row pointed to by cursor) to the given
     * list item layout. For example, the name for the current contact can be set on the name
     * TextView in the list item layout.
     *
     * @param view    Existing view, returned earlier by newView() method
     * @param context app context
     * @param cursor  The cursor from which to get the data. The cursor is already moved to the
     *                correct row.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        //Find the name view and text changed to the name column
        TextView nametextview = view.findViewById(R.id.NameTextView);
        TextView numbertextview= view.findViewById(R.id.NumberTextView);
        TextView namefrontend = view.findViewById(R.id.name);
        TextView adresstextview = view.findViewById(R.id.AdressTextView);
        TextView spectextview = view.findViewById(R.id.SpecTextView);
        TextView timingtextview = view.findViewById(R.id.TimingTextView);
        TextView typetextview = view.findViewById(R.id.TypeTextView);
        TextView doctextview = view.findViewById(R.id.DocTextView);

        // Rows are laid out by their "category" value, compared as a string: "1" shows all seven
        // fields, "2" shows name, number, address and "prop", "3" shows only name and number. Any
        // other value binds only the name, for the initial below.
        String category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
        switch (category){
            case "1":
                name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                qualification = cursor.getString(cursor.getColumnIndexOrThrow("qualification"));
                timing = cursor.getString(cursor.getColumnIndexOrThrow("timing"));
                type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                doctorName = cursor.getString(cursor.getColumnIndexOrThrow("doctorname"));
                // getString can return null for a NULL column, and trim() would then throw, so
                // every column read in a branch must hold a value for rows of that category.
                nametextview.setText(name.trim());
                numbertextview.setText(number.trim());
                adresstextview.setText(address.trim());
                spectextview.setText(qualification.trim());
                timingtextview.setText(timing.trim());
                typetextview.setText(type.trim());
                doctextview.setText(doctorName.trim());
                // A recycled view may come from a row of category "2" or "3", which hid some of these.
                adresstextview.setVisibility(View.VISIBLE);
                spectextview.setVisibility(View.VISIBLE);
                timingtextview.setVisibility(View.VISIBLE);
                typetextview.setVisibility(View.VISIBLE);
                doctextview.setVisibility(View.VISIBLE);
                break;
            case "2":
                name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                propritor = cursor.getString(cursor.getColumnIndexOrThrow("prop"));
                nametextview.setText(name.trim());
                numbertextview.setText(number.trim());
                adresstextview.setText(address.trim());
                // For this category the "prop" column is shown in the type view, which category
                // "1" uses for its "type" column.
                typetextview.setText(propritor.trim());
                // Views are recycled: a category "3" row hid the address and type views, and the
                // category "1" branch shows the views hidden here again.
                adresstextview.setVisibility(View.VISIBLE);
                typetextview.setVisibility(View.VISIBLE);
                spectextview.setVisibility(View.GONE);
                timingtextview.setVisibility(View.GONE);
                doctextview.setVisibility(View.GONE);
                break;
            case "3":
                name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                nametextview.setText(name.trim());
                numbertextview.setText(number.trim());
                adresstextview.setVisibility(View.GONE);
                typetextview.setVisibility(View.GONE);
                spectextview.setVisibility(View.GONE);
                timingtextview.setVisibility(View.GONE);
                doctextview.setVisibility(View.GONE);
                break;
            default:
                name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                break;

        }

        //Set the first letter on the initial box
        namefrontend.setText(name.toUpperCase().trim().subSequence(0,1));
        // The cast requires the initial view's background to be a GradientDrawable. setColor
        // changes that drawable, so the circle's color follows the row being bound.
        GradientDrawable magnitudeCircle = (GradientDrawable) namefrontend.getBackground();
        magnitudeCircle.setColor(getMagnitudeColor(name.toUpperCase().trim().subSequence(0,1).toString(),context));
    }

    /**
     * Maps an upper-case first letter to its color resource, for example "M" to R.color.nameM.
     * Only the single letters "A" to "Z" are matched; a digit, symbol or non-Latin letter gets
     * the app's primary color.
     */
    private int getMagnitudeColor(String char_alphabet,Context context) {
        int magnitudeColorResourceId = 0;
        switch (char_alphabet){
            case "A":
                magnitudeColorResourceId = R.color.nameA;
                break;
            case "B":
                magnitudeColorResourceId = R.color.nameB;
                break;
            case "C":
                magnitudeColorResourceId = R.color.nameC;
                break;
            case "D":
                magnitudeColorResourceId = R.color.nameD;
                break;
            case "E":
                magnitudeColorResourceId = R.color.nameE;
                break;
            case "F":
                magnitudeColorResourceId = R.color.nameF;
                break;
            case "G":
                magnitudeColorResourceId = R.color.nameG;
                break;
            case "H":
                magnitudeColorResourceId = R.color.nameH;
                break;
            case "I":
                magnitudeColorResourceId = R.color.nameI;
                break;
            case "J":
                magnitudeColorResourceId = R.color.nameJ;
                break;
            case "K":
                magnitudeColorResourceId = R.color.nameK;
                break;
            case "L":
                magnitudeColorResourceId = R.color.nameL;
                break;
            case "M":
                magnitudeColorResourceId = R.color.nameM;
                break;
            case "N":
                magnitudeColorResourceId = R.color.nameN;
                break;
            case "O":
                magnitudeColorResourceId = R.color.nameO;
                break;
            case "P":
                magnitudeColorResourceId = R.color.nameP;
                break;
            case "Q":
                magnitudeColorResourceId = R.color.nameQ;
                break;
            case "R":
                magnitudeColorResourceId = R.color.nameR;
                break;
            case "S":
                magnitudeColorResourceId = R.color.nameS;
                break;
            case "T":
                magnitudeColorResourceId = R.color.nameT;
                break;
            case "U":
                magnitudeColorResourceId = R.color.nameU;
                break;
            case "V":
                magnitudeColorResourceId = R.color.nameV;
                break;
            case "W":
                magnitudeColorResourceId = R.color.nameW;
                break;
            case "X":
                magnitudeColorResourceId = R.color.nameX;
                break;
            case "Y":
                magnitudeColorResourceId = R.color.nameY;
                break;
            case "Z":
                magnitudeColorResourceId = R.color.nameZ;
                break;
            default:
                magnitudeColorResourceId = R.color.colorPrimary;
                break;

        }
        return ContextCompat.getColor(context,magnitudeColorResourceId);
    }
}
