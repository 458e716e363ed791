package com.zalsaro.tourism.adapter;

import android.view.View;

/**
 * Offline-package banner list of the older planner home screen. That list was replaced by
 * ViewPagerAdapter; only its click contract is still used, by the planner fragments, which handle
 * taps on offline packages through it.
 */
public class BannerOfflineRecyclerViewAdapter {

    public interface OfflineClickListener {
        void offlineItemClick(int position, View v);
    }
}
