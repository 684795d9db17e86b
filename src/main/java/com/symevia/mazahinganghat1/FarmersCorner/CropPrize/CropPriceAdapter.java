/*
 * Turns each CropPriceFormat into a list row showing the crop name, its price with unit, and the
 * change tag in the record's stored colour. Rows are reused through convertView, and a new one is
 * inflated only when none is given.
 */
package com.symevia.mazahinganghat1.FarmersCorner.CropPrize;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

import java.util.List;

public class CropPriceAdapter extends ArrayAdapter<CropPriceFormat> {
    public CropPriceAdapter(Context context, int resource, List<CropPriceFormat> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            // The cast requires the adapter to be built with an Activity as its context, which
            // CropPriceActivity does by passing this.
            convertView = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.crop_price_list_item, parent, false);
        }

        CropPriceFormat cropPriceFormat = getItem(position);
        TextView cropName = (TextView)convertView.findViewById(R.id.cropNameAdapter) ;
        TextView cropPrice = (TextView)convertView.findViewById(R.id.cropPriceAdapter) ;
        TextView cropPriceChange =(TextView)convertView.findViewById(R.id.cropPriceChangeAdapter);

        cropName.setText(cropPriceFormat.getmName());
        // A price of 45 with unit kg shows as "₹ 45 per kg".
        cropPrice.setText("₹ " + cropPriceFormat.getmPrice() + " per " + cropPriceFormat.getmUnit());
        // A stored "inc" shows as "INC", drawn in the colour string that AddCropPriceActivity
        // saved, such as "#FF0000".
        cropPriceChange.setText(cropPriceFormat.getmChange().toUpperCase());
        cropPriceChange.setTextColor(Color.parseColor(cropPriceFormat.getmColor()));


        return convertView;
    }
}
