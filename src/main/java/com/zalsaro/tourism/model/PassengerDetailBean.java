package com.zalsaro.tourism.model;

import java.io.Serializable;

/**
 * A guest of a booking: number, name, age, gender, booking status, and whether it is ticked for cancellation.
 */
public class PassengerDetailBean implements Serializable {
    private int passNo;
    private String passName = "";
    private String passAge = "";
    private String passSex = "";
    private String status = "";
    private boolean selected;

    public int getPassNo() {
        return passNo;
    }

    public void setPassNo(int passNo) {
        this.passNo = passNo;
    }

    public String getPassName() {
        return passName;
    }

    public void setPassName(String passName) {
        this.passName = passName;
    }

    public String getPassAge() {
        return passAge;
    }

    public void setPassAge(String passAge) {
        this.passAge = passAge;
    }

    public String getPassSex() {
        return passSex;
    }

    public void setPassSex(String passSex) {
        this.passSex = passSex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
