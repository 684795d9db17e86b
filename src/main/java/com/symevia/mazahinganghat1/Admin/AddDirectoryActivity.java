/*
 * Lets an admin add a contact entry to one category of a directory kept in Firebase Realtime
 * Database. Choosing a spinner item stores the category's database node in mDatabaseReference and
 * a layout code ("1", "2" or "3") in mCode, then shows or hides input fields to suit that code.
 * The Done menu action calls UploadItem, which reads every field, turns blanks into "N/A",
 * requires a name and a number, pushes one Directory record under the stored node and closes the
 * screen. UploadItem reads the state the spinner callbacks write, so a category must have been
 * chosen before the upload runs.
 */
package com.symevia.mazahinganghat1.Admin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.symevia.mazahinganghat1.Directory.Database.Directory;
import com.symevia.mazahinganghat1.R;

/**
 * Single screen whose spinner listener and upload method share the fields below. A category choice
 * sets the write target and code, and UploadItem only reads them.
 */
public class AddDirectoryActivity extends AppCompatActivity{
    /**
     * Category picker, filled from a string-array resource by setupSpinner. Its listener sets the
     * target node and layout code.
     */
    private Spinner mSpinner;
    /**
     * Input fields for one entry. Name and number are the only ones UploadItem requires; which of
     * the others are shown depends on the code of the chosen category.
     */
    private EditText mNameEt,mNumberEt,mAddresEt,mProEt,mAoiEt,mDoctorNameEt,mHospitalTypeEt,mQualificationEt,mTimingEt;
    /**
     * Last values read from the inputs, starting at "N/A". UploadItem overwrites each one on every
     * call and stores "N/A" again for any blank field. mCode is "1", "2" or "3" and picks both the
     * field layout and the upload branch. mCategory holds the display name of the chosen category.
     */
    private String mName="N/A",mNumber="N/A",mAddress="N/A",mProp="N/A",
            mAoi = "N/A",mDoctorsName="N/A",
            mHospitalType="N/A",mQualification="N/A",mTiming="N/A",mCategory,mCode;
    /**
     * Database handle, taken once in onCreate and reused to build a child reference on each
     * selection.
     */
    private FirebaseDatabase mFirebaseDatabase;
    /**
     * Node that receives the new record: the directory root node, then the child node for the
     * chosen category. It is replaced on every recognised selection and in onNothingSelected.
     */
    private DatabaseReference mDatabaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up below must be in this layout, so setContentView has to run before
        // any findViewById call.
        setContentView(R.layout.activity_add_directory);
        // Initialize Firebase components
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Every field is looked up once here, before the listener is attached. Both spinner
        // callbacks and UploadItem use these references directly.
        mSpinner = findViewById(R.id.directorySpinner);
        mNameEt = findViewById(R.id.DirectoryName);
        mNumberEt = findViewById(R.id.DirectoryNumber);
        mAddresEt = findViewById(R.id.DirectoryAddress);
        mProEt = findViewById(R.id.DirectoryProp);
        mAoiEt = findViewById(R.id.DirectoryAoi);
        mDoctorNameEt = findViewById(R.id.DirectoryDocName);
        mHospitalTypeEt = findViewById(R.id.DirectoryType);
        mQualificationEt = findViewById(R.id.DirectoryQualification);
        mTimingEt = findViewById(R.id.DirectoryTiming);
        // The adapter is set before the listener is attached. Android's Spinner normally reports
        // its initial item through onItemSelected after layout, so a category is in place before
        // the user acts.
        setupSpinner();
        // Decides where the record will be written and which fields the form shows. Each
        // recognised category name maps to a pair of string resources: the display name and the
        // database child key.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each item is matched against the category names with equals, so the text in the
                // array resource must match the corresponding string resource exactly. An item
                // that matches no branch changes neither the reference nor the code.
                String selection = (String) parent.getItemAtPosition(position);
                // An empty item is skipped entirely, so the target, code, hint and field
                // visibility all stay as they were.
                if(!TextUtils.isEmpty(selection)){
                    // The legal branch below gives the proprietor field its own hint.
                    mProEt.setHint("Proprietor");
                    // setting Database reference
                    if (selection.equals(getString(R.string.bandparty))) {
                        // Every branch follows this pattern: the directory root node, then the
                        // category's own key as a child. Renaming a keyword resource moves where
                        // new entries are written.
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.bandpartykeyword));
                        mCategory = getString(R.string.bandparty);
                        // Code "2" is the general business layout, with proprietor and address
                        // fields. Most categories use it.
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.banks))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.bankskeyword));
                        mCategory = getString(R.string.banks);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.bichayat))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.bichayatkeyword));
                        mCategory = getString(R.string.bichayat);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.bookdepo))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.bookdepokeyword));
                        mCategory = getString(R.string.bookdepo);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.cable))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.cablekeyword));
                        mCategory = getString(R.string.cable);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.caterers))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.catererskeyword));
                        mCategory = getString(R.string.caterers);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.coaching))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.coachingkeyword));
                        mCategory = getString(R.string.coaching);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.dj))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.djkeyword));
                        mCategory = getString(R.string.dj);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.drivers))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.driverskeyword));
                        mCategory = getString(R.string.drivers);
                        // Code "3" is used by drivers, electricians, halls and lawns, jewellers,
                        // pandits, plumbers and sanitary. It keeps only name and number visible
                        // among the fields the switch controls.
                        mCode = "3";
                    } else if (selection.equals(getString(R.string.contractor))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.contractorkeyword));
                        mCategory = getString(R.string.contractor);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.clothes))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.clotheskeyword));
                        mCategory = getString(R.string.clothes);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.elecofurniture))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.elecofurniturekeyword));
                        mCategory = getString(R.string.elecofurniture);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.electrician))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.electriciankeyword));
                        mCategory = getString(R.string.electrician);
                        mCode = "3";
                    } else if (selection.equals(getString(R.string.footware))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.footwearkeyword));
                        mCategory = getString(R.string.footware);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.flowermart))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.flowermartkeyword));
                        mCategory = getString(R.string.flowermart);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.generals))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.generalskeyword));
                        mCategory = getString(R.string.generals);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.ghodewala))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.ghodewalakeyword));
                        mCategory = getString(R.string.ghodewala);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.hallAndLawn))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.hallAndLawnkeyword));
                        mCategory = getString(R.string.hallAndLawn);
                        mCode = "3";
                    } else if (selection.equals(getString(R.string.hardware))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.hardwarekeyword));
                        mCategory = getString(R.string.hardware);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.homeservice))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.homeservicekeyword));
                        mCategory = getString(R.string.homeservice);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.hospital))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.hospitalkeyword));
                        mCategory = getString(R.string.hospital);
                        // Hospital is the only category with code "1", which enables the doctor,
                        // hospital type, qualification and timing fields.
                        mCode = "1";
                    } else if (selection.equals(getString(R.string.institution))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.institutionkeyword));
                        mCategory = getString(R.string.institution);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.jewelers))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.jewelerskeyword));
                        mCategory = getString(R.string.jewelers);
                        mCode = "3";
                    } else if (selection.equals(getString(R.string.krushi))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.krushikeyword));
                        mCategory = getString(R.string.krushi);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.kirana))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.kiranakeyword));
                        mCategory = getString(R.string.kirana);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.kitchen))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.kitchenkeyword));
                        mCategory = getString(R.string.kitchen);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.legal))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.legalkeyword));
                        mCategory = getString(R.string.legal);
                        mCode = "2";
                        // Only this branch changes the hint of the proprietor field. It sets it to
                        // "Occupation*" until another category is chosen.
                        EditText temp = findViewById(R.id.DirectoryProp);
                        temp.setHint("Occupation*");
                    } else if (selection.equals(getString(R.string.medical))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.medicalkeyword));
                        mCategory = getString(R.string.medical);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.mobile))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.mobilekeyword));
                        mCategory = getString(R.string.mobile);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.ngo))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.ngokeyword));
                        mCategory = getString(R.string.ngo);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.others))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.otherskeyword));
                        mCategory = getString(R.string.others);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.online))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.onlineservicekeyword));
                        mCategory = getString(R.string.online);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.pandits))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.panditskeyword));
                        mCategory = getString(R.string.pandits);
                        mCode = "3";
                    } else if (selection.equals(getString(R.string.photography))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.photographykeyword));
                        mCategory = getString(R.string.photography);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.plumber))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.plumberkeyword));
                        mCategory = getString(R.string.plumber);
                        mCode = "3";
                    } else if (selection.equals(getString(R.string.printer))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.printerkeyword));
                        mCategory = getString(R.string.printer);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.professional))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.professionalskeyword));
                        mCategory = getString(R.string.professional);
                        mCode = "2";
                    } else if (selection.equals(getString(R.string.foodsafari))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.foodsafarikeyword));
                        mCategory = getString(R.string.foodsafari);
                        mCode = "2";
                    }
                    else if (selection.equals(getString(R.string.salon))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.salonkeyword));
                        mCategory = getString(R.string.salon);
                        mCode = "2";
                    }else if (selection.equals(getString(R.string.sanitary))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.sanitarykeyword));
                        mCategory = getString(R.string.sanitary);
                        mCode = "3";
                    }else if (selection.equals(getString(R.string.showroom))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.showroomkeyword));
                        mCategory = getString(R.string.showroom);
                        mCode = "2";
                    }else if (selection.equals(getString(R.string.sportsdirectory))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.sportdirectorykeyword));
                        mCategory = getString(R.string.sportsdirectory);
                        mCode = "2";
                    }else if (selection.equals(getString(R.string.tailors))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.tailorkeyword));
                        mCategory = getString(R.string.tailors);
                        mCode = "2";
                    }else if (selection.equals(getString(R.string.travel))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.travelkeyword));
                        mCategory = getString(R.string.travel);
                        mCode = "2";
                    }else if (selection.equals(getString(R.string.vehicle))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.vehicleKeyword));
                        mCategory = getString(R.string.vehicle);
                        mCode = "2";
                    }else if (selection.equals(getString(R.string.specialitydirectory))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.specialitykeyword));
                        mCategory = getString(R.string.specialitydirectory);
                        mCode = "2";
                    }else if (selection.equals(getString(R.string.watches))) {
                        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.watchkeyword));
                        mCategory = getString(R.string.watches);
                        mCode = "2";
                    }
                    // The switch runs after the branch chain, so it acts on the code from this
                    // selection, or from an earlier one if no branch matched. Each case sets only
                    // the visibility of the fields it names, and the others keep their earlier
                    // state. Case "3" is the only case that hides the address field.
                    switch(mCode){
                        // Net effect: address, qualification, timing, doctor name and hospital
                        // type are shown. Proprietor and the area field end up hidden, because the
                        // area field is set GONE after being set VISIBLE.
                        case "1" :
                            mAoiEt.setVisibility(View.VISIBLE);
                            mAddresEt.setVisibility(View.VISIBLE);
                            mQualificationEt.setVisibility(View.VISIBLE);
                            mTimingEt.setVisibility(View.VISIBLE);
                            mDoctorNameEt.setVisibility(View.VISIBLE);
                            mHospitalTypeEt.setVisibility(View.VISIBLE);
                            mProEt.setVisibility(View.GONE);
                            mAoiEt.setVisibility(View.GONE);
                            break;
                        // Shows proprietor and address and hides the hospital-specific fields and
                        // the area field. For example, picking banks after hospital brings
                        // proprietor back and hides the doctor and timing fields that case "1" had
                        // shown.
                        case "2":
                            mProEt.setVisibility(View.VISIBLE);
                            mAddresEt.setVisibility(View.VISIBLE);
                            mAoiEt.setVisibility(View.GONE);
                            mQualificationEt.setVisibility(View.GONE);
                            mTimingEt.setVisibility(View.GONE);
                            mDoctorNameEt.setVisibility(View.GONE);
                            mHospitalTypeEt.setVisibility(View.GONE);
                            break;
                        // Hides every field the switch controls, leaving name and number as set
                        // elsewhere. For example, picking plumber after banks hides the proprietor
                        // and address fields that case "2" had shown.
                        case "3":
                            mAoiEt.setVisibility(View.GONE);
                            mProEt.setVisibility(View.GONE);
                            mQualificationEt.setVisibility(View.GONE);
                            mTimingEt.setVisibility(View.GONE);
                            mDoctorNameEt.setVisibility(View.GONE);
                            mAddresEt.setVisibility(View.GONE);
                            mHospitalTypeEt.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            // Runs when the spinner loses its selection. It falls back to band party with code "2"
            // as the target, so UploadItem still has a reference and a code to act on.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(getString(R.string.bandpartykeyword));
                mCategory = getString(R.string.bandparty);
                mCode = "2";
                // This callback also hides name and number, which no case in the switch above sets
                // back to visible.
                mNameEt.setVisibility(View.GONE);
                mNumberEt.setVisibility(View.GONE);
                mAddresEt.setVisibility(View.GONE);
                mProEt.setVisibility(View.GONE);
                mAoiEt.setVisibility(View.GONE);
                mQualificationEt.setVisibility(View.GONE);
                mTimingEt.setVisibility(View.GONE);
                mDoctorNameEt.setVisibility(View.GONE);
                mHospitalTypeEt.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the XML file.
        getMenuInflater().inflate(R.menu.doneuploadmenu, menu);
        // Returning true makes the inflated menu show. It is the only entry point to UploadItem in
        // this screen.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the DoneUpload item triggers an upload. The call runs on the main thread and
        // returns before the database write completes.
        if(item.getItemId() == R.id.DoneUpload){
            UploadItem();
            return true;
        }
        // Other items, such as the toolbar's up button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the spinner's adapter from the category array. The labels it supplies are what
     * onItemSelected compares against the category string resources.
     */
    private void setupSpinner(){
        // Create adapter for spinner. The list options are from the String array,
        // shown with the trading spinner item layout
        ArrayAdapter tradingSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.directory_category_array, R.layout.trading_spinner_item);
        // The same item layout is used for the closed spinner and its drop-down rows.
        tradingSpinnerAdapter.setDropDownViewResource(R.layout.trading_spinner_item);
        // Apply the adapter to the spinner
        mSpinner.setAdapter(tradingSpinnerAdapter);
    }

    /**
     * Reads all nine inputs, including hidden ones, so text typed before a category switch still
     * reaches the record. For example, with name "Shop A", number "12345" and a blank address,
     * mName and mNumber keep their text and mAddress becomes "N/A". The branch is then chosen by
     * mCode, and each branch writes only if both name and number are non-blank.
     */
    public void UploadItem(){
        // Hidden fields are read too. A value typed into the proprietor field under a code "2"
        // category is still sent after switching to a code "1" category.
        mName = mNameEt.getText().toString();
        // A blank field is stored as "N/A" rather than an empty string, so readers of the record
        // see a placeholder for every missing value.
        if(mName.equals("")){
            mName="N/A";
        }
        mAddress = mAddresEt.getText().toString();
        if(mAddress.equals("")){
            mAddress="N/A";
        }
        mNumber = mNumberEt.getText().toString();
        if(mNumber.equals("")){
            mNumber="N/A";
        }
        mProp = mProEt.getText().toString();
        if(mProp.equals("")){
            mProp="N/A";
        }
        mAoi = mAoiEt.getText().toString();
        if(mAoi.equals("")){
            mAoi="N/A";
        }
        mDoctorsName = mDoctorNameEt.getText().toString();
        if(mDoctorsName.equals("")){
            mDoctorsName="N/A";
        }
        mHospitalType = mHospitalTypeEt.getText().toString();
        if(mHospitalType.equals("")){
            mHospitalType="N/A";
        }
        mQualification = mQualificationEt.getText().toString();
        if(mQualification.equals("")){
            mQualification="N/A";
        }
        mTiming = mTimingEt.getText().toString();
        if(mTiming.equals("")){
            mTiming="N/A";
        }
        // The three branches differ only in the code written and the last argument passed to
        // Directory. An mCode other than "1", "2" or "3" writes nothing and leaves the screen
        // open.
        if(mCode.equals("1")){
            // Checks the fields themselves, since empty name and number were replaced with "N/A".
            if(!TextUtils.isEmpty(mNameEt.getText()) && !TextUtils.isEmpty(mNumberEt.getText())){
                // Hiding the spinner and all inputs before the write keeps the form from being
                // edited while the progress bar is shown.
                mSpinner.setVisibility(View.GONE);
                mNameEt.setVisibility(View.GONE);
                mNumberEt.setVisibility(View.GONE);
                mAddresEt.setVisibility(View.GONE);
                mProEt.setVisibility(View.GONE);
                mAoiEt.setVisibility(View.GONE);
                mDoctorNameEt.setVisibility(View.GONE);
                mHospitalTypeEt.setVisibility(View.GONE);
                mQualificationEt.setVisibility(View.GONE);
                mTimingEt.setVisibility(View.GONE);
                // The progress bar is only made visible here. It is never hidden again, because
                // the activity finishes right after the write is queued.
                ProgressBar progressBar = findViewById(R.id.UploadProgressBar);
                progressBar.setVisibility(View.VISIBLE);
                // Save item to database
                mDatabaseReference.push().setValue(new Directory(mCode,mName,mNumber,mAddress,mDoctorsName,mHospitalType,mQualification,mTiming,mProp));
                // push() adds a new child with a generated key, so repeated uploads of the same
                // data create separate entries and never overwrite one another. setValue returns
                // without waiting for the server, so finish() closes the screen at once, and
                // success or failure is not reported here.
                finish();
            }else{
                // Both fields get an error marker even when only one is blank. For example, with
                // name "Shop A" and an empty number, the name field is flagged as well. Nothing is
                // hidden or written, so the form stays editable.
                mNameEt.setError("Enter the Name");
                mNumberEt.setError("Enter the Number");
            }
        } else if(mCode.equals("2")){
            // Same required-field rule as the hospital branch, applied to the fields of the
            // general layout.
            if(!TextUtils.isEmpty(mNameEt.getText()) && !TextUtils.isEmpty(mNumberEt.getText())){
                mSpinner.setVisibility(View.GONE);
                mNameEt.setVisibility(View.GONE);
                mNumberEt.setVisibility(View.GONE);
                mAddresEt.setVisibility(View.GONE);
                mProEt.setVisibility(View.GONE);
                mAoiEt.setVisibility(View.GONE);
                mDoctorNameEt.setVisibility(View.GONE);
                mHospitalTypeEt.setVisibility(View.GONE);
                mQualificationEt.setVisibility(View.GONE);
                mTimingEt.setVisibility(View.GONE);
                ProgressBar progressBar = findViewById(R.id.UploadProgressBar);
                progressBar.setVisibility(View.VISIBLE);
                // Save item to database
                mDatabaseReference.push().setValue(new Directory(mCode,mName,mNumber,mAddress,mDoctorsName,mHospitalType,mQualification,mTiming,mProp));
                // Closes as soon as the write is queued. The database client keeps the pending
                // write after the activity is gone.
                finish();
            }else{
                // Both error markers are set and the form stays on screen for correction.
                mNameEt.setError("Enter the Name");
                mNumberEt.setError("Enter the Number");
            }
        } else if(mCode.equals("3")){
            // For code "3", the proprietor field is hidden by the spinner listener, and this
            // branch passes mAoi instead of mProp as the last argument to Directory. mAoi is "N/A"
            // unless the area field was filled in under another category.
            if(!TextUtils.isEmpty(mNameEt.getText()) && !TextUtils.isEmpty(mNumberEt.getText())){
                mSpinner.setVisibility(View.GONE);
                mNameEt.setVisibility(View.GONE);
                mNumberEt.setVisibility(View.GONE);
                mAddresEt.setVisibility(View.GONE);
                mProEt.setVisibility(View.GONE);
                mAoiEt.setVisibility(View.GONE);
                mDoctorNameEt.setVisibility(View.GONE);
                mHospitalTypeEt.setVisibility(View.GONE);
                mQualificationEt.setVisibility(View.GONE);
                mTimingEt.setVisibility(View.GONE);
                ProgressBar progressBar = findViewById(R.id.UploadProgressBar);
                progressBar.setVisibility(View.VISIBLE);
                // Save item to database
                mDatabaseReference.push().setValue(new Directory(mCode,mName,mNumber,mAddress,mDoctorsName,mHospitalType,mQualification,mTiming,mAoi));
                // The screen closes straight after the write is queued, as in the other two
                // branches.
                finish();
            }else{
                // As in the other branches, both fields are flagged and no write happens until
                // name and number are both filled in.
                mNameEt.setError("Enter the Name");
                mNumberEt.setError("Enter the Number");
            }
        }
    }
}
