/*
 * Wraps one Restaurant with a message and a numeric status, as Gson reads them from the JSON. It
 * can be put into a Parcel, with the restaurant nested through its own parcel code.
 */
package com.calrivo.tandoorifusion.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RestaurantDetailsModel implements Parcelable {

    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Restaurant")
    private Restaurant mRestaurant;
    @SerializedName("Status")
    private Long mStatus;

    public String getMessage() {
        return mMessage;
    }

    public Restaurant getRestaurant() {
        return mRestaurant;
    }

    public Long getStatus() {
        return mStatus;
    }

    public void setMessage(String Message) {
        mMessage = Message;
    }

    public void setRestaurant(Restaurant Restaurant) {
        mRestaurant = Restaurant;
    }

    public void setStatus(Long Status) {
        mStatus = Status;
    }

    protected RestaurantDetailsModel(Parcel in) {
        mMessage = in.readString();
        // The class loader lets readParcelable find Restaurant's CREATOR from the stored class
        // name. A null restaurant comes back as null.
        mRestaurant = in.readParcelable(Restaurant.class.getClassLoader());
        // A marker byte of 0 means no status was written, which keeps null distinct from any real
        // value such as 0.
        if (in.readByte() == 0) {
            mStatus = null;
        } else {
            mStatus = in.readLong();
        }
    }

    public static final Creator<RestaurantDetailsModel> CREATOR = new Creator<RestaurantDetailsModel>() {
        @Override
        public RestaurantDetailsModel createFromParcel(Parcel in) {
            return new RestaurantDetailsModel(in);
        }

        @Override
        public RestaurantDetailsModel[] newArray(int size) {
            return new RestaurantDetailsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mMessage);
        // Must stay before the status marker, to match the read order in the constructor.
        parcel.writeParcelable(mRestaurant, i);
        if (mStatus == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(mStatus);
        }
    }
}
