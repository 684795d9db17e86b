/*
 * Shows the agriculture consultancy entries as a list. A Firebase child listener on the
 * agriculture node turns each child into a Consultancy and appends it to a shared static adapter.
 * A one-shot value read decides whether to show the empty-state image and hides the progress bar.
 * Tapping a row opens ConsultancySpecificItem with that entry. The listener is attached on view
 * creation and resume and detached on pause, and the adapter is emptied on pause so that the
 * replay after resume adds no duplicates.
 */
package com.symevia.mazahinganghat1.Consultancy.Agriculture;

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

public class AgricultureFragment extends Fragment {

    FirebaseDatabase mFirebaseDatabase;
    DatabaseReference mAgriDatabaseReference;
    FirebaseStorage mFirebaseStorage;
    StorageReference mAgriStorageReference;
    private ListView mAgriListView;
    private ImageView mImage;
    /**
     * Static, so the one adapter is reachable without a fragment instance; each onCreateView
     * replaces it with a fresh, empty one.
     */
    public static ConsultancyAdapter mAdapter;
    /**
     * Non-null exactly while a listener is registered; the attach and detach methods use it as
     * their guard.
     */
    private ChildEventListener mChildEventListener;
    private ProgressBar mProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View agricultureView = inflater.inflate(R.layout.fragment_agriculture, container, false);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();

        mAgriDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.agriKeyword));

        mAgriStorageReference = mFirebaseStorage.getReference().child(getString(R.string.agriKeyword));

        mProgress = (ProgressBar) agricultureView.findViewById(R.id.agricultureProgress);

        mImage = (ImageView) agricultureView.findViewById(R.id.emptyImageAgri);
        mAgriListView = (ListView) agricultureView.findViewById(R.id.agricultureListView);

        mAgriListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getContext(), ConsultancySpecificItem.class);
                // Rows map to mirrored adapter indices: with 5 items, tapped position 0 reads
                // index 4 and position 4 reads index 0.
                Consultancy currentItem = mAdapter.getItem(mAdapter.getCount() - (position + 1));
                // The whole entry travels in the intent, so Consultancy has to be a type putExtra
                // accepts, such as Parcelable or Serializable.
                intent.putExtra("consult", currentItem);
                startActivity(intent);
            }
        });

        List<Consultancy> consultancy = new ArrayList<Consultancy>();
        mAdapter = new ConsultancyAdapter(getActivity(), R.layout.consultancy_list_item, consultancy);
        mAgriListView.setAdapter(mAdapter);

        if (mAdapter.getCount() == 0) {
            mProgress.setVisibility(View.GONE);
        }

        // Registers the child listener before onResume runs; the null guard then turns the first
        // onResume attach into a no-op.
        attachDatabaseReadListener();
        checkDataExist();

        return agricultureView;
    }

    public void checkDataExist(){
        mAgriDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Once the read completes, the progress bar is hidden and the empty image is shown
                // only when the node has no children; a cancelled read changes neither.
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
        // Clearing before detaching matters because re-attaching in onResume makes Firebase
        // deliver onChildAdded again for every existing child.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        attachDatabaseReadListener();
        mAdapter.notifyDataSetChanged();
    }

    private void attachDatabaseReadListener() {
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Each child is deserialized into a Consultancy and appended in arrival order;
                    // changes, removals and moves are ignored, so the list reflects them only
                    // after a pause and resume rebuild it.
                    Consultancy consultancy = dataSnapshot.getValue(Consultancy.class);
                    mAdapter.add(consultancy);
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
            mAgriDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }

    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {
            mAgriDatabaseReference.removeEventListener(mChildEventListener);
            // Nulling the field lets the next attach build and register a new listener.
            mChildEventListener = null;
        }
    }
}
