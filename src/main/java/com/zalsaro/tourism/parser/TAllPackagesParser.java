/*
 * Parses the home-screen package response into several lists on the first entry of
 * TourismDataHolder's shared list. Banners go into a flat list and a list of pairs, offline
 * entries are split into origin and name, online packages become TSelectedPackageBean objects, and
 * source/destination, package and city names are merged into one list tagged by source.
 * makeBannerBeanObj turns each "name^code" banner string into a typed BannerBean. An exception
 * stops parsing at that point, leaving only the sections parsed before it applied.
 */
package com.zalsaro.tourism.parser;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.model.BannerBean;
import com.zalsaro.tourism.model.DualDataBean;
import com.zalsaro.tourism.model.TAllPackagesBean;
import com.zalsaro.tourism.model.TSelectedPackageBean;
import com.zalsaro.tourism.util.TAppLogger;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class TAllPackagesParser {
    JSONObject mJsonObject;

    public TAllPackagesParser(String lresponseStr) {
        try {
            mJsonObject = new JSONObject(lresponseStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sections are read in a fixed order and each only if its key is present; only the flat banner
     * list is cleared here before refilling.
     */
    public void allPackageResponseParser() {
        try {

            // The banner image base path is read only when banners are present.
            if (mJsonObject.has("getBanners")) {
                TourismDataHolder.getListHolder().getList().get(0).setBannerImageUrl(mJsonObject.optString("IMGPath"));
            }
            TourismDataHolder.getListHolder().getList().get(0).getBannerList().clear();

            if (mJsonObject.has("getBanners")) {
                JSONArray bannerJSONArray = mJsonObject.getJSONArray("getBanners");

                // Banners are paired two per entry of the dual banner list
                for (int j = 0; j < bannerJSONArray.length(); j = j + 2) {
                    DualDataBean dualData = new DualDataBean();

                    String lStr = bannerJSONArray.getString(j);
                    // Empty strings are skipped in both lists, yet a DualDataBean is still added
                    // for the pair.
                    if (lStr != null && !lStr.equalsIgnoreCase("")) {
                        // makeBannerBeanObj is called separately for each list, so the flat and
                        // dual lists get distinct BannerBean objects.
                        dualData.setResourcseOne(makeBannerBeanObj(lStr));
                        TourismDataHolder.getListHolder().getList().get(0).setBannerList(makeBannerBeanObj(lStr));
                    }
                    if ((j + 1) < bannerJSONArray.length()) {
                        String lStr1 = bannerJSONArray.getString(j + 1);
                        if (lStr1 != null && !lStr1.equalsIgnoreCase("")) {
                            dualData.setResourcseTwo(makeBannerBeanObj(lStr1));
                            TourismDataHolder.getListHolder().getList().get(0).setBannerList(makeBannerBeanObj(lStr1));
                        }
                    }
                    TourismDataHolder.getListHolder().getList().get(0).setDualBannerList(dualData);
                }
            }

            if (mJsonObject.has("getBannersOffline")) {
                JSONArray allPackageJSONArray = mJsonObject.getJSONArray("getBannersOffline");
                TAppLogger.e("Total  packages  in getBannersOffline ", "" + allPackageJSONArray.length());
                TAllPackagesBean lTAllPackagesBean = null;

                for (int j = 0; j < allPackageJSONArray.length(); j++) {
                    lTAllPackagesBean = new TAllPackagesBean();
                    String packageName = allPackageJSONArray.getString(j);
                    // Entries are "origin/name" split at the first slash; "Delhi/Goa Tour" gives
                    // name "Goa Tour" and origin "Delhi". An entry without a slash makes the
                    // origin substring throw and aborts the rest.
                    lTAllPackagesBean.setPackageName(packageName.substring(packageName.indexOf("/") + 1, packageName.length()));
                    lTAllPackagesBean.setPackageFrom(packageName.substring(0, packageName.indexOf("/")));
                    TourismDataHolder.getListHolder().getList().get(0).setOfflinePkgList(lTAllPackagesBean);
                }
            }

            if (mJsonObject.has("getPkgInfo")) {
                JSONObject jsonOnlinePkg = mJsonObject.getJSONObject("getPkgInfo");
                JSONArray OnlinePkgJSONArray = jsonOnlinePkg.getJSONArray("getAllPackagesInfo");
                TAppLogger.e("Total  packages  in getBannersOnline ", "" + OnlinePkgJSONArray.length());
                JSONObject jsonObject = null;

                for (int j = 0; j < OnlinePkgJSONArray.length(); j++) {
                    jsonObject = OnlinePkgJSONArray.getJSONObject(j);
                    TSelectedPackageBean selectedPkgBean = new TSelectedPackageBean();
                    selectedPkgBean.setPkgProductType(jsonObject.optString("PRODUCT_TYPE_PKG"));
                    selectedPkgBean.setOflineErrorMsg(jsonObject.optString("PACKAGE_OFFLINE_ERROR_MSG"));
                    selectedPkgBean.setPkgType(jsonObject.optString("PACKAGE_TYPE"));
                    selectedPkgBean.setPkgOnOff(jsonObject.optString("PACKAGE_ONLINE"));
                    selectedPkgBean.setRetrnTrainName(jsonObject.optString("RETURN_TRAIN_NAME"));
                    selectedPkgBean.setPkgDuration(jsonObject.optString("PACKAGE_DURATION"));
                    selectedPkgBean.setDestination(jsonObject.optString("DESTINATION"));
                    selectedPkgBean.setFare(jsonObject.optString("FARE"));
                    // The image URL is built from the path and package code; if both keys are
                    // missing this yields "/.jpg".
                    selectedPkgBean.setImgUrl(jsonObject.optString("Img_Path") + "/" +
                            jsonObject.optString("PACKAGE_CODE") + ".jpg");
                    selectedPkgBean.setCharterType(jsonObject.optString("CHARTER_TYPE"));
                    selectedPkgBean.setPkgDescription(jsonObject.optString("PACKAGE_DESCRIPTION"));
                    selectedPkgBean.setOrigin(jsonObject.optString("ORIGIN"));
                    selectedPkgBean.setPkgCode(jsonObject.optString("PACKAGE_CODE"));
                    selectedPkgBean.setTrainName(jsonObject.optString("TRAIN_NAME"));
                    selectedPkgBean.setRetrnTrainNum(jsonObject.optString("RETURN_TRAIN_NUMBER"));
                    selectedPkgBean.setAirPkg(jsonObject.optString("AIR_PACKAGE"));
                    selectedPkgBean.setTrainNum(jsonObject.optString("TRAIN_NUMBER"));
                    selectedPkgBean.setPkgName(jsonObject.optString("PACKAGE_NAME"));
                    TourismDataHolder.getListHolder().getList().get(0).setOnlinePkgList(selectedPkgBean);
                }
            }


            // Merged list tagged by source: "1" for source/destination names, "2" for packages,
            // "0" for cities, added in that order.
            ArrayList<TAllPackagesBean> allPackages = new ArrayList<>();
            if (mJsonObject.has("getAllSrcDest")) {
                JSONArray getAllSrcDestJSONArray = mJsonObject.getJSONArray("getAllSrcDest");
                TAppLogger.e("Total  packages  in getAllSrcDest ", "" + getAllSrcDestJSONArray.length());
                TAllPackagesBean lTAllPackagesBean = null;

                for (int j = 0; j < getAllSrcDestJSONArray.length(); j++) {
                    lTAllPackagesBean = new TAllPackagesBean();
                    String srcDestName = getAllSrcDestJSONArray.getString(j);
                    lTAllPackagesBean.setPackageName(srcDestName);
                    lTAllPackagesBean.setPackageFrom("1");
                    allPackages.add(lTAllPackagesBean);
                }
            }

            if (mJsonObject.has("getAllPackage")) {
                JSONArray allPackageJSONArray = mJsonObject.getJSONArray("getAllPackage");
                TAppLogger.e("Total  packages  in getAllPackage ", "" + allPackageJSONArray.length());
                TAllPackagesBean lTAllPackagesBean = null;

                for (int j = 0; j < allPackageJSONArray.length(); j++) {
                    lTAllPackagesBean = new TAllPackagesBean();
                    String packageName = allPackageJSONArray.getString(j);
                    lTAllPackagesBean.setPackageName(packageName);
                    lTAllPackagesBean.setPackageFrom("2");
                    allPackages.add(lTAllPackagesBean);
                }
            }

            if (mJsonObject.has("getAllCity")) {
                JSONArray getAllCityJSONArray = mJsonObject.getJSONArray("getAllCity");

                ArrayList<String> list = new ArrayList<>();

                for (int i = 0; i < getAllCityJSONArray.length(); i++) {
                    list.add(getAllCityJSONArray.getString(i));
                }
                // Only city names are sorted, in natural String order (case-sensitive); the other
                // sections keep the response order.
                Collections.sort(list);

                TAppLogger.e("Total  packages  in getAllCity ", "" + getAllCityJSONArray.length());
                TAllPackagesBean lTAllPackagesBean;
                for (int j = 0; j < list.size(); j++) {
                    lTAllPackagesBean = new TAllPackagesBean();
                    String cityName = list.get(j);
                    lTAllPackagesBean.setPackageName(cityName);
                    lTAllPackagesBean.setPackageFrom("0");
                    allPackages.add(lTAllPackagesBean);
                }
            }
            // Replaced as a whole, so a response without any of the three sections stores an empty
            // list.
            TourismDataHolder.getListHolder().getList().get(0).setAllPackageList(allPackages);
        } catch (Exception e) {
            e.printStackTrace();
            TAppLogger.e("Exception Occoured allPackageResponseParser ", "" + e);
        }
    }

    // Banner entries look like "name^code"; the code and name decide the banner kind
    private BannerBean makeBannerBeanObj( String lStr ){
        String bannerName[] = lStr.split( "\\^");
        final BannerBean lBannerBean = new BannerBean();
        if (bannerName[1].equalsIgnoreCase("0")) {
            lBannerBean.setBannerIdentityCode("PKG_FROM");
            lBannerBean.setBannerCode(bannerName[1]);
            lBannerBean.setBannerName(bannerName[0]);
        } else if (bannerName[0].contains("www.")) {
            lBannerBean.setBannerIdentityCode("PKG_URL");
            lBannerBean.setBannerCode(bannerName[1]);
            lBannerBean.setBannerName(bannerName[0]);
        } else if (bannerName[1].length() == 3) {
            lBannerBean.setBannerIdentityCode("PKG_CODE");
            lBannerBean.setBannerCode(bannerName[1]);
            lBannerBean.setBannerName(bannerName[0]);
        } else {
            lBannerBean.setBannerIdentityCode("PKG_CAT");
            lBannerBean.setBannerCode(bannerName[1]);
            lBannerBean.setBannerName(bannerName[0]);
        }
        return  lBannerBean;
    }
}
