package com.zalsaro.tourism.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.fragment.BookingFragment;
import com.zalsaro.tourism.model.CategoryAvailablity;

import java.util.ArrayList;

/**
 * Package categories (classes) of the booking form, each with its availability text. Exactly one
 * category is selected; taps reach setSelected through the fragment's item-touch listener.
 */
public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.DataObjectHolder> {
    private ArrayList<CategoryAvailablity> mDataset;
    private BookingFragment bookingFragment;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        LinearLayout layCategory;
        TextView txtCategoryName;
        TextView txtCategoryAvail;

        public DataObjectHolder(View itemView) {
            super(itemView);
            layCategory = (LinearLayout) itemView.findViewById(R.id.LAY_CATEGORY);
            txtCategoryName = (TextView) itemView.findViewById(R.id.TXT_CATEGORY_NAME);
            txtCategoryAvail = (TextView) itemView.findViewById(R.id.TXT_CATEGORY_AVAIL);
        }
    }

    public CategoryRecyclerViewAdapter(BookingFragment bookingFragment, ArrayList<CategoryAvailablity> myDataset) {
        this.mDataset = myDataset;
        this.bookingFragment = bookingFragment;
    }

    @Override
    public CategoryRecyclerViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_item, parent, false);
        CategoryRecyclerViewAdapter.DataObjectHolder dataObjectHolder = new CategoryRecyclerViewAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(CategoryRecyclerViewAdapter.DataObjectHolder holder, int position) {
        CategoryAvailablity category = mDataset.get(position);
        holder.txtCategoryName.setText(category.getCatgoryName());
        // Empty until a fare reply has written the availability into the selected category.
        holder.txtCategoryAvail.setText(category.getCatgoryAvail());
        if (category.isSelected()) {
            holder.layCategory.setBackgroundColor(Color.parseColor("#20bfa3"));
            holder.txtCategoryName.setTextColor(Color.parseColor("#ffffff"));
            holder.txtCategoryAvail.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.layCategory.setBackgroundColor(Color.parseColor("#eeeeee"));
            holder.txtCategoryName.setTextColor(Color.parseColor("#333333"));
            holder.txtCategoryAvail.setTextColor(Color.parseColor("#838383"));
        }
    }

    /**
     * Selects the category at position alone, makes it the class of the booking and asks for its
     * fare and availability. selectClassPos also picks this class's guest counts when the
     * fragment builds its guest list ("a/b/||c/d/" holds one list per class).
     */
    public void setSelected(int position) {
        for (int i = 0; i < mDataset.size(); i++) {
            mDataset.get(i).setSelected(i == position);
        }
        BookingFragment.selectClassPos = position;
        bookingFragment.userPrefrence.setSelectPkgClass(mDataset.get(position).getCatgoryName());
        // Categories are built one per getPackageClass element, in the same order.
        bookingFragment.userPrefrence.setAvailPool(bookingFragment.pkgBookDetailBean.getPkgClass()
                .get(position).getAvailPoolCode());
        notifyDataSetChanged();
        bookingFragment.fareServiceCall();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
