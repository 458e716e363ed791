package com.zalsaro.tourism.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.PassengerDetailBean;

import java.util.ArrayList;

/**
 * Passenger rows of the cancellation screen. A tap ticks or unticks the passenger on its
 * PassengerDetailBean (setSelected), which CancelationFragment reads when it validates and builds
 * the request. Ticking an adult (age above 11, the rule AddPassengerFragment uses) also counts it in
 * TMainActivity.canceledCheckedAdult, which the fragment compares with the adults cancelled in the
 * rooms. The count starts from the adults already ticked on this booking, so a cancel screen that
 * was left counts no more.
 */
public class CancellationPassDetailAdapter extends RecyclerView.Adapter<CancellationPassDetailAdapter.DataObjectHolder> {
    private ArrayList<PassengerDetailBean> mDataset;
    private TMainActivity mainActivity;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        LinearLayout layContain;
        ImageView imgChk;
        TextView txtPassNo;
        TextView txtPassName;
        TextView txtPassAge;
        TextView txtPassGender;
        TextView txtPassStatus;

        public DataObjectHolder(View itemView) {
            super(itemView);
            layContain = (LinearLayout) itemView.findViewById(R.id.LAY_CONTAIN);
            imgChk = (ImageView) itemView.findViewById(R.id.IMG_CHK);
            txtPassNo = (TextView) itemView.findViewById(R.id.TXT_PASS_NO);
            txtPassName = (TextView) itemView.findViewById(R.id.TXT_PASS_NAME);
            txtPassAge = (TextView) itemView.findViewById(R.id.TXT_PASS_AGE);
            txtPassGender = (TextView) itemView.findViewById(R.id.TXT_PASS_GENDER);
            txtPassStatus = (TextView) itemView.findViewById(R.id.TXT_PASS_STATUS);
        }
    }

    public CancellationPassDetailAdapter(Context applicationContext, ArrayList<PassengerDetailBean> passDetails) {
        this.mDataset = passDetails;
        this.mainActivity = (TMainActivity) applicationContext;
        mainActivity.canceledCheckedAdult = 0;
        for (PassengerDetailBean bean : passDetails) {
            if (bean.isSelected() && isAdult(bean)) {
                mainActivity.canceledCheckedAdult++;
            }
        }
    }

    // Adults are told apart the way AddPassengerFragment does: age above 11.
    private static boolean isAdult(PassengerDetailBean bean) {
        return Integer.parseInt(bean.getPassAge()) > 11;
    }

    @Override
    public CancellationPassDetailAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cancellation_pass_detail_list_item, parent, false);
        return new CancellationPassDetailAdapter.DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final CancellationPassDetailAdapter.DataObjectHolder holder, int position) {
        final PassengerDetailBean bean = mDataset.get(position);
        holder.txtPassNo.setText(String.valueOf(bean.getPassNo()));
        holder.txtPassName.setText(bean.getPassName());
        holder.txtPassAge.setText(bean.getPassAge());
        holder.txtPassGender.setText(bean.getPassSex());
        holder.txtPassStatus.setText(bean.getStatus());
        // The tick is drawn from the bean, so a recycled row never shows another passenger's state.
        showSelection(holder, bean.isSelected());

        holder.layContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = !bean.isSelected();
                bean.setSelected(select);
                if (isAdult(bean)) {
                    if (select) {
                        mainActivity.canceledCheckedAdult++;
                    } else {
                        mainActivity.canceledCheckedAdult--;
                    }
                }
                showSelection(holder, select);
            }
        });
    }

    private void showSelection(CancellationPassDetailAdapter.DataObjectHolder holder, boolean selected) {
        if (selected) {
            holder.imgChk.setImageResource(R.drawable.checkbox_select);
            holder.layContain.setBackgroundColor(Color.parseColor("#c8efe8"));
        } else {
            holder.imgChk.setImageResource(R.drawable.checkbox_unselect);
            holder.layContain.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
