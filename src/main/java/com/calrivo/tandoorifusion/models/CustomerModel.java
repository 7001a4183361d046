package com.calrivo.tandoorifusion.models;

/**
 * Holds a customer account record: ids for the customer and the restaurant, contact details, a
 * password, a status message and a Stripe customer id. It has no logic beyond the constructor and
 * accessors, and each getter returns the value last assigned.
 */
public class CustomerModel {
    private int CustomerId;
    private String CustomerName;
    private String Email;
    private String Mobile;
    private String Password;
    private int RestaurantId;
    private String StatusMessage;
    /**
     * Kept as a separate string beside the numeric CustomerId; nothing in this class links the two
     * values.
     */
    private String StripeCustomerId;

    /**
     * The two int ids come first, followed by six strings in the order name, email, mobile,
     * password, status message, Stripe id; because the strings share one type, swapped arguments
     * still compile.
     */
    public CustomerModel(int customerId, int restaurantId, String customerName, String email, String mobile, String password, String statusMessage, String stripeCustomerId) {
        CustomerId = customerId;
        RestaurantId = restaurantId;
        CustomerName = customerName;
        Email = email;
        Mobile = mobile;
        Password = password;
        StatusMessage = statusMessage;
        StripeCustomerId = stripeCustomerId;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getEmail() {
        return Email;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getPassword() {
        return Password;
    }

    public int getRestaurantId() {
        return RestaurantId;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public String getStripeCustomerId() {
        return StripeCustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setRestaurantId(int restaurantId) {
        RestaurantId = restaurantId;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }

    public void setStripeCustomerId(String stripeCustomerId) {
        StripeCustomerId = stripeCustomerId;
    }
}
