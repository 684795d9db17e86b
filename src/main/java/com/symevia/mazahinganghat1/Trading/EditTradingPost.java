/*
 * Edits or deletes one trading listing, which arrives as a TradingItem parcel under the "edit"
 * extra. onCreate fills the form from that item and picks the Realtime Database and Storage
 * folders for its category. The photo picker only records the chosen image Uri. Upload rebuilds
 * the item from the form and writes it under the item's original time key, uploading a new photo
 * first if one was picked, and then opens the category's reel. Delete removes the stored photo
 * first (or fails to) and only then the database record, after checking the owner uid; both
 * delete and back go through a confirmation dialog.
 */
package com.symevia.mazahinganghat1.Trading;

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
import android.widget.Spinner;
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
import com.symevia.mazahinganghat1.Consultancy.Consultancy;
import com.symevia.mazahinganghat1.R;

public class EditTradingPost extends AppCompatActivity {

    private EditText mChoosePhoto;
    private EditText mItemnameEditText;
    private EditText mDescriptionEditText;
    private EditText mLocationEditText;
    private EditText mOwnersNumberEdittext;
    private EditText mOwnersNameEdittext;
    private EditText mPriceEditText;
    private ImageButton mImagePickerImageButton;
    private Spinner mCategorySpinner;
    /**
     * Request code passed to startActivityForResult; onActivityResult accepts a picker result only
     * when its code matches this value.
     */
    private int RC_PHOTO_PICKER = 2;
    private Intent imageIntent = null;
    /**
     * Set only by a successful pick in onActivityResult; while it stays null, Upload keeps the
     * item's existing photo URL and uploads nothing.
     */
    private Uri selectedImageUri = null;
    private TextView mWarning;
    /**
     * These form values are fields rather than locals because the upload success callback in
     * Upload runs later and builds the saved item from them.
     */
    private String mItemName = null;
    private String mOwnersName = null;
    private String mOwnersNumber = null;
    private String mLocation = null;
    private String mDescription = null;
    private String mPrice = null;
    private String mCategory = null;
    private String mPhotoUrl = null;
    /**
     * Owner uid copied from the item being edited. It is written back unchanged on save and
     * compared with the stored record before a delete.
     */
    private String mUid = null;
    /**
     * The item's original time string serves as its key in both the database folder and the
     * storage folder, so saving overwrites the same record and photo instead of creating new ones.
     */
    private String mCurrentTime = null;
    //getting database instance
    private FirebaseDatabase mFirebaseDatabase;
    //creating database references
    private DatabaseReference mTradingDatabaseReference;

    /**
     * The item under edit. onCreate reads it without a null check, so the launching screen must
     * always supply the "edit" extra.
     */
    private TradingItem mCurrentItem;

    //getting firebase storage instance
    private FirebaseStorage mFirebaseStorage;
    //creating a reference to firebase storage
    private StorageReference mTradingStorageReference;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_trading_post);
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        // Find all relevant views that we will need to read user input from
        mItemnameEditText = (EditText) findViewById(R.id.UploadItemNameTextViewEdit);
        mImagePickerImageButton = (ImageButton) findViewById(R.id.UploadImagePickerEdit);
        mLocationEditText = (EditText) findViewById(R.id.UploadLocationTextViewEdit);
        mDescriptionEditText = (EditText) findViewById(R.id.UploadDescriptionTextViewEdit);
        mPriceEditText = (EditText) findViewById(R.id.UploadPriceTextViewEdit);
        mWarning = (TextView) findViewById(R.id.warningEdit);
        mOwnersNameEdittext = (EditText) findViewById(R.id.UploadownersNameTextViewEdit);
        mOwnersNumberEdittext = (EditText) findViewById(R.id.UploadownersnumberTextViewEdit);
        mChoosePhoto = (EditText) findViewById(R.id.UploadChooseTextViewEdit);
        mIntent = getIntent();
        // The parcel supplies both the values shown in the form and the fields that must survive
        // unchanged: uid, time key, category and photo URL.
        mCurrentItem = mIntent.getParcelableExtra("edit");
        mUid = mCurrentItem.getmUid();
        mItemnameEditText.setText(mCurrentItem.getmItemName());
        mLocationEditText.setText(mCurrentItem.getmLocation());
        mDescriptionEditText.setText(mCurrentItem.getmDescription());
        mPriceEditText.setText(mCurrentItem.getmPrice());
        mOwnersNameEdittext.setText(mCurrentItem.getmOwnersName());
        mOwnersNumberEdittext.setText(mCurrentItem.getmOwnersNumber());
        mCurrentTime = mCurrentItem.getmCurrentTime();
        String category = mCurrentItem.getmCategory();
        // The category chooses the subfolder. For example, a books item gives
        // tradingKeyword/booksKeyword in both database and storage. Both references are assigned
        // only here, and Upload and deleteItem use them without checking them again.
        if (!TextUtils.isEmpty(category)) {

            if (category.equals(getString(R.string.booksTrading))) {
                mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.booksKeyword));
                mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.booksKeyword));
            } else if (category.equals(getString(R.string.trading_electronics))) {
                mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.elecKeyword));
                mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.elecKeyword));
            } else if (category.equals(getString(R.string.trading_Fashion))) {
                mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.fashionKeyword));
                mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.fashionKeyword));
            } else if (category.equals(getString(R.string.trading_Furniture))) {
                mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.furnitureKeyword));
                mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.furnitureKeyword));
            } else if (category.equals(getString(R.string.othersTrading))) {
                mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.othersKeyword));
                mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.othersKeyword));
            } else if (category.equals(getString(R.string.trading_pets))) {
                mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.petsKeyword));
                mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.petsKeyword));
            } else if (category.equals(getString(R.string.trading_real_estate))) {
                mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.realKeyword));
                mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.realKeyword));
            } else if (category.equals(getString(R.string.trading_sports))) {
                mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.sportsKeyword));
                mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.sportsKeyword));
            } else if (category.equals(getString(R.string.trading_vehicles))) {
                mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.vehicleKeyword));
                mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.vehicleKeyword));
            } else if (category.equals(getString(R.string.trading_agriculture))) {
                mTradingDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.agricultureKeyword));
                mTradingStorageReference = mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword)).child(getString(R.string.agricultureKeyword));
            }
        }

        // Picking an image only starts the chooser; the result comes back through
        // onActivityResult, and nothing is uploaded until Done is pressed.
        mImagePickerImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // The chooser is limited to JPEG content, and EXTRA_LOCAL_ONLY asks for items
                // already on the device.
                imageIntent.setType("image/jpeg");
                imageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(Intent.createChooser(imageIntent, "Complete action using"),
                        RC_PHOTO_PICKER);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu options from the res/menu/popupmenu.xml file.
        // This adds menu items to the app bar.
        getMenuInflater().inflate(R.menu.popupmenu, menu);
        // The Edit entry is hidden because this screen is already editing; only Done (save) and
        // Delete stay visible.
        MenuItem editing = menu.findItem(R.id.editEdit);
        MenuItem editDone = menu.findItem(R.id.editDone);
        MenuItem deleting = menu.findItem(R.id.editDelete);

        editing.setVisible(false);
        editDone.setVisible(true);
        deleting.setVisible(true);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete first asks for confirmation. Done saves at once through Upload. Other ids fall
        // through to the framework.
        switch (item.getItemId()) {
            case R.id.editDelete:
                showDeleteConfirmationDialog();
                return true;
            case R.id.editDone:
                Upload();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Validates the form, then writes the edited item. It takes one of two branches depending on
     * whether a new photo was picked, and finally opens the reel for the item's category. The
     * category always comes from the original item, so an edit never moves a listing to another
     * folder.
     */
    public void Upload() {

        mItemName = mItemnameEditText.getText().toString();
        mLocation = mLocationEditText.getText().toString();
        mDescription = mDescriptionEditText.getText().toString();
        mPrice = mPriceEditText.getText().toString();
        mOwnersName = mOwnersNameEdittext.getText().toString();
        mOwnersNumber = mOwnersNumberEdittext.getText().toString();
        mCategory = mCurrentItem.getmCategory();

        String category = mCurrentItem.getmCategory();

        // All six text fields must be non-empty. For example, a blank price skips every write and
        // only reveals the warning in the else branch.
        if (!(TextUtils.isEmpty(mItemName) || TextUtils.isEmpty(mLocation) || TextUtils.isEmpty(mDescription) || TextUtils.isEmpty(mPrice) || TextUtils.isEmpty(mOwnersName) || TextUtils.isEmpty(mOwnersNumber))) {


            // The form is hidden and a progress bar is shown so the form cannot be submitted again
            // while the write or upload runs.
            mWarning.setVisibility(View.GONE);
            mItemnameEditText.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            mLocationEditText.setVisibility(View.GONE);
            mDescriptionEditText.setVisibility(View.GONE);
            mPriceEditText.setVisibility(View.GONE);
            mOwnersNumberEdittext.setVisibility(View.GONE);
            mOwnersNameEdittext.setVisibility(View.GONE);
            mChoosePhoto.setVisibility(View.GONE);


            ProgressBar progressBar = (ProgressBar) findViewById(R.id.UploadProgressBarEdit);
            progressBar.setVisibility(View.VISIBLE);

            // New photo: it is uploaded to storage under the same time key, replacing the old
            // file. The database record is written only in the success callback, once the new
            // download URL is known. The listeners are not tied to this activity: the reel opened
            // below stops it before the upload ends, and a stopped activity drops its listeners.
            if (selectedImageUri != null) {
                StorageReference photoRef = mTradingStorageReference.child(mCurrentTime);
                photoRef.putFile(selectedImageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                        Uri downloadUrl = taskSnapshot.getDownloadUrl();
                        mPhotoUrl = downloadUrl.toString();
                        TradingItem tradingItem = new TradingItem(mItemName, mOwnersName, mOwnersNumber, mLocation, mDescription, mPrice, mCategory, mPhotoUrl, mCurrentTime, mUid);
                        // setValue replaces the whole record at this key with the rebuilt item, so
                        // every field is taken from the form or from the original item.
                        mTradingDatabaseReference.child(mCurrentTime).setValue(tradingItem);
                        finish();
                    }

                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        mWarning.setVisibility(View.VISIBLE);
                        mWarning.setText(getString(R.string.photoNotUploaded));
                    }
                });

            } else if (selectedImageUri == null) {
                // No new photo: the old URL is reused, and the record is written and the activity
                // finished straight away, without waiting for the write to complete.
                mPhotoUrl = mCurrentItem.getmPhotoUrl();
                TradingItem tradingItem = new TradingItem(mItemName, mOwnersName, mOwnersNumber, mLocation, mDescription, mPrice, mCategory, mPhotoUrl, mCurrentTime, mUid);
                mTradingDatabaseReference.child(mCurrentTime).setValue(tradingItem);
                finish();
            }


            // This navigation runs as soon as the write has been started. In the photo branch it
            // runs before the upload finishes, and the success callback finishes this activity
            // later.
            if (!TextUtils.isEmpty(category)) {
                if (category.equals(getString(R.string.booksTrading))) {
                    Intent intent = new Intent(this, TradingReelActivity.class);
                    // Each category is matched by one string and navigates with the *Trading
                    // string of the same category, the same values TradingActivity's tiles send,
                    // so the reel sees one value per category from either screen.
                    intent.setData(Uri.parse(getString(R.string.booksTrading)));
                    startActivity(intent);
                } else if (category.equals(getString(R.string.trading_electronics))) {
                    Intent intent = new Intent(this, TradingReelActivity.class);
                    intent.setData(Uri.parse(getString(R.string.electronicsTrading)));
                    startActivity(intent);
                } else if (category.equals(getString(R.string.trading_Fashion))) {
                    Intent intent = new Intent(this, TradingReelActivity.class);
                    intent.setData(Uri.parse(getString(R.string.fashionTrading)));
                    startActivity(intent);
                } else if (category.equals(getString(R.string.trading_Furniture))) {
                    Intent intent = new Intent(this, TradingReelActivity.class);
                    intent.setData(Uri.parse(getString(R.string.furnitureTrading)));
                    startActivity(intent);
                } else if (category.equals(getString(R.string.othersTrading))) {
                    Intent intent = new Intent(this, TradingReelActivity.class);
                    intent.setData(Uri.parse(getString(R.string.othersTrading)));
                    startActivity(intent);
                } else if (category.equals(getString(R.string.trading_pets))) {
                    Intent intent = new Intent(this, TradingReelActivity.class);
                    intent.setData(Uri.parse(getString(R.string.petsTrading)));
                    startActivity(intent);
                } else if (category.equals(getString(R.string.trading_real_estate))) {
                    Intent intent = new Intent(this, TradingReelActivity.class);
                    intent.setData(Uri.parse(getString(R.string.realTrading)));
                    startActivity(intent);
                } else if (category.equals(getString(R.string.trading_sports))) {
                    Intent intent = new Intent(this, TradingReelActivity.class);
                    intent.setData(Uri.parse(getString(R.string.sportsTrading)));
                    startActivity(intent);
                } else if (category.equals(getString(R.string.trading_vehicles))) {
                    Intent intent = new Intent(this, TradingReelActivity.class);
                    intent.setData(Uri.parse(getString(R.string.vehiclesTrading)));
                    startActivity(intent);
                } else if (category.equals(getString(R.string.trading_agriculture))) {
                    Intent intent = new Intent(this, TradingReelActivity.class);
                    intent.setData(Uri.parse(getString(R.string.agricultureTrading)));
                    startActivity(intent);
                }
            }
        } else {
            // Validation failed: only the warning is shown, and the form stays editable with its
            // input kept.
            mWarning.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or another request code leaves selectedImageUri as it was, so an
        // earlier selection or the keep-old-photo path still applies.
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK) {

            selectedImageUri = data.getData();


        }

    }

    /**
     * Back is intercepted so unsaved edits are not dropped without asking.
     */
    @Override
    public void onBackPressed() {
        // Ask for confirmation before leaving the editor
        showBackConfirmationDialog();
    }

    private void showBackConfirmationDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.back_dialog_msg);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming closes the editor and opens the trading category menu, discarding any
                // form changes.
                finish();
                Intent intent = new Intent(EditTradingPost.this, TradingActivity.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void deleteItem() {
        // The photo reference is rebuilt from the stored download URL, which replaces the category
        // folder reference set in onCreate.
        mTradingStorageReference = mFirebaseStorage.getReferenceFromUrl(mCurrentItem.getmPhotoUrl());
        final OnSuccessListener<Void> removeRecord = new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Runs once the photo delete has ended. The query matches the child whose key
                // equals the item's time key, and onChildAdded fires once for each existing match.
                mTradingDatabaseReference.orderByKey().equalTo(mCurrentItem.getmCurrentTime()).addChildEventListener(new ChildEventListener() {

                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        // One answer is all this needs, so the listener leaves the query.
                        mTradingDatabaseReference.orderByKey().equalTo(mCurrentItem.getmCurrentTime()).removeEventListener(this);
                        // The record is read as Consultancy only to get its mUid. The record is
                        // removed only when that uid equals the one carried by the edited item.
                        Consultancy consultancy = dataSnapshot.getValue(Consultancy.class);
                        if (mUid.equals(consultancy.getmUid())) {
                            // Writing null removes the node. The editor then closes and the
                            // category menu opens.
                            dataSnapshot.getRef().setValue(null);
                            finish();
                            Intent intent = new Intent(EditTradingPost.this, TradingActivity.class);
                            startActivity(intent);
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
                // This toast is shown before the database query has returned.
                Toast.makeText(EditTradingPost.this, "Success", Toast.LENGTH_SHORT).show();
            }
        };
        mTradingStorageReference.delete().addOnSuccessListener(removeRecord)
                .addOnFailureListener(new OnFailureListener() {
                    // A failed photo delete (the photo may already be gone) still removes the
                    // listing, so it never stays for good.
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        removeRecord.onSuccess(null);
                    }
                });

    }

    private void showDeleteConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delete_dialog_msg);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // deleteItem runs only after this positive button is pressed; Cancel just
                // dismisses the dialog.
                deleteItem();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
