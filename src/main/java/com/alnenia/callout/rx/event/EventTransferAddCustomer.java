package com.alnenia.callout.rx.event;

import com.alnenia.callout.data.bean.Customer;

/**
 * Tells the lists a customer was added; type is the sending screen.
 */
public class EventTransferAddCustomer {

    private Customer customer;
    private int type;

    public EventTransferAddCustomer(Customer customer, int type) {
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
