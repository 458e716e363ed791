/*
 * Reads the booking-start response into a fresh PackageBookDetailBean and stores it on the shared
 * TourismDataModel at index 0 as the very last step. Every section is optional, and each array
 * element is handed to the matching bean setter in turn. If any step throws, the catch logs the
 * error and the model keeps whatever bean it held before. The constructor must be given the
 * response text before packageDetailResponseParser is called.
 */
package com.zalsaro.tourism.parser;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.model.PackageBookDetailBean;
import com.zalsaro.tourism.model.TPackageClassBean;
import com.zalsaro.tourism.model.TPackageInfo;
import com.zalsaro.tourism.model.TStationInfo;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TAppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TPackageBookStartParser {

	/**
	 * Parsed response; stays null if the constructor's parse failed, and the first has() call then
	 * throws into packageDetailResponseParser's catch.
	 */
	JSONObject mJsonObject;

	public TPackageBookStartParser(String lresponseStr) {
		try {
			mJsonObject = new JSONObject(lresponseStr);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void packageDetailResponseParser() {
		try {

			PackageBookDetailBean bean = new PackageBookDetailBean();

			if (mJsonObject.has("IdCardTypes")) {
				JSONArray idProofJSONArray = mJsonObject
						.getJSONArray("IdCardTypes");
				TAppLogger.e("Total in IdCardTypes ", ""
						+ idProofJSONArray.length());

				for (int i = 0; i < idProofJSONArray.length(); i++) {
					// Each ID card type string goes to setiCardTypes separately, in response
					// order.
					bean.setiCardTypes(idProofJSONArray.getString(i));
				}
			}

			if (mJsonObject.has("getPackageInformation")) {
				JSONArray pkgInfoJSONArray = mJsonObject
						.getJSONArray("getPackageInformation");
				TPackageInfo pkjInfo = null;
				// pkjInfo is replaced on every pass, so only the last element's TPackageInfo is
				// stored. An empty array stores null.
				for (int i = 0; i < pkgInfoJSONArray.length(); i++) {

					// optJSONObject returns null for an element that is not an object. The
					// optString call that follows then throws, and the catch drops the whole bean.
					JSONObject infoJsonObj = pkgInfoJSONArray.optJSONObject(i);

					pkjInfo = new TPackageInfo();
					pkjInfo.setGroupBooking(infoJsonObj
							.optString("GROUPBOOKING"));
					pkjInfo.setNoOfPax(infoJsonObj.optString("NO_OF_PAX"));
					pkjInfo.setPanField(infoJsonObj
							.optString("PAN_CARD_FIELD"));
					pkjInfo.setPkgCategory(infoJsonObj
							.optString("PACKAGE_CATEGORY"));
					pkjInfo.setPkgBookUser(infoJsonObj
							.optString("PACKAGE_BOOKING_USER"));
					pkjInfo.setPkgName(infoJsonObj.optString("PACKAGE_NAME"));
					pkjInfo.setPnrField(infoJsonObj
							.optString("PNR_NUMBER_FIELD"));
				}
				bean.setPkgInfo(pkjInfo);
			}

			if (mJsonObject.has("getBoardStn")) {
				JSONArray boardStnJSONArray = mJsonObject
						.getJSONArray("getBoardStn");
				TAppLogger.e("Total in getBoardStn ", ""
						+ boardStnJSONArray.length());

				// Each boarding station becomes its own TStationInfo, filled from the board-side
				// keys.
				for (int i = 0; i < boardStnJSONArray.length(); i++) {

					JSONObject stnInfoJsonObj = boardStnJSONArray
							.optJSONObject(i);
					TStationInfo stnInfo = new TStationInfo();
					stnInfo.setStnCodeScheduleTime(stnInfoJsonObj
							.optString("BOARD_STNCOD_DEPTDAY_TIME"));
					stnInfo.setStationCode(stnInfoJsonObj
							.optString("STATION_CODE"));
					stnInfo.setBordDeboardStation(stnInfoJsonObj
							.optString("BOARDING_DESTINATION"));
					bean.setBoardStation(stnInfo);
				}
			}

			if (mJsonObject.has("getDeBoardStn")) {
				JSONArray deBoardStnJSONArray = mJsonObject
						.getJSONArray("getDeBoardStn");
				TAppLogger.e("Total in getDeBoardStn ", ""
						+ deBoardStnJSONArray.length());
				// De-boarding entries use their own keys, DEBOARD_STNCOD_DEPTDAY_TIME and
				// DEBOARDING_SRC, but fill the same three TStationInfo fields as the boarding
				// ones.
				for (int i = 0; i < deBoardStnJSONArray.length(); i++) {

					JSONObject stnInfoJsonObj = deBoardStnJSONArray
							.optJSONObject(i);
					TStationInfo stnInfo = new TStationInfo();
					stnInfo.setStnCodeScheduleTime(stnInfoJsonObj
							.optString("DEBOARD_STNCOD_DEPTDAY_TIME"));
					stnInfo.setStationCode(stnInfoJsonObj
							.optString("STATION_CODE"));
					stnInfo.setBordDeboardStation(stnInfoJsonObj
							.optString("DEBOARDING_SRC"));
					bean.setDeBoardStation(stnInfo);
				}
			}

			if (mJsonObject.has("getPackageDoj")) {
				JSONArray doJJSONArray = mJsonObject
						.getJSONArray("getPackageDoj");
				TAppLogger.e("Total in getPackageDoj ", ""
						+ doJJSONArray.length());
				for (int i = 0; i < doJJSONArray.length(); i++) {

					JSONObject doJJsonObj = doJJSONArray.optJSONObject(i);
					// Only the PACKAGE_DATEOF_JOURNEY value of each element is kept; a missing key
					// passes "".
					bean.setDoJourny(doJJsonObj
							.optString("PACKAGE_DATEOF_JOURNEY"));
				}
			}

			if (mJsonObject.has("SourceOfInformation")) {
				JSONArray srcInfoJSONArray = mJsonObject
						.getJSONArray("SourceOfInformation");
				TAppLogger.e("Total in SourceOfInformation ", ""
						+ srcInfoJSONArray.length());
				for (int i = 0; i < srcInfoJSONArray.length(); i++) {
					// Each source-of-information string is passed to setSourceInfo one by one.
					bean.setSourceInfo(srcInfoJSONArray.getString(i));
				}
			}

			if (mJsonObject.has("getPackageClass")) {
				JSONArray pkfClassJSONArray = mJsonObject
						.getJSONArray("getPackageClass");
				TAppLogger.e("Total in getPackageClass ", ""
						+ pkfClassJSONArray.length());
				// Every class element becomes a TPackageClassBean. The key names mix camelCase
				// occupancy fields with upper-case pax and pool fields, so each key must match the
				// response exactly or optString yields "".
				for (int i = 0; i < pkfClassJSONArray.length(); i++) {

					JSONObject infoJsonObj = pkfClassJSONArray
							.optJSONObject(i);
					TPackageClassBean pkjClass = new TPackageClassBean();
					pkjClass.setSingleOccupancy(infoJsonObj
							.optString("singleOccupancy"));
					pkjClass.setDoubleOccupancy(infoJsonObj
							.optString("doubleOccupancy"));
					pkjClass.setTripleOccupancy(infoJsonObj
							.optString("tripleOccupancy"));
					pkjClass.setPaxGroup1(infoJsonObj.optString("PAX_GROUP1"));
					pkjClass.setPaxGroup2(infoJsonObj.optString("PAX_GROUP2"));
					pkjClass.setPaxGroup3(infoJsonObj.optString("PAX_GROUP3"));
					pkjClass.setAvailPoolCode(infoJsonObj
							.optString("AVAILABLITY_POOL_CODE"));
					pkjClass.setChildWithoutExtraBed(infoJsonObj
							.optString("childWithoutExtraBed"));
					pkjClass.setAvailCategories(infoJsonObj
							.optString("AVAILABLE_CATEGORIES"));
					pkjClass.setChildExtraBed(infoJsonObj
							.optString("childExtraBed"));
					pkjClass.setHotelOccupancy(infoJsonObj
							.optString("hotelOccupancy"));
					bean.setPkgClass(pkjClass);
				}
			}

			((TourismDataModel) TourismDataHolder.getListHolder().getList()
					.get(0)).setPkgBookDetailBean(bean);

		} catch (Exception e) {
			// Reached before setPkgBookDetailBean, so a failure anywhere leaves the model's
			// earlier booking bean in place.
			e.printStackTrace();
			TAppLogger.e("Exception Occoured TPackageBookStartParser ", ""
					+ e);
		}
	}

}
