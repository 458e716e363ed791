/*
 * Shows a booked ticket for web check-in and collects seat choices before payment. When the view
 * is created, the stored PNR response is parsed into a ticket, and its segments become route items
 * split into onward and return lists for two list views. A tap on a segment arrives through the
 * adapter callback. It requests the seat map for that ticket entry and opens the seat screen with
 * a fresh list that is also kept here. On each resume the kept seat lists are merged and shown as
 * a charge breakup with totals, and the continue button hands a copy of them to the passenger
 * screen.
 */
package com.zalsaro.air.webcheckin;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalsaro.air.AppController;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.AdapterReadyToCancelTicket;
import com.zalsaro.air.adapter.webcheckin.AdapterWebcheckinSectorItem;
import com.zalsaro.air.fragment.SeatlayoutFragment;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.passenger_list.ModelPassengerListItem;
import com.zalsaro.air.model.route_list.ModelRoutListItem;
import com.zalsaro.air.model.seatSelectionModel.SeatDataItemBookRequest;
import com.zalsaro.air.model.ticket.LstIrFbFareDetail;
import com.zalsaro.air.model.ticket.LstIrFbPassengerDetail;
import com.zalsaro.air.model.ticket.Passengers;
import com.zalsaro.air.model.ticket.PojoTicket;
import com.zalsaro.air.model.ticket.TicketInfo;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.round.trip.domastic.model.LstBaggageDetails;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.ListViewInsideScrollView;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.ProjectUtil;
import com.zalsaro.air.util.webcheckin.GetDataPnrSingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDetailWebcheckin extends Fragment implements AdapterWebcheckinSectorItem.AdapterCallback {

    View view;
    AdapterWebcheckinSectorItem sectorAdapter;
    /**
     * Parsed PNR response, set by setTicketInfoInView during onCreateView and read by the seat
     * request and the charge totals, so both need the view to have been created first.
     */
    PojoTicket pojoTicket;
    TicketInfo[] ticketInfoFinal;
    ArrayList<ModelRoutListItem> arrayListOnwardRouteList;
    ListView listView1;
    ArrayList<ModelRoutListItem> arrayListReturnRouteList;
    Button btnCancelTicket;
    private TextView seatCharges, seatChargesLBL;
    private LinearLayout seatChargeLayout;
    private LinearLayout ll_seatChargeBreakup;
    private LinearLayout ll_CONTINUE_SEAT_PAY_WC;
    private LinearLayout ll_wc_charge;
    private TextView TXT_SEAT_CHARGE;
    private TextView TXT_WC_CHARGE;
    private TextView TXT_WC_FARE_TOTAL;
    private CardView cv_wc_seat_Fare;
    private LinearLayout ll_selectSeats;
    /**
     * One list per seat-map request, in request order; showMealBaggageAmount may drop earlier
     * lists whose first seat matches the latest one.
     */
    private List<ArrayList<SeatDataItemBookRequest>> seatDataItemBookRequests = new ArrayList<>();
    /**
     * Flattened seats of all kept lists, cleared and rebuilt on every showMealBaggageAmount call.
     */
    private ArrayList<SeatDataItemBookRequest> listFinal = new ArrayList<>();
    /**
     * Ticket index of the last tapped segment, -1 until the first tap.
     */
    private int changeSelectedPos = -1;

    public FragmentDetailWebcheckin() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_webcheckin_ticket_detail, null);
        TextView title = (TextView) view.findViewById(R.id.toolbar);
        btnCancelTicket = view.findViewById(R.id.BTN_CANCEL_TICKET);
        title.setText("Web Check-in");
        // Views must be bound here before setTicketInfoInView and the onResume totals touch them.
        initializeVariable(view);

        AirDatabase airDatabase = new AirDatabase(getActivity().getApplicationContext());
        airDatabase.getAuthToken();
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText((ActivityMain) getActivity(), true, "Web Check-in");
        AirHeader.showDrawerToggleAndToolbar(false, false);
        setTicketInfoInView();

        return view;
    }

    private void initializeVariable(View view) {
        seatCharges = view.findViewById(R.id.textViewSeatCharges);
        seatChargesLBL = view.findViewById(R.id.seatCharge_lbl_tv);
        ll_seatChargeBreakup = view.findViewById(R.id.ll_seatChargeBreakup);
        ll_CONTINUE_SEAT_PAY_WC = view.findViewById(R.id.ll_CONTINUE_SEAT_PAY_WC);
        cv_wc_seat_Fare = view.findViewById(R.id.cv_wc_seat_Fare);
        TXT_SEAT_CHARGE = view.findViewById(R.id.TXT_SEAT_CHARGE);
        TXT_WC_FARE_TOTAL = view.findViewById(R.id.TXT_WC_FARE_TOTAL);
        TXT_WC_CHARGE = view.findViewById(R.id.TXT_WC_CHARGE);
        ll_wc_charge = view.findViewById(R.id.ll_wc_charge);
        // The seat and WC fare card starts hidden and is shown only when showMealBaggageAmount
        // finds a nonzero seat charge.
        cv_wc_seat_Fare.setVisibility(View.GONE);

        Button btnContinueSeatPayWC = view.findViewById(R.id.BTN_CONTINUE_SEAT_PAY_WC);
        btnContinueSeatPayWC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // A copy is passed because listFinal is cleared and refilled on the next resume,
                // which would otherwise change the passenger screen's seats.
                FragmentAddPassengersWebCheckIn.seats = new ArrayList<>(listFinal);
                ProjectUtil.replaceFragment(getActivity(), FragmentAddPassengersWebCheckIn.getInsatance(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().trackScreenView("web check in detail page");

        // onResume runs after onCreateView, so pojoTicket and the bound views exist when the
        // charges are recomputed on each resume.
        showMealBaggageAmount();
    }

    private void setTicketInfoInView() {
        JSONObject result = GetDataPnrSingleton.getInstance().getResponse();
        AppLogger.e("ReadyRESPONSE", result.toString());
        NetworkingUtils.dismissProgress();
        Gson gson = new Gson();
        pojoTicket = gson.fromJson(result.toString(), PojoTicket.class);
        // Any status other than SUCCESS leaves the list views without adapters and both route
        // lists null.
        if (pojoTicket.getStatus().equals("SUCCESS")) {
            ((TextView) view.findViewById(R.id.sourceStationCode)).setText(pojoTicket.getData().getTicketInfo()[0].getOrigin());
            ((TextView) view.findViewById(R.id.destinationStationCode)).setText(pojoTicket.getData().getTicketInfo()[0].getDestination());
            ((TextView) view.findViewById(R.id.sourceStationCodeReturn)).setText(pojoTicket.getData().getTicketInfo()[0].getDestination());
            ((TextView) view.findViewById(R.id.destinationStationCodeReturn)).setText(pojoTicket.getData().getTicketInfo()[0].getOrigin());

            TicketInfo[] ticketInfo = pojoTicket.getData().getTicketInfo();
            ticketInfoFinal = ticketInfo;
            arrayListReturnRouteList = new ArrayList<>();
            arrayListOnwardRouteList = new ArrayList<>();
            String pnr;
            Map<String, String> map = new HashMap<String, String>();

            LstBaggageDetails lstBaggageDetails = new LstBaggageDetails();

            // The first baggage entry whose pax type is ADT, in any case, is shared by every
            // segment; with none, an empty LstBaggageDetails is used.
            if (pojoTicket.getData() != null && pojoTicket.getData().getLstBaggageDetails() != null) {
                for (int p = 0; p < pojoTicket.getData().getLstBaggageDetails().length; p++) {
                    String paxType = pojoTicket.getData().getLstBaggageDetails()[p].getPaxType();
                    if (paxType.equalsIgnoreCase("ADT")) {
                        lstBaggageDetails = pojoTicket.getData().getLstBaggageDetails()[p];
                        break;
                    }
                }
            }


            // One route item is built per ticket entry in response order, which fixes the row
            // order of both lists.
            for (int i = 0; i < ticketInfo.length; i++) {
                ModelRoutListItem modelRoutListItem = new ModelRoutListItem();
                String flightCode = ticketInfo[i].getAirline() + "-" + ticketInfo[i].getFlightNumber();
                String origin = ticketInfo[i].getOrigin();
                String originCity = ticketInfo[i].getOriginCity();
                // Keeps the text after the first "Terminal" and puts the word back, e.g. "XYZ
                // Terminal 2" splits into "XYZ " and " 2", giving "Terminal  2"; a name without
                // the word gives an empty terminal.
                String originAirport = ticketInfo[i].getOriginAirport().contains("Terminal") ? "Terminal " + ticketInfo[i].getOriginAirport().split("Terminal", -1)[1] : "";
                String destination = ticketInfo[i].getDestination();
                String destinationCity = ticketInfo[i].getDestinationCity();
                String destinationAirport = ticketInfo[i].getDestinationAirport().contains("Terminal") ? "Terminal " + ticketInfo[i].getDestinationAirport().split("Terminal", -1)[1] : "";

                String airlineCode = ticketInfo[i].getAirline();
                String flightDurationTime = ticketInfo[i].getDuration();

                String deptTime = ticketInfo[i].getDepartureTime();
                String arrTime = ticketInfo[i].getArrivalTime();
                // A missing PNR becomes an empty string, so segments without a PNR share one key
                // in the map below.
                if (ticketInfo[i].getPnr() != null) {

                    pnr = ticketInfo[i].getPnr();
                } else {
                    pnr = "";
                }
                ArrayList<ModelPassengerListItem> modelPassengerListItems = new ArrayList<>();
                Passengers[] passengerDet = ticketInfo[i].getPassengers();

                for (int j = 0; j < passengerDet.length; j++) {
                    ModelPassengerListItem modelPassengerListItem = new ModelPassengerListItem();
                    modelPassengerListItem.setFirstName(passengerDet[j].getFirstName());
                    modelPassengerListItem.setLastName(passengerDet[j].getLastName());
                    modelPassengerListItem.setGender(passengerDet[j].getTitle());
                    modelPassengerListItem.setType(passengerDet[j].getPaxType());
                    modelPassengerListItem.setDeliveryStatus(passengerDet[j].getStatus());

                    modelPassengerListItem.setPolicyNo(passengerDet[j].getPolicyNo());
                    modelPassengerListItem.setSegNo(passengerDet[j].getSegmentNo());
                    modelPassengerListItem.setOid(passengerDet[j].getOid());
                    modelPassengerListItem.setPaxNo(passengerDet[j].getPaxNo());
                    modelPassengerListItem.setPolicyNo(passengerDet[j].getPolicyNo());
                    modelPassengerListItem.setSeatNo(passengerDet[j].getSeatNo());
                    modelPassengerListItem.setTicketNo(passengerDet[j].getTicketNo());

                    modelPassengerListItems.add(modelPassengerListItem);

                }


                modelRoutListItem.setCarrear(airlineCode);
                modelRoutListItem.setFreeMeal(ticketInfo[i].isFreeMeal());
                // Service provider and baggage are ticket-wide values copied into every segment.
                modelRoutListItem.setServiceProvider(pojoTicket.getData().getServiceProvider());
                modelRoutListItem.setLstBaggageDetails(lstBaggageDetails);
                modelRoutListItem.setPassengersList(modelPassengerListItems);

                modelRoutListItem.setFlightCode(flightCode);
                modelRoutListItem.setFromAirportCode(origin);
                modelRoutListItem.setFromAirportName(originCity);
                modelRoutListItem.setFromAirportTerminal(originAirport);
                modelRoutListItem.setToAirportCode(destination);
                modelRoutListItem.setToAirportName(destinationCity);
                modelRoutListItem.setToAirportTerminal(destinationAirport);
                modelRoutListItem.setTravelDuration(flightDurationTime);

                // Departure and arrival come as epoch milliseconds in text and are shown as
                // day-month and 24-hour time in the device's default time zone and locale; text
                // that is not a whole number throws NumberFormatException here.
                SimpleDateFormat dt = new SimpleDateFormat("dd MMM");
                SimpleDateFormat dd = new SimpleDateFormat("HH:mm");
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(Long.parseLong(deptTime));
                String date = dt.format(cal.getTime());
                modelRoutListItem.setDepartureDate(date);
                modelRoutListItem.setDepartureTime(dd.format(cal.getTime()));
                cal.setTimeInMillis(Long.parseLong(arrTime));
                String arrdate = dt.format(cal.getTime());
                modelRoutListItem.setArrivalDate(arrdate);
                modelRoutListItem.setArrivalTime(dd.format(cal.getTime()));
                modelRoutListItem.setArrivalTimeAnd(ticketInfo[i].getArrivalTimeAnd());
                modelRoutListItem.setDepartureTimeAnd(ticketInfo[i].getDepartureTimeAnd());
                modelRoutListItem.setMessage(ticketInfo[i].getMessage());
                modelRoutListItem.setWcAllowed(ticketInfo[i].getWcAllowed());
                modelRoutListItem.setSeatEnabled(ticketInfo[i].isSeatEnabled());
                // For a response whose isSpl is "true", segment type "O" goes to the onward list
                // and any other type to the return list.
                if (pojoTicket.getData().getIsSpl().equals("true")) {
                    if (ticketInfo[i].getSegmentType().equals("O")) {
                        modelRoutListItem.setPnr(pnr);
                        arrayListOnwardRouteList.add(modelRoutListItem);
                    } else {
                        modelRoutListItem.setPnr(pnr);
                        arrayListReturnRouteList.add(modelRoutListItem);
                    }
                } else {
                    // Otherwise segments are grouped by PNR. The first segment is onward and
                    // records its PNR, later segments with a recorded PNR stay onward, and the
                    // rest go to return. For example, PNRs X, X, Y give onward X, X and return Y.
                    if (i > 0) {
                        if (map.containsKey(pnr)) {
                            modelRoutListItem.setPnr(pnr);
                            arrayListOnwardRouteList.add(modelRoutListItem);
                            map.put(pnr, "");
                        } else {
                            modelRoutListItem.setPnr(pnr);
                            arrayListReturnRouteList.add(modelRoutListItem);
                        }
                    } else {
                        modelRoutListItem.setPnr(pnr);
                        arrayListOnwardRouteList.add(modelRoutListItem);
                        map.put(pnr, "");
                    }
                }
            }


            listView1 = view.findViewById(R.id.listView);
            // Only onward segments get the seat-selection adapter with this fragment as callback;
            // the last argument is -1 here and 0 in showSeatSelectionBtns.
            sectorAdapter = new AdapterWebcheckinSectorItem(getActivity(), arrayListOnwardRouteList, this, -1);
            listView1.setAdapter(sectorAdapter);
            ListViewInsideScrollView.open(listView1);


            ((TextView) view.findViewById(R.id.ticketPnr)).setText(pojoTicket.getData().getTicketInfo()[0].getPnr());
            //BEGIN lay return
            if (arrayListReturnRouteList.size() > 0) {
                ((TextView) view.findViewById(R.id.ticketPnrReturn)).setText(arrayListReturnRouteList.get(0).getPnr());
                ((CardView) view.findViewById(R.id.returnBlock)).setVisibility(View.VISIBLE);
                // The return block appears only when some segment went to the return list; its PNR
                // label shows the first return segment's PNR, and its cancel-ticket adapter gets
                // no seat callback.
                ListView listViewReturn = view.findViewById(R.id.listViewReturn);
                listViewReturn.setAdapter(new AdapterReadyToCancelTicket(getActivity(), arrayListReturnRouteList));
                ListViewInsideScrollView.open(listViewReturn);
            }
            //END lay return
            LstIrFbFareDetail[] lstIrFbFareDetail = pojoTicket.getData().getLstIrFbFareDetail();

            for (int i = 0; i < lstIrFbFareDetail.length; i++) {
                Float.parseFloat(lstIrFbFareDetail[i].getBaseFare());
                Float.parseFloat(lstIrFbFareDetail[i].getTotalTax());
                try {
                    Float.parseFloat(lstIrFbFareDetail[i].getTax3());
                } catch (Exception e) {
                    Log.e("FragmentdetailWebcheckn", e.getMessage(), e);
                }
            }
        }
    }


    @Override
    public void onMethodCallback(int pos) {
        // pos is used directly as an index into the ticket info array, not into the onward list.
        changeSelectedPos = pos;
        getSeatDataWebCheckIn(pos);
    }

    private void getSeatDataWebCheckIn(int pos) {
        final Context context = getActivity();
        String pnr = pojoTicket.getData().getTicketInfo()[pos].getPnr();
        String origin = pojoTicket.getData().getTicketInfo()[pos].getOrigin();
        String destination = pojoTicket.getData().getTicketInfo()[pos].getDestination();
        String transactionId = pojoTicket.getData().getIrFlightsBook().getTransactionId();
        // The progress shown here is dismissed in every branch of both listeners.
        NetworkingUtils.showProgress(getActivity());

        Networking.getSeatDataWebCheckIn(pnr, origin, destination, transactionId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppLogger.e("Response", response.toString());
                NetworkingUtils.dismissProgress();
                try {
                    // A missing status key throws JSONException, which is handled like a failed
                    // status.
                    JSONObject mainObject = new JSONObject(response.toString());
                    if (mainObject.get("status").equals("SUCCESS")) {
                        // The raw seat map reaches the seat screen through its static field, set
                        // before that screen is created.
                        SeatlayoutFragment.seatJson = response.toString();
                        ArrayList<SeatDataItemBookRequest> arrayList = new ArrayList<>();

                        LstIrFbPassengerDetail[] lstIrFbPassengerDetails = pojoTicket.getData().getLstIrFbPassengerDetail();
                        // Only passengers of type "0" or "1" are counted; for example, types "0",
                        // "1" and "2" give a count of 2.
                        int passengerCount = 0;
                        for (LstIrFbPassengerDetail lstIrFbPassengerDetail : lstIrFbPassengerDetails) {
                            if (lstIrFbPassengerDetail.getPassengerType().equalsIgnoreCase("0")) {
                                passengerCount++;
                            } else if (lstIrFbPassengerDetail.getPassengerType().equalsIgnoreCase("1")) {
                                passengerCount++;
                            }
                        }

                        // The same list object goes to the seat screen and into
                        // seatDataItemBookRequests, so whatever is later added to it is what
                        // showMealBaggageAmount totals; a request to which nothing is added stays
                        // as an empty list.
                        ProjectUtil.replaceFragment(getActivity(), SeatlayoutFragment.getInsatance(arrayList, passengerCount, true), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                        seatDataItemBookRequests.add(arrayList);
                    } else {
                        Toast.makeText(context, "Currently not able to retrieve seat.", Toast.LENGTH_SHORT).show();
                        NetworkingUtils.dismissProgress();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    NetworkingUtils.dismissProgress();
                    Toast.makeText(context, "Currently not able to retrieve seat.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // With no HTTP response at all, such as a timeout or no connection, the progress
                // is dismissed with the same toast.
                if (volleyError.networkResponse != null) {
                    NetworkingUtils.dismissProgress();
                    Toast.makeText(context, "Currently not able to retrieve seat.", Toast.LENGTH_SHORT).show();
                } else {
                    NetworkingUtils.dismissProgress();
                    Toast.makeText(context, "Currently not able to retrieve seat.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Rebuilds the onward adapter with 0 as its last argument, replacing the -1 adapter set when
     * the ticket was first shown; it reads the onward routes built in setTicketInfoInView.
     */
    public void showSeatSelectionBtns(View view) {
        listView1 = view.findViewById(R.id.listView);
        sectorAdapter = new AdapterWebcheckinSectorItem(getActivity(), arrayListOnwardRouteList, this, 0);
        listView1.setAdapter(sectorAdapter);
        ListViewInsideScrollView.open(listView1);
        sectorAdapter.notifyDataSetChanged();
    }

    /**
     * Recomputes seat and WC charges from the kept seat lists and redraws the breakup; it is
     * called from onResume and needs pojoTicket to be set.
     */
    public void showMealBaggageAmount() {
        float totalSeatCharge = 0;
        // An empty or null WC total counts as 0; any other value must parse as a float.
        float totalWcCharge = TextUtils.isEmpty(pojoTicket.getData().getWcPrice().getWcTotalPrice()) ? 0 : Float.parseFloat(pojoTicket.getData().getWcPrice().getWcTotalPrice());
        // Null only before initializeVariable has bound the views, in which case nothing is drawn.
        if (ll_seatChargeBreakup != null) {
            ll_seatChargeBreakup.removeAllViews();
            ll_seatChargeBreakup.setVisibility(View.GONE);
            ArrayList<SeatDataItemBookRequest> bookRequests = new ArrayList<>();
            // final_list is the same object as seatDataItemBookRequests, so removals below also
            // change the kept lists for later calls and shrink the loop bound as they happen.
            List<ArrayList<SeatDataItemBookRequest>> final_list = seatDataItemBookRequests;

            listFinal.clear();
            // Drop an earlier selection that the latest selection replaces
            for (int i = 0; i < seatDataItemBookRequests.size() - 1; i++) {
                // Lists are matched on the toString of their first seat, and an earlier list is
                // removed only when both it and the latest list are non-empty. For example, [A, B,
                // A2] where A and A2 have matching first seats loses A, leaving [B, A2]; the bound
                // is then 1 and the loop stops.
                if (seatDataItemBookRequests.size() > 1 && seatDataItemBookRequests.get(i).size() > 0 && seatDataItemBookRequests.get(seatDataItemBookRequests.size() - 1).size() > 0) {
                    if (seatDataItemBookRequests.get(seatDataItemBookRequests.size() - 1).get(0).toString().equalsIgnoreCase(seatDataItemBookRequests.get(i).get(0).toString())) {
                        if (i < seatDataItemBookRequests.size() - 1) {
                            final_list.remove(i);
                        }
                    }
                }
            }
            // The remaining lists are flattened in order into listFinal, the list that the
            // continue button copies.
            for (ArrayList<SeatDataItemBookRequest> list : final_list) {
                for (SeatDataItemBookRequest item : list) {
                    listFinal.add(item);
                }
            }
            // With no seats chosen the breakup stays hidden, and the continue row and fare card
            // keep whatever visibility they had.
            if (listFinal.size() > 0) {
                // Numbers the breakup rows from 1.
                int a = 1;
                LayoutInflater inflater_heading = getLayoutInflater();
                // The heading row is added once, before the seat rows.
                View view = inflater_heading.inflate(R.layout.seat_fare_table_heading_bearkup_item_layout, null);
                ll_seatChargeBreakup.addView(view);
                for (SeatDataItemBookRequest request : listFinal) {
                    final String seatLEdit = getString(R.string.SEAT_CHARGE_LBL_TXT);
                    SpannableString seatEditContent = new SpannableString(seatLEdit);
                    seatEditContent.setSpan(new UnderlineSpan(), 0, seatLEdit.length(), 0);
                    seatChargesLBL.setText(seatEditContent);
                    // Blank prices add nothing. For example, prices "200", "" and "150" end at
                    // 350.0, since formatting a float with %s keeps its decimal.
                    if (!TextUtils.isEmpty(request.getSeatPrice()))
                        totalSeatCharge += Float.valueOf(request.getSeatPrice());
                    // The label is rewritten on every row, so after the loop it shows the full
                    // total.
                    seatCharges.setText(getActivity().getResources().getString(R.string.Rs) + " " + String.format("%s", totalSeatCharge));
                    LayoutInflater inflater = getLayoutInflater();
                    View view1 = inflater.inflate(R.layout.seat_fare_bearkup_item_layout, null);
                    TextView txtSrNo = (TextView) view1.findViewById(R.id.tv_fareBreak_up_serialNo);
                    TextView txtPassengerName = (TextView) view1.findViewById(R.id.tv_fareBreak_up_passenger);
                    TextView txtOrg = (TextView) view1.findViewById(R.id.tv_fareBreak_up_org);
                    TextView txtDest = (TextView) view1.findViewById(R.id.tv_fareBreak_up_dest);
                    TextView txtSeatNo = (TextView) view1.findViewById(R.id.tv_fareBreak_up_seatNo);
                    TextView txtPrice = (TextView) view1.findViewById(R.id.tv_fareBreak_up_price);
                    txtSrNo.setText("" + a);
                    // The passenger column shows the request's pax number.
                    txtPassengerName.setText(request.getPaxNo());
                    txtOrg.setText(request.getOrg());
                    txtDest.setText(request.getDest());
                    txtSeatNo.setText(request.getSeatNo());
                    txtPrice.setText(request.getSeatPrice());
                    ll_seatChargeBreakup.addView(view1);
                    a++;
                }
                ll_seatChargeBreakup.setVisibility(View.VISIBLE);
                ll_CONTINUE_SEAT_PAY_WC.setVisibility(View.VISIBLE);
                // When every chosen seat is free the fare card is not shown. The WC row appears
                // only for a nonzero WC total, and the grand total adds both charges, e.g. 350.0
                // and 100 give 450.0.
                if (totalSeatCharge != 0) {
                    cv_wc_seat_Fare.setVisibility(View.VISIBLE);
                    TXT_SEAT_CHARGE.setText(getActivity().getResources().getString(R.string.Rs) + " " + String.format("%s", totalSeatCharge));
                    if (totalWcCharge != 0) {
                        ll_wc_charge.setVisibility(View.VISIBLE);
                        TXT_WC_CHARGE.setText("" + getActivity().getResources().getString(R.string.Rs) + " " + String.format("%s", totalWcCharge));
                    }
                    float grandTotal = totalSeatCharge + totalWcCharge;
                    TXT_WC_FARE_TOTAL.setText("" + getActivity().getResources().getString(R.string.Rs) + " " + String.format("%s", (grandTotal)));
                }

                // this.view is the fragment root, not the heading row held by the local view
                // above.
                showSeatSelectionBtns(this.view);
            }
        }
    }
}
