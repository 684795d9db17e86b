/*
 * Shows a list of trains read through a content provider, fills the table with a fixed timetable
 * when it is found empty, and shows a banner ad. onCreate attaches a TrainCursorAdapter with no
 * cursor to the ListView and starts a CursorLoader. onLoadFinished hands the loaded cursor to the
 * adapter and then calls InsertPerson, which inserts the rows from addTrain only when the adapter
 * reports zero rows. onLoaderReset detaches the cursor again. The ad is loaded separately in
 * startAds, and a failed ad load only shows a toast.
 */
package com.symevia.mazahinganghat1.Explore.Train;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.symevia.mazahinganghat1.Directory.Database.DirectoryContract.DirectoryEntry;
import com.symevia.mazahinganghat1.R;

public class TrainReelActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Created with a null cursor in onCreate and given cursors only by the loader callbacks;
     * InsertPerson reads its count, so it must already hold the latest loaded cursor when that
     * check runs.
     */
    TrainCursorAdapter mCursorAdapter;
    /**
     * Loader id passed to initLoader; the LoaderManager uses it to find an existing loader, so a
     * recreated activity reconnects to the same loader instead of starting a new query.
     */
    private static final int Train_Loader = 0;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_reel);

        // Must run after setContentView, because startAds looks up the ad view in the inflated
        // layout.
        startAds();

        ProgressBar emptyView = (ProgressBar) findViewById(R.id.trainemptyView);
        ListView trainlistView = (ListView) findViewById(R.id.trainlv);
        // The ProgressBar stands in for the list whenever the adapter has no rows, both before the
        // first load finishes and while the table is still empty.
        trainlistView.setEmptyView(emptyView);
        // With a null cursor the adapter reports zero rows until onLoadFinished swaps a real one
        // in.
        mCursorAdapter = new TrainCursorAdapter(this, null);
        trainlistView.setAdapter(mCursorAdapter);
        // Kick off the loader
        getLoaderManager().initLoader(Train_Loader, null, this);
    }

    // Seeds the train table when it is empty
    public void InsertPerson() {
        // getCount reflects the cursor that onLoadFinished has just swapped in, so the rows are
        // added only when the loaded table has none; a load that returns even one row skips all of
        // addTrain.
        if (mCursorAdapter.getCount() == 0) {

            addTrain();
        }

    }

    /**
     * Called by the LoaderManager when initLoader finds no loader with this id; the query runs off
     * the main thread and its cursor arrives in onLoadFinished. "time ASC" orders by the stored
     * strings, and every seeded time is a zero-padded "HH:mm", so text order matches clock order,
     * e.g. "05:40" before "14:35".
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

        // This loader will execute the ContentProvider's query method on a background thread
        return new CursorLoader(this,   // Parent activity context
                DirectoryEntry.CONTENT_URI_TRAIN,   // Provider content URI to query
                null,                   // All columns
                null,                   // No selection clause
                null,                   // No selection arguments
                "time ASC");                   // Sorted by departure time
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Update {@link TrainCursorAdapter} with this new cursor containing updated train data
        mCursorAdapter.swapCursor(data);
        // Order matters: the cursor must be swapped in first, otherwise InsertPerson would count
        // the previous cursor (initially null, counted as zero rows) and add the timetable again
        // on a load that already has rows.
        InsertPerson();
    }

    /**
     * The loader is about to close its cursor here, so the adapter drops its reference and falls
     * back to zero rows and the empty view.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Release the cursor when the loader is reset
        mCursorAdapter.swapCursor(null);
    }

    /**
     * Inserts 35 fixed timetable rows, one ContentResolver.insert per train, into the same URI the
     * loader queries. A single ContentValues object is reused: each block puts all six keys again
     * (tnumber, tname, tfrom, toplace, tday, time), so every key is overwritten before each insert
     * and no value from the previous train carries over. Adding a key to only some blocks would
     * break that, because its last value would be inserted with every later row as well.
     */
    public void addTrain() {
        ContentValues trainvalues = new ContentValues();

        // Values are stored exactly as written, including trailing spaces in some names; the
        // adapter trims every field except tday when displaying them.
        trainvalues.put("tnumber", "12656");
        trainvalues.put("tname", "NAVJIVAN EXP ");
        trainvalues.put("tfrom", "CHENNAI");
        trainvalues.put("toplace", "AHEMDABAD");
        trainvalues.put("tday", "Daily");
        // Stored as "01:40", this time displays as "1:40 AM" after the adapter's "H:mm" to "h:mm
        // a" conversion.
        trainvalues.put("time", "01:40");


        // Each row is inserted through the provider for CONTENT_URI_TRAIN one call at a time, not
        // as a single batch.
        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "57136");
        trainvalues.put("tname", "PASSENGER");
        trainvalues.put("tfrom", "KAZIPETH");
        trainvalues.put("toplace", "AJNI");
        trainvalues.put("tday", "Daily");
        trainvalues.put("time", "16:10");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12721");
        trainvalues.put("tname", "DAKSHIN EXP.");
        trainvalues.put("tfrom", "HYDRABAD");
        trainvalues.put("toplace", "H.NIZAMUDDIN");
        trainvalues.put("tday", "Daily");
        trainvalues.put("time", "07:07");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12967");
        trainvalues.put("tname", "EXPRESS S.F");
        trainvalues.put("tfrom", "CHENNAI");
        trainvalues.put("toplace", "JAIPUR");
        // tday holds either Daily or a comma-separated list of day abbreviations and is shown as
        // stored.
        trainvalues.put("tday", "WED,MON");
        trainvalues.put("time", "09:24");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12975");
        trainvalues.put("tname", "EXPRESS");
        trainvalues.put("tfrom", "MYSORE");
        trainvalues.put("toplace", "JAIPUR");
        trainvalues.put("tday", "FRI,SUN");
        trainvalues.put("time", "09:24");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "11401");
        trainvalues.put("tname", "NANDIGRAM EXP.");
        trainvalues.put("tfrom", "MUMBAI");
        trainvalues.put("toplace", "NAGPUR");
        trainvalues.put("tday", "Daily");
        trainvalues.put("time", "14:20");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12615");
        trainvalues.put("tname", "G.T EXP");
        trainvalues.put("tfrom", "CHENNAI");
        trainvalues.put("toplace", "DELHI.D.ROHILLA");
        trainvalues.put("tday", "Daily");
        trainvalues.put("time", "10:18");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12512");
        trainvalues.put("tname", "RAPTISAGAR EXP.");
        trainvalues.put("tfrom", "TIRUVANATAPURAM");
        trainvalues.put("toplace", "GORAKHPUR");
        trainvalues.put("tday", "THU,WED,MON");
        trainvalues.put("time", "14:35");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12522");
        trainvalues.put("tname", "RAPTISAGAR EXP.");
        trainvalues.put("tfrom", "EMAKULAM");
        trainvalues.put("toplace", "BARAUNI");
        trainvalues.put("tday", "SAT");
        trainvalues.put("time", "14:35");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "22646");
        trainvalues.put("tname", "AHILYANAGRIVEXP");
        trainvalues.put("tfrom", "TIRUVANATAPURAM");
        trainvalues.put("toplace", "INDORESON");
        trainvalues.put("tday", "Daily");
        trainvalues.put("time", "14:35");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "22648");
        trainvalues.put("tname", "EXPRESS");
        trainvalues.put("tfrom", "TIRUVANATAPURAM");
        trainvalues.put("toplace", "KORBA");
        trainvalues.put("tday", "TUE,FRI");
        trainvalues.put("time", "14:35");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12590");
        trainvalues.put("tname", "EXPRESS");
        trainvalues.put("tfrom", "SECUNDRABAD");
        trainvalues.put("toplace", "GORAKHPUR");
        trainvalues.put("tday", "FRI");
        trainvalues.put("time", "14:35");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12592");
        trainvalues.put("tname", "EXPRESS");
        trainvalues.put("tfrom", "YESHVANTPUR");
        trainvalues.put("toplace", "GORAKHPUR");
        trainvalues.put("tday", "TUE");
        trainvalues.put("time", "14:35");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "51196");
        trainvalues.put("tname", "PASSENGER");
        trainvalues.put("tfrom", "BALLARSHAH");
        trainvalues.put("toplace", "WARDHA");
        trainvalues.put("tday", "Daily");
        trainvalues.put("time", "19:30");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "16031");
        trainvalues.put("tname", "ANDMAN EXP");
        trainvalues.put("tfrom", "CHENNAI");
        trainvalues.put("toplace", "JAMMU TAWI");
        trainvalues.put("tday", "THU,FRI,MON");
        // "00:25" is the smallest time in the set, so this row and 16093 sort first under "time
        // ASC" and display as "12:25 AM".
        trainvalues.put("time", "00:25");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "16093");
        trainvalues.put("tname", "EXPRESS");
        trainvalues.put("tfrom", "CHENNAI");
        trainvalues.put("toplace", "LUCKNOW");
        trainvalues.put("tday", "WED,SUN");
        trainvalues.put("time", "00:25");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "22128");
        trainvalues.put("tname", "ANANDVAN EXP.");
        trainvalues.put("tfrom", "KAZIPETH");
        trainvalues.put("toplace", "L.T.T");
        trainvalues.put("tday", "TUE");
        trainvalues.put("time", "23:45");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        // From here the blocks are largely the opposite-direction runs of earlier trains, e.g.
        // 12655 goes AHEMDABAD to CHENNAI against 12656 going CHENNAI to AHEMDABAD.
        trainvalues.put("tnumber", "12655");
        trainvalues.put("tname", "NAVJIVAN EXP");
        trainvalues.put("tfrom", "AHEMDABAD");
        trainvalues.put("toplace", "CHENNAI");
        trainvalues.put("tday", "DAILY");
        trainvalues.put("time", "23:09");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "57135");
        trainvalues.put("tname", "PASSENGER");
        trainvalues.put("tfrom", "AJNI");
        trainvalues.put("toplace", "KAZIPETH");
        trainvalues.put("tday", "MON,SAT");
        trainvalues.put("time", "23:53");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12722");
        trainvalues.put("tname", "DAKHIN EXP");
        trainvalues.put("tfrom", "H.NIZAMUDDIN");
        trainvalues.put("toplace", "HYDRABAD");
        trainvalues.put("tday", "TUE,THU");
        trainvalues.put("time", "19:23");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12968");
        trainvalues.put("tname", "EXPRESS S.F");
        trainvalues.put("tfrom", "JAIPUR");
        trainvalues.put("toplace", "CHENNAI");
        trainvalues.put("tday", "WED");
        trainvalues.put("time", "15:30");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12976");
        trainvalues.put("tname", "EXPRESS ");
        trainvalues.put("tfrom", "JAIPUR ");
        trainvalues.put("toplace", "MYSORE");
        trainvalues.put("tday", "Daily");
        trainvalues.put("time", "15:30");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12970");
        trainvalues.put("tname", "EXPRESS S.F ");
        trainvalues.put("tfrom", "JAIPUR ");
        trainvalues.put("toplace", "COIMBATORE");
        trainvalues.put("tday", "Daily");
        // Three rows share "15:30"; among equal times "time ASC" leaves their relative order to
        // the provider's query.
        trainvalues.put("time", "15:30");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "11402");
        trainvalues.put("tname", "NANDIGRAM EXP");
        trainvalues.put("tfrom", "NAGPUR");
        trainvalues.put("toplace", "MUMBAI");
        trainvalues.put("tday", "MON,FRI,SAT");
        trainvalues.put("time", "07:40");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12616");
        trainvalues.put("tname", "G.T. EXP.");
        trainvalues.put("tfrom", "DELHI S.ROHILLA");
        trainvalues.put("toplace", "CHENNAI");
        trainvalues.put("tday", "WED");
        trainvalues.put("time", "14:04");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12511");
        trainvalues.put("tname", "RAPTISAGAR EXP");
        trainvalues.put("tfrom", "GORAKHPUR");
        trainvalues.put("toplace", "TIRUVANTPURAM");
        trainvalues.put("tday", "TUE");
        trainvalues.put("time", "05:40");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12521");
        trainvalues.put("tname", "RAPTISAGAR EXP");
        trainvalues.put("tfrom", "BARAUNI");
        trainvalues.put("toplace", "ERNAKULAM");
        trainvalues.put("tday", "THU,SUN");
        trainvalues.put("time", "05:40");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "22645");
        trainvalues.put("tname", "AHILYANAGRI EXP");
        trainvalues.put("tfrom", "INDORE");
        trainvalues.put("toplace", "TIRUVANTPURAM");
        trainvalues.put("tday", "TUE");
        trainvalues.put("time", "05:40");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "22647");
        trainvalues.put("tname", "EXPRESS");
        trainvalues.put("tfrom", "KORBA");
        trainvalues.put("toplace", "TIRUVANTPURAM");
        trainvalues.put("tday", "THU,SUN");
        trainvalues.put("time", "06:15");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12589");
        trainvalues.put("tname", "EXPRESS");
        trainvalues.put("tfrom", "GORAKHPUR");
        trainvalues.put("toplace", "SECUNDRABAD");
        trainvalues.put("tday", "THU");
        trainvalues.put("time", "05:40");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "12591");
        trainvalues.put("tname", "EXPRESS");
        trainvalues.put("tfrom", "GORAKHPUR");
        trainvalues.put("toplace", "YASHVANTPUR");
        trainvalues.put("tday", "SUN");
        trainvalues.put("time", "05:40");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "51195");
        trainvalues.put("tname", "PASSENGER");
        trainvalues.put("tfrom", "WARDHA");
        trainvalues.put("toplace", "BALLARSHA");
        trainvalues.put("tday", "Daily");
        trainvalues.put("time", "06:54");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "16032");
        trainvalues.put("tname", "ANDMAN EXP");
        trainvalues.put("tfrom", "JAMMU TAWI");
        trainvalues.put("toplace", "CHENNAI");
        trainvalues.put("tday", "MON,THU,SUN");
        trainvalues.put("time", "12:18");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

        trainvalues.put("tnumber", "16094");
        trainvalues.put("tname", "EXPRESS");
        trainvalues.put("tfrom", "LUCKNOW");
        trainvalues.put("toplace", "CHENNAI");
        trainvalues.put("tday", "TUE,FRI");
        trainvalues.put("time", "12:18");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);


        trainvalues.put("tnumber", "22127");
        trainvalues.put("tname", "AANANDVAN EXP");
        trainvalues.put("tfrom", "L.T.T");
        trainvalues.put("toplace", "KAZIPETH");
        trainvalues.put("tday", "TUE");
        // "00:30" sorts just after the two "00:25" rows, so this last inserted train appears near
        // the top of the list.
        trainvalues.put("time", "00:30");

        getContentResolver().insert(DirectoryEntry.CONTENT_URI_TRAIN, trainvalues);

    }

    /**
     * Looks up the ad view, requests a default ad and attaches a listener. Only a failed load has
     * a visible effect, a long toast with the error code; the other callbacks are empty.
     */
    public void startAds() {
        mAdView = (AdView) findViewById(R.id.adViewTrain);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // errorCode is the integer the ads library passes to onAdFailedToLoad and is shown
                // unchanged.
                Toast.makeText(getApplicationContext(),"Error code is : "+errorCode, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }
}
