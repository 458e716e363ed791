package com.zalsaro.air.model.RescheduleCreditShell;

/** A passenger of the booking being rescheduled (Gson); passengerNum counts from "1". */
public class PassengerDetail {

    private String passengerNum;
    private String firstName;
    private String lastName;

    public String getPassengerNum() {
        return passengerNum;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
