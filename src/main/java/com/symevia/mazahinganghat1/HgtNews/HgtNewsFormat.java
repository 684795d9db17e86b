/*
 * Holds one news record of eight string fields. It serves both as the Firebase database value and
 * as the Parcelable passed between activities in an Intent. Firebase builds it through the empty
 * constructor and reads it through its getters, while the Parcel form is a fixed-order array of
 * eight strings.
 */
package com.symevia.mazahinganghat1.HgtNews;

import android.os.Parcel;
import android.os.Parcelable;

public class HgtNewsFormat implements Parcelable {
    private String mHeadline;
    private String mDate;
    private String mShortDesc;
    private String mDetailDesc;
    private String mPhotoUrl;
    private String mSource;
    /**
     * In EditNewsActivity this value is the record's database key and its picture's Storage path.
     */
    private String mTime;
    private String mVideoId;

    /**
     * Needed by the database when mapping a snapshot with getValue, which creates an empty object
     * first.
     */
    public HgtNewsFormat(){}

    public HgtNewsFormat(String mHeadline, String mDate, String mShortDesc, String mDetailDesc, String mPhotoUrl, String mSource,String mTime,String mVideoId) {
        this.mHeadline = mHeadline;
        this.mDate = mDate;
        this.mShortDesc = mShortDesc;
        this.mDetailDesc = mDetailDesc;
        this.mPhotoUrl = mPhotoUrl;
        this.mSource = mSource;
        this.mTime = mTime;
        this.mVideoId = mVideoId;
    }

    public String getmHeadline() {
        return mHeadline;
    }

    public String getmDate() {
        return mDate;
    }

    public String getmShortDesc() {
        return mShortDesc;
    }

    public String getmDetailDesc() {
        return mDetailDesc;
    }

    public String getmPhotoUrl() {
        return mPhotoUrl;
    }

    public String getmTime() {
        return mTime;
    }

    public String getmSource() {
        return mSource;
    }

    public String getmVideoId() {
        return mVideoId;
    }

    public HgtNewsFormat(Parcel in){
        // Positions 0 to 7 must match the order used in writeToParcel; swapping two entries would
        // swap those fields on the receiving side.
        String[] data = new String[8];
        in.readStringArray(data);
        this.mHeadline = data[0];
        this.mDate = data[1];
        this.mShortDesc = data[2];
        this.mDetailDesc = data[3];
        this.mPhotoUrl = data[4];
        this.mSource = data[5];
        this.mTime = data[6];
        this.mVideoId = data[7];
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringArray(new String[]{this.mHeadline,this.mDate,this.mShortDesc,this.mDetailDesc,this.mPhotoUrl,this.mSource,this.mTime,this.mVideoId});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HgtNewsFormat> CREATOR = new Creator<HgtNewsFormat>() {
        @Override
        public HgtNewsFormat createFromParcel(Parcel parcel) {
            return new HgtNewsFormat(parcel);
        }

        @Override
        public HgtNewsFormat[] newArray(int i) {
            return new HgtNewsFormat[i];
        }
    };
}
