/*
 * Server stand-in (StubServer): GET /images/<name>, the banner images (<banner name>.png, as
 * ViewPagerAdapter builds them from IMGPath) and package images (<PACKAGE_CODE>.jpg, as the
 * parsers build them from Img_Path). Both are served from the PNG files stubs/data/images/<name>.png,
 * whatever extension the app asks for. An unknown image gets the plain "not found" text (still 200),
 * which the app's image views show as their error image.
 */
package com.zalsaro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

class ImageHandler implements HttpHandler {

    private final StubServer stub;

    ImageHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubHttp.readBody(exchange);
        // getPath() is decoded, so "%20" in a name is a space again
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        File dir = new File(stub.dataDir(), "images");
        File file = new File(dir, base + ".png");
        if (!base.isEmpty() && !base.contains("/") && !base.contains("\\") && file.isFile()) {
            StubHttp.send(exchange, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            StubHttp.sendText(exchange, "text/plain; charset=utf-8", "Not found: image " + name);
        }
    }
}
