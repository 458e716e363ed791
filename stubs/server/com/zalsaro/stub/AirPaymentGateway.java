/*
 * Server stand-in (StubServer) for the air payment gateway, which is billing and can't be had. It
 * takes no payment: a page that the app's payment form posts (POST /air/gateway/pay with orderId,
 * txnAmount, encData ...) is answered unpaid, sending the browser to the order's failure address,
 * unless a test's own call (markPaid) has marked that order paid; then, if the form names the
 * order's amount and key, to its booking address. No start, setting or request marks an order
 * paid. The two addresses (GET /air/gateway/booking/<order> and /air/gateway/payment-failed/<order>)
 * answer a short page; the app's WebViewClient reads their paths.
 *
 * Reuse: whoever sells something opens an order with open(orderId, amount, customer, settlement);
 * it answers the payment fields that the app's PojoBookTicket reads (order_ID ... replan_URL), and
 * the settlement hears once whether the order was paid when the browser comes back.
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AirPaymentGateway implements HttpHandler {

    static final String PATH = "/air/gateway";

    /** Told once, when the browser comes back from the gateway, whether the order was paid. */
    interface Settlement {
        void settle(boolean paid);
    }

    private static final class Order {
        final String amount, key;
        final Settlement settlement;
        Boolean paid;

        Order(String amount, String key, Settlement settlement) {
            this.amount = amount;
            this.key = key;
            this.settlement = settlement;
        }
    }

    private final StubServer stub;
    private final Map<String, Order> orders = new HashMap<>();
    private final Set<String> markedPaid = new HashSet<>();

    AirPaymentGateway(StubServer stub) {
        this.stub = stub;
    }

    /** Opens an order to pay; the payment fields of the seller's reply. */
    synchronized JsonObject open(String orderId, String amount, String customer, Settlement settlement) {
        Order order = new Order(amount, UUID.randomUUID().toString(), settlement);
        orders.put(orderId, order);
        String base = stub.baseUrl() + PATH;
        JsonObject fields = new JsonObject();
        fields.addProperty("order_ID", orderId);
        fields.addProperty("txn_AMOUNT", amount);
        fields.addProperty("payment_URL", base + "/pay");
        fields.addProperty("callback_URL", base + "/booking/" + orderId);
        fields.addProperty("cust_ID", customer);
        fields.addProperty("app_CODE", "ZALSARO_AIR");
        fields.addProperty("txnType", "SALE");
        fields.addProperty("encData", order.key);
        fields.addProperty("error_URL", base + "/payment-failed/" + orderId);
        fields.addProperty("replan_URL", base + "/replan/" + orderId);
        return fields;
    }

    /** Marks the order paid: for tests only. */
    public synchronized void markPaid(String orderId) {
        markedPaid.add(orderId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = StubHttp.form(StubHttp.readBody(exchange));
        if (!path.equals(PATH + "/pay")) {
            StubHttp.sendPage(exchange, path.startsWith(PATH + "/booking/") ? "Payment received." : "Payment not received.");
            return;
        }
        String orderId = form.get("orderId");
        String address = settle(orderId, form.get("txnAmount"), form.get("encData"));
        if (address == null) {
            StubHttp.sendPage(exchange, "Unknown order.");
            return;
        }
        StubHttp.redirect(exchange, stub.baseUrl() + PATH + address + orderId);
    }

    /** Where the browser goes for this order ("/booking/" or "/payment-failed/"), or null if unknown. */
    private synchronized String settle(String orderId, String amount, String key) {
        Order order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            return null;
        }
        if (order.paid == null) {
            order.paid = markedPaid.contains(orderId) && order.amount.equals(amount) && order.key.equals(key);
            order.settlement.settle(order.paid);
        }
        return order.paid ? "/booking/" : "/payment-failed/";
    }
}
