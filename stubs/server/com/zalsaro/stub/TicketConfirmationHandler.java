/*
 * Server stand-in (StubServer): POST /tourism/ticketConfirmation with
 * {"VoucherInfo":{"MOBILE_NUMBER","EMAIL_ID","USER_ID","PASSWORD","TICKET_NUMBER"}}, the voucher
 * that ConfirmTicketParser reads. It confirms a booking of the bookings store that the user made
 * (a registered user by id and password, a guest by e-mail and mobile) and whose order the payment
 * gateway holds paid: the booking gets its tour confirmation number and shows as confirmed in My
 * bookings. The voucher is the booking as My bookings lists it. An unknown, foreign or unpaid
 * booking answers a failure.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

class TicketConfirmationHandler extends StubHttp.JsonHandler {

    private final StubServer stub;

    TicketConfirmationHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject voucherInfo = StubHttp.readJsonObject(exchange, "VoucherInfo");
        String transactionId = argument(voucherInfo, "TICKET_NUMBER");
        String userId = argument(voucherInfo, "USER_ID");
        Bookings store = stub.bookings();
        synchronized (store) {
            JsonObject booking = store.find(transactionId);
            if (booking == null || (!userId.isEmpty() && stub.users().check(userId, StubHttp.string(voucherInfo, "PASSWORD")) == null)
                    || !Bookings.belongsTo(booking, userId,
                    argument(voucherInfo, "EMAIL_ID"), argument(voucherInfo, "MOBILE_NUMBER"))) {
                return StubHttp.failure("No booking with the transaction ID " + transactionId + " was found.");
            } else if (!stub.paymentGateway().isPaid(transactionId)) {
                return StubHttp.failure("The payment for the booking " + transactionId + " has not been received.");
            }
            if (booking.get("confirmationNo").getAsString().equals("0")) {
                booking.addProperty("confirmationNo", "TC" + transactionId.substring(2));
            }
            JsonObject entry = HistoryHandler.bookedEntry(store, booking, stub.catalogue().packageByCode(booking.get("packageCode").getAsString()));
            // The voucher holds the ticket under Transaction_ID_Details, with two of its names
            // spelt as ConfirmTicketParser reads them.
            JsonObject transaction = entry.remove("Transaction_ID_Details").getAsJsonObject();
            JsonObject ticket = transaction.remove("PRINT_TICKET_DETAILS").getAsJsonArray().get(0).getAsJsonObject();
            ticket.add("PACKAGE_CATEGORY", ticket.remove("PACKAGE_Category"));
            ticket.add("SCHEDULED_DEPARTURE", ticket.remove("Scheduled_Departure"));
            JsonArray tickets = new JsonArray();
            tickets.add(ticket);
            transaction.add("ticketDetails", tickets);
            JsonObject details = new JsonObject();
            details.add("Transaction_ID_Details", transaction);
            JsonArray printTicket = new JsonArray();
            printTicket.add(details);
            JsonObject reply = StubHttp.success();
            reply.add("PRINT_TICKET_DETAILS", printTicket);
            for (Map.Entry<String, JsonElement> member : entry.entrySet()) {
                reply.add(member.getKey(), member.getValue());
            }
            return reply;
        }
    }
}
