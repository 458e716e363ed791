package com.zalsaro.air.model.book_ticket;

/** A passenger's passport; sent in the booking request (Gson). Dates are "yyyy-MM-dd". */
public class PassportInfo {

    private String no;
    private String country;
    private String issueDate;
    private String expiryDate;

    public void setNo(String no) {
        this.no = no;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
