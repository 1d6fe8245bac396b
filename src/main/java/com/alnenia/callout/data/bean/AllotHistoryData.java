package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;
import java.util.List;

public class AllotHistoryData extends Result {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * timeThree is the allocation time (epoch ms), null when unknown; staffName / staff got number clues.
     */
    public static class DataBean implements Serializable {

        private Long timeThree;
        private String staff;
        private String staffName;
        private int number;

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

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public Long getTimeThree() {
            return timeThree;
        }

        public void setTimeThree(Long timeThree) {
            this.timeThree = timeThree;
        }
    }
}
