/*
 * Server stand-in (StubServer): POST /air/changePassword {newPassword, email, otp}: with the OTP of
 * the user's open password reset, sets the new password (in memory; the users file stays as it
 * is) and closes the reset. The app moves on only on the message "Password Update Sussesfully".
 */
package com.zalsaro.stub;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirChangePasswordHandler extends AirHandler {

    AirChangePasswordHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject user = stub.users().byEmail(argument(request, "email"));
        String newPassword = StubHttp.string(request, "newPassword");
        if (user == null || !stub.airOtps().matches(user.get("userId").getAsString(), argument(request, "otp"))) {
            return failure("Invalid OTP.");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return failure("Please enter the new password.");
        }
        user.addProperty("password", newPassword);
        stub.airOtps().remove(user.get("userId").getAsString());
        return success("Password Update Sussesfully", JsonNull.INSTANCE);
    }
}
