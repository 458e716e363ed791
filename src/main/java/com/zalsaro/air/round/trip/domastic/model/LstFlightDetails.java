package com.zalsaro.air.round.trip.domastic.model;

import com.zalsaro.air.model.search_result_one_way.RbdDetails;

/** A segment of a domestic round-trip flight (Gson). */
public class LstFlightDetails {

    private String key;
    private RbdDetails rbdDetails;

    public String getKey() {
        return key;
    }

    public RbdDetails getRbdDetails() {
        return rbdDetails;
    }
}
