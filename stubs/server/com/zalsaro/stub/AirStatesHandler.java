/*
 * Server stand-in (StubServer): GET /air/states, the states a booker's address may name, from
 * stubs/data/states.json: data [{stateName}].
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class AirStatesHandler extends AirHandler {

    AirStatesHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        StubHttp.readBody(exchange);
        String text = new String(Files.readAllBytes(new File(stub.dataDir(), "states.json").toPath()), StandardCharsets.UTF_8);
        JsonArray states = new JsonArray();
        for (JsonElement name : JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("states")) {
            JsonObject state = new JsonObject();
            state.add("stateName", name);
            states.add(state);
        }
        return success("States", states);
    }
}
