/*
 * Server stand-in (StubServer): POST /air/createOTP, whether this login needs an OTP to book. A
 * guest does: a new OTP is kept for the guest's token (AirBookings; printed in place of the SMS)
 * and data is "true"; a registered login books without one: data "false".
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirCreateOtpHandler extends AirHandler {

    AirCreateOtpHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        StubHttp.readBody(exchange);
        JsonObject claims = claims(exchange);
        if (claims == null) {
            return logout();
        }
        if (!"GUEST".equals(claims.get("sub").getAsString())) {
            return success("", "false");
        }
        stub.airBookings().newOtp(token(exchange));
        return success("Please enter the OTP sent to your mobile number.", "true");
    }
}
