/*
 * Shows the packages returned for a chosen search as a list that can be filtered, sorted and
 * tapped for details. When attached, it takes a sorted copy of the selected-package list from the
 * first shared data model entry. Filter and sort bottom sheets receive this fragment and their
 * state beans, then call back with new lists that replace the copy and get a fresh adapter. The
 * header text and the "x of y Results" label compare this copy with the full list. Tapping a
 * package clears every source-city selection and, when online, starts TPackageDetailService with
 * the package code.
 */
package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.PackageRecyclerAdapter;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.PackageFilterBean;
import com.zalsaro.tourism.model.SortStateBean;
import com.zalsaro.tourism.model.SourceCityBean;
import com.zalsaro.tourism.model.TSelectedPackageBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.services.TPackageDetailService;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.zalsaro.tourism.util.FarePackageSort;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TProjectUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements Serializable so the fragment can be put into the sheets' argument bundles. The
 * activity and view fields are transient, so only pkgClone, filterBean, sortBean and counter take
 * part in serialization.
 */
public class TSelectedPackageFragment extends Fragment implements PackageRecyclerAdapter.PackageClickListener,
        View.OnClickListener, Serializable, FilterBottomSheet.FilterApplyListener, SortBottomSheet.SortApplyListener {

    public transient TMainActivity mainActivity;
    private transient RecyclerView pkgRecView;
    private transient LinearLayoutManager mLayoutManager;
    private transient PackageRecyclerAdapter mSelectPkgAdapter;
    /**
     * Working list shown by the adapter. Filter and sort results replace it, while the model's
     * selected-package list stays the full set used for counts and resets.
     */
    ArrayList<TSelectedPackageBean> pkgClone;
    private transient Dialog lObjDialogShowFilterOption;
    private transient LinearLayout layFilter, linear;
    private transient LinearLayout laySort;
    public transient LinearLayout layTransparent;
    private transient TextView txtFilter, txtSort;
    /**
     * State beans created in onAttach and handed to the bottom sheets on every opening, so a sheet
     * can start from the choices made before.
     */
    private PackageFilterBean filterBean;
    private SortStateBean sortBean;
    private transient ListView listOfPackages;
    private transient Dialog lObjDialogShowFlightDetails;
    /**
     * Number of times the filter sheet has been opened. The value before the increment is passed
     * to the sheet, so the first opening sends 0.
     */
    public int counter;
    private transient ProgressBar progressBar;

    /**
     * Runs before onCreateView, so pkgClone is already filled and sorted when the adapter and
     * header are built.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A shallow copy, so sorting or replacing it never reorders the model's own list.
        pkgClone = (ArrayList<TSelectedPackageBean>) ((TourismDataModel) TourismDataHolder
                .getListHolder().getList().get(0)).getSelectedPkgList().clone();
        sortBydefaultPrice();
        filterBean = new PackageFilterBean();
        sortBean = new SortStateBean();

        mainActivity = (TMainActivity) activity;
    }

    /**
     * Sorts pkgClone in place with FarePackageSort. This runs on attach and after each filter
     * result, but not after a sort-sheet result.
     */
    private void sortBydefaultPrice() {
        Collections.sort(pkgClone, new FarePackageSort());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.t_selected_packages_fragment, null, true);
        initializeVariable(view);
        TourismHeader.showRecentSearchIcon(false);
        setHeaderTitles();
        TourismHeader.showDrawerToggleAndToolbar(true, true);
        setDataInVariables();
        return view;
    }

    /**
     * Builds the header count. For example, 0 packages gives "0 Package Found" and also shows an
     * alert, 1 gives "1 Package Found", and 3 gives "3 Packages Found". Because onResume calls
     * this too, an empty list shows the alert again on each resume.
     */
    private void setHeaderTitles() {
        if (pkgClone.size() == 0) {
            TourismHeader.showHeaderText(mainActivity, true, pkgClone.size() + " Package Found");
            new TAlertDialogUtil(mainActivity, mainActivity.getString(R.string.FILTER_PACKAGE),
                    mainActivity.getString(R.string.T_SEARCH_PACKAGE), 0).generateAlert();
        } else if (pkgClone.size() > 1)

            TourismHeader.showHeaderText(mainActivity, true, pkgClone.size() + " Packages Found");
        else
            TourismHeader.showHeaderText(mainActivity, true, pkgClone.size() + " Package Found");

    }

    private void initializeVariable(View view) {
        pkgRecView = (RecyclerView) view.findViewById(R.id.REC_VIEW_PKG_SELECTED);
        layFilter = (LinearLayout) view.findViewById(R.id.LAY_FILTER);
        laySort = (LinearLayout) view.findViewById(R.id.LAY_SORT);

        txtFilter = (TextView) view.findViewById(R.id.TXT_FILTER_RESULT);
        txtSort = (TextView) view.findViewById(R.id.TXT_SORT);

        layFilter.setOnClickListener(this);
        laySort.setOnClickListener(this);
        linear = (LinearLayout) view.findViewById(R.id.linear);

        pkgRecView.setHasFixedSize(true); // Add this to improve performance
        mLayoutManager = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        pkgRecView.setLayoutManager(mLayoutManager);
        // 1 is the value of DividerItemDecoration.VERTICAL, which matches the vertical layout
        // manager above.
        pkgRecView.addItemDecoration(new DividerItemDecoration(mainActivity, 1));

        mSelectPkgAdapter = new PackageRecyclerAdapter(mainActivity, pkgClone);
        pkgRecView.setAdapter(mSelectPkgAdapter);

        // The filter and sort bar is hidden when the full list, not the working copy, holds one
        // package or none.
        if (((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getSelectedPkgList()
                .size() <= 1) {
            linear.setVisibility(View.GONE);
        } else {
            linear.setVisibility(View.VISIBLE);
        }
        mSelectPkgAdapter.setOnItemClickListener(this);
    }

    private void setDataInVariables() {
        filterResultMatch();
    }

    /**
     * Clears the selected flag on every source city in the shared model, so no city choice carries
     * over to the next package opened.
     */
    private void uncheckAllSelectedSourceCity() {

        ArrayList<SourceCityBean> sourceCity = ((TourismDataModel) TourismDataHolder.getListHolder()
                .getList().get(0)).getSourceCityList();
        for (int i = 0; i < sourceCity.size(); i++) {
            SourceCityBean city = sourceCity.get(i);
            if (city.isSelected()) {
                city.setIsSelected(false);
            }
        }
    }

    /**
     * position indexes pkgClone, which may be filtered or sorted, so the package id is read from
     * that list first. The id is then used as the index into the full selected-package list, so
     * this lookup relies on each id equalling that package's position in the full list.
     */
    @Override
    public void onPackageItemClick(int position, View v) {
        // The activity keeps the package id, not the adapter position.
        mainActivity.selectedPackagePosition = pkgClone.get(position).getPkgId();
        uncheckAllSelectedSourceCity();

        TSelectedPackageBean bean = (TSelectedPackageBean) ((TourismDataModel) TourismDataHolder.getListHolder()
                .getList().get(0)).getSelectedPkgList().get(pkgClone.get(position).getPkgId());

        if (!TProjectUtil.checkInternetConnection(mainActivity)) {
            new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN),
                    mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
        } else if (!TProjectUtil.checkInternetConnection(mainActivity)) {
            new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN),
                    mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
        } else {
            // Only the package code is sent to TPackageDetailService.
            String reqParameter = bean.getPkgCode();
            new TPackageDetailService(mainActivity, reqParameter).execute();
        }

    }

    private void showTermsCondition(String lStrURL) {

        lObjDialogShowFlightDetails = new Dialog(mainActivity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        mainActivity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lObjDialogShowFlightDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lObjDialogShowFlightDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        lObjDialogShowFlightDetails.setContentView(R.layout.pkg_details_web_view);

        WebView lObjWebview = (WebView) lObjDialogShowFlightDetails.findViewById(R.id.terms_condition_webView);
        Button btnTerms = (Button) lObjDialogShowFlightDetails.findViewById(R.id.BTN_CANCEL_TERMS);
        progressBar = (ProgressBar) lObjDialogShowFlightDetails.findViewById(R.id.terms_progressBar);
        lObjWebview.getSettings().setJavaScriptEnabled(true);
        lObjWebview.setWebViewClient(new MyWebViewClient());
        lObjWebview.clearHistory();
        lObjWebview.clearCache(true);
        lObjWebview.loadUrl(lStrURL);
        btnTerms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lObjDialogShowFlightDetails.cancel();
            }
        });
        lObjDialogShowFlightDetails.show();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
    };

    @Override
    public void onClick(View v) {
        // The filter sheet gets this fragment as its callback target, the current counter and
        // filterBean. It receives no package list here, unlike the reset path.
        if (v.getId() == R.id.LAY_FILTER) {

            FragmentManager fManager = getFragmentManager();
            FilterBottomSheet dialogFragment = new FilterBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Fragment", this);
            bundle.putInt("Counter", this.counter);
            bundle.putSerializable("FilterBean", filterBean);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(fManager, "Filter Dialog");

            counter++;
        } else if (v.getId() == R.id.LAY_SORT) {
            // The sort sheet gets the current working list, so it sorts whatever filter result is
            // showing. It also gets this fragment and sortBean.
            FragmentManager fManager1 = getFragmentManager();
            SortBottomSheet dialogFragment1 = new SortBottomSheet();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("PackageListClone", pkgClone);
            bundle1.putSerializable("Fragment", this);
            bundle1.putSerializable("SortBean", sortBean);
            dialogFragment1.setArguments(bundle1);
            dialogFragment1.show(fManager1, "Sort Dialog");
        }

    }

    /**
     * An empty filter result shows an alert and falls back to a fresh copy of the full list
     * instead of showing nothing. Either way the list is re-sorted by FarePackageSort before a new
     * adapter is built. For example, 3 matches out of 10 give the header "3 Packages Found" and
     * the label "3 of 10 Results".
     */
    @Override
    public void applyCallback(ArrayList<TSelectedPackageBean> filterList) {

        if (filterList.size() == 0) {
            new TAlertDialogUtil(mainActivity, mainActivity.getString(R.string.NO_DATA_FILTER),
                    mainActivity.getResources().getString(R.string.FILTER_RESULT), 0).generateAlert();
            pkgClone = (ArrayList<TSelectedPackageBean>) ((TourismDataModel) TourismDataHolder.getListHolder()
                    .getList().get(0)).getSelectedPkgList().clone();
        } else {
            pkgClone = filterList;
        }

        setHeaderTitles();

        sortBydefaultPrice();
        filterResultMatch();
        // A new adapter is created, because the old one still holds the previous list object.
        mSelectPkgAdapter = new PackageRecyclerAdapter(mainActivity, pkgClone);
        pkgRecView.setAdapter(mSelectPkgAdapter);
        pkgRecView.invalidate();

    }

    /**
     * Reopens the filter sheet with a fresh copy of the full list under "All_PACKAGE" and the
     * "Reset" marker. It reuses filterBean and passes this fragment as the callback target.
     */
    @Override
    public void resetCallback(FilterBottomSheet filterSheet) {

        FragmentManager fManager = getFragmentManager();
        FilterBottomSheet dialogFragment = new FilterBottomSheet();

        Bundle bundle = new Bundle();
        bundle.putSerializable("All_PACKAGE", (ArrayList<TSelectedPackageBean>) ((TourismDataModel) TourismDataHolder.getListHolder()
                .getList().get(0)).getSelectedPkgList().clone());
        bundle.putSerializable("Fragment", this);
        bundle.putString("Reset", "Reset");
        bundle.putSerializable("FilterBean", filterBean);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fManager, "Filter Dialog");

    }


    /**
     * Shows the working count against the full count, such as "4 of 12 Results".
     */
    public void filterResultMatch() {
        txtFilter.setText(pkgClone.size() + " of "
                + ((TourismDataModel) TourismDataHolder.getListHolder().getList()
                .get(0)).getSelectedPkgList().size() + " Results");
    }


    /**
     * Takes the sorted list as the new working list without re-sorting it by fare, and shows the
     * chosen sort label. The count label is left unchanged.
     */
    @Override
    public void sortDuartionFareCallback(ArrayList<TSelectedPackageBean> filterList, String sortBy) {

        pkgClone = filterList;
        mSelectPkgAdapter = new PackageRecyclerAdapter(mainActivity, pkgClone);
        pkgRecView.setAdapter(mSelectPkgAdapter);
        pkgRecView.invalidate();
        txtSort.setText(sortBy);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the header update on every resume and records 3 in the activity's
        // tourActiveFragment.
        setHeaderTitles();
        mainActivity.tourActiveFragment = 3;
    }
}
