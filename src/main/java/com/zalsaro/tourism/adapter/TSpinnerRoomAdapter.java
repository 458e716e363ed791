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
 * Spinner rows for a room's accommodation choices. Entries are "label^payload"; only the label
 * is shown. "Select", which has no "^", is shown whole.
 */
public class TSpinnerRoomAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mItems;

    public TSpinnerRoomAdapter(Context context, ArrayList<String> items) {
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
        String room = mItems.get(position);
        if (room.contains("^")) {
            txtItem.setText(room.substring(0, room.indexOf("^")));
        } else {
            txtItem.setText(room);
        }
        return row;
    }
}
