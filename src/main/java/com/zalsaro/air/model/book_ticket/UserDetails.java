package com.zalsaro.air.model.book_ticket;

/** The booker's contact details; sent in the booking request (Gson). */
public class UserDetails {

    private String address1;
    private String address2;
    private String firstName;
    private String lastName;
    private String city;
    private String country;
    private String state;
    private String pinCode;
    private String email;
    private String mobileNo;
    private String empCode;

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }
}
