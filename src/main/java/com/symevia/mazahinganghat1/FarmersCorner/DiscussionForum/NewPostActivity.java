/*
 * Lets the signed-in user compose a discussion post from a topic, optional text and an optional
 * JPEG picked from the device, and saves it to Firebase. The picker result is kept in
 * selectedImageUri. Pressing Done runs Upload, which reads the fields, formats one timestamp and
 * picks a branch by which parts are filled. With an image, the file goes to Storage first, and the
 * Consultancy record is written to the database only after the upload succeeds, using the download
 * URL; without an image the record is written at once. The back key asks for confirmation before
 * discarding the draft.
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

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.symevia.mazahinganghat1.Consultancy.Consultancy;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import java.text.SimpleDateFormat;

public class NewPostActivity extends AppCompatActivity {
    EditText content;
    EditText topic;
    TextView warning;
    private EditText choose;
    FirebaseDatabase mFirebaseDatabase;
    FirebaseStorage mFirebaseStorage;
    DatabaseReference mDiscussionDatabaseRef=null;
    private String mName=null;
    private String mContent=null;
    private String mTopic=null;
    private String mUid=null;
    private String mCategory=null;
    /**
     * Instance ID token stored in each post; FarmerSpecificActivity copies the post's token into
     * every comment written on it.
     */
    private String mToken=null;
    private ImageButton mImagePickerImageButton;
    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    private int RC_PHOTO_PICKER = 2;
    private Intent intent=null;
    /**
     * Null means no image was chosen; Upload uses this to choose between the upload branches and
     * the text-only branch.
     */
    private Uri selectedImageUri = null;
    private String mPhotoUrl=null;
    StorageReference mUserStorageReference;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);
        mFirebaseDatabase=FirebaseDatabase.getInstance();
        mFirebaseStorage=FirebaseStorage.getInstance();
        content=(EditText)findViewById(R.id.discussionEditText);
        warning =(TextView)findViewById(R.id.addDiscussionWarning);
        topic =(EditText)findViewById(R.id.discussionTopic);
        mImagePickerImageButton=(ImageButton) findViewById(R.id.DiscussionImagePicker);
        choose=(EditText)findViewById(R.id.discussionChooseTextView);

        // Author name and uid are read once from MainActivity's static fields; Upload needs mName
        // to be non-null, since it calls isEmpty on it.
        mName=MainActivity.mUserName;
        mUid=MainActivity.mUserUid;

        mToken= FirebaseInstanceId.getInstance().getToken();


        // The category is fixed, so the null check in onOptionsItemSelected always passes here.
        // That check also ignores Done while the post is being sent (its topic is then hidden).
        mCategory="agri";

        {
            // Posts and their photos use parallel paths, FarmerCorner / discussion keyword, in the
            // database and in Storage, and each entry under them is keyed by the post time.
            mDiscussionDatabaseRef=mFirebaseDatabase.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword));
            mUserStorageReference=mFirebaseStorage.getReference().child("FarmerCorner").child(getString(R.string.discussionKeyword));
            content.setVisibility(View.VISIBLE);
            topic.setHint("Topic");
            mImagePickerImageButton.setVisibility(View.VISIBLE);
            choose.setVisibility(View.VISIBLE);
        }

        mImagePickerImageButton.setOnClickListener (new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // GET_CONTENT with a JPEG type and the local-only flag limits the chooser to JPEG
                // images already on the device; the result comes back through onActivityResult.
                intent=new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY,true);
                startActivityForResult(Intent.createChooser(intent,"Complete action using"), RC_PHOTO_PICKER);
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.doneuploadmenu,menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if (id==R.id.DoneUpload)
        {
            if(mCategory!=null && topic.getVisibility()==View.VISIBLE) {
                Upload();
            }
            // Done is reported as handled even when Upload is skipped.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void Upload(){
        mContent=content.getText().toString();
        mTopic= topic.getText().toString();

        // One timestamp is formatted per attempt and reused as both the Storage file name and the
        // database key, so the photo and the post share a key. A retry after a failed upload
        // formats a new one.
        Long time=System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.dateFormat));
        final String Currenttime = sdf.format(time);

        // A topic is required in every accepted case. The accepted combinations are text plus
        // image, image only (content saved as null) and text only (photo URL saved as null). For
        // example, topic "Rain" with no text and no image falls through to the warning.
        if(!mName.isEmpty() && !mTopic.isEmpty() && mDiscussionDatabaseRef!= null && !mContent.isEmpty()&& selectedImageUri!=null)
        {
            warning.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            choose.setVisibility(View.GONE);
            topic.setVisibility(View.GONE);
            // The progress bar is looked up on each call and kept final so the failure listener
            // can hide it again.
            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.DiscussionProgress);
            progressBar.setVisibility(View.VISIBLE);

            StorageReference selectedImageRef = mUserStorageReference.child(Currenttime);
            UploadTask uploadTask = selectedImageRef.putFile(selectedImageUri);
            // The listeners are not tied to this activity, so the post is written even if the
            // user switches away during the upload.
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The record is written only once the file is stored, so the post's photo URL
                    // points at an uploaded file; the activity closes without waiting for the
                    // database write to finish.
                    Uri downloadUrl=taskSnapshot.getDownloadUrl();
                    mPhotoUrl=downloadUrl.toString();
                    mDiscussionDatabaseRef.child(Currenttime).setValue(new Consultancy(mTopic, mName, mContent, Currenttime, mPhotoUrl, mUid, mCategory, MainActivity.mUserPhoto, mToken));

                    finish();
                }
            }).addOnFailureListener(new OnFailureListener () {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // On failure the form reappears with the earlier entries and the picked image
                    // still selected, so pressing Done again retries the whole upload under a new
                    // timestamp.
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
        else if(!mName.isEmpty() && !mTopic.isEmpty() && mDiscussionDatabaseRef!= null&& mContent.isEmpty()&& selectedImageUri!=null)
        {
            warning.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            choose.setVisibility(View.GONE);
            topic.setVisibility(View.GONE);
            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.DiscussionProgress);
            progressBar.setVisibility(View.VISIBLE);

            StorageReference selectedImageRef = mUserStorageReference.child(Currenttime);
            UploadTask uploadTask = selectedImageRef.putFile(selectedImageUri);

            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    Uri downloadUrl=taskSnapshot.getDownloadUrl();
                    mPhotoUrl=downloadUrl.toString();
                    // Same as the first branch, except the content field is saved as null.
                    mDiscussionDatabaseRef.child(Currenttime).setValue(new Consultancy(mTopic, mName, null, Currenttime, mPhotoUrl, mUid, mCategory, MainActivity.mUserPhoto, mToken));

                    finish();
                }
            }).addOnFailureListener(new OnFailureListener () {
                @Override
                public void onFailure(@NonNull Exception e) {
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
        else if(!mName.isEmpty() && !mTopic.isEmpty() && mDiscussionDatabaseRef!= null&& !mContent.isEmpty()&& selectedImageUri==null)
        {
            warning.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            choose.setVisibility(View.GONE);
            topic.setVisibility(View.GONE);
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.DiscussionProgress);
            progressBar.setVisibility(View.VISIBLE);
            // No upload is needed, so the record is written and the activity finishes immediately
            // without waiting for the write.
            mDiscussionDatabaseRef.child(Currenttime).setValue(new Consultancy(mTopic, mName, mContent, Currenttime, null, mUid, mCategory, MainActivity.mUserPhoto, mToken));
            finish();
        }
        else{
            // The general warning covers every rejected case; only an empty topic also gets a
            // field error.
            warning.setVisibility(View.VISIBLE);

            if(topic.getText().toString().length()==0)
                topic.setError(getString(R.string.topicError));
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves any earlier selection in place.
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK) {
            selectedImageUri = data.getData();
        }
    }
    @Override
    public void onBackPressed() {
        // Open a dialog asking the user if they want to discard the post
        showBackConfirmationDialog();
    }
    /**
     * Choosing yes closes the screen without saving anything; the draft is not kept.
     */
    private void showBackConfirmationDialog() {
        // Create an AlertDialog.Builder and set the message, and click listeners for the positive
        // and negative buttons on the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.back_dialog_msg);

        // User clicked the "YES" button, exit from the current activity.
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        // User clicked the "Cancel" button, so dismiss the dialog and continue editing the post.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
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
