/*
 * Describes one past order as Gson reads it from the JSON: the item text, amount, id, status
 * fields, order time, payment details, and two flags for check-in and cancel. The Parcel form lets
 * it travel inside PreviuosOrdersModel's typed list. writeToParcel and the Parcel constructor must
 * stay in step field by field, since parcelled values carry no names.
 */
package com.calrivo.tandoorifusion.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Order implements Parcelable {

    @SerializedName("Items")
    private String mItems;
    @SerializedName("OrderAmount")
    private String mOrderAmount;
    /**
     * Boxed so that an OrderId missing from the JSON stays null rather than becoming 0.
     */
    @SerializedName("OrderId")
    private Long mOrderId;
    @SerializedName("OrderStatus")
    private String mOrderStatus;
    @SerializedName("OrderedAt")
    private String mOrderedAt;
    @SerializedName("PaidBy")
    private Object mPaidBy;
    @SerializedName("PayStatus")
    private String mPayStatus;
    /**
     * Boxed Booleans, left null when the JSON omits the flag.
     */
    @SerializedName("EnableCheckin")
    private Boolean mEnableCheckin;
    @SerializedName("EnableCancel")
    private Boolean mEnableCancel;

    public String getItems() {
        return mItems;
    }

    public String getOrderAmount() {
        return mOrderAmount;
    }

    public Long getOrderId() {
        return mOrderId;
    }

    public String getOrderStatus() {
        return mOrderStatus;
    }

    public String getOrderedAt() {
        return mOrderedAt;
    }

    public Object getPaidBy() {
        return mPaidBy;
    }

    public String getPayStatus() {
        return mPayStatus;
    }

    public Boolean getmEnableCancel() {
        return mEnableCancel;
    }

    public Boolean getmEnableCheckin() {
        return mEnableCheckin;
    }

    public void setItems(String Items) {
        mItems = Items;
    }

    public void setOrderAmount(String OrderAmount) {
        mOrderAmount = OrderAmount;
    }

    public void setOrderId(Long OrderId) {
        mOrderId = OrderId;
    }

    public void setOrderStatus(String OrderStatus) {
        mOrderStatus = OrderStatus;
    }

    public void setOrderedAt(String OrderedAt) {
        mOrderedAt = OrderedAt;
    }

    public void setPaidBy(Object paidBy) {
        mPaidBy = paidBy;
    }

    public void setPayStatus(String payStatus) {
        mPayStatus = payStatus;
    }

    public void setmEnableCancel(Boolean mEnableCancel) {
        this.mEnableCancel = mEnableCancel;
    }

    public void setmEnableCheckin(Boolean mEnableCheckin) {
        this.mEnableCheckin = mEnableCheckin;
    }

    protected Order(Parcel in) {
        mItems = in.readString();
        mOrderAmount = in.readString();
        // A leading byte marks whether an id follows. A 0 means null and no long is read; any
        // other value means the next long is the id.
        if (in.readByte() == 0) {
            mOrderId = null;
        } else {
            mOrderId = in.readLong();
        }
        mOrderStatus = in.readString();
        mOrderedAt = in.readString();
        mPayStatus = in.readString();
        // A null flag was written as false, so it comes back as false, not null, after a round
        // trip.
        mEnableCheckin = in.readBoolean();
        mEnableCancel = in.readBoolean();
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mItems);
        parcel.writeString(mOrderAmount);
        // Writes a 0 byte alone for a null id, or a 1 byte followed by the long. For example, id
        // 42 is written as 1 then 42.
        if (mOrderId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(mOrderId);
        }
        parcel.writeString(mOrderStatus);
        parcel.writeString(mOrderedAt);
        parcel.writeString(mPayStatus);
        // A null Boolean is written as false rather than failing on unboxing. True is written only
        // when the flag is non-null and true.
        parcel.writeBoolean(mEnableCheckin != null && mEnableCheckin);
        parcel.writeBoolean(mEnableCancel != null && mEnableCancel);
    }
}
