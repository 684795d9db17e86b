/*
 * Holds one notification record (title, description, photo URL and type) and lets it travel
 * between activities as a Parcelable. The no-argument constructor and getters serve Firebase's
 * getValue mapping from a database snapshot. For parcelling, the four fields are written as one
 * string array, and the Parcel constructor reads them back in the same order.
 */
package com.symevia.mazahinganghat1.Notification;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationFormat implements Parcelable{

    /**
     * Required so that getValue(NotificationFormat.class) in ShowNotificationActivity can
     * instantiate the class.
     */
    public NotificationFormat() {
    }

    private String mTitle;
    private String mDescription;
    private String mPhotoUrl;
    private String mType;

    public NotificationFormat(String mTitle, String mDescription, String mPhotoUrl, String mType) {
        this.mTitle = mTitle;
        this.mDescription = mDescription;
        this.mPhotoUrl = mPhotoUrl;
        this.mType = mType;
    }

    public String getmPhotoUrl() {
        return mPhotoUrl;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmType() {
        return mType;
    }

    public NotificationFormat(Parcel in){
        // The array length must match the four elements written by writeToParcel, because
        // readStringArray fills a preallocated array of the same size.
        String[] data = new String[4];

        in.readStringArray(data);
        // The index order here must stay identical to the order in writeToParcel, or fields will
        // swap.
        mTitle = data[0];
        mDescription = data[1];
        mPhotoUrl = data[2];
        mType = data[3];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{
                this.mTitle,
                this.mDescription,
                this.mPhotoUrl,
                this.mType
        });
    }

    @Override
    public int describeContents() {
        // The parcel holds only strings and no file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the object, for example when
     * ShowEventItemActivity reads the "event" extra.
     */
    public static final Parcelable.Creator<NotificationFormat> CREATOR = new Parcelable.Creator<NotificationFormat>(){

        @Override
        public NotificationFormat createFromParcel(Parcel source) {
            return new NotificationFormat(source);
        }

        @Override
        public NotificationFormat[] newArray(int size) {
            return new NotificationFormat[size];
        }
    };
}
