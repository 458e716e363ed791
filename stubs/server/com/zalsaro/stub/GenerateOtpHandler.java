/*
 * Server stand-in (StubServer): POST /tourism/generateOtp with
 * {"OTP":{"EMAIL_ID","MOBILE_NUMBER","TRANSACTION_ID"}}, the OTP a guest needs to cancel a booking.
 * The booking must be a guest booking made with that email and mobile. The OTP is kept in the
 * bookings store for TICKET_CANCEL, and, standing in for the SMS, printed.
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class GenerateOtpHandler extends StubHttp.JsonHandler {

    private final StubServer stub;

    GenerateOtpHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject otpInfo = StubHttp.readJsonObject(exchange, "OTP");
        String transactionId = argument(otpInfo, "TRANSACTION_ID");
        String email = argument(otpInfo, "EMAIL_ID");
        String mobile = argument(otpInfo, "MOBILE_NUMBER");
        JsonObject booking = stub.bookings().find(transactionId);
        if (booking == null || email.isEmpty() || mobile.isEmpty() || !Bookings.belongsTo(booking, "", email, mobile)) {
            return StubHttp.failure("No booking with the transaction ID " + transactionId + " was made with this email and mobile.");
        }
        String otp = stub.bookings().newOtp(transactionId);
        System.out.println("Server stand-in: [SMS to " + mobile + "] your OTP to cancel booking " + transactionId + " is " + otp);
        JsonObject reply = StubHttp.success();
        reply.addProperty("RESULT_MESSAGE", "The OTP has been sent to " + mobile + ".");
        return reply;
    }
}
