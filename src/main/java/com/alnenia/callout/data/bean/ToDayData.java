/*
 * Holds a Result-derived set of eighteen int counters: four numbered label fields plus fourteen
 * call, customer and status totals. Each is exposed through a plain getter and setter pair with no
 * computation. Because every field is a primitive int, a counter left unset reads as 0.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;

public class ToDayData extends Result implements Serializable {

    /**
     * The four labels are separate fields rather than an array, so a fifth label needs a new field
     * and its own accessor pair.
     */
    private int label1;
    private int label2;
    private int label3;
    private int label4;

    public int getLabel1() {
        return label1;
    }

    public void setLabel1(int label1) {
        this.label1 = label1;
    }

    public int getLabel2() {
        return label2;
    }

    public void setLabel2(int label2) {
        this.label2 = label2;
    }

    public int getLabel3() {
        return label3;
    }

    public void setLabel3(int label3) {
        this.label3 = label3;
    }

    public int getLabel4() {
        return label4;
    }

    public void setLabel4(int label4) {
        this.label4 = label4;
    }

    /**
     * Setters accept any int, and nothing here ties related counts together; for example, callPass
     * can be set larger than totalCall without complaint.
     */
    private int totalCallTime;
    private int myCustomers;
    private int leaderCustomers;
    private int totalCall;
    /**
     * The numbered series flagStatus1 to 3 and callStatus1 to 3 keep their digit in the property
     * name, so under bean naming getCallStatus1 maps to the property callStatus1.
     */
    private int flagStatus1;
    private int surplusCall;
    private int callPass;
    private int callStatus3;
    private int changeCustomer;
    private int flagStatus2;
    private int flagStatus3;
    /**
     * totalCustomers is stored on its own and is not computed from myCustomers, leaderCustomers or
     * changeCustomer, so whoever fills the object must keep them consistent.
     */
    private int totalCustomers;
    private int callStatus2;
    private int callStatus1;

    public int getTotalCallTime() {
        return totalCallTime;
    }

    public void setTotalCallTime(int totalCallTime) {
        this.totalCallTime = totalCallTime;
    }

    public int getTotalCall() {
        return totalCall;
    }

    public void setTotalCall(int totalCall) {
        this.totalCall = totalCall;
    }

    public int getSurplusCall() {
        return surplusCall;
    }

    public void setSurplusCall(int surplusCall) {
        this.surplusCall = surplusCall;
    }

    public int getCallPass() {
        return callPass;
    }

    public void setCallPass(int callPass) {
        this.callPass = callPass;
    }

    public int getCallStatus3() {
        return callStatus3;
    }

    public void setCallStatus3(int callStatus3) {
        this.callStatus3 = callStatus3;
    }

    public int getChangeCustomer() {
        return changeCustomer;
    }

    public void setChangeCustomer(int changeCustomer) {
        this.changeCustomer = changeCustomer;
    }

    public int getFlagStatus2() {
        return flagStatus2;
    }

    public void setFlagStatus2(int flagStatus2) {
        this.flagStatus2 = flagStatus2;
    }

    public int getFlagStatus3() {
        return flagStatus3;
    }

    public void setFlagStatus3(int flagStatus3) {
        this.flagStatus3 = flagStatus3;
    }

    public int getTotalCustomers() {
        return totalCustomers;
    }

    public void setTotalCustomers(int totalCustomers) {
        this.totalCustomers = totalCustomers;
    }

    public int getCallStatus2() {
        return callStatus2;
    }

    public void setCallStatus2(int callStatus2) {
        this.callStatus2 = callStatus2;
    }

    public int getFlagStatus1() {
        return flagStatus1;
    }

    public void setFlagStatus1(int flagStatus1) {
        this.flagStatus1 = flagStatus1;
    }

    public int getCallStatus1() {
        return callStatus1;
    }

    public void setCallStatus1(int callStatus1) {
        this.callStatus1 = callStatus1;
    }

    public int getLeaderCustomers() {
        return leaderCustomers;
    }

    public void setLeaderCustomers(int leaderCustomers) {
        this.leaderCustomers = leaderCustomers;
    }

    public int getMyCustomers() {
        return myCustomers;
    }

    public void setMyCustomers(int myCustomers) {
        this.myCustomers = myCustomers;
    }
}
