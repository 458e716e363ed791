package com.zalsaro.tourism.adapter;

import android.view.View;

/**
 * Banner list of the older planner home screen. That list was replaced by ViewPagerAdapter; only
 * its click contract is still used, by the planner fragments, which handle banner taps through it.
 */
public class BannerRecyclerViewAdapter {

    public interface BannerClickListener {
        void bannerItemClick(int position, View v);
    }
}
