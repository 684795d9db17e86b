/*
 * Plain holder for one person's uid, name and photo URL, matching the mUid, mName and mPhotoUrl
 * children that FarmerConsultancyActivity writes under a conversation.
 */
package com.symevia.mazahinganghat1.FarmersCorner.Consultancy;

public class ExpertFormat {
private  String mUid,mName,mPhotoUrl;

    public ExpertFormat() {
    }

    /**
     * Takes the name first and the uid second.
     */
    public ExpertFormat(String mName, String mUid,String mPhotoUrl) {
        this.mName=mName;
        this.mUid = mUid;
        this.mPhotoUrl=mPhotoUrl;
    }

    public String getmUid() {
        return mUid;
    }

    public String getmName() {
        return mName;
    }

    public String getmPhotoUrl() {
        return mPhotoUrl;
    }
}
