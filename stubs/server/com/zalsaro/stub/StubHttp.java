/*
 * Shared request and reply helpers of the server stand-in (StubServer): every reply is HTTP 200
 * (a payment gateway's redirect aside) with Cache-Control: no-store (Volley caches; the payment
 * WebView treats HTTP errors as failures). JSON replies follow the tourism backend's convention:
 * RESULT_CODE "0" on success, otherwise a non-"0" code and a RESULT_MESSAGE (the air handlers
 * have their own envelope, AirHandler).
 */
package com.zalsaro.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class StubHttp {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private StubHttp() {
    }

    /** Base of the JSON endpoints: reply() builds the answer; a thrown exception becomes a failure reply. */
    abstract static class JsonHandler implements HttpHandler {
        @Override
        public final void handle(HttpExchange exchange) throws IOException {
            JsonObject reply;
            try {
                reply = reply(exchange);
            } catch (Exception e) {
                reply = errorReply("Server error: " + e);
            }
            sendJson(exchange, reply);
        }

        abstract JsonObject reply(HttpExchange exchange) throws Exception;

        /** The failure reply in the handler's envelope. */
        JsonObject errorReply(String message) {
            return failure(message);
        }

        /** A string member of a request's fields, trimmed; "" when it is missing. */
        static String argument(JsonObject request, String name) {
            String value = string(request, name);
            return value == null ? "" : value.trim();
        }

        /** An array of the one object, as the replies hold most of their parts. */
        static JsonArray one(JsonObject obj) {
            JsonArray array = new JsonArray();
            array.add(obj);
            return array;
        }
    }

    static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The body as a JSON object, or null if it is not one. */
    static JsonObject readJsonObject(HttpExchange exchange) throws IOException {
        try {
            JsonElement element = JsonParser.parseString(readBody(exchange));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The body's object member name (a tourism request holds its fields in one), or null. */
    static JsonObject readJsonObject(HttpExchange exchange, String name) throws IOException {
        JsonObject request = readJsonObject(exchange);
        return request != null && request.has(name) && request.get(name).isJsonObject() ? request.getAsJsonObject(name) : null;
    }

    /** A string member of obj, or null if obj is null or the member is missing or not a plain value. */
    static String string(JsonObject obj, String name) {
        if (obj == null || !obj.has(name) || !obj.get(name).isJsonPrimitive()) {
            return null;
        }
        return obj.get(name).getAsString();
    }

    static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("RESULT_CODE", "0");
        reply.addProperty("RESULT_MESSAGE", "Success");
        return reply;
    }

    static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("RESULT_CODE", "1");
        reply.addProperty("RESULT_MESSAGE", message);
        return reply;
    }

    static JsonArray array(Collection<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        send(exchange, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static void sendText(HttpExchange exchange, String contentType, String text) throws IOException {
        send(exchange, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    /** A payment gateway's short page, "<h3>text</h3>". */
    static void sendPage(HttpExchange exchange, String text) throws IOException {
        sendText(exchange, "text/html; charset=utf-8", "<html><body><h3>" + text + "</h3></body></html>");
    }

    /** A payment gateway's answer: the browser goes on to location. */
    static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** The fields of a form or a query string (name=value&..., URL-encoded). */
    static Map<String, String> form(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : (text == null ? "" : text).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
