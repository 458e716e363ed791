package com.zalsaro.tourism.model;

/**
 *
 * Model Bean of JourneyDetails including information like
 * Day and corresponding Journey details
 *
 */
public class JourneyBean {

    /**
     * Both fields are plain strings with no format check, and are null until set.
     */
    private String journeyDay;

    private String journeyDetails;

    public String getJourneyDay() {
        return journeyDay;
    }

    public void setJourneyDay(String journeyDay) {
        this.journeyDay = journeyDay;
    }

    public String getJourneyDetails() {
        return journeyDetails;
    }

    public void setJourneyDetails(String journeyDetails) {
        this.journeyDetails = journeyDetails;
    }
}
