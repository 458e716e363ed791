/*
 * Server stand-in (StubServer): the rules that web check-in's endpoints share (AirPnrHandler,
 * AirWebCheckInSeatMapHandler, AirWebCheckInPaymentHandler). The carriers that offer web check-in
 * and their charge per seated passenger (adults and children) are in stubs/data/web_checkin.json:
 * {chargePerPassenger: {carrier code: amount}}. A sector is open for web check-in when its booking
 * is delivered (it has its PNR) and its carrier offers it; seats are chosen on it from the
 * carrier's seat map (flights.json), those taken on that day's flight being unavailable.
 */
package com.zalsaro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AirWebCheckIn {

    private AirWebCheckIn() {
    }

    /** The carrier's web check-in charge per seated passenger, or -1 when it offers none. */
    static int charge(StubServer stub, String carrier) {
        JsonObject charges = stub.webCheckIn().getAsJsonObject("chargePerPassenger");
        return charges.has(carrier) ? charges.get(carrier).getAsInt() : -1;
    }

    /** Why the booking's sector is not open for web check-in, or "" when it is. */
    static String closed(StubServer stub, JsonObject booking, JsonObject segment) {
        if (!AirBookings.DELIVERED.equals(booking.get("status").getAsString())) {
            return "Web check-in is open for confirmed bookings only.";
        }
        return charge(stub, segment.get("airline").getAsString()) < 0 ? "This airline offers no web check-in here." : "";
    }

    /** The web check-in charge of the booking: its first carrier's, for each seated passenger. */
    static int total(StubServer stub, JsonObject booking) {
        JsonObject first = booking.getAsJsonArray("ticketInfo").get(0).getAsJsonObject();
        return closed(stub, booking, first).isEmpty() ? charge(stub, first.get("airline").getAsString()) * AirBookings.seated(booking) : 0;
    }

    /** The booking's segment of this PNR from origin to destination, or null. */
    static JsonObject segment(JsonObject booking, String pnr, String origin, String destination) {
        for (JsonElement element : booking.getAsJsonArray("ticketInfo")) {
            JsonObject segment = element.getAsJsonObject();
            if (segment.get("pnr").getAsString().equalsIgnoreCase(pnr) && segment.get("origin").getAsString().equals(origin)
                    && segment.get("destination").getAsString().equals(destination)) {
                return segment;
            }
        }
        return null;
    }

    /** The booking's journey {flightId, date, segmentType} that holds the segment. */
    static JsonObject journey(JsonObject booking, JsonObject segment) {
        for (JsonElement journey : AirBookings.info(booking).getAsJsonArray("journeys")) {
            if (journey.getAsJsonObject().get("segmentType").equals(segment.get("segmentType"))) {
                return journey.getAsJsonObject();
            }
        }
        throw new IllegalStateException("No journey for the segment " + segment.get("origin"));
    }
}
