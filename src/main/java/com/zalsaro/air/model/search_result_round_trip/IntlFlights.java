package com.zalsaro.air.model.search_result_round_trip;

import com.zalsaro.air.model.search_result_one_way.Flights;

/**
 * A flight (one leg) of the international round-trip search reply (Gson): a search flight with its
 * airline name, cities and segments.
 */
public class IntlFlights extends Flights {

    private String carrierName;
    private String departureCityWithCode;
    private String arrivalCityWithCode;
    private LstFlightDetails[] lstFlightDetails;

    public String getCarrierName() {
        return carrierName;
    }

    public String getDepartureCityWithCode() {
        return departureCityWithCode;
    }

    public String getArrivalCityWithCode() {
        return arrivalCityWithCode;
    }

    public LstFlightDetails[] getLstFlightDetails() {
        return lstFlightDetails;
    }
}
