/*
 * Defines the on-device SQLite schema for a directory of listings and keeps it in step with a
 * schema version number through Android's SQLiteOpenHelper. When the database file is first
 * opened, onCreate runs one CREATE TABLE per table, 62 in all, each keyed by an autoincrementing
 * _id. When a stored database has a lower version than DATABASE_VERSION, onUpgrade drops every one
 * of those tables and calls onCreate again. An upgrade therefore ends with the same empty tables
 * as a fresh install, and all stored rows are discarded. The two methods share only the table
 * names, which must match between the CREATE and DROP lists.
 */
package com.symevia.mazahinganghat1.Directory.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds no state of its own beyond what SQLiteOpenHelper keeps; the file is opened lazily, so
 * neither callback runs until getReadableDatabase or getWritableDatabase is first called on an
 * instance.
 */
public class DirectoryDbHelper extends SQLiteOpenHelper {
    /**
     * File name under the app's private databases directory; changing it makes the helper open a
     * new, empty file and leaves the old one where it is.
     */
    private static final String DATABASE_NAME = "directory.db";
    /**
     * Compared with the version stored in the database file on open: a missing database runs
     * onCreate, and a stored value below 9 runs onUpgrade. A stored value above 9 goes to
     * SQLiteOpenHelper's default onDowngrade, which throws because this class does not override
     * it. Raising this number is what makes existing installs rebuild their tables after a schema
     * change in onCreate.
     */
    private static final int DATABASE_VERSION = 9;

    /**
     * Passing null as the cursor factory keeps the platform's default cursors; the constructor
     * itself does not touch the file.
     */
    public DirectoryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called once, inside a transaction opened by SQLiteOpenHelper, when no database exists yet.
     * If any statement here throws, the whole creation rolls back and the version is not recorded,
     * so the next open tries again from the start. Every table uses _id as its primary key, the
     * column name Android cursor adapters expect.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // hospitals is the widest listing table: the shared required category, name and number
        // plus optional type, doctorname, qualification, timing and address, but no prop column.
        String query = "CREATE TABLE hospitals (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, type TEXT, doctorname TEXT, number TEXT NOT NULL, qualification TEXT, timing TEXT, address TEXT);";
        db.execSQL(query);
        // krushi starts a run of 40 tables, through watch, with identical columns: required
        // category, name and number, optional address and prop. Only _id is unique, so two rows
        // with the same name and number are both accepted.
        query = "CREATE TABLE krushi (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE medicals (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE showrooms (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE ghodewala (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE flowermart (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE bandparty (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE hardware (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE bookdepo (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE generals (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE salon (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE elefur (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE clothes (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE others (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE caterers (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE banks (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE hallsandlawns (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE ngos (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE restaurnats (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE kirana (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE printers (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE jewelery (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE dj (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE bichayat (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE mobile (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE photo (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE vehicle (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE contractor (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE online (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE travel (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE cable (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE footware (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE kitchen (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE speciality (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE coaching (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE institutions (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE legal (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE professionals (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE sports (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE tailors (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE watch (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        // drivers keeps only category, name and number, with no address or prop. A query that asks
        // this table, or pandits, for those columns fails with a no-such-column error.
        query = "CREATE TABLE drivers (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL);";
        db.execSQL(query);
        query = "CREATE TABLE homeservice (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL, address TEXT, prop TEXT);";
        db.execSQL(query);
        // pandits has the same three required columns as drivers and nothing else.
        query = "CREATE TABLE pandits (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT NOT NULL, name TEXT NOT NULL, number TEXT NOT NULL);";
        db.execSQL(query);
        // nprepre, zprepre and gprepre form a separate family with no number column: category may
        // be null here and only name is required. zprepre alone adds circle, and nprepre alone
        // lacks address.
        query = "CREATE TABLE nprepre (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, name TEXT NOT NULL, designation TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE zprepre (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, name TEXT NOT NULL, circle TEXT, designation TEXT, address TEXT);";
        db.execSQL(query);
        query = "CREATE TABLE gprepre (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, name TEXT NOT NULL, designation TEXT, address TEXT);";
        db.execSQL(query);
        // The eleven tables from umred through girad2kora share a two-column shape in which both
        // toplace and time are required. An insert that omits either one is rejected by the NOT
        // NULL constraint.
        query = "CREATE TABLE umred (_id INTEGER PRIMARY KEY AUTOINCREMENT, toplace TEXT NOT NULL, time TEXT NOT NULL);";
        db.execSQL(query);
        query = "CREATE TABLE vadner (_id INTEGER PRIMARY KEY AUTOINCREMENT, toplace TEXT NOT NULL, time TEXT NOT NULL);";
        db.execSQL(query);
        query = "CREATE TABLE wardha (_id INTEGER PRIMARY KEY AUTOINCREMENT, toplace TEXT NOT NULL, time TEXT NOT NULL);";
        db.execSQL(query);
        query = "CREATE TABLE chandrapur (_id INTEGER PRIMARY KEY AUTOINCREMENT, toplace TEXT NOT NULL, time TEXT NOT NULL);";
        db.execSQL(query);
        query = "CREATE TABLE pandharkavda (_id INTEGER PRIMARY KEY AUTOINCREMENT, toplace TEXT NOT NULL, time TEXT NOT NULL);";
        db.execSQL(query);
        query = "CREATE TABLE girad (_id INTEGER PRIMARY KEY AUTOINCREMENT, toplace TEXT NOT NULL, time TEXT NOT NULL);";
        db.execSQL(query);
        query = "CREATE TABLE kora (_id INTEGER PRIMARY KEY AUTOINCREMENT, toplace TEXT NOT NULL, time TEXT NOT NULL);";
        db.execSQL(query);
        query = "CREATE TABLE kapsi (_id INTEGER PRIMARY KEY AUTOINCREMENT, toplace TEXT NOT NULL, time TEXT NOT NULL);";
        db.execSQL(query);
        query = "CREATE TABLE nagpur (_id INTEGER PRIMARY KEY AUTOINCREMENT, toplace TEXT NOT NULL, time TEXT NOT NULL);";
        db.execSQL(query);
        query = "CREATE TABLE nagri (_id INTEGER PRIMARY KEY AUTOINCREMENT, toplace TEXT NOT NULL, time TEXT NOT NULL);";
        db.execSQL(query);
        query = "CREATE TABLE girad2kora (_id INTEGER PRIMARY KEY AUTOINCREMENT, toplace TEXT NOT NULL, time TEXT NOT NULL);";
        db.execSQL(query);
        // emergency and helpline carry only a required name and number, with no category column.
        query = "CREATE TABLE emergency (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, number TEXT NOT NULL);";
        db.execSQL(query);
        query = "CREATE TABLE helpline (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, number TEXT NOT NULL);";
        db.execSQL(query);
        // train stores every field as nullable TEXT, including tnumber and time. Ordering by those
        // columns therefore sorts as text: "10:05" comes before "9:30" because '1' sorts below
        // '9'.
        query = "CREATE TABLE train (_id INTEGER PRIMARY KEY AUTOINCREMENT, tnumber TEXT, tname TEXT, tfrom TEXT, toplace TEXT, tday TEXT, time TEXT);";
        db.execSQL(query);
        // adminoffice has no NOT NULL column besides the generated key, so a row with office,
        // post, name and number all null is accepted.
        query = "CREATE TABLE adminoffice (_id INTEGER PRIMARY KEY AUTOINCREMENT, office TEXT, post TEXT, name TEXT, number TEXT);";
        db.execSQL(query);
    }

    /**
     * Runs for any older stored version and ignores both version arguments, so a jump from 5 to 9
     * takes the same path as one from 8 to 9: every table is dropped and rebuilt, and all its rows
     * are lost. SQLiteOpenHelper runs this inside one transaction, so a failure partway through
     * leaves the old tables and the old version in place.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps each drop from failing when an older database never had that table. The
        // list drops the same 62 tables that onCreate makes, in a different order, which is
        // harmless because no table declares foreign keys. A table added to onCreate without a
        // drop here would make the CREATE in onCreate throw on upgrade, since a plain CREATE TABLE
        // fails when the table already exists.
        String query = "DROP TABLE IF EXISTS hospitals";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS krushi";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS medicals";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS showrooms";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS ghodewala";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS flowermart";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS bandparty";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS hardware";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS bookdepo";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS generals";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS salon";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS elefur";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS clothes";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS others";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS banks";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS caterers";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS dj";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS hallsandlawns";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS ngos";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS restaurnats";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS kirana";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS printers";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS jewelery";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS bichayat";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS mobile";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS photo";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS vehicle";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS contractor";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS online";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS travel";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS cable";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS footware";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS kitchen";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS speciality";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS coaching";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS institutions";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS legal";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS professionals";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS sports";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS tailors";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS watch";
        db.execSQL(query);
        // The three tables of the nprepre family are dropped here as a group, although onCreate
        // makes them after drivers, homeservice and pandits; the order does not matter because
        // every drop is independent.
        query = "DROP TABLE IF EXISTS nprepre";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS zprepre";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS gprepre";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS pandits";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS drivers";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS homeservice";
        db.execSQL(query);
        // The eleven toplace and time tables are dropped in the same order onCreate creates them.
        query = "DROP TABLE IF EXISTS umred";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS vadner";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS wardha";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS chandrapur";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS pandharkavda";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS girad";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS kora";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS kapsi";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS nagpur";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS nagri";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS girad2kora";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS emergency";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS helpline";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS train";
        db.execSQL(query);
        query = "DROP TABLE IF EXISTS adminoffice";
        db.execSQL(query);
        // Rebuilds all 62 tables from the definitions in onCreate. SQLite clears a table's
        // AUTOINCREMENT counter when the table is dropped, so new rows start again at _id 1.
        onCreate(db);
    }
}
