package com.zalsaro.air.model.passenger;

/** One row of the passenger form; passengerTypeString is "Adult", "Child" or "Infant". */
public class ModelPassengerDetails {

    private String passengerTypeString;
    private String firstName;
    private String lastName;
    private String dob;
    private String gender;
    private String passengerType;
    private String titleType;

    public String getPassengerTypeString() {
        return passengerTypeString;
    }

    public void setPassengerTypeString(String passengerTypeString) {
        this.passengerTypeString = passengerTypeString;
    }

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

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }
}
