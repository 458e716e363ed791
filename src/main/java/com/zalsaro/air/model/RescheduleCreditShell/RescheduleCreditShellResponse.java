package com.zalsaro.air.model.RescheduleCreditShell;

import java.util.List;

/** Reply of the reschedule (credit shell) request (Gson): {data: {passengerDetails: [...]}}. */
public class RescheduleCreditShellResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<PassengerDetail> passengerDetails;

        public List<PassengerDetail> getPassengerDetails() {
            return passengerDetails;
        }
    }
}
