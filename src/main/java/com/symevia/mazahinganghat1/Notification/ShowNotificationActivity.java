/*
 * Lists notification records stored under the database child named by
 * R.string.notificationKeyword, newest first, and opens a detail screen when one is tapped. A
 * child listener, attached in onCreate and onResume and detached in onPause, feeds records into
 * the adapter one by one. A separate one-time value read decides whether to show the empty-state
 * image and hides the progress bar. Because onPause also clears the adapter, each resume rebuilds
 * the list from the initial child events the new listener receives.
 */
package com.symevia.mazahinganghat1.Notification;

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
import com.symevia.mazahinganghat1.ForYou.Competition.CompetitionActivity;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;
import java.util.List;

public class ShowNotificationActivity extends AppCompatActivity {

    private ListView listView;
    private NotificationAdapter mAdapter;

    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mNotificationDatabaseReference;
    /**
     * This is null whenever no listener is attached. The attach and detach methods check it so
     * that a listener is never registered twice or removed when absent.
     */
    private ChildEventListener mChildEventListener;

    private ProgressBar progressBar;
    private ImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notification);

        setTitle("Notification");

        listView = (ListView) findViewById(R.id.notificationListView);
        progressBar = (ProgressBar) findViewById(R.id.notificationProgressBar);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mNotificationDatabaseReference = mFirebaseDatabase.getReference()
                .child(getString(R.string.notificationKeyword));

        mImage = (ImageView) findViewById(R.id.emptyImageNotif);

        // The progress bar serves as the list's empty view, so it shows until the first row is
        // added.
        listView.setEmptyView(progressBar);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Uses the same reversed index as NotificationAdapter.getView, so the tapped
                    // row maps to the item it displays. With 3 items, position 0 picks item 2.
                    NotificationFormat notification = mAdapter.getItem(mAdapter.getCount()-(position+1));
                    // Only "competition" and "event" open a screen; taps on other types do
                    // nothing. A competition opens the general competition screen without passing
                    // the item.
                    if (notification.getmType().equals("competition")){
                        Intent i = new Intent(ShowNotificationActivity.this, CompetitionActivity.class);
                        startActivity(i);
                    }else if (notification.getmType().equals("event")){
                        Intent i = new Intent(ShowNotificationActivity.this, ShowEventItemActivity.class);
                        // Passed as a Parcelable, which ShowEventItemActivity reads back under the
                        // same key.
                        i.putExtra("event", notification);
                        startActivity(i);
                    }
            }
        });

        List<NotificationFormat> notifications = new ArrayList<>();
        mAdapter = new NotificationAdapter(this, R.layout.notification_list_item, notifications);
        listView.setAdapter(mAdapter);

        // onResume attaches again right after this, but the null check inside
        // attachDatabaseReadListener keeps it to a single listener.
        attachDatabaseReadListener();
        // This check runs only on creation, not on resume, so the empty-state image reflects the
        // data as it was when the screen was created.
        checkDataExist();
    }

    public void checkDataExist(){
        mNotificationDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With zero children the empty image is shown. The progress bar is hidden in both
                // cases.
                if(dataSnapshot.getChildrenCount() == 0){
                    mImage.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing before detaching lets the fresh listener attached in onResume re-add every
        // existing child without duplicating rows.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    private void attachDatabaseReadListener(){
        if(mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Each child is mapped to a NotificationFormat and appended at the end, which
                    // the reversed indexing shows as the first row.
                    NotificationFormat notification = dataSnapshot.getValue(NotificationFormat.class);
                    mAdapter.add(notification);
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
            mNotificationDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }

    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {
            mNotificationDatabaseReference.removeEventListener(mChildEventListener);
            // Resetting to null lets the next attachDatabaseReadListener call create and register
            // a new listener.
            mChildEventListener = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }
}
