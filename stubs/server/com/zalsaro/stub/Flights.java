/*
 * Server stand-in (StubServer): the air backend's data, read from stubs/data/flights.json (its
 * shape: see AirHandler), and the reads the air endpoints share.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class Flights {

    /** Passenger types: their codes in fares and the app's passengerType numbers 0, 1, 2. */
    static final String[] PAX_TYPES = {"ADT", "CHD", "INF"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    private final JsonObject data;

    Flights(JsonObject data) {
        this.data = data;
    }

    JsonArray airports() {
        return data.getAsJsonArray("airports");
    }

    /** The airport with this code, or null. */
    JsonObject airport(String code) {
        for (JsonElement element : airports()) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The journeys from origin to destination (first segment's from, last segment's to). */
    List<JsonObject> route(String origin, String destination) {
        List<JsonObject> route = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("flights")) {
            JsonArray segments = element.getAsJsonObject().getAsJsonArray("segments");
            String from = segments.get(0).getAsJsonObject().get("from").getAsString();
            String to = segments.get(segments.size() - 1).getAsJsonObject().get("to").getAsString();
            if (from.equals(origin) && to.equals(destination)) {
                route.add(element.getAsJsonObject());
            }
        }
        return route;
    }

    static boolean fliesOn(JsonObject flight, LocalDate date) {
        for (JsonElement day : flight.getAsJsonArray("days")) {
            if (day.getAsInt() == date.getDayOfWeek().getValue()) {
                return true;
            }
        }
        return false;
    }

    /** Base fare plus tax of one adult in the class on the date, or -1 if the class is not sold. */
    static int adultFare(JsonObject flight, String travelClass, LocalDate date) {
        JsonObject fares = flight.getAsJsonObject("fares");
        if (!fares.has(travelClass)) {
            return -1;
        }
        int base = fares.getAsJsonArray(travelClass).get(date.getDayOfWeek().getValue() - 1).getAsInt();
        return base + flight.getAsJsonObject("tax").get(travelClass).getAsInt();
    }

    /** The carrier with this code, or null. */
    JsonObject carrier(String code) {
        return find(data.getAsJsonArray("carriers"), "code", code);
    }

    /** The flight with this id, or null. */
    JsonObject flight(String id) {
        return find(data.getAsJsonArray("flights"), "id", id);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static List<JsonObject> segments(JsonObject flight) {
        List<JsonObject> segments = new ArrayList<>();
        for (JsonElement element : flight.getAsJsonArray("segments")) {
            segments.add(element.getAsJsonObject());
        }
        return segments;
    }

    /**
     * The fare of the passengers per type: [{paxType, count, baseFare, tax, total}] for each type
     * that travels. A child pays three quarters of an adult's base fare and the same tax; an infant
     * a tenth of it and no tax. extra is added to the adult base fare (a fare that has gone up).
     */
    static JsonArray pricing(JsonObject flight, String travelClass, LocalDate date, int[] counts, int extra) {
        int adultBase = flight.getAsJsonObject("fares").getAsJsonArray(travelClass).get(date.getDayOfWeek().getValue() - 1).getAsInt() + extra;
        int tax = flight.getAsJsonObject("tax").get(travelClass).getAsInt();
        int[] bases = {adultBase, Math.round(adultBase * 0.75f), Math.round(adultBase * 0.1f)};
        int[] taxes = {tax, tax, 0};
        JsonArray pricing = new JsonArray();
        for (int i = 0; i < PAX_TYPES.length; i++) {
            if (counts[i] > 0) {
                JsonObject type = new JsonObject();
                type.addProperty("paxType", PAX_TYPES[i]);
                type.addProperty("count", counts[i]);
                type.addProperty("baseFare", bases[i]);
                type.addProperty("tax", taxes[i]);
                type.addProperty("total", counts[i] * (bases[i] + taxes[i]));
                pricing.add(type);
            }
        }
        return pricing;
    }

    /** The sum of a pricing's member (total, baseFare or tax) over its passengers. */
    static int sum(JsonArray pricing, String member) {
        int sum = 0;
        for (JsonElement element : pricing) {
            JsonObject type = element.getAsJsonObject();
            sum += "total".equals(member) ? type.get("total").getAsInt() : type.get("count").getAsInt() * type.get(member).getAsInt();
        }
        return sum;
    }

    /** The class is sold on the flight that day. */
    static boolean sells(JsonObject flight, String travelClass, LocalDate date) {
        return fliesOn(flight, date) && flight.getAsJsonObject("fares").has(travelClass)
                && flight.getAsJsonObject("fares").getAsJsonArray(travelClass).get(date.getDayOfWeek().getValue() - 1).getAsInt() > 0;
    }

    /** Departure and arrival of each segment on a journey starting on date, local times. */
    static List<LocalDateTime[]> times(JsonObject flight, LocalDate date) {
        List<LocalDateTime[]> times = new ArrayList<>();
        for (JsonObject segment : segments(flight)) {
            LocalDate arrivalDay = date.plusDays(segment.has("arrivalDay") ? segment.get("arrivalDay").getAsInt() : 0);
            times.add(new LocalDateTime[]{LocalDateTime.of(date, LocalTime.parse(segment.get("departure").getAsString())),
                    LocalDateTime.of(arrivalDay, LocalTime.parse(segment.get("arrival").getAsString()))});
        }
        return times;
    }

    /** The journey's minutes: the segments' durations and the waits between them. */
    static int journeyMinutes(JsonObject flight, LocalDate date) {
        List<JsonObject> segments = segments(flight);
        List<LocalDateTime[]> times = times(flight, date);
        int minutes = 0;
        for (int i = 0; i < segments.size(); i++) {
            minutes += segments.get(i).get("duration").getAsInt();
            if (i > 0) {
                minutes += (int) Duration.between(times.get(i - 1)[1], times.get(i)[0]).toMinutes();
            }
        }
        return minutes;
    }

    /** "2h 15m". */
    static String duration(int minutes) {
        return (minutes / 60) + "h " + (minutes % 60) + "m";
    }

    /** "Layover|1h 30m at Mumbai" after a segment that a connection follows, else "". */
    String layover(JsonObject flight, LocalDate date, int segment) {
        List<JsonObject> segments = segments(flight);
        if (segment + 1 >= segments.size()) {
            return "";
        }
        List<LocalDateTime[]> times = times(flight, date);
        int wait = (int) Duration.between(times.get(segment)[1], times.get(segment + 1)[0]).toMinutes();
        return "Layover|" + duration(wait) + " at " + airport(segments.get(segment).get("to").getAsString()).get("city").getAsString();
    }

    /** Epoch milliseconds of a local time, in this machine's zone (as the app shows it). */
    static long epochMillis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The baggage allowance of each passenger type that travels: [{paxType, checkInValue, cabinValue, isKg}]. */
    static JsonArray baggage(JsonObject flight, int[] counts) {
        JsonArray baggage = new JsonArray();
        for (int i = 0; i < PAX_TYPES.length; i++) {
            if (counts[i] > 0) {
                JsonObject allowance = new JsonObject();
                allowance.addProperty("paxType", PAX_TYPES[i]);
                allowance.addProperty("checkInValue", i == 2 ? "0" : flight.getAsJsonObject("baggage").get("checkIn").getAsString());
                allowance.addProperty("cabinValue", flight.getAsJsonObject("baggage").get("cabin").getAsString());
                allowance.addProperty("isKg", true);
                baggage.add(allowance);
            }
        }
        return baggage;
    }

    /** An airport's name with its terminal, "Indira Gandhi International Airport Terminal 3". */
    String airportWithTerminal(String code) {
        JsonObject airport = airport(code);
        return airport.get("name").getAsString() + " " + airport.get("terminal").getAsString();
    }
}
