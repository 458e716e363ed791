/*
 * Parses a pre-confirmation fare response and attaches the resulting PreConfirmFareBean to the
 * user selection held on the first entry of TourismDataHolder's shared list. Unlike the other
 * parsers in this package, a parse failure is logged and then rethrown to the caller.
 */
package com.zalsaro.tourism.parser;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.model.PreConfirmFareBean;
import com.zalsaro.tourism.util.TAppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class PackageBookingParser {
    /**
     * Parsed response, or null if the constructor could not parse the text; in that case
     * preConfirmationParsing fails and rethrows.
     */
    JSONObject mJsonObject;

    String res = "{\n" +
            "    \"RESULT_CODE\": \"0\",\n" +
            "    \"fareValues\": [\n" +
            "        {\n" +
            "            \"FarePaidByAgent\": \"6200\",\n" +
            "            \"TotalFare\": \"6200\",\n" +
            "            \"Request_Origin\": \"3\",\n" +
            "            \"Service Charge\": \"0\",\n" +
            "            \"App_Reference_Number\": \"20211547894561230357\",\n" +
            "            \"TDSAmount\": \"0\",\n" +
            "            \"AgentCommission\": \"0\",\n" +
            "            \"BaseFare\": \"0.0\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"RESULT_MESSAGE\": \"Success\"\n" +
            "}";


    public PackageBookingParser(String lresponseStr) {
        try {
            mJsonObject = new JSONObject(lresponseStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One bean collects the fields of every fareValues entry; each present key overwrites the
     * previous value, so the last entry carrying a key wins. If fareValues is absent, nothing is
     * stored in the holder.
     */
    public void preConfirmationParsing() {
        try {
            PreConfirmFareBean preConfirmFareBean = new PreConfirmFareBean();
            if (mJsonObject.has("fareValues")) {
                JSONArray fareVAlJSONArray = mJsonObject.getJSONArray("fareValues");
                TAppLogger.e("Total in fareValues ", "" + fareVAlJSONArray.length());
                JSONObject fareJObj = null;

                for (int i = 0; i < fareVAlJSONArray.length(); i++) {
                    fareJObj = fareVAlJSONArray.getJSONObject(i);
                    // Agent mode is switched on only by the presence of FarePaidByAgent, whatever
                    // its value.
                    if (fareJObj.has("FarePaidByAgent")) {
                        preConfirmFareBean.setAgent(true);
                        preConfirmFareBean.setPaidByAgent(fareJObj.optString("FarePaidByAgent"));
                    }
                    if (fareJObj.has("TotalFare")) {
                        preConfirmFareBean.setTotalFare(fareJObj.optString("TotalFare"));
                    }
                    if (fareJObj.has("Request_Origin")) {
                        preConfirmFareBean.setReqOrigin(fareJObj.optString("Request_Origin"));
                    }
                    // The key contains a space and must match the response exactly.
                    if (fareJObj.has("Service Charge")) {
                        preConfirmFareBean.setServiceCharge(fareJObj.optString("Service Charge"));
                    }
                    if (fareJObj.has("App_Reference_Number")) {
                        preConfirmFareBean.setAppRefNum(fareJObj.optString("App_Reference_Number"));
                    }
                    if (fareJObj.has("TDSAmount")) {
                        preConfirmFareBean.setTdsAmnt(fareJObj.optString("TDSAmount"));
                    }
                    if (fareJObj.has("AgentCommission")) {
                        preConfirmFareBean.setAgentCommision(fareJObj.optString("AgentCommission"));
                    }
                    if (fareJObj.has("BaseFare")) {
                        preConfirmFareBean.setBaseFare(fareJObj.optString("BaseFare"));
                    }
                    if (fareJObj.has("Transaction_number")) {
                        preConfirmFareBean.setTransactionId(fareJObj.optString("Transaction_number"));
                    }
                    if(fareJObj.has("Discount_Amount")){
                        preConfirmFareBean.setDiscountAmount(fareJObj.optString("Discount_Amount"));
                    }
                    // Stores the same bean again on each iteration, so the holder ends with the
                    // fields merged from all entries.
                    TourismDataHolder.getListHolder().getList().get(0).getUserSelected().setPreConfirmFare(preConfirmFareBean);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            TAppLogger.e("Exception Occoured PackageBookingParser ", "" + e);
            // Rethrown unchecked with the original cause, so callers see the failure instead of a
            // fare left missing without notice.
            throw new IllegalStateException("Pre-confirmation fare parsing failed", e);
        }
    }
}
