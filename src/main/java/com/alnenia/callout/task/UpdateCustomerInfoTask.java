/*
 * A TimerTask that finds the call recording if that has not been done yet, then rebuilds the
 * customer's call log from the latest call length and passes the customer to the main screen's
 * presenter. Record paths come from the AppHelper cache, or from RecordAPI on a cache miss. The
 * call length comes from MainActivity for the customer's phone, and the customer's logs are
 * replaced by a single new CallLog. MainActivity.getInstance() and its presenter must be available
 * when run executes.
 */
package com.alnenia.callout.task;

import com.alnenia.callout.api.RecordAPI;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.RecordPathBean;
import com.alnenia.callout.ui.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class UpdateCustomerInfoTask extends TimerTask {
    private Customer customer;
    private int flagStatus;
    private boolean isChangeCustomer;
    private String remark;
    /**
     * When isRecordFileLoad is passed in as true, run skips the recording search, and these two
     * fields keep the values given by the caller.
     */
    private boolean isRecordFileExist = false;
    private boolean isRecordFileLoad = false;
    private File recordFile;
    private int labelId;

    public UpdateCustomerInfoTask(Customer customer, boolean isChangeCustomer, int flagStatus, String remark,
                                  boolean isRecordFileExist, boolean isRecordFileLoad, File recordFile, int labelId) {
        this.customer = customer;
        this.remark = remark;
        this.flagStatus = flagStatus;
        this.isChangeCustomer = isChangeCustomer;
        this.isRecordFileExist = isRecordFileExist;
        this.isRecordFileLoad = isRecordFileLoad;
        this.recordFile = recordFile;
        this.labelId = labelId;
    }

    @Override
    public void run() {

        if (!isRecordFileLoad) {
            RecordPathBean recordPathBean = AppHelper.getInstance().getRecordPaths();
            if (recordPathBean == null) {
                //校验录音设置
                recordPathBean = RecordAPI.findRecordPaths();
                AppHelper.getInstance().setRecordPaths(recordPathBean);
            }
            // Every branch below sets isRecordFileLoad to true, so running the task again does not
            // repeat the search.
            if (recordPathBean != null) {
                AppHelper.getInstance().setRecordPaths(recordPathBean);
                File file = RecordAPI.findRecordFile(recordPathBean, System.currentTimeMillis());
                if (file != null) {
                    isRecordFileExist = true;
                    isRecordFileLoad = true;
                    recordFile = file;
                } else {
                    isRecordFileLoad = true;
                }
            } else {
                isRecordFileLoad = true;
            }
        }

        // This sums the durations of the logs the customer already had, before they are replaced
        // further down.
        int time = 0;
        if (customer.getLogs() != null && !customer.getLogs().isEmpty()) {
            for (CallLog cl : customer.getLogs()) {
                time += cl.getDuration();
            }
        }

        int theTime = MainActivity.getInstance().getCallLogState(customer.getPhone());
        System.out.println("dev缓存:进入更新，通话时间：" + theTime);
        // Old durations plus this call decide the customer status. For example, old 0 and this
        // call 0 gives 2, while old 40 and this call 0 gives 1.
        if (time + theTime == 0) {
            customer.setCallStatus(2);
        } else {
            customer.setCallStatus(1);
        }

        customer.setFlagStatus(flagStatus);
        // The earlier logs are dropped, and the customer is sent with only the log for this call.
        List<CallLog> callLogList = new ArrayList<>();
        customer.setLogs(callLogList);
        CallLog cl = new CallLog();
        cl.setDuration(theTime);
        // The start is set back by the call length in milliseconds. For example, theTime 30 puts
        // gmtBegin 30000 ms before now.
        cl.setGmtBegin(System.currentTimeMillis() - theTime * 1000);
        cl.setGmtEnd(System.currentTimeMillis());
        cl.setRemark(remark);
        cl.setPhone(customer.getPhone());
        // Unlike the customer status, the log status depends only on this call's length.
        cl.setCallStatus(theTime > 0 ? 1 : 2);
        cl.setFlagStatus(flagStatus);
        callLogList.add(cl);
        customer.setLogs(callLogList);

        // The recording is attached only when this call had a length. With theTime 0 the flag is
        // false and the file null, even if a recording was found above.
        MainActivity.getInstance().presenter.apiUpdateCustomerStatus(customer, isChangeCustomer,
                theTime == 0 ? false : true, theTime == 0 ? null : recordFile, labelId);

    }
}
