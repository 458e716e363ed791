package com.zalsaro.air.round.trip.international.sorting;

import com.zalsaro.air.model.search_result_round_trip.IntlFlights;
import com.zalsaro.air.util.sorting.SortByDuration;

import java.util.Comparator;

/**
 * Sorts flights shortest first by turning "Xh Ym" into minutes, as SortByDuration does, e.g.
 * "2h 30m" becomes 150 and "3h" becomes 180, then comparing the numbers.
 */
public class ISortByDuration implements Comparator<IntlFlights>
{
	@Override
	public int compare(IntlFlights o1, IntlFlights o2)
	{
		double duration1 = SortByDuration.toMinutes(o1.getDuration());
		double duration2 = SortByDuration.toMinutes(o2.getDuration());

		if(duration1 > duration2)
			return 1;
		else if(duration1 < duration2)
			return -1;
		else
			return 0;
	}
}
