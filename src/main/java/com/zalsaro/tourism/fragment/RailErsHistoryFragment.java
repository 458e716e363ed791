package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;

/**
 * E-ticket of a rail tour booking (TMainActivity.bookedPosition): the package voucher and the
 * onward and return train tickets, one tab each. Only the shown tab exists, so the header share
 * icon always shares the ticket on screen.
 */
public class RailErsHistoryFragment extends Fragment {
    private TMainActivity mainActivity;
    private TabLayout tabLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rail_ers_history_fragment, null);
        TourismHeader.showHeaderText(mainActivity, true, "My Booking");
        TourismHeader.showDrawerToggleAndToolbar(true, true);
        initializeVariable(view);
        return view;
    }

    private void initializeVariable(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.TAB_RAIL_ERS);
        tabLayout.addTab(tabLayout.newTab().setText("Package"), true);
        tabLayout.addTab(tabLayout.newTab().setText("Onward"), false);
        tabLayout.addTab(tabLayout.newTab().setText("Return"), false);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(0);
    }

    private void showTab(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new NormalErsFragment();
        } else if (position == 1) {
            fragment = new OnwardErsFragment();
        } else {
            fragment = new ReturnErsFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.RAIL_ERS_CONTAINER, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        TMainActivity.tourActiveFragment = 24;
    }
}
