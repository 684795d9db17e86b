/*
 * Turns a form into a trading listing: the user picks a category, fills in the item and owner
 * details, and chooses one JPEG image, then taps the done menu item. The spinner listener sets
 * three pieces of shared state together: the storage folder, the database path and the category
 * label. The picker result sets selectedImageUri. UploadItem reads all of this state, uploads the
 * image, and in the upload's success callback writes a TradingItem under the same timestamp key
 * before closing. A category must be selected and an image picked before UploadItem can get past
 * validation.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.symevia.mazahinganghat1.Home.MainActivity;
import com.symevia.mazahinganghat1.R;

import java.text.SimpleDateFormat;

public class TradingUploadActivity extends AppCompatActivity {

    private EditText mItemnameEditText;
    private EditText mChoosePhoto;
    private EditText mLocationEditText;
    private ImageButton mImagePickerImageButton;
    private EditText mDescriptionEditText;
    private EditText mPriceEditText;
    private EditText mOwnersNameEdittext;
    private EditText mOwnersNumberEdittext;
    private Spinner mCategorySpinner;
    private TextView mWarning;

    /**
     * The Firebase singletons are stored once in onCreate, and the per-category child references
     * below are built from them each time the category changes.
     */
    private FirebaseDatabase mFirebaseDatabase;
    /**
     * Database reference and storage reference are always reassigned as a pair with mCategory, so
     * a non-empty mCategory means both references have been set.
     */
    private DatabaseReference mTradingDatabaseReference;
    private FirebaseStorage mFirebaseStorage;
    private StorageReference mTradingStorageReference;

    /**
     * Request code passed to startActivityForResult; onActivityResult only accepts a result that
     * carries this same code.
     */
    private int RC_PHOTO_PICKER = 2;
    private Intent imageIntent = null;
    /**
     * Stays null until the picker returns RESULT_OK; a null value here makes UploadItem show the
     * warning instead of uploading.
     */
    private Uri selectedImageUri = null;

    /**
     * These hold the form text copied in UploadItem, so the asynchronous success callback builds
     * the record from the values the user submitted.
     */
    private String mItemName = null;
    private String mOwnersName = null;
    private String mOwnersNumber = null;
    private String mLocation = null;
    private String mDescription = null;
    private String mPrice = null;
    private String mCategory = null;
    /**
     * Filled only inside the upload success callback, from the uploaded file's download URL.
     */
    private String mPhotoUrl = null;
    /**
     * Read once from the static MainActivity.mUserUid when the screen is created, so later changes
     * to that field do not reach this screen.
     */
    private String mUid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_upload);

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();

        // The user id is saved with every listing created here.
        mUid = MainActivity.mUserUid;

        mItemnameEditText = findViewById(R.id.UploadItemNameTextView);
        mCategorySpinner = findViewById(R.id.categorySpinner);
        mImagePickerImageButton = findViewById(R.id.UploadImagePicker);
        mLocationEditText = findViewById(R.id.UploadLocationTextView);
        mDescriptionEditText = findViewById(R.id.UploadDescriptionTextView);
        mPriceEditText = findViewById(R.id.UploadPriceTextView);
        mWarning = findViewById(R.id.warning);
        mOwnersNameEdittext = findViewById(R.id.UploadownersNameTextView);
        mOwnersNumberEdittext = findViewById(R.id.UploadownersnumberTextView);
        mChoosePhoto = findViewById(R.id.UploadChooseTextView);

        // The adapter must be installed before the spinner can report a selection; the spinner
        // normally reports its initial item once laid out, which sets the default category.
        setupSpinner();

        mCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The chosen label is matched against string resources, and each branch points
                // both references at trading/<keyword>. For example, picking the electronics label
                // targets the elecKeyword child in both the database and storage.
                String selection = (String) parent.getItemAtPosition(position);
                if (!TextUtils.isEmpty(selection)) {
                    if (selection.equals(getString(R.string.trading_books))) {
                        mTradingDatabaseReference =
                                mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.booksKeyword));
                        mTradingStorageReference =
                                mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.booksKeyword));
                        // The books branch stores the booksTrading resource as its category. Most
                        // other branches store the displayed label itself.
                        mCategory = getString(R.string.booksTrading);
                    } else if (selection.equals(getString(R.string.trading_electronics))) {
                        mTradingDatabaseReference =
                                mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.elecKeyword));
                        mTradingStorageReference =
                                mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.elecKeyword));
                        mCategory = getString(R.string.trading_electronics);

                    } else if (selection.equals(getString(R.string.trading_Fashion))) {
                        mTradingDatabaseReference =
                                mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.fashionKeyword));
                        mTradingStorageReference =
                                mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.fashionKeyword));
                        mCategory = getString(R.string.trading_Fashion);
                    } else if (selection.equals(getString(R.string.trading_Furniture))) {
                        mTradingDatabaseReference =
                                mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.furnitureKeyword));
                        mTradingStorageReference =
                                mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.furnitureKeyword));
                        mCategory = getString(R.string.trading_Furniture);
                    } else if (selection.equals("Others")) {
                        mTradingDatabaseReference =
                                mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.othersKeyword));
                        mTradingStorageReference =
                                mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.othersKeyword));
                        // If the selection matches no branch, the references and mCategory keep
                        // their previous values, which may be null.
                        mCategory = getString(R.string.othersTrading);
                    } else if (selection.equals(getString(R.string.trading_pets))) {
                        mTradingDatabaseReference =
                                mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.petsKeyword));
                        mTradingStorageReference =
                                mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.petsKeyword));
                        mCategory = getString(R.string.trading_pets);
                    } else if (selection.equals(getString(R.string.trading_real_estate))) {
                        mTradingDatabaseReference =
                                mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.realKeyword));
                        mTradingStorageReference =
                                mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.realKeyword));
                        mCategory = getString(R.string.trading_real_estate);
                    } else if (selection.equals(getString(R.string.trading_sports))) {
                        mTradingDatabaseReference =
                                mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.sportsKeyword));
                        mTradingStorageReference =
                                mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.sportsKeyword));
                        mCategory = getString(R.string.trading_sports);
                    } else if (selection.equals(getString(R.string.trading_vehicles))) {
                        mTradingDatabaseReference =
                                mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.vehicleKeyword));
                        mTradingStorageReference =
                                mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.vehicleKeyword));
                        mCategory = getString(R.string.trading_vehicles);
                    } else if (selection.equals(getString(R.string.trading_agriculture))) {
                        mTradingDatabaseReference =
                                mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.agricultureKeyword));
                        mTradingStorageReference =
                                mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword))
                                        .child(getString(R.string.agricultureKeyword));
                        mCategory = getString(R.string.trading_agriculture);
                    }
                }
            }

            // When the selection is cleared, the screen falls back to the books paths and label,
            // so the pair-plus-label rule still holds.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mTradingDatabaseReference =
                        mFirebaseDatabase.getReference().child(getString(R.string.tradingKeyword))
                                .child(getString(R.string.booksKeyword));
                mTradingStorageReference =
                        mFirebaseStorage.getReference().child(getString(R.string.tradingKeyword))
                                .child(getString(R.string.booksKeyword));
                mCategory = getString(R.string.booksTrading);
            }
        });

        mImagePickerImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_GET_CONTENT with the image/jpeg type offers only JPEG content.
                // EXTRA_LOCAL_ONLY asks providers for data already on the device.
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                imageIntent.setType("image/jpeg");
                imageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                // Wrapping the intent in a chooser makes the system show a picker every time. The
                // chosen item comes back through onActivityResult.
                startActivityForResult(Intent.createChooser(imageIntent, "Complete action using"), RC_PHOTO_PICKER);
            }
        });
    }

    // Method to setup the Spinner
    private void setupSpinner() {

        //Create Adapter for the Spinner
        ArrayAdapter categorySpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.trading_category_array, R.layout.trading_spinner_item);

        //Apply style to the Dropdown Dialog
        categorySpinnerAdapter.setDropDownViewResource(R.layout.trading_spinner_item);

        //Apply Adapter to the Spinner
        mCategorySpinner.setAdapter(categorySpinnerAdapter);


    }

    //Methods from this inflate the OptionsMenu Layout
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the Options Menu Layout
        getMenuInflater().inflate(R.menu.doneuploadmenu, menu);
        // Returning true is what makes the inflated menu, including the done item, appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // User clicked on a menu option in the app bar overflow menu
        switch (item.getItemId()) {
            // The done item is the only path into UploadItem.
            case R.id.DoneUpload:
                //Upload the Item, unless one is already uploading (its progress bar shows)
                if (findViewById(R.id.UploadProgressBar).getVisibility() != View.VISIBLE) {
                    UploadItem();
                }
                return true;
            default:
                // Items not handled here, such as the home button, go to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Validates the form and, if it passes, hides the inputs, shows progress and starts the image
     * upload. The database write and finish() happen only in the upload's success callback, so a
     * failed upload creates no record.
     */
    public void UploadItem() {

        mItemName = mItemnameEditText.getText().toString();
        mLocation = mLocationEditText.getText().toString();
        mDescription = mDescriptionEditText.getText().toString();
        mPrice = mPriceEditText.getText().toString();
        mOwnersName = mOwnersNameEdittext.getText().toString();
        mOwnersNumber = mOwnersNumberEdittext.getText().toString();

        // One timestamp is captured per attempt and reused as the image file name, the database
        // key and the stored time field, which links the image to its record.
        Long tsLong = System.currentTimeMillis();
        // Formatting uses whatever pattern the dateFormat resource holds, with the device's
        // default locale.
        final String Currenttime = new SimpleDateFormat(getString(R.string.dateFormat)).format(tsLong);

        // TextUtils.isEmpty is true only for null or zero-length text, so a field holding only
        // spaces passes this check. mCategory is included because the references are null until a
        // category has been set.
        if (TextUtils.isEmpty(mItemName) ||
                TextUtils.isEmpty(mLocation) ||
                TextUtils.isEmpty(mDescription) ||
                TextUtils.isEmpty(mPrice) ||
                TextUtils.isEmpty(mOwnersName) ||
                TextUtils.isEmpty(mOwnersNumber) ||
                TextUtils.isEmpty(mCategory) ||
                selectedImageUri == null) {
            // The inputs stay visible here so the user can complete the form and tap done again.
            mWarning.setVisibility(View.VISIBLE);
        } else {

            // The form is hidden before the upload starts, so it cannot be edited while the
            // asynchronous upload is in progress.
            mWarning.setVisibility(View.GONE);
            mCategorySpinner.setVisibility(View.GONE);
            mItemnameEditText.setVisibility(View.GONE);
            mImagePickerImageButton.setVisibility(View.GONE);
            mLocationEditText.setVisibility(View.GONE);
            mDescriptionEditText.setVisibility(View.GONE);
            mPriceEditText.setVisibility(View.GONE);
            mOwnersNumberEdittext.setVisibility(View.GONE);
            mOwnersNameEdittext.setVisibility(View.GONE);
            mChoosePhoto.setVisibility(View.GONE);


            final ProgressBar progressBar = findViewById(R.id.UploadProgressBar);
            progressBar.setVisibility(View.VISIBLE);

            // The image goes to trading/<category keyword>/<timestamp>. The listeners are not tied
            // to this activity, so the listing is written even if the user switches away during
            // the upload.
            mTradingStorageReference.child(Currenttime).putFile(selectedImageUri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            // The download URL comes straight from the finished upload's snapshot,
                            // and its string form is stored in the record so the listing can load
                            // the image.
                            Uri downloadUrl = taskSnapshot.getDownloadUrl();
                            mPhotoUrl = downloadUrl.toString();

                            // The arguments follow the TradingItem constructor's order. The price
                            // gets the rupee sign and a space, so an input of 500 is stored as "₹
                            // 500".
                            TradingItem mTradingItem = new TradingItem(mItemName,
                                    mOwnersName,
                                    mOwnersNumber,
                                    mLocation,
                                    mDescription,
                                    "\u20B9 " + mPrice,
                                    mCategory,
                                    mPhotoUrl,
                                    Currenttime,
                                    mUid);

                            // The record sits under the same timestamp key as the image, inside
                            // the category node chosen by the spinner.
                            mTradingDatabaseReference.child(Currenttime).setValue(mTradingItem);

                            // The screen closes right after setValue is called, without waiting
                            // for the write to complete.
                            finish();


                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {

                    // On failure the form comes back and the existing warning view is reused, with
                    // its text replaced by the photo-not-uploaded message.
                    progressBar.setVisibility(View.GONE);
                    mCategorySpinner.setVisibility(View.VISIBLE);
                    mItemnameEditText.setVisibility(View.VISIBLE);
                    mImagePickerImageButton.setVisibility(View.VISIBLE);
                    mLocationEditText.setVisibility(View.VISIBLE);
                    mDescriptionEditText.setVisibility(View.VISIBLE);
                    mPriceEditText.setVisibility(View.VISIBLE);
                    mOwnersNumberEdittext.setVisibility(View.VISIBLE);
                    mOwnersNameEdittext.setVisibility(View.VISIBLE);
                    mChoosePhoto.setVisibility(View.VISIBLE);
                    mWarning.setVisibility(View.VISIBLE);
                    mWarning.setText(getString(R.string.photoNotUploaded));
                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored, so an earlier selection
        // stays in place.
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK) {

            // Storing the Uri here is what satisfies the image condition in UploadItem's
            // validation.
            selectedImageUri = data.getData();
            // Only the last path segment is shown, as a short label for the chosen file.
            mChoosePhoto.setText(selectedImageUri.getLastPathSegment());

        }

    }

    /**
     * This method is called when the back button is pressed
     */
    @Override
    public void onBackPressed() {
        // Show a dialog that notifies the user they have unsaved changes
        showBackConfirmationDialog();
    }

    /**
     * Prompt the user to confirm that they want to leave this screen
     */

    private void showBackConfirmationDialog() {

        // Create an AlertDialog.Builder and set the message, and click listeners
        // for the postivie and negative buttons on the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Pressing back never leaves the screen directly; leaving always goes through this dialog.
        builder.setMessage(R.string.back_dialog_msg);
        // Confirming closes the screen without saving anything. An upload that has already started
        // is not cancelled here.
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        // Cancelling only dismisses the dialog, so the user stays on the form with their input
        // intact.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The null check keeps the dismiss call from being made on a null dialog
                // reference.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Create and show the AlertDialog
        AlertDialog alertDialog = builder.create();
        // The dialog is built fresh on every back press and shown immediately.
        alertDialog.show();
    }
}
