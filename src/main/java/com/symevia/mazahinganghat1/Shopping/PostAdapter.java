package com.symevia.mazahinganghat1.Shopping;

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
import com.symevia.mazahinganghat1.ForYou.Offers.OffersFormat;
import com.symevia.mazahinganghat1.R;

import java.util.List;

/**
 * Shows posts newest first by reading the backing list back to front.
 */
public class PostAdapter extends ArrayAdapter<OffersFormat> {
    private OffersFormat currentItem;

    public PostAdapter(Context context, int resource, List<OffersFormat> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItemView =convertView;
        if(listItemView==null){
            listItemView= ((Activity)getContext()).getLayoutInflater().inflate(R.layout.offers_specific_item,parent,false);
        }

        ImageView photo=listItemView.findViewById(R.id.offersPhoto);
        TextView description =listItemView.findViewById(R.id.offersDescription);
        TextView shopName=listItemView.findViewById(R.id.offersShopName);
        // The shop name line in this shared layout is always hidden for posts.
        shopName.setVisibility(View.GONE);
        /* This is done because we want the latest post to be on top or else new post will be added to bottom and view will be of posts from down
        hence we do basically reverse of array list*/

        //We get the current item from getcount from reverse of arrayList
        currentItem=getItem( getCount()-(position+1));

        // isEmpty is called directly, so a post saved with a null photo URL or description would
        // fail here.
        if(currentItem.getmPhotoUrl().isEmpty()){
            photo.setVisibility(View.GONE);
        }
        else{
            // Shown again, as the row may be a recycled one that hid it.
            photo.setVisibility(View.VISIBLE);
            Glide.with(photo.getContext()).load(currentItem.getmPhotoUrl()).into(photo);
        }
        if(currentItem.getmDescription().isEmpty()){
            description.setVisibility(View.GONE);
        }
        else{
            description.setVisibility(View.VISIBLE);
            description.setText(currentItem.getmDescription());
        }
        return listItemView;


    }

}
