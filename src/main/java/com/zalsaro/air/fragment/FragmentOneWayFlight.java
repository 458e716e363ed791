package com.zalsaro.air.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zalsaro.air.AppController;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.AdapterOneWayFlightInfo;
import com.zalsaro.air.adapter.AdapterOneWaySearchResults;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.gst.ModelGstDetails;
import com.zalsaro.air.model.reprice_one_way.Data;
import com.zalsaro.air.model.reprice_one_way.PojoOneWayReprice;
import com.zalsaro.air.model.search_result_one_way.Flights;
import com.zalsaro.air.model.search_result_one_way.RbdDetails;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.util.AlertDialogUtil;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.ProjectUtil;
import com.zalsaro.air.util.sorting.SortByDuration;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The one-way search results (FragmentPlanner.data): the day's flights with their fares, sorted
 * by price or by duration. A flight's row shows its segments; Book there reprices the flight and
 * opens the fare quote. What the booking screens read of the chosen flight is kept in the statics.
 */
public class FragmentOneWayFlight extends Fragment implements View.OnClickListener {

    /** The chosen flight and its fare now (the reprice reply's data). */
    public static Flights flightForReprice;
    public static Data data;
    /** The reprice reply's data as it came: what the flight offers beside its fare. */
    public static JSONObject repriceData;
    /** The booking classes sent with the GST details; the one-way search reply carries none. */
    public static ArrayList<RbdDetails> rbdDetailList = new ArrayList<>();
    /** GST details of the fare quote; none are asked for on this screen. */
    public static boolean gstFlag;
    public static String gstInNumber = "", gstCompanyName = "", gstEmailId = "";
    /** The list is sorted by duration, else by price. */
    private static boolean sortByDuration;

    private ActivityMain mainActivity;
    private ArrayList<Flights> flights;
    private AdapterOneWaySearchResults adapter;
    private TextView txtSortPrice, txtSortDuration;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oneway_flight, null);
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showFareQuoteHeader(mainActivity, FragmentPlanner.fromAirport + " - " + FragmentPlanner.toAirport);

        int passengers = Integer.parseInt(FragmentPlanner.noOfAdults) + Integer.parseInt(FragmentPlanner.noOfChildren)
                + Integer.parseInt(FragmentPlanner.noOfInfants);
        ((TextView) view.findViewById(R.id.TXT_SEARCH_INFO)).setText(getString(R.string.AIR_SEARCH_INFO,
                FragmentPlanner.travellingDate, passengers));
        txtSortPrice = view.findViewById(R.id.TXT_SORT_PRICE);
        txtSortDuration = view.findViewById(R.id.TXT_SORT_DURATION);
        txtSortPrice.setOnClickListener(this);
        txtSortDuration.setOnClickListener(this);

        flights = FragmentPlanner.data.getFlights();
        adapter = new AdapterOneWaySearchResults(mainActivity, flights);
        ListView listView = view.findViewById(R.id.LV_FLIGHTS);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                showFlightDetails(flights.get(position));
            }
        });
        sort();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityMain.activeFragment = 6;
        AppController.getInstance().trackScreenView("One Way Flights Screen");
    }

    @Override
    public void onClick(View view) {
        sortByDuration = view.getId() == R.id.TXT_SORT_DURATION;
        sort();
    }

    private void sort() {
        if (sortByDuration) {
            Collections.sort(flights, new SortByDuration());
        } else {
            Collections.sort(flights, new Comparator<Flights>() {
                @Override
                public int compare(Flights first, Flights second) {
                    return Double.compare(Double.parseDouble(first.getPrice()), Double.parseDouble(second.getPrice()));
                }
            });
        }
        txtSortDuration.setTextColor(ContextCompat.getColor(mainActivity, sortByDuration ? R.color.colorLightBlue : R.color.colorDARKGrey));
        txtSortPrice.setTextColor(ContextCompat.getColor(mainActivity, sortByDuration ? R.color.colorDARKGrey : R.color.colorLightBlue));
        adapter.notifyDataSetChanged();
    }

    /**
     * The flight's segments; Book reprices it.
     */
    private void showFlightDetails(final Flights flight) {
        ListView segments = new ListView(mainActivity);
        segments.setAdapter(new AdapterOneWayFlightInfo(mainActivity, FragmentPlanner.data.getFlightDetails(flight.getKey())));
        new AlertDialog.Builder(mainActivity)
                .setTitle(flight.getCarrier() + "-" + flight.getFlightNumber() + "  " + getString(R.string.RUPEE_SYMBOL) + flight.getPrice())
                .setView(segments)
                .setPositiveButton(R.string.AIR_BOOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reprice(flight);
                    }
                })
                .setNegativeButton(R.string.AIR_CLOSE, null)
                .show();
    }

    /**
     * Asks the fare of the flight now; the fare quote shows it.
     */
    private void reprice(final Flights flight) {
        ModelGstDetails gstDetails = new ModelGstDetails();
        gstDetails.setRbdDetails(rbdDetailList.toArray(new RbdDetails[rbdDetailList.size()]));
        gstDetails.setGstflag(gstFlag);
        gstDetails.setGstNumber(gstInNumber);
        gstDetails.setCompanyName(gstCompanyName);
        gstDetails.setEmailid(gstEmailId);
        NetworkingUtils.showProgress(mainActivity);
        Networking.repriceOneWay(flight.getPrice(), FragmentPlanner.data.getSearchKey(), new String[]{flight.getKey()},
                FragmentPlanner.data.getIsInternational(), gstDetails, FragmentPlanner.isGov ? "true" : "0", "0",
                new AirDatabase(mainActivity).getAuthToken(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Data quote = quote(mainActivity, response);
                        if (quote != null) {
                            flightForReprice = flight;
                            data = quote;
                            repriceData = response.optJSONObject("data");
                            FragmentReprice.clearChoices();
                            mainActivity.openScreen(7);
                        }
                    }
                }, NetworkingUtils.noAnswer(mainActivity));
    }

    /**
     * The fare quote of a reprice reply (of a flight, or of a round trip's pair); null when there
     * is none, after saying why (sold out, the session gone, the server's message).
     */
    public static Data quote(ActivityMain mainActivity, JSONObject response) {
        NetworkingUtils.dismissProgress();
        PojoOneWayReprice reply = new Gson().fromJson(response.toString(), PojoOneWayReprice.class);
        if ("SUCCESS".equalsIgnoreCase(reply.getStatus()) && !"1".equals(reply.getData().getIssoldOut())) {
            return reply.getData();
        } else if ("SUCCESS".equalsIgnoreCase(reply.getStatus())) {
            Toast.makeText(mainActivity, mainActivity.getString(R.string.soldOut), Toast.LENGTH_SHORT).show();
        } else if ("LOGOUT".equalsIgnoreCase(reply.getStatus())) {
            ProjectUtil.showlogoutalert(mainActivity);
        } else {
            new AlertDialogUtil(mainActivity, reply.getMessage(), mainActivity.getString(R.string.AIR_FARE_QUOTE), 0).generateAlert();
        }
        return null;
    }
}
