package com.calrivo.tandoorifusion.models;

/**
 * The field names are the JSON keys UserId, Password and DeviceId. DeviceId is declared after the
 * constructor but is still set by it.
 */
public class LoginRequest {
    private String UserId;
    private String Password;


    public LoginRequest(String userId, String password, String deviceId) {
        UserId = userId;
        Password = password;
        DeviceId = deviceId;
    }

    private String DeviceId;

    public String getDeviceId() {
        return DeviceId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getPassword() {
        return Password;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }
}
