/*
 * Lets the user narrow the list of all tour packages by typing part of a package name, then open
 * the package they tap. On view creation it copies the package list from the first entry of the
 * shared data holder and binds an adapter to a second list. Typing refilters that second list in
 * place, and the search bar slides in. Tapping an item stores it as the selected package in the
 * shared model. If the device is online, it then sends that package's code and name to
 * TSelectedPackageService.
 */
package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.TAllPackageAdapter;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.TAllPackagesBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.services.TSelectedPackageService;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TProjectUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TSearchPackageFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private TMainActivity mainActivity;
    private EditText edtSearch;
    private LinearLayout laySearch, layCancel;
    private ListView listViewPackages;
    private TextView mTxtError;
    /**
     * Static, so this list and the one below are shared by every instance of the fragment and
     * outlive the view. Each setDataInVariables call replaces this list with a fresh copy of all
     * packages, and it is the unfiltered source for every search.
     */
    private static ArrayList<TAllPackagesBean> mObjPkgStationList;
    /**
     * Backing list of the adapter. Filtering clears and refills this same object, so the adapter
     * never needs a new list, and the positions reported by clicks index into it.
     */
    private static ArrayList<TAllPackagesBean> mPkgStationListSearch;
    private TAllPackageAdapter packageAdapter;

    ArrayList<TAllPackagesBean> allPackages;

    /**
     * Runs before onCreateView, so mainActivity is set when the adapter and the animation are
     * created. A host that is not a TMainActivity makes the cast throw.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.t_search_packages_fragment, null);
        initializeVariable(view);
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(false, false);
        // Must follow initializeVariable, because it sets the adapter on the list view found
        // there.
        setDataInVariables();
        return view;
    }

    private void setDataInVariables() {

        // clone makes a shallow copy, so this fragment holds its own list while the package
        // objects stay shared with the model.
        allPackages = (ArrayList<TAllPackagesBean>) ((TourismDataModel) TourismDataHolder
                .getListHolder().getList().get(0)).getAllPackageList().clone();

        mObjPkgStationList = allPackages;
        // A separate list rather than an alias of the source, so clearing it while filtering
        // leaves the full list intact.
        mPkgStationListSearch = new ArrayList<TAllPackagesBean>();
        mPkgStationListSearch.addAll(mObjPkgStationList);

        packageAdapter = new TAllPackageAdapter(mainActivity, mPkgStationListSearch);
        listViewPackages.setAdapter(packageAdapter);
        Animation lObjAnimation = (AnimationUtils.loadAnimation(mainActivity,
                R.anim.t_enter_from_right_serach));
        lObjAnimation.setDuration(300);
        laySearch.startAnimation(lObjAnimation);
    }

    private void initializeVariable(View view) {

        laySearch = (LinearLayout) view.findViewById(R.id.LAY_SEARCH);
        edtSearch = (EditText) view.findViewById(R.id.EDIT_SEARCH_BOX);
        layCancel = (LinearLayout) view.findViewById(R.id.CANCEL_BTN);

        listViewPackages = (ListView) view.findViewById(R.id.ALL_PACKAGE_LISTVIEW);
        mTxtError = (TextView) view.findViewById(R.id.ALL_PACKAGE_ERROR_MESSAGE);
        layCancel.setOnClickListener(this);
        listViewPackages.setOnItemClickListener(this);
        // Registered only after the views are found, because the watcher touches the list view and
        // the error text.
        edtSearch.addTextChangedListener(searchPackageWatcher);

    }

    /**
     * Rebuilds the visible list from the full list, keeping each package whose lowercased name
     * contains the lowercased input anywhere. For input "Goa", a package named "North Goa Tour"
     * stays and "Kerala Backwaters" is dropped. The returned list is the same object the adapter
     * holds.
     */
    private ArrayList<TAllPackagesBean> filterAirStationList(CharSequence STATION) {
        String lStrStationSearchInput = STATION.toString().toLowerCase(Locale.ENGLISH);

        try {
            mPkgStationListSearch.clear();
            for (TAllPackagesBean mobjAllPackagesBean: mObjPkgStationList) {
            	if (mobjAllPackagesBean.getPackageName().toLowerCase().contains(lStrStationSearchInput.toLowerCase())) {
            		mPkgStationListSearch.add(mobjAllPackagesBean);
            	}
            }
            listViewPackages.invalidateViews();
        } catch (Exception e) {

        }
        return mPkgStationListSearch;
    }

    TextWatcher searchPackageWatcher = new TextWatcher() {

        // Empty input restores the full list. Any other input filters the list, then shows the
        // list view if anything matched and the error text if nothing did, so exactly one of the
        // two is visible after each change.
        @Override
        public void onTextChanged(CharSequence userInput, int start, int before, int count) {
            try {
                if (userInput.length() == 0) {
                    mPkgStationListSearch.clear();
                    mPkgStationListSearch.addAll(mObjPkgStationList);
                    listViewPackages.setVisibility(View.VISIBLE);
                    mTxtError.setVisibility(View.GONE);
                } else {
                    filterAirStationList(userInput);
                    if (mPkgStationListSearch.size() > 0) {
                        listViewPackages.setVisibility(View.VISIBLE);
                        mTxtError.setVisibility(View.GONE);
                    } else {
                        mTxtError.setVisibility(View.VISIBLE);
                        listViewPackages.setVisibility(View.GONE);
                    }
                }
                // The adapter is notified because its list was changed in place.
                packageAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Clearing the text fires the watcher with empty input, which restores the full list and hides
     * the error text.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.CANCEL_BTN) {
            edtSearch.setText("");
            listViewPackages.invalidateViews();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records 2 in the host activity's tourActiveFragment field each time this fragment comes
        // to the front.
        mainActivity.tourActiveFragment = 2;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mainActivity.removePhoneKeypad(view);
        mainActivity.isPackageSelcted = true;

        ArrayList<TourismDataModel> alTourismData = TourismDataHolder.getListHolder().getList();
        TourismDataModel mObjDataModel = alTourismData.get(0);
        // Must come before makeJsonRequest, which reads the selected package back from this same
        // model entry.
        mObjDataModel.setSelectedPackage(mPkgStationListSearch.get(position));

        if (!TProjectUtil.checkInternetConnection(mainActivity)) {
            new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN),
                    mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
        } else {
            JSONObject reqJObj = makeJsonRequest();
            TAppLogger.e("SELECTED PACKAGE CITY reqURL === ", mainActivity.getResources().getString(R.string.SELECTED_PACKAGE_CITY));
            TAppLogger.e("SELECTED PACKAGE CITY reqParam === ", reqJObj.toString());
            new TSelectedPackageService(mainActivity, reqJObj).execute();
        }
    }

    /**
     * Builds {"SearchInfo":{"Code": package origin, "City": package name}} from the selected
     * package stored in the model. If a put throws, the stack trace is printed and the object is
     * returned with whatever was added before the failure.
     */
    private JSONObject makeJsonRequest() {
        JSONObject jsonSearchInfo = new JSONObject();
        JSONObject jsonPackageInfo = new JSONObject();
        try {

            jsonPackageInfo.put("Code", ((TourismDataModel) TourismDataHolder.getListHolder()
                    .getList().get(0)).getSelectedPackage().getPackageFrom());
            jsonPackageInfo.put("City", ((TourismDataModel) TourismDataHolder.getListHolder()
                    .getList().get(0)).getSelectedPackage().getPackageName());
            jsonSearchInfo.put("SearchInfo", jsonPackageInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonSearchInfo;
    }
}
