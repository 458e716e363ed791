/*
 * Server stand-in (StubServer): GET /air/states, the states a booker's address may name, from
 * stubs/data/states.json: data [{stateName}].
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

class AirStatesHandler extends AirHandler {

    private final JsonArray states = new JsonArray();

    AirStatesHandler(StubServer stub) throws IOException {
        super(stub);
        for (JsonElement name : stub.data("states.json").getAsJsonArray("states")) {
            JsonObject state = new JsonObject();
            state.add("stateName", name);
            states.add(state);
        }
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        StubHttp.readBody(exchange);
        return success("States", states);
    }
}
