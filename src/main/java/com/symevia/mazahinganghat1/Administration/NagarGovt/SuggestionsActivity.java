/*
 * Collects suggestions typed by users and, for users given the read button, lists the ones already
 * stored. Submitting from the menu checks that name, number and suggestion are all filled. It then
 * pushes a FeedbackFormat carrying the current auth user id under the suggestion node and closes
 * the screen. Users whose MainActivity.mUserAdmin is "yes" or "ngp" get a read button that hides
 * the form and shows a list filled by a child listener on the same node. That listener follows the
 * pause and resume cycle, and the back key asks for confirmation before leaving.
 */
package com.symevia.mazahinganghat1.Administration.NagarGovt;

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

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Administration.Representatives.Message.MessageAdapter;
import com.symevia.mazahinganghat1.Feedback.FeedbackFormat;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsActivity extends AppCompatActivity{
    private FirebaseDatabase mFirebaseDatabase;
    private FirebaseAuth mFirebaseAuth;
    private DatabaseReference mFeedbackDatabaseReference;
    private DatabaseReference mFeedbackViewDatabaseReference;
    private MessageAdapter mAdapter;
    private ChildEventListener mChildViewEventListener;
    private ListView mSuggestionListView;
    private EditText mNameEdittext;
    private EditText mNumberEdittext;
    private EditText mSuggestionEditText;

    private String mName=null;
    private String mOwnersNumber=null;
    private String mSuggestion=null;

    private Button mButton=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestions);

        mFirebaseDatabase= FirebaseDatabase.getInstance();
        // Both references point to the same child key, so the suggestions written by
        // SubmitSuggestion are exactly the ones the read listener lists.
        mFeedbackDatabaseReference=mFirebaseDatabase.getReference().child(getString(R.string.npSuggestionKeyword));
        mFeedbackViewDatabaseReference=mFirebaseDatabase.getReference().child(getString(R.string.npSuggestionKeyword));
        mFirebaseAuth=FirebaseAuth.getInstance();

        mNameEdittext=(EditText)findViewById(R.id.suggestionName);
        mNumberEdittext=(EditText)findViewById(R.id.suggestionNumber);
        mSuggestionEditText=(EditText)findViewById(R.id.suggestion);
        mSuggestionListView=(ListView)findViewById(R.id.suggestionListView);

        List<FeedbackFormat> messageList=new ArrayList<>();
        mAdapter=new MessageAdapter(this,R.layout.msg_list_item,messageList);
        mSuggestionListView.setAdapter(mAdapter);
        // mButton stays null unless this branch runs, and onResume relies on that null to decide
        // whether to load suggestions. mUserAdmin must be set before this screen opens, since
        // equals is called on it.
        if(MainActivity.mUserAdmin.equals("yes") || MainActivity.mUserAdmin.equals("ngp")) {
            mButton = (Button) findViewById(R.id.readSuggestion);
            mButton.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Click handler for the read button, which exists only for readers. The listener registered in
     * onResume has usually already filled the list, so this mostly reveals it. The attach call
     * registers only when no listener is held.
     */
    public void ReadSuggestion(View view) {
        mNumberEdittext.setVisibility(View.GONE);
        mNameEdittext.setVisibility(View.GONE);
        mSuggestionEditText.setVisibility(View.GONE);
        mButton.setVisibility(View.GONE);

        mSuggestionListView.setVisibility(View.VISIBLE);
        attachDatabaseReadListenerNew();
    }
    private void attachDatabaseReadListenerNew(){
        if(mChildViewEventListener==null){
            mChildViewEventListener=new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Each stored child becomes a FeedbackFormat appended to the list in arrival
                    // order.
                    FeedbackFormat feedbackFormat=dataSnapshot.getValue(FeedbackFormat.class);
                    mAdapter.add(feedbackFormat);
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
            mFeedbackViewDatabaseReference.addChildEventListener(mChildViewEventListener);
        }
    }

    private void detachDatabaseReadListener(){
        // The null check lets onPause run for users who never attached. Clearing the field allows
        // a fresh listener to be created on resume.
        if(mChildViewEventListener!=null){
            mFeedbackViewDatabaseReference.removeEventListener(mChildViewEventListener);
            mChildViewEventListener=null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the list because reattaching in onResume replays every child.
        mAdapter.clear();
        detachDatabaseReadListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // only the readers, who get the read button in onCreate, load the suggestions
        if(mButton!=null) {
            attachDatabaseReadListenerNew();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the DoneUpload item that triggers SubmitSuggestion.
        getMenuInflater().inflate(R.menu.doneuploadmenu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch (id){
            case (R.id.DoneUpload):{
                SubmitSuggestion();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void SubmitSuggestion(){

        mName=mNameEdittext.getText().toString();
        mOwnersNumber=mNumberEdittext.getText().toString();
        mSuggestion=mSuggestionEditText.getText().toString();
        // All three fields must be non-empty, or the write is skipped and the warning text is
        // shown instead. Example: name and number filled but an empty suggestion shows the
        // warning, and nothing is pushed.
        if(!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mOwnersNumber) && !TextUtils.isEmpty(mSuggestion)){
            mNameEdittext.setVisibility(View.GONE);
            mNumberEdittext.setVisibility(View.GONE);
            mSuggestionEditText.setVisibility(View.GONE);
            ProgressBar bar=(ProgressBar)findViewById(R.id.suggestionprog);
            bar.setVisibility(View.VISIBLE);

            FeedbackFormat feedbackFormat=new FeedbackFormat(mFirebaseAuth.getUid(),mName,mOwnersNumber,mSuggestion,null,null);
            // push() creates a child with a new unique key, so repeated submissions are stored as
            // separate entries rather than overwriting one another.
            mFeedbackDatabaseReference.push().setValue(feedbackFormat);

            // The screen closes right after setValue is issued, without waiting for the write to
            // finish, so the progress bar shown above is visible only until then.
            finish();
        }
        else{
            TextView textView=(TextView)findViewById(R.id.suggestionwarning);
            textView.setVisibility(View.VISIBLE);
        }

    }
        /**
         * Replaces the default back behaviour: the screen closes only if the user confirms in the
         * dialog.
         */
        public void onBackPressed() {
            showBackConfirmationDialog();
        }

        private void showBackConfirmationDialog() {
            // Create an AlertDialog.Builder and set the message, and click listeners
            // for the positive and negative buttons on the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.back_dialog_msg);
            // Confirming finishes the activity without submitting anything typed so far.
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User confirmed, close this activity.
                    finish();


                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled, so dismiss the dialog and stay here.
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
