package com.zalsaro.tourism.adapter;

import android.content.Context;

import com.zalsaro.tourism.model.KeyValueBean;

import java.util.ArrayList;

/**
 * Fare lines of the fare information dialog: occupancy or age band on the left, fare on the right.
 */
public class OccupencyRecyclerViewAdapter extends FlightOnwRetRecyclerViewAdapter {

    private ArrayList<KeyValueBean> mDataset;

    public OccupencyRecyclerViewAdapter(Context applicationContext, ArrayList<KeyValueBean> myDataset) {
        super(applicationContext, myDataset);
        mDataset = myDataset;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A value of 1500 is shown as "Rs. 1500/-", as in the tariff lists.
        holder.txtValue.setText("Rs. " + mDataset.get(position).getTitleValue() + "/-");
    }
}
