/*
 * Server stand-in (StubServer): POST /air/lowFareCalendar {org, dest}: for each day from today to
 * a year ahead on which a flight of the flights file flies from org to dest, the lowest economy
 * fare of one adult (base fare and tax) that day: data [{"date": "yyyy-MM-dd", "price": n}].
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.util.List;

class AirLowFareCalendarHandler extends AirHandler {

    AirLowFareCalendarHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        String org = argument(request, "org");
        String dest = argument(request, "dest");
        if (stub.flights().airport(org) == null || stub.flights().airport(dest) == null) {
            return failure("Unknown airport.");
        }
        List<JsonObject> route = stub.flights().route(org, dest);
        JsonArray days = new JsonArray();
        LocalDate today = LocalDate.now();
        for (LocalDate date = today; !date.isAfter(today.plusYears(1)); date = date.plusDays(1)) {
            int lowest = -1;
            for (JsonObject flight : route) {
                int fare = Flights.fliesOn(flight, date) ? Flights.adultFare(flight, "E", date) : -1;
                if (fare >= 0 && (lowest < 0 || fare < lowest)) {
                    lowest = fare;
                }
            }
            if (lowest >= 0) {
                JsonObject day = new JsonObject();
                day.addProperty("date", date.toString());
                day.addProperty("price", lowest);
                days.add(day);
            }
        }
        return success("Low fare calendar", days);
    }
}
