/*
 * Server stand-in (StubServer): POST /air/webCheckInSeatMap {pnr, origin, destination,
 * transactionId}: the seat map of the booking's sector (AirSeatMapHandler.seatMap: the carrier's
 * seats, those taken on that day's flight unavailable), once the sector is open for web check-in
 * (AirWebCheckIn). The app sends no token here: the transaction id and the PNR together name the
 * booking.
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirWebCheckInSeatMapHandler extends AirHandler {

    AirWebCheckInSeatMapHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        String origin = argument(request, "origin");
        JsonObject booking = stub.airBookings().find(argument(request, "transactionId"));
        JsonObject segment = booking == null ? null
                : AirWebCheckIn.segment(booking, argument(request, "pnr"), origin, argument(request, "destination"));
        if (segment == null) {
            return failure("No such sector in this booking.");
        }
        String closed = AirWebCheckIn.closed(stub, booking, segment);
        JsonObject carrier = stub.flights().carrier(segment.get("airline").getAsString());
        if (!closed.isEmpty() || !carrier.has("seatMap")) {
            return failure(closed.isEmpty() ? "Seats can not be chosen on this flight." : closed);
        }
        JsonObject journey = AirWebCheckIn.journey(booking, segment);
        JsonObject flight = stub.flights().flight(journey.get("flightId").getAsString());
        for (JsonObject flightSegment : Flights.segments(flight)) {
            if (flightSegment.get("from").getAsString().equals(origin)) {
                return success("Seat map", AirSeatMapHandler.seatMap(stub, carrier, flight, flightSegment,
                        journey.get("date").getAsString()));
            }
        }
        return failure("No such sector in this booking.");
    }
}
