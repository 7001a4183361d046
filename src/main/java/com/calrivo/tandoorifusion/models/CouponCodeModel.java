package com.calrivo.tandoorifusion.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps a coupon lookup response made of a status, a message and the list of Coupon entries under
 * the Coupons key. coupons starts as null and stays null when the JSON has no Coupons key, so
 * getCoupons can return null as well as an empty list.
 */
public class CouponCodeModel {

    @SerializedName("Coupons")
    private List<Coupon> coupons = null;
    @SerializedName("Message")
    private String message;
    @SerializedName("Status")
    private Integer status;

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
