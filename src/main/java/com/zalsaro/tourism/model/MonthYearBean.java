package com.zalsaro.tourism.model;

/**
 * A month of tour dates in the calendar dialog.
 */
public class MonthYearBean {
}
