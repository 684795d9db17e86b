/*
 * Holds one competition's name, details, photo URL, result date and sponsor image URL. The object
 * is filled either by the database deserializer through the empty constructor or by the Parcel
 * constructor. It is written to a Parcel as a single five-element string array, so writeToParcel
 * and the Parcel constructor must use the same order.
 */
package com.symevia.mazahinganghat1.ForYou.Competition;

import android.os.Parcel;
import android.os.Parcelable;

public class CompetitionFormat  implements Parcelable{
    private String mCompName;
    private String mDetails;
    private String mPhotoUrl;
    private String mResultDate;
    private String mSponsor;

    /**
     * DataSnapshot.getValue needs this empty constructor to build the object before filling it.
     */
    public CompetitionFormat() {
    }

    public CompetitionFormat(String compName, String details, String photoUrl, String resultDate, String sponsor) {
        this.mCompName = compName;
        this.mDetails = details;
        this.mPhotoUrl = photoUrl;
        this.mResultDate = resultDate;
        this.mSponsor = sponsor;
    }

    public String getmPhotoUrl() {
        return mPhotoUrl;
    }

    public String getmCompName() {
        return mCompName;
    }

    public String getmDetails() {
        return mDetails;
    }

    public String getmResultDate() {
        return mResultDate;
    }

    public String getmSponsor() {
        return mSponsor;
    }

    /**
     * Index order must match writeToParcel: name, details, photo URL, result date, sponsor. The
     * array length must equal the five entries written.
     */
    public CompetitionFormat(Parcel in) {
        String[] data = new String[5];
        in.readStringArray(data);

        this.mCompName = data[0];
        this.mDetails = data[1];
        this.mPhotoUrl = data[2];
        this.mResultDate = data[3];
        this.mSponsor = data[4];
    }

    /**
     * Intent.getParcelableExtra uses CREATOR to rebuild the object in the receiving activity.
     */
    public static final Parcelable.Creator<CompetitionFormat> CREATOR = new Parcelable.Creator<CompetitionFormat>() {
        public CompetitionFormat createFromParcel(Parcel in) {
            return new CompetitionFormat(in);
        }

        public CompetitionFormat[] newArray(int size) {
            return new CompetitionFormat[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringArray(new String[] {this.mCompName,
                this.mDetails, this.mPhotoUrl, this.mResultDate,this.mSponsor});
    }
}
