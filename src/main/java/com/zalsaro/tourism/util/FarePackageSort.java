package com.zalsaro.tourism.util;

import com.zalsaro.tourism.model.TSelectedPackageBean;

import java.util.Comparator;

/**
 * Lowest fare first.
 */
public class FarePackageSort implements Comparator<TSelectedPackageBean> {
    @Override
    public int compare(TSelectedPackageBean first, TSelectedPackageBean second) {
        return Integer.compare(Integer.parseInt(first.getFare()), Integer.parseInt(second.getFare()));
    }
}
