package com.calrivo.tandoorifusion.models;

import com.google.gson.annotations.SerializedName;

/**
 * Carries one discount coupon as Gson maps it from the JSON keys Code, CouponId,
 * DiscountPercentage and MaxAmount. The numeric fields are boxed Integers, so a key missing from
 * the response leaves null rather than 0, and unboxing such a value throws.
 */
public class Coupon {

    @SerializedName("Code")
    private String code;
    @SerializedName("CouponId")
    private Integer couponId;
    @SerializedName("DiscountPercentage")
    private Integer discountPercentage;
    @SerializedName("MaxAmount")
    private Integer maxAmount;

    public String getCode() {
        return code;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public Integer getDiscountPercentage() {
        return discountPercentage;
    }

    public Integer getMaxAmount() {
        return maxAmount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public void setDiscountPercentage(Integer discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setMaxAmount(Integer maxAmount) {
        this.maxAmount = maxAmount;
    }
}
