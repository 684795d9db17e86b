/*
 * Lists the orders stored under one key of the "order" node, where OrderActivity writes a shop
 * copy and a customer copy of each order. The key is read from private shared preferences, using
 * the same string resource as both the file name and the key inside it. A child listener fills the
 * adapter while the screen is in front. A one-time read decides whether the empty image shows, and
 * tapping a row opens that order in OrderSpecificActivity.
 */
package com.symevia.mazahinganghat1.Shopping;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

public class MyOrdersActivity extends AppCompatActivity {
    private ListView mOrdersListView;
    public MyOrdersAdapter mAdapter;
    private ImageView mImage;
    private ProgressBar mProgress;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;
    private SharedPreferences sharedPreferences ;
    /**
     * Non-null exactly while a listener is attached; the attach and detach methods use it as the
     * flag that prevents a second registration.
     */
    private ChildEventListener mChildEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);


        sharedPreferences= getSharedPreferences(getString(R.string.sharedKeyOrder), Context.MODE_PRIVATE);

        // Initialize Firebase database
        mFirebaseDatabase = FirebaseDatabase.getInstance();

        // If the preference has no value, the literal text "null" becomes the child key, so the
        // path read is order/null.
        mDatabaseReference = mFirebaseDatabase.getReference().child("order").child(sharedPreferences.getString(getString(R.string.sharedKeyOrder),"null"));

        mProgress = findViewById(R.id.myorder_Progress);
        mImage=findViewById(R.id.myorder_EmptyImage);

        mOrdersListView = findViewById(R.id.myorder_list);
        //Show if data is empty
        mOrdersListView.setEmptyView(mProgress);

        mOrdersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent orderIntent = new Intent(MyOrdersActivity.this, OrderSpecificActivity.class);
                // OrderFormat is Parcelable, so the whole order goes in the intent under "Order",
                // the key OrderSpecificActivity reads.
                orderIntent.putExtra("Order",mAdapter.getItem(position));
                startActivity(orderIntent);
            }
        });

        final ArrayList<OrderFormat> orderArrayList = new ArrayList<>();
        mAdapter = new MyOrdersAdapter(this, R.layout.shopname_specific_item, orderArrayList);
        mOrdersListView.setAdapter(mAdapter);



        // Set up Firebase child Read Listener

        attachDatabaseReadListener();
        // Runs after the child listener is attached; this single read only toggles the empty image
        // and the progress bar and never adds rows.
        checkDataExist();
    }

    //checks if any data
    public void checkDataExist(){
        mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // No children under the key means the user has no orders, so the empty image takes
                // the place of the spinner.
                if(dataSnapshot.getChildrenCount()==0){
                    mImage.setVisibility(View.VISIBLE);
                }
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                mProgress.setVisibility(View.GONE);
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The list is cleared before detaching because re-attaching in onResume makes Firebase
        // call onChildAdded again for every existing order; without the clear, each order would
        // appear twice.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    private void attachDatabaseReadListener() {
        // onCreate and onResume both call this on first start, so the null check keeps it to one
        // registration.
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
                    OrderFormat deal = dataSnapshot.getValue(OrderFormat.class);
                    mAdapter.add(deal);
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            };

            mDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }

    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {
            mDatabaseReference.removeEventListener(mChildEventListener);
            mChildEventListener = null;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        attachDatabaseReadListener();
    }


}
