package com.zalsaro.air.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.model.ModelPnrPax;
import com.zalsaro.air.model.passenger_list.ModelPassengerListItem;
import com.zalsaro.air.model.route_list.ModelRoutListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The passengers of a ticket, each with a box to choose them for cancelling; only a confirmed
 * passenger can be chosen. A passenger chosen is chosen on every segment of the ticket: pnrPaxList
 * holds each segment's PNR with the passenger's number. Each change is broadcast as
 * "BROADCAST_CANCEL", on which FragmentReadyToCancel shows or hides its cancel button.
 */
public class AdapterReadyToCancelPassengerList extends BaseAdapter {

    /** The PNR and passenger number pairs chosen, for the cancel request; null until a choice. */
    public static List<ModelPnrPax> pnrPaxList;
    /** The passengers chosen; null until a choice. */
    public static List<ModelPassengerListItem> cancelTicketList;

    private Context mContext;
    private ArrayList<ModelPassengerListItem> passengers;
    private ArrayList<ModelRoutListItem> routeList;

    public AdapterReadyToCancelPassengerList(Context context, ArrayList<ModelPassengerListItem> passengers,
                                             ArrayList<ModelRoutListItem> routeList) {
        this.mContext = context;
        this.passengers = passengers;
        this.routeList = routeList;
    }

    @Override
    public int getCount() {
        return passengers.size();
    }

    @Override
    public Object getItem(int i) {
        return passengers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.ready_to_cancel_passenger_item, viewGroup, false);
        }
        final ModelPassengerListItem passenger = passengers.get(i);
        CheckBox checkBox = view.findViewById(R.id.CB_CANCEL_PASSENGER);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(passenger.getFirstName() + " " + passenger.getLastName());
        checkBox.setChecked(cancelTicketList != null && cancelTicketList.contains(passenger));
        checkBox.setEnabled("Confirmed".equalsIgnoreCase(passenger.getDeliveryStatus()));
        ((TextView) view.findViewById(R.id.TXT_CANCEL_PASSENGER_STATUS)).setText(passenger.getDeliveryStatus());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                choose(passenger, checked);
                mContext.sendBroadcast(new Intent("BROADCAST_CANCEL"));
            }
        });
        return view;
    }

    private void choose(ModelPassengerListItem passenger, boolean chosen) {
        if (pnrPaxList == null) {
            pnrPaxList = new ArrayList<>();
            cancelTicketList = new ArrayList<>();
        }
        cancelTicketList.remove(passenger);
        for (ModelRoutListItem route : routeList) {
            for (int i = pnrPaxList.size() - 1; i >= 0; i--) {
                if (pnrPaxList.get(i).getPnr().equals(route.getPnr()) && pnrPaxList.get(i).getPaxNo().equals(passenger.getPaxNo())) {
                    pnrPaxList.remove(i);
                }
            }
            if (chosen) {
                pnrPaxList.add(new ModelPnrPax(route.getPnr(), passenger.getPaxNo()));
            }
        }
        if (chosen) {
            cancelTicketList.add(passenger);
        }
    }
}
