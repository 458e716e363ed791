package com.zalsaro.air.model.search_result_one_way;

import com.zalsaro.air.model.route_list.ModelRoutListItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The data of a one-way search reply (Gson): the search's key, whether the route is
 * international ("true"/"false"), the flights, and each flight's segments under its key.
 */
public class SearchData {

    private String searchKey;
    private String isInternational;
    private ArrayList<Flights> flights;
    private HashMap<String, ArrayList<ModelRoutListItem>> flightDetails;

    public String getSearchKey() {
        return searchKey;
    }

    public String getIsInternational() {
        return isInternational;
    }

    public ArrayList<Flights> getFlights() {
        return flights;
    }

    public ArrayList<ModelRoutListItem> getFlightDetails(String key) {
        return flightDetails.get(key);
    }
}
