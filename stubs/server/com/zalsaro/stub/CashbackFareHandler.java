/*
 * Server stand-in (StubServer): POST /tourism/cashbackFare with {"CashBackOffer":{...}}, the offers
 * that CashbackParser reads: those of booking_options.json that apply to the product type, to the
 * kind of user (checked against users.json; a guest by e-mail and mobile) and to the fare, which
 * is the category's adult fare on the tour date (its group fare for a group) for the guests.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class CashbackFareHandler extends StubHttp.JsonHandler {

    private final StubServer stub;

    CashbackFareHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject offer = StubHttp.readJsonObject(exchange, "CashBackOffer");
        String alias = argument(offer, "USER_ALIAS");
        String userType;
        if (!alias.isEmpty()) {
            JsonObject user = stub.users().check(alias, StubHttp.string(offer, "PASSWORD"));
            if (user == null) {
                return StubHttp.failure("Invalid user ID or password. Please login again.");
            }
            userType = user.get("loggedInBy").getAsString();
        } else if (!argument(offer, "EMAIL_ID").isEmpty()) {
            userType = "GUEST";
        } else {
            return StubHttp.failure("Please login to book this package.");
        }
        String code = argument(offer, "PACKAGE_CODE");
        JsonObject options = stub.bookingOptions().pkg(code);
        JsonObject category = BookingOptions.category(options, argument(offer, "PACKAGE_CLASS"));
        JsonObject departure = BookingOptions.departure(options, argument(offer, "DATE_OF_JOURNEY"));
        String passengers = argument(offer, "TOTAL_PASSENGERS");
        int guests = passengers.matches("\\d+") ? Integer.parseInt(passengers) : 0;
        boolean group = "YES".equalsIgnoreCase(argument(offer, "GROUP_BOOKING"));
        JsonObject tariff = category == null || departure == null ? null
                : BookingOptions.tariff(stub.catalogue().findPackage(code), options, departure, category, group ? guests : 0);
        if (tariff == null) {
            return StubHttp.failure("This tour can't be booked online.");
        }
        int fare = BookingOptions.adultFare(options, tariff) * (options.has("perBooking") ? 1 : Math.max(guests, 1));

        JsonArray list = new JsonArray();
        for (JsonObject each : BookingOptions.objects(stub.bookingOptions().root(), "offers")) {
            if (contains(each, "productTypes", argument(offer, "PRODUCT_TYPE")) && contains(each, "userTypes", userType)
                    && fare >= each.get("minFare").getAsInt()) {
                list.add(each.get("reply"));
            }
        }
        JsonObject offers = new JsonObject();
        offers.add("LIST", list);
        JsonArray cashBackOffer = new JsonArray();
        cashBackOffer.add(offers);
        JsonObject reply = StubHttp.success();
        reply.add("CASH_BACK_OFFER", cashBackOffer);
        return reply;
    }

    static boolean contains(JsonObject obj, String name, String value) {
        for (JsonElement element : obj.getAsJsonArray(name)) {
            if (element.getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
