package com.zalsaro.tourism.model;

import java.util.ArrayList;

public class ContactBean {
    private String contactDetails;
    private ArrayList<ContactDetailBean> contactList = new ArrayList<ContactDetailBean>();

    /**
     * Returns the live list, so changes to it affect this bean.
     */
    public ArrayList<ContactDetailBean> getContactList() {
        return contactList;
    }

    /**
     * Appends one entry rather than replacing the list; two calls leave two entries.
     */
    public void setContactList(ContactDetailBean contactList) {
        this.contactList.add(contactList);
    }

    public String getContactDetails() {
        return contactDetails;
    }

    public void setContactDetails(String contactDetails) {
        this.contactDetails = contactDetails;
    }
}
