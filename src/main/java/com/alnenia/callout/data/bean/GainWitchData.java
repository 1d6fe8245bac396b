/*
 * Reply object for company settings: five int switches and a list of labels, all in one DataBean.
 * The switch fields use the same names as the DataBean in CompanyDetailData, so the same field
 * names appear in both replies.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;
import java.util.List;

/**
 * Company switches (1 on, 2 off) and labels.
 */
public class GainWitchData extends Result {

    /**
     * Null until set, since no default is built.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * A switch that was never set reads 0, which is neither 1 nor 2.
         */
        private int isencrypt;
        private int isquit;
        private int iscleantask;
        private int isjournalinglock;
        private int badgeSwitch;
        /**
         * Null until set, unlike the empty lists in ContactData, so check it before looping.
         */
        private List<LabelsBean> labels;

        public int getIsencrypt() {
            return isencrypt;
        }

        public void setIsencrypt(int isencrypt) {
            this.isencrypt = isencrypt;
        }

        public int getIsquit() {
            return isquit;
        }

        public void setIsquit(int isquit) {
            this.isquit = isquit;
        }

        public int getIscleantask() {
            return iscleantask;
        }

        public void setIscleantask(int iscleantask) {
            this.iscleantask = iscleantask;
        }

        public int getIsjournalinglock() {
            return isjournalinglock;
        }

        public void setIsjournalinglock(int isjournalinglock) {
            this.isjournalinglock = isjournalinglock;
        }

        public int getBadgeSwitch() {
            return badgeSwitch;
        }

        public void setBadgeSwitch(int badgeSwitch) {
            this.badgeSwitch = badgeSwitch;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        /**
         * id is the row id, labelId the slot 1..4.
         */
        public static class LabelsBean implements Serializable {

            private int id;
            /**
             * With slots 1 to 4, a full set holds four labels, and 0 means the slot was never set.
             * id and labelId are different values, so match on labelId when a slot is meant.
             */
            private int labelId;
            /**
             * Null when never set.
             */
            private String labelName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getLabelId() {
                return labelId;
            }

            public void setLabelId(int labelId) {
                this.labelId = labelId;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }
        }
    }
}
