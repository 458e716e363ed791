/*
 * Server stand-in (StubServer): any path no endpoint serves. Answered with 200 and a plain text,
 * since the payment WebView counts any HTTP error (even for /favicon.ico) as a failed payment.
 */
package com.zalsaro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

class NotFoundHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubHttp.readBody(exchange);
        StubHttp.sendText(exchange, "text/plain; charset=utf-8",
                "Not found: " + exchange.getRequestURI().getPath());
    }
}
