package com.zalsaro.tourism.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Spinner rows for the source of information and the ID card types. An entry may be
 * "label^x"; only the text before "^" is shown, as the passenger form does for the picked one.
 */
public class TSpinnerSourceIdAdapter extends TSpinnerRoomAdapter {

    public TSpinnerSourceIdAdapter(Context context, ArrayList<String> items) {
        super(context, items);
    }
}
