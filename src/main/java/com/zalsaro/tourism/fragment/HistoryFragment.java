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
 * My bookings: Booked and Cancelled tabs over the history that HistoryService parsed into the
 * holder. Coming back from a cancelled ticket reopens the Cancelled tab.
 */
public class HistoryFragment extends Fragment {
    private TMainActivity mainActivity;
    private TabLayout tabLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_fragment, null);
        TourismHeader.showHeaderText(mainActivity, true, mainActivity.getResources().getString(R.string.MY_HISTORY_TITLE_TEXT));
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(true, true);
        initializeVariable(view);
        return view;
    }

    private void initializeVariable(View view) {
        // CancelledDetailsFragment sets the flag before its Back opens this screen.
        int position = 0;
        if (mainActivity.isComingFromCancelledDetailTicket) {
            mainActivity.isComingFromCancelledDetailTicket = false;
            position = 1;
        }
        tabLayout = (TabLayout) view.findViewById(R.id.TAB_HISTORY);
        tabLayout.addTab(tabLayout.newTab().setText("Booked"), position == 0);
        tabLayout.addTab(tabLayout.newTab().setText("Cancelled"), position == 1);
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
        showTab(position);
    }

    private void showTab(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new BookedHistoryFragment();
        } else {
            fragment = new CancelHistoryFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.HISTORY_CONTAINER, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from here goes to the planner, as for the other drawer screens.
        TMainActivity.tourActiveFragment = 22;
    }
}
