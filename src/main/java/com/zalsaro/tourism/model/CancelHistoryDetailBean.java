package com.zalsaro.tourism.model;

/**
 * One cancelled entry. Every value except the ticket is a string and is kept exactly as set.
 */
public class CancelHistoryDetailBean {
    private String pkgName;
    private String pkgCode;
    private TicketBean ticketDetails;
    private String pkgClass;
    private String CancelDate;
    /**
     * total and refundAmount are strings, so any arithmetic needs parsing first.
     */
    private String total;
    private String transcDetails;
    private String refundAmount;
    private String dateOfJourney;
    private String transcId;

    public String getTranscId() {
        return transcId;
    }

    public void setTranscId(String transcId) {
        this.transcId = transcId;
    }

    public String getCancelDate() {
        return CancelDate;
    }

    /**
     * Writes the capitalised field CancelDate, unlike the other fields.
     */
    public void setCancelDate(String cancelDate) {
        CancelDate = cancelDate;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTranscDetails() {
        return transcDetails;
    }

    public void setTranscDetails(String transcDetails) {
        this.transcDetails = transcDetails;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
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

    public String getDateOfJourney() {
        return dateOfJourney;
    }

    public void setDateOfJourney(String dateOfJourney) {
        this.dateOfJourney = dateOfJourney;
    }
}
