/*
 * Lists emergency or helpline contacts stored behind a content Uri and lets the user send one of
 * an entry's numbers to the dialer. The Uri arrives as the launching intent's data, and its last
 * path segment, kept in mPath, picks both the title and the built-in contact set to write when the
 * loaded list is empty. A CursorLoader queries that Uri and feeds EmergencyCursorAdaptor through
 * swapCursor. Seeded rows are inserted into the same Uri, and tapping a row turns its
 * comma-separated numbers into a chooser dialog.
 */
package com.symevia.mazahinganghat1.Explore.Emergency;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.symevia.mazahinganghat1.R;

public class EmergencyReelActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Id passed to initLoader; this activity uses a single loader.
     */
    private static final int Directory_Loader = 0;
    EmergencyCursorAdaptor mCursorAdapter;
    /**
     * mCurrentUri and mPath are static, so they hold the values from the most recently created
     * instance and are shared by all instances.
     */
    public static Uri mCurrentUri;
    private Intent intent;
    public static String mPath;
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_reel);

        startAds();

        intent = getIntent();
        // The intent must carry a data Uri with at least one path segment, because both the Uri
        // and its last segment are used without null checks.
        mCurrentUri = intent.getData();

        mPath = mCurrentUri.getLastPathSegment();

        // Any segment other than "emergency" or "helpline" leaves the title blank. The same two
        // values decide seeding in onLoadFinished.
        switch (mPath) {
            case "emergency":
                setTitle(getString(R.string.emergency));
                break;
            case "helpline":
                setTitle(getString(R.string.helpline));
                break;
            default:
                setTitle("");
        }

        ProgressBar emptyView = (ProgressBar) findViewById(R.id.emergencyemptyView);
        ListView directoryListView = (ListView) findViewById(R.id.emergencyListView);
        // The progress bar is the empty view, so it stays visible for as long as the adapter has
        // no rows.
        directoryListView.setEmptyView(emptyView);

        mCursorAdapter = new EmergencyCursorAdaptor(this, null);
        directoryListView.setAdapter(mCursorAdapter);

        directoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                Cursor cursor = mCursorAdapter.getCursor();
                // Point the cursor at the clicked row before reading it
                cursor.moveToPosition(position);
                // The number field may hold several values separated by commas, as in the seeded
                // "102,108"; each value becomes one dialog item.
                String numString = cursor.getString(cursor.getColumnIndexOrThrow("number"));

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(EmergencyReelActivity.this);
                alertDialog.setTitle("Choose a Number");
                final String[] numArray = numString.split(",");
                alertDialog.setItems(numArray, new DialogInterface.OnClickListener() {
                    String num;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the first three items map to a number. Picking a fourth or later
                        // item leaves num empty and dials a bare "tel:" Uri. Example:
                        // "100,07153244033" gives two items, and choosing index 1 dials the
                        // trimmed second value.
                        switch (which) {
                            case 0:
                                num = numArray[0].trim();
                                break;
                            case 1:
                                num = numArray[1].trim();
                                break;
                            case 2:
                                num = numArray[2].trim();
                                break;
                            default:
                                num = "";
                        }
                        // ACTION_DIAL only fills in the dialer, so the user still places the call
                        // and no call permission is needed.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + num));
                        startActivity(callIntent);
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        });

        // Started last so the adapter and its click listener exist before onLoadFinished delivers
        // the first cursor.
        getLoaderManager().initLoader(Directory_Loader, null, this);

    }

    /**
     * Repeats the empty-check seeding from onLoadFinished. With no cursor swapped in yet, getCount
     * is 0, so seeding runs.
     */
    public void InsertPerson() {
        if (mCursorAdapter.getCount() == 0) {
            switch (mPath) {
                case "emergency":
                    addEmergency();
                    break;
                case "helpline":
                    addHelpline();
                    break;
                default:
                    setTitle("");
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // A null projection, selection and sort order request every column of every row behind the
        // Uri, in the provider's default order.
        return new CursorLoader(this, mCurrentUri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mCursorAdapter.swapCursor(data);
        // An empty result seeds the built-in contacts for a known path. Once rows exist, later
        // loads skip this branch.
        if (mCursorAdapter.getCount() == 0) {
            switch (mPath) {
                case "emergency":
                    addEmergency();
                    break;
                case "helpline":
                    addHelpline();
                    break;
                default:
                    setTitle("");
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor reference when the loader resets, so the adapter never reads
        // a cursor the loader has closed.
        mCursorAdapter.swapCursor(null);
    }

    /**
     * Inserts four rows, each from a fresh ContentValues. Entries with several numbers separate
     * them with commas so the row click can split them.
     */
    public void addEmergency() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", "Police");
        contentValues.put("number", "100,07153244033");
        getContentResolver().insert(mCurrentUri, contentValues);
        contentValues = new ContentValues();
        contentValues.put("name", "Fire");
        contentValues.put("number", "101");
        getContentResolver().insert(mCurrentUri, contentValues);
        contentValues = new ContentValues();
        contentValues.put("name", "Ambulance");
        contentValues.put("number", "102,108");
        getContentResolver().insert(mCurrentUri, contentValues);
        contentValues = new ContentValues();
        contentValues.put("name", "Emergency Relief Centre on National Highways");
        contentValues.put("number", "1033");
        getContentResolver().insert(mCurrentUri, contentValues);
    }

    /**
     * Inserts seven rows, each with a single number, into the current Uri.
     */
    public void addHelpline() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", "Aadhar Card-UIDAI");
        contentValues.put("number", "1947");
        getContentResolver().insert(mCurrentUri, contentValues);
        contentValues = new ContentValues();
        contentValues.put("name", "Anti Corruption");
        contentValues.put("number", "1031");
        getContentResolver().insert(mCurrentUri, contentValues);
        contentValues = new ContentValues();
        contentValues.put("name", "Eye Donation");
        contentValues.put("number", "1919");
        getContentResolver().insert(mCurrentUri, contentValues);
        contentValues = new ContentValues();
        contentValues.put("name", "Kisan Call Centre");
        contentValues.put("number", "1551");
        getContentResolver().insert(mCurrentUri, contentValues);
        contentValues = new ContentValues();
        contentValues.put("name", "Natural Disaster Control Room");
        contentValues.put("number", "1096");
        getContentResolver().insert(mCurrentUri, contentValues);
        contentValues = new ContentValues();
        contentValues.put("name", "Traffic police");
        contentValues.put("number", "103");
        getContentResolver().insert(mCurrentUri, contentValues);
        contentValues = new ContentValues();
        contentValues.put("name", "Road Accident");
        contentValues.put("number", "1073");
        getContentResolver().insert(mCurrentUri, contentValues);
    }

    private AdView mAdView;

    /**
     * Same ad setup as the bus screen but bound to adViewEmergency. Only a load failure shows
     * anything: a toast with the error code.
     */
    public void startAds() {
        mAdView = (AdView) findViewById(R.id.adViewEmergency);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(getApplicationContext(), "Error code is : " + errorCode, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }
}
