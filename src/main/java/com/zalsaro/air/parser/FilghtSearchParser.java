/*
 * Turns a flight-search JSON response into beans stored in the first AirDataModel of
 * AirDataHolder's list, after clearing that model's earlier results. The constructor parses the
 * text once. flightSearchResponseParser then reads the optional keys offAirlineStr, fareCheapest,
 * fromCache, Onw, Ret, RouOnw and RouRet in that order, and in every section except special-offer
 * fares it drops entries whose airline code is on the off list. For each itinerary it builds a
 * FlightOnWardDetailBean with segment beans, then derives duration, stops and end times through
 * getDurationAndStops or getDurationAndStops1. Both helpers add segment and layover times into the
 * shared mHour and mMinutes fields via getDurationAccurateTime and getAccurateTime.
 */
package com.zalsaro.air.parser;

import android.util.Log;

import com.zalsaro.air.Dataholder.AirDataHolder;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.model.AirDataModel;
import com.zalsaro.air.model.FilterCheapFareAirlineBean;
import com.zalsaro.air.model.FlightOnWardDetailBean;
import com.zalsaro.air.model.InnerFlightDetailsBeans;
import com.zalsaro.air.model.RouOnwGdcLccBean;
import com.zalsaro.air.model.SpecialOfferAirlineBean;
import com.zalsaro.air.util.AirlineLogoUtil;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.DateUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one parsed response plus scratch state for a parse run. The running fare range and the
 * duration accumulators live in instance fields, and each section and each duration calculation
 * overwrites them.
 */
public class FilghtSearchParser {

    /**
     * Parsed root of the response. It stays null when the constructor's parse fails, because the
     * field is then never assigned.
     */
    private JSONObject mJsonObject;
    /**
     * mHour and mMinutes hold the running sum written by getAccurateTime. getDurationAccurateTime
     * zeroes both before each leg, so their values only mean something during and right after that
     * call.
     */
    private int mHour = 0;
    private int mMinutes;
    /**
     * Airline codes to hide, rebuilt at the start of every flightSearchResponseParser call. Being
     * static, it is one list shared by all instances, and the newest call replaces it.
     */
    private static List<String> offFlightCodeArray;

    /**
     * Raw result of splitting offAirlineStr on commas, which is then copied into
     * offFlightCodeArray.
     */
    String[] offFlightCode;

    private ActivityMain mainActivity;

    /**
     * Running lowest and highest total-minus-stax fare of the section being parsed. Onw and Ret
     * each restart them at their first entry, and every entry counts, including ones the
     * off-airline filter later drops.
     */
    private int minPrice, maxPrice;

    private int minAI = 0;

    /**
     * Parses the response text up front so flightSearchResponseParser can read it. A JSONException
     * is logged and swallowed, leaving mJsonObject null, and the later parse call then reaches its
     * own catch block right after resetting the model.
     */
    public FilghtSearchParser(ActivityMain mainActivity, String response) {
        try {
            this.mainActivity = mainActivity;
            this.mJsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            AppLogger.e("EXCEPTION in FilghtSearchParser", "");
        }

    }


    /**
     * Rewrites a duration such as "5h 30m" or "12h" as two-digit "HH:MM" text. Hours and minutes
     * must each have one or two digits, and a third digit is cut off by the two-character
     * substring. Example: "5h 30m" splits into "5h" and "30m", which give "05:" and then "30", so
     * the result is "05:30". "12h" has no m and becomes "12:00".
     */
    public static String stringFormat1(String str) {

        StringBuilder sb = new StringBuilder();

        // Any "m" in the text selects the hours-and-minutes path. That path expects a space before
        // the minutes part; without one the second array element is missing and the call throws.
        if (str.contains("m")) {
            String[] hrArray = str.split(" ");
            // An h at index 1 means a single hour digit, which gets a leading zero. Otherwise the
            // first two characters are taken as the hours.
            if (hrArray[0].indexOf('h') == 1)

            {
                String tempStr = "0" + hrArray[0].substring(0, 1);
                sb.append(tempStr + ":");
            } else {
                sb.append(hrArray[0].substring(0, 2) + ":");

            }


            // Minutes follow the same padding rule: "5m" becomes "05", while "45m" stays "45".
            if (hrArray[1].indexOf('m') == 1)

            {
                String tempStr = "0" + hrArray[1].substring(0, 1);
                sb.append(tempStr);
            } else {
                sb.append(hrArray[1].substring(0, 2));

            }

        } else {
            // Hours-only text gets the same padding and a fixed "00" for minutes, so "7h" becomes
            // "07:00".
            if (str.indexOf('h') == 1) {

                String tempStr = "0" + str.substring(0, 1);
                sb.append(tempStr + ":");

            } else {
                sb.append(str.substring(0, 2) + ":");
            }
            sb.append("00");
        }

        return sb.toString();

    }

    /**
     * Resets the first AirDataModel in AirDataHolder, then fills it section by section from
     * mJsonObject. The holder's list must already hold an AirDataModel at index 0, or the first
     * reset throws outside the try. Because the resets run before the try, even an unparsable
     * response leaves the model empty rather than showing the previous search. Each section is
     * read only when its key exists. A single exception anywhere ends the parse in the final
     * catch, and whatever earlier sections already stored stays in place.
     */
    public void flightSearchResponseParser() {

        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getOnWalAllFlightDetails().clear();
        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getmFlightFilterBean();

        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setIsFlightOnWardFromCache(false);
        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnwFlightJsonSegment(null);
        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnwFlightXMLSegment(null);
        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnwFlightSecurityToken(null);
        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnwFlightFareMax(0);
        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnwFlightFareMin(0);

        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getReturnAlAllFlightDetails().clear();

        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getRouOnwalAllFlightDetails().clear();
        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getRouRetalAllFlightDetails().clear();
        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getSpecialOfferFare().clear();

        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getCheapestFlightFare().clear();

        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getConfirmationFlightDetail().clear();

        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getOnwInternationalFlightDetails().clear();

        // Cleared on every parse. No branch of this method sets it back to true.
        mainActivity.isGdsOrInternatioal = false;
        try {

            // A fresh list is built on each call, so codes hidden by an earlier response are not
            // applied to this one.
            offFlightCodeArray = new ArrayList<String>();
            if (mJsonObject.has("offAirlineStr")) {
                // The value is split only when it is not empty.
                if (!mJsonObject.getString("offAirlineStr").toString().isEmpty()) {
                    // Codes are split on commas with no trimming, so they must match the flights'
                    // pc values exactly. "XX,YY" yields two codes, but a space after the comma
                    // would stay part of the second code.
                    offFlightCode = mJsonObject.getString("offAirlineStr").split(",");
                }

            }
            // offFlightCode stays null when the key is absent or empty, leaving the off list empty
            // so that no flight is filtered.
            if (offFlightCode != null) {
                for (int i = 0; i < offFlightCode.length; i++) {
                    offFlightCodeArray.add(offFlightCode[i]);
                }
            }

            // The same fareCheapest array feeds two kinds of bean depending on trip mode. One-way
            // searches get cheapest-fare entries with an airline logo and the off-airline filter.
            // Other searches get special-offer entries with neither.
            if (mJsonObject.has("fareCheapest")) {
                if (mainActivity.isOneWaySelected) {
                    JSONArray cheapestFareFlightJSONArray = mJsonObject.getJSONArray("fareCheapest");
                    AppLogger.e("Total  flight  in fareOnewayCheapest ", "" + cheapestFareFlightJSONArray.length());
                    for (int i = 0; i < cheapestFareFlightJSONArray.length(); i++) {
                        FilterCheapFareAirlineBean mflightBean = new FilterCheapFareAirlineBean();
                        JSONObject onwObject = (JSONObject) cheapestFareFlightJSONArray.get(i);
                        mflightBean.setmFlightName(onwObject.getString("airline"));
                        mflightBean.setmFlightCode(onwObject.getString("airlineCode"));
                        mflightBean.setmFlightLowestFare(onwObject.getString("fare"));

                        setLowestAirLineIcon(onwObject.getString("airlineCode"), mflightBean);
                        // Entries whose airlineCode is on the off list are fully built but never
                        // handed to the model.
                        if (!offFlightCodeArray.contains(onwObject.getString("airlineCode"))) {
                            ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setCheapestFlightFare(mflightBean);
                        }
                    }
                } else {
                    JSONArray specialFareJSONArray = mJsonObject.getJSONArray("fareCheapest");
                    AppLogger.e("Total  flight  in specialFareJSONArray ", "" + specialFareJSONArray.length());
                    for (int i = 0; i < specialFareJSONArray.length(); i++) {
                        SpecialOfferAirlineBean mflightBean = new SpecialOfferAirlineBean();
                        JSONObject onwObject = (JSONObject) specialFareJSONArray.get(i);
                        mflightBean.setFlightName(onwObject.getString("airline"));
                        mflightBean.setFlightCode(onwObject.getString("airlineCode"));
                        mflightBean.setFlightSpecialFare(onwObject.getString("fare"));
                        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setSpecialOfferFare(mflightBean);
                    }
                }


            }

            // A missing fromCache key counts as not cached, matching the reset done at the start.
            if (mJsonObject.has("fromCache")) {
                ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setIsFlightOnWardFromCache(mJsonObject.getBoolean("fromCache"));
            } else {
                ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setIsFlightOnWardFromCache(false);
            }


            // Onward results take one of three paths, chosen by the model's trip fields:
            // international round trips, other international trips, and everything else.
            // getTripDomOrInter and getTripType must return non-null values here, because equals
            // is called on them.
            if (mJsonObject.has("Onw")) {
                JSONArray onwJSONArray = mJsonObject.getJSONArray("Onw");
                AppLogger.e("Total  flight  in Onw ", "" + onwJSONArray.length());

                if (((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getTripDomOrInter().equals("International")) {
                    // An international round trip arrives as one itinerary holding both
                    // directions. Each segment's onwardorreturn is kept so that
                    // getDurationAndStops can split the directions. Results go to the onward
                    // international list rather than the general onward list, and no fare range is
                    // recorded.
                    if (((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getTripType().equals("Round trip")) {

                        JSONArray onwJSONArray1 = mJsonObject.getJSONArray("Onw");
                        AppLogger.e("Total  flight  in Onw ", "" + onwJSONArray1.length());

                        for (int i = 0; i < onwJSONArray1.length(); i++) {
                            FlightOnWardDetailBean mflightBean = new FlightOnWardDetailBean();
                            JSONObject onwObject = (JSONObject) onwJSONArray1.get(i);
                            // The fare is first set to total and then replaced by total minus
                            // stax. For example, total 5400 and stax 400 leave a fare of 5000,
                            // with 400 kept separately as the stax part.
                            mflightBean.setFlightFare(onwObject.getInt("total"));

                            // pc is read with getString here, so an entry lacking it throws and
                            // ends the parse, unlike the optString reads in the other onward
                            // paths.
                            mflightBean.setFlightAirline(onwObject.getString("pc"));

                            mflightBean.setFlightStaxInFare(onwObject.getInt("stax"));
                            mflightBean.setFlightFare(onwObject.getInt("total") - onwObject.getInt("stax"));

                            mflightBean.setFlightTaxInFare(onwObject.getInt("ttax"));

                            mflightBean.setFlightBaseFare(onwObject.getInt("bp"));

                            mflightBean.setFlightJourneyStartFrom(onwObject.optString("origin"));


                            mflightBean.setFlightJourneyEndTo(onwObject.optString("destination"));


                            mflightBean.setFlightNumber(onwObject.optString("id"));
                            mflightBean.setFlightJson(onwObject.toString());
                            setAirLineIcon(onwObject, mflightBean);

                            // Each element of flight is one segment. The itinerary's segment count
                            // minus one is written onto every segment as its stop count, so three
                            // segments give 2 on each.
                            JSONArray onwInnerFlightJSONArray = onwObject.getJSONArray("flight");
                            ArrayList<InnerFlightDetailsBeans> mInnerFlightDetailsList = new ArrayList<InnerFlightDetailsBeans>();

                            for (int k = 0; k < onwInnerFlightJSONArray.length(); k++) {
                                JSONObject onwInnerObject = (JSONObject) onwInnerFlightJSONArray.get(k);

                                InnerFlightDetailsBeans mInnerFlightDetailsBean = new InnerFlightDetailsBeans();
                                // This typed field is filled only in the round-trip and RouOnw
                                // paths, and getDurationAndStops reads it to sort segments into
                                // onward and return. getString makes it mandatory.
                                mInnerFlightDetailsBean.setFlightOnwRetType(onwInnerObject.getString("onwardorreturn"));


                                mInnerFlightDetailsBean.setFlightDepartureTime(DateUtility.formatDate(onwInnerObject.getString("departuretime")));
                                mInnerFlightDetailsBean.setFlightArrivalTime(DateUtility.formatDate(onwInnerObject.getString("arrivaltime")));
                                mInnerFlightDetailsBean.setFlightStops(onwInnerFlightJSONArray.length() - 1);
                                mInnerFlightDetailsBean.setFlightNo(onwInnerObject.getString("fno"));
                                mInnerFlightDetailsBean.setFlightDurationTime(onwInnerObject.getString("duration"));
                                mInnerFlightDetailsBean.setOac(onwInnerObject.optString("oac"));
                                mInnerFlightDetailsBean.setDepartureairport(onwInnerObject.optString("departureairport"));
                                mInnerFlightDetailsBean.setDepart(onwInnerObject.optString("depart"));
                                mInnerFlightDetailsBean.setArrivalairport(onwInnerObject.optString("arrivalairport"));
                                mInnerFlightDetailsBean.setArrive(onwInnerObject.optString("arrive"));
                                mInnerFlightDetailsBean.setTkt(onwInnerObject.optString("tkt"));
                                mInnerFlightDetailsBean.setInfantTicketType(onwInnerObject.optString("infantTicketType"));
                                mInnerFlightDetailsBean.setVia(onwInnerObject.optString("via"));
                                mInnerFlightDetailsBean.setOnwardorreturn(onwInnerObject.optString("onwardorreturn"));
                                setFlightSearchInnerAirLineIcon(onwInnerObject, mInnerFlightDetailsBean);
                                mInnerFlightDetailsList.add(mInnerFlightDetailsBean);
                            }
                            mflightBean.setFlight(mInnerFlightDetailsList);

                            int stoptotal = mInnerFlightDetailsList.size();
                            // This must run after the segment list is complete, because it reads
                            // the first and last segments of each direction.
                            getDurationAndStops(mflightBean, mInnerFlightDetailsList, stoptotal);

                            // The first entry gets id 0, and later entries get the current size of
                            // the list that stored flights go to. When the setter appends, ids
                            // follow the stored count. Example: A stored, B hidden, C stored gives
                            // A 0, B 1 (discarded) and C 1.
                            if (i == 0) {
                                mflightBean.setFlightUniqueId(i);
                            } else {
                                int flightUniqueId = ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getOnwInternationalFlightDetails().size();
                                mflightBean.setFlightUniqueId(flightUniqueId);
                            }


                            // Filtering happens only after the bean is fully built, so a hidden
                            // airline still goes through all parsing and can still make the parse
                            // throw.
                            if (!offFlightCodeArray.contains(onwObject.getString("pc"))) {
                                ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnwInternationalFlightDetails(mflightBean);

                            }

                        }

                        AppLogger.e("Total  flight  after off ", "" + ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getOnWalAllFlightDetails().size());
                    } else {
                        // Other international trips have one direction per entry. Their duration
                        // comes from getDurationAndStops1, and results go to the general onward
                        // list together with a fare range.
                        for (int i = 0; i < onwJSONArray.length(); i++) {
                            FlightOnWardDetailBean mflightBean = new FlightOnWardDetailBean();
                            JSONObject onwObject = (JSONObject) onwJSONArray.get(i);
                            mflightBean.setFlightFare(onwObject.getInt("total"));


                            mflightBean.setFlightAirline(onwObject.optString("pc"));

                            mflightBean.setFlightStaxInFare(onwObject.getInt("stax"));
                            // With stax 0 the fare keeps the total set just above; otherwise it
                            // becomes total minus stax.
                            if (onwObject.getInt("stax") != 0) {
                                mflightBean.setFlightFare(onwObject.getInt("total") - onwObject.getInt("stax"));

                            }


                            mflightBean.setFlightTaxInFare(onwObject.getInt("ttax"));

                            mflightBean.setFlightBaseFare(onwObject.getInt("bp"));
                            mflightBean.setFlightJourneyStartFrom(onwObject.optString("origin"));


                            mflightBean.setFlightJourneyEndTo(onwObject.optString("destination"));


                            mflightBean.setFlightNumber(onwObject.optString("id"));


                            // The range is taken over total minus stax: the first entry seeds both
                            // ends and later entries widen them. Values 5000, 4200 and 6100 give
                            // min 4200 and max 6100. The range is updated before the off-airline
                            // check, so hidden airlines widen it too.
                            if (i == 0) {
                                minPrice = onwObject.getInt("total") - onwObject.getInt("stax");
                                maxPrice = onwObject.getInt("total") - onwObject.getInt("stax");
                            } else {
                                if (onwObject.getInt("total") - onwObject.getInt("stax") < minPrice) {
                                    minPrice = onwObject.getInt("total") - onwObject.getInt("stax");
                                }
                                if (onwObject.getInt("total") - onwObject.getInt("stax") > maxPrice) {
                                    maxPrice = onwObject.getInt("total") - onwObject.getInt("stax");
                                }
                            }

                            mflightBean.setFlightJson(onwObject.toString());


                            // Ids follow the same rule as in the round-trip path, but are counted
                            // against the general onward list.
                            if (i == 0) {
                                mflightBean.setFlightUniqueId(i);
                            } else {
                                int flightUniqueId = ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getOnWalAllFlightDetails().size();
                                mflightBean.setFlightUniqueId(flightUniqueId);
                            }

                            setAirLineIcon(onwObject, mflightBean);

                            JSONArray onwInnerFlightJSONArray = onwObject.getJSONArray("flight");
                            ArrayList<InnerFlightDetailsBeans> mInnerFlightDetailsList = new ArrayList<InnerFlightDetailsBeans>();

                            for (int k = 0; k < onwInnerFlightJSONArray.length(); k++) {
                                JSONObject onwInnerObject = (JSONObject) onwInnerFlightJSONArray.get(k);

                                InnerFlightDetailsBeans mInnerFlightDetailsBean = new InnerFlightDetailsBeans();
                                // Times use optString, so a missing key does not throw here.
                                // Duration below still uses getString and is required.
                                mInnerFlightDetailsBean.setFlightDepartureTime(DateUtility.formatDate(onwInnerObject.optString("departuretime")));
                                mInnerFlightDetailsBean.setFlightArrivalTime(DateUtility.formatDate(onwInnerObject.optString("arrivaltime")));
                                mInnerFlightDetailsBean.setFlightStops(onwInnerFlightJSONArray.length() - 1);
                                mInnerFlightDetailsBean.setFlightNo(onwInnerObject.optString("fno"));
                                mInnerFlightDetailsBean.setFlightDurationTime(onwInnerObject.getString("duration"));
                                mInnerFlightDetailsBean.setOac(onwInnerObject.optString("oac"));
                                mInnerFlightDetailsBean.setDepartureairport(onwInnerObject.optString("departureairport"));
                                mInnerFlightDetailsBean.setDepart(onwInnerObject.optString("depart"));
                                mInnerFlightDetailsBean.setArrivalairport(onwInnerObject.optString("arrivalairport"));
                                mInnerFlightDetailsBean.setArrive(onwInnerObject.optString("arrive"));
                                mInnerFlightDetailsBean.setTkt(onwInnerObject.optString("tkt"));
                                mInnerFlightDetailsBean.setInfantTicketType(onwInnerObject.optString("infantTicketType"));
                                mInnerFlightDetailsBean.setVia(onwInnerObject.optString("via"));
                                mInnerFlightDetailsBean.setOnwardorreturn(onwInnerObject.optString("onwardorreturn"));
                                setFlightSearchInnerAirLineIcon(onwInnerObject, mInnerFlightDetailsBean);
                                mInnerFlightDetailsList.add(mInnerFlightDetailsBean);
                            }
                            mflightBean.setFlight(mInnerFlightDetailsList);

                            int stoptotal = mInnerFlightDetailsList.size();
                            // Segments here carry no FlightOnwRetType, so the one-direction helper
                            // is used, which treats all segments as a single leg.
                            getDurationAndStops1(mflightBean, mInnerFlightDetailsList, stoptotal);


                            // Min and max are written to the model each time a flight is stored.
                            // The model therefore ends with the running range as it stood at the
                            // last stored flight. If no flight is stored, the zeros from the reset
                            // remain.
                            if (!offFlightCodeArray.contains(onwObject.optString("pc"))) {
                                ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnWalAllFlightDetails(mflightBean);

                                ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnwFlightFareMin(minPrice);
                                ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnwFlightFareMax(maxPrice);

                            }


                        }
                        AppLogger.e("Total  flight  after off ", "" + ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getOnWalAllFlightDetails().size());

                    }
                } else {
                    // Non-international trips follow the same steps as other international trips
                    // and store into the general onward list.
                    for (int i = 0; i < onwJSONArray.length(); i++) {
                        FlightOnWardDetailBean mflightBean = new FlightOnWardDetailBean();
                        JSONObject onwObject = (JSONObject) onwJSONArray.get(i);
                        mflightBean.setFlightFare(onwObject.getInt("total"));


                        mflightBean.setFlightAirline(onwObject.optString("pc"));

                        mflightBean.setFlightStaxInFare(onwObject.getInt("stax"));
                        if (onwObject.getInt("stax") != 0) {
                            mflightBean.setFlightFare(onwObject.getInt("total") - onwObject.getInt("stax"));

                        }


                        mflightBean.setFlightTaxInFare(onwObject.getInt("ttax"));

                        mflightBean.setFlightBaseFare(onwObject.getInt("bp"));
                        mflightBean.setFlightJourneyStartFrom(onwObject.optString("origin"));


                        mflightBean.setFlightJourneyEndTo(onwObject.optString("destination"));


                        mflightBean.setFlightNumber(onwObject.optString("id"));


                        if (i == 0) {
                            minPrice = onwObject.getInt("total") - onwObject.getInt("stax");
                            maxPrice = onwObject.getInt("total") - onwObject.getInt("stax");
                        } else {
                            if (onwObject.getInt("total") - onwObject.getInt("stax") < minPrice) {
                                minPrice = onwObject.getInt("total") - onwObject.getInt("stax");
                            }
                            if (onwObject.getInt("total") - onwObject.getInt("stax") > maxPrice) {
                                maxPrice = onwObject.getInt("total") - onwObject.getInt("stax");
                            }
                        }

                        mflightBean.setFlightJson(onwObject.toString());


                        if (i == 0) {
                            mflightBean.setFlightUniqueId(i);
                        } else {
                            int flightUniqueId = ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getOnWalAllFlightDetails().size();
                            mflightBean.setFlightUniqueId(flightUniqueId);
                        }

                        setAirLineIcon(onwObject, mflightBean);

                        JSONArray onwInnerFlightJSONArray = onwObject.getJSONArray("flight");
                        ArrayList<InnerFlightDetailsBeans> mInnerFlightDetailsList = new ArrayList<InnerFlightDetailsBeans>();

                        for (int k = 0; k < onwInnerFlightJSONArray.length(); k++) {
                            JSONObject onwInnerObject = (JSONObject) onwInnerFlightJSONArray.get(k);

                            InnerFlightDetailsBeans mInnerFlightDetailsBean = new InnerFlightDetailsBeans();
                            mInnerFlightDetailsBean.setFlightDepartureTime(DateUtility.formatDate(onwInnerObject.optString("departuretime")));
                            mInnerFlightDetailsBean.setFlightArrivalTime(DateUtility.formatDate(onwInnerObject.optString("arrivaltime")));
                            mInnerFlightDetailsBean.setFlightStops(onwInnerFlightJSONArray.length() - 1);
                            mInnerFlightDetailsBean.setFlightNo(onwInnerObject.optString("fno"));
                            mInnerFlightDetailsBean.setFlightDurationTime(onwInnerObject.getString("duration"));
                            mInnerFlightDetailsBean.setOac(onwInnerObject.optString("oac"));
                            mInnerFlightDetailsBean.setDepartureairport(onwInnerObject.optString("departureairport"));
                            mInnerFlightDetailsBean.setDepart(onwInnerObject.optString("depart"));
                            mInnerFlightDetailsBean.setArrivalairport(onwInnerObject.optString("arrivalairport"));
                            mInnerFlightDetailsBean.setArrive(onwInnerObject.optString("arrive"));
                            mInnerFlightDetailsBean.setTkt(onwInnerObject.optString("tkt"));
                            mInnerFlightDetailsBean.setInfantTicketType(onwInnerObject.optString("infantTicketType"));
                            mInnerFlightDetailsBean.setVia(onwInnerObject.optString("via"));
                            mInnerFlightDetailsBean.setOnwardorreturn(onwInnerObject.optString("onwardorreturn"));
                            setFlightSearchInnerAirLineIcon(onwInnerObject, mInnerFlightDetailsBean);
                            mInnerFlightDetailsList.add(mInnerFlightDetailsBean);
                        }
                        mflightBean.setFlight(mInnerFlightDetailsList);

                        int stoptotal = mInnerFlightDetailsList.size();
                        getDurationAndStops1(mflightBean, mInnerFlightDetailsList, stoptotal);


                        if (!offFlightCodeArray.contains(onwObject.optString("pc"))) {
                            ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnWalAllFlightDetails(mflightBean);

                            ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnwFlightFareMin(minPrice);
                            ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setOnwFlightFareMax(maxPrice);

                        }


                    }
                    AppLogger.e("Total  flight  after off ", "" + ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getOnWalAllFlightDetails().size());

                }

            }

            // Return results for separate one-direction listings. The fare is always total minus
            // stax, the fare range restarts at the first entry and goes to the return min and max,
            // and ids count against the return list.
            if (mJsonObject.has("Ret")) {

                JSONArray retJSONArray = mJsonObject.getJSONArray("Ret");
                AppLogger.e("Total  flight  in Ret ", "" + retJSONArray.length());

                for (int i = 0; i < retJSONArray.length(); i++) {
                    FlightOnWardDetailBean mflightBean = new FlightOnWardDetailBean();
                    JSONObject onwObject = (JSONObject) retJSONArray.get(i);
                    mflightBean.setFlightFare(onwObject.getInt("total"));

                    mflightBean.setFlightAirline(onwObject.getString("pc"));

                    mflightBean.setFlightFare(onwObject.getInt("total") - onwObject.getInt("stax"));

                    mflightBean.setFlightTaxInFare(onwObject.getInt("ttax"));

                    mflightBean.setFlightBaseFare(onwObject.getInt("bp"));
                    mflightBean.setFlightJourneyStartFrom(onwObject.optString("origin"));


                    mflightBean.setFlightJourneyEndTo(onwObject.optString("destination"));


                    mflightBean.setFlightNumber(onwObject.optString("id"));


                    // minPrice and maxPrice may still hold the Onw range here. Reseeding them at
                    // index 0 is what keeps the two ranges apart.
                    if (i == 0) {
                        minPrice = onwObject.getInt("total") - onwObject.getInt("stax");
                        maxPrice = onwObject.getInt("total") - onwObject.getInt("stax");
                    } else {
                        if (onwObject.getInt("total") - onwObject.getInt("stax") < minPrice) {
                            minPrice = onwObject.getInt("total") - onwObject.getInt("stax");
                        }
                        if (onwObject.getInt("total") - onwObject.getInt("stax") > maxPrice) {
                            maxPrice = onwObject.getInt("total") - onwObject.getInt("stax");
                        }
                    }


                    mflightBean.setFlightJson(onwObject.toString());


                    if (i == 0) {
                        mflightBean.setFlightUniqueId(i);
                    } else {
                        int flightUniqueId = ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getReturnAlAllFlightDetails().size();
                        mflightBean.setFlightUniqueId(flightUniqueId);
                    }


                    setAirLineIcon(onwObject, mflightBean);


                    JSONArray retInnerFlightJSONArray = onwObject.getJSONArray("flight");
                    ArrayList<InnerFlightDetailsBeans> mInnerFlightDetailsList = new ArrayList<InnerFlightDetailsBeans>();

                    for (int k = 0; k < retInnerFlightJSONArray.length(); k++) {
                        JSONObject retInnerObject = (JSONObject) retInnerFlightJSONArray.get(k);
                        InnerFlightDetailsBeans mInnerFlightDetailsBean = new InnerFlightDetailsBeans();

                        mInnerFlightDetailsBean.setFlightDepartureTime(DateUtility.formatDate(retInnerObject.getString("departuretime")));
                        mInnerFlightDetailsBean.setFlightArrivalTime(DateUtility.formatDate(retInnerObject.getString("arrivaltime")));
                        mInnerFlightDetailsBean.setFlightStops(retInnerFlightJSONArray.length() - 1);
                        mInnerFlightDetailsBean.setFlightNo(retInnerObject.getString("fno"));
                        mInnerFlightDetailsBean.setFlightDurationTime(retInnerObject.getString("duration"));
                        mInnerFlightDetailsBean.setOac(retInnerObject.optString("oac"));
                        mInnerFlightDetailsBean.setDepartureairport(retInnerObject.optString("departureairport"));
                        mInnerFlightDetailsBean.setDepart(retInnerObject.optString("depart"));
                        mInnerFlightDetailsBean.setArrivalairport(retInnerObject.optString("arrivalairport"));
                        mInnerFlightDetailsBean.setArrive(retInnerObject.optString("arrive"));
                        mInnerFlightDetailsBean.setTkt(retInnerObject.optString("tkt"));
                        mInnerFlightDetailsBean.setInfantTicketType(retInnerObject.optString("infantTicketType"));
                        mInnerFlightDetailsBean.setVia(retInnerObject.optString("via"));
                        mInnerFlightDetailsBean.setOnwardorreturn(retInnerObject.optString("onwardorreturn"));

                        setFlightSearchInnerAirLineIcon(retInnerObject, mInnerFlightDetailsBean);
                        mInnerFlightDetailsList.add(mInnerFlightDetailsBean);
                    }
                    int stoptotal = mInnerFlightDetailsList.size();
                    // Computing this before setFlight is harmless, because the helper takes the
                    // segment list directly and does not read it from the bean.
                    getDurationAndStops1(mflightBean, mInnerFlightDetailsList, stoptotal);

                    mflightBean.setFlight(mInnerFlightDetailsList);

                    // Hidden airlines are left out of the return list and never trigger a write of
                    // the return fare range.
                    if (!offFlightCodeArray.contains(onwObject.getString("pc"))) {
                        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setReturnAlAllFlightDetails(mflightBean);

                        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setRetFlightFareMin(minPrice);
                        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setRetFlightFareMax(maxPrice);

                    }


                }
                AppLogger.e("Total  flight  after off ", "" + ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getReturnAlAllFlightDetails().size());

            }

            // Round-trip results are split into two groups inside one RouOnwGdcLccBean. Airline
            // codes found inside the text "6E_0S_G8_AK" go to the LCC group and all others go to
            // the GDS group. Each group numbers its stored flights with its own counter, and the
            // finished bean replaces the model's previous one.
            if (mJsonObject.has("RouOnw")) {
                RouOnwGdcLccBean mRouOnwGdsLccBean = new RouOnwGdcLccBean();
                JSONArray retJSONArray = mJsonObject.getJSONArray("RouOnw");
                AppLogger.e("Total  flight  in RouOnw ", "" + retJSONArray.length());
                // The counters rise only when a flight is stored, so ids in each group run 0, 1, 2
                // with no gaps left by hidden airlines.
                int gdsCount = 0;
                int lccCount = 0;

                for (int i = 0; i < retJSONArray.length(); i++) {
                    FlightOnWardDetailBean mRouOnwflightBean = new FlightOnWardDetailBean();
                    JSONObject onwObject = (JSONObject) retJSONArray.get(i);
                    mRouOnwflightBean.setFlightFare(onwObject.getInt("total"));
                    mRouOnwflightBean.setFlightAirline(onwObject.getString("pc"));
                    mRouOnwflightBean.setFlightFare(onwObject.getInt("total") - onwObject.getInt("stax"));

                    mRouOnwflightBean.setFlightTaxInFare(onwObject.getInt("ttax"));
                    mRouOnwflightBean.setFlightBaseFare(onwObject.getInt("bp"));

                    mRouOnwflightBean.setFlightJourneyStartFrom(onwObject.optString("origin"));
                    mRouOnwflightBean.setFlightJourneyEndTo(onwObject.optString("destination"));
                    mRouOnwflightBean.setFlightNumber(onwObject.optString("id"));
                    mRouOnwflightBean.setFlightJson(onwObject.toString());


                    setAirLineIcon(onwObject, mRouOnwflightBean);


                    JSONArray retInnerFlightJSONArray = onwObject.getJSONArray("flight");
                    ArrayList<InnerFlightDetailsBeans> mInnerFlightDetailsList = new ArrayList<InnerFlightDetailsBeans>();

                    for (int k = 0; k < retInnerFlightJSONArray.length(); k++) {
                        JSONObject retInnerObject = (JSONObject) retInnerFlightJSONArray.get(k);
                        InnerFlightDetailsBeans mInnerFlightDetailsBean = new InnerFlightDetailsBeans();
                        // The GDS path below needs this value, because it sorts segments by it.
                        mInnerFlightDetailsBean.setFlightOnwRetType(retInnerObject.getString("onwardorreturn"));
                        mInnerFlightDetailsBean.setFlightDepartureTime(DateUtility.formatDate(retInnerObject.getString("departuretime")));
                        mInnerFlightDetailsBean.setFlightArrivalTime(DateUtility.formatDate(retInnerObject.getString("arrivaltime")));
                        mInnerFlightDetailsBean.setFlightStops(retInnerFlightJSONArray.length() - 1);
                        mInnerFlightDetailsBean.setFlightNo(retInnerObject.getString("fno"));
                        mInnerFlightDetailsBean.setFlightDurationTime(retInnerObject.getString("duration"));
                        mInnerFlightDetailsBean.setOac(retInnerObject.optString("oac"));
                        mInnerFlightDetailsBean.setDepartureairport(retInnerObject.optString("departureairport"));
                        mInnerFlightDetailsBean.setDepart(retInnerObject.optString("depart"));
                        mInnerFlightDetailsBean.setArrivalairport(retInnerObject.optString("arrivalairport"));
                        mInnerFlightDetailsBean.setArrive(retInnerObject.optString("arrive"));
                        mInnerFlightDetailsBean.setTkt(retInnerObject.optString("tkt"));
                        mInnerFlightDetailsBean.setInfantTicketType(retInnerObject.optString("infantTicketType"));
                        mInnerFlightDetailsBean.setVia(retInnerObject.optString("via"));
                        mInnerFlightDetailsBean.setOnwardorreturn(retInnerObject.optString("onwardorreturn"));

                        setFlightSearchInnerAirLineIcon(retInnerObject, mInnerFlightDetailsBean);
                        mInnerFlightDetailsList.add(mInnerFlightDetailsBean);
                    }

                    mRouOnwflightBean.setFlight(mInnerFlightDetailsList);


                    // String.contains tests pc as a substring of the whole literal, not as a list
                    // member. Any pc occurring anywhere in that text counts as LCC: "G8" matches,
                    // and "G" alone would too.
                    if ("6E_0S_G8_AK".contains(onwObject.getString("pc"))) {
                        if (!offFlightCodeArray.contains(onwObject.getString("pc"))) {
                            // stax is recorded only for stored flights; the fare already has it
                            // subtracted.
                            mRouOnwflightBean.setFlightStaxInFare(onwObject.getInt("stax"));
                            int stoptotal = mInnerFlightDetailsList.size();
                            // LCC entries are timed as one leg by getDurationAndStops1, while GDS
                            // entries below are split into onward and return by
                            // getDurationAndStops.
                            getDurationAndStops1(mRouOnwflightBean, mInnerFlightDetailsList, stoptotal);
                            mRouOnwflightBean.setFlightUniqueId(lccCount);
                            mRouOnwGdsLccBean.setFlightLCC(mRouOnwflightBean);
                            lccCount++;

                        }
                    } else {

                        if (!offFlightCodeArray.contains(onwObject.getString("pc"))) {
                            mRouOnwflightBean.setFlightStaxInFare(onwObject.getInt("stax"));
                            int stoptotal = mInnerFlightDetailsList.size();
                            // When there is more than one segment, both onward and return segments
                            // are needed. Otherwise the first-element lookups in
                            // getDurationAndStops throw and end the parse.
                            getDurationAndStops(mRouOnwflightBean, mInnerFlightDetailsList, stoptotal);
                            mRouOnwflightBean.setFlightUniqueId(gdsCount);
                            mRouOnwGdsLccBean.setFlightGDS(mRouOnwflightBean);
                            gdsCount++;
                        }
                    }


                }
                ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setRouOnwGdsLccBean(mRouOnwGdsLccBean);
                // Both counts are read back from the model after storing, showing how many flights
                // in each group passed the filter.
                AppLogger.e("Total  flight  after off GDS", "" + ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getRouOnwGdsLccBean().getFlightGDS().size());
                AppLogger.e("Total  flight  after off LCC", "" + ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getRouOnwGdsLccBean().getFlightLCC().size());

            }

            // The return half of the round-trip results is kept as one list. It uses the same
            // fare, id and filter rules as Ret but records no fare range.
            if (mJsonObject.has("RouRet")) {

                JSONArray retJSONArray = mJsonObject.getJSONArray("RouRet");
                AppLogger.e("Total  flight  in RouRet ", "" + retJSONArray.length());
                for (int i = 0; i < retJSONArray.length(); i++) {
                    FlightOnWardDetailBean mRouRetflightBean = new FlightOnWardDetailBean();
                    JSONObject onwObject = (JSONObject) retJSONArray.get(i);
                    mRouRetflightBean.setFlightFare(onwObject.getInt("total"));
                    mRouRetflightBean.setFlightAirline(onwObject.getString("pc"));


                    if (onwObject.getInt("stax") != 0) {
                        mRouRetflightBean.setFlightFare(onwObject.getInt("total") - onwObject.getInt("stax"));

                    }


                    mRouRetflightBean.setFlightTaxInFare(onwObject.getInt("ttax"));

                    mRouRetflightBean.setFlightBaseFare(onwObject.getInt("bp"));
                    mRouRetflightBean.setFlightJourneyStartFrom(onwObject.optString("origin"));


                    mRouRetflightBean.setFlightJourneyEndTo(onwObject.optString("destination"));


                    mRouRetflightBean.setFlightNumber(onwObject.optString("id"));
                    mRouRetflightBean.setFlightJson(onwObject.toString());

                    if (i == 0) {
                        mRouRetflightBean.setFlightUniqueId(i);
                    } else {
                        int flightUniqueId = ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getRouRetalAllFlightDetails().size();
                        mRouRetflightBean.setFlightUniqueId(flightUniqueId);
                    }
                    setAirLineIcon(onwObject, mRouRetflightBean);

                    JSONArray retInnerFlightJSONArray = onwObject.getJSONArray("flight");
                    ArrayList<InnerFlightDetailsBeans> mInnerFlightDetailsList = new ArrayList<InnerFlightDetailsBeans>();

                    for (int k = 0; k < retInnerFlightJSONArray.length(); k++) {
                        JSONObject retInnerObject = (JSONObject) retInnerFlightJSONArray.get(k);
                        InnerFlightDetailsBeans mInnerFlightDetailsBean = new InnerFlightDetailsBeans();

                        mInnerFlightDetailsBean.setFlightDepartureTime(DateUtility.formatDate(retInnerObject.getString("departuretime")));
                        mInnerFlightDetailsBean.setFlightArrivalTime(DateUtility.formatDate(retInnerObject.getString("arrivaltime")));
                        mInnerFlightDetailsBean.setFlightStops(retInnerFlightJSONArray.length() - 1);
                        mInnerFlightDetailsBean.setFlightNo(retInnerObject.getString("fno"));
                        mInnerFlightDetailsBean.setFlightDurationTime(retInnerObject.getString("duration"));
                        mInnerFlightDetailsBean.setOac(retInnerObject.optString("oac"));
                        mInnerFlightDetailsBean.setDepartureairport(retInnerObject.optString("departureairport"));
                        mInnerFlightDetailsBean.setDepart(retInnerObject.optString("depart"));
                        mInnerFlightDetailsBean.setArrivalairport(retInnerObject.optString("arrivalairport"));
                        mInnerFlightDetailsBean.setArrive(retInnerObject.optString("arrive"));
                        mInnerFlightDetailsBean.setTkt(retInnerObject.optString("tkt"));
                        mInnerFlightDetailsBean.setInfantTicketType(retInnerObject.optString("infantTicketType"));
                        mInnerFlightDetailsBean.setVia(retInnerObject.optString("via"));
                        mInnerFlightDetailsBean.setOnwardorreturn(retInnerObject.optString("onwardorreturn"));
                        setFlightSearchInnerAirLineIcon(retInnerObject, mInnerFlightDetailsBean);
                        mInnerFlightDetailsList.add(mInnerFlightDetailsBean);
                    }

                    int stoptotal = mInnerFlightDetailsList.size();
                    // Return segments carry no FlightOnwRetType, so they are timed as a single
                    // leg, as in Ret.
                    getDurationAndStops1(mRouRetflightBean, mInnerFlightDetailsList, stoptotal);

                    mRouRetflightBean.setFlight(mInnerFlightDetailsList);


                    if (!offFlightCodeArray.contains(onwObject.getString("pc"))) {
                        ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setRouRetalAllFlightDetails(mRouRetflightBean);

                    }


                }
                AppLogger.e("Total  flight  after off", "" + ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getRouRetalAllFlightDetails().size());

            }

        } catch (Exception e) {
            // Any JSON, parse, index or cast error from any section lands here. Sections already
            // stored stay in the model, and later sections are skipped.
            Log.e("FilghtSearchParser", e.getMessage(), e);
            AppLogger.e("EXCEPTION in flightSearchResponseParser", "");
        }

    }

    /**
     * Fills the total duration, stop count, first departure and last arrival for an itinerary
     * treated as one leg. flightListSize is the segment count as passed by every caller here, and
     * the list must hold at least one segment or the first lookup throws.
     */
    private void getDurationAndStops1(FlightOnWardDetailBean flightBeans,
                                      ArrayList<InnerFlightDetailsBeans> onwInnerFlightList,
                                      int flightListSize) {

        if (flightListSize == 1) {
            // Single segment
            String departuretime = onwInnerFlightList.get(0).getFlightDepartureTime();
            String arrivaltime = onwInnerFlightList.get(onwInnerFlightList.size() - 1).getFlightArrivalTime();
            DateUtility.getTimeDifferenceInTwoDate(arrivaltime, departuretime);
            // A single segment uses its own duration text when present. It falls back to the
            // difference between departure and arrival only when that text is empty.
            if (onwInnerFlightList.get(0).getFlightDurationTime().equalsIgnoreCase("")) {
                flightBeans.setFlightOnwardTotalDuration(DateUtility.getTimeDifferenceInTwoDate(arrivaltime, departuretime));
            } else {
                flightBeans.setFlightOnwardTotalDuration(onwInnerFlightList.get(0).getFlightDurationTime());
            }
            // The stop count is the segment count minus one; a single segment gives 0.
            flightBeans.setFlightOnwardTotalStops(onwInnerFlightList.size() - 1);
            flightBeans.setFlightOnwDepartureTime(departuretime);
            flightBeans.setFlightOnwArrivalTime(arrivaltime);
        } else {
            // Multiple segments
            String departuretime = onwInnerFlightList.get(0).getFlightDepartureTime();
            String arrivaltime = onwInnerFlightList.get(onwInnerFlightList.size() - 1).getFlightArrivalTime();
            DateUtility.getTimeDifferenceInTwoDate(arrivaltime, departuretime);
            // With several segments, the total adds every segment's duration plus the ground time
            // between consecutive segments.
            flightBeans.setFlightOnwardTotalDuration(getDurationAccurateTime(flightBeans, onwInnerFlightList));
            flightBeans.setFlightOnwardTotalStops(onwInnerFlightList.size() - 1);
            flightBeans.setFlightOnwDepartureTime(departuretime);
            flightBeans.setFlightOnwArrivalTime(arrivaltime);
            getDurationAccurateTime(flightBeans, onwInnerFlightList);
        }

    }

    /**
     * Returns "Hh Mm" for one leg by adding every segment's duration and each gap between one
     * arrival and the next departure. Each text is rewritten into "H:M" form and passed to
     * getAccurateTime, which adds it to mHour and mMinutes. Example: "2h 30m", then "1h 45m", with
     * a gap of "0h 50m", give 5h 5m. Minutes are not zero-padded.
     */
    private String getDurationAccurateTime(FlightOnWardDetailBean flightBeans,
                                           ArrayList<InnerFlightDetailsBeans> onwInnerFlightList) {
        // Zeroing first is required because the accumulators are fields shared by every call.
        // getDurationAndStops calls this twice in a row, once per direction.
        mHour = 0;
        mMinutes = 0;
        int hoursFromDays = 0;
        for (int i = 0; i < onwInnerFlightList.size(); i++) {
            String flightDurationTime = onwInnerFlightList.get(i).getFlightDurationTime();

            // If duration contains days before a comma, convert the days to hours
            if (flightDurationTime.contains("days")) {
                // A duration such as "1 days, 2h 30m" is split at the comma. The day count is
                // turned into hours and kept aside, and the rest is parsed normally.
                String[] durationArray = flightDurationTime.split(",");
                String hourInDays = durationArray[0].replace("days", "");
                // The cast binds before the multiplication, so the parsed count is truncated
                // first: "1.5" gives 1 * 24 = 24 hours. This value replaces any earlier segment's
                // day hours instead of adding to them, and it is added once at the return.
                hoursFromDays = (int) Double.parseDouble(hourInDays.trim()) * 24;
                flightDurationTime = durationArray[1].trim();
            }
            // If server sending empty duration then calculate using arrivalTime and departureTime
            if (flightDurationTime.equalsIgnoreCase("")) {
                // An empty duration falls back to the segment's arrival minus its departure.
                flightDurationTime = DateUtility.getTimeDifferenceInTwoDate(onwInnerFlightList.get(i).getFlightArrivalTime(), onwInnerFlightList.get(i).getFlightDepartureTime());
            }
            // First part of flight duration
            if (flightDurationTime.contains("h ")) {
                // "2h 30m" becomes "2:30", "2h" becomes "2:" and "45m" becomes "45", which are the
                // three forms getAccurateTime accepts.
                flightDurationTime = flightDurationTime.replace("h ", ":").replace("m", "");
            } else {
                flightDurationTime = flightDurationTime.replace("h", ":").replace("m", "");
            }
            // The first segment has no earlier arrival to measure a gap from, so only its own
            // duration is added.
            if (i == 0) {
                getAccurateTime(flightDurationTime);
            } else {
                // Add waiting duration to duration time
                // To find waiting duration is difference between arrivalTime of previous flight & departureTime of next flight
                getAccurateTime(flightDurationTime);
                // The gap is this segment's departure minus the previous segment's arrival.
                // Arguments go later time first, the same order as arrival then departure
                // elsewhere.
                String waitnigDuration = DateUtility.getTimeDifferenceInTwoDate(onwInnerFlightList.get(i).getFlightDepartureTime(), onwInnerFlightList.get(i - 1).getFlightArrivalTime());
                waitnigDuration = waitnigDuration.replace("h ", ":").replace("m", "");
                getAccurateTime(waitnigDuration);
            }
        }
        // Day hours are added outside the accumulator, after the minute carry, so they never touch
        // the minutes.
        return (mHour + hoursFromDays) + "h " + mMinutes + "m";
    }

    /**
     * Adds one "H:M", "H:" or "M" text to mHour and mMinutes and carries whole hours out of the
     * minutes. Text that is not a number in these positions throws NumberFormatException, which
     * ends the parse in flightSearchResponseParser's catch.
     */
    private void getAccurateTime(String accurateTime) {
        int hour = 0;
        int minutes = 0;
        // Text with no colon holds minutes only.
        if (!accurateTime.contains(":")) {
            minutes = Integer.parseInt(accurateTime.trim());
        } else {
            String[] temp = accurateTime.split(":");
            hour = Integer.parseInt(temp[0]);
            // "2:" splits into one element because String.split drops trailing empty strings, so
            // the minutes stay 0.
            if (temp.length != 1) {
                minutes = Integer.parseInt(temp[1]);
            }
        }
        mHour = mHour + hour;
        mMinutes = mMinutes + minutes;
        // Example: 4h 15m plus "0:50" gives 4h 65m, which is carried to 5h 5m.
        if (mMinutes >= 60) {
            mHour = mHour + (mMinutes / 60);
            mMinutes = mMinutes % 60;
        }
    }

    /**
     * Fills onward totals, and return totals when there are several segments, for an itinerary
     * whose segments carry FlightOnwRetType. Segments are sorted by that value, ignoring case.
     * Values other than onward and return are left out of both legs. flightListSize is the segment
     * count.
     */
    private void getDurationAndStops(FlightOnWardDetailBean flightBeans,
                                     ArrayList<InnerFlightDetailsBeans> flightList,
                                     int flightListSize) {

        ArrayList<InnerFlightDetailsBeans> onwInnerFlightList = new ArrayList<InnerFlightDetailsBeans>();
        ArrayList<InnerFlightDetailsBeans> retInnerFlightList = new ArrayList<InnerFlightDetailsBeans>();


        // With more than one segment both directions must be present, because the first element of
        // each group is read directly. An itinerary with several segments all in one direction
        // throws here.
        if (flightList.size() > 1) {

            for (int i = 0; i < flightListSize; i++) {
                InnerFlightDetailsBeans innerFlightDetailsBeans = flightList.get(i);

                if (innerFlightDetailsBeans.getFlightOnwRetType().equalsIgnoreCase("onward")) {
                    onwInnerFlightList.add(innerFlightDetailsBeans);
                } else if (innerFlightDetailsBeans.getFlightOnwRetType().equalsIgnoreCase("return")) {
                    retInnerFlightList.add(innerFlightDetailsBeans);
                }
            }
            // Onward Flight Stops

            String departuretime = onwInnerFlightList.get(0).getFlightDepartureTime();
            // The onward leg takes the first departure, the last arrival, the summed duration with
            // gaps, the stop count and the first segment's flight number.
            String arrivaltime = onwInnerFlightList.get(onwInnerFlightList.size() - 1).getFlightArrivalTime();
            flightBeans.setFlightOnwardTotalDuration(getDurationAccurateTime(flightBeans, onwInnerFlightList));
            flightBeans.setFlightOnwardTotalStops(onwInnerFlightList.size() - 1);
            flightBeans.setFlightOnwDepartureTime(departuretime);
            flightBeans.setFlightOnwArrivalTime(arrivaltime);
            flightBeans.setFlightOnwardFlightNo(onwInnerFlightList.get(0).getFlightNo());

            // Return Flight Stops
            String retDeparturetime = retInnerFlightList.get(0).getFlightDepartureTime();
            String retArrivaltime = retInnerFlightList.get(retInnerFlightList.size() - 1).getFlightArrivalTime();
            // Each getDurationAccurateTime call restarts the shared sums, so the onward result
            // stored just before is not affected by this return call.
            flightBeans.setFlightReturnTotalDuration(getDurationAccurateTime(flightBeans, retInnerFlightList));
            flightBeans.setFlightreturnTotalStops(retInnerFlightList.size() - 1);
            flightBeans.setFlightRetDepartureTime(retDeparturetime);
            flightBeans.setFlightRetArrivalTime(retArrivaltime);
            flightBeans.setFlightReturnFlightNo(retInnerFlightList.get(0).getFlightNo());
        } else {
            // A single segment must be marked onward. Otherwise the onward group is empty, and
            // reading its first element throws.
            for (int i = 0; i < flightListSize; i++) {
                InnerFlightDetailsBeans innerFlightDetailsBeans = flightList.get(i);
                if (innerFlightDetailsBeans.getFlightOnwRetType().equalsIgnoreCase("onward")) {
                    onwInnerFlightList.add(innerFlightDetailsBeans);
                }
            }
            // Onward Flight Stops

            String departuretime = onwInnerFlightList.get(0).getFlightDepartureTime();
            String arrivaltime = onwInnerFlightList.get(onwInnerFlightList.size() - 1).getFlightArrivalTime();
            DateUtility.getTimeDifferenceInTwoDate(arrivaltime, departuretime);
            // Unlike in getDurationAndStops1, the single-segment duration here is always computed
            // from the departure and arrival times and ignores the segment's duration text. No
            // flight number or return fields are set.
            flightBeans.setFlightOnwardTotalDuration(DateUtility.getTimeDifferenceInTwoDate(arrivaltime, departuretime));
            flightBeans.setFlightOnwardTotalStops(onwInnerFlightList.size() - 1);
            flightBeans.setFlightOnwDepartureTime(departuretime);
            flightBeans.setFlightOnwArrivalTime(arrivaltime);
        }

    }

    /**
     * Cheapest-fare beans get their logo from the airlineCode text.
     */
    private void setLowestAirLineIcon(String airlineCode, FilterCheapFareAirlineBean mflightBean) {
        mflightBean.setmFlightIcon(AirlineLogoUtil.getAirlineLogo(airlineCode));
    }

    /**
     * The itinerary logo comes from pc. optString keeps an entry without pc from throwing here.
     */
    private void setAirLineIcon(JSONObject onwObject, FlightOnWardDetailBean mflightBean) {
        mflightBean.setFlightIcon(AirlineLogoUtil.getAirlineLogo(onwObject.optString("pc")));

    }

    /**
     * Segment logos use each segment's mac key rather than the itinerary's pc, so an itinerary
     * with several carriers can show a different logo on each segment.
     */
    private void setFlightSearchInnerAirLineIcon(JSONObject onwInnerObject, InnerFlightDetailsBeans mInnerFlightDetailsBean) {
        mInnerFlightDetailsBean.setFlightIcon(AirlineLogoUtil.getAirlineLogo(onwInnerObject.optString("mac")));
    }
}
