/*
 * Server stand-in (StubServer): POST /air/bookFlight, the booking (the app's
 * Networking.bookFlight arguments). Checked in this order: the login (LOGOUT), the search and its
 * flight, the passengers against the search's counts, a guest's OTP (FAILURE, data "OTP is not
 * valid."), the fare now against baseFareAmount (data {isPriceChange "1", lstFareDetails} when it
 * has changed: nothing is booked), the same passengers already booked on the flight by this login
 * (data {dup "true"}), the meals, bags and seats against what the carrier offers, the deal code and
 * the company voucher. Then the booking is stored (AirBookings) under process, its order opened on
 * the payment gateway, and the reply is the gateway's payment fields (order_ID is the transaction
 * id) with dup "false" and isPriceChange "0". Prices always come from the data, never from the
 * request. A round trip (segmentType "R", segKeys [onward, return] of a round trip's search) is
 * booked the same way at the pair's fare (AirRepriceRoundTripHandler; isSpecialFare asks the
 * special fare), both ways' segments in ticketInfo, tripType "3".
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class AirBookFlightHandler extends AirHandler {

    AirBookFlightHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject claims = claims(exchange);
        if (claims == null) {
            return logout();
        }
        String owner = claims.get("sub").getAsString();
        String searchKey = argument(request, "searchKey");
        JsonObject search = stub.airSearches().get(searchKey);
        // a round trip: segKeys [onward, return] of a round trip's search
        boolean roundTrip = search != null && search.has("return");
        JsonObject[] pair = roundTrip ? AirRepriceRoundTripHandler.pair(stub, search, request.getAsJsonArray("segKeys")) : null;
        JsonObject flight = roundTrip ? (pair == null ? null : pair[0]) : search == null || !request.has("segKeys") ? null
                : stub.airSearches().flight(stub, search, request.getAsJsonArray("segKeys").get(0).getAsString());
        if (flight == null) {
            return failureWithData("Your search has expired. Please search again.");
        }
        JsonArray passengers = request.has("passengerDetails") ? request.getAsJsonArray("passengerDetails") : new JsonArray();
        int[] counts = new int[3];
        JsonArray names = new JsonArray();
        for (JsonElement element : passengers) {
            JsonObject passenger = element.getAsJsonObject();
            counts[Integer.parseInt(StubHttp.string(passenger, "passengerType"))]++;
            names.add(argument(passenger, "firstName") + " " + argument(passenger, "lastName"));
        }
        if (!Arrays.equals(counts, AirSearches.counts(search))) {
            return failureWithData("The passengers do not match your search.");
        }
        if ("GUEST".equals(owner) && !stub.airBookings().otpMatches(token(exchange), argument(request, "otp"))) {
            return failureWithData("OTP is not valid.");
        }

        boolean special = roundTrip && request.has("isSpecialFare") && request.get("isSpecialFare").getAsBoolean();
        boolean international = search.get("international").getAsBoolean();
        int discount = roundTrip ? AirRepriceRoundTripHandler.discount(stub, pair[0], pair[1], special, international) : 0;
        if (discount < 0) {
            return failureWithData("These flights are not sold together. Please search again.");
        }
        stub.airSearches().booking(search, flight);
        if (roundTrip) {
            stub.airSearches().booking(search.getAsJsonObject("return"), pair[1]);
        }
        JsonArray pricing = roundTrip ? AirRepriceRoundTripHandler.fare(stub, search, pair[0], pair[1], discount)
                : stub.airSearches().fareNow(search, flight);
        int fare = Flights.sum(pricing, "total");
        JsonObject fareDetails = new JsonObject();
        fareDetails.addProperty("total", String.valueOf(fare));
        JsonArray lstFareDetails = new JsonArray();
        lstFareDetails.add(fareDetails);
        JsonObject data = new JsonObject();
        if (!String.valueOf(fare).equals(argument(request, "baseFareAmount"))) {
            data.addProperty("isPriceChange", "1");
            data.add("lstFareDetails", lstFareDetails);
            return success("The fare of this flight has changed.", data);
        }
        JsonObject journey = new JsonObject();
        journey.addProperty("flightId", flight.get("id").getAsString());
        journey.addProperty("date", search.get("date").getAsString());
        journey.addProperty("segmentType", "O");
        JsonArray journeys = new JsonArray();
        journeys.add(journey);
        if (roundTrip) {
            JsonObject back = new JsonObject();
            back.addProperty("flightId", pair[1].get("id").getAsString());
            back.addProperty("date", search.getAsJsonObject("return").get("date").getAsString());
            back.addProperty("segmentType", "R");
            journeys.add(back);
        }
        if (stub.airBookings().sameBooking(owner, journeys, names) != null) {
            data.addProperty("dup", "true");
            return success("These passengers are already booked on this flight.", data);
        }

        JsonObject carrier = stub.flights().carrier(AirRepriceHandler.carrier(flight));
        int meals = extras(carrier, "meals", request), bags = extras(carrier, "bags", request);
        JsonArray seats = request.has("seats") ? request.getAsJsonArray("seats") : new JsonArray();
        int seatPrice = seats(carrier, flight, search, seats, counts[0] + counts[1]);
        int deal = deal(carrier, request, fare);
        JsonObject voucher = voucher(owner, request);
        if (meals < 0 || bags < 0 || seatPrice < 0 || deal < 0 || voucher == null) {
            return failureWithData("Your choices for this flight are not available. Please choose again.");
        }
        int voucherDiscount = voucher.has("maxDiscount") ? voucher.get("maxDiscount").getAsInt() : 0;
        int amount = Math.max(0, fare + meals + bags + seatPrice - deal - voucherDiscount);

        String transactionId = stub.airBookings().newTransactionId();
        JsonObject fares = new JsonObject();
        // the total before the company voucher: the ticket shows the voucher apart and takes it off
        fares.addProperty("total", String.valueOf(fare + meals + bags + seatPrice - deal));
        fares.addProperty("baseFare", String.valueOf(Flights.sum(pricing, "baseFare")));
        fares.addProperty("totalTax", String.valueOf(Flights.sum(pricing, "tax")));
        fares.addProperty("tax3", "0");
        if (deal > 0) {
            fares.addProperty("userDiscount", String.valueOf(deal));
        }
        fares.addProperty("mlPrice", String.valueOf(meals));
        fares.addProperty("bgPrice", String.valueOf(bags));
        fares.addProperty("seatPrice", String.valueOf(seatPrice));
        JsonObject user = request.has("userDetails") ? request.getAsJsonObject("userDetails") : new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("transactionId", transactionId);
        info.addProperty("owner", owner);
        info.addProperty("email", argument(user, "email"));
        info.addProperty("mobile", argument(user, "mobileNo"));
        info.add("journeys", journeys);
        info.add("passengers", names);
        info.addProperty("amount", amount);
        JsonObject booking = AirBookings.newBooking(passengers, fares, info);
        // one PNR for a one-way trip and for one fare out and back (a special fare, a combo): the
        // ticket tells its ways apart by segmentType; a pair of fares gets a PNR for each way
        boolean onePnr = special || international;
        booking.addProperty("isSpl", roundTrip && onePnr ? "true" : "false");
        booking.addProperty("serviceProvider", carrier.get("provider").getAsString());
        JsonObject transaction = new JsonObject();
        transaction.addProperty("isGovtEmp", request.has("isMilitary") && request.get("isMilitary").getAsBoolean() ? "1" : "0");
        if (voucherDiscount > 0) {
            transaction.addProperty("voucherDiscount", String.valueOf(voucherDiscount));
            transaction.addProperty("voucherCampaign", voucher.get("campaginName").getAsString());
        }
        booking.add("irFbTransaction", transaction);
        booking.add("ticketInfo", AirBookings.ticketInfo(stub.flights(), flight, AirSearches.date(search),
                search.get("travelClass").getAsString(), "O", passengers, seats));
        if (roundTrip) {
            booking.getAsJsonArray("ticketInfo").addAll(AirBookings.ticketInfo(stub.flights(), pair[1],
                    AirSearches.date(search.getAsJsonObject("return")), search.get("travelClass").getAsString(), "R",
                    passengers, new JsonArray()));
        }
        booking.add("lstBaggageDetails", Flights.baggage(flight, counts));
        stub.airBookings().add(booking);
        stub.airBookings().removeOtp(token(exchange));

        final AirBookings store = stub.airBookings();
        data = stub.airGateway().open(transactionId, String.valueOf(amount), owner,
                paid -> {
                    store.settle(transactionId, paid);
                    if (paid && roundTrip && !onePnr) {
                        store.newPnr(transactionId, "R");
                    }
                });
        data.addProperty("dup", "false");
        data.addProperty("isPriceChange", "0");
        data.add("lstFareDetails", lstFareDetails);
        return success("Your booking " + transactionId + " is waiting for its payment.", data);
    }

    /** The price of the meals or bags asked for (each a carrier's offer, by code), -1 if one is not offered. */
    private static int extras(JsonObject carrier, String kind, JsonObject request) {
        int price = 0;
        JsonArray asked = request.has(kind) ? request.getAsJsonArray(kind) : new JsonArray();
        for (JsonElement element : asked) {
            JsonObject offer = null;
            for (JsonElement offered : carrier.has(kind) ? carrier.getAsJsonArray(kind) : new JsonArray()) {
                if (offered.getAsJsonObject().get("code").equals(element.getAsJsonObject().get("code"))) {
                    offer = offered.getAsJsonObject();
                }
            }
            if (offer == null) {
                return -1;
            }
            price += offer.get("price").getAsInt();
        }
        return price;
    }

    /**
     * The price of the seats asked for, -1 if one is not on the seat map or taken, or two are
     * for one passenger, or a passenger number is not one of the seated passengers.
     */
    private int seats(JsonObject carrier, JsonObject flight, JsonObject search, JsonArray seats, int seated) {
        if (seats.size() == 0) {
            return 0;
        }
        if (!carrier.has("seatMap")) {
            return -1;
        }
        JsonObject segment = Flights.segments(flight).get(0);
        Set<String> taken = stub.airBookings().seatsTaken(flight.get("id").getAsString(), search.get("date").getAsString(),
                segment.get("from").getAsString());
        Set<String> passengers = new HashSet<>();
        int price = 0;
        for (JsonElement element : seats) {
            String seat = argument(element.getAsJsonObject(), "seatNo");
            String paxNo = argument(element.getAsJsonObject(), "paxNo");
            int row = AirSeatMapHandler.row(carrier, seat);
            if (row == 0 || !taken.add(seat) || !passengers.add(paxNo) || !paxNo.matches("[1-9]")
                    || Integer.parseInt(paxNo) > seated || !segment.get("from").getAsString().equals(argument(element.getAsJsonObject(), "org"))) {
                return -1;
            }
            price += AirSeatMapHandler.seatPrice(carrier, row);
        }
        return price;
    }

    /** The discount of the deal code in discountDetails, 0 without one, -1 if it is not valid here. */
    private int deal(JsonObject carrier, JsonObject request, int fare) {
        if (!request.has("discountDetails")) {
            return 0;
        }
        JsonObject deal = stub.airOffers().dealCode(argument(request.getAsJsonObject("discountDetails"), "couponCode"),
                carrier.get("code").getAsString());
        return deal == null ? -1 : AirOffers.discount(deal, fare);
    }

    /** The company voucher coupon in coupons ({} without one), or null if it is not the user's. */
    private JsonObject voucher(String owner, JsonObject request) {
        if (!request.has("coupons") || request.getAsJsonArray("coupons").size() == 0) {
            return new JsonObject();
        }
        return stub.airOffers().voucherCoupon(owner, argument(request.getAsJsonArray("coupons").get(0).getAsJsonObject(), "couponCode"));
    }
}
