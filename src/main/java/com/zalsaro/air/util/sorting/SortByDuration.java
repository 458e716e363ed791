package com.zalsaro.air.util.sorting;

import com.zalsaro.air.model.search_result_one_way.Flights;

import java.util.Comparator;

/**
 * Orders flights by ascending duration, read from text such as "2h 30m".
 */
public class SortByDuration implements Comparator<Flights> {

    @Override
    public int compare(Flights flights, Flights flights1) {
        double firstPrice = 0, secondPrice = 0;

        // Text such as "2h 30m" becomes 2.30 and "2h" becomes 2.00, so hours weigh before minutes.
        if (flights.getDuration().contains("m")) {
            firstPrice = Double.parseDouble(flights.getDuration().replace("h ", ".").replace("m", ""));
        } else
            firstPrice = Double.parseDouble(flights.getDuration().replace("h", ".00"));

        if (flights1.getDuration().contains("m")) {
            secondPrice = Double.parseDouble(flights1.getDuration().replace("h ", ".").replace("m", ""));
        } else secondPrice = Double.parseDouble(flights1.getDuration().replace("h", ".00"));

        if (firstPrice > secondPrice)
            return 1;
        else if (firstPrice < secondPrice)
            return -1;
        else
            return 0;
    }
}
