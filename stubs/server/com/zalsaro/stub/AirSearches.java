/*
 * Server stand-in (StubServer): the air searches made, under their search keys, so that a fare
 * quote and a booking know the route, day, class and passengers that a flight key belongs to.
 * A search is {org, dest, date "yyyy-MM-dd", travelClass, counts [adults, children, infants],
 * international, flights [ids]}. A flight whose data has "priceChange" costs that much more per
 * adult on a day once a booking has asked for it that day (fareNow), so that the app's
 * price-change path runs.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class AirSearches {

    private final Map<String, JsonObject> searches = new ConcurrentHashMap<>();
    private final Set<String> moved = new HashSet<>();

    /** Keeps the search; its key. */
    String add(JsonObject search) {
        String key = "S" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        searches.put(key, search);
        return key;
    }

    /** The search, or null. */
    JsonObject get(String searchKey) {
        return searchKey == null ? null : searches.get(searchKey);
    }

    /** The flight of the search with this key, or null if the search did not list it. */
    JsonObject flight(StubServer stub, JsonObject search, String flightKey) {
        for (JsonElement id : search.getAsJsonArray("flights")) {
            if (id.getAsString().equals(flightKey)) {
                return stub.flights().flight(flightKey);
            }
        }
        return null;
    }

    static LocalDate date(JsonObject search) {
        return LocalDate.parse(search.get("date").getAsString());
    }

    static int[] counts(JsonObject search) {
        JsonArray counts = search.getAsJsonArray("counts");
        return new int[]{counts.get(0).getAsInt(), counts.get(1).getAsInt(), counts.get(2).getAsInt()};
    }

    /** The flight's fare for the search now (Flights.pricing). */
    synchronized JsonArray fareNow(JsonObject search, JsonObject flight) {
        boolean up = flight.has("priceChange") && moved.contains(flight.get("id").getAsString() + "/" + date(search));
        return Flights.pricing(flight, search.get("travelClass").getAsString(), date(search), counts(search),
                up ? flight.get("priceChange").getAsInt() : 0);
    }

    /** A booking has asked for the flight: from now on a changing fare has changed. */
    synchronized void booking(JsonObject search, JsonObject flight) {
        moved.add(flight.get("id").getAsString() + "/" + date(search));
    }
}
