package com.zalsaro.air.model.Voucher_Code;

/** A coupon of the voucher reply (Gson). */
public class ValidCoupon1 {

    private boolean staticFlag;
    private String couponCode;
    private String couponDescription;
    private String validTill;
    private String campaginName;
    private String companyName;
    private String voucherCampaignId;
    private String maxDiscount;
    private String flag;

    public boolean getStaticFlag() {
        return staticFlag;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public String getValidTill() {
        return validTill;
    }

    public String getCampaginName() {
        return campaginName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getVoucherCampaignId() {
        return voucherCampaignId;
    }

    public String getMaxDiscount() {
        return maxDiscount;
    }

    public String getFlag() {
        return flag;
    }
}
