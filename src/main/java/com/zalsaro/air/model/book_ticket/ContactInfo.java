package com.zalsaro.air.model.book_ticket;

/** A passenger's contact details; sent in the booking request (Gson). */
public class ContactInfo {

    private String emailid;
    private String mobileNo;
    private String address;

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
