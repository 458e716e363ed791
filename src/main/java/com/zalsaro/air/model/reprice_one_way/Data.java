package com.zalsaro.air.model.reprice_one_way;

import com.zalsaro.air.model.RescheduleCreditShell.repricingRescheduleCreditShellReqRes.CreditShellResponse;
import com.zalsaro.air.round.trip.domastic.model.LstBaggageDetails;

/**
 * The repriced fare (Gson). Its fare, pricing, infant and discount parts go back to the server
 * with the booking; issoldOut "1" means the flight is sold out.
 */
public class Data {

    private LstFareDetails[] lstFareDetails;
    private PricingInfo[] pricingInfo;
    private Inf[] inf;
    private DiscountDetails discountDetails;
    private LstBaggageDetails[] lstBaggageDetails;
    private CreditShellResponse creditShellResponse;
    private String issoldOut;

    public LstFareDetails[] getLstFareDetails() {
        return lstFareDetails;
    }

    public PricingInfo[] getPricingInfo() {
        return pricingInfo;
    }

    public Inf[] getInf() {
        return inf;
    }

    public DiscountDetails getDiscountDetails() {
        return discountDetails;
    }

    public LstBaggageDetails[] getLstBaggageDetails() {
        return lstBaggageDetails;
    }

    public CreditShellResponse getCreditShellResponse() {
        return creditShellResponse;
    }

    public String getIssoldOut() {
        return issoldOut;
    }
}
