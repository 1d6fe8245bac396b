/*
 * Carries staff statistics as one response object. The overall totals sit directly on it as int
 * fields, and a users list pairs each UserBean with a CustomerBean of that user's counters. Unlike
 * NextReportData and TargetDetailTotalData, the totals are not wrapped in a nested data object.
 * The class and both nested types are Serializable, so a filled instance, list included, can go
 * through Java serialization as long as the list implementation is itself serializable. No method
 * does more than read or write its own field.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;
import java.util.List;

/**
 * If Result is not itself Serializable, its fields are not written, and when an instance is read
 * back they are set again by Result's no-argument constructor, which must be accessible.
 */
public class StaffData extends Result implements Serializable {

    /**
     * Each total defaults to 0 when unset, so a missing value looks the same as a real zero; none
     * is derived from the users list.
     */
    private int totalExchangeCustomers;
    private int totalCallStatus3;
    private int totalFlagStatus2;
    private int totalFlagStatus3;
    private int totalCustomers;
    private int totalTime;
    /**
     * Held as given, not computed from the size of users.
     */
    private int totalStaffs;
    private int totalCallStatus2;
    private int totalFlagStatus1;
    private int totalCallStatus1;
    /**
     * May be null or empty; getUsers returns this same list, so edits made through it change this
     * object.
     */
    private List<UsersBean> users;

    public int getTotalExchangeCustomers() {
        return totalExchangeCustomers;
    }

    public void setTotalExchangeCustomers(int totalExchangeCustomers) {
        this.totalExchangeCustomers = totalExchangeCustomers;
    }

    public int getTotalCallStatus3() {
        return totalCallStatus3;
    }

    public void setTotalCallStatus3(int totalCallStatus3) {
        this.totalCallStatus3 = totalCallStatus3;
    }

    public int getTotalFlagStatus2() {
        return totalFlagStatus2;
    }

    public void setTotalFlagStatus2(int totalFlagStatus2) {
        this.totalFlagStatus2 = totalFlagStatus2;
    }

    public int getTotalFlagStatus3() {
        return totalFlagStatus3;
    }

    public void setTotalFlagStatus3(int totalFlagStatus3) {
        this.totalFlagStatus3 = totalFlagStatus3;
    }

    public int getTotalCustomers() {
        return totalCustomers;
    }

    public void setTotalCustomers(int totalCustomers) {
        this.totalCustomers = totalCustomers;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalStaffs() {
        return totalStaffs;
    }

    public void setTotalStaffs(int totalStaffs) {
        this.totalStaffs = totalStaffs;
    }

    public int getTotalCallStatus2() {
        return totalCallStatus2;
    }

    public void setTotalCallStatus2(int totalCallStatus2) {
        this.totalCallStatus2 = totalCallStatus2;
    }

    public int getTotalFlagStatus1() {
        return totalFlagStatus1;
    }

    public void setTotalFlagStatus1(int totalFlagStatus1) {
        this.totalFlagStatus1 = totalFlagStatus1;
    }

    public int getTotalCallStatus1() {
        return totalCallStatus1;
    }

    public void setTotalCallStatus1(int totalCallStatus1) {
        this.totalCallStatus1 = totalCallStatus1;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Serializable with no declared serialVersionUID, so changing the fields here or in the two
     * nested types makes copies serialized earlier unreadable.
     */
    public static class UsersBean implements Serializable {

        /**
         * Either half of the pair may be null, independently of the other.
         */
        private CustomerBean customer;
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        /**
         * Its accessors sit both before and after the field list; the order of declarations in
         * source has no effect on behaviour here.
         */
        public static class CustomerBean implements Serializable {
            public int getMyCustomers() {
                return myCustomers;
            }

            public void setMyCustomers(int myCustomers) {
                this.myCustomers = myCustomers;
            }

            public int getLeaderCustomers() {
                return leaderCustomers;
            }

            public void setLeaderCustomers(int leaderCustomers) {
                this.leaderCustomers = leaderCustomers;
            }

            /**
             * These per-user counters are independent ints; nothing checks that the call and flag
             * statuses add up to customerNum or any other field.
             */
            private int myCustomers;
            private int leaderCustomers;
            private int callStatus1;
            private int callStatus2;
            private int callStatus3;
            private int changeCustomer;
            private int flagStatus1;
            private int flagStatus2;
            private int flagStatus3;
            /**
             * Counted separately from myCustomers and leaderCustomers; no rule here ties them
             * together.
             */
            private int customerNum;
            /**
             * Named totalLowerTime while the top-level total is totalTime, so nothing pairs the
             * two by name.
             */
            private int totalLowerTime;

            public int getTotalLowerTime() {
                return totalLowerTime;
            }

            public void setTotalLowerTime(int totalLowerTime) {
                this.totalLowerTime = totalLowerTime;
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

            public int getCustomerNum() {
                return customerNum;
            }

            public void setCustomerNum(int customerNum) {
                this.customerNum = customerNum;
            }
        }

        /**
         * A smaller type than the UserBean in NextReportData despite the shared simple name: it
         * adds a leader field that one lacks and drops its int status flags.
         */
        public static class UserBean implements  Serializable{

            private String account;
            /**
             * Defaults to false when unset.
             */
            private boolean enableState;
            private long gmtCreate;
            private long gmtModified;
            private int id;
            /**
             * Held as a String, not as a number or a nested user object.
             */
            private String leader;
            private String name;
            private int type;
            private String nickname;

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            /**
             * Uses the is prefix, so bean tools see the property as enableState.
             */
            public boolean isEnableState() {
                return enableState;
            }

            public void setEnableState(boolean enableState) {
                this.enableState = enableState;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(long gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public long getGmtModified() {
                return gmtModified;
            }

            public void setGmtModified(long gmtModified) {
                this.gmtModified = gmtModified;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLeader() {
                return leader;
            }

            public void setLeader(String leader) {
                this.leader = leader;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
