/*
 * Parses the selected-package response into the shared TourismDataModel at index 0. It empties the
 * selected-package, package-type and source-city lists and fills source cities. It builds one
 * TSelectedPackageBean per package with its position as id and passes each new package type to the
 * model once. It also tracks the lowest and highest fare and duration across the packages, in four
 * instance fields that are written to the model after the loop. An exception stops the pass midway
 * and is logged, leaving the lists partly filled and the bounds unwritten.
 */
package com.zalsaro.tourism.parser;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.model.SourceCityBean;
import com.zalsaro.tourism.model.TSelectedPackageBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TProjectUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TSelectedPackageParser {

	JSONObject mJsonObject;

	/**
	 * Running bounds for the current package array. They are seeded by the first element and stay
	 * 0, or hold the last call's values on a reused instance, when getAllPackages is empty.
	 */
	private int maxFare;
	private int minFare;
	private int maxDuration;
	private int minDuration;
	
	public TSelectedPackageParser(String lResponseStr) {
		try {
			mJsonObject = new JSONObject(lResponseStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * These two clears sit outside the try, so they happen even when the response failed to parse.
	 */
	public void selectedPackageResponseParser() {
		((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0))
				.getSelectedPkgList().clear();

		((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0))
				.getPackageType().clear();
		try {

			((TourismDataModel) TourismDataHolder.getListHolder().getList()
					.get(0)).getSourceCityList().clear();
			if (mJsonObject.has("getAllSourceCity")) {
				JSONArray sourceJSONArray = mJsonObject
						.getJSONArray("getAllSourceCity");
				for (int i = 0; i < sourceJSONArray.length(); i++) {
					SourceCityBean cityBean = new SourceCityBean();
					cityBean.setScourceCityName(sourceJSONArray.getString(i));
					((TourismDataModel) TourismDataHolder.getListHolder()
							.getList().get(0)).setSourceCityList(cityBean);
				}
			}
			if (mJsonObject.has("getAllPackages")) {
				JSONArray packageJSONArray = mJsonObject
						.getJSONArray("getAllPackages");
				TAppLogger.e("Total  packages  in getAllPackages ", ""
						+ packageJSONArray.length());
				for (int j = 0; j < packageJSONArray.length(); j++) {
					JSONObject jsonObject = packageJSONArray.getJSONObject(j);
					TSelectedPackageBean selectedPkgBean = new TSelectedPackageBean();
					// The id is the element's index in getAllPackages, so ids run 0, 1, 2 in
					// response order.
					selectedPkgBean.setPkgId(j);
					selectedPkgBean
							.setSourceCities(jsonObject.optString("SOURCE_CITYS"));
		            selectedPkgBean.setPkgProductType(jsonObject.optString("PRODUCT_TYPE_PKG"));
		            selectedPkgBean.setPkgType(jsonObject.optString("PACKAGE_TYPE"));
		            selectedPkgBean.setPkgOnOff(jsonObject.optString("PACKAGE_ONLINE"));
		            selectedPkgBean.setRetrnTrainName(jsonObject.optString("RETURN_TRAIN_NAME"));
		            selectedPkgBean.setPkgDuration(jsonObject.optString("PACKAGE_DURATION"));
		            selectedPkgBean.setDestination(jsonObject.optString("DESTINATION"));
		            selectedPkgBean.setFare(jsonObject.optString("FARE"));
		            selectedPkgBean.setImgUrl(jsonObject.optString("Img_Path")
		                    + "/"
		                    + jsonObject.optString("PACKAGE_CODE")
		                    + ".jpg");
		            selectedPkgBean.setOflineErrorMsg(jsonObject.optString("PACKAGE_OFFLINE_ERROR_MSG"));
		            selectedPkgBean.setCharterType(jsonObject.optString("CHARTER_TYPE"));
		            selectedPkgBean.setPkgDescription(jsonObject.optString("PACKAGE_DESCRIPTION"));
		            selectedPkgBean.setOrigin(jsonObject.optString("ORIGIN"));
		            selectedPkgBean.setPkgCode(jsonObject.optString("PACKAGE_CODE"));
		            selectedPkgBean.setTrainName(jsonObject.optString("TRAIN_NAME"));
		            selectedPkgBean.setRetrnTrainNum(jsonObject.optString("RETURN_TRAIN_NUMBER"));
		            selectedPkgBean.setAirPkg(jsonObject.optString("AIR_PACKAGE"));
		            selectedPkgBean.setTrainNum(jsonObject.optString("TRAIN_NUMBER"));
		            selectedPkgBean.setPkgName(jsonObject.optString("PACKAGE_NAME"));

					// The contains check means a PACKAGE_TYPE is passed to setPackageType only the
					// first time it is seen, in first-seen order.
					if (!((TourismDataModel) TourismDataHolder
							.getListHolder().getList().get(0)).getPackageType()
							.contains(jsonObject.optString("PACKAGE_TYPE"))) {
						((TourismDataModel) TourismDataHolder.getListHolder()
								.getList().get(0))
								.setPackageType(jsonObject
										.optString("PACKAGE_TYPE"));
					}

					// The first element seeds both fare bounds, and later ones widen them. Fares
					// 500, 300 and 800 give min 300 and max 800. A FARE that is missing or not an
					// integer makes parseInt throw. That package is then left out and no bounds
					// reach the model.
					if (j == 0) {
						minFare = Integer.parseInt(jsonObject.optString("FARE"));
						maxFare = Integer.parseInt(jsonObject.optString("FARE"));
					} else {
							if (Integer.parseInt(jsonObject.optString("FARE")) < minFare) {
								minFare = Integer.parseInt(jsonObject.optString("FARE"));
							}						
							if (Integer.parseInt(jsonObject.optString("FARE")) > maxFare) {
								maxFare = Integer.parseInt(jsonObject.optString("FARE"));
							}
					}

					TAppLogger.e("DUR ", jsonObject.optString("PACKAGE_CODE")+"    "+jsonObject.optString("PACKAGE_DURATION"));
					// Duration bounds follow the same seed-then-widen pattern, comparing the int
					// that TProjectUtil.getTotalDurationNew returns for PACKAGE_DURATION.
					if (j == 0) {
						minDuration = TProjectUtil.getTotalDurationNew(jsonObject
								.optString("PACKAGE_DURATION"));

						maxDuration = TProjectUtil.getTotalDurationNew(jsonObject
								.optString("PACKAGE_DURATION"));

					} else {

							if (TProjectUtil.getTotalDurationNew(jsonObject
									.optString("PACKAGE_DURATION")) < minDuration) {

								minDuration = TProjectUtil.getTotalDurationNew(jsonObject
										.optString("PACKAGE_DURATION"));

							}

							if (TProjectUtil.getTotalDurationNew(jsonObject
									.optString("PACKAGE_DURATION")) > maxDuration) {

								maxDuration = TProjectUtil.getTotalDurationNew(jsonObject
										.optString("PACKAGE_DURATION"));

							}

					}

					((TourismDataModel) TourismDataHolder.getListHolder()
							.getList().get(0)).setSelectedPkgList(selectedPkgBean);
				}
				
				((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).setPkgFareMin(minFare);
				((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).setPkgFareMax(maxFare);
				((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).setPkgDurMin(minDuration);
				((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).setPkgDurMax(maxDuration);
			}

		} catch (Exception e) {
			// The list clears above have already run, so a failure here can leave the model with
			// partial lists and the bounds from before.
			e.printStackTrace();
			TAppLogger.e("Exception Occoured selectedPackageResponseParser ",
					"" + e);
		}

	}

}
