/*
 * Shows a list of entries read live from one Firebase Realtime Database node, chosen by the
 * Intent's data value, and opens a detail screen for a tapped entry. Data "0" selects the nagar
 * parishad node and title and reveals the suggestion button; "1" selects the government-scheme
 * node. A child listener appends each child to the adapter as a NagarGovtFormat. A separate
 * one-time value read decides whether to show the empty-state image and hides the progress bar.
 * The listener is attached in onCreate and onResume and removed in onPause, which also clears the
 * list so the replay on reattach does not duplicate rows.
 */
package com.symevia.mazahinganghat1.Administration.NagarGovt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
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

public class NagarGovtReelActivity extends AppCompatActivity {

    public NagarGovtAdapter mAdapter;
    private ProgressBar mProgress;
    private ListView mNagarGovtListView;
    private Button mSuggestionButton;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mNagarGovtDatabaseReference;
    private ChildEventListener mChildEventListener;
    private FirebaseStorage mFirebaseStorage;
    private StorageReference mNagarGovtStorageReference;
    private AdView mAdView;
    private ImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nagar_govt_reel);
        startAds();
        //Initialize Firebase Component
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage=FirebaseStorage.getInstance();
        Intent intent = getIntent();
        String data = intent.getData().toString();

        // The URI's string form is compared, so the data value selects the node and title. The
        // suggestion button and its caption are shown only for "0".
        if (data.equals("0")) {
            mNagarGovtDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.nagarParishadKeyword));
            mNagarGovtStorageReference=mFirebaseStorage.getReference().child(getString(R.string.nagarParishadKeyword));
            setTitle(getString(R.string.nagarParishad));
            mSuggestionButton = (Button) findViewById(R.id.suggestionbutton);
            TextView view = (TextView) findViewById(R.id.suggestionTextView);
            mSuggestionButton.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else if (data.equals("1")) {
            mNagarGovtDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.govtSchemeKeyword));
            mNagarGovtStorageReference=mFirebaseStorage.getReference().child(getString(R.string.govtSchemeKeyword));
            setTitle(getString(R.string.govtScheme));
        }

        // Add the ProgressBar for empty list view for checking content availability
        mProgress = (ProgressBar) findViewById(R.id.nagarGovtProgress);
        mImage=(ImageView)findViewById(R.id.emptyImageNagar);
        mNagarGovtListView = (ListView) findViewById(R.id.nagarGovtlist);
        // While the adapter is empty, the progress bar takes the list's place. checkDataExist
        // hides it once the node has been read, so an empty node does not keep it spinning.
        mNagarGovtListView.setEmptyView(mProgress);
        mNagarGovtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent=new Intent(NagarGovtReelActivity.this,NagarGovtSpecificItemActivity.class);
                // Uses the same mirrored index as NagarGovtAdapter.getView, so the entry sent
                // matches the row the user sees. With 3 items, tapping the top row (position 0)
                // sends index 2.
                intent.putExtra("NagarGovt",mAdapter.getItem(mAdapter.getCount()-(position+1)));
                startActivity(intent);
            }
        });

        List<NagarGovtFormat> nagarGovtFormatList = new ArrayList<>();
        mAdapter = new NagarGovtAdapter(this, R.layout.news_list_item, nagarGovtFormatList);
        mNagarGovtListView.setAdapter(mAdapter);


        // Attaching here and again in onResume registers only once, because
        // attachDatabaseReadListener does nothing while a listener is already held.
        attachDatabaseReadListener();
        // A single read of the whole node; it fires once and is separate from the child listener
        // removed in onPause.
        checkDataExist();
    }

    public void checkDataExist(){
        mNagarGovtDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //If data doesn't exist firstly it will check and show the empty image layout
                //then it will make the progress bar gone

                if(dataSnapshot.getChildrenCount()==0){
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
        // Clearing matters because the next attach replays every existing child through
        // onChildAdded. Without it, each pause and resume would duplicate the list.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    private void attachDatabaseReadListener() {
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Each child is mapped onto NagarGovtFormat by Firebase and appended at the
                    // end, which the adapter then shows at the top.
                    NagarGovtFormat nagarGovtFormat = dataSnapshot.getValue(NagarGovtFormat.class);
                    mAdapter.add(nagarGovtFormat);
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
            mNagarGovtDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }

    private void detachDatabaseReadListener() {
        // The null check makes repeated pauses harmless, and resetting the field lets the next
        // attach create and register a fresh listener.
        if (mChildEventListener != null) {
            mNagarGovtDatabaseReference.removeEventListener(mChildEventListener);
            mChildEventListener = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }

    /**
     * Takes a View so it can serve as the suggestion button's click handler; it opens the
     * suggestion form.
     */
    public void SubmitSuggestion(View view) {
        Intent intent = new Intent(this, SuggestionsActivity.class);
        startActivity(intent);
    }
    /**
     * Requests a banner ad for this screen and shows the error code as a long toast if loading
     * fails.
     */
    public void startAds(){

        mAdView=(AdView)findViewById(R.id.adViewNagarGovt);
        AdRequest adRequest =new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
            }
            @Override
            public void onAdFailedToLoad(int errorCode){
                Toast.makeText(getApplicationContext(),"Error code is : "+errorCode,Toast.LENGTH_LONG).show();
            }
            @Override
            public void onAdOpened(){
            }
            @Override
            public void onAdLeftApplication(){
            }
            @Override
            public void onAdClosed(){
            }
        });
    }
}
