package com.symevia.mazahinganghat1.Shopping;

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
import com.symevia.mazahinganghat1.ForYou.Offers.OffersFormat;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

/**
 * Screen for writing a shopping post: optional JPEG image plus description, saved under
 * "shoppingpost" for the current user.
 */
public class AddPostActivity extends AppCompatActivity {

    /**
     * Request code that ties the picker result in onActivityResult back to this screen.
     */
    private int RC_PHOTO_PICKER = 2;
    private ImageButton chooseImage;
    private EditText description, photoEt;
    private Intent imageIntent = null;
    private Uri selectedImageUri = null;

    /**
     * Shop name, location and shop number are never assigned here, so posts are built with these
     * still null.
     */
    private String mShopName = null;
    private String mLocation = null;
    private String mDescription = null;
    /**
     * Stays empty for a post without an image, which is how the post list and the post screen
     * tell that it has none.
     */
    private String mPhotoUrl = "";
    private String mShopNumber = null;

    private FirebaseDatabase mFirebaseDatabase;
    private FirebaseStorage mFirebaseStorage;
    private DatabaseReference mPostDatabaseReference;
    private StorageReference mPostStorageReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post);

        //Initialize firebase components
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        // Database and storage paths are both keyed by MainActivity.mUserUid, so that field has to
        // be set before this screen opens.
        mPostDatabaseReference = mFirebaseDatabase.getReference().child("shoppingpost").child(MainActivity.mUserUid);
        mPostStorageReference = mFirebaseStorage.getReference().child("shoppingpost").child(MainActivity.mUserUid);

        description = findViewById(R.id.addPostDescription);
        photoEt = findViewById(R.id.addPostPhotoEt);
         chooseImage= findViewById(R.id.addPostImagePicker);
        chooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with EXTRA_LOCAL_ONLY asks only for images already on the
                // device.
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
        if (item.getItemId() == R.id.DoneUpload) {
            // While an image upload runs its progress bar shows, and a second tap sends nothing.
            if (findViewById(R.id.addPostprog).getVisibility() != View.VISIBLE) {
                UploadItem();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With an image, the image is uploaded first and the post is written only after the upload
     * succeeds. Without one, the post is written directly, and only if the description is
     * non-empty.
     */
    public void UploadItem() {
        mDescription = description.getText().toString();

        if (selectedImageUri != null) {

            // Hides the inputs and shows the progress bar while the upload runs, so the post
            // cannot be edited or resent.
            description.setVisibility(View.GONE);
            chooseImage.setVisibility(View.GONE);
            photoEt.setVisibility(View.GONE);
            final ProgressBar progressBar=findViewById(R.id.addPostprog);
            progressBar.setVisibility(View.VISIBLE);

            // The file name in storage is the image's last path segment, so two images with the
            // same name overwrite each other under this user. The listeners are not tied to this
            // activity, so the post is written even if the user switches away during the upload.
            mPostStorageReference.child(selectedImageUri.getLastPathSegment()).putFile(selectedImageUri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Uri downloadUri = taskSnapshot.getDownloadUrl();
                            mPhotoUrl = downloadUri.toString();
                            // The post is only built once the download URL exists, so the stored
                            // post always points at the uploaded file.
                            OffersFormat shoppingPost = new OffersFormat(mShopName,mLocation,mPhotoUrl,mShopNumber,mDescription);
                            mPostDatabaseReference.push().setValue(shoppingPost);
                            finish();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    progressBar.setVisibility(View.GONE);
                    description.setVisibility(View.VISIBLE);
                    chooseImage.setVisibility(View.VISIBLE);
                    photoEt.setVisibility(View.VISIBLE);
                    Toast.makeText(AddPostActivity.this, R.string.photoNotUploaded, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (!TextUtils.isEmpty(mDescription)) {

            OffersFormat shoppingPost = new OffersFormat(mShopName,mLocation,mPhotoUrl,mShopNumber,mDescription);
            mPostDatabaseReference.push().setValue(shoppingPost);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier selection untouched.
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK) {
            selectedImageUri = data.getData();

            // Shows the chosen file name so the user can see which image will be sent.
            photoEt.setText(selectedImageUri.getLastPathSegment());

        }
    }

    // Handle back button
    @Override
    public void onBackPressed() {
        // Going back asks for confirmation first, so an unsent post is not lost by accident.
        showBackConfirmationDialog();
    }

    // Shows a dialog yes or no
    private void showBackConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.back_dialog_msg);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // User cancelled, so dismiss the dialog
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
