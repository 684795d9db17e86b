/*
 * Lists competition results from the Realtime Database "result" node and opens a detail screen for
 * a tapped entry. A child listener adds each record to the adapter as it arrives. The listener is
 * attached in onCreate and onResume and removed in onPause, where the list is also cleared, so
 * coming back to the screen reloads the records instead of doubling them. A separate one-time read
 * chooses between the empty-state message and the list header. When the admin check passes, a menu
 * item opens AddResultActivity.
 */
package com.symevia.mazahinganghat1.ForYou.Competition.Result;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.symevia.mazahinganghat1.ForYou.Competition.ParticipantSpecificActivity;
import com.symevia.mazahinganghat1.ForYou.Competition.ParticipantsFormat;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends AppCompatActivity  {
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mResultDatabaseReference;
    private ChildEventListener mChildEventListener;
    private ResultAdapter mAdapter;
    private ListView mResultListView;
    private ProgressBar mProgress;
    private TextView mText;
    /**
     * Launching intent; its data string is placed in the empty-state message.
     */
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        intent=getIntent();
        mFirebaseDatabase=FirebaseDatabase.getInstance();
        mResultDatabaseReference=mFirebaseDatabase.getReference().child("result");

        mProgress=(ProgressBar)findViewById(R.id.resultProg);
        mText=(TextView)findViewById(R.id.resultTV);
        mResultListView=(ListView)findViewById(R.id.resultLV);
        // A tapped result is repackaged as a ParticipantsFormat with null first and last arguments
        // and passed under the key "othersWork"; only name, age, description and photo URL carry
        // over, so the rank is not passed.
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(ResultActivity.this, ParticipantSpecificActivity.class);
                ResultFormat result=mAdapter.getItem(i);
                ParticipantsFormat participant=new ParticipantsFormat(null,result.getmName(),result.getmAge(),result.getmDescription(),result.getmPhotoUrl(),null);
                intent.putExtra("othersWork",participant);
                startActivity(intent);
            }
        });

        List<ResultFormat> results=new ArrayList<>();
        // The adapter takes this list; rows use shopname_specific_item, the same layout
        // ResultAdapter inflates.
        mAdapter=new ResultAdapter(this,R.layout.shopname_specific_item,results);
        mResultListView.setAdapter(mAdapter);

        // Both reads target the same node and run independently; the null guard keeps the later
        // onResume call from adding a second listener.
        attachDatabaseReadListener();
        checkDataExist();

    }


    /**
     * One-time read of the whole "result" node. With no children it shows the declaration message,
     * built from the launching intent's data string, otherwise the other header. Either way, and
     * when the read is cancelled, the progress bar is hidden.
     */
    public void checkDataExist(){
        mResultDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.getChildrenCount()==0){
                    mText.setText("Result will be declared on "+intent.getDataString());
                    mText.setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.seeTV).setVisibility(View.VISIBLE);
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
        // Clearing pairs with removing the listener, because on the next attach Firebase delivers
        // every existing child through onChildAdded again, and those rows would otherwise appear
        // twice.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    private void attachDatabaseReadListener() {
        // A null field means detached, so repeated calls register at most one listener.
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Each child is mapped to ResultFormat, so the stored fields must match its
                    // properties.
                    ResultFormat result=dataSnapshot.getValue(ResultFormat.class);
                    mAdapter.add(result);
                }

                // Edits, removals and moves do not change the list; they show only after a pause
                // and resume rebuilds it.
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
            mResultDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }

    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {
            mResultDatabaseReference.removeEventListener(mChildEventListener);
            // Reset so the next attach creates and registers a new listener.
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
        getMenuInflater().inflate(R.menu.add_result, menu);
        menu.findItem(R.id.addResult).setVisible(false);
        // The add item is shown only when mUserAdmin equals "yes".
        if(MainActivity.mUserAdmin.equals("yes")){
            menu.findItem(R.id.addResult).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.addResult) {
            // Opens the add screen, then still returns the superclass result for this item.
            startActivity(new Intent(this, AddResultActivity.class));
        }
        return super.onOptionsItemSelected(item);

    }

}
