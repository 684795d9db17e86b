/*
 * Defines the constants that name a content provider's data: one authority, a base content URI, a
 * path segment for each directory category, a content URI built from each segment, the table
 * names, and one flat set of column names. Every member is static and final and is computed once
 * when the class initializes, so any thread can read it without setup. A caller picks a category's
 * CONTENT_URI_* to address it through a ContentResolver. Each PATH_* string equals the
 * TABLE_NAME_* string of the same category, so a URI's last segment spells out its table name
 * directly.
 */
package com.symevia.mazahinganghat1.Directory.Database;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Only holds constants, with no instance state; nothing else changes after class initialization.
 */
public class DirectoryContract {

    /**
     * This is the host part of every content URI below. Android routes a content URI to the
     * provider registered under the same authority, so this string has to equal that registration.
     * If the two differ, resolver calls on these URIs find no provider.
     */
    public static final String CONTENT_AUTHORITY = "com.symevia.mazahinganghat1";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://"+CONTENT_AUTHORITY);

    /**
     * Private and empty, so the outer contract cannot be instantiated and serves only as a
     * namespace.
     */
    private DirectoryContract(){

    }

    /**
     * Each PATH_ value is a single URI path segment and has two partners in DirectoryEntry: a
     * CONTENT_URI_ built from it and a TABLE_NAME_ with the identical string. Renaming one without
     * the others breaks that one-to-one match. Constant names and values do not always agree, so
     * read the value before building a URI by hand.
     */
    public static final String PATH_HOSPITALS = "hospitals";

    public static final String PATH_BANDPARTY = "bandparty";

    public static final String PATH_BANKS = "banks";

    public static final String PATH_BOOKDEPO = "bookdepo";

    public static final String PATH_CABLE = "cable";

    public static final String PATH_CATERERS = "caterers";

    public static final String PATH_CLOTHES = "clothes";

    public static final String PATH_CONTRACTOR = "contractor";

    public static final String PATH_DJ = "dj";

    /**
     * The value is online, not onlineservice; CONTENT_URI_ONLINESERVICES and
     * TABLE_NAME_ONLINESERVICE use this same segment.
     */
    public static final String PATH_ONLINESERVICE = "online";

    public static final String PATH_FLOWERMART = "flowermart";

    public static final String PATH_FOOTWARE = "footware";

    public static final String PATH_GENERALS = "generals";

    public static final String PATH_GHODEWALA = "ghodewala";

    public static final String PATH_HALLSANDLAWNS = "hallsandlawns";

    public static final String PATH_HARDWARE = "hardware";

    public static final String PATH_JEWELERY = "jewelery";

    public static final String PATH_KIRANA = "kirana";

    public static final String PATH_KITCHEN = "kitchen";

    public static final String PATH_KRUSHI = "krushi";

    /**
     * The value is legal; TABLE_NAME_LEGALENTITIES holds the same string and CONTENT_URI_LEGAL is
     * built from it.
     */
    public static final String PATH_LEGALENTITIES ="legal";

    public static final String PATH_MEDICALS = "medicals";

    public static final String PATH_MOBILE = "mobile";

    public static final String PATH_PHOTO = "photo";

    public static final String PATH_SALON = "salon";

    public static final String PATH_SHOWROOMS = "showrooms";

    /**
     * The segments from here to PATH_GPREPRE keep the same pairing as the rest, each with a
     * CONTENT_URI_ and a TABLE_NAME_ of identical value.
     */
    public static final String PATH_CHANDRAPUR = "chandrapur";

    public static final String PATH_PANDHARKAVDA = "pandharkavda";

    public static final String PATH_VADNER = "vadner";

    public static final String PATH_UMRED = "umred";

    public static final String PATH_NPREPRE = "nprepre";

    public static final String PATH_WARDHA = "wardha";

    public static final String PATH_ZPREPRE = "zprepre";

    public static final String PATH_GPREPRE = "gprepre";

    public static final String PATH_DRIVERS = "drivers";

    public static final String PATH_PANDITS = "pandits";

    /**
     * The stored segment is the short form elefur, shared by CONTENT_URI_ELECOFURNITURE and
     * TABLE_NAME_ELECOFURNITURE.
     */
    public static final String PATH_ELECOFURNITURE = "elefur";

    public static final String PATH_COACHING = "coaching";

    public static final String PATH_GIRAD = "girad";

    public static final String PATH_KORA ="kora";

    public static final String PATH_NAGPUR = "nagpur";

    public static final String PATH_NAGRI = "nagri";

    public static final String PATH_KAPSI = "kapsi";

    public static final String PATH_GIRAD2KORA = "girad2kora";

    public static final String PATH_HELPLINE = "helpline";

    public static final String PATH_TRAIN = "train";

    public static final String PATH_TRAVEL = "travel";

    public static final String PATH_ADMINOFFICE = "adminoffice";

    public static final String PATH_PROFESSIONALS ="professionals";

    public static final String PATH_INSTITUTION = "institutions";

    public static final String PATH_HOMESERVICE = "homeservice";

    public static final String PATH_NGOS = "ngos";

    public static final String PATH_BICHAYAT = "bichayat";

    public static final String PATH_OTHERS = "others";

    public static final String PATH_EMERGENCY = "emergency";

    public static final String PATH_SPORTS = "sports";

    public static final String PATH_PRINTERS = "printers";

    /**
     * Reference this constant rather than retyping its value. The segment has to equal
     * TABLE_NAME_RESTAURANTS character for character, and a string typed from the constant's name
     * would not match it.
     */
    public static final String PATH_RESTAURANTS = "restaurnats";

    public static final String PATH_TAILORS = "tailors";

    /**
     * The value is the singular watch. It is shared with TABLE_NAME_WATCHES and used by
     * CONTENT_URI_WATCHES.
     */
    public static final String PATH_WATCHES = "watch";

    public static final String PATH_VEHICLE = "vehicle";
    /**
     * CONTENT_URI_SPECIALITY and TABLE_NAME_SPECIALITY both use this segment.
     */
    public static final String PATH_SPECIALITY = "speciality";

    /**
     * Groups every content URI, table name and column name. Implementing BaseColumns brings in the
     * interface constants _ID and _COUNT, so they can be read through DirectoryEntry.
     */
    public static final class DirectoryEntry implements BaseColumns{

        /**
         * This builds "vnd.android.cursor.dir/com.symevia.mazahinganghat1/hospitals". Only the
         * hospitals path is part of the MIME type, so any list URI that reports this type reports
         * the hospitals one.
         */
        public static final String CONTENT_LIST_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/"+ CONTENT_AUTHORITY+ "/" + PATH_HOSPITALS;

        public static final Uri CONTENT_URI_HOSPITALS = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_HOSPITALS);

        public static final Uri CONTENT_URI_KRUSHI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_KRUSHI);

        public static final Uri CONTENT_URI_MEDICALS = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_MEDICALS);

        public static final Uri CONTENT_URI_SHOWROOMS = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_SHOWROOMS);

        public static final Uri CONTENT_URI_GHODEWALA = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_GHODEWALA);

        public static final Uri CONTENT_URI_FLOWERMART = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_FLOWERMART);

        public static final Uri CONTENT_URI_BANDPARTY = Uri.withAppendedPath(BASE_CONTENT_URI,PATH_BANDPARTY);

        public static final Uri CONTENT_URI_HARDWARE = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_HARDWARE);

        public static final Uri CONTENT_URI_BOOKDEPO = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_BOOKDEPO);

        public static final Uri CONTENT_URI_GENERALS = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_GENERALS);

        public static final Uri CONTENT_URI_SALON = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_SALON);

        public static final Uri CONTENT_URI_ELECOFURNITURE = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_ELECOFURNITURE);

        public static final Uri CONTENT_URI_CLOTHES = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_CLOTHES);

        public static final Uri CONTENT_URI_OTHERS = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_OTHERS);

        public static final Uri CONTENT_URI_BANKS = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_BANKS);

        public static final Uri CONTENT_URI_CATERERS = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_CATERERS);

        public static final Uri CONTENT_URI_HALLSANDLAWNS = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_HALLSANDLAWNS);

        public static final Uri CONTENT_URI_NGOS = Uri.withAppendedPath(BASE_CONTENT_URI,PATH_NGOS);

        public static final Uri CONTENT_URI_RESTAURANTS = Uri.withAppendedPath(BASE_CONTENT_URI,PATH_RESTAURANTS);

        public static final Uri CONTENT_URI_KIRANA = Uri.withAppendedPath(BASE_CONTENT_URI,PATH_KIRANA);

        public static final Uri CONTENT_URI_PRINTERS = Uri.withAppendedPath(BASE_CONTENT_URI,PATH_PRINTERS);

        /**
         * The field name is spelled JEWELLERY, while the path and table constants are JEWELERY.
         * The resulting URI ends in /jewelery.
         */
        public static final Uri CONTENT_URI_JEWELLERY = Uri.withAppendedPath(BASE_CONTENT_URI,PATH_JEWELERY);

        public static final Uri CONTENT_URI_DJ = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_DJ);

        public static final Uri CONTENT_URI_BICHAYAT = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_BICHAYAT);

        public static final Uri CONTENT_URI_MOBILE = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_MOBILE);

        /**
         * The field name says PHOTOGRAPHY but the segment is photo, matching TABLE_NAME_PHOTO.
         */
        public static final Uri CONTENT_URI_PHOTOGRAPHY = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_PHOTO);

        public static final Uri CONTENT_URI_VEHICLE = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_VEHICLE);

        public static final Uri CONTENT_URI_CONTRACTOR = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_CONTRACTOR);

        /**
         * The segment is online, the same value as TABLE_NAME_ONLINESERVICE.
         */
        public static final Uri CONTENT_URI_ONLINESERVICES = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_ONLINESERVICE);

        public static final Uri CONTENT_URI_TRAVEL = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_TRAVEL);

        public static final Uri CONTENT_URI_COACHING = Uri.withAppendedPath(BASE_CONTENT_URI,PATH_COACHING);

        public static final Uri CONTENT_URI_INSTITUTIONS = Uri.withAppendedPath(BASE_CONTENT_URI,PATH_INSTITUTION);

        public static final Uri CONTENT_URI_LEGAL = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_LEGALENTITIES);

        public static final Uri CONTENT_URI_PROFESSIONALS= Uri.withAppendedPath(BASE_CONTENT_URI, PATH_PROFESSIONALS);

        public static final Uri CONTENT_URI_SPORTS = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_SPORTS);

        public static final Uri CONTENT_URI_TAILORS = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_TAILORS);

        public static final Uri CONTENT_URI_WATCHES = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_WATCHES);

        public static final Uri CONTENT_URI_CABLE = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_CABLE);

        public static final Uri CONTENT_URI_FOOTWARE = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_FOOTWARE);

        public static final Uri CONTENT_URI_KITCHEN = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_KITCHEN);

        /**
         * Built from PATH_SPECIALITY, so the URI ends in /speciality and lines up with
         * TABLE_NAME_SPECIALITY.
         */
        public static final Uri CONTENT_URI_SPECIALITY = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_SPECIALITY);

        public static final Uri CONTENT_URI_DRIVERS = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_DRIVERS);

        public static final Uri CONTENT_URI_PANDITS = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_PANDITS);

        public static final Uri CONTENT_URI_HOMESERVICE = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_HOMESERVICE);

        public static final Uri CONTENT_URI_NPREPRE = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_NPREPRE);

        public static final Uri CONTENT_URI_ZPREPRE = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_ZPREPRE);

        public static final Uri CONTENT_URI_GPREPRE = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_GPREPRE);

        public static final Uri CONTENT_URI_UMRED = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_UMRED);

        public static final Uri CONTENT_URI_VADNER = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_VADNER);

        public static final Uri CONTENT_URI_WARDHA = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_WARDHA);

        public static final Uri CONTENT_URI_CHANDRAPUR = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_CHANDRAPUR);

        public static final Uri CONTENT_URI_PANDHARKAVDA = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_PANDHARKAVDA);

        /**
         * The location-named URIs from here to CONTENT_URI_GIRAD2KORA follow the same rule: base
         * URI plus the segment of the same name.
         */
        public static final Uri CONTENT_URI_GIRAD = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_GIRAD);

        public static final Uri CONTENT_URI_KORA = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_KORA);

        public static final Uri CONTENT_URI_KAPSI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_KAPSI);

        public static final Uri CONTENT_URI_NAGPUR = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_NAGPUR);

        public static final Uri CONTENT_URI_NAGRI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_NAGRI);

        public static final Uri CONTENT_URI_GIRAD2KORA = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_GIRAD2KORA);

        /**
         * The last four URIs end in /emergency, /helpline, /train and /adminoffice. Each segment
         * matches the TABLE_NAME_ of the same category.
         */
        public static final Uri CONTENT_URI_EMERGENCY = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_EMERGENCY);

        public static final Uri CONTENT_URI_HELPLINE = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_HELPLINE);

        public static final Uri CONTENT_URI_TRAIN = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_TRAIN);

        public static final Uri CONTENT_URI_ADMINOFFICE = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_ADMINOFFICE);

        /**
         * This holds the same value as the inherited BaseColumns._ID, the platform's "_id". It
         * hides the inherited field with an identical string, so lookups behave as before.
         * Android's CursorAdapter expects a column of this name in any cursor it binds.
         */
        public static final String _ID = BaseColumns._ID;
        /**
         * The table names mirror the PATH_ constants value for value. When renaming a category,
         * keep both in step, since a mismatch separates a category's URI from its table.
         */
        public static final String TABLE_NAME_HOSPITALS ="hospitals";
        public static final String TABLE_NAME_BOOKDEPO ="bookdepo";
        public static final String TABLE_NAME_GENERALS ="generals";
        public static final String TABLE_NAME_MEDICALS = "medicals";
        public static final String TABLE_NAME_CLOTHES = "clothes";
        public static final String TABLE_NAME_HARDWARE = "hardware";
        public static final String TABLE_NAME_KRUSHI = "krushi";
        public static final String TABLE_NAME_BANDPARTY= "bandparty";
        public static final String TABLE_NAME_SHOWROOMS = "showrooms";
        public static final String TABLE_NAME_FLOWERMART = "flowermart";
        public static final String TABLE_NAME_GHODEWALA = "ghodewala";
        public static final String TABLE_NAME_SALON = "salon";
        /**
         * The table is named elefur, the same short form as PATH_ELECOFURNITURE.
         */
        public static final String TABLE_NAME_ELECOFURNITURE = "elefur";
        public static final String TABLE_NAME_OTHERS = "others";
        public static final String TABLE_NAME_BANKS = "banks";
        public static final String TABLE_NAME_CATERERS = "caterers";
        public static final String TABLE_NAME_HALLSANDLAWNS = "hallsandlawns";
        public static final String TABLE_NAME_NGOS = "ngos";
        public static final String TABLE_NAME_RESTAURANTS = "restaurnats";
        public static final String TABLE_NAME_KIRANA = "kirana";
        public static final String TABLE_NAME_PRINTERS = "printers";
        public static final String TABLE_NAME_JEWELERY = "jewelery";
        public static final String TABLE_NAME_DJ = "dj";
        public static final String TABLE_NAME_BICHAYAT = "bichayat";
        public static final String TABLE_NAME_MOBILE = "mobile";
        public static final String TABLE_NAME_PHOTO = "photo";
        public static final String TABLE_NAME_VEHICLE = "vehicle";
        public static final String TABLE_NAME_CONTRACTOR = "contractor";
        public static final String TABLE_NAME_ONLINESERVICE = "online";
        public static final String TABLE_NAME_TRAVEL = "travel";
        public static final String TABLE_NAME_COACHING ="coaching";
        public static final String TABLE_NAME_INSTITUTION ="institutions";
        public static final String TABLE_NAME_LEGALENTITIES="legal";
        public static final String TABLE_NAME_PROFESSIONALS = "professionals";
        public static final String TABLE_NAME_SPORTS = "sports";
        public static final String TABLE_NAME_TAILORS = "tailors";
        /**
         * The table name is watch, singular, matching PATH_WATCHES.
         */
        public static final String TABLE_NAME_WATCHES = "watch";
        public static final String TABLE_NAME_CABLE = "cable";
        public static final String TABLE_NAME_FOOTWARE = "footware";
        public static final String TABLE_NAME_KITCHEN = "kitchen";
        public static final String TABLE_NAME_SPECIALITY = "speciality";
        public static final String TABLE_NAME_DRIVERS = "drivers";
        public static final String TABLE_NAME_PANDITS = "pandits";
        public static final String TABLE_NAME_HOMESERVICE = "homeservice";
        public static final String TABLE_NAME_NPREPRE ="nprepre";
        public static final String TABLE_NAME_ZPREPRE ="zprepre";
        public static final String TABLE_NAME_GPREPRE ="gprepre";
        public static final String TABLE_NAME_UMRED ="umred";
        public static final String TABLE_NAME_VADNER ="vadner";
        public static final String TABLE_NAME_WARDHA ="wardha";
        public static final String TABLE_NAME_CHANDRAPUR ="chandrapur";
        public static final String TABLE_NAME_PANDHARKAVDA ="pandharkavda";
        public static final String TABLE_NAME_GIRAD = "girad";
        public static final String TABLE_NAME_KORA = "kora";
        public static final String TABLE_NAME_KAPSI = "kapsi";
        public static final String TABLE_NAME_NAGPUR = "nagpur";
        public static final String TABLE_NAME_NAGRI = "nagri";
        public static final String TABLE_NAME_GIRAD2KORA = "girad2kora";
        public static final String TABLE_NAME_EMERGENCY = "emergency";
        public static final String TABLE_NAME_HELPLINE = "helpline";
        public static final String TABLE_NAME_TRAIN = "train";
        public static final String TABLE_NAME_ADMINOFFICE = "adminoffice";
        /**
         * One shared set of column names serves every table. These constants only name columns, so
         * whether a given table has timing, ward or doctorname depends on how that table is
         * created.
         */
        public static final String COLUMN_PERSON_TIMING = "timing";
        public static final String COLUMN_PERSON_NAME = "name";
        public static final String COLUMN_PERSON_NUMBER = "number";
        public static final String COLUMN_PERSON_ADDRESS = "address";
        /**
         * The stored column name is ward, shorter than the constant's name.
         */
        public static final String COLUMN_PERSON_WARD_NUMBER ="ward";
        /**
         * The stored column name is the bare word type, not hospitaltype.
         */
        public static final String COLUMN_PERSON_HOSPITALTYPE ="type";
        public static final String COLUMN_PERSON_DOCTORNAME ="doctorname";
        /**
         * The stored column name is prop.
         */
        public static final String COLUMN_PERSON_PROPIETOR ="prop";
        public static final String COLUMN_PERSON_QUALIFICATION = "qualification";
        public static final String COLUMN_PERSON_DESIGNATION ="designation";
        /**
         * COLUMN_POST and COLUMN_OFFICE lack the PERSON infix but are plain column names like the
         * rest; the strings are post and office.
         */
        public static final String COLUMN_POST= "post";
        public static final String COLUMN_OFFICE = "office";
        public static final String COLUMN_PERSON_CIRCLE = "circle";
        public static final String COLUMN_PERSON_CATEGORY = "category";
        /**
         * Most train columns carry a t prefix or altered form: tnumber, tname, tday, tfrom and
         * toplace. COLUMN_TIME is plain time. The bare words from and to are SQL keywords and
         * would need quoting to be used as column names; the altered strings need none.
         */
        public static final String COLUMN_TRAIN_NUMBER = "tnumber";
        public static final String COLUMN_TRAIN_NAME = "tname";
        public static final String COLUMN_DAY = "tday";
        public static final String COLUMN_TIME = "time";
        /**
         * The columns tfrom and toplace hold the two ends of a route. Keep their strings
         * unquoted-safe if renamed, since a bare from or to would clash with SQL syntax.
         */
        public static final String COLUMN_FROM = "tfrom";
        public static final String COLUMN_TO = "toplace";

    }
}
