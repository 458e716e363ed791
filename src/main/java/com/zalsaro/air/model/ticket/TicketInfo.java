package com.zalsaro.air.model.ticket;

/**
 * A flight segment of a ticket (Gson). departureTime and arrivalTime are epoch milliseconds as
 * text; departureTimeAnd and arrivalTimeAnd read "dd MMM yyyy HH:mm"; segmentType "O" is onward;
 * an airport name holding "Terminal" gives the terminal after that word.
 */
public class TicketInfo {

    private String pnr;
    private String airline;
    private String flightNumber;
    private String origin;
    private String originCity;
    private String originAirport;
    private String destination;
    private String destinationCity;
    private String destinationAirport;
    private String duration;
    private String departureTime;
    private String arrivalTime;
    private String departureTimeAnd;
    private String arrivalTimeAnd;
    private String halt;
    private String layover;
    private String tarvelClass;
    private String barcode;
    private String segmentType;
    private String message;
    private String wcAllowed;
    private boolean freeMeal;
    private boolean baggageAllowed;
    private boolean seatEnabled;
    private Passengers[] passengers;

    public String getPnr() {
        return pnr;
    }

    public String getAirline() {
        return airline;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOriginCity() {
        return originCity;
    }

    public String getOriginAirport() {
        return originAirport;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public String getDestinationAirport() {
        return destinationAirport;
    }

    public String getDuration() {
        return duration;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getDepartureTimeAnd() {
        return departureTimeAnd;
    }

    public String getArrivalTimeAnd() {
        return arrivalTimeAnd;
    }

    public String getHalt() {
        return halt;
    }

    public String getLayover() {
        return layover;
    }

    public String getTarvelClass() {
        return tarvelClass;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getSegmentType() {
        return segmentType;
    }

    public String getMessage() {
        return message;
    }

    public String getWcAllowed() {
        return wcAllowed;
    }

    public boolean isFreeMeal() {
        return freeMeal;
    }

    public boolean isBaggageAllowed() {
        return baggageAllowed;
    }

    public boolean isSeatEnabled() {
        return seatEnabled;
    }

    public Passengers[] getPassengers() {
        return passengers;
    }
}
