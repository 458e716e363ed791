/*
 * Server stand-in (StubServer): POST /air/forgetPassword {username, email}, one of them "": finds
 * the user in the users file, opens a password reset with a new OTP (AirOtps) and answers
 * data "email:userId".
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirForgetPasswordHandler extends AirHandler {

    AirForgetPasswordHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject user = resetUser(stub, argument(request, "username"), argument(request, "email"));
        if (user == null) {
            return failure("No account matches this e-mail or user name.");
        }
        String userId = user.get("userId").getAsString();
        stub.airOtps().create(userId);
        return success("An OTP has been sent to your registered e-mail.", user.get("email").getAsString() + ":" + userId);
    }

    /** The user of a reset: by user id if one is given, else by e-mail; null if none matches. */
    static JsonObject resetUser(StubServer stub, String username, String email) {
        return username.isEmpty() ? stub.users().byEmail(email) : stub.users().byId(username);
    }
}
