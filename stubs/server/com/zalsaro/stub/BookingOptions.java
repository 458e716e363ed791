/*
 * Server stand-in (StubServer): the booking options of the packages, read from
 * stubs/data/booking_options.json (tour dates and seats left per category, stations, guest counts,
 * group sizes, categories and their tariffs, room combinations, ID types, information sources,
 * offers), and the fares computed from those tariffs.
 */
package com.zalsaro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class BookingOptions {

    private final JsonObject data;

    private BookingOptions(JsonObject data) {
        this.data = data;
    }

    static BookingOptions load(File file) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new BookingOptions(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** The booking options of a package, or null if it can't be booked online. */
    JsonObject pkg(String code) {
        JsonObject packages = data.getAsJsonObject("packages");
        return code != null && packages.has(code) ? packages.getAsJsonObject(code) : null;
    }

    JsonObject root() {
        return data;
    }

    static List<JsonObject> objects(JsonObject obj, String name) {
        List<JsonObject> list = new ArrayList<>();
        if (obj.has(name)) {
            for (JsonElement element : obj.getAsJsonArray(name)) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    /** The category of a package by its name (PACKAGE_CLASS), or null. */
    static JsonObject category(JsonObject pkg, String name) {
        for (JsonObject category : objects(pkg, "categories")) {
            if (category.get("name").getAsString().equalsIgnoreCase(name == null ? "" : name.trim())) {
                return category;
            }
        }
        return null;
    }

    /** The departure on a date (M/D/YYYY), or null. */
    static JsonObject departure(JsonObject pkg, String date) {
        for (JsonObject departure : objects(pkg, "departures")) {
            if (departure.get("date").getAsString().equals(date)) {
                return departure;
            }
        }
        return null;
    }

    static int seatsLeft(JsonObject departure, JsonObject category) {
        JsonObject seats = departure.getAsJsonObject("seats");
        String code = category.get("code").getAsString();
        return seats.has(code) ? seats.get(code).getAsInt() : 0;
    }

    /** Index of the group size that guests falls in, or -1 (no group sizes, or outside them all). */
    static int groupIndex(JsonObject pkg, int guests) {
        List<JsonObject> groups = objects(pkg, "groups");
        for (int i = 0; i < groups.size(); i++) {
            if (guests >= groups.get(i).get("from").getAsInt() && guests <= groups.get(i).get("to").getAsInt()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The per-guest tariff of a category: for -1 its normal one, else its normal one with the fares
     * of its group tariff at groupIndex in place.
     */
    static JsonObject tariff(JsonObject category, int groupIndex) {
        JsonObject tariff = category.getAsJsonObject("fares").deepCopy();
        if (groupIndex >= 0) {
            for (Map.Entry<String, JsonElement> fare : category.getAsJsonArray("groupFares").get(groupIndex).getAsJsonObject().entrySet()) {
                tariff.add(fare.getKey(), fare.getValue());
            }
        }
        return tariff;
    }

    static int fare(JsonObject tariff, String name) {
        return tariff.has(name) ? tariff.get(name).getAsInt() : 0;
    }

    /** Base fare of an agent: the fare less the package's agent commission (percent). */
    static int agentFare(JsonObject pkg, int fare) {
        return Math.round(fare * (100 - pkg.get("agentCommission").getAsInt()) / 100f);
    }

    /**
     * Fare of one room: one adult pays single occupancy, two double, three triple (each per adult),
     * plus each child and infant at their tariff.
     */
    static int roomFare(JsonObject tariff, JsonObject room) {
        int adults = count(room, "adults");
        String occupancy = adults == 1 ? "single" : adults == 2 ? "double" : "triple";
        return adults * fare(tariff, occupancy)
                + count(room, "childWithBed") * fare(tariff, "childWithBed")
                + count(room, "childWithoutBed") * fare(tariff, "childWithoutBed")
                + count(room, "child25") * fare(tariff, "child25")
                + count(room, "infant") * fare(tariff, "infant");
    }

    static int count(JsonObject room, String name) {
        return room.has(name) ? room.get(name).getAsInt() : 0;
    }
}
