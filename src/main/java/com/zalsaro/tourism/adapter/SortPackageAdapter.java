/*
 * Shows a fixed list of two sort-option rows, each inflated from sort_type_item and holding a
 * radio button. The adapter keeps a single choice across rows by remembering the last checked
 * RadioButton in a field and unchecking it when another one is checked. Tapping a row outside its
 * radio button only asks the list to redraw.
 */
package com.zalsaro.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.PackageTypeInfoBean;

import java.util.ArrayList;

public class SortPackageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Every getView call reuses this field, so it refers only to the holder of the row most
     * recently bound.
     */
    private SortPackageAdapter.MyHolder holder = null;
    private ArrayList<PackageTypeInfoBean> packageType;
    /**
     * The last checked radio button across all rows, kept so it can be unchecked when a different
     * row's button is checked.
     */
    RadioButton selected = null;

    public SortPackageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed at two regardless of any data.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;


        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.sort_type_item, null);
            holder = new SortPackageAdapter.MyHolder(row);
            row.setTag(holder);
        } else {
            holder = (SortPackageAdapter.MyHolder) row.getTag();
        }
        // Set on every bind, replacing any listener left on a recycled row.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
            }
        });
        holder.radioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                RadioButton btn = (RadioButton) v;
                // Clicking a RadioButton already checks it, so a checked state here means it was
                // just chosen. The earlier button is cleared first to keep one choice at a time.
                // For example, checking row 1 while row 0 is selected unchecks row 0 and makes row
                // 1 the selected one.
                if (btn.isChecked()) {
                    if (selected != null && selected != btn) {
                        selected.setChecked(false);
                    }
                    selected = btn;
                    btn.setChecked(true);
                    selected.setChecked(true);
                }
                else{
                    selected.setChecked(false);
                }

                }
        });

        return row;
    }

    class MyHolder {
        ImageView sortIcon;
        TextView sortOn, sortType;
        RadioButton radioBtn;

        public MyHolder(View itemView) {
            sortIcon = (ImageView) itemView.findViewById(R.id.IMG_SORT);
            sortOn = (TextView)itemView.findViewById(R.id.TXT_SORT_ON);
            sortType = (TextView) itemView.findViewById(R.id.TXT_PKG_TYPE);
            radioBtn = (RadioButton)itemView.findViewById(R.id.RADIO_BTN);
        }
    }

}
