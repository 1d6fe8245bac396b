package com.alnenia.callout.rx.event;

import com.alnenia.callout.data.bean.Customer;

import java.util.ArrayList;

/**
 * Asks the screens to call customer; list is the queue it belongs to, type the sending screen.
 */
public class EventTransferCallCustomer {

    private Customer customer;
    private ArrayList<Customer> list;
    private int type;

    public EventTransferCallCustomer(Customer customer, ArrayList<Customer> list, int type) {
        this.customer = customer;
        this.list = list;
        this.type = type;
    }

    public Customer getCustomer() {
        return customer;
    }

    public ArrayList<Customer> getList() {
        return list;
    }

    public int getType() {
        return type;
    }
}
