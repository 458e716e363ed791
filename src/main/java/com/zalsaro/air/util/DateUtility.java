package com.zalsaro.air.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The air screens pass dates around as text in the layout of Date.toString(),
 * "EEE MMM dd HH:mm:ss zzz yyyy" (the calendars split it on spaces: [1] month, [2] day, [5] year).
 * The low-fare calendar's days are "yyyy-MM-dd", as the server sends them.
 */
public class DateUtility {

    private static final String DATE_TO_STRING = "EEE MMM dd HH:mm:ss zzz yyyy";
    private static final List<String> MONTHS = Arrays.asList("Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec");

    /**
     * "Jan" gives 0, as Calendar.MONTH counts.
     */
    public static int monthInInteger(String month) {
        return MONTHS.indexOf(month);
    }

    /**
     * Parses text in the Date.toString() layout; null if it is not in it.
     */
    public static Date getDateInFormat(String date) {
        try {
            return new SimpleDateFormat(DATE_TO_STRING, Locale.US).parse(date);
        } catch (ParseException | NullPointerException e) {
            AppLogger.e("DateUtility", "" + e);
            return null;
        }
    }

    public static Date getDate(String date) {
        return getDateInFormat(date);
    }

    /**
     * A "d/M/yyyy" day as a Date, whose toString() is the layout the screens store.
     */
    public static Date convertDate(String date) {
        try {
            return new SimpleDateFormat("d/M/yyyy", Locale.US).parse(date);
        } catch (ParseException e) {
            AppLogger.e("DateUtility", "" + e);
            return null;
        }
    }

    /**
     * A "d/M/yyyy" day in the low-fare calendar's "yyyy-MM-dd".
     */
    public static String convertDateForLowFareCalendar(String date) {
        Date day = convertDate(date);
        return day == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day);
    }

    /**
     * True when the return day comes before the departure day, or no return date is set yet.
     */
    public static boolean isReturnDateSmallerThenDepDate(String depDate, String returnDate) {
        return returnDate == null || day(returnDate) < day(depDate);
    }

    /**
     * True when the return day is the departure day or later.
     */
    public static boolean isReturnDateGreaterThenDepDate(String returnDate, String depDate) {
        return day(returnDate) >= day(depDate);
    }

    public static Date currentTime(long millis) {
        return new Date(millis);
    }

    /**
     * The time moved by these hours and minutes (negative: earlier).
     */
    public static Date getBeforeAfterTime(Date time, int hours, int minutes) {
        return new Date(time.getTime() + (hours * 60L + minutes) * 60000L);
    }

    /**
     * True when the first time is earlier than the second.
     */
    public static boolean compareDateTime(Date first, Date second) {
        return first.before(second);
    }

    /**
     * The day of a date in Date.toString() layout as the number yyyyMMdd, read from its own
     * fields, so whatever zone it names.
     */
    private static int day(String date) {
        String[] parts = date.split(" ");
        return Integer.parseInt(parts[5]) * 10000 + (monthInInteger(parts[1]) + 1) * 100 + Integer.parseInt(parts[2]);
    }
}
