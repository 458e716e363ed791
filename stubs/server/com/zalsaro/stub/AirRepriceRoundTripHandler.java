/*
 * Server stand-in (StubServer): the fare quote of a round trip, a flight out and a flight back of
 * a searchRoundTrip search (AirSearchRoundTripHandler), as the app's PojoOneWayReprice reads it:
 * the fares of both flights now (AirSearches.fareNow) added up per passenger type, the base fares
 * less the carrier's roundTripDiscount on a special fare. Within one country the quote offers the
 * onward flight's first deal code as cashback (discountDetails {couponCode, discount}); issoldOut
 * "1" when either flight has no seats left for the passengers.
 * - POST /air/repriceOneWay with a round trip's searchKey and segKeys [onward, return] (AirRepriceHandler
 *   hands it here): any pair of the search.
 * - POST /air/repriceSpecialFare {baseFareAmount, searchKey, flightKeys, isInternational, gdsKeys,
 *   segKeys, serviceProvider, adults, children, infants, gstDetails, isMilitary, bookingCategory}:
 *   the special fare whose gdsKey both flights carry.
 * - POST /air/repriceRoundTripInternational {baseFareAmount, searchKey, flightKeys, adults,
 *   children, infants, gstDetails, segKeys, isMilitary}: a pair of one combo (one carrier).
 * A pair that is not sold together: FAILURE with the message to show.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirRepriceRoundTripHandler extends AirHandler {

    private final boolean special;

    AirRepriceRoundTripHandler(StubServer stub, boolean special) {
        super(stub);
        this.special = special;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        return quote(stub, StubHttp.readJsonObject(exchange), special);
    }

    static JsonObject quote(StubServer stub, JsonObject request, boolean special) {
        JsonObject search = stub.airSearches().get(argument(request, "searchKey"));
        JsonArray keys = request.has("flightKeys") ? request.getAsJsonArray("flightKeys") : request.getAsJsonArray("segKeys");
        JsonObject[] pair = search == null ? null : pair(stub, search, keys);
        if (pair == null) {
            return AirRepriceHandler.failed("Your search has expired. Please search again.");
        }
        boolean international = search.get("international").getAsBoolean();
        int discount = discount(stub, pair[0], pair[1], special, international);
        String gdsKey = gdsKey(pair[0], pair[1]);
        JsonArray gdsKeys = request.has("gdsKeys") ? request.getAsJsonArray("gdsKeys") : new JsonArray();
        boolean named = gdsKeys.size() == 2 && gdsKeys.get(0).equals(gdsKeys.get(1)) && gdsKeys.get(0).isJsonPrimitive()
                && gdsKey.equals(gdsKeys.get(0).getAsString());
        if (discount < 0 || special && !named) {
            return AirRepriceHandler.failed(special ? "This special fare is no longer available. Please choose again."
                    : "These flights are not sold together. Please choose again.");
        }
        JsonArray pricing = fare(stub, search, pair[0], pair[1], discount);
        int total = Flights.sum(pricing, "total");
        JsonObject data = AirRepriceHandler.fare(pricing);
        data.add("lstBaggageDetails", Flights.baggage(pair[0], AirSearches.counts(search)));
        data.addProperty("issoldOut", AirRepriceHandler.full(stub, search, pair[0])
                || AirRepriceHandler.full(stub, search.getAsJsonObject("return"), pair[1]) ? "1" : "0");
        JsonArray deals = stub.airOffers().dealCodes(AirRepriceHandler.carrier(pair[0]));
        if (!international && deals.size() > 0) {
            JsonObject cashback = new JsonObject();
            cashback.add("couponCode", deals.get(0).getAsJsonObject().get("couponCode"));
            cashback.addProperty("discount", AirOffers.discount(deals.get(0).getAsJsonObject(), total));
            data.add("discountDetails", cashback);
        }
        return success("Fare", data);
    }

    /** The gdsKey that both flights of a special fare carry. */
    static String gdsKey(JsonObject onward, JsonObject back) {
        return "SF-" + onward.get("id").getAsString() + "-" + back.get("id").getAsString();
    }

    /** The flight out and the flight back that the keys name in the round trip's search, or null. */
    static JsonObject[] pair(StubServer stub, JsonObject search, JsonArray keys) {
        if (!search.has("return") || keys == null || keys.size() != 2) {
            return null;
        }
        JsonObject onward = stub.airSearches().flight(stub, search, keys.get(0).getAsString());
        JsonObject back = stub.airSearches().flight(stub, search.getAsJsonObject("return"), keys.get(1).getAsString());
        return onward == null || back == null ? null : new JsonObject[]{onward, back};
    }

    /**
     * The percent off the base fares of the pair: a special fare's is its carrier's
     * roundTripDiscount (both flights the carrier's), other pairs pay full fares; -1 when the pair
     * is not sold together (a special fare without a discount, or a combo of two carriers).
     */
    static int discount(StubServer stub, JsonObject onward, JsonObject back, boolean special, boolean international) {
        String carrier = AirRepriceHandler.carrier(onward);
        boolean oneCarrier = carrier.equals(AirRepriceHandler.carrier(back));
        JsonObject data = stub.flights().carrier(carrier);
        int discount = oneCarrier && data.has("roundTripDiscount") ? data.get("roundTripDiscount").getAsInt() : 0;
        if (special) {
            return discount > 0 ? discount : -1;
        }
        return international && !oneCarrier ? -1 : 0;
    }

    /**
     * The fare of the pair for the search now: per passenger type the base fares of both flights
     * less discount percent, and both taxes.
     */
    static JsonArray fare(StubServer stub, JsonObject search, JsonObject onward, JsonObject back, int discount) {
        JsonArray out = stub.airSearches().fareNow(search, onward);
        JsonArray in = stub.airSearches().fareNow(search.getAsJsonObject("return"), back);
        JsonArray pricing = new JsonArray();
        for (int i = 0; i < out.size(); i++) {
            JsonObject first = out.get(i).getAsJsonObject(), second = in.get(i).getAsJsonObject();
            int count = first.get("count").getAsInt();
            int base = Math.round((first.get("baseFare").getAsInt() + second.get("baseFare").getAsInt()) * (100 - discount) / 100f);
            int tax = first.get("tax").getAsInt() + second.get("tax").getAsInt();
            JsonObject type = new JsonObject();
            type.add("paxType", first.get("paxType"));
            type.addProperty("count", count);
            type.addProperty("baseFare", base);
            type.addProperty("tax", tax);
            type.addProperty("total", count * (base + tax));
            pricing.add(type);
        }
        return pricing;
    }
}
