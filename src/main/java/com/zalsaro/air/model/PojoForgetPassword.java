package com.zalsaro.air.model;

/** Reply of the forgotten-password request (Gson); data is "email:username". */
public class PojoForgetPassword {

    private String status;
    private String message;
    private String data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
