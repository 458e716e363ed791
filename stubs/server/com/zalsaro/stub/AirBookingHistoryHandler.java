/*
 * Server stand-in (StubServer): GET /air/bookingHistory: the login's air bookings (AirBookings.of),
 * the latest first, as the app's ModelBookingHistory: {tripType, origin and destination of the
 * onward journey, transactionId, date, month, year (of its departure), bookingStatus}. Each
 * booking's cancelAllowed is brought up to date on the way (AirCancellations.allowed), as time
 * passes. LOGOUT without a login.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.List;

class AirBookingHistoryHandler extends AirHandler {

    AirBookingHistoryHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        StubHttp.readBody(exchange);
        JsonObject claims = claims(exchange);
        if (claims == null) {
            return logout();
        }
        JsonArray history = new JsonArray();
        synchronized (stub.airBookings()) {
            List<JsonObject> bookings = stub.airBookings().of(claims.get("sub").getAsString());
            for (int i = bookings.size() - 1; i >= 0; i--) {
                JsonObject booking = bookings.get(i);
                booking.addProperty("cancelAllowed", stub.airCancellations().allowed(booking));
                List<JsonObject> onward = onward(booking);
                // departureTimeAnd: "dd MMM yyyy HH:mm"
                String[] day = onward.get(0).get("departureTimeAnd").getAsString().split(" ");
                JsonObject row = new JsonObject();
                row.add("tripType", AirBookings.info(booking).get("tripType"));
                row.add("origin", onward.get(0).get("origin"));
                row.add("destination", onward.get(onward.size() - 1).get("destination"));
                row.add("transactionId", AirBookings.info(booking).get("transactionId"));
                row.addProperty("date", day[0]);
                row.addProperty("month", day[1]);
                row.addProperty("year", day[2]);
                row.add("bookingStatus", booking.get("status"));
                history.add(row);
            }
        }
        return success("", history);
    }

    /** The segments of the booking's first journey. */
    static List<JsonObject> onward(JsonObject booking) {
        return AirCancellations.segments(booking, AirBookings.info(booking).getAsJsonArray("journeys").get(0).getAsJsonObject());
    }
}
