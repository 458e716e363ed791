package com.zalsaro.air.model.low_fare_calendar;

import java.util.List;

/** Reply of the low fare calendar request (Gson): {status, data: [{date, price}]}. */
public class LowFareCalModel {

    private String status;
    private List<LowFareModel> data;

    public String getStatus() {
        return status;
    }

    public List<LowFareModel> getData() {
        return data;
    }

    /** The lowest fare of one day. */
    public static class LowFareModel {

        private String date;
        private String price;

        public String getDate() {
            return date;
        }

        public String getPrice() {
            return price;
        }
    }
}
