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
 * Cancellation rules of a ticket in two columns. Each entry is kept by the parsers as
 * "period^charge", for example "Less than 4 days^100% of the package cost"; the text before the
 * first '^' is the period and the rest the charge. An entry without '^' fills the period column
 * only.
 */
public class ConfirmCancelRecViewAdapter extends RecyclerView.Adapter<ConfirmCancelRecViewAdapter.DataObjectHolder> {
    private ArrayList<String> mDataset;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtPeriod;
        TextView txtCharge;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtPeriod = (TextView) itemView.findViewById(R.id.TXT_CANCEL_PERIOD);
            txtCharge = (TextView) itemView.findViewById(R.id.TXT_CANCEL_CHARGE);
        }
    }

    public ConfirmCancelRecViewAdapter(Context applicationContext, ArrayList<String> myDataset) {
        this.mDataset = myDataset;
    }

    @Override
    public ConfirmCancelRecViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_cancel_list_item, parent, false);
        return new ConfirmCancelRecViewAdapter.DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(ConfirmCancelRecViewAdapter.DataObjectHolder holder, int position) {
        String[] rule = mDataset.get(position).split("\\^", 2);
        holder.txtPeriod.setText(rule[0]);
        holder.txtCharge.setText(rule.length > 1 ? rule[1] : "");
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
