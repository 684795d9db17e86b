/*
 * Edits or deletes a single comment passed in the intent under "comment". onCreate picks a
 * database root from the comment's category and fills the text box with the current text. Submit
 * overwrites the stored text at root/parTime/commentKeyword/time/mComment and closes the screen.
 * The delete menu item asks for confirmation, then looks up the node with the same time key under
 * the same parent, removes it and closes.
 */
package com.symevia.mazahinganghat1.Consultancy.Comment;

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
import com.symevia.mazahinganghat1.R;

public class ConsultancyCommentActivity extends AppCompatActivity {

    /**
     * Set only in onCreate, from the category. Both the submit and delete paths build their child
     * paths from it.
     */
    private DatabaseReference mCommentReference = null;
    private FirebaseDatabase mFirebaseDatabase;
    private ChildEventListener mChildEventListener;
    private String mName;

    private EditText mCommentEditText;
    private ImageView mCommentImageButton;
    /**
     * Its parTime field selects the parent entry and its time field is the comment's key within
     * that entry.
     */
    private CommentFormat currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultancy_comment);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        currentItem = getIntent().getParcelableExtra("comment");

        // Only the categories "agri", "edu" and "que" choose a root. "agri" lives under
        // FarmerCorner, one level deeper than the other two.
        if(currentItem.getmCategory().equals("agri"))
            mCommentReference = mFirebaseDatabase.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword));
        else if(currentItem.getmCategory().equals("edu"))
            mCommentReference = mFirebaseDatabase.getReference().child(getString(R.string.eduKeyword));
        else if(currentItem.getmCategory().equals("que"))
            mCommentReference = mFirebaseDatabase.getReference().child(getString(R.string.questionKeyword));

        mCommentEditText = (EditText) findViewById(R.id.enterComment);
        mCommentEditText.setText(currentItem.getmComment());

        mCommentImageButton = (ImageView) findViewById(R.id.submitComment);
        mCommentImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the mComment child is written, so the other stored fields of the comment
                // stay as they were. finish runs at once, without waiting for the write to
                // complete.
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
        int id = item.getItemId();
        // Only the delete item opens the dialog. Every item is still passed on to the superclass,
        // whose result is returned.
        if (id == R.id.deleteComment) {
            showDeleteConfirmationDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDeleteConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Delete this comment?");
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                delete();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancel just closes the dialog and leaves the comment as it is.
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void delete() {
        // The query keeps only the children whose key equals the comment's time. onChildAdded then
        // fires for the matching node that already exists, and that is where the delete happens.
        mCommentReference.child(currentItem.getmParTime()).child(getString(R.string.commentKeyword)).orderByKey().equalTo(currentItem.getmTime()).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // One answer is all that is needed, so the listener is removed at once.
                mCommentReference.child(currentItem.getmParTime()).child(getString(R.string.commentKeyword)).orderByKey().equalTo(currentItem.getmTime()).removeEventListener(this);
                CommentFormat comment = dataSnapshot.getValue(CommentFormat.class);

                // Setting null removes the node; finish runs on the first match.
                dataSnapshot.getRef().setValue(null);

                // Finishing closes the screen right after the delete request is issued, without
                // waiting for the server.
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
