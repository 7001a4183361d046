/*
 * Holds the outcome of a payment for one order: the order id, payment mode, a status string, a
 * transaction id and a success flag, with plain accessors.
 */
package com.calrivo.tandoorifusion.models;

public class SavePaymentModel {
    private int OrderId;
    private String PaymentMode;
    private String PaymentStatus;
    private String TransactionId;
    private boolean TransactionStatus;

    /**
     * Parameters come as order id, payment status, success flag, transaction id, then payment
     * mode, and isSuccess is stored in TransactionStatus. Any two of the three String arguments
     * can be swapped without a compile error.
     */
    public SavePaymentModel(int OrderId, String PaymentStatus,boolean isSuccess, String TransactionId, String PaymentMode) {
        this.OrderId = OrderId;
        this.PaymentMode = PaymentMode;
        this.PaymentStatus = PaymentStatus;
        this.TransactionId = TransactionId;
        this.TransactionStatus = isSuccess;
    }

    public int getOrderId() {
        return OrderId;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    /**
     * Returns the flag that was passed in as isSuccess.
     */
    public boolean isTransactionStatus() {
        return TransactionStatus;
    }

    public void setOrderId(int OrderId) {
        this.OrderId = OrderId;
    }

    public void setPaymentMode(String PaymentMode) {
        this.PaymentMode = PaymentMode;
    }

    public void setPaymentStatus(String PaymentStatus) {
        this.PaymentStatus = PaymentStatus;
    }

    public void setTransactionId(String TransactionId) {
        this.TransactionId = TransactionId;
    }

    public void setTransactionStatus(boolean isSuccess) {
        this.TransactionStatus = isSuccess;
    }
}
