/*
 * Server stand-in (StubServer): GET /air/vouchers, the vouchers of the logged-in user's company
 * (AirOffers), as the app's PojoVoucherCode reads them: data [{data: {companyName, validCoupons}}];
 * none (a guest, a user of no company): an empty data.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

class AirVouchersHandler extends AirHandler {

    AirVouchersHandler(StubServer stub) {
        super(stub);
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        StubHttp.readBody(exchange);
        JsonObject claims = claims(exchange);
        if (claims == null) {
            return logout();
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : stub.airOffers().vouchers(claims.get("sub").getAsString())) {
            JsonObject company = new JsonObject();
            company.add("companyName", element.getAsJsonObject().get("companyName"));
            company.add("validCoupons", element.getAsJsonObject().get("coupons"));
            JsonObject voucher = new JsonObject();
            voucher.add("data", company);
            data.add(voucher);
        }
        return success(data.size() == 0 ? "No voucher available." : "Vouchers", data);
    }
}
