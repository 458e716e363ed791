/*
 * Server stand-in (StubServer): GET /tourism/allActiveCity, the splash catalogue that
 * TAllPackagesParser reads, built from catalogue.json.
 */
package com.zalsaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class AllActiveCityHandler extends StubHttp.JsonHandler {

    private final StubServer stub;

    AllActiveCityHandler(StubServer stub) {
        this.stub = stub;
    }

    @Override
    JsonObject reply(HttpExchange exchange) {
        Catalogue catalogue = stub.catalogue();
        List<JsonObject> packages = catalogue.packages();

        List<String> banners = new ArrayList<>();
        List<String> searchBanners = new ArrayList<>();
        for (JsonObject banner : catalogue.banners()) {
            String[] nameCode = bannerNameAndCode(catalogue, banner);
            banners.add(nameCode[0] + "^" + nameCode[1]);
            String kind = banner.get("kind").getAsString();
            if (!"PKG_CODE".equals(kind) && !"PKG_URL".equals(kind)) {
                searchBanners.add(nameCode[1] + "/" + nameCode[0]);
            }
        }

        JsonArray packagesInfo = new JsonArray();
        Set<String> srcDest = new LinkedHashSet<>();
        Set<String> packageNames = new LinkedHashSet<>();
        for (JsonObject pkg : packages) {
            packagesInfo.add(Catalogue.pkgReply(pkg, stub.imagePath()));
            for (String source : Catalogue.sourceCities(pkg)) {
                packageNames.add(pkg.get("PACKAGE_NAME").getAsString() + "||" + source);
                for (String destination : Catalogue.destinations(pkg)) {
                    srcDest.add(source + "-" + destination);
                }
            }
        }
        JsonObject pkgInfo = new JsonObject();
        pkgInfo.add("getAllPackagesInfo", packagesInfo);

        JsonObject reply = StubHttp.success();
        reply.addProperty("IMGPath", stub.imagePath());
        reply.add("getBanners", StubHttp.array(banners));
        reply.add("getBannersOffline", StubHttp.array(searchBanners));
        reply.add("getPkgInfo", pkgInfo);
        reply.add("getAllSrcDest", StubHttp.array(srcDest));
        reply.add("getAllPackage", StubHttp.array(packageNames));
        reply.add("getAllCity", StubHttp.array(catalogue.allCities()));
        return reply;
    }

    /**
     * Name and code of a banner ("name^code" in getBanners, "code/name" in getBannersOffline):
     * PKG_FROM = city and "0" (a city search), PKG_CAT = category name and code (a category
     * search), PKG_CODE = image name and 100 + the package's index in getAllPackagesInfo,
     * PKG_URL = the web address (the app tells it by its "www.") and the image name.
     * The app loads the image IMGPath/name.png, for PKG_URL IMGPath/code.png.
     */
    private static String[] bannerNameAndCode(Catalogue catalogue, JsonObject banner) {
        String kind = banner.get("kind").getAsString();
        if ("PKG_FROM".equals(kind)) {
            return new String[]{banner.get("city").getAsString(), "0"};
        } else if ("PKG_CAT".equals(kind)) {
            String code = banner.get("category").getAsString();
            return new String[]{catalogue.categoryName(code), code};
        } else if ("PKG_CODE".equals(kind)) {
            JsonObject pkg = catalogue.packageByCode(banner.get("package").getAsString());
            int index = catalogue.packages().indexOf(pkg);
            return new String[]{banner.get("name").getAsString(), String.valueOf(100 + index)};
        } else if ("PKG_URL".equals(kind)) {
            return new String[]{banner.get("url").getAsString(), banner.get("image").getAsString()};
        }
        throw new IllegalStateException("Unknown banner kind " + kind);
    }
}
