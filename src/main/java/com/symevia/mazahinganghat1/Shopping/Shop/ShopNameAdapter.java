/*
 * Binds a list of ShopFormat records to list rows, showing each shop's name and type on
 * alternating background colours. getView reuses a recycled row when it gets one and otherwise
 * inflates a new row through the adapter's context.
 */
package com.symevia.mazahinganghat1.Shopping.Shop;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

import java.util.List;

public class ShopNameAdapter extends ArrayAdapter<ShopFormat> {
    private ShopFormat currentItem;
    public ShopNameAdapter(Context context, int resource, List<ShopFormat> shopNameList) {
        super(context, resource, shopNameList);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItemView = convertView;

        if (listItemView == null){
                // The cast requires the adapter's context to be an Activity.
                listItemView = ((Activity)getContext()).getLayoutInflater().
                        inflate(R.layout.shopname_specific_item,parent,false);
        }

        TextView specificShopName = (TextView)listItemView.findViewById(R.id.shopName_specific);
        TextView specificShopType = (TextView)listItemView.findViewById(R.id.shopType_specific);
        LinearLayout subBg = (LinearLayout)listItemView.findViewById(R.id.linearLayout);

        // The name also goes into this separate text view, so each row carries it twice.
        TextView IntentShopName = (TextView)listItemView.findViewById(R.id.shopNameTV);

        // Only the most recently bound item stays in this field.
        currentItem = getItem(position);
        IntentShopName.setText(currentItem.getmShopName());

        // Even positions get shop1 and odd positions get shop2, so rows 0, 1 and 2 show shop1,
        // shop2 and shop1.
        if (position%2 == 0){
            subBg.setBackgroundColor(listItemView.getResources().getColor(R.color.shop1));
        }
        else {
            subBg.setBackgroundColor(listItemView.getResources().getColor(R.color.shop2));
        }

        specificShopName.setText(currentItem.getmShopName());
        specificShopType.setText(currentItem.getmShopType());

        return listItemView;
    }
}
