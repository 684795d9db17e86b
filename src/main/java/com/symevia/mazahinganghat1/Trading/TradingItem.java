/*
 * Holds one trading post as ten strings, which are never changed after construction. The
 * no-argument constructor lets the reel screen's Firebase getValue call build instances from
 * database snapshots. The Parcelable methods let an item travel in Intent extras between screens.
 * Both writing and reading pack every field into a single ten-element string array, so the order
 * in writeToParcel and the Parcel constructor must stay identical.
 */
package com.symevia.mazahinganghat1.Trading;

import android.os.Parcel;
import android.os.Parcelable;

public class TradingItem implements Parcelable {

    /**
     * Android uses this to rebuild items, and arrays of items, from a Parcel. Single items go
     * through the Parcel constructor.
     */
    public static final Creator<TradingItem> CREATOR = new Creator<TradingItem>() {
        @Override
        public TradingItem createFromParcel(Parcel in) {
            return new TradingItem(in);
        }

        @Override
        public TradingItem[] newArray(int size) {
            return new TradingItem[size];
        }
    };
    private String mItemName;
    private String mOwnersName,mOwnersNumber,mLocation,mDescription,mPrice,mCategory;
    private String mPhotoUrl;
    private String mCurrentTime;
    private String mUid;

    /**
     * Must stay public and empty for Firebase's getValue(TradingItem.class), which instantiates
     * the class before filling its fields.
     */
    public TradingItem() {
    }

    public TradingItem(String mItemName, String mOwnersName, String mOwnersNumber, String mLocation, String mDescription, String mPrice, String mCategory, String mPhotoUrl, String mCurrentTime, String mUid) {
        this.mItemName = mItemName;
        this.mOwnersName = mOwnersName;
        this.mOwnersNumber = mOwnersNumber;
        this.mLocation = mLocation;
        this.mDescription = mDescription;
        this.mPrice = mPrice;
        this.mCategory = mCategory;
        this.mPhotoUrl = mPhotoUrl;
        this.mCurrentTime = mCurrentTime;
        this.mUid = mUid;
    }

    public String getmItemName() {
        return mItemName;
    }

    public String getmOwnersName() {
        return mOwnersName;
    }

    public String getmOwnersNumber() {
        return mOwnersNumber;
    }

    public String getmLocation() {
        return mLocation;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmPrice() {
        return mPrice;
    }

    public String getmCategory() {
        return mCategory;
    }

    public String getmPhotoUrl() {
        return mPhotoUrl;
    }

    public String getmCurrentTime() {
        return mCurrentTime;
    }

    public String getmUid() {
        return mUid;
    }

    public TradingItem(Parcel in) {
        // The array length must equal the ten strings written by writeToParcel. A new field needs
        // a larger array here and a new slot in both methods.
        String[] data = new String[10];

        in.readStringArray(data);
        // Indexes 0 to 9 follow exactly the order of the array literal in writeToParcel.
        this.mItemName = data[0];
        this.mOwnersName = data[1];
        this.mOwnersNumber = data[2];
        this.mLocation = data[3];
        this.mDescription = data[4];
        this.mPrice = data[5];
        this.mCategory = data[6];
        this.mPhotoUrl = data[7];
        this.mCurrentTime = data[8];
        this.mUid = data[9];
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The position of each field in this literal fixes the index the Parcel constructor reads
        // it from.
        dest.writeStringArray(new String[]{this.mItemName, this.mOwnersName, this.mOwnersNumber, this.mLocation, this.mDescription, this.mPrice, this.mCategory, this.mPhotoUrl, this.mCurrentTime, this.mUid});
    }
}
