/*
 * Holds one video message written to the database: the YouTube video id, its title, date and
 * thumbnail URL. The empty constructor and getters let Firebase build and store it.
 */
package com.symevia.mazahinganghat1.Videomessage;

public class VideoFormat {
    private String mVideoId;
    private String mTitle;
    private String mDate;
    private String mPhotoUrl;

    public VideoFormat() {
    }

    public VideoFormat(String videoId, String title, String date, String photoUrl) {
        this.mVideoId = videoId;
        this.mTitle = title;
        this.mDate = date;
        this.mPhotoUrl = photoUrl;
    }

    public String getmVideoId() {
        return mVideoId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmDate() {
        return mDate;
    }

    public String getmPhotoUrl() {
        return mPhotoUrl;
    }
}
