/*
 * Holds one reply as author uid, display name, time string and text; ReplyActivity builds it with
 * the four-argument constructor when posting, and Firebase deserialization relies on the empty
 * constructor.
 */
package com.symevia.mazahinganghat1.Consultancy;

public class ReplyFormat {

    private String mUid;
    private String mName;
    private String mNumber;
    private String mSuggestion;

    public ReplyFormat(){

    }

    public ReplyFormat(String mUid, String mName, String mNumber, String mSuggestion) {
        this.mUid = mUid;
        this.mName = mName;
        this.mNumber = mNumber;
        this.mSuggestion = mSuggestion;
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

    public String getmSuggestion() {
        return mSuggestion;
    }
}
