/*
 * Holds a photo URL and a description written to the database; the empty constructor and getters
 * let Firebase build and store it.
 */
package com.symevia.mazahinganghat1.Admin;

public class Advertisement {
    private String mPhotoUrl;
    private String mDescription;
    public Advertisement(){

    }

    public Advertisement(String mPhotoUrl, String mDescription) {
        this.mPhotoUrl = mPhotoUrl;
        this.mDescription = mDescription;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmPhotoUrl() {
        return mPhotoUrl;
    }


}
