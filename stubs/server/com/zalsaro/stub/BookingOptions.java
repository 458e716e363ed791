/*
 * Server stand-in (StubServer): the booking options of the packages, read from
 * stubs/data/booking_options.json (categories, tour dates with their season and the seats left
 * per category, stations, guest counts, room combinations, ID types, information sources, offers),
 * and the fares computed from the package's tariffs: the season fares and group fares per class in
 * the package's details in catalogue.json, with the fares for children of 2-5 and infants from the
 * booking options.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class BookingOptions {

    /** Tour dates as the app sends them, M/D/YYYY. */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("M/d/yyyy");

    private final JsonObject data;

    /** Each tour date, the day of the month monthsAhead months from now, becomes its date. */
    BookingOptions(JsonObject data) {
        this.data = data;
        YearMonth now = YearMonth.now();
        for (Map.Entry<String, JsonElement> pkg : data.getAsJsonObject("packages").entrySet()) {
            for (JsonObject departure : objects(pkg.getValue().getAsJsonObject(), "departures")) {
                departure.addProperty("date", DATE.format(now.plusMonths(departure.get("monthsAhead").getAsInt())
                        .atDay(departure.get("day").getAsInt())));
            }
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
        if (obj != null && obj.has(name)) {
            for (JsonElement element : obj.getAsJsonArray(name)) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    /** The category of a package by its name (PACKAGE_CLASS), or null. */
    static JsonObject category(JsonObject options, String name) {
        for (JsonObject category : objects(options, "categories")) {
            if (category.get("name").getAsString().equalsIgnoreCase(name == null ? "" : name.trim())) {
                return category;
            }
        }
        return null;
    }

    /** The departure on a date (M/D/YYYY), or null. */
    static JsonObject departure(JsonObject options, String date) {
        for (JsonObject departure : objects(options, "departures")) {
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

    /** The group sizes {from, to} of the package's group tariffs, smallest first. */
    static List<int[]> groupSizes(JsonObject catalogued) {
        List<int[]> sizes = new ArrayList<>();
        for (Map.Entry<String, JsonElement> season : seasons(catalogued).entrySet()) {
            for (JsonElement row : season.getValue().getAsJsonArray()) {
                for (JsonObject group : objects(row.getAsJsonObject(), "groups")) {
                    boolean known = false;
                    for (int[] size : sizes) {
                        known |= Arrays.equals(size, pax(group));
                    }
                    if (!known) {
                        sizes.add(pax(group));
                    }
                }
            }
        }
        sizes.sort(Comparator.comparingInt(size -> size[0]));
        return sizes;
    }

    private static JsonObject seasons(JsonObject catalogued) {
        return catalogued.getAsJsonObject("details").getAsJsonObject("seasons");
    }

    /** The group size "from-to" of a group tariff, as {from, to}. */
    private static int[] pax(JsonObject group) {
        String[] pax = group.get("pax").getAsString().split("-");
        return new int[]{Integer.parseInt(pax[0].trim()), Integer.parseInt(pax[1].trim())};
    }

    /**
     * The fares per guest of a category on a departure: the row of its class in the departure's
     * season (for a group of guests > 0, the group row whose size holds them) with the package's
     * child25 and infant fares; null if the class has no such tariff. 0 = not offered.
     */
    static JsonObject tariff(JsonObject catalogued, JsonObject options, JsonObject departure, JsonObject category, int groupGuests) {
        JsonObject row = null;
        JsonElement season = seasons(catalogued).get(departure.get("season").getAsString());
        for (JsonElement each : season == null ? new JsonArray() : season.getAsJsonArray()) {
            if (each.getAsJsonObject().get("class").getAsString().equals(category.get("name").getAsString())) {
                row = each.getAsJsonObject();
            }
        }
        if (row != null && groupGuests > 0) {
            JsonObject classRow = row;
            row = null;
            for (JsonObject group : objects(classRow, "groups")) {
                if (groupGuests >= pax(group)[0] && groupGuests <= pax(group)[1]) {
                    row = group;
                }
            }
        }
        if (row == null) {
            return null;
        }
        JsonObject tariff = row.deepCopy();
        tariff.remove("groups");
        tariff.add("child25", options.get("child25"));
        tariff.add("infant", options.get("infant"));
        return tariff;
    }

    static int fare(JsonObject tariff, String name) {
        return tariff.has(name) ? tariff.get(name).getAsInt() : 0;
    }

    /** The adult fare of a package without rooms: per guest, or for a private tour the whole booking's. */
    static int adultFare(JsonObject options, JsonObject tariff) {
        return fare(tariff, "double") * (options.has("perBooking") ? options.get("perBooking").getAsInt() : 1);
    }

    /** Base fare of an agent: the fare less the package's agent commission (percent). */
    static int agentFare(JsonObject options, int fare) {
        return Math.round(fare * (100 - options.get("agentCommission").getAsInt()) / 100f);
    }

    /**
     * Fare of a room: one adult pays single occupancy, two double, three triple (each per adult),
     * plus each child and infant at their fare; 0 if a guest of the room has no fare offered.
     */
    static int roomFare(JsonObject tariff, JsonObject room) {
        int adults = count(room, "adults");
        String[][] guests = {{adults == 1 ? "single" : adults == 2 ? "double" : "triple", "adults"},
                {"childWithBed", "childWithBed"}, {"childWithoutBed", "childWithoutBed"}, {"child25", "child25"}, {"infant", "infant"}};
        int total = 0;
        for (String[] guest : guests) {
            if (count(room, guest[1]) > 0 && fare(tariff, guest[0]) == 0) {
                return 0;
            }
            total += count(room, guest[1]) * fare(tariff, guest[0]);
        }
        return total;
    }

    static int count(JsonObject room, String name) {
        return room.has(name) ? room.get(name).getAsInt() : 0;
    }
}
