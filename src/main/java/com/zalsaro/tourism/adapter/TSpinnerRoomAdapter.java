package com.zalsaro.tourism.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.tourism.R;

import java.util.ArrayList;

/**
 * Spinner rows for a room's accommodation choices. Entries are "label^payload"; only the label
 * is shown. "Select", which has no "^", is shown whole.
 */
public class TSpinnerRoomAdapter extends TSpinnerAdapter {

    public TSpinnerRoomAdapter(Context context, ArrayList<String> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        TextView txtItem = (TextView) row.findViewById(R.id.TXT_SPINNER_ITEM);
        String item = getItem(position).toString();
        if (item.contains("^")) {
            txtItem.setText(item.substring(0, item.indexOf("^")));
        }
        return row;
    }
}
