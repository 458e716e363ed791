package com.zalsaro.air.model.book_ticket;

/**
 * A passenger of a booking; sent in the booking request (Gson) and kept as a saved traveller.
 * passengerType "0" adult, "1" child, "2" infant; gender "0" male, "1" female; dob "yyyy-MM-dd".
 */
public class PassengerDetails {

    private String firstName;
    private String lastName;
    private String passengerType;
    private String gender;
    private String titleType;
    private String dob;
    private PassportInfo passportinfo;
    private String defStaffCode;
    private String defIssueDate;
    private String defExpDate;
    private String eTypeId;
    private String eTypeDep;
    private ContactInfo contactInfo;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setPassportinfo(PassportInfo passportinfo) {
        this.passportinfo = passportinfo;
    }

    public void setDefStaffCode(String defStaffCode) {
        this.defStaffCode = defStaffCode;
    }

    public void setDefIssueDate(String defIssueDate) {
        this.defIssueDate = defIssueDate;
    }

    public void setDefExpDate(String defExpDate) {
        this.defExpDate = defExpDate;
    }

    public void seteTypeId(String eTypeId) {
        this.eTypeId = eTypeId;
    }

    public void seteTypeDep(String eTypeDep) {
        this.eTypeDep = eTypeDep;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }
}
