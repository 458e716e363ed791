package com.zalsaro.air.model.seatSelectionModel;

/**
 * A seat of the seat map (Gson). row is the row number, col the column letter, xaxis the 1-based
 * column position, amt the price; availability "true" with seatavailability "open" is free.
 */
public class SeatLst {

    private String row;
    private String col;
    private String xaxis;
    private String availability;
    private String seatavailability;
    private String amt;
    private String seatdesignator;
    private String units;
    private String paxKeys;

    public String getRow() {
        return row;
    }

    public String getCol() {
        return col;
    }

    public String getXaxis() {
        return xaxis;
    }

    public String getAvailability() {
        return availability;
    }

    public String getSeatavailability() {
        return seatavailability;
    }

    public String getAmt() {
        return amt;
    }

    public String getSeatdesignator() {
        return seatdesignator;
    }

    public String getUnits() {
        return units;
    }

    public String getPaxKeys() {
        return paxKeys;
    }
}
