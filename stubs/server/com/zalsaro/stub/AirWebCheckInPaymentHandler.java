/*
 * Server stand-in (StubServer): POST /air/webCheckInPayment {transactionId, pnr, seats:
 * [SeatDataItemBookRequest]}: the seats chosen at web check-in, priced from the carriers' seat maps
 * (never from the request) with the booking's web check-in charge (AirWebCheckIn.total). Each seat
 * must be on an open sector of the booking, on its seat map, free, and for one of the seated
 * passengers, one seat each. Then an order is opened on the payment gateway (AirPaymentGateway)
 * and the reply is its payment fields; once paid, the passengers have their seats
 * (AirBookings.assignSeats); unpaid, nothing changes.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.HashSet;
import java.util.Set;

class AirWebCheckInPaymentHandler extends AirHandler {

    AirWebCheckInPaymentHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject claims = claims(exchange);
        if (claims == null) {
            return logout();
        }
        final String owner = claims.get("sub").getAsString(), transactionId = argument(request, "transactionId");
        String pnr = argument(request, "pnr");
        final AirBookings store = stub.airBookings();
        JsonObject booking = AirBookings.own(store.find(transactionId), claims);
        if (booking == null || booking != store.findByPnr(pnr)) {
            return failure("No booking with this PNR.");
        }
        final JsonArray seats = request.has("seats") ? request.getAsJsonArray("seats") : new JsonArray();
        if (seats.size() == 0) {
            return failure("Please choose your seats.");
        }
        int amount = AirWebCheckIn.total(stub, booking);
        Set<String> chosen = new HashSet<>();
        for (JsonElement element : seats) {
            String org = argument(element.getAsJsonObject(), "org"), seat = argument(element.getAsJsonObject(), "seatNo");
            String paxNo = argument(element.getAsJsonObject(), "paxNo");
            JsonObject segment = AirWebCheckIn.segment(booking, pnr, org, argument(element.getAsJsonObject(), "dest"));
            JsonObject carrier = segment == null ? null : stub.flights().carrier(segment.get("airline").getAsString());
            if (carrier == null || !AirWebCheckIn.closed(stub, booking, segment).isEmpty() || !carrier.has("seatMap")) {
                return failure("Seats can not be chosen on this flight.");
            }
            JsonObject journey = AirWebCheckIn.journey(booking, segment);
            int row = AirSeatMapHandler.row(carrier, seat);
            if (row == 0 || store.seatsTaken(journey.get("flightId").getAsString(), journey.get("date").getAsString(), org).contains(seat)
                    || !chosen.add(org + " " + seat) || !chosen.add(org + " passenger " + paxNo) || !paxNo.matches("[1-9]")
                    || Integer.parseInt(paxNo) > AirBookings.seated(booking)) {
                return failure("These seats are not available. Please choose again.");
            }
            amount += AirSeatMapHandler.seatPrice(carrier, row);
        }
        JsonObject data = stub.airGateway().open(store.newTransactionId(), String.valueOf(amount), owner, paid -> {
            if (paid) {
                store.assignSeats(transactionId, seats);
            }
        });
        return success("Your seats are waiting for their payment.", data);
    }
}
