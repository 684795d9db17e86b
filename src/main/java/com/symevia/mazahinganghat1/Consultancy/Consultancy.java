/*
 * One consultancy post, holding nine strings (topic, author, content, time, photo URL, uid,
 * category, profile photo URL and token), any of which may be null. AddConsultancyActivity builds
 * instances and writes them to the database, and ConsultancyAdapter reads them through the getters
 * for display. Parcelable support writes and reads all nine fields as one string array in a fixed
 * order.
 */
package com.symevia.mazahinganghat1.Consultancy;

import android.os.Parcel;
import android.os.Parcelable;

public class Consultancy implements Parcelable{
    private  String mTopic;
    private String mName;
    private String mContent;
    private String mTime;
    private String mPhotoUrl;
    private String mUid;
    private String mCategory;
    private String mProfilePhotoUrl;
    private String mToken;

    /**
     * Firebase needs a no-argument constructor to create instances when it reads records and then
     * fills their fields.
     */
    public Consultancy(){}

    /**
     * Argument order is topic, name, content, time, photoUrl, uid, category, profile photo URL,
     * token. Callers pass null for content or photoUrl when a post has none.
     */
    public Consultancy(String topic,String name, String content,String time,String photoUrl,String mUid,String mCategory,String ProfilePhotoUrl,String Token) {
        this.mTopic = topic;
        this.mName = name;
        this.mContent = content;
        this.mTime = time;
        this.mPhotoUrl = photoUrl;
        this.mUid = mUid;
        this.mCategory=mCategory;
        this.mProfilePhotoUrl=ProfilePhotoUrl;
        this.mToken=Token;

    }

    /**
     * Firebase takes stored property names from these getters, so renaming one changes the key the
     * field is saved under.
     */
    public String getmTopic() {
        return mTopic;
    }

    public String getmName() {
        return mName;
    }

    public String getmContent() {
        return mContent;
    }

    public String getmTime() {
        return mTime;
    }

    public String getmPhotoUrl() {
        return mPhotoUrl;
    }

    public String getmUid() {
        return mUid;
    }

    public String getmCategory() {
        return mCategory;
    }

    public String getmProfilePhotoUrl() {
        return mProfilePhotoUrl;
    }

    public String getmToken() {
        return mToken;
    }

    /**
     * Reads the nine strings in the order writeToParcel writes them. readStringArray fills the
     * given array, which must have the same length as the written one, so the two methods must
     * change together.
     */
    public Consultancy(Parcel in) {
        String[] data = new String[9];

        in.readStringArray(data);
        this.mTopic=data[0];
        this.mName=data[1];
        this.mContent=data[2];
        this.mTime=data[3];
        this.mPhotoUrl=data[4];
        this.mUid=data[5];
        this.mCategory=data[6];
        this.mProfilePhotoUrl=data[7];
        this.mToken=data[8];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Array order decides which index each field is read back from in the Parcel constructor.
        dest.writeStringArray(new String[] {this.mTopic,this.mName,this.mContent,this.mTime,this.mPhotoUrl,this.mUid,this.mCategory,this.mProfilePhotoUrl,this.mToken});
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<Consultancy> CREATOR = new Creator<Consultancy>() {
        @Override
        public Consultancy createFromParcel(Parcel in) {
            return new Consultancy(in);
        }

        @Override
        public Consultancy[] newArray(int size) {
            return new Consultancy[size];
        }
    };
}
