/*
 * Shows each ResultFormat as a row of two texts, the name and a word label for ranks 1 to 3, and
 * reuses recycled row views.
 */
package com.symevia.mazahinganghat1.ForYou.Competition.Result;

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

public class ResultAdapter extends ArrayAdapter<ResultFormat> {
    /**
     * Holds only the item of the latest getView call; nothing reads it between calls.
     */
    private ResultFormat currentItem;
    public ResultAdapter( Context context, int resource,  List<ResultFormat> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView( int position,  @Nullable View convertView,  @NonNull ViewGroup parent) {
        // Inflated only when no recycled view is passed; the cast needs the adapter's context to
        // be an Activity.
        if(convertView==null)
            convertView=((Activity)getContext()).getLayoutInflater().inflate(R.layout.shopname_specific_item,parent,false);
        TextView Name=(TextView)convertView.findViewById(R.id.shopName_specific);
        TextView Rank=(TextView)convertView.findViewById(R.id.shopType_specific);
        currentItem=getItem(position);
        Name.setText(currentItem.getmName());

        // Only ranks "1" to "3" get a label. Other ranks and a missing one clear the recycled
        // row's old text.
        switch (String.valueOf(currentItem.getmRank())) {
            case "1":
                Rank.setText("First");
                break;
            case "2":
                Rank.setText("Second");
                break;
            case "3":
                Rank.setText("Third");
                break;
            default:
                Rank.setText("");
        }
        return convertView;
    }

}
