/*
 * Collects a name, phone number and message and pushes them as one FeedbackFormat under the
 * msgMLAkeyword node of the Firebase Realtime Database when Done is chosen in the menu. Users
 * whose MainActivity.mUserAdmin is "yes" or "mla" also get a read button, and the messages under
 * the same node are then streamed through a ChildEventListener into MessageAdapter. The listener
 * is attached in onResume only when that button exists. onPause clears the adapter and detaches
 * the listener, so each resume reloads every message from the start. Back asks for confirmation
 * before closing.
 */
package com.symevia.mazahinganghat1.Administration.Representatives.Message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Feedback.FeedbackFormat;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

public class MsgToMLAActivity extends AppCompatActivity {

    private EditText mNameEdittext;
    private EditText mNumberEdittext;
    private EditText mSuggestionEditText;
    private ListView mMsgListView;

    private MessageAdapter mAdapter;

    private Button mButton;

    // message database variables
    private FirebaseDatabase mFirebaseDatabase;

    /**
     * Both references point to the same node: SubmitSuggestion writes through the first and the
     * listener reads through the second.
     */
    private DatabaseReference mMsgDatabaseReference;
    private DatabaseReference mMsgViewDatabaseReference;

    /**
     * Doubles as an attached flag, non-null only while registered on mMsgViewDatabaseReference.
     */
    private ChildEventListener mChildViewEventListener;


    /**
     * Hold the last values read from the form by SubmitSuggestion.
     */
    private String mName = null;
    private String mOwnersNumber = null;
    private String mSuggestion = null;

    private String mUid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_to_mla);

        // database create

        mFirebaseDatabase = FirebaseDatabase.getInstance();

        mMsgDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.msgMLAkeyword));
        mMsgViewDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.msgMLAkeyword));

        mNameEdittext = findViewById(R.id.msgName);
        mNumberEdittext = findViewById(R.id.msgNumber);
        mSuggestionEditText = findViewById(R.id.msgSuggestion);
        mMsgListView = findViewById(R.id.msgListView);
        // Rows enter this list only through mAdapter.add in the listener, and onPause clears it.
        ArrayList<FeedbackFormat> msgFeedbacks = new ArrayList<>();

        // link adapter with list view
        mAdapter = new MessageAdapter(MsgToMLAActivity.this, R.layout.msg_list_item, msgFeedbacks);
        mMsgListView.setAdapter(mAdapter);

        // mButton is set only on this path, so for any other user it stays null and onResume never
        // loads messages.
        if(MainActivity.mUserUid != null) {
            if (MainActivity.mUserAdmin.equals("yes") || MainActivity.mUserAdmin.equals("mla")) {
                // only certain users can view msgs from public
                mButton = (Button) findViewById(R.id.readMsg);
                mButton.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.doneuploadmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.DoneUpload:
                // activates on clicking Done in menu
                SubmitSuggestion();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void SubmitSuggestion() {
        // method called to check whether people have entered necessary infos

        mName = mNameEdittext.getText().toString();
        mOwnersNumber = mNumberEdittext.getText().toString();
        mSuggestion = mSuggestionEditText.getText().toString();

        // getText().toString() does not return null, so the isEmpty calls below cannot meet null.
        // For example, name "A", an empty number and message "hi" show the warning and an error on
        // the number field only, and the activity stays open.
        if(TextUtils.isEmpty(mName) || TextUtils.isEmpty(mOwnersNumber) || TextUtils.isEmpty(mSuggestion)) {
            // check if all the edittext is not empty
            TextView warning = (TextView) findViewById(R.id.msgwarning);
            warning.setVisibility(View.VISIBLE);

            // if edit text is empty show error
            if (mName.isEmpty()) {
                mNameEdittext.setError(getString(R.string.nameError));
            }

            if (mOwnersNumber.isEmpty()) {
                mNumberEdittext.setError(getString(R.string.numberError));
            }

            if (mSuggestion.isEmpty()){
                mSuggestionEditText.setError(getString(R.string.msgError));
            }
        }
        // if all the edittext are not empty
        else {
            // With all three fields filled, the form is hidden and a progress bar is shown while
            // the message is written.
            mNameEdittext.setVisibility(View.GONE);
            mNumberEdittext.setVisibility(View.GONE);
            mSuggestionEditText.setVisibility(View.GONE);
            ProgressBar pb = (ProgressBar) findViewById(R.id.msgprog);
            pb.setVisibility(View.VISIBLE);
            // The sender uid comes from MainActivity.mUserUid, and the last two fields are left
            // null.
            FeedbackFormat userFeedback = new FeedbackFormat(MainActivity.mUserUid, mName, mOwnersNumber, mSuggestion, null, null);
            // push() creates a new child with a generated unique key, so each submission is a
            // separate entry; setValue is asynchronous and finish() does not wait for it to
            // complete.
            mMsgDatabaseReference.push().setValue(userFeedback);
            finish();
        }

    }

    /**
     * Swaps the form for the list. If onResume already attached the listener, the attach call does
     * nothing and rows already loaded stay. Relies on mButton, which is non-null only for the
     * reader roles.
     */
    public void ReadMessage (View view) {
        mNumberEdittext.setVisibility(View.GONE);
        mNameEdittext.setVisibility(View.GONE);
        mSuggestionEditText.setVisibility(View.GONE);
        mButton.setVisibility(View.GONE);
        mMsgListView.setVisibility(View.VISIBLE);
        attachDatabaseReadListenerNew();
    }

    private void attachDatabaseReadListenerNew () {
        // The null check keeps a second attach from registering another listener, which would add
        // every message twice.
        if (mChildViewEventListener == null) {
            mChildViewEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Firebase calls onChildAdded once for each existing child on attach and again
                    // for each new one, so this fills the list in key order and keeps it growing.
                    FeedbackFormat userSuggestions = dataSnapshot.getValue(FeedbackFormat.class);
                    mAdapter.add(userSuggestions);
                }

                // Edits, removals, moves and cancellation are ignored, so the list changes only
                // when a message is added or the activity resumes.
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
            mMsgViewDatabaseReference.addChildEventListener(mChildViewEventListener);
        }
    }

    /**
     * Nulling the field lets the next attach register a fresh listener.
     */
    private void detachDatabaseReadListener() {
        if (mChildViewEventListener != null) {
            mMsgViewDatabaseReference.removeEventListener(mChildViewEventListener);
            mChildViewEventListener = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing comes first because reattaching replays every existing child; without it each
        // resume would append the whole list again.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // only the readers, who get the read button in onCreate, load the messages
        if (mButton != null) {
            attachDatabaseReadListenerNew();
        }
    }

    @Override
    public void onBackPressed() {
        // need to check if user is sure that he just want to go back without adding an item
        showBackConfirmationDialog();
    }

    /**
     * Yes finishes the activity, while Cancel only closes the dialog and leaves the form as it
     * was.
     */
    private void showBackConfirmationDialog() {
        // Create an alert dialog to tell user
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.back_dialog_msg);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // close the dialog
                if(dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        });

        // create and show the alerts
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
