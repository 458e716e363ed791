/*
 * Server stand-in (StubServer): GET /air/serverInfo, what the air host reads when it starts: the
 * server's time (serverDate, epoch milliseconds) and the address the airline logos are loaded
 * from (flightIconPath; the app adds the carrier code and ".png"): the stand-in's image endpoint.
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirServerInfoHandler extends AirHandler {

    AirServerInfoHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        StubHttp.readBody(exchange);
        JsonObject data = new JsonObject();
        data.addProperty("serverDate", System.currentTimeMillis());
        data.addProperty("flightIconPath", stub.imagePath() + "/");
        return success("Server info", data);
    }
}
