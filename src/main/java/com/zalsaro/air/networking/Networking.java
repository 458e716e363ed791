package com.zalsaro.air.networking;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.zalsaro.air.AppController;
import com.zalsaro.air.R;
import com.zalsaro.air.model.ModelValidCoupon;
import com.zalsaro.air.model.book_ticket.PassengerDetails;
import com.zalsaro.air.model.book_ticket.UserDetails;
import com.zalsaro.air.model.gst.ModelGstDetails;
import com.zalsaro.air.model.reprice_one_way.Bags;
import com.zalsaro.air.model.reprice_one_way.DiscountDetails;
import com.zalsaro.air.model.reprice_one_way.Inf;
import com.zalsaro.air.model.reprice_one_way.LstFareDetails;
import com.zalsaro.air.model.reprice_one_way.Meal;
import com.zalsaro.air.model.reprice_one_way.PricingInfo;
import com.zalsaro.air.model.seatSelectionModel.SeatDataItemBookRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The air backend's calls. Conventions (the server stand-in's AirHandler follows the same):
 * - Base URL: the plain string resource AIR_BASE_URL (the stand-in: http://127.0.0.1:8089/air/);
 *   each call adds its path: POST login, guestLogin, forgetPassword, otpPassword, changePassword,
 *   lowFareCalendar; GET serverInfo, airports. (The tourism app's <visitor> login, tourLogin,
 *   goes through the tourism services.) The one-way booking: POST searchOneWay, repriceOneWay,
 *   applyDealCode, seatMap, createOTP, bookFlight, transactionStatus, sendTicketMail; GET states,
 *   vouchers. Web check-in: POST pnrDetails, webCheckInSeatMap, webCheckInPayment. Objects in a request (passengers, fares, GST details ...) are sent as Gson writes
 *   them, so the fares and extras that the server sent come back as they came.
 * - Requests: a JSON object body holding the arguments under their parameter names; a call that
 *   takes the auth token sends it in the header "Authorization: Bearer <token>", not in the body.
 * - Replies: {"status": "SUCCESS" | "FAILURE" | "LOGOUT", "message": text, "data": result}.
 * - The token is an unsigned JWT with the claims sub (user id, or "GUEST"), userType, iat and exp.
 * Replies are never cached.
 */
public class Networking {

    private static final int TIMEOUT_MS = 60000;

    /**
     * data: token, userType, userId, firstName, lastName, email, mobileNo, address1, address2,
     * city, state, country, pinCode (FragmentLogin.saveLogin keeps them). A guest's login answers
     * the same, with only e-mail and mobile filled.
     */
    public static void login(String userId, String password, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        send(Request.Method.POST, "login", body("userId", userId, "password", password), null, listener, errorListener);
    }

    public static void guestLogin(String email, String mobileNo, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        send(Request.Method.POST, "guestLogin", body("email", email, "mobileNo", mobileNo), null, listener, errorListener);
    }

    /**
     * data: serverDate (epoch milliseconds) and flightIconPath.
     */
    public static void getServerInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, "serverInfo", null, null, listener, errorListener);
    }

    /**
     * data: [{code, city, name, terminal, country}].
     */
    public static void getAirports(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, "airports", null, null, listener, errorListener);
    }

    /**
     * data: [{date "yyyy-MM-dd", price}], the lowest fare of each day with flights.
     */
    public static void lowFareCalendar(String org, String dest, Response.Listener<JSONObject> listener,
                                       Response.ErrorListener errorListener) {
        send(Request.Method.POST, "lowFareCalendar", body("org", org, "dest", dest), null, listener, errorListener);
    }

    /**
     * One of username and email is "". data: "email:username".
     */
    public static void forgetPassword(String username, String email, Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener) {
        send(Request.Method.POST, "forgetPassword", body("username", username, "email", email), null, listener, errorListener);
    }

    public static void otpPassword(String username, String email, String otp, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
        send(Request.Method.POST, "otpPassword", body("username", username, "email", email, "otp", otp), null,
                listener, errorListener);
    }

    public static void changePassword(String newPassword, String email, String otp, Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener) {
        send(Request.Method.POST, "changePassword", body("newPassword", newPassword, "email", email, "otp", otp), null,
                listener, errorListener);
    }

    /**
     * data: {searchKey, isInternational "true"|"false", flights: [Flights], flightDetails: {flight
     * key: [ModelRoutListItem]}}, the flights of the day between the airports with the fare of
     * all the passengers in the class (E, PE or B); travelDate is "yyyy-MM-dd". No flight: FAILURE.
     */
    public static void searchOneWay(String org, String dest, String travelDate, String adults, String children,
                                    String infants, String travelClass, Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener) {
        send(Request.Method.POST, "searchOneWay", body("org", org, "dest", dest, "travelDate", travelDate,
                "adults", adults, "children", children, "infants", infants, "travelClass", travelClass), null,
                listener, errorListener);
    }

    /**
     * The fare of the chosen flight now (PojoOneWayReprice), with what the flight offers beside it:
     * data.dealCodes [{couponCode, couponDescription, terms: [text]}], data.meals and data.bags
     * [{code, description, price}] and data.seatMap (true when seats can be chosen).
     */
    public static void repriceOneWay(String baseFareAmount, String searchKey, String[] segKeys, String isInternational,
                                     ModelGstDetails gstDetails, String isMilitary, String bookingCategory,
                                     String authToken, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
        send(Request.Method.POST, "repriceOneWay", jsonBody("baseFareAmount", baseFareAmount, "searchKey", searchKey,
                "segKeys", segKeys, "isInternational", isInternational, "gstDetails", gstDetails,
                "isMilitary", isMilitary, "bookingCategory", bookingCategory), authToken, listener, errorListener);
    }

    /**
     * The reprice reply again, its discountDetails now the deal's discount; FAILURE (message) when
     * the code is not valid for the flight.
     */
    public static void applyDealCode(String couponCode, String searchKey, String[] segKeys, String authToken,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, "applyDealCode", jsonBody("couponCode", couponCode, "searchKey", searchKey,
                "segKeys", segKeys), authToken, listener, errorListener);
    }

    /**
     * The seat map of the flight (SeatSelactionResponseModel); seats taken are not available.
     */
    public static void getSeatMap(String searchKey, String segKey, String authToken,
                                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, "seatMap", body("searchKey", searchKey, "segKey", segKey), authToken,
                listener, errorListener);
    }

    /**
     * data: [{stateName}].
     */
    public static void getStateList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, "states", null, null, listener, errorListener);
    }

    /**
     * The vouchers of the logged-in user's company (PojoVoucherCode); none: an empty data.
     */
    public static void getVoucher(String authToken, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        send(Request.Method.GET, "vouchers", null, authToken, listener, errorListener);
    }

    /**
     * data "false" when this login books without an OTP; otherwise the server sends an OTP to the
     * guest and message says so.
     */
    public static void createOTP(String authToken, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        send(Request.Method.POST, "createOTP", new JSONObject(), authToken, listener, errorListener);
    }

    public static void createOTPCreditShell(String authToken, String airlinePnr, Response.Listener<JSONObject> listener,
                                            Response.ErrorListener errorListener) {
        send(Request.Method.POST, "createOTPCreditShell", body("airlinePnr", airlinePnr), authToken, listener,
                errorListener);
    }

    /**
     * Books the flight (PojoBookTicket: the payment fields, order_ID being the transaction id).
     * data.isPriceChange "1" with data.lstFareDetails: the fare has changed and nothing is booked;
     * data.dup "true": these passengers are already booked on the flight; FAILURE with data "OTP
     * is not valid.": a guest's OTP is wrong.
     */
    public static void bookFlight(boolean baggageAllowed, String signMap, String authToken, UserDetails userDetails,
                                  String segmentType, LstFareDetails[] lstFareDetails, PricingInfo[] pricingInfo,
                                  ArrayList<PassengerDetails> passengerDetails, String searchKey, String[] segKeys,
                                  String isInternational, Inf[] inf, String baseFareAmount, String[] fcTypes,
                                  boolean isSpecialFare, boolean isPriceChange, ModelGstDetails gstDetails,
                                  String[] stockArr, String otp, Meal[] meals, Bags[] bags, SeatDataItemBookRequest[] seats,
                                  DiscountDetails discountDetails, String eType, boolean isMilitary,
                                  List<ModelValidCoupon> coupons, String bookingCategory, String apiType,
                                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, "bookFlight", bookingBody(baggageAllowed, signMap, userDetails, segmentType,
                lstFareDetails, pricingInfo, passengerDetails, searchKey, segKeys, isInternational, inf, baseFareAmount,
                fcTypes, isSpecialFare, isPriceChange, gstDetails, stockArr, otp, meals, bags, seats, discountDetails,
                eType, isMilitary, coupons, bookingCategory, apiType), authToken, listener, errorListener);
    }

    /**
     * The second step of a two-step booking: the booking's fare with its meals and baggage
     * (PojoOneWayReprice).
     */
    public static void repricev2(boolean baggageAllowed, String signMap, String authToken, UserDetails userDetails,
                                 String segmentType, LstFareDetails[] lstFareDetails, PricingInfo[] pricingInfo,
                                 ArrayList<PassengerDetails> passengerDetails, String searchKey, String[] segKeys,
                                 String isInternational, Inf[] inf, String baseFareAmount, String[] fcTypes,
                                 boolean isSpecialFare, boolean isPriceChange, ModelGstDetails gstDetails,
                                 String[] stockArr, String otp, Meal[] meals, Bags[] bags, SeatDataItemBookRequest[] seats,
                                 DiscountDetails discountDetails, String eType, boolean isMilitary,
                                 List<ModelValidCoupon> coupons, String bookingCategory, String apiType,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, "repricev2", bookingBody(baggageAllowed, signMap, userDetails, segmentType,
                lstFareDetails, pricingInfo, passengerDetails, searchKey, segKeys, isInternational, inf, baseFareAmount,
                fcTypes, isSpecialFare, isPriceChange, gstDetails, stockArr, otp, meals, bags, seats, discountDetails,
                eType, isMilitary, coupons, bookingCategory, apiType), authToken, listener, errorListener);
    }

    private static JSONObject bookingBody(boolean baggageAllowed, String signMap, UserDetails userDetails,
                                          String segmentType, LstFareDetails[] lstFareDetails, PricingInfo[] pricingInfo,
                                          ArrayList<PassengerDetails> passengerDetails, String searchKey, String[] segKeys,
                                          String isInternational, Inf[] inf, String baseFareAmount, String[] fcTypes,
                                          boolean isSpecialFare, boolean isPriceChange, ModelGstDetails gstDetails,
                                          String[] stockArr, String otp, Meal[] meals, Bags[] bags,
                                          SeatDataItemBookRequest[] seats, DiscountDetails discountDetails, String eType,
                                          boolean isMilitary, List<ModelValidCoupon> coupons, String bookingCategory,
                                          String apiType) {
        return jsonBody("baggageAllowed", baggageAllowed, "signMap", signMap, "userDetails", userDetails,
                "segmentType", segmentType, "lstFareDetails", lstFareDetails, "pricingInfo", pricingInfo,
                "passengerDetails", passengerDetails, "searchKey", searchKey, "segKeys", segKeys,
                "isInternational", isInternational, "inf", inf, "baseFareAmount", baseFareAmount, "fcTypes", fcTypes,
                "isSpecialFare", isSpecialFare, "isPriceChange", isPriceChange, "gstDetails", gstDetails,
                "stockArr", stockArr, "otp", otp, "meals", meals, "bags", bags, "seats", seats,
                "discountDetails", discountDetails, "eType", eType, "isMilitary", isMilitary, "coupons", coupons,
                "bookingCategory", bookingCategory, "apiType", apiType);
    }

    // Round trips: POST searchRoundTrip, repriceSpecialFare, repriceRoundTripInternational;
    // repriceOneWay and bookFlight take a round trip's two flights too.

    /**
     * The flights out (travelDate) and back (returnDate), both "yyyy-MM-dd". data: {searchKey,
     * isInternational "true"|"false", and within one country onwardFlights and returnFlights
     * [round.trip.domastic.model.Flights] and specialFares [[onward, return]] (one fare for both,
     * the pair's gdsKey on each); between countries combos [ModelFlightsCombo]}. No flight: FAILURE.
     */
    public static void searchRoundTrip(String org, String dest, String travelDate, String returnDate, String adults,
                                       String children, String infants, String travelClass,
                                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, "searchRoundTrip", body("org", org, "dest", dest, "travelDate", travelDate,
                "returnDate", returnDate, "adults", adults, "children", children, "infants", infants,
                "travelClass", travelClass), null, listener, errorListener);
    }

    /**
     * The fare now of a special fare, the flights out and back (flightKeys) that carry its gdsKey
     * (PojoOneWayReprice).
     */
    public static void repriceSpecialFare(String baseFareAmount, String searchKey, String[] flightKeys,
                                          String isInternational, String[] gdsKeys, String[] segKeys,
                                          String serviceProvider, String adults, String children, String infants,
                                          ModelGstDetails gstDetails, String isMilitary, String bookingCategory,
                                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, "repriceSpecialFare", jsonBody("baseFareAmount", baseFareAmount, "searchKey", searchKey,
                "flightKeys", flightKeys, "isInternational", isInternational, "gdsKeys", gdsKeys, "segKeys", segKeys,
                "serviceProvider", serviceProvider, "adults", adults, "children", children, "infants", infants,
                "gstDetails", gstDetails, "isMilitary", isMilitary, "bookingCategory", bookingCategory), null,
                listener, errorListener);
    }

    /**
     * The fare now of a flight out and a flight back (flightKeys) of one combo (PojoOneWayReprice).
     */
    public static void repriceRoundTripInternational(String baseFareAmount, String searchKey, String[] flightKeys,
                                                     String adults, String children, String infants,
                                                     ModelGstDetails gstDetails, String[] segKeys, String isMilitary,
                                                     Response.Listener<JSONObject> listener,
                                                     Response.ErrorListener errorListener) {
        send(Request.Method.POST, "repriceRoundTripInternational", jsonBody("baseFareAmount", baseFareAmount,
                "searchKey", searchKey, "flightKeys", flightKeys, "adults", adults, "children", children,
                "infants", infants, "gstDetails", gstDetails, "segKeys", segKeys, "isMilitary", isMilitary), null,
                listener, errorListener);
    }

    /**
     * The booking (PojoTicket): its state, and once paid its PNR, segments, passengers, fares and
     * barcode.
     */
    public static void checkTransactionStatus(String authToken, String transactionId,
                                              Response.Listener<JSONObject> listener,
                                              Response.ErrorListener errorListener) {
        send(Request.Method.POST, "transactionStatus", body("transactionId", transactionId), authToken, listener,
                errorListener);
    }

    /**
     * Asks the server to mail the booking's ticket to the booker.
     */
    public static void sendTicketMail(String authToken, String orderId, Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener) {
        send(Request.Method.POST, "sendTicketMail", body("orderId", orderId), authToken, listener, errorListener);
    }

    // My bookings, cancellation and additional payments: GET bookingHistory,
    // additionalPayments; POST sendOTP, validateOTP, cancelTicket, makeAdditionalPayment.

    /**
     * data: the login's bookings, the latest first ([ModelBookingHistory]).
     */
    public static void getBookingHistory(String authToken, Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener) {
        send(Request.Method.GET, "bookingHistory", null, authToken, listener, errorListener);
    }

    /**
     * Sends the booker an OTP to confirm cancelling the booking.
     */
    public static void sendOTP(String authToken, String transactionId, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        send(Request.Method.POST, "sendOTP", body("transactionId", transactionId), authToken, listener, errorListener);
    }

    /**
     * data true (a boolean) when the OTP is the one sent for the booking; its passengers may then be
     * cancelled.
     */
    public static void validateOTP(String authToken, String transactionId, String otp,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, "validateOTP", body("transactionId", transactionId, "otp", otp), authToken,
                listener, errorListener);
    }

    /**
     * Cancels the passengers of cancelRequest, the JSON array of ModelCancelTicket, sent as an array.
     * With canReq false, data.cancelFee is the fee to confirm first, or "false" when there is none and
     * they are cancelled already; with canReq true they are cancelled with the fee. message: the result.
     */
    public static void cancelTicket(String authToken, String cancelRequest, Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("cancelRequest", new JSONArray(cancelRequest));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(Request.Method.POST, "cancelTicket", body, authToken, listener, errorListener);
    }

    /**
     * data: the login's additional payments ([ModelAdditionalPaymentData], status "pending" or "paid").
     */
    public static void getAdditionalPaymentList(String authToken, Response.Listener<JSONObject> listener,
                                                Response.ErrorListener errorListener) {
        send(Request.Method.GET, "additionalPayments", null, authToken, listener, errorListener);
    }

    /**
     * Opens the payment of a pending additional payment (PojoBookTicket: the payment gateway's fields).
     */
    public static void makeAdditionalPayment(String authToken, String additionalId, String expiryDate,
                                             Response.Listener<JSONObject> listener,
                                             Response.ErrorListener errorListener) {
        send(Request.Method.POST, "makeAdditionalPayment", body("additionalId", additionalId, "expiryDate", expiryDate),
                authToken, listener, errorListener);
    }

    // Web check-in

    /**
     * The booking with this PNR (PojoTicket), with each segment's wcAllowed ("true" | "false") and
     * message, and wcPrice.wcTotalPrice, the web check-in charge.
     */
    public static void getPNRdata(String authToken, String pnr, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        send(Request.Method.POST, "pnrDetails", body("pnr", pnr), authToken, listener, errorListener);
    }

    /**
     * The seat map (SeatSelactionResponseModel) of the booking's sector from origin to destination;
     * seats taken are not available.
     */
    public static void getSeatDataWebCheckIn(String pnr, String origin, String destination, String transactionId,
                                             Response.Listener<JSONObject> listener,
                                             Response.ErrorListener errorListener) {
        send(Request.Method.POST, "webCheckInSeatMap", body("pnr", pnr, "origin", origin, "destination", destination,
                "transactionId", transactionId), null, listener, errorListener);
    }

    /**
     * Pays the seats chosen at web check-in and the web check-in charge: the payment fields
     * (PojoBookTicket), as a booking's.
     */
    public static void webCheckInPayment(String authToken, String transactionId, String pnr,
                                         List<SeatDataItemBookRequest> seats, Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener) {
        send(Request.Method.POST, "webCheckInPayment", jsonBody("transactionId", transactionId, "pnr", pnr,
                "seats", seats), authToken, listener, errorListener);
    }

    /**
     * A JSON object of the given names and values, in pairs, each value as Gson writes it (null
     * values are left out).
     */
    private static JSONObject jsonBody(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        try {
            return new JSONObject(new Gson().toJson(map));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A JSON object of the given names and values, in pairs.
     */
    private static JSONObject body(String... namesAndValues) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                body.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return body;
    }

    private static void send(int method, String path, JSONObject body, final String authToken,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        AppController app = AppController.getInstance();
        JsonObjectRequest request = new JsonObjectRequest(method, app.getString(R.string.AIR_BASE_URL) + path, body,
                listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (authToken != null && !authToken.isEmpty()) {
                    headers.put("Authorization", "Bearer " + authToken);
                }
                return headers;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        app.addToRequestQueue(request);
    }
}
