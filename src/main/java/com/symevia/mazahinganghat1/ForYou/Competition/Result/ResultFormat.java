/*
 * Holds one competition result as five strings (rank, name, age, description, photo URL), which
 * Firebase reads back from the "result" node and which can also travel in a Parcel.
 */
package com.symevia.mazahinganghat1.ForYou.Competition.Result;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultFormat  implements Parcelable {

     String mName;
     String mRank;
     String mPhotoUrl;
     String mDescription;
     String mAge;

    /**
     * The empty constructor lets Firebase's getValue create an instance before filling its
     * properties.
     */
    public ResultFormat(){

    }
    /**
     * The parameter order starts with rank, not name, and every caller here passes rank first.
     */
    public ResultFormat(String mRank,String mName,String mAge,String mDescription,String mPhotoUrl){
        this.mRank=mRank;
        this.mName=mName;
        this.mAge=mAge;
        this.mDescription=mDescription;
        this.mPhotoUrl=mPhotoUrl;
    }

    public String getmName(){
        return mName;
    }
    public String getmPhotoUrl(){
        return mPhotoUrl;
    }
    public String getmRank() {
        return mRank;
    }
    public String getmAge() {
        return mAge;
    }
    public String getmDescription() {
        return mDescription;
    }


    /**
     * Reads the five strings in the order writeToParcel writes them; changing one order without
     * the other swaps fields.
     */
    public ResultFormat(Parcel in) {
        String[]data = new String[5];
        in.readStringArray(data);
        this.mRank = data[0];
        this.mName = data[1];
        this.mAge =  data[2];
        this.mDescription  =  data[3];
        this.mPhotoUrl =  data[4];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the indices read in the Parcel constructor: 0 rank, 1 name, 2 age,
        // 3 description, 4 photo URL.
        dest.writeStringArray(new String[] {this.mRank,this.mName,
                this.mAge,this.mDescription,this.mPhotoUrl});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ResultFormat> CREATOR = new Parcelable.Creator<ResultFormat>() {
        @Override
        public ResultFormat createFromParcel(Parcel in) {
            return new ResultFormat(in);
        }
        @Override
        public ResultFormat[] newArray(int size) {
            return new ResultFormat[size];
        }
    };
}
