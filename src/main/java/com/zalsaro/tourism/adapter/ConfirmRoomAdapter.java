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
 * Read-only occupancy rows of a ticket ("Occupancy Type", "Double Occupancy", ...), one
 * KeyValueBean per row with the key on the left and its value on the right.
 */
public class ConfirmRoomAdapter extends RecyclerView.Adapter<ConfirmRoomAdapter.DataObjectHolder> {
    private ArrayList<KeyValueBean> mDataset;
    Context applicationContext;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtKey;
        TextView txtValue;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtKey = (TextView) itemView.findViewById(R.id.TXT_OCCUPANCY_KEY);
            txtValue = (TextView) itemView.findViewById(R.id.TXT_OCCUPANCY_VALUE);
        }
    }

    public ConfirmRoomAdapter(Context applicationContext, ArrayList<KeyValueBean> myDataset) {
        this.mDataset = myDataset;
        this.applicationContext = applicationContext;
    }

    @Override
    public ConfirmRoomAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_room_list_item, parent, false);
        return new ConfirmRoomAdapter.DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(ConfirmRoomAdapter.DataObjectHolder holder, int position) {
        KeyValueBean bean = mDataset.get(position);
        holder.txtKey.setText(bean.getTitleKey());
        holder.txtValue.setText(bean.getTitleValue());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
