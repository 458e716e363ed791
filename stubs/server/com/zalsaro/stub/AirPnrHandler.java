/*
 * Server stand-in (StubServer): POST /air/pnrDetails {pnr}: the booking with this PNR
 * (AirBookings.findByPnr) as the app's PojoTicket reads it, with what web check-in reads beside
 * it (AirWebCheckIn): each segment's wcAllowed ("true" | "false") and message (why it is closed),
 * and wcPrice {wcTotalPrice}, the web check-in charge. Only its owner's login sees it (guests: any
 * guest login, as for the transaction status).
 */
package com.zalsaro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirPnrHandler extends AirHandler {

    AirPnrHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject claims = claims(exchange);
        if (claims == null) {
            return logout();
        }
        JsonObject booking = AirBookings.own(stub.airBookings().findByPnr(argument(request, "pnr")), claims);
        if (booking == null) {
            return failure("No booking with this PNR.");
        }
        JsonObject ticket = AirBookings.ticket(booking);
        for (JsonElement element : ticket.getAsJsonArray("ticketInfo")) {
            String closed = AirWebCheckIn.closed(stub, booking, element.getAsJsonObject());
            element.getAsJsonObject().addProperty("wcAllowed", String.valueOf(closed.isEmpty()));
            element.getAsJsonObject().addProperty("message", closed);
        }
        JsonObject wcPrice = new JsonObject();
        wcPrice.addProperty("wcTotalPrice", String.valueOf(AirWebCheckIn.total(stub, booking)));
        ticket.add("wcPrice", wcPrice);
        return success(booking.get("status").getAsString(), ticket);
    }
}
