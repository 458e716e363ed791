/*
 * Carries the fare breakdown shown before confirmation: total, base fare, agent commission, TDS
 * amount, service charge and discount. It also holds transaction and reference identifiers, the
 * request origin and an agent flag. All amounts are held as strings and are never parsed or
 * checked here, so any arithmetic or formatting belongs to the caller. Because the class is
 * Serializable, its field values travel with the object when it is serialized.
 */
package com.zalsaro.tourism.model;

import java.io.Serializable;

public class PreConfirmFareBean implements Serializable {
    /**
     * Defaults to false and is read through getAgent rather than an is-prefixed getter.
     */
    private boolean isAgent;
    private String paidByAgent;
    private String totalFare;
    private String agentCommision;
    private String baseFare;
    private String transactionId;
    private String tdsAmnt;
    private String serviceCharge;
    private String appRefNum;
    private String reqOrigin;

    private String discountAmount;

    /**
     * Only the discount gets a starting value: it begins as an empty string. Every other string
     * field stays null until set, so readers must handle two different "absent" states.
     */
    public PreConfirmFareBean() {
        discountAmount = "";
    }

    public boolean getAgent() {
        return isAgent;
    }

    public void setAgent(boolean agent) {
        isAgent = agent;
    }

    public String getPaidByAgent() {
        return paidByAgent;
    }

    public void setPaidByAgent(String paidByAgent) {
        this.paidByAgent = paidByAgent;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public String getReqOrigin() {
        return reqOrigin;
    }

    public void setReqOrigin(String reqOrigin) {
        this.reqOrigin = reqOrigin;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getAppRefNum() {
        return appRefNum;
    }

    public void setAppRefNum(String appRefNum) {
        this.appRefNum = appRefNum;
    }

    public String getTdsAmnt() {
        return tdsAmnt;
    }

    public void setTdsAmnt(String tdsAmnt) {
        this.tdsAmnt = tdsAmnt;
    }

    public String getAgentCommision() {
        return agentCommision;
    }

    public void setAgentCommision(String agentCommision) {
        this.agentCommision = agentCommision;
    }

    public String getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(String baseFare) {
        this.baseFare = baseFare;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }
}
