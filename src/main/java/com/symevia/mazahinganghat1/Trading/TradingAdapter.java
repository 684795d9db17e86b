/*
 * Shows one category's trading posts as list rows. Each item's photo is loaded into the row's
 * image with Glide, and its name, price and category are shown with fixed text labels.
 */
package com.symevia.mazahinganghat1.Trading;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symevia.mazahinganghat1.R;

import java.util.List;

public class TradingAdapter extends ArrayAdapter<TradingItem> {
    public TradingAdapter(Context context, int resource, List<TradingItem> userPosts) {
        super(context, resource, userPosts);
    }


    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as is, and a new one is inflated only when none is offered. The
        // cast means the adapter must be built with an Activity as its context.
        if (convertView == null) {
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.trading_list_item, parent, false);
        }

        ImageView photo = convertView.findViewById(R.id.tradinReelImageView);
        TextView itemName = convertView.findViewById(R.id.tradinReelItemName);
        TextView price = convertView.findViewById(R.id.tradinReelPrice);
        TextView category = convertView.findViewById(R.id.tradinReelCategory);

        // A null item at this position would make the getter calls below throw.
        TradingItem userPost = getItem(position);

        Glide.with(photo.getContext()).load(userPost.getmPhotoUrl()).into(photo);
        // Each field gets a label prefix. For example, a price of "500" shows as "Price : 500",
        // and a null field shows as "null" through string concatenation.
        itemName.setText("Item Name : " + userPost.getmItemName());
        price.setText("Price : " + userPost.getmPrice());
        category.setText("Category : " + userPost.getmCategory());
        return convertView;
    }
}
