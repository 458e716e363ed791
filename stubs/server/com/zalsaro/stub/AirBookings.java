/*
 * Server stand-in (StubServer): the store of air bookings. Each booking is one JSON object in the
 * shape that the transaction status answers as its data (PojoTicket's Data: status, ticketInfo
 * with each segment's passengers, lstIrFbFareDetail, irFbTransaction ...) and one member more,
 * "booking", that only the server reads:
 *   {transactionId, owner (the login's user id, "GUEST" for a guest), email, mobile, tripType
 *    ("0" one way; a round trip "3"), journeys [{flightId, date "yyyy-MM-dd", segmentType "O"|"R"}],
 *    passengers (the names "first last" of the request's passengerDetails), amount (to pay),
 *    createdAt (epoch ms)}.
 * A booking (newBooking, ticketInfo) starts UNDER_PROCESS; the payment gateway's settlement makes
 * it DELIVERED (PNR, ticket numbers, barcode) or NOT_BOOKED. The booking, the users' bookings of
 * the data (AirBookingsData), history, cancellation and web check-in read and change them with
 * add, find, findByPnr, of and ticket. The guests' booking OTPs and the ticket mails asked for
 * are kept here too. All access is synchronized on the store.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class AirBookings {

    public static final String UNDER_PROCESS = "Booking under process";
    public static final String DELIVERED = "Delivered";
    public static final String NOT_BOOKED = "Not Booked";

    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.ENGLISH);
    private static final String PNR_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Map<String, JsonObject> bookings = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final List<String> ticketMails = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long lastNumber = System.currentTimeMillis() % 1000000 * 10;

    synchronized String newTransactionId() {
        return "ZA" + (++lastNumber);
    }

    synchronized void add(JsonObject booking) {
        bookings.put(info(booking).get("transactionId").getAsString(), booking);
    }

    /** The booking with this transaction id, or null. */
    public synchronized JsonObject find(String transactionId) {
        return transactionId == null ? null : bookings.get(transactionId);
    }

    /** The bookings of this owner (a user id, or "GUEST"), oldest first. */
    synchronized List<JsonObject> of(String owner) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject booking : bookings.values()) {
            if (info(booking).get("owner").getAsString().equalsIgnoreCase(owner)) {
                found.add(booking);
            }
        }
        return found;
    }

    static JsonObject info(JsonObject booking) {
        return booking.getAsJsonObject("booking");
    }

    /** The booking if it is the login's (a guest's: any guest login's, as a guest's token names no one), else null. */
    static JsonObject own(JsonObject booking, JsonObject claims) {
        return booking != null && info(booking).get("owner").getAsString().equalsIgnoreCase(claims.get("sub").getAsString())
                ? booking : null;
    }

    /**
     * A booking under process of the passengers (passengerDetails as the app sends them), in the
     * shape described at the top: the fares of lstIrFbFareDetail, the passengers' types, no
     * additional payment yet, and info as "booking" (transactionId, owner, email, mobile, journeys,
     * passengers, amount; its tripType and createdAt are added here). The caller adds
     * serviceProvider, isSpl, irFbTransaction, ticketInfo and lstBaggageDetails.
     */
    static JsonObject newBooking(JsonArray passengerDetails, JsonObject fares, JsonObject info) {
        JsonObject booking = new JsonObject();
        booking.addProperty("status", UNDER_PROCESS);
        booking.addProperty("insUrl", "");
        booking.addProperty("msgContent", "");
        booking.addProperty("cancelAllowed", false);
        JsonObject flightsBook = new JsonObject();
        flightsBook.add("transactionId", info.get("transactionId"));
        booking.add("irFlightsBook", flightsBook);
        JsonArray fareList = new JsonArray();
        fareList.add(fares);
        booking.add("lstIrFbFareDetail", fareList);
        JsonArray types = new JsonArray();
        for (JsonElement passenger : passengerDetails) {
            JsonObject type = new JsonObject();
            type.add("passengerType", passenger.getAsJsonObject().get("passengerType"));
            types.add(type);
        }
        booking.add("lstIrFbPassengerDetail", types);
        JsonObject extraInfo = new JsonObject();
        extraInfo.add("additional", new JsonArray());
        booking.add("lstIrFbExtraInfo", extraInfo);
        info.addProperty("tripType", info.getAsJsonArray("journeys").size() > 1 ? "3" : "0");
        info.addProperty("createdAt", System.currentTimeMillis());
        booking.add("booking", info);
        return booking;
    }

    /** The booking as the transaction status answers it: without what only the server reads. */
    static JsonObject ticket(JsonObject booking) {
        JsonObject ticket = booking.deepCopy();
        ticket.remove("booking");
        return ticket;
    }

    /**
     * A booking of the owner, not failed, on the same journeys for the same passengers, or null.
     */
    synchronized JsonObject sameBooking(String owner, JsonArray journeys, JsonArray passengers) {
        Set<JsonElement> names = new HashSet<>();
        passengers.forEach(names::add);
        for (JsonObject booking : bookings.values()) {
            JsonObject info = info(booking);
            Set<JsonElement> booked = new HashSet<>();
            info.getAsJsonArray("passengers").forEach(booked::add);
            if (!NOT_BOOKED.equals(booking.get("status").getAsString()) && info.get("owner").getAsString().equals(owner)
                    && info.getAsJsonArray("journeys").equals(journeys) && booked.equals(names)) {
                return booking;
            }
        }
        return null;
    }

    /** The bookings, not failed, that travel on the flight that day. */
    private List<JsonObject> on(String flightId, String date) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject booking : bookings.values()) {
            for (JsonElement journey : info(booking).getAsJsonArray("journeys")) {
                if (!NOT_BOOKED.equals(booking.get("status").getAsString())
                        && journey.getAsJsonObject().get("flightId").getAsString().equals(flightId)
                        && journey.getAsJsonObject().get("date").getAsString().equals(date)) {
                    found.add(booking);
                }
            }
        }
        return found;
    }

    /** The seats taken on the segment of the flight that leaves from origin that day. */
    synchronized Set<String> seatsTaken(String flightId, String date, String origin) {
        Set<String> taken = new HashSet<>();
        for (JsonObject booking : on(flightId, date)) {
            for (JsonElement segment : booking.getAsJsonArray("ticketInfo")) {
                if (segment.getAsJsonObject().get("origin").getAsString().equals(origin)) {
                    for (JsonElement passenger : segment.getAsJsonObject().getAsJsonArray("passengers")) {
                        String seat = passenger.getAsJsonObject().get("seatNo").getAsString();
                        if (!seat.isEmpty()) {
                            taken.add(seat);
                        }
                    }
                }
            }
        }
        return taken;
    }

    /** The passengers with a seat (adults and children) booked on the flight that day. */
    synchronized int seatedPassengers(String flightId, String date) {
        int count = 0;
        for (JsonObject booking : on(flightId, date)) {
            count += seated(booking);
        }
        return count;
    }

    /** The booking's passengers with a seat (adults and children). */
    static int seated(JsonObject booking) {
        int count = 0;
        for (JsonElement passenger : booking.getAsJsonArray("ticketInfo").get(0).getAsJsonObject().getAsJsonArray("passengers")) {
            count += "2".equals(passenger.getAsJsonObject().get("paxType").getAsString()) ? 0 : 1;
        }
        return count;
    }

    /**
     * The payment gateway's word on the booking: paid, it is delivered (a PNR, ticket numbers and
     * the PNR's barcode); not paid, nothing is booked.
     */
    synchronized void settle(String transactionId, boolean paid) {
        JsonObject booking = bookings.get(transactionId);
        if (booking == null || !UNDER_PROCESS.equals(booking.get("status").getAsString())) {
            return;
        }
        String pnr = paid ? pnr() : "";
        booking.addProperty("status", paid ? DELIVERED : NOT_BOOKED);
        booking.addProperty("cancelAllowed", paid);
        booking.addProperty("msgContent", paid ? "" : "Your payment was not received, so nothing has been booked.");
        for (JsonElement element : booking.getAsJsonArray("ticketInfo")) {
            JsonObject segment = element.getAsJsonObject();
            segment.addProperty("pnr", pnr);
            segment.addProperty("barcode", paid ? barcode(pnr) : "");
            for (JsonElement passenger : segment.getAsJsonArray("passengers")) {
                passenger.getAsJsonObject().addProperty("status", paid ? "Confirmed" : NOT_BOOKED);
                passenger.getAsJsonObject().addProperty("ticketNo", paid ? String.format("098-%010d",
                        Math.abs(random.nextLong()) % 10000000000L) : "NA");
            }
        }
    }

    /**
     * A delivered round trip's way (segmentType "O" or "R") gets a PNR of its own, and its barcode.
     */
    synchronized void newPnr(String transactionId, String segmentType) {
        JsonObject booking = bookings.get(transactionId);
        if (booking == null || !DELIVERED.equals(booking.get("status").getAsString())) {
            return;
        }
        String pnr = pnr();
        for (JsonElement element : booking.getAsJsonArray("ticketInfo")) {
            if (segmentType.equals(element.getAsJsonObject().get("segmentType").getAsString())) {
                element.getAsJsonObject().addProperty("pnr", pnr);
                element.getAsJsonObject().addProperty("barcode", barcode(pnr));
            }
        }
    }

    /** A new PNR: six letters and digits. */
    private String pnr() {
        StringBuilder pnr = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            pnr.append(PNR_LETTERS.charAt(random.nextInt(PNR_LETTERS.length())));
        }
        return pnr.toString();
    }

    /**
     * The ticketInfo entries of one journey: its segments with the times, airports and the
     * passengers (from the request's passengerDetails; seats by passenger number "1".. on the
     * segment whose origin is the seat's), not yet booked.
     */
    static JsonArray ticketInfo(Flights flights, JsonObject flight, LocalDate date, String travelClass, String segmentType,
                                JsonArray passengerDetails, JsonArray seats) {
        JsonArray info = new JsonArray();
        List<JsonObject> segments = Flights.segments(flight);
        List<LocalDateTime[]> times = Flights.times(flight, date);
        for (int s = 0; s < segments.size(); s++) {
            JsonObject segment = segments.get(s);
            String from = segment.get("from").getAsString(), to = segment.get("to").getAsString();
            JsonObject entry = new JsonObject();
            entry.addProperty("pnr", "");
            entry.addProperty("airline", segment.get("carrier").getAsString());
            entry.addProperty("flightNumber", segment.get("number").getAsString());
            entry.addProperty("origin", from);
            entry.addProperty("originCity", flights.airport(from).get("city").getAsString());
            entry.addProperty("originAirport", flights.airportWithTerminal(from));
            entry.addProperty("destination", to);
            entry.addProperty("destinationCity", flights.airport(to).get("city").getAsString());
            entry.addProperty("destinationAirport", flights.airportWithTerminal(to));
            entry.addProperty("duration", Flights.duration(segment.get("duration").getAsInt()));
            entry.addProperty("departureTime", String.valueOf(Flights.epochMillis(times.get(s)[0])));
            entry.addProperty("arrivalTime", String.valueOf(Flights.epochMillis(times.get(s)[1])));
            entry.addProperty("departureTimeAnd", DAY_TIME.format(times.get(s)[0]));
            entry.addProperty("arrivalTimeAnd", DAY_TIME.format(times.get(s)[1]));
            entry.addProperty("halt", "");
            entry.addProperty("layover", flights.layover(flight, date, s));
            entry.addProperty("tarvelClass", travelClass);
            entry.addProperty("barcode", "");
            entry.addProperty("segmentType", segmentType);
            entry.addProperty("freeMeal", flight.get("freeMeal").getAsBoolean());
            entry.addProperty("baggageAllowed", true);
            entry.addProperty("seatEnabled", flights.carrier(segment.get("carrier").getAsString()).has("seatMap"));
            JsonArray passengers = new JsonArray();
            for (int p = 0; p < passengerDetails.size(); p++) {
                JsonObject details = passengerDetails.get(p).getAsJsonObject();
                String seat = "";
                for (JsonElement chosen : seats) {
                    JsonObject choice = chosen.getAsJsonObject();
                    if (choice.get("paxNo").getAsString().equals(String.valueOf(p + 1)) && choice.get("org").getAsString().equals(from)) {
                        seat = choice.get("seatNo").getAsString();
                    }
                }
                JsonObject passenger = new JsonObject();
                passenger.addProperty("firstName", details.get("firstName").getAsString());
                passenger.addProperty("lastName", details.get("lastName").getAsString());
                passenger.addProperty("title", details.get("titleType").getAsString());
                passenger.addProperty("paxType", details.get("passengerType").getAsString());
                passenger.addProperty("status", UNDER_PROCESS);
                passenger.addProperty("policyNo", "");
                passenger.addProperty("seatNo", seat);
                passenger.addProperty("seatStatus", seat.isEmpty() ? "" : "1");
                passenger.addProperty("ticketNo", "NA");
                passenger.addProperty("segmentNo", String.valueOf(s + 1));
                passenger.addProperty("oid", String.valueOf(p + 1));
                passenger.addProperty("paxNo", String.valueOf(p + 1));
                passengers.add(passenger);
            }
            entry.add("passengers", passengers);
            info.add(entry);
        }
        return info;
    }

    /** A barcode of the text as a PNG in Base64: each bit of each character a bar, wide for 1. */
    static String barcode(String text) {
        int width = 10;
        for (char c : text.toCharArray()) {
            width += 8 * 2 + Integer.bitCount(c) * 2;
        }
        BufferedImage image = new BufferedImage(width + 10, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        int x = 10;
        for (char c : text.toCharArray()) {
            for (int bit = 7; bit >= 0; bit--) {
                int bar = ((c >> bit) & 1) == 1 ? 3 : 1;
                for (int i = 0; i < bar; i++, x++) {
                    for (int y = 4; y < 36; y++) {
                        image.setRGB(x, y, 0);
                    }
                }
                x++;
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    /** A new OTP for the guest login with this token (the SMS is printed instead). */
    synchronized String newOtp(String token) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(token, otp);
        System.out.println("Server stand-in: [SMS] your OTP to book as a guest is " + otp);
        return otp;
    }

    synchronized boolean otpMatches(String token, String otp) {
        return otp != null && otp.equals(otps.get(token));
    }

    synchronized void removeOtp(String token) {
        otps.remove(token);
    }

    /** The guest login's booking OTP (the SMS a test reads), or null. */
    public synchronized String bookingOtp(String token) {
        return otps.get(token);
    }

    synchronized void mailTicket(String transactionId) {
        ticketMails.add(transactionId);
    }

    /** The transaction ids whose tickets were asked to be mailed, in order. */
    public synchronized List<String> ticketMails() {
        return new ArrayList<>(ticketMails);
    }

    // Web check-in

    /** The booking with a segment of this PNR (as settle gives it), or null. */
    public synchronized JsonObject findByPnr(String pnr) {
        for (JsonObject booking : bookings.values()) {
            for (JsonElement segment : booking.getAsJsonArray("ticketInfo")) {
                if (!pnr.isEmpty() && pnr.equalsIgnoreCase(segment.getAsJsonObject().get("pnr").getAsString())) {
                    return booking;
                }
            }
        }
        return null;
    }

    /** Gives each seat {org, paxNo, seatNo} to its passenger on the booking's segment from org. */
    synchronized void assignSeats(String transactionId, JsonArray seats) {
        for (JsonElement element : bookings.get(transactionId).getAsJsonArray("ticketInfo")) {
            for (JsonElement seat : seats) {
                JsonObject choice = seat.getAsJsonObject();
                if (choice.get("org").equals(element.getAsJsonObject().get("origin"))) {
                    for (JsonElement passenger : element.getAsJsonObject().getAsJsonArray("passengers")) {
                        if (choice.get("paxNo").equals(passenger.getAsJsonObject().get("paxNo"))) {
                            passenger.getAsJsonObject().add("seatNo", choice.get("seatNo"));
                            passenger.getAsJsonObject().addProperty("seatStatus", "1");
                        }
                    }
                }
            }
        }
    }

    /** How many bookings the store holds. */
    public synchronized int count() {
        return bookings.size();
    }
}
