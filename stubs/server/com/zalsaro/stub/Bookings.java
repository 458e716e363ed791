/*
 * Server stand-in (StubServer): the store of tourism bookings. It starts with the bookings of
 * stubs/data/bookings.json (their form is described there) and takes the bookings the app makes
 * (add). History, OTP and cancellation read and change them here; the guests' OTPs are kept here
 * too. All access is synchronized on the store.
 */
package com.zalsaro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Bookings {

    /** Dates as the backend writes them, e.g. 03-Dec-2016. */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    private final JsonObject voucher;
    private final List<JsonObject> bookings = new ArrayList<>();
    private final Map<String, String> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Bookings(JsonObject data) {
        voucher = data.getAsJsonObject("voucher");
        for (JsonElement element : data.getAsJsonArray("bookings")) {
            add(element.getAsJsonObject());
        }
    }

    /** Stores a booking; bookedDaysAgo and journeyInDays become bookingDate and journeyDate. */
    synchronized void add(JsonObject booking) {
        LocalDate today = LocalDate.now();
        if (booking.has("bookedDaysAgo")) {
            booking.addProperty("bookingDate", DATE.format(today.minusDays(booking.get("bookedDaysAgo").getAsInt())));
        }
        if (booking.has("journeyInDays")) {
            booking.addProperty("journeyDate", DATE.format(today.plusDays(booking.get("journeyInDays").getAsInt())));
        }
        if (booking.has("cancellations")) {
            for (JsonElement element : booking.getAsJsonArray("cancellations")) {
                JsonObject cancellation = element.getAsJsonObject();
                if (cancellation.has("daysAgo")) {
                    cancellation.addProperty("date", DATE.format(today.minusDays(cancellation.get("daysAgo").getAsInt())));
                }
            }
        }
        bookings.add(booking);
    }

    /** The booking with this transaction id, or null. */
    synchronized JsonObject find(String transactionId) {
        for (JsonObject booking : bookings) {
            if (booking.get("transactionId").getAsString().equals(transactionId)) {
                return booking;
            }
        }
        return null;
    }

    /** The bookings of a registered user, or, for userId "", a guest's bookings by email and mobile. */
    synchronized List<JsonObject> of(String userId, String email, String mobile) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject booking : bookings) {
            if (belongsTo(booking, userId, email, mobile)) {
                found.add(booking);
            }
        }
        return found;
    }

    static boolean belongsTo(JsonObject booking, String userId, String email, String mobile) {
        String owner = booking.get("userId").getAsString();
        if (!userId.isEmpty()) {
            return owner.equalsIgnoreCase(userId);
        }
        return owner.isEmpty() && booking.get("email").getAsString().equalsIgnoreCase(email)
                && booking.get("mobile").getAsString().equals(mobile);
    }

    /** Days from today to the journey date (negative once the journey has begun). */
    static long daysLeft(JsonObject booking) {
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(booking.get("journeyDate").getAsString(), DATE));
    }

    JsonObject voucher() {
        return voucher;
    }

    /** Makes and keeps a new six-digit OTP for the transaction. */
    synchronized String newOtp(String transactionId) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(transactionId, otp);
        return otp;
    }

    /** The OTP last sent for the transaction, or null: what the guest reads in the SMS. */
    public synchronized String otp(String transactionId) {
        return otps.get(transactionId);
    }

    /** Whether the OTP is the one kept for the transaction; a right one is used up. */
    synchronized boolean useOtp(String transactionId, String otp) {
        if (otp == null || otp.isEmpty() || !otp.equals(otps.get(transactionId))) {
            return false;
        }
        otps.remove(transactionId);
        return true;
    }
}
