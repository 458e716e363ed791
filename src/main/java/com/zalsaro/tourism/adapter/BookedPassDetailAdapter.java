package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.PassengerDetailBean;

import java.util.ArrayList;

/**
 * Read-only passenger rows of a booked ticket (number, name, age, gender and booking status).
 */
public class BookedPassDetailAdapter extends RecyclerView.Adapter<BookedPassDetailAdapter.DataObjectHolder> {
    private ArrayList<PassengerDetailBean> mDataset;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtPassNo;
        TextView txtPassName;
        TextView txtPassAge;
        TextView txtPassGender;
        TextView txtPassStatus;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtPassNo = (TextView) itemView.findViewById(R.id.TXT_PASS_NO);
            txtPassName = (TextView) itemView.findViewById(R.id.TXT_PASS_NAME);
            txtPassAge = (TextView) itemView.findViewById(R.id.TXT_PASS_AGE);
            txtPassGender = (TextView) itemView.findViewById(R.id.TXT_PASS_GENDER);
            txtPassStatus = (TextView) itemView.findViewById(R.id.TXT_PASS_STATUS);
        }
    }

    public BookedPassDetailAdapter(Context applicationContext, ArrayList<PassengerDetailBean> myDataset) {
        this.mDataset = myDataset;
    }

    @Override
    public BookedPassDetailAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booked_pass_detail_list_item, parent, false);
        return new BookedPassDetailAdapter.DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(BookedPassDetailAdapter.DataObjectHolder holder, int position) {
        PassengerDetailBean bean = mDataset.get(position);
        holder.txtPassNo.setText(String.valueOf(bean.getPassNo()));
        holder.txtPassName.setText(bean.getPassName());
        holder.txtPassAge.setText(bean.getPassAge());
        holder.txtPassGender.setText(bean.getPassSex());
        holder.txtPassStatus.setText(bean.getStatus());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
