/*
 * Holds one crop price record as five strings: name, price, unit, change tag and colour. Firebase
 * reads and writes it through the no-argument constructor and the getters. Activities pass it to
 * each other as a Parcelable packed into a single string array.
 */
package com.symevia.mazahinganghat1.FarmersCorner.CropPrize;

import android.os.Parcel;
import android.os.Parcelable;

public class CropPriceFormat implements Parcelable{

    private String mName ;
    private String mPrice ;
    private String mUnit ;
    private String mChange ;
    private String mColor ;

    /**
     * dataSnapshot.getValue(CropPriceFormat.class) needs this constructor to build instances.
     */
    public CropPriceFormat() {
    }

    public CropPriceFormat(String name , String price , String unit,String change,String color) {
        mName = name ;
        mPrice = price ;
        mUnit = unit ;
        mChange=change;
        mColor=color;
    }

    public String getmName() {
        return mName;
    }

    public String getmPrice() {
        return mPrice;
    }

    public String getmUnit() {
        return mUnit;
    }

    public String getmChange() {
        return mChange;
    }

    public String getmColor() {
        return mColor;
    }

    /**
     * Reads the five strings back in the order writeToParcel wrote them; changing the order on
     * either side swaps the fields.
     */
    public CropPriceFormat(Parcel parcel){
        String[] data=new String[5];
        parcel.readStringArray(data);
        mName=data[0];
        mPrice=data[1];
        mUnit=data[2];
        mChange=data[3];
        mColor=data[4];
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringArray(new String[]{this.mName, this.mPrice, this.mUnit, this.mChange, this.mColor});
    }
    public static final Parcelable.Creator<CropPriceFormat> CREATOR
            = new Parcelable.Creator<CropPriceFormat>() {
        public CropPriceFormat createFromParcel(Parcel in) {
            return new CropPriceFormat(in);
        }

        public CropPriceFormat[] newArray(int size) {
            return new CropPriceFormat[size];
        }
    };
}
