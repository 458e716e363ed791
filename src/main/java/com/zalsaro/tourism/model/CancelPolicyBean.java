package com.zalsaro.tourism.model;

import java.io.Serializable;

/**
 * A cancellation rule of a package: when, and what it costs.
 */
public class CancelPolicyBean implements Serializable {
    private String terms = "";
    private String cancelCharges = "";

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getCancelCharges() {
        return cancelCharges;
    }

    public void setCancelCharges(String cancelCharges) {
        this.cancelCharges = cancelCharges;
    }
}
