package com.zalsaro.air.model.seatSelectionModel;

/** A seat chosen for a passenger on one flight segment; sent with the booking (Gson). */
public class SeatDataItemBookRequest {

    private String airlinCode;
    private String paxKeys;
    private String dest;
    private String org;
    private String units;
    private String seatNo;
    private String paxNo;
    private String flightnum;
    private String seatPrice;

    public void setAirlinCode(String airlinCode) {
        this.airlinCode = airlinCode;
    }

    public void setpaxKeys(String paxKeys) {
        this.paxKeys = paxKeys;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getPaxNo() {
        return paxNo;
    }

    public void setPaxNo(String paxNo) {
        this.paxNo = paxNo;
    }

    public void setFlightnum(String flightnum) {
        this.flightnum = flightnum;
    }

    public String getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(String seatPrice) {
        this.seatPrice = seatPrice;
    }

    /**
     * The flight segment the seat is on: web check-in keeps only the latest seat choice of a
     * segment.
     */
    @Override
    public String toString() {
        return airlinCode + " " + flightnum + " " + org + "-" + dest;
    }
}
