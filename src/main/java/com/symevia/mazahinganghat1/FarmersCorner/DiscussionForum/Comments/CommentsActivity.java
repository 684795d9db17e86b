/*
 * Lets a user edit or delete one discussion-forum comment, which arrives as a CommentFormat in the
 * "comment" intent extra. onCreate fills the text box with the current text. Tapping the submit
 * image overwrites that comment's text in the database and closes the screen. The delete menu item
 * opens a confirmation dialog, and its positive button calls delete, which finds the comment node
 * by key and clears it. Every database path is built under FarmerCorner/<discussionKeyword>, then
 * the item's getmParTime key, then its getmTime key, so both keys must match the stored node.
 */
package com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum.Comments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Consultancy.Comment.CommentFormat;
import com.symevia.mazahinganghat1.R;

public class CommentsActivity extends AppCompatActivity {

    private FirebaseDatabase mFirebaseDatabase;
    /**
     * Points at the forum root. onCreate sets it before any click or menu handler can run, and
     * both edit and delete append the parent and comment keys to it.
     */
    private DatabaseReference mCommentReference = null;
    private CommentFormat currentItem;
    private EditText mCommentEditText;
    private ImageView mCommentImageButton;
    private String mName;
    private ChildEventListener mChildEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // The caller must pass the comment under "comment". Its text is read at once to prefill
        // the editor, and its keys locate the node later.
        currentItem = getIntent().getParcelableExtra("comment");
        mCommentReference = mFirebaseDatabase.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword));
        mCommentEditText = (EditText) findViewById(R.id.enterCommentFarmerComment);
        mCommentEditText.setText(currentItem.getmComment());
        mCommentImageButton = (ImageView) findViewById(R.id.submitCommentFarmerComment);
        mCommentImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing to the mComment child replaces only the text and leaves the comment's
                // other fields untouched. The screen closes right after the write is issued,
                // without waiting for it to finish.
                mCommentReference.child(currentItem.getmParTime()).child(getString(R.string.commentKeyword)).child(currentItem.getmTime()).child("mComment").setValue(mCommentEditText.getText().toString());
                finish();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delete item only opens the dialog, and nothing is removed until the user confirms.
        // The event still falls through to the superclass.
        if (item.getItemId() == R.id.deleteComment) {
            showDeleteConfirmationDialog();
        }
        return super.onOptionsItemSelected(item);
    }


    private void showDeleteConfirmationDialog() {
        // Create an AlertDialog.Builder and set the message, and click listeners
        // for the positive and negative buttons on the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Delete this comment?");
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "Delete" button, so delete the comment.
                delete();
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

    /**
     * Queries the parent's comment list ordered by key and limited to keys equal to getmTime, so
     * only the matching child can be delivered. For that child the listener detaches itself, sets
     * the node to null (which removes it) and finishes the activity. If no key matches,
     * onChildAdded never runs and the screen stays open.
     */
    private void delete() {
        mCommentReference.child(currentItem.getmParTime()).child(getString(R.string.commentKeyword)).orderByKey().equalTo(currentItem.getmTime()).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // One answer is all that is needed, so the listener is removed at once.
                mCommentReference.child(currentItem.getmParTime()).child(getString(R.string.commentKeyword)).orderByKey().equalTo(currentItem.getmTime()).removeEventListener(this);
                CommentFormat item = dataSnapshot.getValue(CommentFormat.class);
                dataSnapshot.getRef().setValue(null);
                finish();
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
