package com.alnenia.callout.rx.event;

/**
 * The WeChat pay outcome; code 0 means paid.
 */
public class EventTransferWeiXinPayStatus {

    private int code;

    public EventTransferWeiXinPayStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
