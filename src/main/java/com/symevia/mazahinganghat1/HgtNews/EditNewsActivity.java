/*
 * Lets a user change or remove one existing news record, which arrives as a parcelled
 * HgtNewsFormat under the "edit" extra. onCreate fills the form from that record and sets up an
 * image picker. The picker's result is only held in selectedImageUri, and nothing is written until
 * the Done menu item calls UploadNews. UploadNews either uploads the new picture to Storage first
 * and writes the record with its download URL, or rewrites the record keeping the old URL. Delete
 * goes through a confirmation dialog to DeleteNews, which removes the stored picture, if any,
 * before removing the record. Both paths address the record by its mTime value as the child key.
 */
package com.symevia.mazahinganghat1.HgtNews;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.symevia.mazahinganghat1.Consultancy.Consultancy;
import com.symevia.mazahinganghat1.R;

public class EditNewsActivity extends AppCompatActivity {

    // FireBase Objects
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mHgtNewsDatabaseReference;
    private FirebaseStorage mFirebaseStorage;
    /**
     * Points at the hgtNewsKeyword folder in Storage until DeleteNews reassigns it to the
     * picture's own reference, taken from its URL.
     */
    private StorageReference mHgtNewsStorageReference;

    // Request Codes
    private int RC_PHOTO_PICKER=2;

    // Views Objects
    private EditText mHeadlineEditText;
    private EditText mDateEditText;
    private EditText mShortEditText;
    private EditText mDetailEditText;
    private ImageButton mImagePickerImageButton;
    private TextView mWarning;
    private EditText mSourceEditText;
    private EditText mVideoIdEditText;

    // News Item Being Edited
    private HgtNewsFormat currentItem;

    // Strings
    private String mHeadline=null;
    private String mDate=null;
    private String mShort=null;
    private String mDetail=null;
    /**
     * Set only in the upload success callback, from the download URL that Storage returns.
     */
    private String mPhotoUrl=null;
    private String mSource=null;
    private String mVideoId=null;

    // General Objects
    private Intent imageIntent=null;
    /**
     * Set only when the picker returns RESULT_OK. While it is null, UploadNews keeps the record's
     * existing photo URL instead of uploading.
     */
    private Uri selectedImageUri=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_news);

        // The caller must supply the record under the "edit" key, because the setText calls below
        // dereference it. Its mTime is the key used for every later write and delete.
        currentItem = getIntent().getParcelableExtra("edit");

        // FireBase Objects
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        mHgtNewsDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.hgtNewsKeyword));
        mHgtNewsStorageReference = mFirebaseStorage.getReference().child(getString(R.string.hgtNewsKeyword));

        // Views Objects
        mHeadlineEditText = (EditText) findViewById(R.id.addNewsHeadlines);
        mDateEditText = (EditText) findViewById(R.id.addNewsDates);
        mShortEditText = (EditText) findViewById(R.id.addNewsShortDescs);
        mDetailEditText = (EditText) findViewById(R.id.addNewsDetailDescs);
        mImagePickerImageButton = (ImageButton) findViewById(R.id.addNewsThumbnails);
        mWarning = (TextView) findViewById(R.id.addNewswarnings);
        mSourceEditText = (EditText) findViewById(R.id.addNewsSources);
        mVideoIdEditText = (EditText) findViewById(R.id.addNewsVideos);

        // Setup All Views
        mHeadlineEditText.setText(currentItem.getmHeadline());
        mDateEditText.setText(currentItem.getmDate());
        mShortEditText.setText(currentItem.getmShortDesc());
        mDetailEditText.setText(currentItem.getmDetailDesc());
        mSourceEditText.setText(currentItem.getmSource());
        mVideoIdEditText.setText(currentItem.getmVideoId());

        // Setup Image Picker Button
        mImagePickerImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only JPEG content from local storage is offered, and the picked URI comes back
                // through onActivityResult under RC_PHOTO_PICKER.
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                imageIntent.setType("image/jpeg");
                imageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY,true);
                startActivityForResult(Intent.createChooser(imageIntent,"Complete action using"),RC_PHOTO_PICKER);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.popupmenu,menu);
        // The edit action is hidden because this screen is already editing; delete and done stay
        // visible.
        menu.findItem(R.id.editEdit).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.editDelete:
                // Show Prompt Message
                showDeleteConfirmationDialog();
                return true;
            case R.id.editDone:
                // Save News To Firebase
                UploadNews();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the URI is kept here and the upload waits until the user taps Done. A cancelled
        // pick does not match RESULT_OK, so any earlier choice stays in place.
        if(requestCode==RC_PHOTO_PICKER && resultCode==RESULT_OK){
            selectedImageUri = data.getData();
        }
    }

    /**
     * Reads and cleans the form, then writes the record back under its mTime key, uploading a
     * newly picked picture first if there is one.
     */
    public void UploadNews(){
        // Extract Fields
        mHeadline = mHeadlineEditText.getText().toString();
        // Single line breaks become spaces while paragraph breaks survive. Double newlines are
        // parked under a placeholder, lone newlines are replaced, and then the placeholder is
        // restored, so "a\nb\n\nc" becomes "a b\n\nc".
        mHeadline = mHeadline.replace("\n\n","~@#");
        mHeadline = mHeadline.replace('\n',' ');
        mHeadline = mHeadline.replace("~@#","\n\n");
        mDate = mDateEditText.getText().toString();
        mDate = mDate.replace("\n\n","~@#");
        mDate = mDate.replace('\n',' ');
        mDate = mDate.replace("~@#","\n\n");
        mShort = mShortEditText.getText().toString();
        mShort = mShort.replace("\n\n","~@#");
        mShort = mShort.replace('\n',' ');
        mShort = mShort.replace("~@#","\n\n");
        mDetail = mDetailEditText.getText().toString();
        mDetail = mDetail.replace("\n\n","~@#");
        mDetail = mDetail.replace('\n',' ');
        mDetail = mDetail.replace("~@#","\n\n");
        // Source and video id are taken as typed, without the line-break cleanup.
        mSource = mSourceEditText.getText().toString();
        mVideoId = mVideoIdEditText.getText().toString();

        // Check whether all filled properly
        if(!TextUtils.isEmpty(mHeadline) && !TextUtils.isEmpty(mDate) && !TextUtils.isEmpty(mShort) && selectedImageUri!=null){
            // The form is hidden and the progress bar shown while the picture uploads.
            mWarning.setVisibility(View.GONE);
            mHeadlineEditText.setVisibility(View.GONE);
            mDateEditText.setVisibility(View.GONE);
            mShortEditText.setVisibility(View.GONE);
            mDetailEditText.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            mSourceEditText.setVisibility(View.GONE);
            final ProgressBar pr = (ProgressBar) findViewById(R.id.addNewsProgs);
            pr.setVisibility(View.VISIBLE);
            // The picture is stored under the record's mTime, so a new upload replaces the object
            // at that path.
            StorageReference photoRef = mHgtNewsStorageReference.child(currentItem.getmTime());
            // The listeners are not tied to this activity, so the record is written even if the
            // user switches away during the upload.
            photoRef.putFile(selectedImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The record is written only after the upload succeeds, so it carries the new
                    // picture's URL. setValue replaces the whole child, and finish closes the
                    // screen without waiting for the write to complete.
                    Uri downloadUrl = taskSnapshot.getDownloadUrl();
                    mPhotoUrl = downloadUrl.toString();
                    HgtNewsFormat holder = new HgtNewsFormat(mHeadline,mDate,mShort,mDetail,mPhotoUrl,mSource,currentItem.getmTime(),mVideoId);
                    mHgtNewsDatabaseReference.child(currentItem.getmTime()).setValue(holder);
                    finish();
                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // On a failed upload the record is left untouched, the form comes back
                            // and the warning tells the user the photo was not uploaded.
                            pr.setVisibility(View.GONE);
                            mHeadlineEditText.setVisibility(View.VISIBLE);
                            mDateEditText.setVisibility(View.VISIBLE);
                            mShortEditText.setVisibility(View.VISIBLE);
                            mDetailEditText.setVisibility(View.VISIBLE);
                            mImagePickerImageButton.setVisibility(View.VISIBLE);
                            mSourceEditText.setVisibility(View.VISIBLE);
                            mWarning.setVisibility(View.VISIBLE);
                            mWarning.setText(getString(R.string.photoNotUploaded));
                        }
                    });

        }
        else if(!TextUtils.isEmpty(mHeadline) && !TextUtils.isEmpty(mDate) && !TextUtils.isEmpty(mShort) && selectedImageUri==null){
            // Without a new picture, the stored record's photo URL is reused and the write happens
            // immediately.
            HgtNewsFormat holder = new HgtNewsFormat(mHeadline,mDate,mShort,mDetail,currentItem.getmPhotoUrl(),mSource,currentItem.getmTime(),mVideoId);
            mHgtNewsDatabaseReference.child(currentItem.getmTime()).setValue(holder);
            finish();
        }
    }

    /**
     * Removes the record whose key equals currentItem's mTime, deleting its Storage picture first
     * when a photo URL is set.
     */
    public void DeleteNews(){
        if(currentItem.getmPhotoUrl()==null){
            // Remove News If Image Not Uploaded
            mHgtNewsDatabaseReference.orderByKey().equalTo(currentItem.getmTime()).addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    Consultancy consultancy = dataSnapshot.getValue(Consultancy.class);
                    dataSnapshot.getRef().setValue(null);
                    mHgtNewsDatabaseReference.orderByKey().equalTo(currentItem.getmTime()).removeEventListener(this);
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
            Toast.makeText(this,"Success",Toast.LENGTH_SHORT).show();
        }
        else {
            // Delete Image From Storage And Remove News From Database
            mHgtNewsStorageReference = mFirebaseStorage.getReferenceFromUrl(currentItem.getmPhotoUrl());
            // Record removal starts only from the delete success callback, so if the Storage
            // delete fails the record stays in the database.
            mHgtNewsStorageReference.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Remove News From DataBase
                    mHgtNewsDatabaseReference.orderByKey().equalTo(currentItem.getmTime()).addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            Consultancy consultancy = dataSnapshot.getValue(Consultancy.class);
                            dataSnapshot.getRef().setValue(null);
                            mHgtNewsDatabaseReference.orderByKey().equalTo(currentItem.getmTime()).removeEventListener(this);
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
                    Toast.makeText(EditNewsActivity.this, "Success", Toast.LENGTH_SHORT).show();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {

                }
            });
        }
    }

    /**
     * Asks for confirmation before deleting. Only the positive button calls DeleteNews; the
     * negative one just dismisses the dialog.
     */
    private void showDeleteConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delete_dialog_msg);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                DeleteNews();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
