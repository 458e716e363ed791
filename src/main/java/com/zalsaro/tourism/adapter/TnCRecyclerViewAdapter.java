package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.CancelPolicyBean;

import java.util.ArrayList;

/**
 * Cancellation policy of the terms tab: each rule's terms (when the cancellation is made) beside
 * the charges that apply then.
 */
public class TnCRecyclerViewAdapter extends RecyclerView.Adapter<TnCRecyclerViewAdapter.DataObjectHolder> {
    private ArrayList<CancelPolicyBean> mDataset;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtTerms;
        TextView txtCancelCharges;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtTerms = (TextView) itemView.findViewById(R.id.TXT_TERMS);
            txtCancelCharges = (TextView) itemView.findViewById(R.id.TXT_CANCEL_CHARGES);
        }
    }

    public TnCRecyclerViewAdapter(Context applicationContext, ArrayList<CancelPolicyBean> myDataset) {
        this.mDataset = myDataset;
    }

    @Override
    public TnCRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tnc_list_item, parent, false);
        TnCRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new TnCRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(TnCRecyclerViewAdapter.DataObjectHolder holder, int position) {
        CancelPolicyBean cancelPolicyBean = mDataset.get(position);
        holder.txtTerms.setText(cancelPolicyBean.getTerms());
        holder.txtCancelCharges.setText(cancelPolicyBean.getCancelCharges());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
