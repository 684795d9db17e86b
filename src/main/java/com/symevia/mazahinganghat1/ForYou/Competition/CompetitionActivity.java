/*
 * Shows the current competition's banner and sponsor images, read from the database node named by
 * the competitionkeyword string, and sends the user to the detail, others' work, result and
 * take-part screens. A child listener is attached in onResume and removed in onPause, and it fills
 * competitionFormat. Every navigation handler checks that field and shows a toast while it is
 * still null, so the buttons only work once at least one child has arrived. A banner ad is
 * requested in onCreate, separately from the database flow.
 */
package com.symevia.mazahinganghat1.ForYou.Competition;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jsibbold.zoomage.ZoomageView;
import com.symevia.mazahinganghat1.ForYou.Competition.Result.ResultActivity;
import com.symevia.mazahinganghat1.R;

public class CompetitionActivity extends AppCompatActivity {

    private ZoomageView mBanner;
    private ImageView mSponsor;
    /**
     * Null until the first onChildAdded callback, and every button handler treats null as no
     * competition yet. It holds the most recently delivered child, so with three children under
     * the node it ends up holding the third one delivered.
     */
    private CompetitionFormat competitionFormat = null;
    /**
     * Non-null exactly while the listener is registered, so attach and detach use it to avoid
     * registering twice or removing twice.
     */
    private ChildEventListener mChildEventListener;

    DatabaseReference mDetailDatabaseReference;
    FirebaseDatabase mFirebaseDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition);

        startAds();

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Each child of this node is read as a CompetitionFormat.
        mDetailDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.competitionkeyword));

        mBanner = findViewById(R.id.compBanner);
        mSponsor = findViewById(R.id.compSponsor);
        final TextView detail = findViewById(R.id.readDetail);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (competitionFormat != null){
                    Intent intent = new Intent(CompetitionActivity.this, DetailActivity.class);
                    // The whole object travels as a Parcelable under the key "comp", which
                    // DetailActivity reads back with the same key.
                    intent.putExtra("comp", competitionFormat);
                    startActivity(intent);
                }else {
                    Toast.makeText(CompetitionActivity.this, "No Competition has been added yet.", Toast.LENGTH_LONG).show();
                }
            }
        });
        final TextView othersWork = findViewById(R.id.othersWork);
        othersWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (competitionFormat != null){
                    // Only the null check uses competitionFormat here, because OthersWorkActivity
                    // builds its own database path.
                    Intent intent = new Intent(CompetitionActivity.this, OthersWorkActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(CompetitionActivity.this, "No Competition has been added yet.", Toast.LENGTH_LONG).show();
                }
            }
        });
        final TextView result = findViewById(R.id.result);
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (competitionFormat != null){
                    Intent intent = new Intent(CompetitionActivity.this, ResultActivity.class);
                    // The result date string goes to ResultActivity as the intent's data Uri
                    // rather than as an extra.
                    intent.setData(Uri.parse(competitionFormat.getmResultDate()));
                    startActivity(intent);
                }else {
                    Toast.makeText(CompetitionActivity.this, "No Competition has been added yet.", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Takes a View, the signature an onClick attribute in the layout needs, and no listener is set
     * for it in code. It uses the same null guard as the other buttons.
     */
    public void TakePart(View view) {
        if (competitionFormat != null){
            Intent intent = new Intent(CompetitionActivity.this, TakePartActivity.class);
            startActivity(intent);
        }else {
            Toast.makeText(CompetitionActivity.this, "No Competition has been added yet.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Registers the child listener only once. Firebase first delivers every existing child through
     * onChildAdded and then each new one, and each delivery replaces competitionFormat and reloads
     * both images with Glide.
     */
    private void attachDatabaseReadListener() {
        if (mChildEventListener == null){
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    competitionFormat = dataSnapshot.getValue(CompetitionFormat.class);
                    Glide.with(mBanner.getContext())
                            .load(competitionFormat.getmPhotoUrl())
                            .into(mBanner);

                    Glide.with(mSponsor.getContext())
                            .load(competitionFormat.getmSponsor())
                            .into(mSponsor);
                }

                // Changes, removals and moves are ignored. An edited competition only shows after
                // the listener is reattached on the next resume, because reattaching delivers all
                // children again.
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
            mDetailDatabaseReference.addChildEventListener(mChildEventListener);
        }

    }
    /**
     * Clears the field after removal so the next onResume builds and registers a fresh listener.
     */
    private void detachDatabaseReadListener() {
        if (mChildEventListener != null){
            mDetailDatabaseReference.removeEventListener(mChildEventListener);
            mChildEventListener = null;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Detaching here stops database callbacks from reloading images while the activity is not
        // in the foreground.
        detachDatabaseReadListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }

    /**
     * Loads the banner ad into adViewCompetition. Of the ad callbacks, only the load failure does
     * anything: it shows the error code in a long toast.
     */
    private void startAds(){
        AdView mAdView = (AdView) findViewById(R.id.adViewCompetition);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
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
