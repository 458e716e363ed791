package com.zalsaro.tourism.model;

/**
 * One booked entry. Dates, ids and amounts are plain strings; nothing here parses or checks them,
 * so they keep whatever format the setter was given.
 */
public class BookHistoryDetailBean {
    private String pkgName;
    private String pkgCode;
    private TicketBean ticketDetails;
    private String pkgClass;
    private String bookDate;
    private String transcDetails;
    private String transcId;
    private String confirmNum;
    private String cancelAvail;
    private String dateOfJourney;

    public String getTranscId() {
        return transcId;
    }

    public void setTranscId(String transcId) {
        this.transcId = transcId;
    }

    public String getBookDate() {
        return bookDate;
    }

    public void setBookDate(String bookDate) {
        this.bookDate = bookDate;
    }

    public String getTranscDetails() {
        return transcDetails;
    }

    public void setTranscDetails(String transcDetails) {
        this.transcDetails = transcDetails;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgCode() {
        return pkgCode;
    }

    public void setPkgCode(String pkgCode) {
        this.pkgCode = pkgCode;
    }

    public TicketBean getTicketDetails() {
        return ticketDetails;
    }

    public void setTicketDetails(TicketBean ticketDetails) {
        this.ticketDetails = ticketDetails;
    }

    public String getPkgClass() {
        return pkgClass;
    }

    public void setPkgClass(String pkgClass) {
        this.pkgClass = pkgClass;
    }

    public String getConfirmNum() {
        return confirmNum;
    }

    public void setConfirmNum(String confirmNum) {
        this.confirmNum = confirmNum;
    }

    /**
     * Text, not a boolean, so any check on it is a string comparison.
     */
    public String getCancelAvail() {
        return cancelAvail;
    }

    public void setCancelAvail(String cancelAvail) {
        this.cancelAvail = cancelAvail;
    }

    public String getDateOfJourney() {
        return dateOfJourney;
    }

    public void setDateOfJourney(String dateOfJourney) {
        this.dateOfJourney = dateOfJourney;
    }
}
