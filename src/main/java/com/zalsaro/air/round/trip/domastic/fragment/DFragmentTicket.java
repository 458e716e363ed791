/*
 * Shows the booked flight ticket for the transaction left by the passenger step, fetched once when
 * the view is built. The auth token from the local database and the static transaction id go to a
 * status request. The JSON reply is parsed with Gson, and its segments are split into onward and
 * return lists. Seat and policy numbers are folded into the first segment of each list, and the
 * lists are bound to adapters. Fare details are summed, and the total line is then rewritten in
 * turn by the voucher, credit shell and promo code blocks, so the last write wins. Lifecycle
 * callbacks set the static ActivityMain.ticketPage flag only while the fragment is started.
 */
package com.zalsaro.air.round.trip.domastic.fragment;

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
 * Everything is drawn from inside the Volley success callback built in onCreateView; the fields
 * below only hold the fare-row views that the meal, baggage and seat helpers update after that
 * callback has found them.
 */
public class DFragmentTicket extends Fragment {
    private TextView flightMealFare, flightBaggageFare,IRCTC_SEAT_CHARGES;
    private LinearLayout baggageFareLayout, mealFareLayout,ll_seatCharges,ll_mealChargeLine,ll_bgChargeLine,ll_booking_line,ll_booking_category;
    /**
     * Spinner choices read by showMealBaggageAmount; they start empty here, so that method changes
     * no view unless entries are added first.
     */
    private List<SpinnerModel> sppinerList=new ArrayList<SpinnerModel>();
    private List<SpinnerModel> sppinerListBags=new ArrayList<SpinnerModel>();
    /**
     * Running cashback sum across fare details, as a double; it is reset to zero at the start of
     * each fare loop so a repeated response does not add to an old total.
     */
    private double cashbackAmount=0.00;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not applied until the
        // fragment manager attaches the view.
        final View view = inflater.inflate(R.layout.fragment_ticket, null);
        // The token is read synchronously on the main thread before the request is queued; the
        // status call cannot be made without it.
        final String authToken = new AirDatabase(getActivity().getApplicationContext()).getAuthToken();
        ((TextView)view.findViewById(R.id.toolbar)).setText("Ticket");
        // The recent-search icon and drawer toggle are hidden because the ticket page has its own
        // header text.
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText((ActivityMain) getActivity(), true, "Ticket");
        // These lookups must run before the request is sent, because showMealBaggageSeatAmount
        // uses these fields from inside the response callback.
        flightMealFare = view.findViewById(R.id.IRCTC_MEAL_CHARGES);
        flightBaggageFare = view.findViewById(R.id.IRCTC_BAGGAGE_CHARGES);
        mealFareLayout = view.findViewById(R.id.ll_mealCharges);
        baggageFareLayout = view.findViewById(R.id.ll_baggageCharges);
        ll_seatCharges=view.findViewById(R.id.ll_seatCharges);
        IRCTC_SEAT_CHARGES=view.findViewById(R.id.IRCTC_SEAT_CHARGES);
        ll_mealChargeLine=view.findViewById(R.id.ll_mealChargeLine);
        ll_bgChargeLine=view.findViewById(R.id.ll_bgChargeLine);
        ll_booking_line=view.findViewById(R.id.booking_line);
        ll_booking_category=view.findViewById(R.id.booking_category);
        AirHeader.showDrawerToggleAndToolbar(false, false);
        // The progress shown here is dismissed in both callbacks below, before the attachment
        // check, so it closes even if the user has left.
        NetworkingUtils.showProgress(getActivity());
        // The transaction id is the static one left by DFragmentAddPassengers. Volley delivers
        // both callbacks on the main thread. They touch the view and getActivity(), so once the
        // progress is closed they stop if the fragment has been detached meanwhile.
        Networking.checkTransactionStatus(authToken, DFragmentAddPassengers.transactionId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Set on every response, even when the fragment is no longer attached, so the
                // planner screen refreshes next time it is shown.
                ActivityMain.refreshPlanerFragment = 1;
                AppLogger.e("RESPONSE", response.toString());
                NetworkingUtils.dismissProgress();
                if (!isAdded()) return;
                // The whole reply is parsed at once; the status string decides among three
                // branches: SUCCESS, LOGOUT, and any other text.
                PojoTicket pojoTicket = new Gson().fromJson(response.toString(), PojoTicket.class);
                if (pojoTicket.getStatus().equals("SUCCESS")) {
                    // The booking-category rows appear only when the government-employee flag is
                    // exactly "1"; for a null, empty or other value they keep their layout
                    // visibility.
                    if(pojoTicket.getData() != null && pojoTicket.getData().getIrFbTransaction().getIsGovtEmp() != null && !TextUtils.isEmpty(pojoTicket.getData().getIrFbTransaction().getIsGovtEmp())) {
                        if(pojoTicket.getData().getIrFbTransaction().getIsGovtEmp().equals("1")){
                            ll_booking_line.setVisibility(View.VISIBLE);
                            ll_booking_category.setVisibility(View.VISIBLE);
                        }
                    }
                    ((TextView) view.findViewById(R.id.ticketBookingStatus)).setText(pojoTicket.getData().getStatus());
                    ((TextView) view.findViewById(R.id.transactionId)).setText(DFragmentAddPassengers.transactionId);

                    // The message block is shown only for non-empty text and is hidden otherwise,
                    // so a blank message leaves no empty card.
                    if (!TextUtils.isEmpty(pojoTicket.getData().getMsgContent())){
                        view.findViewById(R.id.ll_msg_content).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.tv_msg_content)).setText(pojoTicket.getData().getMsgContent());
                    }

                    else {
                        view.findViewById(R.id.ll_msg_content).setVisibility(View.GONE);
                    }

                    // Each TicketInfo is one flight segment; the loop turns it into a
                    // ModelRoutListItem and puts it into either the onward or the return list.
                    TicketInfo[] ticketInfos = pojoTicket.getData().getTicketInfo();
                    ArrayList<ModelRoutListItem> returnFlightsList = new ArrayList<>();
                    ArrayList<ModelRoutListItem> onwardFlightsList = new ArrayList<>();
                    // Holds only the first segment's PNR (values are unused), which decides onward
                    // versus return when no special-fare flag is set.
                    Map<String,String> map=new HashMap<>();
                    for (int i = 0; i < ticketInfos.length; i++) {
                        ModelRoutListItem modelRoutListItem = new ModelRoutListItem();
                        // Joins carrier and number with a hyphen, for example airline "XX" and
                        // number "101" give "XX-101".
                        String flightCode = ticketInfos[i].getAirline() + "-" + ticketInfos[i].getFlightNumber();
                        String fromAirportCode = ticketInfos[i].getOrigin();
                        String fromAirportName = ticketInfos[i].getOriginCity();
                        // When the airport text has "Terminal", the text after its first match is
                        // appended to "Terminal "; for "City Airport Terminal 2" the split yields
                        // " 2", giving "Terminal " plus " 2". Without the word the terminal is
                        // empty.
                        String fromAirportTeminal = (ticketInfos[i].getOriginAirport().contains("Terminal")) ? "Terminal " + ticketInfos[i].getOriginAirport().split("Terminal", -1)[1] : "";

                        String toAirportCode = ticketInfos[i].getDestination();
                        String toAirportName = ticketInfos[i].getDestinationCity();
                        String toAirportTerminal = (ticketInfos[i].getDestinationAirport().contains("Terminal")) ? "Terminal " + ticketInfos[i].getDestinationAirport().split("Terminal", -1)[1] : "";

                        String carrear = ticketInfos[i].getAirline();
                        String travelDuration = ticketInfos[i].getDuration();
                        // The value read by getDepartureTime is kept here and later stored as the
                        // departure date and time; the one read by getArrivalTime becomes the
                        // arrival date and time.
                        String arrivalTime = ticketInfos[i].getDepartureTime();
                        String departureTime = ticketInfos[i].getArrivalTime();
                        // A missing PNR becomes an empty string, so the PNR map below and setPnr
                        // never see null.
                        String pnr = (ticketInfos[i].getPnr() != null) ? ticketInfos[i].getPnr() : "";
                        String barcode = (!TextUtils.isEmpty(ticketInfos[i].getBarcode())) ? ticketInfos[i].getBarcode() : "";

                        // Copies each passenger into a list model; the title goes into the gender
                        // field and the status into the delivery status used by the passenger
                        // adapter.
                        ArrayList<ModelPassengerListItem> modelPassengerListItemArrayList = new ArrayList<>();
                        Passengers[] passengers = ticketInfos[i].getPassengers();
                        for (int p = 0; p < passengers.length; p++) {
                            ModelPassengerListItem modelPassengerListItem = new ModelPassengerListItem();
                            modelPassengerListItem.setFirstName(passengers[p].getFirstName());
                            modelPassengerListItem.setLastName(passengers[p].getLastName());
                            modelPassengerListItem.setGender(passengers[p].getTitle());
                            modelPassengerListItem.setType(passengers[p].getPaxType());
                            modelPassengerListItem.setDeliveryStatus(passengers[p].getStatus());
                            modelPassengerListItem.setPolicyNo(passengers[p].getPolicyNo());
                            modelPassengerListItem.setSeatNo(passengers[p].getSeatNo());
                            modelPassengerListItem.setSeatStatus(passengers[p].getSeatStatus());
                            modelPassengerListItem.setTicketNo(passengers[p].getTicketNo());
                            modelPassengerListItemArrayList.add(modelPassengerListItem);
                        }
                        // The service provider is taken from the response level, so every segment
                        // carries the same value.
                        modelRoutListItem.setServiceProvider(pojoTicket.getData().getServiceProvider());
                        modelRoutListItem.setFreeMeal(ticketInfos[i].isFreeMeal());
                        modelRoutListItem.setHalt(ticketInfos[i].getHalt());
                        modelRoutListItem.setLayover(ticketInfos[i].getLayover());
                        modelRoutListItem.setBaggageAllowed(ticketInfos[i].isBaggageAllowed());
                        modelRoutListItem.setCarrear(carrear);
                        modelRoutListItem.setPassengersList(modelPassengerListItemArrayList);
                        modelRoutListItem.setFlightCode(flightCode);
                        modelRoutListItem.setFromAirportCode(fromAirportCode);
                        modelRoutListItem.setFromAirportName(fromAirportName);
                        modelRoutListItem.setFromAirportTerminal(fromAirportTeminal);
                        modelRoutListItem.setToAirportCode(toAirportCode);
                        modelRoutListItem.setToAirportName(toAirportName);
                        modelRoutListItem.setToAirportTerminal(toAirportTerminal);
                        modelRoutListItem.setTravelDuration(travelDuration);
                        // Both times are epoch milliseconds as strings; Long.parseLong throws on
                        // non-numeric text. Dates print as "dd MMM yyyy" and times as 24-hour
                        // "HH:mm", in the device's default time zone and locale.
                        DateFormat dfDate = new SimpleDateFormat("dd MMM yyyy");
                        DateFormat dfTime = new SimpleDateFormat("HH:mm");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(Long.parseLong(arrivalTime));
                        String arrivalDate = dfDate.format(calendar.getTime());
                        String arrivalTimeM = dfTime.format(calendar.getTime());
                        modelRoutListItem.setDepartureDate(arrivalDate);
                        modelRoutListItem.setDepartureTime(arrivalTimeM);

                        // The same Calendar is reused; setting the second timestamp replaces the
                        // first, which has already been formatted.
                        calendar.setTimeInMillis(Long.parseLong(departureTime));
                        String deptDate = dfDate.format(calendar.getTime());
                        String deptTime = dfTime.format(calendar.getTime());
                        modelRoutListItem.setArrivalDate(deptDate);
                        modelRoutListItem.setArrivalTime(deptTime);
                        modelRoutListItem.setArrivalTimeAnd(ticketInfos[i].getArrivalTimeAnd());
                        modelRoutListItem.setDepartureTimeAnd(ticketInfos[i].getDepartureTimeAnd());
                        modelRoutListItem.setBarcode(barcode);
                        // Special fares carry a segment type; otherwise segments sharing the first segment's PNR are onward
                        if(pojoTicket.getData().getIsSpl().equals("true")) {
                            if (ticketInfos[i].getSegmentType().equals("O")) {
                                modelRoutListItem.setPnr(pnr);
                                onwardFlightsList.add(modelRoutListItem);
                            } else{
                                modelRoutListItem.setPnr(pnr);
                                returnFlightsList.add(modelRoutListItem);
                            }
                        }
                        else {
                            // Without the flag, a later segment is onward only if its PNR equals
                            // the first segment's. For PNRs A, A, B, B the result is two onward
                            // and two return segments; if both legs share one PNR, every segment
                            // lands in the onward list.
                            if (i > 0) {
                                if (map.containsKey(pnr)) {
                                    modelRoutListItem.setPnr(pnr);
                                    onwardFlightsList.add(modelRoutListItem);
                                    map.put(pnr,"");
                                } else {
                                    modelRoutListItem.setPnr(pnr);
                                    returnFlightsList.add(modelRoutListItem);
                                }
                            } else {
                                modelRoutListItem.setPnr(pnr);
                                onwardFlightsList.add(modelRoutListItem);
                                map.put(pnr,"");
                            }
                        }
                    }
                    // With several onward segments, the first segment's passenger entries collect
                    // seat numbers from segments that depart from a different airport. This relies
                    // on each segment listing the same passengers in the same order, with at least
                    // as many as the first.
                    if(onwardFlightsList.size()>1) {
                        for (int i = 0; i < onwardFlightsList.get(0).getPassengersList().size(); i++) {
                            for(int j=0;j<onwardFlightsList.size();j++) {
                                // For passenger 0 with seat "12A" on a DEL leg and "14C" on a BOM
                                // leg, both with a seat status, the first entry becomes "12A ,
                                // 14C". Segment 0 itself is skipped here because its origin equals
                                // its own.
                                if(!TextUtils.isEmpty(onwardFlightsList.get(0).getPassengersList().get(i).getSeatNo()) && !TextUtils.isEmpty(onwardFlightsList.get(j).getPassengersList().get(i).getSeatNo()) && !onwardFlightsList.get(0).getFromAirportCode().equalsIgnoreCase(onwardFlightsList.get(j).getFromAirportCode())) {
                                    // An empty seat status on the first segment blanks the whole
                                    // value, and an empty status on the other segment drops only
                                    // that segment's part.
                                    onwardFlightsList.get(0).getPassengersList().get(i).setSeatNo(TextUtils.isEmpty(onwardFlightsList.get(0).getPassengersList().get(i).getSeatStatus()) ? "" : onwardFlightsList.get(0).getPassengersList().get(i).getSeatNo()
                                            + (TextUtils.isEmpty(onwardFlightsList.get(j).getPassengersList().get(i).getSeatStatus()) ? "" : " , " + onwardFlightsList.get(j).getPassengersList().get(i).getSeatNo()));
                                }else if(TextUtils.isEmpty(onwardFlightsList.get(0).getPassengersList().get(i).getSeatNo()) && !TextUtils.isEmpty(onwardFlightsList.get(j).getPassengersList().get(i).getSeatNo())){
                                    // When the first segment has no seat but a later one does, the
                                    // later seat is taken, or an empty string when its seat status
                                    // is empty.
                                    onwardFlightsList.get(0).getPassengersList().get(i).setSeatNo(TextUtils.isEmpty(onwardFlightsList.get(j).getPassengersList().get(i).getSeatStatus()) ? "" : onwardFlightsList.get(j).getPassengersList().get(i).getSeatNo() );
                                }
                            }
                        }
                    }else if (onwardFlightsList.size() == 1) {
                        for (int i = 0; i < onwardFlightsList.get(0).getPassengersList().size(); i++) {
                            if (!TextUtils.isEmpty(onwardFlightsList.get(0).getPassengersList().get(i).getSeatStatus()) && onwardFlightsList.get(0).getPassengersList().get(i).getSeatStatus().equalsIgnoreCase("0")) {
                                onwardFlightsList.get(0).getPassengersList().get(i).setSeatNo("NA");
                            } else
                                onwardFlightsList.get(0).getPassengersList().get(i).setSeatNo(TextUtils.isEmpty(onwardFlightsList.get(0).getPassengersList().get(i).getSeatStatus()) ? "" :onwardFlightsList.get(0).getPassengersList().get(i).getSeatNo());
                        }
                    }
                    // Same seat merge as the onward list, applied to the return segments, with the
                    // same ordering requirement on passenger lists.
                    if(returnFlightsList.size()>1) {
                        for (int i = 0; i < returnFlightsList.get(0).getPassengersList().size(); i++) {
                            for (int j = 0; j < returnFlightsList.size(); j++) {
                                if (!TextUtils.isEmpty(returnFlightsList.get(0).getPassengersList().get(i).getSeatNo()) && !TextUtils.isEmpty(returnFlightsList.get(j).getPassengersList().get(i).getSeatNo()) && !returnFlightsList.get(0).getFromAirportCode().equalsIgnoreCase(returnFlightsList.get(j).getFromAirportCode())) {
                                    returnFlightsList.get(0).getPassengersList().get(i).setSeatNo(TextUtils.isEmpty(returnFlightsList.get(0).getPassengersList().get(i).getSeatStatus()) ? "" : returnFlightsList.get(0).getPassengersList().get(i).getSeatNo()
                                            + (TextUtils.isEmpty(returnFlightsList.get(j).getPassengersList().get(i).getSeatStatus()) ? "" : " , " + returnFlightsList.get(j).getPassengersList().get(i).getSeatNo()));
                                } else if (TextUtils.isEmpty(returnFlightsList.get(0).getPassengersList().get(i).getSeatNo()) && !TextUtils.isEmpty(returnFlightsList.get(j).getPassengersList().get(i).getSeatNo())) {
                                    returnFlightsList.get(0).getPassengersList().get(i).setSeatNo(TextUtils.isEmpty(returnFlightsList.get(j).getPassengersList().get(i).getSeatStatus()) ? "" : returnFlightsList.get(j).getPassengersList().get(i).getSeatNo());
                                }
                            }
                        }
                    }else if (returnFlightsList.size() == 1) {
                        for (int i = 0; i < returnFlightsList.get(0).getPassengersList().size(); i++) {
                            if (!TextUtils.isEmpty(returnFlightsList.get(0).getPassengersList().get(i).getSeatStatus()) && returnFlightsList.get(0).getPassengersList().get(i).getSeatStatus().equalsIgnoreCase("0")) {
                                returnFlightsList.get(0).getPassengersList().get(i).setSeatNo("NA");
                            } else
                                returnFlightsList.get(0).getPassengersList().get(i).setSeatNo(TextUtils.isEmpty(returnFlightsList.get(0).getPassengersList().get(i).getSeatStatus()) ? "" : returnFlightsList.get(0).getPassengersList().get(i).getSeatNo());
                        }
                    }


                    // Needs at least one onward segment; get(0) throws when the response has no
                    // ticket info.
                    String source = onwardFlightsList.get(0).getFromAirportCode();
                    String destination;

                    // With a return leg, the destination is where the return starts; otherwise it
                    // is where the last onward segment lands, e.g. DEL to BOM via a stop gives
                    // BOM.
                    if (returnFlightsList.size() > 0) {
                        destination = returnFlightsList.get(0).getFromAirportCode();
                    } else {
                        destination = onwardFlightsList.get(onwardFlightsList.size() - 1).getToAirportCode();
                    }

                    ((TextView) view.findViewById(R.id.sourceStationCode)).setText(source);
                    ((TextView) view.findViewById(R.id.destinationStationCode)).setText(destination);
                    ((TextView) view.findViewById(R.id.sourceStationCodeReturn)).setText(destination);
                    ((TextView) view.findViewById(R.id.destinationStationCodeReturn)).setText(source);

                    ((ListView) view.findViewById(R.id.listView)).setAdapter(new TicketOneWayAdapter(getActivity(), onwardFlightsList));
                    // Expands the list to full height so it can sit inside the page's ScrollView
                    // without its own scrolling.
                    ListViewInsideScrollView.open((ListView) view.findViewById(R.id.listView));

                    // Only the first passenger's policy number is joined: "P1" and "P2" on the
                    // first two segments become "P1/P2". This runs before the passenger adapter is
                    // built, so that list shows the joined value.
                    if (onwardFlightsList.size() > 1 && !TextUtils.isEmpty(onwardFlightsList.get(0).getPassengersList().get(0).getPolicyNo()) && !TextUtils.isEmpty(onwardFlightsList.get(1).getPassengersList().get(0).getPolicyNo()) && !onwardFlightsList.get(0).getPassengersList().get(0).getPolicyNo().equalsIgnoreCase(onwardFlightsList.get(1).getPassengersList().get(0).getPolicyNo())) {
                        onwardFlightsList.get(0).getPassengersList().get(0).setPolicyNo(onwardFlightsList.get(0).getPassengersList().get(0).getPolicyNo() + "/" + onwardFlightsList.get(1).getPassengersList().get(0).getPolicyNo());
                    }

                    ((ListView) view.findViewById(R.id.lvPassenger)).setAdapter(new PassengerListOneWayAdapter(getContext(), onwardFlightsList.get(0).getPassengersList(), pojoTicket.getData().getInsUrl()));
                    ListViewInsideScrollView.open((ListView) view.findViewById(R.id.lvPassenger));
                    ((TextView) view.findViewById(R.id.ticketPnr)).setText(pojoTicket.getData().getTicketInfo()[0].getPnr());

                    // The barcode string is Base64 image data; the image is shown only when it is
                    // non-empty and is hidden otherwise.
                    if (!TextUtils.isEmpty(pojoTicket.getData().getTicketInfo()[0].getBarcode())) {
                        ((ImageView) view.findViewById(R.id.IV_barCode)).setImageBitmap(Base64toImageUtil.convertBase64toImage(pojoTicket.getData().getTicketInfo()[0].getBarcode()));
                        ((ImageView) view.findViewById(R.id.IV_barCode)).setVisibility(View.VISIBLE);
                    } else
                        ((ImageView) view.findViewById(R.id.IV_barCode)).setVisibility(View.GONE);

                    // The return card and its lists are filled and made visible only when at least
                    // one segment was put in the return list.
                    if (returnFlightsList.size() > 0) {
                        ((TextView) view.findViewById(R.id.ticketPnrReturn)).setText(returnFlightsList.get(0).getPnr());

                        if (!TextUtils.isEmpty(returnFlightsList.get(0).getBarcode())) {
                            ((ImageView) view.findViewById(R.id.IV_barCodeReturn)).setImageBitmap(Base64toImageUtil.convertBase64toImage(returnFlightsList.get(0).getBarcode()));
                            ((ImageView) view.findViewById(R.id.IV_barCodeReturn)).setVisibility(View.VISIBLE);
                        } else
                            ((ImageView) view.findViewById(R.id.IV_barCodeReturn)).setVisibility(View.GONE);

                        ((CardView) view.findViewById(R.id.returnBlock)).setVisibility(View.VISIBLE);
                        ((ListView) view.findViewById(R.id.listViewReturn)).setAdapter(new TicketOneWayAdapter(getActivity(), returnFlightsList));
                        ListViewInsideScrollView.open((ListView) view.findViewById(R.id.listViewReturn));

                        // Same policy join as the onward list, limited to the first passenger of
                        // the first two return segments.
                        if (returnFlightsList.size() > 1 && !TextUtils.isEmpty(returnFlightsList.get(0).getPassengersList().get(0).getPolicyNo()) && !TextUtils.isEmpty(returnFlightsList.get(1).getPassengersList().get(0).getPolicyNo()) && !returnFlightsList.get(0).getPassengersList().get(0).getPolicyNo().equalsIgnoreCase(returnFlightsList.get(1).getPassengersList().get(0).getPolicyNo())) {
                            returnFlightsList.get(0).getPassengersList().get(0).setPolicyNo(returnFlightsList.get(0).getPassengersList().get(0).getPolicyNo() + "/" + returnFlightsList.get(1).getPassengersList().get(0).getPolicyNo());
                        }
                        ((ListView) view.findViewById(R.id.lvReturnPassenger)).setAdapter(new PassengerListOneWayAdapter(getContext(), returnFlightsList.get(0).getPassengersList(), pojoTicket.getData().getInsUrl()));
                        ListViewInsideScrollView.open((ListView) view.findViewById(R.id.lvReturnPassenger));
                    }
                    // Sums each fare detail into the totals shown below; every detail entry adds
                    // to all of them.
                    LstIrFbFareDetail[] lstIrFbFareDetails = pojoTicket.getData().getLstIrFbFareDetail();
                    float totalFare = 0.0f;
                    float baseFare = 0.0f;
                    float taxes = 0.0f;
                    float bookingCharges = 0.0f;
                    cashbackAmount = 0.00;
                    for (int i = 0; i < lstIrFbFareDetails.length; i++) {
                        // Total is added only when present and non-empty, while base fare and
                        // total tax are parsed for every entry, so a missing value there throws.
                        if(lstIrFbFareDetails[i].getTotal()!=null && !lstIrFbFareDetails[i].getTotal().equals(""))
                            totalFare = totalFare + Float.parseFloat(lstIrFbFareDetails[i].getTotal());

                        baseFare = baseFare + Float.parseFloat(lstIrFbFareDetails[i].getBaseFare());
                        taxes = taxes + Float.parseFloat(lstIrFbFareDetails[i].getTotalTax());

                        // A tax3 value that fails to parse is logged and adds nothing, leaving the
                        // booking-charge sum as it was.
                        try {
                            bookingCharges = bookingCharges + Float.parseFloat(lstIrFbFareDetails[i].getTax3());
                        } catch (Exception e) {
                            Log.e("DFragmentTicket", e.getMessage(), e);
                        }

                        // The cashback row appears as soon as any entry has a discount, and its
                        // text is rewritten with the running sum, e.g. "50" then "25.5" ends as
                        // "(-)", the rupee symbol string and 75.5.
                        if (lstIrFbFareDetails[i].getUserDiscount() != null && !TextUtils.isEmpty(lstIrFbFareDetails[i].getUserDiscount())) {
                            view.findViewById(R.id.ll_cashback).setVisibility(View.VISIBLE);
                            cashbackAmount = cashbackAmount + Double.parseDouble(lstIrFbFareDetails[i].getUserDiscount());
                            ((TextView) view.findViewById(R.id.tv_cashback_amt)).setText("(-)" + getString(R.string.RUPEE_SYMBOL) + cashbackAmount);
                        }
                    }
                    // Runs after the loop with the same array, so the meal, baggage and seat rows
                    // reflect all entries.
                    showMealBaggageSeatAmount(lstIrFbFareDetails);
                    // The cancel button is hidden when cancelling is not allowed or the status is
                    // Can/Mod, Not Booked or Under Process, compared without case.
                    if(!pojoTicket.getData().isCancelAllowed() || pojoTicket.getData().getStatus().equalsIgnoreCase("Can/Mod") || pojoTicket.getData().getStatus().equalsIgnoreCase("Not Booked") || pojoTicket.getData().getStatus().equalsIgnoreCase("Under Process")) {
                        view.findViewById(R.id.BTN_CANCEL_TICKET).setVisibility(View.GONE);
                    }
                    ((TextView) view.findViewById(R.id.baseFare)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(baseFare));
                    ((TextView) view.findViewById(R.id.taxesAndFee)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(taxes));
                    ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + totalFare);
                    ((TextView) view.findViewById(R.id.irctcBookingCharges)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(bookingCharges));
                    ((TextView) view.findViewById(R.id.flightClass)).setText("(" + FragmentPlanner.flightTravellClass + ")");
                    ((TextView) view.findViewById(R.id.flightClassReturn)).setText("(" + FragmentPlanner.flightTravellClass + ")");

                    // A bank discount row appears only when the value is present and above zero; a
                    // present value of zero or less leaves the row at its layout default.
                    if (pojoTicket.getData().getIrFbTransaction().getIrctcBankDiscount() != null) {
                        float discountAmount = Float.parseFloat(pojoTicket.getData().getIrFbTransaction().getIrctcBankDiscount());
                        if (discountAmount > 0) {
                            view.findViewById(R.id.ll_IRCTC_BANK_DISCOUNT).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.tv_bank_discount)).setText(" - " + getString(R.string.RUPEE_SYMBOL) + discountAmount);
                        }
                    } else
                        view.findViewById(R.id.ll_IRCTC_BANK_DISCOUNT).setVisibility(View.GONE);

                    // A positive voucher discount both shows its row and replaces the total with
                    // base + taxes + booking charges − voucher; for 4000 + 650 + 200 − 100 the
                    // total reads 4750.0.
                    if (pojoTicket.getData().getIrFbTransaction().getVoucherDiscount() != null) {
                        float discountAmount = Float.parseFloat(pojoTicket.getData().getIrFbTransaction().getVoucherDiscount());
                        if (discountAmount > 0) {
                            view.findViewById(R.id.ll_Voucher_CHARG).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.tv_voucher_discount)).setText(" - " + getString(R.string.RUPEE_SYMBOL) + discountAmount);
                            ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + (baseFare + taxes + bookingCharges - discountAmount));
                            // The campaign code is shown under the voucher row only when present
                            // and non-empty.
                            if (pojoTicket.getData().getIrFbTransaction().getVoucherCampaign() != null && !TextUtils.isEmpty(pojoTicket.getData().getIrFbTransaction().getVoucherCampaign())) {
                                ((TextView) view.findViewById(R.id.tv_voucher_code)).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.tv_voucher_code)).setText(pojoTicket.getData().getIrFbTransaction().getVoucherCampaign());
                            } else
                                ((TextView) view.findViewById(R.id.tv_voucher_code)).setVisibility(View.GONE);
                        }

                    } else {
                        view.findViewById(R.id.ll_Voucher_CHARG).setVisibility(View.GONE);
                    }
                    // Each credit-shell figure defaults to zero when empty. This block runs after
                    // the voucher block and rewrites the total without the voucher: 4000 + 650 +
                    // 200 + 300 + 50 + 54 − 1000 + 0 gives 4254.0.
                    if (pojoTicket.getData().getCreditShellData() != null) {
                        float rescheduleCharges = 0.0f;
                        float rescheduleChargesIrctc = 0.0f;
                        float rescheduleGstCharges = 0.0f;
                        float creditShellAmount = 0.0f;
                        float canCharges = 0.0f;
                        if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleCharges()))
                            rescheduleCharges = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleCharges());

                        if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleChargesIrctc()))
                            rescheduleChargesIrctc = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleChargesIrctc());

                        if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleGstCharges()))
                            rescheduleGstCharges = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleGstCharges());

                        if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getCreditShellAmount()))
                            creditShellAmount = Float.parseFloat(pojoTicket.getData().getCreditShellData().getCreditShellAmount());

                        if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getCanCharges()))
                            canCharges = Float.parseFloat(pojoTicket.getData().getCreditShellData().getCanCharges());
                        // The credit-shell rows are shown whenever the object exists, even if
                        // every figure in it is zero.
                        view.findViewById(R.id.ll_credit_shell_data).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.TXT_rescheduleCharges)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleCharges);
                        ((TextView) view.findViewById(R.id.TXT_rescheduleChargesIrctc)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleChargesIrctc);
                        ((TextView) view.findViewById(R.id.TXT_rescheduleGstCharges)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleGstCharges);
                        ((TextView) view.findViewById(R.id.TXT_creditShellAmount)).setText(" - " + getString(R.string.RUPEE_SYMBOL) + creditShellAmount);
                        ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(baseFare + taxes + bookingCharges + rescheduleCharges + rescheduleChargesIrctc + rescheduleGstCharges - creditShellAmount + canCharges));
                    }
                    // The promo total is base + taxes + booking charges − voucher discount −
                    // promo amount. For example, 4850 − 0 − 200 gives 4650.0.
                    if (pojoTicket.getData().getPromoCodeData() != null && !TextUtils.isEmpty(pojoTicket.getData().getPromoCodeData().getAmount())) {
                        // The promo amount is shown as the raw response text after the Rs string,
                        // not reformatted as a float.
                        view.findViewById(R.id.ll_applied_deal_code).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.textDealCode)).setText("- " + getActivity().getResources().getString(R.string.Rs) + pojoTicket.getData().getPromoCodeData().getAmount());
                        ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf((baseFare + taxes + bookingCharges) - (pojoTicket.getData().getIrFbTransaction().getVoucherDiscount() != null ? Float.parseFloat(pojoTicket.getData().getIrFbTransaction().getVoucherDiscount()) : 0) - Float.parseFloat(pojoTicket.getData().getPromoCodeData().getAmount())));
                        // When both promo and credit shell exist, this last write replaces the
                        // total with the credit-shell sum minus the promo amount, still without
                        // the voucher; the 4254.0 example with a 200 promo gives 4054.0.
                        if (pojoTicket.getData().getCreditShellData() != null) {
                            float rescheduleCharges = 0.0f;
                            float rescheduleChargesIrctc = 0.0f;
                            float rescheduleGstCharges = 0.0f;
                            float creditShellAmount = 0.0f;
                            float canCharges = 0.0f;
                            if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleCharges()))
                                rescheduleCharges = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleCharges());

                            if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleChargesIrctc()))
                                rescheduleChargesIrctc = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleChargesIrctc());

                            if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleGstCharges()))
                                rescheduleGstCharges = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleGstCharges());

                            if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getCreditShellAmount()))
                                creditShellAmount = Float.parseFloat(pojoTicket.getData().getCreditShellData().getCreditShellAmount());

                            if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getCanCharges()))
                                canCharges = Float.parseFloat(pojoTicket.getData().getCreditShellData().getCanCharges());

                            view.findViewById(R.id.ll_credit_shell_data).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.TXT_rescheduleCharges)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleCharges);
                            ((TextView) view.findViewById(R.id.TXT_rescheduleChargesIrctc)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleChargesIrctc);
                            ((TextView) view.findViewById(R.id.TXT_rescheduleGstCharges)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleGstCharges);
                            ((TextView) view.findViewById(R.id.TXT_creditShellAmount)).setText(" - " + getString(R.string.RUPEE_SYMBOL) + creditShellAmount);
                            ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf((baseFare + taxes + bookingCharges) + rescheduleCharges + rescheduleChargesIrctc + rescheduleGstCharges - creditShellAmount + canCharges - Float.parseFloat(pojoTicket.getData().getPromoCodeData().getAmount())));
                        }
                    } else view.findViewById(R.id.ll_applied_deal_code).setVisibility(View.GONE);
                    ((ScrollView) view.findViewById(R.id.scrollView)).postDelayed(new Runnable() {
                        // Runs 200 ms after the ticket is filled so the page scrolls back to its
                        // top once the expanded lists have been laid out.
                        @Override
                        public void run() {
                            ((ScrollView) view.findViewById(R.id.scrollView)).scrollTo(0, 0);
                        }
                    }, 200);

                } else if (pojoTicket.getStatus().equalsIgnoreCase("LOGOUT")) {
                    // A LOGOUT status shows the logout alert on the static activity context and
                    // fills no ticket fields.
                    ProjectUtil.showlogoutalert(ActivityMain.context);
                } else {
                    // Any other status text is shown in a toast, the booking status reads
                    // "Failed", and the transaction id is still shown for reference.
                    Toast.makeText(getActivity(), pojoTicket.getStatus(), Toast.LENGTH_LONG).show();
                    ((TextView) view.findViewById(R.id.ticketBookingStatus)).setText("Failed");
                    ((TextView) view.findViewById(R.id.transactionId)).setText(DFragmentAddPassengers.transactionId);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network error while the fragment is attached, both content layouts are
                // hidden and only the error view is left.
                AppLogger.e("error", error.toString());
                NetworkingUtils.dismissProgress();
                if (!isAdded()) return;
                // The same notice is shown whatever the VolleyError type.
                NetworkingUtils.noInternetAccess(getActivity());
                view.findViewById(R.id.layout1).setVisibility(View.GONE);
                view.findViewById(R.id.layout2).setVisibility(View.GONE);
                view.findViewById(R.id.somethingWrong).setVisibility(View.VISIBLE);
            }
        });
        // Returned before the reply arrives; all ticket content is filled later from the callbacks
        // above.
        return view;
    }

    /**
     * Starts the activity from the host activity, so the result goes to the activity's
     * onActivityResult rather than to this fragment; a null bundle adds no extras.
     */
    public void startNextActivityForResult(Bundle bundle, Class<? extends Activity> aClass, int requestCode) {
        Intent intent = new Intent(getActivity(), aClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is true only between onStart and onStop, so other code can tell whether the
        // ticket page is the visible screen.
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
        // Reports a screen view on every resume, including returns from other screens.
        AppController.getInstance().trackScreenView("Ticket Screen");
    }
    /**
     * Sums spinner values per list; for each item the row is shown, the running total is written,
     * and the row is hidden again while the total is zero. For values "" then "150" the row ends
     * visible with the Rs string and 150.0; empty lists leave the rows untouched.
     */
    public void showMealBaggageAmount(){
        float mealTotal=0;
        float baggageTotal=0;

        for(SpinnerModel spinnerModel:sppinerList){
               mealFareLayout.setVisibility(View.VISIBLE);
               // Blank values add nothing; other text goes through Float.valueOf, which throws on
               // non-numeric input.
               if(!TextUtils.isEmpty(spinnerModel.getSpinnerValue()))
                   mealTotal=mealTotal + Float.valueOf(spinnerModel.getSpinnerValue());
               flightMealFare.setText(getResources().getString(R.string.Rs)+" "+ String.format("%s", mealTotal));
               if(mealTotal==0.00){
                   mealFareLayout.setVisibility(View.GONE);
               }
        }
        for(SpinnerModel spinnerModel:sppinerListBags){
            baggageFareLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(spinnerModel.getSpinnerValue()))
                baggageTotal=baggageTotal + Float.valueOf(spinnerModel.getSpinnerValue());
            flightBaggageFare.setText(getResources().getString(R.string.Rs)+" "+ String.format("%s", baggageTotal));
            if(baggageTotal==0.00){
                baggageFareLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Adds meal, baggage and seat prices over all fare details, skipping null or empty values.
     * Each row and its divider line is shown only for a non-zero total, e.g. meal prices "120" and
     * "80" show the Rs string and 200.0.
     */
    public void showMealBaggageSeatAmount(LstIrFbFareDetail[] lstIrFbFareDetails){
        float mealTotal=0;
        float baggageTotal=0;
        float seatTotal=0;
        for(int i=0;i<lstIrFbFareDetails.length;i++){
            if(lstIrFbFareDetails[i].getMlPrice()!=null && !TextUtils.isEmpty(lstIrFbFareDetails[i].getMlPrice()))
                mealTotal=mealTotal + Float.valueOf(lstIrFbFareDetails[i].getMlPrice());
            if(lstIrFbFareDetails[i].getBgPrice()!=null && !TextUtils.isEmpty(lstIrFbFareDetails[i].getBgPrice()))
                baggageTotal=baggageTotal + Float.valueOf(lstIrFbFareDetails[i].getBgPrice());
            if(lstIrFbFareDetails[i].getSeatPrice()!=null && !TextUtils.isEmpty(lstIrFbFareDetails[i].getSeatPrice()))
                seatTotal=seatTotal + Float.valueOf(lstIrFbFareDetails[i].getSeatPrice());
        }
            if(mealTotal!=0) {
                mealFareLayout.setVisibility(View.VISIBLE);
                ll_mealChargeLine.setVisibility(View.VISIBLE);
                flightMealFare.setText(getResources().getString(R.string.Rs) + " " + String.format("%s", mealTotal));
            }
            else{
                mealFareLayout.setVisibility(View.GONE);
                ll_mealChargeLine.setVisibility(View.GONE);
            }
            if(baggageTotal!=0) {
                baggageFareLayout.setVisibility(View.VISIBLE);
                ll_bgChargeLine.setVisibility(View.VISIBLE);
                flightBaggageFare.setText(getResources().getString(R.string.Rs) + " " + String.format("%s", baggageTotal));
            }
            else{
                baggageFareLayout.setVisibility(View.GONE);
                ll_bgChargeLine.setVisibility(View.GONE);
            }
            // The seat row has no divider line; it is shown with the summed seat price when
            // non-zero and hidden otherwise.
            if(seatTotal!=0){ll_seatCharges.setVisibility(View.VISIBLE); IRCTC_SEAT_CHARGES.setText(getResources().getString(R.string.Rs)+" "+String.format("%s",seatTotal));}else {ll_seatCharges.setVisibility(View.GONE);}

    }
}
