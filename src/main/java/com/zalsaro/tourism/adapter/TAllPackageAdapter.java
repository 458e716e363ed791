package com.zalsaro.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.TAllPackagesBean;

import java.util.ArrayList;

/**
 * Search list of cities, source/destination stations and packages. The list given to the
 * constructor is the one the search screen refills in place, so the rows always show its current
 * content.
 */
public class TAllPackageAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TAllPackagesBean> mPackages;

    public TAllPackageAdapter(Context context, ArrayList<TAllPackagesBean> packages) {
        mContext = context;
        mPackages = packages;
    }

    @Override
    public int getCount() {
        return mPackages.size();
    }

    @Override
    public Object getItem(int position) {
        return mPackages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        TAllPackageAdapter.MyHolder holder;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.t_all_package_item, parent, false);
            holder = new TAllPackageAdapter.MyHolder(row);
            row.setTag(holder);
        } else {
            holder = (TAllPackageAdapter.MyHolder) row.getTag();
        }
        TAllPackagesBean bean = mPackages.get(position);
        holder.txtPkgName.setText(bean.getPackageName());
        holder.txtPkgFrom.setText(getPackageFromText(bean.getPackageFrom()));
        return row;
    }

    /**
     * The catalogue marks cities "0", source/destination stations "1" and packages "2".
     */
    private String getPackageFromText(String packageFrom) {
        if (packageFrom.equals("0")) {
            return "City";
        } else if (packageFrom.equals("1")) {
            return "Source / Destination";
        } else if (packageFrom.equals("2")) {
            return "Package";
        }
        return packageFrom;
    }

    class MyHolder {
        TextView txtPkgName, txtPkgFrom;

        public MyHolder(View itemView) {
            txtPkgName = (TextView) itemView.findViewById(R.id.TXT_PACKAGE_NAME);
            txtPkgFrom = (TextView) itemView.findViewById(R.id.TXT_PACKAGE_FROM);
        }
    }
}
