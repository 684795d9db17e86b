/*
 * Holds one news-style entry (topic, description, photo URL and source) and lets it travel between
 * activities as a Parcelable. The four strings are written as a single string array and read back
 * into a fixed array of four, so both sides must keep the same order and count.
 */
package com.symevia.mazahinganghat1.Administration.NagarGovt;

import android.os.Parcel;
import android.os.Parcelable;

public class NagarGovtFormat implements Parcelable {

    /**
     * The empty constructor lets Firebase build instances through DataSnapshot.getValue, as the
     * reel screen does for each child.
     */
    public NagarGovtFormat(){

    }

    private String mTopic;
    private String mDescription;
    private String mPhotoUrl;
    private String mSource;

    public NagarGovtFormat(String topic,String description,String photoUrl,String source){
        mTopic=topic;
        mDescription=description;
        mPhotoUrl=photoUrl;
        mSource=source;
    }

    public String getmTopic() {
        return mTopic;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmPhotoUrl() {
        return mPhotoUrl;
    }

    public String getmSource() {
        return mSource;
    }

    public NagarGovtFormat(Parcel in){
        // Size four matches the array writeToParcel writes; indexes 0 to 3 follow its order.
        String [] data=new String[4];
        in.readStringArray(data);
        mTopic=data[0];
        mDescription=data[1];
        mPhotoUrl=data[2];
        mSource=data[3];
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{this.mTopic,this.mDescription,this.mPhotoUrl,this.mSource});
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Used by the platform to rebuild entries from a Parcel, for example when the reel screen
     * passes one to the detail screen as an Intent extra.
     */
    public static final Parcelable.Creator<NagarGovtFormat> CREATOR = new Parcelable.Creator<NagarGovtFormat>() {
        public NagarGovtFormat createFromParcel(Parcel in) {
            return new NagarGovtFormat(in);
        }

        public NagarGovtFormat[] newArray(int size) {
            return new NagarGovtFormat[size];
        }
    };

}
