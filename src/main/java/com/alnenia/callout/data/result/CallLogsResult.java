/*
 * Extends Result with a list of CallLog entries; getData returns the stored list itself, or null
 * if none was set.
 */
package com.alnenia.callout.data.result;

import com.alnenia.callout.data.bean.CallLog;

import java.util.List;

public class CallLogsResult extends Result {
    private List<CallLog> data;

    public List<CallLog> getData() {
        return data;
    }

    public void setData(List<CallLog> data) {
        this.data = data;
    }
}
