/*
 * Holds totals for one target: a DataBean with overall call and customer counts, plus a list of
 * per-account entries that carry the same kinds of counts with a user name. None of these classes
 * is Serializable, and none computes the overall numbers from the list; each value is whatever was
 * set.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.util.List;

/**
 * 目标明细总计响应实体类
 */
public class TargetDetailTotalData extends Result {

    /**
     * Null until set, so getData() must be checked before any totals are read from it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Unset ints read as 0, so a missing count cannot be told apart from a real zero.
         */
        private int effectiveCallNum;
        private int targetId;
        private int intendedCustomerNum;
        private int callTime;
        private int callThroughNum;
        /**
         * Exists only at this level; the per-account entries carry no executeTime or targetId.
         */
        private int executeTime;
        /**
         * May be null or empty; the getter hands back this same list, so changes made through it
         * alter this object.
         */
        private List<AccountTargetListBean> accountTargetList;

        public int getExecuteTime() {
            return executeTime;
        }

        public void setExecuteTime(int executeTime) {
            this.executeTime = executeTime;
        }

        public int getCallThroughNum() {
            return callThroughNum;
        }

        public void setCallThroughNum(int callThroughNum) {
            this.callThroughNum = callThroughNum;
        }

        public int getCallTime() {
            return callTime;
        }

        public void setCallTime(int callTime) {
            this.callTime = callTime;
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

        public int getTargetId() {
            return targetId;
        }

        public void setTargetId(int targetId) {
            this.targetId = targetId;
        }

        public List<AccountTargetListBean> getAccountTargetList() {
            return accountTargetList;
        }

        public void setAccountTargetList(List<AccountTargetListBean> accountTargetList) {
            this.accountTargetList = accountTargetList;
        }

        /**
         * Shares four count field names with DataBean, so values can be matched by name, but
         * nothing here adds them up or checks them against the overall figures.
         */
        public static class AccountTargetListBean {

            private int effectiveCallNum;
            private int intendedCustomerNum;
            private int callTime;
            /**
             * The only text field in the entry; it stays null when not set.
             */
            private String userName;
            private int callThroughNum;

            public int getCallThroughNum() {
                return callThroughNum;
            }

            public void setCallThroughNum(int callThroughNum) {
                this.callThroughNum = callThroughNum;
            }

            public int getCallTime() {
                return callTime;
            }

            public void setCallTime(int callTime) {
                this.callTime = callTime;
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

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
