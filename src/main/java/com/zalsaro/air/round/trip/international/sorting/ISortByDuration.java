package com.zalsaro.air.round.trip.international.sorting;

import com.zalsaro.air.model.search_result_round_trip.IntlFlights;

import java.util.Comparator;

/**
 * Sorts flights shortest first by turning "Xh Ym" into hours, e.g. "2h 30m" becomes 2.5 and "3h"
 * becomes 3.00, then comparing the numbers.
 */
public class ISortByDuration implements Comparator<IntlFlights>
{
	@Override
	public int compare(IntlFlights o1, IntlFlights o2)
	{
		double duration1;
		if(o1.getDuration().contains("m"))
			duration1 = toHours(o1.getDuration());
		else
			duration1 = Double.parseDouble(o1.getDuration().replace("h", ".00"));

		double duration2;
		if(o2.getDuration().contains("m"))
			duration2 = toHours(o2.getDuration());
		else
			duration2 = Double.parseDouble(o2.getDuration().replace("h", ".00"));

		if(duration1 > duration2)
			return 1;
		else if(duration1 < duration2)
			return -1;
		else
			return 0;
	}

	private static double toHours(String duration)
	{
		int h = duration.indexOf('h');
		double hours = h < 0 ? 0 : Double.parseDouble(duration.substring(0, h).trim());
		double minutes = Double.parseDouble(duration.substring(h + 1, duration.indexOf('m')).trim());
		return hours + minutes / 60;
	}
}
