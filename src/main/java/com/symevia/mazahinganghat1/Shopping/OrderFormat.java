/*
 * Holds one order as eight strings and carries it both to Firebase and between activities.
 * Firebase builds it through the no-argument constructor and reads it through the getters. The
 * Parcelable methods flatten it into a string array for intent extras.
 */
package com.symevia.mazahinganghat1.Shopping;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderFormat  implements Parcelable {

    //It is for showing order details to shop and customer
    private String mType; //shop or customer
    private String mName;
    private String mNumber;
    private String mOrder;
    private String mUid;
    private String mAddress;
    private String mShopName;
    private String mToken;

    /**
     * Needed by Firebase's getValue(OrderFormat.class) in MyOrdersActivity; the fields stay null
     * until Firebase fills them.
     */
    public OrderFormat() {
    }

    static public final Parcelable.Creator<OrderFormat> CREATOR = new Creator<OrderFormat>() {
        @Override
        public OrderFormat createFromParcel(Parcel parcel) {
            return new OrderFormat(parcel);
        }

        @Override
        public OrderFormat[] newArray(int i) {
            return new OrderFormat[i];

        }
    };

    /**
     * mType comes last here although it is declared first; OrderActivity passes "shop" or
     * "customer" in that slot.
     */
    public OrderFormat(String mName, String mNumber, String mOrder, String mUid, String mAddress, String mShopName, String mToken,String mType) {
        this.mName = mName;
        this.mNumber = mNumber;
        this.mOrder = mOrder;
        this.mUid = mUid;
        this.mAddress=mAddress;
        this.mShopName = mShopName;
        this.mToken=mToken;
        this.mType=mType;
    }

    public String getmUid() {
        return mUid;
    }

    public String getmName() {
        return mName;
    }

    public String getmNumber() {
        return mNumber;
    }

    public String getmOrder() {
        return mOrder;
    }

    public String getmAddress() {
        return mAddress;
    }

    public String getmShopName() {
        return mShopName;
    }

    public String getmToken() {
        return mToken;
    }

    public String getmType() {
        return mType;
    }

    public OrderFormat(Parcel parcel){
        // Positions 0 to 7 must match the array order in writeToParcel, and readStringArray
        // requires this array to have the same length, 8, as the one written.
        String data[]=new String[8];
        parcel.readStringArray(data);

        this.mName=data[0];
        this.mNumber=data[1];
        this.mOrder=data[2];
        this.mUid=data[3];
        this.mAddress=data[4];
        this.mShopName=data[5];
        this.mToken=data[6];
        this.mType=data[7];
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        String data[]={mName,mNumber,mOrder,mUid,mAddress,mShopName,mToken,mType};
        parcel.writeStringArray(data);
    }
}
