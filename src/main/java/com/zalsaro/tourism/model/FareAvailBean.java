package com.zalsaro.tourism.model;

import java.util.ArrayList;

/**
 * The four fare variants are each null until set. Both lists start empty.
 */
public class FareAvailBean {
    private PassengerFareBean normalAgentFare;
    private PassengerFareBean normalFare;
    private PassengerFareBean normalGroupFare;
    private PassengerFareBean agentGroupFare;
    private String groupPax;
    private String child2To11;
    private ArrayList<String> roomAvail = new ArrayList<>();
    private ArrayList<CategoryAvailablity> categoryAvail = new ArrayList<>();

    /**
     * Returns the live list, so changes to it affect this bean.
     */
    public ArrayList<CategoryAvailablity> getCategoryAvail() {
        return categoryAvail;
    }

    /**
     * Appends one category rather than replacing; duplicates are kept.
     */
    public void setCategoryAvail(CategoryAvailablity categoryAvail) {
        this.categoryAvail.add(categoryAvail);
    }

    public ArrayList<String> getRoomAvail() {
        return roomAvail;
    }

    /**
     * Appends one room value; repeated calls keep every value, duplicates included.
     */
    public void setRoomAvail(String roomAvail) {
        this.roomAvail.add(roomAvail);
    }

    public PassengerFareBean getNormalAgentFare() {
        return normalAgentFare;
    }

    public void setNormalAgentFare(PassengerFareBean normalAgentFare) {
        this.normalAgentFare = normalAgentFare;
    }

    public PassengerFareBean getNormalFare() {
        return normalFare;
    }

    public void setNormalFare(PassengerFareBean normalFare) {
        this.normalFare = normalFare;
    }

    public PassengerFareBean getNormalGroupFare() {
        return normalGroupFare;
    }

    public void setNormalGroupFare(PassengerFareBean normalGroupFare) {
        this.normalGroupFare = normalGroupFare;
    }

    public PassengerFareBean getAgentGroupFare() {
        return agentGroupFare;
    }

    public void setAgentGroupFare(PassengerFareBean agentGroupFare) {
        this.agentGroupFare = agentGroupFare;
    }

    public String getChild2To11() {
        return child2To11;
    }

    public void setChild2To11(String child2To11) {
        this.child2To11 = child2To11;
    }

    public String getGroupPax() {
        return groupPax;
    }

    public void setGroupPax(String groupPax) {
        this.groupPax = groupPax;
    }


}
