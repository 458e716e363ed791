/*
 * Orders flights by travel time, shortest first, by turning each duration text into minutes and
 * comparing the numbers.
 */
package com.zalsaro.air.util.sorting;

import com.zalsaro.air.model.search_result_one_way.Flights;

import java.util.Comparator;

public class SortByDuration implements Comparator<Flights> {

    @Override
    public int compare(Flights flights, Flights flights1) {
        // Text such as "2h 30m" becomes 150 minutes and "2h" becomes 120, so hours weigh before minutes.
        double firstPrice = toMinutes(flights.getDuration()), secondPrice = toMinutes(flights1.getDuration());

        if (firstPrice > secondPrice)
            return 1;
        else if (firstPrice < secondPrice)
            return -1;
        else
            return 0;
    }

    public static double toMinutes(String duration) {
        int h = duration.indexOf('h');
        double hours = h >= 0 ? Double.parseDouble(duration.substring(0, h).trim()) : 0;
        String rest = duration.substring(h + 1).trim();
        int m = rest.indexOf('m');
        double minutes = m >= 0 ? Double.parseDouble(rest.substring(0, m).trim()) : 0;
        // Text with neither 'h' nor 'm', such as "45", is read whole as minutes, because h is -1
        // and rest is then the full trimmed text.
        if (h < 0 && m < 0) return Double.parseDouble(rest);
        return hours * 60 + minutes;
    }
}
