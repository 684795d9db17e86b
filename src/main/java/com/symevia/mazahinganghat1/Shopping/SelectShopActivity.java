/*
 * Lists every shop stored under the shopping node of the Firebase Realtime Database and opens a
 * shop's posts when one is tapped. onCreate binds an empty adapter to the list, attaches a child
 * listener that appends each shop as it arrives, and runs a one-shot read that decides whether to
 * show the empty image. The child listener is tied to the visible lifecycle: onPause clears the
 * adapter and detaches it, and onResume reattaches it so the list is rebuilt from scratch. The
 * options menu shows add-shop and add-post entries depending on MainActivity.mUserAdmin, next to a
 * my-orders entry.
 */
package com.symevia.mazahinganghat1.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Shopping.Shop.AddShopActivity;
import com.symevia.mazahinganghat1.Shopping.Shop.ShopFormat;
import com.symevia.mazahinganghat1.Shopping.Shop.ShopNameAdapter;

import java.util.ArrayList;

public class SelectShopActivity extends AppCompatActivity {

    private ProgressBar mProgress;
    private ImageView mImage;

    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;

    private ChildEventListener mChildEventListener;

    private AdView mAdView;
    private ListView mSelectShopListView;
    /**
     * Public so the item-click listener and the Firebase callbacks work on the same instance; it
     * starts empty and is filled only by onChildAdded.
     */
    public ShopNameAdapter mAdapter;

    /**
     * Kept from onCreateOptionsMenu, where both items start hidden and are shown only for certain
     * admin values.
     */
    private MenuItem AddShop = null;
    private MenuItem AddPost = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shop);

        startAds();

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseDatabase.getReference().child("shopping");

        mProgress = (ProgressBar) findViewById(R.id.shopname_Progress);
        mImage = (ImageView) findViewById(R.id.shopname_EmptyImage);
        mSelectShopListView = (ListView)findViewById(R.id.shopname_list);
        // While the adapter has no rows the progress bar acts as the list's empty view, so it
        // shows until the first shop arrives or checkDataExist hides it.
        mSelectShopListView.setEmptyView(mProgress);
        mSelectShopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(SelectShopActivity.this, ShoppingActivity.class);
                // Passes the tapped ShopFormat as the Shop extra; ShoppingActivity reads it back
                // and uses its mUid to choose which posts to load.
                intent.putExtra("Shop",mAdapter.getItem(position));
                SelectShopActivity.this.startActivity(intent);
            }
        });

        // Create an {@link ArrayAdapter}, whose data source is a list of
        // {@link ShopFormat} objects. The adapter knows how to create list item
        // views for each item in the list.
        ArrayList<ShopFormat> arrayList = new ArrayList<ShopFormat>();
        mAdapter = new ShopNameAdapter(this, R.layout.shopname_specific_item, arrayList);
        mSelectShopListView.setAdapter(mAdapter);
        // onResume also attaches, right after onCreate; the null check in
        // attachDatabaseReadListener keeps this to a single registration.
        attachDatabaseReadListener();
        checkDataExist();
    }

    /**
     * Reads the shopping node once to learn whether any shop exists: zero children shows the empty
     * image, and every successful read hides the progress bar. A cancelled read does nothing, so
     * the progress bar stays.
     */
    public void checkDataExist(){

        mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getChildrenCount() == 0) {
                    mImage.setVisibility(View.VISIBLE);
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
        // The adapter is emptied before detaching because reattaching in onResume makes Firebase
        // replay onChildAdded for every existing shop; without the clear each shop would be listed
        // twice after returning to this screen.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    private void attachDatabaseReadListener() {

        // Guarded by null so the field always refers to the one registered listener that
        // detachDatabaseReadListener removes.
        if (mChildEventListener == null) {

            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                    // Each child is mapped onto ShopFormat and appended in arrival order; changes,
                    // removals and moves are ignored, so edits made while the screen is open show
                    // only after the next pause and resume.
                    ShopFormat shopFormat = dataSnapshot.getValue(ShopFormat.class);
                    mAdapter.add(shopFormat);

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
            mDatabaseReference.addChildEventListener(mChildEventListener);
        }

    }

    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {

            mDatabaseReference.removeEventListener(mChildEventListener);
            // Resetting the field lets the next attach create and register a fresh listener.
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
        getMenuInflater().inflate(R.menu.shopping_menu,menu);
        AddShop = menu.findItem(R.id.action_addShop);
        AddPost = menu.findItem(R.id.action_addPost);
        // Both items start hidden. AddPost is shown when the admin value is shop or yes, and
        // AddShop only for yes, so a user with the value shop sees add-post but not add-shop.
        AddShop.setVisible(false);
        AddPost.setVisible(false);
        if (AddPost != null) {
            Log.v(SelectShopActivity.class.getName(),"I am in not Null");
            if (MainActivity.mUserAdmin.equals("shop")) {
                Log.v(SelectShopActivity.class.getName(), "I am in shop not null");
                AddPost.setVisible(true);
            }
            if (MainActivity.mUserAdmin.equals("yes")){
                Log.v(SelectShopActivity.class.getName(),"I am in yes not Null");
                AddPost.setVisible(true);
            }
        }
        if (AddShop != null) {
            Log.v(SelectShopActivity.class.getName(),"I am in shop not Null");
            if (MainActivity.mUserAdmin.equals("yes")) {
                Log.v(SelectShopActivity.class.getName(), "I am in yes not Null");
                AddShop.setVisible(true);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_addShop:
                startActivity(new Intent(this,AddShopActivity.class));
                break;
            case R.id.action_addPost:
                startActivity(new Intent(this, AddPostActivity.class));
                break;
            case R.id.action_myorders:
                startActivity(new Intent(this, MyOrdersActivity.class));
                break;
            default:
                break;
        }
        // The chosen screen is started first, and the superclass then decides the return value.
        return super.onOptionsItemSelected(item);
    }

    private void startAds(){

        mAdView =(AdView)findViewById(R.id.adViewShopping);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int error) {
                // A failed ad load shows its numeric error code in a long toast; the other ad
                // callbacks do nothing.
                Toast.makeText(getApplicationContext(),"Error code is : "+ error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}
