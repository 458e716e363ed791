/*
 * Copies cash-back offers from a server response into the first TourismDataModel held by
 * TourismDataHolder. The constructor stores the Context and parses the response into mJsonObject.
 * casbackFareParsing then clears that model's cash-back list and walks every CASH_BACK_OFFER entry
 * and its LIST array. It turns each offer object into a CashbackBean for setCashBackList, and
 * follows each non-empty LIST with a default bean. The holder's list must already hold a model,
 * and the Context must be non-null for any non-empty LIST; otherwise the call stops early and the
 * exception is only logged.
 */
package com.zalsaro.tourism.parser;

import android.content.Context;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.CashbackBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TAppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashbackParser {
    /**
     * Sample response in the shape casbackFareParsing reads: one CASH_BACK_OFFER entry whose LIST
     * holds a single offer.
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
    /**
     * Read only to look up the R.string.WITHOUT_OFFER text for the default bean.
     */
    Context context;

    public CashbackParser(Context context, String lresponseStr) {
        // Stored before the parse attempt, so it is kept even when malformed text leaves
        // mJsonObject null.
        this.context = context;
        try {
            mJsonObject = new JSONObject(lresponseStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void casbackFareParsing()
    {
        try {
            TourismDataModel tourismDataModel= TourismDataHolder.getListHolder().getList().get(0);
            // Runs before the CASH_BACK_OFFER check, so a response without offers still empties
            // the list that getCashBackList returns.
            tourismDataModel.getCashBackList().clear();
            if (mJsonObject.has("CASH_BACK_OFFER")) {
                JSONArray cashbackJSONArray = mJsonObject.getJSONArray("CASH_BACK_OFFER");
                TAppLogger.e("Total in getRoomSelection ", cashbackJSONArray.length()+"");
                    for (int i = 0; i < cashbackJSONArray.length(); i++) {
                        JSONObject offerJObj = cashbackJSONArray.getJSONObject(i);
                        // Entries lacking LIST are skipped; a LIST value that is not an array
                        // makes getJSONArray throw, ending the whole parse in the catch below.
                        if (offerJObj.has("LIST")) {
                            JSONArray offerJSONArray = offerJObj.getJSONArray("LIST");
                            TAppLogger.e("Total in offerJSONArray ", offerJSONArray.length()+"");
                            for (int j = 0; j < offerJSONArray.length(); j++) {
                                JSONObject offerObj = offerJSONArray.getJSONObject(j);
                                CashbackBean cashbackBean = new CashbackBean();
                                // optInt yields 0 and optString an empty string for a missing key,
                                // so in res maxamt 0 cannot be told apart from an absent maxamt,
                                // while discntype gives 2 and minamt 5000.
                                cashbackBean.setDiscntype(offerObj.optInt("discntype"));
                                cashbackBean.setDiscntTypeValue(offerObj.optString("discntTypeValue"));
                                cashbackBean.setCashBackUserType(offerObj.optInt("cashBackUserType"));
                                cashbackBean.setMinamt(offerObj.optInt("minamt"));
                                cashbackBean.setNoOfVouchers(offerObj.optString("noOfVouchers"));
                                cashbackBean.setOffercode(offerObj.optString("offercode"));
                                cashbackBean.setOfferType(offerObj.optString("offerType"));
                                cashbackBean.setMaxamt(offerObj.optInt("maxamt"));
                                cashbackBean.setCouponFlag(offerObj.optString("couponFlag"));
                                cashbackBean.setGenericCode(offerObj.optString("genericCode"));
                                cashbackBean.setOfferDesc(offerObj.optString("offerDesc"));
                                cashbackBean.setOfferFlag(offerObj.optString("offerFlag"));
                                cashbackBean.setOfferScope(offerObj.optString("offerScope"));
                                cashbackBean.setCupponCodeField(offerObj.optString("COUPON_CODE_FIELD"));
                                cashbackBean.setOfferName(offerObj.optString("offerName"));
                                TourismDataHolder.getListHolder().getList().get(0).setCashBackList(cashbackBean);

                                // after the last offer, add the "no offer" choice
                                if (j == offerJSONArray.length() - 1) {
                                    // Added only when j reaches the last index, so an empty LIST
                                    // adds nothing and each non-empty LIST adds one; in res the
                                    // single offer has j 0, equal to length 1 minus 1, so the list
                                    // gets the offer and then this default.
                                    CashbackBean cashbackBeanDefault = new CashbackBean();
                                    // Only description and name are set; a null context throws
                                    // here, and the catch then skips any offers still to come.
                                    cashbackBeanDefault.setOfferDesc(context.getString(R.string.WITHOUT_OFFER));
                                    cashbackBeanDefault.setOfferName("Process without any offer");
                                    TourismDataHolder.getListHolder().getList().get(0).setCashBackList(cashbackBeanDefault);

                                }

                            }
                        }
                    }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an empty holder list at get(0) or a value of the wrong JSON
            // type, ends the method after logging; beans already added stay in the list.
            TAppLogger.e("Exception Occoured CashbackParser ", e+"");
        }


    }
}
