package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;
import java.util.List;

/**
 * Reply object listing the customers marked with one label. Each row holds text fields and a boxed
 * creation time.
 */
public class MainReportLabelData extends Result {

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
     * A customer marked with the label: name, phone, the staff's nickname, and createTime (epoch
     * ms, null when unknown).
     */
    public static class DataBean implements Serializable {

        private String name;
        private String phone;
        private String nickname;
        /**
         * A boxed Long, so a missing time stays null instead of becoming 0. Assigning a null
         * getCreateTime() to a long throws NullPointerException, so check it first.
         */
        private Long createTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }
}
