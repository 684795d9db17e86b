/*
 * Holds one chat message as it is stored under a conversation's chat node, read back by
 * FarmerConsultancyActivity and drawn by MessageAdapter.
 */
package com.symevia.mazahinganghat1.FarmersCorner.Consultancy;

public class MessageFormat {

    private String mUid,mTime,mMessage,mColor,mPhotoUrl,mHeight;

    /**
     * The no-argument constructor lets DataSnapshot.getValue build an instance.
     */
    public MessageFormat() {
    }

    /**
     * Text-only form: mPhotoUrl stays null, and callers pass height "0".
     */
    public MessageFormat(String mUid, String mTime, String mMessage, String mColor, String mHeight) {
        this.mUid =mUid;
        this.mTime =mTime;
        this.mMessage =mMessage;
        this.mColor=mColor;
        this.mHeight=mHeight;
    }

    /**
     * Photo form; the photo URL comes third, before the message text.
     */
    public MessageFormat(String mUid, String mTime, String mPhotoUrl, String mMessage, String mColor,String mHeight) {
        this.mUid =mUid;
        this.mTime =mTime;
        this.mMessage =mMessage;
        this.mColor=mColor;
        this.mPhotoUrl=mPhotoUrl;
        this.mHeight=mHeight;
    }

    public String getmTime() {
        return mTime;
    }

    public String getmUid() {
        return mUid;
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmColor() {
        return mColor;
    }

    public String getmPhotoUrl() {
        return mPhotoUrl;
    }

    public String getmHeight(){return mHeight;}
}
