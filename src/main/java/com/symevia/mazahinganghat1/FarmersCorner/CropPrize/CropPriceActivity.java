/*
 * Shows the crop price list stored under FarmerCorner/CropPrice and, for admins, opens
 * AddCropPriceActivity to add or edit entries. A ChildEventListener feeds each record into
 * CropPriceAdapter as it arrives. onPause empties the adapter and removes the listener, and
 * onResume adds a fresh one, so each return rebuilds the list from the database and shows changes
 * saved in the editor. Admin status comes from MainActivity.mUserAdmin, which must hold "yes" to
 * reveal the add item and enable row taps. A banner ad loads when the screen is created.
 */
package com.symevia.mazahinganghat1.FarmersCorner.CropPrize;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

public class CropPriceActivity extends AppCompatActivity {

    private ListView mListView ;
    private CropPriceAdapter mAdapter ;
    private ProgressBar mProgress ;
    /**
     * This is null whenever no listener is registered; the attach and detach methods use it to
     * keep at most one listener on the reference.
     */
    private ChildEventListener mChildEventListener;
    private FirebaseDatabase mFirebaseDatabase ;
    private DatabaseReference mDatabaseReference ;

    private AdView mAdView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_prize);

        startAds() ;

        mFirebaseDatabase = FirebaseDatabase.getInstance() ;
        mDatabaseReference = mFirebaseDatabase.getReference().child("FarmerCorner").child("CropPrice") ;

        mListView = (ListView)findViewById(R.id.cropPriceLV) ;
        mProgress = (ProgressBar)findViewById(R.id.cropPriceProgress) ;

        // The list starts empty, and rows appear only through onChildAdded.
        ArrayList<CropPriceFormat> cropPriceFormatList = new ArrayList<>() ;
        mAdapter = new CropPriceAdapter(this,R.layout.crop_price_list_item,cropPriceFormatList) ;
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Non-admins can tap rows, but nothing happens.
                if (MainActivity.mUserAdmin.equals("yes")) {
                    Intent intent = new Intent(CropPriceActivity.this, AddCropPriceActivity.class);
                    // The URI carries only the word "edit", which AddCropPriceActivity compares
                    // with getDataString to choose edit mode.
                    intent.setData(Uri.parse("edit"));
                    // The selected record goes along as a Parcelable so the editor can fill its
                    // fields and compare the new price against it.
                    intent.putExtra("cropPrice", mAdapter.getItem(position));
                    startActivity(intent);
                }
            }
        });

        attachDatabaseReadListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_data,menu);
        // The add item is inflated for everyone and then hidden for non-admins, so its handler
        // below runs only for admins.
        if (!MainActivity.mUserAdmin.equals("yes")) {
            MenuItem addingData = menu.findItem(R.id.addData) ;
            addingData.setVisible(false);
        }
        return true ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId() ;

        if (id != R.id.addData) {
            return super.onOptionsItemSelected(item);
        } else {
            startActivity(new Intent(this, AddCropPriceActivity.class));
            return true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing before detaching keeps the rows from doubling, because on resume Firebase
        // reports every existing child again through onChildAdded.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    private void attachDatabaseReadListener() {

        // onCreate and onResume both call this on first launch; the null check stops the second
        // call from registering a duplicate listener.
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Firebase builds the object through CropPriceFormat's no-argument
                    // constructor.
                    CropPriceFormat cropPriceFormat = dataSnapshot.getValue(CropPriceFormat.class);
                    mAdapter.add(cropPriceFormat);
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
            } ;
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void startAds(){
        mAdView=(AdView)findViewById(R.id.adViewCropPrize);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // A failed ad load shows its error code to the user in a long toast.
                Toast.makeText(getApplicationContext(), "Error code is : " + i, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }

}
