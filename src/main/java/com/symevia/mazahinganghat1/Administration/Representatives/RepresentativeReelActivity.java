/*
 * Lists representatives from the content URI carried in the starting Intent and opens a detail
 * screen for the tapped row. onCreate stores the URI and its last path segment in static fields,
 * picks the title from that segment, wires the list to a cursor adapter and starts a CursorLoader
 * on the URI. Each finished load swaps the cursor into the adapter. When that cursor holds no
 * rows, InsertPerson seeds fixed rows for the segment through the ContentResolver. A tap copies
 * the row's category-specific columns into a RepresentativeFormat and sends it as an Intent extra.
 */
package com.symevia.mazahinganghat1.Administration.Representatives;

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
import com.symevia.mazahinganghat1.Directory.DirectorySpecificActivity;
import com.symevia.mazahinganghat1.R;

public class RepresentativeReelActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id passed to initLoader; it only has to be unique among this activity's loaders.
     */
    private static final int Directory_Loader = 0;
    /**
     * Static, so one value is shared by every instance and outlives the activity. Each onCreate
     * overwrites it before the loader starts, and onCreateLoader and the add methods read it from
     * here.
     */
    public static Uri mCurrentUri;
    /**
     * Last path segment of mCurrentUri; the title switch and InsertPerson both branch on it.
     */
    public static String mPath;
    /**
     * Package-private adapter shared by the list, the click listener and the loader callbacks; it
     * starts with a null cursor.
     */
    RepresentativesCursorAdapter mCursorAdapter;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before startAds, which looks up the ad view inside this layout.
        setContentView(R.layout.activity_representative_reel);

        // advertisement
        startAds();

        // The Intent's data URI decides both which rows are queried and where seed rows are
        // inserted.
        mCurrentUri = getIntent().getData();

        // Example: for a URI whose last segment is zprepre, mPath is "zprepre". The title becomes
        // the zilaParishad string, and an empty load later calls addZP.
        mPath = mCurrentUri.getLastPathSegment();
        // A String switch compares with equals(). An unmatched segment gets an empty title, and a
        // null segment throws NullPointerException.
        switch (mPath) {
            case "nprepre":
                setTitle(getString(R.string.nagarParishad));
                break;
            case "zprepre":
                setTitle(getString(R.string.zilaParishad));
                break;
            case "gprepre":
                setTitle(getString(R.string.peoplesRepre));
                break;
            default:
                setTitle("");
        }

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.RepreemptyView);
        ListView directoryListView = (ListView) findViewById(R.id.Repre_List_View);
        // The progress bar stands in as the empty view, so it shows whenever the adapter has no
        // rows, including before the first load finishes.
        directoryListView.setEmptyView(progressBar);
        // The adapter starts without a cursor; onLoadFinished supplies one.
        mCursorAdapter = new RepresentativesCursorAdapter(this, null);
        // The adapter is set before initLoader runs, so the first delivered cursor has somewhere
        // to go.
        directoryListView.setAdapter(mCursorAdapter);

        // OnItemClickListener for the ListView Item
        directoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Runs on each tap. i is the tapped position and l the row id, which this handler does
            // not use.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This is the cursor the loader last delivered. Moving it also moves the adapter's
                // position, which does not disturb the list because CursorAdapter repositions the
                // cursor before each bindView.
                Cursor mCursor = mCursorAdapter.getCursor();
                // read the row that was clicked
                mCursor.moveToPosition(i);
                // Category is read as text, so the cases below match the strings "1", "2" and "3".
                String category = mCursor.getString(mCursor.getColumnIndexOrThrow("category"));
                String name = null;
                String designation = null;
                String address = null;
                String office = null;


                // Any other category matches no switch case, so every detail passed on stays
                // null.
                // Each category reads only the columns its insert method fills. Category 2 is the
                // only one with "circle", which is passed in the ward slot of
                // RepresentativeFormat.
                switch (category) {
                    // Category 3 rows, written by addGP, supply name, designation and address.
                    case "3":
                         name = mCursor.getString(mCursor.getColumnIndexOrThrow("name"));
                         designation = mCursor.getString(mCursor.getColumnIndexOrThrow("designation"));
                         address = mCursor.getString(mCursor.getColumnIndexOrThrow("address"));
                        break;
                    // Category 1 rows, written by addNP, have no address or circle, so address and
                    // office stay null.
                    case "1":
                        name = mCursor.getString(mCursor.getColumnIndexOrThrow("name"));
                        designation = mCursor.getString(mCursor.getColumnIndexOrThrow("designation"));
                        break;
                    // Category 2 rows, written by addZP, are the only rows that fill all four
                    // locals.
                    case "2":
                         name = mCursor.getString(mCursor.getColumnIndexOrThrow("name"));
                         designation = mCursor.getString(mCursor.getColumnIndexOrThrow("designation"));
                         office = mCursor.getString(mCursor.getColumnIndexOrThrow("circle"));
                         address = mCursor.getString(mCursor.getColumnIndexOrThrow("address"));
                        break;
                }
                // Jump with the need to show representative details to the DirectorySpecificActivity
                Intent intent = new Intent(RepresentativeReelActivity.this, DirectorySpecificActivity.class);
                // Worked example for a category 2 row: the array later written to the parcel is
                // [name, null, address, designation, circle, "2"]. The number slot is null for
                // every category.
                RepresentativeFormat representativeFormat = new RepresentativeFormat(name,null,address,designation,office,category);
                // The data is the URI parsed from the string "2"; the record itself travels in the
                // extra below.
                intent.setData(Uri.parse("2"));
                // putExtra takes the record as a Parcelable, so it is flattened by writeToParcel
                // and rebuilt through RepresentativeFormat.CREATOR when the receiver reads it.
                intent.putExtra("representative", representativeFormat);

                startActivity(intent);
            }
        });

        // After a configuration change, initLoader reuses the existing loader with id 0 and
        // redelivers its last cursor instead of creating a new loader.
        getLoaderManager().initLoader(Directory_Loader, null, this);
    }

    /**
     * Seeds rows only when the cursor just swapped in has no rows; a null cursor also counts as 0.
     * It runs after every finished load, but once a load returns rows the check fails and nothing
     * more is inserted.
     */
    public void InsertPerson() {
        if (mCursorAdapter.getCount() == 0) {
            // Branches on the same segment as the title switch in onCreate, so each screen seeds
            // only its own category. An unknown segment inserts nothing and only clears the title
            // again.
            switch (mPath) {
                case "nprepre":
                    addNP();
                    break;
                case "zprepre":
                    addZP();
                    break;
                case "gprepre":
                    addGP();
                    break;
                default:
                    setTitle("");
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries every column of every row at mCurrentUri. The null projection, selection,
        // selection arguments and sort order leave the choice of columns and row order to the
        // provider.
        return new CursorLoader(
                this,
                mCurrentUri,
                null,
                null,
                null,
                null
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor returns the old cursor without closing it, because the loader owns its
        // cursors and closes them itself.
        mCursorAdapter.swapCursor(data);
        // Must follow swapCursor so that getCount() inside InsertPerson reflects the cursor just
        // delivered.
        InsertPerson();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor, so the list never
        // reads a closed cursor.
        mCursorAdapter.swapCursor(null);
    }

    public void addNP() {
        // One ContentValues is reused for every insert, and each put replaces the earlier value
        // under that key. Every block here re-puts category, name and designation, so no value
        // from one row leaks into the next. A block that skipped a key would insert the previous
        // row's value for it.
        ContentValues values = new ContentValues();
        String CateGpry = "1";
        // "1" is the category the click handler maps to name and designation only.
        values.put("category", CateGpry);
        String name = " Basantani Prem Sajandas ";
        values.put("name", name);
        String designation = " President ";
        values.put("designation", designation);
        // Each insert goes to mCurrentUri. The strings are stored with their surrounding spaces as
        // written, and the click handler passes them on untrimmed.
        getContentResolver().insert(mCurrentUri, values);


        // From here each block assigns the locals first and then puts them. The order of puts
        // inside a block does not matter, as long as all three keys are put before insert.
        name = " Ghuse Chandrakant Ganpatrao ";
        designation =" Vice President ";
        values.put("category", "1");
        values.put("name", name);
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        values.put("category", "1");
        name = " Khandar Sheetal Amol  ";
        designation = " Standing Committee Member , Ward Member (1-A) ";
        values.put("name", name);
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        values.put("category", "1");
        name = " Kotkar Shreedhar Vithobaji ";
        designation = "Ward Member (1-B) ";
        values.put("name", name);
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Mavle Sunita Suryakant ";
        designation = " Ward Member (2-B) ";
        values.put("category", "1");
        values.put("name", name);
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Waghmare Sangeeta Kamlesh ";
        designation = " Ward Member (3-A) ";
        values.put("category", "1");
        values.put("name", name);
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Mavle Chandu Ganpatrav ";
        designation = " Chairperson Construction, Ward Member (3-B) ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Thavre Bhaskar Tukaramji";
        designation = " Standing Committee Member, Ward Member (4-A)  ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Warghane Dhanshree Sachin ";
        designation = " Vice-Chairperson Women & Child Development , Ward Member (4-B)  ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Parbat Rashmi Ashish ";
        designation = " Ward Member (5-A)  ";
        values.put("category", "1");
        values.put("name", name);
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Kamdi Raju Namdevrao ";
        designation = " Ward Member (5-B)  ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Meshram Seema Shreekrishna ";
        designation = " Ward Member (6-A)   ";
        values.put("category", "1");
        values.put("name", name);
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Dhobe Satish Rajeshwar ";
        designation = " Ward Member (6-B)   ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Dhobe Nita Satish";
        designation = " Ward Member (7-A)   ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Dr. Umesh Panduranji Tulaskar ";
        designation = " Chairperson Education , Ward Member (7-B)   ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Kale Amankumar Himalaya ";
        designation = " Ward Member (8-A)    ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = "Dongre Shubhangi Sunil ";
        designation = " Ward Member (8-B)  ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Dhanrel Kiran Rajesh ";
        designation = " Ward Member (9-A)    ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Qureshi Sheik Pyaru Sheik Birham ";
        designation = " Ward Member (9-B)  ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Yuvnath Naresh Panduranji ";
        designation = " Chairperson Health,  Ward Member (10-A)    ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Kubde Archana Ramdasji ";
        designation = " Ward Member (10-B)  ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Surkar Vaishali Manoj ";
        designation = " Chairperson Women & Child Development, Ward Member (11-A)  ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = "Bakane Dhananjay Keshav ";
        designation = " Ward Member (11-B)  ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Sunita Mahendra Pachori ";
        designation = " Ward Member (12-A)   ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Sorte Rahul Ashokrao ";
        designation = " Chairperson Water Supply, Ward Member (12-B) ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Timande Saurabh Raju ";
        designation = " Ward Member (13-A) ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = "Joshi Archana Pradip ";
        designation = " Ward Member (13-B)";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = "Patel Sharda Bharatlal ";
        designation = " Ward Member (14-A) ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Munjewar Suresh Ramaji ";
        designation = " Ward Member (14-B) ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = "Satpute Chaya Chandrakant ";
        designation = " Ward Member (15-A) ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = "Dewde Manish Vasantrao ";
        designation = " Ward Member (15-B) ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = "Pogle Nilesh Gulabrao ";
        designation = " Ward Member (16-A) ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Akhade Ravila Shivaji ";
        designation = " Ward Member (16-B) ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = "Ankush Birbalsingh Gautam ";
        designation = " Ward Member (17-A) ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Kodape Padma Dynaneshwar ";
        designation = " Ward Member (17-B)  ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Sathe Sangita Maroti  ";
        designation = " Ward Member (18-A) ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Raut Prakash Bhimrao ";
        designation = " Ward Member (18-B)  ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Sonu Subhash Gawli  ";
        designation = " Ward Member (19-A)  ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Kamdi Vandana Chandrabhan ";
        designation = " Ward Member (19-B) ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        name = " Warghane Manoj Pandharinath ";
        // The last four category 1 rows differ in designation only by trailing spaces, so
        // designation alone does not tell them apart.
        designation = " Approved Member ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Deshkari Dinesh Sudhakar";
        designation = " Approved Member ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Dharkar Ramesh Gangadhar ";
        designation = " Approved Member  ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Aftabkhan Jalilkhan ";
        designation = " Approved Member  ";
        values.put("name", name);
        values.put("category", "1");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

    }

    /**
     * Category "2" rows are the only ones with a circle column. Each of the six blocks puts all
     * five keys, so the reused ContentValues carries no stale field from the row before.
     */
    public void addZP() {
        ContentValues values = new ContentValues();
        String Catagory = "2";
        values.put("category", Catagory);
        String name = " Mr. Nitin Ramchandra Madavi ";
        values.put("name", name);
        String circule = " Savali Wagh ";
        values.put("circle", circule);
        String address = " Shegoan kund, Hinganghat,Dist Wardha.";
        values.put("address", address);
        String designation = " President, Chairperson Standing Committee  ";
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Mrs. Kanchan Prahlad Nandurkar";
        circule = " Jalgaon ";
        address = " Vardhamneri, arvi,Dist. Wardha";
        designation = " Vice President, Chairperson Finance and construction Committee ";
        values.put("category", "2");
        values.put("name", name);
        values.put("circle", circule);
        values.put("address", address);
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Mrs. Jayshree Sunil Gaphat ";
        circule = " Anji(mothi) ";
        // Where no address is given, the literal "N/A" is stored rather than null, so the click
        // handler passes "N/A" on as the address.
        address = "N/A";
        designation = "Chairperson Education and Sports and health Committee ";
        values.put("category", "2");
        values.put("name", name);
        values.put("circle", circule);
        values.put("address", address);
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Mr. Mukesh Vinayakrao Bhise";
        circule = " Bheedi ";
        address = " Kharda, Deoli,Dist. Wardha";
        designation = " Chairperson Agriculture and Animal Husbandary Commitee ";
        values.put("category", "2");
        values.put("name", name);
        values.put("circle", circule);
        values.put("address", address);
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Mrs. Sonali Ashokrao kalode ";
        circule = " Yelakeli ";
        address = " Kharda,deoli,Dist. Wardha ";
        designation = "  Chairperson Women and child Welfare Committee ";
        values.put("category", "2");
        values.put("name", name);
        values.put("circle", circule);
        values.put("address", address);
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Mrs. Neeta Sudharkar Gajam ";
        circule = " Thanegoan";
        address = " Ajanadevi,Karanja,Dist. Wardha ";
        designation = " Chairperson Social Welfare Committee ";
        values.put("category", "2");
        values.put("name", name);
        values.put("circle", circule);
        values.put("address", address);
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


    }

    /**
     * Category "3" rows carry name, address and designation but no circle. Each of the five
     * inserts re-puts all four keys on the shared ContentValues.
     */
    public void addGP() {
        ContentValues values = new ContentValues();
        String name = " Mr Ramdas Chandrabhanji Tadas";
        values.put("name", name);
        String category = "3";
        values.put("category", category);
        // "N/A" fills the address here as well, the same placeholder text used in addZP.
        String address = "N/A";
        values.put("address", address);
        String designation = " MP(Wardha constituency) ";
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Mr Samir Trambakrao kunawar ";
        address = " Near Daga mill,hinganghat";
        designation = " MLA(hinganghat legislative)  ";
        values.put("name", name);
        values.put("address", address);
        values.put("category", "3");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);


        name = " Mr Gangadhar Raghobaji Kolhe ";
        address = " Pohana,Tah-Hinganghat";
        designation = " Panchayat samiti chairperson ";
        values.put("name", name);
        values.put("address", address);
        values.put("category", "3");
        values.put("designation", designation);
        getContentResolver().insert(mCurrentUri, values);

        // The last two rows put literal values directly and, unlike the rows above, have no
        // padding spaces.
        values.put("category", "3");
        values.put("name", "Mr Sudhir Sachidanand Mungantiwar");
        values.put("address", "Chandrapur");
        values.put("designation", "Guardian Minister District Wardha");
        getContentResolver().insert(mCurrentUri, values);

        values.put("category", "3");
        values.put("name", "Adv Sudhir Daulatchand Kothari");
        values.put("address", "Hinganghat");
        values.put("designation", "Chairperson, Hinganghat APMC");
        getContentResolver().insert(mCurrentUri, values);

    }


    /**
     * Method to initialise the ads
     */
    public void startAds() {
        // Looks the banner up in activity_representative_reel, so this lookup depends on
        // setContentView having already run.
        mAdView = (AdView) findViewById(R.id.adViewRepresentative);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        mAdView.loadAd(adRequest);

        // Only a failed load is reported, as a long toast showing the numeric error code; the
        // other four callbacks do nothing.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(getApplicationContext(), "Error code is : " + errorCode, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded() {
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
