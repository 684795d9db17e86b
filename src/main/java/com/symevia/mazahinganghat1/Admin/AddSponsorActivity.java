/*
 * Admin screen that replaces the competition section's sponsor image. The image button opens a
 * JPEG chooser, and onActivityResult keeps the picked URI and shows its last path segment in the
 * text field. The Done menu item runs UploadItem, which uploads the file to Storage. Once the
 * upload succeeds, it stores the file's download URL as the single sponsor value in the Realtime
 * Database and closes. Back presses go through a confirmation dialog instead of leaving at once.
 */
package com.symevia.mazahinganghat1.Admin;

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
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.symevia.mazahinganghat1.R;

public class AddSponsorActivity extends AppCompatActivity {

    private FirebaseStorage mFirebaseStorage;
    private FirebaseDatabase mFirebaseDatabase;
    private StorageReference mAddCompStorageReference;
    private DatabaseReference mAddCompDatabaseReference;

    private ImageButton mImagePicker;
    /**
     * Shows the picked file's last path segment once a pick returns.
     */
    private EditText choosePhoto;

    /**
     * Request code that onActivityResult matches to recognise the chooser's result.
     */
    private int RC_PHOTO_PICKER = 2;
    private Intent imageIntent = null;
    private Uri selectedImageUri = null;

    private String mPhotoUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sponsor);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        // The keyword is used twice, so the sponsor URL lands at keyword/keyword/mSponsor, while
        // images go directly under the keyword in Storage.
        mAddCompDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.competitionkeyword))
                .child(getString(R.string.competitionkeyword));
        mAddCompStorageReference = mFirebaseStorage.getReference().child(getString(R.string.competitionkeyword));

        choosePhoto = findViewById(R.id.sponsorPhotoEt);
        mImagePicker = findViewById(R.id.sponsorImagePicker);
        mImagePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        if (id != R.id.DoneUpload)
            return super.onOptionsItemSelected(item);
        UploadItem();
        return true;
    }

    public void UploadItem() {
        // Without a picked image, Done does nothing: no warning and no progress bar.
        if (selectedImageUri == null)
            return;
        // The picker and name field are hidden and the progress bar is shown for the duration of
        // the upload.
        mImagePicker.setVisibility(View.GONE);
        choosePhoto.setVisibility(View.GONE);
        final ProgressBar progressBar = findViewById(R.id.sponsorprog);
        progressBar.setVisibility(View.VISIBLE);

        // The Storage file is named after the URI's last path segment, the same text shown in the
        // name field.
        mAddCompStorageReference.child(selectedImageUri.getLastPathSegment()).putFile(selectedImageUri)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        Uri downloadUrl = taskSnapshot.getDownloadUrl();
                        mPhotoUrl = downloadUrl.toString();
                        // setValue on the fixed mSponsor child overwrites the previous sponsor
                        // URL, so only the latest successful upload is referenced.
                        mAddCompDatabaseReference.child("mSponsor").setValue(mPhotoUrl);

                        // Closes right after issuing the write, without waiting for it to
                        // complete.
                        AddSponsorActivity.this.finish();

                    }
                }).addOnFailureListener(new OnFailureListener() {
            // A failed upload gives the picker back and says so.
            @Override
            public void onFailure(@NonNull Exception e) {
                progressBar.setVisibility(View.GONE);
                mImagePicker.setVisibility(View.VISIBLE);
                choosePhoto.setVisibility(View.VISIBLE);
                // The picked URI is kept, so Done can be tapped again to retry.
                Toast.makeText(AddSponsorActivity.this, R.string.photoNotUploaded, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK) {
            selectedImageUri = data.getData();
            // For example, a URI ending in /images/photo.jpg shows photo.jpg. A cancelled pick
            // changes neither the URI nor the text.
            choosePhoto.setText(selectedImageUri.getLastPathSegment());
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press asks first, including one made while an upload is in progress.
        showBackConfirmationDialog();
    }

    private void showBackConfirmationDialog() {
        // Yes finishes the activity; Cancel only dismisses the dialog and leaves the form and any
        // pick untouched.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.back_dialog_msg);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AddSponsorActivity.this.finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
