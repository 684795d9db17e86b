/*
 * Edits or deletes an existing consultancy post handed in under "edit". onCreate copies the post's
 * topic, content, time key and category, and uses the category to choose the database node and,
 * except for questions, the storage folder. The menu's done item runs Upload, which writes the
 * changed fields under the post's time key, first uploading a newly picked JPEG when there is one.
 * The delete item asks for confirmation, then removes any stored photo and after that the database
 * record, if the record's uid matches the signed-in user. Back asks for confirmation before
 * leaving without saving.
 */
package com.symevia.mazahinganghat1.Consultancy;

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
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

public class EditPostActivity extends AppCompatActivity {
    FirebaseDatabase mFirebaseDatabase;
    FirebaseStorage mFirebaseStorage;
    /**
     * Storage folder for post images in the category. It is null for questions, whose image picker
     * is hidden, so selectedImageUri stays null and the Upload branch that uses this reference is
     * not taken.
     */
    StorageReference mConsultancyStorageReference;
    /**
     * Parent node of all posts in the category; Upload and deleteItem address the post as child
     * mCurrentTime.
     */
    DatabaseReference mConsultancyDatabaseRef = null;
    TextView warning;
    EditText content;
    EditText topic;
    private ImageButton mImagePickerImageButton;
    private EditText choose;
    private String mName = null;
    private String mContent = null;
    private String mTopic = null;
    private String mUid = null;
    private String mCategory=null;
    private String mCurrentTime = null;
    /**
     * Request code checked in onActivityResult to recognise the picker's result.
     */
    private int RC_PHOTO_PICKER =  2;
    private Intent imageIntent = null;
    /**
     * Stays null until the picker returns RESULT_OK. Whether it is set decides if Upload uploads
     * an image.
     */
    private Uri selectedImageUri = null;
    Consultancy mCurrentItem;
    Intent mIntent;
    private String mPhotoUrl = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_post);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();

        content = (EditText) findViewById(R.id.editEditText);
        warning = (TextView) findViewById(R.id.editWarning);
        topic = (EditText) findViewById(R.id.editTopic);
        mImagePickerImageButton = (ImageButton) findViewById(R.id.editImagePicker);
        choose = (EditText) findViewById(R.id.editChooseTextView);
        // Name and uid are read from MainActivity's static fields at creation. deleteItem compares
        // mUid against the record's owner.
        mName = MainActivity.mUserName;
        mUid = MainActivity.mUserUid;
        mIntent= getIntent();
        mCurrentItem= mIntent.getParcelableExtra("edit");
        topic.setText(mCurrentItem.getmTopic());
        content.setText(mCurrentItem.getmContent());
        // The post's time string is its key in the database and also the name of its image in
        // storage, so a new image is stored at the same path as the old one.
        mCurrentTime = mCurrentItem.getmTime();
        mCategory   = mCurrentItem.getmCategory();



        mImagePickerImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // creating implicit intent to select photos from the phone
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // The picker asks only for JPEG content that is already on the device.
                imageIntent.setType("image/jpeg");
                imageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(Intent.createChooser(imageIntent, "Complete action using"), RC_PHOTO_PICKER);
            }
        });



        // Agri posts are nested under FarmerCorner. An unknown category leaves both references
        // null, which sends Upload into its warning branch.
        if(mCurrentItem.getmCategory().equals("agri")){
            mConsultancyDatabaseRef = mFirebaseDatabase.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword));
            mConsultancyStorageReference =  mFirebaseStorage.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword));
        }
        else if (mCurrentItem.getmCategory().equals("edu")){
            mConsultancyDatabaseRef = mFirebaseDatabase.getReference().child(getString(R.string.eduKeyword));
            mConsultancyStorageReference =  mFirebaseStorage.getReference().child(getString(R.string.eduKeyword));
        }
        else if(mCurrentItem.getmCategory().equals("que")){
            mConsultancyDatabaseRef = mFirebaseDatabase.getReference().child(getString(R.string.questionKeyword));
            mConsultancyStorageReference = null;
            // Questions edit only the topic; the content and image controls are hidden. The hidden
            // content box still holds the post's old content, so when that content was non-empty,
            // Upload writes it back.
            content.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            EditText chooseImage = (EditText)findViewById(R.id.editChooseTextView);
            chooseImage.setVisibility(View.GONE);
        }


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.popupmenu,menu);

        MenuItem edit = menu.findItem(R.id.editEdit);
        MenuItem done = menu.findItem(R.id.editDone);
        MenuItem delete = menu.findItem(R.id.editDelete);
        // Reuses the detail screen's menu with the visibility flipped: done and delete are shown,
        // edit is hidden.
        edit.setVisible(false);
        done.setVisible(true);
        delete.setVisible(true);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.editDone:
                Upload();
                return true;
            case R.id.editDelete:
                showDeleteConfirmationDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void Upload(){
        // Upload has four cases based on topic, content and picked image. With all three present,
        // it uploads the image and then writes the fields. With topic and content but no image, it
        // writes them directly. With only a topic and no image, it writes just the topic. Anything
        // else, such as an empty topic or an image with empty content, only shows warnings.
        mContent = content.getText().toString();
        mTopic = topic.getText().toString();
        // This branch relies on mConsultancyStorageReference being set, which holds for agri and
        // edu.
        if(!mTopic.isEmpty()&&mConsultancyDatabaseRef!=null&&!mContent.isEmpty()&&selectedImageUri!=null){
            // The form is hidden and the progress bar shown while the writes run.
            warning.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            choose.setVisibility(View.GONE);
            topic.setVisibility(View.GONE);
            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.editProgress);
            progressBar.setVisibility(View.VISIBLE);
            // uploading the image to firebase storage
            mConsultancyStorageReference.child(mCurrentTime).putFile(selectedImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Fields are written only after the image upload succeeds, each as a separate
                    // setValue on the post node, so other fields of the post, such as its uid, are
                    // left as they were. The listener is not tied to this activity, so the edits
                    // are written even if it stops or is recreated before the upload ends.
                    Uri downloadUrl = taskSnapshot.getDownloadUrl();
                    mPhotoUrl = downloadUrl.toString();

                    mConsultancyDatabaseRef.child(mCurrentTime).child("mTopic").setValue(mTopic);
                    mConsultancyDatabaseRef.child(mCurrentTime).child("mContent").setValue(mContent);
                    mConsultancyDatabaseRef.child(mCurrentTime).child("mPhotoUrl").setValue(mPhotoUrl);
                    // The post's profile photo is set to the editor's current photo on every save.
                    mConsultancyDatabaseRef.child(mCurrentTime).child("mProfilePhotoUrl").setValue(MainActivity.mUserPhoto);
                    finish();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // On failure nothing is written to the database; the form comes back and the
                    // warning shows photoNotUploaded.
                    progressBar.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                    mImagePickerImageButton.setVisibility(View.VISIBLE);
                    choose.setVisibility(View.VISIBLE);
                    topic.setVisibility(View.VISIBLE);
                    warning.setVisibility(View.VISIBLE);
                    warning.setText(getString(R.string.photoNotUploaded));
                }
            });
        }
        else if(!mTopic.isEmpty()&&mConsultancyDatabaseRef!=null&&!mContent.isEmpty()&&selectedImageUri==null){
            warning.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            choose.setVisibility(View.GONE);
            topic.setVisibility(View.GONE);
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.editProgress);
            progressBar.setVisibility(View.VISIBLE);

            // With no new image, the stored mPhotoUrl is left as it was.
            mConsultancyDatabaseRef.child(mCurrentTime).child("mTopic").setValue(mTopic);
            mConsultancyDatabaseRef.child(mCurrentTime).child("mContent").setValue(mContent);
            mConsultancyDatabaseRef.child(mCurrentTime).child("mProfilePhotoUrl").setValue(MainActivity.mUserPhoto);
            finish();
        }
        else if(!mTopic.isEmpty()&&mConsultancyDatabaseRef!=null&&mContent.isEmpty()&&selectedImageUri==null){
            warning.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            choose.setVisibility(View.GONE);
            topic.setVisibility(View.GONE);
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.editProgress);
            progressBar.setVisibility(View.VISIBLE);

            // Empty content is not written, so any earlier content stays in the record.
            mConsultancyDatabaseRef.child(mCurrentTime).child("mTopic").setValue(mTopic);
            mConsultancyDatabaseRef.child(mCurrentTime).child("mProfilePhotoUrl").setValue(MainActivity.mUserPhoto);
            finish();
        }
        else {
            // Example: with the topic filled, content empty and an image picked, none of the three
            // branches match and control lands here, marking the empty content field with an
            // error.
            warning.setVisibility(View.VISIBLE);
            if(topic.getText().toString().length()==0){
                topic.setError(getString(R.string.topicError));
            }
            if(content.getText().toString().length()==0){
                content.setError(getString(R.string.topicError));
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves any earlier selection in place.
        if(requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK){
            selectedImageUri = data.getData();
        }

    }
    @Override
    public void onBackPressed() {
        // Back goes through a dialog instead of closing the screen directly.
        showBackConfirmationDialog();
    }
    private void showBackConfirmationDialog() {

        // Create an AlertDialog.Builder and set the message, and click listeners
        // for the positive and negative buttons on the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.back_dialog_msg);
        // Choosing yes finishes without calling Upload, so the edits are discarded.
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //If user clicks yes, then finish current activity
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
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

    public void deleteItem(){

        // Rebuilds the database reference from the category, the same way onCreate does.
        if(mCurrentItem.getmCategory().equals("agri")){
            mConsultancyDatabaseRef = mFirebaseDatabase.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword));
        }
        else if (mCurrentItem.getmCategory().equals("edu")){
            mConsultancyDatabaseRef = mFirebaseDatabase.getReference().child(getString(R.string.eduKeyword));
        }
        else if(mCurrentItem.getmCategory().equals("que")){
            mConsultancyDatabaseRef = mFirebaseDatabase.getReference().child(getString(R.string.questionKeyword));
        }

        // Without a photo, only the record is removed. With a photo, the storage object found from
        // its URL is deleted first and the record only after that succeeds, so a failed storage
        // delete leaves both in place.
        if(mCurrentItem.getmPhotoUrl()==null){
            // orderByKey().equalTo(time) limits the listener to the single child keyed by the post
            // time. onChildAdded fires for it if it exists, and the record is set to null, with a
            // success message, only when its uid equals the signed-in uid.
            mConsultancyDatabaseRef.orderByKey().equalTo(mCurrentItem.getmTime()).addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // One answer is all that is needed, so the listener is removed at once.
                    mConsultancyDatabaseRef.orderByKey().equalTo(mCurrentItem.getmTime()).removeEventListener(this);
                    Consultancy conItem = dataSnapshot.getValue(Consultancy.class);
                    if (mUid.equals(conItem.getmUid())) {
                        dataSnapshot.getRef().setValue(null);
                        Toast.makeText(EditPostActivity.this, "Success", Toast.LENGTH_SHORT).show();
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
        else{
            // getReferenceFromUrl resolves the stored download URL back to its storage object.
            mConsultancyStorageReference = mFirebaseStorage.getReferenceFromUrl(mCurrentItem.getmPhotoUrl());
            mConsultancyStorageReference.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                    mConsultancyDatabaseRef.orderByKey().equalTo(mCurrentItem.getmTime()).addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            mConsultancyDatabaseRef.orderByKey().equalTo(mCurrentItem.getmTime()).removeEventListener(this);
                            Consultancy conItem = dataSnapshot.getValue(Consultancy.class);
                            if (mUid.equals(conItem.getmUid())) {
                                dataSnapshot.getRef().setValue(null);
                                Toast.makeText(EditPostActivity.this, "Success", Toast.LENGTH_SHORT).show();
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
                // On failure the record is untouched and no message is shown.
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });
        }
    }
    private void showDeleteConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delete_dialog_msg);
        // Confirming runs deleteItem; cancel only dismisses the dialog.
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                deleteItem();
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
