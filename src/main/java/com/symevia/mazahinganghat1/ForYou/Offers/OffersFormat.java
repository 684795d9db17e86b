/*
 * Carries one shop offer between the database and the screens. Firebase fills it through the empty
 * constructor. Parcelable lets it travel in an Intent: writeToParcel packs the five fields into
 * one string array, and the Parcel constructor, reached through CREATOR, unpacks them by index.
 */
package com.symevia.mazahinganghat1.ForYou.Offers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one shop post; field names must match the database keys for getValue to fill them.
 */
public class OffersFormat implements Parcelable {
    private String mShopName;
    private String mLocation;
    private String mPhotoUrl;
    private String mShopNumber;
    private String mDescription;

    public OffersFormat() {
    }

    public OffersFormat(String shopName, String location, String photoUrl, String shopNumber, String description) {
        this.mShopName = shopName;
        this.mLocation = location;
        this.mPhotoUrl = photoUrl;
        this.mShopNumber = shopNumber;
        this.mDescription = description;
    }

    public String getmShopName() {
        return mShopName;
    }

    public String getmLocation() {
        return mLocation;
    }

    public String getmPhotoUrl() {
        return mPhotoUrl;
    }

    public String getmShopNumber() {
        return mShopNumber;
    }

    public String getmDescription() {
        return mDescription;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them.
     */
    public OffersFormat(Parcel in) {
        // The array needs exactly as many slots as writeToParcel writes, five, because
        // readStringArray expects the written length to equal this array's. The index order below
        // must follow the write order, or the fields swap.
        String[] data = new String[5];
        in.readStringArray(data);

        this.mShopName = data[0];
        this.mLocation = data[1];
        this.mPhotoUrl = data[2];
        this.mShopNumber = data[3];
        this.mDescription = data[4];
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild the object when an Intent or
     * Bundle carrying it is read.
     */
    public static final Parcelable.Creator<OffersFormat> CREATOR = new Parcelable.Creator<OffersFormat>() {
        public OffersFormat createFromParcel(Parcel in) {
            return new OffersFormat(in);
        }

        public OffersFormat[] newArray(int size) {
            return new OffersFormat[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is the contract with the Parcel constructor: shop name, location, photo
        // URL, shop number and description, read back as indexes 0 to 4.
        parcel.writeStringArray(new String[] {this.mShopName,
                this.mLocation, this.mPhotoUrl, this.mShopNumber, this.mDescription});
    }
}
