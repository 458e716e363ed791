/*
 * Server stand-in (StubServer): GET /air/airports, the airports of the flights file (code, city,
 * name, terminal, country) for the search form.
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirAirportsHandler extends AirHandler {

    AirAirportsHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        StubHttp.readBody(exchange);
        return success("Airports", stub.flights().airports());
    }
}
