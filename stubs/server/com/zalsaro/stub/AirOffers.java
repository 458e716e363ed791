/*
 * Server stand-in (StubServer): the air offers of stubs/data/air_offers.json: deal codes
 * [{couponCode, couponDescription, carriers (absent: every carrier), percent, maxDiscount, terms}]
 * that the fare quote lists and prices, and company vouchers [{companyName, userIds, coupons}]
 * that the users named may use on a booking (a coupon takes its maxDiscount off the fare).
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class AirOffers {

    private final JsonObject data;

    AirOffers(JsonObject data) {
        this.data = data;
    }

    /** The deal codes valid on the carrier's flights. */
    JsonArray dealCodes(String carrier) {
        JsonArray deals = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("dealCodes")) {
            JsonObject deal = element.getAsJsonObject();
            if (!deal.has("carriers") || deal.getAsJsonArray("carriers").contains(new JsonPrimitive(carrier))) {
                deals.add(deal);
            }
        }
        return deals;
    }

    /** The deal code valid on the carrier's flights with this code, or null. */
    JsonObject dealCode(String couponCode, String carrier) {
        for (JsonElement deal : dealCodes(carrier)) {
            if (deal.getAsJsonObject().get("couponCode").getAsString().equalsIgnoreCase(couponCode)) {
                return deal.getAsJsonObject();
            }
        }
        return null;
    }

    /** The deal's discount on a fare: its percent of it, at most its maxDiscount. */
    static int discount(JsonObject deal, int fare) {
        return Math.min(deal.get("maxDiscount").getAsInt(), fare * deal.get("percent").getAsInt() / 100);
    }

    /** The vouchers of the user's company: [{companyName, coupons}]. */
    JsonArray vouchers(String userId) {
        JsonArray vouchers = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("vouchers")) {
            JsonObject company = element.getAsJsonObject();
            for (JsonElement id : company.getAsJsonArray("userIds")) {
                if (id.getAsString().equalsIgnoreCase(userId)) {
                    vouchers.add(company);
                }
            }
        }
        return vouchers;
    }

    /** The user's company coupon with this code, or null. */
    JsonObject voucherCoupon(String userId, String couponCode) {
        for (JsonElement company : vouchers(userId)) {
            for (JsonElement coupon : company.getAsJsonObject().getAsJsonArray("coupons")) {
                if (coupon.getAsJsonObject().get("couponCode").getAsString().equals(couponCode)) {
                    return coupon.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
