package com.zalsaro.tourism.model;

/**
 * An offer code with its description, and whether it is chosen.
 */
public class OfferCodeBean {
    private String offerCode = "";
    private String offerDesc = "";
    private boolean select;

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public void setOfferDesc(String offerDesc) {
        this.offerDesc = offerDesc;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
