/*
 * Shows and posts replies to one comment. The comment arrives as a CommentFormat extra, and its
 * category picks the database tree whose reply node sits under the parent's and the comment's time
 * keys. A child listener feeds each stored reply into a ReplyAdapter. The send button writes a new
 * ReplyFormat keyed by the current formatted time, and the listener then delivers that write back
 * into the list. The listener is added in onCreate, guarded against double registration in
 * onResume, and removed on pause, when the list is also emptied.
 */
package com.symevia.mazahinganghat1.Consultancy;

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
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ReplyActivity extends AppCompatActivity {


    private CommentFormat currentItem;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mReplyReference = null;
    private ListView mReplyListView;
    private ReplyAdapter mAdapter;
    private EditText mReplyEditText;
    private ImageView mReplyImageButton;
    private String mName;
    /**
     * Non-null only while registered with mReplyReference.
     */
    private ChildEventListener mChildEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);

        Intent intent = getIntent();
        currentItem = intent.getParcelableExtra("reply");

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Only "agri", "edu" and "que" select a path; agri replies sit under FarmerCorner and the
        // discussion node, the other two directly under their category node.
        if (currentItem.getmCategory().equals("agri")) {
            mReplyReference = mFirebaseDatabase.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword)).child(currentItem.getmParTime()).child(getString(R.string.commentKeyword)).child(currentItem.getmTime()).child(getString(R.string.replyKeyword));
        } else if (currentItem.getmCategory().equals("edu")) {
            mReplyReference = mFirebaseDatabase.getReference().child(getString(R.string.eduKeyword)).child(currentItem.getmParTime()).child(getString(R.string.commentKeyword)).child(currentItem.getmTime()).child(getString(R.string.replyKeyword));
        } else if (currentItem.getmCategory().equals("que")) {
            mReplyReference = mFirebaseDatabase.getReference().child(getString(R.string.questionKeyword)).child(currentItem.getmParTime()).child(getString(R.string.commentKeyword)).child(currentItem.getmTime()).child(getString(R.string.replyKeyword));
        }

        mReplyListView = (ListView) findViewById(R.id.replyListView);

        List<ReplyFormat> reply = new ArrayList<ReplyFormat>();
        mAdapter = new ReplyAdapter(this, R.layout.reply_list_item, reply);
        mReplyListView.setAdapter(mAdapter);

        mReplyEditText = (EditText) findViewById(R.id.enterReply);
        mReplyImageButton = (ImageView) findViewById(R.id.submitReply);


        attachDatabaseReadListener();
        // The display name is read once here, while the uid is read from MainActivity at each
        // send.
        mName = MainActivity.mUserName;

        //OnClickListener to submit the entered reply
        mReplyImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = mReplyEditText.getText().toString();
                if (message.length() == 0) {
                    mReplyEditText.setError("Enter Reply");
                } else {
                    Long tsLong = System.currentTimeMillis();
                    // The formatted time serves both as the child key and as the reply's number
                    // field, so two replies that format to the same string land on the same key
                    // and the later write replaces the earlier one.
                    String ts = new SimpleDateFormat(getString(R.string.dateFormat)).format(tsLong);
                    mReplyReference.child(ts).setValue(new ReplyFormat(MainActivity.mUserUid, mName, ts, message));
                    // The input is cleared right after the write is issued, without waiting for
                    // the database to confirm it.
                    mReplyEditText.setText("");
                }
            }
        });

    }

    private void attachDatabaseReadListener() {
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Fires once per existing reply on registration and then for each new one,
                    // appending in the order Firebase delivers them.
                    ReplyFormat reply = dataSnapshot.getValue(ReplyFormat.class);
                    mAdapter.add(reply);
                }

                public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                }

                public void onChildRemoved(DataSnapshot dataSnapshot) {
                }

                public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                }

                public void onCancelled(DatabaseError databaseError) {
                }
            };
            mReplyReference.addChildEventListener(mChildEventListener);
        }
    }

    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {
            mReplyReference.removeEventListener(mChildEventListener);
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
        // Emptied because the next onResume re-registers the listener, which replays every
        // existing reply.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

}
