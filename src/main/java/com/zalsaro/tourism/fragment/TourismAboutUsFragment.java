package com.zalsaro.tourism.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;

/**
 * Static about screen, opened from the drawer's More group.
 */
public class TourismAboutUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tourism_about_us_fragment, null);
        TourismHeader.showHeaderText(getActivity(), true, getString(R.string.T_SUB_SIDE_MENU_ONE));
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(true, true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        TMainActivity.tourActiveFragment = 22;
    }
}
