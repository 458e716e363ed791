/*
 * Server stand-in (StubServer): POST /air/transactionStatus {transactionId}: the stored booking
 * (AirBookings.ticket) as the app's PojoTicket reads it: under process, delivered with its PNR,
 * ticket numbers and barcode, or not booked. Only its owner's login sees it (guests: any guest
 * login, as a guest's token names no one).
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirTransactionStatusHandler extends AirHandler {

    AirTransactionStatusHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject claims = claims(exchange);
        if (claims == null) {
            return logout();
        }
        JsonObject booking = AirBookings.own(stub.airBookings().find(argument(request, "transactionId")), claims);
        if (booking == null) {
            return failure("No booking with this transaction ID.");
        }
        return success(booking.get("status").getAsString(), AirBookings.ticket(booking));
    }
}
