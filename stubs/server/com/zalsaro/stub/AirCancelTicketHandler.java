/*
 * Server stand-in (StubServer): POST /air/cancelTicket {cancelRequest: [{transId, pnr, paxNo, segNo,
 * oid, airlineCode, paxType, ticketNo, tarvelClass, canReq}]} (the app's ModelCancelTicket[]):
 * cancels the passengers named on the journeys whose segments name them, once the booking's OTP has
 * been validated (AirCancellations). Each journey of a passenger costs the carrier's charge on the
 * passenger's base fare (the data's fare for that day and class, Flights.pricing) for the days left;
 * the rest of the fare is refunded. canReq false and a charge: nothing is cancelled yet, data.cancelFee
 * is the charge to confirm; otherwise they are cancelled: data.cancelFee "false", message the result.
 * Refused (FAILURE): another's booking, no OTP validated, a passenger not confirmed, a journey
 * closeHours or less away; LOGOUT without a login.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class AirCancelTicketHandler extends AirHandler {

    AirCancelTicketHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject claims = claims(exchange);
        if (claims == null) {
            return logout();
        }
        JsonArray entries = request != null && request.has("cancelRequest") ? request.getAsJsonArray("cancelRequest") : new JsonArray();
        if (entries.size() == 0) {
            return failure("Please choose the passengers to cancel.");
        }
        String transactionId = argument(entries.get(0).getAsJsonObject(), "transId");
        JsonObject booking = AirBookings.own(stub.airBookings().find(transactionId), claims);
        AirCancellations cancellations = stub.airCancellations();
        if (booking == null) {
            return failure("No booking with this transaction ID.");
        }
        if (!cancellations.validated(transactionId)) {
            return failure("Please validate the OTP sent to your mobile number first.");
        }
        boolean confirmed = entries.get(0).getAsJsonObject().get("canReq").getAsBoolean();
        synchronized (stub.airBookings()) {
            List<JsonObject> chosen = new ArrayList<>();
            Set<String> names = new LinkedHashSet<>();
            int fee = 0, refund = 0;
            for (JsonElement element : AirBookings.info(booking).getAsJsonArray("journeys")) {
                JsonObject journey = element.getAsJsonObject();
                List<JsonObject> segments = AirCancellations.segments(booking, journey);
                JsonObject flight = stub.flights().flight(journey.get("flightId").getAsString());
                LocalDate date = LocalDate.parse(journey.get("date").getAsString());
                for (String paxNo : paxNos(entries, segments)) {
                    List<JsonObject> passengers = AirCancellations.passengers(segments, paxNo);
                    JsonObject passenger = passengers.get(0);
                    String name = passenger.get("firstName").getAsString() + " " + passenger.get("lastName").getAsString();
                    if (!AirCancellations.CONFIRMED.equals(passenger.get("status").getAsString())) {
                        return failure(name + " is not a confirmed passenger of this booking.");
                    }
                    if (!cancellations.open(Long.parseLong(segments.get(0).get("departureTime").getAsString()))) {
                        return failure("A flight can't be cancelled within " + cancellations.closeHours()
                                + " hours of its departure, or after it.");
                    }
                    JsonObject price = Flights.pricing(flight, segments.get(0).get("tarvelClass").getAsString(), date,
                            new int[]{1, 1, 1}, 0).get(passenger.get("paxType").getAsInt()).getAsJsonObject();
                    int base = price.get("baseFare").getAsInt();
                    int charge = Math.round(base * cancellations.chargePercent(segments.get(0).get("airline").getAsString(),
                            ChronoUnit.DAYS.between(LocalDate.now(), date)) / 100f);
                    fee += charge;
                    refund += base + price.get("tax").getAsInt() - charge;
                    chosen.addAll(passengers);
                    names.add(name);
                }
            }
            if (chosen.isEmpty()) {
                return failure("Please choose the passengers to cancel.");
            }
            JsonObject data = new JsonObject();
            if (fee > 0 && !confirmed) {
                data.addProperty("cancelFee", "Cancelling " + String.join(", ", names) + " costs a fee of ₹" + fee
                        + "; ₹" + refund + " will be refunded. Do you want to cancel?");
                return success("", data);
            }
            for (JsonObject passenger : chosen) {
                passenger.addProperty("status", AirCancellations.CANCELLED);
            }
            booking.addProperty("status", AirCancellations.CANCELLED_OR_MODIFIED);
            booking.addProperty("cancelAllowed", cancellations.allowed(booking));
            cancellations.cancelled(transactionId);
            data.addProperty("cancelFee", "false");
            return success("Cancelled: " + String.join(", ", names) + ". " + (fee > 0 ? "Fee ₹" + fee + "; " : "")
                    + "₹" + refund + " will be refunded.", data);
        }
    }

    /** The passenger numbers of the entries that name a passenger of one of the segments. */
    private static Set<String> paxNos(JsonArray entries, List<JsonObject> segments) {
        Set<String> paxNos = new LinkedHashSet<>();
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            for (JsonObject segment : segments) {
                for (JsonObject passenger : AirCancellations.passengers(Collections.singletonList(segment), argument(entry, "paxNo"))) {
                    if (segment.get("pnr").getAsString().equals(argument(entry, "pnr"))
                            && passenger.get("segmentNo").getAsString().equals(argument(entry, "segNo"))) {
                        paxNos.add(argument(entry, "paxNo"));
                    }
                }
            }
        }
        return paxNos;
    }
}
