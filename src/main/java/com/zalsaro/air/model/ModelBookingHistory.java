package com.zalsaro.air.model;

/** One booking of the booking history (Gson). */
public class ModelBookingHistory {

    private String tripType;
    private String origin;
    private String destination;
    private String transactionId;
    private String month;
    private String year;
    private String date;
    private String bookingStatus;

    public String getTripType() {
        return tripType;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getDate() {
        return date;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }
}
