/*
 * Lets a user enter a competition result (name, age, description, rank and an optional JPEG) and
 * saves it under the Realtime Database "result" node, keyed by rank. Picking an image goes through
 * a system chooser. onActivityResult then stores the picked URI, which UploadItem reads later.
 * When the menu's done item calls UploadItem, a picked image is first uploaded to Storage under
 * "result", and the record is written with its download URL. Without an image the record is
 * written at once. Pressing back asks for confirmation before the screen closes.
 */
package com.symevia.mazahinganghat1.ForYou.Competition.Result;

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
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.symevia.mazahinganghat1.R;

public class AddResultActivity extends AppCompatActivity  {
    private FirebaseDatabase mFirebaseDatabase;
    private FirebaseStorage mFirebaseStorage;
    private DatabaseReference mResultDatabaseReference;
    private StorageReference mResultStorageReference;

    /**
     * Request code sent with the picker intent and checked in onActivityResult; results with any
     * other code are ignored there.
     */
    private int RC_PHOTO_PICKER=2;
    private Intent imageIntent=null;
    /**
     * Set only by a successful pick and null until then; while null, UploadItem takes the no-image
     * path.
     */
    private Uri selectedImageUri=null;

    private String mName=null;
    private String mAge=null;
    private String mDescription=null;
    /**
     * Filled from the upload's download URL in the success callback; on the no-image path it keeps
     * whatever it held before, which is null on a fresh screen.
     */
    private String mPhotoUrl=null;
    private String mRank=null;

    private EditText photoEt;
    private EditText name;
    private EditText age;
    private EditText description;
    private EditText rank;
    private ImageButton chooseImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_result);

        mFirebaseDatabase=FirebaseDatabase.getInstance();
        mFirebaseStorage=FirebaseStorage.getInstance();
        // Both references point at a child named "result": records go to the database one, photos
        // to the storage one.
        mResultDatabaseReference=mFirebaseDatabase.getReference().child("result");
        mResultStorageReference=mFirebaseStorage.getReference().child("result");

        name=(EditText)findViewById(R.id.resultName);
        age=(EditText)findViewById(R.id.resultAge);
        description=(EditText)findViewById(R.id.resultDescription);
        photoEt=(EditText)findViewById(R.id.resultPhotoEt);
        chooseImage=(ImageButton)findViewById(R.id.resultImagePicker);
        // The rank is read from the view with id resultPaytm.
        rank=(EditText)findViewById(R.id.resultPaytm);

        chooseImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each tap builds a new GET_CONTENT intent limited to JPEG content on the device
                // and wraps it in a chooser; the answer comes back in onActivityResult under
                // RC_PHOTO_PICKER.
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                imageIntent.setType("image/jpeg");
                imageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(Intent.createChooser(imageIntent, "Complete action using"), RC_PHOTO_PICKER);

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
        // Handle item selection
        switch (item.getItemId()) {
            // The done item is the only action handled here; every other item goes to the
            // superclass.
            case R.id.DoneUpload:
                UploadItem();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Reads all four text fields, then branches on whether an image was picked. With an image,
     * name, age and rank must be non-empty before the upload starts, and the description may be
     * blank. Without an image all four must be non-empty; otherwise error markers are set on
     * whichever of name, age and rank are empty.
     */
    public void UploadItem(){
        mName=name.getText().toString();
        mAge=age.getText().toString();
        mDescription=description.getText().toString();
        mRank=rank.getText().toString();

        if(selectedImageUri!=null) {
            if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mAge) && !TextUtils.isEmpty(mRank)) {
                // The form is hidden while the upload runs, and shown again if the upload fails.
                name.setVisibility(View.GONE);
                age.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
                rank.setVisibility(View.GONE);
                chooseImage.setVisibility(View.GONE);
                photoEt.setVisibility(View.GONE);

                // Shown in place of the hidden form; it is final so the failure callback can hide
                // it again.
                final ProgressBar progressBar = (ProgressBar)findViewById(R.id.resultprog);
                progressBar.setVisibility(View.VISIBLE);

                // The stored photo is named by the last path segment of the picked URI, so two
                // picks with the same segment map to the same object under "result".
                StorageReference photoRef = mResultStorageReference.child(selectedImageUri.getLastPathSegment());
                // The listeners are not tied to this activity, so the result is stored even if the
                // user switches away during the upload.
                photoRef.putFile(selectedImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // The URL comes from the finished upload's snapshot and becomes the
                        // record's photo field.
                        Uri downloadUrl = taskSnapshot.getDownloadUrl();
                        mPhotoUrl = downloadUrl.toString();
                        // Age is stored with a suffix: an entry of "12" is saved as "12 years".
                        ResultFormat result = new ResultFormat(mRank,mName, mAge+" years", mDescription, mPhotoUrl);
                        // The rank text is the child key, so rank "1" writes result/1 and replaces
                        // any record already there; finish runs without waiting for the write to
                        // complete.
                        mResultDatabaseReference.child(mRank).setValue(result);
                        finish();
                    }
                })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                // Undoes the hiding done before the upload so the user can try
                                // again; selectedImageUri is kept, so the same image is reused.
                                progressBar.setVisibility(View.GONE);
                                name.setVisibility(View.VISIBLE);
                                age.setVisibility(View.VISIBLE);
                                description.setVisibility(View.VISIBLE);
                                rank.setVisibility(View.VISIBLE);
                                chooseImage.setVisibility(View.VISIBLE);
                                photoEt.setVisibility(View.VISIBLE);
                                Toast.makeText(AddResultActivity.this, R.string.photoNotUploaded, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }else {
            if(TextUtils.isEmpty(mName) || TextUtils.isEmpty(mAge) || TextUtils.isEmpty(mDescription) || TextUtils.isEmpty(mRank)){
                if(mName.isEmpty()){
                    name.setError("Please enter the name");
                }
                if(mAge.isEmpty()){
                    age.setError("Please enter the age");
                }
                if(mRank.isEmpty()){
                    rank.setError("Please enter Rank");
                }
            }else{
                // Same record shape and rank-keyed write as the image path, written at once with
                // the current mPhotoUrl.
                ResultFormat result = new ResultFormat(mRank,mName, mAge+" years", mDescription, mPhotoUrl);
                mResultDatabaseReference.child(mRank).setValue(result);
                finish();
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, with a result other than OK, leaves any earlier selection and its
        // shown name unchanged.
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK) {
            selectedImageUri = data.getData();
            // The segment is shown only as feedback; UploadItem uploads from the stored URI, not
            // from this text.
            photoEt.setText(selectedImageUri.getLastPathSegment());
        }
    }
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it hands over to the dialog.
        showBackConfirmationDialog();
    }
    /**
     * Yes finishes the activity and drops any entered data; Cancel only dismisses the dialog.
     */
    private void showBackConfirmationDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(R.string.back_dialog_msg);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        builder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }

}
