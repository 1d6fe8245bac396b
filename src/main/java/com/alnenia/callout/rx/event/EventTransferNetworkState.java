/*
 * An event holding one network type string; the no-argument constructor leaves it null, and both
 * accessors use the field type.
 */
package com.alnenia.callout.rx.event;

public class EventTransferNetworkState {

    private String type;

    public EventTransferNetworkState( ) {

    }

    public EventTransferNetworkState(String type) {
        this.type = type;
    }

    public String getNetworkType() {
        return type;
    }

    public void setNetworkType(String type) {
        this.type = type;
    }

}
