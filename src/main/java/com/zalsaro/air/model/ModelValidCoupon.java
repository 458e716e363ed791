package com.zalsaro.air.model;

/** A voucher coupon applied to a booking; sent in the booking request (Gson). */
public class ModelValidCoupon {

    private String couponCode;
    private String couponDescription;
    private String validTill;
    private String campaginName;
    private String companyName;
    private String voucherCampaignId;
    private String maxDiscount;
    private String flag;

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    public void setCampaginName(String campaginName) {
        this.campaginName = campaginName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setVoucherCampaignId(String voucherCampaignId) {
        this.voucherCampaignId = voucherCampaignId;
    }

    public void setMaxDiscount(String maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
