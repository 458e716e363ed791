package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.BookHistoryDetailBean;

import java.util.ArrayList;

/**
 * One card per booked tour. A tap on a card reports its position to the BookHistoryListener set
 * with setOnItemClickListener; positions are indexes into the list given to the constructor.
 */
public class BookHistoryRecViewAdapter extends RecyclerView.Adapter<BookHistoryRecViewAdapter.DataObjectHolder> {
    private ArrayList<BookHistoryDetailBean> mDataset;
    private BookHistoryListener bookHistoryListener;

    public interface BookHistoryListener {
        void onBookHistoryClick(int position, View v);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layContain;
        TextView txtPkgName;
        TextView txtTranscId;
        TextView txtBookDate;
        TextView txtJourneyDate;
        TextView txtPkgClass;

        public DataObjectHolder(View itemView) {
            super(itemView);
            layContain = (LinearLayout) itemView.findViewById(R.id.LAY_CONTAIN);
            txtPkgName = (TextView) itemView.findViewById(R.id.TXT_PKG_NAME);
            txtTranscId = (TextView) itemView.findViewById(R.id.TXT_TRANSC_ID);
            txtBookDate = (TextView) itemView.findViewById(R.id.TXT_BOOK_DATE);
            txtJourneyDate = (TextView) itemView.findViewById(R.id.TXT_JOURNEY_DATE);
            txtPkgClass = (TextView) itemView.findViewById(R.id.TXT_PKG_CLASS);
            layContain.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            bookHistoryListener.onBookHistoryClick(getAdapterPosition(), v);
        }
    }

    public BookHistoryRecViewAdapter(Context applicationContext, ArrayList<BookHistoryDetailBean> myDataset) {
        this.mDataset = myDataset;
    }

    public void setOnItemClickListener(BookHistoryListener listener) {
        this.bookHistoryListener = listener;
    }

    @Override
    public BookHistoryRecViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_history_list_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(BookHistoryRecViewAdapter.DataObjectHolder holder, int position) {
        BookHistoryDetailBean bean = mDataset.get(position);
        // Shown as "[ code ] name", like the detail screens.
        holder.txtPkgName.setText("[ " + bean.getPkgCode() + " ] " + bean.getPkgName());
        holder.txtTranscId.setText("Transaction ID : " + bean.getTranscId());
        holder.txtBookDate.setText("Booked on : " + bean.getBookDate());
        holder.txtJourneyDate.setText("Journey date : " + bean.getDateOfJourney());
        holder.txtPkgClass.setText("Class : " + bean.getPkgClass());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
