/*
 * Shows a full-screen, non-cancelable dialog for choosing how the package list is sorted, and on
 * Apply hands the sorted list back to the calling fragment. onAttach reads its three inputs from
 * the arguments: the calling fragment, a SortStateBean holding the last choice, and the package
 * list. Radio clicks only record the choice in that bean. Apply sorts the list with the fare or
 * duration comparator, reversing it for the highest and longest choices, then calls
 * sortDuartionFareCallback and dismisses. Close dismisses without calling back.
 */
package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.SortPackageAdapter;
import com.zalsaro.tourism.model.SortStateBean;
import com.zalsaro.tourism.model.TSelectedPackageBean;
import com.zalsaro.tourism.util.DurationPackageSort;
import com.zalsaro.tourism.util.FarePackageSort;

import java.util.ArrayList;
import java.util.Collections;

public class SortBottomSheet extends DialogFragment implements View.OnClickListener{

    Button btnApply, btnClose;
    private ListView listPkgType;
    TSelectedPackageFragment mFragment;
    ArrayList<TSelectedPackageBean> pkgClone;
    String reset;
    SortStateBean sortBean;
    RadioGroup radioSortGroup;
    RadioButton pkgFare, pkgHighFare, pkgDur, pkgLongDur;
    public String sortBy = "Lowest First";

    /**
     * The arguments must already hold "Fragment", "SortBean" and "PackageListClone" before attach,
     * because they are read here and used unchecked later.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mFragment = (TSelectedPackageFragment) (getArguments().getSerializable("Fragment"));
        sortBean = (SortStateBean) getArguments().getSerializable("SortBean");
        pkgClone = (ArrayList<TSelectedPackageBean>) getArguments().getSerializable("PackageListClone");
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // The slide animation is applied only while reset is null.
        if (reset == null)
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sort_bottom_sheet, null);
        initializeVariable(view);
        setDataInVariables();
        return view;
    }

    private void setDataInVariables() {

        makeSortData();

        // An empty last choice falls back to "Lowest First" and checks the fare button. A value
        // matching none of the four labels leaves every button unchecked.
        if (sortBean.getLastSortBy().equalsIgnoreCase(""))
        {
            sortBy = "Lowest First";
            pkgFare.setChecked(true);
        }
        else if (sortBean.getLastSortBy().equalsIgnoreCase("Lowest First"))
            pkgFare.setChecked(true);
        else if (sortBean.getLastSortBy().equalsIgnoreCase("Shortest Duration"))
            pkgDur.setChecked(true);
        else if (sortBean.getLastSortBy().equalsIgnoreCase("Highest First"))
            pkgHighFare.setChecked(true);
        else if (sortBean.getLastSortBy().equalsIgnoreCase("Longest Duration"))
            pkgLongDur.setChecked(true);

        listPkgType.setAdapter(new SortPackageAdapter(getActivity()));
    }

    private void makeSortData(){
    }

    private void initializeVariable(View view) {

        btnApply = (Button) view.findViewById(R.id.BTN_SORT_APPLY);
        listPkgType = (ListView) view.findViewById(R.id.LST_SORT_PKG);
        radioSortGroup = (RadioGroup) view.findViewById(R.id.RADIO_GRP);
        pkgFare = (RadioButton) view.findViewById(R.id.PKG_SORT_FARE);
        pkgHighFare = (RadioButton) view.findViewById(R.id.PKG_SORT_FARE_HIGH);
        pkgDur = (RadioButton) view.findViewById(R.id.PKG_SORT_DUR);
        pkgLongDur = (RadioButton) view.findViewById(R.id.PKG_SORT_DUR_LONG);
        btnClose = (Button) view.findViewById(R.id.BTN_CLOSE);
        radioSortGroup.setOnClickListener(this);
        pkgFare.setOnClickListener(this);
        pkgDur.setOnClickListener(this);
        pkgHighFare.setOnClickListener(this);
        pkgLongDur.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The radio buttons write the choice straight into sortBean, so it stays changed even if
        // the user then presses Close. pkgClone itself is sorted only on Apply.
        if (v.getId() == R.id.PKG_SORT_FARE)
            sortBean.setLastSortBy("Lowest First");
        else if (v.getId() == R.id.PKG_SORT_DUR)
            sortBean.setLastSortBy("Shortest Duration");
        else if (v.getId() == R.id.PKG_SORT_FARE_HIGH)
            sortBean.setLastSortBy("Highest First");
        else if (v.getId() == R.id.PKG_SORT_DUR_LONG)
            sortBean.setLastSortBy("Longest Duration");
        else if (v.getId() == R.id.BTN_SORT_APPLY) {
            // "Highest First" and "Longest Duration" reuse the ascending comparators and then
            // reverse the list. Because Collections.sort is stable and reverse flips every
            // element, packages that tie also come out in reverse of their ascending order.
            if (sortBean.getLastSortBy().equalsIgnoreCase(""))
                sortBean.setLastSortBy(sortBy);
            if (sortBean.getLastSortBy().equalsIgnoreCase("Lowest First"))
                sortOnFare();
            else if (sortBean.getLastSortBy().equalsIgnoreCase("Shortest Duration"))
                sortOnDuration();
            else if (sortBean.getLastSortBy().equalsIgnoreCase("Highest First")) {
                sortOnFare();
                Collections.reverse(pkgClone);
            }
            else if (sortBean.getLastSortBy().equalsIgnoreCase("Longest Duration")) {
                sortOnDuration();
                Collections.reverse(pkgClone);
            }
            sortBy = sortBean.getLastSortBy();
            mFragment.sortDuartionFareCallback(pkgClone, sortBy);
            dismiss();
        } else if (v.getId() == R.id.BTN_CLOSE) {
            dismiss();
        }
    }

    private ArrayList<TSelectedPackageBean> sortOnDuration() {

        Collections.sort(pkgClone, new DurationPackageSort());
        return pkgClone;
    }

    private ArrayList<TSelectedPackageBean> sortOnFare(){

        Collections.sort(pkgClone, new FarePackageSort());
        return pkgClone;
    }

    private ArrayList<TSelectedPackageBean> sortOnFareHighest(){

        Collections.reverse(pkgClone);
        return pkgClone;
    }

    private ArrayList<TSelectedPackageBean> sortOnDurationLongest(){

        Collections.reverse(pkgClone);
        return pkgClone;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty RelativeLayout, transparent background and MATCH_PARENT layout make the window
        // fill the screen, so the inflated sheet's own layout decides what is visible.
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * The callback signature matches what Apply calls on the calling fragment: the sorted list and
     * the chosen label.
     */
    public interface SortApplyListener{
        void sortDuartionFareCallback(ArrayList<TSelectedPackageBean> pkg, String sortBy);
    }
}
