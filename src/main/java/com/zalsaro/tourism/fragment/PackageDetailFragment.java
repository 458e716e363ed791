package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.TSelectedPackageBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.services.PackageBookDetailService;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TProjectUtil;

/**
 * Package detail host: the package name, Overview and Terms tabs over the details that
 * TPackageDetailService parsed into the holder, and Book, which fetches the booking details of
 * the package and opens BookingFragment.
 */
public class PackageDetailFragment extends Fragment implements View.OnClickListener {
    private TMainActivity mainActivity;
    private TextView txtPkgName;
    private TabLayout tabLayout;
    private Button btnBook;
    private TSelectedPackageBean selectedPkg;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.package_detail_fragment, null);
        initializeVariable(view);
        // The tabs hide the toolbar too, so this screen carries its own header.
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(false, false);
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view) {
        txtPkgName = (TextView) view.findViewById(R.id.TXT_PKG_DETAIL_NAME);
        tabLayout = (TabLayout) view.findViewById(R.id.TAB_PKG_DETAIL);
        btnBook = (Button) view.findViewById(R.id.BTN_PKG_BOOK);
        btnBook.setOnClickListener(this);

        tabLayout.addTab(tabLayout.newTab().setText("Overview"), true);
        tabLayout.addTab(tabLayout.newTab().setText("Terms & Conditions"), false);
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
    }

    private void setDataInVariables() {
        // The same package the tabs show: selectedPackagePosition in the selected package list.
        selectedPkg = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0))
                .getSelectedPkgList().get(mainActivity.selectedPackagePosition);
        txtPkgName.setText(TProjectUtil.capitalizeFirstLetter(selectedPkg.getPkgName()));
        showTab(0);
    }

    private void showTab(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new OverviewFragment();
        } else {
            fragment = new TCFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.PKG_DETAIL_CONTAINER, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.BTN_PKG_BOOK) {
            if (!TProjectUtil.checkInternetConnection(mainActivity)) {
                new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN),
                        mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
            } else {
                // Booking details are fetched by package code, as the details were.
                new PackageBookDetailService(mainActivity, selectedPkg.getPkgCode()).execute();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TMainActivity.tourActiveFragment = 4;
    }
}
