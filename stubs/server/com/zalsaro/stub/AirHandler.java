/*
 * Server stand-in (StubServer): base of the air backend's endpoints, and the conventions they share
 * with the app's com.zalsaro.air.networking.Networking.
 * - Paths: everything under /air/ (the app's base URL, string AIR_BASE_URL, is
 *   http://127.0.0.1:8089/air/), each named in StubServer; tourLogin takes the tourism app's
 *   <visitor> XML and answers in the tourism envelope (AirTourLoginHandler); the payment gateway
 *   (AirPaymentGateway) is under /air/gateway/.
 * - Requests: a JSON object body with the method's arguments under their parameter names. The auth
 *   token, where a call takes one, goes in the header "Authorization: Bearer <token>".
 * - Replies: {"status": "SUCCESS" | "FAILURE" | "LOGOUT" (session gone), "message": text,
 *   "data": the call's result}; always HTTP 200.
 * - Token: an unsigned JWT (header {"alg":"none","typ":"JWT"}, empty signature), base64url parts;
 *   claims sub (the user id, or "GUEST" for a guest), userType ("user", "agent" or "guest"),
 *   iat and exp (epoch seconds; a day after the login).
 * - Data: the users file shared with tourism (Users) and stubs/data/flights.json (Flights):
 *   airports [{code, city, name, terminal, country}] (a route between two countries is
 *   international); carriers [{code, name, provider: "NAV" | "GDS"}]; flights [{id, segments,
 *   days, fares, tax, baggage, freeMeal}], each a journey of one or more segments {carrier,
 *   number, from, to, departure and arrival "HH:mm" local time, duration in minutes, arrivalDay:
 *   days after the journey's date, default 0}; days = the ISO weekdays it flies (1 Monday ..
 *   7 Sunday); fares = per class code (E economy, PE premium economy, B business) the adult base
 *   fare for each ISO weekday, Monday first (0 on a weekday not in days); tax = per class, per
 *   adult; baggage {checkIn, cabin} in kg; priceChange (optional): how much more an adult pays
 *   once a booking has asked for the flight (AirSearches). A carrier may sell meals and bags
 *   [{code, description, price}] (per passenger) and seats: seatMap {rows, columns ("ABC_DEF",
 *   "_" an aisle), prices [{from, to, price}] by row, the first band that holds a row; other rows
 *   free}.
 * - A call that needs a login answers LOGOUT without a valid token (claims).
 */
package com.zalsaro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

abstract class AirHandler extends StubHttp.JsonHandler {

    static final long TOKEN_SECONDS = 24 * 60 * 60;

    final StubServer stub;

    AirHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject errorReply(String message) {
        return failure(message);
    }

    static JsonObject success(String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "SUCCESS");
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    static JsonObject success(String message, String data) {
        return success(message, new JsonPrimitive(data));
    }

    static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "FAILURE");
        reply.addProperty("message", message);
        return reply;
    }

    /** What a login answers in data: the token and the user's details (a guest has only e-mail and mobile). */
    static JsonObject loginData(String subject, String userType, JsonObject user) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", subject);
        claims.addProperty("userType", userType);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + TOKEN_SECONDS);
        JsonObject data = new JsonObject();
        data.addProperty("token", base64Url("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "."
                + base64Url(StubHttp.GSON.toJson(claims)) + ".");
        data.addProperty("userType", userType);
        data.addProperty("userId", subject);
        for (String key : new String[]{"firstName", "lastName", "email", "mobileNo", "address1", "address2",
                "city", "state", "country", "pinCode"}) {
            // users.json names the mobile number "mobile"
            String value = StubHttp.string(user, "mobileNo".equals(key) ? "mobile" : key);
            data.addProperty(key, value == null ? "" : value);
        }
        return data;
    }

    /** The claims of the request's token, or null when it has none or it has expired. */
    static JsonObject claims(HttpExchange exchange) {
        String[] parts = token(exchange).split("\\.");
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000 ? claims : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The request's token, or "". */
    static String token(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header == null || !header.startsWith("Bearer ") ? "" : header.substring("Bearer ".length());
    }

    static JsonObject logout() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "LOGOUT");
        reply.addProperty("message", "Your session has expired. Please login again.");
        return reply;
    }

    /** A failure reply whose data is its message too, as the booking screens read it. */
    static JsonObject failureWithData(String message) {
        JsonObject reply = failure(message);
        reply.addProperty("data", message);
        return reply;
    }

    static JsonObject userLoginData(JsonObject user) {
        return loginData(user.get("userId").getAsString(), user.get("loggedInBy").getAsString().toLowerCase(), user);
    }

    static JsonObject guestLoginData(String email, String mobile) {
        JsonObject guest = new JsonObject();
        guest.addProperty("email", email);
        guest.addProperty("mobile", mobile);
        return loginData("GUEST", "guest", guest);
    }

    private static String base64Url(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
