/*
 * Carries one feedback or directory submission. FeedbackActivity builds it from the user id, name,
 * number, message, type and formatted timestamp, and stores it under that timestamp key.
 * FeedbackAdapter reads the fields back through the getters.
 */
package com.symevia.mazahinganghat1.Feedback;

public class FeedbackFormat {
    private String mUid;
    private String mName;
    private String mNumber;
    private String mSuggestion;
    private String mType;
    private String mTime;

    /**
     * The no-argument constructor leaves every field null. For the time, FeedbackAdapter checks
     * for null before formatting it.
     */
    public FeedbackFormat() {
    }

    public FeedbackFormat(String uid, String name, String number, String suggestion, String type, String time) {
        mUid = uid;
        mName = name;
        mNumber = number;
        mSuggestion = suggestion;
        mType = type;
        mTime = time;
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

    public String getmType() {
        return mType;
    }

    public String getmTime() {
        return mTime;
    }

}
