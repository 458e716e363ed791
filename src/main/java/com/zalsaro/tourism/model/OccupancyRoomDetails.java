/*
 * Describes the occupants of one room and how many of them are cancelled, as plain counts,
 * extra-bed strings and flags with no logic of their own. Counts start at 0, the extra-bed strings
 * at null and every flag at false until a setter runs. Setters store whatever they are given, so
 * nothing here keeps a cancelled count within its matching count or rejects negative values; any
 * such check falls to the caller.
 */
package com.zalsaro.tourism.model;

public class OccupancyRoomDetails {

    private int noOfAdults;
    private int noOfChild;
    private int noOfChildInfant;
    private int roomNum;
    /**
     * The three child counts are independent fields, and no total across them is kept or checked.
     */
    private int noOfChild2To5;

    /**
     * These are strings rather than booleans, so an unset value is null and callers must handle
     * that before comparing.
     */
    private String extraBedChild2To5;
    private String extraBedChild;
    private String extraBedChildInfant;

    /**
     * This field is written through setIsCancelFromRoom and read through isCancelFromRoom, so its
     * getter and setter names differ.
     */
    private boolean isCancelFromRoom = false;

    public int getNoOfChild2To5() {
        return noOfChild2To5;
    }

    public void setNoOfChild2To5(int noOfChild2To5) {
        this.noOfChild2To5 = noOfChild2To5;
    }

    public int getNoOfChild() {
        return noOfChild;
    }

    public void setNoOfChild(int noOfChild) {
        this.noOfChild = noOfChild;
    }

    public int getNoOfChildInfant() {
        return noOfChildInfant;
    }

    public void setNoOfChildInfant(int noOfChildInfant) {
        this.noOfChildInfant = noOfChildInfant;
    }

    public String getExtraBedChildInfant() {
        return extraBedChildInfant;
    }

    public void setExtraBedChildInfant(String extraBedChildInfant) {
        this.extraBedChildInfant = extraBedChildInfant;
    }

    public int getNoOfAdults() {
        return noOfAdults;
    }

    public void setNoOfAdults(int noOfAdults) {
        this.noOfAdults = noOfAdults;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public String getExtraBedChild2To5() {
        return extraBedChild2To5;
    }

    public void setExtraBedChild2To5(String extraBedChild2To5) {
        this.extraBedChild2To5 = extraBedChild2To5;
    }

    public String getExtraBedChild() {
        return extraBedChild;
    }

    public void setExtraBedChild(String extraBedChild) {
        this.extraBedChild = extraBedChild;
    }

    /**
     * These explicit 0 and false initialisers match Java's defaults and state the starting point:
     * a room with nothing cancelled.
     */
    private int canceledAdult = 0;
    private int canceledChild = 0;
    private int canceledChild25 = 0;
    private int canceledInfant = 0;
    /**
     * These flags are independent, so both can be true at once, and no code here ties them to the
     * cancelled child counts.
     */
    private boolean canceledExtraBedChild = false;
    private boolean canceledShareBedChild = false;
    private boolean bedChild25 = false;
    private boolean bedInfant= false;

    public int getCanceledAdult() {
        return canceledAdult;
    }

    public void setCanceledAdult(int canceledAdult) {
        this.canceledAdult = canceledAdult;
    }

    public int getCanceledChild() {
        return canceledChild;
    }

    public void setCanceledChild(int canceledChild) {
        this.canceledChild = canceledChild;
    }

    public int getCanceledChild25() {
        return canceledChild25;
    }

    public void setCanceledChild25(int canceledChild25) {
        this.canceledChild25 = canceledChild25;
    }

    public int getCanceledInfant() {
        return canceledInfant;
    }

    public void setCanceledInfant(int canceledInfant) {
        this.canceledInfant = canceledInfant;
    }

    public boolean isCanceledExtraBedChild() {
        return canceledExtraBedChild;
    }

    public void setCanceledExtraBedChild(boolean canceledExtraBedChild) {
        this.canceledExtraBedChild = canceledExtraBedChild;
    }

    public boolean isCanceledShareBedChild() {
        return canceledShareBedChild;
    }

    public void setCanceledShareBedChild(boolean canceledShareBedChild) {
        this.canceledShareBedChild = canceledShareBedChild;
    }

    public boolean isBedChild25() {
        return bedChild25;
    }

    public void setBedChild25(boolean bedChild25) {
        this.bedChild25 = bedChild25;
    }

    public boolean isBedInfant() {
        return bedInfant;
    }

    public void setBedInfant(boolean bedInfant) {
        this.bedInfant = bedInfant;
    }

    public boolean isCancelFromRoom() {
        return isCancelFromRoom;
    }

    public void setIsCancelFromRoom(boolean isCancelFromRoom) {
        this.isCancelFromRoom = isCancelFromRoom;
    }
}
