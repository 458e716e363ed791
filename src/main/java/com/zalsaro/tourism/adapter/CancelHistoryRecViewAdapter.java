package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.CancelHistoryDetailBean;

import java.util.ArrayList;

/**
 * One card per cancelled tour. A tap on a card reports its position to the CancelHistoryListener
 * set with setOnItemClickListener; positions are indexes into the list given to the constructor.
 */
public class CancelHistoryRecViewAdapter extends RecyclerView.Adapter<CancelHistoryRecViewAdapter.DataObjectHolder> {
    private ArrayList<CancelHistoryDetailBean> mDataset;
    private CancelHistoryListener cancelHistoryListener;

    public interface CancelHistoryListener {
        void onCancelHistoryClick(int position, View v);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layContain;
        TextView txtPkgName;
        TextView txtTranscId;
        TextView txtCancelDate;
        TextView txtJourneyDate;
        TextView txtRefund;

        public DataObjectHolder(View itemView) {
            super(itemView);
            layContain = (LinearLayout) itemView.findViewById(R.id.LAY_CONTAIN);
            txtPkgName = (TextView) itemView.findViewById(R.id.TXT_PKG_NAME);
            txtTranscId = (TextView) itemView.findViewById(R.id.TXT_TRANSC_ID);
            txtCancelDate = (TextView) itemView.findViewById(R.id.TXT_CANCEL_DATE);
            txtJourneyDate = (TextView) itemView.findViewById(R.id.TXT_JOURNEY_DATE);
            txtRefund = (TextView) itemView.findViewById(R.id.TXT_REFUND_AMOUNT);
            layContain.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            cancelHistoryListener.onCancelHistoryClick(getAdapterPosition(), v);
        }
    }

    public CancelHistoryRecViewAdapter(Context applicationContext, ArrayList<CancelHistoryDetailBean> myDataset) {
        this.mDataset = myDataset;
    }

    public void setOnItemClickListener(CancelHistoryListener listener) {
        this.cancelHistoryListener = listener;
    }

    @Override
    public CancelHistoryRecViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cancel_history_list_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(CancelHistoryRecViewAdapter.DataObjectHolder holder, int position) {
        CancelHistoryDetailBean bean = mDataset.get(position);
        // Shown as "[ code ] name", like CancelledDetailsFragment.
        holder.txtPkgName.setText("[ " + bean.getPkgCode() + " ] " + bean.getPkgName());
        holder.txtTranscId.setText("Transaction ID : " + bean.getTranscId());
        holder.txtCancelDate.setText("Cancelled on : " + bean.getCancelDate());
        holder.txtJourneyDate.setText("Journey date : " + bean.getDateOfJourney());
        holder.txtRefund.setText("Refund : \u20B9 " + bean.getRefundAmount());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
