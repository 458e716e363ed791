package com.zalsaro.air.model;

/** Reply of the password OTP and password change requests (Gson). */
public class PojoOtpPassword {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
