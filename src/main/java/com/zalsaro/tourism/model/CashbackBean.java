package com.zalsaro.tourism.model;

/**
 * One cashback or discount offer. minamt, maxamt, discntype and cashBackUserType are ints that
 * read 0 until set. noOfVouchers and discntTypeValue are strings that read null until set. select
 * is a selection flag that starts false.
 */
public class CashbackBean {

    private boolean select;
    private String offercode;
    private String offerType;
    private int maxamt;
    private String couponFlag;
    private String genericCode;
    private String offerDesc;
    private String offerFlag;
    private String offerScope;
    private String cupponCodeField;
    private String offerName;
    private int minamt;
    private int cashBackUserType;
    private String noOfVouchers;
    private String discntTypeValue;
    private int discntype;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * discntype and discntTypeValue are stored separately; nothing here keeps them consistent.
     */
    public int getDiscntype() {
        return discntype;
    }

    public void setDiscntype(int discntype) {
        this.discntype = discntype;
    }

    public String getDiscntTypeValue() {
        return discntTypeValue;
    }

    public void setDiscntTypeValue(String discntTypeValue) {
        this.discntTypeValue = discntTypeValue;
    }

    public int getCashBackUserType() {
        return cashBackUserType;
    }

    public void setCashBackUserType(int cashBackUserType) {
        this.cashBackUserType = cashBackUserType;
    }

    public int getMinamt() {
        return minamt;
    }

    public void setMinamt(int minamt) {
        this.minamt = minamt;
    }

    public String getNoOfVouchers() {
        return noOfVouchers;
    }

    public void setNoOfVouchers(String noOfVouchers) {
        this.noOfVouchers = noOfVouchers;
    }

    public String getOffercode() {
        return offercode;
    }

    public void setOffercode(String offercode) {
        this.offercode = offercode;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public int getMaxamt() {
        return maxamt;
    }

    public void setMaxamt(int maxamt) {
        this.maxamt = maxamt;
    }

    public String getCouponFlag() {
        return couponFlag;
    }

    public void setCouponFlag(String couponFlag) {
        this.couponFlag = couponFlag;
    }

    public String getGenericCode() {
        return genericCode;
    }

    public void setGenericCode(String genericCode) {
        this.genericCode = genericCode;
    }

    public String getOfferDesc() {
        return offerDesc;
    }

    public void setOfferDesc(String offerDesc) {
        this.offerDesc = offerDesc;
    }

    public String getOfferFlag() {
        return offerFlag;
    }

    public void setOfferFlag(String offerFlag) {
        this.offerFlag = offerFlag;
    }

    public String getOfferScope() {
        return offerScope;
    }

    public void setOfferScope(String offerScope) {
        this.offerScope = offerScope;
    }

    public String getCupponCodeField() {
        return cupponCodeField;
    }

    public void setCupponCodeField(String cupponCodeField) {
        this.cupponCodeField = cupponCodeField;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }
}
