/*
 * Shows the education entries stored under eduKeyword in a list, newest first, and opens the
 * tapped entry in ConsultancySpecificItem. A child listener adds each entry to the adapter as it
 * arrives. The listener is attached in onCreateView and again in onResume. onPause clears the
 * adapter and detaches the listener, so each resume rebuilds the list from the listener's first
 * callbacks. A one-time read shows the empty image when there are no entries and then hides the
 * progress bar.
 */
package com.symevia.mazahinganghat1.Consultancy.Education;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.symevia.mazahinganghat1.Consultancy.Consultancy;
import com.symevia.mazahinganghat1.Consultancy.ConsultancyAdapter;
import com.symevia.mazahinganghat1.Consultancy.ConsultancySpecificItem;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;
import java.util.List;

public class EducationFragment extends Fragment {

    DatabaseReference mEduDatabaseReference;
    FirebaseDatabase mFirebaseDatabase;
    FirebaseStorage mFirebaseStorage;
    StorageReference mEduStorageReference;

    /**
     * Static, so it refers to the adapter from the most recent onCreateView. The item click
     * handler reads entries through it.
     */
    public static ConsultancyAdapter mAdapter;
    private ChildEventListener mChildEventListener;
    private ListView mEduListView;

    private ImageView mImage;
    private ProgressBar mProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_education, container, false);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        mEduDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.eduKeyword));
        mEduStorageReference = mFirebaseStorage.getReference().child(getString(R.string.eduKeyword));

        mProgress = (ProgressBar) rootView.findViewById(R.id.educationProgress);
        mImage = (ImageView) rootView.findViewById(R.id.emptyImageEdu);

        mEduListView = (ListView) rootView.findViewById(R.id.educationListView);
        mEduListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is turned back into a list index. With 4 entries, a tap on
                // position 0 opens index 3, the last one added.
                Intent consultancySpecificIntent = new Intent(getContext(), ConsultancySpecificItem.class);
                // The list is displayed in reverse order
                consultancySpecificIntent.putExtra("consult", mAdapter.getItem(mAdapter.getCount() - (position+1)));
                startActivity(consultancySpecificIntent);
            }
        });


        List<Consultancy> consultancies = new ArrayList<Consultancy>();
        mAdapter = new ConsultancyAdapter(getActivity(), R.layout.consultancy_list_item, consultancies);
        mEduListView.setAdapter(mAdapter);

        if(mAdapter.getCount() == 0)
            mProgress.setVisibility(View.GONE);

        // Attaching first and checking second means the entries and the empty check are requested
        // together.
        attachDatabaseReadListener();

        checkDataExist();

        return rootView;
    }

    public void checkDataExist(){
        // A single-value read fires once and then stops, so the empty image is decided only when
        // the view is created.
        mEduDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The image shows only when the node has no children at all. The progress bar is
                // hidden in either case.
                if(dataSnapshot.getChildrenCount() == 0){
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
        // Clearing here avoids duplicates, because the listener attached again on resume reports
        // every existing child once more.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    private void attachDatabaseReadListener(){
        // The null check stops a second attach, since onCreateView and onResume both call this
        // method.
        if(mChildEventListener == null){
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s){
                    Consultancy consultancy = dataSnapshot.getValue(Consultancy.class);
                    // Each entry is added to the end of the adapter in the order the listener
                    // delivers it, which the list then shows reversed.
                    mAdapter.add(consultancy);
                }

                public void onChildChanged(DataSnapshot dataSnapshot, String s){}
                public void onChildRemoved(DataSnapshot dataSnapshot){}
                public void onChildMoved(DataSnapshot dataSnapshot, String s){}

                public void onCancelled(DatabaseError databaseError){}
            };
            mEduDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }

    private void detachDatabaseReadListener(){
        if(mChildEventListener != null){
            mEduDatabaseReference.removeEventListener(mChildEventListener);
            // Resetting the field to null lets the next attach create and register a fresh
            // listener.
            mChildEventListener = null;

        }
    }

    @Override
    public void onResume(){
        super.onResume();
        attachDatabaseReadListener();
    }
}
