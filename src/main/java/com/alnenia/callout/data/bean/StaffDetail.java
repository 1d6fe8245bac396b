/*
 * Mutable holder for one staff row: phone, name, operator, company name and two ready-made status
 * texts, each read and written through a plain getter and setter. It is Serializable so a whole
 * row can be put into an Intent or Bundle extra. Every field is a String, so no nested type has to
 * be serializable too.
 */
package com.alnenia.callout.data.bean;

import java.io.Serializable;

public class StaffDetail implements Serializable {

    private String phone;
    private String name;
    private String operator;
    private String companyName;
    private String callStatusText;
    private String flagStatusText;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCallStatusText() {
        return callStatusText;
    }

    public void setCallStatusText(String callStatusText) {
        this.callStatusText = callStatusText;
    }

    public String getFlagStatusText() {
        return flagStatusText;
    }

    public void setFlagStatusText(String flagStatusText) {
        this.flagStatusText = flagStatusText;
    }
}
