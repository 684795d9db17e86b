/*
 * One heading and its statement on the contact screen.
 */
package com.symevia.mazahinganghat1.Contact;

public class AboutUsFormat {
    private String mTitle;
    private String mDescription;

    public AboutUsFormat(String title, String description) {
        this.mTitle = title;
        this.mDescription = description;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }
}
