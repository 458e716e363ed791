/*
 * Server stand-in (StubServer): the air bookings of the users of users.json, read from
 * stubs/data/air_bookings.json (its shape: the file's _about) and added to the store (AirBookings)
 * at the start, so that My bookings, cancellation and additional payments run on their own. Each is
 * built in the shape of a booking the app makes (AirBookFlightHandler): each journey's segments and
 * passengers (AirBookings.ticketInfo), the data's fares for its day and class, the owner's e-mail
 * and mobile; then settled as paid (Delivered: PNR, ticket numbers) or not (Not Booked), or left
 * under process; cancelAllowed by the cancellation rules (AirCancellations).
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

final class AirBookingsData {

    private AirBookingsData() {
    }

    static void load(StubServer stub, JsonObject file) {
        for (JsonElement element : file.getAsJsonArray("bookings")) {
            JsonObject data = element.getAsJsonObject();
            String transactionId = data.get("transactionId").getAsString();
            String travelClass = data.get("travelClass").getAsString();
            JsonArray passengers = data.getAsJsonArray("passengers");
            int[] counts = new int[3];
            JsonArray names = new JsonArray();
            for (JsonElement passenger : passengers) {
                counts[passenger.getAsJsonObject().get("passengerType").getAsInt()]++;
                names.add(passenger.getAsJsonObject().get("firstName").getAsString() + " "
                        + passenger.getAsJsonObject().get("lastName").getAsString());
            }
            JsonArray journeys = new JsonArray(), ticketInfo = new JsonArray();
            int baseFare = 0, tax = 0;
            JsonObject first = null;
            for (JsonElement journeyData : data.getAsJsonArray("journeys")) {
                JsonObject flight = stub.flights().flight(journeyData.getAsJsonObject().get("flightId").getAsString());
                LocalDate date = LocalDate.now().plusDays(journeyData.getAsJsonObject().get("inDays").getAsInt());
                while (!Flights.fliesOn(flight, date)) {
                    date = date.plusDays(1);
                }
                String segmentType = journeyData.getAsJsonObject().get("segmentType").getAsString();
                JsonObject journey = new JsonObject();
                journey.add("flightId", flight.get("id"));
                journey.addProperty("date", date.toString());
                journey.addProperty("segmentType", segmentType);
                journeys.add(journey);
                ticketInfo.addAll(AirBookings.ticketInfo(stub.flights(), flight, date, travelClass, segmentType, passengers, new JsonArray()));
                JsonArray pricing = Flights.pricing(flight, travelClass, date, counts, 0);
                baseFare += Flights.sum(pricing, "baseFare");
                tax += Flights.sum(pricing, "tax");
                first = first == null ? flight : first;
            }
            JsonObject fares = new JsonObject();
            fares.addProperty("total", String.valueOf(baseFare + tax));
            fares.addProperty("baseFare", String.valueOf(baseFare));
            fares.addProperty("totalTax", String.valueOf(tax));
            for (String member : new String[]{"tax3", "mlPrice", "bgPrice", "seatPrice"}) {
                fares.addProperty(member, "0");
            }
            JsonObject user = stub.users().byId(data.get("owner").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("transactionId", transactionId);
            info.add("owner", user.get("userId"));
            info.add("email", user.get("email"));
            info.add("mobile", user.get("mobile"));
            info.add("journeys", journeys);
            info.add("passengers", names);
            info.addProperty("amount", baseFare + tax);
            JsonObject booking = AirBookings.newBooking(passengers, fares, info);
            booking.addProperty("isSpl", "false");
            booking.addProperty("serviceProvider", stub.flights().carrier(AirRepriceHandler.carrier(first)).get("provider").getAsString());
            JsonObject transaction = new JsonObject();
            transaction.addProperty("isGovtEmp", "0");
            booking.add("irFbTransaction", transaction);
            booking.add("ticketInfo", ticketInfo);
            booking.add("lstBaggageDetails", Flights.baggage(first, counts));
            stub.airBookings().add(booking);
            String status = data.get("status").getAsString();
            if (!AirBookings.UNDER_PROCESS.equals(status)) {
                stub.airBookings().settle(transactionId, AirBookings.DELIVERED.equals(status));
            }
            booking.addProperty("cancelAllowed", stub.airCancellations().allowed(booking));
        }
    }
}
