package com.zalsaro.air.model;

/** One additional payment of the additional-payment list (Gson). */
public class ModelAdditionalPaymentData {

    private Number id;
    private String transactionId;
    private String tripDetails;
    private Number amount;
    private String travelDate;
    private String status;
    private String expiryDate;

    public Number getId() {
        return id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTripDetails() {
        return tripDetails;
    }

    public Number getAmount() {
        return amount;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public String getStatus() {
        return status;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
