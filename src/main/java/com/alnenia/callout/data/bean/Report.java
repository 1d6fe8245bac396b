/*
 * Holds one row of five text values for a staff member; each field is a String, so numbers and
 * rates arrive already formatted and nothing here parses them.
 */
package com.alnenia.callout.data.bean;

public class Report {

    /**
     * 员工
     */
    String staffName;
    /**
     * 呼叫率
     */
    String callRate;
      /**
     * 新客总数
     */
    String newCustomer;
     /**
     * 拨打通数
     */
    String callingNum;
      /**
     * 当日目标完成率
     */
    String taskFinish;

    /**
     * The fields have package access, so classes in this package can write them directly without
     * going through the setters.
     */
    public Report() {
    }

    /**
     * All five parameters are Strings, so passing them in the wrong order still compiles; the
     * expected order is staffName, callRate, newCustomer, callingNum, taskFinish.
     */
    public Report(String staffName, String callRate, String newCustomer, String callingNum, String taskFinish) {
        this.staffName = staffName;
        this.callRate = callRate;
        this.newCustomer = newCustomer;
        this.callingNum = callingNum;
        this.taskFinish = taskFinish;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getCallRate() {
        return callRate;
    }

    public void setCallRate(String callRate) {
        this.callRate = callRate;
    }

    public String getNewCustomer() {
        return newCustomer;
    }

    public void setNewCustomer(String newCustomer) {
        this.newCustomer = newCustomer;
    }

    public String getCallingNum() {
        return callingNum;
    }

    public void setCallingNum(String callingNum) {
        this.callingNum = callingNum;
    }

    public String getTaskFinish() {
        return taskFinish;
    }

    public void setTaskFinish(String taskFinish) {
        this.taskFinish = taskFinish;
    }
}
