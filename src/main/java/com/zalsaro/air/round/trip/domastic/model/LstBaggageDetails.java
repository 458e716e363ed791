package com.zalsaro.air.round.trip.domastic.model;

/**
 * The baggage allowance of one passenger type (Gson); paxType "ADT" is adult. isKg tells kilograms
 * from pieces.
 */
public class LstBaggageDetails {

    private String paxType;
    private String checkInValue;
    private String cabinValue;
    private boolean isKg;

    public String getPaxType() {
        return paxType;
    }

    public String getCheckInValue() {
        return checkInValue;
    }

    public String getCabinValue() {
        return cabinValue;
    }

    public boolean getIsKg() {
        return isKg;
    }
}
