package com.zalsaro.air.model.search_result_round_trip;

import com.zalsaro.air.model.search_result_round_trip.model_combo.ModelFlightsCombo;

import java.util.ArrayList;

/**
 * The data of an international round-trip search reply (Gson): the search's key and the combos,
 * cheapest first.
 */
public class SearchResultIntData {

    private String searchKey;
    private ArrayList<ModelFlightsCombo> combos;

    public String getSearchKey() {
        return searchKey;
    }

    public ArrayList<ModelFlightsCombo> getCombos() {
        return combos;
    }
}
