/*
 * Holds a server status reply parsed by Gson from the keys Message, Status, OrderId and
 * StripeCustomerId, and is Parcelable so it can be handed between components. The parcel form
 * holds the message, then a presence byte, then the status when present. The Parcel constructor
 * reads them back in that same order, and CREATOR builds instances through it.
 */
package com.calrivo.tandoorifusion.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StatusMessageModel implements Parcelable {
    @SerializedName("Message")
    private String mMessage;

    /**
     * A boxed Long, so an absent Status key stays null rather than becoming 0.
     */
    @SerializedName("Status")
    private Long mStatus;

    @SerializedName("OrderId")
    private String mOrderId;

    public String getmStripeCustomerId() {
        return mStripeCustomerId;
    }

    public void setmStripeCustomerId(String mStripeCustomerId) {
        this.mStripeCustomerId = mStripeCustomerId;
    }

    /**
     * This field is declared after its accessors. Gson reads the annotation, not the declaration
     * order.
     */
    @SerializedName("StripeCustomerId")
    private String mStripeCustomerId;

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }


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
        // A 0 byte stands for a null status and a 1 byte for a following long. The constructor
        // reads this byte first to know whether a long follows.
        if (mStatus == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(mStatus);
        }
    }


    protected StatusMessageModel(Parcel in) {
        mMessage = in.readString();
        if(in.readByte()==0) {
            mStatus = null;
        } else {
            mStatus = in.readLong() ;
        }
    }
    public static final Creator<StatusMessageModel> CREATOR = new Creator<StatusMessageModel>() {
        @Override
        public StatusMessageModel createFromParcel(Parcel in) {
            return new StatusMessageModel(in);
        }

        @Override
        public StatusMessageModel[] newArray(int size) {
            return new StatusMessageModel[size];
        }
    };
}
