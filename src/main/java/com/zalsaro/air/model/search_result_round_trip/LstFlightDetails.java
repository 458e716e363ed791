package com.zalsaro.air.model.search_result_round_trip;

/** A segment of an international round-trip flight (Gson). */
public class LstFlightDetails {

    private String key;

    public String getKey() {
        return key;
    }
}
