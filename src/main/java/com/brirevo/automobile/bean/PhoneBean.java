/*
 * A phone number.
 */
package com.brirevo.automobile.bean;

/**
 * number is text, so leading zeros and symbols such as + survive unchanged.
 */
public class PhoneBean {
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
