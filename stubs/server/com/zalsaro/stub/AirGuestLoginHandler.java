/*
 * Server stand-in (StubServer): POST /air/guestLogin {email, mobileNo}, the air login of a guest.
 * Answers a token whose subject is "GUEST" and the guest's e-mail and mobile (AirHandler).
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirGuestLoginHandler extends AirHandler {

    AirGuestLoginHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        String email = argument(request, "email");
        String mobile = argument(request, "mobileNo");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || !mobile.matches("[0-9]{10}")) {
            return failure("Please enter a valid e-mail and a 10 digit mobile number.");
        }
        return success("Login successful.", guestLoginData(email, mobile));
    }
}
