/*
 * Shows the name, number, order text and address of the order that MyOrdersActivity passes as the
 * Parcelable extra "Order"; the shop name, uid, token and type travel with it but are not
 * displayed.
 */
package com.symevia.mazahinganghat1.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.symevia.mazahinganghat1.R;

public class OrderSpecificActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_specific);

        Intent orderIntent = getIntent();
        // The extra must be present, because every field access below depends on it.
        OrderFormat currentItem = orderIntent.getParcelableExtra("Order");

        TextView name = findViewById(R.id.specificOrderName);
        TextView number = findViewById(R.id.specificOrderNumber);
        TextView order= findViewById(R.id.specificOrder);
        TextView address= findViewById(R.id.specificOrderAddress);

        name.setText(currentItem.getmName());
        number.setText(currentItem.getmNumber());
        order.setText(currentItem.getmOrder());
        address.setText(currentItem.getmAddress());
    }
}
