package com.calrivo.tandoorifusion.models;

/**
 * Holds an error reply as a status and a message, both strings, set together by the constructor
 * and replaceable through the setters.
 */
public class ErrorModel {

    private String Status;
    private String Message;

    public ErrorModel(String status, String message) {
        Status = status;
        Message = message;
    }

    public String getMessage() {
        return Message;
    }

    public String getStatus() {
        return Status;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setStatus(String status) {
        Status = status;
    }

}
