/*
 * Server stand-in (StubServer): POST /air/tourLogin, the air login of a tourism visitor, sent by
 * the tourism app's LoginServiceTourToAirSoap when it switches to the flights. The body is the
 * <visitor> XML that TSliderMenu builds (TourismServiceRequest labels it JSON all the same):
 * loginType 0 = a registered user (name, password; checked against the users file), 1 = a guest
 * (guestEmail, guestMobile). As a tourism service it answers in the tourism envelope (RESULT_CODE
 * "0" on success, else RESULT_MESSAGE), with the air login's data (AirHandler) under "data".
 */
package com.zalsaro.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

class AirTourLoginHandler extends StubHttp.JsonHandler {

    private final StubServer stub;

    AirTourLoginHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        Document visitor = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(StubHttp.readBody(exchange).trim().getBytes(StandardCharsets.UTF_8)));
        JsonObject data;
        if ("1".equals(text(visitor, "loginType"))) {
            String email = text(visitor, "guestEmail");
            String mobile = text(visitor, "guestMobile");
            if (email.isEmpty() || mobile.isEmpty()) {
                return StubHttp.failure("The guest's e-mail and mobile number are required.");
            }
            data = AirHandler.guestLoginData(email, mobile);
        } else {
            JsonObject user = stub.users().check(text(visitor, "name"), text(visitor, "password"));
            if (user == null) {
                return StubHttp.failure("Invalid user name or password.");
            }
            data = AirHandler.userLoginData(user);
        }
        JsonObject reply = StubHttp.success();
        reply.add("data", data);
        return reply;
    }

    private static String text(Document document, String tag) {
        NodeList nodes = document.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }
}
