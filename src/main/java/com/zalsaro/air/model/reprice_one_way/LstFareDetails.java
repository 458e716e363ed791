package com.zalsaro.air.model.reprice_one_way;

/** One fare of the reprice reply (Gson); the first one's total is the amount booked. */
public class LstFareDetails {

    private String total;

    public String getTotal() {
        return total;
    }
}
