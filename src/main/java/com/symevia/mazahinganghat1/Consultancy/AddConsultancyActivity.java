/*
 * Collects a post from the user and saves it as a Consultancy record under a database node chosen
 * by category, in some cases after uploading a photo to storage. Checking a radio button calls
 * AddCategory, which sets mCategory and the database and storage references. The image picker
 * leaves its Uri in selectedImageUri through onActivityResult, and the Done menu item calls
 * Upload. Upload names both the stored photo and the record after a formatted timestamp, raises a
 * shared post counter through countPost, and closes the screen. The author name and uid are read
 * once in onCreate from static fields of MainActivity.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import java.text.SimpleDateFormat;

public class AddConsultancyActivity extends AppCompatActivity {

    //images
    private ImageButton mImagePickerImageButton;
    private EditText choose;
    /**
     * Request code that onActivityResult matches, so that only the photo picker's result is taken
     * as the chosen image.
     */
    private int RC_PHOTO_PICKER = 2;
    private Intent imageIntent = null;
    /**
     * Set only when the picker returns RESULT_OK. Upload uses null to mean a post without a photo,
     * and a later pick replaces an earlier one.
     */
    private Uri selectedImageUri = null;
    private String mPhotoUrl = null;

    EditText content;
    TextView warning;
    EditText topic;


    //Firebase
    FirebaseDatabase mFirebaseDatabase;
    FirebaseStorage mFirebaseStorage;
    /**
     * Stays null until a category radio button is checked. The education branches of Upload
     * require it to be non-null before they send anything.
     */
    DatabaseReference mConsultancyDatabaseRef = null;
    /**
     * Set only when the education button is checked, because only education posts upload a photo.
     */
    StorageReference mUserStorageReference;
    //Data Variables
    private String mName = null;
    private String mContent = null;
    private String mTopic = null;
    private String mUid = null;
    /**
     * Set to "edu" or "que" by AddCategory. Upload branches on it and stores it in the record.
     */
    private String mCategory = null;
    /**
     * Messaging token read once in onCreate and saved in every record this screen writes.
     */
    private String mToken = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_consultancy);
        mFirebaseDatabase=FirebaseDatabase.getInstance();
        mFirebaseStorage=FirebaseStorage.getInstance();
        content = (EditText) findViewById(R.id.consultancyEditText);
        warning=(TextView)findViewById(R.id.addConsultancyWarning);
        topic = (EditText) findViewById(R.id.consultancyTopic);
        mImagePickerImageButton = (ImageButton) findViewById(R.id.ConsultancyImagePicker);
        choose = (EditText) findViewById(R.id.ConsultancyChooseTextView);
        //getting data from main Activity
        mName = MainActivity.mUserName;
        mUid = MainActivity.mUserUid;

        //Getting token id
        mToken = FirebaseInstanceId.getInstance().getToken();

        mImagePickerImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_GET_CONTENT with a JPEG type and EXTRA_LOCAL_ONLY asks for a JPEG already
                // on the device. The chooser lets the user pick the app that supplies it, and the
                // result comes back to onActivityResult under RC_PHOTO_PICKER.
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                imageIntent.setType("image/jpeg");
                imageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(Intent.createChooser(imageIntent, "Complete action using"), RC_PHOTO_PICKER);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the Done action that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.doneuploadmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.DoneUpload: {
                // Until a radio button has been checked, mCategory is null and the Done action
                // does nothing, so Upload never sees a null category. While a post is being sent
                // its topic is hidden, and Done does nothing either, so it is not sent twice.
                if(mCategory != null && topic.getVisibility() == View.VISIBLE) {
                    Upload();
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * For education posts it picks one of three send paths: content with a photo, a photo without
     * content (content stored as null), or content without a photo (photo URL stored as null).
     * Otherwise it shows the warning. Question posts need only a topic. Every send path hides the
     * form first, and that hidden topic is what stops Done from sending again until a failure
     * shows the form again.
     */
    public void Upload() {
        mContent = content.getText().toString();
        mTopic = topic.getText().toString();
        Long currentTime = System.currentTimeMillis();
        //date format
        SimpleDateFormat dateFormatter = new SimpleDateFormat(getString(R.string.dateFormat));
        final String Currenttime = dateFormatter.format(currentTime);
        // mCategory is non-null here because onOptionsItemSelected checks it before calling
        // Upload.
        if(!mCategory.equals("que")) {
            // Content and photo both present: the photo is uploaded first, and the record is
            // written only in onSuccess, once the photo's download URL exists.
            if (!mName.isEmpty() && !mTopic.isEmpty() && mConsultancyDatabaseRef != null && !mContent.isEmpty() && selectedImageUri != null) {
                warning.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
                ((RadioButton)findViewById(R.id.edu)).setVisibility(View.GONE);
                mImagePickerImageButton.setVisibility(View.GONE);
                choose.setVisibility(View.GONE);
                // From here on the topic is hidden, so onOptionsItemSelected ignores Done while
                // the upload runs.
                topic.setVisibility(View.GONE);
                // The photo is stored in the category's storage folder, named after the timestamp.
                StorageReference photoRef = mUserStorageReference.child(Currenttime);
                photoRef.putFile(selectedImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        Uri downloadUri = taskSnapshot.getDownloadUrl();
                        // Only the download URL is kept in the record, not the local Uri.
                        mPhotoUrl = downloadUri.toString();
                        Consultancy Data = new Consultancy(mTopic, mName, mContent, Currenttime, mPhotoUrl, mUid, mCategory, MainActivity.mUserPhoto,mToken);
                        // The record is written, the counter raised and the screen closed only
                        // after the photo is stored, so a record never refers to a photo that
                        // failed to upload.
                        mConsultancyDatabaseRef.child(Currenttime).setValue(Data);
                        countPost();
                        finish();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // On failure the form comes back with the warning, so the user can try
                        // again.
                        findViewById(R.id.ConsultancyProgress).setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                        findViewById(R.id.edu).setVisibility(View.VISIBLE);
                        mImagePickerImageButton.setVisibility(View.VISIBLE);
                        choose.setVisibility(View.VISIBLE);
                        topic.setVisibility(View.VISIBLE);
                        warning.setVisibility(View.VISIBLE);
                        warning.setText(getString(R.string.photoNotUploaded));
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        // Percentage of bytes sent. For example, 300 of 1200 bytes gives 25.0,
                        // which is cast to 25 for the bar. The bar is made visible on the first
                        // progress event, because this path does not show it earlier.
                        double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        ProgressBar bar = (ProgressBar) findViewById(R.id.ConsultancyProgress);
                        bar.setVisibility(View.VISIBLE);
                        bar.setProgress((int) progress);
                    }
                });
            } else if (!mName.isEmpty() && !mTopic.isEmpty() && mConsultancyDatabaseRef != null && mContent.isEmpty() && selectedImageUri != null) {
                warning.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
                ((RadioButton)findViewById(R.id.edu)).setVisibility(View.GONE);
                mImagePickerImageButton.setVisibility(View.GONE);
                choose.setVisibility(View.GONE);
                topic.setVisibility(View.GONE);
                final ProgressBar bar = (ProgressBar) findViewById(R.id.ConsultancyProgress);
                bar.setVisibility(View.VISIBLE);
                StorageReference photoRef = mUserStorageReference.child(Currenttime);
                photoRef.putFile(selectedImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        Uri downloadUri = taskSnapshot.getDownloadUrl();
                        mPhotoUrl = downloadUri.toString();
                        // null is passed in place of the empty content string.
                        Consultancy Data = new Consultancy(mTopic, mName, null, Currenttime, mPhotoUrl, mUid, mCategory, MainActivity.mUserPhoto,mToken);
                        mConsultancyDatabaseRef.child(Currenttime).setValue(Data);
                        countPost();
                        finish();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // The bar captured as final above is hidden, and the form and warning are
                        // shown again, as in the first path.
                        bar.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                        findViewById(R.id.edu).setVisibility(View.VISIBLE);
                        mImagePickerImageButton.setVisibility(View.VISIBLE);
                        choose.setVisibility(View.VISIBLE);
                        topic.setVisibility(View.VISIBLE);
                        warning.setVisibility(View.VISIBLE);
                        warning.setText(getString(R.string.photoNotUploaded));
                    }
                });
            } else if (!mName.isEmpty() && !mTopic.isEmpty() && mConsultancyDatabaseRef != null && !mContent.isEmpty() && selectedImageUri == null) {
                warning.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
                ((RadioButton)findViewById(R.id.edu)).setVisibility(View.GONE);
                mImagePickerImageButton.setVisibility(View.GONE);
                choose.setVisibility(View.GONE);
                topic.setVisibility(View.GONE);
                ProgressBar bar = (ProgressBar) findViewById(R.id.ConsultancyProgress);
                bar.setVisibility(View.VISIBLE);
                Consultancy Data = new Consultancy(mTopic, mName, mContent, Currenttime, null, mUid, mCategory, MainActivity.mUserPhoto,mToken);
                mConsultancyDatabaseRef.child(Currenttime).setValue(Data);
                countPost();
                finish();
            } else {
                warning.setVisibility(View.VISIBLE);
                if (topic.getText().toString().length() == 0) {
                    topic.setError(getString(R.string.topicError));
                }
            }
        }else{
            // A question needs only its topic. Content and photo URL are stored as null, and the
            // content field and image picker are already hidden by AddCategory.
            if(!mTopic.isEmpty()) {
                warning.setVisibility(View.GONE);
                ((RadioButton)findViewById(R.id.edu)).setVisibility(View.GONE);
                ((RadioButton)findViewById(R.id.que)).setVisibility(View.GONE);
                choose.setVisibility(View.GONE);
                topic.setVisibility(View.GONE);
                ProgressBar bar = (ProgressBar) findViewById(R.id.ConsultancyProgress);
                bar.setVisibility(View.VISIBLE);
                Consultancy data = new Consultancy(mTopic,mName,null,Currenttime,null,mUid,mCategory,MainActivity.mUserPhoto,mToken);
                mConsultancyDatabaseRef.child(Currenttime).setValue(data);
                countPost();
                finish();
            }else{
                // An empty question topic leaves the form as it is and marks the field.
                warning.setVisibility(View.VISIBLE);
                if (topic.getText().toString().length() == 0) {
                    topic.setError(getString(R.string.topicError));
                }
            }

        }
    }


    /**
     * Reads the shared post count and writes it back one higher, so each post counts even when
     * the count cached for the home screen is out of date.
     */
    private void countPost() {
        // The post counter is kept in the database at status/infoScoop.
        final DatabaseReference count = mFirebaseDatabase.getReference().child("status").child("infoScoop");
        count.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node reads as null and counts from 0, so the first post writes 1. A
                // stored 41 becomes 42.
                Long posts = dataSnapshot.getValue(Long.class);
                count.setValue((posts == null ? 0 : posts) + 1);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request, leaves selectedImageUri unchanged.
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK) {
            selectedImageUri = data.getData();
        }
    }


    /**
     * Takes the clicked radio button as its view. A checked edu button selects the education node
     * and storage folder and shows the content and image fields. A checked que button selects the
     * question node and hides them.
     */
    public void AddCategory(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.edu:
                if (checked) {
                    mCategory = "edu";
                    // The eduKeyword string resource names both the database node and the storage
                    // folder, so an education record and its photo sit under the same name.
                    mConsultancyDatabaseRef = mFirebaseDatabase.getReference().child(getString(R.string.eduKeyword));
                    mUserStorageReference = mFirebaseStorage.getReference().child(getString(R.string.eduKeyword));
                    content.setVisibility(View.VISIBLE);
                    // The topic hint changes with the category, so the same field serves as a
                    // topic or as a question.
                    topic.setHint("Topic");
                    mImagePickerImageButton.setVisibility(View.VISIBLE);
                    choose.setVisibility(View.VISIBLE);
                    break;
                }
            case R.id.que:
                if(checked){
                    mCategory="que";
                    // No storage reference is set here, because the question path never uploads a
                    // photo.
                    mConsultancyDatabaseRef = mFirebaseDatabase.getReference().child(getString(R.string.questionKeyword));
                    content.setVisibility(View.GONE);
                    warning.setVisibility(View.GONE);
                    topic.setHint("Question");
                    mImagePickerImageButton.setVisibility(View.GONE);
                    choose.setVisibility(View.GONE);
                    break;
                }
        }
    }

    /**
     * Pressing back asks for confirmation first, so input that has not been sent is not lost by
     * accident.
     */
    @Override
    public void onBackPressed() {
        showBackConfirmationDialog();
    }

    private void showBackConfirmationDialog() {
        // create an alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        // set the message to display
        builder.setMessage(R.string.back_dialog_msg);

        // add the buttons
        builder.setPositiveButton(R.string.yes , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the screen without saving anything.
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    // Cancel only closes the dialog and leaves the form as it is.
                    dialog.dismiss();
                }
            }
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
