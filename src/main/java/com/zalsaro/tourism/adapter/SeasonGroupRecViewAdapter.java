/*
 * Lists group tariff entries, one row per entry, and builds each row's contents by hand on every
 * bind. A row shows the entry's package class, its group size text and one inflated line per fare
 * pair, with each value formatted as "Rs. value/-". The note area of the shared row layout is
 * always hidden here. The newly built block replaces whatever the row's container held before.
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
import com.zalsaro.tourism.model.PeekGroupModel;
import com.zalsaro.tourism.util.TProjectUtil;

import java.util.ArrayList;

public class SeasonGroupRecViewAdapter extends RecyclerView.Adapter<SeasonGroupRecViewAdapter.DataObjectHolder> {
    private ArrayList<PeekGroupModel> mDataset;
    /**
     * Used to inflate the tariff blocks and to create text views while binding.
     */
    Context applicationContext;

    /**
     * Holds the row's container and note views; this adapter looks up the note text view but never
     * writes to it.
     */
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

    public SeasonGroupRecViewAdapter(Context applicationContext, ArrayList<PeekGroupModel> myDataset) {
        this.mDataset = myDataset;
        this.applicationContext = applicationContext;
    }

    @Override
    public SeasonGroupRecViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_list_item, parent, false);
        SeasonGroupRecViewAdapter.DataObjectHolder dataObjectHolder = new SeasonGroupRecViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(SeasonGroupRecViewAdapter.DataObjectHolder holder, int position) {
        PeekGroupModel seasonBean = mDataset.get(position);
        // Hidden on every bind, since this adapter shows no note for group entries.
        holder.seasonLayout.setVisibility(View.GONE);

        LayoutInflater inflater = (LayoutInflater) applicationContext.getSystemService( applicationContext.LAYOUT_INFLATER_SERVICE );
        // Inflated with no parent, so the block's root layout params are dropped until the block
        // is added to the row.
        final View itemTarrif = inflater.inflate(R.layout.terrif_group_commn_list_item, null);
        LinearLayout layClass = (LinearLayout)itemTarrif.findViewById(R.id.LAY_PKG_CLASS);
        LinearLayout layGroup = (LinearLayout)itemTarrif.findViewById(R.id.LAY_GROUP_TYPE);
        LinearLayout layout1 = (LinearLayout)itemTarrif.findViewById(R.id.LAY_CONTAIN);
        final LinearLayout layTerrifFare = (LinearLayout)itemTarrif.findViewById(R.id.LAY_TERRIF_FARE);
        TextView text = new TextView(applicationContext);
        // An empty class is set as it is; any other class goes through capitalizeFirstLetter.
        if(seasonBean.getPkgClass().equalsIgnoreCase("")){
            text.setText(seasonBean.getPkgClass());
        }else{
            text.setText(TProjectUtil.capitalizeFirstLetter(seasonBean.getPkgClass()));
        }
        text.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layClass.addView(text);

        TextView textGroupTyp = new TextView(applicationContext);
        // The group size text is set unchanged from the entry.
        textGroupTyp.setText(seasonBean.getGroupPax());
        textGroupTyp.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layGroup.addView(textGroupTyp);

        ArrayList<KeyValueBean> keyValueList = seasonBean.getGrp1FareList();
        // One fare line per key-value pair, in list order; an empty list adds no lines.
        for (int k = 0; k < keyValueList.size(); k++){
            KeyValueBean keyValueBean = keyValueList.get(k);
            final View itemTarrifFare = inflater.inflate(R.layout.overview_fare_list_item, null);
            TextView textTitle = (TextView)itemTarrifFare.findViewById(R.id.TXT_ZONE);
            TextView textValue = (TextView)itemTarrifFare.findViewById(R.id.TXT_DETAILS);
            textTitle.setText(keyValueBean.getTitleKey());
            // For example, a value of 1200 shows as "Rs. 1200/-".
            textValue.setText("Rs. "+keyValueBean.getTitleValue()+"/-");
            layTerrifFare.addView(itemTarrifFare);
        }
        // The row's container is cleared and the block is added on every bind.
        holder.laySeason.removeAllViews();
        holder.laySeason.addView(itemTarrif);
    }

    @Override
    public int getItemCount() {
        // One row per entry in the list given to the constructor.
        return mDataset.size();
    }
}
