/*
 * Carries one competition entry as strings: uploader id, name, age, description, photo URL and
 * mPaytmNumber. TakePartActivity builds it and pushes it to the database, and OthersWorkActivity
 * reads it back through the empty constructor. Parcel support lets it travel between activities as
 * a six-element string array.
 */
package com.symevia.mazahinganghat1.ForYou.Competition;

import android.os.Parcel;
import android.os.Parcelable;

public class ParticipantsFormat implements Parcelable {

    String mUid;
    String mName;
    String mAge;
    String mDescription;
    String mPhotoUrl;
    String mPaytmNumber;

    /**
     * DataSnapshot.getValue needs this constructor to build the object before filling it.
     */
    public ParticipantsFormat() {
    }
    public ParticipantsFormat(String uid, String name, String age, String Description, String photoUrl,String paytm){
        this.mUid = uid;
        this.mName = name;
        this.mAge = age;
        this.mDescription = Description;
        this.mPhotoUrl = photoUrl;
        this.mPaytmNumber = paytm;
    }
    public String getmName(){
        return mName;
    }
    public String getmPhotoUrl() {
        return mPhotoUrl;
    }
    public String getmUid(){return mUid;}
    public String getmAge(){return mAge;}
    public String getmDescription(){return mDescription;}
    public String getmPaytmNumber() {
        return mPaytmNumber;
    }

    /**
     * Indices follow the order in writeToParcel, and the array length must equal the six entries
     * written. A mismatch would shift values between fields, for example putting the name into
     * mAge.
     */
    public ParticipantsFormat(Parcel in) {
        String[] data = new String[6];

        in.readStringArray(data);
        this.mUid = data[0];
        this.mName = data[1];
        this.mAge = data[2];
        this.mDescription = data[3];
        this.mPhotoUrl = data[4];
        this.mPaytmNumber = data[5];
    }

    public static final Parcelable.Creator<ParticipantsFormat> CREATOR = new Parcelable.Creator<ParticipantsFormat>() {
        public ParticipantsFormat createFromParcel(Parcel in) {
            return new ParticipantsFormat(in);
        }

        public ParticipantsFormat[] newArray(int size) {
            return new ParticipantsFormat[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here defines the Parcel layout that the Parcel constructor reads back.
        parcel.writeStringArray(new String[] {this.mUid,
                this.mName,
                this.mAge,
                this.mDescription,
                this.mPhotoUrl,
                this.mPaytmNumber});

    }
}
