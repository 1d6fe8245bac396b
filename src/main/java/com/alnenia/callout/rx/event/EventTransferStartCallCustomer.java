package com.alnenia.callout.rx.event;

import com.alnenia.callout.data.bean.Customer;

/**
 * Tells the screens a call to customer starts; type is the sending screen.
 */
public class EventTransferStartCallCustomer {

    private Customer customer;
    private int type;

    public EventTransferStartCallCustomer(Customer customer, int type) {
        this.customer = customer;
        this.type = type;
    }

    public Customer getCustomer() {
        return customer;
    }

    public int getType() {
        return type;
    }
}
