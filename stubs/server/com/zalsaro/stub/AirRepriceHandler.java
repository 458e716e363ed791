/*
 * Server stand-in (StubServer): POST /air/repriceOneWay {baseFareAmount, searchKey, segKeys,
 * isInternational, gstDetails, isMilitary, bookingCategory}: the fare of the search's flight now
 * (AirSearches.fareNow) as the app's PojoOneWayReprice reads it, and what the flight offers beside
 * it: dealCodes [{couponCode, couponDescription, terms}], the carrier's meals and bags, seatMap
 * (true when its carrier has one and the flight one segment); issoldOut "1" when the flight has no
 * seats left for the passengers. POST /air/applyDealCode {couponCode, searchKey, segKeys}: the
 * same, with discountDetails {couponCode, discount} of a deal code valid on the flight. A round
 * trip's search is quoted by AirRepriceRoundTripHandler.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.List;

class AirRepriceHandler extends AirHandler {

    private final boolean dealCode;

    AirRepriceHandler(StubServer stub, boolean dealCode) {
        super(stub);
        this.dealCode = dealCode;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        String searchKey = argument(request, "searchKey");
        JsonObject search = stub.airSearches().get(searchKey);
        if (search != null && search.has("return")) {
            return AirRepriceRoundTripHandler.quote(stub, request, false);
        }
        JsonObject flight = search == null || request.getAsJsonArray("segKeys") == null ? null
                : stub.airSearches().flight(stub, search, request.getAsJsonArray("segKeys").get(0).getAsString());
        if (flight == null) {
            return failed("Your search has expired. Please search again.");
        }
        JsonObject data = quote(stub, search, flight);
        if (dealCode) {
            String code = argument(request, "couponCode");
            JsonObject deal = stub.airOffers().dealCode(code, carrier(flight));
            if (deal == null) {
                return failed("The deal code " + code + " is not valid on this flight.");
            }
            JsonObject discount = new JsonObject();
            discount.addProperty("couponCode", deal.get("couponCode").getAsString());
            discount.addProperty("discount", AirOffers.discount(deal,
                    data.getAsJsonArray("lstFareDetails").get(0).getAsJsonObject().get("total").getAsInt()));
            data.add("discountDetails", discount);
        }
        return success("Fare", data);
    }

    /** A failure reply with the data that the app reads on failures too. */
    static JsonObject failed(String message) {
        JsonObject reply = failure(message);
        JsonObject data = new JsonObject();
        data.addProperty("issoldOut", "0");
        reply.add("data", data);
        return reply;
    }

    static String carrier(JsonObject flight) {
        return Flights.segments(flight).get(0).get("carrier").getAsString();
    }

    /** The fare quote of the flight for the search now. */
    static JsonObject quote(StubServer stub, JsonObject search, JsonObject flight) {
        int[] counts = AirSearches.counts(search);
        JsonObject data = fare(stub.airSearches().fareNow(search, flight));
        data.add("lstBaggageDetails", Flights.baggage(flight, counts));
        JsonObject carrier = stub.flights().carrier(carrier(flight));
        data.addProperty("issoldOut", full(stub, search, flight) ? "1" : "0");
        JsonArray deals = new JsonArray();
        for (JsonElement element : stub.airOffers().dealCodes(carrier(flight))) {
            JsonObject deal = new JsonObject();
            for (String key : new String[]{"couponCode", "couponDescription", "terms"}) {
                deal.add(key, element.getAsJsonObject().get(key));
            }
            deals.add(deal);
        }
        data.add("dealCodes", deals);
        data.add("meals", carrier.has("meals") ? carrier.get("meals") : new JsonArray());
        data.add("bags", carrier.has("bags") ? carrier.get("bags") : new JsonArray());
        List<JsonObject> segments = Flights.segments(flight);
        data.addProperty("seatMap", carrier.has("seatMap") && segments.size() == 1);
        return data;
    }

    /** A quote's fare: its total (lstFareDetails), each passenger type's (pricingInfo), the infants' (inf). */
    static JsonObject fare(JsonArray pricing) {
        JsonObject data = new JsonObject();
        JsonObject fare = new JsonObject();
        fare.addProperty("total", String.valueOf(Flights.sum(pricing, "total")));
        JsonArray fares = new JsonArray();
        fares.add(fare);
        data.add("lstFareDetails", fares);
        data.add("pricingInfo", pricing);
        JsonArray inf = new JsonArray();
        for (JsonElement type : pricing) {
            if ("INF".equals(type.getAsJsonObject().get("paxType").getAsString())) {
                inf.add(type);
            }
        }
        if (inf.size() > 0) {
            data.add("inf", inf);
        }
        return data;
    }

    /** The flight has no seats left that day for the search's passengers. */
    static boolean full(StubServer stub, JsonObject search, JsonObject flight) {
        int[] counts = AirSearches.counts(search);
        return stub.airBookings().seatedPassengers(flight.get("id").getAsString(), search.get("date").getAsString())
                + counts[0] + counts[1] > capacity(stub.flights().carrier(carrier(flight)));
    }

    /** The seats of the carrier's aircraft: its seat map's, or 180. */
    private static int capacity(JsonObject carrier) {
        if (!carrier.has("seatMap")) {
            return 180;
        }
        JsonObject map = carrier.getAsJsonObject("seatMap");
        return map.get("rows").getAsInt() * map.get("columns").getAsString().replace("_", "").length();
    }
}
