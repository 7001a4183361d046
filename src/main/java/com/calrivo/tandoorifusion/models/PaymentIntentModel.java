/*
 * Holds an order id, a long amount and a Stripe customer id, with plain getters and setters.
 */
package com.calrivo.tandoorifusion.models;

public class PaymentIntentModel {
    private long Amount;
    private int OrderId;
    private String StripeCustomerId;

    /**
     * Arguments come as order id, amount, customer id, which is not the field order. Two int
     * values passed the wrong way round still compile.
     */
    public PaymentIntentModel(int OrderId, long Amount, String StripeCustomerId) {
        this.Amount = Amount;
        this.OrderId = OrderId;
        this.StripeCustomerId = StripeCustomerId;
    }

    public long getAmount() {
        return Amount;
    }

    public int getOrderId() {
        return OrderId;
    }

    public String getStripeCustomerId() {
        return StripeCustomerId;
    }

    public void setAmount(long Amount) {
        this.Amount = Amount;
    }

    public void setOrderId(int OrderId) {
        this.OrderId = OrderId;
    }

    public void setStripeCustomerId(String StripeCustomerId) {
        this.StripeCustomerId = StripeCustomerId;
    }
}
