/*
 * Fetches the status of the transaction whose id is in IFragmentAddPassengers.transactionId and
 * renders the resulting ticket: booking status, PNRs, barcodes, flight segments, passengers with
 * seats and policy numbers, and the fare breakdown. onCreateView binds the view fields, shows
 * progress and sends the request, and everything else happens in the Volley success listener. That
 * listener parses the JSON with Gson, splits the segments into an outbound and a return list,
 * merges per-segment seat and policy data into the first segment of each list, and hands the lists
 * to adapters. showMealBaggageSeatAmount reads fields bound in onCreateView, so it must run only
 * after that binding. onStart and onStop keep ActivityMain.ticketPage true while the fragment is
 * started.
 */
package com.zalsaro.air.round.trip.international.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.zalsaro.air.adapter.PassengerListOneWayAdapter;
import com.zalsaro.air.adapter.TicketOneWayAdapter;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.mealAndBaggage.SpinnerModel;
import com.zalsaro.air.model.passenger_list.ModelPassengerListItem;
import com.zalsaro.air.model.route_list.ModelRoutListItem;
import com.zalsaro.air.model.ticket.LstIrFbFareDetail;
import com.zalsaro.air.model.ticket.Passengers;
import com.zalsaro.air.model.ticket.PojoTicket;
import com.zalsaro.air.model.ticket.TicketInfo;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.Base64toImageUtil;
import com.zalsaro.air.util.ListViewInsideScrollView;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.ProjectUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps no ticket data between calls: the parsed response lives only in local variables of the
 * success listener, while the fields below are view references and two spinner lists.
 */
public class IFragmentTicket extends Fragment {
    /**
     * Meal spinner entries summed by showMealBaggageAmount; each non-empty spinner value must
     * parse as a float.
     */
    private List<SpinnerModel> sppinerList = new ArrayList<>();
    /**
     * Baggage counterpart of the list above, summed the same way into the baggage row.
     */
    private List<SpinnerModel> sppinerListBags = new ArrayList<>();
    /**
     * Amount labels for the meal and baggage rows, written by both amount methods.
     */
    private TextView flightMealFare, flightBaggageFare;
    /**
     * Rows whose visibility the code toggles as whole blocks: meal, baggage and seat charges, and
     * the booking category with its divider line.
     */
    private LinearLayout mealFareLayout, baggageFareLayout, ll_seatCharges, ll_booking_category, ll_booking_line;
    /**
     * Divider lines shown and hidden together with the meal and baggage rows in
     * showMealBaggageSeatAmount.
     */
    private LinearLayout ll_mealChargeLine, ll_bgChargeLine;
    /**
     * Label for the summed seat price, written only when that sum is non-zero.
     */
    private TextView IRCTC_SEAT_CHARGES;

    /**
     * Builds and returns the view right away with its content still unfilled; the ticket details
     * are written only when the transaction-status response arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate our xml layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_ticket, null);

        // Header set-up: the recent-search icon is hidden, the title text is set, and both drawer
        // toggle and toolbar flags are passed as false.
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText((ActivityMain) getActivity(), true, "Ticket");
        AirHeader.showDrawerToggleAndToolbar(false, false);
        // Progress is shown before the request is sent; each Volley callback dismisses it before
        // checking isAdded, so it closes even when the fragment is gone.
        NetworkingUtils.showProgress(getActivity());

        // The stored auth token is read once and sent with the transaction id; that id is a static
        // field, so it must already be set when this fragment is created.
        AirDatabase airDatabase = new AirDatabase(getActivity().getApplicationContext());
        String authToken = airDatabase.getAuthToken();

        // These references go into fields because showMealBaggageSeatAmount, called later from the
        // listener, reads them instead of the local view.
        flightMealFare = (TextView) view.findViewById(R.id.IRCTC_MEAL_CHARGES);
        flightBaggageFare = (TextView) view.findViewById(R.id.IRCTC_BAGGAGE_CHARGES);
        mealFareLayout = (LinearLayout) view.findViewById(R.id.ll_mealCharges);
        baggageFareLayout = (LinearLayout) view.findViewById(R.id.ll_baggageCharges);

        ll_seatCharges = (LinearLayout) view.findViewById(R.id.ll_seatCharges);
        IRCTC_SEAT_CHARGES = (TextView) view.findViewById(R.id.IRCTC_SEAT_CHARGES);

        ll_mealChargeLine = (LinearLayout) view.findViewById(R.id.ll_mealChargeLine);
        ll_bgChargeLine = (LinearLayout) view.findViewById(R.id.ll_bgChargeLine);

        ll_booking_line = (LinearLayout) view.findViewById(R.id.booking_line);
        ll_booking_category = (LinearLayout) view.findViewById(R.id.booking_category);

        // The listener runs later, on the Volley callback. It fills the view captured here, which
        // is already returned from onCreateView by then. Once the progress is closed, both
        // callbacks stop if the fragment has been detached meanwhile.
        Networking.checkTransactionStatus(authToken, IFragmentAddPassengers.transactionId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Set on every response, before the status check and the isAdded guard, so the
                // planner is flagged for refresh even when the ticket cannot be shown.
                ActivityMain.refreshPlanerFragment = 1;
                AppLogger.e("RESPONSE", response.toString());
                NetworkingUtils.dismissProgress();
                // The fragment may have left its activity while the request ran; getActivity,
                // getString and getResources below need it attached.
                if (!isAdded()) return;
                Gson gson = new Gson();
                // Gson maps the whole JSON object onto PojoTicket; the data, ticket info, fare
                // details and transaction read below are expected to be present when the status is
                // SUCCESS.
                PojoTicket ticket = gson.fromJson(response.toString(), PojoTicket.class);

                // Exact, case-sensitive match; LOGOUT below is matched ignoring case, and any
                // other status is handled as a failure.
                if (ticket.getStatus().equals("SUCCESS")) {
                    // The category row and its divider appear only when getIsGovtEmp is exactly
                    // "1"; for null, empty or any other value they keep the visibility the layout
                    // gives them.
                    if (ticket.getData() != null
                            && ticket.getData().getIrFbTransaction().getIsGovtEmp() != null
                            && !TextUtils.isEmpty(ticket.getData().getIrFbTransaction().getIsGovtEmp())
                            && ticket.getData().getIrFbTransaction().getIsGovtEmp().equals("1")) {
                        ll_booking_line.setVisibility(View.VISIBLE);
                        ll_booking_category.setVisibility(View.VISIBLE);
                    }
                    ((TextView) view.findViewById(R.id.ticketBookingStatus)).setText(ticket.getData().getStatus());
                    ((TextView) view.findViewById(R.id.transactionId)).setText(IFragmentAddPassengers.transactionId);

                    // A non-empty promo amount shows the deal row as a minus line. The same check
                    // is made again further down, where it also changes the displayed total.
                    if (ticket.getData().getPromoCodeData() != null && !TextUtils.isEmpty(ticket.getData().getPromoCodeData().getAmount())) {
                        ((LinearLayout) view.findViewById(R.id.ll_applied_deal_code)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.textDealCode)).setText("- " + getActivity().getResources().getString(R.string.Rs) + ticket.getData().getPromoCodeData().getAmount());
                    } else
                        ((LinearLayout) view.findViewById(R.id.ll_applied_deal_code)).setVisibility(View.GONE);


                    // Each entry is one flight segment; the loop turns each one into a
                    // ModelRoutListItem and sorts it into the outbound or the return list.
                    TicketInfo[] ticketInfo = ticket.getData().getTicketInfo();

                    ArrayList<ModelRoutListItem> returnArraylist = new ArrayList<>();
                    ArrayList<ModelRoutListItem> outBoundArraylist = new ArrayList<>();
                    // In the branch that does not use segment types, the only key ever stored is
                    // the first segment's PNR; the empty-string values are never read.
                    Map<String, String> map = new HashMap<>();

                    for (int i = 0; i < ticketInfo.length; i++) {

                        ModelRoutListItem routListData = new ModelRoutListItem();

                        // Airline code and flight number joined by a hyphen, e.g. XY and 101 give
                        // XY-101.
                        String flightCode = ticketInfo[i].getAirline() + "-" + ticketInfo[i].getFlightNumber();

                        String fromAirportCode = ticketInfo[i].getOrigin();

                        // A null city becomes an empty string, so the route item never holds null
                        // for the airport name.
                        String fromAirportName = ticketInfo[i].getOriginCity() != null ? ticketInfo[i].getOriginCity() : "";
                        // The terminal is cut from the airport string: for "Central Airport
                        // Terminal 2" the part after the first "Terminal" is " 2", which is
                        // appended to "Terminal ". Without that word the terminal is empty.
                        // getOriginAirport must not be null.
                        String fromAirportTerminal = ticketInfo[i].getOriginAirport().contains("Terminal") ? "Terminal " + ticketInfo[i].getOriginAirport().split("Terminal", -1)[1] : "";

                        String toAirportCode = ticketInfo[i].getDestination();

                        String toAirportName = ticketInfo[i].getDestinationCity() != null ? ticketInfo[i].getDestinationCity() : "";
                        // Same extraction for the arrival airport; the split limit of -1 keeps
                        // trailing empties, so an airport name ending in "Terminal" yields
                        // "Terminal " with nothing after it.
                        String toAirportTerminal = ticketInfo[i].getDestinationAirport().contains("Terminal") ? "Terminal " + ticketInfo[i].getDestinationAirport().split("Terminal", -1)[1] : "";

                        String carrear = ticketInfo[i].getAirline();
                        String travelDuration = ticketInfo[i].getDuration();

                        String departureTime = ticketInfo[i].getDepartureTime();
                        String arrivalTime = ticketInfo[i].getArrivalTime();

                        String pnr = "";
                        if (ticketInfo[i].getPnr() != null)
                            pnr = ticketInfo[i].getPnr();

                        // A null or empty barcode is stored as an empty string. The outbound
                        // barcode shown later is read from ticketInfo[0] directly, the return one
                        // from this stored value.
                        String barCode = "";
                        if (!TextUtils.isEmpty(ticketInfo[i].getBarcode()))
                            barCode = ticketInfo[i].getBarcode();

                        routListData.setBarcode(barCode);

                        // Passengers of this segment only. The seat merging below indexes every
                        // segment by the first segment's passenger positions, so each segment must
                        // list at least as many passengers, in the same order.
                        ArrayList<ModelPassengerListItem> names = new ArrayList<>();

                        Passengers[] passengers = ticketInfo[i].getPassengers();
                        for (int j = 0; j < passengers.length; j++) {

                            ModelPassengerListItem modelpassengerlistitem = new ModelPassengerListItem();

                            modelpassengerlistitem.setFirstName(passengers[j].getFirstName());
                            modelpassengerlistitem.setLastName(passengers[j].getLastName());
                            modelpassengerlistitem.setGender(passengers[j].getTitle());
                            modelpassengerlistitem.setType(passengers[j].getPaxType());
                            modelpassengerlistitem.setDeliveryStatus(passengers[j].getStatus());
                            modelpassengerlistitem.setPolicyNo(passengers[j].getPolicyNo());

                            // Seat number and seat status are kept apart here; the seat logic
                            // after the loop rewrites the seat number based on the status.
                            modelpassengerlistitem.setSeatNo(passengers[j].getSeatNo());
                            modelpassengerlistitem.setSeatStatus(passengers[j].getSeatStatus());
                            modelpassengerlistitem.setTicketNo(passengers[j].getTicketNo());

                            names.add(modelpassengerlistitem);
                        }
                        routListData.setHalt(ticketInfo[i].getHalt());
                        routListData.setLayover(ticketInfo[i].getLayover());
                        routListData.setCarrear(carrear);
                        routListData.setPassengersList(names);
                        routListData.setFlightCode(flightCode);
                        routListData.setFromAirportCode(fromAirportCode);
                        routListData.setFromAirportName(fromAirportName);
                        routListData.setFromAirportTerminal(fromAirportTerminal);
                        routListData.setToAirportCode(toAirportCode);
                        routListData.setToAirportName(toAirportName);
                        routListData.setToAirportTerminal(toAirportTerminal);
                        routListData.setTravelDuration(travelDuration);

                        // Times arrive as epoch milliseconds in a string and are shown in the
                        // device's default time zone and locale, as a day-month-year date and a
                        // 24-hour time.
                        DateFormat df = new SimpleDateFormat("dd MMM yyyy");
                        DateFormat targetFormat = new SimpleDateFormat("HH:mm");

                        Calendar cal = Calendar.getInstance();
                        // A non-numeric departure or arrival value throws NumberFormatException
                        // here, which ends the listener before any of the later fields are filled.
                        cal.setTimeInMillis(Long.parseLong(departureTime));
                        String formattedDate = df.format(cal.getTime());
                        String formattedTime = targetFormat.format(cal.getTime());

                        routListData.setDepartureDate(formattedDate);
                        routListData.setDepartureTime(formattedTime);

                        // =============================================For Arrival=========================================================================

                        cal.setTimeInMillis(Long.parseLong(arrivalTime));
                        formattedDate = df.format(cal.getTime());
                        formattedTime = targetFormat.format(cal.getTime());

                        routListData.setArrivalDate(formattedDate);
                        routListData.setArrivalTime(formattedTime);

                        // The ...And values are passed through unchanged, next to the formatted
                        // times.
                        routListData.setArrivalTimeAnd(ticketInfo[i].getArrivalTimeAnd());
                        routListData.setDepartureTimeAnd(ticketInfo[i].getDepartureTimeAnd());
                        // Every segment gets the same service provider, taken from the ticket data
                        // and not from the segment.
                        routListData.setServiceProvider(ticket.getData().getServiceProvider());
                        routListData.setFreeMeal(ticketInfo[i].isFreeMeal());

                        // Split segments into outbound and return, by segment type or by PNR of the first segment
                        if (ticket.getData().getIsSpl().equals("true")) {
                            // With isSpl exactly "true", segment type O means outbound and any
                            // other type means return; the PNR plays no part.
                            if (ticketInfo[i].getSegmentType().equals("O")) {

                                routListData.setPnr(pnr);
                                outBoundArraylist.add(routListData);

                            } else {

                                routListData.setPnr(pnr);
                                returnArraylist.add(routListData);
                            }
                        } else {
                            // Otherwise the first segment always starts the outbound list and
                            // records its PNR, and a later segment stays outbound only when its
                            // PNR equals that one. Example: PNRs P1, P1, P2, P2 give two outbound
                            // and two return segments; if every PNR matches, the return list stays
                            // empty.
                            if (i > 0) {
                                if (map.containsKey(pnr)) {
                                    routListData.setPnr(pnr);
                                    outBoundArraylist.add(routListData);
                                    map.put(pnr, "");
                                }
                                else {
                                    routListData.setPnr(pnr);
                                    returnArraylist.add(routListData);
                                }
                            }
                            else {
                                routListData.setPnr(pnr);
                                outBoundArraylist.add(routListData);
                                map.put(pnr, "");

                            }
                        }

                    }//End for
                    //---------------------------------------Seat Logic--------------------------------------------------------
                    //------------------------------------OutBound----------------------------------
                    if (outBoundArraylist.size() > 1) {
                        // For each passenger index z, the first outbound segment's passenger
                        // collects seat numbers from the other segments. The pass with x equal to
                        // 0 changes nothing, since the origin codes match and a seat cannot be
                        // both empty and non-empty.
                        for (int z = 0; z < outBoundArraylist.get(0).getPassengersList().size(); z++) {
                            for (int x = 0; x < outBoundArraylist.size(); x++) {

                                // Both seats set and a different origin: the other segment's seat
                                // is appended. Example: 12A with status 1 and 14C with status 1
                                // from another origin give "12A , 14C". A segment leaving from the
                                // first segment's origin is not appended. An empty status on the
                                // first passenger clears the seat instead, after which the next
                                // branch can take a later segment's seat.
                                if (!TextUtils.isEmpty(outBoundArraylist.get(0).getPassengersList().get(z).getSeatNo()) && !TextUtils.isEmpty(outBoundArraylist.get(x).getPassengersList().get(z).getSeatNo()) && !outBoundArraylist.get(0).getFromAirportCode().equalsIgnoreCase(outBoundArraylist.get(x).getFromAirportCode())) {
                                    outBoundArraylist.get(0).getPassengersList().get(z).setSeatNo(TextUtils.isEmpty(outBoundArraylist.get(0).getPassengersList().get(z).getSeatStatus()) ? "" : (outBoundArraylist.get(0).getPassengersList().get(z).getSeatNo() + (TextUtils.isEmpty(outBoundArraylist.get(x).getPassengersList().get(z).getSeatStatus()) ? "" : " , " + outBoundArraylist.get(x).getPassengersList().get(z).getSeatNo())));
                                } else if (TextUtils.isEmpty(outBoundArraylist.get(0).getPassengersList().get(z).getSeatNo()) && !TextUtils.isEmpty(outBoundArraylist.get(x).getPassengersList().get(z).getSeatNo())) {
                                    // First seat empty: takes this segment's seat, or stays empty
                                    // when this segment's seat status is empty.
                                    outBoundArraylist.get(0).getPassengersList().get(z).setSeatNo(TextUtils.isEmpty(outBoundArraylist.get(x).getPassengersList().get(z).getSeatStatus()) ? "" : outBoundArraylist.get(x).getPassengersList().get(z).getSeatNo());
                                }
                            }
                        }
                    } else if (outBoundArraylist.size() == 1) {
                        // A single outbound segment: status "0" shows NA, an empty status clears
                        // the seat, and any other status keeps the seat number.
                        for (int z = 0; z < outBoundArraylist.get(0).getPassengersList().size(); z++) {
                            if (!TextUtils.isEmpty(outBoundArraylist.get(0).getPassengersList().get(z).getSeatStatus()) && outBoundArraylist.get(0).getPassengersList().get(z).getSeatStatus().equalsIgnoreCase("0")) {
                                outBoundArraylist.get(0).getPassengersList().get(z).setSeatNo("NA");
                            } else {
                                outBoundArraylist.get(0).getPassengersList().get(z).setSeatNo(TextUtils.isEmpty(outBoundArraylist.get(0).getPassengersList().get(z).getSeatStatus()) ? "" : outBoundArraylist.get(0).getPassengersList().get(z).getSeatNo());
                            }
                        }
                    }
                    //------------------------------------Return----------------------------------
                    if (returnArraylist.size() > 1) {
                        // Return segments are merged exactly as the outbound ones above, into the
                        // first return segment's passengers.
                        for (int z = 0; z < returnArraylist.get(0).getPassengersList().size(); z++) {
                            for (int x = 0; x < returnArraylist.size(); x++) {

                                if (!TextUtils.isEmpty(returnArraylist.get(0).getPassengersList().get(z).getSeatNo()) && !TextUtils.isEmpty(returnArraylist.get(x).getPassengersList().get(z).getSeatNo()) && !returnArraylist.get(0).getFromAirportCode().equalsIgnoreCase(returnArraylist.get(x).getFromAirportCode())) {
                                    returnArraylist.get(0).getPassengersList().get(z).setSeatNo(TextUtils.isEmpty(returnArraylist.get(0).getPassengersList().get(z).getSeatStatus()) ? "" : (returnArraylist.get(0).getPassengersList().get(z).getSeatNo() + (TextUtils.isEmpty(returnArraylist.get(x).getPassengersList().get(z).getSeatStatus()) ? "" : " , " + returnArraylist.get(x).getPassengersList().get(z).getSeatNo())));
                                } else if (TextUtils.isEmpty(returnArraylist.get(0).getPassengersList().get(z).getSeatNo()) && !TextUtils.isEmpty(returnArraylist.get(x).getPassengersList().get(z).getSeatNo())) {
                                    returnArraylist.get(0).getPassengersList().get(z).setSeatNo(TextUtils.isEmpty(returnArraylist.get(x).getPassengersList().get(z).getSeatStatus()) ? "" : returnArraylist.get(x).getPassengersList().get(z).getSeatNo());
                                }

                            }
                        }
                    } else if (returnArraylist.size() == 1) {
                        // A single return segment follows the same three status cases as a single
                        // outbound one.
                        for (int z = 0; z < returnArraylist.get(0).getPassengersList().size(); z++) {
                            if (!TextUtils.isEmpty(returnArraylist.get(0).getPassengersList().get(z).getSeatStatus()) && returnArraylist.get(0).getPassengersList().get(z).getSeatStatus().equalsIgnoreCase("0")) {
                                returnArraylist.get(0).getPassengersList().get(z).setSeatNo("NA");
                            } else {
                                returnArraylist.get(0).getPassengersList().get(z).setSeatNo(TextUtils.isEmpty(returnArraylist.get(0).getPassengersList().get(z).getSeatStatus()) ? "" : returnArraylist.get(0).getPassengersList().get(z).getSeatNo());
                            }
                        }
                    }
                    //--------------------------------------SEAT LOGIC-------------------------------------------------------------
                    String sourceStationCode = outBoundArraylist.get(0).getFromAirportCode();
                    // Needs at least one outbound segment. The destination is where the return
                    // starts, or the last outbound arrival when there is no return. The return
                    // header shows the same two codes swapped; e.g. outbound A to B with a return
                    // from B shows A to B and then B to A.
                    String destinationStationCode = returnArraylist.size() > 0 ? returnArraylist.get(0).getFromAirportCode() : outBoundArraylist.get(outBoundArraylist.size() - 1).getToAirportCode();


                    ((TextView) view.findViewById(R.id.sourceStationCode)).setText(sourceStationCode);
                    ((TextView) view.findViewById(R.id.destinationStationCode)).setText(destinationStationCode);

                    //set return journey source/destination
                    ((TextView) view.findViewById(R.id.sourceStationCodeReturn)).setText(destinationStationCode);
                    ((TextView) view.findViewById(R.id.destinationStationCodeReturn)).setText(sourceStationCode);

                    // search for flight card
                    ListView lv = (ListView) view.findViewById(R.id.listView);
                    // The outbound card lists every outbound segment. The passenger list further
                    // down uses only the first segment, which now carries the merged seats.
                    lv.setAdapter(new TicketOneWayAdapter(getActivity(), outBoundArraylist));

                    ListViewInsideScrollView.open((ListView) view.findViewById(R.id.listView));

                    //-----------------------------POLICY NUMBER----------------------------------------------
                    if ((outBoundArraylist.size() > 1) && !TextUtils.isEmpty(outBoundArraylist.get(0).getPassengersList().get(0).getPolicyNo()) && !TextUtils.isEmpty(outBoundArraylist.get(1).getPassengersList().get(0).getPolicyNo()) && !outBoundArraylist.get(0).getPassengersList().get(0).getPolicyNo().equalsIgnoreCase(outBoundArraylist.get(1).getPassengersList().get(0).getPolicyNo())) {
                        // Only the first passenger's policy number is combined: when the first two
                        // outbound segments carry different non-empty numbers, they are joined as
                        // first/second, e.g. P1/P2. This runs before the passenger adapter is
                        // created, so the adapter receives the joined value.
                        outBoundArraylist.get(0).getPassengersList().get(0).setPolicyNo(outBoundArraylist.get(0).getPassengersList().get(0).getPolicyNo() + "/" + outBoundArraylist.get(1).getPassengersList().get(0).getPolicyNo());
                    }
                    //----------------------------------------------------------------------------------------

                    ListView llPassengerList = (ListView) view.findViewById(R.id.lvPassenger);
                    // Passenger rows come from the first outbound segment, together with getInsUrl
                    // from the ticket data.
                    llPassengerList.setAdapter(new PassengerListOneWayAdapter(getContext(), outBoundArraylist.get(0).getPassengersList(), ticket.getData().getInsUrl()));
                    ListViewInsideScrollView.open((ListView) view.findViewById(R.id.lvPassenger));


                    //set pnr and bar code for outbound
                    ((TextView) view.findViewById(R.id.ticketPnr)).setText(ticket.getData().getTicketInfo()[0].getPnr());
                    // PNR and barcode for the outbound block come straight from the first ticket
                    // entry; a non-empty barcode is decoded from Base64 into the image, otherwise
                    // the image is hidden.
                    if (!TextUtils.isEmpty(ticket.getData().getTicketInfo()[0].getBarcode())) {
                        ((ImageView) view.findViewById(R.id.IV_barCode)).setImageBitmap(Base64toImageUtil.convertBase64toImage(ticket.getData().getTicketInfo()[0].getBarcode()));
                        ((ImageView) view.findViewById(R.id.IV_barCode)).setVisibility(View.VISIBLE);
                    }
                    else
                        ((ImageView) view.findViewById(R.id.IV_barCode)).setVisibility(View.GONE);

                    //if there is return info then show return fields
                    if (returnArraylist.size() > 0) {

                        //set pnr and bar code for return
                        ((TextView) view.findViewById(R.id.ticketPnrReturn)).setText(returnArraylist.get(0).getPnr());

                        // The return block uses the PNR and barcode stored on the first return
                        // segment and is made visible only here; without return segments it keeps
                        // the layout's visibility.
                        if (!TextUtils.isEmpty(returnArraylist.get(0).getBarcode())) {
                            ((ImageView) view.findViewById(R.id.IV_barCodeReturn)).setImageBitmap(Base64toImageUtil.convertBase64toImage(returnArraylist.get(0).getBarcode()));
                            ((ImageView) view.findViewById(R.id.IV_barCodeReturn)).setVisibility(View.VISIBLE);
                        } else
                            ((ImageView) view.findViewById(R.id.IV_barCodeReturn)).setVisibility(View.GONE);

                        ((CardView) view.findViewById(R.id.returnBlock)).setVisibility(View.VISIBLE);
                        // search for flight card
                        ListView lv_return = (ListView) view.findViewById(R.id.listViewReturn);
                        lv_return.setAdapter(new TicketOneWayAdapter(getActivity(), returnArraylist));

                        ListViewInsideScrollView.open((ListView) view.findViewById(R.id.listViewReturn));

                        //----------------------------POLICY NUMBER-----------------------------------------------------------------
                        if ((returnArraylist.size() > 1) && !TextUtils.isEmpty(returnArraylist.get(0).getPassengersList().get(0).getPolicyNo()) && !TextUtils.isEmpty(returnArraylist.get(1).getPassengersList().get(0).getPolicyNo()) && !returnArraylist.get(0).getPassengersList().get(0).getPolicyNo().equalsIgnoreCase(returnArraylist.get(1).getPassengersList().get(0).getPolicyNo())) {
                            // Same two-segment policy join as for outbound, applied to the first
                            // return passenger before its adapter is built.
                            returnArraylist.get(0).getPassengersList().get(0).setPolicyNo(returnArraylist.get(0).getPassengersList().get(0).getPolicyNo() + "/" + returnArraylist.get(1).getPassengersList().get(0).getPolicyNo());
                        }
                        //--------------------------------------------------------------------------------------------------------

                        ListView llPassengerListReturn = (ListView) view.findViewById(R.id.lvReturnPassenger);

                        llPassengerListReturn.setAdapter(new PassengerListOneWayAdapter(getContext(), returnArraylist.get(0).getPassengersList(), ticket.getData().getInsUrl()));
                        ListViewInsideScrollView.open((ListView) view.findViewById(R.id.lvReturnPassenger));

                    }

                    // Every fare detail adds into four running sums, and the totals shown below
                    // are built from them.
                    LstIrFbFareDetail[] fareDetails = ticket.getData().getLstIrFbFareDetail();

                    float totalFare = 0, baseFare = 0, totalTax = 0, bookingCharges = 0;


                    for (int i = 0; i < fareDetails.length; i++) {


                        // Only the total is skipped when null or empty. Base fare and total tax
                        // are parsed without a check, so each detail must carry numeric values for
                        // them or the listener stops with an exception.
                        if (fareDetails[i].getTotal() != null && !fareDetails[i].getTotal().equals(""))
                            totalFare += Float.parseFloat(fareDetails[i].getTotal());
                        baseFare += Float.parseFloat(fareDetails[i].getBaseFare());
                        totalTax += Float.parseFloat(fareDetails[i].getTotalTax());

                        // A missing or non-numeric tax3 is logged and adds nothing to the booking
                        // charges, while the other sums keep going.
                        try {
                            bookingCharges += Float.parseFloat(fareDetails[i].getTax3());
                        } catch (Exception e) {
                            Log.e("IFragmentTicket", e.getMessage(), e);
                        }
                    }


                    // The meal, baggage and seat rows are summed from the same fare details by the
                    // helper below.
                    showMealBaggageSeatAmount(fareDetails);


                    //Cancellation button visibility check
                    if (!ticket.getData().isCancelAllowed() || ticket.getData().getStatus().equalsIgnoreCase("Can/Mod") || ticket.getData().getStatus().equalsIgnoreCase("Not Booked") || ticket.getData().getStatus().equalsIgnoreCase("Under Process")) {
                        // Hidden when cancellation is not allowed or the status matches one of the
                        // three listed values, ignoring case; otherwise the button keeps its
                        // layout visibility.
                        view.findViewById(R.id.BTN_CANCEL_TICKET).setVisibility(View.GONE);
                    }


                    ((TextView) view.findViewById(R.id.baseFare)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(baseFare));
                    ((TextView) view.findViewById(R.id.taxesAndFee)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(totalTax));
                    ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + totalFare);

                    ((TextView) view.findViewById(R.id.irctcBookingCharges)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(bookingCharges));

                    ((TextView) view.findViewById(R.id.flightClass)).setText("(" + FragmentPlanner.flightTravellClass + ")");
                    ((TextView) view.findViewById(R.id.flightClassReturn)).setText("(" + FragmentPlanner.flightTravellClass + ")");

                    // With a promo amount, the displayed total is rebuilt as base plus tax plus
                    // booking charges minus the promo, replacing the summed total. Example: 5000 +
                    // 1200 + 300 - 250 shows 6250.0.
                    if (ticket.getData().getPromoCodeData() != null && !TextUtils.isEmpty(ticket.getData().getPromoCodeData().getAmount())) {
                        ((LinearLayout) view.findViewById(R.id.ll_applied_deal_code)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.textDealCode)).setText("- " + getActivity().getResources().getString(R.string.Rs) + ticket.getData().getPromoCodeData().getAmount());

                        ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(baseFare + totalTax + bookingCharges - Float.parseFloat(ticket.getData().getPromoCodeData().getAmount())));
                    } else
                        ((LinearLayout) view.findViewById(R.id.ll_applied_deal_code)).setVisibility(View.GONE);


                    //voucher discount campaign
                    if (ticket.getData().getIrFbTransaction().getVoucherDiscount() != null) {

                        // A non-null voucher discount must parse as a float. Zero or negative
                        // leaves the voucher row as the layout has it. A positive one comes off
                        // the total together with any promo amount.
                        float voucherDiscount = Float.parseFloat(ticket.getData().getIrFbTransaction().getVoucherDiscount());

                        // The total is rebuilt once more, now also minus the voucher. Example:
                        // with the numbers above and a voucher of 100, 5000 + 1200 + 300 - 100 -
                        // 250 gives 6150.0.
                        if (voucherDiscount > 0) {
                            ((LinearLayout) view.findViewById(R.id.ll_Voucher_CHARG)).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.tv_voucher_discount)).setText(" - " + getString(R.string.RUPEE_SYMBOL) + voucherDiscount);

                            ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(baseFare + totalTax + bookingCharges - voucherDiscount - (ticket.getData().getPromoCodeData() != null && !TextUtils.isEmpty(ticket.getData().getPromoCodeData().getAmount()) ? Float.parseFloat(ticket.getData().getPromoCodeData().getAmount()) : 0)));

                            // The campaign name is shown under the voucher only when it is
                            // non-empty; otherwise that label is hidden.
                            if (ticket.getData().getIrFbTransaction().getVoucherCampaign() != null && !TextUtils.isEmpty(ticket.getData().getIrFbTransaction().getVoucherCampaign())) {
                                ((TextView) view.findViewById(R.id.tv_voucher_code)).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.tv_voucher_code)).setText(ticket.getData().getIrFbTransaction().getVoucherCampaign());
                            } else
                                ((TextView) view.findViewById(R.id.tv_voucher_code)).setVisibility(View.GONE);

                        }

                    } else
                        ((LinearLayout) view.findViewById(R.id.ll_Voucher_CHARG)).setVisibility(View.GONE);


                    ((ScrollView) view.findViewById(R.id.scrollView)).postDelayed(new Runnable() {
                        // Queued 200 ms after the content has been filled in, and then resets the
                        // scroll position to the top.
                        @Override
                        public void run() {
                            ((ScrollView) view.findViewById(R.id.scrollView)).scrollTo(0, 0);
                        }
                    }, 200);
                } else if (ticket.getStatus().equalsIgnoreCase("LOGOUT")) {
                    // A logout status shows the logout alert through the static
                    // ActivityMain.context, not through this fragment's activity.
                    ProjectUtil.showlogoutalert(ActivityMain.context);
                } else {
                    // Any other status is shown as a toast. The status label then reads Failed,
                    // the two main layouts are hidden and the error text appears.
                    Toast.makeText(getActivity(), ticket.getStatus(), Toast.LENGTH_LONG).show();
                    ((TextView) view.findViewById(R.id.ticketBookingStatus)).setText("Failed");
                    ((TextView) view.findViewById(R.id.transactionId)).setText(IFragmentAddPassengers.transactionId);
                    ((LinearLayout) view.findViewById(R.id.layout1)).setVisibility(View.GONE);
                    ((RelativeLayout) view.findViewById(R.id.layout2)).setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.somethingWrong)).setVisibility(View.VISIBLE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including server errors, is reported through the no-internet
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
     * The intent is started from the host activity, so the result is delivered to the activity's
     * onActivityResult, not to this fragment's. A null bundle adds no extras.
     */
    public void startNextActivityForResult(Bundle bundle, Class<? extends Activity> cls, int reqCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, reqCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // True only between onStart and onStop, marking in ActivityMain that the ticket screen is
        // started.
        ActivityMain.ticketPage = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityMain.ticketPage = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen view is reported on every resume, so each return to this screen counts again.
        AppController.getInstance().trackScreenView("Ticket Screen");
    }


    /**
     * Each entry makes its row visible, adds its value if non-empty, rewrites the label, and hides
     * the row again while the running sum is zero. The final state therefore follows the sum after
     * the last entry, and an empty list leaves the row untouched. Example: values 150 and empty
     * give the Rs string, a space and 150.0.
     */
    public void showMealBaggageAmount() {

        float mealFare = 0, baggageFare = 0;
        for (SpinnerModel object : sppinerList) {
            mealFareLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(object.getSpinnerValue()))
                mealFare += Float.valueOf(object.getSpinnerValue());
            flightMealFare.setText(getResources().getString(R.string.Rs) + " " + String.format("%s", mealFare));
            if (mealFare == 0) {
                mealFareLayout.setVisibility(View.GONE);
            }
        }

        for (SpinnerModel object : sppinerListBags) {
            baggageFareLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(object.getSpinnerValue()))
                baggageFare += Float.valueOf(object.getSpinnerValue());
            flightBaggageFare.setText(getResources().getString(R.string.Rs) + " " + String.format("%s", baggageFare));
            if (baggageFare == 0) {
                baggageFareLayout.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Sums meal, baggage and seat prices over all fare details, skipping null or empty values, and
     * shows each row only for a non-zero sum. Example: meal prices 200 and 150 in two details show
     * 350.0 after the Rs string. Meal and baggage also toggle their divider lines; the seat row
     * has none. A non-numeric price throws NumberFormatException.
     */
    public void showMealBaggageSeatAmount(LstIrFbFareDetail[] fareDetails) {
        float mealprice = 0, bagsprice = 0, seatPrice = 0;
        for (int i = 0; i < fareDetails.length; i++) {
            if (fareDetails[i].getMlPrice() != null)
                if (!TextUtils.isEmpty(fareDetails[i].getMlPrice())) {
                    mealprice += Float.valueOf(fareDetails[i].getMlPrice());
                }
            if (fareDetails[i].getBgPrice() != null)
                if (!TextUtils.isEmpty(fareDetails[i].getBgPrice())) {
                    bagsprice += Float.valueOf(fareDetails[i].getBgPrice());
                }
            if (fareDetails[i].getSeatPrice() != null)
                if (!TextUtils.isEmpty(fareDetails[i].getSeatPrice())) {
                    seatPrice += Float.valueOf(fareDetails[i].getSeatPrice());
                }
        }
        //------------------------------------Meal---------------------------------------
        if (mealprice != 0) {
            mealFareLayout.setVisibility(View.VISIBLE);
            ll_mealChargeLine.setVisibility(View.VISIBLE);
            flightMealFare.setText(getResources().getString(R.string.Rs) + " " + String.format("%s", mealprice));
        } else {
            mealFareLayout.setVisibility(View.GONE);
            ll_mealChargeLine.setVisibility(View.GONE);
        }
        //------------------------------------Baggage---------------------------------------
        if (bagsprice != 0) {
            baggageFareLayout.setVisibility(View.VISIBLE);
            ll_bgChargeLine.setVisibility(View.VISIBLE);
            flightBaggageFare.setText(getResources().getString(R.string.Rs) + " " + String.format("%s", bagsprice));
        } else {
            baggageFareLayout.setVisibility(View.GONE);
            ll_bgChargeLine.setVisibility(View.GONE);
        }
        //------------------------------------Seat---------------------------------------
        if (seatPrice != 0) {
            ll_seatCharges.setVisibility(View.VISIBLE);
            IRCTC_SEAT_CHARGES.setText(getResources().getString(R.string.Rs) + " " + String.format("%s", seatPrice));
        } else {
            ll_seatCharges.setVisibility(View.GONE);
        }

    }

}
