/*
 * Shows the tour packages from the first TourismDataModel in TourismDataHolder as a fare-sorted
 * list and lets the user filter, sort and open one. It works on a shallow copy, pkgClone, so
 * filtering and sorting never reorder the shared master list. The filter and sort bottom sheets
 * get this fragment through their argument bundles and report back through applyCallback,
 * resetCallback and sortDuartionFareCallback. Each callback swaps pkgClone and installs a new
 * adapter. A tap on a row looks the package up in the master list and either shows an offline
 * alert or starts the detail request.
 */
package com.zalsaro.tourism.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.PackageRecyclerAdapter;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.PackageFilterBean;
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
 * The fragment is Serializable so it can be put into the sheets' bundles with putSerializable; the
 * view and activity fields are transient so Java serialization leaves them out.
 */
public class BlankFragment extends Fragment implements View.OnClickListener, PackageRecyclerAdapter.PackageClickListener,
        Serializable, FilterBottomSheet.FilterApplyListener, SortBottomSheet.SortApplyListener {

    private transient RecyclerView pkgRecView;
    private transient LinearLayoutManager mLayoutManager;
    private transient PackageRecyclerAdapter mSelectPkgAdapter;
    public transient LinearLayout layTransparent;
    private transient LinearLayout linear;
    private transient LinearLayout layFilter;
    private transient LinearLayout laySort;
    private transient TextView txtFilter;
    private transient TextView txtSort;
    /**
     * Filter state handed to FilterBottomSheet and back again; it is replaced with a fresh bean
     * each time the view is created.
     */
    private PackageFilterBean filterBean;
    /**
     * Working copy of the package list that backs the adapter, replaced wholesale by the filter
     * and sort callbacks.
     */
    ArrayList<TSelectedPackageBean> pkgClone;
    /**
     * Passed to the filter sheet as "Counter" and then incremented, so the first opening sends 0,
     * the next 1, and so on.
     */
    public int counter;
    transient TMainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ArrayList.clone gives a new list holding the same bean objects, so sorting it leaves the
        // holder's list in its original order.
        pkgClone = (ArrayList<TSelectedPackageBean>)
                ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getSelectedPkgList().clone();

        sortBydefaultPrice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initializeVariable must run first because setHeaderTitles and setDataInVariables both
        // use mainActivity and the views it looks up.
        View view = inflater.inflate(R.layout.blank_fragment, null);
        initializeVariable(view);
        TourismHeader.showRecentSearchIcon(false);
        setHeaderTitles();
        TourismHeader.showDrawerToggleAndToolbar(true, true);
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view) {
        mainActivity = (TMainActivity) getActivity();
        pkgRecView = (RecyclerView) view.findViewById(R.id.REC_VIEW_PKG_SELECTED);
        layFilter = (LinearLayout) view.findViewById(R.id.LAY_FILTER);
        laySort = (LinearLayout) view.findViewById(R.id.LAY_SORT);
        txtFilter = (TextView) view.findViewById(R.id.TXT_FILTER_RESULT);
        txtSort = (TextView) view.findViewById(R.id.TXT_SORT);

        layFilter.setOnClickListener(this);
        laySort.setOnClickListener(this);
    }

    private void setDataInVariables() {
        filterBean = new PackageFilterBean();
        pkgRecView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mainActivity, LinearLayout.VERTICAL, false);
        pkgRecView.setLayoutManager(mLayoutManager);
        pkgRecView.addItemDecoration(new DividerItemDecoration(mainActivity, LinearLayout.VERTICAL));
        mSelectPkgAdapter = new PackageRecyclerAdapter(mainActivity, pkgClone);
        pkgRecView.setAdapter(mSelectPkgAdapter);
        mSelectPkgAdapter.setOnItemClickListener(this);
    }

    private void sortBydefaultPrice() {
        Collections.sort(pkgClone, new FarePackageSort());
    }

    private void setHeaderTitles() {
        // Picks the plural only for more than one item: 5 gives "5 Packages Found", while 1 or 0
        // gives "1 Package Found" or "0 Package Found".
        if (pkgClone.size() > 1)
            TourismHeader.showHeaderText(mainActivity, true, pkgClone.size() + " Packages Found");
        else
            TourismHeader.showHeaderText(mainActivity, true, pkgClone.size() + " Package Found");
    }

    @Override
    public void onClick(View v) {
        // The sheet gets the current counter before it is incremented.
        if (v.getId() == R.id.LAY_FILTER) {
            FragmentManager fManager = getFragmentManager();
            FilterBottomSheet dialogFragment = new FilterBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Fragment", this);
            bundle.putInt("Counter", counter);
            bundle.putSerializable("FilterBean", filterBean);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(fManager, "Filter Dialog");
            counter++;
        } else if (v.getId() == R.id.LAY_SORT) {
            FragmentManager fManager = getFragmentManager();
            SortBottomSheet dialogFragment = new SortBottomSheet();
            Bundle bundle = new Bundle();
            // The sort sheet receives the current, possibly filtered, list, so it sorts only what
            // is on screen.
            bundle.putSerializable("PackageListClone", pkgClone);
            bundle.putSerializable("Fragment", this);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(fManager, "Sort Dialog");
        }
    }

    @Override
    public void onPackageItemClick(int position, View v) {
        // The package id from the visible row is then used as an index into the full master list,
        // not into pkgClone.
        mainActivity.selectedPackagePosition = pkgClone.get(position).getPkgId();
        TSelectedPackageBean bean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getSelectedPkgList().get(pkgClone.get(position).getPkgId());
        // Any state other than "ONLINE" (case-insensitive) shows the bean's offline message
        // instead of loading details.
        if(!bean.getPkgOnOff().equalsIgnoreCase("ONLINE"))
            new TAlertDialogUtil(mainActivity, bean.getOflineErrorMsg(), mainActivity.getResources().getString(R.string.T_SEARCH_PACKAGE), 0).generateAlert();
        else {
            if (!TProjectUtil.checkInternetConnection(mainActivity)) {
                new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN), mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
            } else {
                String reqParameter = bean.getPkgCode();
                new TPackageDetailService(mainActivity, reqParameter).execute();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TMainActivity.tourActiveFragment = 3;
    }

    @Override
    public void applyCallback(ArrayList<TSelectedPackageBean> filterList) {
        // Filtered results are re-sorted by fare, the count label is refreshed, and a new adapter
        // is attached for the new list.
        pkgClone = filterList;
        sortBydefaultPrice();
        filterResultMatch();
        mSelectPkgAdapter = new PackageRecyclerAdapter(mainActivity, pkgClone);
        pkgRecView.setAdapter(mSelectPkgAdapter);
        pkgRecView.invalidate();
    }

    @Override
    public void resetCallback(FilterBottomSheet filterBottomSheet) {
        FragmentManager fManager = getFragmentManager();
        FilterBottomSheet dialogFragment = new FilterBottomSheet();
        Bundle bundle = new Bundle();
        // A reset opens a new filter sheet seeded with a fresh copy of every package, the "Reset"
        // flag and the current filterBean.
        bundle.putSerializable("All_PACKAGE", (ArrayList<TSelectedPackageBean>)
                ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getSelectedPkgList().clone());
        bundle.putSerializable("Fragment", this);
        bundle.putString("Reset", "Reset");
        bundle.putSerializable("FilterBean", filterBean);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fManager, "Filter Dialog");
    }

    @Override
    public void sortDuartionFareCallback(ArrayList<TSelectedPackageBean> filterList, String sortBy) {
        // Unlike applyCallback, the list is shown in the order the sort sheet returned, and the
        // label takes the chosen sort name.
        pkgClone = filterList;
        mSelectPkgAdapter = new PackageRecyclerAdapter(mainActivity, pkgClone);
        pkgRecView.setAdapter(mSelectPkgAdapter);
        pkgRecView.invalidate();
        txtSort.setText(sortBy);
    }

    public void filterResultMatch(){
        // Compares the visible count with the master list size, for example 3 filtered out of 10
        // shows "3 of 10 Results".
        txtFilter.setText(pkgClone.size() + " of " + ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getSelectedPkgList().size() + " Results");
    }
}
