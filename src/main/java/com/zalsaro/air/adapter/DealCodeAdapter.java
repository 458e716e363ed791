/*
 * Shows a list of voucher coupons as rows of code and description in a plain ListView-style
 * adapter. getView follows the view-holder pattern: a new row is inflated from row_deal_code and
 * its MyHolder is stored as the view tag, and a recycled row gets its holder back from that tag.
 * The row count comes from the public dealCodeList, which is also the only way to reach a coupon,
 * because getItem returns null.
 */
package com.zalsaro.air.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.model.Voucher_Code.VoucherDTOCoupons;

import java.util.ArrayList;

public class DealCodeAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Public and read directly by getCount and getView, so changes to it show once the adapter is
     * refreshed.
     */
    public ArrayList<VoucherDTOCoupons> dealCodeList;

    public DealCodeAdapter(Context context, ArrayList<VoucherDTOCoupons> dealCodeList) {

        this.mContext = context;
        this.dealCodeList = dealCodeList;
    }

    @Override
    public int getCount() {
        return dealCodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the row position, so ids are not stable if coupons are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        // convertView is null only when the ListView has no row to recycle; otherwise the tag set
        // here on first inflation holds the row's MyHolder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_deal_code, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        VoucherDTOCoupons voucherDTOCoupons = dealCodeList.get(position);

        // A null entry, or an empty code or description, clears that TextView, so a recycled
        // row does not keep text from an earlier coupon.
        if (voucherDTOCoupons != null) {
            if (!TextUtils.isEmpty(voucherDTOCoupons.getCouponCode()))
                holder.tv_deal_code.setText(voucherDTOCoupons.getCouponCode());
            else
                holder.tv_deal_code.setText("");

            if (!TextUtils.isEmpty(voucherDTOCoupons.getCouponDescription()))
                holder.tv_msg.setText(voucherDTOCoupons.getCouponDescription());
            else
                holder.tv_msg.setText("");
        } else {
            holder.tv_deal_code.setText("");
            holder.tv_msg.setText("");
        }

        return convertView;
    }

    /**
     * Looks up the row's four TextViews once per inflated row; getView writes only the code and
     * message fields.
     */
    class MyHolder {
        TextView tv_deal_code, tv_msg, tv_terms, tv_btn_apply;

        public MyHolder(View row) {
            tv_deal_code = row.findViewById(R.id.tv_deal_code);
            tv_msg = row.findViewById(R.id.tv_msg);
            tv_terms = row.findViewById(R.id.tv_terms);
            tv_btn_apply = row.findViewById(R.id.tv_btn_apply);
        }
    }
}
