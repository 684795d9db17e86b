/*
 * Holds one shop's ten text fields, as written to Firebase by AddShopActivity and shown by
 * ShopNameAdapter, and lets the object travel in a Parcel. The public no-argument constructor and
 * the getters let Firebase build and read it, with keys taken from getter names such as mShopName.
 * The Parcel constructor and writeToParcel move all fields as one string array in a fixed order.
 */
package com.symevia.mazahinganghat1.Shopping.Shop;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopFormat implements Parcelable {

    private String mShopName;
    private String mShopType;
    private String mProprietor;
    private String mUid;
    private String mLocation;
    private String mNumber;
    private String mPhotoUrl;
    /**
     * AddShopActivity sets this to "yes" or "no" from its check box.
     */
    private String mOrder;
    /**
     * AddShopActivity always passes null here.
     */
    private String mToken;
    private String mDescription;

    /**
     * Left empty so Firebase can create an instance before it fills the fields from stored values.
     */
    public ShopFormat() {
    }

    public ShopFormat(String shopName, String shopType, String proprietor, String uid, String location,
                      String number, String photoUrl,String order,String token, String description) {
        mShopName = shopName;
        mShopType = shopType;
        mProprietor = proprietor;
        mUid = uid;
        mLocation = location;
        mNumber = number;
        mPhotoUrl = photoUrl;
        mOrder = order;
        mToken = token;
        mDescription = description;
    }

    public String getmProprietor() {
        return mProprietor;
    }

    public String getmShopName() {
        return mShopName;
    }
    public String getmShopType() {
        return mShopType;
    }

    public String getmUid(){
        return mUid;
    }

    public String getmLocation() {
        return mLocation;
    }

    public String getmNumber() {
        return mNumber;
    }

    public String getmPhotoUrl() {
        return mPhotoUrl;
    }

    public String getmOrder() {
        return mOrder;
    }

    public String getmToken() {
        return mToken;
    }

    public String getmDescription() {
        return mDescription;
    }

    public ShopFormat(Parcel in){

    // readStringArray needs an array of the same length as the one written, which is ten. The
    // indices must follow writeToParcel's order, so adding a field means changing both places.
    String[] Data = new String[10];

    in.readStringArray(Data);

    mShopName = Data[0];
    mShopType = Data[1];
    mProprietor = Data[2];
    mUid = Data[3];
    mLocation = Data[4];
    mNumber = Data[5];
    mPhotoUrl = Data[6];
    mOrder = Data[7];
    mToken = Data[8];
    mDescription = Data[9];

}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null fields are written as null entries and come back as null.
        parcel.writeStringArray(new String[]{mShopName, mShopType, mProprietor, mUid, mLocation, mNumber, mPhotoUrl,
                mOrder, mToken, mDescription});
    }

    public static final Parcelable.Creator<ShopFormat> CREATOR = new Parcelable.Creator<ShopFormat>(){

        @Override
        public ShopFormat createFromParcel(Parcel parcel) {
            return new ShopFormat(parcel);
        }

        @Override
        public ShopFormat[] newArray(int i) {
            return new ShopFormat[i];
        }
    };

}
