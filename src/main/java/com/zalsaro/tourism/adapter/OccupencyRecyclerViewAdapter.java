package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.KeyValueBean;

import java.util.ArrayList;

/**
 * Fare lines of the fare information dialog: occupancy or age band on the left, fare on the right.
 */
public class OccupencyRecyclerViewAdapter extends RecyclerView.Adapter<OccupencyRecyclerViewAdapter.DataObjectHolder> {
    private ArrayList<KeyValueBean> mDataset;
    Context applicationContext;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtKey;
        TextView txtValue;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtKey = (TextView) itemView.findViewById(R.id.TXT_KEY);
            txtValue = (TextView) itemView.findViewById(R.id.TXT_VALUE);
        }
    }

    public OccupencyRecyclerViewAdapter(Context applicationContext, ArrayList<KeyValueBean> myDataset) {
        this.mDataset = myDataset;
        this.applicationContext = applicationContext;
    }

    @Override
    public OccupencyRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.key_value_list_item, parent, false);
        OccupencyRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new OccupencyRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(OccupencyRecyclerViewAdapter.DataObjectHolder holder, int position) {
        KeyValueBean keyValueBean = mDataset.get(position);
        holder.txtKey.setText(keyValueBean.getTitleKey());
        // A value of 1500 is shown as "Rs. 1500/-", as in the tariff lists.
        holder.txtValue.setText("Rs. " + keyValueBean.getTitleValue() + "/-");
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
