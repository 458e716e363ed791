/*
 * Server stand-in (StubServer): POST /air/seatMap {searchKey, segKey}: the seat map of the
 * search's flight (its first segment) from its carrier's seatMap, as the app's
 * SeatSelactionResponseModel reads it: one compartment, seats row by row, each with its column's
 * position (an aisle "_" takes one), its fare by row (seatPrice) and whether it is still free on
 * that day's flight (AirBookings.seatsTaken). Web check-in's seat map (AirWebCheckInSeatMapHandler)
 * is built the same way, by seatMap.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Set;

class AirSeatMapHandler extends AirHandler {

    AirSeatMapHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject search = stub.airSearches().get(argument(request, "searchKey"));
        JsonObject flight = search == null ? null : stub.airSearches().flight(stub, search, argument(request, "segKey"));
        JsonObject carrier = flight == null ? null : stub.flights().carrier(AirRepriceHandler.carrier(flight));
        if (carrier == null || !carrier.has("seatMap")) {
            return failure("Seats can not be chosen on this flight.");
        }
        return success("Seat map", seatMap(stub, carrier, flight, Flights.segments(flight).get(0), search.get("date").getAsString()));
    }

    /** The seat map of the flight's segment on that day ("yyyy-MM-dd"), as the reply's data. */
    static JsonObject seatMap(StubServer stub, JsonObject carrier, JsonObject flight, JsonObject segment, String date) {
        Set<String> taken = stub.airBookings().seatsTaken(flight.get("id").getAsString(), date,
                segment.get("from").getAsString());
        JsonObject map = carrier.getAsJsonObject("seatMap");
        String columns = map.get("columns").getAsString();
        JsonArray seats = new JsonArray();
        for (int row = 1; row <= map.get("rows").getAsInt(); row++) {
            for (int x = 0; x < columns.length(); x++) {
                if (columns.charAt(x) == '_') {
                    continue;
                }
                String designator = row + "" + columns.charAt(x);
                JsonObject seat = new JsonObject();
                seat.addProperty("row", String.valueOf(row));
                seat.addProperty("col", String.valueOf(columns.charAt(x)));
                seat.addProperty("xaxis", String.valueOf(x + 1));
                seat.addProperty("availability", String.valueOf(!taken.contains(designator)));
                seat.addProperty("seatavailability", taken.contains(designator) ? "close" : "open");
                seat.addProperty("amt", String.valueOf(seatPrice(carrier, row)));
                seat.addProperty("seatdesignator", designator);
                seat.addProperty("units", designator);
                seat.addProperty("paxKeys", "PAX");
                seats.add(seat);
            }
        }
        JsonObject compartment = new JsonObject();
        compartment.add("seatLst", seats);
        JsonArray compartments = new JsonArray();
        compartments.add(compartment);
        JsonObject data = new JsonObject();
        data.addProperty("deptStation", segment.get("from").getAsString());
        data.addProperty("arrivalStaion", segment.get("to").getAsString());
        data.addProperty("flightnum", segment.get("number").getAsString());
        data.addProperty("airlinCode", segment.get("carrier").getAsString());
        data.add("complst", compartments);
        return data;
    }

    /** The row of a seat ("12C") of the carrier's seat map, or 0 when the map has no such seat. */
    static int row(JsonObject carrier, String seat) {
        JsonObject map = carrier.getAsJsonObject("seatMap");
        if (!seat.matches("[0-9]+[A-Z]")) {
            return 0;
        }
        int row = Integer.parseInt(seat.substring(0, seat.length() - 1));
        return row <= map.get("rows").getAsInt() && map.get("columns").getAsString().indexOf(seat.charAt(seat.length() - 1)) >= 0 ? row : 0;
    }

    /** A seat's fare in the row: the first price band that holds the row, else free. */
    static int seatPrice(JsonObject carrier, int row) {
        for (JsonElement element : carrier.getAsJsonObject("seatMap").getAsJsonArray("prices")) {
            JsonObject band = element.getAsJsonObject();
            if (band.get("from").getAsInt() <= row && row <= band.get("to").getAsInt()) {
                return band.get("price").getAsInt();
            }
        }
        return 0;
    }
}
