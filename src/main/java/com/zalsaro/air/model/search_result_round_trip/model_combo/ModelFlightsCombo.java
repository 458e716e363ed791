package com.zalsaro.air.model.search_result_round_trip.model_combo;

import com.zalsaro.air.model.search_result_round_trip.IntlFlights;

import java.util.List;

/**
 * An international round-trip offer (Gson): {onwardFlightsList: [...], returnFlightsList: [...]}.
 */
public class ModelFlightsCombo {

    private List<IntlFlights> onwardFlightsList;
    private List<IntlFlights> returnFlightsList;

    public List<IntlFlights> getOnwardFlightsList() {
        return onwardFlightsList;
    }

    public List<IntlFlights> getReturnFlightsList() {
        return returnFlightsList;
    }
}
