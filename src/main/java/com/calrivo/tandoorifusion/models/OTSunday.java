/*
 * Holds the Sunday opening schedule from the JSON as four strings for dinner, happy hour, lunch
 * and open days. It can travel between Android components as a Parcel.
 */
package com.calrivo.tandoorifusion.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OTSunday implements Parcelable {

    /**
     * Each JSON key in an annotation is matched exactly by Gson, so renaming a field does not
     * change the data it reads.
     */
    @SerializedName("Dinner")
    private String mDinner;
    @SerializedName("HappyHour")
    private String mHappyHour;
    @SerializedName("Lunch")
    private String mLunch;
    @SerializedName("OpenDays")
    private String mOpenDays;

    public String getDinner() {
        return mDinner;
    }

    public String getHappyHour() {
        return mHappyHour;
    }

    public String getLunch() {
        return mLunch;
    }

    public String getOpenDays() {
        return mOpenDays;
    }

    public void setDinner(String dinner) {
        mDinner = dinner;
    }

    public void setHappyHour(String happyHour) {
        mHappyHour = happyHour;
    }

    public void setLunch(String lunch) {
        mLunch = lunch;
    }

    public void setOpenDays(String openDays) {
        mOpenDays = openDays;
    }

    /**
     * The read order must match writeToParcel one for one. Since a Parcel holds values without
     * names, a mismatch silently puts, for example, the lunch text into mDinner.
     */
    protected OTSunday(Parcel in) {
        mDinner = in.readString();
        mHappyHour = in.readString();
        mLunch = in.readString();
        mOpenDays = in.readString();
    }

    /**
     * Lets the framework rebuild one OTSunday or an array of them from a Parcel.
     */
    public static final Creator<OTSunday> CREATOR = new Creator<OTSunday>() {
        @Override
        public OTSunday createFromParcel(Parcel in) {
            return new OTSunday(in);
        }

        @Override
        public OTSunday[] newArray(int size) {
            return new OTSunday[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mDinner);
        parcel.writeString(mHappyHour);
        parcel.writeString(mLunch);
        parcel.writeString(mOpenDays);
    }
}
