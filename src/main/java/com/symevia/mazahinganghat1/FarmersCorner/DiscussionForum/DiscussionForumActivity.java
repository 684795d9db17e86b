/*
 * Lists discussion posts, stored as Consultancy records under FarmerCorner and the node named by
 * R.string.discussionKeyword, and opens a post's detail screen or the new-post screen. A
 * ChildEventListener appends each post to a ConsultancyAdapter and hides the empty image. A
 * one-time read of the same node shows that image when the node has no children and hides the
 * progress bar. onPause empties the adapter and removes the listener, and onResume reattaches it,
 * so each return reloads the list from the database. A banner ad loads first.
 */
package com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.symevia.mazahinganghat1.Consultancy.Consultancy;
import com.symevia.mazahinganghat1.Consultancy.ConsultancyAdapter;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

public class DiscussionForumActivity extends AppCompatActivity {

    private ListView mForumListView;
    private ConsultancyAdapter mAdapter;
    private ProgressBar mProgress;
    /**
     * This is null while no listener is registered; attach and detach rely on it so only one
     * listener is active at a time.
     */
    private ChildEventListener mChildEventListener;
    private EditText shareSomething;
    private ImageView mImage;
    private AdView mAdView;

    FirebaseDatabase mFirebaseDatabase;
    FirebaseStorage mFirebaseStorage;
    DatabaseReference mForumDatabaseReference;
    StorageReference mForumStorageReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_forum);

        startAds();

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        mForumDatabaseReference = mFirebaseDatabase.getReference()
                .child("FarmerCorner")
                .child(getString(R.string.discussionKeyword));
        // Points at the same path in Firebase Storage as the database node.
        mForumStorageReference = mFirebaseStorage.getReference()
                .child("FarmerCorner")
                .child(getString(R.string.discussionKeyword));

        mProgress = (ProgressBar) findViewById(R.id.forumProgress);
        mImage = (ImageView) findViewById(R.id.emptyImageForum) ;
        shareSomething = (EditText) findViewById(R.id.share_something_disscussion);
        // The text box works as a button: a tap opens NewPostActivity instead of taking input
        // here.
        shareSomething.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscussionForumActivity.this, NewPostActivity.class);
                startActivity(intent);
            }
        });

        mForumListView = (ListView) findViewById(R.id.forumListView);

        mForumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(DiscussionForumActivity.this, FarmerSpecificActivity.class);
                // The tapped row index is mirrored into the adapter: with 5 posts, row 0 opens
                // item 4, the last one added, and row 4 opens item 0.
                intent.putExtra("consult", mAdapter.getItem(mAdapter.getCount() - (position + 1)));
                startActivity(intent);
            }
        });

        ArrayList<Consultancy> consultancyList = new ArrayList<>();
        mAdapter = new ConsultancyAdapter(this, R.layout.consultancy_list_item, consultancyList);
        mForumListView.setAdapter(mAdapter);
        // The adapter was just built on an empty list, so this check passes and the progress bar
        // is hidden right away.
        if (mAdapter.getCount() == 0) {
            mProgress.setVisibility(View.GONE) ;
        }
        // Both calls run before any data arrives: the listener fills the list, and the single read
        // decides only whether the empty image appears.
        attachDatabaseReadListener();
        checkDataExist() ;
    }

    public void checkDataExist() {
        // This fires once with the whole node, separately from the child listener, and is not
        // removed in onPause.
        mForumDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The image is hidden again when a post is listed.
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
    public void onPause() {
        super.onPause();
        // The adapter is cleared before detaching because the listener reattached in onResume
        // reports every existing post again; without the clear, each post would appear twice.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    private void attachDatabaseReadListener() {

        // onCreate and onResume both call this on first start; the null check keeps the second
        // call from adding another listener.
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Firebase builds the object through Consultancy's no-argument constructor.
                    Consultancy consultancy = dataSnapshot.getValue(Consultancy.class);
                    mAdapter.add(consultancy);
                    mImage.setVisibility(View.GONE);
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
            mForumDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }

    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {
            mForumDatabaseReference.removeEventListener(mChildEventListener);
            mChildEventListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        attachDatabaseReadListener();
        mAdapter.notifyDataSetChanged();
    }
    private void startAds(){
        mAdView=(AdView)findViewById(R.id.adViewDiscussionForum);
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
