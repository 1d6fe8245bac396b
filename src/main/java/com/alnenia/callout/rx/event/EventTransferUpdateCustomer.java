package com.alnenia.callout.rx.event;

import com.alnenia.callout.data.bean.Customer;

/**
 * Tells the lists a customer changed, so they replace the row with the same id.
 */
public class EventTransferUpdateCustomer {

    private Customer customer;

    public EventTransferUpdateCustomer(Customer customer) {
        this.customer = customer;
    }

    public Customer getCustomer() {
        return customer;
    }
}
