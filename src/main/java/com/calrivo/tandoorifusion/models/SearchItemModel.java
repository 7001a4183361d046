/*
 * Holds a search reply parsed by Gson from the JSON keys Items, Message and Status, and lets it
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * use the same order: the message, then a presence byte, then the status when it is present.
 * CREATOR rebuilds instances through that constructor.
 */
package com.calrivo.tandoorifusion.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchItemModel implements Parcelable {

    @SerializedName("Items")
    private List<ItemModel> mItems;

    @SerializedName("Message")
    private String mMessage;


    public List<ItemModel> getItems() {
        return mItems;
    }

    public void setItems(List<ItemModel> mItems) {
        this.mItems = mItems;
    }


    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    @SerializedName("Status")
    private Long mStatus;

    public Long getStatus() {
        return mStatus;
    }

    public void setStatus(Long mStatus) {
        this.mStatus = mStatus;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(mMessage);
        // Parcel has no null long, so a 0 byte marks an absent status and a 1 byte precedes the
        // value. The reader checks this same byte before it reads a long.
        if (mStatus == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(mStatus);
        }
    }


    protected SearchItemModel(Parcel in) {
        mMessage = in.readString();
        // Reads must follow the write order exactly, or every later value is read from the wrong
        // position.
        if(in.readByte()==0) {
            mStatus = null;
        } else {
            mStatus = in.readLong() ;
        }
    }
    public static final Creator<SearchItemModel> CREATOR = new Creator<SearchItemModel>() {
        @Override
        public SearchItemModel createFromParcel(Parcel in) {
            return new SearchItemModel(in);
        }

        @Override
        public SearchItemModel[] newArray(int size) {
            return new SearchItemModel[size];
        }
    };

}
