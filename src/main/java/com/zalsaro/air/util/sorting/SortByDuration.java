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

        // Text such as "2h 30m" becomes 150 minutes and "2h" becomes 120, so hours weigh before minutes.
        if (flights.getDuration().contains("m")) {
            firstPrice = toMinutes(flights.getDuration());
        } else
            firstPrice = toMinutes(flights.getDuration());

        if (flights1.getDuration().contains("m")) {
            secondPrice = toMinutes(flights1.getDuration());
        } else secondPrice = toMinutes(flights1.getDuration());

        if (firstPrice > secondPrice)
            return 1;
        else if (firstPrice < secondPrice)
            return -1;
        else
            return 0;
    }

    private static double toMinutes(String duration) {
        int h = duration.indexOf('h');
        double hours = h >= 0 ? Double.parseDouble(duration.substring(0, h).trim()) : 0;
        String rest = duration.substring(h + 1).trim();
        int m = rest.indexOf('m');
        double minutes = m >= 0 ? Double.parseDouble(rest.substring(0, m).trim()) : 0;
        if (h < 0 && m < 0) return Double.parseDouble(rest);
        return hours * 60 + minutes;
    }
}
