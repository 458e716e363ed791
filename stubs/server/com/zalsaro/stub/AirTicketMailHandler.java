/*
 * Server stand-in (StubServer): POST /air/sendTicketMail {orderId}: mails the booking's ticket (or
 * the word that it was not booked) to the booker's e-mail. The stand-in sends no mail: it prints
 * the mail and keeps the request (AirBookings.ticketMails) for a test to see.
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirTicketMailHandler extends AirHandler {

    AirTicketMailHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        String orderId = argument(request, "orderId");
        JsonObject booking = stub.airBookings().find(orderId);
        if (booking == null) {
            return failure("No booking with this transaction ID.");
        }
        String email = AirBookings.info(booking).get("email").getAsString();
        stub.airBookings().mailTicket(orderId);
        System.out.println("Server stand-in: [mail to " + email + "] booking " + orderId + ": "
                + booking.get("status").getAsString());
        return success("The ticket has been mailed to " + email + ".", new JsonObject());
    }
}
