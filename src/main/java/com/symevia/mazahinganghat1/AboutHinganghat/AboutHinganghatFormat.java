/*
 * Holds one section's heading and body plus a mutable expanded flag that starts false. The click
 * handler sets the flag and the adapter reads it on the next redraw, both working on the same
 * object.
 */
package com.symevia.mazahinganghat1.AboutHinganghat;

public class AboutHinganghatFormat
{
    private boolean isExpanded = false;

    private String mHeading;
    private String mMatter;

    public AboutHinganghatFormat(String heading,String matter)
    {
        mHeading = heading;
        mMatter = matter;
    }

    public void setIsExpanded(boolean isExpanded)
    {
        this.isExpanded = isExpanded ;
    }

    public boolean getIsExpanded()
    {
        return isExpanded;
    }

    public String getmHeading()
    {
        return mHeading;
    }

    public String getmMatter()
    {
        return mMatter;
    }

}
