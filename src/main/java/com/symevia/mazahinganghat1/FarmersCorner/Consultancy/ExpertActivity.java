/*
 * Keeps a live list of the child entries under FarmerCorner/consultancy, one ExpertFormat each,
 * and opens FarmerConsultancyActivity for a tapped entry with its uid as the intent data. The
 * single ChildEventListener field is the shared state. Attach creates and registers a listener
 * only when the field is null, and detach unregisters it and nulls the field. Because of this,
 * onCreate and onResume can both attach without stacking listeners, and onPause empties the
 * adapter before detaching.
 */
package com.symevia.mazahinganghat1.FarmersCorner.Consultancy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

/**
 * For experts and admins: lists the farmers who have written in, one child of
 * FarmerCorner/consultancy each, and opens a farmer's chat with that farmer's uid as the data.
 */
public class ExpertActivity extends AppCompatActivity {

    private ExpertAdapter mAdapter;
    private ChildEventListener mChildEventListener;
    private DatabaseReference mDatabaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert);

        mDatabaseReference = FirebaseDatabase.getInstance().getReference().child("FarmerCorner").child("consultancy");

        ListView listView = (ListView) findViewById(R.id.expertListView);
        mAdapter = new ExpertAdapter(this, R.layout.expert_list_item, new ArrayList<ExpertFormat>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExpertActivity.this, FarmerConsultancyActivity.class);
                // position indexes the adapter's current items, which are the children reported
                // since the last attach.
                intent.setData(Uri.parse(mAdapter.getItem(position).getmUid()));
                startActivity(intent);
            }
        });

        attachDatabaseReadListener();
    }

    /**
     * Registering a child listener first delivers onChildAdded for every existing child and then
     * one for each later addition, so this alone fills the adapter. Changes, removals and moves
     * are not reflected in the list.
     */
    private void attachDatabaseReadListener() {
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // getValue builds the object through its no-argument constructor and matching
                    // properties. The adapter appends it, so items appear in the order the
                    // database reports them.
                    mAdapter.add(dataSnapshot.getValue(ExpertFormat.class));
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
            // Nulling the field lets the next attach create and register a fresh listener.
            mChildEventListener = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before detaching, so the listener attached on resume refills it without doubles.
        mAdapter.clear();
        detachDatabaseReadListener();
    }
}
