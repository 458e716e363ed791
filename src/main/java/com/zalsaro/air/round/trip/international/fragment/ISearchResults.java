package com.zalsaro.air.round.trip.international.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.air.AppController;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.AdapterRoundTripInternationalListView;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.model.search_result_round_trip.IntlFlights;
import com.zalsaro.air.model.search_result_round_trip.model_combo.ModelFlightsCombo;
import com.zalsaro.air.round.trip.domastic.fragment.DSearchResults;
import com.zalsaro.air.round.trip.international.adapter.IFilterAirlineAdapter;
import com.zalsaro.air.round.trip.international.sorting.ISortByDuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The international round-trip results (FragmentPlanner.searchResultIntData): the combos, each a
 * carrier's flights out and back at one price, sorted by price or by duration (a combo's shortest
 * flight out) and narrowed by the airline filter (its ticks live in SearchResultsComboDetails).
 * A combo's card opens its flights (SearchResultsComboDetails).
 */
public class ISearchResults extends Fragment implements View.OnClickListener {

    /** The combos are sorted by duration, else by price. */
    private static boolean sortByDuration;

    private ActivityMain mainActivity;
    private View view;
    private final ArrayList<ModelFlightsCombo> combos = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_round_trip_combos, null);
        DSearchResults.showSearch(mainActivity, view);
        for (int id : new int[]{R.id.TXT_SORT_PRICE, R.id.TXT_SORT_DURATION, R.id.TXT_FILTER}) {
            view.findViewById(id).setOnClickListener(this);
        }
        RecyclerView list = view.findViewById(R.id.RV_COMBOS);
        list.setLayoutManager(new LinearLayoutManager(mainActivity));
        list.setAdapter(new AdapterRoundTripInternationalListView(combos));
        showCombos();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityMain.activeFragment = 23;
        AppController.getInstance().trackScreenView("Round Trip Combos Screen");
    }

    @Override
    public void onClick(View clicked) {
        if (clicked.getId() == R.id.TXT_FILTER) {
            showFilter();
        } else {
            sortByDuration = clicked.getId() == R.id.TXT_SORT_DURATION;
            showCombos();
        }
    }

    /**
     * The combos of the airlines ticked (none ticked: all), sorted; by duration, a combo's flights
     * are sorted too, shortest first, and the combos by their shortest flights out.
     */
    private void showCombos() {
        combos.clear();
        for (ModelFlightsCombo combo : FragmentPlanner.searchResultIntData.getCombos()) {
            if (SearchResultsComboDetails.filteredAirlines.isEmpty()
                    || SearchResultsComboDetails.filteredAirlines.contains(combo.getOnwardFlightsList().get(0).getCarrierName())) {
                combos.add(combo);
            }
        }
        final ISortByDuration byDuration = new ISortByDuration();
        for (int i = 0; sortByDuration && i < combos.size(); i++) {
            Collections.sort(combos.get(i).getOnwardFlightsList(), byDuration);
            Collections.sort(combos.get(i).getReturnFlightsList(), byDuration);
        }
        Collections.sort(combos, new Comparator<ModelFlightsCombo>() {
            @Override
            public int compare(ModelFlightsCombo first, ModelFlightsCombo second) {
                IntlFlights one = first.getOnwardFlightsList().get(0), other = second.getOnwardFlightsList().get(0);
                return sortByDuration ? byDuration.compare(one, other)
                        : Double.compare(Double.parseDouble(one.getPrice()), Double.parseDouble(other.getPrice()));
            }
        });
        ((TextView) view.findViewById(R.id.TXT_SORT_DURATION)).setTextColor(ContextCompat.getColor(mainActivity,
                sortByDuration ? R.color.colorLightBlue : R.color.colorDARKGrey));
        ((TextView) view.findViewById(R.id.TXT_SORT_PRICE)).setTextColor(ContextCompat.getColor(mainActivity,
                sortByDuration ? R.color.colorDARKGrey : R.color.colorLightBlue));
        ((RecyclerView) view.findViewById(R.id.RV_COMBOS)).getAdapter().notifyDataSetChanged();
    }

    /**
     * The airlines of the combos, each with its lowest price; Apply shows the ticked ones.
     */
    private void showFilter() {
        Map<String, IntlFlights> cheapest = new LinkedHashMap<>();
        for (ModelFlightsCombo combo : FragmentPlanner.searchResultIntData.getCombos()) {
            IntlFlights flight = combo.getOnwardFlightsList().get(0);
            IntlFlights known = cheapest.get(flight.getCarrierName());
            if (known == null || Double.parseDouble(flight.getPrice()) < Double.parseDouble(known.getPrice())) {
                cheapest.put(flight.getCarrierName(), flight);
            }
        }
        ArrayList<String> airlines = new ArrayList<>(), fares = new ArrayList<>(), icons = new ArrayList<>();
        for (IntlFlights flight : cheapest.values()) {
            airlines.add(flight.getCarrierName());
            fares.add(flight.getPrice());
            icons.add(flight.getCarrier());
        }
        DSearchResults.showFilter(mainActivity, new IFilterAirlineAdapter(mainActivity, airlines, fares, icons), new Runnable() {
            @Override
            public void run() {
                showCombos();
            }
        });
    }
}
