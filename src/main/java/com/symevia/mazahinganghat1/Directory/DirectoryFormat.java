/*
 * Holds one directory category (title, content URI and icon resource id) and makes it Parcelable
 * by writing all three as a string array and reading them back in the same order.
 */
package com.symevia.mazahinganghat1.Directory;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class DirectoryFormat implements Parcelable {

    private String mTitle;
    /**
     * Both constructors overwrite this default; -1 is the value getCheck treats as meaning no
     * icon.
     */
    private int mImageResourceId = -1;
    private static final int check = -1;
    private Uri mContentUri;

    public DirectoryFormat(String title, Uri contentUri, int imageResourceId) {
        mTitle = title;
        mImageResourceId = imageResourceId;
        mContentUri = contentUri;
    }

    public DirectoryFormat(Parcel in) {
        String[] data = new String[3];
        // Reading into a preallocated array requires the parcel to hold exactly 3 strings,
        // matching writeToParcel; any other count makes readStringArray throw.
        in.readStringArray(data);

        mTitle = data[0];
        mContentUri = Uri.parse(data[1]);
        mImageResourceId = Integer.parseInt(data[2]);
    }

    public String getmTitle() {
        return mTitle;
    }

    public int getmImageResourceId() {
        return mImageResourceId;
    }

    public boolean getCheck()
    {
        // True for any id except -1; an id of -1 yields false, and DirectoryAdapter then hides the
        // image.
        return check != mImageResourceId;
    }

    public Uri getmContentUri() {
        return mContentUri;
    }

    public static final Creator<DirectoryFormat> CREATOR = new Creator<DirectoryFormat>() {
        @Override
        public DirectoryFormat createFromParcel(Parcel in) {
            return new DirectoryFormat(in);
        }

        @Override
        public DirectoryFormat[] newArray(int size) {
            return new DirectoryFormat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay title, URI, id to match indexes 0, 1 and 2 in the Parcel
        // constructor.
        dest.writeStringArray(new String[] {mTitle, mContentUri.toString(), Integer.toString(mImageResourceId)});
    }
}
