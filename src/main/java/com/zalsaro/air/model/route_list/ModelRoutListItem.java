package com.zalsaro.air.model.route_list;

import com.zalsaro.air.model.passenger_list.ModelPassengerListItem;
import com.zalsaro.air.round.trip.domastic.model.LstBaggageDetails;

import java.util.ArrayList;

/**
 * One flight segment as the flight and ticket lists show it. The "...TimeAnd" values hold date
 * and time in one text, "dd MMM yyyy HH:mm"; the "...OnlyAnd" setters split such a text at its
 * last space into the date part and the time part.
 */
public class ModelRoutListItem {

    private String halt;
    private String layover;
    private String serviceProvider;
    private String carrear;
    private String flightCode;
    private String fromAirportCode;
    private String fromAirportName;
    private String fromAirportTerminal;
    private String toAirportCode;
    private String toAirportName;
    private String toAirportTerminal;
    private String travelDuration;
    private String departureDate;
    private String departureTime;
    private String arrivalDate;
    private String arrivalTime;
    private String tarvelClass;
    private String arrivalTimeAnd;
    private String departureTimeAnd;
    private String arrivalDateOnlyAnd;
    private String arrivalTimeOnlyAnd;
    private String departureDateOnlyAnd;
    private String departureTimeOnlyAnd;
    private String barcode;
    private String pnr;
    private String codeShareText;
    private String showBaggage;
    private String message;
    private String wcAllowed;
    private boolean freeMeal;
    private boolean codeShare;
    private boolean seatEnabled;
    private boolean baggageAllowed;
    private LstBaggageDetails lstBaggageDetails;
    private ArrayList<ModelPassengerListItem> passengersList;

    public String getHalt() {
        return halt;
    }

    public void setHalt(String halt) {
        this.halt = halt;
    }

    public String getLayover() {
        return layover;
    }

    public void setLayover(String layover) {
        this.layover = layover;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public String getCarrear() {
        return carrear;
    }

    public void setCarrear(String carrear) {
        this.carrear = carrear;
    }

    public String getFlightCode() {
        return flightCode;
    }

    public void setFlightCode(String flightCode) {
        this.flightCode = flightCode;
    }

    public String getFromAirportCode() {
        return fromAirportCode;
    }

    public void setFromAirportCode(String fromAirportCode) {
        this.fromAirportCode = fromAirportCode;
    }

    public String getFromAirportName() {
        return fromAirportName;
    }

    public void setFromAirportName(String fromAirportName) {
        this.fromAirportName = fromAirportName;
    }

    public String getFromAirportTerminal() {
        return fromAirportTerminal;
    }

    public void setFromAirportTerminal(String fromAirportTerminal) {
        this.fromAirportTerminal = fromAirportTerminal;
    }

    public String getToAirportCode() {
        return toAirportCode;
    }

    public void setToAirportCode(String toAirportCode) {
        this.toAirportCode = toAirportCode;
    }

    public String getToAirportName() {
        return toAirportName;
    }

    public void setToAirportName(String toAirportName) {
        this.toAirportName = toAirportName;
    }

    public String getToAirportTerminal() {
        return toAirportTerminal;
    }

    public void setToAirportTerminal(String toAirportTerminal) {
        this.toAirportTerminal = toAirportTerminal;
    }

    public String getTravelDuration() {
        return travelDuration;
    }

    public void setTravelDuration(String travelDuration) {
        this.travelDuration = travelDuration;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getTarvelClass() {
        return tarvelClass;
    }

    public void setTarvelClass(String tarvelClass) {
        this.tarvelClass = tarvelClass;
    }

    public String getArrivalTimeAnd() {
        return arrivalTimeAnd;
    }

    public void setArrivalTimeAnd(String arrivalTimeAnd) {
        this.arrivalTimeAnd = arrivalTimeAnd;
    }

    public String getDepartureTimeAnd() {
        return departureTimeAnd;
    }

    public void setDepartureTimeAnd(String departureTimeAnd) {
        this.departureTimeAnd = departureTimeAnd;
    }

    public String getArrivalDateOnlyAnd() {
        return arrivalDateOnlyAnd;
    }

    public String getArrivalTimeOnlyAnd() {
        return arrivalTimeOnlyAnd;
    }

    public String getDepartureDateOnlyAnd() {
        return departureDateOnlyAnd;
    }

    public String getDepartureTimeOnlyAnd() {
        return departureTimeOnlyAnd;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public String getCodeShareText() {
        return codeShareText;
    }

    public String getShowBaggage() {
        return showBaggage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getWcAllowed() {
        return wcAllowed;
    }

    public void setWcAllowed(String wcAllowed) {
        this.wcAllowed = wcAllowed;
    }

    public boolean isFreeMeal() {
        return freeMeal;
    }

    public void setFreeMeal(boolean freeMeal) {
        this.freeMeal = freeMeal;
    }

    public boolean isCodeShare() {
        return codeShare;
    }

    public boolean isSeatEnabled() {
        return seatEnabled;
    }

    public void setSeatEnabled(boolean seatEnabled) {
        this.seatEnabled = seatEnabled;
    }

    public void setBaggageAllowed(boolean baggageAllowed) {
        this.baggageAllowed = baggageAllowed;
    }

    public LstBaggageDetails getLstBaggageDetails() {
        return lstBaggageDetails;
    }

    public void setLstBaggageDetails(LstBaggageDetails lstBaggageDetails) {
        this.lstBaggageDetails = lstBaggageDetails;
    }

    public ArrayList<ModelPassengerListItem> getPassengersList() {
        return passengersList;
    }

    public void setPassengersList(ArrayList<ModelPassengerListItem> passengersList) {
        this.passengersList = passengersList;
    }

    public void setArrivalDateOnlyAnd(String arrivalTimeAnd) {
        this.arrivalDateOnlyAnd = datePart(arrivalTimeAnd);
    }

    public void setArrivalTimeOnlyAnd(String arrivalTimeAnd) {
        this.arrivalTimeOnlyAnd = timePart(arrivalTimeAnd);
    }

    public void setDepartureDateOnlyAnd(String departureTimeAnd) {
        this.departureDateOnlyAnd = datePart(departureTimeAnd);
    }

    public void setDepartureTimeOnlyAnd(String departureTimeAnd) {
        this.departureTimeOnlyAnd = timePart(departureTimeAnd);
    }

    private static String datePart(String dateAndTime) {
        if (dateAndTime == null)
            return null;
        int space = dateAndTime.trim().lastIndexOf(' ');
        return space < 0 ? dateAndTime.trim() : dateAndTime.trim().substring(0, space);
    }

    private static String timePart(String dateAndTime) {
        if (dateAndTime == null)
            return null;
        int space = dateAndTime.trim().lastIndexOf(' ');
        return space < 0 ? "" : dateAndTime.trim().substring(space + 1);
    }
}
