/*
 * Shows the bus timetable for one route, chosen by the data URI that starts the screen, and fills
 * that route's table with fixed departures the first time a load finds it empty. onCreate reads
 * the URI's last path segment into static fields, sets the title from it, connects a list to a
 * cursor adapter and starts a loader. The loader queries the same URI sorted by destination. Each
 * finished load swaps the cursor into the adapter and then runs the seeding check, which picks one
 * add method by the same path segment and writes each departure to that URI through the content
 * resolver. A banner ad is requested before any of this and reports load failures as a toast.
 */
package com.symevia.mazahinganghat1.Explore.Bus;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.symevia.mazahinganghat1.R;

/**
 * Passed as the callbacks object to initLoader, so this instance receives the query results for
 * its own route URI and feeds them to its own adapter.
 */
public class BusReel extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    /**
     * Loader id handed to initLoader. None of the callbacks read the id, so it only has to be
     * distinct among loaders in this activity's LoaderManager.
     */
    private static final int Bus_Loader=0;
    /**
     * Starts with no cursor and receives each loaded cursor in onLoadFinished. Its row count is
     * the only test InsertPerson uses to decide whether the route needs seeding.
     */
    BusCursorAdapter mCursorAdapter;
    /**
     * Banner view found and loaded by startAds. The layout must contain a view with id adViewBus,
     * since loadAd is called on the lookup result straight away.
     */
    private AdView mAdView;

    /**
     * Static, so every instance shares it and each onCreate replaces it. The loader query, every
     * seeding insert and mPath all come from this value, so it must be set before initLoader runs.
     */
    public static Uri mCurrentUri;

    /**
     * Route key taken from the URI's last segment. Both switch statements match on it, and
     * switching on a null string throws, so it must be non-null by the time either switch runs.
     */
    public static String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place first, because startAds and the list and progress bar
        // lookups below find their views by id in it.
        setContentView(R.layout.activity_bus_reel);

        startAds();
        // The launching intent must carry a data URI, because the next line calls a method on it.
        mCurrentUri = getIntent().getData();
        // For example, a URI ending in /wardha gives "wardha", which selects the Wardha title here
        // and addWardha later. A URI with no path segments yields null, and the switch below would
        // then throw.
        mPath = mCurrentUri.getLastPathSegment();
        // These keys must match the cases in InsertPerson. A route added to one switch but not the
        // other either gets seeded under a blank title or shows a title but is never seeded.
        switch (mPath) {
            case "umred":
                setTitle(getString(R.string.umred));
                break;
            case "vadner":
                setTitle(getString(R.string.vadner));
                break;
            case "wardha":
                setTitle(getString(R.string.wardha));
                break;
            case "chandrapur":
                setTitle(getString(R.string.chandrapur));
                break;
            case "pandharkavda":
                setTitle(getString(R.string.pandharkavda));
                break;
            case "girad":
                setTitle(getString(R.string.girad));
                break;
            case "kora":
                setTitle(getString(R.string.kora));
                break;
            case "kapsi":
                setTitle(getString(R.string.kapsi));
                break;
            case "nagpur":
                setTitle(getString(R.string.nagpur));
                break;
            case "nagri":
                setTitle(getString(R.string.nagri));
                break;
            case "girad2kora":
                setTitle(getString(R.string.girad2kora));
                break;
            // Any unrecognised segment leaves the title blank. InsertPerson's default branch does
            // the same and inserts nothing, so such a route shows only what its table already
            // holds.
            default:
                setTitle("");
                break;
        }

        // The progress bar serves as the list's empty view. It stays visible whenever the adapter
        // has no rows: before the first load delivers any, and for any route whose table stays
        // empty.
        ProgressBar emptyView=(ProgressBar)findViewById(R.id.busemptyView);
        ListView listView=(ListView)findViewById(R.id.busreellv);
        listView.setEmptyView(emptyView);

        // Created with no cursor; rows appear only after onLoadFinished swaps one in.
        mCursorAdapter=new BusCursorAdapter(this,null);
        listView.setAdapter(mCursorAdapter);
        // If a loader with this id already exists for this activity, initLoader reuses it;
        // otherwise it calls onCreateLoader. No argument bundle is needed, because onCreateLoader
        // reads the URI from the static field.
        getLoaderManager().initLoader(Bus_Loader,null,this);


    }

    // Seeds the timetable for the current route when the table is still empty
    public void InsertPerson()
    {
        // An empty adapter means the last loaded cursor had no rows for this URI. The check runs
        // after every finished load, so seeding only happens while the table is empty. Once a load
        // returns the inserted rows, this test fails and nothing is added a second time.
        if (mCursorAdapter.getCount() == 0) {
            // Worked example: for path "nagri", with an empty table this calls addNagri, which
            // inserts four rows. If the table already has even one row, nothing is inserted.
            switch (mPath) {
                case "umred":
                    addUmred();
                    break;
                case "vadner":
                    addVadner();
                    break;
                case "wardha":
                    addWardha();
                    break;
                case "chandrapur":
                    addChandrapur();
                    break;
                case "pandharkavda":
                    addPandharkavda();
                    break;
                case "girad":
                    addGirad();
                    break;
                case "kora":
                    addKora();
                    break;
                case "kapsi":
                    addKapsi();
                    break;
                case "nagpur":
                    addNagpur();
                    break;
                case "nagri":
                    addNagri();
                    break;
                case "girad2kora":
                    addGirad2Kora();
                    break;
                // Unknown route: there is no seed data for it, so the only effect is blanking the
                // title again.
                default:
                    setTitle("");
                    break;
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows are ordered by destination text only, and times play no part in the order. Times
        // are stored as strings such as "6:00" and "10:00", and a text comparison would place
        // "10:00" before "6:00".
        String sortOrder="toplace ASC";

        // Queries the whole route table at mCurrentUri. A null projection, selection and selection
        // arguments ask for every column of every row.
        return new CursorLoader(this,
                mCurrentUri,
                null,
                null,
                null,
                sortOrder);

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The cursor must be swapped in before InsertPerson runs, because the seeding test reads
        // the adapter's count. If the test ran first, it would see the previous cursor, or none on
        // the first load, and could seed a table that already has rows.
        mCursorAdapter.swapCursor(data);
        // Seeding writes to the same URI the loader queried. The new rows reach the list only when
        // a later load returns them; this cursor is not changed by the inserts.
        InsertPerson();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's hold on the cursor, which the loader is about to release. The list
        // then falls back to its empty view.
        mCursorAdapter.swapCursor(null);
    }

    /**
     * Seeds 26 rows: 20 departures to Umred and 6 to other places (Tadgaon twice, then Girad,
     * Pimpalgaon, Kora and Bhavan/Sirsi once each).
     */
    public void addUmred()
    {
        // Every add method follows this pattern. One ContentValues object is reused, and both keys
        // are put before each insert. put replaces the earlier value under the same key, so each
        // insert carries exactly the current destination and time with no leftover field.
        ContentValues values=new ContentValues();
        values.put("toplace","Umred");
        // Times are 24-hour strings with no leading zero on the hour, such as "6:00" and "18:15".
        // New rows should use the same form so they match the existing ones.
        values.put("time","6:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","7:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","8:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","8:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","9:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","9:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","10:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","10:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","11:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","12:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","12:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","13:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","13:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","14:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","14:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","15:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","15:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","16:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","17:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","18:15");
        getContentResolver().insert(mCurrentUri,values);

        // The remaining rows go to other destinations. Their place in the list comes from the
        // toplace sort, not from the order of these inserts.
        values.put("toplace","Tadgaon");
        values.put("time","9:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Tadgaon");
        values.put("time","14:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Girad");
        values.put("time","13:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Pimpalgaon");
        values.put("time","13:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Kora");
        values.put("time","14:00");
        getContentResolver().insert(mCurrentUri,values);

        // The slash is part of the destination text. It is stored in a ContentValues field rather
        // than in the URI, so it adds no path segment.
        values.put("toplace","Bhavan/Sirsi");
        values.put("time","16:00");
        getContentResolver().insert(mCurrentUri,values);
    }

    /**
     * Seeds 7 rows to six destinations, two of them to Pimpalgaon. The inserts are not in time
     * order, which does not change the display, because the query sorts by destination.
     */
    public void addGirad()
    {
        ContentValues values=new ContentValues();

        values.put("toplace","Kora");
        values.put("time","8:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Mangrud");
        values.put("time","11:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Pimpalgaon");
        values.put("time","9:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Pimpalgaon");
        values.put("time","18:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Saya/Shegaon");
        values.put("time","7:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Tavi");
        values.put("time","6:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Tadgaon");
        values.put("time","19:30");
        getContentResolver().insert(mCurrentUri,values);

    }

    /**
     * Reached for path "girad2kora". Seeds 11 rows across seven destinations. Several times fall
     * on odd minutes, such as "10:05" and "15:59", and are stored exactly as written.
     */
    public void addGirad2Kora()
    {
        ContentValues values=new ContentValues();

        values.put("toplace","Lahori");
        values.put("time","10:05");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Lahori");
        values.put("time","15:59");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Faridhpur");
        values.put("time","9:59");
        getContentResolver().insert(mCurrentUri,values);

        // This Faridhpur row is entered after the 9:59 one although it departs earlier. Since the
        // sort uses destination only, the order of these two rows on screen is not set by their
        // times.
        values.put("toplace","Faridhpur");
        values.put("time","6:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Vagheda");
        values.put("time","9:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Tavi");
        values.put("time","10:29");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Tavi");
        values.put("time","16:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Kanhi");
        values.put("time","10:39");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Girad");
        values.put("time","10:59");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Davlatpur");
        values.put("time","17:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Davlatpur");
        values.put("time","18:05");
        getContentResolver().insert(mCurrentUri,values);
    }

    /**
     * Seeds 10 rows: 8 to Radegaon and 2 to Yavatmal.
     */
    public void addKapsi()
    {
        ContentValues values=new ContentValues();

        // The eight Radegaon rows share one sort key. Nothing in the query orders them against
        // each other, so their order on screen is whatever the query returns for equal keys.
        values.put("toplace","Radegaon");
        values.put("time","6:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Radegaon");
        values.put("time","8:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Radegaon");
        values.put("time","8:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Radegaon");
        values.put("time","10:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Radegaon");
        values.put("time","13:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Radegaon");
        values.put("time","13:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Radegaon");
        values.put("time","16:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Radegaon");
        values.put("time","18:30");
        getContentResolver().insert(mCurrentUri,values);

        // "Yavatmal" sorts after "Radegaon", so these two rows come last in the list.
        values.put("toplace","Yavatmal");
        values.put("time","7:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Yavatmal");
        values.put("time","16:15");
        getContentResolver().insert(mCurrentUri,values);
    }

    /**
     * Seeds 11 rows: 10 to Chimur and 1 to Bhramapuri.
     */
    public void addKora()
    {

        ContentValues values=new ContentValues();

        // The Chimur rows are inserted before the single Bhramapuri row but appear after it on
        // screen, because "Bhramapuri" sorts before "Chimur".
        values.put("toplace","Chimur");
        values.put("time","6:10");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chimur");
        values.put("time","8:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chimur");
        values.put("time","10:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chimur");
        values.put("time","11:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chimur");
        values.put("time","12:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chimur");
        values.put("time","13:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chimur");
        values.put("time","13:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chimur");
        values.put("time","15:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chimur");
        values.put("time","17:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chimur");
        values.put("time","19:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Bhramapuri");
        values.put("time","7:15");
        getContentResolver().insert(mCurrentUri,values);
    }

    /**
     * Seeds 47 rows: 46 to Nagpur, from 5:50 to 21:00, and one to Ramtek. Only addWardha inserts
     * more.
     */
    public void addNagpur()
    {
        ContentValues values=new ContentValues();

        values.put("toplace","Nagpur");
        values.put("time","5:50");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","6:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","6:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","7:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","7:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","7:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","8:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","8:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","8:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","8:40");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","8:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","9:05");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","9:35");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","10:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","10:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","10:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","11:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","11:10");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","11:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","11:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","12:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","12:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","12:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","12:40");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","13:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","13:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","14:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","14:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","14:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","14:50");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","15:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","15:50");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","16:10");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","16:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","16:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","16:40");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","16:50");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","17:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","17:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","17:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","18:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","18:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","19:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","19:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","20:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagpur");
        values.put("time","21:00");
        getContentResolver().insert(mCurrentUri,values);

        // The only row not going to Nagpur. It sorts after every Nagpur row because "Ramtek"
        // follows "Nagpur" in ascending order.
        values.put("toplace","Ramtek");
        values.put("time","11:15");
        getContentResolver().insert(mCurrentUri,values);

    }

    /**
     * Seeds the route whose path is "nagri".
     */
    public void addNagri()
    {
        // Three departures to Madhari and one to Nagri. Under the toplace sort the Madhari rows
        // come first.
        ContentValues values=new ContentValues();

        values.put("toplace","Madhari");
        values.put("time","7:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Madhari");
        values.put("time","13:10");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Madhari");
        values.put("time","15:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Nagri");
        values.put("time","12:00");
        getContentResolver().insert(mCurrentUri,values);

    }

    /**
     * Seeds 18 rows to five destinations: 9 to Pandharkavda, 4 to Adilabad, 3 to Hydrabad, and 1
     * each to Kinvat and Wani.
     */
    public void addPandharkavda()
    {
        ContentValues values=new ContentValues();

        values.put("toplace","Pandharkavda");
        values.put("time","8:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Pandharkavda");
        values.put("time","9:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Pandharkavda");
        values.put("time","10:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Pandharkavda");
        values.put("time","11:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Pandharkavda");
        values.put("time","12:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Pandharkavda");
        values.put("time","13:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Pandharkavda");
        values.put("time","17:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Pandharkavda");
        values.put("time","18:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Pandharkavda");
        values.put("time","20:45");
        getContentResolver().insert(mCurrentUri,values);

        // These Adilabad rows are inserted after the Pandharkavda ones but list first on screen,
        // since "Adilabad" is the lowest of the five destinations in ascending order.
        values.put("toplace","Adilabad");
        values.put("time","7:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Adilabad");
        values.put("time","11:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Adilabad");
        values.put("time","14:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Adilabad");
        values.put("time","15:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Hydrabad");
        values.put("time","7:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Hydrabad");
        values.put("time","10:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Hydrabad");
        values.put("time","16:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Kinvat");
        values.put("time","14:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wani");
        values.put("time","15:15");
        getContentResolver().insert(mCurrentUri,values);

    }

    /**
     * Seeds 50 rows, the largest set in this class. 21 go to Wardha and the rest to Akola,
     * Amravati (11), Yavatmal, Arvi (6), Shegaon, Pulgaon, Mahur and Morshi.
     */
    public void addWardha()
    {

        ContentValues values=new ContentValues();

        values.put("toplace","Wardha");
        values.put("time","6:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","7:50");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","9:35");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","10:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","11:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","11:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","12:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","12:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","12:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","12:50");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","13:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","13:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","14:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","14:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","15:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","16:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","18:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","18:50");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","19:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","19:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Wardha");
        values.put("time","21:45");
        getContentResolver().insert(mCurrentUri,values);

        // "Akola" sorts ahead of "Wardha", so these rows appear before the 21 Wardha rows even
        // though those were inserted first.
        values.put("toplace","Akola");
        values.put("time","7:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Akola");
        values.put("time","12:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Akola");
        values.put("time","14:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Amravati");
        values.put("time","8:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Amravati");
        values.put("time","8:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Amravati");
        values.put("time","8:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Amravati");
        values.put("time","9:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Amravati");
        values.put("time","9:50");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Amravati");
        values.put("time","10:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Amravati");
        values.put("time","11:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Amravati");
        values.put("time","14:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Amravati");
        values.put("time","16:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Amravati");
        values.put("time","17:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Amravati");
        values.put("time","19:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Yavatmal");
        values.put("time","7:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Yavatmal");
        values.put("time","14:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Arvi");
        values.put("time","9:10");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Arvi");
        values.put("time","10:10");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Arvi");
        values.put("time","12:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Arvi");
        values.put("time","17:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Arvi");
        values.put("time","18:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Arvi");
        values.put("time","20:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Shegaon");
        values.put("time","11:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Shegaon");
        values.put("time","13:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Pulgaon");
        values.put("time","15:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Pulgaon");
        values.put("time","16:00");
        getContentResolver().insert(mCurrentUri,values);

        // Mahur at 6:30 and Morshi at 6:00 are among the earliest departures in this set but are
        // inserted last. Their position on screen still follows the destination name.
        values.put("toplace","Mahur");
        values.put("time","6:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Morshi");
        values.put("time","6:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Morshi");
        values.put("time","9:15");
        getContentResolver().insert(mCurrentUri,values);
    }

    /**
     * Seeds 21 rows, 14 of them to Chandrapur. The others go to Aheri, Sironcha, Bhramapuri,
     * Rajura (three times) and Palgaon.
     */
    public void addChandrapur()
    {
        ContentValues values=new ContentValues();

        values.put("toplace","Chandrapur");
        values.put("time","7:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chandrapur");
        values.put("time","9:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chandrapur");
        values.put("time","9:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chandrapur");
        values.put("time","10:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chandrapur");
        values.put("time","11:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chandrapur");
        values.put("time","11:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chandrapur");
        values.put("time","13:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chandrapur");
        values.put("time","16:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chandrapur");
        values.put("time","16:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chandrapur");
        values.put("time","17:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chandrapur");
        values.put("time","19:30");
        getContentResolver().insert(mCurrentUri,values);

        // Aheri is inserted between two runs of Chandrapur rows. Because the query sorts by
        // destination, all 14 Chandrapur rows still appear next to each other.
        values.put("toplace","Aheri");
        values.put("time","8:50");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chandrapur");
        values.put("time","12:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chandrapur");
        values.put("time","13:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Chandrapur");
        values.put("time","14:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Sironcha");
        values.put("time","9:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Bhramapuri");
        values.put("time","12:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Rajura");
        values.put("time","15:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Rajura");
        values.put("time","17:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Rajura");
        values.put("time","18:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Palgaon");
        values.put("time","16:00");
        getContentResolver().insert(mCurrentUri,values);
    }

    /**
     * Seeds 28 rows to nine destinations. Four of them leave at 6:00 (Vadner, Donduda, Shekhapur
     * and Selu), and Hivra has the most departures with 8.
     */
    public void addVadner()
    {
        ContentValues values=new ContentValues();

        // Ajansara is the alphabetically lowest destination in this set, so its two rows head the
        // list on screen as well.
        values.put("toplace","Ajansara");
        values.put("time","5:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Ajansara");
        values.put("time","11:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Vadner");
        values.put("time","6:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Donduda");
        values.put("time","6:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Donduda");
        values.put("time","8:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Donduda");
        values.put("time","12:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Donduda");
        values.put("time","16:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","10:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Umred");
        values.put("time","10:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Shekhapur");
        values.put("time","6:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Selu");
        values.put("time","6:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Hivra");
        values.put("time","7:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Hivra");
        values.put("time","9:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Hivra");
        values.put("time","11:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Hivra");
        values.put("time","12:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Hivra");
        values.put("time","14:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Hivra");
        values.put("time","14:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Hivra");
        values.put("time","16:35");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Hivra");
        values.put("time","19:30");
        getContentResolver().insert(mCurrentUri,values);

        // Destination text is sorted exactly as written, so this one-word spelling places these
        // six rows between Dhanora and Donduda ("Dh" < "Di" < "Do").
        values.put("toplace","DivriPipri");
        values.put("time","7:45");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","DivriPipri");
        values.put("time","8:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","DivriPipri");
        values.put("time","12:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","DivriPipri");
        values.put("time","15:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","DivriPipri");
        values.put("time","16:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","DivriPipri");
        values.put("time","18:30");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Dhanora");
        values.put("time","8:00");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Dhanora");
        values.put("time","10:15");
        getContentResolver().insert(mCurrentUri,values);

        values.put("toplace","Dhanora");
        values.put("time","13:45");
        getContentResolver().insert(mCurrentUri,values);
    }

    /**
     * Requests one banner ad into adViewBus and attaches a listener. Only a failed load has a
     * visible effect. It runs right after setContentView in onCreate, before the route is read.
     */
    public void startAds()
    {
        // The lookup finds the view only once the layout has been set, and the result is used on
        // the next lines without a check.
        mAdView=(AdView)findViewById(R.id.adViewBus);
        // A request built with the builder's defaults, with no extra options.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The ad loads asynchronously. Success or failure is reported through the listener
        // attached below.
        mAdView.loadAd(adRequest);

        // Four of the five overrides are empty. Only onAdFailedToLoad does anything.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            // Uses the application context rather than the activity, so the toast does not depend
            // on this screen's window still being open when the callback arrives.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Shows the error code when an ad request fails.
                Toast.makeText(getApplicationContext(),"Error code is : "+errorCode,Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }

}
