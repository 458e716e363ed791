package com.zalsaro.air.util;

/**
 * Field rules of the air forms. A check returns "SUCCESS" or the message to show.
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

    /**
     * A name part, an @, and a domain of at least two labels whose last has two letters or more.
     */
    public String getEmailValidation(String email) {
        if (email != null && email.matches("[A-Za-z0-9._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}")) {
            return SUCCESS;
        }
        return "Please enter a valid e-mail address.";
    }
}
