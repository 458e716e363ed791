/*
 * Turns a package fare-and-availability JSON response into a FareAvailBean and stores it on the
 * first TourismDataModel in TourismDataHolder. The constructor parses the text once.
 * availFareParsing then reads, in order, the room selection list, the normal and agent fares, any
 * group fares, a child age-band value and the class availability. Each fare that is present and
 * non-zero becomes a label/value KeyValueBean in a PassengerFareBean list chosen by passenger
 * type. Parsing also reads the user's hotel occupancy and the package categories from that same
 * shared model, so the holder must already hold a TourismDataModel at index 0 before
 * availFareParsing runs.
 */
package com.zalsaro.tourism.parser;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.model.CategoryAvailablity;
import com.zalsaro.tourism.model.FareAvailBean;
import com.zalsaro.tourism.model.KeyValueBean;
import com.zalsaro.tourism.model.PassengerFareBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.model.UserBookingBean;
import com.zalsaro.tourism.util.TAppLogger;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * To use it, construct it with the raw response text and then call availFareParsing. The parsed
 * object kept in mJsonObject carries the response from the constructor to that call.
 */
public class AvailFareParser {

    // Sample response; not read by the parser
    String res = "{\n" +
            "    \"getRoomSelection\": [\n" +
            "        \"1Adult + 1 child WithOut Extra Bed (Rs.4999)^1_1_1_0_0_0_0_0_0_4999\",\n" +
            "        \"2Adult + 1 child WithOut Extra Bed+1child (2-5)(Rs.9099)^2_1_1_4_0_1_0_0_0_9099\",\n" +
            "        \"2Adult + 1 Infant (Rs.7600)^2_0_0_0_0_0_5_0_1_7600\",\n" +
            "        \"1Adult + 1 child With Extra Bed (Rs.4950)^1_1_2_0_0_0_0_0_0_4950\",\n" +
            "        \"2Adult + 1 child(2-5)(Rs.8100)^2_0_0_4_0_1_0_0_0_8100\",\n" +
            "        \"3Adult + 1child WithOut Extra Bed (Rs.9699)^3_1_1_0_0_0_0_0_0_9699\",\n" +
            "        \"3Adult (Rs.8700)^3_0_0_0_0_0_0_0_0_8700\",\n" +
            "        \"2Adult (Rs.7600)^2_0_0_0_0_0_0_0_0_7600\",\n" +
            "        \"1Adult + 1 child(2-5)  (Rs.4500)^1_0_0_4_0_1_0_0_0_4500\",\n" +
            "        \"3Adult +1 child(2-5) (Rs.9200)^3_0_0_4_1_0_0_0_0_9200\",\n" +
            "        \"2Adult + 2 child One WithOut Extra Bed & Other With Bed (Rs.9549)^2_2_3_0_0_0_0_0_0_9549\",\n" +
            "        \"2Adult + 1 child With Extra Bed (Rs.8550)^2_1_2_0_0_0_0_0_0_8550\",\n" +
            "        \"2Adult + 1 child With Extra Bed+1child (2-5)(Rs.9050)^2_1_2_4_0_1_0_0_0_9050\",\n" +
            "        \"2Adult + 1 child WithOut Extra Bed (Rs.8599)^2_1_1_0_0_0_0_0_0_8599\",\n" +
            "        \"3Adult +1 Infant (Rs.8700)^3_0_0_0_0_0_5_0_1_8700\",\n" +
            "        \"2Adult + 1 child With Extra Bed+1Infant (Rs.8550)^2_1_2_0_0_0_5_0_1_8550\",\n" +
            "        \"1Adult + 1 Infant (Rs.4000)^1_0_0_0_0_0_5_0_1_4000\",\n" +
            "        \"2Adult + 1 child WithOut Extra Bed+1Infant (Rs.8599)^2_1_1_0_0_0_5_0_1_8599\",\n" +
            "        \"1Adult (Rs.4000)^1_0_0_0_0_0_0_0_0_4000\"\n" +
            "    ],\n" +
            "    \"getPackageFare\": [\n" +
            "        {\n" +
            "            \"getPackageFareNormal\": [\n" +
            "                {\n" +
            "                    \"childWithOutExtraBedFare\": 900,\n" +
            "                    \"tripleOccupancyFare\": 3000,\n" +
            "                    \"infantFareWithBed\": 0,\n" +
            "                    \"doubleOccupancyFare\": 4000,\n" +
            "                    \"childWithExtraBedFare\": 1000,\n" +
            "                    \"childFareWithExtraBed(2-5)\": 0,\n" +
            "                    \"infantFareWOBed\": 300,\n" +
            "                    \"childFareWithoutExtraBed(2-5)\": 500,\n" +
            "                    \"singleOccupancyFare\": 5000\n" +
            "                }\n" +
            "            ],\n" +
            "            \"getPackageFareAgent\": [\n" +
            "                {\n" +
            "                    \"childFareWithoutExtraBedBaseFare(2-5)\": 500,\n" +
            "                    \"doubleOccupancyBaseFare\": 3500,\n" +
            "                    \"childWithExtraBedBaseFare\": 800,\n" +
            "                    \"infantWithBedBaseFare\": 0,\n" +
            "                    \"childWithOutExtraBedBaseFare\": 700,\n" +
            "                    \"childFareWithExtraBedBaseFare(2-5)\": 0,\n" +
            "                    \"infantWithOutBedBaseFare\": 250,\n" +
            "                    \"singleOccupancyBaseFare\": 4800,\n" +
            "                    \"tripleOccupancyBaseFare\": 2500\n" +
            "                }\n" +
            "            ]\n" +
            "        }\n" +
            "    ],\n" +
            "    \"RESULT_CODE\": \"0\",\n" +
            "    \"getPackagFareWithGrpBooking\": [\n" +
            "        {\n" +
            "            \"getPackageFareGrpAgent\": [\n" +
            "                {\n" +
            "                    \"group sno\": 1,\n" +
            "                    \"group'1'AdtSingOccBaseFare=\": \"3800\",\n" +
            "                    \"group'1'ChdWiBedBaseFare\": \"888\",\n" +
            "                    \"group'1'ChdWOBedbelwtwotofiveBaseFare\": 200,\n" +
            "                    \"group'1'AdtDoubOcctBaseFare\": \"3500\",\n" +
            "                    \"group'1'AdtTripOcctBaseFare\": \"2800\",\n" +
            "                    \"group'1'ChdWoBedBaseFare\": \"700\",\n" +
            "                    \"group'1'ChdWiBedbelwtwotofiveBaseFare\": 0,\n" +
            "                    \"groupPax\": \"5\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"getPackageFareGrpNormal\": [\n" +
            "                {\n" +
            "                    \"group sno\": 1,\n" +
            "                    \"group'1'AdtSingOccFare\": 4000,\n" +
            "                    \"group'1'ChdWoBedFare\": 999,\n" +
            "                    \"group'1'AdtDoubOcctFare\": 3800,\n" +
            "                    \"group'1'ChdWOBedbelwtwotofiveFare\": 500,\n" +
            "                    \"group'1'ChdWiBedFare\": 950,\n" +
            "                    \"groupPax\": \"5\",\n" +
            "                    \"group'1'AdtTripOcctFare\": 2900\n" +
            "                }\n" +
            "            ]\n" +
            "        }\n" +
            "    ],\n" +
            "    \"RESULT_MESSAGE\": \"Success\",\n" +
            "    \"getPackageAvailability\": [\n" +
            "        {\n" +
            "            \"AVAILABILITY\": \"AVAILABLE - 10\",\n" +
            "            \"CLASS_CODE\": \"COMFORT\"\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    /**
     * Holds an empty object when the constructor could not parse the response.
     */
    JSONObject mJsonObject;

    /**
     * A malformed response is printed here and mJsonObject is set to an empty object, so
     * availFareParsing stores a fare bean with no fares in place of the earlier one.
     */
    public AvailFareParser(String lresponseStr) {
        try {
            // Any text that is not a single JSON object, such as a top-level array, throws
            // JSONException here and falls into the catch.
            mJsonObject = new JSONObject(lresponseStr);
        } catch (JSONException e) {
            e.printStackTrace();
            mJsonObject = new JSONObject();
        }
    }

    /**
     * Fills a new FareAvailBean section by section. Each section is guarded by has(), so a missing
     * top-level key leaves that part of the bean untouched. Availability is written straight into
     * the shared categories, and the bean is handed to the shared model last.
     */
    public void availFareParsing() {

        // One try covers the whole parse. Any JSONException, failed cast or missing model entry
        // stops the remaining steps, and the new fare bean is then never stored, so the model
        // keeps whatever fare bean it held before.
        try {
            // The bean is built fresh on every call and attached to the model only at the end, so
            // a half-finished parse is never reachable through the model.
            FareAvailBean fareAvailBean = new FareAvailBean();
            if (mJsonObject.has("getRoomSelection")) {
                JSONArray roomAvailJSONArray = mJsonObject.getJSONArray("getRoomSelection");
                TAppLogger.e("Total in getRoomSelection ", roomAvailJSONArray.length() + "");
                ArrayList<String> roomAl = new ArrayList<>();
                for (int i = 0; i < roomAvailJSONArray.length(); i++) {

                    roomAl.add(roomAvailJSONArray.getString(i));
                }
                // Natural String order compares character by character, not by number of adults.
                // "1Adult (Rs.4000)..." comes before "1Adult + 1 Infant..." because '(' sorts
                // below '+'. A label starting "10" would also come before one starting "2".
                Collections.sort(roomAl);

                // "Select" placeholder goes first, then the sorted room options
                for (int i = 0; i < roomAl.size(); i++) {
                    // The placeholder is added only inside the loop, so an empty getRoomSelection
                    // array produces no entries at all, not even "Select".
                    if (i == 0) {
                        fareAvailBean.setRoomAvail("Select");
                    }
                    // Each entry, including everything after '^', is stored as it came, without
                    // being split.
                    fareAvailBean.setRoomAvail(roomAl.get(i).toString());
                }
            }

            if (mJsonObject.has("getPackageFare")) {
                // Only the first element of getPackageFare is read. An empty array makes
                // getJSONObject(0) throw, which aborts the whole parse.
                JSONObject fareJSONObj = mJsonObject.getJSONArray("getPackageFare").getJSONObject(0);
                if (fareJSONObj.has("getPackageFareNormal")) {
                    JSONObject fareNormalJSONObj = fareJSONObj.getJSONArray("getPackageFareNormal").getJSONObject(0);
                    PassengerFareBean passengerFareBean = new PassengerFareBean();
                    // has() plus optInt() != 0 is the rule for every fare below. A missing key, a
                    // zero value or a value optInt cannot turn into a number all skip the entry.
                    // With the sample, singleOccupancyFare 5000 gives "Single Occupancy" with
                    // value "5000", while infantFareWithBed 0 adds nothing.
                    if (fareNormalJSONObj.has("singleOccupancyFare") && fareNormalJSONObj.optInt("singleOccupancyFare") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Single Occupancy");
                        // optString gives the value as text, so the number 5000 is stored as
                        // "5000". The label/value pair is kept as strings, not numbers.
                        keyValueBean.setTitleValue(fareNormalJSONObj.optString("singleOccupancyFare"));
                        passengerFareBean.setOccupencyFareList(keyValueBean);
                    }
                    if (fareNormalJSONObj.has("doubleOccupancyFare") && fareNormalJSONObj.optInt("doubleOccupancyFare") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        // The label depends on the user's choice in the shared model. When
                        // hotelOccupency equals "0" (case ignored), this entry is shown as
                        // "Adult"; otherwise it is "Double Occupancy". A null occupancy value
                        // throws here and aborts the parse.
                        UserBookingBean bean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getUserSelected();
                        if(bean.getHotelOccupency().equalsIgnoreCase("0"))
                            keyValueBean.setTitleKey("Adult");
                        else keyValueBean.setTitleKey("Double Occupancy");

                        keyValueBean.setTitleValue(fareNormalJSONObj.optString("doubleOccupancyFare"));
                        passengerFareBean.setOccupencyFareList(keyValueBean);
                    }
                    if (fareNormalJSONObj.has("tripleOccupancyFare") && fareNormalJSONObj.optInt("tripleOccupancyFare") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Triple Occupancy");
                        keyValueBean.setTitleValue(fareNormalJSONObj.optString("tripleOccupancyFare"));
                        passengerFareBean.setOccupencyFareList(keyValueBean);
                    }
                    if (fareNormalJSONObj.has("childWithExtraBedFare") && fareNormalJSONObj.optInt("childWithExtraBedFare") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        // With occupancy "0", the sample's childWithExtraBedFare 1000 and the
                        // following childWithOutExtraBedFare 900 are both labelled "Child". They
                        // still become two separate entries in the child list, told apart only by
                        // value.
                        UserBookingBean bean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getUserSelected();
                        if(bean.getHotelOccupency().equalsIgnoreCase("0"))
                            keyValueBean.setTitleKey("Child");
                        else keyValueBean.setTitleKey("Child With Extra Bed");
                        keyValueBean.setTitleValue(fareNormalJSONObj.optString("childWithExtraBedFare"));
                        passengerFareBean.setChildFareList(keyValueBean);
                    }
                    if (fareNormalJSONObj.has("childWithOutExtraBedFare") && fareNormalJSONObj.optInt("childWithOutExtraBedFare") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        // Same occupancy lookup as above; this is fetched again from the holder
                        // rather than reused.
                        UserBookingBean bean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getUserSelected();
                        if(bean.getHotelOccupency().equalsIgnoreCase("0"))
                            keyValueBean.setTitleKey("Child");
                        else keyValueBean.setTitleKey("Child Without Extra Bed");
                        keyValueBean.setTitleValue(fareNormalJSONObj.optString("childWithOutExtraBedFare"));
                        passengerFareBean.setChildFareList(keyValueBean);
                    }

                    // The 2-5 entries reuse the same label text as the older-child entries but go
                    // into the separate Child2To5 list. In the sample the with-bed value is 0 and
                    // is skipped, while the without-bed value 500 is kept.
                    if (fareNormalJSONObj.has("childFareWithExtraBed(2-5)") && fareNormalJSONObj.optInt("childFareWithExtraBed(2-5)") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Child With Extra Bed");
                        keyValueBean.setTitleValue(fareNormalJSONObj.optString("childFareWithExtraBed(2-5)"));
                        passengerFareBean.setChild2To5FareList(keyValueBean);
                    }
                    if (fareNormalJSONObj.has("childFareWithoutExtraBed(2-5)") && fareNormalJSONObj.optInt("childFareWithoutExtraBed(2-5)") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Child Without Extra Bed");
                        keyValueBean.setTitleValue(fareNormalJSONObj.optString("childFareWithoutExtraBed(2-5)"));
                        passengerFareBean.setChild2To5FareList(keyValueBean);
                    }

                    // Both infant fares go into the Child0To2 list. In the sample,
                    // infantFareWithBed 0 is dropped and infantFareWOBed 300 becomes "Infant
                    // without Bed"/"300".
                    if (fareNormalJSONObj.has("infantFareWithBed") && fareNormalJSONObj.optInt("infantFareWithBed") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Infant with Bed");
                        keyValueBean.setTitleValue(fareNormalJSONObj.optString("infantFareWithBed"));
                        passengerFareBean.setChild0To2FareList(keyValueBean);
                    }
                    if (fareNormalJSONObj.has("infantFareWOBed") && fareNormalJSONObj.optInt("infantFareWOBed") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Infant without Bed");
                        keyValueBean.setTitleValue(fareNormalJSONObj.optString("infantFareWOBed"));
                        passengerFareBean.setChild0To2FareList(keyValueBean);
                    }

                    // The normal bean is attached even when every fare was skipped, so the fare
                    // bean can carry a PassengerFareBean with empty lists.
                    fareAvailBean.setNormalFare(passengerFareBean);
                }
                // The agent block mirrors the normal one but reads the "BaseFare" keys, fills the
                // agent lists and always uses fixed labels without the occupancy lookup. It runs
                // whether or not getPackageFareNormal was present.
                if (fareJSONObj.has("getPackageFareAgent")) {
                    JSONObject fareAgentJSONObj = fareJSONObj.getJSONArray("getPackageFareAgent").getJSONObject(0);
                    PassengerFareBean passengerFareBean = new PassengerFareBean();
                    // In the sample, the single, double and triple base fares 4800, 3500 and 2500
                    // are all non-zero, giving three occupancy agent entries.
                    if (fareAgentJSONObj.has("singleOccupancyBaseFare") && fareAgentJSONObj.optInt("singleOccupancyBaseFare") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Single Occupancy");
                        keyValueBean.setTitleValue(fareAgentJSONObj.optString("singleOccupancyBaseFare"));
                        passengerFareBean.setOccupencyAgentFareList(keyValueBean);
                    }
                    if (fareAgentJSONObj.has("doubleOccupancyBaseFare") && fareAgentJSONObj.optInt("doubleOccupancyBaseFare") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Double Occupancy");
                        keyValueBean.setTitleValue(fareAgentJSONObj.optString("doubleOccupancyBaseFare"));
                        passengerFareBean.setOccupencyAgentFareList(keyValueBean);
                    }
                    if (fareAgentJSONObj.has("tripleOccupancyBaseFare") && fareAgentJSONObj.optInt("tripleOccupancyBaseFare") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Triple Occupancy");
                        keyValueBean.setTitleValue(fareAgentJSONObj.optString("tripleOccupancyBaseFare"));
                        passengerFareBean.setOccupencyAgentFareList(keyValueBean);
                    }
                    if (fareAgentJSONObj.has("childWithExtraBedBaseFare") && fareAgentJSONObj.optInt("childWithExtraBedBaseFare") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Child With Extra Bed");
                        keyValueBean.setTitleValue(fareAgentJSONObj.optString("childWithExtraBedBaseFare"));
                        passengerFareBean.setChildAgentFareList(keyValueBean);
                    }
                    if (fareAgentJSONObj.has("childWithOutExtraBedBaseFare") && fareAgentJSONObj.optInt("childWithOutExtraBedBaseFare") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Child Without Extra Bed");
                        keyValueBean.setTitleValue(fareAgentJSONObj.optString("childWithOutExtraBedBaseFare"));
                        passengerFareBean.setChildAgentFareList(keyValueBean);
                    }

                    // Sample: the with-bed 2-5 base fare is 0 and is skipped; the without-bed one,
                    // 500, is kept.
                    if (fareAgentJSONObj.has("childFareWithExtraBedBaseFare(2-5)") && fareAgentJSONObj.optInt("childFareWithExtraBedBaseFare(2-5)") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Child With Extra Bed");
                        keyValueBean.setTitleValue(fareAgentJSONObj.optString("childFareWithExtraBedBaseFare(2-5)"));
                        passengerFareBean.setChild2To5AgentFareList(keyValueBean);
                    }
                    if (fareAgentJSONObj.has("childFareWithoutExtraBedBaseFare(2-5)") && fareAgentJSONObj.optInt("childFareWithoutExtraBedBaseFare(2-5)") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Child Without Extra Bed");
                        keyValueBean.setTitleValue(fareAgentJSONObj.optString("childFareWithoutExtraBedBaseFare(2-5)"));
                        passengerFareBean.setChild2To5AgentFareList(keyValueBean);
                    }
                    // Sample: infantWithBedBaseFare 0 adds nothing, and infantWithOutBedBaseFare
                    // 250 becomes "Infant without Bed".
                    if (fareAgentJSONObj.has("infantWithBedBaseFare") && fareAgentJSONObj.optInt("infantWithBedBaseFare") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Infant with Bed");
                        keyValueBean.setTitleValue(fareAgentJSONObj.optString("infantWithBedBaseFare"));
                        passengerFareBean.setChild0To2AgentFareList(keyValueBean);
                    }
                    if (fareAgentJSONObj.has("infantWithOutBedBaseFare") && fareAgentJSONObj.optInt("infantWithOutBedBaseFare") != 0) {
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.setTitleKey("Infant without Bed");
                        keyValueBean.setTitleValue(fareAgentJSONObj.optString("infantWithOutBedBaseFare"));
                        passengerFareBean.setChild0To2AgentFareList(keyValueBean);
                    }

                    // Stored separately from the normal bean, so the normal and agent fares can
                    // each be present without the other.
                    fareAvailBean.setNormalAgentFare(passengerFareBean);
                }
            }

            // Unlike getPackageFare, every element of this array is processed. Each element builds
            // new beans and passes them to setGroupPax, setNormalGroupFare and setAgentGroupFare,
            // so with several groups these setters are called once per group, in array order.
            if (mJsonObject.has("getPackagFareWithGrpBooking")) {
                JSONArray groupFare = mJsonObject.getJSONArray("getPackagFareWithGrpBooking");

                for(int i = 0; i < groupFare.length(); i++){
                    // This is the same array as groupFare, fetched again and indexed by i.
                    JSONObject groupFareJSONObj = mJsonObject.getJSONArray("getPackagFareWithGrpBooking").getJSONObject(i);
                    if (groupFareJSONObj.has("getPackageFareGrpNormal")) {
                        JSONObject groupFareNormalJSONObj = groupFareJSONObj.getJSONArray("getPackageFareGrpNormal").getJSONObject(0);
                        PassengerFareBean passengerFareBean = new PassengerFareBean();
                        // Each fare key starts with the group's number ("group sno"), as in
                        // "group'1'AdtSingOccFare"; the agent keys below do the same.
                        String grp = "group'" + groupFareNormalJSONObj.optString("group sno") + "'";
                        // groupPax comes only from the normal part. The sample's "5" is stored as
                        // the text "5", and the agent part's groupPax is never read.
                        fareAvailBean.setGroupPax(groupFareNormalJSONObj.optString("groupPax"));
                        // With the sample's "group sno" 1, grp is "group'1'", so this reads
                        // "group'1'AdtSingOccFare" = 4000 and adds "Group Single
                        // Occupancy"/"4000".
                        if (groupFareNormalJSONObj.has(grp + "AdtSingOccFare") && groupFareNormalJSONObj.optInt(grp + "AdtSingOccFare") != 0) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Group Single Occupancy");
                            keyValueBean.setTitleValue(groupFareNormalJSONObj.optString(grp + "AdtSingOccFare"));
                            passengerFareBean.setOccupencyGroupFareList(keyValueBean);
                        }
                        if (groupFareNormalJSONObj.has(grp + "AdtDoubOcctFare") && groupFareNormalJSONObj.optInt(grp + "AdtDoubOcctFare") != 0) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Group Double Occupancy");
                            keyValueBean.setTitleValue(groupFareNormalJSONObj.optString(grp + "AdtDoubOcctFare"));
                            passengerFareBean.setOccupencyGroupFareList(keyValueBean);
                        }
                        if (groupFareNormalJSONObj.has(grp + "AdtTripOcctFare") && groupFareNormalJSONObj.optInt(grp + "AdtTripOcctFare") != 0) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Group Triple Occupancy");
                            keyValueBean.setTitleValue(groupFareNormalJSONObj.optString(grp + "AdtTripOcctFare"));
                            passengerFareBean.setOccupencyGroupFareList(keyValueBean);
                        }
                        // Sample: ChdWiBedFare 950 and ChdWoBedFare 999 both land in the child
                        // group list, labelled with bed and without bed.
                        if (groupFareNormalJSONObj.has(grp + "ChdWiBedFare") && groupFareNormalJSONObj.optInt(grp + "ChdWiBedFare") != 0) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Group Child with Bed");
                            keyValueBean.setTitleValue(groupFareNormalJSONObj.optString(grp + "ChdWiBedFare"));
                            passengerFareBean.setChildGroupFareList(keyValueBean);
                        }
                        if (groupFareNormalJSONObj.has(grp + "ChdWoBedFare") && groupFareNormalJSONObj.optInt(grp + "ChdWoBedFare") != 0) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Group Child without Bed");
                            keyValueBean.setTitleValue(groupFareNormalJSONObj.optString(grp + "ChdWoBedFare"));
                            passengerFareBean.setChildGroupFareList(keyValueBean);
                        }

                        // This 2-5 value goes to its own ChildGroup2To5 list under the same label
                        // as the older child. In the sample, 500 is added.
                        if (groupFareNormalJSONObj.has(grp + "ChdWOBedbelwtwotofiveFare") && groupFareNormalJSONObj.optInt(grp + "ChdWOBedbelwtwotofiveFare") != 0) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Group Child without Bed");
                            keyValueBean.setTitleValue(groupFareNormalJSONObj.optString(grp + "ChdWOBedbelwtwotofiveFare"));
                            passengerFareBean.setChildGroup2To5FareList(keyValueBean);
                        }
                        fareAvailBean.setNormalGroupFare(passengerFareBean);
                    }

                    if (groupFareJSONObj.has("getPackageFareGrpAgent")) {
                        JSONObject groupFareAgentJSONObj = groupFareJSONObj.getJSONArray("getPackageFareGrpAgent").getJSONObject(0);
                        PassengerFareBean passengerFareBean = new PassengerFareBean();
                        // The agent part takes its group number from its own "group sno",
                        // independent of the normal part's value.
                        String grp = "group'" + groupFareAgentJSONObj.optString("group sno") + "'";
                        // Uses the key without '=' when it exists, and otherwise the variant
                        // ending in '='. The sample only has "group'1'AdtSingOccBaseFare=", so
                        // that key is chosen.
                        String singOccKey = groupFareAgentJSONObj.has(grp + "AdtSingOccBaseFare") ? grp + "AdtSingOccBaseFare" : grp + "AdtSingOccBaseFare=";
                        // Several agent group values arrive as strings. optInt parses the sample's
                        // "3800" to 3800, which passes the non-zero check, and optString keeps
                        // "3800".
                        if (groupFareAgentJSONObj.has(singOccKey) && groupFareAgentJSONObj.optInt(singOccKey) != 0) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Group Single Occupancy");
                            keyValueBean.setTitleValue(groupFareAgentJSONObj.optString(singOccKey));
                            passengerFareBean.setOccupencyAgentGroupFareList(keyValueBean);
                        }
                        if (groupFareAgentJSONObj.has(grp + "AdtDoubOcctBaseFare") && groupFareAgentJSONObj.optInt(grp + "AdtDoubOcctBaseFare") != 0) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Group Double Occupancy");
                            keyValueBean.setTitleValue(groupFareAgentJSONObj.optString(grp + "AdtDoubOcctBaseFare"));
                            passengerFareBean.setOccupencyAgentGroupFareList(keyValueBean);
                        }
                        if (groupFareAgentJSONObj.has(grp + "AdtTripOcctBaseFare") && groupFareAgentJSONObj.optInt(grp + "AdtTripOcctBaseFare") != 0) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Group Triple Occupancy");
                            keyValueBean.setTitleValue(groupFareAgentJSONObj.optString(grp + "AdtTripOcctBaseFare"));
                            passengerFareBean.setOccupencyAgentGroupFareList(keyValueBean);
                        }
                        // Sample: the string values "888" and "700" both pass and become
                        // child-with-bed and child-without-bed agent group entries.
                        if (groupFareAgentJSONObj.has(grp + "ChdWiBedBaseFare") && groupFareAgentJSONObj.optInt(grp + "ChdWiBedBaseFare") != 0) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Group Child with Bed");
                            keyValueBean.setTitleValue(groupFareAgentJSONObj.optString(grp + "ChdWiBedBaseFare"));
                            passengerFareBean.setChildAgentGroupFareList(keyValueBean);
                        }
                        if (groupFareAgentJSONObj.has(grp + "ChdWoBedBaseFare") && groupFareAgentJSONObj.optInt(grp + "ChdWoBedBaseFare") != 0) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Group Child without Bed");
                            keyValueBean.setTitleValue(groupFareAgentJSONObj.optString(grp + "ChdWoBedBaseFare"));
                            passengerFareBean.setChildAgentGroupFareList(keyValueBean);
                        }
                        // Sample: the with-bed 2-5 base fare 0 is skipped, and the without-bed
                        // value 200 becomes "Group Child without Bed".
                        if (groupFareAgentJSONObj.has(grp + "ChdWiBedbelwtwotofiveBaseFare") && groupFareAgentJSONObj.optInt(grp + "ChdWiBedbelwtwotofiveBaseFare") != 0) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Group Child with Bed");
                            keyValueBean.setTitleValue(groupFareAgentJSONObj.optString(grp + "ChdWiBedbelwtwotofiveBaseFare"));
                            passengerFareBean.setChild2To5AgentGroupFareList(keyValueBean);
                        }
                        if (groupFareAgentJSONObj.has(grp + "ChdWOBedbelwtwotofiveBaseFare") && groupFareAgentJSONObj.optInt(grp + "ChdWOBedbelwtwotofiveBaseFare") != 0) {
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setTitleKey("Group Child without Bed");
                            keyValueBean.setTitleValue(groupFareAgentJSONObj.optString(grp + "ChdWOBedbelwtwotofiveBaseFare"));
                            passengerFareBean.setChild2To5AgentGroupFareList(keyValueBean);
                        }
                        // Attached per group element in the same way as the normal group bean.
                        fareAvailBean.setAgentGroupFare(passengerFareBean);
                    }

                }
            }

            // This top-level value is copied as text with no zero check, unlike the fares above.
            if(mJsonObject.has("Child(2-11)")){
                fareAvailBean.setChild2To11(mJsonObject.optString("Child(2-11)"));
            }

            // Availability is not stored in fareAvailBean. Each entry is written into the shared
            // package categories instead.
            if (mJsonObject.has("getPackageAvailability")) {
                JSONArray classAvailJSONArray = mJsonObject.getJSONArray("getPackageAvailability");
                TAppLogger.e("Total in getRoomSelection ", classAvailJSONArray.length() + "");

                // Entries are not matched to categories by CLASS_CODE. Every entry is written into
                // every selected category in turn, so with several entries the last one's values
                // are the last ones set. In the sample, "AVAILABLE - 10" and "COMFORT" are copied
                // as plain strings.
                for (int i = 0; i < classAvailJSONArray.length(); i++) {
                    JSONObject catJSON = classAvailJSONArray.getJSONObject(i);
                    // These categories are live objects in the shared model. Their changes take
                    // effect immediately and are not undone if storing the fare bean afterwards
                    // fails.
                    ArrayList<CategoryAvailablity> pkgCategory = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getPkgCategory();
                    for (int j = 0; j < pkgCategory.size(); j++) {
                        CategoryAvailablity cat = pkgCategory.get(j);
                        // Only categories flagged as selected are updated; an empty list or no
                        // selected category leaves the entry unused.
                        if (cat.isSelected()) {
                            cat.setCatgoryAvail(catJSON.optString("AVAILABILITY"));
                            cat.setCatgoryCode(catJSON.optString("CLASS_CODE"));
                        }
                    }
                }
            }

            ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).setFareAvailable(fareAvailBean);
        } catch (Exception e) {
            // Errors are only printed and logged, and the method returns normally. A caller cannot
            // tell a failed parse from a successful one except by inspecting the model.
            e.printStackTrace();
            TAppLogger.e("Exception Occoured AvailFareParser ", e + "");
        }

    }

}
