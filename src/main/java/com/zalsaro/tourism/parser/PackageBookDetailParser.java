/*
 * Parses a package booking-detail JSON response into a PackageBookDetailBean and stores it on the
 * first entry of TourismDataHolder's shared list. The constructor parses the text once, and
 * packageBookDetailResponseParser then reads each optional section in turn: ID card types, package
 * info, boarding and deboarding stations, journey dates, information sources and package classes.
 * The package class section also rebuilds the holder's category list as a side effect. Any
 * exception stops parsing, and the bean is then never stored.
 */
package com.zalsaro.tourism.parser;

import android.util.Log;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.model.CategoryAvailablity;
import com.zalsaro.tourism.model.PackageBookDetailBean;
import com.zalsaro.tourism.model.TPackageClassBean;
import com.zalsaro.tourism.model.TPackageInfo;
import com.zalsaro.tourism.model.TStationInfo;
import com.zalsaro.tourism.util.TAppLogger;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class PackageBookDetailParser {

    /**
     * Parsed response shared by the constructor and the parse method; it stays null when the text
     * is not valid JSON, and the parse method then fails with a NullPointerException that its own
     * catch logs.
     */
    JSONObject mJsonObject;

    public PackageBookDetailParser(String lresponseStr) {
        try {
            mJsonObject = new JSONObject(lresponseStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called after construction. Each section is read only if its key is present; missing
     * fields inside an entry become "" through optString rather than failing.
     */
    public void packageBookDetailResponseParser() {
        try {
            PackageBookDetailBean bean = new PackageBookDetailBean();
            if (mJsonObject.has("IdCardTypes")) {
                JSONArray idProofJSONArray = mJsonObject.getJSONArray("IdCardTypes");
                TAppLogger.e("Total in IdCardTypes ", "" + idProofJSONArray.length());
                for (int i = 0; i < idProofJSONArray.length(); i++) {
                    // For the first element the bean is given "Select" before the first real
                    // value, so that placeholder is passed in ahead of all server values.
                    if (i == 0) {
                        bean.setiCardTypes("Select");
                        bean.setiCardTypes(idProofJSONArray.getString(i));
                    } else {
                        bean.setiCardTypes(idProofJSONArray.getString(i));
                    }

                }
            }

            if (mJsonObject.has("getPackageInformation")) {
                JSONArray pkgInfoJSONArray = mJsonObject.getJSONArray("getPackageInformation");
                // A new TPackageInfo is built for every element, but only the one from the last
                // element reaches setPkgInfo; an empty array passes null.
                TPackageInfo pkjInfo = null;
                for (int i = 0; i < pkgInfoJSONArray.length(); i++) {
                    // optJSONObject yields null for a non-object element, and the optString call
                    // that follows then throws, which aborts the whole parse.
                    JSONObject infoJsonObj = pkgInfoJSONArray.optJSONObject(i);
                    pkjInfo = new TPackageInfo();
                    pkjInfo.setShowPerPaxFare(infoJsonObj.optString("SHOW_PER_PAX_FARE"));
                    pkjInfo.setGroupBooking(infoJsonObj.optString("GROUPBOOKING"));
                    pkjInfo.setGroupNoOfPax(infoJsonObj.optString("GROUP_NO_OF_PAX"));
                    pkjInfo.setNoOfPax(infoJsonObj.optString("NO_OF_PAX"));
                    pkjInfo.setPanField(infoJsonObj.optString("PAN_CARD_FIELD"));
                    pkjInfo.setPkgCategory(infoJsonObj.optString("PACKAGE_CATEGORY"));
                    pkjInfo.setPkgBookUser(infoJsonObj.optString("PACKAGE_BOOKING_USER"));
                    pkjInfo.setPkgName(infoJsonObj.optString("PACKAGE_NAME"));
                    pkjInfo.setPnrField(infoJsonObj.optString("PNR_NUMBER_FIELD"));
                }
                bean.setPkgInfo(pkjInfo);
            }
            if (mJsonObject.has("getBoardStn")) {
                JSONArray boardStnJSONArray = mJsonObject.getJSONArray("getBoardStn");
                TAppLogger.e("Total in getBoardStn ", "" + boardStnJSONArray.length());
                JSONObject stnInfoJsonObj = null;
                TStationInfo stnInfo = null;
                for (int i = 0; i < boardStnJSONArray.length(); i++) {
                    stnInfoJsonObj = boardStnJSONArray.optJSONObject(i);
                    stnInfo = new TStationInfo();
                    stnInfo.setStnCodeScheduleTime(stnInfoJsonObj.optString("BOARD_STNCOD_DEPTDAY_TIME"));
                    stnInfo.setStationCode(stnInfoJsonObj.optString("STATION_CODE"));
                    // Called once per station, so every boarding entry is handed to the bean in
                    // array order.
                    bean.setBoardStation(stnInfo);
                }
            }

            if (mJsonObject.has("BOARDING_DESTINATION")) {
                bean.setBoardDest(mJsonObject.optString("BOARDING_DESTINATION"));
            }

            if (mJsonObject.has("getDeBoardStn")) {
                JSONArray deBoardStnJSONArray = mJsonObject.getJSONArray("getDeBoardStn");
                TAppLogger.e("Total in getDeBoardStn ", "" + deBoardStnJSONArray.length());
                JSONObject stnInfoJsonObj = null;
                TStationInfo stnInfo = null;
                for (int i = 0; i < deBoardStnJSONArray.length(); i++) {
                    stnInfoJsonObj = deBoardStnJSONArray.optJSONObject(i);
                    stnInfo = new TStationInfo();
                    stnInfo.setStnCodeScheduleTime(stnInfoJsonObj.optString("DEBOARD_STNCOD_DEPTDAY_TIME"));
                    stnInfo.setStationCode(stnInfoJsonObj.optString("STATION_CODE"));
                    // Same pattern as boarding, but the schedule field is read from the DEBOARD_
                    // key.
                    bean.setDeBoardStation(stnInfo);
                }
            }

            if (mJsonObject.has("DEBOARDING_SRC")) {
                bean.setDeBoardSrc(mJsonObject.optString("DEBOARDING_SRC"));
            }

            if (mJsonObject.has("getPackageDoj")) {
                JSONArray dateOfTourJSONArray = mJsonObject.getJSONArray("getPackageDoj");
                Log.e("Total getPackageDoj ", "" + dateOfTourJSONArray.length());
                JSONObject dateOfTourObj = null;
                // Holds the day list most recently created; entries for a month key already
                // present are appended to this list rather than to one looked up by key.
                ArrayList<String> day = null;
                for (int i = 0; i < dateOfTourJSONArray.length(); i++) {
                    dateOfTourObj = dateOfTourJSONArray.getJSONObject(i);
                    String doj = dateOfTourObj.optString("PACKAGE_DATEOF_JOURNEY");
                    // Each date is expected as month/day/year; fewer than three parts or a
                    // non-numeric month throws and aborts the parse.
                    String[] array = doj.split("/");

                    // Dates come as month/day/year; days are grouped under "Month Year"
                    if (i == 0) {
                        day = new ArrayList<>();
                        day.add(array[1]);
                        // Key is the locale month name plus the year. For "3/15/yyyy", month 3
                        // gives getMonths()[2], the third month name, the key "<that name> yyyy",
                        // and the day list ["15"].
                        bean.setDateOfTour(new DateFormatSymbols().getMonths()[Integer.parseInt(array[0])-1] + " " + array[2], day);
                    } else {
                        // Dates of a month already seen go into the current list; a month not yet
                        // seen starts a new list under its own key.
                        if (bean.getDateOfTour().containsKey(new DateFormatSymbols().getMonths()[Integer.parseInt(array[0])-1] + " " + array[2])) {
                            day.add(array[1]);
                        } else {
                            day = new ArrayList<>();
                            day.add(array[1]);
                            bean.setDateOfTour(new DateFormatSymbols().getMonths()[Integer.parseInt(array[0])-1] + " " + array[2], day);
                        }
                    }
                }
            }


            if (mJsonObject.has("SourceOfInformation")) {
                JSONArray srcInfoJSONArray = mJsonObject.getJSONArray("SourceOfInformation");
                TAppLogger.e("Total in SourceOfInformation ", "" + srcInfoJSONArray.length());
                for (int i = 0; i < srcInfoJSONArray.length(); i++) {
                    if (i == 0) {
                        bean.setSourceInfo("Select");
                        bean.setSourceInfo(srcInfoJSONArray.getString(i));
                    } else {
                        bean.setSourceInfo(srcInfoJSONArray.getString(i));
                    }
                }
            }

            if (mJsonObject.has("getPackageClass")) {
                JSONArray pkfClassJSONArray = mJsonObject.getJSONArray("getPackageClass");
                TAppLogger.e("Total in getPackageClass ", "" + pkfClassJSONArray.length());
                TPackageClassBean pkjClass = null;
                for (int i = 0; i < pkfClassJSONArray.length(); i++) {
                    JSONObject infoJsonObj = pkfClassJSONArray.optJSONObject(i);
                    pkjClass = new TPackageClassBean();
                    pkjClass.setSingleOccupancy(infoJsonObj.optString("singleOccupancy"));
                    pkjClass.setDoubleOccupancy(infoJsonObj.optString("doubleOccupancy"));
                    pkjClass.setTripleOccupancy(infoJsonObj.optString("tripleOccupancy"));
                    pkjClass.setPaxGroup1(infoJsonObj.optString("PAX_GROUP1"));
                    pkjClass.setPaxGroup2(infoJsonObj.optString("PAX_GROUP2"));
                    pkjClass.setPaxGroup3(infoJsonObj.optString("PAX_GROUP3"));
                    pkjClass.setAvailPoolCode(infoJsonObj.optString("AVAILABLITY_POOL_CODE"));
                    pkjClass.setChildWithoutExtraBed(infoJsonObj.optString("childWithoutExtraBed"));
                    pkjClass.setAvailCategories(infoJsonObj.optString("AVAILABLE_CATEGORIES"));
                    pkjClass.setChildExtraBed(infoJsonObj.optString("childExtraBed"));
                    pkjClass.setHotelOccupancy(infoJsonObj.optString("hotelOccupancy"));

                    // The first category resets the list and is preselected
                    CategoryAvailablity category = new CategoryAvailablity();
                    if (i == 0) {
                        // Clears categories left from an earlier response before the first new one
                        // is added, so only this response's categories remain; the first is marked
                        // selected.
                        TourismDataHolder.getListHolder().getList().get(0).getPkgCategory().clear();
                        category.setSelected(true);
                        category.setCatgoryName(infoJsonObj.optString("AVAILABLE_CATEGORIES"));
                        TourismDataHolder.getListHolder().getList().get(0).setPkgCategory(category);
                    }else{
                        category.setCatgoryName(infoJsonObj.optString("AVAILABLE_CATEGORIES"));
                        TourismDataHolder.getListHolder().getList().get(0).setPkgCategory(category);
                    }

                    bean.setPkgClass(pkjClass);
                }
            }
            // Reached only if every section parsed; the holder's list must already have an element
            // at index 0.
            TourismDataHolder.getListHolder().getList().get(0).setPkgBookDetailBean(bean);
        } catch (Exception e) {
            e.printStackTrace();
            TAppLogger.e("Exception Occoured TPackageDetailParser ", "" + e);
        }
    }
}
