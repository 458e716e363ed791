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
 * Spinner rows for the source of information and the ID card types. An entry may be
 * "label^x"; only the text before "^" is shown, as the passenger form does for the picked one.
 */
public class TSpinnerSourceIdAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mItems;

    public TSpinnerSourceIdAdapter(Context context, ArrayList<String> items) {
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
        String item = mItems.get(position);
        if (item.contains("^")) {
            txtItem.setText(item.substring(0, item.indexOf("^")));
        } else {
            txtItem.setText(item);
        }
        return row;
    }
}
