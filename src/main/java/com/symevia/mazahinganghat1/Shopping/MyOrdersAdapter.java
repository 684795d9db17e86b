/*
 * Turns each OrderFormat into a two-line row whose content depends on which side of the order that
 * copy belongs to.
 */
package com.symevia.mazahinganghat1.Shopping;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

import java.util.List;

public class MyOrdersAdapter extends ArrayAdapter<OrderFormat> {
    private OrderFormat currentItem;

    public MyOrdersAdapter(Context context, int resource, List<OrderFormat> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItemView = convertView;
        if(listItemView==null){
            // The context is cast to Activity to get its inflater, so the adapter must be built
            // with an Activity.
            listItemView = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.shopname_specific_item,parent,false);
        }

        TextView name = listItemView.findViewById(R.id.shopName_specific);
        TextView type =listItemView.findViewById(R.id.shopType_specific);


        // Get the order located at this position in the list
        currentItem = getItem(position);

       listItemView.findViewById(R.id.shopNameTV).setVisibility(View.GONE);
       // A "shop" copy shows the customer's name over the order text; any other type, such as
       // "customer", shows the shop name over a fixed status line. equals is called on mType, so
       // every listed order needs a type.
       if(currentItem.getmType().equals("shop")){
           name.setText(currentItem.getmName());
           type.setText(currentItem.getmOrder());
       }
       else{
           name.setText(currentItem.getmShopName());
           type.setText("Order Given");
        }
        name.setTextSize(24f);

        return listItemView;

    }
}
