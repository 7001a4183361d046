package com.calrivo.tandoorifusion.models;

/**
 * The field names are the JSON keys Status, Message and Customer. Customer is decoded as a nested
 * CustomerModel, and Status is a string.
 */
public class LoginResponse {
    private String Status;
    private String Message;
    private CustomerModel Customer;

    public LoginResponse(String status, String message, CustomerModel customer) {
        Status = status;
        Message = message;
        Customer = customer;
    }

    public CustomerModel getCustomer() {
        return Customer;
    }

    public String getMessage() {
        return Message;
    }

    public String getStatus() {
        return Status;
    }

    public void setCustomer(CustomerModel customer) {
        Customer = customer;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
