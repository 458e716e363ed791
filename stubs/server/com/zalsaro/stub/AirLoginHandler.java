/*
 * Server stand-in (StubServer): POST /air/login {userId, password}, the air login of a registered
 * user, checked against the users file. Answers the token and the user's details (AirHandler).
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirLoginHandler extends AirHandler {

    AirLoginHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject request = StubHttp.readJsonObject(exchange);
        JsonObject user = stub.users().check(argument(request, "userId"), StubHttp.string(request, "password"));
        if (user == null) {
            return failure("Invalid user name or password.");
        }
        return success("Login successful.", userLoginData(user));
    }
}
