package com.zalsaro.tourism.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.OccupencyRecyclerViewAdapter;
import com.zalsaro.tourism.model.FareAvailBean;
import com.zalsaro.tourism.model.KeyValueBean;
import com.zalsaro.tourism.model.PassengerFareBean;
import com.zalsaro.tourism.model.TourismDataModel;

import java.util.ArrayList;

/**
 * Group booking fares from the last fare call (FareAvailBean.getNormalGroupFare()): the group
 * size and one table per occupancy or child band, each hidden when it has no rows.
 */
public class GroupFareInfoDialog extends DialogFragment implements View.OnClickListener {

    private Context mainActivity;
    private TextView txtGroupPax, txtNoGroupFare;
    private LinearLayout occupancyLay, childLay, child_2_5Lay, child_0_2Lay, layDone;
    private RecyclerView occupancyRecView, childRecView, child_2_5_RecView, child_0_2_RecView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_fare_info_dialog, null);
        initializeVariable(view);
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view) {
        mainActivity = getActivity();
        txtGroupPax = (TextView) view.findViewById(R.id.TXT_GROUP_PAX);
        txtNoGroupFare = (TextView) view.findViewById(R.id.TXT_NO_GROUP_FARE);
        occupancyLay = (LinearLayout) view.findViewById(R.id.LAY_GROUP_OCCUPANCY);
        occupancyRecView = (RecyclerView) view.findViewById(R.id.REC_VIEW_GROUP_OCCUPANCY);
        childLay = (LinearLayout) view.findViewById(R.id.LAY_GROUP_CHILD);
        childRecView = (RecyclerView) view.findViewById(R.id.REC_VIEW_GROUP_CHILD);
        child_2_5Lay = (LinearLayout) view.findViewById(R.id.LAY_GROUP_CHILD_2_5);
        child_2_5_RecView = (RecyclerView) view.findViewById(R.id.REC_VIEW_GROUP_CHILD_2_5);
        child_0_2Lay = (LinearLayout) view.findViewById(R.id.LAY_GROUP_INFANT);
        child_0_2_RecView = (RecyclerView) view.findViewById(R.id.REC_VIEW_GROUP_CHILD_0_2);
        layDone = (LinearLayout) view.findViewById(R.id.LAY_GROUP_DONE);
        layDone.setOnClickListener(this);
    }

    private void setDataInVariables() {
        FareAvailBean fareAvailBean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getFareAvailable();
        // Group fares exist only once a fare call has returned a group section.
        PassengerFareBean groupFare = fareAvailBean == null ? null : fareAvailBean.getNormalGroupFare();
        if (groupFare == null) {
            txtGroupPax.setVisibility(View.GONE);
            occupancyLay.setVisibility(View.GONE);
            childLay.setVisibility(View.GONE);
            child_2_5Lay.setVisibility(View.GONE);
            child_0_2Lay.setVisibility(View.GONE);
            txtNoGroupFare.setVisibility(View.VISIBLE);
            return;
        }
        txtNoGroupFare.setVisibility(View.GONE);
        txtGroupPax.setText("Fare per person for a group of " + fareAvailBean.getGroupPax() + " guests");
        showTable(occupancyLay, occupancyRecView, groupFare.getOccupencyGroupFareList());
        showTable(childLay, childRecView, groupFare.getChildGroupFareList());
        showTable(child_2_5Lay, child_2_5_RecView, groupFare.getChildGroup2To5FareList());
        showTable(child_0_2Lay, child_0_2_RecView, groupFare.getChildGroup0To2FareList());
    }

    private void showTable(LinearLayout layout, RecyclerView recView, ArrayList<KeyValueBean> list) {
        if (list.size() != 0) {
            recView.setAdapter(new OccupencyRecyclerViewAdapter(mainActivity, list));
            recView.setNestedScrollingEnabled(false);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Full-screen window with a transparent background, as FareInfoDialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout rootLayout = new RelativeLayout(getActivity());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootLayout);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.LAY_GROUP_DONE) {
            dismiss();
        }
    }
}
