/*
 * Exposes SQLite directory tables through a content provider. Each single-segment path under the
 * authority maps to an integer code, and getTableName turns that code into a table name kept in a
 * field. query, insert and delete each match the URI, resolve the table and then run one database
 * operation against it through the helper. insert sends each code to one of three helpers, which
 * check required columns, insert the row and notify observers of the URI. getWordMatches wraps
 * query in a substring search on the name column.
 */
package com.symevia.mazahinganghat1.Directory.Database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

public class DirectoryProvider extends ContentProvider {

    /**
     * Tag for the verbose query and cursor logs and for the debug log written when a search fails.
     */
    public static final String LOG_TAG=DirectoryProvider.class.getSimpleName();
    /**
     * Assigned in onCreate, so every data method relies on the provider having been created before
     * it is called.
     */
    private DirectoryDbHelper mDbHelper=null;
    /**
     * Set only by getTableName and starts empty. getTableName either stores a non-empty name or
     * throws, so an unmatched URI is rejected by its default case before any isEmpty check that
     * follows it is reached.
     */
    private String TABLE_NAME="";
    /**
     * Code of the most recent match, or UriMatcher.NO_MATCH (-1) when the path matches nothing;
     * getTableName reads it instead of taking a parameter.
     */
    private int match;
    /**
     * Static, so it is filled once by the static block and shared by all instances; the root code
     * NO_MATCH is what unmatched URIs return.
     */
    private static final UriMatcher sUriMatcher=new UriMatcher(UriMatcher.NO_MATCH);
    /*
    URI matcher codes for the directory tables
     */
    private static final int BANDPARTY= 100;
    private static final int BANKS= 200;
    private static final int BICHAYAT=1900;
    private static final int BOOKDEPOT=300;
    private static final int CATERES=400;
    private static final int CLOTHES=500;
    private static final int DJ=600;
    private static final int DRIVERS=700;
    private static final int ELECOFURNITURE=800;
    private static final int FLOWERMART=900;
    private static final int GENERALS=1000;
    private static final int GHODEWALA=1100;
    private static final int HALLSANDLAWNS=1200;
    private static final int HARDWARE=1300;
    private static final int HOMESERVICE=1400;
    private static final int HOSPITALS=1500;
    private static final int JEWELERY=1600;
    private static final int KRUSHI=1700;
    private static final int KIRANA=1800;
    private static final int MEDICAL=2000;
    private static final int NGOs=2100;
    private static final int OTHERS=2200;
    private static final int PANDITS=2300;
    private static final int PRINTERS=2400;
    private static final int RESTAURANTS=2500;
    private static final int SALON=2600;
    private static final int SHOWROOM=2700;
    /**
     * The codes are not in numeric order, and only their distinctness matters: each one is a case
     * label in the switches below, and duplicate labels would not compile.
     */
    private static final int TRAVEL=5005;
    private static final int VEHICLE=5002;
    private static final int PHOTO=5001;
    private static final int CONTRACTOR=5003;
    private static final int MOBILE=5000;
    private static final int ONLINE=5004;
    private static final int CABLE=5009;
    private static final int FOOTWARE=5010;
    private static final int KITCHEN=5011;
    private static final int SPECIALITY=5012;
    private static final int COACHING=5013;
    private static final int INSTITUTION=5014;
    private static final int LEGAL=5015;
    private static final int PROFESSIONALS=5016;
    private static final int SPORTS=5017;
    private static final int TAILORS=5018;
    private static final int WATCHES=5019;
    private static final int NPREPRE=2800;
    private static final int ZPREPRE=2900;
    private static final int GPREPRE=3000;
    /**
     * The codes from UMRED to GIRAD2KORA, plus TRAIN, are routed by insert to insertBus; EMERGENCY
     * and HELPLINE go to insertEmergency; all other codes go to insertHospital.
     */
    private static final int UMRED=3100;
    private static final int VADNER=3200;
    private static final int WARDHA=3300;
    private static final int CHANDRAPUR=3400;
    private static final int PANDHARKAVDA=3500;
    private static final int GIRAD=3600;
    private static final int KORA=3700;
    private static final int KAPSI=3800;
    private static final int NAGPUR=3900;
    private static final int NAGRI=4000;
    private static final int GIRAD2KORA=4100;
    private static final int EMERGENCY=4200;
    private static final int HELPLINE=4300;
    private static final int TRAIN=4400;
    private static final int ADMINOFFICE=4500;

    static {
        //Each table path under the provider authority maps to its own integer code.

       sUriMatcher.addURI("com.symevia.mazahinganghat1","bandparty",BANDPARTY);
       sUriMatcher.addURI("com.symevia.mazahinganghat1","banks",BANKS);
       sUriMatcher.addURI("com.symevia.mazahinganghat1","bichayat",BICHAYAT);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","bookdepo",BOOKDEPOT);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","caterers",CATERES);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","contractor",CONTRACTOR);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","dj",DJ);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","drivers",DRIVERS);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","clothes",CLOTHES);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","elefur",ELECOFURNITURE);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","flowermart",FLOWERMART);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","generals",GENERALS);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","ghodewala",GHODEWALA);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","hallsandlawns",HALLSANDLAWNS);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","hardware",HARDWARE);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","hospitals",HOSPITALS);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","homeservice",HOMESERVICE);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","jewelery",JEWELERY);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","krushi",KRUSHI);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","kirana",KIRANA);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","medicals",MEDICAL);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","mobile",MOBILE);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","ngos",NGOs);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","online",ONLINE);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","others",OTHERS);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","pandits",PANDITS);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","photo",PHOTO);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","printers",PRINTERS);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","restaurnats",RESTAURANTS);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","salon",SALON);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","showrooms", SHOWROOM);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","travel",TRAVEL);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","vehicle",VEHICLE);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","cable",CABLE);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","footware",FOOTWARE);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","kitchen",KITCHEN);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","speciality",SPECIALITY);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","coaching",COACHING);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","institutions",INSTITUTION);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","legal",LEGAL);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","professionals",PROFESSIONALS);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","sports",SPORTS);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","tailors",TAILORS);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","watch",WATCHES);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","nprepre",NPREPRE);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","zprepre",ZPREPRE);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","gprepre",GPREPRE);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","umred",UMRED);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","vadner",VADNER);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","wardha",WARDHA);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","chandrapur",CHANDRAPUR);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","pandharkavda",PANDHARKAVDA);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","girad",GIRAD);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","kora",KORA);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","kapsi",KAPSI);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","nagpur",NAGPUR);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","nagri",NAGRI);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","girad2kora",GIRAD2KORA);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","emergency",EMERGENCY);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","helpline",HELPLINE);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","train",TRAIN);
        sUriMatcher.addURI("com.symevia.mazahinganghat1","adminoffice",ADMINOFFICE);
    }


    /**
     * Only builds the helper; no database is requested until a data method runs. Returning true
     * reports that the provider loaded.
     */
    @Override
    public boolean onCreate() {


        mDbHelper=new DirectoryDbHelper(getContext());
        return true;



    }

    @Nullable
    @Override
    public synchronized Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {


        // String concatenation prints the projection and selectionArgs arrays as object references
        // rather than their contents.
        Log.v(LOG_TAG,"Query : "+uri + " " + projection + " " + selection + " " + selectionArgs + " " + sortOrder);

        // A readable database is enough because this method only reads.
        SQLiteDatabase database=mDbHelper.getReadableDatabase();
           
        Cursor cursor;

        // match and TABLE_NAME are instance fields shared by query, insert and delete, which are
        // synchronized so that calls from other binder threads cannot change them in between.
        // getTableName reads match, so match must be set before it is called.
        match=sUriMatcher.match(uri);
        getTableName();
        if(TextUtils.isEmpty(TABLE_NAME))
        throw new IllegalArgumentException("Cannot query unknown URI ");



        // Both null arguments mean no GROUP BY and no HAVING clause.
        cursor=database.query(TABLE_NAME,projection,selection,selectionArgs,null,null,sortOrder);


        // Ties the cursor to this URI, so a later notifyChange on the same URI from insert or
        // delete tells the cursor's observers that its data changed.
        cursor.setNotificationUri(getContext().getContentResolver(),uri);

        return cursor;



    }



    /**
     * Not part of the provider interface; it calls this instance's query directly. The search text
     * is wrapped in percent signs, so "ban" becomes "%ban%" and matches any name containing "ban".
     * SQLite LIKE ignores ASCII case by default. The text is bound as an argument, but any % or _
     * it contains still act as wildcards. The result is null if query throws, for example on an
     * unknown URI, so callers must check for null.
     */
    public Cursor getWordMatches(String query, Uri uri){

        // Only the name column is returned to the caller.
        String[] columns={"name"};
        String selection="name"+" LIKE ?";
        String[] selectionArgs={"%"+query+"%"};

        // Stays null when query throws, and that null is what this method returns.
        Cursor cursor=null;
        try{
            cursor= query(uri,columns,selection,selectionArgs,null);

        } catch (Exception e){
            // The exception is logged and not rethrown, so a failed search looks to the caller
            // like a null cursor.
            Log.d(LOG_TAG, "SEARCH EXEPTION! "+e);
        }
        Log.v(LOG_TAG,"Cursor : "+cursor);
        return cursor;


    }


    /**
     * Resolves the table in the same order as query (match first, then getTableName), then hands
     * the values to a helper chosen by code. The helpers read TABLE_NAME, so they must be called
     * only after it is set here.
     */
    @Nullable
    @Override
    public synchronized Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {

        match=sUriMatcher.match(uri);
        getTableName();
        if(TextUtils.isEmpty(TABLE_NAME))
        throw new IllegalArgumentException("Cannot query unknown URI ");

        // Each case returns directly, so there is no fall-through between the bus, emergency and
        // default groups.
        switch(match){
            case UMRED:
                 return insertBus(uri,contentValues);
            case VADNER:
                 return insertBus(uri,contentValues);
            case WARDHA:
                 return insertBus(uri,contentValues);
            case CHANDRAPUR:
                 return insertBus(uri,contentValues);
            case PANDHARKAVDA:
                 return insertBus(uri,contentValues);
            case GIRAD:
                 return insertBus(uri,contentValues);
            case KORA:
                 return insertBus(uri,contentValues);
            case KAPSI:
                return insertBus(uri,contentValues);
            case NAGPUR:
                return insertBus(uri,contentValues);
            case NAGRI:
                return insertBus(uri,contentValues);
            case GIRAD2KORA:
                return insertBus(uri,contentValues);
            case TRAIN:
                return insertBus(uri,contentValues);
            case EMERGENCY:
                return insertEmergency(uri,contentValues);
            case HELPLINE:
                return insertEmergency(uri,contentValues);
            // Covers every code not listed above, including ADMINOFFICE and the business tables;
            // these rows only need a name.
            default:
                return insertHospital(uri,contentValues);

        }
    }



    /**
     * Maps the current match to a table name, for example match 200 (BANKS) sets TABLE_NAME to
     * "banks". Callers must assign match first. When it throws, TABLE_NAME keeps the value from
     * the previous call.
     */
    private void getTableName(){
        switch(match){

            case BANDPARTY:
                TABLE_NAME="bandparty";
                break;
            case BANKS:
                TABLE_NAME="banks";
                break;
            case BICHAYAT:
                TABLE_NAME="bichayat";
                break;
            case BOOKDEPOT:
                TABLE_NAME="bookdepo";
                break;
            case CATERES:
                TABLE_NAME="caterers";
                break;
            case CONTRACTOR:
                TABLE_NAME="contractor";
                break;
            case DJ:
                TABLE_NAME="dj";
                break;
            case DRIVERS:
                TABLE_NAME="drivers";
                break;
            case CLOTHES:
                TABLE_NAME="clothes";
                break;
            case ELECOFURNITURE:
                TABLE_NAME="elefur";
                break;
            case GENERALS:
                TABLE_NAME="generals";
                break;
            case HALLSANDLAWNS:
                TABLE_NAME="hallsandlawns";
                break;
            case GHODEWALA:
                TABLE_NAME="ghodewala";
                break;
            case HARDWARE:
                TABLE_NAME="hardware";
                break;
            case HOSPITALS:
                TABLE_NAME="hospitals";
                break;
            case HOMESERVICE:
                TABLE_NAME="homeservice";
                break;
            case JEWELERY:
                TABLE_NAME="jewelery";
                break;
            case KIRANA:
                TABLE_NAME="kirana";
                break;
            case KRUSHI:
                TABLE_NAME="krushi";
                break;
            case MEDICAL:
                TABLE_NAME="medicals";
                break;
            case NGOs:
                TABLE_NAME="ngos";
                break;
            case ONLINE:
                TABLE_NAME="online";
                break;
            case OTHERS:
                TABLE_NAME="others";
                break;
            case PANDITS:
                TABLE_NAME="pandits";
                break;
            case PHOTO:
                TABLE_NAME="photo";
                break;
            case PRINTERS:
                TABLE_NAME="printers";
                break;
            case RESTAURANTS:
                TABLE_NAME="restaurnats";
                break;
            case SALON:
                TABLE_NAME="salon";
                break;
            case SHOWROOM:
                TABLE_NAME="showrooms";
                break;
            case FLOWERMART:
                TABLE_NAME="flowermart";
                break;
            case VEHICLE:
                TABLE_NAME="vehicle";
                break;
            case TRAVEL:
                TABLE_NAME="travel";
                break;
            case MOBILE:
                TABLE_NAME="mobile";
                break;
            case CABLE:
                TABLE_NAME="cable";
                break;
            case SPECIALITY:
                TABLE_NAME="speciality";
                break;
            case FOOTWARE:
                TABLE_NAME="footware";
                break;
            case KITCHEN:
                TABLE_NAME="kitchen";
                break;
            case TAILORS:
                TABLE_NAME="tailors";
                break;
            case SPORTS:
                TABLE_NAME="sports";
                break;
            case COACHING:
                TABLE_NAME="coaching";
                break;
            case LEGAL:
                TABLE_NAME="legal";
                break;
            case INSTITUTION:
                TABLE_NAME="institutions";
                break;
            case PROFESSIONALS:
                TABLE_NAME="professionals";
                break;
            case WATCHES:
                TABLE_NAME="watch";
                break;
            case NPREPRE:
                TABLE_NAME="nprepre";
                break;
            case ZPREPRE:
                TABLE_NAME="zprepre";
                break;
            case GPREPRE:
                TABLE_NAME="gprepre";
                break;
            case UMRED:
                TABLE_NAME="umred";
                break;
            case VADNER:
                TABLE_NAME="vadner";
                break;
            case WARDHA:
                TABLE_NAME="wardha";
                break;
            case CHANDRAPUR:
                TABLE_NAME="chandrapur";
                break;
            case GIRAD:
                TABLE_NAME="girad";
                break;
            case KORA:
                TABLE_NAME="kora";
                break;
            case KAPSI:
                TABLE_NAME="kapsi";
                break;
            case NAGPUR:
                TABLE_NAME="nagpur";
                break;
            case NAGRI:
                TABLE_NAME="nagri";
                break;
            case PANDHARKAVDA:
                TABLE_NAME="pandharkavda";
                break;
            case GIRAD2KORA:
                TABLE_NAME="girad2kora";
                break;
            case EMERGENCY:
                TABLE_NAME="emergency";
                break;
            case TRAIN:
                TABLE_NAME="train";
                break;
            case HELPLINE:
                TABLE_NAME="helpline";
                break;
            case ADMINOFFICE:
                TABLE_NAME="adminoffice";
                break;
            // Reached for NO_MATCH and for any code without a case, so unknown URIs fail before
            // the database is touched.
            default:
                throw new IllegalArgumentException("Cannot query unknown URI ");
        }



    }

    //insere new bus into the directory database

    private Uri insertBus(Uri uri, ContentValues values){


        //check that destination value is given
        String  toPlace=values.getAsString("toplace");
        // getAsString returns null when the key is missing, so a bus row without toplace is
        // rejected before any database access.
        if(toPlace==null){
            throw new IllegalArgumentException("Bus requires a destination");
        }

        //Check that time value is not NULL;
        String time=values.getAsString("time");
        // The same check for the time column; both columns must be present for the insert to
        // proceed.
        if(time==null){
            throw new IllegalArgumentException("Bus requires a time");
        }

        //Gets the database
        SQLiteDatabase database=mDbHelper.getReadableDatabase();

        //Insert new bus value into database,getting the new row ID for the bus id.
        long id=database.insert(TABLE_NAME, null, values);

        // SQLiteDatabase.insert returns -1 on failure. Returning null here also skips the change
        // notification, so observers are told only about rows that were stored.
        if(id==-1){
            return null;
        }

        //Notify all listeners that data has changed for directory URI
        getContext().getContentResolver().notifyChange(uri,null);

        // Appends the new row id, so inserting into .../umred with id 7 returns .../umred/7. That
        // URI has an id segment, which sUriMatcher does not match.
        return ContentUris.withAppendedId(uri, id);

    }

    /**
     * Follows the same steps as insertBus, but requires both name and number before inserting into
     * the emergency or helpline table.
     */
    private Uri insertEmergency(Uri uri, ContentValues values){


        //check that name value is given
        String  name=values.getAsString("name");
        // A missing name key rejects the row before the database is opened.
        if(name==null){
            throw new IllegalArgumentException("Bus requires a destination");
        }

        //Check that number value is not NULL;
        String number=values.getAsString("number");
        // Number is required here, unlike insertHospital, where it may be absent.
        if(number==null){
            throw new IllegalArgumentException("Bus requires a time");
        }

        //Gets the database
        SQLiteDatabase database=mDbHelper.getReadableDatabase();

        //Insert new value into database,getting the new row ID.
        long id=database.insert(TABLE_NAME, null, values);

        // On failure, returns null without notifying, matching the other insert helpers.
        if(id==-1){
            return null;
        }

        //Notify all listeners that data has changed for directory URI
        getContext().getContentResolver().notifyChange(uri,null);

        // The returned URI carries the new row id appended to the table URI.
        return ContentUris.withAppendedId(uri, id);

    }

    //insere new hospital into the directory database
    private Uri insertHospital(Uri uri, ContentValues values){

        //check that name value is given
        String  name=values.getAsString("name");
        // Name is the only column this path requires; every other value passes straight to the
        // table.
        if(name==null){
            throw new IllegalArgumentException("Person requires a name");
        }

        //Number value is read but may be NULL
        String number=values.getAsString("number");


        //Gets the database
        SQLiteDatabase database=mDbHelper.getReadableDatabase();

        //Insert new hospital value into database,getting the new row ID for the hospital id.
        long id=database.insert(TABLE_NAME, null, values);

        // A failed insert, for example one that breaks a table constraint, yields -1 and a null
        // result.
        if(id==-1){
            return null;
        }



        //Notify all listeners that data has changed for directory URI
        getContext().getContentResolver().notifyChange(uri,null);

        // Observers have already been notified by this point, so the caller gets the row URI after
        // listeners are told.
        return ContentUris.withAppendedId(uri, id);

    }
/**
 * Delete the data at the given selection and selection arguments.
 */
@Override
public synchronized int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
    //Gets the database in write mode
    SQLiteDatabase database=mDbHelper.getWritableDatabase();

    // Holds the count from SQLiteDatabase.delete, which also decides below whether observers hear
    // about the change.
    int rowsDeleted;

    // The same match-then-resolve order as query and insert; an unknown URI throws before anything
    // is deleted.
    match=sUriMatcher.match(uri);
    getTableName();
    if(TextUtils.isEmpty(TABLE_NAME))
        throw new IllegalArgumentException("Cannot query unknown URI ");



    // A null selection deletes every row in the resolved table, and the return value is the number
    // of rows removed.
    rowsDeleted = database.delete(TABLE_NAME,selection,selectionArgs);

    // notify listeners only when rows were deleted
    if(rowsDeleted !=0){
        // If no rows matched, observers are not notified, so cursors registered on this URI are
        // not made to reload for nothing.
        getContext().getContentResolver().notifyChange(uri,null);
    }

    return rowsDeleted;
}

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }



    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }
}
