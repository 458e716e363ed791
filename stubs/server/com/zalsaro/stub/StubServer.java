/*
 * Server stand-in for the app's backends, which can't be had: the tourism backend, the air
 * backend, the two payment gateways (billing: PaymentGatewayHandler, AirPaymentGateway) and the
 * web pages the app opens. A small HTTP server on com.sun.net.httpserver answers the app's
 * endpoints from the data files under stubs/data (read at the start; each file's "_about" or the
 * class that reads it gives its shape) and does the real work on them: searches filter the data,
 * fares come from the data and the request, bookings are stored and change, OTPs are made and
 * checked, logins are checked against the users. No canned replies.
 *
 * It listens on 127.0.0.1, port from the system property "stub.port" (default 8089, the port the
 * app's endpoint settings name); the data folder is the system property "stub.data" (default
 * stubs/data, relative to the working folder). Every reply is HTTP 200 (the payment gateways'
 * redirects aside) with Cache-Control: no-store (see StubHttp). Tests start it in-process
 * (start) and reach what only a test may do through its public getters: marking an order paid,
 * reading an OTP or a mail that the stand-in prints instead of sending.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StubServer {

    public static final int DEFAULT_PORT = 8089;

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    // The data, read at the start
    private final Catalogue catalogue;
    private final Users users;
    private final BookingOptions bookingOptions;
    private final Bookings bookings;
    private final Flights flights;
    private final AirOffers airOffers;
    private final AirCancellations airCancellations;
    private final JsonArray airAdditionalPayments;
    private final JsonObject webCheckIn;
    // What the stand-in keeps while it runs
    private final PaymentGatewayHandler paymentGateway = new PaymentGatewayHandler(this);
    private final AirOtps airOtps = new AirOtps();
    private final AirSearches airSearches = new AirSearches();
    private final AirBookings airBookings = new AirBookings();
    private final AirPaymentGateway airGateway = new AirPaymentGateway(this);

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.catalogue = new Catalogue(data("catalogue.json"));
        this.users = new Users(data("users.json"));
        this.bookingOptions = new BookingOptions(data("booking_options.json"));
        this.bookings = new Bookings(data("bookings.json"));
        this.flights = new Flights(data("flights.json"));
        this.airOffers = new AirOffers(data("air_offers.json"));
        this.airCancellations = new AirCancellations(data("air_cancellation.json"));
        this.airAdditionalPayments = AirAdditionalPaymentsHandler.payments(data("air_additional_payments.json"));
        this.webCheckIn = data("web_checkin.json");
        // the users' air bookings join the store of air bookings
        AirBookingsData.load(this, data("air_bookings.json"));
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);

        // Tourism
        server.createContext("/tourism/allActiveCity", new AllActiveCityHandler(this));
        server.createContext("/tourism/selectedPackageCity", new SelectedPackageCityHandler(this));
        // Tourism: package details
        server.createContext(PackageDetailsHandler.PATH, new PackageDetailsHandler(this));
        // Tourism booking: booking form, fares and availability, login, offers
        server.createContext("/tourism/packageBookDetails/", new PackageBookDetailsHandler(this));
        server.createContext("/tourism/packageAvailFare", new PackageAvailFareHandler(this));
        server.createContext("/tourism/loginAuth", new LoginAuthHandler(this));
        server.createContext("/tourism/cashbackFare", new CashbackFareHandler(this));
        // Tourism: booking history, guest OTP, cancellation and the drawer's web pages
        server.createContext("/tourism/history", new HistoryHandler(this));
        server.createContext("/tourism/generateOtp", new GenerateOtpHandler(this));
        server.createContext("/tourism/ticketCancel", new TicketCancelHandler(this));
        server.createContext("/pages/", new PageHandler(this));
        // Tourism: pre-booking, the payment gateway (billing stand-in) and the ticket
        server.createContext("/tourism/packagePreBooking", new PackagePreBookingHandler(this));
        server.createContext(PaymentGatewayHandler.PATH, paymentGateway);
        server.createContext("/tourism/ticketConfirmation", new TicketConfirmationHandler(this));
        // Air (flights): AirHandler names the paths, the token and the replies
        server.createContext("/air/login", new AirLoginHandler(this));
        server.createContext("/air/guestLogin", new AirGuestLoginHandler(this));
        server.createContext("/air/tourLogin", new AirTourLoginHandler(this));
        server.createContext("/air/forgetPassword", new AirForgetPasswordHandler(this));
        server.createContext("/air/otpPassword", new AirOtpPasswordHandler(this));
        server.createContext("/air/changePassword", new AirChangePasswordHandler(this));
        server.createContext("/air/lowFareCalendar", new AirLowFareCalendarHandler(this));
        server.createContext("/air/serverInfo", new AirServerInfoHandler(this));
        server.createContext("/air/airports", new AirAirportsHandler(this));
        // Air one-way booking: search, fare quote, seats, booking, payment gateway, ticket
        server.createContext("/air/searchOneWay", new AirSearchOneWayHandler(this));
        server.createContext("/air/repriceOneWay", new AirRepriceHandler(this, false));
        server.createContext("/air/applyDealCode", new AirRepriceHandler(this, true));
        server.createContext("/air/seatMap", new AirSeatMapHandler(this));
        server.createContext("/air/states", new AirStatesHandler(this));
        server.createContext("/air/vouchers", new AirVouchersHandler(this));
        server.createContext("/air/createOTP", new AirCreateOtpHandler(this));
        server.createContext("/air/bookFlight", new AirBookFlightHandler(this));
        server.createContext("/air/transactionStatus", new AirTransactionStatusHandler(this));
        server.createContext("/air/sendTicketMail", new AirTicketMailHandler(this));
        server.createContext(AirPaymentGateway.PATH, airGateway);
        // Air round trips: search, special fares' and combos' fare quotes (booking as above)
        server.createContext("/air/searchRoundTrip", new AirSearchRoundTripHandler(this));
        server.createContext("/air/repriceSpecialFare", new AirRepriceRoundTripHandler(this, true));
        server.createContext("/air/repriceRoundTripInternational", new AirRepriceRoundTripHandler(this, false));
        // Air: my bookings, cancellation with an OTP, additional payments
        server.createContext("/air/bookingHistory", new AirBookingHistoryHandler(this));
        server.createContext("/air/sendOTP", new AirCancelOtpHandler(this, false));
        server.createContext("/air/validateOTP", new AirCancelOtpHandler(this, true));
        server.createContext("/air/cancelTicket", new AirCancelTicketHandler(this));
        server.createContext("/air/additionalPayments", new AirAdditionalPaymentsHandler(this, false));
        server.createContext("/air/makeAdditionalPayment", new AirAdditionalPaymentsHandler(this, true));
        // Air web check-in: PNR lookup, a sector's seat map, the seats' payment
        server.createContext("/air/pnrDetails", new AirPnrHandler(this));
        server.createContext("/air/webCheckInSeatMap", new AirWebCheckInSeatMapHandler(this));
        server.createContext("/air/webCheckInPayment", new AirWebCheckInPaymentHandler(this));
        // Images of banners and packages
        server.createContext("/images/", new ImageHandler(this));
        // Anything else: 200 with a plain "not found" text (the payment WebView fails on any HTTP error)
        server.createContext("/", new NotFoundHandler());
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the data of stub.data. */
    public static StubServer start(int port) {
        try {
            StubServer stub = new StubServer(port, new File(System.getProperty("stub.data", "stubs/data")));
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("Server stand-in could not start on port " + port + ": " + e, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The port it listens on (the one asked for, or the free one picked for 0). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the base of the URLs the replies carry. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** IMGPath / Img_Path of the replies: the image endpoint. */
    public String imagePath() {
        return baseUrl() + "/images";
    }

    File dataDir() {
        return dataDir;
    }

    /** A JSON data file of the data folder. */
    JsonObject data(String name) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // Tourism

    Catalogue catalogue() {
        return catalogue;
    }

    Users users() {
        return users;
    }

    BookingOptions bookingOptions() {
        return bookingOptions;
    }

    /** The bookings store: stubs/data/bookings.json and the bookings made since the start. */
    public Bookings bookings() {
        return bookings;
    }

    /** The payment gateway stand-in, where a test marks an order paid. */
    public PaymentGatewayHandler paymentGateway() {
        return paymentGateway;
    }

    // Air

    Flights flights() {
        return flights;
    }

    AirOtps airOtps() {
        return airOtps;
    }

    /** The OTP of the user's open air password reset (the mail a test reads), or null. */
    public String airPasswordOtp(String userId) {
        return airOtps.get(userId);
    }

    AirSearches airSearches() {
        return airSearches;
    }

    /** The air bookings, where a test reads a guest's OTP and the ticket mails asked for. */
    public AirBookings airBookings() {
        return airBookings;
    }

    /** The air payment gateway, where a test marks an order paid. */
    public AirPaymentGateway airGateway() {
        return airGateway;
    }

    AirOffers airOffers() {
        return airOffers;
    }

    /** The air cancellation rules and OTPs, where a test reads the OTP sent to cancel a booking. */
    public AirCancellations airCancellations() {
        return airCancellations;
    }

    /** The additional payments of air_additional_payments.json (AirAdditionalPaymentsHandler). */
    JsonArray airAdditionalPayments() {
        return airAdditionalPayments;
    }

    /** stubs/data/web_checkin.json (AirWebCheckIn). */
    JsonObject webCheckIn() {
        return webCheckIn;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer stub = start(Integer.getInteger("stub.port", DEFAULT_PORT));
        System.out.println("Server stand-in listening on " + stub.baseUrl()
                + " with data from " + stub.dataDir().getAbsolutePath());
        // The server's threads are daemons: keep the process alive until it is killed.
        Thread.currentThread().join();
    }
}
