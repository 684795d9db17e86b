/*
 * Shows and posts the replies to one comment of a discussion post; the comment arrives as a
 * CommentFormat under the "reply" intent extra. A ChildEventListener on that comment's reply node
 * feeds each ReplyFormat into a ReplyAdapter that backs the list. The listener is attached in
 * onCreate and onResume, and it is detached in onPause, where the adapter is also cleared. The
 * send button writes a new ReplyFormat keyed by the formatted current time, and the new reply then
 * appears through the same listener.
 */
package com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Consultancy.Comment.CommentFormat;
import com.symevia.mazahinganghat1.Consultancy.ReplyAdapter;
import com.symevia.mazahinganghat1.Consultancy.ReplyFormat;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FarmerReplyActivity extends AppCompatActivity {
    private EditText mReplyEditText;

    private ListView mReplyListView;
    private ImageView mReplyImageButton;

    private FirebaseDatabase mFirebaseDatabase;


    private DatabaseReference mReplyReference = null;
    private String mName;

    private CommentFormat currentItem;
    private ReplyAdapter mAdapter;
    /**
     * Held so that onPause can detach it; null means no listener is currently attached.
     */
    private ChildEventListener mChildEventListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_reply);

        Intent intent = getIntent();
        currentItem = intent.getParcelableExtra("reply");

        mFirebaseDatabase = FirebaseDatabase.getInstance();

        // Builds the path FarmerCorner/<discussion>/<parent post time>/<comment keyword>/<comment
        // time>/<reply keyword>. Both times come from the passed comment.
        mReplyReference = mFirebaseDatabase.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword)).child(currentItem.getmParTime()).child(getString(R.string.commentKeyword)).child(currentItem.getmTime()).child(getString(R.string.replyKeyword));

        mReplyListView = (ListView)findViewById(R.id.replyListViewFarmer);
        ArrayList<ReplyFormat> mReplyFormatArrayList = new ArrayList<>();
        mAdapter = new ReplyAdapter(this,R.layout.reply_list_item,mReplyFormatArrayList);
        mReplyListView.setAdapter(mAdapter);

        mReplyEditText = (EditText)findViewById(R.id.enterReplyFarmer);
        mReplyImageButton = (ImageView)findViewById(R.id.submitReplyFarmer);

        // onResume runs right after onCreate and calls this again. The null guard keeps it to a
        // single listener, so each reply is added only once.
        attachDatabaseReadListener();



        mName = MainActivity.mUserName;

        mReplyImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String replyText = mReplyEditText.getText().toString();
               if(replyText.length() == 0)
                   mReplyEditText.setError("Enter Reply");
               else {
                  Long MilliSeconds = System.currentTimeMillis();

                   // DateFormat.format accepts a Number as epoch milliseconds, so the Long can be
                   // formatted directly. The result becomes the record key: two sends that format
                   // to the same string use the same key, and the later setValue replaces the
                   // earlier one.
                   String time = new SimpleDateFormat(getString(R.string.dateFormat)).format(MilliSeconds);

                   mReplyReference.child(time).setValue(new ReplyFormat(MainActivity.mUserUid,mName,time,replyText));

                   // The field is cleared once the write is issued. The new reply reaches the list
                   // through onChildAdded, not by being added locally.
                   mReplyEditText.setText("");
               }
            }
        });


    }

    /**
     * Every existing reply and every later one arrives through onChildAdded and is appended to the
     * adapter. Changes and removals are not reflected in the list.
     */
    private void attachDatabaseReadListener() {
        if(mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    ReplyFormat model = dataSnapshot.getValue(ReplyFormat.class);
                    mAdapter.add(model);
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

            mReplyReference.addChildEventListener(mChildEventListener);

        }
    }
    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {
            mReplyReference.removeEventListener(mChildEventListener);
            // Reset to null so that the next attach creates and registers a fresh listener.
            mChildEventListener = null;
        }
    }
    @Override
    public void onResume() {

        super.onResume();

        attachDatabaseReadListener();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The adapter is cleared before detaching because a reattached listener delivers every
        // existing reply again through onChildAdded. Without this, each reply would appear twice
        // after resuming.
        mAdapter.clear();
        detachDatabaseReadListener();
    }
}
