/*
 * Server stand-in (StubServer): the OTP that confirms a cancellation (AirCancellations). POST
 * /air/sendOTP {transactionId}: a new OTP to the booker's mobile (printed in place of the SMS);
 * POST /air/validateOTP {transactionId, otp}: data true when it is the one sent, else FAILURE with
 * data false. Only the booking's owner may ask (LOGOUT without a login).
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

class AirCancelOtpHandler extends AirHandler {

    private final boolean validate;

    AirCancelOtpHandler(StubServer stub, boolean validate) {
        super(stub);
        this.validate = validate;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject claims = claims(exchange);
        if (claims == null) {
            return logout();
        }
        String transactionId = argument(request, "transactionId");
        JsonObject booking = AirBookings.own(stub.airBookings().find(transactionId), claims);
        if (booking == null) {
            return failure("No booking with this transaction ID.");
        }
        if (!validate) {
            stub.airCancellations().newOtp(transactionId, AirBookings.info(booking).get("mobile").getAsString());
            return success("An OTP has been sent to your mobile number.", "true");
        }
        if (stub.airCancellations().validate(transactionId, argument(request, "otp"))) {
            return success("OTP validated.", new JsonPrimitive(true));
        }
        JsonObject reply = failure("The OTP is not valid.");
        reply.addProperty("data", false);
        return reply;
    }
}
