/*
 * Wraps a list of past orders with a message and a numeric status, as Gson reads them from the
 * JSON. When parcelled, the whole list is flattened by handing each element to Order's own parcel
 * code.
 */
package com.calrivo.tandoorifusion.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreviuosOrdersModel implements Parcelable {

    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Orders")
    private List<Order> mOrders;
    @SerializedName("Status")
    private Long mStatus;

    public String getMessage() {
        return mMessage;
    }

    public List<Order> getOrders() {
        return mOrders;
    }

    public Long getStatus() {
        return mStatus;
    }

    public void setMessage(String Message) {
        mMessage = Message;
    }

    public void setOrders(List<Order> Orders) {
        mOrders = Orders;
    }

    public void setStatus(Long Status) {
        mStatus = Status;
    }

    protected PreviuosOrdersModel(Parcel in) {
        mMessage = in.readString();
        // createTypedArrayList rebuilds each element with Order.CREATOR and returns null when a
        // null list was written, so a null list survives a round trip.
        mOrders = in.createTypedArrayList(Order.CREATOR);
        // Uses the same presence byte as writeToParcel, where 0 leaves mStatus null.
        if (in.readByte() == 0) {
            mStatus = null;
        } else {
            mStatus = in.readLong();
        }
    }

    public static final Creator<PreviuosOrdersModel> CREATOR = new Creator<PreviuosOrdersModel>() {
        @Override
        public PreviuosOrdersModel createFromParcel(Parcel in) {
            return new PreviuosOrdersModel(in);
        }

        @Override
        public PreviuosOrdersModel[] newArray(int size) {
            return new PreviuosOrdersModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mMessage);
        // writeTypedList writes the count and then each Order through its writeToParcel. A null
        // list is written as a count of -1.
        parcel.writeTypedList(mOrders);
        if (mStatus == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(mStatus);
        }
    }
}
