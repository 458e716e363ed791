/*
 * Server stand-in (StubServer): POST /tourism/history with
 * {"UserInfo":{"MOBILE_NUMBER","EMAIL_ID","USER_ID","PASSWORD"}}, the booking history that
 * HistoryParser reads. A registered user (USER_ID and PASSWORD, checked against users.json) gets
 * the bookings of the user id, a guest (MOBILE_NUMBER and EMAIL_ID) the guest bookings made with
 * them, from the bookings store: "Booked History" holds each booking with a guest not cancelled,
 * "Cancelled History" one entry for each cancellation. Package name, type, train, notes, contacts
 * and cancellation rules come from the package in catalogue.json.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;

class HistoryHandler extends StubHttp.JsonHandler {

    private final StubServer stub;

    HistoryHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject userInfo = StubHttp.readJsonObject(exchange, "UserInfo");
        String userId = argument(userInfo, "USER_ID");
        String email = argument(userInfo, "EMAIL_ID");
        String mobile = argument(userInfo, "MOBILE_NUMBER");
        if (!userId.isEmpty()) {
            if (stub.users().check(userId, StubHttp.string(userInfo, "PASSWORD")) == null) {
                return StubHttp.failure("Invalid user ID or password.");
            }
        } else if (email.isEmpty() || mobile.isEmpty()) {
            return StubHttp.failure("Please log in to see your bookings.");
        }

        JsonArray booked = new JsonArray();
        JsonArray cancelled = new JsonArray();
        Bookings store = stub.bookings();
        synchronized (store) {
            for (JsonObject booking : store.of(userId, email, mobile)) {
                JsonObject pkg = stub.catalogue().packageByCode(booking.get("packageCode").getAsString());
                if (remaining(booking) > 0) {
                    booked.add(bookedEntry(store, booking, pkg));
                }
                if (booking.has("cancellations")) {
                    for (JsonElement cancellation : booking.getAsJsonArray("cancellations")) {
                        cancelled.add(cancelledEntry(booking, pkg, cancellation.getAsJsonObject()));
                    }
                }
            }
        }
        JsonObject reply = StubHttp.success();
        reply.add("Cancelled History", cancelled);
        reply.add("Booked History", booked);
        return reply;
    }

    static boolean isRail(JsonObject pkg) {
        return pkg.get("PACKAGE_TYPE").getAsString().equals("Railtour Package");
    }

    static boolean isCancelled(JsonObject passenger) {
        return passenger.has("status") && passenger.get("status").getAsString().equals("CANCELLED");
    }

    /** Guests of the booking not cancelled. */
    static int remaining(JsonObject booking) {
        int count = 0;
        for (JsonElement passenger : booking.getAsJsonArray("passengers")) {
            if (!isCancelled(passenger.getAsJsonObject())) {
                count++;
            }
        }
        return count;
    }

    static JsonObject bookedEntry(Bookings store, JsonObject booking, JsonObject pkg) {
        JsonObject entry = new JsonObject();
        entry.addProperty("Transaction_ID", booking.get("transactionId").getAsString());
        entry.addProperty("DATE_OF_BOOKING", booking.get("bookingDate").getAsString());
        entry.addProperty("DATE_OF_JOURNEY", booking.get("journeyDate").getAsString());
        entry.addProperty("Package_Name", pkg.get("PACKAGE_NAME").getAsString());
        entry.addProperty("Package_Code", pkg.get("PACKAGE_CODE").getAsString());
        entry.addProperty("Package_Class", booking.get("packageClass").getAsString());
        String confirmationNo = booking.get("confirmationNo").getAsString();
        entry.addProperty("TOUR_CONFIRMATION_NUMBER", confirmationNo);
        entry.addProperty("CANCEL_BUTTON_SHOW_HIDE", !confirmationNo.equals("0") && Bookings.daysLeft(booking) >= 0 ? "YES" : "NO");
        entry.addProperty("TRAIN_TYPE", isRail(pkg) ? "RAIL TOUR" : "LAND PACKAGE");

        JsonObject voucher = store.voucher();
        JsonArray mandatoryNotes = voucher.getAsJsonArray("mandatoryNotes");
        for (int i = 0; i < mandatoryNotes.size(); i++) {
            entry.addProperty("MANDATORY_NOTES" + (i + 1), mandatoryNotes.get(i).getAsString());
        }
        entry.addProperty("CANCELLATION_DESC", voucher.get("cancellationDesc").getAsString());
        entry.add("Cancellation_Rules_Info", CancellationRules.texts(pkg));

        JsonObject details = pkg.getAsJsonObject("details");
        JsonObject terms = details.getAsJsonObject("terms");
        JsonArray termsDesc = new JsonArray();
        termsDesc.add(terms.get("policy").getAsString());
        termsDesc.addAll(terms.getAsJsonArray("notes"));
        entry.add("TERMSANDCONDITIONS_DESC", termsDesc);
        StringBuilder contacts = new StringBuilder();
        for (JsonElement element : details.getAsJsonArray("contacts")) {
            JsonObject contact = element.getAsJsonObject();
            contacts.append(contacts.length() == 0 ? "" : "~").append(contact.get("name").getAsString()).append(": ")
                    .append(contact.get("phone").getAsString()).append(", ").append(contact.get("email").getAsString());
        }
        JsonObject additional = new JsonObject();
        additional.addProperty("CONTACT_DETAILS", contacts.toString());
        additional.addProperty("IMPORTANT_NOTES", PackageDetailsHandler.list(details.getAsJsonArray("notes")));
        JsonArray additionalInfo = new JsonArray();
        additionalInfo.add(additional);
        entry.add("Additional_Info", additionalInfo);

        JsonObject transaction = new JsonObject();
        JsonObject payment = new JsonObject();
        payment.addProperty("Total", booking.get("total").getAsString());
        transaction.add("paymentDetails", one(payment));
        JsonObject ticket = ticketDetails(booking, pkg);
        ticket.addProperty("DEBOARDING_STATION", text(booking, "deboarding"));
        ticket.addProperty("TRAIN_NO", pkg.get("TRAIN_NUMBER").getAsString());
        ticket.addProperty("TRAIN_NAME", pkg.get("TRAIN_NAME").getAsString());
        ticket.addProperty("BOARDING_DATE", isRail(pkg) ? booking.get("journeyDate").getAsString() : "");
        ticket.addProperty("BOARDING_STATION", text(booking, "boarding"));
        ticket.addProperty("Scheduled_Departure", text(booking, "departure"));
        ticket.addProperty("PACKAGE_CODE", pkg.get("PACKAGE_CODE").getAsString());
        ticket.addProperty("DATE_OF_BOOKING", booking.get("bookingDate").getAsString());
        transaction.add("PRINT_TICKET_DETAILS", one(ticket));
        if (booking.has("onward")) {
            transaction.add("ONWARD_PRINT_TICKET_DETAILS", one(leg(booking, booking.getAsJsonObject("onward"), "ONWARD_PNR_NUMBER",
                    pkg.get("TRAIN_NUMBER").getAsString() + " / " + pkg.get("TRAIN_NAME").getAsString())));
        }
        if (booking.has("return")) {
            transaction.add("RETURN_PRINT_TICKET_DETAILS", one(leg(booking, booking.getAsJsonObject("return"), "RETURN_PNR_NUMBER",
                    pkg.get("RETURN_TRAIN_NUMBER").getAsString() + " / " + pkg.get("RETURN_TRAIN_NAME").getAsString())));
        }
        transaction.addProperty("PRODUCT_TYPE", isRail(pkg) ? "0" : "1");

        JsonArray roomDetails = new JsonArray();
        int single = 0, dbl = 0, triple = 0, withBed = 0, withoutBed = 0;
        if (booking.has("rooms")) {
            int number = 1;
            for (JsonElement element : booking.getAsJsonArray("rooms")) {
                JsonObject room = element.getAsJsonObject();
                JsonObject roomDetail = new JsonObject();
                roomDetail.addProperty("Room Number", number++);
                roomDetail.addProperty("No Of Adults", BookingOptions.count(room, "adults"));
                roomDetail.addProperty("No Of Child", BookingOptions.count(room, "children"));
                roomDetail.addProperty("No Of Child 2-5", BookingOptions.count(room, "children2to5"));
                roomDetail.addProperty("No Of Child Infant", BookingOptions.count(room, "infants"));
                roomDetail.addProperty("Extra Bed Child", text(room, "childBed"));
                roomDetail.addProperty("Extra Bed Child 2-5", text(room, "child2to5Bed"));
                roomDetail.addProperty("Extra Bed Child Infant", text(room, "infantBed"));
                roomDetails.add(roomDetail);
                int adults = BookingOptions.count(room, "adults");
                single += adults == 1 ? 1 : 0;
                dbl += adults == 2 ? 1 : 0;
                triple += adults == 3 ? 1 : 0;
                String childBed = text(room, "childBed");
                if (childBed.contains("^")) {
                    withBed++;
                    withoutBed += BookingOptions.count(room, "children") - 1;
                } else if (childBed.equals("Extra Bed")) {
                    withBed += BookingOptions.count(room, "children");
                } else {
                    withoutBed += BookingOptions.count(room, "children");
                }
            }
        }
        transaction.add("OccupancyRoomDetails", roomDetails);
        transaction.add("passengerDetails", passengers(booking, null));
        transaction.addProperty("ID_NUMBER", booking.get("idNumber").getAsString());
        transaction.addProperty("ID_TYPE", booking.get("idType").getAsString());
        JsonObject occupancy = new JsonObject();
        if (roomDetails.size() > 0) {
            occupancy.addProperty("Room Type/Occupancy Type", booking.get("packageClass").getAsString());
            addRooms(occupancy, "Single Occupancy", single);
            addRooms(occupancy, "Double Occupancy", dbl);
            addRooms(occupancy, "Triple Occupancy", triple);
            addRooms(occupancy, "Child with Extra Bed", withBed);
            addRooms(occupancy, "Child with out Extra Bed", withoutBed);
        }
        transaction.add("OccupancyDetails", one(occupancy));
        entry.add("Transaction_ID_Details", transaction);
        return entry;
    }

    private static JsonObject cancelledEntry(JsonObject booking, JsonObject pkg, JsonObject cancellation) {
        JsonObject entry = new JsonObject();
        entry.addProperty("Transaction_ID", booking.get("transactionId").getAsString());
        entry.addProperty("Cancelled Date", cancellation.get("date").getAsString());
        entry.addProperty("Refund Amount", cancellation.get("refund").getAsString());
        entry.addProperty("Total", cancellation.get("amount").getAsString());
        entry.addProperty("Package_Name", pkg.get("PACKAGE_NAME").getAsString());
        entry.addProperty("Package_Code", pkg.get("PACKAGE_CODE").getAsString());
        entry.addProperty("Package_Class", booking.get("packageClass").getAsString());
        entry.addProperty("DATE_OF_JOURNEY", booking.get("journeyDate").getAsString());
        JsonObject transaction = new JsonObject();
        transaction.add("PRINT_TICKET_DETAILS", one(ticketDetails(booking, pkg)));
        transaction.add("passengerDetails", passengers(booking, cancellation.getAsJsonArray("passengers")));
        transaction.addProperty("ID_NUMBER", booking.get("idNumber").getAsString());
        transaction.addProperty("ID_TYPE", booking.get("idType").getAsString());
        entry.add("Transaction_ID_Details", transaction);
        return entry;
    }

    /** The PRINT_TICKET_DETAILS members that booked and cancelled entries share. */
    private static JsonObject ticketDetails(JsonObject booking, JsonObject pkg) {
        JsonObject ticket = new JsonObject();
        ticket.addProperty("TOUR_CONFIRMATION_NO", booking.get("confirmationNo").getAsString());
        ticket.addProperty("PACKAGE_Category", booking.get("packageClass").getAsString());
        ticket.addProperty("TOUR_START_DATE", booking.get("journeyDate").getAsString());
        ticket.addProperty("PACKAGE_NAME", pkg.get("PACKAGE_NAME").getAsString());
        ticket.addProperty("TICKET_NUMBER", booking.get("ticketNumber").getAsString());
        return ticket;
    }

    private static JsonObject leg(JsonObject booking, JsonObject leg, String pnrName, String train) {
        String date = Bookings.DATE.format(LocalDate.parse(booking.get("journeyDate").getAsString(), Bookings.DATE)
                .plusDays(leg.get("dayOffset").getAsInt()));
        JsonObject ticket = new JsonObject();
        ticket.addProperty(pnrName, leg.get("pnr").getAsString());
        ticket.addProperty("Train No/Train Name", train);
        ticket.addProperty("DATE_OF_BOOKING", booking.get("bookingDate").getAsString());
        ticket.addProperty("Date Of Boarding", date);
        ticket.addProperty("JOURNEY_DATE", date);
        ticket.addProperty("CATEGORY", leg.get("category").getAsString());
        ticket.addProperty("FROM_STATION", leg.get("from").getAsString());
        ticket.addProperty("TO_STATION", leg.get("to").getAsString());
        ticket.addProperty("BOARDING_POINT", leg.get("boardingPoint").getAsString());
        ticket.addProperty("RESERVATION_UPTO", leg.get("reservationUpto").getAsString());
        ticket.addProperty("Scheduled_Departure", leg.get("departure").getAsString());
        ticket.addProperty("Quota", leg.get("quota").getAsString());
        ticket.addProperty("Note", leg.get("note").getAsString());
        return ticket;
    }

    /** The guests of the booking (SNo from 1), or only those numbered in only. */
    private static JsonArray passengers(JsonObject booking, JsonArray only) {
        JsonArray list = new JsonArray();
        JsonArray passengers = booking.getAsJsonArray("passengers");
        for (int i = 0; i < passengers.size(); i++) {
            JsonObject passenger = passengers.get(i).getAsJsonObject();
            if (only == null || only.contains(new JsonPrimitive(i + 1))) {
                JsonObject detail = new JsonObject();
                detail.addProperty("SNo", String.valueOf(i + 1));
                detail.addProperty("Name", passenger.get("name").getAsString());
                detail.addProperty("Age", passenger.get("age").getAsString());
                detail.addProperty("Gender", passenger.get("gender").getAsString());
                detail.addProperty("Status", isCancelled(passenger) ? "CANCELLED" : "CONFIRMED");
                list.add(detail);
            }
        }
        return list;
    }

    private static void addRooms(JsonObject occupancy, String name, int rooms) {
        if (rooms > 0) {
            occupancy.addProperty(name, String.valueOf(rooms));
        }
    }

    private static String text(JsonObject obj, String name) {
        return obj.has(name) ? obj.get(name).getAsString() : "";
    }
}
