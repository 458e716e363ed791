/*
 * Server stand-in (StubServer): GET /tourism/packageBookDetails/<PACKAGE_CODE>, the booking form
 * data that PackageBookDetailParser reads, built from the package's entry in booking_options.json
 * and its catalogue entry (name, group sizes of its tariffs). A package that can't be booked online answers its offline message.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.List;
import java.util.TreeSet;

class PackageBookDetailsHandler extends StubHttp.JsonHandler {

    private final StubServer stub;

    PackageBookDetailsHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        StubHttp.readBody(exchange);
        String code = exchange.getRequestURI().getPath().substring("/tourism/packageBookDetails/".length());
        JsonObject catalogued = stub.catalogue().findPackage(code);
        JsonObject options = stub.bookingOptions().pkg(code);
        if (catalogued == null) {
            return StubHttp.failure("No package " + code + ".");
        } else if (options == null || !"ONLINE".equals(catalogued.get("PACKAGE_ONLINE").getAsString())) {
            String message = catalogued.get("PACKAGE_OFFLINE_ERROR_MSG").getAsString();
            return StubHttp.failure(message.isEmpty() ? "This package can't be booked online." : message);
        }

        JsonObject info = new JsonObject();
        info.addProperty("SHOW_PER_PAX_FARE", options.has("perBooking") ? "Yes" : "No");
        TreeSet<Integer> groupSizes = new TreeSet<>();
        for (int[] group : BookingOptions.groupSizes(catalogued)) {
            for (int n = group[0]; n <= group[1]; n++) {
                groupSizes.add(n);
            }
        }
        info.addProperty("GROUPBOOKING", groupSizes.isEmpty() ? "NO" : "YES");
        StringBuilder groupGuests = new StringBuilder();
        for (int n : groupSizes) {
            groupGuests.append(n).append('/');
        }
        info.addProperty("GROUP_NO_OF_PAX", groupGuests.toString());
        StringBuilder guests = new StringBuilder();
        for (int i = 0; i < options.getAsJsonArray("guests").size(); i++) {
            guests.append(options.getAsJsonArray("guests").get(i).getAsInt()).append('/');
        }
        info.addProperty("NO_OF_PAX", guests.toString());
        info.addProperty("PAN_CARD_FIELD", options.get("panField").getAsString());
        info.addProperty("PACKAGE_CATEGORY", options.get("packageCategory").getAsString());
        info.addProperty("PACKAGE_BOOKING_USER", options.get("bookingUser").getAsString());
        info.addProperty("PACKAGE_NAME", catalogued.get("PACKAGE_NAME").getAsString());
        info.addProperty("PNR_NUMBER_FIELD", options.get("pnrField").getAsString());

        JsonObject reply = StubHttp.success();
        reply.add("IdCardTypes", stub.bookingOptions().root().get("idCardTypes"));
        reply.add("SourceOfInformation", stub.bookingOptions().root().get("sourceOfInformation"));
        JsonArray infos = new JsonArray();
        infos.add(info);
        reply.add("getPackageInformation", infos);
        // A package without stations has them empty: the guest details send them as they are.
        reply.addProperty("BOARDING_DESTINATION", options.has("boarding") ? options.get("boardingDestination").getAsString() : "");
        reply.addProperty("DEBOARDING_SRC", options.has("boarding") ? options.get("deboardingSource").getAsString() : "");
        if (options.has("boarding")) {
            reply.add("getBoardStn", stations(BookingOptions.objects(options, "boarding"), "BOARD_STNCOD_DEPTDAY_TIME"));
            reply.add("getDeBoardStn", stations(BookingOptions.objects(options, "deboarding"), "DEBOARD_STNCOD_DEPTDAY_TIME"));
        }
        JsonArray dates = new JsonArray();
        for (JsonObject departure : BookingOptions.objects(options, "departures")) {
            JsonObject date = new JsonObject();
            date.addProperty("PACKAGE_DATEOF_JOURNEY", departure.get("date").getAsString());
            dates.add(date);
        }
        reply.add("getPackageDoj", dates);
        JsonArray classes = new JsonArray();
        for (JsonObject category : BookingOptions.objects(options, "categories")) {
            JsonObject pkgClass = new JsonObject();
            pkgClass.addProperty("AVAILABLE_CATEGORIES", category.get("name").getAsString());
            pkgClass.addProperty("AVAILABLITY_POOL_CODE", category.get("pool").getAsString());
            pkgClass.addProperty("hotelOccupancy", options.get("rooms").getAsBoolean() ? "1" : "0");
            classes.add(pkgClass);
        }
        reply.add("getPackageClass", classes);
        return reply;
    }

    private static JsonArray stations(List<JsonObject> stations, String timeKey) {
        JsonArray array = new JsonArray();
        for (JsonObject station : stations) {
            JsonObject stn = new JsonObject();
            stn.addProperty("STATION_CODE", station.get("station").getAsString());
            stn.addProperty(timeKey, station.get("departure").getAsString());
            array.add(stn);
        }
        return array;
    }
}
