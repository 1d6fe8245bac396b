/*
 * Reply object listing recovery records. Each record names the staff and the group, how many clues
 * were taken back, and when.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;
import java.util.List;

public class RecoveryHistoryData extends Result {

    /**
     * Null until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One recovery record: number clues of the group taken back from staffName / staff at gmtCreate.
     */
    public static class DataBean implements Serializable {

        /**
         * staff and staffName are kept as separate texts, and nothing here checks that they refer
         * to the same person.
         */
        private String staff;
        private String staffName;
        private String groupName;
        /**
         * An int that reads 0 when unset, with no range enforced.
         */
        private int number;
        /**
         * A long that reads 0 when never set.
         */
        private long gmtCreate;

        public String getStaff() {
            return staff;
        }

        public void setStaff(String staff) {
            this.staff = staff;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }
    }
}
