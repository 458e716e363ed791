package com.zalsaro.air.round.trip.domastic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalsaro.air.AppController;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.fragment.FragmentReprice;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.reprice_one_way.Data;
import com.zalsaro.air.model.search_result_one_way.Flights;

/**
 * The fare quote of the domestic round trip chosen (DSearchResults): both flights, the fare
 * breakup and the cashback of the onward flight's deal, which the passenger may take. Continue
 * opens the passenger form (after a login when there is no session).
 */
public class DReprice extends Fragment {

    /** The cashback of the quote (DSearchResults.data.discountDetails) is taken. */
    public static boolean isCashBackApplied;
    /** Bank offers: this fare quote offers none. */
    public static boolean isBankCodeApplied;
    public static int isBankCodeAppliedIndex = -1;

    private ActivityMain mainActivity;
    private View view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_round_trip_reprice, null);
        showPair(this, view, DSearchResults.selectedDepertureFlight, DSearchResults.selectedReturnFlight);
        CheckBox cashback = view.findViewById(R.id.CB_CASHBACK);
        if (DSearchResults.data.getDiscountDetails() != null) {
            cashback.setText(getString(R.string.AIR_TAKE_CASHBACK, DSearchResults.data.getDiscountDetails().get("couponCode").getAsString(),
                    DSearchResults.data.getDiscountDetails().get("discount").getAsInt()));
            cashback.setChecked(isCashBackApplied);
            cashback.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton box, boolean checked) {
                    isCashBackApplied = checked;
                    showFare(DReprice.this, view, DSearchResults.data, cashback());
                }
            });
        } else {
            cashback.setVisibility(View.GONE);
        }
        showFare(this, view, DSearchResults.data, cashback());
        view.findViewById(R.id.BTN_CONTINUE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                FragmentReprice.openPassengers(mainActivity);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityMain.activeFragment = 21;
        AppController.getInstance().trackScreenView("Round Trip Fare Quote Screen");
    }

    private static int cashback() {
        return isCashBackApplied ? DSearchResults.data.getDiscountDetails().get("discount").getAsInt() : 0;
    }

    /**
     * The header and the two flights of a round trip's fare quote (its layout is
     * fragment_round_trip_reprice).
     */
    public static void showPair(Fragment fragment, View view, Flights onward, Flights back) {
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showFareQuoteHeader((ActivityMain) fragment.getActivity(), fragment.getString(R.string.AIR_FARE_QUOTE));
        int[] ids = {R.id.TXT_ONWARD_FLIGHT, R.id.TXT_RETURN_FLIGHT};
        Flights[] flights = {onward, back};
        String[] routes = {FragmentPlanner.fromAirport + " - " + FragmentPlanner.toAirport,
                FragmentPlanner.toAirport + " - " + FragmentPlanner.fromAirport};
        for (int i = 0; i < 2; i++) {
            ((TextView) view.findViewById(ids[i])).setText(fragment.getString(R.string.AIR_QUOTE_LEG, routes[i],
                    flights[i].getCarrier() + "-" + flights[i].getFlightNumber(), flights[i].getDepartureDate(),
                    flights[i].getDepartureTime(), flights[i].getArrivalTime(), flights[i].getDuration()));
        }
    }

    /**
     * The fare breakup of a round trip's quote: base fare by passenger type, taxes, the cashback
     * taken, the total.
     */
    public static void showFare(Fragment fragment, View view, Data data, int cashback) {
        LinearLayout breakup = FragmentReprice.fareRows(fragment, view, data);
        if (cashback > 0) {
            FragmentReprice.addFareRow(fragment, breakup, fragment.getString(R.string.AIR_CASHBACK), -cashback);
        }
        ((TextView) view.findViewById(R.id.TXT_QUOTE_TOTAL)).setText(fragment.getString(R.string.RUPEE_SYMBOL)
                + (Integer.parseInt(data.getLstFareDetails()[0].getTotal()) - cashback));
    }
}
