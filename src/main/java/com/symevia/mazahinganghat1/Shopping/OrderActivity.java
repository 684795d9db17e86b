/*
 * Collects a customer's order for one shop and saves it twice in the "order" node: once under the
 * shop owner's uid and once under the signed-in user's uid. The shop arrives as a ShopFormat extra
 * named "shopDetails". Its uid, name and token supply the reference, the title and the saved
 * order. Saving is triggered from the done item in the options menu.
 */
package com.symevia.mazahinganghat1.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Shopping.Shop.ShopFormat;

public class OrderActivity extends AppCompatActivity {

    private EditText order;
    private EditText name;
    private EditText number;
    private EditText address;
    private ShopFormat currentItem;
    private String mOrder = null;
    private String mName = null;
    private String mNumber = null;
    private String mAddress= null;

    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mShopOrderReference;//for shop
    private DatabaseReference mCustomerOrderReference; //for Customer

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        Intent shopNameIntent = getIntent();
        currentItem = shopNameIntent.getParcelableExtra("shopDetails");

        order= findViewById(R.id.order);
        name= findViewById(R.id.order_name);
        number= findViewById(R.id.order_number);
        address=findViewById(R.id.order_address);

        //For firebase database
        mFirebaseDatabase=FirebaseDatabase.getInstance();
        // Both references point into the "order" node that MyOrdersActivity reads, keyed by the
        // owner's uid for the shop copy and by MainActivity.mUserUid for the customer copy.
        mShopOrderReference=mFirebaseDatabase.getReference().child("order").child(currentItem.getmUid());
        mCustomerOrderReference=mFirebaseDatabase.getReference().child("order").child(MainActivity.mUserUid);

        setTitle(currentItem.getmShopName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.doneuploadmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.DoneUpload) {
            UploadOrder();
        }
        return super.onOptionsItemSelected(item);
    }

    private void UploadOrder(){

        mOrder=order.getText().toString();
        mName=name.getText().toString();
        mNumber=number.getText().toString();
        mAddress= address.getText().toString();

        // Order, name and number must be non-empty, while address may be blank. If a required
        // field is empty, nothing is saved and the screen stays open with no message.
        if(!TextUtils.isEmpty(mOrder) && !TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mNumber)){

            // The two copies differ only in type: "shop" makes MyOrdersAdapter show the customer's
            // name, and "customer" makes it show the shop name. Each push() creates its own key,
            // so the two copies do not share an id.
            OrderFormat order = new OrderFormat(mName,mNumber,mOrder,MainActivity.mUserUid,mAddress,currentItem.getmShopName(), currentItem.getmToken(),"shop");
            mShopOrderReference.push().setValue(order);

             order = new OrderFormat(mName,mNumber,mOrder,MainActivity.mUserUid,mAddress,currentItem.getmShopName(),currentItem.getmToken(),"customer");
            mCustomerOrderReference.push().setValue(order);

            finish();
        }
    }
}
