/*
 * Lists source cities as checkbox-style rows and toggles each city in the filter bottom sheet's
 * filter data. The list is the one the sheet's filterBean returns, held by reference, so flipping
 * a city's selected flag updates the sheet's filter state directly. Each toggle then calls
 * applyFilter on the sheet and repaints that row's checkbox and background.
 */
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
import com.zalsaro.tourism.fragment.FilterBottomSheet;
import com.zalsaro.tourism.model.SourceCityBean;

import java.util.ArrayList;

public class SourceRecViewAdapter extends RecyclerView.Adapter<SourceRecViewAdapter.DataObjectHolder> {
  private ArrayList<SourceCityBean> mDataset;
    Context applicationContext;
    private FilterBottomSheet bottomSheet;

    public SourceRecViewAdapter(Context applicationContext ,FilterBottomSheet filterBottomSheet ) {

        // Requires filterBottomSheet and its filterBean to be set. The list is taken once here, so
        // a different list placed in the bean later is not seen by this adapter.
        mDataset=  filterBottomSheet.filterBean.getPrefferSourceCity();
        this.applicationContext= applicationContext;
        bottomSheet = filterBottomSheet;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        LinearLayout layContain;
        ImageView imgChk;
        TextView txtName;

        public DataObjectHolder(View itemView) {
            super(itemView);
            layContain = (LinearLayout)itemView.findViewById(R.id.LAY_CONTAIN);
            imgChk = (ImageView)itemView.findViewById(R.id.IMG_CHK);
            txtName = (TextView)itemView.findViewById(R.id.TXT_CITY_NAME);

        }
    }

    @Override
    public SourceRecViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.source_list_item, parent, false);

        SourceRecViewAdapter.DataObjectHolder dataObjectHolder = new SourceRecViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final SourceRecViewAdapter.DataObjectHolder holder, final int position) {
        // Final so the click listener below reads the bean bound to this row.
        final  SourceCityBean contactDetails = mDataset.get(position);
        holder.txtName.setText(contactDetails.getScourceCityName());
        // The look is set from the bean on every bind, so a recycled row shows the stored flag
        // instead of the previous city's state.
        if (contactDetails.isSelected()){
            holder.imgChk.setImageResource(R.drawable.checkbox_select);
            holder.layContain.setBackgroundColor(Color.parseColor("#20bfa3"));
        }else {
            holder.imgChk.setImageResource(R.drawable.checkbox_unselect);
            holder.layContain.setBackgroundColor(Color.parseColor("#eeeeee"));
        }


        holder.layContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored flag and redraws this row in place, without notifying the
                // adapter. Only selecting marks the filter as having a source city chosen;
                // deselecting, even of the last selected city, does not touch that mark here.
                if (contactDetails.isSelected()){
                    contactDetails.setIsSelected(false);
                    holder.imgChk.setImageResource(R.drawable.checkbox_unselect);
                    bottomSheet.applyFilter();
                    holder.layContain.setBackgroundColor(Color.parseColor("#eeeeee"));
                }else
                {
                    bottomSheet.filterBean.setIsSourceCitySelect(true);
                    contactDetails.setIsSelected(true);
                    holder.imgChk.setImageResource(R.drawable.checkbox_select);
                    bottomSheet.applyFilter();
                    holder.layContain.setBackgroundColor(Color.parseColor("#20bfa3"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
