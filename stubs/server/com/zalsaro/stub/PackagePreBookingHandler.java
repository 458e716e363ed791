/*
 * Server stand-in (StubServer): POST /tourism/packagePreBooking with {"PackageBooking":{...}} as
 * AddPassengerFragment sends it, the pre-booking that PackageBookingParser reads. The user is
 * checked against users.json (a guest goes by e-mail and mobile); package, category, tour date and
 * the seats left for the guests against booking_options.json. The fare comes from the category's
 * tariff on the tour date (its group tariff for a group): each room at the fare of the room
 * combination it holds, or, without rooms, the adult fare for each guest (once for a private
 * tour). The offer chosen takes off its discount (a percent or an amount, up to its maximum); an
 * offer with a coupon field only with its code. An agent pays the fare less the package's agent
 * commission. The booking goes into the bookings store unconfirmed (confirmation number "0")
 * under a new transaction number; the payment gateway and TICKET_CONFIRMATION go on from there.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class PackagePreBookingHandler extends StubHttp.JsonHandler {

    private final StubServer stub;
    private final SecureRandom random = new SecureRandom();

    PackagePreBookingHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject booking = StubHttp.readJsonObject(exchange, "PackageBooking");
        String userId = argument(booking, "USERNAME");
        String email = argument(booking, "EMAIL_ID");
        JsonObject user = null;
        if (!userId.isEmpty()) {
            user = stub.users().check(userId, StubHttp.string(booking, "PASSWORD"));
            if (user == null) {
                return StubHttp.failure("Invalid user ID or password. Please login again.");
            }
            email = user.get("email").getAsString();
        } else if (email.isEmpty()) {
            return StubHttp.failure("Please login to book this package.");
        }
        String code = argument(booking, "PACKAGE_CODE");
        JsonObject options = stub.bookingOptions().pkg(code);
        JsonObject category = BookingOptions.category(options, argument(booking, "PACKAGE_CLASS"));
        String date = argument(booking, "DATE_OF_JOURNEY");
        JsonObject departure = BookingOptions.departure(options, date);
        JsonArray guests = booking.has("Passenger_Details") ? booking.getAsJsonArray("Passenger_Details") : new JsonArray();
        boolean group = "YES".equalsIgnoreCase(argument(booking, "GROUP_BOOKING"));
        JsonObject pkg = stub.catalogue().findPackage(code);
        JsonObject tariff = category == null || departure == null ? null
                : BookingOptions.tariff(pkg, options, departure, category, group ? guests.size() : 0);
        if (tariff == null) {
            return StubHttp.failure("This tour can't be booked online.");
        } else if (guests.size() == 0) {
            return StubHttp.failure("Please enter the details of the guests.");
        } else if (BookingOptions.seatsLeft(departure, category) < guests.size()) {
            return StubHttp.failure("Only " + BookingOptions.seatsLeft(departure, category) + " seats are left in "
                    + category.get("name").getAsString() + " on " + date + ".");
        }

        int fare;
        JsonArray rooms = new JsonArray();
        if (options.get("rooms").getAsBoolean()) {
            fare = 0;
            for (JsonElement element : booking.has("roomDetails") ? booking.getAsJsonArray("roomDetails") : new JsonArray()) {
                String selection = argument(element.getAsJsonObject(), "ROOM_SELECTION");
                JsonObject room = offeredRoom(tariff, selection);
                if (room == null) {
                    return StubHttp.failure("The room " + selection.split("\\^")[0] + " is not offered on this tour. Please choose the rooms again.");
                }
                fare += BookingOptions.roomFare(tariff, room);
                rooms.add(bookedRoom(room));
            }
            if (rooms.size() == 0) {
                return StubHttp.failure("Please choose the rooms.");
            }
        } else {
            fare = BookingOptions.adultFare(options, tariff) * (options.has("perBooking") ? 1 : guests.size());
        }

        String offerCode = argument(booking, "OFFER_CODE");
        int discount = 0;
        if (!offerCode.isEmpty()) {
            JsonObject offer = null;
            // The offers that apply are those the offers reply lists: by the adult fare (a group's for all its guests).
            int offerFare = BookingOptions.adultFare(options, tariff) * (options.has("perBooking") || !group ? 1 : guests.size());
            String productType = pkg.get("PRODUCT_TYPE_PKG").getAsString().equals("Railtour Package") ? "VAT" : "LAND PACKAGE";
            for (JsonObject each : BookingOptions.objects(stub.bookingOptions().root(), "offers")) {
                if (each.getAsJsonObject("reply").get("offercode").getAsString().equals(offerCode)
                        && CashbackFareHandler.contains(each, "productTypes", productType)
                        && CashbackFareHandler.contains(each, "userTypes", user == null ? "GUEST" : user.get("loggedInBy").getAsString())
                        && offerFare >= each.get("minFare").getAsInt()) {
                    offer = each.getAsJsonObject("reply");
                }
            }
            if (offer == null) {
                return StubHttp.failure("The offer " + offerCode + " does not apply to this booking.");
            }
            String coupon = argument(booking, "COUPON_CODE");
            if (offer.get("COUPON_CODE_FIELD").getAsString().equals("YES") && !coupon.equalsIgnoreCase(offer.get("genericCode").getAsString())) {
                return StubHttp.failure("The coupon code " + coupon + " is not valid.");
            }
            int value = offer.get("discntTypeValue").getAsInt();
            discount = offer.get("discntype").getAsInt() == 1 ? fare * value / 100 : value;
            discount = offer.get("maxamt").getAsInt() > 0 ? Math.min(discount, offer.get("maxamt").getAsInt()) : discount;
        }
        int total = fare - discount;

        String transactionId;
        do {
            transactionId = String.format("%010d", random.nextInt(1000000000));
        } while (stub.bookings().find(transactionId) != null);
        String reference = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now())
                + String.format("%06d", random.nextInt(1000000));
        JsonObject stored = new JsonObject();
        stored.addProperty("transactionId", transactionId);
        stored.addProperty("appReference", reference);
        stored.addProperty("userId", user == null ? "" : user.get("userId").getAsString());
        stored.addProperty("email", email);
        stored.addProperty("mobile", argument(booking, "NEW_MOBILE_NUMBER"));
        stored.addProperty("packageCode", code);
        stored.addProperty("packageClass", category.get("name").getAsString());
        stored.addProperty("confirmationNo", "0");
        stored.addProperty("ticketNumber", transactionId);
        stored.addProperty("bookingDate", Bookings.DATE.format(LocalDate.now()));
        stored.addProperty("journeyDate", Bookings.DATE.format(LocalDate.parse(date, BookingOptions.DATE)));
        stored.addProperty("total", total);
        stored.addProperty("offerCode", offerCode);
        stored.addProperty("couponCode", argument(booking, "COUPON_CODE"));
        stored.addProperty("discount", discount);
        stored.addProperty("idType", argument(booking, "ID_CARD_TYPE"));
        stored.addProperty("idNumber", argument(booking, "ID_CARD_NO"));
        for (JsonObject station : BookingOptions.objects(options, "boarding")) {
            if (station.get("station").getAsString().contains("(" + argument(booking, "BOARDING_POINT") + ")")) {
                stored.add("boarding", station.get("station"));
                stored.add("departure", station.get("departure"));
            }
        }
        for (JsonObject station : BookingOptions.objects(options, "deboarding")) {
            if (station.get("station").getAsString().contains("(" + argument(booking, "DEBOARDING_POINT") + ")")) {
                stored.add("deboarding", station.get("station"));
            }
        }
        if (rooms.size() > 0) {
            stored.add("rooms", rooms);
        }
        JsonArray passengers = new JsonArray();
        for (JsonElement element : guests) {
            JsonObject guest = element.getAsJsonObject();
            JsonObject passenger = new JsonObject();
            passenger.addProperty("name", argument(guest, "name"));
            passenger.addProperty("age", argument(guest, "age"));
            passenger.addProperty("gender", argument(guest, "gender"));
            passengers.add(passenger);
        }
        stored.add("passengers", passengers);
        stub.bookings().add(stored);

        JsonObject fareValues = new JsonObject();
        fareValues.addProperty("Transaction_number", transactionId);
        fareValues.addProperty("App_Reference_Number", reference);
        // The channel the booking came from, which the gateway gets back as origin: 3, the app.
        fareValues.addProperty("Request_Origin", "3");
        fareValues.addProperty("BaseFare", String.valueOf(fare));
        fareValues.addProperty("Discount_Amount", String.valueOf(discount));
        fareValues.addProperty("Service Charge", "0");
        fareValues.addProperty("TotalFare", String.valueOf(total));
        if (user != null && "AGENT".equals(user.get("loggedInBy").getAsString())) {
            int paidByAgent = BookingOptions.agentFare(options, total);
            fareValues.addProperty("AgentCommission", String.valueOf(total - paidByAgent));
            fareValues.addProperty("TDSAmount", "0");
            fareValues.addProperty("FarePaidByAgent", String.valueOf(paidByAgent));
        }
        JsonArray values = new JsonArray();
        values.add(fareValues);
        JsonObject reply = StubHttp.success();
        reply.add("fareValues", values);
        return reply;
    }

    /** The room of roomOptions that the booking form offered as this ROOM_SELECTION at today's fare, or null. */
    private JsonObject offeredRoom(JsonObject tariff, String selection) {
        for (JsonObject room : BookingOptions.objects(stub.bookingOptions().root(), "roomOptions")) {
            int fare = BookingOptions.roomFare(tariff, room);
            if (fare > 0 && PackageAvailFareHandler.roomOption(room, fare).equals(selection)) {
                return room;
            }
        }
        return null;
    }

    /** A room as the bookings store keeps it: adults, children 5-11 with their bed, children 2-5, infants. */
    private static JsonObject bookedRoom(JsonObject room) {
        JsonObject booked = new JsonObject();
        booked.addProperty("adults", BookingOptions.count(room, "adults"));
        int withBed = BookingOptions.count(room, "childWithBed");
        int children = withBed + BookingOptions.count(room, "childWithoutBed");
        if (children > 0) {
            booked.addProperty("children", children);
            booked.addProperty("childBed", withBed > 0 ? "Extra Bed" : "Shared Bed");
        }
        if (BookingOptions.count(room, "child25") > 0) {
            booked.addProperty("children2to5", BookingOptions.count(room, "child25"));
            booked.addProperty("child2to5Bed", "Shared Bed(2-5)yrs");
        }
        if (BookingOptions.count(room, "infant") > 0) {
            booked.addProperty("infants", BookingOptions.count(room, "infant"));
            booked.addProperty("infantBed", "Shared Bed(Infant)");
        }
        return booked;
    }
}
