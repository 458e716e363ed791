package com.zalsaro.air.round.trip.domastic.model;

import com.zalsaro.air.model.reprice_one_way.DiscountDetails;

/**
 * A flight (one leg) of the domestic round-trip search reply (Gson): a search flight with its
 * airline's name, GDS key, service provider (missing counts as "GDS"), cashback discount and
 * segments.
 */
public class Flights extends com.zalsaro.air.model.search_result_one_way.Flights {

    private String carrierName;
    private String gdsKey;
    private String serviceProvider;
    private DiscountDetails discountDetails;
    private LstFlightDetails[] lstFlightDetails;

    public String getCarrierName() {
        return carrierName;
    }

    public String getGdsKey() {
        return gdsKey;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public DiscountDetails getDiscountDetails() {
        return discountDetails;
    }

    public LstFlightDetails[] getLstFlightDetails() {
        return lstFlightDetails;
    }
}
