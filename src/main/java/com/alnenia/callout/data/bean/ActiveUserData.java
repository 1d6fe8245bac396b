/*
 * Response type whose only payload is one long value in the data field, which reads 0 when unset.
 */
package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

public class ActiveUserData extends Result {

    long data;

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }
}
