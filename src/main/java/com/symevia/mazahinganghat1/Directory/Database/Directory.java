/*
 * Holds one directory entry as nine strings, filled by the full constructor and read through
 * getters, and lets the entry travel between Android components as a Parcelable. writeToParcel
 * packs the fields into one string array in a fixed order, and the Parcel constructor reads a
 * nine-element array back in that same order, so the two must change together. CREATOR gives the
 * framework a way to rebuild entries and arrays of entries from a Parcel.
 */
package com.symevia.mazahinganghat1.Directory.Database;

import android.os.Parcel;
import android.os.Parcelable;

public class Directory implements Parcelable{

    private String mCategory;
    private String mName;
    private String mNumber;
    private String mAddress;
    private String mDoctorsName;
    private String mHospitalType;
    private String mQualification;
    private String mTiming;
    private String mProp;


    public Directory(String cat, String name, String number,String address,String doctor,String hospitalType,String qualification,String timing,String prop)
    {
        this.mCategory = cat;
        this.mName = name;
        this.mNumber = number;
        this.mAddress = address;
        this.mDoctorsName = doctor;
        this.mHospitalType = hospitalType;
        this.mQualification = qualification;
        this.mTiming = timing;
        this.mProp = prop;
    }

    /**
     * Leaves every field null, so each getter returns null until something sets the fields.
     */
    public Directory()
    {}

    public String getmName() {
        return mName;
    }

    public String getmNumber() {
        return mNumber;
    }

    public String getmAddress() {
        return mAddress;
    }

    public String getmProp() {
        return mProp;
    }

    /**
     * Returns the same field as getmQualification, so both names always give the same value.
     */
    public String getmSpecialisation() {
        return mQualification;
    }


    public String getmTiming() {
        return mTiming;
    }

    public String getmCategory() {
        return mCategory;
    }

    public String getmDoctorsName() {
        return mDoctorsName;
    }

    public String getmHospitalType() {
        return mHospitalType;
    }

    public String getmQualification() {
        return mQualification;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors, only plain
        // strings.
        return 0;
    }

    public Directory(Parcel in)
    {
        // readStringArray fills the array it is given, so the length 9 has to match the element
        // count written by writeToParcel. Each index maps to the same field on both sides: index 0
        // is category and index 8 is proprietor.
        String[] data=new String[9];
        in.readStringArray(data);
        this.mCategory=data[0];
        this.mName=data[1];
        this.mNumber = data[2];
        this.mAddress = data[3];
        this.mDoctorsName = data[4];
        this.mHospitalType = data[5];
        this.mQualification = data[6];
        this.mTiming = data[7];
        this.mProp = data[8];

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of this array sets the indices the Parcel constructor reads back. Inserting or
        // moving a field here without the same change there shifts every later field.
        dest.writeStringArray(new String[]{this.mCategory,this.mName, this.mNumber, this.mAddress, this.mDoctorsName, this.mHospitalType, this.mQualification, this.mTiming, this.mProp});
    }
    /**
     * Android looks up a public static field named CREATOR to unparcel the type, so this name and
     * modifier must stay as they are.
     */
    public static final Parcelable.Creator<Directory> CREATOR=new Parcelable.Creator<Directory>()
    {
        @Override
        public Directory createFromParcel(Parcel source)
        {
            return new Directory(source);
        }

        @Override
        public Directory[] newArray(int size)
        {
            return new Directory[size];
        }

    };
}
