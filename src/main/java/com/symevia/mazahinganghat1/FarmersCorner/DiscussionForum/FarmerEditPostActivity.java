/*
 * Lets the author edit or delete an existing discussion post, which arrives as a Consultancy under
 * the "edit" intent extra. onCreate fills the form from that item and keeps its time as the key
 * for both the database record and the stored image. The Done menu item runs Upload, which writes
 * the edited fields under FarmerCorner/<discussion>/<time>; if onActivityResult has supplied a
 * picked image, Upload first uploads it to storage. The Delete item opens a confirmation dialog
 * that leads to deleteItem. Pressing back opens a dialog instead of closing the screen directly.
 */
package com.symevia.mazahinganghat1.FarmersCorner.DiscussionForum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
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
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

public class FarmerEditPostActivity extends AppCompatActivity {

    /**
     * Node that edits are written to. onCreate points it at the discussion node, and deleteItem
     * may replace it with the node for the post's category before removing the record.
     */
    DatabaseReference mConsultancyDatabaseRef = null;

    FirebaseDatabase mFirebaseDatabase;
    FirebaseStorage mFirebaseStorage;

    private String mName = null;
    private String mContent = null;
    private String mTopic = null;
    private String mUid = null;
    private String mCategory = null;
    /**
     * Key of the post being edited, copied from the item's time. It is the child key in both the
     * database path and the storage path.
     */
    private String mCurrentTime = null;

    /**
     * Request code that onActivityResult compares against to recognise the image picker's result.
     */
    private int RC_PHOTO_PICKER = 2;

    private Intent imageIntent = null;
    /**
     * Image chosen through the picker. It stays null until a pick returns RESULT_OK, and whether
     * it is null decides which branch of Upload runs.
     */
    private Uri selectedImageUri = null;

    //to store the url of posted image.
    private String mPhotoUrl = null;

    EditText content;
    TextView warning;
    EditText topic;
    private ImageButton mImagePickerImageButton;
    private EditText choose;

    /**
     * Storage folder for post images. deleteItem overwrites it with a reference built from the
     * post's photo URL.
     */
    StorageReference mConsultancyStorageReference;

    Consultancy mCurrentItem;

    Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_edit_post);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();

        content = (EditText) findViewById(R.id.editEditTextFarmer);
        warning = (TextView) findViewById(R.id.editWarningFarmer);
        topic = (EditText) findViewById(R.id.editTopicFarmer);
        mImagePickerImageButton = (ImageButton) findViewById(R.id.editImagePickerFarmer);
        choose = (EditText) findViewById(R.id.editChooseTextViewFarmer);
        mName = MainActivity.mUserName;
        mUid = MainActivity.mUserUid;

        mIntent = getIntent();
        // The screen needs a Consultancy under the "edit" key, because every later step reads the
        // post's fields from it.
        mCurrentItem = mIntent.getParcelableExtra("edit");

        // The form is prefilled with the post's current text, so a field the user leaves untouched
        // is written back unchanged.
        topic.setText(mCurrentItem.getmTopic());
        content.setText(mCurrentItem.getmContent());
        mCurrentTime = mCurrentItem.getmTime();
        mCategory = mCurrentItem.getmCategory();

        mImagePickerImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_GET_CONTENT with the image/jpeg type and EXTRA_LOCAL_ONLY limits the
                // chooser to JPEG content already on the device. The chosen item comes back in
                // onActivityResult.
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                imageIntent.setType("image/jpeg");
                imageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(Intent.createChooser(imageIntent, "Complete action using"), RC_PHOTO_PICKER);
            }
        });

        // Both references point at FarmerCorner/<discussion keyword>, so a post's record and its
        // image share the post time as their key.
        mConsultancyDatabaseRef = mFirebaseDatabase.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword));
        mConsultancyStorageReference = mFirebaseStorage.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the res/menu/popupmenu.xml file.
        // This adds menu items to the app bar.
        getMenuInflater().inflate(R.menu.popupmenu, menu);
        // The edit item is hidden because this screen is already in edit mode; only Done and
        // Delete are offered.
        MenuItem edit = menu.findItem(R.id.editEdit);
        MenuItem done = menu.findItem(R.id.editDone);
        MenuItem delete = menu.findItem(R.id.editDelete);

        edit.setVisible(false);
        done.setVisible(true);
        delete.setVisible(true);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // User clicked on a menu option in the app bar overflow menu
        switch (item.getItemId()) {
            // Respond to a click on the "Done" menu option
            case R.id.editDone:
                // Save item to database
                Upload();


                return true;
            // Respond to a click on the "Delete" menu option
            case R.id.editDelete:
                // Pop up confirmation dialog for deletion

                showDeleteConfirmationDialog();
                return true;


        }

        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Chooses one of three write paths from the form state: topic, content and image; topic and
     * content without an image; or topic alone without an image. For example, topic "Rain" with
     * empty content and no image takes the third branch and writes only mTopic and
     * mProfilePhotoUrl. The same form with an image picked matches none of the three and reaches
     * the final else.
     */
    public void Upload() {

        mContent = content.getText().toString();
        mTopic = topic.getText().toString();

        // Image branch. The record is updated only after the file upload succeeds, because the
        // upload's download URL is one of the fields written.
        if (!mTopic.isEmpty() && mConsultancyDatabaseRef != null && !mContent.isEmpty() && selectedImageUri != null) {

            // Hiding the form and showing the progress bar keeps the fields from being edited
            // while the writes are pending.
            warning.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            choose.setVisibility(View.GONE);
            topic.setVisibility(View.GONE);

            final ProgressBar progress = (ProgressBar)findViewById(R.id.editProgress);
            progress.setVisibility(View.VISIBLE);

            // Get a reference to store file at FarmerCorner/<discussion>/<post time>
            StorageReference photoRef = mConsultancyStorageReference.child(mCurrentTime);

            // Upload the file to the firebase cloud storage
            photoRef.putFile(selectedImageUri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        // The listener is not tied to this Activity, so the edits are written even
                        // if it stops before the upload ends. The record fields are written only
                        // from here.
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Uri downloadUrl = taskSnapshot.getDownloadUrl();
                            mPhotoUrl = downloadUrl.toString();




                            // Each field is written through its own child setValue, which replaces
                            // only that child. Other stored fields of the post, such as its uid
                            // and time, are left intact.
                            mConsultancyDatabaseRef.child(mCurrentTime).child("mTopic").setValue(mTopic);
                            mConsultancyDatabaseRef.child(mCurrentTime).child("mContent").setValue(mContent);
                            mConsultancyDatabaseRef.child(mCurrentTime).child("mPhotoUrl").setValue(mPhotoUrl);
                            mConsultancyDatabaseRef.child(mCurrentTime).child("mProfilePhotoUrl").setValue(MainActivity.mUserPhoto);
                            // finish is called right after the setValue calls are issued, without
                            // waiting for them to complete.
                            finish();


                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // On upload failure no database field is changed; the form comes back
                            // with the warning.
                            progress.setVisibility(View.GONE);
                            content.setVisibility(View.VISIBLE);
                            mImagePickerImageButton.setVisibility(View.VISIBLE);
                            choose.setVisibility(View.VISIBLE);
                            topic.setVisibility(View.VISIBLE);
                            warning.setVisibility(View.VISIBLE);
                            warning.setText(getString(R.string.photoNotUploaded));


                        }
                    });

        }

        //if image is not uploaded and just text is uploaded.
        else if(!mTopic.isEmpty() && mConsultancyDatabaseRef != null && !mContent.isEmpty() && selectedImageUri == null ){

            // Text-only branch. There is no storage call and mPhotoUrl is not written, so any
            // photo URL already on the record remains.
            warning.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            choose.setVisibility(View.GONE);
            topic.setVisibility(View.GONE);

            final ProgressBar progress = (ProgressBar)findViewById(R.id.editProgress);
            progress.setVisibility(View.VISIBLE);

            mConsultancyDatabaseRef.child(mCurrentTime).child("mTopic").setValue(mTopic);
            mConsultancyDatabaseRef.child(mCurrentTime).child("mContent").setValue(mContent);
            mConsultancyDatabaseRef.child(mCurrentTime).child("mProfilePhotoUrl").setValue(MainActivity.mUserPhoto);
            finish();
        }

        else if(!mTopic.isEmpty() && mConsultancyDatabaseRef != null && mContent.isEmpty() && selectedImageUri == null ){

            warning.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            choose.setVisibility(View.GONE);
            topic.setVisibility(View.GONE);

            final ProgressBar progress = (ProgressBar)findViewById(R.id.editProgress);
            progress.setVisibility(View.VISIBLE);

            // mContent is not written here, so the stored content keeps its previous value even
            // though the field was emptied.
            mConsultancyDatabaseRef.child(mCurrentTime).child("mTopic").setValue(mTopic);
            mConsultancyDatabaseRef.child(mCurrentTime).child("mProfilePhotoUrl").setValue(MainActivity.mUserPhoto);
            finish();
        }
        else {
            // Reached when the topic is empty, or when content is empty while an image is picked.
            // Each empty field gets an error marker and nothing is written.
            warning.setVisibility(View.VISIBLE);
            if(topic.getText().toString().length() == 0)
                topic.setError(getString(R.string.topicError));

            if(content.getText().toString().length() == 0)
                content.setError(getString(R.string.topicError));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a different request code leaves any earlier selection in place.
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK) {

            selectedImageUri = data.getData();

        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back closes the screen only through the dialog's positive
        // button.
        showBackConfirmationDialog();

    }

    /**
     * This method displays the dialog message when user presses the back button and does not
     * want to discard the changes made.
     */
    private void showBackConfirmationDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.back_dialog_msg);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User confirmed leaving, close the current activity.
                finish();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "Cancel" button, so dismiss the dialog
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Removes the post. It first selects the node from the post's category, then deletes the
     * record; when the post has a photo URL, the stored photo is deleted before the record.
     */
    public void deleteItem() {

        // Category "agri" maps to the discussion node, while "edu" and "que" map to top-level
        // nodes named by string resources. Any other category keeps the reference set in onCreate.
        if (mCurrentItem.getmCategory().equals("agri"))
            mConsultancyDatabaseRef = mFirebaseDatabase.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword));
        else if (mCurrentItem.getmCategory().equals("edu"))
            mConsultancyDatabaseRef = mFirebaseDatabase.getReference().child(getString(R.string.eduKeyword));
        else if (mCurrentItem.getmCategory().equals("que"))
            mConsultancyDatabaseRef = mFirebaseDatabase.getReference().child(getString(R.string.questionKeyword));

        // Without a photo URL there is nothing in storage to delete, so the record is removed
        // directly.
        if (mCurrentItem.getmPhotoUrl() == null) {
            // Querying by key for the post time yields at most one child. onChildAdded fires for
            // it once the data arrives.
            mConsultancyDatabaseRef.orderByKey().equalTo(mCurrentItem.getmTime()).addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // One answer is all that is needed, so the listener is removed at once.
                    mConsultancyDatabaseRef.orderByKey().equalTo(mCurrentItem.getmTime()).removeEventListener(this);

                    Consultancy post = dataSnapshot.getValue(Consultancy.class);

                    // The record is removed, with a success message, only when its stored uid
                    // equals the current user's uid. Otherwise nothing is deleted and the screen
                    // stays open.
                    if (mUid.equals(post.getmUid())) {
                        // Writing null to the record's own reference deletes that node.
                        dataSnapshot.getRef().setValue(null);
                        Toast.makeText(FarmerEditPostActivity.this, "Success", Toast.LENGTH_SHORT).show();
                        finish();
                    }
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
        else {
            // getReferenceFromUrl turns the stored download URL into a storage reference, so the
            // image is deleted wherever it was uploaded.
            mConsultancyStorageReference = mFirebaseStorage.getReferenceFromUrl(mCurrentItem.getmPhotoUrl());

            // The record is removed only from inside this success callback. If deleting the photo
            // fails, the database record stays.
            mConsultancyStorageReference.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                    mConsultancyDatabaseRef.orderByKey().equalTo(mCurrentItem.getmTime()).addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            mConsultancyDatabaseRef.orderByKey().equalTo(mCurrentItem.getmTime()).removeEventListener(this);

                            Consultancy post = dataSnapshot.getValue(Consultancy.class);

                            if (mUid.equals(post.getmUid())) {
                                dataSnapshot.getRef().setValue(null);
                                Toast.makeText(FarmerEditPostActivity.this, "Success", Toast.LENGTH_SHORT).show();
                                finish();
                            }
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
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Failure to delete the photo is ignored.
                }
            });

        }
    }

    private void showDeleteConfirmationDialog() {
        // Create an AlertDialog.Builder and set the message, and click listeners
        // for the positive and negative buttons on the dialog.

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delete_dialog_msg);
        // Deletion runs only from the positive button.
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                deleteItem();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User clicked the "Cancel" button, so dismiss the dialog
                // and continue editing the post.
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
