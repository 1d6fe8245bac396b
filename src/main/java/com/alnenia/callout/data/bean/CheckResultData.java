/*
 * Holds two string fields, set through the two-argument constructor or one at a time through
 * setters; both stay null until set.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

/**
 * 校验用户返回数据实体类
 */
public class CheckResultData extends Result {

    /**
     * 校验结果
     */
    private String checkCustomer;
    /**
     * 客户的跟进人
     */
    private String belongStaff;

    /**
     * Kept next to the two-argument constructor so the class can still be created empty and filled
     * through setters.
     */
    public CheckResultData() {
    }

    public CheckResultData(String checkCustomer, String belongStaff) {
        this.checkCustomer = checkCustomer;
        this.belongStaff = belongStaff;
    }

    public String getCheckCustomer() {
        return checkCustomer;
    }

    public void setCheckCustomer(String checkCustomer) {
        this.checkCustomer = checkCustomer;
    }

    public String getBelongStaff() {
        return belongStaff;
    }

    public void setBelongStaff(String belongStaff) {
        this.belongStaff = belongStaff;
    }
}
