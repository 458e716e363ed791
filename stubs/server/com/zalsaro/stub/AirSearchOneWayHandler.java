/*
 * Server stand-in (StubServer): POST /air/searchOneWay {org, dest, travelDate "yyyy-MM-dd",
 * adults, children, infants, travelClass}: the flights of the flights file between the airports
 * that fly and sell the class that day, each with the fare of all the passengers now (AirSearches)
 * and the first deal code valid on it; the route is international when the airports' countries
 * differ. The search is kept (AirSearches) under the searchKey that the fare quote and the booking
 * send back. data: {searchKey, isInternational, flights: [listing], flightDetails: {id: details}}.
 * No flight that day: FAILURE with the message to show.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.List;

class AirSearchOneWayHandler extends AirHandler {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    AirSearchOneWayHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        String org = argument(request, "org"), dest = argument(request, "dest");
        String travelClass = argument(request, "travelClass");
        int[] counts = {number(request, "adults"), number(request, "children"), number(request, "infants")};
        LocalDate date;
        try {
            date = LocalDate.parse(argument(request, "travelDate"));
        } catch (DateTimeParseException e) {
            return failure("Please choose the day you travel.");
        }
        if (stub.flights().airport(org) == null || stub.flights().airport(dest) == null || org.equals(dest)) {
            return failure("Please choose two different airports from the list.");
        }
        if (date.isBefore(LocalDate.now())) {
            return failure("Please choose a day from today onwards.");
        }
        if (counts[0] < 1 || counts[1] < 0 || counts[2] < 0 || counts[0] + counts[1] > 9 || counts[2] > counts[0]) {
            return failure("Up to 9 passengers, at least one adult, and no more infants than adults.");
        }
        if (!Arrays.asList("E", "PE", "B").contains(travelClass)) {
            return failure("Please choose the class you travel in.");
        }
        JsonObject search = new JsonObject();
        search.addProperty("org", org);
        search.addProperty("dest", dest);
        search.addProperty("date", date.toString());
        search.addProperty("travelClass", travelClass);
        search.add("counts", StubHttp.GSON.toJsonTree(counts));
        search.addProperty("international", !country(org).equals(country(dest)));
        JsonArray ids = new JsonArray();
        JsonArray flights = new JsonArray();
        JsonObject details = new JsonObject();
        for (JsonObject flight : stub.flights().route(org, dest)) {
            if (Flights.sells(flight, travelClass, date)) {
                ids.add(flight.get("id").getAsString());
                flights.add(listing(stub, flight, date, stub.airSearches().fareNow(search, flight)));
                details.add(flight.get("id").getAsString(), details(stub.flights(), flight, date, travelClass));
            }
        }
        if (flights.size() == 0) {
            return failure("Sorry, there are no flights from " + city(org) + " to " + city(dest) + " on "
                    + Flights.DAY.format(date) + ". Please try another day.");
        }
        search.add("flights", ids);
        JsonObject data = new JsonObject();
        data.addProperty("searchKey", stub.airSearches().add(search));
        data.addProperty("isInternational", String.valueOf(search.get("international").getAsBoolean()));
        data.add("flights", flights);
        data.add("flightDetails", details);
        return success("Flights", data);
    }

    private static int number(JsonObject request, String name) {
        try {
            return Integer.parseInt(argument(request, name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String country(String code) {
        return stub.flights().airport(code).get("country").getAsString();
    }

    private String city(String code) {
        return stub.flights().airport(code).get("city").getAsString();
    }

    /** A flight as the results list it (the app's search_result_one_way.Flights). */
    static JsonObject listing(StubServer stub, JsonObject flight, LocalDate date, JsonArray pricing) {
        List<JsonObject> segments = Flights.segments(flight);
        List<LocalDateTime[]> times = Flights.times(flight, date);
        String carrier = segments.get(0).get("carrier").getAsString();
        JsonObject listing = new JsonObject();
        listing.addProperty("key", flight.get("id").getAsString());
        listing.addProperty("segmentType", "O");
        listing.addProperty("carrier", carrier);
        listing.addProperty("flightNumber", segments.get(0).get("number").getAsString());
        listing.addProperty("departureDate", Flights.DAY.format(date));
        listing.addProperty("departureTime", TIME.format(times.get(0)[0]));
        listing.addProperty("arrivalTime", TIME.format(times.get(times.size() - 1)[1]));
        listing.addProperty("duration", Flights.duration(Flights.journeyMinutes(flight, date)));
        listing.addProperty("stops", String.valueOf(segments.size() - 1));
        listing.addProperty("price", String.valueOf(Flights.sum(pricing, "total")));
        JsonArray deals = stub.airOffers().dealCodes(carrier);
        if (deals.size() > 0) {
            listing.addProperty("cashBackCode", deals.get(0).getAsJsonObject().get("couponCode").getAsString());
        }
        listing.addProperty("baggageAllowed", true);
        return listing;
    }

    /** The flight's segments as the flight details show them (the app's ModelRoutListItem). */
    static JsonArray details(Flights flights, JsonObject flight, LocalDate date, String travelClass) {
        JsonArray details = new JsonArray();
        List<JsonObject> segments = Flights.segments(flight);
        List<LocalDateTime[]> times = Flights.times(flight, date);
        for (int i = 0; i < segments.size(); i++) {
            JsonObject segment = segments.get(i);
            JsonObject from = flights.airport(segment.get("from").getAsString());
            JsonObject to = flights.airport(segment.get("to").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("carrear", segment.get("carrier").getAsString());
            item.addProperty("flightCode", segment.get("number").getAsString());
            item.addProperty("fromAirportCode", from.get("code").getAsString());
            item.addProperty("fromAirportName", from.get("city").getAsString());
            item.addProperty("fromAirportTerminal", from.get("terminal").getAsString());
            item.addProperty("toAirportCode", to.get("code").getAsString());
            item.addProperty("toAirportName", to.get("city").getAsString());
            item.addProperty("toAirportTerminal", to.get("terminal").getAsString());
            item.addProperty("travelDuration", Flights.duration(segment.get("duration").getAsInt()));
            item.addProperty("departureDate", Flights.DAY.format(times.get(i)[0]));
            item.addProperty("departureTime", TIME.format(times.get(i)[0]));
            item.addProperty("arrivalDate", Flights.DAY.format(times.get(i)[1]));
            item.addProperty("arrivalTime", TIME.format(times.get(i)[1]));
            item.addProperty("tarvelClass", travelClass);
            item.addProperty("serviceProvider", flights.carrier(segment.get("carrier").getAsString()).get("provider").getAsString());
            item.addProperty("freeMeal", flight.get("freeMeal").getAsBoolean());
            item.addProperty("layover", flights.layover(flight, date, i));
            item.addProperty("showBaggage", "YES");
            item.add("lstBaggageDetails", Flights.baggage(flight, new int[]{1, 0, 0}).get(0));
            details.add(item);
        }
        return details;
    }
}
