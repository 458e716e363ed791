/*
 * Server stand-in (StubServer): POST /air/searchRoundTrip {org, dest, travelDate and returnDate
 * "yyyy-MM-dd", adults, children, infants, travelClass}: a round trip's flights from the flights
 * file, found as AirSearchOneWayHandler finds one way's, on the day out and on the day back. The
 * search is kept (AirSearches) with its way back, a search of its own, under "return"; the fare
 * quote and the booking send its searchKey back. data: {searchKey, isInternational, and
 * - within one country: onwardFlights and returnFlights (the app's round.trip.domastic.model.Flights),
 *   each priced alone, and specialFares [[onward, return]]: a carrier with a roundTripDiscount
 *   (percent off the base fares) sells each pair of its flights out and back as one special fare,
 *   gdsKey "SF-<onward>-<return>" on both flights, the pair's price on both;
 * - between countries: combos [{onwardFlightsList, returnFlightsList}] (the app's IntlFlights): a
 *   carrier's flights out and back that cost the same, any pair of them at the combo's price on
 *   each flight, cheapest combo first}.
 * No flight out or back that day: FAILURE with the message to show.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class AirSearchRoundTripHandler extends AirHandler {

    AirSearchRoundTripHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject search = AirSearchOneWayHandler.search(stub, request);
        if (search.has("problem")) {
            return failure(search.get("problem").getAsString());
        }
        LocalDate back;
        try {
            back = LocalDate.parse(argument(request, "returnDate"));
        } catch (DateTimeParseException e) {
            back = null;
        }
        if (back == null || back.isBefore(AirSearches.date(search))) {
            return failure("Please choose a return day from the day you leave onwards.");
        }
        JsonObject ret = search.deepCopy();
        ret.add("org", search.get("dest"));
        ret.add("dest", search.get("org"));
        ret.addProperty("date", back.toString());
        List<JsonObject> out = AirSearchOneWayHandler.sold(stub, search), in = AirSearchOneWayHandler.sold(stub, ret);
        if (out.isEmpty() || in.isEmpty()) {
            return failure(AirSearchOneWayHandler.noFlights(stub, out.isEmpty() ? search : ret));
        }
        search.add("flights", ids(out));
        ret.add("flights", ids(in));
        search.add("return", ret);
        JsonObject data = new JsonObject();
        data.addProperty("searchKey", stub.airSearches().add(search));
        boolean international = search.get("international").getAsBoolean();
        data.addProperty("isInternational", String.valueOf(international));
        if (international) {
            data.add("combos", combos(search, out, in));
        } else {
            JsonArray onward = new JsonArray(), returns = new JsonArray(), special = new JsonArray();
            for (JsonObject flight : out) {
                onward.add(leg(stub, search, flight, stub.airSearches().fareNow(search, flight), "O"));
            }
            for (JsonObject flight : in) {
                returns.add(leg(stub, ret, flight, stub.airSearches().fareNow(ret, flight), "R"));
            }
            for (JsonObject first : out) {
                for (JsonObject second : in) {
                    if (AirRepriceRoundTripHandler.discount(stub, first, second, true, false) > 0) {
                        special.add(specialFare(search, first, second));
                    }
                }
            }
            data.add("onwardFlights", onward);
            data.add("returnFlights", returns);
            data.add("specialFares", special);
        }
        return success("Flights", data);
    }

    private static JsonArray ids(List<JsonObject> flights) {
        JsonArray ids = new JsonArray();
        for (JsonObject flight : flights) {
            ids.add(flight.get("id").getAsString());
        }
        return ids;
    }

    /** The pair of the carrier's flights out and back as one special fare. */
    private JsonArray specialFare(JsonObject search, JsonObject onward, JsonObject back) {
        JsonArray pricing = AirRepriceRoundTripHandler.fare(stub, search, onward, back,
                AirRepriceRoundTripHandler.discount(stub, onward, back, true, false));
        String gdsKey = AirRepriceRoundTripHandler.gdsKey(onward, back);
        JsonArray pair = new JsonArray();
        pair.add(leg(stub, search, onward, pricing, "O"));
        pair.add(leg(stub, search.getAsJsonObject("return"), back, pricing, "R"));
        for (JsonElement flight : pair) {
            flight.getAsJsonObject().addProperty("gdsKey", gdsKey);
        }
        return pair;
    }

    /** The combos: each carrier's flights out and back grouped by their fares, cheapest first. */
    private JsonArray combos(JsonObject search, List<JsonObject> out, List<JsonObject> in) {
        JsonObject ret = search.getAsJsonObject("return");
        Map<String, JsonObject> combos = new TreeMap<>();
        for (JsonObject onward : out) {
            for (JsonObject back : in) {
                if (AirRepriceRoundTripHandler.discount(stub, onward, back, false, true) < 0) {
                    continue;
                }
                JsonArray pricing = AirRepriceRoundTripHandler.fare(stub, search, onward, back, 0);
                String key = String.format(Locale.ROOT, "%09d %s %d", Flights.sum(pricing, "total"),
                        AirRepriceHandler.carrier(onward), Flights.sum(stub.airSearches().fareNow(search, onward), "total"));
                JsonObject combo = combos.get(key);
                if (combo == null) {
                    combo = new JsonObject();
                    combo.add("onwardFlightsList", new JsonArray());
                    combo.add("returnFlightsList", new JsonArray());
                    combos.put(key, combo);
                }
                addOnce(combo.getAsJsonArray("onwardFlightsList"), leg(stub, search, onward, pricing, "O"));
                addOnce(combo.getAsJsonArray("returnFlightsList"), leg(stub, ret, back, pricing, "R"));
            }
        }
        JsonArray list = new JsonArray();
        combos.values().forEach(list::add);
        return list;
    }

    private static void addOnce(JsonArray flights, JsonObject flight) {
        for (JsonElement listed : flights) {
            if (listed.getAsJsonObject().get("key").equals(flight.get("key"))) {
                return;
            }
        }
        flights.add(flight);
    }

    /**
     * A flight of one way of the trip as the lists show it, at the price of the pricing: a search
     * flight (AirSearchOneWayHandler.listing) with its airline's name and provider, its cities,
     * its segments' keys ("<flight>-1" ..) and the cashback of its deal code.
     */
    static JsonObject leg(StubServer stub, JsonObject search, JsonObject flight, JsonArray pricing, String segmentType) {
        JsonObject leg = AirSearchOneWayHandler.listing(stub, flight, AirSearches.date(search), pricing);
        leg.addProperty("segmentType", segmentType);
        JsonObject carrier = stub.flights().carrier(AirRepriceHandler.carrier(flight));
        leg.addProperty("carrierName", carrier.get("name").getAsString());
        leg.addProperty("serviceProvider", carrier.get("provider").getAsString());
        for (String end : new String[]{"org", "dest"}) {
            String code = search.get(end).getAsString();
            leg.addProperty("org".equals(end) ? "departureCityWithCode" : "arrivalCityWithCode",
                    AirSearchOneWayHandler.city(stub, code) + " (" + code + ")");
        }
        JsonArray segments = new JsonArray();
        for (int i = 1; i <= Flights.segments(flight).size(); i++) {
            JsonObject segment = new JsonObject();
            segment.addProperty("key", flight.get("id").getAsString() + "-" + i);
            segments.add(segment);
        }
        leg.add("lstFlightDetails", segments);
        if (leg.has("cashBackCode")) {
            JsonObject discount = new JsonObject();
            discount.add("couponCode", leg.get("cashBackCode"));
            leg.add("discountDetails", discount);
        }
        return leg;
    }
}
