/*
 * Gathers what an order submission carries: a customer id, a coupon code, a list of ItemRequest
 * entries and the amount as a string, with plain getters and setters.
 */
package com.calrivo.tandoorifusion.models;

import java.util.List;

public class OrderRequest {

    private String CustomerId;
    private String CouponCode;
    private List<ItemRequest> Items;
    /**
     * The amount is a String, so the caller decides how it is formatted.
     */
    private String OrderAmount;


    /**
     * Keeps the caller's Items list itself, not a copy, so later changes to that list show up in
     * this request.
     */
    public OrderRequest(String CustomerId,
                        String CouponCode,
                        List<ItemRequest> Items,
                        String OrderAmount) {
       this. CouponCode = CouponCode;
        this.CustomerId = CustomerId;
        this.Items = Items;
        this.OrderAmount = OrderAmount;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String CouponCode) {
        this.CouponCode = CouponCode;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public List<ItemRequest> getItems() {
        return Items;
    }

    public void setItems(List<ItemRequest> Items) {
        this.Items = Items;
    }

    public String getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(String OrderAmount) {
        this.OrderAmount = OrderAmount;
    }
}
