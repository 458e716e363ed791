package com.zalsaro.tourism.util;

/**
 * Field rules of the guest details form. Each check returns "SUCCESS" or the message to show.
 */
public class Validation {

    public static final String SUCCESS = "SUCCESS";
    private static Validation instance;

    public static Validation getInstance() {
        if (instance == null) {
            instance = new Validation();
        }
        return instance;
    }

    public String getPassNameValidation(String name) {
        if (name == null || name.trim().length() < 3) {
            return "Please enter the guest's name (at least 3 letters).";
        }
        if (!name.trim().matches("[A-Za-z. ]+")) {
            return "The name may hold only letters, spaces and dots.";
        }
        return SUCCESS;
    }

    public String getPassAgeValidation(String age) {
        if (age == null || !age.matches("[0-9]{1,3}")) {
            return "Please enter the guest's age.";
        }
        int value = Integer.parseInt(age);
        if (value > 120) {
            return "Please enter an age from 0 to 120.";
        }
        return SUCCESS;
    }

    public String getSexValidation(String sex) {
        if ("Male".equalsIgnoreCase(sex) || "Female".equalsIgnoreCase(sex)) {
            return SUCCESS;
        }
        return "Please select the guest's gender.";
    }

    public String getMobileNoValidation(String mobile) {
        if (mobile == null || !mobile.matches("[0-9]{10}")) {
            return "Please enter a 10 digit mobile number.";
        }
        return SUCCESS;
    }

    public String getPnrNoValidation(String pnr) {
        if (pnr == null || !pnr.matches("[0-9]{10}")) {
            return "Please enter the 10 digit PNR number.";
        }
        return SUCCESS;
    }

    public String getIdValidation(String id) {
        if (id == null || !id.matches("[A-Za-z0-9]{4,20}")) {
            return "Please enter a valid ID number (4 to 20 letters or digits).";
        }
        return SUCCESS;
    }

    public String getReferValidation(String code) {
        if (code == null || !code.matches("[A-Za-z0-9]*")) {
            return "The referral code may hold only letters and digits.";
        }
        return SUCCESS;
    }
}
