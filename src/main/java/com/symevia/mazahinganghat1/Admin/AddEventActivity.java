/*
 * Admin form that publishes an event as a notification: the user picks a JPEG, enters a name and
 * details, and taps Done. UploadItem checks all three inputs, hides the form behind a progress bar
 * and uploads the image to Firebase Storage under the notification folder. On success it pushes a
 * NotificationFormat holding the name, details, image URL and the type "event", then closes. A
 * failed upload restores the form and hides the bar, so Done works again. Back asks for
 * confirmation first.
 */
package com.symevia.mazahinganghat1.Admin;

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
import com.symevia.mazahinganghat1.Notification.NotificationFormat;
import com.symevia.mazahinganghat1.R;

public class AddEventActivity extends AppCompatActivity
{
    private ImageButton mImagePicker;
    private EditText choosePhoto, name, detail;
    private FirebaseDatabase mFirebaseDatabase;
    private FirebaseStorage mFirebaseStorage;
    private DatabaseReference mNotificationDatabaseReference;
    private StorageReference mEventStorageReference;
    private Intent imageIntent = null;
    private Uri selectedImageUri = null;
    /**
     * Request code matched in onActivityResult to recognise the chooser's reply.
     */
    private int RC_PHOTO_PICKER = 2;
    /**
     * mName and mDetail are fields read later by the upload callback. They keep their values
     * because the form is hidden and repeat taps are ignored until the upload ends.
     */
    private String mPhotoUrl = null, mName = null, mDetail = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        // Images go to a storage folder with the same name as the notification records in the
        // database.
        mEventStorageReference = mFirebaseStorage.getReference().child(getString(R.string.notificationKeyword));
        mNotificationDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.notificationKeyword));

        choosePhoto = (EditText) findViewById(R.id.eventAddPhotoEt);
        name = (EditText) findViewById(R.id.eventAddName);
        detail = (EditText) findViewById(R.id.eventAddDetails);

        mImagePicker = (ImageButton) findViewById(R.id.eventAddImagePicker);
        mImagePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // Accepts only JPEG images; EXTRA_LOCAL_ONLY asks for content already on the
                // device.
                imageIntent.setType("image/jpeg");
                imageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY,true);
                startActivityForResult(Intent.createChooser(imageIntent,"Complete action using"),RC_PHOTO_PICKER);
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.DoneUpload)
        {
            UploadItem();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void UploadItem()
    {
        // A second tap on Done while the upload runs is ignored.
        if(findViewById(R.id.eventAddprog).getVisibility() == View.VISIBLE)
        {
            return;
        }
        mName = name.getText().toString();
        mDetail = detail.getText().toString();
        // All three inputs are required: a name, details and a chosen image.
        if(!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mDetail) && selectedImageUri != null)
        {
            // The form is hidden during upload so it can't be edited while the first request is
            // running.
            name.setVisibility(View.GONE);
            detail.setVisibility(View.GONE);
            mImagePicker.setVisibility(View.GONE);
            choosePhoto.setVisibility(View.GONE);
            final ProgressBar prog = (ProgressBar)findViewById(R.id.eventAddprog);
            prog.setVisibility(View.VISIBLE);

            // The storage object takes the last path segment of the picked URI as its name, so the
            // same segment reuses the same object.
            StorageReference photoRef = mEventStorageReference.child(selectedImageUri.getLastPathSegment());
            photoRef.putFile(selectedImageUri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
                        {
                            Uri downloaddUrl = taskSnapshot.getDownloadUrl();//we will give these downloadUrl with an item to
                            //dataBase so that we can add it in app
                            mPhotoUrl = downloaddUrl.toString();

                            // push gives each event its own generated key, so earlier
                            // notifications are kept.
                            mNotificationDatabaseReference.push().setValue(new NotificationFormat(mName,mDetail,mPhotoUrl,"event"));
                            // Finishes only on success; on failure the form is shown again.
                            finish();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e)
                {
                    prog.setVisibility(View.GONE);
                    name.setVisibility(View.VISIBLE);
                    detail.setVisibility(View.VISIBLE);
                    mImagePicker.setVisibility(View.VISIBLE);
                    choosePhoto.setVisibility(View.VISIBLE);
                    Toast.makeText(AddEventActivity.this, R.string.photoNotUploaded, Toast.LENGTH_SHORT).show();
                }
            });
        }else
        {
            // Each missing input is marked separately; with only the name filled in, both details
            // and photo get an error.
            if(mName.isEmpty())
            {
                name.setError("Enter the name of Event");
            }
            if(mDetail.isEmpty())
            {
                detail.setError("Enter details");
            }
            if(selectedImageUri == null)
            {
                choosePhoto.setError("Choose photo");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to this screen's own request updates the choice; cancelling
        // keeps the previous image.
        if(requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK)
        {
            selectedImageUri = data.getData();
            choosePhoto.setText(selectedImageUri.getLastPathSegment());
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving goes through the dialog, so a half-filled form isn't dropped by one back press.
        showBackConfirmationDialog();
    }


    private void showBackConfirmationDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.back_dialog_msg);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {
                // Closes without uploading.
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(dialog != null)
                {
                    // Keeps the user on the form.
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
