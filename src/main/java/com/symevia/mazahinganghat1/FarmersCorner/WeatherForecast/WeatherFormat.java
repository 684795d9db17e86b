/*
 * Holds one day's forecast as five strings: the date, the minimum and maximum temperature, and the
 * day and night conditions, read through getters only.
 */
package com.symevia.mazahinganghat1.FarmersCorner.WeatherForecast;

public class WeatherFormat {
    private String mDate;
    private String mMinTemp;
    private String mMaxTemp;
    private String mDayStatus;
    private String mNightStatus;

    /**
     * The no-argument constructor leaves every field null. Values are kept as given, and the
     * temperatures are never parsed as numbers.
     */
    public WeatherFormat() {
    }

    public WeatherFormat(String date, String minTemp, String maxTemp, String dayStatus, String nightStatus) {
        mDate = date;
        mMinTemp = minTemp;
        mMaxTemp = maxTemp;
        mDayStatus = dayStatus;
        mNightStatus = nightStatus;
    }

    public String getmDate() {
        return mDate;
    }

    public String getmDayStatus() {
        return mDayStatus;
    }

    public String getmMaxTemp() {
        return mMaxTemp;
    }

    public String getmMinTemp() {
        return mMinTemp;
    }

    public String getmNightStatus() {
        return mNightStatus;
    }
}
