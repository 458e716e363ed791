package com.zalsaro.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.tourism.R;

import java.util.ArrayList;

/**
 * Spinner rows for the booking form (stations and guest counts). Each entry is shown as its
 * text, the same text the form stores when the entry is picked.
 */
public class TSpinnerAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<?> mItems;

    public TSpinnerAdapter(Context context, ArrayList<?> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.t_spinner_item, parent, false);
        }
        TextView txtItem = (TextView) row.findViewById(R.id.TXT_SPINNER_ITEM);
        txtItem.setText(mItems.get(position).toString());
        return row;
    }
}
