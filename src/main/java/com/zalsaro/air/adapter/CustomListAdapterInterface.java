package com.zalsaro.air.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the rows of a CustomListAdapter: the row at pos, from the row layout resourceId.
 */
public interface CustomListAdapterInterface {

    View getView(int pos, View view, ViewGroup parent, int resourceId, LayoutInflater inflater);
}
