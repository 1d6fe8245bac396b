/*
 * Models a report response as a tree of plain holders. The top object carries a DataBeanX. That
 * holds one LowerDataBean of aggregate totals and a list of HonerDataBean entries, each pairing a
 * UserBean with that user's DataBean counters. No method computes or checks anything, and each
 * accessor reads or writes one field directly, so the values held are exactly what was set. Unset
 * int and long fields read as 0, booleans as false, and object and list fields as null, so an
 * absent value cannot be told apart from a real zero.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;
import java.util.List;

public class NextReportData extends Result {

    /**
     * Stays null until setData runs, so a chain such as getData().getLowerData() throws
     * NullPointerException when the payload was never filled.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Unlike the two types it holds, this class does not implement Serializable, so Java
     * serialization can carry a single HonerDataBean or the LowerDataBean but not a whole
     * DataBeanX.
     */
    public static class DataBeanX {
        /**
         * A single record, not a list; it can be null even when honerData is filled, since the two
         * are set independently.
         */
        private LowerDataBean lowerData;
        /**
         * May be null or empty; nothing here ties its length to the totalStaffs count in
         * lowerData.
         */
        private List<HonerDataBean> honerData;

        public LowerDataBean getLowerData() {
            return lowerData;
        }

        public void setLowerData(LowerDataBean lowerData) {
            this.lowerData = lowerData;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this object.
         */
        public List<HonerDataBean> getHonerData() {
            return honerData;
        }

        /**
         * Keeps the caller's list reference rather than copying it, so later changes made by the
         * caller show up here.
         */
        public void setHonerData(List<HonerDataBean> honerData) {
            this.honerData = honerData;
        }

        /**
         * Serializable with no declared serialVersionUID, so the JVM derives one from the class
         * shape; adding, removing or retyping a field here or in DataBean or UserBean stops
         * entries serialized before the change from reading back.
         */
        public static class HonerDataBean implements Serializable{
            /**
             * Counters for the user held in the sibling user field; either of the two may be null
             * on its own.
             */
            private DataBean data;
            private UserBean user;

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * Holds one user's counters as int, so each holds at most 2147483647, and arithmetic
             * past that wraps to negative.
             */
            public static class DataBean  implements Serializable{

                /**
                 * The three numbered call statuses are separate fields; nothing here sums them or
                 * compares them with totalCall.
                 */
                private int callStatus1;
                private int callStatus2;
                private int callStatus3;
                private int changeCustomer;
                /**
                 * The three flag statuses are likewise independent of each other and of the call
                 * statuses.
                 */
                private int flagStatus1;
                private int flagStatus2;
                private int flagStatus3;
                /**
                 * leaderCustomers and myCustomers are stored side by side, with no rule tying
                 * either to totalCustomers.
                 */
                private int leaderCustomers;
                private int myCustomers;
                /**
                 * Not derived from totalCall or any other field; it holds whatever value was set.
                 */
                private int surplusCall;
                private int totalCall;
                /**
                 * Kept as a plain int with no unit conversion; this class does not fix what unit
                 * it is in.
                 */
                private int totalCallTime;
                private int totalCustomers;

                /**
                 * Each accessor in this class copies one int in or out with no range check, so
                 * negative values are accepted as given.
                 */
                public int getCallStatus1() {
                    return callStatus1;
                }

                public void setCallStatus1(int callStatus1) {
                    this.callStatus1 = callStatus1;
                }

                public int getCallStatus2() {
                    return callStatus2;
                }

                public void setCallStatus2(int callStatus2) {
                    this.callStatus2 = callStatus2;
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

                public int getFlagStatus1() {
                    return flagStatus1;
                }

                public void setFlagStatus1(int flagStatus1) {
                    this.flagStatus1 = flagStatus1;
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

                public int getSurplusCall() {
                    return surplusCall;
                }

                public void setSurplusCall(int surplusCall) {
                    this.surplusCall = surplusCall;
                }

                public int getTotalCall() {
                    return totalCall;
                }

                public void setTotalCall(int totalCall) {
                    this.totalCall = totalCall;
                }

                public int getTotalCallTime() {
                    return totalCallTime;
                }

                public void setTotalCallTime(int totalCallTime) {
                    this.totalCallTime = totalCallTime;
                }

                public int getTotalCustomers() {
                    return totalCustomers;
                }

                public void setTotalCustomers(int totalCustomers) {
                    this.totalCustomers = totalCustomers;
                }
            }

            /**
             * Shares its simple name with StaffData.UsersBean.UserBean but is a different, larger
             * type, so code using both must qualify them by their outer class names.
             */
            public static class UserBean  implements Serializable{

                private String account;
                private String area;
                private int companyId;
                private String deviceIdentifier;
                /**
                 * A boolean, so it defaults to false; unlike the int flags below, it cannot hold a
                 * third value.
                 */
                private boolean enableState;
                /**
                 * gmtCreate and gmtModified are raw long numbers; no date conversion happens in
                 * this class.
                 */
                private long gmtCreate;
                private long gmtModified;
                private String iceCode;
                private int id;
                private String industry;
                /**
                 * These is-prefixed fields are ints rather than booleans, so any integer is held,
                 * not just 0 and 1, and their accessors use the get prefix.
                 */
                private int isActive;
                private int isChange;
                private int isPass;
                private int isSign;
                private int isVip;
                private String name;
                private String nickname;
                private String position;
                private int sex;
                private int type;
                /**
                 * The underscore stays in the property name, which gives the accessor pair
                 * getVip_time_out and setVip_time_out.
                 */
                private long vip_time_out;

                public String getAccount() {
                    return account;
                }

                public void setAccount(String account) {
                    this.account = account;
                }

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public int getCompanyId() {
                    return companyId;
                }

                public void setCompanyId(int companyId) {
                    this.companyId = companyId;
                }

                public String getDeviceIdentifier() {
                    return deviceIdentifier;
                }

                public void setDeviceIdentifier(String deviceIdentifier) {
                    this.deviceIdentifier = deviceIdentifier;
                }

                /**
                 * Boolean property read through the is prefix, so bean tools see its name as
                 * enableState.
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

                public String getIceCode() {
                    return iceCode;
                }

                public void setIceCode(String iceCode) {
                    this.iceCode = iceCode;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getIndustry() {
                    return industry;
                }

                public void setIndustry(String industry) {
                    this.industry = industry;
                }

                public int getIsActive() {
                    return isActive;
                }

                public void setIsActive(int isActive) {
                    this.isActive = isActive;
                }

                public int getIsChange() {
                    return isChange;
                }

                public void setIsChange(int isChange) {
                    this.isChange = isChange;
                }

                public int getIsPass() {
                    return isPass;
                }

                public void setIsPass(int isPass) {
                    this.isPass = isPass;
                }

                public int getIsSign() {
                    return isSign;
                }

                public void setIsSign(int isSign) {
                    this.isSign = isSign;
                }

                public int getIsVip() {
                    return isVip;
                }

                public void setIsVip(int isVip) {
                    this.isVip = isVip;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public int getSex() {
                    return sex;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public long getVip_time_out() {
                    return vip_time_out;
                }

                public void setVip_time_out(long vip_time_out) {
                    this.vip_time_out = vip_time_out;
                }
            }
        }

        /**
         * Aggregate totals kept apart from the per-user DataBean counters; nothing here checks
         * that they equal the sum over honerData.
         */
        public static class LowerDataBean implements Serializable{
            /**
             * 标签1总数
             */
            private int totalLabel1;

            /**
             * 标签2总数
             */
            private int totalLabel2;

            /**
             * 标签3总数
             */
            private int totalLabel3;

            /**
             * 标签4总数
             */
            private int totalLabel4;

            /**
             * Only totalCustomers shares a name with a DataBean field, so copying between the two
             * types by matching names transfers that one value and nothing else.
             */
            private int totalCallCount;
            private int totalCallStatus1;
            private int totalCallStatus2;
            private int totalCallStatus3;
            private int totalCustomers;
            private int totalExchangeCustomers;
            private int totalFlagStatus1;
            private int totalFlagStatus2;
            private int totalFlagStatus3;
            /**
             * A count held as given; it is not computed from the size of honerData.
             */
            private int totalStaffs;
            /**
             * A plain int total, stored separately from each user's totalCallTime and not derived
             * from them.
             */
            private int totalTime;

            /**
             * These accessors, like the rest of the class, pass values straight through with no
             * checks.
             */
            public int getTotalLabel1() {
                return totalLabel1;
            }

            public void setTotalLabel1(int totalLabel1) {
                this.totalLabel1 = totalLabel1;
            }

            public int getTotalLabel2() {
                return totalLabel2;
            }

            public void setTotalLabel2(int totalLabel2) {
                this.totalLabel2 = totalLabel2;
            }

            public int getTotalLabel3() {
                return totalLabel3;
            }

            public void setTotalLabel3(int totalLabel3) {
                this.totalLabel3 = totalLabel3;
            }

            public int getTotalLabel4() {
                return totalLabel4;
            }

            public void setTotalLabel4(int totalLabel4) {
                this.totalLabel4 = totalLabel4;
            }

            public int getTotalCallCount() {
                return totalCallCount;
            }

            public void setTotalCallCount(int totalCallCount) {
                this.totalCallCount = totalCallCount;
            }

            public int getTotalCallStatus1() {
                return totalCallStatus1;
            }

            public void setTotalCallStatus1(int totalCallStatus1) {
                this.totalCallStatus1 = totalCallStatus1;
            }

            public int getTotalCallStatus2() {
                return totalCallStatus2;
            }

            public void setTotalCallStatus2(int totalCallStatus2) {
                this.totalCallStatus2 = totalCallStatus2;
            }

            public int getTotalCallStatus3() {
                return totalCallStatus3;
            }

            public void setTotalCallStatus3(int totalCallStatus3) {
                this.totalCallStatus3 = totalCallStatus3;
            }

            public int getTotalCustomers() {
                return totalCustomers;
            }

            public void setTotalCustomers(int totalCustomers) {
                this.totalCustomers = totalCustomers;
            }

            public int getTotalExchangeCustomers() {
                return totalExchangeCustomers;
            }

            public void setTotalExchangeCustomers(int totalExchangeCustomers) {
                this.totalExchangeCustomers = totalExchangeCustomers;
            }

            public int getTotalFlagStatus1() {
                return totalFlagStatus1;
            }

            public void setTotalFlagStatus1(int totalFlagStatus1) {
                this.totalFlagStatus1 = totalFlagStatus1;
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

            public int getTotalStaffs() {
                return totalStaffs;
            }

            public void setTotalStaffs(int totalStaffs) {
                this.totalStaffs = totalStaffs;
            }

            public int getTotalTime() {
                return totalTime;
            }

            public void setTotalTime(int totalTime) {
                this.totalTime = totalTime;
            }
        }
    }
}
