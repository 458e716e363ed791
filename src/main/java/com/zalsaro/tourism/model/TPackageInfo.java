/*
 * Holds package header values as strings: name, pax count, panField, pnrField, category, booking
 * user, groupBooking, showPerPaxFare and a group pax count. Every field is null until set.
 * Flag-like values such as groupBooking and showPerPaxFare are stored as raw strings, so their
 * meaning and any comparison are left to the code that reads them.
 */
package com.zalsaro.tourism.model;

public class TPackageInfo {
    private String pkgName, noOfPax, panField, pnrField, pkgCategory, pkgBookUser, groupBooking, showPerPaxFare;
    /**
     * Kept separate from noOfPax; setting one does not update the other.
     */
    private String groupNoOfPax;

    public String getShowPerPaxFare() {
        return showPerPaxFare;
    }

    public void setShowPerPaxFare(String showPerPaxFare) {
        this.showPerPaxFare = showPerPaxFare;
    }

    public String getGroupBooking() {
        return groupBooking;
    }

    public void setGroupBooking(String groupBooking) {
        this.groupBooking = groupBooking;
    }

    public String getNoOfPax() {
        return noOfPax;
    }

    public void setNoOfPax(String noOfPax) {
        this.noOfPax = noOfPax;
    }

    public String getPanField() {
        return panField;
    }

    public void setPanField(String panField) {
        this.panField = panField;
    }

    public String getPkgCategory() {
        return pkgCategory;
    }

    public void setPkgCategory(String pkgCategory) {
        this.pkgCategory = pkgCategory;
    }

    public String getPkgBookUser() {
        return pkgBookUser;
    }

    public void setPkgBookUser(String pkgBookUser) {
        this.pkgBookUser = pkgBookUser;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPnrField() {
        return pnrField;
    }

    public void setPnrField(String pnrField) {
        this.pnrField = pnrField;
    }

    public String getGroupNoOfPax() {
        return groupNoOfPax;
    }

    public void setGroupNoOfPax(String groupNoOfPax) {
        this.groupNoOfPax = groupNoOfPax;
    }
}
