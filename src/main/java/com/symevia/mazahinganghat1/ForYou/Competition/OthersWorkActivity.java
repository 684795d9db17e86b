/*
 * Lists every participant entry stored under the competition's participants node, each read as a
 * ParticipantsFormat into an othersWorkAdapter list. A child listener appends entries. onPause
 * clears the list and removes the listener, and onResume attaches it again, which delivers every
 * existing child anew so the list is rebuilt without duplicates. A one-off value read decides
 * whether to show the empty image and hides the progress bar. Tapping a row opens
 * ParticipantSpecificActivity with that entry.
 */
package com.symevia.mazahinganghat1.ForYou.Competition;

import android.content.Intent;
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

public class OthersWorkActivity extends AppCompatActivity {
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mothersWorkDatabaseReference;

    othersWorkAdapter mAdapter;
    private ChildEventListener mChildEventListener;

    private ListView mothersWorkListView;
    private ProgressBar mProgress;
    private ImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_work);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // The same path TakePartActivity pushes new entries to: competitionkeyword twice, then
        // participantskeyword.
        mothersWorkDatabaseReference = mFirebaseDatabase.getReference().
                child(getString(R.string.competitionkeyword))
                .child(getString(R.string.competitionkeyword)).child(getString(R.string.participantskeyword));

        mProgress = findViewById(R.id.othersWorkProgress);
        mImage = findViewById(R.id.othersEmptyImage);

        mothersWorkListView = findViewById(R.id.othersWorklist);
        mothersWorkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(OthersWorkActivity.this, ParticipantSpecificActivity.class);
                // ParticipantsFormat is Parcelable, so the row's entry is passed whole under the
                // "othersWork" key that ParticipantSpecificActivity reads.
                intent.putExtra("othersWork", mAdapter.getItem(i));
                startActivity(intent);
            }
        });
        ArrayList<ParticipantsFormat> othersWork = new ArrayList<>();

        mAdapter = new othersWorkAdapter(this, R.layout.others_work_list_view, othersWork);

        mothersWorkListView.setAdapter(mAdapter);

        // Attaching here and again in onResume still registers only one listener, because
        // attachDatabaseReadListener checks for null first.
        attachDatabaseReadListener();
        checkDataExist();
    }

    /**
     * Reads the whole node once. Zero children shows the empty image, and in either case the
     * progress bar is hidden. If the read is cancelled, neither happens and the bar stays visible.
     */
    public void checkDataExist(){

        mothersWorkDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getChildrenCount() == 0){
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
        // Clearing comes before detaching because reattaching in onResume delivers every existing
        // child again. Without the clear, each pause and resume would duplicate all the rows.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    private void attachDatabaseReadListener() {
        if (mChildEventListener == null){
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Each child becomes one row, appended in delivery order.
                    ParticipantsFormat pf = dataSnapshot.getValue(ParticipantsFormat.class);
                    mAdapter.add(pf);
                }

                // Edits, removals and moves show only after the list is rebuilt on the next
                // resume.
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
            mothersWorkDatabaseReference.addChildEventListener(mChildEventListener);
        }

    }

    private void detachDatabaseReadListener() {
        if (mChildEventListener != null){
            mothersWorkDatabaseReference.removeEventListener(mChildEventListener);
            mChildEventListener = null;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }
}
