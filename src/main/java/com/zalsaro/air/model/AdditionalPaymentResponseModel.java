package com.zalsaro.air.model;

import java.util.ArrayList;

/** Reply of the additional-payment list (Gson): {status, message, data: [...]}. */
public class AdditionalPaymentResponseModel {

    private String status;
    private String message;
    private ArrayList<ModelAdditionalPaymentData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ModelAdditionalPaymentData> getData() {
        return data;
    }
}
