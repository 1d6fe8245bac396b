package com.alnenia.callout.data.result.pay;

import com.alnenia.callout.data.result.Result;

/**
 * Alipay order: info is the signed order string for the SDK, time the VIP expiry (ms) after paying.
 */
public class TheAlipayBack extends Result {

    private String info;
    private long time;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
