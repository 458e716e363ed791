/*
 * Lists season tariff entries, one row per entry, and gives each row a freshly built block. The
 * block holds the capitalised category and one line per normal fare pair. A non-empty season text
 * is shown in the row's note area, and an empty one hides that area. The container's tag remembers
 * the block added by the last bind, so the next bind can remove just that block.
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
import com.zalsaro.tourism.model.SeasonsBean;
import com.zalsaro.tourism.util.TProjectUtil;

import java.util.ArrayList;

public class SeasonNewRecViewAdapter extends RecyclerView.Adapter<SeasonNewRecViewAdapter.DataObjectHolder> {
    /**
     * One row per bean; each supplies a season text, a category and its normal fare pairs.
     */
    private ArrayList<SeasonsBean> mDataset;
    /**
     * Used to inflate the tariff blocks and to create text views while binding.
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

    public SeasonNewRecViewAdapter(Context applicationContext, ArrayList<SeasonsBean> myDataset) {
        this.mDataset = myDataset;
        this.applicationContext = applicationContext;
    }

    @Override
    public SeasonNewRecViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_list_item, parent, false);
        SeasonNewRecViewAdapter.DataObjectHolder dataObjectHolder = new SeasonNewRecViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(SeasonNewRecViewAdapter.DataObjectHolder holder, int position) {
        SeasonsBean seasonBean = mDataset.get(position);
        // Both branches set visibility, since a reused row may still carry the state of a
        // different entry.
        if(seasonBean.getSeasonText().equalsIgnoreCase("")){
            holder.seasonLayout.setVisibility(View.GONE);
        }else{
            holder.seasonLayout.setVisibility(View.VISIBLE);
            holder.txtSeason.setText(seasonBean.getSeasonText());
        }
        LayoutInflater inflater = (LayoutInflater) applicationContext.getSystemService( applicationContext.LAYOUT_INFLATER_SERVICE );
        // Inflated with no parent; it joins the row's container only at the end of the bind.
        final View itemTarrif = inflater.inflate(R.layout.terrif_commn_list_item, null);
        LinearLayout layClass = (LinearLayout)itemTarrif.findViewById(R.id.LAY_PKG_CLASS);
        final LinearLayout layTerrifFare = (LinearLayout)itemTarrif.findViewById(R.id.LAY_TERRIF_FARE);
        TextView text = new TextView(applicationContext);
        // The category always goes through capitalizeFirstLetter, even when it is empty.
        text.setText(TProjectUtil.capitalizeFirstLetter(seasonBean.getCategory()));
        text.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layClass.addView(text);
        ArrayList<KeyValueBean> keyValueList = seasonBean.getNormalFareList();
        // One fare line per key-value pair, in list order; a value of 800 shows as "Rs. 800/-".
        for (int k = 0; k < keyValueList.size(); k++){
            KeyValueBean keyValueBean = keyValueList.get(k);
            final View itemTarrifFare = inflater.inflate(R.layout.overview_fare_list_item, null);
            TextView textTitle = (TextView)itemTarrifFare.findViewById(R.id.TXT_ZONE);
            TextView textValue = (TextView)itemTarrifFare.findViewById(R.id.TXT_DETAILS);
            textTitle.setText(keyValueBean.getTitleKey());
            textValue.setText("Rs. "+keyValueBean.getTitleValue()+"/-");
            layTerrifFare.addView(itemTarrifFare);
        }
        // The block replaces the one added to the row's container by the previous bind.
        if (holder.laySeason.getTag() instanceof View) {
            holder.laySeason.removeView((View) holder.laySeason.getTag());
        }
        // Tagging the new block lets the next bind remove it; only the tagged view is removed, so
        // any views the row layout itself puts in the container stay.
        holder.laySeason.setTag(itemTarrif);
        holder.laySeason.addView(itemTarrif);
    }

    @Override
    public int getItemCount() {
        // One row per entry in the list given to the constructor.
        return mDataset.size();
    }
}
