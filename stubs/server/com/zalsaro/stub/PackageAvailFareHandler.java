/*
 * Server stand-in (StubServer): POST /tourism/packageAvailFare with {"FareAvail":{...}}, the fares
 * and availability that AvailFareParser reads. The fares are the category's tariffs in the season
 * of the tour date (its group tariff when a group books; see BookingOptions), the room
 * combinations are priced from them, and the availability comes from the seats left on the tour
 * date: a category with fewer seats than the guests answers "NOT AVAILABLE"; a sold-out date, or a
 * category without fares on it, answers a failure.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Arrays;
import java.util.List;

class PackageAvailFareHandler extends StubHttp.JsonHandler {

    private final StubServer stub;

    PackageAvailFareHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject fareAvail = StubHttp.readJsonObject(exchange, "FareAvail");
        String code = argument(fareAvail, "PACKAGE_CODE");
        JsonObject options = stub.bookingOptions().pkg(code);
        if (options == null) {
            return StubHttp.failure("This package can't be booked online.");
        }
        JsonObject catalogued = stub.catalogue().findPackage(code);
        JsonObject category = BookingOptions.category(options, argument(fareAvail, "PACKAGE_CLASS"));
        String date = argument(fareAvail, "DATE_OF_JOURNEY");
        JsonObject departure = BookingOptions.departure(options, date);
        if (category == null) {
            return StubHttp.failure("Please choose a category of this package.");
        } else if (departure == null) {
            return StubHttp.failure("There is no tour on " + date + ". Please choose a date from the calendar.");
        }
        int seatsOnDate = 0;
        for (JsonObject each : BookingOptions.objects(options, "categories")) {
            seatsOnDate += BookingOptions.seatsLeft(departure, each);
        }
        if (seatsOnDate == 0) {
            return StubHttp.failure("The tour of " + date + " is sold out. Please choose another date.");
        }
        String name = category.get("name").getAsString();
        JsonObject tariff = BookingOptions.tariff(catalogued, options, departure, category, 0);
        if (tariff == null) {
            return StubHttp.failure(name + " is not offered on " + date + ". Please choose another category or date.");
        }

        String passengers = argument(fareAvail, "PASSENGERS");
        int guests = passengers.matches("\\d+") ? Integer.parseInt(passengers) : 0;
        List<int[]> groups = BookingOptions.groupSizes(catalogued);
        boolean group = "YES".equalsIgnoreCase(argument(fareAvail, "GRPBOOKING")) && !groups.isEmpty();
        int groupGuests = group && guests > 0 ? guests : groups.isEmpty() ? 0 : groups.get(0)[0];
        if (group && (groupGuests < groups.get(0)[0] || groupGuests > groups.get(groups.size() - 1)[1])) {
            return StubHttp.failure("Group bookings are for " + groups.get(0)[0] + " to " + groups.get(groups.size() - 1)[1] + " guests.");
        }
        JsonObject groupTariff = groups.isEmpty() ? null : BookingOptions.tariff(catalogued, options, departure, category, groupGuests);
        if (group && groupTariff == null) {
            return StubHttp.failure(name + " has no group fares for " + groupGuests + " guests on " + date + ".");
        }
        JsonObject user = stub.users().check(argument(fareAvail, "USER_ALIAS"), StubHttp.string(fareAvail, "PASSWORD"));
        boolean agent = "AGENT".equals(options.get("bookingUser").getAsString())
                || (user != null && "AGENT".equals(user.get("loggedInBy").getAsString()));
        boolean rooms = options.get("rooms").getAsBoolean();

        JsonObject reply = StubHttp.success();
        if (rooms) {
            JsonArray roomOptions = new JsonArray();
            for (JsonObject room : BookingOptions.objects(stub.bookingOptions().root(), "roomOptions")) {
                int fare = BookingOptions.roomFare(group ? groupTariff : tariff, room);
                if (fare > 0) {
                    roomOptions.add(roomOption(room, fare));
                }
            }
            reply.add("getRoomSelection", roomOptions);
        }
        JsonObject fares = new JsonObject();
        fares.add("getPackageFareNormal", one(normalFares(tariff, options, rooms, false)));
        if (agent) {
            fares.add("getPackageFareAgent", one(normalFares(tariff, options, rooms, true)));
        }
        reply.add("getPackageFare", one(fares));
        if (!groups.isEmpty()) {
            JsonObject groupFares = new JsonObject();
            groupFares.add("getPackageFareGrpNormal", one(groupFares(groupTariff, options, false, groupGuests)));
            if (agent) {
                groupFares.add("getPackageFareGrpAgent", one(groupFares(groupTariff, options, true, 0)));
            }
            reply.add("getPackagFareWithGrpBooking", one(groupFares));
        }
        reply.addProperty("Child(2-11)", "0");
        int seats = BookingOptions.seatsLeft(departure, category);
        JsonObject availability = new JsonObject();
        availability.addProperty("AVAILABILITY", seats >= (group ? groupGuests : 1) ? "AVAILABLE - " + seats : "NOT AVAILABLE");
        availability.addProperty("CLASS_CODE", category.get("code").getAsString());
        reply.add("getPackageAvailability", one(availability));
        return reply;
    }

    /**
     * Fares per guest (0 = not offered); without rooms one adult fare, which for a private tour is
     * the price of the whole booking.
     */
    private static JsonObject normalFares(JsonObject tariff, JsonObject options, boolean rooms, boolean agent) {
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
            int fare = BookingOptions.fare(tariff, key[1]);
            if (!rooms && Arrays.asList("single", "double", "triple").contains(key[1])) {
                fare = key[1].equals("double") ? BookingOptions.adultFare(options, tariff) : 0;
            }
            fares.addProperty(key[0], agent ? BookingOptions.agentFare(options, fare) : fare);
        }
        return fares;
    }

    /** Group fares per guest (none if tariff is null); guests > 0 is the group's size (groupPax). */
    private static JsonObject groupFares(JsonObject tariff, JsonObject options, boolean agent, int guests) {
        String suffix = agent ? "BaseFare" : "Fare";
        String[][] keys = {{"AdtSingOcc", "single"}, {"AdtDoubOcct", "double"}, {"AdtTripOcct", "triple"},
                {"ChdWiBed", "childWithBed"}, {"ChdWoBed", "childWithoutBed"}, {"ChdWOBedbelwtwotofive", "child25"}};
        JsonObject fares = new JsonObject();
        fares.addProperty("group sno", 1);
        if (guests > 0) {
            fares.addProperty("groupPax", String.valueOf(guests));
        }
        for (String[] key : keys) {
            int fare = tariff == null ? 0 : BookingOptions.fare(tariff, key[1]);
            // The backend names each fare after the group's number, and the agent's single
            // occupancy fare with a trailing "=": "group'1'AdtSingOccBaseFare=".
            String name = "group'1'" + key[0] + suffix + (agent && key[1].equals("single") ? "=" : "");
            fares.addProperty(name, agent ? BookingOptions.agentFare(options, fare) : fare);
        }
        return fares;
    }

    /**
     * A room combination as getRoomSelection lists it: "label^" and ten fields: adults, children
     * 5-11, their bed (1 without, 2 with an extra bed), "4" with a child 2-5, children 2-5 with and
     * without a bed, "5" with an infant, infants with and without a bed, the room's fare.
     */
    static String roomOption(JsonObject room, int fare) {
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
}
