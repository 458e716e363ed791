/*
 * Server stand-in (StubServer): the additional payments that air bookings owe, read from
 * stubs/data/air_additional_payments.json ({id, transactionId of the booking, amount, status
 * "pending" or "paid", expiresInDays after the start}); the booking's owner pays them. GET
 * /air/additionalPayments: the login's, as the app's ModelAdditionalPaymentData {id, transactionId,
 * tripDetails, amount, travelDate, status, expiryDate}. POST /air/makeAdditionalPayment
 * {additionalId, expiryDate}: a pending one, not expired, is opened on the payment gateway stand-in
 * (AirPaymentGateway, billing: unpaid unless a test marks the order paid); the reply is the
 * gateway's payment fields. Paid, it is "paid" and the booking's ticket lists its amount
 * (lstIrFbExtraInfo.additional). LOGOUT without a login.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.util.List;

class AirAdditionalPaymentsHandler extends AirHandler {

    private final boolean pay;

    AirAdditionalPaymentsHandler(StubServer stub, boolean pay) {
        super(stub);
        this.pay = pay;
    }

    /** The payments of the data file, each with its expiryDate ("dd MMM yyyy"). */
    static JsonArray payments(JsonObject data) {
        JsonArray payments = data.getAsJsonArray("payments");
        for (JsonElement payment : payments) {
            payment.getAsJsonObject().addProperty("expiryDate",
                    Flights.DAY.format(LocalDate.now().plusDays(payment.getAsJsonObject().get("expiresInDays").getAsInt())));
        }
        return payments;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject claims = claims(exchange);
        if (claims == null) {
            return logout();
        }
        JsonArray list = new JsonArray();
        JsonObject chosen = null, chosenBooking = null;
        synchronized (stub.airBookings()) {
            for (JsonElement element : stub.airAdditionalPayments()) {
                JsonObject payment = element.getAsJsonObject();
                JsonObject booking = AirBookings.own(stub.airBookings().find(payment.get("transactionId").getAsString()), claims);
                if (booking == null) {
                    continue;
                }
                if (payment.get("id").getAsString().equals(argument(request, "additionalId"))) {
                    chosen = payment.deepCopy();
                    chosenBooking = booking;
                }
                List<JsonObject> onward = AirBookingHistoryHandler.onward(booking);
                JsonObject row = new JsonObject();
                row.add("id", payment.get("id"));
                row.add("transactionId", payment.get("transactionId"));
                row.addProperty("tripDetails", onward.get(0).get("origin").getAsString() + "-"
                        + onward.get(onward.size() - 1).get("destination").getAsString() + ", "
                        + onward.get(0).get("airline").getAsString() + "-" + onward.get(0).get("flightNumber").getAsString());
                row.add("amount", payment.get("amount"));
                row.addProperty("travelDate", onward.get(0).get("departureTimeAnd").getAsString().substring(0, 11));
                row.add("status", payment.get("status"));
                row.add("expiryDate", payment.get("expiryDate"));
                list.add(row);
            }
        }
        if (!pay) {
            return success("", list);
        }
        return chosen == null ? failure("No such additional payment.")
                : open(chosen, chosenBooking, argument(request, "expiryDate"), claims.get("sub").getAsString());
    }

    /**
     * Opens the payment (a copy read under the store's lock) on the gateway, if it is still to be
     * made; the gateway is called outside the store's lock, as its settlement takes that lock.
     */
    private JsonObject open(final JsonObject payment, final JsonObject booking, String expiryDate, String owner) {
        if (!"pending".equals(payment.get("status").getAsString())) {
            return failure("This payment has been made already.");
        }
        if (!payment.get("expiryDate").getAsString().equals(expiryDate)
                || LocalDate.now().isAfter(LocalDate.parse(expiryDate, Flights.DAY))) {
            return failure("This payment has expired.");
        }
        final AirBookings store = stub.airBookings();
        String orderId = store.newTransactionId();
        JsonObject fields = stub.airGateway().open(orderId, payment.get("amount").getAsString(), owner, paid -> {
            synchronized (store) {
                for (JsonElement element : stub.airAdditionalPayments()) {
                    if (paid && element.getAsJsonObject().get("id").equals(payment.get("id"))
                            && "pending".equals(element.getAsJsonObject().get("status").getAsString())) {
                        element.getAsJsonObject().addProperty("status", "paid");
                        JsonObject amount = new JsonObject();
                        amount.add("amount", payment.get("amount"));
                        booking.getAsJsonObject("lstIrFbExtraInfo").getAsJsonArray("additional").add(amount);
                    }
                }
            }
        });
        return success("Your payment " + orderId + " is waiting to be made.", fields);
    }
}
