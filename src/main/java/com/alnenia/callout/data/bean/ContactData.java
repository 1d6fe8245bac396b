/*
 * Reply object for the company contacts home: one DataBean holding new-staff entries, a message
 * count, message entries, departments and staff. Every list and the DataBean itself start non-null
 * and empty. Each setter stores whatever it is given, including null, so the empty default lasts
 * only until a setter replaces it. Getters hand back the stored object itself, so adding to a
 * returned list changes this reply.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Company contacts home. A new instance holds empty lists, so the screen can show it as is.
 */
public class ContactData extends Result {

    /**
     * Built eagerly so getData() returns a usable object before anything fills it. setData(null)
     * removes that guarantee.
     */
    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Each list starts as its own ArrayList, so two DataBean instances never share one.
         */
        private List<NewStaffCountBean> newStaffCount = new ArrayList<>();
        /**
         * A plain int kept apart from newMsgCount. Nothing here keeps it equal to that list's
         * size.
         */
        private int newMsg;
        private List<NewMsgCountBean> newMsgCount = new ArrayList<>();
        private List<DeptStatisticsBean> deptStatistics = new ArrayList<>();
        private List<StaffByCompanyIdBean> staffByCompanyId = new ArrayList<>();

        public List<NewStaffCountBean> getNewStaffCount() {
            return newStaffCount;
        }

        public void setNewStaffCount(List<NewStaffCountBean> newStaffCount) {
            this.newStaffCount = newStaffCount;
        }

        public int getNewMsg() {
            return newMsg;
        }

        public void setNewMsg(int newMsg) {
            this.newMsg = newMsg;
        }

        public List<NewMsgCountBean> getNewMsgCount() {
            return newMsgCount;
        }

        public void setNewMsgCount(List<NewMsgCountBean> newMsgCount) {
            this.newMsgCount = newMsgCount;
        }

        public List<DeptStatisticsBean> getDeptStatistics() {
            return deptStatistics;
        }

        public void setDeptStatistics(List<DeptStatisticsBean> deptStatistics) {
            this.deptStatistics = deptStatistics;
        }

        public List<StaffByCompanyIdBean> getStaffByCompanyId() {
            return staffByCompanyId;
        }

        public void setStaffByCompanyId(List<StaffByCompanyIdBean> staffByCompanyId) {
            this.staffByCompanyId = staffByCompanyId;
        }

        /**
         * An applicant; isPass 1 accepted, 2 pending.
         */
        public static class NewStaffCountBean implements Serializable {

            private String account;
            private String name;
            private String position;
            /**
             * Reads 0 when unset, which is neither of the two values in the rule above.
             */
            private int isPass;

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public int getIsPass() {
                return isPass;
            }

            public void setIsPass(int isPass) {
                this.isPass = isPass;
            }
        }

        /**
         * Static and Serializable like its siblings, so these rows can be built and passed on
         * without an enclosing object.
         */
        public static class NewMsgCountBean implements Serializable {

            /**
             * A long that reads 0 when never set.
             */
            private long gmtCreate;
            private String msg;

            public long getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(long gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }

        public static class DeptStatisticsBean implements Serializable {

            /**
             * Reads 0 when never set.
             */
            private int dept_id;
            private String dept_name;

            public int getDept_id() {
                return dept_id;
            }

            public void setDept_id(int dept_id) {
                this.dept_id = dept_id;
            }

            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }
        }

        public static class StaffByCompanyIdBean implements Serializable {

            private String account;
            private String name;
            private String nickname;
            /**
             * An int whose values are not checked here. It is 0 when unset.
             */
            private int is_manager;

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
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

            public int getIs_manager() {
                return is_manager;
            }

            public void setIs_manager(int is_manager) {
                this.is_manager = is_manager;
            }
        }
    }
}
