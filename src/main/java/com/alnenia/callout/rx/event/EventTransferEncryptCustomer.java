/*
 * An event carrying one boolean flag through the bus; the no-argument constructor leaves the flag
 * false.
 */
package com.alnenia.callout.rx.event;

public class EventTransferEncryptCustomer {

    private boolean isEncrypt;

    public EventTransferEncryptCustomer() {
    }

    public EventTransferEncryptCustomer(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

}
