/*
 * Server stand-in (StubServer): POST /air/otpPassword {username, email, otp}: checks the OTP of
 * the user's open password reset (AirOtps); the app moves on only on the message "OTP VALIDATED".
 */
package com.zalsaro.stub;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirOtpPasswordHandler extends AirHandler {

    AirOtpPasswordHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject user = AirForgetPasswordHandler.resetUser(stub, argument(request, "username"), argument(request, "email"));
        if (user == null || !stub.airOtps().matches(user.get("userId").getAsString(), argument(request, "otp"))) {
            return failure("Invalid OTP.");
        }
        return success("OTP VALIDATED", JsonNull.INSTANCE);
    }
}
