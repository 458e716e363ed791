/*
 * Pairs a details string with a place string; both stay null until set, and each setter simply
 * overwrites the earlier value.
 */
package com.zalsaro.tourism.model;

public class InclusionDetails {
    private String details;
    private String incPlace;

    public String getIncPlace() {
        return incPlace;
    }

    public void setIncPlace(String incPlace) {
        this.incPlace = incPlace;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
