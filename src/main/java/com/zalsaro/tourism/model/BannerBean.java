package com.zalsaro.tourism.model;

import java.io.Serializable;

/**
 * A home banner: its kind (PKG_FROM, PKG_URL, PKG_CODE or PKG_CAT), code and name.
 */
public class BannerBean implements Serializable {
    private String bannerIdentityCode = "";
    private String bannerCode = "";
    private String bannerName = "";

    public String getBannerIdentityCode() {
        return bannerIdentityCode;
    }

    public void setBannerIdentityCode(String bannerIdentityCode) {
        this.bannerIdentityCode = bannerIdentityCode;
    }

    public String getBannerCode() {
        return bannerCode;
    }

    public void setBannerCode(String bannerCode) {
        this.bannerCode = bannerCode;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }
}
