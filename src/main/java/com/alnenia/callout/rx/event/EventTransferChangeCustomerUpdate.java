package com.alnenia.callout.rx.event;

import com.alnenia.callout.data.bean.Customer;

/**
 * Tells the lists to reload after a customer was added or turned into a customer.
 */
public class EventTransferChangeCustomerUpdate {

    private Customer customer;

    public EventTransferChangeCustomerUpdate() {
    }

    public EventTransferChangeCustomerUpdate(Customer customer) {
        this.customer = customer;
    }
}
