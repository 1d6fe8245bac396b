/*
 * Reply object for one company's details: its id, several text fields, five switch flags and a
 * clean time, all in a single DataBean. The switch fields share their names with the DataBean in
 * GainWitchData, and both use the same 1 and 2 values. There is no logic: every getter returns the
 * stored value and every setter overwrites it without checks.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

import java.io.Serializable;

public class CompanyDetailData extends Result {

    /**
     * Null until set, since no default DataBean is built.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * cleantime is seconds after midnight; switches are 1 on, 2 off.
     */
    public static class DataBean implements Serializable {

        /**
         * Reads 0 when it was never set.
         */
        private int companyId;
        /**
         * The String fields from here on stay null when not set, so guard for null before using
         * them.
         */
        private String companyName;
        private String companyAddress;
        private String detailAddress;
        private String lower;
        private String companyIndustry;
        private String common;
        private String creatUser;
        /**
         * 0 is neither 1 nor 2, so a switch that was never set reads as neither on nor off.
         */
        private int isencrypt;
        private int isquit;
        private int iscleantask;
        private int isjournalinglock;
        private int badgeSwitch;
        /**
         * Seconds after midnight, so 30600 is 08:30 (8 × 3600 + 30 × 60 = 30600). The largest
         * value in a day is 86399, for 23:59:59. A value of 0 means midnight, but it is also what
         * an unset field reads.
         */
        private int cleantime;

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getLower() {
            return lower;
        }

        public void setLower(String lower) {
            this.lower = lower;
        }

        public String getCompanyIndustry() {
            return companyIndustry;
        }

        public void setCompanyIndustry(String companyIndustry) {
            this.companyIndustry = companyIndustry;
        }

        public String getCommon() {
            return common;
        }

        public void setCommon(String common) {
            this.common = common;
        }

        public String getCreatUser() {
            return creatUser;
        }

        public void setCreatUser(String creatUser) {
            this.creatUser = creatUser;
        }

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

        public int getCleantime() {
            return cleantime;
        }

        public void setCleantime(int cleantime) {
            this.cleantime = cleantime;
        }
    }
}
