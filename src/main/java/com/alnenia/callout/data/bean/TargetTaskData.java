/*
 * Carries a response that extends Result with a list of DataBean records, each a flat holder of
 * ids, counts, names and times with no logic of its own. The outer class and the nested bean both
 * implement Serializable, and every member is reached only through plain getters and setters, so
 * values pass in and out unchanged.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TargetTaskData extends Result implements Serializable {

    /**
     * Null until setData runs; getData returns this same list reference, so a caller that edits it
     * changes what every other holder sees.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so a DataBean can be created without an enclosing TargetTaskData instance; each one
     * is a single entry of the data list.
     */
    public static class DataBean implements Serializable {

        /**
         * The ids and counters are primitives, so any that are never set read as 0 and cannot be
         * told apart from a real zero.
         */
        private int id;
        /**
         * Times come in three shapes: a Date here, a String in targetTime and longs in
         * targetStartTime and targetEndTime. Each shape needs its own handling when values are
         * compared or shown.
         */
        private Date createTime;
        private String targetTime;
        private int callThroughNum;
        private int companyId;
        private int createUserId;
        private int effectiveCall;
        private int effectiveCallNum;
        private int intendedCustomerNum;
        /**
         * Stored as long, so values above the int limit of 2147483647 fit here but would not fit
         * in the int fields.
         */
        private long targetEndTime;
        private String targetName;
        private long targetStartTime;
        /**
         * targetState and targetType are plain ints, and their setters accept any value, negative
         * ones included, with no range check.
         */
        private int targetState;
        private int targetType;
        private String targetUserPhone;
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the stored Date itself; Date is mutable, so calling setTime on the result alters
         * this bean.
         */
        public Date getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public String getTargetTime() {
            return targetTime;
        }

        public void setTargetTime(String targetTime) {
            this.targetTime = targetTime;
        }

        public int getCallThroughNum() {
            return callThroughNum;
        }

        public void setCallThroughNum(int callThroughNum) {
            this.callThroughNum = callThroughNum;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public int getEffectiveCall() {
            return effectiveCall;
        }

        public void setEffectiveCall(int effectiveCall) {
            this.effectiveCall = effectiveCall;
        }

        public int getEffectiveCallNum() {
            return effectiveCallNum;
        }

        public void setEffectiveCallNum(int effectiveCallNum) {
            this.effectiveCallNum = effectiveCallNum;
        }

        public int getIntendedCustomerNum() {
            return intendedCustomerNum;
        }

        public void setIntendedCustomerNum(int intendedCustomerNum) {
            this.intendedCustomerNum = intendedCustomerNum;
        }

        public long getTargetEndTime() {
            return targetEndTime;
        }

        public void setTargetEndTime(long targetEndTime) {
            this.targetEndTime = targetEndTime;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public long getTargetStartTime() {
            return targetStartTime;
        }

        public void setTargetStartTime(long targetStartTime) {
            this.targetStartTime = targetStartTime;
        }

        public int getTargetState() {
            return targetState;
        }

        public void setTargetState(int targetState) {
            this.targetState = targetState;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public String getTargetUserPhone() {
            return targetUserPhone;
        }

        public void setTargetUserPhone(String targetUserPhone) {
            this.targetUserPhone = targetUserPhone;
        }

    }
}
