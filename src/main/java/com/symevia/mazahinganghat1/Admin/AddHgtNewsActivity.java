/*
 * Admin form that collects a news item's headline, date, short and detailed text, source and video
 * link, plus one JPEG picked through the system chooser, and publishes it to Firebase. The picker
 * button starts a chooser, and onActivityResult keeps the result as selectedImageUri. The Done
 * menu item calls UploadNews, which normalizes the text, checks the required fields and uploads
 * the image to Storage. Only once that upload succeeds does it write the news record and a bumped
 * news counter to the Realtime Database and close. One formatted time string names both the
 * Storage file and the database key, which ties the two together.
 */
package com.symevia.mazahinganghat1.Admin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.symevia.mazahinganghat1.HgtNews.HgtNewsFormat;
import com.symevia.mazahinganghat1.R;

import java.text.SimpleDateFormat;

public class AddHgtNewsActivity extends AppCompatActivity {

    private EditText mHeadlineEditText, mDateEditText, mShortEditText, mDetailEditText, mSourceEditText,
    mVideoIdEditText;
    private ImageButton mImagePickerImageButton;
    /**
     * Request code for the image chooser; onActivityResult only accepts a result carrying this
     * code.
     */
    private int RC_PHOTO_PICKER = 2;
    private TextView mWarning;

    private StorageReference mHgtNewsStorageReference;
    private DatabaseReference mHgtNewsDatabaseReference;
    private FirebaseStorage mFirebaseStorage;
    private FirebaseDatabase mFirebaseDatabase;

    /**
     * The text values are fields rather than locals because the upload success listener reads them
     * later, after the asynchronous Storage upload completes. The progress-bar check at the top of
     * UploadNews keeps a second tap from overwriting them meanwhile.
     */
    private String mHeadline = null;
    private String mDate = null;
    private String mShort = null;
    private String mDetail = null;
    private String mPhotoUrl = null;
    private String mSource = null;
    private String mVideoId = null;

    private Intent imageIntent = null;
    /**
     * Content URI of the picked image. It stays null until a chooser returns RESULT_OK, and
     * UploadNews will not upload while it is null.
     */
    private Uri selectedImageUri = null;

    /**
     * Private preferences, read here only for the locally stored news count that a successful
     * upload adds one to.
     */
    private SharedPreferences sharedStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hgt_news);

        sharedStatus = getSharedPreferences(getString(R.string.sharedStatus), MODE_PRIVATE);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        // Database and Storage both root news under the same keyword child, so a record and its
        // image sit under parallel paths.
        mHgtNewsDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.hgtNewsKeyword));
        mHgtNewsStorageReference = mFirebaseStorage.getReference().child(getString(R.string.hgtNewsKeyword));

        mHeadlineEditText = findViewById(R.id.addNewsHeadline);
        mDateEditText = findViewById(R.id.addNewsDate);
        mShortEditText = findViewById(R.id.addNewsShortDesc);
        mDetailEditText = findViewById(R.id.addNewsDetailDesc);
        mImagePickerImageButton = findViewById(R.id.addNewsThumbnail);
        mWarning = findViewById(R.id.addNewswarning);
        mSourceEditText = findViewById(R.id.addNewsSource);
        mVideoIdEditText = findViewById(R.id.addNewsVideo);

        mImagePickerImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // Restricts the chooser to JPEG content and, through EXTRA_LOCAL_ONLY, to data
                // already on the device.
                imageIntent.setType("image/jpeg");
                imageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(Intent.createChooser(imageIntent,"Complete action using"),RC_PHOTO_PICKER);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.doneuploadmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any item other than Done, such as the Up button, goes to the default handling.
        if (id != R.id.DoneUpload)
            return super.onOptionsItemSelected(item);
        UploadNews();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or differently coded result leaves any earlier pick in place.
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK)
            selectedImageUri = data.getData();
    }

    public void UploadNews()
    {
        // A second tap on Done while the upload runs is ignored.
        if (findViewById(R.id.addNewsProg).getVisibility() == View.VISIBLE)
            return;
        // Each multi-line field is normalized the same way. Double line breaks are parked on the
        // temporary marker, the remaining single breaks become spaces, and the marker is turned
        // back. For example "a\nb\n\nc" becomes "a\nb~@#c", then "a b~@#c", then "a b\n\nc".
        mHeadline = mHeadlineEditText.getText().toString();

        //keep double line breaks, turn single ones into spaces
        mHeadline = mHeadline.replace("\n\n", "~@#");
        mHeadline = mHeadline.replace('\n', ' ');
        mHeadline = mHeadline.replace("~@#", "\n\n");

        mDate = mDateEditText.getText().toString();

        //keep double line breaks, turn single ones into spaces
        mDate = mDate.replace("\n\n", "~@#");
        mDate = mDate.replace('\n', ' ');
        mDate = mDate.replace("~@#", "\n\n");

        mShort = mShortEditText.getText().toString();

        //keep double line breaks, turn single ones into spaces
        mShort = mShort.replace("\n\n", "~@#");
        mShort = mShort.replace('\n', ' ');
        mShort = mShort.replace("~@#", "\n\n");

        mDetail = mDetailEditText.getText().toString();

        //keep double line breaks, turn single ones into spaces
        mDetail = mDetail.replace("\n\n", "~@#");
        mDetail = mDetail.replace('\n', ' ');
        mDetail = mDetail.replace("~@#", "\n\n");

        mSource = mSourceEditText.getText().toString();
        // The video field is expected to hold a link with a v= parameter, and only the text after
        // the first v= is kept.
        mVideoId = mVideoIdEditText.getText().toString();
        try {
            // For "watch?v=abc123 " the split gives ["watch?", "abc123 "] and trim yields
            // "abc123". With no v=, or nothing after it (split drops the trailing empty piece),
            // index 1 is out of range and the catch stores null instead.
            mVideoId = mVideoId.split("v=")[1].trim();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            mVideoId = null;
        }

        //getting current time for unique child
        Long l = System.currentTimeMillis();
        // The upload time is formatted with the pattern from resources. The result is both the
        // Storage file name and the database key, so two uploads that format to the same string
        // land on the same paths.
        String Currenttime = new SimpleDateFormat(getString(R.string.dateFormat)).format(l);

        // Headline, date, short text and an image are required; detail, source and video id may be
        // empty or null. Failing the check only shows the warning and uploads nothing.
        if (!TextUtils.isEmpty(mHeadline) && !TextUtils.isEmpty(mDate) && !TextUtils.isEmpty(mShort) && selectedImageUri != null)
        {
            // Hides the form while the upload runs so it cannot be edited.
            mWarning.setVisibility(View.GONE);
            mHeadlineEditText.setVisibility(View.GONE);
            mDateEditText.setVisibility(View.GONE);
            mShortEditText.setVisibility(View.GONE);
            mDetailEditText.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            mSourceEditText.setVisibility(View.GONE);
            mVideoIdEditText.setVisibility(View.GONE);
            final ProgressBar loadingProg = findViewById(R.id.addNewsProg);
            loadingProg.setVisibility(View.VISIBLE);
            // Only the image upload is awaited. The database writes happen in its success
            // callback, so a record is never stored without a photo URL.
            mHgtNewsStorageReference.child(Currenttime).putFile(selectedImageUri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            //retrieve download url to add to the database for accessing later
                            Uri downloadUrl = taskSnapshot.getDownloadUrl();
                            mPhotoUrl = downloadUrl.toString();
                            // The time string is passed in as well, so the record also holds its
                            // own key.
                            HgtNewsFormat hgtNewsFormat = new HgtNewsFormat(mHeadline, mDate, mShort,
                                    mDetail, mPhotoUrl, mSource, Currenttime, mVideoId);
                            // setValue on the time key replaces whatever is already stored at that
                            // key.
                            mHgtNewsDatabaseReference.child(Currenttime).setValue(hgtNewsFormat);

                            // update number of news
                            mFirebaseDatabase.getReference().child("status").child("news").setValue(
                                    1 + sharedStatus.getInt(getString(R.string.sharedKeyNews), 0));

                            // The counter written just above is the locally cached count plus one
                            // (41 becomes 42), not a value read back from the database. The
                            // activity closes as soon as both writes are issued, without waiting
                            // for either to complete.
                            AddHgtNewsActivity.this.finish();

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The form is shown again with the warning text.
                            loadingProg.setVisibility(View.GONE);
                            mHeadlineEditText.setVisibility(View.VISIBLE);
                            mDateEditText.setVisibility(View.VISIBLE);
                            mShortEditText.setVisibility(View.VISIBLE);
                            mDetailEditText.setVisibility(View.VISIBLE);
                            mImagePickerImageButton.setVisibility(View.VISIBLE);
                            mSourceEditText.setVisibility(View.VISIBLE);
                            mVideoIdEditText.setVisibility(View.VISIBLE);
                            mWarning.setVisibility(View.VISIBLE);
                            // The selected image and typed text are left as they were, so tapping
                            // Done again retries the whole upload. The warning view is reused,
                            // with its text switched to the upload-failure message.
                            mWarning.setText(getString(R.string.photoNotUploaded));
                        }
                    });
        }
        else
            mWarning.setVisibility(View.VISIBLE);

    }

}
