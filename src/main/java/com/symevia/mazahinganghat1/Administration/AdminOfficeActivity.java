/*
 * Lists administrative office contacts from a local content provider table and opens a detail
 * screen for the tapped entry. onCreate points the shared URI at the admin-office table, connects
 * a cursor adapter to the list and starts a loader. Each finished load swaps the new cursor in,
 * then checks whether the table needs seeding. When the loaded cursor holds no rows, four fixed
 * office entries are inserted through the content resolver. A banner ad is requested at start, and
 * its failure code is shown as a toast.
 */
package com.symevia.mazahinganghat1.Administration;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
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
import com.symevia.mazahinganghat1.Administration.Representatives.AdminCursorAdapter;
import com.symevia.mazahinganghat1.Administration.Representatives.RepresentativeFormat;
import com.symevia.mazahinganghat1.Directory.Database.DirectoryContract;
import com.symevia.mazahinganghat1.Directory.DirectorySpecificActivity;
import com.symevia.mazahinganghat1.R;

public class AdminOfficeActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    AdminCursorAdapter mCursorAdapter;
    public static Uri mCurrentUri;
    private static final int Directory_Loader = 0;
    public static String mPath=null;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_office);
        startAds();
        getIntent();
        // Assigned before initLoader below, because the loader built in onCreateLoader queries
        // whatever this static field holds at that moment.
        mCurrentUri = DirectoryContract.DirectoryEntry.CONTENT_URI_ADMINOFFICE;
        setTitle("Administrative Office");
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.AdminemptyView);
        ListView listView = (ListView) findViewById(R.id.Admin_List_View);
        // The progress bar takes the list's place while the adapter has no rows, so it spins until
        // a non-empty cursor arrives.
        listView.setEmptyView(progressBar);
        mCursorAdapter = new AdminCursorAdapter(this, null);
        listView.setAdapter(mCursorAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // read the row that was clicked
                Cursor cursor = mCursorAdapter.getCursor();
                // The adapter's cursor is shared with the list, so it is moved to the tapped
                // position before reading. Each column lookup throws if the table lacks that name.
                cursor.moveToPosition(position);
                String office = cursor.getString(cursor.getColumnIndexOrThrow("office"));
                String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                String post = cursor.getString(cursor.getColumnIndexOrThrow("post"));
                RepresentativeFormat committeeFormat = new RepresentativeFormat(office, number, post, name, null, "4");
                // The detail screen receives a fixed data value and the row packed into a
                // RepresentativeFormat under the "representative" extra.
                Intent printintet = new Intent(AdminOfficeActivity.this, DirectorySpecificActivity.class);
                printintet.setData(Uri.parse("2"));
                printintet.putExtra("representative", committeeFormat);
                startActivity(printintet);

            }
        });

        //Initializing Loader
        getLoaderManager().initLoader(Directory_Loader, null, this);
    }


    /**
     * Seeds the table only when the adapter currently holds zero rows, so it must run after
     * swapCursor has handed over the freshly loaded cursor. With a populated table it does
     * nothing.
     */
    public void InsertPerson() {
        //Check for the data in database for its existence
        //If Data Exist, don't add, but if data doesn't exist, add it into the database
        //Checking for the data
        if (mCursorAdapter.getCount() == 0) {
            addAdminOffice();
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, mCurrentUri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        //Swapping Cursor
        mCursorAdapter.swapCursor(data);
        // Called after the swap so the emptiness check sees the cursor just loaded, not the
        // previous one (null on the first load).
        InsertPerson();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        //Reseting mcursoradapter when loader resetes
        mCursorAdapter.swapCursor(null);
    }


    //Adding data when InsertPerson finds the table empty
    public void addAdminOffice() {

            // One ContentValues object is reused. Each block overwrites the same four keys
            // (office, name, number, post) before its insert, so every insert carries only that
            // block's values and four rows are added in this order.
            ContentValues values = new ContentValues();
            values.put("office", "Collector Office");
            values.put("name", "Shri Shailesh Nawal");
            values.put("number", " 07152-240102 ");
            values.put("post", "District Magistrate : ");
            getContentResolver().insert(mCurrentUri, values);

            values.put("office", "Subdivisional Office");
            values.put("name", "Shri Samadhan Shendge");
            values.put("number", " 07153-244080 ");
            values.put("post", "Subdivisional Officer : ");
            getContentResolver().insert(mCurrentUri, values);

            values.put("office", "Tehsil Office");
            values.put("name", "Shri Sachin Yadav  ");
            values.put("number", " 07153-244022 ");
            values.put("post", "Tehsildar : ");
            getContentResolver().insert(mCurrentUri, values);

            values.put("office", "Nagarparishad");
            values.put("name", "Mininath Dandwate ");
            values.put("number", " 07153-245977 ");
            values.put("post", "Chief Officer : ");
            getContentResolver().insert(mCurrentUri, values);


    }
    /**
     * Loads a banner ad into the layout's ad view. Only the failure callback does anything: it
     * shows the numeric error code in a long toast.
     */
    public void startAds(){

        mAdView=(AdView)findViewById(R.id.adViewAdminOffice);
        AdRequest adRequest =new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
            }
            @Override
            public void onAdFailedToLoad(int errorCode){
                Toast.makeText(getApplicationContext(),"Error code is : "+errorCode,Toast.LENGTH_LONG).show();
            }
            @Override
            public void onAdOpened(){
            }
            @Override
            public void onAdLeftApplication(){
            }
            @Override
            public void onAdClosed(){
            }
        });
    }
}
