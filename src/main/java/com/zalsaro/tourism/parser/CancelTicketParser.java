/*
 * Parses a response string into a JSONObject once, in the constructor, and keeps it in
 * mJsonObject; cancelTicketParsing takes no arguments, so it can see only that stored object.
 */
package com.zalsaro.tourism.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelTicketParser {

    /**
     * A fixed sample response: RESULT_CODE, a CASH_BACK_OFFER array whose entries hold LIST arrays
     * of offer objects, and RESULT_MESSAGE.
     */
    String res ="{\n" +
            "    \"RESULT_CODE\": \"0\",\n" +
            "    \"CASH_BACK_OFFER\": [\n" +
            "        {\n" +
            "            \"LIST\": [\n" +
            "                {\n" +
            "                    \"discntype\": 2,\n" +
            "                    \"discntTypeValue\": \"200\",\n" +
            "                    \"cashBackUserType\": 4,\n" +
            "                    \"minamt\": 5000,\n" +
            "                    \"noOfVouchers\": \"5\",\n" +
            "                    \"offercode\": \"APPTESTCODE\",\n" +
            "                    \"offerType\": \"3\",\n" +
            "                    \"maxamt\": 0,\n" +
            "                    \"couponFlag\": \"1\",\n" +
            "                    \"genericCode\": \"APPTESTING\",\n" +
            "                    \"offerDesc\": \"TESTING COUPON CODE FOR APP\",\n" +
            "                    \"offerFlag\": \"true\",\n" +
            "                    \"offerScope\": \"1\",\n" +
            "                    \"COUPON_CODE_FIELD\": \"YES\",\n" +
            "                    \"offerName\": \"APPTESTING\"\n" +
            "                }\n" +
            "            ]\n" +
            "        }\n" +
            "    ],\n" +
            "    \"RESULT_MESSAGE\": \"Success\"\n" +
            "}";
    JSONObject mJsonObject;

    public CancelTicketParser(String lresponseStr) {
        try {
            // A JSONException from malformed text is caught and printed, so construction still
            // finishes but mJsonObject stays null.
            mJsonObject = new JSONObject(lresponseStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void cancelTicketParsing()
    {

    }
}
