package com.zalsaro.air.model.Voucher_Code;

import java.util.List;

/**
 * Reply of the voucher request (Gson):
 * {status, message, data: [{data: {companyName, validCoupons: [...]}}]}.
 */
public class PojoVoucherCode {

    private String status;
    private String message;
    private List<VoucherData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<VoucherData> getData() {
        return data;
    }

    public static class VoucherData {

        private CompanyVouchers data;

        public CompanyVouchers getData() {
            return data;
        }
    }

    public static class CompanyVouchers {

        private String companyName;
        private List<ValidCoupon1> validCoupons;

        public String getCompanyName() {
            return companyName;
        }

        public List<ValidCoupon1> getValidCoupons() {
            return validCoupons;
        }
    }
}
