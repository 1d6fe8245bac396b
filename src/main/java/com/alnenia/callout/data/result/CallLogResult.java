/*
 * Extends Result with a single CallLog payload, which stays null until setData is called.
 */
package com.alnenia.callout.data.result;

import com.alnenia.callout.data.bean.CallLog;

public class CallLogResult extends Result {
    private CallLog data;

    public CallLog getData() {
        return data;
    }

    public void setData(CallLog data) {
        this.data = data;
    }
}
