/*
 * Turns a JSON tour-history response into a HistoryBean and stores it on the first
 * TourismDataModel in TourismDataHolder's list. The constructor parses the response text once into
 * mJsonObject. historyParsing then walks the optional "Cancelled History" and "Booked History"
 * arrays, building one detail bean per entry, each with a TicketBean that carries ticket,
 * passenger, occupancy, room and note data. The bean is stored only after both arrays are walked,
 * so any exception along the way means no new history bean is stored. Callers must use the
 * two-argument constructor before historyParsing, because the no-argument one leaves mJsonObject
 * null.
 */
package com.zalsaro.tourism.parser;

import android.content.Context;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.model.BookHistoryDetailBean;
import com.zalsaro.tourism.model.CancelHistoryDetailBean;
import com.zalsaro.tourism.model.HistoryBean;
import com.zalsaro.tourism.model.KeyValueBean;
import com.zalsaro.tourism.model.OccupancyRoomDetails;
import com.zalsaro.tourism.model.PassengerDetailBean;
import com.zalsaro.tourism.model.TicketBean;
import com.zalsaro.tourism.model.TicketDetailBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TAppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * historyParsing can be called more than once; each call builds a fresh HistoryBean from the same
 * mJsonObject and stores it again, replacing nothing else on the model.
 */
public class HistoryParser {

    /**
     * Parsed response root. It stays null if parsing failed or the no-argument constructor was
     * used, and then historyParsing's first has() call throws NullPointerException, which its
     * catch only logs.
     */
    JSONObject mJsonObject;
    Context context;

    /**
     * Parses eagerly. context is assigned after the parse, so on a JSONException both fields stay
     * null. The exception is printed, not thrown, and the caller still gets a parser whose
     * historyParsing can only log a failure.
     */
    public HistoryParser(Context context, String lresponseStr) {
        try {
            this.mJsonObject = new JSONObject(lresponseStr);
            this.context = context;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves both fields null, so historyParsing on such an instance throws at the first
     * mJsonObject access and ends in its catch without storing anything.
     */
    public HistoryParser() {

    }


    /**
     * Builds the bean in two independent passes, cancelled entries first and then booked entries.
     * Each has() guard checks only that a key is present, not its type, so a value of the wrong
     * type makes getJSONArray or getJSONObject throw and aborts the whole parse.
     */
    public void historyParsing() {
        try {

            // One HistoryBean collects both passes; it reaches the data holder only at the end of
            // the try block.
            HistoryBean mainBean = new HistoryBean();

            // A response without this key contributes no cancelled entries, and the booked pass
            // still runs.
            if (mJsonObject.has("Cancelled History")) {
                JSONArray cancelJSONArray = mJsonObject.getJSONArray("Cancelled History");
                TAppLogger.e("Total in Cancelled History ", "" + cancelJSONArray.length());
                for (int i = 0; i < cancelJSONArray.length(); i++) {
                    JSONObject cancelJObj = cancelJSONArray.getJSONObject(i);

                    CancelHistoryDetailBean cancelHistory = new CancelHistoryDetailBean();

                    // optString yields an empty string for an absent key, so missing top-level
                    // fields become empty values rather than errors.
                    cancelHistory.setTranscId(cancelJObj.optString("Transaction_ID"));
                    cancelHistory.setCancelDate(cancelJObj.optString("Cancelled Date"));
                    cancelHistory.setRefundAmount(cancelJObj.optString("Refund Amount"));
                    cancelHistory.setTotal(cancelJObj.optString("Total"));
                    cancelHistory.setPkgName(cancelJObj.optString("Package_Name"));
                    cancelHistory.setPkgCode(cancelJObj.optString("Package_Code"));
                    cancelHistory.setPkgClass(cancelJObj.optString("Package_Class"));
                    cancelHistory.setDateOfJourney(cancelJObj.optString("DATE_OF_JOURNEY"));


                    // Created for every entry, even one without Transaction_ID_Details, so each
                    // cancelled entry gets a TicketBean attached, possibly with nothing set on it.
                    TicketBean ticketBean = new TicketBean();
                    if (cancelJObj.has("Transaction_ID_Details")) {
                        // getJSONObject throws if this value is not an object, which ends the
                        // whole parse.
                        JSONObject trnscJObj = cancelJObj.getJSONObject("Transaction_ID_Details");

                        if (trnscJObj.has("PRINT_TICKET_DETAILS")) {
                            JSONArray tktJSONArray = trnscJObj.getJSONArray("PRINT_TICKET_DETAILS");

                            // One TicketDetailBean is shared by every element of the array. Each
                            // element's fields go to its setters in array order, and the bean is
                            // attached once after the loop, even when the array is empty.
                            TicketDetailBean detailBean = new TicketDetailBean();

                            for (int j = 0; j < tktJSONArray.length(); j++) {
                                JSONObject tktJObj = tktJSONArray.getJSONObject(j);

                                // Only five ticket fields are read in the cancelled pass; train,
                                // station and booking-date fields are read only in the booked
                                // pass.
                                detailBean.setConfirmNum(tktJObj.optString("TOUR_CONFIRMATION_NO"));
                                detailBean.setPkgCategory(tktJObj.optString("PACKAGE_Category"));
                                detailBean.setTourStartDate(tktJObj.optString("TOUR_START_DATE"));
                                detailBean.setPkgName(tktJObj.optString("PACKAGE_NAME"));
                                detailBean.setTktNum(tktJObj.optString("TICKET_NUMBER"));


                            }
                            ticketBean.setTicketDetail(detailBean);


                        }

                        if (trnscJObj.has("passengerDetails")) {
                            JSONArray passDtlsJSONArray = trnscJObj.getJSONArray("passengerDetails");

                            // Each element gets a new PassengerDetailBean handed to
                            // setPassDetails, so an array of 3 passengers makes 3 calls in array
                            // order.
                            for (int j = 0; j < passDtlsJSONArray.length(); j++) {
                                JSONObject passDtlsJObj = passDtlsJSONArray.getJSONObject(j);

                                PassengerDetailBean passBean = new PassengerDetailBean();

                                // SNo is read with optInt, so a missing or non-numeric SNo gives 0
                                // for this passenger instead of abandoning the whole history.
                                passBean.setPassNo(passDtlsJObj.optInt("SNo"));
                                passBean.setPassName(passDtlsJObj.optString("Name"));
                                passBean.setPassAge(passDtlsJObj.optString("Age"));
                                passBean.setPassSex(passDtlsJObj.optString("Gender"));
                                passBean.setStatus(passDtlsJObj.optString("Status"));


                                ticketBean.setPassDetails(passBean);
                            }
                        }

                        // The ID fields are copied only when present, so an absent key makes no
                        // setter call at all instead of writing an empty value.
                        if (trnscJObj.has("ID_NUMBER")) {
                            ticketBean.setIdNum(trnscJObj.optString("ID_NUMBER"));
                        }

                        if (trnscJObj.has("ID_TYPE")) {
                            ticketBean.setIdType(trnscJObj.optString("ID_TYPE"));
                        }

                        // Each element may hold any mix of the six occupancy keys. Every key
                        // present yields its own KeyValueBean with a fixed display title, in the
                        // code's order rather than the JSON order: an element with Double
                        // Occupancy and Single Occupancy produces Single first, then Double.
                        if (trnscJObj.has("OccupancyDetails")) {
                            JSONArray occupJSONArray = trnscJObj.getJSONArray("OccupancyDetails");

                            for (int j = 0; j < occupJSONArray.length(); j++) {
                                JSONObject occupJObj = occupJSONArray.getJSONObject(j);

                                if (occupJObj.has("Room Type/Occupancy Type")) {
                                    KeyValueBean bean = new KeyValueBean();
                                    // The display title differs from the JSON key here; the other
                                    // five titles reuse the key text itself.
                                    bean.setTitleKey("Occupancy Type");
                                    bean.setTitleValue(occupJObj.optString("Room Type/Occupancy Type"));


                                    ticketBean.setOccupancy(bean);
                                }

                                if (occupJObj.has("Single Occupancy")) {
                                    KeyValueBean bean = new KeyValueBean();
                                    bean.setTitleKey("Single Occupancy");
                                    bean.setTitleValue(occupJObj.optString("Single Occupancy"));

                                    ticketBean.setOccupancy(bean);
                                }

                                if (occupJObj.has("Double Occupancy")) {
                                    KeyValueBean bean = new KeyValueBean();
                                    bean.setTitleKey("Double Occupancy");
                                    bean.setTitleValue(occupJObj.optString("Double Occupancy"));

                                    ticketBean.setOccupancy(bean);
                                }

                                if (occupJObj.has("Triple Occupancy")) {
                                    KeyValueBean bean = new KeyValueBean();
                                    bean.setTitleKey("Triple Occupancy");
                                    bean.setTitleValue(occupJObj.optString("Triple Occupancy"));

                                    ticketBean.setOccupancy(bean);
                                }

                                if (occupJObj.has("Child with Extra Bed")) {
                                    KeyValueBean bean = new KeyValueBean();
                                    bean.setTitleKey("Child with Extra Bed");
                                    bean.setTitleValue(occupJObj.optString("Child with Extra Bed"));

                                    ticketBean.setOccupancy(bean);


                                }

                                if (occupJObj.has("Child with out Extra Bed")) {
                                    KeyValueBean bean = new KeyValueBean();
                                    bean.setTitleKey("Child with out Extra Bed");
                                    bean.setTitleValue(occupJObj.optString("Child with out Extra Bed"));

                                    ticketBean.setOccupancy(bean);
                                }
                            }

                        }
                    }
                    // Attached after all Transaction_ID_Details sections are read, and each entry
                    // is handed to mainBean once per array element, in array order.
                    cancelHistory.setTicketDetails(ticketBean);
                    mainBean.setCanceledHistory(cancelHistory);

                }
            }

            // Runs after the cancelled pass. A throw here still discards the cancelled entries
            // already built, because the store happens only after both passes.
            if (mJsonObject.has("Booked History")) {
                JSONArray bookJSONArray = mJsonObject.getJSONArray("Booked History");

                TAppLogger.e("Total in Booked History ", "" + bookJSONArray.length());

                for (int i = 0; i < bookJSONArray.length(); i++) {
                    JSONObject bookJObj = bookJSONArray.getJSONObject(i);

                    BookHistoryDetailBean bookHistory = new BookHistoryDetailBean();

                    // Unlike the cancelled pass, no refund, total or cancelled-date fields are
                    // read at this level.
                    bookHistory.setTranscId(bookJObj.optString("Transaction_ID"));
                    bookHistory.setBookDate(bookJObj.optString("DATE_OF_BOOKING"));
                    bookHistory.setDateOfJourney(bookJObj.optString("DATE_OF_JOURNEY"));
                    bookHistory.setPkgName(bookJObj.optString("Package_Name"));
                    bookHistory.setPkgCode(bookJObj.optString("Package_Code"));
                    bookHistory.setPkgClass(bookJObj.optString("Package_Class"));


                    // Unlike in the cancelled pass, this TicketBean also receives fields from the
                    // entry's top level (train type, notes, cancellation rules, terms, additional
                    // info) after the Transaction_ID_Details block.
                    TicketBean ticketBean = new TicketBean();

                    // These two fields are set only when their keys are present, while the six
                    // fields above are always set, with an empty value when absent.
                    if (bookJObj.has("TOUR_CONFIRMATION_NUMBER")) {
                        bookHistory.setConfirmNum(bookJObj.optString("TOUR_CONFIRMATION_NUMBER"));
                    }

                    if (bookJObj.has("CANCEL_BUTTON_SHOW_HIDE")) {
                        bookHistory.setCancelAvail(bookJObj.optString("CANCEL_BUTTON_SHOW_HIDE"));
                    }

                    // Besides the sections the cancelled pass reads, this block also reads payment
                    // totals, onward and return tickets, product type and room details.
                    if (bookJObj.has("Transaction_ID_Details")) {
                        JSONObject trnscJObj = bookJObj.getJSONObject("Transaction_ID_Details");

                        // Every element with a Total calls setTotalFare, so with two such elements
                        // both values are passed, the second after the first.
                        if (trnscJObj.has("paymentDetails")) {
                            JSONArray paymntJSONArray = trnscJObj.getJSONArray("paymentDetails");

                            for (int j = 0; j < paymntJSONArray.length(); j++) {
                                JSONObject pymntJObj = paymntJSONArray.getJSONObject(j);

                                if (pymntJObj.has("Total")) {
                                    ticketBean.setTotalFare(pymntJObj.optString("Total"));
                                }
                            }
                        }

                        if (trnscJObj.has("PRINT_TICKET_DETAILS")) {
                            JSONArray tktJSONArray = trnscJObj.getJSONArray("PRINT_TICKET_DETAILS");

                            // Uses the same shared-bean pattern as the cancelled pass, but this
                            // pass reads thirteen fields, including train and station data.
                            TicketDetailBean detailBean = new TicketDetailBean();

                            for (int j = 0; j < tktJSONArray.length(); j++) {
                                JSONObject tktJObj = tktJSONArray.getJSONObject(j);

                                detailBean.setDeboardStn(tktJObj.optString("DEBOARDING_STATION"));
                                detailBean.setTrainNo(tktJObj.optString("TRAIN_NO"));
                                detailBean.setBoardDate(tktJObj.optString("BOARDING_DATE"));
                                detailBean.setConfirmNum(tktJObj.optString("TOUR_CONFIRMATION_NO"));
                                detailBean.setScheduleDepart(tktJObj.optString("Scheduled_Departure"));
                                detailBean.setPkgCategory(tktJObj.optString("PACKAGE_Category"));
                                detailBean.setBoardStn(tktJObj.optString("BOARDING_STATION"));
                                detailBean.setPkgCode(tktJObj.optString("PACKAGE_CODE"));
                                detailBean.setTrainName(tktJObj.optString("TRAIN_NAME"));
                                detailBean.setTourStartDate(tktJObj.optString("TOUR_START_DATE"));
                                detailBean.setDateOfBooking(tktJObj.optString("DATE_OF_BOOKING"));
                                detailBean.setPkgName(tktJObj.optString("PACKAGE_NAME"));
                                detailBean.setTktNum(tktJObj.optString("TICKET_NUMBER"));


                            }
                            ticketBean.setTicketDetail(detailBean);


                        }

                        if (trnscJObj.has("ONWARD_PRINT_TICKET_DETAILS")) {
                            JSONArray tktJSONArray = trnscJObj.getJSONArray("ONWARD_PRINT_TICKET_DETAILS");

                            // Starts as null. An empty array passes null to setOnwTicketDetail,
                            // and a missing key makes no call. PRINT_TICKET_DETAILS, by contrast,
                            // always attaches a bean when its key is present.
                            TicketDetailBean detailBean = null;
                            if (tktJSONArray.length() != 0) {
                                detailBean = new TicketDetailBean();

                                for (int j = 0; j < tktJSONArray.length(); j++) {
                                    JSONObject tktJObj = tktJSONArray.getJSONObject(j);

                                    // The onward and return blocks read the same keys except the
                                    // PNR key, which carries an ONWARD_ or RETURN_ prefix;
                                    // JOURNEY_DATE goes into the tour-start-date field.
                                    detailBean.setPnrNum(tktJObj.optString("ONWARD_PNR_NUMBER"));
                                    detailBean.setTrainName(tktJObj.optString("Train No/Train Name"));
                                    detailBean.setDateOfBooking(tktJObj.optString("DATE_OF_BOOKING"));
                                    detailBean.setBoardDate(tktJObj.optString("Date Of Boarding"));
                                    detailBean.setTourStartDate(tktJObj.optString("JOURNEY_DATE"));
                                    detailBean.setCategory(tktJObj.optString("CATEGORY"));
                                    detailBean.setFromStn(tktJObj.optString("FROM_STATION"));
                                    detailBean.setToStn(tktJObj.optString("TO_STATION"));
                                    detailBean.setBoardPoint(tktJObj.optString("BOARDING_POINT"));
                                    detailBean.setReservationUoTo(tktJObj.optString("RESERVATION_UPTO"));
                                    detailBean.setScheduleDepart(tktJObj.optString("Scheduled_Departure"));
                                    detailBean.setQuota(tktJObj.optString("Quota"));
                                    detailBean.setNote(tktJObj.optString("Note"));
                                }
                            }
                            ticketBean.setOnwTicketDetail(detailBean);
                        }

                        // Mirrors the onward block: null is passed for an empty array, and the
                        // result goes to setRetTicketDetail.
                        if (trnscJObj.has("RETURN_PRINT_TICKET_DETAILS")) {
                            JSONArray tktJSONArray = trnscJObj.getJSONArray("RETURN_PRINT_TICKET_DETAILS");

                            TicketDetailBean detailBean = null;
                            if (tktJSONArray.length() != 0) {
                                detailBean = new TicketDetailBean();

                                for (int j = 0; j < tktJSONArray.length(); j++) {
                                    JSONObject tktJObj = tktJSONArray.getJSONObject(j);

                                    detailBean.setPnrNum(tktJObj.optString("RETURN_PNR_NUMBER"));
                                    detailBean.setTrainName(tktJObj.optString("Train No/Train Name"));
                                    detailBean.setBoardDate(tktJObj.optString("Date Of Boarding"));
                                    detailBean.setDateOfBooking(tktJObj.optString("DATE_OF_BOOKING"));
                                    detailBean.setTourStartDate(tktJObj.optString("JOURNEY_DATE"));
                                    detailBean.setCategory(tktJObj.optString("CATEGORY"));
                                    detailBean.setFromStn(tktJObj.optString("FROM_STATION"));
                                    detailBean.setToStn(tktJObj.optString("TO_STATION"));
                                    detailBean.setBoardPoint(tktJObj.optString("BOARDING_POINT"));
                                    detailBean.setReservationUoTo(tktJObj.optString("RESERVATION_UPTO"));
                                    detailBean.setScheduleDepart(tktJObj.optString("Scheduled_Departure"));
                                    detailBean.setQuota(tktJObj.optString("Quota"));
                                    detailBean.setNote(tktJObj.optString("Note"));
                                }
                            }
                            ticketBean.setRetTicketDetail(detailBean);
                        }

                        if (trnscJObj.has("PRODUCT_TYPE")) {
                            ticketBean.setProductType(trnscJObj.optString("PRODUCT_TYPE"));
                        }

                        // One OccupancyRoomDetails per room element. Counts are read with optInt,
                        // so a missing count becomes 0, while the three extra-bed fields stay
                        // strings.
                        if (trnscJObj.has("OccupancyRoomDetails")) {
                            JSONArray roomJSONArray = trnscJObj.getJSONArray("OccupancyRoomDetails");

                            for (int j = 0; j < roomJSONArray.length(); j++) {
                                JSONObject roomJobj = roomJSONArray.getJSONObject(j);

                                OccupancyRoomDetails roomDetails = new OccupancyRoomDetails();

                                // For example, {"Room Number": 2, "No Of Adults": "2"} gives room
                                // 2, 2 adults and 0 for each of the three child counts, since
                                // optInt also converts numeric strings.
                                roomDetails.setNoOfChild2To5(roomJobj.optInt("No Of Child 2-5"));
                                roomDetails.setNoOfChild(roomJobj.optInt("No Of Child"));
                                roomDetails.setNoOfChildInfant(roomJobj.optInt("No Of Child Infant"));
                                roomDetails.setExtraBedChildInfant(roomJobj.optString("Extra Bed Child Infant"));
                                roomDetails.setNoOfAdults(roomJobj.optInt("No Of Adults"));
                                roomDetails.setRoomNum(roomJobj.optInt("Room Number"));
                                roomDetails.setExtraBedChild2To5(roomJobj.optString("Extra Bed Child 2-5"));
                                roomDetails.setExtraBedChild(roomJobj.optString("Extra Bed Child"));

                                ticketBean.setOccupRoomDetails(roomDetails);
                            }
                        }

                        // The same SNo rule applies: a missing or non-numeric value reads as 0.
                        if (trnscJObj.has("passengerDetails")) {
                            JSONArray passDtlsJSONArray = trnscJObj.getJSONArray("passengerDetails");

                            for (int j = 0; j < passDtlsJSONArray.length(); j++) {
                                JSONObject passDtlsJObj = passDtlsJSONArray.getJSONObject(j);

                                PassengerDetailBean passBean = new PassengerDetailBean();

                                passBean.setPassNo(passDtlsJObj.optInt("SNo"));
                                passBean.setPassName(passDtlsJObj.optString("Name"));
                                passBean.setPassAge(passDtlsJObj.optString("Age"));
                                passBean.setPassSex(passDtlsJObj.optString("Gender"));
                                passBean.setStatus(passDtlsJObj.optString("Status"));


                                ticketBean.setPassDetails(passBean);
                            }
                        }

                        if (trnscJObj.has("ID_NUMBER")) {
                            ticketBean.setIdNum(trnscJObj.optString("ID_NUMBER"));
                        }

                        if (trnscJObj.has("ID_TYPE")) {
                            ticketBean.setIdType(trnscJObj.optString("ID_TYPE"));
                        }

                        // Uses the same six-key occupancy mapping as the cancelled pass, with the
                        // same code order and the same renamed first title.
                        if (trnscJObj.has("OccupancyDetails")) {
                            JSONArray occupJSONArray = trnscJObj.getJSONArray("OccupancyDetails");

                            for (int j = 0; j < occupJSONArray.length(); j++) {
                                JSONObject occupJObj = occupJSONArray.getJSONObject(j);

                                if (occupJObj.has("Room Type/Occupancy Type")) {
                                    KeyValueBean bean = new KeyValueBean();
                                    bean.setTitleKey("Occupancy Type");
                                    bean.setTitleValue(occupJObj.optString("Room Type/Occupancy Type"));


                                    ticketBean.setOccupancy(bean);
                                }

                                if (occupJObj.has("Single Occupancy")) {
                                    KeyValueBean bean = new KeyValueBean();
                                    bean.setTitleKey("Single Occupancy");
                                    bean.setTitleValue(occupJObj.optString("Single Occupancy"));

                                    ticketBean.setOccupancy(bean);
                                }

                                if (occupJObj.has("Double Occupancy")) {
                                    KeyValueBean bean = new KeyValueBean();
                                    bean.setTitleKey("Double Occupancy");
                                    bean.setTitleValue(occupJObj.optString("Double Occupancy"));

                                    ticketBean.setOccupancy(bean);
                                }

                                if (occupJObj.has("Triple Occupancy")) {
                                    KeyValueBean bean = new KeyValueBean();
                                    bean.setTitleKey("Triple Occupancy");
                                    bean.setTitleValue(occupJObj.optString("Triple Occupancy"));

                                    ticketBean.setOccupancy(bean);
                                }

                                if (occupJObj.has("Child with Extra Bed")) {
                                    KeyValueBean bean = new KeyValueBean();
                                    bean.setTitleKey("Child with Extra Bed");
                                    bean.setTitleValue(occupJObj.optString("Child with Extra Bed"));

                                    ticketBean.setOccupancy(bean);


                                }

                                if (occupJObj.has("Child with out Extra Bed")) {
                                    KeyValueBean bean = new KeyValueBean();
                                    bean.setTitleKey("Child with out Extra Bed");
                                    bean.setTitleValue(occupJObj.optString("Child with out Extra Bed"));

                                    ticketBean.setOccupancy(bean);
                                }
                            }

                        }
                    }

                    // These keys are read from the booking entry itself, not from
                    // Transaction_ID_Details, so they are applied even when that block is absent.
                    if (bookJObj.has("TRAIN_TYPE")) {
                        ticketBean.setTrainType(bookJObj.optString("TRAIN_TYPE"));
                    }

                    if (bookJObj.has("MANDATORY_NOTES1")) {
                        ticketBean.setMandatry1(bookJObj.optString("MANDATORY_NOTES1"));
                    }

                    if (bookJObj.has("MANDATORY_NOTES2")) {
                        ticketBean.setMandatry2(bookJObj.optString("MANDATORY_NOTES2"));
                    }

                    if (bookJObj.has("MANDATORY_NOTES3")) {
                        ticketBean.setMandatry3(bookJObj.optString("MANDATORY_NOTES3"));
                    }

                    if (bookJObj.has("CANCELLATION_DESC")) {
                        ticketBean.setCancelDesc(bookJObj.optString("CANCELLATION_DESC"));
                    }

                    // Each element is read as a string, and empty entries are skipped, so ["",
                    // "Rule A"] yields one setCancelPolicy call.
                    if (bookJObj.has("Cancellation_Rules_Info")) {
                        JSONArray cancelJsonArr = bookJObj.getJSONArray("Cancellation_Rules_Info");

                        for (int j = 0; j < cancelJsonArr.length(); j++) {
                            String cancelPol = cancelJsonArr.getString(j);

                            if (!cancelPol.equalsIgnoreCase("")) {
                                ticketBean.setCancelPolicy(cancelPol);
                            }
                        }
                    }

                    // There is no emptiness check here: every element, including an empty one,
                    // reaches setTnc.
                    if (bookJObj.has("TERMSANDCONDITIONS_DESC")) {
                        JSONArray tncJsonArr = bookJObj.getJSONArray("TERMSANDCONDITIONS_DESC");

                        for (int j = 0; j < tncJsonArr.length(); j++) {
                            ticketBean.setTnc(tncJsonArr.getString(j));
                        }
                    }

                    // Each element is an object that may carry CONTACT_DETAILS and IMPORTANT_NOTES
                    // as tilde-separated text; empty values produce no calls.
                    if (bookJObj.has("Additional_Info")) {
                        JSONArray additionalJSONArray = bookJObj.getJSONArray("Additional_Info");

                        for (int k = 0; k < additionalJSONArray.length(); k++) {
                            JSONObject additionalJson = additionalJSONArray.getJSONObject(k);

                            if (additionalJson.has("CONTACT_DETAILS")) {

                                if (!additionalJson.optString("CONTACT_DETAILS").equalsIgnoreCase("")) {
                                    // split drops trailing empty pieces, so "A~B~" gives two
                                    // calls, A then B, while "A~~B" gives three, the middle one
                                    // empty.
                                    String[] arr = additionalJson.optString("CONTACT_DETAILS").split("~");
                                    for (String info : arr) {
                                        ticketBean.setContact(info);
                                    }
                                }
                            }
                            if (additionalJson.has("IMPORTANT_NOTES")) {

                                if (!additionalJson.optString("IMPORTANT_NOTES").equalsIgnoreCase("")) {
                                    // Uses the same splitting as the contacts, with each piece
                                    // passed to setNote in order.
                                    String[] arr = additionalJson.optString("IMPORTANT_NOTES").split("~");
                                    for (String info : arr) {
                                        ticketBean.setNote(info);
                                    }
                                }
                            }
                        }
                    }
                    // The ticket bean is attached only after the top-level notes and rules are
                    // applied, so those setter calls land on the bean the entry keeps.
                    bookHistory.setTicketDetails(ticketBean);
                    mainBean.setBookedHistory(bookHistory);

                }

            }
            ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).setHistoryBean(mainBean);

        } catch (Exception e) {
            // This catch is reached on malformed or absent JSON. It is also
            // reached when the holder's list is empty or its first item is not a TourismDataModel.
            // The exception is only logged, never rethrown, and no history bean is stored.
            e.printStackTrace();

            TAppLogger.e("Exception Occoured HistoryParser ", "" + e);
        }

    }


}
