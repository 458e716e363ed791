package com.zalsaro.air.model.ticket;

/** A passenger of a booking (Gson); passengerType "0" adult, "1" child, "2" infant. */
public class LstIrFbPassengerDetail {

    private String passengerType;

    public String getPassengerType() {
        return passengerType;
    }
}
