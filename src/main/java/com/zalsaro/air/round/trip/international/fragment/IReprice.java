package com.zalsaro.air.round.trip.international.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalsaro.air.AppController;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentReprice;
import com.zalsaro.air.round.trip.domastic.fragment.DReprice;

/**
 * The fare quote of the international round trip chosen (SearchResultsComboDetails): both flights
 * and the fare breakup, as the domestic quote (DReprice) shows them; it offers no cashback.
 * Continue opens the passenger form (after a login when there is no session).
 */
public class IReprice extends Fragment {

    /** Bank offers: this fare quote offers none. */
    public static boolean isBankCodeApplied;
    public static int isBankCodeAppliedIndex = -1;

    private ActivityMain mainActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_round_trip_reprice, null);
        DReprice.showPair(this, view, SearchResultsComboDetails.selectedDepertureFlight, SearchResultsComboDetails.selectedReturnFlight);
        view.findViewById(R.id.CB_CASHBACK).setVisibility(View.GONE);
        DReprice.showFare(this, view, SearchResultsComboDetails.data, 0);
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
        ActivityMain.activeFragment = 25;
        AppController.getInstance().trackScreenView("Round Trip Fare Quote Screen");
    }
}
