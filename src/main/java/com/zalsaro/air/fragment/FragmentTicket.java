/*
 * Shows a flight booking's result: onCreateView sends the saved auth token and
 * FragmentAddPassengers.transactionId to Networking.checkTransactionStatus and returns the view
 * before the reply arrives. On a SUCCESS reply, which Gson parses into PojoTicket, the segments
 * are split into onward and return lists. Seat and policy numbers are merged onto each list's
 * first segment, and both lists feed the list adapters. Fare rows are summed from the fare
 * details, and TXT_FARE_TOTAL is written several times as additional payment, voucher, promo and
 * credit-shell amounts apply, so the last matching write wins. View fields are looked up before
 * the request so the reply handler can use them.
 */
package com.zalsaro.air.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.zalsaro.air.activity.InterstatialAdd;
import com.zalsaro.air.adapter.PassengerListOneWayAdapter;
import com.zalsaro.air.adapter.TicketOneWayAdapter;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.mealAndBaggage.SpinnerModel;
import com.zalsaro.air.model.passenger_list.ModelPassengerListItem;
import com.zalsaro.air.model.route_list.ModelRoutListItem;
import com.zalsaro.air.model.ticket.LstIrFbFareDetail;
import com.zalsaro.air.model.ticket.Passengers;
import com.zalsaro.air.model.ticket.PojoTicket;
import com.zalsaro.air.model.ticket.TicketInfo;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.round.trip.domastic.model.LstBaggageDetails;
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
 * The fields hold views found in onCreateView and the selection lists read by
 * showMealBaggageAmount; all ticket data lives in locals of the response listener.
 */
public class FragmentTicket extends Fragment {
    /**
     * Meal selections summed by showMealBaggageAmount; each entry's spinner value must be empty or
     * a number that Float.valueOf can parse.
     */
    private List<com.zalsaro.air.model.mealAndBaggage.SpinnerModel> sppinerList = new ArrayList<>();
    /**
     * Baggage selections, summed the same way as sppinerList but into flightBaggageFare.
     */
    private List<com.zalsaro.air.model.mealAndBaggage.SpinnerModel> sppinerListBags = new ArrayList<>();
    /**
     * Holds the instance made by the latest loadAdd call.
     */
    private InterstatialAdd interstatialAdd;
    /**
     * Targets for the summed meal and baggage prices, written by both showMealBaggageAmount and
     * showMealBaggageSeatAmount.
     */
    private TextView flightMealFare, flightBaggageFare;
    /**
     * Rows toggled from the reply: showMealBaggageSeatAmount toggles the meal and baggage rows
     * together with their separator lines. The two booking-category views are only made visible
     * when the reply flags a government employee.
     */
    private LinearLayout mealFareLayout, baggageFareLayout, ll_seatCharges,ll_mealChargeLine, ll_bgChargeLine,ll_booking_line,ll_booking_category;
    /**
     * Text for the summed seat price; its row ll_seatCharges has no separator line of its own to
     * toggle.
     */
    private TextView IRCTC_SEAT_CHARGES;

    /**
     * Sets up the header, shows a progress dialog and starts the status request, then returns the
     * view at once. Both listeners capture this view and fill or hide its parts when the reply
     * comes, so every layout id they use must exist in fragment_ticket.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the inflater does not apply the root's layout parameters
        // from the XML; the fragment manager attaches the returned view itself.
        final View view=inflater.inflate(R.layout.fragment_ticket,null);
        TextView toolbar=view.findViewById(R.id.toolbar);
        toolbar.setText("Ticket");
        // The header calls are static AirHeader methods; the cast requires the host activity to be
        // ActivityMain.
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText((ActivityMain) getActivity(),true,"Ticket");
        AirHeader.showDrawerToggleAndToolbar(false,false);
        // The progress dialog stays up until one of the two listeners dismisses it. Both do so
        // before their isAdded check, so it closes even when the fragment is gone.
        NetworkingUtils.showProgress(getActivity());
        // The auth token read from the local database travels with the request; the database
        // object is used only for this read.
        AirDatabase db=new AirDatabase(getActivity().getApplicationContext());
        String authToken=db.getAuthToken();

        // These lookups must come before the request, because showMealBaggageSeatAmount, run from
        // the reply, writes through these fields.
        flightMealFare=view.findViewById(R.id.IRCTC_MEAL_CHARGES);
        flightBaggageFare=view.findViewById(R.id.IRCTC_BAGGAGE_CHARGES);
        mealFareLayout=view.findViewById(R.id.ll_mealCharges);
        baggageFareLayout=view.findViewById(R.id.ll_baggageCharges);
        ll_seatCharges=view.findViewById(R.id.ll_seatCharges);
        IRCTC_SEAT_CHARGES=view.findViewById(R.id.IRCTC_SEAT_CHARGES);
        ll_mealChargeLine=view.findViewById(R.id.ll_mealChargeLine);
        ll_bgChargeLine=view.findViewById(R.id.ll_bgChargeLine);
        ll_booking_category=view.findViewById(R.id.booking_category);
        ll_booking_line=view.findViewById(R.id.booking_line);

        // The callbacks run later and use getActivity() and getString(): once the progress is
        // closed, they stop if the fragment has been detached meanwhile.
        Networking.checkTransactionStatus(authToken, FragmentAddPassengers.transactionId, new Response.Listener<JSONObject>() {
            // Runs on a status reply, and the status picks one of three paths. Exactly "SUCCESS"
            // renders the ticket, "LOGOUT" in any case shows the logout alert, and any other value
            // marks the booking as failed. The SUCCESS path calls getData() and
            // getIrFbTransaction() without null checks in several places, so such a reply must
            // carry both.
            @Override
            public void onResponse(JSONObject object) {
                // Set before the detach check and for every status, so the flag is raised even
                // when nothing is rendered.
                ActivityMain.refreshPlanerFragment = 1;
                AppLogger.e("RESPONSE",object.toString());
                NetworkingUtils.dismissProgress();
                if (!isAdded()) return;
                Gson gson=new Gson();
                // Gson fills only the fields PojoTicket declares. A reply without a status field
                // leaves getStatus() null, and the comparison below needs it set.
                final PojoTicket pojoTicket=gson.fromJson(object.toString(), PojoTicket.class);
                if(pojoTicket.getStatus().equals("SUCCESS")){


                    /** show booking category for government employees ***/
                    if(pojoTicket.getData()!=null) {
                        // Only the exact string "1" reveals the two booking-category views; null,
                        // empty or any other value leaves them at the layout's default visibility.
                        if(pojoTicket.getData().getIrFbTransaction()!=null &&  pojoTicket.getData().getIrFbTransaction().getIsGovtEmp() !=null &&   !TextUtils.isEmpty(pojoTicket.getData().getIrFbTransaction().getIsGovtEmp()) && pojoTicket.getData().getIrFbTransaction().getIsGovtEmp().equals("1")){
                            ll_booking_line.setVisibility(View.VISIBLE);
                            ll_booking_category.setVisibility(View.VISIBLE);
                        }
                    }



                    ((TextView)view.findViewById(R.id.ticketBookingStatus)).setText(pojoTicket.getData().getStatus());
                    ((TextView)view.findViewById(R.id.transactionId)).setText(FragmentAddPassengers.transactionId);
                    // The first PNR is guarded here, but later lines read getTicketInfo()[0] and
                    // iterate ticketInfos directly, so the success path expects at least one
                    // segment.
                    if(pojoTicket.getData().getTicketInfo()!=null && pojoTicket.getData().getTicketInfo().length > 0)
                        ((TextView)view.findViewById(R.id.ticketPnr)).setText(pojoTicket.getData().getTicketInfo()[0].getPnr());

                    TicketInfo[] ticketInfos=pojoTicket.getData().getTicketInfo();
                    // list gathers onward segments and returnList gathers return segments; both
                    // drive the station codes, class labels, adapters and barcodes below.
                    ArrayList<ModelRoutListItem> list=new ArrayList<>();
                    ArrayList<ModelRoutListItem> returnList=new ArrayList<>();

                    // One baggage record is shared by every segment: the first entry whose paxType
                    // is "ADT" in any case, or an empty LstBaggageDetails when none matches or the
                    // array is null. With entries typed CHD, ADT, ADT, the one at index 1 is used.
                    // Each entry scanned must have a non-null paxType.
                    LstBaggageDetails lstBaggageDetails = new LstBaggageDetails();
                    if(pojoTicket.getData().getLstBaggageDetails() != null) {
                        for (int i = 0; i < pojoTicket.getData().getLstBaggageDetails().length; i++) {
                            if (pojoTicket.getData().getLstBaggageDetails()[i].getPaxType().equalsIgnoreCase("ADT")) {
                                lstBaggageDetails = pojoTicket.getData().getLstBaggageDetails()[i];
                                break;
                            }
                        }
                    }

                    // The message row is set here and again, with the same result, after the fare
                    // blocks.
                    if(!TextUtils.isEmpty(pojoTicket.getData().getMsgContent())){
                        ((LinearLayout)view.findViewById(R.id.ll_msg_content)).setVisibility(View.VISIBLE);
                        ((TextView)view.findViewById(R.id.tv_msg_content)).setText(pojoTicket.getData().getMsgContent());
                    }else {
                        ((LinearLayout)view.findViewById(R.id.ll_msg_content)).setVisibility(View.GONE);
                    }
                    // PNRs already seen in the onward journey
                    Map<String,String > linkedHashMap = new HashMap<>();
                    // Each segment becomes one ModelRoutListItem with its own passenger list; the
                    // rules at the end of the loop then file the item as onward or return.
                    for (int i=0 ;i<ticketInfos.length ; i++){
                        ModelRoutListItem item=new ModelRoutListItem();

                        // Joined as airline, hyphen, flight number; for example airline "XY" and
                        // number "123" give "XY-123".
                        String flightCode=ticketInfos[i].getAirline() + "-" + ticketInfos[i].getFlightNumber();
                        String fromAirportCode=ticketInfos[i].getOrigin();
                        String fromAirportName=ticketInfos[i].getOriginCity();
                        // Keeps the text after the first "Terminal" in the airport name, prefixed
                        // with "Terminal". For "Central Airport Terminal 3" the split gives
                        // "Central Airport " and " 3", so the result is "Terminal  3" with two
                        // spaces. With no "Terminal" the result is empty. The airport name must be
                        // non-null.
                        String fromAirportTerminal = ticketInfos[i].getOriginAirport().contains("Terminal") ? "Terminal " + ticketInfos[i].getOriginAirport().split("Terminal", -1)[1] : "";
                        String toAirportCode=ticketInfos[i].getDestination();
                        String toAirportName=ticketInfos[i].getDestinationCity();
                        // Same rule for the arrival airport's terminal.
                        String toAirportTerminal = ticketInfos[i].getDestinationAirport().contains("Terminal") ? "Terminal " + ticketInfos[i].getDestinationAirport().split("Terminal", -1)[1] : "";
                        String carrear=ticketInfos[i].getAirline();
                        String travelDuration=ticketInfos[i].getDuration();
                        String departureTime=ticketInfos[i].getDepartureTime();
                        String arrivalTime=ticketInfos[i].getArrivalTime();
                        // A null PNR becomes empty, so it can still key the PNR map and is shown
                        // blank.
                        String pnr=ticketInfos[i].getPnr() != null ? ticketInfos[i].getPnr() : "";

                        ArrayList<ModelPassengerListItem> passengersList = new ArrayList<>();
                        Passengers[] passengers = ticketInfos[i].getPassengers();
                        // Passenger fields are copied one by one: the title goes into the gender
                        // slot and the status into the delivery status. The seat number copied
                        // here is rewritten later by the seat-merge steps.
                        for (int j=0 ;j<passengers.length ; j++){
                            ModelPassengerListItem passerItem = new ModelPassengerListItem();
                            passerItem.setFirstName(passengers[j].getFirstName());
                            passerItem.setLastName(passengers[j].getLastName());
                            passerItem.setGender(passengers[j].getTitle());
                            passerItem.setType(passengers[j].getPaxType());
                            passerItem.setDeliveryStatus(passengers[j].getStatus());
                            passerItem.setPolicyNo(passengers[j].getPolicyNo());

                            passerItem.setSeatNo(passengers[j].getSeatNo());
                            passerItem.setSeatStatus(passengers[j].getSeatStatus());
                            passerItem.setTicketNo(passengers[j].getTicketNo());
                            passengersList.add(passerItem);
                        }

                        item.setHalt(ticketInfos[i].getHalt());
                        item.setLayover(ticketInfos[i].getLayover());
                        item.setFreeMeal(ticketInfos[i].isFreeMeal());
                        // The service provider and the baggage record come from the whole reply,
                        // so every segment item gets the same values.
                        item.setServiceProvider(pojoTicket.getData().getServiceProvider());
                        item.setLstBaggageDetails(lstBaggageDetails);
                        item.setCarrear(carrear);
                        item.setPassengersList(passengersList);
                        item.setFlightCode(flightCode);
                        item.setFromAirportCode(fromAirportCode);
                        item.setFromAirportName(fromAirportName);
                        item.setFromAirportTerminal(fromAirportTerminal);
                        item.setToAirportCode(toAirportCode);
                        item.setToAirportName(toAirportName);
                        item.setToAirportTerminal(toAirportTerminal);
                        item.setTravelDuration(travelDuration);

                        // Times arrive as epoch milliseconds in string form and are formatted in
                        // the device's default time zone and locale. For example, "0" gives "01
                        // Jan 1970" and "00:00" in UTC. A non-numeric value throws
                        // NumberFormatException from Long.parseLong.
                        DateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");
                        DateFormat sdfTime = new SimpleDateFormat("HH:mm");
                        Calendar calendar=Calendar.getInstance();

                        calendar.setTimeInMillis(Long.parseLong(departureTime));
                        item.setDepartureDate(sdfDate.format(calendar.getTime()));
                        item.setDepartureTime(sdfTime.format(calendar.getTime()));

                        // The same Calendar is reused for arrival; setTimeInMillis replaces the
                        // departure instant completely.
                        calendar.setTimeInMillis(Long.parseLong(arrivalTime));
                        item.setArrivalDate(sdfDate.format(calendar.getTime()));
                        item.setArrivalTime(sdfTime.format(calendar.getTime()));

                        item.setTarvelClass(ticketInfos[i].getTarvelClass());
                        item.setArrivalTimeAnd(ticketInfos[i].getArrivalTimeAnd());
                        item.setDepartureTimeAnd(ticketInfos[i].getDepartureTimeAnd());
                        // Stored as an empty string rather than null when the reply has no
                        // barcode.
                        item.setBarcode(!TextUtils.isEmpty(ticketInfos[i].getBarcode()) ? ticketInfos[i].getBarcode() : "");

                        // When isSpl is the string "true", segments are split by type: "O" goes
                        // onward and any other type goes to the return list. isSpl and every
                        // segment type must be non-null.
                        if(pojoTicket.getData().getIsSpl().equals("true")){
                            if(ticketInfos[i].getSegmentType().equals("O")){
                                item.setPnr(pnr);
                                list.add(item);
                            } else {
                                item.setPnr(pnr);
                                returnList.add(item);
                            }
                        } else {
                            // Otherwise the first segment always starts the onward list and
                            // records its PNR. A later segment goes onward only if its PNR is
                            // already recorded, and to the return list if not; return PNRs are
                            // never recorded. PNRs A, A, B give onward A, A and return B, while A,
                            // B, B give onward A and return B, B.
                            if(i>0){
                                if (linkedHashMap.containsKey(pnr)){
                                    item.setPnr(pnr);
                                    list.add(item);
                                    linkedHashMap.put(pnr,"");
                                }else {
                                    item.setPnr(pnr);
                                    returnList.add(item);
                                }
                            }else {
                                item.setPnr(pnr);
                                list.add(item);
                                linkedHashMap.put(pnr,"");
                            }
                        }

                    }

                    // With several onward segments, each passenger's seats are merged onto the
                    // first segment's entry for that passenger, which the passenger list later
                    // shows. Segment j is matched by passenger index, so every segment needs at
                    // least as many passengers as the first. When both have a seat and their
                    // origins differ, the first seat is kept, or everything is cleared if its
                    // status is empty, and ", " plus segment j's seat is appended when j's status
                    // is set.
                    if (list.size()>1){
                        for (int i=0; i < list.get(0).getPassengersList().size();i++){
                            for (int j=0; j<list.size(); j++){
                                // Example: segment 0 from AAA with seat "12A" and status "1", plus
                                // segment 1 from BBB with seat "14C" and status "1", give "12A ,
                                // 14C". With j = 0 the first segment meets itself, whose origin
                                // matches and whose seat is the same, so neither branch changes
                                // anything.
                                if (!TextUtils.isEmpty(list.get(0).getPassengersList().get(i).getSeatNo()) && !TextUtils.isEmpty(list.get(j).getPassengersList().get(i).getSeatNo()) && !list.get(0).getFromAirportCode().equalsIgnoreCase(list.get(j).getFromAirportCode())){
                                    list.get(0).getPassengersList().get(i).setSeatNo(
                                        TextUtils.isEmpty(list.get(0).getPassengersList().get(i).getSeatStatus()) ? "" :
                                        list.get(0).getPassengersList().get(i).getSeatNo()
                                        + (
                                            TextUtils.isEmpty(list.get(j).getPassengersList().get(i).getSeatStatus()) ? "" : " , "+list.get(j).getPassengersList().get(i).getSeatNo()
                                        )
                                    );
                                }else if (TextUtils.isEmpty(list.get(0).getPassengersList().get(i).getSeatNo())  && !TextUtils.isEmpty(list.get(j).getPassengersList().get(i).getSeatNo())){
                                    // When the first segment has no seat for this passenger, it
                                    // takes segment j's seat, or empty if j's seat status is
                                    // empty; later segments may then append to it.
                                    list.get(0).getPassengersList().get(i).setSeatNo(
                                        TextUtils.isEmpty(list.get(j).getPassengersList().get(i).getSeatStatus()) ? "" :
                                        list.get(j).getPassengersList().get(i).getSeatNo()
                                    );
                                }
                            }
                        }
                    } else if (list.size() == 1){
                        for (int i=0; i < list.get(0).getPassengersList().size();i++){
                            if (!TextUtils.isEmpty(list.get(0).getPassengersList().get(i).getSeatStatus()) && list.get(0).getPassengersList().get(i).getSeatStatus().equalsIgnoreCase("0")){
                                list.get(0).getPassengersList().get(i).setSeatNo("NA");
                            }else {
                                list.get(0).getPassengersList().get(i).setSeatNo(
                                        TextUtils.isEmpty(list.get(0).getPassengersList().get(i).getSeatStatus()) ? "" :
                                list.get(0).getPassengersList().get(i).getSeatNo()
                                );
                            }
                        }
                    }

                    // The return list follows the same merge rules as the onward list, with
                    // returnList.get(0) collecting each passenger's seats.
                    if (returnList.size()>1){
                        for (int i=0; i < returnList.get(0).getPassengersList().size();i++){
                            for (int j=0; j<returnList.size(); j++){
                                if (!TextUtils.isEmpty(returnList.get(0).getPassengersList().get(i).getSeatNo()) && !TextUtils.isEmpty(returnList.get(j).getPassengersList().get(i).getSeatNo()) && !returnList.get(0).getFromAirportCode().equalsIgnoreCase(returnList.get(j).getFromAirportCode())){
                                    returnList.get(0).getPassengersList().get(i).setSeatNo(
                                        TextUtils.isEmpty(returnList.get(0).getPassengersList().get(i).getSeatStatus()) ? "" :
                                        returnList.get(0).getPassengersList().get(i).getSeatNo()
                                        + (
                                            TextUtils.isEmpty(returnList.get(j).getPassengersList().get(i).getSeatStatus()) ? "" : " , "+returnList.get(j).getPassengersList().get(i).getSeatNo()
                                        )
                                    );
                                }else if (TextUtils.isEmpty(returnList.get(0).getPassengersList().get(i).getSeatNo())  && !TextUtils.isEmpty(returnList.get(j).getPassengersList().get(i).getSeatNo())){
                                    returnList.get(0).getPassengersList().get(i).setSeatNo(
                                        TextUtils.isEmpty(returnList.get(j).getPassengersList().get(i).getSeatStatus()) ? "" :
                                            returnList.get(j).getPassengersList().get(i).getSeatNo()
                                    );
                                }
                            }
                        }
                    } else if (returnList.size() == 1){
                        for (int i=0; i < returnList.get(0).getPassengersList().size();i++){
                            if (!TextUtils.isEmpty(returnList.get(0).getPassengersList().get(i).getSeatStatus()) && returnList.get(0).getPassengersList().get(i).getSeatStatus().equalsIgnoreCase("0")){
                                returnList.get(0).getPassengersList().get(i).setSeatNo("NA");
                            }else {
                                returnList.get(0).getPassengersList().get(i).setSeatNo(
                                    TextUtils.isEmpty(returnList.get(0).getPassengersList().get(i).getSeatStatus()) ? "" :
                                    returnList.get(0).getPassengersList().get(i).getSeatNo()
                                );
                            }
                        }
                    }

                    // The header route runs from the first onward origin to the first return
                    // origin. Without a return it ends at the last onward destination, and with no
                    // segments at all it is empty. Onward AAA→BBB, BBB→CCC with return CCC→AAA
                    // gives AAA to CCC, and so does the same onward trip without the return. The
                    // return card shows the same pair swapped.
                    String sourceStationCode = null,destinationStationCodeReturn = null;
                    if(list.size() > 0)
                        sourceStationCode=list.get(0).getFromAirportCode();
                    if(returnList.size() > 0)
                        destinationStationCodeReturn=returnList.get(0).getFromAirportCode();
                    else if(list.size() > 0)
                        destinationStationCodeReturn = list.get(list.size()-1).getToAirportCode();
                    else
                        destinationStationCodeReturn = "";

                    ((TextView)view.findViewById(R.id.sourceStationCode)).setText(sourceStationCode);
                    ((TextView)view.findViewById(R.id.destinationStationCode)).setText(destinationStationCodeReturn);

                    // Class codes E, B and PE are matched in any case; any other code leaves the
                    // layout's text. A null code throws, so the first segment must carry one.
                    if(list.size() > 0){
                        if(list.get(0).getTarvelClass().equalsIgnoreCase("E"))
                            ((TextView)view.findViewById(R.id.flightClass)).setText("(Economy)");
                        else if(list.get(0).getTarvelClass().equalsIgnoreCase("B"))
                            ((TextView)view.findViewById(R.id.flightClass)).setText("(Business)");
                        else if(list.get(0).getTarvelClass().equalsIgnoreCase("PE"))
                            ((TextView)view.findViewById(R.id.flightClass)).setText("(Premium Economy)");
                    }

                    // The return card's class label uses the first return segment under the same
                    // mapping.
                    if(returnList.size() > 0) {
                        if (returnList.get(0).getTarvelClass().equalsIgnoreCase("E"))
                            ((TextView) view.findViewById(R.id.flightClassReturn)).setText("(Economy)");
                        else if (returnList.get(0).getTarvelClass().equalsIgnoreCase("B"))
                            ((TextView) view.findViewById(R.id.flightClassReturn)).setText("(Business)");
                        else if (returnList.get(0).getTarvelClass().equalsIgnoreCase("PE"))
                            ((TextView) view.findViewById(R.id.flightClassReturn)).setText("(Premium Economy)");
                    }

                    ((TextView)view.findViewById(R.id.sourceStationCodeReturn)).setText(destinationStationCodeReturn);
                    ((TextView)view.findViewById(R.id.destinationStationCodeReturn)).setText(sourceStationCode);



                    ((ListView)view.findViewById(R.id.listView)).setAdapter(new TicketOneWayAdapter(getActivity(), list));
                    ListViewInsideScrollView.open((ListView)view.findViewById(R.id.listView));

                    // With no onward segment, the card RETURN_LAYOUT_MAIN is hidden instead of
                    // filling the passenger list.
                    if(list.size() > 0) {

                        // Only the first passenger of the first two onward segments is compared.
                        // When both policy numbers are set and differ, ignoring case, the first
                        // becomes "P1/P2"; equal or missing numbers are left alone. This runs
                        // before the passenger adapter is built from the same list.
                        if (list.size() > 1 && !TextUtils.isEmpty(list.get(0).getPassengersList().get(0).getPolicyNo()) && !TextUtils.isEmpty(list.get(1).getPassengersList().get(0).getPolicyNo()) && !list.get(0).getPassengersList().get(0).getPolicyNo().equalsIgnoreCase(list.get(1).getPassengersList().get(0).getPolicyNo()))
                            list.get(0).getPassengersList().get(0).setPolicyNo(list.get(0).getPassengersList().get(0).getPolicyNo() + "/" + list.get(1).getPassengersList().get(0).getPolicyNo());

                        ((ListView)view.findViewById(R.id.lvPassenger)).setAdapter(new PassengerListOneWayAdapter(getContext(), list.get(0).getPassengersList(),pojoTicket.getData().getInsUrl()));
                        ListViewInsideScrollView.open(((ListView)view.findViewById(R.id.lvPassenger)));
                    } else {
                        ((CardView)view.findViewById(R.id.RETURN_LAYOUT_MAIN)).setVisibility(View.GONE);
                    }
                    ((TextView)view.findViewById(R.id.ticketPnr)).setText(pojoTicket.getData().getTicketInfo()[0].getPnr());

                    /** Bar Code Image */
                    if(!TextUtils.isEmpty(pojoTicket.getData().getTicketInfo()[0].getBarcode())) {
                        ((ImageView) view.findViewById(R.id.IV_barCodeReturn)).setImageBitmap(Base64toImageUtil.convertBase64toImage(pojoTicket.getData().getTicketInfo()[0].getBarcode()));
                        ((ImageView) view.findViewById(R.id.IV_barCodeReturn)).setVisibility(View.VISIBLE);
                    }else {
                        ((ImageView) view.findViewById(R.id.IV_barCodeReturn)).setVisibility(View.GONE);
                    }
                    /** Bar Code Image */
                    if(returnList.size() > 0) {
                        ((TextView) view.findViewById(R.id.ticketPnrReturn)).setText(returnList.get(0).getPnr());

                        // The return barcode goes into IV_barCodeReturn, replacing the onward
                        // barcode written there just above. With no return segment, that onward
                        // image stays in IV_barCodeReturn and IV_barCode keeps the layout's
                        // default.
                        if(!TextUtils.isEmpty(returnList.get(0).getBarcode())) {
                            ((ImageView) view.findViewById(R.id.IV_barCodeReturn)).setImageBitmap(Base64toImageUtil.convertBase64toImage(returnList.get(0).getBarcode()));
                            ((ImageView) view.findViewById(R.id.IV_barCodeReturn)).setVisibility(View.VISIBLE);
                        }else {
                            ((ImageView) view.findViewById(R.id.IV_barCodeReturn)).setVisibility(View.GONE);
                        }
                        // With a return, the onward barcode shows in IV_barCode.
                        if(!TextUtils.isEmpty(pojoTicket.getData().getTicketInfo()[0].getBarcode())) {
                            ((ImageView) view.findViewById(R.id.IV_barCode)).setImageBitmap(Base64toImageUtil.convertBase64toImage(pojoTicket.getData().getTicketInfo()[0].getBarcode()));
                            ((ImageView) view.findViewById(R.id.IV_barCode)).setVisibility(View.VISIBLE);
                        }else {
                            ((ImageView) view.findViewById(R.id.IV_barCode)).setVisibility(View.GONE);
                        }

                        ((CardView) view.findViewById(R.id.returnBlock)).setVisibility(View.VISIBLE);
                        ((ListView) view.findViewById(R.id.listViewReturn)).setAdapter(new TicketOneWayAdapter(getActivity(), returnList));
                        ListViewInsideScrollView.open((ListView) view.findViewById(R.id.listViewReturn));

                        // Same policy-number join for the first passenger of the first two return
                        // segments.
                        if (returnList.size() > 1 && !TextUtils.isEmpty(returnList.get(0).getPassengersList().get(0).getPolicyNo()) && !TextUtils.isEmpty(returnList.get(1).getPassengersList().get(0).getPolicyNo()) && !returnList.get(0).getPassengersList().get(0).getPolicyNo().equalsIgnoreCase(returnList.get(1).getPassengersList().get(0).getPolicyNo()))
                            returnList.get(0).getPassengersList().get(0).setPolicyNo(returnList.get(0).getPassengersList().get(0).getPolicyNo() + "/" + returnList.get(1).getPassengersList().get(0).getPolicyNo());

                        ((ListView) view.findViewById(R.id.lvReturnPassenger)).setAdapter(new PassengerListOneWayAdapter(getContext(), returnList.get(0).getPassengersList(),pojoTicket.getData().getInsUrl()));
                        ListViewInsideScrollView.open(((ListView) view.findViewById(R.id.lvReturnPassenger)));
                    }

                    // Sums the fare details, and the array itself must be non-null. total is
                    // skipped when null or empty, while baseFare and totalTax are parsed without a
                    // guard and must be numeric in every entry. Two entries with total 2425,
                    // baseFare 2000, totalTax 425 and tax3 25 give fareTotal 4850, baseFareTotal
                    // 4000, taxFeesTotal 850 and irctcBookingCharges 50.
                    LstIrFbFareDetail[] lstIrFbFareDetails=pojoTicket.getData().getLstIrFbFareDetail();
                    float fareTotal=0,baseFareTotal=0,taxFeesTotal=0,irctcBookingCharges=0;
                    // Inside the loop, a non-empty userDiscount shows the cashback row with that
                    // entry's amount. With several such entries the last amount stays, and the
                    // loop never hides the row.
                    for(int i=0;i<lstIrFbFareDetails.length;i++){
                        if(lstIrFbFareDetails[i].getTotal() !=null && !lstIrFbFareDetails[i].getTotal().equals(""))
                            fareTotal=fareTotal+Float.parseFloat(lstIrFbFareDetails[i].getTotal());
                        baseFareTotal=baseFareTotal+Float.parseFloat(lstIrFbFareDetails[i].getBaseFare());
                        taxFeesTotal=taxFeesTotal+Float.parseFloat(lstIrFbFareDetails[i].getTotalTax());
                        // A tax3 that fails to parse is logged and counted as zero, so one bad
                        // entry does not stop the loop or the screen.
                        try {
                            if(lstIrFbFareDetails[i].getTax3() !=null)
                                irctcBookingCharges=irctcBookingCharges+Float.parseFloat(lstIrFbFareDetails[i].getTax3());
                        }catch (Exception ex){
                            Log.e("FragmentTicket", ex.getMessage(), ex);
                        }

                        /** check userDiscount ***/
                        if(lstIrFbFareDetails[i].getUserDiscount()!=null && !TextUtils.isEmpty(lstIrFbFareDetails[i].getUserDiscount())){
                            ((LinearLayout)view.findViewById(R.id.ll_cashback)).setVisibility(View.VISIBLE);
                            ((TextView)view.findViewById(R.id.tv_cashback_amt)).setText("(-)"+getString(R.string.RUPEE_SYMBOL)+lstIrFbFareDetails[i].getUserDiscount());
                        }
                        /** check userDiscount ***/

                    }

                    // Meal, baggage and seat rows come from the same fare details; it relies on
                    // the view fields set at the top of onCreateView.
                    showMealBaggageSeatAmount(lstIrFbFareDetails);

                    /** for additional aamount **/
                    float additionalPayment = 0;
                    // getLstIrFbExtraInfo() and its additional array must be non-null. Each
                    // non-null amount is cut to a whole number by intValue before adding, so 99.5
                    // and 50.25 give 149.0.
                    for (int i = 0 ; i < pojoTicket.getData().getLstIrFbExtraInfo().getAdditional().length ; i++){
                        if(pojoTicket.getData().getLstIrFbExtraInfo().getAdditional()[i].getAmount()  != null)
                            additionalPayment  = additionalPayment +pojoTicket.getData().getLstIrFbExtraInfo().getAdditional()[i].getAmount().intValue();
                    }
                    // The additional payment is added to every total written below.
                    if (additionalPayment > 0){
                        ((LinearLayout) view.findViewById(R.id.ll_additional_payment)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.tv_additional_payment)).setText(getString(R.string.RUPEE_SYMBOL) + additionalPayment);
                    } else {
                        ((LinearLayout) view.findViewById(R.id.ll_additional_payment)).setVisibility(View.GONE);
                    }
                    /** for additional aamount **/


                    ((TextView)view.findViewById(R.id.baseFare)).setText(getString(R.string.RUPEE_SYMBOL)+String.valueOf(baseFareTotal));
                    ((TextView)view.findViewById(R.id.taxesAndFee)).setText(getString(R.string.RUPEE_SYMBOL)+String.valueOf(taxFeesTotal));
                    ((TextView)view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL)+String.valueOf(fareTotal+ additionalPayment));
                    ((TextView)view.findViewById(R.id.irctcBookingCharges)).setText(getString(R.string.RUPEE_SYMBOL)+String.valueOf(irctcBookingCharges));

                    // The bank discount is only displayed and is not taken off any total here. A
                    // positive value shows its row, zero or less leaves the layout's default, and
                    // only null hides it. getIrFbTransaction() must be non-null and the value
                    // numeric.
                    if(pojoTicket.getData().getIrFbTransaction().getIrctcBankDiscount() != null){
                        float irctcDiscunt = Float.parseFloat(pojoTicket.getData().getIrFbTransaction().getIrctcBankDiscount());
                        if(irctcDiscunt > 0) {
                            ((LinearLayout) view.findViewById(R.id.ll_IRCTC_BANK_DISCOUNT)).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.tv_bank_discount)).setText(" - " + getString(R.string.RUPEE_SYMBOL) + irctcDiscunt);
                        }
                    }else {
                        ((LinearLayout) view.findViewById(R.id.ll_IRCTC_BANK_DISCOUNT)).setVisibility(View.GONE);
                    }

                    // A positive voucher discount comes off fareTotal, so the totals below that
                    // start from fareTotal keep it (the credit-shell totals start from the fare
                    // parts and leave it out). The row is hidden only when the value is null, so a
                    // zero value keeps the layout's default.
                    if(pojoTicket.getData().getIrFbTransaction().getVoucherDiscount() != null){
                        // A non-numeric voucher value throws NumberFormatException here, ending
                        // the rendering.
                        float irctcVoucherDiscount = Float.parseFloat(pojoTicket.getData().getIrFbTransaction().getVoucherDiscount());
                        if(irctcVoucherDiscount > 0) {
                            ((LinearLayout) view.findViewById(R.id.ll_Voucher_CHARG)).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.tv_voucher_discount)).setText(" - " + getString(R.string.RUPEE_SYMBOL) + irctcVoucherDiscount);
                            fareTotal = fareTotal - irctcVoucherDiscount;
                            ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + (fareTotal + additionalPayment));
                            // The voucher code text is handled only when the discount is positive,
                            // and appears only with a non-empty campaign.
                            if(pojoTicket.getData().getIrFbTransaction().getVoucherCampaign()!= null && !TextUtils.isEmpty(pojoTicket.getData().getIrFbTransaction().getVoucherCampaign())){
                                ((TextView) view.findViewById(R.id.tv_voucher_code)).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.tv_voucher_code)).setText(pojoTicket.getData().getIrFbTransaction().getVoucherCampaign());
                            }else {
                                ((TextView) view.findViewById(R.id.tv_voucher_code)).setVisibility(View.GONE);
                            }
                        }
                    }else {
                        ((LinearLayout) view.findViewById(R.id.ll_Voucher_CHARG)).setVisibility(View.GONE);
                    }

                    // First promo pass: it shows the deal row, writes fareTotal plus additional
                    // minus the promo, and with credit-shell data computes the credit-shell total.
                    // The fare rows and TXT_FARE_TOTAL are written again further on, and the later
                    // passes repeat this arithmetic. The promo amount must parse as a number.
                    if (pojoTicket.getData().getPromoCodeData() != null && !TextUtils.isEmpty(pojoTicket.getData().getPromoCodeData().getAmount())) {
                        ((LinearLayout) view.findViewById(R.id.ll_applied_deal_code)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.textDealCode)).setText("- " + getActivity().getResources().getString(R.string.Rs) + pojoTicket.getData().getPromoCodeData().getAmount());
                        ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(fareTotal + additionalPayment - Float.parseFloat(pojoTicket.getData().getPromoCodeData().getAmount())));

                        // Each credit-shell amount is parsed only when non-empty, so a missing one
                        // counts as zero, while a non-numeric one throws.
                        if (pojoTicket.getData().getCreditShellData() != null) {
                            float rescheduleCharges = 0 , rescheduleChargesIrctc = 0 , rescheduleGstCharges = 0 , creditShellAmount = 0 , canCharges = 0;
                            if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleCharges()))
                                rescheduleCharges = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleCharges());
                            if(!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleChargesIrctc()))
                                rescheduleChargesIrctc = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleChargesIrctc());
                            if(!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleGstCharges()))
                                rescheduleGstCharges = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleGstCharges());
                            if(!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getCreditShellAmount()))
                                creditShellAmount = Float.parseFloat(pojoTicket.getData().getCreditShellData().getCreditShellAmount());
                            if(!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getCanCharges()))
                                canCharges = Float.parseFloat(pojoTicket.getData().getCreditShellData().getCanCharges());
                            ((LinearLayout) view.findViewById(R.id.ll_credit_shell_data)).setVisibility(View.VISIBLE);
                            ((LinearLayout) view.findViewById(R.id.ll_IRCTC_BOOKING_CHARG)).setVisibility(View.GONE);

                            // Each charge row is filled when its amount is positive and hidden
                            // otherwise. Only the cancellation row is also made visible
                            // explicitly, and the booking-charges row is hidden whenever
                            // credit-shell data exists.
                            if (rescheduleCharges > 0)
                                ((TextView) view.findViewById(R.id.TXT_rescheduleCharges)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleCharges);
                            else
                                ((LinearLayout) view.findViewById(R.id.ll_rescheduleCharges)).setVisibility(View.GONE);

                            if (canCharges > 0) {
                                ((LinearLayout) view.findViewById(R.id.ll_cancellationRecheduleCharges)).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.TXT_cancellationRecheduleCharges)).setText(getString(R.string.RUPEE_SYMBOL) + canCharges);
                            }else
                                ((LinearLayout) view.findViewById(R.id.ll_cancellationRecheduleCharges)).setVisibility(View.GONE);

                            if (rescheduleChargesIrctc > 0)
                                ((TextView) view.findViewById(R.id.TXT_rescheduleChargesIrctc)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleChargesIrctc);
                            else
                                ((LinearLayout) view.findViewById(R.id.ll_rescheduleChargesIrctc)).setVisibility(View.GONE);

                            if (rescheduleGstCharges > 0)
                                ((TextView) view.findViewById(R.id.TXT_rescheduleGstCharges)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleGstCharges);
                            else
                                ((LinearLayout) view.findViewById(R.id.ll_rescheduleGstCharges)).setVisibility(View.GONE);

                            ((TextView) view.findViewById(R.id.TXT_creditShellAmount)).setText(" - " + getString(R.string.RUPEE_SYMBOL) + creditShellAmount);

                            // Same sum as the credit-shell total further down. Example: 4000 +
                            // 800 + 50 + 500 + 20 + 90 − 6000 + 0 + 0 − 100 = −640, which is shown
                            // as 1.0.
                            float finalFare = baseFareTotal + taxFeesTotal + irctcBookingCharges + rescheduleCharges + rescheduleChargesIrctc + rescheduleGstCharges  - creditShellAmount + canCharges + additionalPayment - Float.parseFloat(pojoTicket.getData().getPromoCodeData().getAmount());
                            if(finalFare <= 0)
                                ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + 1.0);
                            else
                                ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(finalFare));
                        }


                    } else {
                        ((LinearLayout) view.findViewById(R.id.ll_applied_deal_code)).setVisibility(View.GONE);
                    }

                    // Repeats the message-row step from before the segment loop with the same
                    // data, so it has the same result.
                    if (!TextUtils.isEmpty(pojoTicket.getData().getMsgContent())) {
                        ((LinearLayout) view.findViewById(R.id.ll_msg_content)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.tv_msg_content)).setText(pojoTicket.getData().getMsgContent());
                    } else {
                        ((LinearLayout) view.findViewById(R.id.ll_msg_content)).setVisibility(View.GONE);
                    }

                    // Cancelling is offered only when cancelAllowed is true and the status,
                    // compared in any case, is none of Can/Mod, Not Booked or Under Process. Then
                    // the button keeps the layout's default visibility. The status must be
                    // non-null.
                    if (pojoTicket.getData().isCancelAllowed()) {
                        if (pojoTicket.getData().getStatus().equalsIgnoreCase("Can/Mod") ||
                            pojoTicket.getData().getStatus().equalsIgnoreCase("Not Booked") ||
                            pojoTicket.getData().getStatus().equalsIgnoreCase("Under Process")) {
                            view.findViewById(R.id.BTN_CANCEL_TICKET).setVisibility(View.GONE);
                        }
                    } else {
                        view.findViewById(R.id.BTN_CANCEL_TICKET).setVisibility(View.GONE);
                    }

                    ((TextView) view.findViewById(R.id.baseFare)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(baseFareTotal));
                    ((TextView) view.findViewById(R.id.taxesAndFee)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(taxFeesTotal));
                    ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + (fareTotal + additionalPayment));
                    ((TextView) view.findViewById(R.id.irctcBookingCharges)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(irctcBookingCharges));

                    // Just above, the fare rows are rewritten and TXT_FARE_TOTAL is set again to
                    // fareTotal (less any voucher) plus the additional payment. The credit-shell
                    // and promo blocks below then overwrite it again.
                    if (pojoTicket.getData().getCreditShellData() != null) {
                        // Second credit-shell pass, run whether or not a promo exists; the promo
                        // is subtracted only when present. With credit-shell data, the total
                        // written here is the one left on screen, since the promo pass below then
                        // skips TXT_FARE_TOTAL.
                        float rescheduleCharges = 0, rescheduleChargesIrctc = 0, rescheduleGstCharges = 0, creditShellAmount = 0, canCharges = 0;
                        if (!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleCharges()))
                            rescheduleCharges = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleCharges());
                        if(!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleChargesIrctc()))
                            rescheduleChargesIrctc = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleChargesIrctc());
                        if(!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getRescheduleGstCharges()))
                            rescheduleGstCharges = Float.parseFloat(pojoTicket.getData().getCreditShellData().getRescheduleGstCharges());
                        if(!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getCreditShellAmount()))
                            creditShellAmount = Float.parseFloat(pojoTicket.getData().getCreditShellData().getCreditShellAmount());
                        if(!TextUtils.isEmpty(pojoTicket.getData().getCreditShellData().getCanCharges()))
                            canCharges = Float.parseFloat(pojoTicket.getData().getCreditShellData().getCanCharges());
                        ((LinearLayout) view.findViewById(R.id.ll_credit_shell_data)).setVisibility(View.VISIBLE);
                        ((LinearLayout) view.findViewById(R.id.ll_IRCTC_BOOKING_CHARG)).setVisibility(View.GONE);

                        if (rescheduleCharges > 0)
                            ((TextView) view.findViewById(R.id.TXT_rescheduleCharges)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleCharges);
                        else
                            ((LinearLayout) view.findViewById(R.id.ll_rescheduleCharges)).setVisibility(View.GONE);

                        if (canCharges > 0) {
                            ((LinearLayout) view.findViewById(R.id.ll_cancellationRecheduleCharges)).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.TXT_cancellationRecheduleCharges)).setText(getString(R.string.RUPEE_SYMBOL) + canCharges);
                        } else
                            ((LinearLayout) view.findViewById(R.id.ll_cancellationRecheduleCharges)).setVisibility(View.GONE);

                        if (rescheduleChargesIrctc > 0)
                            ((TextView) view.findViewById(R.id.TXT_rescheduleChargesIrctc)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleChargesIrctc);
                        else
                            ((LinearLayout) view.findViewById(R.id.ll_rescheduleChargesIrctc)).setVisibility(View.GONE);

                        if (rescheduleGstCharges > 0)
                            ((TextView) view.findViewById(R.id.TXT_rescheduleGstCharges)).setText(getString(R.string.RUPEE_SYMBOL) + rescheduleGstCharges);
                        else
                            ((LinearLayout) view.findViewById(R.id.ll_rescheduleGstCharges)).setVisibility(View.GONE);

                        ((TextView) view.findViewById(R.id.TXT_creditShellAmount)).setText(" - " + getString(R.string.RUPEE_SYMBOL) + creditShellAmount);

                        // Example: base 4000 + tax 800 + booking 50 + reschedule 500 + 20 + GST 90
                        // − credit shell 6000 + cancellation 0 + additional 0 − promo 0 = −540,
                        // which is shown as 1.0.
                        float finalFare = baseFareTotal + taxFeesTotal + irctcBookingCharges + rescheduleCharges + rescheduleChargesIrctc + rescheduleGstCharges - creditShellAmount + canCharges + additionalPayment - (pojoTicket.getData().getPromoCodeData() != null && !TextUtils.isEmpty(pojoTicket.getData().getPromoCodeData().getAmount()) ? Float.parseFloat(pojoTicket.getData().getPromoCodeData().getAmount()) : 0);
                        if (finalFare <= 0)
                            ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + 1.0);
                        else
                            ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(finalFare));
                    }

                    // Without credit-shell data, a promo amount comes off the total as the last
                    // write to TXT_FARE_TOTAL: fareTotal (less any voucher) + additional − promo;
                    // for example 4850 + 0 − 100 = 4750.0. With it, the credit-shell total above
                    // already holds the promo.
                    if (pojoTicket.getData().getPromoCodeData() != null && !TextUtils.isEmpty(pojoTicket.getData().getPromoCodeData().getAmount())) {
                        ((LinearLayout) view.findViewById(R.id.ll_applied_deal_code)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.textDealCode)).setText("- " + getActivity().getResources().getString(R.string.Rs) + pojoTicket.getData().getPromoCodeData().getAmount());
                        if (pojoTicket.getData().getCreditShellData() == null)
                            ((TextView) view.findViewById(R.id.TXT_FARE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + String.valueOf(fareTotal + additionalPayment - Float.parseFloat(pojoTicket.getData().getPromoCodeData().getAmount())));
                    } else {
                        ((LinearLayout) view.findViewById(R.id.ll_applied_deal_code)).setVisibility(View.GONE);
                    }

                    /** scroll up **/
                    ((ScrollView)view.findViewById(R.id.scrollView)).postDelayed(new Runnable() {
                        // Posted to the scroll view with a 200 ms delay, so the jump to the top
                        // happens after this callback has returned and the lists set above have
                        // been given to their views.
                        @Override
                        public void run() {
                            ((ScrollView)view.findViewById(R.id.scrollView)).scrollTo(0,0);
                        }
                    },200);
                    /** scroll up **/

                    /** show add **/
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // The ad call is queued on the main thread for 5 s later, so loadAdd reads
                    // getActivity() at that time, not now.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAdd();
                        }
                    }, 5000);
                    /** show add **/
                }else if(pojoTicket.getStatus().equalsIgnoreCase("LOGOUT")){
                    // The logout alert is shown on the static ActivityMain.context; nothing else
                    // on the screen changes on this path.
                    ProjectUtil.showlogoutalert(ActivityMain.context);
                }else{
                    // Any other status is shown verbatim in a toast, the booking status reads
                    // "Failed" and the transaction id is still shown; the fare card stays as
                    // inflated.
                    Toast.makeText(getActivity(), ""+pojoTicket.getStatus(), Toast.LENGTH_LONG).show();
                    ((TextView)view.findViewById(R.id.ticketBookingStatus)).setText("Failed");
                    ((TextView)view.findViewById(R.id.transactionId)).setText(FragmentAddPassengers.transactionId);
                }
            }
        }, new Response.ErrorListener() {
            // The layout changes and the progress dismissal come before the isAdded check, so they
            // run even when the fragment has been detached; only the no-internet notice needs the
            // activity.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error hides both content layouts and, while the fragment is
                // attached, shows the no-internet notice, whatever its cause.
                AppLogger.e("error",error.toString());
                ((LinearLayout) view.findViewById(R.id.layout1)).setVisibility(View.GONE);
                ((RelativeLayout)view.findViewById(R.id.layout2)).setVisibility(View.GONE);
                ((TextView)view.findViewById(R.id.somethingWrong)).setVisibility(View.VISIBLE);
                NetworkingUtils.dismissProgress();
                if (!isAdded()) return;
                NetworkingUtils.noInternetAccess(getActivity());
            }
        });
        // Returned before any reply; the listeners fill this same view later.
        return view;
    }

    /**
     * Makes a fresh InterstatialAdd on every call and asks it to show in the current activity; the
     * field keeps the latest one.
     */
    private void loadAdd() {
        interstatialAdd = new InterstatialAdd();
        if (interstatialAdd != null)
            interstatialAdd.showAd(getActivity());
    }


    /**
     * Builds an explicit intent for cls and adds the bundle's extras only when the bundle is
     * non-null. It starts the intent from the host activity, so the result with request code i
     * arrives in the activity's onActivityResult, not this fragment's.
     */
    public void startNextActivityForResult(Bundle bundle, final Class<? extends Activity> cls, final int i) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getActivity().startActivityForResult(intent, i);
    }

    /**
     * ActivityMain.ticketPage is true exactly while this fragment is started; onStop clears it.
     */
    @Override
    public void onStart() {
        super.onStart();
        ActivityMain.ticketPage=true;
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityMain.ticketPage=false;
    }

    /**
     * Reports a screen view on every resume, including returns from other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().trackScreenView("Ticket Screen");
    }

    /**
     * Sums the selection lists and decides visibility inside the loop. Each item shows the row,
     * updates the text with the running total and hides the row again while that total is zero, so
     * the last item decides. Selections "" and "150" end with the row shown as 150.0, and an empty
     * list leaves the row untouched. Non-numeric values throw from Float.valueOf.
     */
    public void showMealBaggageAmount(){
        float meal_total=0,baggage_total=0;
        for (com.zalsaro.air.model.mealAndBaggage.SpinnerModel model : sppinerList) {
            mealFareLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(model.getSpinnerValue()))
                meal_total+=Float.valueOf(model.getSpinnerValue());
            flightMealFare.setText(getResources().getString(R.string.Rs)+" "+String.format("%s", meal_total));
            if(meal_total==0){
                mealFareLayout.setVisibility(View.GONE);
            }
        }
        // Baggage selections follow the same running-total rule into their own row.
        for (com.zalsaro.air.model.mealAndBaggage.SpinnerModel model : sppinerListBags) {
            baggageFareLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(model.getSpinnerValue()))
                baggage_total+=Float.valueOf(model.getSpinnerValue());
            flightBaggageFare.setText(getResources().getString(R.string.Rs)+" "+String.format("%s", baggage_total));
            if(baggage_total==0){
                baggageFareLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sums meal, baggage and seat prices over all fare-detail entries, skipping null or empty
     * prices; the parameter holds fare details, not baggage records. Any non-zero total, negative
     * included, shows its row, and zero hides it. Meal prices 200 and 150 give a meal row of 350.0
     * after the currency label.
     */
    public void showMealBaggageSeatAmount(LstIrFbFareDetail[] lstBaggageDetails){
        float meal_total=0,baggage_total=0 , seatCharges = 0;
        for (int i = 0 ;i <lstBaggageDetails.length ; i++) {
            if (lstBaggageDetails[i].getMlPrice()!=null && !TextUtils.isEmpty(lstBaggageDetails[i].getMlPrice()))
                meal_total+=Float.valueOf(lstBaggageDetails[i].getMlPrice());

            if (lstBaggageDetails[i].getBgPrice()!=null && !TextUtils.isEmpty(lstBaggageDetails[i].getBgPrice()))
                baggage_total+=Float.valueOf(lstBaggageDetails[i].getBgPrice());

            if(lstBaggageDetails[i].getSeatPrice()!=null && !TextUtils.isEmpty(lstBaggageDetails[i].getSeatPrice()))
                seatCharges +=Float.valueOf(lstBaggageDetails[i].getSeatPrice());

        }

        if(meal_total != 0){
            mealFareLayout.setVisibility(View.VISIBLE);
            ll_mealChargeLine.setVisibility(View.VISIBLE);
            flightMealFare.setText(getResources().getString(R.string.Rs) + " " + String.format("%s", meal_total));
        }else {
            mealFareLayout.setVisibility(View.GONE);
            ll_mealChargeLine.setVisibility(View.GONE);
        }

        if(baggage_total != 0){
            baggageFareLayout.setVisibility(View.VISIBLE);
            ll_bgChargeLine.setVisibility(View.VISIBLE);
            flightBaggageFare.setText(getResources().getString(R.string.Rs)+" "+String.format("%s", baggage_total));
        }else {
            baggageFareLayout.setVisibility(View.GONE);
            ll_bgChargeLine.setVisibility(View.GONE);
        }

        // The seat row has no separator line, so only the row itself is toggled.
        if (seatCharges != 0){
            ll_seatCharges.setVisibility(View.VISIBLE);
            IRCTC_SEAT_CHARGES.setText(getResources().getString(R.string.Rs)+" "+String.format("%s", seatCharges));
        }else {
            ll_seatCharges.setVisibility(View.GONE);
        }
    }
}
