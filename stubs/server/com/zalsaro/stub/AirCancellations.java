/*
 * Server stand-in (StubServer): cancelling air bookings (AirBookings). The rules are read from
 * stubs/data/air_cancellation.json: closeHours, and per carrier the charge in percent of a
 * passenger's base fare by the days left before the journey. A cancellation is confirmed with an
 * OTP sent to the booker (printed in place of the SMS; otp() gives it to a test), one per booking;
 * a booking whose OTP was validated may cancel passengers once.
 *
 * A booking's journeys are its booking.journeys; their segments are the ticketInfo entries of the
 * journey's segmentType. A passenger cancelled on a journey is "Cancelled" on each of its segments
 * and the booking becomes "Can/Mod"; cancelAllowed holds while a confirmed passenger has a journey
 * more than closeHours away.
 */
package com.zalsaro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AirCancellations {

    static final String CANCELLED = "Cancelled";
    static final String CANCELLED_OR_MODIFIED = "Can/Mod";
    static final String CONFIRMED = "Confirmed";

    private final JsonObject rules;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> validated = new HashSet<>();

    AirCancellations(JsonObject rules) {
        this.rules = rules;
    }

    /** A new OTP to cancel the booking, sent to the booker's mobile (printed). */
    synchronized void newOtp(String transactionId, String mobile) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(transactionId, otp);
        validated.remove(transactionId);
        System.out.println("Server stand-in: [SMS to " + mobile + "] your OTP to cancel booking " + transactionId + " is " + otp);
    }

    /** The OTP sent to cancel the booking (the SMS a test reads), or null. */
    public synchronized String otp(String transactionId) {
        return otps.get(transactionId);
    }

    /** Checks the OTP; the right one lets the booking cancel once. */
    synchronized boolean validate(String transactionId, String otp) {
        if (otp == null || !otp.equals(otps.get(transactionId))) {
            return false;
        }
        otps.remove(transactionId);
        validated.add(transactionId);
        return true;
    }

    synchronized boolean validated(String transactionId) {
        return validated.contains(transactionId);
    }

    synchronized void cancelled(String transactionId) {
        validated.remove(transactionId);
    }

    int closeHours() {
        return rules.get("closeHours").getAsInt();
    }

    /** A journey that leaves at this time (epoch ms) may still be cancelled. */
    boolean open(long departure) {
        return departure - System.currentTimeMillis() > closeHours() * 3600000L;
    }

    /** The charge in percent of the base fare for cancelling a journey of the carrier this many days before it. */
    int chargePercent(String carrier, long daysLeft) {
        JsonObject byCarrier = rules.getAsJsonObject("rules");
        for (JsonElement element : byCarrier.getAsJsonArray(byCarrier.has(carrier) ? carrier : "*")) {
            if (daysLeft >= element.getAsJsonObject().get("daysBefore").getAsInt()) {
                return element.getAsJsonObject().get("chargePercent").getAsInt();
            }
        }
        return 100;
    }

    /** The ticketInfo entries of the booking's journey. */
    static List<JsonObject> segments(JsonObject booking, JsonObject journey) {
        List<JsonObject> segments = new ArrayList<>();
        for (JsonElement segment : booking.getAsJsonArray("ticketInfo")) {
            if (segment.getAsJsonObject().get("segmentType").equals(journey.get("segmentType"))) {
                segments.add(segment.getAsJsonObject());
            }
        }
        return segments;
    }

    /** The booking has a confirmed passenger on a journey that may still be cancelled. */
    boolean allowed(JsonObject booking) {
        for (JsonElement journey : AirBookings.info(booking).getAsJsonArray("journeys")) {
            JsonObject first = segments(booking, journey.getAsJsonObject()).get(0);
            for (JsonElement passenger : first.getAsJsonArray("passengers")) {
                if (CONFIRMED.equals(passenger.getAsJsonObject().get("status").getAsString())
                        && open(Long.parseLong(first.get("departureTime").getAsString()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The passengers of the journey's segments with this passenger number. */
    static List<JsonObject> passengers(List<JsonObject> segments, String paxNo) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject segment : segments) {
            for (JsonElement passenger : segment.getAsJsonArray("passengers")) {
                if (passenger.getAsJsonObject().get("paxNo").getAsString().equals(paxNo)) {
                    found.add(passenger.getAsJsonObject());
                }
            }
        }
        return found;
    }
}
