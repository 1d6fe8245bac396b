/*
 * Reply envelope whose data is the single Customer the server returns, filled by the JSON
 * converter.
 */
package com.alnenia.callout.data.result;

import com.alnenia.callout.data.bean.Customer;

public class AddResult extends Result {

    private Customer data;

    public Customer getData() {
        return data;
    }

    public void setData(Customer data) {
        this.data = data;
    }
}
