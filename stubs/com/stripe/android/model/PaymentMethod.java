// Stand-in for com.stripe.android.model.PaymentMethod (Stripe Android SDK): a saved card's id,
// brand and last four digits; Parcelable so it travels in the card picker's result Intent.
package com.stripe.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentMethod implements Parcelable {

    public final String id;
    public final Card card;

    public PaymentMethod(String id, Card card) {
        this.id = id;
        this.card = card;
    }

    public static class Card {
        public final String brand;
        public final String last4;

        public Card(String brand, String last4) {
            this.brand = brand;
            this.last4 = last4;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // 0 marks no card, and 1 means brand and last4 follow.
        if (card == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(card.brand);
            dest.writeString(card.last4);
        }
    }

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            String id = in.readString();
            Card card = in.readByte() == 0 ? null : new Card(in.readString(), in.readString());
            return new PaymentMethod(id, card);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
