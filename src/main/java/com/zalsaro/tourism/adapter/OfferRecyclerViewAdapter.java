package com.zalsaro.tourism.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.fragment.AddPassengerFragment;
import com.zalsaro.tourism.model.CashbackBean;

import java.util.ArrayList;

/**
 * Cashback offers of the passenger form, the last one being "Process without any offer". The
 * offers work as one radio group: the picked CashbackBean is marked select, which the booking
 * request reads.
 */
public class OfferRecyclerViewAdapter extends RecyclerView.Adapter<OfferRecyclerViewAdapter.DataObjectHolder> {
    private ArrayList<CashbackBean> mDataset;

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout layOffer;
        RadioButton radioOffer;
        TextView txtOfferName;
        TextView txtOfferDesc;

        public DataObjectHolder(View itemView) {
            super(itemView);
            layOffer = (LinearLayout) itemView.findViewById(R.id.LAY_OFFER);
            radioOffer = (RadioButton) itemView.findViewById(R.id.RADIO_OFFER);
            txtOfferName = (TextView) itemView.findViewById(R.id.TXT_OFFER_NAME);
            txtOfferDesc = (TextView) itemView.findViewById(R.id.TXT_OFFER_DESC);
            layOffer.setOnClickListener(this);
            radioOffer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            for (int i = 0; i < mDataset.size(); i++) {
                mDataset.get(i).setSelect(i == position);
            }
            notifyDataSetChanged();
        }
    }

    public OfferRecyclerViewAdapter(AddPassengerFragment addPassengerFragment, ArrayList<CashbackBean> myDataset) {
        this.mDataset = myDataset;
    }

    @Override
    public OfferRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_list_item, parent, false);
        OfferRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(OfferRecyclerViewAdapter.DataObjectHolder holder, int position) {
        CashbackBean bean = mDataset.get(position);
        holder.txtOfferName.setText(bean.getOfferName());
        holder.txtOfferDesc.setText(bean.getOfferDesc());
        holder.radioOffer.setChecked(bean.isSelect());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
