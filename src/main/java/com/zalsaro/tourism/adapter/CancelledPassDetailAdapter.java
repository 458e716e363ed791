package com.zalsaro.tourism.adapter;

import android.content.Context;

import com.zalsaro.tourism.model.PassengerDetailBean;

import java.util.ArrayList;

/**
 * Read-only passenger rows of a cancelled booking, laid out like BookedPassDetailAdapter's rows.
 */
public class CancelledPassDetailAdapter extends BookedPassDetailAdapter {

    public CancelledPassDetailAdapter(Context applicationContext, ArrayList<PassengerDetailBean> myDataset) {
        super(applicationContext, myDataset);
    }
}
