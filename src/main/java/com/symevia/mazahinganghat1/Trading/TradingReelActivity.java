/*
 * Lists the trading posts of one category, chosen by the launching Intent's data string. onCreate
 * matches that string against category labels, points a Firebase database reference at the
 * category node under the trading keyword, and sets the title. It then builds an empty list,
 * attaches a child listener that appends items, and runs a one-time read that hides the progress
 * bar and shows an empty-state image. The child listener is detached and the adapter cleared in
 * onPause, then reattached in onResume, so the list is rebuilt each time the screen returns.
 * Tapping a row sends that item to TradingSpecificItem and closes this screen.
 */
package com.symevia.mazahinganghat1.Trading;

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
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;
import java.util.List;

public class TradingReelActivity extends AppCompatActivity {

    /**
     * This is non-null exactly while a listener is registered. attach and detach use it to avoid
     * double registration and double removal.
     */
    private ChildEventListener mChildEventListener;
    FirebaseDatabase mFirebaseDatabase;
    FirebaseStorage mFirebaseStorage;

    /**
     * Points to the chosen category's node. It stays null when the data string matches no branch,
     * yet attachDatabaseReadListener and checkDataExist both call methods on it.
     */
    DatabaseReference mTradingDatabaseReference;
    StorageReference mTradingStorageReference;
    private AdView mAdView;
    private ProgressBar mProgress;
    private ListView mTradingListView;
    public TradingAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_reel);
        // Must follow setContentView, because startAds looks up the AdView in the inflated layout.
        startAds();

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();

        // The caller must set Intent data whose text equals one of the category strings below. For
        // example, data equal to the booksTrading text selects the node
        // tradingKeyword/booksKeyword and uses that same text as the title.
        String info = getIntent().getData().toString();
        mProgress = (ProgressBar) findViewById(R.id.Progressjj);
        // The branches compare against string resources, so the sender must build the data from
        // the same resources for a match.
        if (info.equals(getString(R.string.booksTrading))) {
            mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.booksKeyword));
            mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.booksKeyword));
            setTitle(getString(R.string.booksTrading));
        } else if (info.equals(getString(R.string.trading_electronics))) {
            mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.elecKeyword));
            mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.elecKeyword));
            setTitle(getString(R.string.trading_electronics));

        } else if (info.equals(getString(R.string.trading_Fashion))) {
            mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.fashionKeyword));
            mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.fashionKeyword));
            setTitle(getString(R.string.trading_Fashion));

        } else if (info.equals(getString(R.string.trading_Furniture))) {
            mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.furnitureKeyword));
            mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.furnitureKeyword));
            setTitle(getString(R.string.trading_Furniture));

        } else if (info.equals(getString(R.string.trading_pets))) {
            mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.petsKeyword));
            mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.petsKeyword));
            setTitle(getString(R.string.trading_pets));

        } else if (info.equals(getString(R.string.trading_real_estate))) {
            mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.realKeyword));
            mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.realKeyword));
            setTitle(getString(R.string.trading_real_estate));

        } else if (info.equals(getString(R.string.trading_sports))) {
            mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.sportsKeyword));
            mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.sportsKeyword));
            setTitle(getString(R.string.trading_sports));

        } else if (info.equals(getString(R.string.trading_vehicles))) {
            mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.vehicleKeyword));
            mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.vehicleKeyword));
            setTitle(getString(R.string.trading_vehicles));
        } else if (info.equals(getString(R.string.othersTrading))) {
            mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.othersKeyword));
            mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.othersKeyword));
            setTitle(getString(R.string.othersTrading));
        } else if (info.equals(getString(R.string.agricultureTrading))) {
            mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.agricultureKeyword));
            mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.agricultureKeyword));
            setTitle(getString(R.string.agricultureTrading));

        }

        ImageView imageView = (ImageView) findViewById(R.id.emptyImage);
        mTradingListView = (ListView) findViewById(R.id.trading_list_view);
        // The tapped item goes out as a Parcelable under "tradingItem", the key
        // TradingSpecificItem reads. finish removes this screen, and the detail screen's back
        // handling starts TradingActivity instead of returning here.
        mTradingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(TradingReelActivity.this, TradingSpecificItem.class);
                intent.putExtra("tradingItem", mAdapter.getItem(i));
                TradingReelActivity.this.startActivity(intent);
                finish();
            }
        });
        // The adapter starts empty. Rows appear only as onChildAdded adds them.
        List<TradingItem> userPosts = new ArrayList<>();
        mAdapter = new TradingAdapter(this, R.layout.trading_list_item, userPosts);
        mTradingListView.setAdapter(mAdapter);
        // Both calls read the same node. The child listener fills the list, while checkDataExist
        // only decides the empty image and hides the progress bar.
        attachDatabaseReadListener();
        checkDataExist();
    }

    public void checkDataExist() {
        // A single-value listener fires once with the whole node and is then removed by Firebase.
        // Later additions therefore never hide the empty image.
        mTradingDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Only an empty category shows the image; the progress bar hides after any
                // successful read.
                if(dataSnapshot.getChildrenCount()==0){
                    findViewById(R.id.emptyImage).setVisibility(View.VISIBLE);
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
        // The clear is required. A newly attached ChildEventListener replays onChildAdded for
        // every existing child, so without it each item would appear twice after a pause and
        // resume.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    private void attachDatabaseReadListener() {
        // onCreate and onResume both call this on first start. The null check makes the second
        // call do nothing.
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Firebase maps the child's fields onto a new TradingItem, and add appends it
                    // and refreshes the ListView.
                    TradingItem userPost = dataSnapshot.getValue(TradingItem.class);
                    mAdapter.add(userPost);
                }

                // Edits, removals and moves are not applied here. They show only after a pause and
                // resume rebuilds the list from scratch.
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
            mTradingDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }

    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {
            mTradingDatabaseReference.removeEventListener(mChildEventListener);
            // Resetting to null lets the next attach create and register a fresh listener.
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
        // After the default handling, the category screen TradingActivity is started explicitly,
        // so the user goes there on back.
        super.onBackPressed();
        finish();
        startActivity(new Intent(TradingReelActivity.this, TradingActivity.class));
    }

    private void startAds() {

        // AdRequest is built with default settings, and any load failure is reported by the
        // listener below.
        mAdView = (AdView) findViewById(R.id.adViewTradingReel);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed ad load shows a long toast containing the numeric error code.
                Toast.makeText(getApplicationContext(), "Error code is : " + errorCode, Toast.LENGTH_LONG).show();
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
