/*
 * Server stand-in (StubServer): POST /tourism/loginAuth with {"UserInfo":{...}} as LoginFragment
 * sends it, the login that LoginParser reads. A registered user's id and password are checked
 * against users.json; a guest (LOGIN_TYPE "1") logs in with a valid e-mail and mobile number.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class LoginAuthHandler extends StubHttp.JsonHandler {

    private final StubServer stub;

    LoginAuthHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject userInfo = StubHttp.readJsonObject(exchange, "UserInfo");
        JsonObject details = new JsonObject();
        if ("1".equals(argument(userInfo, "LOGIN_TYPE"))) {
            String email = argument(userInfo, "EMAIL_ID");
            String mobile = argument(userInfo, "MOBILE_NUMBER");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || !mobile.matches("\\d{10}")) {
                return StubHttp.failure("Please enter a valid e-mail ID and 10-digit mobile number.");
            }
            details.addProperty("LOGGED_IN_BY", "GUEST");
            details.addProperty("MOBILE_NUMBER", mobile);
            details.addProperty("EMAILID", email);
        } else {
            JsonObject user = stub.users().check(argument(userInfo, "USER_ID"), StubHttp.string(userInfo, "PASSWORD"));
            if (user == null) {
                return StubHttp.failure("Invalid user ID or password.");
            }
            details.addProperty("LOGGED_IN_BY", user.get("loggedInBy").getAsString());
            details.addProperty("NAME", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString());
            details.addProperty("MOBILE_NUMBER", user.get("mobile").getAsString());
            details.addProperty("EMAILID", user.get("email").getAsString());
            details.addProperty("ADDRESS", user.get("address1").getAsString() + ", " + user.get("address2").getAsString() + ", "
                    + user.get("city").getAsString() + ", " + user.get("state").getAsString() + " " + user.get("pinCode").getAsString());
        }
        JsonArray users = new JsonArray();
        users.add(details);
        JsonObject reply = StubHttp.success();
        reply.add("getUserDetails", users);
        return reply;
    }
}
