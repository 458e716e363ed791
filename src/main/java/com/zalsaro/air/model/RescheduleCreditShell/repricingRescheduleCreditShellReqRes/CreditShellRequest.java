package com.zalsaro.air.model.RescheduleCreditShell.repricingRescheduleCreditShellReqRes;

/** The credit shell request of a rescheduled booking: the airline PNR it pays from. */
public class CreditShellRequest {

    private String airlinePnr;

    public String getAirlinePnr() {
        return airlinePnr;
    }
}
