/*
 * Server stand-in (StubServer): POST /tourism/packageAvailFare with {"FareAvail":{...}}, the fares
 * and availability that AvailFareParser reads. The fares are computed from the category's tariffs
 * in booking_options.json (its group tariff when a group books), the room combinations are priced
 * from them, and the availability comes from the seats left on the tour date: a category with
 * fewer seats than the guests answers "NOT AVAILABLE"; a sold-out date answers a failure.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.List;

class PackageAvailFareHandler extends StubHttp.JsonHandler {

    private final StubServer stub;

    PackageAvailFareHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject fareAvail = request != null && request.has("FareAvail") ? request.getAsJsonObject("FareAvail") : null;
        JsonObject pkg = stub.bookingOptions().pkg(StubHttp.string(fareAvail, "PACKAGE_CODE"));
        if (pkg == null) {
            return StubHttp.failure("This package can't be booked online.");
        }
        JsonObject category = BookingOptions.category(pkg, StubHttp.string(fareAvail, "PACKAGE_CLASS"));
        String date = StubHttp.string(fareAvail, "DATE_OF_JOURNEY");
        JsonObject departure = BookingOptions.departure(pkg, date);
        if (category == null) {
            return StubHttp.failure("Please choose a category of this package.");
        } else if (departure == null) {
            return StubHttp.failure("There is no tour on " + date + ". Please choose a date from the calendar.");
        }
        int seatsOnDate = 0;
        for (JsonObject each : BookingOptions.objects(pkg, "categories")) {
            seatsOnDate += BookingOptions.seatsLeft(departure, each);
        }
        if (seatsOnDate == 0) {
            return StubHttp.failure("The tour of " + date + " is sold out. Please choose another date.");
        }

        String passengers = StubHttp.string(fareAvail, "PASSENGERS");
        int guests = passengers != null && passengers.matches("\\d+") ? Integer.parseInt(passengers) : 0;
        List<JsonObject> groups = BookingOptions.objects(pkg, "groups");
        boolean group = "YES".equalsIgnoreCase(StubHttp.string(fareAvail, "GRPBOOKING")) && !groups.isEmpty();
        int groupIndex = -1;
        int needed = 1;
        if (group) {
            groupIndex = guests == 0 ? 0 : BookingOptions.groupIndex(pkg, guests);
            if (groupIndex < 0) {
                return StubHttp.failure("Group bookings are for " + groups.get(0).get("from").getAsInt() + " to "
                        + groups.get(groups.size() - 1).get("to").getAsInt() + " guests.");
            }
            needed = Math.max(guests, groups.get(groupIndex).get("from").getAsInt());
        }
        JsonObject user = stub.users().check(StubHttp.string(fareAvail, "USER_ALIAS"), StubHttp.string(fareAvail, "PASSWORD"));
        boolean agent = "AGENT".equals(pkg.get("bookingUser").getAsString())
                || (user != null && "AGENT".equals(user.get("loggedInBy").getAsString()));

        JsonObject reply = StubHttp.success();
        JsonObject tariff = BookingOptions.tariff(category, groupIndex);
        if (pkg.get("rooms").getAsBoolean()) {
            JsonArray rooms = new JsonArray();
            for (JsonObject room : BookingOptions.objects(stub.bookingOptions().root(), "roomOptions")) {
                rooms.add(roomOption(room, BookingOptions.roomFare(tariff, room)));
            }
            reply.add("getRoomSelection", rooms);
        }
        JsonObject fares = new JsonObject();
        fares.add("getPackageFareNormal", one(normalFares(BookingOptions.tariff(category, -1), pkg, false)));
        if (agent) {
            fares.add("getPackageFareAgent", one(normalFares(BookingOptions.tariff(category, -1), pkg, true)));
        }
        reply.add("getPackageFare", one(fares));
        if (!groups.isEmpty()) {
            int shownGroup = Math.max(groupIndex, 0);
            JsonObject groupFares = new JsonObject();
            groupFares.add("getPackageFareGrpNormal", one(groupFares(BookingOptions.tariff(category, shownGroup), pkg, false,
                    group && guests > 0 ? guests : groups.get(shownGroup).get("from").getAsInt())));
            if (agent) {
                groupFares.add("getPackageFareGrpAgent", one(groupFares(BookingOptions.tariff(category, shownGroup), pkg, true, 0)));
            }
            reply.add("getPackagFareWithGrpBooking", one(groupFares));
        }
        reply.addProperty("Child(2-11)", "0");
        int seats = BookingOptions.seatsLeft(departure, category);
        JsonObject availability = new JsonObject();
        availability.addProperty("AVAILABILITY", seats >= needed ? "AVAILABLE - " + seats : "NOT AVAILABLE");
        availability.addProperty("CLASS_CODE", category.get("code").getAsString());
        reply.add("getPackageAvailability", one(availability));
        return reply;
    }

    /** Per-guest fares; a package without rooms has one adult fare (or the price of the whole booking). */
    private static JsonObject normalFares(JsonObject tariff, JsonObject pkg, boolean agent) {
        String[][] keys = agent ? new String[][]{{"singleOccupancyBaseFare", "single"}, {"doubleOccupancyBaseFare", "double"},
                {"tripleOccupancyBaseFare", "triple"}, {"childWithExtraBedBaseFare", "childWithBed"},
                {"childWithOutExtraBedBaseFare", "childWithoutBed"}, {"childFareWithoutExtraBedBaseFare(2-5)", "child25"},
                {"infantWithOutBedBaseFare", "infant"}}
                : new String[][]{{"singleOccupancyFare", "single"}, {"doubleOccupancyFare", "double"},
                {"tripleOccupancyFare", "triple"}, {"childWithExtraBedFare", "childWithBed"},
                {"childWithOutExtraBedFare", "childWithoutBed"}, {"childFareWithoutExtraBed(2-5)", "child25"},
                {"infantFareWOBed", "infant"}};
        JsonObject fares = new JsonObject();
        for (String[] key : keys) {
            int fare = BookingOptions.fare(tariff, key[1]) + ("double".equals(key[1]) ? BookingOptions.fare(tariff, "total") : 0);
            fares.addProperty(key[0], agent ? BookingOptions.agentFare(pkg, fare) : fare);
        }
        return fares;
    }

    /** Group fares per guest; guests > 0 is the group's size (groupPax). */
    private static JsonObject groupFares(JsonObject tariff, JsonObject pkg, boolean agent, int guests) {
        String suffix = agent ? "BaseFare" : "Fare";
        String[][] keys = {{"AdtSingOcc", "single"}, {"AdtDoubOcct", "double"}, {"AdtTripOcct", "triple"},
                {"ChdWiBed", "childWithBed"}, {"ChdWoBed", "childWithoutBed"}, {"ChdWOBedbelwtwotofive", "child25"}};
        JsonObject fares = new JsonObject();
        if (guests > 0) {
            fares.addProperty("groupPax", String.valueOf(guests));
        }
        for (String[] key : keys) {
            int fare = BookingOptions.fare(tariff, key[1]);
            fares.addProperty(key[0] + suffix, agent ? BookingOptions.agentFare(pkg, fare) : fare);
        }
        if (agent) {
            // AvailFareParser looks for "AdtSingOccBaseFare" but reads the fare from "AdtSingOccBaseFare=".
            fares.add("AdtSingOccBaseFare=", fares.get("AdtSingOccBaseFare"));
        }
        return fares;
    }

    /**
     * A room combination as getRoomSelection lists it: "label^" and ten fields: adults, children
     * 5-11, their bed (1 without, 2 with an extra bed), "4" with a child 2-5, children 2-5 with and
     * without a bed, "5" with an infant, infants with and without a bed, the room's fare.
     */
    private static String roomOption(JsonObject room, int fare) {
        int adults = BookingOptions.count(room, "adults");
        int withBed = BookingOptions.count(room, "childWithBed");
        int withoutBed = BookingOptions.count(room, "childWithoutBed");
        int child25 = BookingOptions.count(room, "child25");
        int infants = BookingOptions.count(room, "infant");
        StringBuilder label = new StringBuilder(adults + (adults == 1 ? " Adult" : " Adults"));
        if (withBed > 0) {
            label.append(" + ").append(withBed).append(" Child With Extra Bed");
        }
        if (withoutBed > 0) {
            label.append(" + ").append(withoutBed).append(" Child Without Extra Bed");
        }
        if (child25 > 0) {
            label.append(" + ").append(child25).append(" Child (2-5)");
        }
        if (infants > 0) {
            label.append(" + ").append(infants).append(" Infant");
        }
        int bed = (withoutBed > 0 ? 1 : 0) + (withBed > 0 ? 2 : 0);
        return label + " (Rs." + fare + ")^" + adults + "_" + (withBed + withoutBed) + "_" + bed + "_" + (child25 > 0 ? 4 : 0)
                + "_0_" + child25 + "_" + (infants > 0 ? 5 : 0) + "_0_" + infants + "_" + fare;
    }

    private static JsonArray one(JsonObject obj) {
        JsonArray array = new JsonArray();
        array.add(obj);
        return array;
    }
}
