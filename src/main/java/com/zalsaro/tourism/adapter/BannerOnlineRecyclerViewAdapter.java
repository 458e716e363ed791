package com.zalsaro.tourism.adapter;

import android.view.View;

/**
 * Online-package banner list of the older planner home screen. That list was replaced by
 * ViewPagerAdapter; only its click contract is still used, by the planner fragments, which handle
 * taps on online packages through it.
 */
public class BannerOnlineRecyclerViewAdapter {

    public interface OnlineClickListener {
        void onlineItemClick(int position, View v);
    }
}
