package com.zalsaro.air.model.seatSelectionModel;

import java.util.List;

/**
 * Reply of the seat map request (Gson):
 * {data: {deptStation, arrivalStaion, flightnum, airlinCode, complst: [{seatLst: [...]}]}}.
 */
public class SeatSelactionResponseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String deptStation;
        private String arrivalStaion;
        private String flightnum;
        private String airlinCode;
        private List<Complst> complst;

        public String getDeptStation() {
            return deptStation;
        }

        public String getArrivalStaion() {
            return arrivalStaion;
        }

        public String getFlightnum() {
            return flightnum;
        }

        public String getAirlinCode() {
            return airlinCode;
        }

        public List<Complst> getComplst() {
            return complst;
        }
    }

    /** One group of seats. */
    public static class Complst {

        private List<SeatLst> seatLst;

        public List<SeatLst> getSeatLst() {
            return seatLst;
        }
    }
}
