package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.tourism.R;

import java.util.ArrayList;

/**
 * Plain text lines (notes, terms, contact lines), one row per string.
 */
public class CommonStringRecViewAdapter extends RecyclerView.Adapter<CommonStringRecViewAdapter.DataObjectHolder> {
    private ArrayList<String> mDataset;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtLine;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtLine = (TextView) itemView.findViewById(R.id.TXT_COMMON_STRING);
        }
    }

    public CommonStringRecViewAdapter(Context applicationContext, ArrayList<String> myDataset) {
        this.mDataset = myDataset;
    }

    @Override
    public CommonStringRecViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_string_list_item, parent, false);
        CommonStringRecViewAdapter.DataObjectHolder dataObjectHolder = new CommonStringRecViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(CommonStringRecViewAdapter.DataObjectHolder holder, int position) {
        holder.txtLine.setText(mDataset.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
