package com.symevia.mazahinganghat1.Feedback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import java.text.SimpleDateFormat;

/**
 * Writes either a feedback entry or a directory contact to the same node, told apart by mType.
 */
public class FeedbackActivity extends AppCompatActivity {

    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mFeedbackDatabaseReference;
    private String mName = null;
    private String mNumber = null;
    private String mSuggestion = null;
    private EditText mNameEdittext;
    private EditText mNumberEdittext;
    private EditText mSuggestionEditText;
    /**
     * "Feedback" is the default type; it changes only when the intent data is "directory".
     */
    private String mType = "Feedback";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFeedbackDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.feedbackKeyword));
        Intent directory = getIntent();
        mNameEdittext = (EditText) findViewById(R.id.feedbackName);
        mNumberEdittext = (EditText) findViewById(R.id.feedbackNumber);
        mSuggestionEditText = (EditText) findViewById(R.id.feedbackSuggestion);
        // Checking getDataString for null first means an intent without data falls back to
        // feedback mode.
        if (directory.getDataString() != null && directory.getDataString().equals("directory")) {
            mSuggestionEditText.setHint("Extra Information(Address, Profession, Proprietor, etc)");
            this.setTitle("Add Contact");
            mType = "Directory";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the res/menu/doneuploadmenu.xml file.
        // This adds menu items to the app bar.
        getMenuInflater().inflate(R.menu.doneuploadmenu, menu);
        return true;
    }
    //Execute when done button is pressed to save the feedback

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.DoneUpload) {
            SubmitSuggestion();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void SubmitSuggestion() {
        mName = mNameEdittext.getText().toString();
        mNumber = mNumberEdittext.getText().toString();
        mSuggestion = mSuggestionEditText.getText().toString();
        // The formatted time is also the child key, so two entries sent within the same formatted
        // second overwrite each other.
        Long tsLong = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat(getString(R.string.dateFormat));
        String ts = df.format(tsLong);

        // All three fields must be non-empty; if any one is blank nothing is written and the
        // warning appears.
        if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mNumber) && !TextUtils.isEmpty(mSuggestion)) {
            // Hides the inputs and shows progress, though finish() follows at once, without
            // waiting for the write to complete.
            mNameEdittext.setVisibility(View.GONE);
            mNumberEdittext.setVisibility(View.GONE);
            mSuggestionEditText.setVisibility(View.GONE);
            (findViewById(R.id.feedbackprog)).setVisibility(View.VISIBLE);
            // The uid is read from MainActivity's static field, so it is null if sign-in has not
            // set it.
            FeedbackFormat suggestion = new FeedbackFormat(MainActivity.mUserUid, mName, mNumber, mSuggestion, mType, ts);
            mFeedbackDatabaseReference.child(ts).setValue(suggestion);
            finish();
        } else {
            (findViewById(R.id.feedbackwarning)).setVisibility(View.VISIBLE);
        }

    }

    //Asking about going back before saving is done
    @Override
    public void onBackPressed() {
        // Every back press asks first; the screen only closes through the dialog's yes button.
        showBackConfirmationDialog();
    }
    //Asking whether to discard the entry
    private void showBackConfirmationDialog() {
        // Create an AlertDialog.Builder and set the message, and click listeners
        // for the positive and negative buttons on the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.back_dialog_msg);
        //If yes then finishing current activity
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "yes" button, close the current activity.
                finish();
            }
        });
        //If no then leaving  the warning dialog
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "Cancel" button, so dismiss the dialog
                // and continue editing.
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
