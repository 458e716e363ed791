package com.zalsaro.air.model.ticket;

/**
 * The fare of one part of a ticket (Gson); every amount is a numeric string. tax3 is the booking
 * charge.
 */
public class LstIrFbFareDetail {

    private String total;
    private String baseFare;
    private String totalTax;
    private String tax3;
    private String userDiscount;
    private String mlPrice;
    private String bgPrice;
    private String seatPrice;

    public String getTotal() {
        return total;
    }

    public String getBaseFare() {
        return baseFare;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public String getTax3() {
        return tax3;
    }

    public String getUserDiscount() {
        return userDiscount;
    }

    public String getMlPrice() {
        return mlPrice;
    }

    public String getBgPrice() {
        return bgPrice;
    }

    public String getSeatPrice() {
        return seatPrice;
    }
}
