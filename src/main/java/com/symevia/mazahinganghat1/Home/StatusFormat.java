/*
 * The counts under the database's status node; the forms raise them when they add news, Info
 * Scoop posts, videos and shops, and the Home tab shows a red dot where one changed.
 */
package com.symevia.mazahinganghat1.Home;

public class StatusFormat {
    private int news;
    private int infoScoop;
    private int video;
    private int shopping;
    private int notification;

    public StatusFormat() {
    }

    public int getnews() {
        return news;
    }

    public int getinfoScoop() {
        return infoScoop;
    }

    public int getvideo() {
        return video;
    }

    public int getshopping() {
        return shopping;
    }

    public int getnotification() {
        return notification;
    }
}
