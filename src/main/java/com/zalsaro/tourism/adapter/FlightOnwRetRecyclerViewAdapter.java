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
 * Package detail lines of the overview (journey, train or flight details): title on the left,
 * value on the right, both as the package details give them.
 */
public class FlightOnwRetRecyclerViewAdapter extends RecyclerView.Adapter<FlightOnwRetRecyclerViewAdapter.DataObjectHolder> {
    private ArrayList<KeyValueBean> mDataset;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtKey;
        TextView txtValue;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtKey = (TextView) itemView.findViewById(R.id.TXT_KEY);
            txtValue = (TextView) itemView.findViewById(R.id.TXT_VALUE);
        }
    }

    public FlightOnwRetRecyclerViewAdapter(Context applicationContext, ArrayList<KeyValueBean> myDataset) {
        this.mDataset = myDataset;
    }

    @Override
    public FlightOnwRetRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.key_value_list_item, parent, false);
        FlightOnwRetRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new FlightOnwRetRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(FlightOnwRetRecyclerViewAdapter.DataObjectHolder holder, int position) {
        KeyValueBean keyValueBean = mDataset.get(position);
        holder.txtKey.setText(keyValueBean.getTitleKey());
        holder.txtValue.setText(keyValueBean.getTitleValue());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
