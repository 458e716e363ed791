/*
 * An ArrayAdapter that builds no rows itself: every getView call is passed to the
 * CustomListAdapterInterface callback, together with the row layout id and an inflater made from
 * the constructor's context.
 */
package com.zalsaro.air.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class CustomListAdapter<T> extends ArrayAdapter<T> {

    LayoutInflater inflater;
    CustomListAdapterInterface ref;
    List<T> list;
    int rowlayoutID;

    public CustomListAdapter(Context context, int rowlayoutID, List<T> listitems, CustomListAdapterInterface ref) {
        super(context, rowlayoutID, listitems);
        inflater = LayoutInflater.from(context);
        this.list = listitems;
        this.ref =ref;
        this.rowlayoutID = rowlayoutID;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The callback gets the row layout id and shared inflater so it can inflate a new row when
        // view is null, or reuse view when it is not.
        return ref.getView(position, view, parent, rowlayoutID, inflater);
    }

}
