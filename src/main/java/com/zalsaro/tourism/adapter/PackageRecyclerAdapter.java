package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.TSelectedPackageBean;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.VolleyLoader;

import java.util.ArrayList;

/**
 * One card per package of the selected-package list: picture, name, duration, fare and type.
 * A tap on a card reports its position in the list given to the constructor.
 */
public class PackageRecyclerAdapter extends RecyclerView.Adapter<PackageRecyclerAdapter.DataObjectHolder> {
    private ArrayList<TSelectedPackageBean> mDataset;
    Context applicationContext;
    ImageLoader imageLoader;
    /**
     * Static, so the listener set once by the screen also serves the adapters it builds again
     * after every filter or sort, which do not set it themselves.
     */
    private static PackageClickListener myClickListener;

    public interface PackageClickListener {
        void onPackageItemClick(int position, View v);
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        NetworkImageView imgPkg;
        TextView txtPkgName;
        TextView txtPkgDuration;
        TextView txtPkgFare;
        TextView txtPkgType;

        public DataObjectHolder(View itemView) {
            super(itemView);
            imgPkg = (NetworkImageView) itemView.findViewById(R.id.IMG_PKG);
            txtPkgName = (TextView) itemView.findViewById(R.id.TXT_PKG_NAME);
            txtPkgDuration = (TextView) itemView.findViewById(R.id.TXT_PKG_DURATION);
            txtPkgFare = (TextView) itemView.findViewById(R.id.TXT_PKG_FARE);
            txtPkgType = (TextView) itemView.findViewById(R.id.TXT_PKG_TYPE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myClickListener.onPackageItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(PackageClickListener myClickListener) {
        PackageRecyclerAdapter.myClickListener = myClickListener;
    }

    public PackageRecyclerAdapter(Context applicationContext, ArrayList<TSelectedPackageBean> myDataset) {
        this.mDataset = myDataset;
        this.applicationContext = applicationContext;
        imageLoader = VolleyLoader.getInstance(applicationContext).getImageLoader();
    }

    @Override
    public PackageRecyclerAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_list_item, parent, false);
        PackageRecyclerAdapter.DataObjectHolder dataObjectHolder = new PackageRecyclerAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(PackageRecyclerAdapter.DataObjectHolder holder, int position) {
        TSelectedPackageBean pkgBean = mDataset.get(position);
        holder.imgPkg.setDefaultImageResId(R.drawable.loading);
        holder.imgPkg.setErrorImageResId(R.drawable.loading1);
        holder.imgPkg.setImageUrl(pkgBean.getImgUrl(), imageLoader);
        holder.txtPkgName.setText(TProjectUtil.capitalizeFirstLetter(pkgBean.getPkgName()));
        holder.txtPkgDuration.setText(pkgBean.getPkgDuration());
        // A fare of 12000 shows as "₹ 12000*", as on the package screens.
        holder.txtPkgFare.setText("\u20B9 " + pkgBean.getFare() + "*");
        holder.txtPkgType.setText(pkgBean.getPkgType());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
