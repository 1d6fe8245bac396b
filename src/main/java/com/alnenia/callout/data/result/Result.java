package com.alnenia.callout.data.result;

/**
 * Envelope every server reply extends: successful is the only success test, msg the server's text.
 */
public class Result {

    private boolean successful;
    private String msg;

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
