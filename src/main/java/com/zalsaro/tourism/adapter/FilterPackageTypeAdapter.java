package com.zalsaro.tourism.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.fragment.FilterBottomSheet;
import com.zalsaro.tourism.model.PackageTypeInfoBean;

import java.util.ArrayList;

/**
 * List adapter for the sheet's package types, the counterpart of SourceRecViewAdapter. Selection
 * is stored on each PackageTypeInfoBean, and every getView rebuilds the row's look from that flag.
 */
public class FilterPackageTypeAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<PackageTypeInfoBean> mDataset;
    private FilterBottomSheet bottomSheet;

    public FilterPackageTypeAdapter(Context context, FilterBottomSheet filterBottomSheet) {
        // Takes the list held by the filter bean; toggling selected below changes those beans
        // directly, and applyFilter reads them from there.
        mDataset = filterBottomSheet.filterBean.getPrefferPkgTypeInfo();
        mContext = context;
        bottomSheet = filterBottomSheet;
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final FilterPackageTypeAdapter.MyHolder holder;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.filter_package_type_item, parent, false);
            holder = new FilterPackageTypeAdapter.MyHolder(row);
            row.setTag(holder);
        } else {
            holder = (FilterPackageTypeAdapter.MyHolder) row.getTag();
        }
        final PackageTypeInfoBean pkgTypeInfo = mDataset.get(position);
        // A type without a known icon keeps 0, which shows no image.
        holder.imgPkgType.setImageResource(pkgTypeInfo.getPkgTypeIcon());
        holder.txtName.setText(pkgTypeInfo.getPkgTypeName());
        // Both branches set the icon and the colour because rows are recycled.
        if (pkgTypeInfo.getSelected()) {
            holder.imgChk.setImageResource(R.drawable.checkbox_select);
            holder.layContain.setBackgroundColor(Color.parseColor("#20bfa3"));
        } else {
            holder.imgChk.setImageResource(R.drawable.checkbox_unselect);
            holder.layContain.setBackgroundColor(Color.parseColor("#eeeeee"));
        }

        holder.layContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is updated before applyFilter, so the filter runs on the new selection.
                if (pkgTypeInfo.getSelected()) {
                    pkgTypeInfo.setSelected(false);
                    holder.imgChk.setImageResource(R.drawable.checkbox_unselect);
                    bottomSheet.applyFilter();
                    holder.layContain.setBackgroundColor(Color.parseColor("#eeeeee"));
                } else {
                    bottomSheet.filterBean.setIsPkgTypeSelect(true);
                    pkgTypeInfo.setSelected(true);
                    holder.imgChk.setImageResource(R.drawable.checkbox_select);
                    bottomSheet.applyFilter();
                    holder.layContain.setBackgroundColor(Color.parseColor("#20bfa3"));
                }
            }
        });
        return row;
    }

    class MyHolder {
        LinearLayout layContain;
        ImageView imgPkgType, imgChk;
        TextView txtName;

        public MyHolder(View itemView) {
            layContain = (LinearLayout) itemView.findViewById(R.id.LAY_CONTAIN);
            imgPkgType = (ImageView) itemView.findViewById(R.id.IMG_PKG_TYPE);
            txtName = (TextView) itemView.findViewById(R.id.TXT_PKG_TYPE_NAME);
            imgChk = (ImageView) itemView.findViewById(R.id.IMG_CHK);
        }
    }
}
