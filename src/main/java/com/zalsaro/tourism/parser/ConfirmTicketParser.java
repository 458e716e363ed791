/*
 * Builds a TicketBean from a ticket confirmation response and stores it on the first
 * TourismDataModel in TourismDataHolder. One constructor parses the bundled sample in res and the
 * other parses a given response string; either leaves mJsonObject null on malformed text.
 * confirmationParsing makes a single TicketBean, then goes through each PRINT_TICKET_DETAILS
 * entry. It fills passenger, identity, occupancy, payment and ticket data from the entry's
 * Transaction_ID_Details, reads the top-level notes, cancellation rules, terms and
 * Additional_Info, and passes the bean to setConfirmTicket. Any exception ends the parse with only
 * a log line, leaving whatever was already set.
 */
package com.zalsaro.tourism.parser;

import android.content.Context;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.model.KeyValueBean;
import com.zalsaro.tourism.model.PassengerDetailBean;
import com.zalsaro.tourism.model.TicketBean;
import com.zalsaro.tourism.model.TicketDetailBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TAppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmTicketParser {

    JSONObject mJsonObject;
    /**
     * Set only by the two-argument constructor, and only after its parse succeeds; the no-argument
     * constructor leaves it null.
     */
    Context context;
    /**
     * Sample confirmation with one PRINT_TICKET_DETAILS entry holding one passenger, empty
     * OccupancyDetails and Additional_Info arrays, and six cancellation rules whose last two are
     * empty strings.
     */
    String res= "{\n" +
            "  \"PRINT_TICKET_DETAILS\": [\n" +
            "    {\n" +
            "      \"Transaction_ID_Details\": {\n" +
            "        \"ID_NUMBER\": \"vxhhhs\",\n" +
            "        \"passengerDetails\": [\n" +
            "          {\n" +
            "            \"Name\": \"ggdhd\",\n" +
            "            \"Status\": \"CONFIRMED\",\n" +
            "            \"Age\": \"25\",\n" +
            "            \"SNo\": \"1\",\n" +
            "            \"Gender\": \"Male\"\n" +
            "          }\n" +
            "        ],\n" +
            "        \"OccupancyDetails\": [\n" +
            "          \n" +
            "        ],\n" +
            "        \"ID_TYPE\": \"Driving License\",\n" +
            "        \"paymentDetails\": [\n" +
            "          {\n" +
            "            \"Total\": \"2100.00\"\n" +
            "          }\n" +
            "        ],\n" +
            "        \"ticketDetails\": [\n" +
            "          {\n" +
            "            \"PACKAGE_CODE\": \"CDH04\",\n" +
            "            \"TOUR_CONFIRMATION_NO\": \"0000086595\",\n" +
            "            \"TOUR_START_DATE\": \"03-Dec-2016\",\n" +
            "            \"DATE_OF_BOOKING\": \"10/13/2016 09:59:47 AM\",\n" +
            "            \"PACKAGE_NAME\": \"TWO DAYS AGRA GUIDED TOUR - WITH FIVE STAR HOTEL STAY\",\n" +
            "            \"TICKET_NUMBER\": \"0000053859\"\n" +
            "          }\n" +
            "        ]\n" +
            "      }\n" +
            "    }\n" +
            "  ],\n" +
            "  \"RESULT_CODE\": \"0\",\n" +
            "  \"Cancellation_Rules_Info\": [\n" +
            "    \"Up to 15 days (excluding departure date)^100/- per passenger\",\n" +
            "    \"Up to 8-14 days (excluding departure date)^25% of the package cost\",\n" +
            "    \"Up to 4-7 days (excluding departure date)^50% of the package cost\",\n" +
            "    \"Less than 4 days^100% of the package cost\",\n" +
            "    \"\",\n" +
            "    \"\"\n" +
            "  ],\n" +
            "  \"TRAIN_TYPE\": \"LAND PACKAGE\",\n" +
            "  \"MANDATORY_NOTES1\": \"This voucher is not a valid document to travel in train, TOURCO Staff will contact you one or two days prior to the departure to give your travel details. If you do not hear from our office upto 24 Hrs. prior to scheduled departure, please call on Mob.No's at S.No1 above.\",\n" +
            "  \"MANDATORY_NOTES2\": \"In case of any discrepancy in fare, customer will be liable to pay the difference of amount.\",\n" +
            "  \"Additional_Info\": [\n" +
            "    \n" +
            "  ],\n" +
            "  \"MANDATORY_NOTES3\": \"Thank you for using www.tourco.example. \",\n" +
            "  \"RESULT_MESSAGE\": \"Success\",\n" +
            "  \"CANCELLATION_DESC\": \"Cancellations for online bookings can made online at www.tourco.example. Cancellation for the counter booking can be done through counters only. Please provide a copy of PAN Card alongwith refund request.For all other cases of claims/refunds on this voucher, the registered users may send their claims by email to TOURCO at support@tourco.example. TOURCO will process all claims as per its refund policy cancellation and refund against this voucher are governed by To TOURCO will process all claims as per its refund policy.\",\n" +
            "  \"TERMSANDCONDITIONS_DESC\": [\n" +
            "    \"The accommodation booked under this ticket is not transferable.\",\n" +
            "    \"This voucher is to be carried by the passenger during the journey.\",\n" +
            "    \"One of the passenger booked on the ticket is required to present any of the identity cards noted below in original during the train journey and same will be accepted as a proof of identity failing which all the passengers will be treated as travelling without ticket and shall be dealt as per extant Railway Rules. Valid Ids:- Voter Identity Card / Passport / PAN Card / Driving License / Photo ID card issued by Central / State Govt. for their employees/Student Identity Card with photograph issued by recognized School or College for their students /Nationalised Bank Passbook with photograph.\",\n" +
            "    \"For detailed terms and conditions, please visit www.tourco.example.\"\n" +
            "  ]\n" +
            "}";

    // parses the bundled sample response
    public ConfirmTicketParser() {
        try {
            mJsonObject = new JSONObject(res);
        } catch (JSONException e) {
            // On failure mJsonObject stays null, and a later confirmationParsing call throws at
            // its first has check, which its catch logs.
            e.printStackTrace();
        }

    }

    public ConfirmTicketParser(Context context, String lresponseStr) {
        try {
            mJsonObject = new JSONObject(lresponseStr);
            // Assigned after the parse inside the try, so malformed text leaves both context and
            // mJsonObject null.
            this.context = context;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a parsed mJsonObject and at least one model in the holder's list; without either it
     * ends in the catch and stores nothing.
     */
    public void confirmationParsing()
    {
        try {
            // Created once, outside the loop, so every PRINT_TICKET_DETAILS entry feeds the same
            // bean and each pass hands that same bean to setConfirmTicket again.
            TicketBean ticketBean= new TicketBean();
 // When the key is missing, setConfirmTicket is never called and the model keeps whatever confirm
 // ticket it had.
 if (mJsonObject.has("PRINT_TICKET_DETAILS")) {
                JSONArray ticketJSONArray = mJsonObject.getJSONArray("PRINT_TICKET_DETAILS");
                for (int i = 0; i <ticketJSONArray.length(); i++) {
                    JSONObject ticketJObj = ticketJSONArray.getJSONObject(i);

                    // An entry without Transaction_ID_Details still gets the top-level fields
                    // below and is still stored.
                    if (ticketJObj.has("Transaction_ID_Details"))
                    {
                      JSONObject trnscJObj= ticketJObj.getJSONObject("Transaction_ID_Details");

                        if (trnscJObj.has("passengerDetails"))
                        {

                            // has only checks that the key exists; a value that is not an array
                            // makes getJSONArray throw and aborts the whole parse.
                            JSONArray passDtlsJSONArray = trnscJObj.getJSONArray("passengerDetails");
                            for (int j = 0; j < passDtlsJSONArray.length(); j++) {

                                // getJSONObject throws if a passengerDetails element is not an
                                // object, which also aborts the parse.
                                JSONObject passDtlsJObj=passDtlsJSONArray.getJSONObject(j);
                                PassengerDetailBean passBean= new PassengerDetailBean();
                                // SNo is read with optInt, so a missing or non-numeric SNo gives 0
                                // for this passenger instead of aborting the whole parse. In res,
                                // "1" gives passNo 1.
                                passBean.setPassNo(passDtlsJObj.optInt("SNo"));
                                // optString gives an empty string for a missing key; Age stays
                                // text, "25" in res.
                                passBean.setPassName(passDtlsJObj.optString("Name"));
                                passBean.setPassAge(passDtlsJObj.optString("Age"));
                                passBean.setPassSex(passDtlsJObj.optString("Gender"));
                                passBean.setStatus(passDtlsJObj.optString("Status"));
                                ticketBean.setPassDetails(passBean);
                            }
                        }

                        // Guarded by has, so an entry lacking ID_NUMBER makes no call, rather than
                        // passing an empty string as the ticketDetails block does for its absent
                        // keys.
                        if (trnscJObj.has("ID_NUMBER"))
                        {
                            ticketBean.setIdNum(trnscJObj.optString("ID_NUMBER"));
                        }

                        if (trnscJObj.has("ID_TYPE"))
                        {
                            ticketBean.setIdType(trnscJObj.optString("ID_TYPE"));
                        }

                        // Each occupancy object is checked against six fixed keys in this order,
                        // and each key present adds one KeyValueBean, so the beans follow this
                        // order rather than the JSON's; the empty array in res adds none.
                        if (trnscJObj.has("OccupancyDetails"))
                        {

                            JSONArray occupJSONArray = trnscJObj.getJSONArray("OccupancyDetails");
                            for (int j = 0; j < occupJSONArray.length(); j++) {

                                JSONObject occupJObj=occupJSONArray.getJSONObject(j);
                                if (occupJObj.has("Room Type/Occupancy Type"))
                                {
                                    // Only this key gets a shorter label, Occupancy Type; the
                                    // other five use the JSON key itself as the label.
                                    KeyValueBean bean= new KeyValueBean();
                                    bean.setTitleKey("Occupancy Type");
                                    bean.setTitleValue(occupJObj.optString("Room Type/Occupancy Type"));
                                    ticketBean.setOccupancy(bean);
                                }

                                if (occupJObj.has("Single Occupancy"))
                                {
                                    KeyValueBean bean= new KeyValueBean();
                                    bean.setTitleKey("Single Occupancy");
                                    bean.setTitleValue(occupJObj.optString("Single Occupancy"));
                                    ticketBean.setOccupancy(bean);
                                }

                                if (occupJObj.has("Double Occupancy"))
                                {
                                    KeyValueBean bean= new KeyValueBean();
                                    bean.setTitleKey("Double Occupancy");
                                    bean.setTitleValue(occupJObj.optString("Double Occupancy"));
                                    ticketBean.setOccupancy(bean);
                                }

                                if (occupJObj.has("Triple Occupancy"))
                                {
                                    KeyValueBean bean= new KeyValueBean();
                                    bean.setTitleKey("Triple Occupancy");
                                    bean.setTitleValue(occupJObj.optString("Triple Occupancy"));
                                    ticketBean.setOccupancy(bean);
                                }

                                if (occupJObj.has("Child with Extra Bed"))
                                {
                                    KeyValueBean bean= new KeyValueBean();
                                    bean.setTitleKey("Child with Extra Bed");
                                    bean.setTitleValue(occupJObj.optString("Child with Extra Bed"));
                                    ticketBean.setOccupancy(bean);
                                }

                                if (occupJObj.has("Child with out Extra Bed"))
                                {
                                    KeyValueBean bean= new KeyValueBean();
                                    bean.setTitleKey("Child with out Extra Bed");
                                    bean.setTitleValue(occupJObj.optString("Child with out Extra Bed"));
                                    ticketBean.setOccupancy(bean);
                                }

                            }
                        }

                        // setTotalFare is called once per entry that has Total, with the value
                        // kept as text; res gives one call with 2100.00.
                        if (trnscJObj.has("paymentDetails"))
                        {
                            JSONArray paymntJSONArray = trnscJObj.getJSONArray("paymentDetails");
                            for (int j = 0; j < paymntJSONArray.length(); j++)
                            {
                                JSONObject pymntJObj= paymntJSONArray.getJSONObject(j);

                                if (pymntJObj.has("Total"))
                                {
                                    ticketBean.setTotalFare(pymntJObj.optString("Total"));
                                }

                            }

                        }

                        if (trnscJObj.has("ticketDetails"))
                        {
                            JSONArray tktJSONArray = trnscJObj.getJSONArray("ticketDetails");
                            // One TicketDetailBean serves the whole array: every entry calls all
                            // thirteen setters on it, passing an empty string for each absent key,
                            // so with several entries the last entry's values are the ones passed
                            // last.
                            TicketDetailBean detailBean= new TicketDetailBean();
                            for (int j = 0; j < tktJSONArray.length(); j++)
                            {
                                JSONObject tktJObj= tktJSONArray.getJSONObject(j);
                                // In res most of these keys, such as TRAIN_NO and
                                // BOARDING_STATION, are absent and come through as empty strings;
                                // PACKAGE_CODE gives CDH04.
                                detailBean.setDeboardStn(tktJObj.optString("DEBOARDING_STATION"));
                                detailBean.setTrainNo(tktJObj.optString("TRAIN_NO"));
                                detailBean.setBoardDate(tktJObj.optString("BOARDING_DATE"));
                                detailBean.setConfirmNum(tktJObj.optString("TOUR_CONFIRMATION_NO"));
                                detailBean.setScheduleDepart(tktJObj.optString("SCHEDULED_DEPARTURE"));
                                detailBean.setPkgCategory(tktJObj.optString("PACKAGE_CATEGORY"));
                                detailBean.setBoardStn(tktJObj.optString("BOARDING_STATION"));
                                detailBean.setPkgCode(tktJObj.optString("PACKAGE_CODE"));
                                detailBean.setTrainName(tktJObj.optString("TRAIN_NAME"));
                                detailBean.setTourStartDate(tktJObj.optString("TOUR_START_DATE"));
                                detailBean.setDateOfBooking(tktJObj.optString("DATE_OF_BOOKING"));
                                detailBean.setPkgName(tktJObj.optString("PACKAGE_NAME"));
                                detailBean.setTktNum(tktJObj.optString("TICKET_NUMBER"));
                            }

                            // Attached even for an empty ticketDetails array, in which case no
                            // setter has been called on the detail bean.
                            ticketBean.setTicketDetail(detailBean);

                        }

                    }

                    // These top-level keys are read inside the per-entry loop, so with N
                    // PRINT_TICKET_DETAILS entries each guarded setter below can run N times on
                    // the same bean.
                    if (mJsonObject.has("TRAIN_TYPE"))
                    {
                        ticketBean.setTrainType(mJsonObject.optString("TRAIN_TYPE"));
                    }


                    if (mJsonObject.has("MANDATORY_NOTES1"))
                    {
                        ticketBean.setMandatry1(mJsonObject.optString("MANDATORY_NOTES1"));
                    }


                    if (mJsonObject.has("MANDATORY_NOTES2"))
                    {
                        ticketBean.setMandatry2(mJsonObject.optString("MANDATORY_NOTES2"));
                    }

                    if (mJsonObject.has("MANDATORY_NOTES3"))
                    {
                        ticketBean.setMandatry3(mJsonObject.optString("MANDATORY_NOTES3"));
                    }


                    if (mJsonObject.has("CANCELLATION_DESC"))
                    {
                        ticketBean.setCancelDesc(mJsonObject.optString("CANCELLATION_DESC"));
                    }

                    if (mJsonObject.has("Cancellation_Rules_Info"))
                    {
                        JSONArray cancelJsonArr = mJsonObject.getJSONArray("Cancellation_Rules_Info");
                        for (int j = 0; j < cancelJsonArr.length(); j++)
                        {
                            // Each rule is passed whole, with the '^' between period and charge
                            // left in; empty strings are skipped, so the six rules in res give
                            // four setCancelPolicy calls.
                            String cancelPol= cancelJsonArr.getString(j);
                            if (!cancelPol.equalsIgnoreCase(""))
                            {
                                ticketBean.setCancelPolicy(cancelPol);
                            }


                        }

                    }

                    if (mJsonObject.has("TERMSANDCONDITIONS_DESC"))
                    {
                        JSONArray tncJsonArr = mJsonObject.getJSONArray("TERMSANDCONDITIONS_DESC");
                        for (int j = 0; j < tncJsonArr.length(); j++)
                        {
                            // Unlike the cancellation rules, terms are not filtered, so an empty
                            // string would be passed too; res gives four calls.
                            ticketBean.setTnc(tncJsonArr.getString(j));
                        }
                    }




                    if (mJsonObject.has("Additional_Info")) {
                        JSONArray additionalJSONArray = mJsonObject.getJSONArray("Additional_Info");
                        for (int k = 0; k < additionalJSONArray.length(); k++) {
                            // Each element must be an object; a plain string here makes
                            // getJSONObject throw, so the bean is not stored on that pass.
                            JSONObject additionalJson = additionalJSONArray.getJSONObject(k);

                            // entries are separated by '~'
                            if (additionalJson.has("CONTACT_DETAILS")) {
                                // Without this check an empty value would still split into one
                                // empty string and add a blank contact.
                                if (!additionalJson.optString("CONTACT_DETAILS").equalsIgnoreCase("")) {
                                    // Java's split drops trailing empty pieces but keeps inner
                                    // ones: "a~b~" gives two contacts, while "a~~b" gives three,
                                    // the middle one empty.
                                    String arr[] = additionalJson.optString("CONTACT_DETAILS").split("~");
                                    for (String info : arr) {
                                        ticketBean.setContact(info);
                                    }
                                }
                            }

                            if (additionalJson.has("IMPORTANT_NOTES")) {
                                if (!additionalJson.optString("IMPORTANT_NOTES").equalsIgnoreCase("")) {

                                    // Same splitting as CONTACT_DETAILS: each piece between '~'
                                    // marks becomes a separate note.
                                    String arr[] = additionalJson.optString("IMPORTANT_NOTES").split("~");
                                    for (String info : arr) {
                                        ticketBean.setNote(info);
                                    }
                                }
                            }

                        }

                    }
                    // Stored at the end of every pass; get(0) throws on an empty holder list,
                    // which the catch only logs.
                    TourismDataHolder.getListHolder().getList().get(0).setConfirmTicket(ticketBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Catching Exception covers JSONException from wrong value types as well as runtime
            // failures such as a null mJsonObject; nothing is rethrown and the method returns
            // normally.
            TAppLogger.e("Exception Occoured ConfirmTicketParser ",e+"");
        }
    }

}
