/*
 * Server stand-in (StubServer): GET /tourism/packageDetails/<PACKAGE_CODE>, the package details
 * that PackageDetailsParser reads, built from the package's "details" in catalogue.json into the
 * backend's sections OVERVIEW, INCLUSIONS, ITINERARY, TERMS&CONDITIONS and CONTACT_US (lists joined
 * by "~", key and value by "^", the fares of a group by "/"). An unknown code gets a failure reply.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PackageDetailsHandler extends StubHttp.JsonHandler {

    static final String PATH = "/tourism/packageDetails/";

    private final StubServer stub;

    PackageDetailsHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        StubHttp.readBody(exchange);
        String code = exchange.getRequestURI().getPath().substring(PATH.length()).trim();
        JsonObject pkg = stub.catalogue().findPackage(code);
        if (pkg == null || !pkg.has("details")) {
            return StubHttp.failure("No package with the code \"" + code + "\" was found.");
        }
        JsonObject details = pkg.getAsJsonObject("details");
        JsonObject seasons = details.getAsJsonObject("seasons");

        JsonObject overview = new JsonObject();
        overview.addProperty("OVERVIEW_DESCRIPTION", details.get("description").getAsString());
        overview.add("PEAK SEASON", seasonRows(seasons.getAsJsonArray("peak"), true));
        overview.add("OFF SEASON", seasonRows(seasons.getAsJsonArray("off"), false));
        overview.add("SPECIAL SEASON", seasonRows(seasons.getAsJsonArray("special"), false));
        // The parser needs "key^value" in every item, so an empty list is left out.
        if (details.getAsJsonObject("facts").size() > 0) {
            overview.addProperty("OVERVIEW_PACKAGE_DETAIL", pairs(details.getAsJsonObject("facts")));
        }
        overview.addProperty("OVERVIEW_NOTES", list(details.getAsJsonArray("notes")));

        JsonObject inclusions = details.getAsJsonObject("inclusions");
        JsonObject inclusion = new JsonObject();
        inclusion.addProperty("INCLUSION_PKG_INCLUDES", list(inclusions.getAsJsonArray("includes")));
        inclusion.addProperty("INCLUSION_PKG_EXCLUDES", list(inclusions.getAsJsonArray("excludes")));
        inclusion.addProperty("INCLUSION_EXTRAINFO", list(inclusions.getAsJsonArray("extraInfo")));
        inclusion.addProperty("HOTEL_DETAILS", pairs(inclusions.getAsJsonObject("hotels")));
        inclusion.addProperty("FLIGHT_DETAILS", pairs(inclusions.getAsJsonObject("flights")));
        inclusion.addProperty("INCLUSION_NOTE", list(inclusions.getAsJsonArray("notes")));

        JsonObject itinerary = new JsonObject();
        itinerary.addProperty("ITINERARY_TOUR", pkg.get("PACKAGE_NAME").getAsString());
        itinerary.addProperty("PACKAGE_CODE", code);
        itinerary.addProperty("ITINERARY_FULL", pairs(details.getAsJsonObject("itinerary").getAsJsonObject("days")));
        itinerary.addProperty("ITINERARY_NOTE", list(details.getAsJsonObject("itinerary").getAsJsonArray("notes")));

        JsonObject terms = details.getAsJsonObject("terms");
        JsonObject tnc = new JsonObject();
        tnc.addProperty("TERMSCONDTN_DESCRIPTION", terms.get("policy").getAsString());
        tnc.add("TERMSCONDTN_CANCLNPOLICY", cancellationPolicy(terms.getAsJsonArray("cancellation")));
        tnc.addProperty("TERMSCONDTN_NOTE", list(terms.getAsJsonArray("notes")));

        List<String> names = new ArrayList<>(), emails = new ArrayList<>(), phones = new ArrayList<>(), addresses = new ArrayList<>();
        for (JsonElement element : details.getAsJsonArray("contacts")) {
            JsonObject contact = element.getAsJsonObject();
            names.add(contact.get("name").getAsString());
            emails.add(contact.get("email").getAsString());
            phones.add(contact.get("phone").getAsString());
            addresses.add(contact.get("address").getAsString());
        }
        JsonObject contactUs = new JsonObject();
        contactUs.addProperty("CONTACTUS_NAME", String.join("/", names));
        contactUs.addProperty("CONTACTUS_EMAIL", String.join("/", emails));
        contactUs.addProperty("CONTACTUS_PHONE", String.join("/", phones));
        contactUs.addProperty("CONTACTUS_ADDRESS", String.join("/", addresses));
        contactUs.addProperty("CONTACTUS_DETAILS", details.get("contactDetails").getAsString());

        JsonObject reply = StubHttp.success();
        reply.add("OVERVIEW", one(overview));
        reply.add("INCLUSIONS", one(inclusion));
        reply.add("ITINERARY", one(itinerary));
        reply.add("TERMS&CONDITIONS", one(tnc));
        reply.add("CONTACT_US", one(contactUs));
        return reply;
    }

    /** Season tariff rows; peak rows also carry their group fares as GROUP1_…, GROUP2_…. */
    private static JsonArray seasonRows(JsonArray rows, boolean withGroups) {
        JsonArray reply = new JsonArray();
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            JsonObject season = new JsonObject();
            season.addProperty("CLASS", row.get("class").getAsString());
            season.addProperty("SEASON_NOTE", row.get("note").getAsString());
            season.addProperty("SINGLE OCCUPANCY", fare(row, "single"));
            season.addProperty("DOUBLE OCCUPANCY", fare(row, "double"));
            season.addProperty("TRIPLE OCCUPANCY", fare(row, "triple"));
            season.addProperty("Child With Bed", fare(row, "childWithBed"));
            season.addProperty("Child Without Bed", fare(row, "childWithoutBed"));
            if (withGroups && row.has("groups")) {
                int number = 1;
                for (JsonElement groupElement : row.getAsJsonArray("groups")) {
                    JsonObject group = groupElement.getAsJsonObject();
                    String prefix = "GROUP" + number++;
                    season.addProperty(prefix + "_ADULT_FARE",
                            fare(group, "single") + "/" + fare(group, "double") + "/" + fare(group, "triple"));
                    season.addProperty(prefix + "_NOOF_PAX", group.get("pax").getAsString());
                    season.addProperty(prefix + "_CHILD_FARE", fare(group, "childWithBed") + "/" + fare(group, "childWithoutBed"));
                }
            }
            reply.add(season);
        }
        return reply;
    }

    /** A fare as the backend writes it; "0" when it is not offered. */
    private static String fare(JsonObject row, String name) {
        return row.has(name) ? String.valueOf(row.get(name).getAsInt()) : "0";
    }

    /**
     * The cancellation rules as CAN_RULE1…CAN_RULE6 ("period^charge"), six to an object. The rules
     * run from the earliest cancellation: each holds from its daysBefore up to the rule before it.
     */
    static JsonArray cancellationPolicy(JsonArray rules) {
        JsonArray policy = new JsonArray();
        JsonObject object = null;
        int index = 0;
        int previousDays = -1;
        for (JsonElement element : rules) {
            JsonObject rule = element.getAsJsonObject();
            int days = rule.get("daysBefore").getAsInt();
            String period;
            if (previousDays < 0) {
                period = days + " days or more before departure";
            } else if (days > 0) {
                period = days + " to " + (previousDays - 1) + " days before departure";
            } else {
                period = "Less than " + previousDays + " days before departure";
            }
            if (index % 6 == 0) {
                object = new JsonObject();
                policy.add(object);
            }
            object.addProperty("CAN_RULE" + (index % 6 + 1), period + "^" + rule.get("chargePercent").getAsInt() + "% of the fare");
            index++;
            previousDays = days;
        }
        return policy;
    }

    /** The items joined by "~", as the replies list them. */
    static String list(JsonArray items) {
        List<String> texts = new ArrayList<>();
        for (JsonElement item : items) {
            texts.add(item.getAsString());
        }
        return String.join("~", texts);
    }

    private static String pairs(JsonObject items) {
        List<String> texts = new ArrayList<>();
        for (Map.Entry<String, JsonElement> item : items.entrySet()) {
            texts.add(item.getKey() + "^" + item.getValue().getAsString());
        }
        return String.join("~", texts);
    }
}
