package com.alnenia.callout.ui.entity;

import com.alnenia.callout.data.bean.Customer;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A customer in the letter-indexed customer list, indexed by the customer's name (the phone when
 * there is no name).
 */
public class CustomerEntity implements IndexableEntity {

    private Customer customer;
    private String indexField;
    private String pinyin;

    public CustomerEntity(Customer customer) {
        this.customer = customer;
        this.indexField = customer.getName() != null && !customer.getName().isEmpty()
                ? customer.getName() : customer.getPhone();
    }

    public Customer getCustomer() {
        return customer;
    }

    @Override
    public String getFieldIndexBy() {
        return indexField;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.indexField = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
