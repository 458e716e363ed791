/*
 * Turns one JSON response into lists on the shared TourismDataModel, the entry at index 0 of
 * TourismDataHolder's list. The constructor parses the text, and allPackageResponseParser then
 * fills, in order, the banner URL and banners, the offline packages, the online package details
 * and one combined search list. The banner list is cleared before it is refilled. Offline and
 * online entries are handed to their setters one at a time with no clearing here. The combined
 * list is built locally and set once at the end. Any exception stops the pass and is logged, so
 * the steps already done stay applied.
 */
package com.zalsaro.tourism.parser;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.model.BannerBean;
import com.zalsaro.tourism.model.TAllPackagesBean;
import com.zalsaro.tourism.model.TSelectedPackageBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TAppLogger;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TAllPackagesParserOrigional {

	/**
	 * Parsed response, or null when the constructor's parse failed; a null here makes the first
	 * has() call throw, and allPackageResponseParser's catch logs it.
	 */
	JSONObject mJsonObject;

	public TAllPackagesParserOrigional(String lresponseStr) {
		try {
			mJsonObject = new JSONObject(lresponseStr);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void allPackageResponseParser() {

		String bannerName[];

		try {
			// IMGPath is copied only when a getBanners array is also present, even though it is
			// read from the top level.
			if (mJsonObject.has("getBanners")) {
				((TourismDataModel) TourismDataHolder.getListHolder().getList()
						.get(0)).setBannerImageUrl(mJsonObject
						.optString("IMGPath"));
			}
			((TourismDataModel) TourismDataHolder.getListHolder().getList()
					.get(0)).getBannerList().clear();
			// The banner list was cleared above whatever keys the response has, so a response
			// without getBanners leaves the model with no banners.
			if (mJsonObject.has("getBanners")) {

				JSONArray bannerJSONArray = mJsonObject
						.getJSONArray("getBanners");

				for (int j = 0; j < bannerJSONArray.length(); j++) {
					String lStr = bannerJSONArray.getString(j);
					// Each banner string is "name^code", e.g. "Beach^ABC" gives name "Beach" and
					// code "ABC". A string without a caret has no index 1, and the exception ends
					// the whole parse through the outer catch.
					bannerName = lStr.split("\\^");

					BannerBean lBannerBean = new BannerBean();
					if (bannerName[1].equalsIgnoreCase("0")) { // PKG_FROM
						lBannerBean.setBannerIdentityCode("PKG_FROM");
						lBannerBean.setBannerCode(bannerName[1]);
						lBannerBean.setBannerName(bannerName[0]);
					} else if (bannerName[0].contains("www.")) {// PKG_URL
						lBannerBean.setBannerIdentityCode("PKG_URL");
						lBannerBean.setBannerCode(bannerName[1]);
						lBannerBean.setBannerName(bannerName[0]);
					} else if (bannerName[1].length() == 3) { // PKG_CODE
						lBannerBean.setBannerIdentityCode("PKG_CODE");
						lBannerBean.setBannerCode(bannerName[1]);
						lBannerBean.setBannerName(bannerName[0]);
					} else { // PKG_CAT
						lBannerBean.setBannerIdentityCode("PKG_CAT");
						lBannerBean.setBannerCode(bannerName[1]);
						lBannerBean.setBannerName(bannerName[0]);
					}
					((TourismDataModel) TourismDataHolder.getListHolder()
							.getList().get(0)).setBannerList(lBannerBean);
				}
			}

			if (mJsonObject.has("getBannersOffline")) {
				JSONArray allPackageJSONArray = mJsonObject
						.getJSONArray("getBannersOffline");
				TAppLogger.e("Total  packages  in getBannersOffline ", ""
						+ allPackageJSONArray.length());
				for (int j = 0; j < allPackageJSONArray.length(); j++) {
					TAllPackagesBean lTAllPackagesBean = new TAllPackagesBean();
					String packageName = allPackageJSONArray.getString(j);
					// Offline entries are "from/name", split at the first slash, so "1/Beach"
					// gives from "1" and name "Beach". Without a slash, indexOf returns -1, the
					// name becomes the whole string, and substring(0, -1) on the next line throws
					// and ends the parse.
					lTAllPackagesBean.setPackageName(packageName
							.substring(packageName.indexOf("/") + 1,
									packageName.length()));
					lTAllPackagesBean.setPackageFrom(packageName.substring(0,
							packageName.indexOf("/")));
					((TourismDataModel) TourismDataHolder.getListHolder()
							.getList().get(0)).setOfflinePkgList(
							lTAllPackagesBean);
				}
			}

			if (mJsonObject.has("getPkgInfo")) {
				JSONObject jsonOnlinePkg = mJsonObject
						.getJSONObject("getPkgInfo");
				// Online packages sit one level down, in getPkgInfo.getAllPackagesInfo. optString
				// returns "" for any missing key, so absent fields become empty strings, not
				// errors.
				JSONArray OnlinePkgJSONArray = jsonOnlinePkg
						.getJSONArray("getAllPackagesInfo");
				TAppLogger.e("Total  packages  in getBannersOnline ", ""
						+ OnlinePkgJSONArray.length());
				for (int j = 0; j < OnlinePkgJSONArray.length(); j++) {
					JSONObject jsonObject = OnlinePkgJSONArray
							.getJSONObject(j);
					TSelectedPackageBean selectedPkgBean = new TSelectedPackageBean();
					selectedPkgBean.setPkgProductType(jsonObject
							.optString("PRODUCT_TYPE_PKG"));
					selectedPkgBean.setOflineErrorMsg(jsonObject
							.optString("PACKAGE_OFFLINE_ERROR_MSG"));
					selectedPkgBean.setPkgType(jsonObject
							.optString("PACKAGE_TYPE"));
					selectedPkgBean.setPkgOnOff(jsonObject
							.optString("PACKAGE_ONLINE"));
					selectedPkgBean.setRetrnTrainName(jsonObject
							.optString("RETURN_TRAIN_NAME"));
					selectedPkgBean.setPkgDuration(jsonObject
							.optString("PACKAGE_DURATION"));
					selectedPkgBean.setDestination(jsonObject
							.optString("DESTINATION"));
					selectedPkgBean.setFare(jsonObject.optString("FARE"));
					// The image URL is built as Img_Path + "/" + PACKAGE_CODE + ".jpg", e.g. "img"
					// and "ABC" give "img/ABC.jpg".
					selectedPkgBean.setImgUrl(jsonObject.optString("Img_Path")
							+ "/"
							+ jsonObject.optString("PACKAGE_CODE") + ".jpg");
					selectedPkgBean.setCharterType(jsonObject
							.optString("CHARTER_TYPE"));
					selectedPkgBean.setPkgDescription(jsonObject
							.optString("PACKAGE_DESCRIPTION"));
					selectedPkgBean.setOrigin(jsonObject.optString("ORIGIN"));
					selectedPkgBean.setPkgCode(jsonObject
							.optString("PACKAGE_CODE"));
					selectedPkgBean.setTrainName(jsonObject
							.optString("TRAIN_NAME"));
					selectedPkgBean.setRetrnTrainNum(jsonObject
							.optString("RETURN_TRAIN_NUMBER"));
					selectedPkgBean.setAirPkg(jsonObject
							.optString("AIR_PACKAGE"));
					selectedPkgBean.setTrainNum(jsonObject
							.optString("TRAIN_NUMBER"));
					selectedPkgBean
							.setPkgName(jsonObject.optString("PACKAGE_NAME"));
					((TourismDataModel) TourismDataHolder.getListHolder()
							.getList().get(0)).setOnlinePkgList(selectedPkgBean);
				}
			}

			// The combined list keeps its sections in this order: source/destination names tagged
			// "1", package names tagged "2", then city names tagged "0". The packageFrom tag is
			// the only way to tell which section an entry came from.
			ArrayList<TAllPackagesBean> allPackages = new ArrayList<TAllPackagesBean>();
			if (mJsonObject.has("getAllSrcDest")) {
				JSONArray getAllSrcDestJSONArray = mJsonObject
						.getJSONArray("getAllSrcDest");
				TAppLogger.e("Total  packages  in getAllSrcDest ", ""
						+ getAllSrcDestJSONArray.length());
				for (int j = 0; j < getAllSrcDestJSONArray.length(); j++) {
					TAllPackagesBean lTAllPackagesBean = new TAllPackagesBean();
					String srcDestName = getAllSrcDestJSONArray.getString(j);
					lTAllPackagesBean.setPackageName(srcDestName);
					lTAllPackagesBean.setPackageFrom("1");
					allPackages.add(lTAllPackagesBean);
				}
			}

			if (mJsonObject.has("getAllPackage")) {
				JSONArray allPackageJSONArray = mJsonObject
						.getJSONArray("getAllPackage");
				TAppLogger.e("Total  packages  in getAllPackage ", ""
						+ allPackageJSONArray.length());
				for (int j = 0; j < allPackageJSONArray.length(); j++) {
					TAllPackagesBean lTAllPackagesBean = new TAllPackagesBean();
					String packageName = allPackageJSONArray.getString(j);
					lTAllPackagesBean.setPackageName(packageName);
					lTAllPackagesBean.setPackageFrom("2");
					allPackages.add(lTAllPackagesBean);
				}
			}

			if (mJsonObject.has("getAllCity")) {

				JSONArray getAllCityJSONArray = mJsonObject
						.getJSONArray("getAllCity");
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < getAllCityJSONArray.length(); i++) {

					list.add(getAllCityJSONArray.getString(i));
				}

				// Only the city names are sorted, in natural String order, which is
				// case-sensitive. The other two sections keep the response order.
				Collections.sort(list);
				TAppLogger.e("Total  packages  in getAllCity ", ""
						+ getAllCityJSONArray.length());
				for (int j = 0; j < list.size(); j++) {
					TAllPackagesBean lTAllPackagesBean = new TAllPackagesBean();
					String cityName = list.get(j);
					lTAllPackagesBean.setPackageName(cityName);
					lTAllPackagesBean.setPackageFrom("0");
					allPackages.add(lTAllPackagesBean);
				}

			}

			((TourismDataModel) TourismDataHolder.getListHolder().getList()
					.get(0)).setAllPackageList(allPackages);

		} catch (Exception e) {
			// An exception skips setAllPackageList, so the model's combined list stays as it was,
			// while banners and other lists may already have changed.
			e.printStackTrace();
			TAppLogger.e("Exception Occoured allPackageResponseParser ", "" + e);
		}

	}

}
