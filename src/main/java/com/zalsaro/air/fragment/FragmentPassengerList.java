package com.zalsaro.air.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zalsaro.air.AppController;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.PassengerListAdapter;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.book_ticket.PassengerDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The passengers saved from earlier bookings (AirDatabase). Done puts the picked ones in
 * PassengerListAdapter.selectedPassengers and goes back to the passenger form, which fills its
 * rows from them.
 */
public class FragmentPassengerList extends Fragment implements View.OnClickListener {

    private ActivityMain mainActivity;
    private PassengerListAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passenger_list, null);
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showFareQuoteHeader(mainActivity, getString(R.string.AIR_SAVED_PASSENGERS));
        adapter = new PassengerListAdapter(mainActivity, new AirDatabase(mainActivity).getPassengerList());
        ListView listView = view.findViewById(R.id.LV_SAVED_PASSENGERS);
        listView.setEmptyView(view.findViewById(R.id.TXT_NO_SAVED_PASSENGERS));
        listView.setAdapter(adapter);
        view.findViewById(R.id.BTN_PASSENGERS_DONE).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityMain.activeFragment = 12;
        AppController.getInstance().trackScreenView("Saved Passengers Screen");
    }

    @Override
    public void onClick(View view) {
        ArrayList<PassengerDetails> picked = adapter.getCheckedPassengers();
        for (PassengerDetails passenger : picked) {
            passenger.setDob(formDate(passenger.getDob()));
        }
        PassengerListAdapter.selectedPassengers = picked;
        mainActivity.openScreen(ActivityMain.lastActiveFragment);
    }

    /**
     * A saved date of birth ("yyyy-MM-dd") as the form's date picker writes it ("d/MM/yyyy").
     */
    private static String formDate(String dob) {
        try {
            return new SimpleDateFormat("d/MM/yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dob));
        } catch (ParseException | NullPointerException e) {
            return dob;
        }
    }
}
