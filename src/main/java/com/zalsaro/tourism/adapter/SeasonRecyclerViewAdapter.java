/*
 * Lists seasons, one row per season, where each row holds a block for every tariff category in
 * that season. A non-empty season note is shown in the row's note area, and an empty one hides it.
 * On each bind the container is emptied first. Then one block per category is inflated, filled
 * with the category text and one line per normal fare pair, and appended in list order.
 */
package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.KeyValueBean;
import com.zalsaro.tourism.model.SeasonBean;
import com.zalsaro.tourism.model.SeasonsBean;

import java.util.ArrayList;

public class SeasonRecyclerViewAdapter extends RecyclerView.Adapter<SeasonRecyclerViewAdapter.DataObjectHolder> {
    /**
     * Each season bean carries a note and a list of category entries; rows follow the order of
     * this list.
     */
    private ArrayList<SeasonBean> mDataset;
    /**
     * Used to inflate the category blocks and to create text views while binding.
     */
    Context applicationContext;

    public static class DataObjectHolder extends RecyclerView.ViewHolder{
        private TextView txtSeason;
        private LinearLayout laySeason,seasonLayout;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtSeason = (TextView)itemView.findViewById(R.id.TXT_SEASON_NOTE);
            laySeason = (LinearLayout)itemView.findViewById(R.id.LAY_SEASON);
            seasonLayout = (LinearLayout)itemView.findViewById(R.id.LAY_SEASON_NOTE);
        }
    }

    public SeasonRecyclerViewAdapter(Context applicationContext, ArrayList<SeasonBean> myDataset) {
        this.mDataset = myDataset;
        this.applicationContext = applicationContext;
    }

    @Override
    public SeasonRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_list_item, parent, false);
        SeasonRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new SeasonRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(SeasonRecyclerViewAdapter.DataObjectHolder holder, int position) {
        SeasonBean seasonBean = mDataset.get(position);
        // Both branches set visibility, so a reused row does not keep the previous season's note
        // state.
        if(seasonBean.getSeasonNote().equalsIgnoreCase("")){
            holder.seasonLayout.setVisibility(View.GONE);
        }else{
            holder.seasonLayout.setVisibility(View.VISIBLE);
            holder.txtSeason.setText(seasonBean.getSeasonNote());
        }
        ArrayList<SeasonsBean> fareList = seasonBean.getSeasonsBean();
        // Cleared before the loop; otherwise a reused row would keep the blocks of the season it
        // showed before.
        holder.laySeason.removeAllViews();
        // A season with three categories gets three blocks; an empty category list leaves the
        // container empty.
        for (int j = 0; j < fareList.size(); j++){
            SeasonsBean seasonsBean = fareList.get(j);
            LayoutInflater inflater = (LayoutInflater) applicationContext.getSystemService( applicationContext.LAYOUT_INFLATER_SERVICE );
            // Inflated with no parent; it joins the row's container once its fare lines are
            // filled.
            final View itemTarrif = inflater.inflate(R.layout.terrif_commn_list_item, null);
            LinearLayout layClass = (LinearLayout)itemTarrif.findViewById(R.id.LAY_PKG_CLASS);
            final LinearLayout layTerrifFare = (LinearLayout)itemTarrif.findViewById(R.id.LAY_TERRIF_FARE);
            TextView text = new TextView(applicationContext);
            // The category text is set as it is, with no capitalisation applied.
            text.setText(seasonsBean.getCategory());
            text.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            layClass.addView(text);
            ArrayList<KeyValueBean> keyValueList = seasonsBean.getNormalFareList();
            // One fare line per key-value pair of this category, in list order.
            for (int k = 0; k < keyValueList.size(); k++){
                KeyValueBean keyValueBean = keyValueList.get(k);
                final View itemTarrifFare = inflater.inflate(R.layout.overview_fare_list_item, null);
                TextView textTitle = (TextView)itemTarrifFare.findViewById(R.id.TXT_ZONE);
                TextView textValue = (TextView)itemTarrifFare.findViewById(R.id.TXT_DETAILS);
                textTitle.setText(keyValueBean.getTitleKey());
                // For example, a value of 950 shows as "Rs. 950/-".
                textValue.setText("Rs. "+keyValueBean.getTitleValue()+"/-");
                layTerrifFare.addView(itemTarrifFare);
            }
            holder.laySeason.addView(itemTarrif);
        }

    }

    @Override
    public int getItemCount() {
        // One row per season in the list given to the constructor.
        return mDataset.size();
    }
}
