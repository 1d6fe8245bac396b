package com.alnenia.callout.data.bean;

import java.io.Serializable;

/**
 * A number segment (the leading digits of a phone number).
 */
public class PhoneNumberData implements Serializable {

    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
