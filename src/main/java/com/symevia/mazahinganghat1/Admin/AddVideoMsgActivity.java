/*
 * Lets an admin pick a JPEG thumbnail and, depending on the mode passed as the launching Intent's
 * data ("0", "1" or "2"), upload it to Firebase Storage and write a record to the Realtime
 * Database. onCreate picks the storage and database paths and adapts the form. The image picker
 * stores the chosen Uri through onActivityResult. The menu's done item calls UploadVideo, which
 * validates input, uploads the image, and only after the upload succeeds writes the record with
 * the returned download URL and closes the screen. mChoice and the two references set in onCreate
 * are the state the upload depends on.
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
import com.symevia.mazahinganghat1.R;
import com.symevia.mazahinganghat1.Videomessage.VideoFormat;

public class AddVideoMsgActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult, so only results from the image chooser set
     * selectedImageUri.
     */
    private static final int RC_PHOTO_PICKER = 2;
    FirebaseDatabase mFirebaseDatabase;
    FirebaseStorage mFirebaseStorage;
    DatabaseReference mVideoDatabaseReference;
    StorageReference mVideoStorageReference;
    private EditText mTitleEditText;
    private EditText mDateEditText;
    private EditText mVideoIdEditText;
    private ImageButton mImagePicker;
    private TextView mWarning;
    private Intent imageIntent = null;
    /**
     * Stays null until a picker result arrives, and every upload mode refuses to start while it is
     * null.
     */
    private Uri selectedImageUri = null;
    /**
     * Filled from the form before the asynchronous upload, so in video mode the success callback
     * writes the values as they were when the upload started.
     */
    private String mTitle = null, mDate = null, mVideoID = null, mPhotoUrl = null;
    /**
     * Mode chosen in onCreate: 0 pushes a video entry, 1 pushes an advertisement, and 2 overwrites
     * the single special person entry.
     */
    private int mChoice = 0;
    private SharedPreferences sharedStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_video_msg);
        sharedStatus = getSharedPreferences(getString(R.string.sharedStatus),MODE_PRIVATE);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();

        Intent intent = getIntent();
        Uri mdata = intent.getData();
        // toString is called directly on the Intent data, so the launching Intent must carry data,
        // and its string form selects the mode below.
        String str = mdata.toString();
        mWarning = (TextView) findViewById(R.id.addVideowarning);
        mTitleEditText = (EditText) findViewById(R.id.addVideoTitle);
        mDateEditText = (EditText) findViewById(R.id.addVideodate);
        mVideoIdEditText = (EditText) findViewById(R.id.addVideoID);
        mImagePicker = (ImageButton) findViewById(R.id.addVideoThumbnail);


        // Video mode keeps the full form (title, date and video id) and the default screen title.
        if (str.equals("0")) {
            mVideoDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.videoKeyword));
            mVideoStorageReference = mFirebaseStorage.getReference().child(getString(R.string.videoKeyword));
            mChoice = 0;
        }
        else if(str.equals("1")){
            setTitle(getString(R.string.addAdvertisement));
            mTitleEditText.setVisibility(View.VISIBLE);
            mTitleEditText.setHint("Description");
            mDateEditText.setVisibility(View.GONE);
            mVideoIdEditText.setVisibility(View.GONE);
            mVideoDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.advertismentKeyword));
            mVideoStorageReference = mFirebaseStorage.getReference().child(getString(R.string.advertismentKeyword));
            mChoice = 1;
        }
        else if(str.equals("2")){
            setTitle("Add Special Person");
            mTitleEditText.setVisibility(View.VISIBLE);
            mTitleEditText.setHint("Description");
            mDateEditText.setVisibility(View.GONE);
            mVideoIdEditText.setVisibility(View.GONE);
            // The database path nests the same keyword twice, and the upload later calls setValue
            // on this node directly, so each save replaces the previous special person instead of
            // adding one.
            mVideoDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.specialPersonKeyword)).child(getString(R.string.specialPersonKeyword));
            mVideoStorageReference = mFirebaseStorage.getReference().child(getString(R.string.specialPersonKeyword));
            mChoice = 2;
        }


        mImagePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for a JPEG from local content only, through a chooser, and the result
                // returns to onActivityResult under RC_PHOTO_PICKER.
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                imageIntent.setType("image/jpeg");
                imageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(Intent.createChooser(imageIntent, "Complete action using"), RC_PHOTO_PICKER);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.doneuploadmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.DoneUpload) {
            // Runs validation and upload for the current mode, and the menu event is consumed
            // either way.
            UploadVideo();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves any earlier selection in place.
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK) {
            selectedImageUri = data.getData();
        }
    }

    /**
     * Branches on mChoice. Each branch requires an image, shows the progress bar, uploads to a
     * storage child named after the image Uri's last path segment, and on failure hides the
     * progress bar, gives the form back and shows the warning with the photo-not-uploaded text.
     * The database write and finish happen only in the success callback.
     */
    public void UploadVideo() {
        // A second tap on Done while an upload runs is ignored.
        if (findViewById(R.id.addVideoProg).getVisibility() == View.VISIBLE) {
            return;
        }
        if(mChoice==0){
        mTitle = mTitleEditText.getText().toString();
        mDate = mDateEditText.getText().toString();
        mVideoID = mVideoIdEditText.getText().toString();

        // Keep only the id after "v=" in the pasted link
        String[] idParts = mVideoID.split("v=");
        // Keeps the piece after the first "v=": "xyz?v=abc123" gives "abc123", and "a v=b v=c"
        // gives "b". Text without "v=" splits into one piece, so the id becomes empty and the
        // check below rejects the form.
        mVideoID = idParts.length > 1 ? idParts[1].trim() : "";

        // All three fields and an image are required; otherwise only the warning is shown and
        // nothing is uploaded.
        if (!TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mDate) && !TextUtils.isEmpty(mVideoID) && selectedImageUri != null) {
            // Hides the whole form while the upload runs, so it cannot be edited.
            mTitleEditText.setVisibility(View.GONE);
            mDateEditText.setVisibility(View.GONE);
            mVideoIdEditText.setVisibility(View.GONE);
            mImagePicker.setVisibility(View.GONE);
            mWarning.setVisibility(View.GONE);
            final ProgressBar pb = (ProgressBar) findViewById(R.id.addVideoProg);
            pb.setVisibility(View.VISIBLE);

            // Images whose Uris share a last path segment map to the same storage object, so a
            // later upload replaces the earlier one.
            StorageReference photoReference = mVideoStorageReference.child(selectedImageUri.getLastPathSegment());
            photoReference.putFile(selectedImageUri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // When the image has successfully uploaded, we get its download URL
                            Uri downloadUrl = taskSnapshot.getDownloadUrl();
                            mPhotoUrl = downloadUrl.toString();

                            // Save the video entry with its thumbnail URL and bump the video status counter
                            VideoFormat obj = new VideoFormat(mVideoID, mTitle, mDate, mPhotoUrl);
                            mVideoDatabaseReference.push().setValue(obj);
                            // Writes the locally stored video count plus one to status/video. A
                            // stored 4 writes 5, and a missing key writes 1. The count comes from
                            // shared preferences, not from the database.
                            mFirebaseDatabase.getReference().child("status").child("video").setValue(sharedStatus.getInt(getString(R.string.sharedKeyVideo),0)+1);
                            finish();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    pb.setVisibility(View.GONE);
                    mTitleEditText.setVisibility(View.VISIBLE);
                    mDateEditText.setVisibility(View.VISIBLE);
                    mVideoIdEditText.setVisibility(View.VISIBLE);
                    mImagePicker.setVisibility(View.VISIBLE);
                    mWarning.setVisibility(View.VISIBLE);
                    mWarning.setText(getString(R.string.photoNotUploaded));
                }
            });


        } else {

            // Made visible without changing its text, so it shows whatever text the layout or an
            // earlier failure left.
            mWarning.setVisibility(View.VISIBLE);
        }}
        else if(mChoice==1){
            // Only an image is required here; an empty description is accepted.
            if(selectedImageUri!=null){
                mWarning.setVisibility(View.GONE);
                final ProgressBar pb = (ProgressBar) findViewById(R.id.addVideoProg);
                pb.setVisibility(View.VISIBLE);

                StorageReference photoReference = mVideoStorageReference.child(selectedImageUri.getLastPathSegment());
                photoReference.putFile(selectedImageUri)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // When the image has successfully uploaded, we get its download URL
                                Uri downloadUrl = taskSnapshot.getDownloadUrl();
                                mPhotoUrl = downloadUrl.toString();

                                // push adds a new child under the advertisement node each time. It
                                // holds the image URL and the description box as read when the
                                // upload finishes.
                                mVideoDatabaseReference.push().setValue(new Advertisement(mPhotoUrl,mTitleEditText.getText().toString()));
                                finish();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        pb.setVisibility(View.GONE);
                        mWarning.setVisibility(View.VISIBLE);
                        mWarning.setText(getString(R.string.photoNotUploaded));
                    }
                });

            }
            else {
                mWarning.setVisibility(View.VISIBLE);
            }
        }

        else if(mChoice==2) {
            if (selectedImageUri != null) {
                mWarning.setVisibility(View.GONE);
                final ProgressBar pb = (ProgressBar) findViewById(R.id.addVideoProg);
                pb.setVisibility(View.VISIBLE);

                StorageReference photoReference = mVideoStorageReference.child(selectedImageUri.getLastPathSegment());
                photoReference.putFile(selectedImageUri)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // When the image has successfully uploaded, we get its download URL
                                Uri downloadUrl = taskSnapshot.getDownloadUrl();
                                mPhotoUrl = downloadUrl.toString();

                                // setValue on the fixed node replaces its content instead of
                                // adding a child.
                                mVideoDatabaseReference.setValue(new Advertisement(mPhotoUrl, mTitleEditText.getText().toString()));
                                finish();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        pb.setVisibility(View.GONE);
                        mWarning.setVisibility(View.VISIBLE);
                        mWarning.setText(getString(R.string.photoNotUploaded));
                    }
                });

            } else {
                mWarning.setVisibility(View.VISIBLE);
            }
        }
    }
}
