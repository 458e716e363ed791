package com.zalsaro.tourism.util;

import com.zalsaro.tourism.model.TSelectedPackageBean;

import java.util.Comparator;

/**
 * Shortest duration first.
 */
public class DurationPackageSort implements Comparator<TSelectedPackageBean> {
    @Override
    public int compare(TSelectedPackageBean first, TSelectedPackageBean second) {
        return Integer.compare(TProjectUtil.getTotalDurationNew(first.getPkgDuration()),
                TProjectUtil.getTotalDurationNew(second.getPkgDuration()));
    }
}
