/*
 * Lets a user enter a crop's name, price and unit, and saves them as one record under
 * FarmerCorner/CropPrice, keyed by the crop name. When started with the data string "edit", it
 * fills the fields from a parcelled CropPriceFormat and keeps the earlier price. Upload then tags
 * the new price as a rise, fall or no change against that earlier price. The done menu item runs
 * Validate, which calls Upload only when all three fields have text, and Upload writes the record
 * and closes the screen.
 */
package com.symevia.mazahinganghat1.FarmersCorner.CropPrize;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.R;

public class AddCropPriceActivity extends AppCompatActivity {

    private EditText mCropName ;
    private EditText  mCropPrize ;
    private EditText  mPriceUnit ;

    private String Name ;
    private String  Price ;
    private String  Unit ;
    /**
     * These defaults match the "no change" case that Upload sets when the two prices are equal.
     */
    private String mChange = "no";
    /**
     * This stays "0" for a new entry, so any positive price counts as a rise: entering 30 for a
     * new crop gives 0 < 30, which is "inc" in red.
     */
    private String oldPrice = "0";
    private String mColor = "#C0C0C0" ;

    private FirebaseDatabase mFirebaseDatabase ;
    private DatabaseReference mDatabaseReference ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_crop_price);

        mFirebaseDatabase = FirebaseDatabase.getInstance() ;
        mDatabaseReference = mFirebaseDatabase.getReference().child("FarmerCorner").child("CropPrice") ;

        mCropName = (EditText)findViewById(R.id.cropNamePrice) ;
        mCropPrize = (EditText)findViewById(R.id.cropPricePrice) ;
        mPriceUnit = (EditText)findViewById(R.id.cropUnitPrice) ;

        // CropPriceActivity sets the data to "edit" and adds the "cropPrice" extra when an admin
        // taps a row. The add menu starts this screen with no data, so the fields stay blank.
        if (getIntent().getDataString() != null && getIntent().getDataString().equals("edit")){
            CropPriceFormat cropPriceFormat = getIntent().getParcelableExtra("cropPrice") ;
            mCropName.setText(cropPriceFormat.getmName());
            mCropPrize.setText(cropPriceFormat.getmPrice());
            mPriceUnit.setText(cropPriceFormat.getmUnit());
            oldPrice = cropPriceFormat.getmPrice() ;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.doneuploadmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id!=R.id.DoneUpload){
            return super.onOptionsItemSelected(item);
        }else{
            Validate();
            return true;
        }
    }

    public void Validate(){
        Name = mCropName.getText().toString() ;
        Price = mCropPrize.getText().toString() ;
        Unit = mPriceUnit.getText().toString() ;

        // Only emptiness is checked, so a field holding only spaces passes. If any field is empty,
        // nothing is saved and the screen stays open.
        if (!Name.isEmpty() &&!Price.isEmpty() && !Unit.isEmpty()){
            Upload();
        }
    }

    public void Upload(){
        // Prices are compared as numbers, so a price with a fraction of a rupee such as 45.50 is
        // taken. A rise from 40 to 45 gives "inc" in red, a fall gives "dec" in green, equal gives
        // "no" in grey.
        if(Double.parseDouble(oldPrice)<Double.parseDouble(Price)){
            mChange="inc";
            mColor="#FF0000";
        }
        else if(Double.parseDouble(oldPrice) > Double.parseDouble(Price)){
            mChange="dec";
            mColor="#00FF00";
        }
        else{
            mChange="no";
            mColor="#C0C0C0";
        }
        CropPriceFormat cropPriceFormat = new CropPriceFormat(Name,Price,Unit,mChange,mColor) ;
        // The crop name is the child key, so saving a name that already exists replaces that
        // record rather than adding a second one.
        mDatabaseReference.child(Name).setValue(cropPriceFormat);
        finish();
    }

}
