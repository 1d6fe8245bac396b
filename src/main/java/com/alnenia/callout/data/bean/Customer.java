/*
 * Holds one entry of a call task: contact, company, follow-up and call fields, plus its own list
 * of call logs. It is a plain Serializable holder with no logic. Every getter returns the field as
 * stored and every setter overwrites it without checks. Unset fields keep Java defaults: null for
 * text and for the logs list, 0 for numbers and times, and false for status.
 */
package com.alnenia.callout.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A call-task entry, customer or clue (status); times are epoch ms.
 */
public class Customer implements Serializable {

    /**
     * Reads 0 when never set.
     */
    private int id;
    private String phone;
    private String name;
    private String account;
    private String source;
    /**
     * A boolean, so a Customer built without calling setStatus reads false, which is one of the
     * two kinds the class comment names.
     */
    private boolean status;
    private int groupId;
    /**
     * callStatus and flagStatus are plain ints with no range checked here.
     */
    private int callStatus;
    private int flagStatus;
    /**
     * Text, unlike callStatus and flagStatus, so compare it with equals and guard against null.
     */
    private String flowStatus;
    private String customerLevel;
    private String customerSource;
    /**
     * gmtFlag, gmtCreate and gmtModified are epoch milliseconds, so 1000 is one second after the
     * epoch. Each reads 0 when unset.
     */
    private long gmtFlag;
    private long gmtCreate;
    private long gmtModified;
    private int labelId;
    /**
     * Stored as given. Nothing here counts calls or ties this value to the size of logs.
     */
    private int callCount;
    private String remark;
    /**
     * An int with no range checked here.
     */
    private int sex;
    /**
     * Also epoch milliseconds in a long, so a birthday before 1970 is a negative value.
     */
    private long birthday;
    private String qq;
    private String email;
    private String companyName;
    private String companyAddress;
    private String companyArea;
    private String firstIndusty;
    private String secondIndusty;
    /**
     * followPerson and followName are separate texts, and nothing here keeps them matching.
     */
    private String followPerson;
    private String followName;
    private String province;
    private String city;
    private String operator;
    /**
     * Null until set. Serializing a Customer also serializes this list, so when the list is not
     * null its elements must be Serializable.
     */
    private List<CallLog> logs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public int getFlagStatus() {
        return flagStatus;
    }

    public void setFlagStatus(int flagStatus) {
        this.flagStatus = flagStatus;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    public String getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(String customerLevel) {
        this.customerLevel = customerLevel;
    }

    public String getCustomerSource() {
        return customerSource;
    }

    public void setCustomerSource(String customerSource) {
        this.customerSource = customerSource;
    }

    public long getGmtFlag() {
        return gmtFlag;
    }

    public void setGmtFlag(long gmtFlag) {
        this.gmtFlag = gmtFlag;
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

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public int getCallCount() {
        return callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getCompanyArea() {
        return companyArea;
    }

    public void setCompanyArea(String companyArea) {
        this.companyArea = companyArea;
    }

    public String getFirstIndusty() {
        return firstIndusty;
    }

    public void setFirstIndusty(String firstIndusty) {
        this.firstIndusty = firstIndusty;
    }

    public String getSecondIndusty() {
        return secondIndusty;
    }

    public void setSecondIndusty(String secondIndusty) {
        this.secondIndusty = secondIndusty;
    }

    public String getFollowPerson() {
        return followPerson;
    }

    public void setFollowPerson(String followPerson) {
        this.followPerson = followPerson;
    }

    public String getFollowName() {
        return followName;
    }

    public void setFollowName(String followName) {
        this.followName = followName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public List<CallLog> getLogs() {
        return logs;
    }

    public void setLogs(List<CallLog> logs) {
        this.logs = logs;
    }
}
