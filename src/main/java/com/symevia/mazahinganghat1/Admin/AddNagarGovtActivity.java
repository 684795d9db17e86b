/*
 * Admin form that adds a topic, description, source and picked JPEG to one of two Firebase
 * sections, chosen by the launching Intent's data string. onCreate points the Database and Storage
 * references at that section and sets the title. The image button fills selectedImageUri through
 * the chooser and onActivityResult, and the Done menu item runs UploadNagar. UploadNagar validates
 * the input and uploads the image; only after that succeeds does it push a new record holding the
 * image's download URL and close the activity.
 */
package com.symevia.mazahinganghat1.Admin;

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
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.symevia.mazahinganghat1.Administration.NagarGovt.NagarGovtFormat;
import com.symevia.mazahinganghat1.R;

public class AddNagarGovtActivity extends AppCompatActivity {

    private EditText mTopicEditText, mDescriptionEditText, mSourceET;
    private ImageButton mImagePickerImageButton;
    /**
     * Request code that onActivityResult matches to recognise the chooser's result.
     */
    private int RC_PHOTO_PICKER = 2;
    private TextView mWarning;

    private StorageReference mNagarStorageReference;
    private DatabaseReference mNagarDatabaseReference;
    private FirebaseStorage mFirebaseStorage;
    private FirebaseDatabase mFirebaseDatabase;

    /**
     * Kept as fields so the asynchronous upload callback reads the values captured when Done was
     * tapped; the progress-bar check in UploadNagar keeps a second tap from replacing them
     * mid-upload.
     */
    private String mTopic = null;
    private String mDescription = null;
    private String mPhotoUrl = null;
    private String mSource = null;

    private Intent imageIntent = null;
    private Uri selectedImageUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_nagar_govt);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();

        // The Intent's data string selects the section. "0" picks the Nagar Parishad keyword and
        // "1" the government scheme keyword, and each uses its keyword for both Database and
        // Storage and sets its own title.
        String NG = getIntent().getData().toString();

        if (NG.equals("0")) {
            mNagarDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.nagarParishadKeyword));
            mNagarStorageReference = mFirebaseStorage.getReference().child(getString(R.string.nagarParishadKeyword));
            setTitle(getString(R.string.addNagarParighadTitle));
        }
        else if (NG.equals("1")) {
            mNagarDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.govtSchemeKeyword));
            mNagarStorageReference = mFirebaseStorage.getReference().child(getString(R.string.govtSchemeKeyword));
            setTitle(getString(R.string.addGovtSchemeTitle));
        }

        mTopicEditText = findViewById(R.id.addNagarTopic);
        mDescriptionEditText = findViewById(R.id.addNagarDescription);
        mImagePickerImageButton = findViewById(R.id.addNagarThumbnail);
        mWarning = findViewById(R.id.addNagarwarning);
        mSourceET = findViewById(R.id.addNagarSource);

        mImagePickerImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // Limits the chooser to JPEG images already on the device.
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
        // Only the Done item triggers the upload; every other item keeps the default handling.
        if (id != R.id.DoneUpload)
            return super.onOptionsItemSelected(item);
        UploadNagar();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the previous URI, if any.
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK)
            selectedImageUri = data.getData();
    }

    public void UploadNagar()
    {
        // A second tap on Done while the upload runs is ignored.
        if (findViewById(R.id.addNagarProg).getVisibility() == View.VISIBLE)
            return;
        // Text is taken exactly as typed, line breaks included.
        mTopic = mTopicEditText.getText().toString();
        mDescription = mDescriptionEditText.getText().toString();
        mSource = mSourceET.getText().toString();

        // Topic, description and an image are required, while source may be empty. If the check
        // fails, nothing is uploaded and only the warning appears.
        if (!TextUtils.isEmpty(mTopic) && !TextUtils.isEmpty(mDescription) && selectedImageUri != null)
        {
            mWarning.setVisibility(View.GONE);
            mTopicEditText.setVisibility(View.GONE);
            mDescriptionEditText.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            final ProgressBar loadingProg = findViewById(R.id.addNagarProg);
            loadingProg.setVisibility(View.VISIBLE);
            // The image is stored in the section folder under its URI's last path segment. A later
            // file with the same segment therefore writes to the same Storage path.
            mNagarStorageReference.child(selectedImageUri.getLastPathSegment()).putFile(selectedImageUri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Uri downloadUrl = taskSnapshot.getDownloadUrl();
                            mPhotoUrl = downloadUrl.toString();
                            NagarGovtFormat nagarGovtFormat = new NagarGovtFormat(mTopic, mDescription, mPhotoUrl, mSource);
                            // push creates a child with a generated, time-ordered key, so each
                            // accepted upload adds a record rather than replacing one.
                            mNagarDatabaseReference.push().setValue(nagarGovtFormat);

                            // The activity closes without waiting for the database write to
                            // finish.
                            AddNagarGovtActivity.this.finish();

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The inputs are shown again with the warning.
                            loadingProg.setVisibility(View.GONE);
                            mTopicEditText.setVisibility(View.VISIBLE);
                            mDescriptionEditText.setVisibility(View.VISIBLE);
                            mImagePickerImageButton.setVisibility(View.VISIBLE);
                            mWarning.setVisibility(View.VISIBLE);
                            // The picked image and typed text are kept, so tapping Done again
                            // retries the whole upload.
                            mWarning.setText(getString(R.string.photoNotUploaded));
                        }
                    });
        }
        else
            mWarning.setVisibility(View.VISIBLE);
    }

}
