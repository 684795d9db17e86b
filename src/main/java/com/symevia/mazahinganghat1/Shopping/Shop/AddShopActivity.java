/*
 * Collects a shop's details from a form, optionally uploads a chosen JPEG to Firebase Storage, and
 * writes the shop as a ShopFormat record under the shopping node of the Realtime Database, keyed
 * by the entered shop id. onCreate binds the views and Firebase references and makes the image
 * view open a picker, and onActivityResult keeps the picked Uri. The Done menu item calls
 * UploadShop, which reads the fields and takes one of two paths. With a photo, the record is
 * written only inside the upload success callback, once the download URL is known; without one, it
 * is written at once. Both paths mark the user entry with the same id as a shop admin, bump a
 * shopping status counter and finish the activity.
 */
package com.symevia.mazahinganghat1.Shopping.Shop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

public class AddShopActivity extends AppCompatActivity {

    /**
     * Form inputs. Their text is copied into the matching m-prefixed strings only when UploadShop
     * runs.
     */
    private EditText ShopName;
    private EditText ShopProrietor;
    private EditText ShopType;
    private EditText ShopUid;
    private EditText ShopAddress;
    private EditText ShopContact;
    private EditText PhotoEt;
    private EditText Details;
    private ImageView Image_View;

    private FirebaseDatabase mFirebaseDatabase;
    private FirebaseStorage mFirebaseStorage;
    private StorageReference mStorageReference;
    private DatabaseReference mDatabaseReference;
    private DatabaseReference mUserReference;
    /**
     * Request code matched in onActivityResult, so only the image picker's result is handled
     * there.
     */
    private int RC_PHOTO_PICKER = 2;
    /**
     * Supplies the stored shopping count, which UploadShop adds one to when it writes the status
     * counter.
     */
    private SharedPreferences sharedStatus;

    /**
     * Mirrors the check box through CheckBoxState and decides whether the record's order field is
     * "yes" or "no".
     */
    private Boolean isChecked = false;

    private Intent imageIntent = null;
    /**
     * Set only by a successful pick. Whether it is present decides which path UploadShop takes.
     */
    private Uri selectedImageUri = null;

    //Strings
    private String mShopName = null;
    private String mShopProrietor = null;
    private String mShopType = null;
    private String mShopUid = null;
    private String mShopAddress = null;
    private String mShopContact = null;
    /**
     * Assigned from the storage download URL in the upload success callback, before the record is
     * built.
     */
    private String mPhotoUrl = null;
    private String mDetails = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop);

        //initialise access to status ie. shared preferences
        sharedStatus = getSharedPreferences(getString(R.string.sharedStatus),MODE_PRIVATE);

        //Reference to views
        ShopName = (EditText)findViewById(R.id.addShopName);
        ShopProrietor = (EditText)findViewById(R.id.addShopProprietor);
        ShopType = (EditText)findViewById(R.id.addShopType);
        ShopUid = (EditText)findViewById(R.id.addShopUid);
        ShopAddress = (EditText)findViewById(R.id.addShopAddress);
        ShopContact = (EditText)findViewById(R.id.addShopNumber);
        PhotoEt = (EditText)findViewById(R.id.addShopPhotoEt);
        Image_View = (ImageView)findViewById(R.id.addShopImagePicker);
        Details = (EditText)findViewById(R.id.addShopDetails);

        //initialise access to firebase references
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        mFirebaseStorage = FirebaseStorage.getInstance();
        // Shop records and shop images both live under a "shopping" child, one in the database and
        // one in storage.
        mDatabaseReference = mFirebaseDatabase.getReference().child("shopping");
        mStorageReference = mFirebaseStorage.getReference().child("shopping");
        // Per-user entries keyed by the same id as the shop. UploadShop marks the shop there as an
        // admin of type "shop".
        mUserReference = mFirebaseDatabase.getReference().child("users");

        Image_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with a JPEG type and EXTRA_LOCAL_ONLY asks for an image
                // already on the device, offered through a chooser.
                imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
                imageIntent.setType("image/jpeg");
                imageIntent.putExtra(Intent.EXTRA_LOCAL_ONLY,true);
                startActivityForResult(Intent.createChooser(
                        imageIntent,"Complete action using"),RC_PHOTO_PICKER);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Other request codes and cancelled picks leave the previous selection in place.
        if (requestCode == RC_PHOTO_PICKER && resultCode == RESULT_OK){
            selectedImageUri = data.getData();
            // Shows the file's last path segment so the user sees which image was chosen. The same
            // segment becomes the storage file name.
            PhotoEt.setText(selectedImageUri.getLastPathSegment());
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.doneuploadmenu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item, Done included, is still passed to the superclass, and its result is
        // returned.
        if (item.getItemId()==R.id.DoneUpload){
            UploadShop();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every input at the moment Done is pressed, so edits made while an upload runs do not
     * reach the record.
     */
    private void UploadShop() {

        mShopName = ShopName.getText().toString();
        mShopProrietor = ShopProrietor.getText().toString();
        mShopType = ShopType.getText().toString();
        mShopUid = ShopUid.getText().toString();
        mShopAddress = ShopAddress.getText().toString();
        mShopContact = ShopContact.getText().toString();
        mDetails = Details.getText().toString();

        // The shop id is the record's key; left empty, the record would replace the whole shopping
        // node.
        if (selectedImageUri != null && !TextUtils.isEmpty(mShopUid)){
            // Hides the form and shows the progress bar while the upload runs. The failure
            // listener reverses exactly these steps.
            ShopName.setVisibility(View.GONE);
            ShopProrietor.setVisibility(View.GONE);
            ShopType.setVisibility(View.GONE);
            ShopUid.setVisibility(View.GONE);
            ShopAddress.setVisibility(View.GONE);
            ShopContact.setVisibility(View.GONE);
            PhotoEt.setVisibility(View.GONE);
            Image_View.setVisibility(View.GONE);
            Details.setVisibility(View.GONE);
            final ProgressBar Pb = (ProgressBar) findViewById(R.id.addShopProgress);
            Pb.setVisibility(View.VISIBLE);

            // The photo is stored at shopping/<last path segment of the picked Uri> in Firebase
            // Storage.
            StorageReference sRef = mStorageReference.child(selectedImageUri.getLastPathSegment());
            sRef.putFile(selectedImageUri).addOnSuccessListener
                    (new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            // The snapshot's download URL is the value saved in the record. The
                            // record is built only here so that it carries this URL.
                            Uri downloadUri= taskSnapshot.getDownloadUrl();
                            mPhotoUrl = downloadUri.toString();

                            // The two branches differ only in the order argument, "yes" when the
                            // box was ticked and "no" otherwise. The token is always null from
                            // this screen.
                            if (isChecked){
                                ShopFormat shopFormat = new ShopFormat(mShopName,mShopType,mShopProrietor,mShopUid,
                                        mShopAddress,mShopContact,mPhotoUrl,"yes",null,mDetails);

                                mDatabaseReference.child(mShopUid).setValue(shopFormat);
                            }
                            else {
                                ShopFormat shopFormat = new ShopFormat(mShopName,mShopType,mShopProrietor,mShopUid,
                                        mShopAddress,mShopContact,mPhotoUrl,"no",null,mDetails);

                                mDatabaseReference.child(mShopUid).setValue(shopFormat);
                            }
                            // Writes "shop" to users/<shop id>/mAdmin, which creates that user
                            // entry if it does not exist yet.
                            mUserReference.child(mShopUid).child("mAdmin").setValue("shop");
                            // Sets the counter to the stored count plus one, so a stored 4 writes
                            // 5 and a missing count (default 0) writes 1. The preference value
                            // itself is not changed here.
                            mFirebaseDatabase.getReference().child("status").child("shopping")
                                    .setValue(sharedStatus.getInt(getString(R.string.sharedKeyShopping),0)+1);
                            // Closes the activity as soon as the writes are issued, without
                            // waiting for them to complete.
                            finish();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Brings the form back with its entered text intact and shows a toast,
                            // so Done can be pressed again.
                            Pb.setVisibility(View.GONE);
                            ShopName.setVisibility(View.VISIBLE);
                            ShopProrietor.setVisibility(View.VISIBLE);
                            ShopType.setVisibility(View.VISIBLE);
                            ShopUid.setVisibility(View.VISIBLE);
                            ShopAddress.setVisibility(View.VISIBLE);
                            ShopContact.setVisibility(View.VISIBLE);
                            PhotoEt.setVisibility(View.VISIBLE);
                            Image_View.setVisibility(View.VISIBLE);
                            Details.setVisibility(View.VISIBLE);
                            Toast.makeText(AddShopActivity.this, R.string.photoNotUploaded, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        else if (!TextUtils.isEmpty(mShopName) && !TextUtils.isEmpty(mShopProrietor) && !TextUtils.isEmpty(mShopType) && !TextUtils.isEmpty(mShopUid)){

            // mPhotoUrl is passed as it stands; this screen assigns it only in the upload success
            // callback.
            if (isChecked){
                ShopFormat shopFormat = new ShopFormat(mShopName,mShopType,mShopProrietor,mShopUid,
                        mShopAddress,mShopContact,mPhotoUrl,"yes",null,mDetails);
                mDatabaseReference.child(mShopUid).setValue(shopFormat);
            }
            else {
                ShopFormat shopFormat = new ShopFormat(mShopName,mShopType,mShopProrietor,mShopUid,
                        mShopAddress,mShopContact,mPhotoUrl,"no",null,mDetails);
                mDatabaseReference.child(mShopUid).setValue(shopFormat);
            }

            mUserReference.child(mShopUid).child("mAdmin").setValue("shop");
            mFirebaseDatabase.getReference().child("status").child("shopping")
                    .setValue(sharedStatus.getInt(getString(R.string.sharedKeyShopping),0)+1);
            finish();
        }
    }

    /**
     * Casts the clicked view to CheckBox, so it must be attached to a check box. It only records
     * the state, which UploadShop reads later.
     */
    public void CheckBoxState(View view) {
        isChecked = ((CheckBox) view).isChecked();
    }
}
