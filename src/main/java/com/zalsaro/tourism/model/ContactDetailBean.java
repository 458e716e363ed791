package com.zalsaro.tourism.model;

import java.io.Serializable;

/**
 * A contact of a package: name, email, phone and address.
 */
public class ContactDetailBean implements Serializable {
    private String contactName = "";
    private String contactEmail = "";
    private String contactPhone = "";
    private String contactAddress = "";

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }
}
