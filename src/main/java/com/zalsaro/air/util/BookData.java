package com.zalsaro.air.util;

import com.zalsaro.air.model.book_ticket.PassengerDetails;
import com.zalsaro.air.model.book_ticket.UserDetails;
import com.zalsaro.air.model.gst.ModelGstDetails;

import java.util.ArrayList;

/**
 * What the passenger form of a booking hands on to the later steps: the booker, the passengers,
 * the GST details, the segment type and keys, the LTC flag eType ("true" or "0"), whether baggage
 * is allowed, and whether a voucher or a credit shell applies.
 */
public class BookData {
    public static String eType = "0";
    public static boolean isCreditShellTrue, isCreditShellSecondTime, ischeckapplied;
    public static ModelGstDetails modelGstDetails;
    public static UserDetails userDetails;
    public static String segmentType;
    public static String[] segKeys;
    public static boolean isBaggageAllowed;
    public static ArrayList<PassengerDetails> passengerDetails;
}
