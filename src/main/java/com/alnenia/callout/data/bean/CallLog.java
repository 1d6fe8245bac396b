package com.alnenia.callout.data.bean;

import java.io.Serializable;

/**
 * One call record of a customer; duration in seconds, times in epoch ms.
 */
public class CallLog implements Serializable {

    private int id;
    private String phone;
    private int duration;
    private long gmtBegin;
    private long gmtEnd;
    private String remark;
    private String record;
    private int callStatus;
    private int flagStatus;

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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getGmtBegin() {
        return gmtBegin;
    }

    public void setGmtBegin(long gmtBegin) {
        this.gmtBegin = gmtBegin;
    }

    public long getGmtEnd() {
        return gmtEnd;
    }

    public void setGmtEnd(long gmtEnd) {
        this.gmtEnd = gmtEnd;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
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
}
