/*
 * Shows every child of the feedback node in a list and lets the admin delete one after confirming.
 * A child event listener fills the shared adapter as children arrive. onPause clears the adapter
 * and detaches the listener, and onResume reattaches it, which replays every existing child so the
 * list is rebuilt without duplicates. Tapping an item stores it in currentItem and opens a dialog
 * whose delete button calls deleteItem. deleteItem finds the child whose key equals the item's
 * time value, removes it from the database and removes the item from the adapter.
 */
package com.symevia.mazahinganghat1.Admin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Consultancy.Consultancy;
import com.symevia.mazahinganghat1.Feedback.FeedbackAdapter;
import com.symevia.mazahinganghat1.Feedback.FeedbackFormat;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

public class ReadFeedbackActivity extends AppCompatActivity {
    private ChildEventListener mChildEventListener;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mFeedbackDatabaseReference;
    private ProgressBar mProgress;
    private ListView mreadListView;
    /**
     * Static, so it is shared beyond this activity instance, and every onCreate replaces it with a
     * new adapter.
     */
    public static FeedbackAdapter mAdapter;
    private FeedbackFormat currentItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_feedback);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFeedbackDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.feedbackKeyword));
        mProgress=(ProgressBar) findViewById(R.id.readFeedbackProgress);
        mreadListView = (ListView) findViewById(R.id.readFeedbacklist);
        // The progress bar stands in for the list whenever the adapter is empty, both while
        // loading and when the node has no children.
        mreadListView.setEmptyView(mProgress);

        mreadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Saved because the dialog runs deleteItem later, and deleteItem reads the item
                // from this field.
                currentItem=mAdapter.getItem(i);
                showDeleteConfirmationDialog();
            }
        });

        ArrayList<FeedbackFormat> arrayList = new ArrayList<>();
        mAdapter = new FeedbackAdapter(this, R.layout.read_feedback_list_item, arrayList);
        mreadListView.setAdapter(mAdapter);
        // onResume calls this again right after, and the null guard keeps the listener from being
        // added twice.
        attachDatabaseReadListener();
    }
    private void attachDatabaseReadListener(){
        // Registers only when no listener is held, so each child is not delivered and added twice.
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    FeedbackFormat obj = dataSnapshot.getValue(FeedbackFormat.class);
                    mAdapter.add(obj);
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {
                    // Only refreshes the view; the item itself is taken out of the adapter in
                    // deleteItem.
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            mFeedbackDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }
    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {
            mFeedbackDatabaseReference.removeEventListener(mChildEventListener);
            mChildEventListener = null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Clears the list because reattaching in onResume delivers every existing child again
        // through onChildAdded.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }
    public void deleteItem(){
        // The item's time value is the database key to look up, and an item without one cannot be
        // deleted.
        String postId = currentItem.getmTime();
        if(postId==null){
            Toast.makeText(getApplicationContext(),"Cannot be deleted",Toast.LENGTH_SHORT).show();
        }
        else {
            // The query matches at most the one child with this key, and onChildAdded fires for it
            // once the listener is added. If no key matches, no callback runs and nothing is
            // deleted.
            mFeedbackDatabaseReference.orderByKey().equalTo(postId).addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    Consultancy obj = dataSnapshot.getValue(Consultancy.class);
                    if(dataSnapshot==null)
                        Toast.makeText(ReadFeedbackActivity.this.getApplicationContext(),"Cannot be deleted",Toast.LENGTH_SHORT).show();
                    else {
                        // Writing null deletes the child from the database.
                        dataSnapshot.getRef().setValue(null);
                        Toast.makeText(ReadFeedbackActivity.this, "Success", Toast.LENGTH_SHORT).show();
                        // Relies on currentItem still pointing at the tapped item when this
                        // callback runs.
                        mAdapter.remove(currentItem);
                    }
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
            });
        }
    }
    private void showDeleteConfirmationDialog() {
        // Create an AlertDialog.Builder and set the message, and click listeners
        // for the positive and negative buttons on the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delete_dialog_msg);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "Delete" button, so delete the feedback.
                deleteItem();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "Cancel" button, so dismiss the dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Create and show the AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
