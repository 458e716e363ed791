package com.zalsaro.air.round.trip.domastic.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.zalsaro.air.AppController;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentOneWayFlight;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.gst.ModelGstDetails;
import com.zalsaro.air.model.reprice_one_way.Data;
import com.zalsaro.air.model.search_result_one_way.RbdDetails;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.round.trip.domastic.adapter.AdapterSpecialFareGds;
import com.zalsaro.air.round.trip.domastic.adapter.DFilterAirlineAdapter;
import com.zalsaro.air.round.trip.domastic.adapter.OnwardFlight;
import com.zalsaro.air.round.trip.domastic.model.Flights;
import com.zalsaro.air.round.trip.domastic.model.LstFlightDetails;
import com.zalsaro.air.util.AlertDialogUtil;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.ProjectUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The domestic round-trip results (FragmentPlanner.searchResultData): the flights out and back,
 * each priced alone, and the special fares, pairs sold as one fare; the airline filter narrows all
 * three. A flight out and a flight back, or a special fare's pair, are chosen; Book reprices them
 * and opens the fare quote. What the booking screens read of the choice is kept in the statics.
 */
public class DSearchResults extends Fragment implements View.OnClickListener {

    /** The fare quote of the chosen pair (the reprice reply's data). */
    public static Data data;
    /** The flights chosen out and back; specialFare: they are a special fare's pair. */
    public static Flights selectedDepertureFlight, selectedReturnFlight;
    public static boolean specialFare;
    /** GST details of the fare quote; none are asked for on this screen. */
    public static boolean gstFlag;
    public static String gstInNumber = "", gstCompanyName = "", gstEmailId = "";
    /** The airline filter: each airline's tick, and the airlines ticked (none ticked: all shown). */
    public static ArrayList<Boolean> checkStatus;
    public static ArrayList<String> filteredAirlines = new ArrayList<>();

    private ActivityMain mainActivity;
    private View view;
    private final ArrayList<Flights> onward = new ArrayList<>(), returns = new ArrayList<>();
    private final ArrayList<ArrayList<Flights>> pairs = new ArrayList<>();

    /**
     * A new search: nothing chosen, every airline shown.
     */
    public static void clear() {
        dropChoice();
        checkStatus = null;
        filteredAirlines.clear();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_round_trip_results, null);
        showSearch(mainActivity, view);
        view.findViewById(R.id.TXT_FILTER).setOnClickListener(this);
        view.findViewById(R.id.BTN_BOOK).setOnClickListener(this);

        ListView onwardList = view.findViewById(R.id.LV_ONWARD), returnList = view.findViewById(R.id.LV_RETURN);
        ListView pairList = view.findViewById(R.id.LV_SPECIAL_FARES);
        onwardList.setAdapter(new OnwardFlight(mainActivity, onward));
        returnList.setAdapter(new OnwardFlight(mainActivity, returns));
        pairList.setAdapter(new AdapterSpecialFareGds(mainActivity, pairs));
        AdapterView.OnItemClickListener choose = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View row, int position, long id) {
                choose(list.getId(), position);
            }
        };
        for (ListView list : new ListView[]{onwardList, returnList, pairList}) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setOnItemClickListener(choose);
        }
        showLists();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityMain.activeFragment = 20;
        AppController.getInstance().trackScreenView("Round Trip Flights Screen");
    }

    /**
     * The flights and special fares of the airlines ticked, the chosen ones marked; a choice that
     * the filter hides is dropped.
     */
    private void showLists() {
        onward.clear();
        returns.clear();
        pairs.clear();
        for (Flights flight : FragmentPlanner.searchResultData.getOnwardFlights()) {
            if (shown(flight)) {
                onward.add(flight);
            }
        }
        for (Flights flight : FragmentPlanner.searchResultData.getReturnFlights()) {
            if (shown(flight)) {
                returns.add(flight);
            }
        }
        int pair = -1;
        for (ArrayList<Flights> fare : FragmentPlanner.searchResultData.getSpecialFares()) {
            if (shown(fare.get(0))) {
                pair = fare.get(0) == selectedDepertureFlight ? pairs.size() : pair;
                pairs.add(fare);
            }
        }
        if (specialFare && pair < 0) {
            dropChoice();
        }
        if (!specialFare && !onward.contains(selectedDepertureFlight)) {
            selectedDepertureFlight = null;
        }
        if (!specialFare && !returns.contains(selectedReturnFlight)) {
            selectedReturnFlight = null;
        }
        view.findViewById(R.id.LL_SPECIAL_FARES).setVisibility(pairs.isEmpty() ? View.GONE : View.VISIBLE);
        showList(R.id.LV_ONWARD, specialFare ? -1 : onward.indexOf(selectedDepertureFlight));
        showList(R.id.LV_RETURN, specialFare ? -1 : returns.indexOf(selectedReturnFlight));
        showList(R.id.LV_SPECIAL_FARES, pair);
        showTotal();
    }

    /** The flight's airline is ticked, or none is. */
    private static boolean shown(Flights flight) {
        return filteredAirlines.isEmpty() || filteredAirlines.contains(flight.getCarrierName());
    }

    private void showList(int id, int checked) {
        ListView list = view.findViewById(id);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        list.clearChoices();
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        ProjectUtil.updateListViewHeight(list);
    }

    /**
     * A flight out or back ends a special fare's pair: a pair is taken whole or not at all.
     */
    private void choose(int list, int position) {
        if (list == R.id.LV_SPECIAL_FARES) {
            selectedDepertureFlight = pairs.get(position).get(0);
            selectedReturnFlight = pairs.get(position).get(1);
            specialFare = true;
        } else {
            if (specialFare) {
                dropChoice();
            }
            if (list == R.id.LV_ONWARD) {
                selectedDepertureFlight = onward.get(position);
            } else {
                selectedReturnFlight = returns.get(position);
            }
        }
        showLists();
    }

    private static void dropChoice() {
        selectedDepertureFlight = null;
        selectedReturnFlight = null;
        specialFare = false;
    }

    /**
     * The price of the chosen pair: a special fare's (each of its flights carries it), or the two
     * flights' together.
     */
    private static String pairPrice() {
        if (specialFare) {
            return selectedReturnFlight.getPrice();
        }
        return String.valueOf(Integer.parseInt(selectedDepertureFlight.getPrice()) + Integer.parseInt(selectedReturnFlight.getPrice()));
    }

    private void showTotal() {
        ((TextView) view.findViewById(R.id.TXT_SELECTED_TOTAL)).setText(selectedDepertureFlight == null
                || selectedReturnFlight == null ? "" : getString(R.string.RUPEE_SYMBOL) + pairPrice());
    }

    @Override
    public void onClick(View clicked) {
        if (clicked.getId() == R.id.TXT_FILTER) {
            showFilter();
        } else if (selectedDepertureFlight == null || selectedReturnFlight == null) {
            new AlertDialogUtil(mainActivity, getString(selectedDepertureFlight == null ? R.string.AIR_CHOOSE_ONWARD
                    : R.string.AIR_CHOOSE_RETURN), getString(R.string.AIR_ROUND_TRIP), 0).generateAlert();
        } else {
            reprice();
        }
    }

    /**
     * The airlines of the search, each with its lowest fare; Apply shows the ticked ones.
     */
    private void showFilter() {
        Map<String, Flights> cheapest = new LinkedHashMap<>();
        List<Flights> all = new ArrayList<>(FragmentPlanner.searchResultData.getOnwardFlights());
        all.addAll(FragmentPlanner.searchResultData.getReturnFlights());
        for (Flights flight : all) {
            Flights known = cheapest.get(flight.getCarrierName());
            if (known == null || Integer.parseInt(flight.getPrice()) < Integer.parseInt(known.getPrice())) {
                cheapest.put(flight.getCarrierName(), flight);
            }
        }
        ArrayList<String> airlines = new ArrayList<>(), fares = new ArrayList<>(), icons = new ArrayList<>();
        for (Flights flight : cheapest.values()) {
            airlines.add(flight.getCarrierName());
            fares.add(flight.getPrice());
            icons.add(flight.getCarrier());
        }
        showFilter(mainActivity, new DFilterAirlineAdapter(mainActivity, airlines, fares, icons), new Runnable() {
            @Override
            public void run() {
                showLists();
            }
        });
    }

    /**
     * The header and the search's days and passengers (TXT_SEARCH_INFO) of a round trip's results.
     */
    public static void showSearch(ActivityMain mainActivity, View view) {
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showFareQuoteHeader(mainActivity, FragmentPlanner.fromAirport + " - " + FragmentPlanner.toAirport);
        int passengers = Integer.parseInt(FragmentPlanner.noOfAdults) + Integer.parseInt(FragmentPlanner.noOfChildren)
                + Integer.parseInt(FragmentPlanner.noOfInfants);
        ((TextView) view.findViewById(R.id.TXT_SEARCH_INFO)).setText(mainActivity.getString(R.string.AIR_ROUND_TRIP_INFO,
                FragmentPlanner.travellingDate, FragmentPlanner.travellReturnDate, passengers));
    }

    /**
     * The airline filter of a round trip's results: its rows (adapter) in a dialog whose Apply
     * shows the results again (apply).
     */
    public static void showFilter(ActivityMain mainActivity, BaseAdapter adapter, final Runnable apply) {
        ListView list = new ListView(mainActivity);
        list.setAdapter(adapter);
        new AlertDialog.Builder(mainActivity)
                .setTitle(R.string.AIR_FILTER_AIRLINES)
                .setView(list)
                .setPositiveButton(R.string.AIR_APPLY, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        apply.run();
                    }
                })
                .show();
    }

    /**
     * Asks the fare of the pair now, a special fare's as such; the fare quote shows it.
     */
    private void reprice() {
        ModelGstDetails gstDetails = new ModelGstDetails();
        ArrayList<RbdDetails> rbdDetails = new ArrayList<>();
        ArrayList<String> segKeys = new ArrayList<>();
        for (Flights flight : new Flights[]{selectedDepertureFlight, selectedReturnFlight}) {
            for (LstFlightDetails segment : flight.getLstFlightDetails()) {
                segKeys.add(segment.getKey());
                if (segment.getRbdDetails() != null) {
                    rbdDetails.add(segment.getRbdDetails());
                }
            }
        }
        gstDetails.setRbdDetails(rbdDetails.toArray(new RbdDetails[rbdDetails.size()]));
        gstDetails.setGstflag(gstFlag);
        gstDetails.setGstNumber(gstInNumber);
        gstDetails.setCompanyName(gstCompanyName);
        gstDetails.setEmailid(gstEmailId);
        String[] flightKeys = {selectedDepertureFlight.getKey(), selectedReturnFlight.getKey()};
        String isMilitary = FragmentPlanner.isGov ? "true" : "0";
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Data quote = FragmentOneWayFlight.quote(mainActivity, response);
                if (quote != null) {
                    data = quote;
                    DReprice.isCashBackApplied = false;
                    mainActivity.openScreen(21);
                }
            }
        };
        Response.ErrorListener errorListener = NetworkingUtils.noAnswer(mainActivity);
        NetworkingUtils.showProgress(mainActivity);
        if (specialFare) {
            String serviceProvider = selectedDepertureFlight.getServiceProvider() == null ? "GDS" : selectedDepertureFlight.getServiceProvider();
            Networking.repriceSpecialFare(pairPrice(), FragmentPlanner.searchResultData.getSearchKey(), flightKeys,
                    FragmentPlanner.searchResultData.getIsInternational(),
                    new String[]{selectedDepertureFlight.getGdsKey(), selectedReturnFlight.getGdsKey()},
                    segKeys.toArray(new String[segKeys.size()]), serviceProvider, FragmentPlanner.noOfAdults,
                    FragmentPlanner.noOfChildren, FragmentPlanner.noOfInfants, gstDetails, isMilitary, "0", listener, errorListener);
        } else {
            Networking.repriceOneWay(pairPrice(), FragmentPlanner.searchResultData.getSearchKey(), flightKeys,
                    FragmentPlanner.searchResultData.getIsInternational(), gstDetails, isMilitary, "0",
                    new AirDatabase(mainActivity).getAuthToken(), listener, errorListener);
        }
    }

}
