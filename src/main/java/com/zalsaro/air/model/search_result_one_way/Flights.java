package com.zalsaro.air.model.search_result_one_way;

import com.zalsaro.air.round.trip.domastic.model.LstBaggageDetails;

/**
 * A flight of the search reply (Gson). stops "0" is non-stop; duration reads "2h 30m". The round
 * trip flights extend it.
 */
public class Flights {

    private String key;
    private String segmentType;
    private String carrier;
    private String flightNumber;
    private String departureDate;
    private String departureTime;
    private String arrivalTime;
    private String duration;
    private String stops;
    private String price;
    private String cashBackCode;
    private boolean baggageAllowed;
    private String[] typeBase;
    private LstBaggageDetails[] lstBaggageDetails;

    public String getKey() {
        return key;
    }

    public String getSegmentType() {
        return segmentType;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getStops() {
        return stops;
    }

    public String getPrice() {
        return price;
    }

    public String getCashBackCode() {
        return cashBackCode;
    }

    public boolean isBaggageAllowed() {
        return baggageAllowed;
    }

    public void setTypeBase(String[] typeBase) {
        this.typeBase = typeBase;
    }

    public void setLstBaggageDetails(LstBaggageDetails[] lstBaggageDetails) {
        this.lstBaggageDetails = lstBaggageDetails;
    }
}
