package com.zalsaro.tourism.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.MonthYearDataAdapter;
import com.zalsaro.tourism.model.MonthYearBean;
import com.zalsaro.tourism.model.TourismDataModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Dialog that lists tour dates as month groups, read from the package booking details in
 * TourismDataHolder. The BookingFragment that opened it arrives as the "Fragment" argument and is
 * handed to the adapter along with this dialog and the date map. onCreateDialog builds a bare,
 * full-screen, transparent window and onCreateView fills it with the date list.
 */
public class CalendarDialog extends DialogFragment {
    /**
     * Insertion-ordered map of group keys to their date strings, taken as-is from the holder's
     * getDateOfTour.
     */
    private LinkedHashMap<String, ArrayList<String>> linkedMap;
    private ArrayList<MonthYearBean> dateData;
    private BookingFragment mFragment;
    private RecyclerView monthRecView;
    private MonthYearDataAdapter adapter;
    Context mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_dilog, null);
        initializeVariable(view);
        setDataInVariables();
        return view;
    }

    private void setDataInVariables() {
        // The adapter is created in initializeVariable, so this must run after it.
        monthRecView.setAdapter(adapter);
    }

    private void initializeVariable(View view) {
        // Requires a "Fragment" argument holding a BookingFragment; the cast fails if the caller
        // put in another type.
        mFragment = (BookingFragment) getArguments().getSerializable("Fragment");
        mainActivity = getActivity();
        monthRecView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        monthRecView.setHasFixedSize(true);
        linkedMap = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0))
                .getPkgBookDetailBean().getDateOfTour();

        adapter = new MonthYearDataAdapter(this, mainActivity, mFragment, linkedMap);
        monthRecView.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayout.VERTICAL, false));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty root is set as the dialog's initial content; the full-screen layout and
        // transparent background let the inflated view fill the window.
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Cancelable is turned off on the dialog itself, so the caller has no cancel path built in
        // here.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }
}
