/*
 * Server stand-in (StubServer): GET /pages/<name>, the web pages the drawer opens (FAQ, terms,
 * contact), served as they are from stubs/data/pages/<name>. An unknown page gets the plain
 * "not found" text (still 200).
 */
package com.zalsaro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

class PageHandler implements HttpHandler {

    private final StubServer stub;

    PageHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubHttp.readBody(exchange);
        String name = exchange.getRequestURI().getPath().substring("/pages/".length());
        File file = new File(new File(stub.dataDir(), "pages"), name);
        if (!name.isEmpty() && !name.contains("/") && !name.contains("\\") && file.isFile()) {
            StubHttp.send(exchange, "text/html; charset=utf-8", Files.readAllBytes(file.toPath()));
        } else {
            StubHttp.sendText(exchange, "text/plain; charset=utf-8", "Not found: page " + name);
        }
    }
}
