/*
 * Shows one directory category as a list read from a local content provider, and refreshes that
 * provider from a Firebase node. The launching intent's data URI decides everything: its last path
 * segment picks the title, the Firebase child and the loader id, and a CursorLoader queries the
 * URI itself and feeds its cursor to DirectoryCursorAdapter. Meanwhile a Firebase child listener
 * collects Directory records into an in-memory list. A one-second timer waits until that list has
 * content, then deletes all rows at the URI, inserts the collected records and stops. The loader
 * id fixes the column set for both reading and writing, through the projection and Choice set in
 * onCreateLoader, and tapping a row builds a Directory from the cursor and opens
 * DirectorySpecificActivity.
 */
package com.symevia.mazahinganghat1.Directory;

import android.app.LoaderManager;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.symevia.mazahinganghat1.Directory.Database.Directory;
import com.symevia.mazahinganghat1.Directory.Database.DirectoryContract;
import com.symevia.mazahinganghat1.Directory.Database.DirectoryCursorAdapter;
import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own LoaderCallbacks, so the loader started in onCreate calls back into
 * onCreateLoader, onLoadFinished and onLoaderReset in this class.
 */
public class DirectoryReel extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader ids passed to initLoader; each one also selects a projection and a Choice value in
     * onCreateLoader, so the three values must stay distinct.
     */
    private static final int Hospital_Loader = 1;
    private static final int Prop_Loader = 2;
    private static final int Aoi_Loader = 3;

    /**
     * Timer management for the periodic copy of Firebase data into the local database
     */
    private Handler handler = null;
    /**
     * Update is posted through handler, which update creates on the thread that calls it, the main
     * thread when called from onCreate. The copy therefore runs there and not on the timer's own
     * thread.
     */
    private Runnable Update = null;
    /**
     * Fires every second until addData cancels it; onDestroy cancels it as well.
     */
    private Timer swipeTimer = null;

    /**
     * Firebase integration
     */
    private DatabaseReference mDatabaseReference;
    /**
     * Kept so it can be removed in onPause; null means no listener is attached, and
     * attachDatabaseReadListener checks that to avoid attaching twice.
     */
    private ChildEventListener mChildEventListener;
    private FirebaseDatabase mFirebaseDatabase;
    DirectoryCursorAdapter mCursorAdapter;
    /**
     * Records collected from Firebase child events since the listener was last attached; addData
     * copies them into the provider and onPause empties the list.
     */
    private ArrayList<Directory> vaibhav;

    /**
     * Directory Specific Variables
     */
    public static Uri mCurrentUri;
    private ProgressBar mProgressbar;
    private ImageView mEmptyimage;
    /**
     * Static, so it holds the path segment of the most recently created instance of this activity.
     */
    public static String mPath;
    /**
     * Key of the Firebase child under the directory node; only getPath sets it, so it stays null
     * for a path segment that matches no case.
     */
    private String mChild;
    /**
     * Row count of the last cursor delivered to onLoadFinished.
     */
    private int mRowNumber = 0;
    private static int Loader_value;
    private ListView hospitalListView;
    /**
     * Columns the loader requests; onCreateLoader chooses them from the loader id.
     */
    private String[] projection;
    /**
     * Loader choice as a number (1 hospital, 2 prop, 3 name and number) that addData reads to pick
     * which fields to write; it is 0 on a new instance until onCreateLoader runs.
     */
    private int Choice;

    /**
     * Google Ad Variable
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_reel);
        // The launching intent must carry a data URI. It is the provider URI queried and rewritten
        // here, and its last segment picks the category; with no data, getLastPathSegment below
        // would be called on null.
        mCurrentUri = getIntent().getData();
        vaibhav = new ArrayList<>();

        //--------Start Ads!----------
        startAds();

        mProgressbar = (ProgressBar) findViewById(R.id.directoryProgressBar);
        mEmptyimage = (ImageView) findViewById(R.id.emptyView);

        //-------Initializing Firebase---------
        mFirebaseDatabase = FirebaseDatabase.getInstance();

        mPath = mCurrentUri.getLastPathSegment();
        // getPath must run before the Firebase reference is built, because it sets mChild and
        // Loader_value. For example, a URI ending in hospitals gives the hospital title, the
        // hospital key and Hospital_Loader.
        getPath();
        // The node read is directoryKeyword/mChild in the Firebase tree; both the child listener
        // and checkDataExist use this reference.
        mDatabaseReference = mFirebaseDatabase.getReference().child(getString(R.string.directoryKeyword)).child(mChild);

        //-------Starting Cursor Loader Manager-------
        getLoaderManager().initLoader(Loader_value, null, this);
        ImageView imageView = (ImageView) findViewById(R.id.emptyView);

        hospitalListView = (ListView) findViewById(R.id.List_View);
        // The adapter starts with no cursor; onLoadFinished swaps one in when the query completes.
        mCursorAdapter = new DirectoryCursorAdapter(this, null);
        hospitalListView.setAdapter(mCursorAdapter);
        hospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The row's category column picks which fields to read: "1" reads the hospital
                // fields, "2" the prop fields, and "3" name and number only. Any other value
                // leaves directory null.

                // Fields are read from the adapter's cursor, moved to the tapped row.
                Cursor cursor = mCursorAdapter.getCursor();
                // The list shows rows in cursor order, so the tapped position is also the cursor
                // row to read.
                cursor.moveToPosition(position);
                String category = cursor.getString(cursor.getColumnIndexOrThrow("category"));


                Directory directory = null;
                // A switch on a String calls hashCode on it, so a null category column throws
                // NullPointerException here.
                switch (category) {
                    case "1": {

                        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                        String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                        String quali = cursor.getString(cursor.getColumnIndexOrThrow("qualification"));
                        String timing = cursor.getString(cursor.getColumnIndexOrThrow("timing"));
                        String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                        String docName = cursor.getString(cursor.getColumnIndexOrThrow("doctorname"));

                        // For hospitals the constructor gets doctorname before type and
                        // qualification before timing, and prop stays empty; addData writes these
                        // back through getmDoctorsName, getmHospitalType, getmSpecialisation and
                        // getmTiming.
                        directory = new Directory(category, name, number, address, docName, type, quali, timing, "");
                    }
                    break;
                    case "2": {
                        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                        String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                        String prop = cursor.getString(cursor.getColumnIndexOrThrow("prop"));
                        // Hospital fields go in as empty strings, so the details screen gets a
                        // non-null Directory with only the prop-related fields set.
                        directory = new Directory(category, name, number, address, "", "", "", "", prop);

                    }
                    break;
                    case "3": {
                        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                        directory = new Directory(category, name, number, "", "", "", "", "", "");
                    }
                    break;
                }


                Intent intent = new Intent(DirectoryReel.this, DirectorySpecificActivity.class);
                intent.setData(Uri.parse("1"));
                // Directory travels as an extra, so it must be Serializable or Parcelable; a row
                // whose category is not 1, 2 or 3 sends null here.
                intent.putExtra("specific", directory);

                // propName tells the details screen which group the current URI belongs to: home
                // service gives 1; contractor, coaching, halls and lawns and institutions give 2;
                // legal and professionals give 3; NGOs give 4; any other URI gives 0. The match
                // uses Uri.equals, so opening from exactly CONTENT_URI_LEGAL sends 3.
                if (mCurrentUri.equals(DirectoryContract.DirectoryEntry.CONTENT_URI_HOMESERVICE)) {
                    intent.putExtra("propName", 1);
                } else if (mCurrentUri.equals(DirectoryContract.DirectoryEntry.CONTENT_URI_CONTRACTOR) ||
                        mCurrentUri.equals(DirectoryContract.DirectoryEntry.CONTENT_URI_COACHING) ||
                        mCurrentUri.equals(DirectoryContract.DirectoryEntry.CONTENT_URI_HALLSANDLAWNS) ||
                        mCurrentUri.equals(DirectoryContract.DirectoryEntry.CONTENT_URI_INSTITUTIONS)) {
                    intent.putExtra("propName", 2);
                } else if (mCurrentUri.equals(DirectoryContract.DirectoryEntry.CONTENT_URI_NGOS)) {
                    intent.putExtra("propName", 4);
                } else if (mCurrentUri.equals(DirectoryContract.DirectoryEntry.CONTENT_URI_LEGAL) ||
                        mCurrentUri.equals(DirectoryContract.DirectoryEntry.CONTENT_URI_PROFESSIONALS)) {
                    intent.putExtra("propName", 3);
                } else {
                    intent.putExtra("propName", 0);
                }

                startActivity(intent);
            }
        });
        // Order matters here: the child listener starts filling vaibhav, checkDataExist sets the
        // empty view and progress bar from one read of the same node, and update starts the timer
        // that copies vaibhav once it has content. The search intent is handled last.
        attachDatabaseReadListener();
        checkDataExist();
        update();
        handleIntent(getIntent());
    }

    public void checkDataExist() {

        // A one-off read of the whole node, separate from the child listener; its only effect is
        // on the progress bar and empty image.
        mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An empty node shows the empty image, and nothing in this class hides it again.
                // The progress bar is hidden whether or not children exist.
                if (dataSnapshot.getChildrenCount() == 0) {
                    mEmptyimage.setVisibility(View.VISIBLE);
                }
                mProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Maps the URI's last path segment to the screen title, the Firebase child key and the loader
     * id. Hospitals uses Hospital_Loader, drivers and pandits use Aoi_Loader, and every other
     * matched case uses Prop_Loader. Each case label must equal the segment exactly, spelling
     * included, for the URI to be matched.
     */
    private void getPath() {

        switch (mPath) {
            case "bandparty":
                setTitle(getString(R.string.bandparty));
                mChild = getString(R.string.bandpartykeyword);
                // Loader_value picks the projection in onCreateLoader: Hospital_Loader is the
                // hospital columns, Prop_Loader is name, number, address and prop, and Aoi_Loader
                // is name and number only. It is static, so it is shared by every instance of
                // this activity.
                Loader_value = Prop_Loader;
                break;
            case "banks":
                setTitle(getString(R.string.banks));
                mChild = getString(R.string.bankskeyword);
                Loader_value = Prop_Loader;
                break;
            case "bichayat":
                setTitle(getString(R.string.bichayat));
                mChild = getString(R.string.bichayatkeyword);
                Loader_value = Prop_Loader;
                break;
            case "bookdepo":
                setTitle(getString(R.string.bookdepo));
                mChild = getString(R.string.bookdepokeyword);
                Loader_value = Prop_Loader;
                break;
            case "caterers":
                setTitle(getString(R.string.caterers));
                mChild = getString(R.string.catererskeyword);
                Loader_value = Prop_Loader;
                break;
            case "cable":
                setTitle(getString(R.string.cable));
                mChild = getString(R.string.cablekeyword);
                Loader_value = Prop_Loader;
                break;
            case "dj":
                setTitle(getString(R.string.dj));
                mChild = getString(R.string.djkeyword);
                Loader_value = Prop_Loader;
                break;
            case "drivers":
                setTitle(getString(R.string.drivers));
                mChild = getString(R.string.driverskeyword);
                Loader_value = Aoi_Loader;
                break;
            case "contractor":
                setTitle(getString(R.string.contractor));
                mChild = getString(R.string.contractorkeyword);
                Loader_value = Prop_Loader;
                break;
            case "coaching":
                setTitle(getString(R.string.coaching));
                mChild = getString(R.string.coachingkeyword);
                Loader_value = Prop_Loader;
                break;
            case "clothes":
                setTitle(getString(R.string.clothes));
                mChild = getString(R.string.clotheskeyword);
                Loader_value = Prop_Loader;
                break;
            case "elefur":
                setTitle(getString(R.string.elecofurniture));
                mChild = getString(R.string.elecofurniturekeyword);
                Loader_value = Prop_Loader;
                break;
            case "flowermart":
                setTitle(getString(R.string.flowermart));
                mChild = getString(R.string.flowermartkeyword);
                Loader_value = Prop_Loader;
                break;
            case "footware":
                setTitle(getString(R.string.footware));
                mChild = getString(R.string.footwearkeyword);
                Loader_value = Prop_Loader;
                break;
            case "generals":
                setTitle(getString(R.string.generals));
                mChild = getString(R.string.generalskeyword);
                Loader_value = Prop_Loader;
                break;
            case "ghodewala":
                setTitle(getString(R.string.ghodewala));
                mChild = getString(R.string.ghodewalakeyword);
                Loader_value = Prop_Loader;
                break;
            case "hallsandlawns":
                setTitle(getString(R.string.hallAndLawn));
                mChild = getString(R.string.hallAndLawnkeyword);
                Loader_value = Prop_Loader;
                break;
            case "hardware":
                setTitle(getString(R.string.hardware));
                mChild = getString(R.string.hardwarekeyword);
                Loader_value = Prop_Loader;
                break;
            case "homeservice":
                setTitle(getString(R.string.homeservice));
                mChild = getString(R.string.homeservicekeyword);
                Loader_value = Prop_Loader;
                break;
            case "hospitals":
                setTitle(getString(R.string.hospital));
                mChild = getString(R.string.hospitalkeyword);
                Loader_value = Hospital_Loader;
                break;
            case "institutions":
                setTitle(getString(R.string.institution));
                mChild = getString(R.string.institutionkeyword);
                Loader_value = Prop_Loader;
                break;
            case "jewelery":
                setTitle(getString(R.string.jewelers));
                mChild = getString(R.string.jewelerskeyword);
                Loader_value = Prop_Loader;
                break;
            case "kitchen":
                setTitle(getString(R.string.kitchen));
                mChild = getString(R.string.kitchenkeyword);
                Loader_value = Prop_Loader;
                break;
            case "krushi":
                setTitle(getString(R.string.krushi));
                mChild = getString(R.string.krushikeyword);
                Loader_value = Prop_Loader;
                break;
            case "kirana":
                setTitle(getString(R.string.kirana));
                mChild = getString(R.string.kiranakeyword);
                Loader_value = Prop_Loader;
                break;
            case "legal":
                setTitle(getString(R.string.legal));
                mChild = getString(R.string.legalkeyword);
                Loader_value = Prop_Loader;
                break;
            case "mobile":
                setTitle(getString(R.string.mobile));
                mChild = getString(R.string.mobilekeyword);
                Loader_value = Prop_Loader;
                break;
            case "medicals":
                setTitle(getString(R.string.medical));
                mChild = getString(R.string.medicalkeyword);
                Loader_value = Prop_Loader;
                break;
            case "ngos":
                setTitle(getString(R.string.ngo));
                mChild = getString(R.string.ngokeyword);
                Loader_value = Prop_Loader;
                break;
            case "others":
                setTitle(getString(R.string.others));
                mChild = getString(R.string.othersKeyword);
                Loader_value = Prop_Loader;
                break;
            case "online":
                setTitle(getString(R.string.online));
                mChild = getString(R.string.onlineservicekeyword);
                Loader_value = Prop_Loader;
                break;
            case "pandits":
                setTitle(getString(R.string.pandits));
                mChild = getString(R.string.panditskeyword);
                Loader_value = Aoi_Loader;
                break;
            case "photo":
                setTitle(getString(R.string.photography));
                mChild = getString(R.string.photographykeyword);
                Loader_value = Prop_Loader;
                break;
            case "printers":
                setTitle(getString(R.string.printer));
                mChild = getString(R.string.printerkeyword);
                Loader_value = Prop_Loader;
                break;
            case "professionals":
                setTitle(getString(R.string.professional));
                mChild = getString(R.string.professionalskeyword);
                Loader_value = Prop_Loader;
                break;
            case "restaurnats":
                setTitle(getString(R.string.foodsafari));
                mChild = getString(R.string.foodsafarikeyword);
                Loader_value = Prop_Loader;
                break;
            case "salon":
                setTitle(getString(R.string.salon));
                mChild = getString(R.string.salonkeyword);
                Loader_value = Prop_Loader;
                break;
            case "speciality":
                setTitle(getString(R.string.specialitydirectory));
                mChild = getString(R.string.specialitykeyword);
                Loader_value = Prop_Loader;
                break;
            case "sports":
                setTitle(getString(R.string.sportsdirectory));
                mChild = getString(R.string.sportdirectorykeyword);
                Loader_value = Prop_Loader;
                break;
            case "showrooms":
                setTitle(getString(R.string.showroom));
                mChild = getString(R.string.showroomkeyword);
                Loader_value = Prop_Loader;
                break;
            case "vehicle":
                setTitle(getString(R.string.vehicle));
                mChild = getString(R.string.vehicleKeyword);
                Loader_value = Prop_Loader;
                break;
            case "tailors":
                setTitle(getString(R.string.tailors));
                mChild = getString(R.string.tailorkeyword);
                Loader_value = Prop_Loader;
                break;
            case "travel":
                setTitle(getString(R.string.travel));
                mChild = getString(R.string.travelkeyword);
                Loader_value = Prop_Loader;
                break;
            case "watch":
                setTitle(getString(R.string.watches));
                mChild = getString(R.string.watchkeyword);
                Loader_value = Prop_Loader;
                break;
            // An unmatched segment only clears the title: mChild stays null and Loader_value keeps
            // whatever an earlier instance stored, since it is static.
            default:
                setTitle("");
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {

        // Sets both projection and Choice from the loader id, which keeps the columns the list
        // reads in step with the columns addData writes. Every projection includes _id, which a
        // CursorAdapter requires, and category, which the click handler switches on.
        switch (loaderId) {
            case Hospital_Loader:
                Choice = 1;
                projection = new String[]{
                        "_id",
                        "category",
                        "name",
                        "type",
                        "doctorname",
                        "number",
                        "qualification",
                        "timing",
                        "address"};
                break;

            case Prop_Loader:
                Choice = 2;
                projection = new String[]{
                        "_id",
                        "category",
                        "name",
                        "number",
                        "address",
                        "prop"};
                break;

            case Aoi_Loader:
                Choice = 3;
                projection = new String[]{
                        "_id",
                        "category",
                        "name",
                        "number"};
                break;


        }

        // The query has no selection, so it loads every row at the current URI, sorted by name
        // ascending.
        if (getTitle().equals(getString(R.string.homeservice))) {
            return new CursorLoader(this, mCurrentUri, projection, null, null, "name ASC");
        } else
            return new CursorLoader(this, mCurrentUri, projection, null, null, "name ASC");

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Runs with each new result. swapCursor hands the cursor to the adapter, and the loader,
        // not this class, owns it and closes it.
        mRowNumber = cursor.getCount();
        mCursorAdapter.swapCursor(cursor);
    }

    /**
     * Called when the loader's data is no longer available
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Removing the cursor here stops the adapter from reading a cursor the loader is about to
        // close.
        mCursorAdapter.swapCursor(null);
    }


    public void addData() {

        // Cancelling first makes the copy happen once per timer; purge then drops the cancelled
        // task from the timer's queue.
        swipeTimer.cancel();
        swipeTimer.purge();

        // Inserts one row per collected record, with the columns that match Choice. For example,
        // with Choice 3 a record yields only category, name and number, whatever else it holds.
        for (int i = 0; i < vaibhav.size(); i++) {
            Directory directory = vaibhav.get(i);
            ContentValues values = new ContentValues();
            switch (Choice) {
                case 1: {

                    values.put("category", directory.getmCategory());
                    values.put("name", directory.getmName());
                    values.put("number", directory.getmNumber());
                    values.put("address", directory.getmAddress());
                    values.put("qualification", directory.getmSpecialisation());
                    values.put("timing", directory.getmTiming());
                    values.put("doctorname", directory.getmDoctorsName());
                    values.put("type", directory.getmHospitalType());

                }
                break;

                case 2: {
                    values.put("category", directory.getmCategory());
                    values.put("name", directory.getmName());
                    values.put("number", directory.getmNumber());
                    values.put("address", directory.getmAddress());
                    values.put("prop", directory.getmProp());
                }
                break;

                case 3: {
                    values.put("category", directory.getmCategory());
                    values.put("name", directory.getmName());
                    values.put("number", directory.getmNumber());
                }
                break;
            }
            // Inserts go to the same URI that the loader queries and that deleteAllData clears.
            getContentResolver().insert(mCurrentUri, values);
        }


    }

    private void attachDatabaseReadListener() {
        // Attaching a child listener makes Firebase call onChildAdded once for each existing child
        // and then once for each new one, so vaibhav fills with the whole node. The null check
        // keeps onResume, which also runs after onCreate, from attaching a second listener.
        if (mChildEventListener == null) {
            mChildEventListener = new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // getValue maps the snapshot's fields onto a Directory; the Firebase mapper
                    // needs a no-argument constructor for that.
                    Directory directory = dataSnapshot.getValue(Directory.class);
                    vaibhav.add(directory);
                }

                // Changes, removals and moves are not reflected in vaibhav; only additions are
                // collected.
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
            };
            mDatabaseReference.addChildEventListener(mChildEventListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The list is emptied together with detaching because reattaching in onResume replays
        // every existing child through onChildAdded; without the clear, each record would be
        // collected twice.
        vaibhav.clear();
        detachDatabaseReadListener();
    }

    private void detachDatabaseReadListener() {
        if (mChildEventListener != null) {
            mDatabaseReference.removeEventListener(mChildEventListener);
            mChildEventListener = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachDatabaseReadListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is otherwise cancelled only once data has been copied.
        swipeTimer.cancel();
    }

    /**
     * Starts a timer that posts Update to handler after one second and then every second. Timer
     * threads are not the UI thread, so posting through a Handler built here on the main thread
     * runs the copy on the thread where the Firebase callbacks and onPause also touch vaibhav.
     */
    public void update() {
        handler = new Handler();
        Update = new Runnable() {
            @Override
            public void run() {
                try {

                    // Nothing is written while vaibhav is empty, so the existing rows stay until
                    // at least one record has arrived; then the table is cleared and refilled from
                    // the list.
                    if (vaibhav.size() != 0) {
                        deleteAllData();
                        addData();
                    }
                } catch (IndexOutOfBoundsException e) {
                    // On an IndexOutOfBoundsException, update runs again and creates a new
                    // handler, runnable and timer, so the copy is retried one second later.
                    update();
                }
            }
        };

        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 1000, 1000);
    }

    private void deleteAllData() {
        // A null selection deletes every row at the current URI.
        getContentResolver().delete(mCurrentUri, null, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent still returns the original intent afterwards because setIntent is not called,
        // so only search handling sees the new one.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {

        // Acts only on search intents; the query is shown in a toast and is not applied to the
        // list.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);

            Toast.makeText(getApplicationContext(), "Query : " + query, Toast.LENGTH_LONG).show();
        }
    }

    public void startAds() {
        // The ad view is looked up in the directory layout, so this must run after setContentView.
        mAdView = (AdView) findViewById(R.id.adViewDirectory);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Shows the failure code from the ad library in a long toast.
                Toast.makeText(getApplicationContext(), "Error code is : " + i, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}
