/*
 * Admin form that publishes a competition: the user picks a JPEG through a chooser, fills in a
 * name, details and an optional result date, then taps Done. UploadItem validates the input, hides
 * the form behind a progress bar and uploads the image to Firebase Storage. On success it writes a
 * CompetitionFormat to one fixed database node and pushes a notification entry before closing. On
 * failure the form comes back and the progress bar hides, which re-enables Done, because Done's
 * guard checks that bar's visibility. Back asks for confirmation before leaving.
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
import com.symevia.mazahinganghat1.ForYou.Competition.CompetitionFormat;
import com.symevia.mazahinganghat1.Notification.NotificationFormat;
import com.symevia.mazahinganghat1.R;

public class AddCompetitionActivity extends AppCompatActivity
{
    private ImageButton mImagePicker;
    private EditText choosePhoto, name, detail, result;
    private DatabaseReference mAddCompDatabaseReference,mNotificationDatabaseReference;
    private StorageReference mAddCompStorageReference;
    private Uri selectedImageUri = null;
    /**
     * Request code that ties the chooser's reply back to this screen in onActivityResult.
     */
    private int RC_PHOTO_PICKER = 2;
    private String mPhotoUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_competition);

        getDatabaseReference();
        referViews();

        mImagePicker.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //choose image from local storage
                Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // Limits the chooser to JPEG images; EXTRA_LOCAL_ONLY asks for content already on
                // the device.
                photoIntent.setType("image/jpeg");
                photoIntent.putExtra(Intent.EXTRA_LOCAL_ONLY,true);
                startActivityForResult(Intent.createChooser(photoIntent,"Complete action using"),RC_PHOTO_PICKER);
            }
        });
    }

    private void getDatabaseReference()
    {
        FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
        FirebaseStorage mFirebaseStorage = FirebaseStorage.getInstance();
        // The competition keyword is used twice, so the record sits at keyword/keyword. setValue
        // there replaces whatever competition was stored before, so only one is kept at that node.
        mAddCompDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.competitionkeyword)).child(getString(R.string.competitionkeyword));
        mAddCompStorageReference = mFirebaseStorage.getReference().child(getString(R.string.competitionkeyword));
        // Notifications are added with push, so each upload adds a new child under a generated key
        // instead of replacing earlier ones.
        mNotificationDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.notificationKeyword));
    }

    private void referViews()
    {
        choosePhoto = (EditText) findViewById(R.id.compAddPhotoEt);
        name = (EditText) findViewById(R.id.compAddName);
        detail = (EditText) findViewById(R.id.compAddDetails);
        mImagePicker = (ImageButton) findViewById(R.id.compAddImagePicker);
        result = (EditText) findViewById(R.id.compAddResultDate);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.doneuploadmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == R.id.DoneUpload)
        {
            UploadItem();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void UploadItem()
    {
        // A second tap on Done while the upload runs is ignored.
        if(findViewById(R.id.compAddprog).getVisibility() == View.VISIBLE)
        {
            return;
        }
        final String mName = name.getText().toString();
        final String mDetail = detail.getText().toString();
        final String mResulDate = result.getText().toString();
        // The result date is not checked and may be empty; a name, details and a chosen image are
        // required.
        if(!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mDetail) && selectedImageUri != null)
        {
            // Inputs are hidden while uploading so they can't be edited.
            name.setVisibility(View.GONE);
            detail.setVisibility(View.GONE);
            result.setVisibility(View.GONE);
            mImagePicker.setVisibility(View.GONE);
            choosePhoto.setVisibility(View.GONE);
            final ProgressBar prog = (ProgressBar)findViewById(R.id.compAddprog);
            prog.setVisibility(View.VISIBLE);

            // The stored object is named after the last path segment of the picked content URI, so
            // picking content with the same segment again writes to the same object.
            StorageReference photoRef = mAddCompStorageReference.child(selectedImageUri.getLastPathSegment());
            photoRef.putFile(selectedImageUri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
                        {
                            // The download URL is only available once the upload has finished,
                            // which is why both database writes happen inside this callback.
                            Uri downloaddUrl = taskSnapshot.getDownloadUrl();
                            mPhotoUrl = downloaddUrl.toString();
                            mAddCompDatabaseReference.setValue(new CompetitionFormat(mName,mDetail,mPhotoUrl,mResulDate
                            ,null));
                            mNotificationDatabaseReference.push().setValue(new NotificationFormat(mName,"Competition"
                              ,null,"competition"));
                            // The screen closes only after a successful upload; on failure the
                            // inputs are shown again.
                            finish();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e)
                {
                    prog.setVisibility(View.GONE);
                    name.setVisibility(View.VISIBLE);
                    detail.setVisibility(View.VISIBLE);
                    result.setVisibility(View.VISIBLE);
                    mImagePicker.setVisibility(View.VISIBLE);
                    choosePhoto.setVisibility(View.VISIBLE);
                    Toast.makeText(AddCompetitionActivity.this, R.string.photoNotUploaded, Toast.LENGTH_SHORT).show();
                }
            });
        }else
            {
                // Every missing field gets its own error at once. For example, an empty name with
                // no photo marks both the name and photo fields and leaves details alone.
                if(mName.isEmpty())
                {
                    name.setError("Enter the name of Competition");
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
        // A cancelled chooser returns a result code other than RESULT_OK, which leaves any earlier
        // choice in place.
        if(requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK)
        {
            selectedImageUri = data.getData();
            // Shows the chosen file's name in the photo field so the user can see that a choice
            // was made.
            choosePhoto.setText(selectedImageUri.getLastPathSegment());
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the dialog decides.
        showBackConfirmationDialog();
    }

    private void showBackConfirmationDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.back_dialog_msg);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {
                // Yes discards the form and closes without uploading.
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(dialog != null)
                {
                    // Cancel only closes the dialog and keeps the form as it is.
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
