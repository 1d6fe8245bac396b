/*
 * Reply envelope carrying a list of customers as data; data stays null when the reply has no such
 * field.
 */
package com.alnenia.callout.data.result;

import com.alnenia.callout.data.bean.Customer;

import java.util.List;

public class CustomerResult extends Result {

    private List<Customer> data;

    public List<Customer> getData() {
        return data;
    }

    public void setData(List<Customer> data) {
        this.data = data;
    }
}
