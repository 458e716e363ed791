/*
 * Server stand-in (StubServer) for the payment gateway, which is billing and can't be had: GET
 * /tourism/payment?APPReferenceNum=..&IRCTCTcktNum=..&ActualTcktFare=..&ActualServiceCharge=..&origin=..
 * as TourismPaymentWebviewFragment loads it. It takes no payment: it answers unpaid, sending the
 * browser on to /tourism/payment/fail, unless a test's own call (markPaid) has marked that order
 * paid; then, if the order is a stored booking with that reference and amount, to
 * /tourism/payment/success. No start, setting or request marks an order paid. The two addresses
 * answer a short page.
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PaymentGatewayHandler implements HttpHandler {

    static final String PATH = "/tourism/payment";

    private final StubServer stub;
    private final Set<String> paid = new HashSet<>();

    PaymentGatewayHandler(StubServer stub) {
        this.stub = stub;
    }

    /** Marks the order of this transaction number paid: for tests only. */
    public synchronized void markPaid(String transactionId) {
        paid.add(transactionId);
    }

    synchronized boolean isPaid(String transactionId) {
        return paid.contains(transactionId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubHttp.readBody(exchange);
        String path = exchange.getRequestURI().getPath();
        if (!path.equals(PATH)) {
            StubHttp.sendPage(exchange, path.equals(PATH + "/success") ? "Payment received." : "Payment not received.");
            return;
        }
        Map<String, String> query = StubHttp.form(exchange.getRequestURI().getRawQuery());
        String transactionId = query.get("IRCTCTcktNum");
        JsonObject booking = transactionId == null ? null : stub.bookings().find(transactionId);
        boolean success = booking != null && booking.has("appReference") && isPaid(transactionId)
                && booking.get("appReference").getAsString().equals(query.get("APPReferenceNum"))
                && booking.get("total").getAsString().equals(query.get("ActualTcktFare"));
        StubHttp.redirect(exchange, stub.baseUrl() + PATH + (success ? "/success" : "/fail"));
    }
}
