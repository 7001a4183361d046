/*
 * Carries sign-up data: customer name, email, mobile number, password and device id. The
 * two-argument constructor fills only the mobile number and device id and leaves the other three
 * null. The five-argument constructor fills all of them, and the setters can change any field
 * afterwards.
 */
package com.calrivo.tandoorifusion.models;

public class UserSignUpModel {
    private String CustomerName;
    private String Email;
    private String Mobile;
    private String Password;
    private String DeviceId;

    public UserSignUpModel(String mobile, String deviceId) {
        Mobile = mobile;
        DeviceId = deviceId;
    }

    /**
     * The parameter order is name, email, mobile, password, device id. Swapping two of these
     * strings still compiles but fills the wrong fields.
     */
    public UserSignUpModel(String customerName, String email,String mobile, String password, String deviceId) {
        this.CustomerName = customerName;
        this.Email = email;
        this.Mobile = mobile;
        this.Password = password;
        this.DeviceId = deviceId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }
}
