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
import java.util.ArrayList;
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
        JsonObject search = search(stub, request);
        if (search.has("problem")) {
            return failure(search.get("problem").getAsString());
        }
        String org = search.get("org").getAsString(), dest = search.get("dest").getAsString();
        LocalDate date = AirSearches.date(search);
        String travelClass = search.get("travelClass").getAsString();
        JsonArray ids = new JsonArray();
        JsonArray flights = new JsonArray();
        JsonObject details = new JsonObject();
        for (JsonObject flight : sold(stub, search)) {
            ids.add(flight.get("id").getAsString());
            flights.add(listing(stub, flight, date, stub.airSearches().fareNow(search, flight)));
            details.add(flight.get("id").getAsString(), details(stub.flights(), flight, date, travelClass));
        }
        if (flights.size() == 0) {
            return failure(noFlights(stub, search));
        }
        search.add("flights", ids);
        JsonObject data = new JsonObject();
        data.addProperty("searchKey", stub.airSearches().add(search));
        data.addProperty("isInternational", String.valueOf(search.get("international").getAsBoolean()));
        data.add("flights", flights);
        data.add("flightDetails", details);
        return success("Flights", data);
    }

    /**
     * The search that the request asks for, on its travelDate: {org, dest, date, travelClass,
     * counts, international}; or {problem: the message to show} when the request is not one that
     * can be searched.
     */
    static JsonObject search(StubServer stub, JsonObject request) {
        String org = argument(request, "org"), dest = argument(request, "dest");
        String travelClass = argument(request, "travelClass");
        int[] counts = {number(request, "adults"), number(request, "children"), number(request, "infants")};
        JsonObject search = new JsonObject();
        LocalDate date;
        try {
            date = LocalDate.parse(argument(request, "travelDate"));
        } catch (DateTimeParseException e) {
            search.addProperty("problem", "Please choose the day you travel.");
            return search;
        }
        String problem = null;
        if (stub.flights().airport(org) == null || stub.flights().airport(dest) == null || org.equals(dest)) {
            problem = "Please choose two different airports from the list.";
        } else if (date.isBefore(LocalDate.now())) {
            problem = "Please choose a day from today onwards.";
        } else if (counts[0] < 1 || counts[1] < 0 || counts[2] < 0 || counts[0] + counts[1] > 9 || counts[2] > counts[0]) {
            problem = "Up to 9 passengers, at least one adult, and no more infants than adults.";
        } else if (!Arrays.asList("E", "PE", "B").contains(travelClass)) {
            problem = "Please choose the class you travel in.";
        }
        if (problem != null) {
            search.addProperty("problem", problem);
            return search;
        }
        search.addProperty("org", org);
        search.addProperty("dest", dest);
        search.addProperty("date", date.toString());
        search.addProperty("travelClass", travelClass);
        search.add("counts", StubHttp.GSON.toJsonTree(counts));
        search.addProperty("international", !country(stub, org).equals(country(stub, dest)));
        return search;
    }

    /** The flights of the search's route that sell its class on its day. */
    static List<JsonObject> sold(StubServer stub, JsonObject search) {
        List<JsonObject> sold = new ArrayList<>();
        for (JsonObject flight : stub.flights().route(search.get("org").getAsString(), search.get("dest").getAsString())) {
            if (Flights.sells(flight, search.get("travelClass").getAsString(), AirSearches.date(search))) {
                sold.add(flight);
            }
        }
        return sold;
    }

    /** The message of a search without flights. */
    static String noFlights(StubServer stub, JsonObject search) {
        return "Sorry, there are no flights from " + city(stub, search.get("org").getAsString()) + " to "
                + city(stub, search.get("dest").getAsString()) + " on " + Flights.DAY.format(AirSearches.date(search))
                + ". Please try another day.";
    }

    private static int number(JsonObject request, String name) {
        try {
            return Integer.parseInt(argument(request, name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String country(StubServer stub, String code) {
        return stub.flights().airport(code).get("country").getAsString();
    }

    static String city(StubServer stub, String code) {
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
