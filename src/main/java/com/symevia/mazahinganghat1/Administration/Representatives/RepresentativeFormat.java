/*
 * Holds one representative's six text fields and carries them between components as a Parcelable.
 * writeToParcel packs the fields into one string array in a fixed order. CREATOR rebuilds an
 * object by reading that array back through the Parcel constructor, so both sides must keep the
 * same six positions. Fields are set only in the constructors, and the getters return them
 * unchanged.
 */
package com.symevia.mazahinganghat1.Administration.Representatives;

import android.os.Parcel;
import android.os.Parcelable;

public class RepresentativeFormat implements Parcelable{
    private String mName;
    private String mNumber;
    private String mWardNumber;
    private String mDesignation;
    private String mAddress;
    private String mCategory;

    /** Store the details of the Representative*/
    public RepresentativeFormat(String name,  String number, String address, String designation,String wardNumber,String category){
        mName = name;
        mNumber = number;
        mAddress = address;
        mDesignation = designation;
        mWardNumber = wardNumber;
        mCategory = category;
    }

    /** getters respected to the variables*/
    public String getmAddress() {
        return mAddress;
    }

    public String getmDesignation() {
        return mDesignation;
    }

    public String getmName() {
        return mName;
    }

    public String getmNumber() {
        return mNumber;
    }

    public String getmWardNumber() {
        return mWardNumber;
    }

    public String getmCategory() {
        return mCategory;
    }

    public RepresentativeFormat(Parcel in){
        // The array must have exactly six slots. readStringArray fills a caller-supplied array and
        // throws when its length differs from the length that was written.
        String[] data = new String[6];

        in.readStringArray(data);

        // the order needs to be the same as in writeToParcel() method
        this.mName = data[0];
        this.mNumber = data[1];
        this.mAddress = data[2];
        this.mDesignation = data[3];
        this.mWardNumber = data[4];
        this.mCategory = data[5];
    }
    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null entries and read back as null.
        dest.writeStringArray(new String[] {this.mName,this.mNumber,this.mAddress,this.mDesignation,this.mWardNumber,this.mCategory});
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the class, for
     * example when an Intent extra of this type is read.
     */
    public static final Parcelable.Creator<RepresentativeFormat> CREATOR = new Parcelable.Creator<RepresentativeFormat>() {
        public RepresentativeFormat createFromParcel(Parcel in) {
            return new RepresentativeFormat(in);
        }

        public RepresentativeFormat[] newArray(int size) {
            return new RepresentativeFormat[size];
        }
    };
}
