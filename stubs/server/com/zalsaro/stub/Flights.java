/*
 * Server stand-in (StubServer): the air backend's data, read from stubs/data/flights.json (its
 * shape: see AirHandler), and the reads the air endpoints share.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class Flights {

    private final JsonObject data;

    private Flights(JsonObject data) {
        this.data = data;
    }

    static Flights load(File file) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new Flights(JsonParser.parseReader(reader).getAsJsonObject());
        }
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
}
