/*
 * Shows the news list read live from the hgtNewsKeyword node of the Realtime Database, with a
 * banner ad. A child listener appends every record to the list's adapter as it arrives. onPause
 * clears the adapter and removes the listener, and onResume adds it back, at which point the
 * database replays all existing children so the list is rebuilt from scratch. A one-time read
 * decides whether to swap the loading spinner for the empty image. Tapping a row opens
 * HgtSpecificNewsActivity with that record.
 */
package com.symevia.mazahinganghat1.HgtNews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;
import java.util.List;

public class HgtNewsActivity extends AppCompatActivity {

    private ListView mHgtNewsListView;
    private ProgressBar mProgress;
    private ImageView mImage;
    private HgtNewsAdapter mAdapter;
    private AdView mAdView;

    // Firebase Variables
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mHgtNewsDatabaseReference;
    private ChildEventListener mChildEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hgt_news);

        // Loading Banner Ad
        startAds();

        // Initilizing FireBase Objects
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mHgtNewsDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.hgtNewsKeyword));

        // @findViewById's
        mProgress = (ProgressBar) findViewById(R.id.hgtNewsProgress);
        mImage = (ImageView) findViewById(R.id.emptyImageHgt);
        mHgtNewsListView = (ListView) findViewById(R.id.hgtNewslist);
        // Set Loading Screen When No Data Has Arrived At Start
        mHgtNewsListView.setEmptyView(mProgress);

        // Assigning ListItem Click Listener
        mHgtNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(HgtNewsActivity.this,HgtSpecificNewsActivity.class);
                // The adapter draws rows in reverse order, so the same reversal is applied here to
                // pass the record displayed in row i. With 10 items, tapping row 0 sends item 9.
                intent.putExtra("hgtNews",mAdapter.getItem(mAdapter.getCount()-(i+1)));
                startActivity(intent);
            }
        });

        List<HgtNewsFormat> news = new ArrayList<HgtNewsFormat>();
        mAdapter = new HgtNewsAdapter(this,R.layout.news_list_item,news);

        // Assigning Adapter To listView
        mHgtNewsListView.setAdapter(mAdapter);

        // Attaching Listener To Listen When New Data Arrives
        attachDatabaseReadListener();

        // Checking Whether Data Exists or not
        checkDataExist();
    }

    /**
     * Reads the whole node once. With zero children the empty image is shown, and on every
     * successful read the spinner is hidden.
     */
    public void checkDataExist(){
        mHgtNewsDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.getChildrenCount()==0) mImage.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    // Clean Up On Pausing Activity
    @Override
    protected void onPause() {
        super.onPause();
        // The adapter is cleared before the listener is detached because reattaching in onResume
        // makes onChildAdded fire again for every existing record. Without the clear, every record
        // would appear twice.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    // Attaching Listener To Listen When New Data Arrives
    private void attachDatabaseReadListener(){
        // The null check stops a second listener from being added when onResume follows onCreate,
        // which has already attached one.
        if(mChildEventListener==null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Each child is mapped onto HgtNewsFormat and appended, so the adapter holds
                    // records in the order the database delivers them.
                    HgtNewsFormat holder =dataSnapshot.getValue(HgtNewsFormat.class);
                    mAdapter.add(holder);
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
            mHgtNewsDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }

    // Detach Listener When Activity Pauses
    private void detachDatabaseReadListener(){
        if(mChildEventListener!=null){
            mHgtNewsDatabaseReference.removeEventListener(mChildEventListener);
            mChildEventListener=null;
        }
    }

    // Attach Again On Resumption Of Activity
    @Override
    protected void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }

    public void startAds(){
        mAdView = (AdView) findViewById(R.id.adViewHgtNewsReel);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed ad load only shows the error code in a long toast; the rest of the
                // screen works as before.
                Toast.makeText(getApplicationContext(),"Error code is : "+i,Toast.LENGTH_LONG).show();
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
