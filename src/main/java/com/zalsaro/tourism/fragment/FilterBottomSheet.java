/*
 * Shows a full-screen dialog that narrows a list of tour packages by fare range, duration range,
 * package type and source city, and shows how many of the held packages match. On attach it reads
 * a PackageFilterBean, the calling TSelectedPackageFragment and a "Counter" from the arguments.
 * When Counter is 0 it fills the bean with package types and source cities from the first entry of
 * TourismDataHolder. Each slider move or reset calls applyFilter, which copies that entry's
 * selected-package list, narrows it stage by stage, stores the result in pkgClone and refreshes
 * the labels. Apply saves the slider pin indices into the bean, passes pkgClone to the fragment
 * and dismisses.
 */
package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.FilterPackageTypeAdapter;
import com.zalsaro.tourism.adapter.SourceRecViewAdapter;
import com.zalsaro.tourism.model.PackageFilterBean;
import com.zalsaro.tourism.model.PackageTypeInfoBean;
import com.zalsaro.tourism.model.SourceCityBean;
import com.zalsaro.tourism.model.TSelectedPackageBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TProjectUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts as its own click and range-bar listener, so onClick and onRangeChangeListener tell the
 * source apart by view id.
 */
public class FilterBottomSheet extends DialogFragment implements View.OnClickListener, RangeBar.OnRangeBarChangeListener, Serializable {

    View view;
    private RecyclerView recSource;
    Button btnApply;
    private RangeBar rangebar;
    private ListView listPkgType;
    private TextView minSelectedFare, maxSelectedFare, minPkgFare, maxPkgFare;
    /**
     * Comes from the arguments bundle and holds the current bounds, the change flags, the saved
     * pin indices and the checkable type and city lists that applyFilter reads.
     */
    public PackageFilterBean filterBean;
    private TextView txtResult;
    private RangeBar durationRangeBar;
    private LinearLayout layReset, layParent, layChild;
    private TextView minSelectedDur, maxSelectedDur, minPkgDur, maxPkgDur;
    /**
     * Duration bounds over all held packages, used for the duration bar's ends and as the values
     * restored on reset.
     */
    private int minDur, maxDur;
    /**
     * Latest filter result; onAttach starts it empty and each applyFilter replaces it.
     */
    ArrayList<TSelectedPackageBean> pkgClone;
    /**
     * Fare bounds over all held packages, used for the price bar's ends and restored on reset.
     */
    private int minFare, maxFare;
    Button btnClose;
    /**
     * Read only in onActivityCreated, where the slide animation is applied while it is null.
     */
    String reset;
    private Handler handler;
    private Runnable runnable;
    private SourceRecViewAdapter adapter;
    /**
     * Receives the filtered list on apply, and its mainActivity is used to build the source-city
     * adapter, so it must be set in onAttach before the view is created.
     */
    TSelectedPackageFragment mFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.filter_bottom_sheet, null);
        // Views must be looked up first, because setDataInVariables attaches its adapter to
        // recSource.
        initializeVariable(view);
        setDataInVariables();
        return view;
    }

    private void setDataInVariables() {
        adapter = new SourceRecViewAdapter(mFragment.mainActivity, this);
        recSource.setAdapter(adapter);
    }

    private void initializeVariable(View view) {
        recSource = (RecyclerView) view.findViewById(R.id.REC_VIEW_SOURCE);
        btnApply = (Button) view.findViewById(R.id.BTN_FILTER_APPLY);
        listPkgType = (ListView) view.findViewById(R.id.LST_PKG_TYPE);
        minSelectedFare = (TextView) view.findViewById(R.id.txtSelectedFlightFareMin);
        maxSelectedFare = (TextView) view.findViewById(R.id.txtSelectedFlightFareMax);
        minPkgFare = (TextView) view.findViewById(R.id.txtFlightFareMin);
        maxPkgFare = (TextView) view.findViewById(R.id.txtFlightFareMax);
        txtResult = (TextView) view.findViewById(R.id.TXT_RESULT);
        layReset = (LinearLayout) view.findViewById(R.id.LAY_RESET);
        layParent = (LinearLayout) view.findViewById(R.id.LAY_RESET_PARENT);
        btnClose = (Button) view.findViewById(R.id.BTN_CLOSE);
        minSelectedDur = (TextView) view.findViewById(R.id.txtSelectedDurMin);
        maxSelectedDur = (TextView) view.findViewById(R.id.txtSelectedDurMax);
        minPkgDur = (TextView) view.findViewById(R.id.txtDurMin);
        maxPkgDur = (TextView) view.findViewById(R.id.txtDurMax);
        layReset.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        // Package info is rebuilt before the type adapter is created so the list starts from the
        // current package types.
        makePackageTypeData();
        listPkgType.setAdapter(new FilterPackageTypeAdapter(getActivity(), this));
        // Runs after the adapter is set, because updateListViewHeight leaves the height unchanged
        // when the list has no adapter.
        updateListViewHeight(listPkgType);
        // Both bars are built after their min and max labels are looked up above, since their init
        // methods write to those labels.
        initFareRangebar(view);
        initDurRangebar(view);
        btnApply.setOnClickListener(this);
    }

    /**
     * Builds the duration bar with one tick per day from minDur to maxDur; with Counter nonzero it
     * moves the pins back to the indices saved by setFields.
     */
    private void initDurRangebar(View view) {
        durationRangeBar = (RangeBar) view.findViewById(R.id.rangebarDuration);
        durationRangeBar.setBarColor(Color.parseColor("#ee5357"));
        durationRangeBar.setPinColor(Color.parseColor("#f17579"));
        durationRangeBar.setPinRadius(30);
        durationRangeBar.setTickColor(Color.TRANSPARENT);
        durationRangeBar.setConnectingLineColor(Color.parseColor("#f17579"));
        durationRangeBar.setSelectorColor(Color.parseColor("#ee5357"));
        durationRangeBar.setConnectingLineWeight(3);
        assignMinMaxDuration();
        durationRangeBar.setPinTextFormatter(new RangeBar.PinTextFormatter() {
            @Override
            public String getText(String value) {
                return value;
            }
        });
        durationRangeBar.setTickEnd(maxDur);
        // With equal bounds the start is moved one below so the bar still has two ticks, e.g. min
        // = max = 5 gives ticks 4 and 5.
        if (maxDur == minDur) {
            durationRangeBar.setTickStart(minDur - 1);
        } else {
            durationRangeBar.setTickStart(minDur);
        }
        durationRangeBar.setTickInterval(1);
        durationRangeBar.setOnRangeBarChangeListener(this);
        // Counter 0 leaves the pins at their defaults; any other value restores the saved indices
        // from filterBean.
        if (getArguments().getInt("Counter") != 0) {
            durationRangeBar.setRangePinsByIndices(filterBean.getLeftIndexDur(), filterBean.getRighttIndexDur());
        }
        minPkgDur.setText("Day " + String.valueOf(minDur));
        maxPkgDur.setText("Day  " + String.valueOf(maxDur));
    }

    /**
     * Clears the first entry's package info, then calls setPackageInfo once for each package type
     * name. Clearing first means a repeated call starts from an empty list.
     */
    private void makePackageTypeData() {
        ArrayList<String> list = TourismDataHolder.getListHolder().getList().get(0).getPackageType();
        TourismDataHolder.getListHolder().getList().get(0).getPackageInfo().clear();
        for (int i = 0; i < list.size(); i++) {
            PackageTypeInfoBean pkgInfoBean = new PackageTypeInfoBean();
            pkgInfoBean.setPkgTypeName(list.get(i).toString());
            TourismDataHolder.getListHolder().getList().get(0).setPackageInfo(pkgInfoBean);
        }
    }

    /**
     * Builds the price bar from minFare to maxFare in steps of 200, e.g. 1000 to 2000 gives ticks
     * 1000, 1200, …, 2000. With equal bounds the start drops by one so the bar keeps two ticks.
     */
    private void initFareRangebar(View view) {
        rangebar = (RangeBar) view.findViewById(R.id.rangebarPrice);
        rangebar.setBarColor(Color.parseColor("#ee5357"));
        rangebar.setPinColor(Color.parseColor("#f17579"));
        rangebar.setPinRadius(30);
        rangebar.setTickColor(Color.TRANSPARENT);
        rangebar.setConnectingLineColor(Color.parseColor("#f17579"));
        rangebar.setSelectorColor(Color.parseColor("#ee5357"));
        rangebar.setConnectingLineWeight(3);
        assignMinMaxFare();
        rangebar.setPinTextFormatter(new RangeBar.PinTextFormatter() {
            @Override
            public String getText(String value) {
                return value;
            }
        });
        rangebar.setTickEnd(maxFare);
        if (maxFare == minFare) {
            rangebar.setTickStart(minFare - 1);
        } else {
            rangebar.setTickStart(minFare);
        }
        rangebar.setTickInterval(200);
        rangebar.setOnRangeBarChangeListener(this);
        // Restores the fare pin indices stored by setFields on a later opening.
        if (getArguments().getInt("Counter") != 0) {
            rangebar.setRangePinsByIndices(filterBean.getLeftIndexFare(), filterBean.getRightIndexFare());
        }
        minPkgFare.setText("\u20B9  " + String.valueOf(minFare));
        maxPkgFare.setText("\u20B9  " + String.valueOf(maxFare));
    }

    /**
     * Fare bounds come from the first entry of the data holder, the same entry applyFilter
     * filters.
     */
    private void assignMinMaxFare() {
        minFare = TourismDataHolder.getListHolder().getList().get(0).getPkgFareMin();
        maxFare = TourismDataHolder.getListHolder().getList().get(0).getPkgFareMax();
    }

    private void assignMinMaxDuration() {
        minDur = TourismDataHolder.getListHolder().getList().get(0).getPkgDurMin();
        maxDur = TourismDataHolder.getListHolder().getList().get(0).getPkgDurMax();
    }

    /**
     * Expects the arguments to carry "FilterBean", "Fragment" and "Counter". Counter 0 marks the
     * first opening, which fills the bean's type and city lists. Any other value reuses the bean
     * with its earlier selections.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        filterBean = (PackageFilterBean) getArguments().getSerializable("FilterBean");
        pkgClone = new ArrayList<>();
        mFragment = (TSelectedPackageFragment) getArguments().getSerializable("Fragment");
        if (getArguments().getInt("Counter") == 0) {
            setAdapterData();
            setSourceData();
        }
    }

    /**
     * Sets the list's height to the sum of its measured rows plus dividers, so the ListView shows
     * every row at once.
     */
    public static void updateListViewHeight(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        // Without an adapter the height is left as it is.
        if (myListAdapter == null) {
            return;
        }
        // sum the measured heights of all list items
        int totalHeight = 0;
        for (int size = 0; size < myListAdapter.getCount(); size++) {
            View listItem = myListAdapter.getView(size, null, myListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // size the list view to show every item, including dividers
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // Three rows of 48 px with a 1 px divider give 3*48 + 1*2 = 146 px, since dividers sit
        // only between rows.
        params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
    }

    /**
     * Adds each source city of the first held entry to the bean with one setPrefferSourceCity call
     * per city, giving the source list and applyFilter their checkable cities.
     */
    private void setSourceData() {
        ArrayList<SourceCityBean> sourceCity = TourismDataHolder.getListHolder().getList().get(0).getSourceCityList();
        for (int i = 0; i < sourceCity.size(); i++) {
            filterBean.setPrefferSourceCity(sourceCity.get(i));
        }
    }

    /**
     * Builds one type entry per package type name and picks its icon by a case-insensitive name
     * match, e.g. "land package" gets landpkg_ic. A name that matches none of the listed types
     * gets no icon set.
     */
    private void setAdapterData() {
        ArrayList<String> pkgType = TourismDataHolder.getListHolder().getList().get(0).getPackageType();
        for (int i = 0; i < pkgType.size(); i++) {
            PackageTypeInfoBean infoBean = new PackageTypeInfoBean();
            infoBean.setPkgTypeName(pkgType.get(i));
            if (pkgType.get(i).equalsIgnoreCase("Railtour Package")) {
                infoBean.setPkgTypeIcon(R.drawable.rtp_ic);
            } else if (pkgType.get(i).equalsIgnoreCase("Land Package")) {
                infoBean.setPkgTypeIcon(R.drawable.landpkg_ic);
            } else if (pkgType.get(i).equalsIgnoreCase("Air Package")) {
                infoBean.setPkgTypeIcon(R.drawable.airtour_ic);
            } else if (pkgType.get(i).equalsIgnoreCase("International")) {
                infoBean.setPkgTypeIcon(R.drawable.interntlpkg_ic);
            } else if (pkgType.get(i).equalsIgnoreCase("Bharat Darshan")) {
                infoBean.setPkgTypeIcon(R.drawable.bharatdarshan1);
            } else if (pkgType.get(i).equalsIgnoreCase("Semi Luxury Tourist Train")) {
                infoBean.setPkgTypeIcon(R.drawable.semilux);
            }
            filterBean.setPrefferPkgTypeInfo(infoBean);
        }

    }

    /**
     * Callbacks for a caller of the sheet: applyCallback receives the filtered packages,
     * resetCallback receives the sheet itself.
     */
    public interface FilterApplyListener {
        public void applyCallback(ArrayList<TSelectedPackageBean> packages);

        public void resetCallback(FilterBottomSheet sheet);

    }

    private void dismissPreviousDialog(final FilterBottomSheet filterBottomSheet) {

        runnable = new Runnable() {
            @Override
            public void run() {
                filterBottomSheet.dismiss();
                handler.postDelayed(runnable, 3000);
            }
        };
        handler.post(runnable);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getDialog returns the dialog built in onCreateDialog, whose window gets the slide
        // animation only while reset is null.
        super.onActivityCreated(savedInstanceState);
        if (reset == null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    /**
     * Builds a borderless dialog with a transparent background that fills the screen.
     * DialogFragment later sets the view from onCreateView as its content, replacing this empty
     * root.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Not cancelable, so the back key is handled by the key listener set in onResume.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Apply recomputes pkgClone from the bean, stores the pin indices for the next opening,
        // passes the list to the fragment, then dismisses. Reset leaves the sheet open, and close
        // dismisses without saving indices or calling back.
        if (v.getId() == R.id.BTN_FILTER_APPLY) {
            applyFilter();
            setFields();
            mFragment.applyCallback(pkgClone);
            dismiss();
        } else if (v.getId() == R.id.LAY_RESET) {
            resetFields();
        } else if (v.getId() == R.id.BTN_CLOSE) {
            dismiss();
        }
    }

    /**
     * Puts the bean's bounds and pin indices back to the full range, moves both bars' pins to
     * their ends, unchecks every type and city, and refreshes both lists. The change flags are not
     * cleared, so applyFilter still runs each stage, but with the full bounds and no checked
     * items.
     */
    public void resetFields() {
        filterBean.setMinFare(minFare);
        filterBean.setMaxFare(maxFare);
        filterBean.setLeftIndexFare(0);
        // The last index is tick count minus one, e.g. six fare ticks give index 5.
        filterBean.setRightIndexFare(rangebar.getTickCount() - 1);
        filterBean.setMinDur(minDur);
        filterBean.setMaxDur(maxDur);
        filterBean.setLeftIndexDur(0);
        filterBean.setRighttIndexDur(durationRangeBar.getTickCount() - 1);
        rangebar.setRangePinsByIndices(0, rangebar.getTickCount() - 1);
        durationRangeBar.setRangePinsByIndices(0, durationRangeBar.getTickCount() - 1);
        uncheckAllSelectedPackage();
        uncheckAllSelectedSourceCity();
        adapter.notifyDataSetChanged();
        listPkgType.invalidateViews();
        // Rerunning the filter refreshes pkgClone, the labels and the result count to the reset
        // state.
        applyFilter();
    }

    /**
     * Clears the selected flag on every city in the bean so the source stage treats the list as
     * having nothing checked.
     */
    private void uncheckAllSelectedSourceCity() {
        for (int i = 0; i < filterBean.getPrefferSourceCity().size(); i++) {
            SourceCityBean city = filterBean.getPrefferSourceCity().get(i);
            if (city.isSelected()) {
                city.setIsSelected(false);
            }
        }
    }

    /**
     * Clears the selected flag on every package type in the bean so the type stage keeps all
     * packages.
     */
    private void uncheckAllSelectedPackage() {
        for (int j = 0; j < filterBean.getPrefferPkgTypeInfo().size(); j++) {
            PackageTypeInfoBean pkgTypeInfo = filterBean.getPrefferPkgTypeInfo().get(j);
            if (pkgTypeInfo.getSelected()) {
                pkgTypeInfo.setSelected(false);
            }
        }
    }

    /**
     * Stores both bars' pin indices in the bean, where initFareRangebar and initDurRangebar read
     * them back when Counter is nonzero.
     */
    private void setFields() {
        rangebar.getLeftPinValue();
        rangebar.getLeftIndex();
        rangebar.getRightPinValue();
        rangebar.getRightIndex();
        filterBean.setLeftIndexFare(rangebar.getLeftIndex());
        filterBean.setRightIndexFare(rangebar.getRightIndex());
        filterBean.setLeftIndexDur(durationRangeBar.getLeftIndex());
        filterBean.setRighttIndexDur(durationRangeBar.getRightIndex());
    }

    /**
     * Each move sets the matching change flag, which stays set, so applyFilter filters on that
     * dimension from then on. The new bounds are written to the bean before filtering.
     */
    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
        if (rangeBar.getId() == R.id.rangebarPrice) {
            filterBean.setIsPriceChange(true);
            // When the right pin is on the last tick the bean gets maxFare itself instead of the
            // parsed pin text.
            filterBean.setMaxFare(rightPinIndex == rangeBar.getTickCount() - 1 ? maxFare : Integer.parseInt(rangeBar.getRightPinValue()));
            filterBean.setMinFare(Integer.parseInt(rangeBar.getLeftPinValue()));
            applyFilter();
            // Writes the raw pin text to the fare labels after filterResultMatch has set them from
            // the bean.
            minSelectedFare.setText("\u20B9  " + rangeBar.getLeftPinValue());
            maxSelectedFare.setText("\u20B9  " + rangeBar.getRightPinValue());
        } else if (rangeBar.getId() == R.id.rangebarDuration) {
            filterBean.setIsDurationChange(true);
            filterBean.setMaxDur(Integer.parseInt(rangeBar.getRightPinValue()));
            filterBean.setMinDur(Integer.parseInt(rangeBar.getLeftPinValue()));
            applyFilter();
        }
    }

    /**
     * Works on a clone of the first entry's selected-package list so the held list is never
     * narrowed. Each enabled stage keeps only the matches of the one before it, and the result
     * becomes pkgClone.
     */
    public ArrayList<TSelectedPackageBean> applyFilter() {
        ArrayList<TSelectedPackageBean> alList = (ArrayList<TSelectedPackageBean>) TourismDataHolder.getListHolder().getList().get(0).getSelectedPkgList().clone();
        if (filterBean.isPriceChange()) {
            ArrayList<TSelectedPackageBean> filterFare = new ArrayList<>();
            for (int i = 0; i < alList.size(); i++) {
                TSelectedPackageBean pkgBean = alList.get(i);
                // Fare bounds are inclusive, e.g. min 1000 and max 3000 keep fares "1500" and
                // "3000" but drop "800".
                if (Integer.parseInt(pkgBean.getFare()) >= filterBean.getMinFare() && Integer.parseInt(pkgBean.getFare()) <= filterBean.getMaxFare()) {
                    filterFare.add(pkgBean);
                }
            }
            alList.clear();
            alList.addAll(filterFare);
        }
        if (filterBean.isDurationChange()) {
            ArrayList<TSelectedPackageBean> filterDuartion = new ArrayList<>();
            for (int i = 0; i < alList.size(); i++) {
                TSelectedPackageBean pkgBean = alList.get(i);
                // getTotalDurationNew turns the duration text into a number, which is compared
                // inclusively with the bean's min and max duration.
                if (TProjectUtil.getTotalDurationNew(pkgBean.getPkgDuration()) >= filterBean.getMinDur() && TProjectUtil.getTotalDurationNew(pkgBean.getPkgDuration()) <= filterBean.getMaxDur()) {
                    filterDuartion.add(alList.get(i));
                }
            }
            alList.clear();
            alList.addAll(filterDuartion);
        }
        if (filterBean.isPkgTypeSelect()) {
            ArrayList<TSelectedPackageBean> filterPkgType = new ArrayList<>();
            for (int i = 0; i < alList.size(); i++) {
                String pkgType = alList.get(i).getPkgType();
                // With no type checked every remaining package is kept, and the loop ends after
                // its first pass.
                if (!checkAllCheckUncheck()) {
                    filterPkgType.addAll(alList);
                    break;
                }
                for (int j = 0; j < filterBean.getPrefferPkgTypeInfo().size(); j++) {
                    PackageTypeInfoBean pkgTypeInfo = filterBean.getPrefferPkgTypeInfo().get(j);
                    if (pkgTypeInfo.getSelected()) {
                        // Package types match checked names ignoring case, and the break stops a
                        // package from being added twice.
                        if (pkgTypeInfo.getPkgTypeName().equalsIgnoreCase(pkgType)) {
                            filterPkgType.add(alList.get(i));
                            break;
                        }
                    }
                }
            }
            alList.clear();
            alList.addAll(filterPkgType);
        }
        if (filterBean.isSourceCitySelect()) {
            ArrayList<TSelectedPackageBean> filterSourceCity = new ArrayList<>();
            HashMap<String, TSelectedPackageBean> map = new HashMap<>();
            for (int i = 0; i < alList.size(); i++) {
                String sourceCity = alList.get(i).getSourceCities();
                // With no city checked every remaining package is kept unchanged.
                if (!checkAllSourceCheckUncheck()) {
                    filterSourceCity.addAll(alList);
                    break;
                }
                for (int j = 0; j < filterBean.getPrefferSourceCity().size(); j++) {
                    SourceCityBean lSourceCity = filterBean.getPrefferSourceCity().get(j);
                    if (lSourceCity.isSelected()) {
                        // Cities match by substring, e.g. a package with source cities "Delhi,
                        // Mumbai" matches a checked "Mumbai". The contains check below stops one
                        // package from being added once for each matching city.
                        if (sourceCity.contains(lSourceCity.getScourceCityName())) {
                            if (!filterSourceCity.contains(alList.get(i))) {
                                filterSourceCity.add(alList.get(i));
                            }
                        }
                    }
                }
            }
            alList.clear();
            alList.addAll(filterSourceCity);
        }
        pkgClone = alList;
        // Refreshes the labels and count after pkgClone is replaced, so the sheet always shows the
        // latest result.
        filterResultMatch();
        return pkgClone;
    }

    private ArrayList<TSelectedPackageBean> iterateMap(HashMap<String, TSelectedPackageBean> map) {
        ArrayList<TSelectedPackageBean> arrayList = new ArrayList<>();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, TSelectedPackageBean> entry = (Map.Entry) it.next();
            arrayList.add(entry.getValue());
        }
        return arrayList;
    }

    /**
     * Returns true as soon as one city is selected, and false for an empty list or one with
     * nothing selected.
     */
    private boolean checkAllSourceCheckUncheck() {
        boolean isAnyChecked = false;

        for (int j = 0; j < filterBean.getPrefferSourceCity().size(); j++) {
            SourceCityBean sourceCityInfo = filterBean.getPrefferSourceCity().get(j);
            if (sourceCityInfo.isSelected()) {
                isAnyChecked = true;
                break;
            }
        }
        return isAnyChecked;
    }

    /**
     * Returns true as soon as one package type is selected, and false for an empty list or one
     * with nothing selected.
     */
    private boolean checkAllCheckUncheck() {
        boolean isAnyChecked = false;

        for (int j = 0; j < filterBean.getPrefferPkgTypeInfo().size(); j++) {
            PackageTypeInfoBean pkgTypeInfo = filterBean.getPrefferPkgTypeInfo().get(j);
            if (pkgTypeInfo.getSelected()) {
                isAnyChecked = true;
                break;
            }
        }
        return isAnyChecked;
    }

    private int getTotalDuration(String duration) {
        int total = 0;
        if (duration.equalsIgnoreCase("One Day")) {
            duration = "1 Day";
        } else if (duration.equalsIgnoreCase("1/2 Day")) {
            duration = "1 Day";
        }
        String[] strArr = duration.split("/");
        if (strArr.length == 1) {
            return Integer.parseInt(TProjectUtil.getNumericString((strArr[0].trim())));
        } else {
            total = Integer.parseInt(TProjectUtil.getNumericString((strArr[0].trim()))) + Integer.parseInt(TProjectUtil.getNumericString((strArr[1].trim())));
            return total;
        }
    }

    /**
     * Shows the bean's bounds and the count against the full held list, e.g. "4 out of 12 Results"
     * after filtering twelve packages down to four.
     */
    public void filterResultMatch() {
        minSelectedFare.setText("\u20B9 " + filterBean.getMinFare());
        maxSelectedFare.setText("\u20B9 " + filterBean.getMaxFare());
        minSelectedDur.setText("Min " + filterBean.getMinDur());
        maxSelectedDur.setText("Max " + filterBean.getMaxDur());
        txtResult.setText(pkgClone.size() + " out of " + TourismDataHolder.getListHolder().getList().get(0).getSelectedPkgList().size() + " Results");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is not cancelable, so back is handled here: it saves the pin indices and
        // dismisses without sending pkgClone to the fragment. Returning true consumes the key, and
        // other keys pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    setFields();
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }
}
