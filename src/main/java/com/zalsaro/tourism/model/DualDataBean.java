package com.zalsaro.tourism.model;

/**
 * Holds two banners; either is null until set.
 */
public class DualDataBean {
    private BannerBean resourcseOne;

    public BannerBean getResourcseOne() {
        return resourcseOne;
    }

    public void setResourcseOne(BannerBean resourcseOne) {
        this.resourcseOne = resourcseOne;
    }

    public BannerBean getResourcseTwo() {
        return resourcseTwo;
    }

    public void setResourcseTwo(BannerBean resourcseTwo) {
        this.resourcseTwo = resourcseTwo;
    }

    private BannerBean resourcseTwo;

}
