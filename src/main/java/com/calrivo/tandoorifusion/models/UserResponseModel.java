/*
 * A plain holder for a status and message pair, both kept as strings. The constructor sets both,
 * and the setters can replace either one.
 */
package com.calrivo.tandoorifusion.models;

public class UserResponseModel {

    public UserResponseModel(String status, String message) {
        Status = status;
        Message = message;
    }

    private String Status;
    private String Message;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

}
