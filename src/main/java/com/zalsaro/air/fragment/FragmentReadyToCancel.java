/*
 * Shows a booked flight ticket for the transaction id held in BookingHistoryFragment and lets the
 * user cancel selected passengers. onCreateView requests the transaction status and parses it with
 * Gson into pojoTicket. It splits the ticketInfo segments into two route lists for two list views
 * and sums the fare entries into a price breakdown. A "BROADCAST_CANCEL" broadcast shows the
 * cancel button when the passenger adapter's static pnrPaxList holds selections. A click then runs
 * makeQuery, cancelTicketCheck, showOTPdialog, sendOTP, validateOTP and cancelTicket, and when a
 * cancel fee comes back, showGDScancelTicket and cancelTicketGDSandLCC.
 */
package com.zalsaro.air.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.auth0.android.jwt.JWT;
import com.google.gson.Gson;
import com.zalsaro.air.AppController;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.AdapterReadyToCancelPassengerList;
import com.zalsaro.air.adapter.AdapterReadyToCancelTicket;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.ModelCancelTicket;
import com.zalsaro.air.model.ModelPnrPax;
import com.zalsaro.air.model.passenger_list.ModelPassengerListItem;
import com.zalsaro.air.model.route_list.ModelRoutListItem;
import com.zalsaro.air.model.ticket.LstIrFbFareDetail;
import com.zalsaro.air.model.ticket.Passengers;
import com.zalsaro.air.model.ticket.PojoTicket;
import com.zalsaro.air.model.ticket.TicketInfo;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.round.trip.domastic.model.LstBaggageDetails;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.ListViewInsideScrollView;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.ProjectUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentReadyToCancel extends Fragment {
    /**
     * Set only by the status callback. cancelTicketCheck reads isCancelAllowed from it, so the
     * cancel flow depends on a status response having arrived first.
     */
    PojoTicket pojoTicket;
    /**
     * Shown or hidden by the broadcast receiver, and hidden again after a cancel request succeeds.
     */
    Button btnCancelTicket;
    /**
     * Set to true in cancelTicketCheck when the token's "sub" claim is not GUEST; showOTPdialog
     * picks its label from it. Nothing in this class sets it back to false, so once true it stays
     * true for this fragment instance.
     */
    private boolean user = false;
    /**
     * The segment array from the last SUCCESS status response; makeQuery walks it to pair segments
     * with the passengers chosen in the adapter.
     */
    TicketInfo[] ticketInfoFinal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdapterReadyToCancelPassengerList.pnrPaxList = null;
        AdapterReadyToCancelPassengerList.cancelTicketList = null;
        // Registered on the activity for the fragment's whole life and paired with the unregister
        // in onDestroy. The same receiver instance must be used in both, because unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("BROADCAST_CANCEL"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_ticket, null);

        final TextView toolbarText = (TextView) view.findViewById(R.id.toolbar);
        btnCancelTicket = (Button) view.findViewById(R.id.BTN_CANCEL_TICKET);


        toolbarText.setText("Ticket");

        // The token is read once here and captured for the status request; each later network step
        // reads it again from the database.
        AirDatabase db = new AirDatabase(getActivity().getApplicationContext());
        final String authToken = db.getAuthToken();
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText((ActivityMain) getActivity(), true, "Ticket");
        AirHeader.showDrawerToggleAndToolbar(false, false);

        // Progress is shown before the request. Both callbacks dismiss it before checking isAdded,
        // so it closes even when the fragment has been detached meanwhile.
        NetworkingUtils.showProgress(getActivity());

        Networking.checkTransactionStatus(authToken, BookingHistoryFragment.transactionId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppLogger.e("ReadyRESPONSE", response.toString());
                NetworkingUtils.dismissProgress();
                // Stops once the fragment is detached, because getString and getActivity further
                // down need an attached fragment.
                if (!isAdded()) return;

                Gson gson = new Gson();
                pojoTicket = gson.fromJson(response.toString(), PojoTicket.class);

                // Only the exact status "SUCCESS" fills the ticket. LOGOUT and every other status
                // fall to the else branch at the end.
                if (pojoTicket.getStatus().equals("SUCCESS")) {


                    TextView ticketBookingStatus = (TextView) view.findViewById(R.id.ticketBookingStatus);
                    ticketBookingStatus.setText("Success");

                    TextView transactionId = (TextView) view.findViewById(R.id.transactionId);
                    transactionId.setText(BookingHistoryFragment.transactionId);

                    // Both headers use ticketInfo[0], so this branch needs at least one segment.
                    // The return header simply swaps the first segment's origin and destination.
                    TextView sourceStationCode = (TextView) view.findViewById(R.id.sourceStationCode);
                    sourceStationCode.setText(pojoTicket.getData().getTicketInfo()[0].getOrigin());

                    TextView destinationStationCode = (TextView) view.findViewById(R.id.destinationStationCode);
                    destinationStationCode.setText(pojoTicket.getData().getTicketInfo()[0].getDestination());

                    TextView sourceStationCodeReturn = (TextView) view.findViewById(R.id.sourceStationCodeReturn);
                    sourceStationCodeReturn.setText(pojoTicket.getData().getTicketInfo()[0].getDestination());

                    TextView destinationStationCodeReturn = (TextView) view.findViewById(R.id.destinationStationCodeReturn);
                    destinationStationCodeReturn.setText(pojoTicket.getData().getTicketInfo()[0].getOrigin());

                    TicketInfo[] ticketInfo = pojoTicket.getData().getTicketInfo();
                    ticketInfoFinal = ticketInfo;

                    ArrayList<ModelRoutListItem> modelRoutListItemsOnward = new ArrayList<>();
                    ArrayList<ModelRoutListItem> modelRoutListItemsReturn = new ArrayList<>();
                    Map<String, String> pnrHeckShowReturnLayout = new HashMap<>();

                    // Takes the first baggage entry whose pax type is "ADT" (any case). If none
                    // matches, or the list is absent, an empty LstBaggageDetails is kept, and that
                    // one object is attached to every route item below.
                    LstBaggageDetails lstBaggageDetails1 = new LstBaggageDetails();
                    if (pojoTicket.getData() != null && pojoTicket.getData().getLstBaggageDetails() != null) {
                        for (int i = 0; i < pojoTicket.getData().getLstBaggageDetails().length; i++) {
                            if (pojoTicket.getData().getLstBaggageDetails()[i].getPaxType().equalsIgnoreCase("ADT")) {
                                lstBaggageDetails1 = pojoTicket.getData().getLstBaggageDetails()[i];
                                break;
                            }
                        }
                    }

                    // Each segment becomes one ModelRoutListItem, which goes into one of two lists
                    // depending on the split rules further down.
                    for (int i = 0; i < ticketInfo.length; i++) {

                        ModelRoutListItem modelRoutListItem = new ModelRoutListItem();

                        //flight code
                        String flightNo = ticketInfo[i].getAirline() + "-" + ticketInfo[i].getFlightNumber();

                        //from data
                        String fromCode = ticketInfo[i].getOrigin();
                        String fromName = ticketInfo[i].getOriginCity();
                        String fromTerminal = "";
                        // Keeps the text after the first "Terminal". For example, "City Airport
                        // Terminal 2" splits into "City Airport " and " 2", giving "Terminal  2".
                        // The -1 limit keeps a trailing empty piece, so index 1 exists even when
                        // the name ends in "Terminal".
                        if (ticketInfo[i].getOriginAirport().contains("Terminal"))
                            fromTerminal = "Terminal " + ticketInfo[i].getOriginAirport().split("Terminal", -1)[1];

                        //To data
                        String toCode = ticketInfo[i].getDestination();
                        String toName = ticketInfo[i].getDestinationCity();
                        String toTerminal = "";
                        if (ticketInfo[i].getDestinationAirport().contains("Terminal"))
                            toTerminal = "Terminal " + ticketInfo[i].getDestinationAirport().split("Terminal", -1)[1];

                        String carrear = ticketInfo[i].getAirline();

                        String travelDuration = ticketInfo[i].getDuration();
                        String departTime = ticketInfo[i].getDepartureTime();
                        String arrivalTime = ticketInfo[i].getArrivalTime();

                        // A null PNR becomes "", and "" is then used as a key in the grouping map
                        // below like any other PNR.
                        String pnr = "";
                        if (ticketInfo[i].getPnr() != null)
                            pnr = ticketInfo[i].getPnr();


                        // Copies each segment's passengers into list items. The title goes into
                        // the gender field, and status, segment, oid and pax numbers are carried
                        // through for the adapter.
                        ArrayList<ModelPassengerListItem> passengersList = new ArrayList<>();
                        Passengers[] pass = ticketInfo[i].getPassengers();
                        for (int j = 0; j < pass.length; j++) {
                            ModelPassengerListItem modelPassengerListItem = new ModelPassengerListItem();
                            modelPassengerListItem.setFirstName(pass[j].getFirstName());
                            modelPassengerListItem.setLastName(pass[j].getLastName());
                            modelPassengerListItem.setGender(pass[j].getTitle());
                            modelPassengerListItem.setType(pass[j].getPaxType());
                            modelPassengerListItem.setDeliveryStatus(pass[j].getStatus());
                            modelPassengerListItem.setPolicyNo(pass[j].getPolicyNo());
                            modelPassengerListItem.setSegNo(pass[j].getSegmentNo());
                            modelPassengerListItem.setOid(pass[j].getOid());
                            modelPassengerListItem.setPaxNo(pass[j].getPaxNo());
                            modelPassengerListItem.setPolicyNo(pass[j].getPolicyNo());
                            modelPassengerListItem.setSeatNo(pass[j].getSeatNo());
                            modelPassengerListItem.setTicketNo(pass[j].getTicketNo());
                            passengersList.add(modelPassengerListItem);
                        }

                        modelRoutListItem.setCarrear(carrear);
                        modelRoutListItem.setFreeMeal(ticketInfo[i].isFreeMeal());
                        modelRoutListItem.setServiceProvider(pojoTicket.getData().getServiceProvider());
                        modelRoutListItem.setLstBaggageDetails(lstBaggageDetails1);
                        modelRoutListItem.setPassengersList(passengersList);

                        modelRoutListItem.setFlightCode(flightNo);
                        //From Data
                        modelRoutListItem.setFromAirportCode(fromCode);           //From Code
                        modelRoutListItem.setFromAirportName(fromName);           //From Name
                        modelRoutListItem.setFromAirportTerminal(fromTerminal);   //From Terminal

                        //To Data
                        modelRoutListItem.setToAirportCode(toCode);            //To Code
                        modelRoutListItem.setToAirportName(toName);            //To Name
                        modelRoutListItem.setToAirportTerminal(toTerminal);    //To Terminal

                        //Travel Duration
                        modelRoutListItem.setTravelDuration(travelDuration);

                        // Both formatters use the device's default locale and time zone, so the
                        // shown date and time follow the phone's settings.
                        SimpleDateFormat date = new SimpleDateFormat("dd MMM");
                        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                        Calendar calendar = Calendar.getInstance();

                        //Departure
                        calendar.setTimeInMillis(Long.parseLong(departTime));
                        modelRoutListItem.setDepartureDate(date.format(calendar.getTime()));        //Departure Date
                        modelRoutListItem.setDepartureTime(time.format(calendar.getTime()));        //Departure Time

                        //Arrival
                        calendar.setTimeInMillis(Long.parseLong(arrivalTime));
                        modelRoutListItem.setArrivalDate(date.format(calendar.getTime()));        //Arrival Date
                        modelRoutListItem.setArrivalTime(time.format(calendar.getTime()));        //Arrival Time

                        modelRoutListItem.setArrivalTimeAnd(ticketInfo[i].getArrivalTimeAnd());
                        modelRoutListItem.setDepartureTimeAnd(ticketInfo[i].getDepartureTimeAnd());

                        // isSpl is a string compared to exactly "true". In that mode segments with
                        // type "O" go into the list named Return, which feeds the main block, and
                        // every other type goes into the list named Onward, which feeds the second
                        // card.
                        if (pojoTicket.getData().getIsSpl().equals("true")) {
                            if (ticketInfo[i].getSegmentType().equals("O")) {
                                modelRoutListItem.setPnr(pnr);   //PNR
                                modelRoutListItemsReturn.add(modelRoutListItem);
                            } else {
                                modelRoutListItem.setPnr(pnr);   //PNR
                                modelRoutListItemsOnward.add(modelRoutListItem);
                            }
                        } else {
                            // Without isSpl, segments are grouped by PNR. The first segment seeds
                            // the map and goes to the main list, later segments with a PNR already
                            // in the map join it, and any other PNR goes to the second list. For
                            // example, PNRs A, A, B put two items in the main list and one in the
                            // second.
                            if (i > 0) {
                                if (pnrHeckShowReturnLayout.containsKey(pnr)) {
                                    modelRoutListItem.setPnr(pnr);   //PNR
                                    modelRoutListItemsReturn.add(modelRoutListItem);
                                    pnrHeckShowReturnLayout.put(pnr, "");
                                } else {
                                    modelRoutListItem.setPnr(pnr);   //PNR
                                    modelRoutListItemsOnward.add(modelRoutListItem);
                                }

                            } else {
                                modelRoutListItem.setPnr(pnr);   //PNR
                                modelRoutListItemsReturn.add(modelRoutListItem);
                                pnrHeckShowReturnLayout.put(pnr, "");
                            }
                        }
                    }

                    // The list named modelRoutListItemsReturn always feeds the primary list view,
                    // despite its name.
                    ListView listView = (ListView) view.findViewById(R.id.listView);
                    AdapterReadyToCancelTicket adapterReadyToCancelTicket = new AdapterReadyToCancelTicket(getActivity(), modelRoutListItemsReturn);
                    listView.setAdapter(adapterReadyToCancelTicket);
                    ListViewInsideScrollView.open(listView);

                    TextView ticketPnr = (TextView) view.findViewById(R.id.ticketPnr);
                    // The primary PNR label always comes from the first segment. Without isSpl,
                    // that segment always sits in the primary list.
                    ticketPnr.setText(pojoTicket.getData().getTicketInfo()[0].getPnr());

                    // The second card stays hidden unless some segment landed in the onward list.
                    // Its PNR label is taken from that list's first item.
                    if (modelRoutListItemsOnward.size() > 0) {

                        TextView ticketPnrReturn = (TextView) view.findViewById(R.id.ticketPnrReturn);
                        ticketPnrReturn.setText(modelRoutListItemsOnward.get(0).getPnr());

                        CardView returnBlock = (CardView) view.findViewById(R.id.returnBlock);
                        returnBlock.setVisibility(View.VISIBLE);

                        ListView listView1 = (ListView) view.findViewById(R.id.listViewReturn);
                        AdapterReadyToCancelTicket adapterReadyToCancelTicket1 = new AdapterReadyToCancelTicket(getActivity(), modelRoutListItemsOnward);
                        listView1.setAdapter(adapterReadyToCancelTicket1);
                        ListViewInsideScrollView.open(listView1);
                    }


                    // Sums every fare entry. For example, base "1000" and "500", total tax "100"
                    // and "50", and tax3 "25" and " 25 " give 1500.0, 150.0 and 50.0. Base and tax
                    // are parsed without a guard, while tax3 is trimmed and guarded.
                    float baseFare = 0.0f;
                    float taxAndFees = 0.0f;
                    float bookingCharge = 0.0f;
                    LstIrFbFareDetail[] lstIrFbFareDetail = pojoTicket.getData().getLstIrFbFareDetail();
                    for (int i = 0; i < lstIrFbFareDetail.length; i++) {
                        baseFare = baseFare + Float.parseFloat(lstIrFbFareDetail[i].getBaseFare());
                        taxAndFees = taxAndFees + Float.parseFloat(lstIrFbFareDetail[i].getTotalTax());
                        // A tax3 value that fails to parse is logged and skipped, so the booking
                        // charge keeps whatever was summed before it.
                        try {
                            String irctcBookingChargesString = lstIrFbFareDetail[i].getTax3();
                            if (irctcBookingChargesString != null) {
                                bookingCharge = bookingCharge + Float.parseFloat(irctcBookingChargesString.trim());
                            }
                        } catch (Exception e) {
                            Log.e("FragmentReadytocancel", e.getMessage(), e);
                        }

                        // The cashback row appears when any entry has a non-empty user discount.
                        // Each such entry overwrites the text, so the last one is shown. It is not
                        // subtracted from any total here.
                        if (lstIrFbFareDetail[i].getUserDiscount() != null && !TextUtils.isEmpty(lstIrFbFareDetail[i].getUserDiscount())) {
                            view.findViewById(R.id.ll_cashback).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.tv_cashback_amt)).setText("(-)" + getString(R.string.RUPEE_SYMBOL) + lstIrFbFareDetail[i].getUserDiscount());
                        }
                    }

                    //Irctc bank Discount
                    if (pojoTicket.getData().getIrFbTransaction().getIrctcBankDiscount() != null) {
                        // The bank discount row is shown only for a positive value. The value is
                        // displayed but not subtracted from the totals computed below.
                        float irctcBankDiscount = Float.parseFloat(pojoTicket.getData().getIrFbTransaction().getIrctcBankDiscount());
                        if (irctcBankDiscount > 0) {
                            view.findViewById(R.id.ll_IRCTC_BANK_DISCOUNT).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.tv_bank_discount)).setText(" - " + getString(R.string.RUPEE_SYMBOL) + irctcBankDiscount);
                        }
                    } else {
                        view.findViewById(R.id.ll_IRCTC_BANK_DISCOUNT).setVisibility(View.GONE);
                    }

                    //voucher Discount
                    float voucher = 0f;
                    // voucher stays 0 when the field is null. It is the only one of these
                    // discounts that the totals below subtract.
                    if (pojoTicket.getData().getIrFbTransaction().getVoucherDiscount() != null) {
                        voucher = Float.parseFloat(pojoTicket.getData().getIrFbTransaction().getVoucherDiscount());

                        if (voucher > 0) {
                            view.findViewById(R.id.ll_Voucher_CHARG).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.tv_voucher_discount)).setText(" - " + getString(R.string.RUPEE_SYMBOL) + voucher);

                            // The campaign label appears only under a positive voucher and only
                            // when the campaign text is non-empty.
                            if (pojoTicket.getData().getIrFbTransaction().getVoucherCampaign() != null && !TextUtils.isEmpty(pojoTicket.getData().getIrFbTransaction().getVoucherCampaign())) {
                                view.findViewById(R.id.tv_voucher_code).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.tv_voucher_code)).setText("Railofy- " + pojoTicket.getData().getIrFbTransaction().getVoucherCampaign());
                            } else {
                                view.findViewById(R.id.tv_voucher_code).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        view.findViewById(R.id.ll_Voucher_CHARG).setVisibility(View.GONE);
                    }

                    // String.valueOf on a float prints a decimal point, so 1500 shows as "1500.0".
                    TextView baseFareTextView = (TextView) view.findViewById(R.id.baseFare);
                    baseFareTextView.setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(baseFare));
                    TextView taxesAndFeeTextView = (TextView) view.findViewById(R.id.taxesAndFee);
                    taxesAndFeeTextView.setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(taxAndFees));

                    // Total = base + tax + booking charge − voucher. With 1500, 150, 50 and a
                    // voucher of 100 it shows 1600.0. When voucher is 0 the else branch gives the
                    // same sum without the subtraction.
                    if (voucher > 0) {
                        TextView totalFareTextView = (TextView) view.findViewById(R.id.TXT_FARE_TOTAL);
                        totalFareTextView.setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf((baseFare + taxAndFees + bookingCharge) - voucher));
                    } else {
                        TextView totalFareTextView = (TextView) view.findViewById(R.id.TXT_FARE_TOTAL);
                        totalFareTextView.setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf((baseFare + taxAndFees + bookingCharge)));
                    }

                    TextView irctcBookingCharges = (TextView) view.findViewById(R.id.irctcBookingCharges);
                    irctcBookingCharges.setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(bookingCharge));

                    //credit shell data

                    if (pojoTicket.getData().getCreditShellData() != null) {
                        // Each credit shell amount defaults to 0. TextUtils.isEmpty treats null
                        // and "" alike, so only present, non-empty strings are parsed.
                        float rescheduleChargesFloat = 0f;
                        float rescheduleChargesIrctcFloat = 0f;
                        float rescheduleGstChargesFloat = 0f;
                        float creditShellAmountFloat = 0f;
                        float canChargesFloat = 0f;

                        if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleCharges())) {
                            rescheduleChargesFloat = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleCharges());
                        }
                        if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleChargesIrctc())) {
                            rescheduleChargesIrctcFloat = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleChargesIrctc());
                        }
                        if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleGstCharges())) {
                            rescheduleGstChargesFloat = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleGstCharges());
                        }
                        if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getCreditShellAmount())) {
                            creditShellAmountFloat = Float.parseFloat(pojoTicket.getData().getCreditShellData().getCreditShellAmount());
                        }

                        if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getCanCharges())) {
                            canChargesFloat = Float.parseFloat(pojoTicket.getData().getCreditShellData().getCanCharges());
                        }

                        // With credit shell data the credit shell section replaces the booking
                        // charge row, although the booking charge is still included in the credit
                        // shell total.
                        view.findViewById(R.id.ll_credit_shell_data).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_IRCTC_BOOKING_CHARG).setVisibility(View.GONE);
                        ((TextView) view.findViewById(R.id.TXT_rescheduleCharges)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleChargesFloat);
                        // A reschedule charge row whose value is zero or negative is hidden
                        // instead of showing a zero amount; the same rule is applied to the next
                        // two charges.
                        if (rescheduleChargesFloat > 0) {
                            ((TextView) view.findViewById(R.id.TXT_rescheduleCharges)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleChargesFloat);
                        } else {
                            view.findViewById(R.id.ll_rescheduleCharges).setVisibility(View.GONE);
                        }
                        if (rescheduleChargesIrctcFloat > 0) {
                            ((TextView) view.findViewById(R.id.TXT_rescheduleChargesIrctc)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleChargesIrctcFloat);
                        } else {
                            view.findViewById(R.id.ll_rescheduleChargesIrctc).setVisibility(View.GONE);
                        }
                        if (rescheduleGstChargesFloat > 0) {
                            ((TextView) view.findViewById(R.id.TXT_rescheduleGstCharges)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleGstChargesFloat);
                        } else {
                            view.findViewById(R.id.ll_rescheduleGstCharges).setVisibility(View.GONE);
                        }
                        ((TextView) view.findViewById(R.id.TXT_creditShellAmount)).setText(" - " + getString(R.string.RUPEE_SYMBOL) + creditShellAmountFloat);

                        // Credit shell total = base + tax + booking + the three reschedule charges
                        // − credit shell amount + cancellation charges − any promo amount. For
                        // example, 1000 + 200 + 50 + 300 + 0 + 54 − 1500 + 0 − 0 = 104.0.
                        float valueTotalCreditAmount = ((baseFare + taxAndFees + bookingCharge + rescheduleChargesFloat + rescheduleChargesIrctcFloat + rescheduleGstChargesFloat) - creditShellAmountFloat)+canChargesFloat - (pojoTicket.getData().getPromoCodeData() != null && !TextUtils.isEmpty(pojoTicket.getData().getPromoCodeData().getAmount()) ? Float.parseFloat(pojoTicket.getData().getPromoCodeData().getAmount()) : 0);

                        // A credit shell total of zero or less is shown as 1.0 instead of the
                        // computed figure. For example, a computed −20.0 displays as 1.0.
                        if (valueTotalCreditAmount <= 0f) {
                            ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + "1.0");
                        } else {
                            ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(valueTotalCreditAmount));
                        }
                    }

                    ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
                    // Posted with a 200 ms delay instead of run at once, so the scroll to the top
                    // happens after this callback has finished changing the layout. The runnable
                    // looks the ScrollView up again through the final view.
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
                            scrollView.scrollTo(0, 0);
                        }
                    }, 200);

                    // This runs after the voucher and credit shell blocks. Without credit shell
                    // data, a promo amount overwrites TXT_FARE_TOTAL with base + tax + booking
                    // charge − voucher − promo. For example, 1000 + 200 + 50 − 0 − 100 shows
                    // 1150.0. The credit shell total above already takes off the promo.
                    if (pojoTicket.getData().getPromoCodeData() != null && !TextUtils.isEmpty(pojoTicket.getData().getPromoCodeData().getAmount())) {
                        view.findViewById(R.id.ll_applied_deal_code).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.textDealCode)).setText("- " + getActivity().getResources().getString(R.string.Rs) + pojoTicket.getData().getPromoCodeData().getAmount());
                        if (pojoTicket.getData().getCreditShellData() == null)
                            ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf((baseFare + taxAndFees + bookingCharge) - voucher - Float.parseFloat(pojoTicket.getData().getPromoCodeData().getAmount())));
                    } else {
                        view.findViewById(R.id.ll_applied_deal_code).setVisibility(View.GONE);
                    }

                } else {
                    // LOGOUT is matched in any case and opens the logout alert. Any other status
                    // is shown as a toast, and the screen is marked Failed with the transaction
                    // id.
                    if (pojoTicket.getStatus().equalsIgnoreCase("LOGOUT"))
                        ProjectUtil.showlogoutalert(ActivityMain.context);
                    else {
                        Toast.makeText(getActivity(), pojoTicket.getStatus(), Toast.LENGTH_LONG).show();
                        TextView ticketBookingStatus = (TextView) view.findViewById(R.id.ticketBookingStatus);
                        ticketBookingStatus.setText("Failed");

                        TextView transactionId = (TextView) view.findViewById(R.id.transactionId);
                        transactionId.setText(BookingHistoryFragment.transactionId);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, whatever its cause, is reported through the no-internet
                // handler while the fragment is attached.
                AppLogger.e("error", error.toString());
                NetworkingUtils.dismissProgress();
                if (!isAdded()) return;
                NetworkingUtils.noInternetAccess(getActivity());
            }
        });

        return view;
    }

    /**
     * Reacts to "BROADCAST_CANCEL" without reading any extras. It only checks the adapter's static
     * pnrPaxList, and does nothing until onCreateView has bound the button.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && btnCancelTicket != null && AdapterReadyToCancelPassengerList.pnrPaxList != null) {
                // A non-empty selection shows the button and installs a fresh click listener,
                // replacing any earlier one. An empty selection hides the button.
                if (AdapterReadyToCancelPassengerList.pnrPaxList.size() > 0) {
                    btnCancelTicket.setVisibility(View.VISIBLE);
                    btnCancelTicket.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Gson gson = new Gson();
                            // false sets canReq false on every entry for this first request. The
                            // fee-confirmation path rebuilds the request with true.
                            String request = gson.toJson(makeQuery(false), ModelCancelTicket[].class);

                            cancelTicketCheck(request);

                        }
                    });
                } else btnCancelTicket.setVisibility(View.GONE);
            }
        }
    };


    //builds the cancel request entries for the selected pnr/passenger pairs
    private ModelCancelTicket[] makeQuery(boolean cancelAllPnrPax) {
        // Emits one entry for each segment passenger whose PNR and pax number match a selected
        // pair. A selection that matches passengers in several segments yields several entries.
        // For example, PNR P with pax "1" on segments "1" and "2" gives two entries.
        List<ModelCancelTicket> data = new ArrayList<>();

        // Reads ticketInfoFinal, so it only works after a SUCCESS status response has stored the
        // segments.
        for (int i = 0; i < ticketInfoFinal.length; i++) {
            for (int j = 0; j < ticketInfoFinal[i].getPassengers().length; j++) {
                String pnr = ticketInfoFinal[i].getPnr();
                String paxNo = ticketInfoFinal[i].getPassengers()[j].getPaxNo();
                String tarvelClass = ticketInfoFinal[i].getTarvelClass();

                for (ModelPnrPax pnrPax : AdapterReadyToCancelPassengerList.pnrPaxList) {
                    if (pnrPax.getPnr().equals(pnr) && pnrPax.getPaxNo().equals(paxNo)) {

                        String transId = BookingHistoryFragment.transactionId;
                        String segNo = ticketInfoFinal[i].getPassengers()[j].getSegmentNo();
                        String oId = ticketInfoFinal[i].getPassengers()[j].getOid();
                        String paxType = ticketInfoFinal[i].getPassengers()[j].getPaxType();
                        String ticketNo = ticketInfoFinal[i].getPassengers()[j].getTicketNo();
                        String airlineCode = ticketInfoFinal[i].getAirline();

                        ModelCancelTicket modelCancelTicket = new ModelCancelTicket();
                        modelCancelTicket.setTransId(transId);         //TransactionId
                        modelCancelTicket.setPnr(pnr);               //Pnr
                        modelCancelTicket.setPaxNo(paxNo);         //PaxNo
                        modelCancelTicket.setSegNo(segNo);         //SegNo
                        modelCancelTicket.setOid(oId);                  //Oid
                        modelCancelTicket.setAirlineCode(airlineCode);  //AirlineCode
                        modelCancelTicket.setPaxType(paxType);      //PaxType
                        modelCancelTicket.setTicketNo(ticketNo);          //TicketNo
                        modelCancelTicket.setTarvelClass(tarvelClass);

                        if (cancelAllPnrPax) {
                            modelCancelTicket.setCanReq(true);
                        } else {
                            modelCancelTicket.setCanReq(false);
                        }

                        // Skips a candidate when an entry with the same transaction id, PNR, pax
                        // number, segment, oid and airline code is already present. Ticket number,
                        // pax type, class and canReq are not compared, and the scan is linear over
                        // the entries so far.
                        boolean isAdd = true;
                        for (ModelCancelTicket modelCancelTicket1 : data) {
                            if (modelCancelTicket.getTransId().equals(modelCancelTicket1.getTransId()) && modelCancelTicket.getPnr().equals(modelCancelTicket1.getPnr()) && modelCancelTicket.getPaxNo().equals(modelCancelTicket1.getPaxNo()) && modelCancelTicket.getSegNo().equals(modelCancelTicket1.getSegNo()) && modelCancelTicket.getOid().equals(modelCancelTicket1.getOid()) && modelCancelTicket.getAirlineCode().equals(modelCancelTicket1.getAirlineCode()))
                                isAdd = false;

                        }
                        if (isAdd) data.add(modelCancelTicket);
                    }
                }
            }
        }

        // Copies the list into a typed array in list order, matching the ModelCancelTicket[].class
        // type that callers pass to Gson.
        Object[] objectArray = data.toArray();
        ModelCancelTicket[] modelCancelTicket = new ModelCancelTicket[objectArray.length];
        for (int i = 0; i < objectArray.length; i++) {
            modelCancelTicket[i] = (ModelCancelTicket) objectArray[i];
        }
        return modelCancelTicket;
    }


    private void cancelTicketCheck(String request) {

        // When the ticket does not allow cancellation, only a message dialog is shown and no
        // request is sent.
        if (pojoTicket.getData().isCancelAllowed()) {
            AirDatabase db = new AirDatabase(getActivity().getApplicationContext());
            String authToken = db.getAuthToken();

            // An empty token ends the check silently, with no dialog and no request.
            if (!TextUtils.isEmpty(authToken)) {
                JWT jwt = new JWT(authToken);
                // The token is decoded as a JWT, and its "sub" claim is compared to "GUEST" in any
                // case. Both branches open showOTPdialog in its send mode, because each message
                // matches one of the two strings that mode checks for.
                if (!jwt.getClaim("sub").asString().equalsIgnoreCase("GUEST")) {
                    user = true;
                    showOTPdialog(getActivity().getResources().getString(R.string.user_msg_cancel), request);
                } else {
                    showOTPdialog(getActivity().getResources().getString(R.string.guest_user_msg_cancel_ticket_send_otp), request);
                }
            }
        } else {
            showDialog(getActivity().getResources().getString(R.string.cancelTicketMessageFor24h));
        }
    }

    /**
     * Reached only after validateOTP has confirmed the OTP. It posts the request built by
     * makeQuery(false).
     */
    private void cancelTicket(final String request) {

        AirDatabase db = new AirDatabase(getActivity().getApplicationContext());
        String authToken = db.getAuthToken();
        NetworkingUtils.showProgress(getActivity());

        Networking.cancelTicket(authToken, request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();
                try {
                    if (response.get("status").equals("SUCCESS")) {
                        // A SUCCESS reply whose data.cancelFee is non-empty and not "false" shows
                        // that fee for confirmation. Otherwise the server message is shown and the
                        // cancel button is hidden.
                        if (!TextUtils.isEmpty(response.getJSONObject("data").get("cancelFee").toString()) && !response.getJSONObject("data").get("cancelFee").toString().equalsIgnoreCase("false")) {
                            showGDScancelTicket(response.getJSONObject("data").get("cancelFee").toString());
                        } else {
                            showDialog(response.get("message").toString());
                            btnCancelTicket.setVisibility(View.GONE);
                        }
                    } else {
                        if (response.get("status").equals("LOGOUT"))
                            ProjectUtil.showlogoutalert(ActivityMain.context);
                        else {
                            showDialog(response.get("message").toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkingUtils.dismissProgress();
                // Either way the Volley error text is shown in a short toast; no dialog is opened.
                if (error.networkResponse != null)
                    Toast.makeText(getActivity().getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity().getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Works in two modes chosen by comparing message to resource strings. The user and guest send
     * messages give send mode, where the input is hidden and the positive button calls sendOTP.
     * Any other message gives validate mode, where the input is shown.
     */
    private void showOTPdialog(String message, String request) {
        // Both the inflater and the builder use the static ActivityMain.context, not this
        // fragment's activity.
        LayoutInflater layoutInflater = LayoutInflater.from(ActivityMain.context);
        View promptView = layoutInflater.inflate(R.layout.dialog_otp, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityMain.context);
        alertDialogBuilder.setView(promptView);

        final EditText userInput = (EditText) promptView.findViewById(R.id.editTextDialogUserInput);
        final TextView tvSendOtp = (TextView) promptView.findViewById(R.id.tv_send_otp);
        TextView tvSendOtpError = (TextView) promptView.findViewById(R.id.tv_send_otp_error);
        tvSendOtpError.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(message) && (message.equalsIgnoreCase(getActivity().getResources().getString(R.string.guest_user_msg_cancel_ticket_send_otp)) || message.equalsIgnoreCase(getActivity().getResources().getString(R.string.user_msg_cancel)))) {
            userInput.setVisibility(View.GONE);

            // The label comes from the user field, not from message. A guest whose field is still
            // false gets the guest text.
            if (user) {
                tvSendOtp.setText(getActivity().getResources().getString(R.string.user_msg_cancel));
            } else {
                tvSendOtp.setText(getActivity().getResources().getString(R.string.guest_user_msg_cancel_ticket_send_otp));
            }

            alertDialogBuilder.setCancelable(false).setPositiveButton(getActivity().getResources().getString(R.string.guest_user_cancel_ticket_send_otp_button_lbl), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    sendOTP(request);
                    dialog.cancel();
                }
            });

            alertDialogBuilder.setCancelable(false).setNegativeButton(getActivity().getResources().getString(R.string.guest_user_cancel_ticket_cancel_button_lbl), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                }
            });

        } else {
            userInput.setVisibility(View.VISIBLE);
            tvSendOtp.setText(getActivity().getResources().getString(R.string.guest_user_msg_cancel_ticket_validate_otp));
            // The error label appears only when the dialog was reopened with the validation error
            // string, as after an empty entry or a rejected code.
            if (!TextUtils.isEmpty(message) && message.equalsIgnoreCase(getActivity().getResources().getString(R.string.guest_user_error_msg_cancel_ticket_validate_otp))) {

                tvSendOtpError.setVisibility(View.VISIBLE);
            }


            alertDialogBuilder.setCancelable(false).setPositiveButton(getActivity().getResources().getString(R.string.guest_user_cancel_ticket_validate_otp_button_lbl), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // An empty entry opens a new validate dialog in error mode and shows a toast.
                    // The current dialog still closes because AlertDialog buttons dismiss it by
                    // default. A non-empty entry goes to validateOTP.
                    if (!TextUtils.isEmpty(userInput.getText().toString())) {
                        validateOTP(userInput.getText().toString(), request);
                        dialog.cancel();
                    } else {
                        showOTPdialog(getActivity().getResources().getString(R.string.guest_user_error_msg_cancel_ticket_validate_otp), request);
                        Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.guest_user_error_msg_cancel_ticket_validate_otp), Toast.LENGTH_SHORT).show();
                    }


                }
            });

            alertDialogBuilder.setCancelable(false).setNegativeButton(getActivity().getResources().getString(R.string.guest_user_cancel_ticket_cancel_button_lbl), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    dialog.cancel();

                }
            });

        }
        // create an alert dialog
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Reuses the OTP layout with its input hidden, so the fee text from the server is the dialog's
     * only content. Yes and No are the only ways out, because the dialog is not cancelable.
     */
    private void showGDScancelTicket(String message) {
        LayoutInflater layoutInflater = LayoutInflater.from(ActivityMain.context);
        View promptView = layoutInflater.inflate(R.layout.dialog_otp, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityMain.context);
        alertDialogBuilder.setView(promptView);

        EditText userInput = (EditText) promptView.findViewById(R.id.editTextDialogUserInput);
        TextView tvSendOtp = (TextView) promptView.findViewById(R.id.tv_send_otp);
        userInput.setVisibility(View.GONE);
        tvSendOtp.setText(message);
        alertDialogBuilder.setCancelable(false).setPositiveButton(getActivity().getResources().getString(R.string.cancel_ticket_yes_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Gson gson = new Gson();
                // The request is rebuilt at click time from the current selections with canReq
                // true, so it can differ from the request that produced the fee.
                String request = gson.toJson(makeQuery(true), ModelCancelTicket[].class);
                cancelTicketGDSandLCC(request);
                dialog.cancel();
            }
        });

        alertDialogBuilder.setCancelable(false).setNegativeButton(getActivity().getResources().getString(R.string.cancel_ticket_no_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // create an alert dialog
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * Posts to the same cancel endpoint as cancelTicket but skips the fee check. SUCCESS shows the
     * message and hides the cancel button.
     */
    private void cancelTicketGDSandLCC(final String request) {

        AirDatabase db = new AirDatabase(getActivity().getApplicationContext());
        String authToken = db.getAuthToken();

        NetworkingUtils.showProgress(getActivity());


        Networking.cancelTicket(authToken, request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();
                AppLogger.e("Response", response.toString());
                try {
                    if (response.get("status").equals("SUCCESS")) {
                        showDialog(response.get("message").toString());
                        btnCancelTicket.setVisibility(View.GONE);
                    } else {
                        if (response.get("status").equals("LOGOUT"))
                            ProjectUtil.showlogoutalert(ActivityMain.context);
                        else {
                            showDialog(response.get("message").toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkingUtils.dismissProgress();
                AppLogger.e("Error", error.toString());
                if (error.networkResponse != null)
                    Toast.makeText(getActivity().getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity().getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * A message of exactly "SUCCESS" is replaced by a readable sentence, and any other text is
     * shown as it is.
     */
    private void showDialog(String message) {
        if (message.equals("SUCCESS"))
            message = "Ticket Cancelled Successfully.";

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button is set, and the dialog is not cancelable. OK is the
                // single way out, and it leaves this screen through onBackPressed.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //OK button clicked
                        dialog.dismiss();
                        getActivity().onBackPressed();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMain.context);
        builder.setMessage(message).setCancelable(false).setPositiveButton("OK", dialogClickListener).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view on every resume, not only on the first showing.
        AppController.getInstance().trackScreenView("Ready to cancel Screen");
    }

    private void sendOTP(String request) {
        AirDatabase db = new AirDatabase(getActivity().getApplicationContext());
        String authToken = db.getAuthToken();

        NetworkingUtils.showProgress(getActivity());

        // Sends the OTP request for the shared transaction id. The cancel request is not sent
        // here; it is only carried along to the validate dialog.
        Networking.sendOTP(authToken, BookingHistoryFragment.transactionId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();

                try {
                    // On SUCCESS the dialog reopens in validate mode. Any other status shows the
                    // server message in the back-navigating dialog.
                    if (response.get("status").equals("SUCCESS")) {
                        showOTPdialog(getActivity().getResources().getString(R.string.guest_user_msg_cancel_ticket_validate_otp), request);
                    } else {
                        showDialog(response.get("message").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkingUtils.dismissProgress();
                NetworkingUtils.noInternetAccess(getActivity());

            }
        });
    }

    private void validateOTP(final String otp, final String request) {
        AirDatabase db = new AirDatabase(getActivity().getApplicationContext());
        String authToken = db.getAuthToken();

        NetworkingUtils.showProgress(getActivity());

        // The status must be "SUCCESS" and data must be true. JSONObject.getBoolean also accepts
        // the strings "true" and "false", and any other data value throws JSONException, which is
        // printed here.
        Networking.validateOTP(authToken, BookingHistoryFragment.transactionId, otp, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();
                try {
                    if (response.get("status").equals("SUCCESS") && response.getBoolean("data")) {
                        cancelTicket(request);
                    } else {
                        // A rejected code reopens the validate dialog with its error label and
                        // also shows the same text as a toast.
                        showOTPdialog(getActivity().getResources().getString(R.string.guest_user_error_msg_cancel_ticket_validate_otp), request);
                        Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.guest_user_error_msg_cancel_ticket_validate_otp), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkingUtils.dismissProgress();
                // Any Volley error here is reported through the no-internet handler.
                NetworkingUtils.noInternetAccess(getActivity());

            }
        });
    }

}
