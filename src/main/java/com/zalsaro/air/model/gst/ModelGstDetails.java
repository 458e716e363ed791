package com.zalsaro.air.model.gst;

import com.zalsaro.air.model.search_result_one_way.RbdDetails;

/**
 * GST details and the booking class details of the chosen segments; sent with reprice and booking
 * requests (Gson).
 */
public class ModelGstDetails {

    private RbdDetails[] rbdDetails;
    private boolean gstflag;
    private String gstNumber;
    private String companyName;
    private String emailid;
    private String gstPin;

    public void setRbdDetails(RbdDetails[] rbdDetails) {
        this.rbdDetails = rbdDetails;
    }

    public void setGstflag(boolean gstflag) {
        this.gstflag = gstflag;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public void setGstPin(String gstPin) {
        this.gstPin = gstPin;
    }
}
