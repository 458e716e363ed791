/*
 * Server stand-in (StubServer): POST /tourism/selectedPackageCity with
 * {"SearchInfo":{"Code":..,"City":..}}, the package search that TSelectedPackageParser reads.
 * Code "0": packages leaving from or going to City; "1": City is "Source-Destination";
 * "2": City is "Package name||Source city" as getAllPackage lists it; a category code (PKG_CAT
 * banners): the packages of that category.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class SelectedPackageCityHandler extends StubHttp.JsonHandler {

    private final StubServer stub;

    SelectedPackageCityHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) throws Exception {
        JsonObject searchInfo = StubHttp.readJsonObject(exchange, "SearchInfo");
        String code = argument(searchInfo, "Code");
        String city = argument(searchInfo, "City");
        if (code.isEmpty()) {
            return StubHttp.failure("Invalid search request: SearchInfo with Code and City expected.");
        }

        List<JsonObject> found = new ArrayList<>();
        if (code.equals("0")) {
            if (city.trim().isEmpty()) {
                return StubHttp.failure("Please select a city.");
            }
            for (JsonObject pkg : stub.catalogue().packages()) {
                if (containsIgnoreCase(Catalogue.sourceCities(pkg), city)
                        || containsIgnoreCase(Catalogue.destinations(pkg), city)) {
                    found.add(pkg);
                }
            }
        } else if (code.equals("1")) {
            int dash = city.indexOf('-');
            if (dash <= 0 || dash == city.length() - 1) {
                return StubHttp.failure("Invalid route \"" + city + "\": Source-Destination expected.");
            }
            String source = city.substring(0, dash);
            String destination = city.substring(dash + 1);
            for (JsonObject pkg : stub.catalogue().packages()) {
                if (containsIgnoreCase(Catalogue.sourceCities(pkg), source)
                        && containsIgnoreCase(Catalogue.destinations(pkg), destination)) {
                    found.add(pkg);
                }
            }
        } else if (code.equals("2")) {
            int bars = city.indexOf("||");
            String name = bars < 0 ? city : city.substring(0, bars);
            String source = bars < 0 ? "" : city.substring(bars + 2);
            if (name.trim().isEmpty()) {
                return StubHttp.failure("Please select a package.");
            }
            for (JsonObject pkg : stub.catalogue().packages()) {
                if (pkg.get("PACKAGE_NAME").getAsString().equalsIgnoreCase(name)
                        && (source.isEmpty() || containsIgnoreCase(Catalogue.sourceCities(pkg), source))) {
                    found.add(pkg);
                }
            }
        } else if (stub.catalogue().categoryName(code) != null) {
            for (JsonObject pkg : stub.catalogue().packages()) {
                if (Catalogue.categories(pkg).contains(code)) {
                    found.add(pkg);
                }
            }
        } else {
            return StubHttp.failure("Invalid search code \"" + code + "\".");
        }

        Set<String> sourceCities = new TreeSet<>();
        JsonArray packages = new JsonArray();
        for (JsonObject pkg : found) {
            sourceCities.addAll(Catalogue.sourceCities(pkg));
            packages.add(Catalogue.pkgReply(pkg, stub.imagePath()));
        }
        JsonObject reply = StubHttp.success();
        reply.add("getAllSourceCity", StubHttp.array(sourceCities));
        reply.add("getAllPackages", packages);
        return reply;
    }

    private static boolean containsIgnoreCase(List<String> values, String value) {
        for (String v : values) {
            if (v.equalsIgnoreCase(value.trim())) {
                return true;
            }
        }
        return false;
    }
}
