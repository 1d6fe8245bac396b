/*
 * Reply envelope carrying a list of PhoneNumberData entries as data; data stays null when the
 * reply has no such field.
 */
package com.alnenia.callout.data.result;

import com.alnenia.callout.data.bean.PhoneNumberData;

import java.util.List;

public class PhoneNumberDataResult extends Result {

    private List<PhoneNumberData> data;

    public List<PhoneNumberData> getData() {
        return data;
    }

    public void setData(List<PhoneNumberData> data) {
        this.data = data;
    }
}
