package com.zalsaro.air.model.Voucher_Code;

/** A deal code offered on the reprice screen (Gson). */
public class VoucherDTOCoupons {

    private String couponCode;
    private String couponDescription;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponDescription() {
        return couponDescription;
    }
}
