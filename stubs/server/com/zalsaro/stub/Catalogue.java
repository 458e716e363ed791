/*
 * Server stand-in (StubServer): the package catalogue, read from stubs/data/catalogue.json.
 * Upper-case package members are the backend's PKG fields and are sent as they are; the lower-case
 * members are the stand-in's own: sourceCities, destinations (which give ORIGIN, SOURCE_CITYS,
 * DESTINATION and the searches), categories (category codes of the PKG_CAT banners) and details
 * (what PackageDetailsHandler builds the package details from).
 */
package com.zalsaro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Catalogue {

    private final JsonObject data;

    Catalogue(JsonObject data) {
        this.data = data;
    }

    /** All packages, online and offline, in the file's order. */
    List<JsonObject> packages() {
        return objects("packages");
    }

    List<JsonObject> banners() {
        return objects("banners");
    }

    JsonObject packageByCode(String code) {
        JsonObject pkg = findPackage(code);
        if (pkg == null) {
            throw new IllegalStateException("No package " + code + " in the catalogue");
        }
        return pkg;
    }

    /** The package with this code, or null. */
    JsonObject findPackage(String code) {
        for (JsonObject pkg : packages()) {
            if (pkg.get("PACKAGE_CODE").getAsString().equals(code)) {
                return pkg;
            }
        }
        return null;
    }

    /** Category name of a category code, or null if the code is no category. */
    String categoryName(String code) {
        for (JsonObject category : objects("categories")) {
            if (category.get("code").getAsString().equals(code)) {
                return category.get("name").getAsString();
            }
        }
        return null;
    }

    static List<String> sourceCities(JsonObject pkg) {
        return strings(pkg, "sourceCities");
    }

    static List<String> destinations(JsonObject pkg) {
        return strings(pkg, "destinations");
    }

    static List<String> categories(JsonObject pkg) {
        return strings(pkg, "categories");
    }

    /**
     * The package as the replies carry it (PKG): its upper-case members, ORIGIN (first source
     * city), SOURCE_CITYS and DESTINATION (", "-joined) and Img_Path (the app adds
     * "/" + PACKAGE_CODE + ".jpg").
     */
    static JsonObject pkgReply(JsonObject pkg, String imagePath) {
        JsonObject reply = new JsonObject();
        for (Map.Entry<String, JsonElement> member : pkg.entrySet()) {
            if (!member.getKey().isEmpty() && Character.isUpperCase(member.getKey().charAt(0))) {
                reply.add(member.getKey(), member.getValue());
            }
        }
        reply.addProperty("ORIGIN", sourceCities(pkg).get(0));
        reply.addProperty("SOURCE_CITYS", String.join(", ", sourceCities(pkg)));
        reply.addProperty("DESTINATION", String.join(", ", destinations(pkg)));
        reply.addProperty("Img_Path", imagePath);
        return reply;
    }

    /** Every city a package leaves from or goes to, in first-seen order. */
    Set<String> allCities() {
        Set<String> cities = new LinkedHashSet<>();
        for (JsonObject pkg : packages()) {
            cities.addAll(sourceCities(pkg));
            cities.addAll(destinations(pkg));
        }
        return cities;
    }

    private List<JsonObject> objects(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static List<String> strings(JsonObject obj, String name) {
        List<String> list = new ArrayList<>();
        if (obj.has(name)) {
            for (JsonElement element : obj.getAsJsonArray(name)) {
                list.add(element.getAsString());
            }
        }
        return list;
    }
}
