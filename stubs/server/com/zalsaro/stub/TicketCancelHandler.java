/*
 * Server stand-in (StubServer): POST /tourism/ticketCancel with {"PackageCancel":{"TRANSACTION_ID",
 * "MOBILE_NUMBER","EMAIL_ID","USER_ALIAS","PASSWORD","GUEST_OTP","PRODUCT_TYPE","Room_Details":[..],
 * "NO_OF_PERSONS","Passenger_Details":[{"Slno",..,"isCancel":"YES|NO"}]}}, the cancellation of
 * guests of a booking. A registered user's booking needs the user's id and password, a guest's
 * booking its email, mobile and the OTP sent for it. The guests marked YES are cancelled, the rooms
 * in Room_Details keep the occupants it gives, and the cancellation is recorded on the booking.
 * The fare of the cancelled guests (their share of the total) is charged the percent of the
 * package's cancellation rule for the days left before the journey; the rest is refunded.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;

class TicketCancelHandler extends StubHttp.JsonHandler {

    private final StubServer stub;

    TicketCancelHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject cancel = StubHttp.readJsonObject(exchange, "PackageCancel");
        String transactionId = argument(cancel, "TRANSACTION_ID");
        String userId = argument(cancel, "USER_ALIAS");
        Bookings store = stub.bookings();
        synchronized (store) {
            JsonObject booking = store.find(transactionId);
            if (booking == null) {
                return StubHttp.failure("No booking with the transaction ID " + transactionId + " was found.");
            }
            if (!userId.isEmpty()) {
                if (stub.users().check(userId, StubHttp.string(cancel, "PASSWORD")) == null
                        || !Bookings.belongsTo(booking, userId, "", "")) {
                    return StubHttp.failure("The booking " + transactionId + " is not one of this user's bookings.");
                }
            } else if (!Bookings.belongsTo(booking, "", argument(cancel, "EMAIL_ID"), argument(cancel, "MOBILE_NUMBER"))) {
                return StubHttp.failure("The booking " + transactionId + " was not made with this email and mobile.");
            } else if (!store.useOtp(transactionId, argument(cancel, "GUEST_OTP"))) {
                return StubHttp.failure("The OTP is not correct. Please enter the OTP sent to your mobile.");
            }
            long daysLeft = Bookings.daysLeft(booking);
            if (booking.get("confirmationNo").getAsString().equals("0") || daysLeft < 0) {
                return StubHttp.failure("The booking " + transactionId + " can not be cancelled.");
            }

            JsonArray passengers = booking.getAsJsonArray("passengers");
            JsonArray chosen = new JsonArray();
            JsonArray details = cancel.has("Passenger_Details") ? cancel.getAsJsonArray("Passenger_Details") : new JsonArray();
            for (JsonElement element : details) {
                JsonObject detail = element.getAsJsonObject();
                if (argument(detail, "isCancel").equalsIgnoreCase("YES")) {
                    int number = Integer.parseInt(argument(detail, "Slno"));
                    if (number < 1 || number > passengers.size() || HistoryHandler.isCancelled(passengers.get(number - 1).getAsJsonObject())) {
                        return StubHttp.failure("Guest " + number + " can not be cancelled.");
                    }
                    chosen.add(number);
                }
            }
            if (chosen.size() == 0) {
                return StubHttp.failure("Please select atleast one passenger to be cancelled.");
            }

            int total = booking.get("total").getAsInt();
            int amount = total * chosen.size() / passengers.size();
            int charge = amount * CancellationRules.chargePercent(
                    stub.catalogue().packageByCode(booking.get("packageCode").getAsString()), daysLeft) / 100;
            for (JsonElement number : chosen) {
                passengers.get(number.getAsInt() - 1).getAsJsonObject().addProperty("status", "CANCELLED");
            }
            if (booking.has("rooms") && cancel.has("Room_Details")) {
                keepRooms(booking, cancel.getAsJsonArray("Room_Details"));
            }
            JsonObject cancellation = new JsonObject();
            cancellation.addProperty("date", Bookings.DATE.format(LocalDate.now()));
            cancellation.add("passengers", chosen);
            cancellation.addProperty("amount", amount);
            cancellation.addProperty("charge", charge);
            cancellation.addProperty("refund", amount - charge);
            if (!booking.has("cancellations")) {
                booking.add("cancellations", new JsonArray());
            }
            booking.getAsJsonArray("cancellations").add(cancellation);

            JsonObject reply = StubHttp.success();
            reply.addProperty("TOTAL_AMOUNT_PAID", String.valueOf(total));
            reply.addProperty("REFUND_AMOUNT", String.valueOf(amount - charge));
            reply.addProperty("CANCEL_CHARGE", String.valueOf(charge));
            return reply;
        }
    }

    /** Each room of Room_Details keeps the occupants it gives; a room left empty is given up. */
    private static void keepRooms(JsonObject booking, JsonArray roomDetails) {
        JsonArray rooms = booking.getAsJsonArray("rooms");
        JsonArray kept = new JsonArray();
        for (int i = 0; i < rooms.size(); i++) {
            JsonObject room = rooms.get(i).getAsJsonObject();
            for (JsonElement element : roomDetails) {
                JsonObject detail = element.getAsJsonObject();
                if (argument(detail, "Room_no").equals(String.valueOf(i + 1))) {
                    keep(room, "adults", detail, "No_Of_Adults", null);
                    keep(room, "children", detail, "No_Of_Childs", "childBed");
                    keep(room, "children2to5", detail, "No_Of_Childs_TwotoFive", "child2to5Bed");
                    keep(room, "infants", detail, "No_Of_Childs_Infant", "infantBed");
                }
            }
            if (BookingOptions.count(room, "adults") + BookingOptions.count(room, "children")
                    + BookingOptions.count(room, "children2to5") + BookingOptions.count(room, "infants") > 0) {
                kept.add(room);
            }
        }
        booking.add("rooms", kept);
    }

    private static void keep(JsonObject room, String name, JsonObject detail, String detailName, String bedName) {
        String count = argument(detail, detailName);
        if (!count.isEmpty()) {
            room.addProperty(name, Integer.parseInt(count));
            if (bedName != null && count.equals("0")) {
                room.remove(bedName);
            }
        }
    }
}
