/*
 * Server stand-in (StubServer): the registered users of both backends, read from
 * stubs/data/users.json. Tourism and air logins check user id and password against it.
 */
package com.zalsaro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Users {

    private final JsonObject data;

    Users(JsonObject data) {
        this.data = data;
    }

    /** The user with this id (case-insensitive), or null. */
    JsonObject byId(String userId) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (userId != null && user.get("userId").getAsString().equalsIgnoreCase(userId.trim())) {
                return user;
            }
        }
        return null;
    }

    /** The user with this e-mail (case-insensitive), or null. */
    JsonObject byEmail(String email) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (email != null && user.get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    /** The user whose id and password match, or null. */
    JsonObject check(String userId, String password) {
        JsonObject user = byId(userId);
        return user != null && user.get("password").getAsString().equals(password) ? user : null;
    }
}
