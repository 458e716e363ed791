package com.zalsaro.air.round.trip.domastic.model;

import java.util.ArrayList;

/**
 * The data of a domestic round-trip search reply (Gson): the search's key, whether the route is
 * international ("false" here), the flights out and back, each priced alone, and the special
 * fares: pairs [onward, return] sold as one fare (the pair's gdsKey and price on both).
 */
public class SearchResultData {

    private String searchKey;
    private String isInternational;
    private ArrayList<Flights> onwardFlights;
    private ArrayList<Flights> returnFlights;
    private ArrayList<ArrayList<Flights>> specialFares;

    public String getSearchKey() {
        return searchKey;
    }

    public String getIsInternational() {
        return isInternational;
    }

    public ArrayList<Flights> getOnwardFlights() {
        return onwardFlights;
    }

    public ArrayList<Flights> getReturnFlights() {
        return returnFlights;
    }

    public ArrayList<ArrayList<Flights>> getSpecialFares() {
        return specialFares;
    }
}
