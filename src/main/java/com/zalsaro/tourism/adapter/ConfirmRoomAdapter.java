package com.zalsaro.tourism.adapter;

import android.content.Context;

import com.zalsaro.tourism.model.KeyValueBean;

import java.util.ArrayList;

/**
 * Read-only occupancy rows of a ticket ("Occupancy Type", "Double Occupancy", ...): the key on the
 * left and its value on the right.
 */
public class ConfirmRoomAdapter extends FlightOnwRetRecyclerViewAdapter {

    public ConfirmRoomAdapter(Context applicationContext, ArrayList<KeyValueBean> myDataset) {
        super(applicationContext, myDataset);
    }
}
