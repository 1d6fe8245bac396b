package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

/**
 * Reply to the post-call update: the updated customer and the id of the saved call record.
 */
public class UpdateCustomerStatus extends Result {

    private Customer customer;
    private int id;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
