/*
 * Reply envelope whose data is a plain string, filled by the JSON converter.
 */
package com.alnenia.callout.data.result;

/**
 * data is a customer level.
 */
public class IntentionBookResult extends Result {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
