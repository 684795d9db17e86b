/*
 * Collects a participant entry (name, age, description, an optional JPEG and mPaytmNumber) and
 * saves it as a ParticipantsFormat under the competition's participants node. onActivityResult
 * keeps the picked image in selectedImageUri, and the Done menu item calls UploadItem. UploadItem
 * takes one of two paths: with an image it uploads to Storage first and writes the database entry
 * only from the success callback, and without one it writes at once. Back presses go through a
 * confirmation dialog instead of closing the screen straight away.
 */
package com.symevia.mazahinganghat1.ForYou.Competition;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

public class TakePartActivity extends AppCompatActivity {
    private EditText name, age, description, photoEt,paytmNumber;
    private ImageButton chooseImage;

    /**
     * onActivityResult compares against this request code to recognise the picker's answer, so the
     * value used when starting the picker and the value checked must agree.
     */
    private int RC_PHOTO_PICKER = 2;

    private Intent imageIntent = null;
    /**
     * Set only by a successful pick, and whether it is set decides which branch UploadItem takes.
     */
    private Uri selectedImageUri = null;

    /**
     * mPhotoUrl stays null unless an upload succeeds. Entries saved without an image therefore
     * store a null photo URL, which ParticipantSpecificActivity uses to hide the photo.
     */
    private String mName = null, mAge = null, mDescription = null, mPhotoUrl = null, mPaytmNumber = null;

    private FirebaseDatabase mFirebaseDatabase;
    private FirebaseStorage mFirebaseStorage;

    private DatabaseReference mCompetitionDatabaseReference;
    private StorageReference mCompetitionStorageReference;
    private SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_part);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();

        // The same string names the preferences file and, in the upload success path, is the key
        // of the stored uploader id.
        sharedPreferences = getSharedPreferences(getString(R.string.sharedKeyOrder), MODE_PRIVATE);

        // This database path matches the one OthersWorkActivity listens on, so new entries appear
        // in that list.
        mCompetitionDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.competitionkeyword))
                    .child(getString(R.string.competitionkeyword)).child(getString(R.string.participantskeyword));

        // The Storage path has one competitionkeyword level, while the database path has two.
        mCompetitionStorageReference = mFirebaseStorage.getReference().child(getString(R.string.competitionkeyword))
                    .child(getString(R.string.participantskeyword));

        name = findViewById(R.id.compName);
        age = findViewById(R.id.compAge);
        description = findViewById(R.id.compDescription);
        photoEt = findViewById(R.id.compPhotoEt);
        chooseImage = findViewById(R.id.compImagePicker);
        paytmNumber = findViewById(R.id.compPaytm);


        chooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_GET_CONTENT with type image/jpeg and EXTRA_LOCAL_ONLY asks for JPEGs
                // already on the device. The chooser's result returns to onActivityResult with
                // RC_PHOTO_PICKER.
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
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
        switch (id){
            case R.id.DoneUpload:
                UploadItem();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads all fields first, then branches on whether an image was picked. With an image, name,
     * age and mPaytmNumber must be non-empty and the description may be empty; if a required field
     * is empty, nothing happens and no error is shown. Without an image, all four fields must be
     * non-empty, and if they are not, error marks are set only on empty name, age and mPaytmNumber
     * fields.
     */
    public void UploadItem() {

        mName = name.getText().toString();
        mAge = age.getText().toString();
        mDescription = description.getText().toString();
        mPaytmNumber = paytmNumber.getText().toString();

        //Checking if the user selected the image or not
        if (selectedImageUri != null){
            if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mAge) && !TextUtils.isEmpty(mPaytmNumber)){

                // Hiding the inputs during the upload keeps them from being edited while the
                // progress bar shows, and the failure listener restores every one of them.
                name.setVisibility(View.GONE);
                age.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
                paytmNumber.setVisibility(View.GONE);
                chooseImage.setVisibility(View.GONE);
                photoEt.setVisibility(View.GONE);


                final ProgressBar progressBar = findViewById(R.id.compprog);
                progressBar.setVisibility(View.VISIBLE);

                // The Storage object is named after the last segment of the picked URI.
                StorageReference photoRef = mCompetitionStorageReference.child(selectedImageUri.getLastPathSegment());

                // The listeners are not tied to this activity, so the entry is stored even if the
                // user switches away during the upload.
                photoRef.putFile(selectedImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        Uri downloadUrl = taskSnapshot.getDownloadUrl();


                        mPhotoUrl = downloadUrl.toString();

                        // Age gets " years" appended here, so "21" is stored as "21 years". The
                        // uploader id comes from shared preferences and is null if none was
                        // stored.
                        ParticipantsFormat pf = new ParticipantsFormat(sharedPreferences
                                .getString(getString(R.string.sharedKeyOrder), null), mName, mAge + " years", mDescription ,mPhotoUrl,mPaytmNumber);
                        // push() creates a new unique child key, so each submission adds an entry
                        // rather than replacing one.
                        mCompetitionDatabaseReference.push().setValue(pf);

                        // The screen finishes only here, after the file is in Storage and the
                        // entry is written.
                        finish();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        progressBar.setVisibility(View.GONE);
                        name.setVisibility(View.VISIBLE);
                        age.setVisibility(View.VISIBLE);
                        description.setVisibility(View.VISIBLE);
                        paytmNumber.setVisibility(View.VISIBLE);
                        chooseImage.setVisibility(View.VISIBLE);
                        photoEt.setVisibility(View.VISIBLE);
                        Toast.makeText(TakePartActivity.this, R.string.photoNotUploaded, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else {
            if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mAge) && !TextUtils.isEmpty(mDescription) && !TextUtils.isEmpty(mPaytmNumber)){
                // This path stores the age as typed (for example "21", with no suffix), takes the
                // uploader id from MainActivity.mUserUid, and leaves the photo URL null.
                ParticipantsFormat pf = new ParticipantsFormat(MainActivity.mUserUid, mName, mAge, mDescription ,mPhotoUrl,mPaytmNumber);
                mCompetitionDatabaseReference.push().setValue(pf);

                finish();
            }else {
                // An empty description alone blocks saving in this branch but gets no error mark.
                if (mName.isEmpty()){
                    name.setError("Please enter the name");
                }
                if (mAge.isEmpty()){
                    age.setError("Please enter the age");
                }
                if (mPaytmNumber.isEmpty()){
                    paytmNumber.setError("Please enter your paytm number");
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored, so an earlier choice survives a
        // cancelled second attempt.
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK){

            selectedImageUri = data.getData();
            // Shows the picked file's last path segment in photoEt as confirmation, and the same
            // segment later names the Storage object.
            photoEt.setText(selectedImageUri.getLastPathSegment());

        }
    }

    /**
     * Every back press opens the dialog. Only the positive button closes the screen; cancel just
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

        showBackConfirmationDialog();
    }

    private void showBackConfirmationDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.back_dialog_msg);

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogInterface != null){
                    dialogInterface.dismiss();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
