/*
 * Server stand-in (StubServer): a package's cancellation rules, read from the package's
 * details.terms.cancellation in catalogue.json (each rule: daysBefore and chargePercent, from the
 * earliest cancellation on). A rule holds from its daysBefore up to the rule before it.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class CancellationRules {

    private CancellationRules() {
    }

    static JsonArray rules(JsonObject pkg) {
        return pkg.getAsJsonObject("details").getAsJsonObject("terms").getAsJsonArray("cancellation");
    }

    /** The charge, in percent of the fare, of a cancellation this many days before the journey. */
    static int chargePercent(JsonObject pkg, long daysLeft) {
        for (JsonElement element : rules(pkg)) {
            JsonObject rule = element.getAsJsonObject();
            if (daysLeft >= rule.get("daysBefore").getAsInt()) {
                return rule.get("chargePercent").getAsInt();
            }
        }
        return 100;
    }

    /** The rules as the e-ticket lists them, "period^charge", in the words of the package details. */
    static JsonArray texts(JsonObject pkg) {
        JsonArray texts = new JsonArray();
        for (JsonElement element : PackageDetailsHandler.cancellationPolicy(rules(pkg))) {
            for (Map.Entry<String, JsonElement> rule : element.getAsJsonObject().entrySet()) {
                texts.add(rule.getValue());
            }
        }
        return texts;
    }
}
