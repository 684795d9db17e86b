/*
 * Shows the posts of one shop, read from the shoppingpost node under the shop's mUid, for the
 * ShopFormat received as the Shop extra. A child listener appends posts to the adapter while the
 * screen is resumed. onPause clears the adapter and detaches the listener, so onResume rebuilds
 * the list from a fresh replay. A one-shot read chooses between the empty image and a background
 * for the layout. The floating button, shown only for shops that accept orders, and the info menu
 * entry both pass the same ShopFormat on to the next screen.
 */
package com.symevia.mazahinganghat1.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.symevia.mazahinganghat1.ForYou.Offers.OffersFormat;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Shopping.Shop.ShopFormat;

import java.util.ArrayList;

public class ShoppingActivity extends AppCompatActivity {

    private ProgressBar mProgress;
    private ImageView mImage;

    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mOffersDatabaseReference;

    public PostAdapter mAdapter;
    private ChildEventListener mChildEventListener;
    private ListView mOffersListView;
    private Intent intent;
    private TextView textView;
    /**
     * Set once from the intent in onCreate and reused by the order button and the info menu, so
     * both screens receive the same shop.
     */
    private ShopFormat currentItem;
    private FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);

        intent = getIntent();
        currentItem = intent.getParcelableExtra("Shop");

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // The shop's mUid selects the child of shoppingpost that holds its posts.
        mOffersDatabaseReference = mFirebaseDatabase.getReference().child("shoppingpost").child(currentItem.getmUid());


        mProgress = (ProgressBar) findViewById(R.id.shopping_Progress);
        mImage = (ImageView) findViewById(R.id.shopping_EmptyImage);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The order button and its label stay hidden unless mOrder is exactly yes; a null mOrder
        // is checked first and so counts as no.
        if (currentItem.getmOrder()!= null && currentItem.getmOrder().equals("yes")){
            fab.setVisibility(View.VISIBLE);
            findViewById(R.id.newOrderTextView).setVisibility(View.VISIBLE);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShoppingActivity.this,OrderActivity.class);
                intent.putExtra("shopDetails",currentItem);
                startActivity(intent);
            }
        });

        mOffersListView = (ListView)findViewById(R.id.shopping_list);
        mOffersListView.setEmptyView(mProgress);
        mOffersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ShoppingActivity.this, PostSpecificActivity.class);
                // The tapped row is mirrored against the adapter's count: with 5 posts, position 0
                // opens item 4 (the last one added) and position 4 opens item 0.
                intent.putExtra("Offers",mAdapter.getItem(mAdapter.getCount() -(position+1)));
                ShoppingActivity.this.startActivity(intent);
            }
        });


        // Create an {@link ArrayAdapter}, whose data source is a list of
        // {@link OffersFormat} objects. The adapter knows how to create list item
        // views for each item in the list.
        ArrayList<OffersFormat> arrayList = new ArrayList<OffersFormat>();
        mAdapter = new PostAdapter(this, R.layout.offers_specific_item, arrayList);
        mOffersListView.setAdapter(mAdapter);
        attachDatabaseReadListener();
        checkDataExist();
    }

    /**
     * One-shot read of this shop's posts: no posts shows the empty image, otherwise the shopRL
     * layout gets the background drawable. Every successful read hides the progress bar, while a
     * cancelled read does nothing.
     */
    public void checkDataExist(){

        mOffersDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getChildrenCount() == 0) {
                    mImage.setVisibility(View.VISIBLE);
                }
                else {
                    findViewById(R.id.shopRL).setBackgroundResource(R.drawable.background);
                }
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before detaching because reattaching replays onChildAdded for every post;
        // without the clear each post would be listed twice after a resume.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    private void attachDatabaseReadListener() {

        if (mChildEventListener == null) {

            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                    // Each post is mapped onto OffersFormat and appended in arrival order, which
                    // the mirrored click index depends on; other child events are ignored.
                    OffersFormat offersFormat = dataSnapshot.getValue(OffersFormat.class);
                    mAdapter.add(offersFormat);

                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            mOffersDatabaseReference.addChildEventListener(mChildEventListener);
        }

    }

    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {

            mOffersDatabaseReference.removeEventListener(mChildEventListener);
            // Resetting to null lets the next attachDatabaseReadListener register a new listener.
            mChildEventListener = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the res/menu/info_menu.xml file.
        // This adds menu items to the app bar.
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.getInfo) {
            Intent intent = new Intent(ShoppingActivity.this,ShopSpecificActivity.class);
            // The info entry opens the detail screen with the same shop under shopDetails, the key
            // ShopSpecificActivity reads.
            intent.putExtra("shopDetails",currentItem);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
