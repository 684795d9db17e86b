/*
 * A plain record of seven string fields that describe one comment: uid, name, time, text,
 * category, parent time and token. It is passed between screens as a Parcelable, written and read
 * as a single string array whose fixed order holds the fields together.
 */
package com.symevia.mazahinganghat1.Consultancy.Comment;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentFormat implements Parcelable {
    private String mUid;
    private  String mName;
    private String mTime;
    private String mComment;
    private String mCategory;
    private String mParTime;
    private String mToken;

    /**
     * The no-argument constructor lets Firebase build instances through
     * getValue(CommentFormat.class), as the delete listener does.
     */
    public CommentFormat(){}
    public CommentFormat(String mUid, String mName, String mTime, String mComment, String mCategory, String mParTime, String mToken) {
        this.mUid = mUid;
        this.mName = mName;
        this.mTime = mTime;
        this.mComment = mComment;
        this.mCategory = mCategory;
        this.mParTime = mParTime;
        this.mToken = mToken;
    }

    public String getmUid() {
        return mUid;
    }

    public String getmName() {
        return mName;
    }

    public String getmTime() {
        return mTime;
    }

    public String getmComment() {
        return mComment;
    }

    public String getmCategory() {
        return mCategory;
    }

    public String getmParTime() {
        return mParTime;
    }

    public String getmToken() {
        return mToken;
    }

    /**
     * The index order here must match the array order in writeToParcel, or the fields arrive
     * swapped. For example, index 2 must stay the time and index 5 the parent time.
     */
    public CommentFormat(Parcel in){
        String[] data = new String[7];

        in.readStringArray(data);
        this.mUid = data[0];
        this.mName = data[1];
        this.mTime = data[2];
        this.mComment = data[3];
        this.mCategory = data[4];
        this.mParTime = data[5];
        this.mToken = data[6];
    }
    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the same order the Parcel constructor reads them back: uid, name,
        // time, comment, category, parTime, token.
        dest.writeStringArray(new String[] {this.mUid,
                                            this.mName,
                                            this.mTime,
                                            this.mComment,
                                            this.mCategory,
                                            this.mParTime,
                                            this.mToken});
    }

    /**
     * Android uses this to rebuild instances from a Parcel, for example in
     * getParcelableExtra("comment").
     */
    public static final Parcelable.Creator<CommentFormat> CREATOR = new Parcelable.Creator<CommentFormat>() {
        public CommentFormat createFromParcel(Parcel in) {
            return new CommentFormat(in);
        }

        public CommentFormat[] newArray(int size) {
            return new CommentFormat[size];
        }
    };
}
