package com.zalsaro.air.round.trip.international.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.zalsaro.air.AppController;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.AdapterRoundTripInternationalListView;
import com.zalsaro.air.adapter.AdapterRoundTripOnwardFlight;
import com.zalsaro.air.fragment.FragmentOneWayFlight;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.gst.ModelGstDetails;
import com.zalsaro.air.model.reprice_one_way.Data;
import com.zalsaro.air.model.search_result_one_way.RbdDetails;
import com.zalsaro.air.model.search_result_round_trip.IntlFlights;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.ProjectUtil;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The flights of the combo tapped in the international results
 * (AdapterRoundTripInternationalListView.clickedModel): its flights out and back, any pair of them
 * at the combo's price; the first of each is chosen until another is tapped. Book reprices the
 * pair and opens the fare quote. What the booking screens read of the choice is kept in the
 * statics, and so are the results' airline filter ticks.
 */
public class SearchResultsComboDetails extends Fragment {

    /** The fare quote of the chosen pair (the reprice reply's data). */
    public static Data data;
    /** The flights chosen out and back. */
    public static IntlFlights selectedDepertureFlight, selectedReturnFlight;
    /** GST details of the fare quote; none are asked for on this screen. */
    public static boolean gstFlag;
    public static String gstInNumber = "", gstCompanyName = "", gstEmailId = "";
    /** The results' airline filter: each airline's tick, and the airlines ticked (none ticked: all shown). */
    public static ArrayList<Boolean> checkStatus;
    public static ArrayList<String> filteredAirlines = new ArrayList<>();

    private ActivityMain mainActivity;
    private ArrayList<IntlFlights> onward, returns;

    /**
     * A new search: every airline shown.
     */
    public static void clear() {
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
        final View view = inflater.inflate(R.layout.fragment_combo_details, null);
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showFareQuoteHeader(mainActivity, FragmentPlanner.fromAirport + " - " + FragmentPlanner.toAirport);
        onward = new ArrayList<>(AdapterRoundTripInternationalListView.clickedModel.getOnwardFlightsList());
        returns = new ArrayList<>(AdapterRoundTripInternationalListView.clickedModel.getReturnFlightsList());
        if (!onward.contains(selectedDepertureFlight) || !returns.contains(selectedReturnFlight)) {
            selectedDepertureFlight = onward.get(0);
            selectedReturnFlight = returns.get(0);
        }
        ((TextView) view.findViewById(R.id.TXT_COMBO_PRICE)).setText(getString(R.string.AIR_COMBO_PRICE,
                selectedDepertureFlight.getCarrierName(), getString(R.string.RUPEE_SYMBOL) + selectedDepertureFlight.getPrice()));
        final ListView onwardList = view.findViewById(R.id.LV_ONWARD), returnList = view.findViewById(R.id.LV_RETURN);
        onwardList.setAdapter(new AdapterRoundTripOnwardFlight(mainActivity, onward));
        returnList.setAdapter(new AdapterRoundTripOnwardFlight(mainActivity, returns));
        AdapterView.OnItemClickListener choose = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View row, int position, long id) {
                if (list == onwardList) {
                    selectedDepertureFlight = onward.get(position);
                } else {
                    selectedReturnFlight = returns.get(position);
                }
            }
        };
        for (ListView list : new ListView[]{onwardList, returnList}) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setOnItemClickListener(choose);
            ProjectUtil.updateListViewHeight(list);
        }
        onwardList.setItemChecked(onward.indexOf(selectedDepertureFlight), true);
        returnList.setItemChecked(returns.indexOf(selectedReturnFlight), true);
        view.findViewById(R.id.BTN_BOOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                reprice();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityMain.activeFragment = 24;
        AppController.getInstance().trackScreenView("Round Trip Combo Screen");
    }

    /**
     * Asks the fare of the pair now; the fare quote shows it.
     */
    private void reprice() {
        ModelGstDetails gstDetails = new ModelGstDetails();
        gstDetails.setRbdDetails(FragmentOneWayFlight.rbdDetailList.toArray(new RbdDetails[FragmentOneWayFlight.rbdDetailList.size()]));
        gstDetails.setGstflag(gstFlag);
        gstDetails.setGstNumber(gstInNumber);
        gstDetails.setCompanyName(gstCompanyName);
        gstDetails.setEmailid(gstEmailId);
        NetworkingUtils.showProgress(mainActivity);
        Networking.repriceRoundTripInternational(selectedDepertureFlight.getPrice(), FragmentPlanner.searchResultIntData.getSearchKey(),
                new String[]{selectedDepertureFlight.getKey(), selectedReturnFlight.getKey()}, FragmentPlanner.noOfAdults,
                FragmentPlanner.noOfChildren, FragmentPlanner.noOfInfants, gstDetails,
                new String[]{selectedDepertureFlight.getLstFlightDetails()[0].getKey(), selectedReturnFlight.getLstFlightDetails()[0].getKey()},
                FragmentPlanner.isGov ? "true" : "0", new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Data quote = FragmentOneWayFlight.quote(mainActivity, response);
                        if (quote != null) {
                            data = quote;
                            mainActivity.openScreen(25);
                        }
                    }
                }, NetworkingUtils.noAnswer(mainActivity));
    }
}
